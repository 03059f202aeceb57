// Stand-in for Umeng share's service: it keeps the share content and records the activity
// that the share board was opened on; no board is shown and nothing is sent.
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SocializeConfig;

public class UMSocialService {
	public String shareContent;
	public Activity boardOpenedOn;
	private final SocializeConfig config = new SocializeConfig();

	public SocializeConfig getConfig() {
		return config;
	}

	public void setShareContent(String content) {
		shareContent = content;
	}

	public void openShare(Activity activity, boolean forceLogin) {
		boardOpenedOn = activity;
	}
}
