// Stand-in for Umeng's game analytics: it sends nothing and records each event it is given, in order.
package com.umeng.analytics.game;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class UMGameAgent {
	public static final List<String> events = new ArrayList<String>();

	public static void init(Context context) {
		events.add("init " + context.getClass().getSimpleName());
	}

	public static void onResume(Context context) {
		events.add("onResume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		events.add("onPause " + context.getClass().getSimpleName());
	}

	public static void startLevel(String level) {
		events.add("startLevel " + level);
	}

	public static void finishLevel(String level) {
		events.add("finishLevel " + level);
	}

	public static void failLevel(String level) {
		events.add("failLevel " + level);
	}

	public static void pay(double cash, double coin, int source) {
		events.add("pay " + cash + " " + coin + " " + source);
	}

	public static void setPlayerInfo(String userId, int age, int sex, String platform) {
		events.add("setPlayerInfo " + userId + " " + age + " " + sex + " " + platform);
	}

	public static void setPlayerLevel(String level) {
		events.add("setPlayerLevel " + level);
	}
}
