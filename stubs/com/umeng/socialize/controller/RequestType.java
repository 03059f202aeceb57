// Stand-in for Umeng share's kinds of service.
package com.umeng.socialize.controller;

public enum RequestType {
	SOCIAL
}
