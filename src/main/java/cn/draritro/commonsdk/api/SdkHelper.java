/*
 * Builds form parameters for the order server and posts them: baseParams adds uid, channel and the
 * game's GAME_ID and APPKEY, orderParams adds the purchase fields, and each public method picks an
 * endpoint path that post appends to ORDER_SERVER. post is synchronous and can block for up to the
 * connect and read timeouts, so callers keep it off the main thread. Parameters whose value is
 * null are left out of the body.
 */
package cn.draritro.commonsdk.api;

import android.content.Context;

import cn.draritro.commonsdk.entry.CommonSdkChargeInfo;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.util.LogUtil;
import cn.draritro.commonsdk.util.PhoneInfoUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Talks to the order server, whose address the game gives as the meta-data ORDER_SERVER. Each
 * call posts a form and returns the server's answer, or null when the request fails.
 */
public class SdkHelper {

	private static SdkHelper instance;

	private Context context;

	/**
	 * Keeps the application context of the latest caller, which the game's settings are read from.
	 */
	public static synchronized SdkHelper getInstance(Context context) {
		if (instance == null) {
			instance = new SdkHelper();
		}
		// The application context is kept instead of the caller itself, so the shared instance
		// does not hold on to an activity.
		instance.context = context.getApplicationContext();
		return instance;
	}

	/** The answer carries "order_id". */
	public String createOrder(CommonSdkChargeInfo info, String channel) {
		return post("/createOrder", orderParams(info, channel));
	}

	/** The answer carries "vivoOrder" and "vivoSignature". */
	public String createSignedOrder(CommonSdkChargeInfo info, String channel) {
		return post("/createSignedOrder", orderParams(info, channel));
	}

	/** The answer carries "serial" and "app_order_id". */
	public String createOrderWithToken(CommonSdkChargeInfo info, String channel, String token) {
		Map<String, String> params = orderParams(info, channel);
		params.put("access_token", token);
		return post("/createOrderWithToken", params);
	}

	public String submitRoleData(String uid, CommonSdkExtendData data, String onlineSeconds, String channel) {
		Map<String, String> params = baseParams(uid, channel);
		params.put("role_id", data.getRoleId());
		params.put("role_name", data.getRoleName());
		params.put("role_level", data.getRoleLevel());
		params.put("server_id", data.getServceId());
		params.put("server_name", data.getServceName());
		params.put("online_time", onlineSeconds);
		return post("/submitRoleData", params);
	}

	private Map<String, String> baseParams(String uid, String channel) {
		// LinkedHashMap keeps insertion order, so the body lists uid, channel, game_id and appkey
		// before the fields added later.
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("uid", uid);
		params.put("channel", channel);
		params.put("game_id", PhoneInfoUtil.getGameId(context));
		params.put("appkey", PhoneInfoUtil.getAppkey(context));
		return params;
	}

	private Map<String, String> orderParams(CommonSdkChargeInfo info, String channel) {
		Map<String, String> params = baseParams(info.getUid(), channel);
		// amount goes as whole cents in text, e.g. 600 becomes "600"; cp_order_id is null when the
		// info has no order id yet, and post then drops it.
		params.put("amount", info.getAmount() + "");
		params.put("product_name", info.getProductName());
		params.put("role_id", info.getRoleId());
		params.put("cp_order_id", info.getOrderId());
		return params;
	}

	private String post(String path, Map<String, String> params) {
		HttpURLConnection connection = null;
		try {
			StringBuilder body = new StringBuilder();
			for (Map.Entry<String, String> entry : params.entrySet()) {
				// URLEncoder.encode would throw on null, so a missing value such as an unset uid
				// is skipped rather than sent.
				if (entry.getValue() == null) {
					continue;
				}
				if (body.length() > 0) {
					body.append('&');
				}
				// Only values are encoded; the keys are fixed ASCII names. E.g. uid u1, channel
				// xmwan, game_id 1001 give uid=u1&channel=xmwan&game_id=1001.
				body.append(entry.getKey()).append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
			// A missing ORDER_SERVER yields "null" plus the path, which has no protocol, so URL
			// throws and the catch returns null.
			connection = (HttpURLConnection) new URL(PhoneInfoUtil.getMetaData(context, "ORDER_SERVER") + path).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// getResponseCode sends the request; any status but 200 gives null, the same answer as
			// a network failure.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				LogUtil.log("SdkHelper", path + " 请求失败: " + connection.getResponseCode());
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream result = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int n;
			// The body is collected as bytes before decoding, so a UTF-8 character split across
			// two 1024-byte reads still decodes correctly.
			while ((n = in.read(buffer)) != -1) {
				result.write(buffer, 0, n);
			}
			in.close();
			return result.toString("UTF-8");
		} catch (Exception e) {
			LogUtil.log("SdkHelper", path + " 请求失败: " + e);
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
