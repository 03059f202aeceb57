package org.cocos2dx.WaCao_7;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

// The start (README): Robolectric plays the device. This starts the game server's stand-in on loopback,
// points GlobleValue.ipAddr at it, launches QiHooLogin as the launcher does and opens the activity it starts.
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		GameServer server = new GameServer();
		GlobleValue.ipAddr = server.url();
		Activity login = Robolectric.buildActivity(QiHooLogin.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		while (!login.isFinishing()) { // the sign-in asks the server off the UI thread
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		Intent next = shadowOf(login).getNextStartedActivity();
		Activity game = Robolectric.buildActivity(WaCao_7.class, next).setup().get();
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		System.out.println("QiHooLogin finishing: " + login.isFinishing());
		System.out.println("on screen: " + game.getClass().getSimpleName() + ", user id " + GlobleValue.user_id);
		server.stop();
	}
}
