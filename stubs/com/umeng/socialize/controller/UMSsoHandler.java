// Stand-in for Umeng share's single sign-on handler: it keeps the last authorisation result it was handed.
package com.umeng.socialize.controller;

import android.content.Intent;

public class UMSsoHandler {
	public final int requestCode;
	public Intent lastResult;
	public int lastResultCode;

	protected UMSsoHandler(int requestCode) {
		this.requestCode = requestCode;
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
		lastResultCode = resultCode;
		lastResult = data;
	}
}
