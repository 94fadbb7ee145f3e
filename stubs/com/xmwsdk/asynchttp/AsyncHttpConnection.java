// Stand-in for the xmw SDK, which can't be had here: only the members that the project calls.
// A real HTTP GET on a thread of its own.
package com.xmwsdk.asynchttp;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AsyncHttpConnection {

	private static final AsyncHttpConnection instance = new AsyncHttpConnection();

	public static AsyncHttpConnection getInstance() {
		return instance;
	}

	public void get(final String url, final AsyncHttpResponse response) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setConnectTimeout(10000);
					connection.setReadTimeout(10000);
					int status = connection.getResponseCode();
					InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					byte[] buffer = new byte[1024];
					int n;
					while (in != null && (n = in.read(buffer)) != -1) {
						body.write(buffer, 0, n);
					}
					connection.disconnect();
					response.onResponse(status, body.toString("UTF-8"));
				} catch (Exception e) {
					response.onResponse(-1, e.toString());
				}
			}
		}).start();
	}
}
