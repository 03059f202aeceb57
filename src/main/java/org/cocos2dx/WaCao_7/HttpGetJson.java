/*
 * Performs a blocking HTTP GET and returns the response body cut to start at its first brace, for
 * the callers to parse as JSON; the only caller shown runs it on a worker thread.
 */
package org.cocos2dx.WaCao_7;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpGetJson {
	public static String get(String urlGET) {
		String result = "";
		BufferedReader reader = null;
		HttpClient client = null;
		try {

			/* 创建HttpClient */
			client = new DefaultHttpClient();

			/* 创建Get方式 */
			HttpGet get = new HttpGet(urlGET);

			/* 添加头信息 */
			get.setHeader("version", "v1.05.000");
			// A new client is built for each call and is shut down in the finally block, whether
			// or not the request succeeded.
			HttpResponse response = client.execute(get);
			reader = new BufferedReader(new InputStreamReader(response
					.getEntity().getContent()));
			StringBuffer buffer = new StringBuffer("");
			String line = "";
			String NL = System.getProperty("line.separator");
			while ((line = reader.readLine()) != null) {
				buffer.append(line + NL);
			}
			reader.close();

			result = buffer.toString();
			// If the request fails, result stays empty; if only JsonFilter throws, result keeps
			// the unfiltered body.
			result = JsonFilter(result);

		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (client != null) {
				client.getConnectionManager().shutdown();
			}
		}
		return result;
	}
	
	public static String JsonFilter(String jsonstr) {
		// With no '{' in the text, indexOf gives -1 and substring throws, which get's catch
		// absorbs.
		jsonstr = jsonstr.substring(jsonstr.indexOf("{"));
		jsonstr = jsonstr.replace("\r\n", "\n");
		return jsonstr;
	}
}
