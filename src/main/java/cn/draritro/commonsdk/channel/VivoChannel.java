/*
 * Adapts the Vivo account and payment flow to ChannelApi. init checks the CP id and registers
 * VivoAccountListener, which fills uid and reports login results; login and relogin open
 * LoginActivity. getOrderId asks the server for a signed order and keeps its signature in
 * vivoSign. startVivoPay later copies vivoSign into the charge info before opening VivoActivty, so
 * getOrderId must run before charge for the signature to be there. The static currentActivity and
 * loginTime are shared with the listener and SubmitExtendDataTask.
 */
package cn.draritro.commonsdk.channel;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.draritro.commonsdk.VivoActivty;
import cn.draritro.commonsdk.api.CommonSdkCallBack;
import cn.draritro.commonsdk.api.ChannelApi;
import cn.draritro.commonsdk.api.SdkHelper;
import cn.draritro.commonsdk.entry.CommonSdkChargeInfo;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.entry.CommonSdkInitInfo;
import cn.draritro.commonsdk.entry.CommonSdkLoginInfo;
import cn.draritro.commonsdk.util.CallbackUtil;
import cn.draritro.commonsdk.util.PhoneInfoUtil;

import com.vivo.account.base.accounts.OnVivoAccountChangedListener;
import com.vivo.account.base.accounts.VivoAccountManager;
import com.vivo.account.base.activity.LoginActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class VivoChannel implements ChannelApi {
	private VivoAccountManager accountManager;
	
	String uid;
	/**
	 * Static and public, so VivoAccountListener and callbackResult can read it. Several entry
	 * points overwrite it with the latest activity.
	 */
	public static  Activity currentActivity;
	CommonSdkCallBack callback;
	/**
	 * Holds the signature from the latest getOrderId reply that carried vivoSignature. It stays
	 * empty until then and is not cleared between orders.
	 */
	private String vivoSign = "";
	
	/**
	 * Set by login. SubmitExtendDataTask subtracts it from the current time and divides by 1000 to
	 * report seconds since login.
	 */
	static long loginTime = 0;
	
	
	private OnVivoAccountChangedListener accountListener = new VivoAccountListener(this);

	@Override
	public boolean exit(Activity activity) {
		currentActivity = activity;
		return false;
	}

	@Override
	public boolean showUserCenter(Activity activity) {
		currentActivity = activity;
		return false;
	}

	@Override
	public boolean showHelp(Activity activity) {
		currentActivity = activity;
		return false;
	}

	@Override
	public boolean logout(Activity activity) {
		return false;
	}

	@Override
	public void onResumeOrPause(Activity activity, boolean resume) {

	}



	@Override
	public void init(Activity activity, CommonSdkInitInfo initInfo, CommonSdkCallBack cb) {
		currentActivity = activity;
		callback = cb;
		String appId = PhoneInfoUtil.getCPIDByString(currentActivity);
		// The listener is registered only on the success path, so after the -1 result no account
		// events reach this channel.
		if(TextUtils.isEmpty(appId)){
			cb.initOnFinish("参数为空",-1);
		}else{
			cb.initOnFinish("初始化成功",0);
			//注册 AccountManager 以及accountListener 监听
			accountManager = VivoAccountManager.getInstance(activity);
			accountManager.registeListener(accountListener);
		}
	}

	@Override
	public void login(Activity activity, CommonSdkLoginInfo loginInfo) {
		currentActivity = activity;
		// login and relogin open the same LoginActivity, but only login resets loginTime and
		// isFirst.
		loginTime = System.currentTimeMillis();
		PhoneInfoUtil.isFirst = true;
		activity.startActivity(new Intent(activity, LoginActivity.class));
	}

	@Override
	public void charge(Activity activity, CommonSdkChargeInfo chargeInfo) {
		currentActivity = activity;
		VivoActivty.callback = callback;
		startVivoPay(activity, chargeInfo);
	}

	@Override
	public String getOrderId(CommonSdkChargeInfo chargeInfo, Activity activity) {
		// Before onAccountLogin has set uid, the result is the four-letter text null, not a null
		// reference.
		if (TextUtils.isEmpty(uid)) {
			return "null";
		}else{
			chargeInfo.setUid(uid);
			String result = SdkHelper.getInstance(activity).createSignedOrder(chargeInfo,"vivo");
			String orderId = null;
			// For a reply like {"vivoSignature":"s","vivoOrder":"o"}, vivoSign becomes s and o is
			// returned. A missing key leaves orderId null or keeps the old vivoSign. Unparsable
			// JSON is printed, and null is returned.
			try {
				if(!TextUtils.isEmpty(result)){
					JSONObject jsonObject = new JSONObject(result);
					if(jsonObject.has("vivoSignature")){
						vivoSign = jsonObject.getString("vivoSignature");
					}
					if(jsonObject.has("vivoOrder")){
						orderId = jsonObject.getString("vivoOrder");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return orderId;
		}
	}

	@Override
	public void submitExtendData(Activity activity, CommonSdkExtendData extendData) {
		new Thread(new SubmitExtendDataTask(this, activity, extendData)).start();
	}

	@Override
	public void relogin(Activity activity, CommonSdkLoginInfo loginInfo) {
		currentActivity = activity;
		Intent intent = new Intent(activity, LoginActivity.class);
		// The switchAccount extra is the only difference from the Intent that login builds.
		intent.putExtra("switchAccount", true);
		activity.startActivity(intent);
	}
	
	
	
	void callbackResult(int code){
		CallbackUtil.notifyResult(VivoChannel.currentActivity,callback, code);
	}
	
	protected void startVivoPay(Activity activity, CommonSdkChargeInfo chargeInfo){
		// Copies the signature saved by getOrderId. The request id and the charge info reach
		// VivoActivty only through the Intent extras.
		chargeInfo.setVivoSign(vivoSign);
		Intent intent = new Intent(activity,VivoActivty.class);
		intent.putExtra("requestId", 2);
		intent.putExtra("info", chargeInfo);
		activity.startActivity(intent);
	}


	@Override
	public void destroy(Activity activity) {
		// accountManager is set only when init passed its app id check, hence the null check.
		if (accountManager != null) {
			accountManager.unRegisteListener(accountListener);
		}
		VivoAccountManager.vivoAccountonDestroy(activity);
		
		Log.i("123","VivoAccountManager.vivoAccountonDestroy");
		
	}

	@Override
	public void setFlag(boolean flag) {
		
	}



	/**
	 * 游戏内角色更新时上报
	 */
	public static void reportRoleUpdate(Activity activity, CommonSdkExtendData extendData){
		Log.i("123","roleUpdate");
		reportRoleInfo(activity, extendData);
	}
	
	public static void reportCreateRole(Activity activity, CommonSdkExtendData extendData){
		Log.i("123","createRole");
		reportRoleInfo(activity, extendData);
	}
	
	
	
	/**
	 * reportRoleUpdate, reportCreateRole and SubmitExtendDataTask all use this;
	 * SubmitExtendDataTask calls it only when the role level parses to 0.
	 */
	static void reportRoleInfo(Activity activity, CommonSdkExtendData extendData){
		Log.i("123","vivoAccountreportRoleInfo");
		VivoAccountManager.vivoAccountreportRoleInfo(extendData.getRoleId(),extendData.getRoleLevel(),extendData.getServceId(), extendData.getRoleName(), activity,extendData.getServceName());
	}
}
