/*
 * Runs the SDK login before the game starts and stores the credentials in GlobleValue. onCreate
 * saves the app key and opens the SDK login screen. Its callback takes an authorization code from
 * the reply. A worker thread then trades the code for an access token, and the token for a user
 * id, through the server at GlobleValue.ipAddr using HttpGetJson. When both are set, the UI thread
 * runs the anti-addiction query, starts WaCao_7 and finishes this activity. A JSON failure in
 * either exchange shows an error toast and finishes instead.
 */
package org.cocos2dx.WaCao_7;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoopay.insdk.activity.ContainerActivity;
import com.qihoopay.insdk.matrix.Matrix;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QiHooLogin extends Activity {
	private Handler mHandler = null;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GlobleValue.APPID = Matrix.getAppKey(this); // 获取AppKey

		// Portrait, opaque background; the reply goes to mLoginCallback.
		Matrix.invokeActivity(this, getLoginIntent(false, false), mLoginCallback);
	}
	/* 360SDK 登录返回 */
	private IDispatcherCallback mLoginCallback = new IDispatcherCallback() {

		public void onFinished(String data) {
			if (data != null) {
				Log.e("TAG", "mLoginCallback, data received");
				// On a failed parse this is null, and the request below then carries the literal
				// text null as its code.
				String code = parseAuthorizationCode(data);
				Log.e("code", code != null ? "received" : "null");
				GlobleValue.code = code;
				// The HTTP calls block, so they run on this thread; UI work goes back through
				// runOnUiThread.
				new Thread(new Runnable() { public void run() {
				 // The values are static, so a token kept from an earlier login skips this
				 // exchange. A missing key or unparsable reply ends the thread through
				 // mLoginFailed. A token that parses as an empty string makes the loop repeat the
				 // request.
				 while (GlobleValue.access_token_value.equals("") ) { 
					 String accessData = HttpGetJson.get(GlobleValue.ipAddr+"/api/qihoo/get_access_token?code=" + code);
					 Log.e("accessData", "length=" + accessData.length());
					 
					 String accessToken; 
					 try { 
						 JSONObject jsonRes = new JSONObject(accessData); 
						 
						 accessToken = jsonRes.getString("access_token"); 
						 Log.e("accessToken11111111111", "received"); 
						
						 GlobleValue.access_token_value = accessToken; 
					 } catch (JSONException e) { e.printStackTrace(); 
						 runOnUiThread(mLoginFailed); return;
					 } 
				 }
				
				
				// Same pattern for the user id; it needs the token stored by the loop above.
				while(GlobleValue.user_id.equals("")){
					String me = HttpGetJson.get(GlobleValue.ipAddr+"/api/qihoo/get_me?access_token=" + GlobleValue.access_token_value);
					Log.e("me", me);
					String userID;
					try {
						JSONObject jsonRes = new JSONObject(me);

						userID = jsonRes.getString("id");
						Log.e("userID", userID);

						GlobleValue.user_id =  userID;
					} catch (JSONException e) {
						e.printStackTrace();
						runOnUiThread(mLoginFailed); return;
					}
				}
				
				runOnUiThread(new Runnable() { public void run() {
				anti();
				
				Intent mainIntent = new Intent(QiHooLogin.this, WaCao_7.class);
				QiHooLogin.this.startActivity(mainIntent);
				// Finishing removes the login screen from the back stack, so Back from the game
				// does not return to it.
				QiHooLogin.this.finish();
				}});
				}}).start();
			} else {
				// A null reply from the login screen ends this activity without starting the game.
				QiHooLogin.this.finish();
			}

		}
	};
	/* 360SDK end登录返回 */
	/* 服务器没给出access_token或id: 结束登录 */
	private Runnable mLoginFailed = new Runnable() {
		// Posted to the UI thread from the worker, since toasts and finish need it.
		public void run() {
			Toast.makeText(QiHooLogin.this, "error", Toast.LENGTH_LONG).show();
			QiHooLogin.this.finish();
		}
	};

	/* 360SDK 获取登录Intent */
	private Intent getLoginIntent(boolean isLandScape, boolean isBgTransparent) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", isLandScape);
		bundle.putBoolean("login_bg_transparent", isBgTransparent);
		// mLoginCallback expects the reply to carry this code under data.code.
		bundle.putString("response_type", "code");
		bundle.putInt("function_code", 1);
		bundle.putInt("function_code", 1);

		final Intent intent = new Intent(QiHooLogin.this, ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}
	/* 360SDK end 获取登录Intent */
	/* 防沉迷查询*/
	private void anti(){
		
		// Both values must already be set, which the login thread ensures before posting this.
		String userId = GlobleValue.user_id;
		String accessToken = GlobleValue.access_token_value;//获取用户登录的Access Token.
		//查询防沉迷
		Intent intent = getAntiAddictionIntent(userId, accessToken);
		Log.e("execute", "execute");
		Matrix.execute(QiHooLogin.this, intent, new IDispatcherCallback() {
			@Override
			public void onFinished(String data) {
				Log.e("demo,anti-addiction query result = ", data);
				
				// A null or empty reply is ignored with no toast.
				if (!TextUtils.isEmpty(data)) {
					try {
						JSONObject jsonRes = new JSONObject(data);
						int error_code = jsonRes.getInt("error_code");
						// The reply must look like
						// {"error_code":0,"content":{"ret":[{"status":…}]}}; any other error_code
						// shows "other".
						if (error_code == 0) {
							JSONObject contentJson = jsonRes
									.getJSONObject("content");
							JSONArray retObj = contentJson.getJSONArray("ret");
							Log.e("TAG", "ret data = " + retObj);

							// 只取第0项的状态
							JSONObject item = retObj.getJSONObject(0);
							int status = item.getInt("status");
							Log.e("TAG", "status = " + status);
							// Statuses 0, 1 and 2 each toast their digit; any other status shows
							// nothing.
							if (status == 0) {
								Toast.makeText(QiHooLogin.this,"0", Toast.LENGTH_LONG).show();
							} else if (status == 1) {
							   
								Toast.makeText(QiHooLogin.this,"1", Toast.LENGTH_LONG).show();
							} else if (status == 2) {
								Toast.makeText(QiHooLogin.this,"2", Toast.LENGTH_LONG).show();
							}
						} else {
							Toast.makeText(QiHooLogin.this,"other", Toast.LENGTH_LONG).show();
						}
					} catch (JSONException e) {
						Toast.makeText(QiHooLogin.this,e.toString(), Toast.LENGTH_LONG).show();
						
						e.printStackTrace();
					}
				}
			}

		});
		
	}
	/* end防沉迷查询*/
	/* 360SDK 解析authorizationCode */
	private String parseAuthorizationCode(String data) {
		// Callers must pass non-null data, because length() is called before the emptiness check.
		Log.e("data==", "length=" + data.length());

		String authorizationCode = null;
		// An empty string returns null with no toast; the error toast appears only when parsing
		// was tried and failed.
		if (!TextUtils.isEmpty(data)) {
			boolean isCallbackParseOk = false;
			try {
				JSONObject jsonRes = new JSONObject(data);
				// For example, {"errno":0,"data":{"code":"abc"}} returns "abc". errno 1 returns
				// null and toasts. A missing key throws, which is caught and also toasts.
				int errno = jsonRes.getInt("errno");
				if (errno == 0) {
					JSONObject dataJson = jsonRes.getJSONObject("data");
					if (dataJson != null) {
						authorizationCode = dataJson.getString("code");
						isCallbackParseOk = true;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (!isCallbackParseOk) {
				Toast.makeText(QiHooLogin.this,"error", Toast.LENGTH_LONG).show();
			}
		}
		Log.d("parseAuthorizationCode", "parseAuthorizationCode="
				+ (authorizationCode != null ? "received" : null));
		return authorizationCode;
	}
	/* 360SDK end 解析authorizationCode */
	
	
	/* 360 获取防沉迷Intent */
	private Intent getAntiAddictionIntent(String qihooUserId, String accessToken) {
		// anti() passes this intent to Matrix.execute with function code 11, the token and the
		// user id.
		Bundle bundle = new Bundle();
		bundle.putString("access_token", accessToken);
		bundle.putString("qihoo_user_id", qihooUserId);
		bundle.putInt("function_code", 11);
		final Intent intent = new Intent(this, ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}
	/* end 360 获取防沉迷Intent */
}
