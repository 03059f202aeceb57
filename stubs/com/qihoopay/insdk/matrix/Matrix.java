// Stand-in for the 360 game SDK (sign-in, pay, quit dialog, anti-addiction): no UI and no service behind it.
// It answers each request at once, by the intent's function_code: a fresh sign-in code, an unpaid order,
// the quit dialog's stay choice, an anti-addiction status of 0. Only setNextAnswer sets another next answer for a function_code.
package com.qihoopay.insdk.matrix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import java.util.HashMap;
import java.util.Map;

public class Matrix {
	public static Intent lastIntent;
	public static boolean destroyed;
	private static int codes;
	private static final Map<Integer, String> nextAnswers = new HashMap<Integer, String>();

	public static void setNextAnswer(int functionCode, String data) {
		nextAnswers.put(functionCode, data);
	}

	public static String getAppKey(Context context) {
		try {
			return context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString("QIHOO_APPKEY");
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static void invokeActivity(Activity activity, Intent intent, IDispatcherCallback callback) {
		lastIntent = intent;
		int functionCode = intent.getIntExtra("function_code", 0);
		if (nextAnswers.containsKey(functionCode)) {
			callback.onFinished(nextAnswers.remove(functionCode));
			return;
		}
		switch (functionCode) {
		case 1:
			callback.onFinished("{\"errno\":0,\"data\":{\"code\":\"code" + (++codes) + "\"}}");
			break;
		case 2:
			callback.onFinished("{\"error_code\":-1,\"error_msg\":\"unpaid\"}");
			break;
		case 9:
			callback.onFinished("{\"which\":0}");
			break;
		case 11:
			callback.onFinished("{\"error_code\":0,\"content\":{\"ret\":[{\"status\":0}]}}");
			break;
		}
	}

	public static void execute(Activity activity, Intent intent, IDispatcherCallback callback) {
		invokeActivity(activity, intent, callback);
	}

	public static void destroy(Activity activity) {
		destroyed = true;
	}
}
