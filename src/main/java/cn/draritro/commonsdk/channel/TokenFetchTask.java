/*
 * Runs getToken on its own thread and delivers the result to the thread that owns the given
 * Handler.
 */
package cn.draritro.commonsdk.channel;

import android.os.Handler;
import android.os.Message;

class TokenFetchTask implements Runnable {
			final Handler handler;
			
			final WandouLoginListener loginListener;

			TokenFetchTask(WandouLoginListener loginListener, Handler handler) {
				this.loginListener = loginListener;
				this.handler = handler;
			}

			@Override
			public void run() {
				// The argument is 2,592,000, the product of 30, 24, 60 and 60.
				String token = loginListener.channel.wandouApi.getToken(30 * 24 * 60 * 60);
				Message msg = new Message();
				msg.obj = token;
				handler.sendMessage(msg);
			}
		}
