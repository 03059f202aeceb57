// Stand-in for Umeng share's settings: it keeps the SSO handlers by request code, the WeChat and
// WeChat circle links and titles, and the platforms removed from the board.
package com.umeng.socialize.bean;

import android.content.Context;

import com.umeng.socialize.controller.UMSsoHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SocializeConfig {
	public final Map<Integer, UMSsoHandler> ssoHandlers = new HashMap<Integer, UMSsoHandler>();
	public final List<SHARE_MEDIA> removed = new ArrayList<SHARE_MEDIA>();
	public String wxUrl, wxTitle, circleUrl, circleTitle;

	public void setSsoHandler(UMSsoHandler handler) {
		ssoHandlers.put(handler.requestCode, handler);
	}

	public UMSsoHandler getSsoHandler(int requestCode) {
		return ssoHandlers.get(requestCode);
	}

	public SocializeConfig supportWXPlatform(Context context, String appId, String url) {
		wxUrl = url;
		return this;
	}

	public SocializeConfig supportWXCirclePlatform(Context context, String appId, String url) {
		circleUrl = url;
		return this;
	}

	public void setWXTitle(String title) {
		wxTitle = title;
	}

	public void setCircleTitle(String title) {
		circleTitle = title;
	}

	public void removePlatform(SHARE_MEDIA... platforms) {
		for (SHARE_MEDIA platform : platforms) {
			removed.add(platform);
		}
	}
}
