/*
 * Receives account events after VivoChannel.init registers this listener. On login it stores the
 * uid in the channel, saves session data built from the token, shows the assist view, reports
 * success and builds a PaymentActionDetailsInit. A cancel reports code 2 through the channel, and
 * removal is ignored.
 */
package cn.draritro.commonsdk.channel;

import cn.draritro.commonsdk.entry.CommonBackLoginInfo;
import cn.draritro.commonsdk.util.CallbackUtil;
import cn.draritro.commonsdk.util.PhoneInfoUtil;

import com.bbk.payment.PaymentActionDetailsInit;
import com.vivo.account.base.accounts.OnVivoAccountChangedListener;
import com.vivo.account.base.accounts.VivoAccountManager;

import org.json.JSONObject;

class VivoAccountListener implements
		OnVivoAccountChangedListener {
	
	final VivoChannel channel;

	VivoAccountListener(VivoChannel vivoChannel) {
		channel = vivoChannel;
	}

	@Override
	public void onAccountLogin(String open_id, String uid, String token) {
		// getOrderId and SubmitExtendDataTask read this uid. Until it is set, getOrderId returns
		// the text null.
		channel.uid = uid;
		JSONObject sessionData = new JSONObject();
		try {
			sessionData.put("access_token", token);
			sessionData.put("channel", "vivo");
			sessionData.put("game_id",PhoneInfoUtil.getGameId(VivoChannel.currentActivity));
			CommonBackLoginInfo.getInstance().setSessionData(sessionData);
		} catch (Exception e) {}
		VivoAccountManager.vivoAccountStartAssistView(VivoChannel.currentActivity);
		CallbackUtil.notifyLoginSuccess(VivoChannel.currentActivity,uid, open_id, "vivo",channel.callback);
		new PaymentActionDetailsInit(VivoChannel.currentActivity, "" + PhoneInfoUtil.getAppIdSting(VivoChannel.currentActivity));
	}

	@Override
	public void onAccountLoginCancled() {
		channel.callbackResult(2);
	}

	@Override
	public void onAccountRemove(boolean removed) {
		
	}

}
