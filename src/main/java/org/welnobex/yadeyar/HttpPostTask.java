/*
 * Performs one blocking form POST to the news API on whatever thread runs it and reads the whole
 * response body. It then posts the outcome to G.mainHandler: a ResponseSuccessTask with the body,
 * or a ResponseErrorTask if anything throws. With a null callback the request is still sent, but
 * nobody is told the result.
 */
package org.welnobex.yadeyar;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

class HttpPostTask implements Runnable {
	private final String query;
	private final List params;
	private final ResponseCallback callback;

	HttpPostTask(String requestQuery, List paramList, ResponseCallback responseCallback) {
		query = requestQuery;
		params = paramList;
		callback = responseCallback;
	}

	@Override
	public void run() {
		BufferedReader bufferedReader = null;
		try {
			HttpClient client = new DefaultHttpClient();
			// G.versionName is sent as the v parameter and query is appended after an ampersand,
			// so query must already be key=value pairs. Characters that are not legal in a URI
			// make the HttpPost constructor throw, which lands in the error path.
			String url = "http://news.example/api.php?v=" + G.versionName + "&" + query;
			HttpPost httpPost = new HttpPost(url);
			// Without params the POST has no body; with them, they are sent form-encoded in UTF-8.
			if (params != null) {
				httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			}
			// The status code is not read here; any response whose body can be read is passed on
			// as a success.
			HttpResponse response = client.execute(httpPost);
			HttpEntity entity = response.getEntity();
			bufferedReader = new BufferedReader(
					new InputStreamReader(entity.getContent()));
			StringBuffer content = new StringBuffer("");
			String line = "";
			String NL = System.getProperty("line.separator");
			// Each line gets the platform line separator back, so the body ends with one;
			// ResponseSuccessTask trims it off.
			while ((line = bufferedReader.readLine()) != null) {
				content.append(line + NL);
			}
			bufferedReader.close();
			if (callback != null) {
				G.mainHandler.post(new ResponseSuccessTask(this, callback, query, content));
			}
		}
		catch (Exception error) {
			// Any exception, whether from the network or from building the request, is reported
			// through ResponseErrorTask.
			try {
				if (callback != null) {
					G.mainHandler.post(new ResponseErrorTask(this, callback, query));
				}
			} finally {
				if (bufferedReader != null) {
					try {
						bufferedReader.close();
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				}
			}
		} finally {
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}
	}
}
