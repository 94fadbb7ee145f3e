/*
 * Plays the game's part for GameExample and the tests: the constructor installs manifest meta-data
 * that points ORDER_SERVER at one shared StandInServer and resets the static state of the channel
 * SDK classes, every callback method funnels into answer, and await, launch and launchForResult do
 * what Android would otherwise do by itself.
 */
package cn.draritro.commonsdk.channel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import cn.draritro.commonsdk.api.CommonSdkCallBack;
import cn.draritro.commonsdk.entry.CommonSdkChargeInfo;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;

import com.bbk.payment.PaymentActivity;
import com.vivo.account.base.activity.LoginActivity;
import com.wandoujia.mariosdk.plugin.api.api.WandouGamesApi;
import com.xmwsdk.control.XmwMatrix;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.StandInServer;

/**
 * The game's part for the tests and the example: its manifest meta-data, pointing at the stand-in
 * server, its callback, which records (and may print) every answer as "name code msg", and
 * Android's part of launching the screens that a channel starts.
 */
class GameHost implements CommonSdkCallBack {

	/**
	 * Created by the first GameHost and reused by later ones, so all share one server and its
	 * recorded role reports.
	 */
	static StandInServer server;

	/**
	 * Copy-on-write because callbacks may be added from other threads while await reads the size.
	 */
	final List<String> answers = new CopyOnWriteArrayList<String>();

	/**
	 * setup drives the activity through create, start and resume, so channels get a live one.
	 */
	final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	final Bundle metaData = new Bundle();

	private final boolean print;

	GameHost(boolean print) throws Exception {
		this.print = print;
		if (server == null) {
			server = new StandInServer();
		}
		// Some keys are put as ints and others as strings; PhoneInfoUtil turns both into text,
		// e.g. GAME_ID becomes "1001".
		metaData.putString("APPKEY", "appkey-9");
		metaData.putInt("GAME_ID", 1001);
		metaData.putInt("CP_ID", 20);
		metaData.putString("APP_ID", "vivo-app-7");
		metaData.putInt("KEY_ID", 100000001);
		metaData.putString("SECRET_KEY", "wandou-secret");
		metaData.putString("XMW_APP_ID", "xmw-app-3");
		metaData.putString("ORDER_SERVER", server.url());
		Application app = RuntimeEnvironment.getApplication();
		// Replacing the package's meta-data is what makes PhoneInfoUtil.getMetaData see these
		// keys.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
		// Accounts, pay answers and WandouChannel's static fields would otherwise carry over from
		// an earlier host, so each is reset.
		LoginActivity.account = null;
		WandouGamesApi.account = null;
		XmwMatrix.account = null;
		PaymentActivity.answerPaid(false);
		WandouGamesApi.answerPaid(false);
		XmwMatrix.answerPaid(false);
		WandouChannel.wandouApi = null;
		WandouChannel.currentPlayer = null;
	}

	static CommonSdkChargeInfo chargeInfo() {
		CommonSdkChargeInfo info = new CommonSdkChargeInfo();
		// 600 cents at rate 10; no uid or order id is set, so SdkHelper leaves them out of the
		// form unless a channel fills them first.
		info.setAmount(600);
		info.setRate(10);
		info.setProductName("Gems");
		info.setRoleId("r1");
		return info;
	}

	static CommonSdkExtendData role(String id, String level) {
		CommonSdkExtendData data = new CommonSdkExtendData();
		data.setRoleId(id);
		data.setRoleName("Hero");
		data.setRoleLevel(level);
		data.setServceId("s1");
		data.setServceName("S1");
		return data;
	}

	String last() {
		return answers.isEmpty() ? null : answers.get(answers.size() - 1);
	}

	/** Runs the main looper until the condition holds, for work that other threads hand to it. */
	void await(Callable<Boolean> condition) throws Exception {
		// Gives up after 10 seconds, listing the answers so far in the error.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// idle runs everything already queued on the main looper, such as handler messages
			// sent from worker threads.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out; answers: " + answers);
			}
			// Sleeping lets worker threads progress before the next check.
			Thread.sleep(10);
		}
	}

	void awaitAnswers(final int count) throws Exception {
		await(() -> answers.size() >= count);
	}

	/** Launches the screen that the activity started last, as Android would. */
	Activity launch(Activity from) throws Exception {
		// getNextStartedActivity consumes the intent, so each started screen is launched once.
		return start(shadowOf(from).getNextStartedActivity());
	}

	/** Launches the screen that the activity started for a result, and hands the result back. */
	Activity launchForResult(Activity from) throws Exception {
		ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
		Activity screen = start(started.intent);
		// The screen's result code and intent are delivered to from's onActivityResult, where
		// VivoActivty matches its request code.
		shadowOf(from).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		return screen;
	}

	@SuppressWarnings("unchecked")
	private static Activity start(Intent intent) throws Exception {
		// The class comes from the intent's component name, and the intent is given to the new
		// activity so its extras are readable.
		return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent)
				.setup().get();
	}

	private void answer(String name, String msg, int code) {
		// E.g. a paid charge records "chargeOnFinish 0" followed by its message.
		String answer = name + " " + code + " " + msg;
		answers.add(answer);
		if (print) {
			System.out.println("  callback " + answer);
		}
	}

	@Override
	public void initOnFinish(String msg, int code) {
		answer("initOnFinish", msg, code);
	}

	@Override
	public void loginOnFinish(String msg, int code) {
		answer("loginOnFinish", msg, code);
	}

	@Override
	public void logoutOnFinish(String msg, int code) {
		answer("logoutOnFinish", msg, code);
	}

	@Override
	public void ReloginOnFinish(String msg, int code) {
		answer("ReloginOnFinish", msg, code);
	}

	@Override
	public void chargeOnFinish(String msg, int code) {
		answer("chargeOnFinish", msg, code);
	}

	@Override
	public void exitOnFinish(String msg, int code) {
		answer("exitOnFinish", msg, code);
	}
}
