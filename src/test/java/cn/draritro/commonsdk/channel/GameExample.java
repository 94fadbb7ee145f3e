/*
 * Runs the three channels one after another against a single GameHost, printing as it goes: each
 * section inits a channel, logs in, charges, submits role data, logs in again, then checks exit,
 * logout and destroy. Under Robolectric no started screen runs and the main looper does not run by
 * itself, so the script launches each screen through GameHost and waits with awaitLogin or submit
 * for answers that other threads post. The static account fields on LoginActivity, WandouGamesApi
 * and XmwMatrix are set before each login to choose who logs in.
 */
package cn.draritro.commonsdk.channel;

import static cn.draritro.commonsdk.channel.GameHost.chargeInfo;
import static cn.draritro.commonsdk.channel.GameHost.role;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import cn.draritro.commonsdk.api.ChannelApi;
import cn.draritro.commonsdk.entry.CommonBackLoginInfo;
import cn.draritro.commonsdk.entry.CommonSdkChargeInfo;
import cn.draritro.commonsdk.entry.CommonSdkInitInfo;
import cn.draritro.commonsdk.entry.CommonSdkLoginInfo;

import com.vivo.account.base.activity.LoginActivity;
import com.wandoujia.mariosdk.plugin.api.api.WandouGamesApi;
import com.xmwsdk.control.XmwMatrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: a game that uses each channel as a game does, with Robolectric as Android and the
 * stand-in server as the order server. It prints every callback that the game receives, each order
 * id, the session data, the role reports that reach the server and what the channel SDK stand-ins
 * were given. Run it with: mvn -B -q test -Dtest=GameExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

	private GameHost game;

	private Activity activity;

	private int logsShown;

	@Test
	public void play() throws Exception {
		// print true makes GameHost echo each callback as it arrives.
		game = new GameHost(true);
		activity = game.activity;
		CommonSdkInitInfo initInfo = new CommonSdkInitInfo();
		initInfo.setLandScape(true);
		CommonSdkLoginInfo loginInfo = new CommonSdkLoginInfo();

		VivoChannel vivo = new VivoChannel();
		step("vivo init");
		vivo.init(activity, initInfo, game);
		step("vivo login as alice");
		LoginActivity.account = "alice";
		vivo.login(activity, loginInfo);
		// vivo.login only started a screen; launching it here lets that screen run before the
		// session data is printed.
		game.launch(activity);
		session();
		step("vivo getOrderId and charge");
		charge(vivo);
		// charge started VivoActivty; launching it makes it start the payment screen, which
		// launchForResult runs, handing its result back to VivoActivty.onActivityResult.
		game.launchForResult(game.launch(activity));
		step("vivo submitExtendData at level 0");
		submit(vivo, "0");
		step("vivo reportCreateRole and reportRoleUpdate");
		VivoChannel.reportCreateRole(activity, role("r1", "1"));
		VivoChannel.reportRoleUpdate(activity, role("r1", "2"));
		step("vivo relogin as bob");
		LoginActivity.account = "bob";
		vivo.relogin(activity, loginInfo);
		game.launch(activity);
		session();
		common(vivo);

		step("wandou Application set-up and init");
		WandouChannel.initPlugin(RuntimeEnvironment.getApplication());
		WandouChannel.initWandouApplication(RuntimeEnvironment.getApplication());
		WandouChannel wandou = new WandouChannel();
		wandou.init(activity, initInfo, game);
		step("wandou login as bob");
		WandouGamesApi.account = "bob";
		wandou.login(activity, loginInfo);
		// The login answer comes from another thread, so awaitLogin idles the main looper until
		// one more callback arrives.
		awaitLogin();
		step("wandou getOrderId and charge");
		charge(wandou);
		step("wandou submitExtendData");
		submit(wandou, "3");
		step("wandou onResumeOrPause");
		wandou.onResumeOrPause(activity, true);
		wandou.onResumeOrPause(activity, false);
		step("wandou relogin as carol");
		WandouGamesApi.account = "carol";
		wandou.relogin(activity, loginInfo);
		awaitLogin();
		step("wandou logout from the floating window");
		WandouChannel.wandouApi.logoutFromFloatingWindow();
		common(wandou);

		XmwChannel xmw = new XmwChannel();
		// Set before login so the user-info request made with the token reaches the test server's
		// /users/me.
		xmw.userInfoUrl = GameHost.server.url() + "/users/me";
		step("xmw init");
		xmw.init(activity, initInfo, game);
		step("xmw login as dave");
		XmwMatrix.account = "dave";
		xmw.login(activity, loginInfo);
		awaitLogin();
		step("xmw getOrderId and charge");
		charge(xmw);
		step("xmw submitExtendData");
		submit(xmw, "7");
		step("xmw relogin as erin");
		XmwMatrix.account = "erin";
		xmw.relogin(activity, loginInfo);
		awaitLogin();
		step("xmw logout");
		System.out.println("  logout -> " + xmw.logout(activity));
		step("xmw exit, confirmed");
		System.out.println("  exit -> " + xmw.exit(activity));
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		step("xmw destroy");
		xmw.destroy(activity);
		step("end");
	}

	/** What every channel also answers: false lets the game show its own screen. */
	private void common(ChannelApi channel) {
		String name = channel.getClass().getSimpleName();
		step(name + " exit, showUserCenter, showHelp, logout");
		System.out.println("  exit -> " + channel.exit(activity) + ", showUserCenter -> " + channel.showUserCenter(activity)
				+ ", showHelp -> " + channel.showHelp(activity) + ", logout -> " + channel.logout(activity));
		step(name + " destroy");
		channel.destroy(activity);
	}

	/** Gets an order id as a game does (off the main thread in a real game) and pays it. */
	private void charge(ChannelApi channel) {
		CommonSdkChargeInfo info = chargeInfo();
		// The returned id is stored on the info because charge reads it from there; the call runs
		// on the test thread.
		info.setOrderId(channel.getOrderId(info, activity));
		System.out.println("  orderId " + info.getOrderId() + (info.getVivoSign() == null ? "" : ", serial " + info.getVivoSign()));
		channel.charge(activity, info);
	}

	private void submit(ChannelApi channel, String level) throws Exception {
		// Counting the reports first makes the wait and the print refer to the report this call
		// caused.
		int reports = GameHost.server.roleReports.size();
		channel.submitExtendData(activity, role("r1", level));
		game.await(() -> GameHost.server.roleReports.size() > reports);
		Thread.sleep(100);
		System.out.println("  server got role report " + GameHost.server.roleReports.get(reports));
	}

	/** Prints what the stand-ins logged since the last step, then names the next one. */
	private void step(String name) {
		// Starts at logsShown so each log line is printed once, under the step that caused it.
		for (ShadowLog.LogItem item : ShadowLog.getLogs().subList(logsShown, ShadowLog.getLogs().size())) {
			if (item.tag.matches("VivoAccountManager|PaymentActivity|WandouGamesApi|XmwMatrix")) {
				System.out.println("  " + item.tag + ": " + item.msg);
			}
		}
		logsShown = ShadowLog.getLogs().size();
		System.out.println("[" + name + "]");
	}

	private void awaitLogin() throws Exception {
		// Waits for one more answer than already recorded, which is the next login callback.
		game.awaitAnswers(game.answers.size() + 1);
		session();
	}

	/**
	 * Prints null until some channel has set session data.
	 */
	private static void session() {
		System.out.println("  session data " + CommonBackLoginInfo.getInstance().getSessionData());
	}
}
