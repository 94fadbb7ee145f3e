/*
 * Maps the pay outcome to the channel callback: success sends 0 and failure sends -2 through
 * CallbackUtil.notifyPayResult. The contents of PayResult are not read.
 */
package cn.draritro.commonsdk.channel;

import com.wandoujia.mariosdk.plugin.api.model.callback.OnPayFinishedListener;
import com.wandoujia.mariosdk.plugin.api.model.model.PayResult;

import cn.draritro.commonsdk.util.CallbackUtil;

class WandouPayListener implements OnPayFinishedListener {
		
		final WandouChannel channel;
		
		WandouPayListener(WandouChannel wandouChannel) {
			channel = wandouChannel;
		}

		@Override
		public void onPayFail(PayResult payResult) {
			CallbackUtil.notifyPayResult(channel.callback, -2);
		}

		@Override
		public void onPaySuccess(PayResult payResult) {
			CallbackUtil.notifyPayResult(channel.callback, 0);
		}
		
	}
