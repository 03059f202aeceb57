/*
 * Keeps static login and configuration values shared by all activities: the app key, access token,
 * user id, authorization code and server base URL.
 */
package org.cocos2dx.WaCao_7;

import android.os.Handler;

public class GlobleValue {  
    public static String APPID = "";//应用的APPID  
    public static String access_token_value = "" ;	
    public static String user_id = "";
    public static String user_name = "";	
 	public static boolean enterAnti = false;
 	public static Handler antiHandler = null;
 	public static int ANTI = 5 ; 
 	public static String code =""; 
 	public static String ipAddr = "http://203.0.113.10";
}
