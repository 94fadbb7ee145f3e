/*
 * Drives VivoChannel end to end under Robolectric against a GameHost that records each answer the
 * channel sends back; game.last() gives the newest one as a "callback code message" string. A
 * sign-in runs init, then login, then game.launch, which opens the screen the channel started,
 * where LoginActivity answers through the listener registered on VivoAccountManager. Order ids
 * need a signed-in player. charge opens PaymentActivity, and game.launchForResult hands its result
 * back to the channel. Checks on what reached the vivo SDK read the Robolectric log for that SDK's
 * tag.
 */
package cn.draritro.commonsdk.channel;

import static cn.draritro.commonsdk.channel.GameHost.chargeInfo;
import static cn.draritro.commonsdk.channel.GameHost.role;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.draritro.commonsdk.VivoActivty;
import cn.draritro.commonsdk.entry.CommonBackLoginInfo;
import cn.draritro.commonsdk.entry.CommonSdkChargeInfo;
import cn.draritro.commonsdk.entry.CommonSdkInitInfo;
import cn.draritro.commonsdk.entry.CommonSdkLoginInfo;

import com.bbk.payment.PaymentActivity;
import com.vivo.account.base.accounts.VivoAccountManager;
import com.vivo.account.base.activity.LoginActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class VivoChannelTest {

	private GameHost game;

	private final VivoChannel channel = new VivoChannel();

	@Before
	public void setUp() throws Exception {
		game = new GameHost(false);
	}

	/**
	 * Gives the messages logged under the tag in the order they were logged, as ShadowLog kept
	 * them; the other channel tests import this helper too.
	 */
	static List<String> logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
	}

	/**
	 * Runs the whole vivo sign-in and returns the JSON body of the login answer by cutting off the
	 * "loginOnFinish 0 " prefix. A cancel or failure leaves a plain message after the cut, so
	 * JSONObject throws rather than returning.
	 */
	private JSONObject signIn(String account) throws Exception {
		channel.init(game.activity, new CommonSdkInitInfo(), game);
		// LoginActivity reads this static field when game.launch opens it; null would make it
		// cancel.
		LoginActivity.account = account;
		channel.login(game.activity, new CommonSdkLoginInfo());
		game.launch(game.activity);
		return new JSONObject(game.last().substring("loginOnFinish 0 ".length()));
	}

	@Test
	public void initNeedsTheCpId() {
		channel.init(game.activity, new CommonSdkInitInfo(), game);
		assertEquals("initOnFinish 0 初始化成功", game.last());
		// Without CP_ID in the meta-data, init answers -1 instead of 0.
		game.metaData.remove("CP_ID");
		channel.init(game.activity, new CommonSdkInitInfo(), game);
		assertEquals("initOnFinish -1 参数为空", game.last());
	}

	@Test
	public void loginReportsTheAccountAndKeepsTheSession() throws Exception {
		JSONObject login = signIn("alice");
		// The uid is the account's String.hashCode with the sign bit cleared, the same value
		// LoginActivity computes, so it is always a decimal from 0 to 2147483647.
		assertEquals("" + ("alice".hashCode() & 0x7fffffff), login.getString("uid"));
		assertEquals("vivo", login.getString("channel"));
		JSONObject session = CommonBackLoginInfo.getInstance().getSessionData();
		// LoginActivity's token begins with the openId and a dot, so this holds only if the
		// channel reports the openId as the login's "name".
		assertTrue(session.getString("access_token").startsWith(login.getString("name") + "."));
		assertEquals("1001", session.getString("game_id"));
		// A successful login is expected to open vivo's assist view.
		assertTrue(logs("VivoAccountManager").contains("assistView Activity"));
	}

	@Test
	public void cancelledSignInReportsTwo() throws Exception {
		// This test needs LoginActivity.account to be null, so that LoginActivity calls
		// onAccountLoginCancled and the channel answers code 2.
		channel.init(game.activity, new CommonSdkInitInfo(), game);
		channel.login(game.activity, new CommonSdkLoginInfo());
		game.launch(game.activity);
		assertEquals("loginOnFinish 2 登录取消", game.last());
	}

	@Test
	public void reloginSwitchesAccount() throws Exception {
		signIn("alice");
		LoginActivity.account = "bob";
		channel.relogin(game.activity, new CommonSdkLoginInfo());
		Activity screen = game.launch(game.activity);
		// relogin marks the login intent with switchAccount, which also makes LoginActivity append
		// ".switch" to the token.
		assertTrue(screen.getIntent().getBooleanExtra("switchAccount", false));
		assertTrue(game.last().contains("\"uid\":\"" + ("bob".hashCode() & 0x7fffffff) + "\""));
	}

	@Test
	public void getOrderIdNeedsLoginThenAsksTheServer() throws Exception {
		// Before any sign-in, getOrderId gives the four-letter string "null", not a null
		// reference.
		assertEquals("null", channel.getOrderId(chargeInfo(), game.activity));
		String uid = signIn("alice").getString("uid");
		// An order id is "vivo-", the uid, the 600 from chargeInfo() and a run of digits, joined
		// by dashes.
		assertTrue(channel.getOrderId(chargeInfo(), game.activity).matches("vivo-" + uid + "-600-\\d+"));
	}

	@Test
	public void chargeRunsTheVivoPaymentAndReportsItsResult() throws Exception {
		signIn("alice");
		CommonSdkChargeInfo info = chargeInfo();
		info.setOrderId(channel.getOrderId(info, game.activity));
		channel.charge(game.activity, info);
		Activity vivo = game.launch(game.activity);
		// The payment intent carries request id 2, under which the channel is expected to take the
		// result.
		assertEquals(2, vivo.getIntent().getIntExtra("requestId", 0));
		// PaymentActivity answers unpaid until answerPaid(true), so this first result maps to -2.
		// It finishes itself in onCreate, hence isFinishing.
		game.launchForResult(vivo);
		assertEquals("chargeOnFinish -2 支付失败", game.last());
		assertTrue(vivo.isFinishing());
		// The order id from getOrderId is passed as transNo, with a signature of 40 lowercase hex
		// characters, price 600 and the product name.
		assertTrue(logs("PaymentActivity").get(0).matches("pay appId=vivo-app-7 transNo=" + info.getOrderId()
				+ " signature=[0-9a-f]{40} price=600 product=Gems"));

		// answerPaid sets a static flag that nothing in these tests resets.
		PaymentActivity.answerPaid(true);
		channel.charge(game.activity, info);
		game.launchForResult(game.launch(game.activity));
		assertEquals("chargeOnFinish 0 支付成功", game.last());
	}

	@Test
	public void submitExtendDataReportsRolesAndLevelZeroToVivo() throws Exception {
		signIn("alice");
		channel.submitExtendData(game.activity, role("r5", "5"));
		channel.submitExtendData(game.activity, role("r0", "0"));
		// Role reports reach the server on other threads, so the test polls until the server holds
		// two vivo reports and the log shows r0 at level 0.
		game.await(() -> GameHost.server.roleReports.stream().filter(r -> r.get("channel").equals("vivo")).count() == 2
				&& logs("VivoAccountManager").contains("roleInfo r0,0,s1,Hero,S1"));
		// A short pause lets a late r5 line appear before asserting there is none: a level 5 role
		// reaches the server but not VivoAccountManager.
		Thread.sleep(100);
		assertFalse(logs("VivoAccountManager").stream().anyMatch(msg -> msg.startsWith("roleInfo r5")));
		assertEquals("0", GameHost.server.roleReports.get(GameHost.server.roleReports.size() - 1).get("online_time"));
	}

	@Test
	public void roleReportsAndDestroyReachVivo() throws Exception {
		channel.init(game.activity, new CommonSdkInitInfo(), game);
		// The static role reports log through VivoAccountManager without any signed-in player,
		// each as id, level, server id, name and server name.
		VivoChannel.reportCreateRole(game.activity, role("r1", "1"));
		VivoChannel.reportRoleUpdate(game.activity, role("r1", "2"));
		channel.destroy(game.activity);
		assertEquals(List.of("roleInfo r1,1,s1,Hero,S1", "roleInfo r1,2,s1,Hero,S1", "destroy Activity"),
				logs("VivoAccountManager"));
		// destroy is expected to unregister the channel's listener, which leaves getListener null.
		assertNull(VivoAccountManager.getInstance(game.activity).getListener());
		// A channel whose init failed for lack of CP_ID must still let destroy run without
		// throwing.
		game.metaData.remove("CP_ID");
		VivoChannel failed = new VivoChannel();
		failed.init(game.activity, new CommonSdkInitInfo(), game);
		failed.destroy(game.activity);
	}
}
