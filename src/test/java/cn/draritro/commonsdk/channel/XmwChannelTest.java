/*
 * Drives XmwChannel against XmwMatrix, whose login issues an access token for XmwMatrix.account.
 * The channel then queries GameHost's server at userInfoUrl with that token to learn the user.
 * setUp points userInfoUrl at /users/me before each test, and signIn waits for the init and login
 * answers. Order ids need that user. charge passes a serial it generates to invokePay and records
 * it on the charge info. exit shows a dialog and answers only when the player confirms.
 */
package cn.draritro.commonsdk.channel;

import static cn.draritro.commonsdk.channel.GameHost.chargeInfo;
import static cn.draritro.commonsdk.channel.VivoChannelTest.logs;
import static cn.draritro.commonsdk.channel.GameHost.role;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import cn.draritro.commonsdk.entry.CommonBackLoginInfo;
import cn.draritro.commonsdk.entry.CommonSdkChargeInfo;
import cn.draritro.commonsdk.entry.CommonSdkInitInfo;
import cn.draritro.commonsdk.entry.CommonSdkLoginInfo;

import com.xmwsdk.control.XmwMatrix;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class XmwChannelTest {

	private GameHost game;

	private final XmwChannel channel = new XmwChannel();

	private final String daveId = "" + ("dave".hashCode() & 0x7fffffff);

	@Before
	public void setUp() throws Exception {
		game = new GameHost(false);
		// userInfoUrl is a field the channel reads at login, so it must be set before signIn;
		// failedLoginsReportTheirCode swaps it for a path the server lacks.
		channel.userInfoUrl = GameHost.server.url() + "/users/me";
	}

	private void init() {
		CommonSdkInitInfo initInfo = new CommonSdkInitInfo();
		// The landscape flag is passed on to invokeLogin, as the log check in
		// loginFetchesTheUserInfoWithTheToken shows.
		initInfo.setLandScape(true);
		channel.init(game.activity, initInfo, game);
	}

	private void signIn(String account) throws Exception {
		init();
		XmwMatrix.account = account;
		channel.login(game.activity, new CommonSdkLoginInfo());
		game.awaitAnswers(2);
	}

	@Test
	public void initNeedsInitInfoAndAppId() {
		// init answers -1 when the init info is null and when XMW_APP_ID is missing from the
		// meta-data, each with its own message.
		channel.init(game.activity, null, game);
		assertEquals("initOnFinish -1 初始化失败,CommonSdkInitInfo为空", game.last());
		init();
		assertEquals("initOnFinish 0 初始化成功", game.last());
		game.metaData.remove("XMW_APP_ID");
		init();
		assertEquals("initOnFinish -1 初始化失败,参数为空", game.last());
	}

	@Test
	public void loginFetchesTheUserInfoWithTheToken() throws Exception {
		signIn("dave");
		assertEquals("loginOnFinish 0 {\"uid\":\"" + daveId + "\",\"name\":\"dave\",\"channel\":\"xmwan\"}", game.last());
		JSONObject session = CommonBackLoginInfo.getInstance().getSessionData();
		// The session's access_token must be one that XmwMatrix issued to dave, and its uid is
		// dave's masked hashCode, learned from the user-info request.
		assertEquals("dave", XmwMatrix.accountOf(session.getString("access_token")));
		assertEquals(daveId, session.getString("uid"));
		assertTrue(logs("XmwMatrix").contains("invokeLogin landscape=true"));
	}

	@Test
	public void failedLoginsReportTheirCode() throws Exception {
		// invokeLogin's cancel code 2 reaches the game unchanged.
		signIn(null);
		assertEquals("loginOnFinish 2 登录取消", game.last());
		// With the user-info path missing, the SDK sign-in still succeeds but login answers -1. No
		// user is kept, so getOrderId then returns "null".
		channel.userInfoUrl = GameHost.server.url() + "/missing";
		XmwMatrix.account = "dave";
		channel.login(game.activity, new CommonSdkLoginInfo());
		game.awaitAnswers(3);
		assertEquals("loginOnFinish -1 登录失败", game.last());
		assertEquals("null", channel.getOrderId(chargeInfo(), game.activity));
	}

	@Test
	public void reloginSignsInAgain() throws Exception {
		signIn("dave");
		// relogin needs no logout first; the new token resolves to erin.
		XmwMatrix.account = "erin";
		channel.relogin(game.activity, new CommonSdkLoginInfo());
		game.awaitAnswers(3);
		assertTrue(game.last().contains("\"name\":\"erin\""));
	}

	@Test
	public void orderAndChargeCarryTheSerial() throws Exception {
		signIn("dave");
		CommonSdkChargeInfo info = chargeInfo();
		info.setOrderId(channel.getOrderId(info, game.activity));
		// The order id joins "xmwan", dave's uid, 600 and a run of digits with dashes.
		assertTrue(info.getOrderId().matches("xmwan-" + daveId + "-600-\\d+"));
		channel.charge(game.activity, info);
		assertEquals("chargeOnFinish -2 支付失败", game.last());
		// charge stores its generated serial in the charge info's vivoSign, so the expected log
		// line is built after the call. invokePay gets amount 6 against the 600 in the order id,
		// ext1 as the app id and order id joined by "||", and the user r1.
		assertTrue(logs("XmwMatrix").contains("invokePay serial=" + info.getVivoSign() + " amount=6 subject=Gems"
				+ " description=60Gems ext1=xmw-app-3||" + info.getOrderId() + " order=" + info.getOrderId() + " user=r1"));
		// A serial is "XMW" followed by 12 lowercase hex characters.
		assertTrue(info.getVivoSign().matches("XMW[0-9a-f]{12}"));
		XmwMatrix.answerPaid(true);
		channel.charge(game.activity, info);
		assertEquals("chargeOnFinish 0 支付成功", game.last());
	}

	@Test
	public void submitExtendDataReportsTheRole() throws Exception {
		signIn("dave");
		channel.submitExtendData(game.activity, role("x1", "7"));
		game.await(() -> GameHost.server.roleReports.stream().anyMatch(
				r -> r.get("role_id").equals("x1") && r.get("uid").equals(daveId) && r.get("channel").equals("xmwan")));
	}

	@Test
	public void exitAsksBeforeTheGameExits() {
		init();
		// exit returns true because the channel handles the exit itself with its own dialog.
		assertTrue(channel.exit(game.activity));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The click's work is posted to the main looper, and idle() runs it before the dialog is
		// checked.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		// Declining closes the dialog without any answer, so the last answer is still init's.
		assertEquals("initOnFinish 0 初始化成功", game.last());
		// Confirming with the positive button on the new dialog makes the channel answer
		// exitOnFinish 0.
		channel.exit(game.activity);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("exitOnFinish 0 退出游戏", game.last());
	}

	@Test
	public void destroyClosesTheSdk() {
		init();
		// destroy is expected to call closeXmw, which also clears XmwMatrix's package name, so a
		// later invokeLogin would answer -1.
		channel.destroy(game.activity);
		assertTrue(logs("XmwMatrix").contains("closeXmw"));
	}
}
