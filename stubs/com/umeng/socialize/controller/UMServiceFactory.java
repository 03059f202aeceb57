// Stand-in for Umeng share's service factory: it hands out one service.
package com.umeng.socialize.controller;

public class UMServiceFactory {
	private static final UMSocialService service = new UMSocialService();

	public static UMSocialService getUMSocialService(String descriptor, RequestType type) {
		return service;
	}
}
