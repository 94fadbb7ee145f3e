/*
 * Adapts the Wandou games API to ChannelApi. The static wandouApi must already exist for init to
 * succeed: initPlugin fills keyIds, then initWandouApplication builds it. init then adds
 * WandouAccountCallback. login hands control to WandouLoginListener, which sets the static
 * currentPlayer that getOrderId and WandouExtendDataTask read. Logout and relogin clear it through
 * WandouLogoutListener and WandouReloginListener, and the relogin listener then logs in again.
 */
package cn.draritro.commonsdk.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.draritro.commonsdk.api.CommonSdkCallBack;
import cn.draritro.commonsdk.api.ChannelApi;
import cn.draritro.commonsdk.api.SdkHelper;
import cn.draritro.commonsdk.entry.CommonSdkChargeInfo;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.entry.CommonSdkInitInfo;
import cn.draritro.commonsdk.entry.CommonSdkLoginInfo;
import cn.draritro.commonsdk.util.CallbackUtil;
import cn.draritro.commonsdk.util.LogUtil;
import cn.draritro.commonsdk.util.MathUtil;
import cn.draritro.commonsdk.util.PhoneInfoUtil;

import com.wandoujia.mariosdk.plugin.api.api.WandouGamesApi;
import com.wandoujia.mariosdk.plugin.api.model.model.WandouPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class WandouChannel implements ChannelApi {
	
	public static WandouGamesApi wandouApi;
	Activity activity;
	CommonSdkCallBack callback;
	private final String channelName="wandou";
	/**
	 * Read as a pair: entry 0 is parsed as a long id and entry 1 is passed as text, so getKeyId
	 * must yield at least two entries.
	 */
	public static String[] keyIds = null;
	
	static long loginTime = 0;
	
	public static WandouPlayer currentPlayer;
	
	public static void initWandouApplication(Application application){
		// Reads keyIds, so it must run after initPlugin or anything else that has filled keyIds.
		wandouApi = new WandouGamesApi.Builder(application, Long.valueOf(keyIds[0]), keyIds[1]).create();
		wandouApi.setLogEnabled(true);
	}
	
	public static void initPlugin(Context ctx){
		keyIds = PhoneInfoUtil.getKeyId(ctx);
		// Long.valueOf throws NumberFormatException if entry 0 is not a decimal number.
		WandouGamesApi.initPlugin(ctx.getApplicationContext(), Long.valueOf(keyIds[0]), keyIds[1]);
	}

	@Override
	public boolean logout(Activity activity) {
		wandouApi.logout(new WandouLogoutListener(this));
		return false;
	}

	@Override
	public String getOrderId(CommonSdkChargeInfo chargeInfo, Activity activity) {
		// With no logged-in player the result is the text null. Otherwise the player id becomes
		// the uid, and a reply like {"order_id":"42"} returns 42; a reply without order_id, or bad
		// JSON, returns null.
		if (currentPlayer == null) {
			return "null";
		}else{
			String orderId = null;
			chargeInfo.setUid(currentPlayer.getId() + "");
			String result = SdkHelper.getInstance(activity).createOrder(chargeInfo,
					channelName);
			try {
				if(!TextUtils.isEmpty(result)){
					JSONObject jsonObject = new JSONObject(result);
					if (jsonObject.has("order_id")) {
						orderId = jsonObject.getString("order_id");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return orderId;
		}
	}
	
	void callbackResult(int code){
		CallbackUtil.notifyResult(activity,callback, code);
	}
	
	@Override
	public void charge(Activity activity, CommonSdkChargeInfo chargeInfo) {
		this.activity = activity;
		try {
			// The description amount is getChargeMount when that is non-zero. Otherwise it is
			// derived from getAmount, 100.0 and getRate through MathUtil. With no description set,
			// des becomes that double followed by the product name, so 60.0 and "Gems" give
			// "60.0Gems".
			double amount = 0;
			if (chargeInfo.getChargeMount() != 0) {
				amount = chargeInfo.getChargeMount();
			} else {
				amount = MathUtil.multiply(MathUtil.divide(chargeInfo.getAmount(),100.0), chargeInfo.getRate());
			}

			String des = null;
			if (!TextUtils.isEmpty(chargeInfo.getDes())) {
				des = chargeInfo.getDes();
			} else {
				des = amount + chargeInfo.getProductName();
			}
			// pay receives the raw getAmount. The derived amount only shapes the description text.
			wandouApi.pay(activity, des, chargeInfo.getAmount(), chargeInfo.getOrderId(), new WandouPayListener(this));
			
		} catch (NumberFormatException e) {
			e.printStackTrace();
			LogUtil.log("wdj_pay", "Price input parse error: " + e.toString());
		}
	}

	@Override
	public void submitExtendData(Activity activity, CommonSdkExtendData extendData) {
		new Thread(new WandouExtendDataTask(this, activity, extendData)).start();
	}

	@Override
	public void init(Activity activity, CommonSdkInitInfo initInfo, CommonSdkCallBack cb) {
		this.callback = cb;
		this.activity = activity;
		keyIds = PhoneInfoUtil.getKeyId(activity);
		// There are two gates: the key ids must be readable, and wandouApi must already exist.
		// Each failure reports -1 and returns before wandouApi.init.
		if (keyIds == null) {
			cb.initOnFinish("初始化失败", -1);
			return;
		}
		
		if(wandouApi==null){
			cb.initOnFinish("初始化失败,application未初始化", -1);
			return;
		}
		
		wandouApi.init(activity);
		cb.initOnFinish("初始化成功", 0);
		wandouApi.addWandouAccountListener(new WandouAccountCallback(this));
	}

	@Override
	public void login(Activity activity, CommonSdkLoginInfo loginInfo) {
		this.activity = activity;
		PhoneInfoUtil.isFirst = true;
		loginTime = System.currentTimeMillis();
		wandouApi.login(new WandouLoginListener(this, activity));
	}

	@Override
	public boolean exit(Activity activity) {
		this.activity = activity;
		return false;
	}

	@Override
	public boolean showUserCenter(Activity activity) {
		this.activity = activity;
		return false;
	}

	@Override
	public boolean showHelp(Activity activity) {
		this.activity = activity;
		return false;
	}

	@Override
	public void onResumeOrPause(Activity activity, boolean resume) {
		// This null check lets lifecycle calls arrive before initWandouApplication has built the
		// api.
		if (wandouApi != null) {
			if (resume) {
				wandouApi.onResume(activity);
			}else{
				wandouApi.onPause(activity);
			}
		}
	}

	@Override
	public void destroy(Activity activity) {
	}

	@Override
	public void setFlag(boolean flag) {
	}

	@Override
	public void relogin(Activity activity, final CommonSdkLoginInfo loginInfo) {
		Log.i("123","reLogin");
		this.activity = activity;
		// Logs out first. WandouReloginListener then clears currentPlayer and calls login with the
		// same loginInfo once logout finishes.
		wandouApi.logout(new WandouReloginListener(this, loginInfo));
	}
}
