/*
 * Adapts the XmwMatrix SDK to ChannelApi. init reads the app id and the orientation and starts the
 * SDK; login passes dispatcherCallback and the saved orientation to invokeLogin. getOrderId places
 * an order through SdkHelper using accessToken and stores the returned serial in the charge info's
 * vivoSign slot. charge sends that slot as the purchase serial, so getOrderId must run on the same
 * chargeInfo first. exit shows an XmwExitDialog; the other UI hooks only record the activity.
 */
package cn.draritro.commonsdk.channel;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import cn.draritro.commonsdk.api.CommonSdkCallBack;
import cn.draritro.commonsdk.api.ChannelApi;
import cn.draritro.commonsdk.api.SdkHelper;
import cn.draritro.commonsdk.entry.CommonSdkChargeInfo;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.entry.CommonSdkInitInfo;
import cn.draritro.commonsdk.entry.CommonSdkLoginInfo;
import cn.draritro.commonsdk.util.CallbackUtil;
import cn.draritro.commonsdk.util.LogUtil;
import cn.draritro.commonsdk.util.PhoneInfoUtil;

import com.xmwsdk.asynchttp.AsyncHttpConnection;
import com.xmwsdk.control.XmwMatrix;
import com.xmwsdk.inface.XmwIDispatcherCallback;
import com.xmwsdk.model.PayInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class XmwChannel implements ChannelApi {
	
	@Override
	public boolean showUserCenter(Activity activity) {
		this.activity = activity;
		return false;
	}

	Activity activity;
	CommonSdkCallBack callback;
	static long loginTime = 0;
	
	

	String uid = null;
	String appId;
	boolean landscape = false;
	/**
	 * Base address for the user info request; fetchUserInfo appends the token as an access_token
	 * query parameter.
	 */
	String userInfoUrl = "https://open.xmwan.com/v2/users/me";
	String accessToken = null;
	
	@Override
	public void setFlag(boolean flag) {
		
	}
	
	/**
	 * Built during field initialization with this channel; login passes it to invokeLogin.
	 */
	public XmwIDispatcherCallback dispatcherCallback = new XmwLoginCallback(this);


	@Override
	public boolean showHelp(Activity activity) {
		this.activity = activity;
		return false;
	}


	@Override
	public boolean logout(Activity activity) {
		this.activity = activity;
		return false;
	}

	@Override
	public boolean exit(Activity activity) {
		this.activity = activity;
		new XmwExitDialog(this,this.activity);
		// Unlike the other hooks this returns true, after building an XmwExitDialog with this
		// channel and activity.
		return true;
	}

	@Override
	public void onResumeOrPause(Activity activity, boolean resume) {
		this.activity = activity;
	}

	@Override
	public void destroy(Activity activity) {
		this.activity = activity;
		XmwMatrix.closeXmw(this.activity);
	}

	@Override
	public void init(Activity activity, CommonSdkInitInfo initInfo, CommonSdkCallBack cb) {
		this.activity = activity;
		this.callback = cb;
		appId = PhoneInfoUtil.getXMWAppId(this.activity);
		// appId is read before this check, but initInfo is needed because landscape comes from it.
		// Either failure reports -1 and returns without starting the SDK.
		if(initInfo == null){
			cb.initOnFinish("初始化失败,CommonSdkInitInfo为空",-1);
			return;
		}
		if(TextUtils.isEmpty(appId)){
			cb.initOnFinish("初始化失败,参数为空",-1);
			return;
		}
		// Saved for login, which passes it to invokeLogin.
		landscape = initInfo.isLandScape();
		XmwMatrix.initxmw(activity, this.activity.getPackageName());
		cb.initOnFinish("初始化成功", 0);
	}

	@Override
	public void login(Activity activity, CommonSdkLoginInfo loginInfo) {
		this.activity = activity;
		PhoneInfoUtil.isFirst = true;
		loginTime = System.currentTimeMillis();
		XmwMatrix.invokeLogin(activity, dispatcherCallback, landscape);
	}

	@Override
	public void relogin(Activity activity, CommonSdkLoginInfo loginInfo) {
		this.activity = activity;
		// relogin is a plain login with no logout step first.
		login(activity, loginInfo);
	}

	/**
	 * Runs XmwUserInfoTask on a new thread with the given token.
	 */
	void requestUserInfo(final String access_token){
		new Thread(new XmwUserInfoTask(this,access_token)).start();
	}
	
	@Override
	public void charge(Activity activity, CommonSdkChargeInfo chargeInfo) {
		this.activity = activity;
		final PayInfo payInfo = new PayInfo();
		// The serial that getOrderId stored in the vivoSign slot becomes the purchase serial.
		payInfo.setPurchase_serial(chargeInfo.getVivoSign());
		payInfo.setAmount(chargeInfo.getAmount()/100+"");
		payInfo.setApp_subject(chargeInfo.getProductName());
		payInfo.setApp_description(chargeInfo.getAmount()/100*chargeInfo.getRate()+chargeInfo.getProductName());
		// ext1 joins the app id and the order id with two bars, so app id A and order 9 give A||9.
		payInfo.setApp_ext1(appId+"||"+chargeInfo.getOrderId());
		payInfo.setApp_order_id(chargeInfo.getOrderId());
		payInfo.setApp_user_id(chargeInfo.getRoleId()+"");
		XmwMatrix.invokePay(activity, new XmwPayCallback(this), payInfo);
		
	}

	@Override
	public String getOrderId(CommonSdkChargeInfo chargeInfo, Activity activity) {
		// Returns the text null until uid has been set.
		if (TextUtils.isEmpty(uid)) {
			return "null";
		}else{
			chargeInfo.setUid(uid);
			String result = SdkHelper.getInstance(activity).createOrderWithToken(chargeInfo,"xmwan", accessToken);
			String orderId = null;
			try {
				if(!TextUtils.isEmpty(result)){
					JSONObject jsonObject = new JSONObject(result);
					// optString yields empty text when serial is missing. So
					// {"serial":"s1","app_order_id":"o1"} sets the sign slot to s1 and returns o1,
					// while a reply without app_order_id returns null.
					String serial = jsonObject.optString("serial");
					LogUtil.print("熊猫玩id="+serial);
					chargeInfo.setVivoSign(serial);
					if(jsonObject.has("app_order_id")){
						orderId = jsonObject.getString("app_order_id");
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
	public void submitExtendData(Activity activity, CommonSdkExtendData extendData) {
		new Thread(new XmwExtendDataTask(this,extendData, activity)).start();
	}
	
	/**
	 * Created with the channel, so this Handler binds to the Looper of the thread that constructs
	 * the channel.
	 */
	Handler handler = new XmwMessageHandler(this);
	
	/**
	 * Sends an asynchronous GET to userInfoUrl with the token in the query. The reply goes to an
	 * XmwUserInfoResponseHandler built with this channel.
	 */
	public void fetchUserInfo(String access_token){
		AsyncHttpConnection connection = AsyncHttpConnection.getInstance();
		String url = userInfoUrl + "?access_token=" + access_token;
		// the access token is left out of the log
		System.out.println("url:" + userInfoUrl);
		connection.get(url, new XmwUserInfoResponseHandler(this));
	}

}
