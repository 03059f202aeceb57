package org.cocos2dx.WaCao_7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.qihoopay.insdk.matrix.Matrix;

import gameserver.GameServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	private GameServer server;

	@Before
	public void setUp() throws Exception {
		server = new GameServer();
		GlobleValue.ipAddr = server.url();
		// Cleared so the failure tests can assert that the user id stayed empty.
		GlobleValue.access_token_value = "";
		GlobleValue.user_id = "";
	}

	@After
	public void tearDown() {
		server.stop();
	}

	// The server is asked off the UI thread: wait for the sign-in to end, running what it posts back.
	private QiHooLogin signIn() throws InterruptedException {
		QiHooLogin login = Robolectric.buildActivity(QiHooLogin.class).setup().get();
		// At most 200 rounds of 20 ms, about four seconds; after that it returns anyway and the
		// asserts fail.
		for (int i = 0; i < 200 && !login.isFinishing(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return login;
	}

	@Test
	public void signInGetsTokenAndUserIdFromServerThenStartsGame() throws Exception {
		QiHooLogin login = signIn();

		assertEquals("YOUR_APP_KEY", GlobleValue.APPID);
		// The server gives the same id for the same token, so matching ids show that user_id came
		// from this token.
		String me = HttpGetJson.get(server.url() + "/api/qihoo/get_me?access_token=" + GlobleValue.access_token_value);
		assertEquals(new JSONObject(me).getString("id"), GlobleValue.user_id);
		// 11 is the anti-addiction request, so the check for it came after sign-in and carried the
		// signed-in id.
		assertEquals(11, Matrix.lastIntent.getIntExtra("function_code", 0));
		assertEquals(GlobleValue.user_id, Matrix.lastIntent.getStringExtra("qihoo_user_id"));
		assertEquals("0", ShadowToast.getTextOfLatestToast());
		assertEquals(WaCao_7.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertTrue(login.isFinishing());
	}

	@Test
	public void unreachableServerEndsSignInWithoutGame() throws Exception {
		// Stopped before sign-in, so the token request cannot connect.
		server.stop();
		QiHooLogin login = signIn();

		assertNull(shadowOf(login).getNextStartedActivity());
		assertTrue(login.isFinishing());
		assertEquals("error", ShadowToast.getTextOfLatestToast());
		assertEquals("", GlobleValue.user_id);
	}

	@Test
	public void cancelledSignInFinishesWithoutGame() {
		// A null answer to function code 1, the sign-in request, so no server call follows and the
		// activity finishes during setup without polling.
		Matrix.setNextAnswer(1, null);
		QiHooLogin login = Robolectric.buildActivity(QiHooLogin.class).setup().get();

		assertNull(shadowOf(login).getNextStartedActivity());
		assertTrue(login.isFinishing());
		assertEquals("", GlobleValue.user_id);
	}

	@Test
	public void antiAddictionErrorShowsOther() throws Exception {
		Matrix.setNextAnswer(11, "{\"error_code\":1}");
		signIn();

		assertEquals("other", ShadowToast.getTextOfLatestToast());
	}
}
