/*
 * Drives WandouChannel against WandouGamesApi, whose login signs in the player named in
 * WandouGamesApi.account. The channel initialises only after the static initPlugin and
 * initWandouApplication have run with the application. Login then fetches a token and reports the
 * player through answers that the tests wait for with awaitAnswers. Order ids come from the server
 * named by ORDER_SERVER, and charge and role reports use the signed-in player.
 */
package cn.draritro.commonsdk.channel;

import static cn.draritro.commonsdk.channel.GameHost.chargeInfo;
import static cn.draritro.commonsdk.channel.VivoChannelTest.logs;
import static cn.draritro.commonsdk.channel.GameHost.role;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.draritro.commonsdk.entry.CommonBackLoginInfo;
import cn.draritro.commonsdk.entry.CommonSdkChargeInfo;
import cn.draritro.commonsdk.entry.CommonSdkInitInfo;
import cn.draritro.commonsdk.entry.CommonSdkLoginInfo;

import com.sun.net.httpserver.HttpServer;
import com.wandoujia.mariosdk.plugin.api.api.WandouGamesApi;
import com.wandoujia.mariosdk.plugin.api.model.model.LoginFinishType;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class WandouChannelTest {

	private GameHost game;

	private final WandouChannel channel = new WandouChannel();

	/**
	 * Bob's uid: the masked hashCode that WandouGamesApi.login gives the player.
	 */
	private final String bobId = "" + ("bob".hashCode() & 0x7fffffff);

	@Before
	public void setUp() throws Exception {
		game = new GameHost(false);
	}

	/**
	 * The static application set-up must come before channel.init; without it init answers -1, as
	 * the first check of initNeedsKeyIdsAndTheApplicationSetUp shows.
	 */
	private void init() {
		WandouChannel.initPlugin(RuntimeEnvironment.getApplication());
		WandouChannel.initWandouApplication(RuntimeEnvironment.getApplication());
		channel.init(game.activity, new CommonSdkInitInfo(), game);
	}

	private void signIn(String account) throws Exception {
		init();
		WandouGamesApi.account = account;
		channel.login(game.activity, new CommonSdkLoginInfo());
		// Waits for two answers, counting init's answer together with the login's.
		game.awaitAnswers(2);
	}

	@Test
	public void initNeedsKeyIdsAndTheApplicationSetUp() {
		channel.init(game.activity, new CommonSdkInitInfo(), game);
		assertEquals("initOnFinish -1 初始化失败,application未初始化", game.last());
		init();
		assertEquals("initOnFinish 0 初始化成功", game.last());
		// Removing SECRET_KEY from the meta-data fails init with a different -1 message, even
		// after the application set-up.
		game.metaData.remove("SECRET_KEY");
		channel.init(game.activity, new CommonSdkInitInfo(), game);
		assertEquals("initOnFinish -1 初始化失败", game.last());
	}

	@Test
	public void loginFetchesTheTokenAndReportsThePlayer() throws Exception {
		signIn("bob");
		assertEquals("loginOnFinish 0 {\"uid\":\"" + bobId + "\",\"name\":\"bob\",\"channel\":\"wandou\"}", game.last());
		JSONObject session = CommonBackLoginInfo.getInstance().getSessionData();
		// The token is the uid, the expiry in epoch seconds and a hex check, separated by dots.
		assertTrue(session.getString("token").matches(bobId + "\\.\\d+\\.[0-9a-f]+"));
		long expires = Long.parseLong(session.getString("token").split("\\.")[1]);
		// The channel asks for a token valid for 2592000 seconds (30 days of 86400). The delta of
		// 5 covers the time between issuing the token and this check.
		assertEquals(System.currentTimeMillis() / 1000 + 2592000, expires, 5);
		assertEquals("appkey-9", session.getString("appkey_id"));
		assertEquals("1001", session.getString("game_id"));
	}

	@Test
	public void loginWithoutPlayerFails() throws Exception {
		// A null account makes login finish with CANCEL, which the channel reports as code 2.
		signIn(null);
		assertEquals("loginOnFinish 2 登录取消", game.last());
		// A LOGIN finish with no player counts as a failure. Calling the listener directly reaches
		// that case and gives a third answer, -1.
		new WandouLoginListener(channel, game.activity).onLoginFinished(LoginFinishType.LOGIN, null);
		game.awaitAnswers(3);
		assertEquals("loginOnFinish -1 登录失败", game.last());
	}

	@Test
	public void logoutClearsThePlayer() throws Exception {
		signIn("bob");
		// After logout no player is left, so getOrderId falls back to the string "null".
		channel.logout(game.activity);
		assertEquals("logoutOnFinish 0 LOGOUT_SUCCESS", game.last());
		assertEquals("null", channel.getOrderId(chargeInfo(), game.activity));
	}

	@Test
	public void reloginLogsOutAndSignsInAgain() throws Exception {
		signIn("bob");
		WandouGamesApi.account = "carol";
		// relogin is expected to log out and run login again; the third answer is carol's login.
		channel.relogin(game.activity, new CommonSdkLoginInfo());
		game.awaitAnswers(3);
		assertTrue(game.last().startsWith("loginOnFinish 0 {\"uid\":\"" + ("carol".hashCode() & 0x7fffffff)));
	}

	@Test
	public void getOrderIdAsksTheServerForThePlayer() throws Exception {
		init();
		// Before sign-in, getOrderId answers the string "null".
		assertEquals("null", channel.getOrderId(chargeInfo(), game.activity));
		signIn("bob");
		assertTrue(channel.getOrderId(chargeInfo(), game.activity).matches("wandou-" + bobId + "-600-\\d+"));
		// A local server on a free loopback port (port 0) answers every path with status 200 and
		// the 4-byte body "busy". The test expects getOrderId to turn that into a null result.
		HttpServer page = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		page.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, 4);
			exchange.getResponseBody().write("busy".getBytes());
			exchange.close();
		});
		page.start();
		// Pointing ORDER_SERVER at the local server sends the next order request there.
		game.metaData.putString("ORDER_SERVER", "http://127.0.0.1:" + page.getAddress().getPort());
		// Running getOrderId on its own thread bounds the wait: get throws TimeoutException after
		// 10 seconds instead of hanging the test. The expected result is a null reference, unlike
		// the string "null" given without a player.
		FutureTask<String> order = new FutureTask<String>(() -> channel.getOrderId(chargeInfo(), game.activity));
		new Thread(order).start();
		assertNull(order.get(10, TimeUnit.SECONDS));
		page.stop(0);
	}

	@Test
	public void chargeDescribesThePurchaseAndReportsThePayResult() throws Exception {
		signIn("bob");
		CommonSdkChargeInfo info = chargeInfo();
		info.setOrderId("o1");
		// answerPaid is not yet set, so pay fails and the channel answers -2.
		channel.charge(game.activity, info);
		assertEquals("chargeOnFinish -2 支付失败", game.last());
		// des follows chargeMount as a double, "60.0Gems" from chargeInfo() and "50.0Gems" here,
		// until setDes gives a text that is used as is. The amount stays 600 throughout.
		info.setChargeMount(50);
		channel.charge(game.activity, info);
		info.setDes("月卡");
		WandouGamesApi.answerPaid(true);
		channel.charge(game.activity, info);
		assertEquals("chargeOnFinish 0 支付成功", game.last());
		assertEquals(List.of("pay des=60.0Gems amount=600 orderId=o1", "pay des=50.0Gems amount=600 orderId=o1",
				"pay des=月卡 amount=600 orderId=o1"), logs("WandouGamesApi").stream().filter(msg -> msg.startsWith("pay ")).collect(Collectors.toList()));
	}

	@Test
	public void submitExtendDataReportsTheRoleOfThePlayer() throws Exception {
		signIn("bob");
		channel.submitExtendData(game.activity, role("w1", "3"));
		// Role reports reach the server asynchronously, so the test polls for one that carries w1,
		// bob's uid and channel wandou.
		game.await(() -> GameHost.server.roleReports.stream().anyMatch(
				r -> r.get("role_id").equals("w1") && r.get("uid").equals(bobId) && r.get("channel").equals("wandou")));
	}

	@Test
	public void resumePauseAndFloatingLogoutReachTheGame() throws Exception {
		init();
		// true forwards a resume and false a pause to WandouGamesApi, each with the activity.
		channel.onResumeOrPause(game.activity, true);
		channel.onResumeOrPause(game.activity, false);
		assertTrue(logs("WandouGamesApi").containsAll(List.of("onResume Activity", "onPause Activity")));
		// logoutFromFloatingWindow notifies the account listeners the channel added, and the
		// channel turns this into a relogin answer with code 1.
		WandouChannel.wandouApi.logoutFromFloatingWindow();
		assertEquals("ReloginOnFinish 1 切换成功", game.last());
	}
}
