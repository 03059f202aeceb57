/*
 * Declares native methods that pass login strings into the native game library.
 */
package org.cocos2dx.WaCao_7;

//java层native方法类
public class javaNative {
	public static native void sentAccound(String acc);
	public static native void sentSessionID(String Id);
	public static native void sentPasswd(String passwd);
}
