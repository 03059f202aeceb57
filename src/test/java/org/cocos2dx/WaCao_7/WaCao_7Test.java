package org.cocos2dx.WaCao_7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.qihoopay.insdk.matrix.Matrix;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.UMSsoHandler;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WaCao_7Test {
	private ActivityController<WaCao_7> controller;
	private WaCao_7 game;

	@Before
	public void setUp() {
		// Set before the activity is built so the bridge methods read this user and token.
		GlobleValue.user_id = "10001";
		GlobleValue.access_token_value = "token1";
		controller = Robolectric.buildActivity(WaCao_7.class).setup();
		game = controller.get();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Only the first entry under the tag is read; later entries are ignored.
	 */
	private static String log(String tag) {
		return ShadowLog.getLogsForTag(tag).get(0).msg;
	}

	// 360 SDK and native game

	@Test
	public void accountPasswordAndSessionReachNativeGame() {
		// Account and password are both sent as the user id, and the session as the access token.
		WaCao_7.getAccount();
		WaCao_7.getPasswd();
		WaCao_7.getSessionID();

		assertEquals("10001", log("sentAccound"));
		assertEquals("10001", log("sentPasswd"));
		assertEquals("token1", log("sentSessionID"));
	}

	@Test
	public void payHandsOrderInFenToSdkAndStaysUnpaid() {
		WaCao_7.cppCall_static_buyAsyn("order1", "coin", "100 coins", 1.99f, 1);
		idle();

		Intent pay = Matrix.lastIntent;
		assertEquals(2, pay.getIntExtra("function_code", 0));
		assertEquals("199", pay.getStringExtra("amount"));
		assertEquals("199", log("price"));
		assertEquals("token1", pay.getStringExtra("access_token"));
		assertEquals("10001", pay.getStringExtra("qihoo_user_id"));
		assertEquals("order1", pay.getStringExtra("app_order_id"));
		// The notify URI is the server address plus the pay-notify path.
		assertEquals(GlobleValue.ipAddr + "/api/pay/pay_notify_qihoo", pay.getStringExtra("notify_uri"));
		assertEquals("正在支付", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void payCallbackToastsByErrorCode() {
		// Each answer is used up by the next pay call; an unknown error code and text that is not
		// JSON both give the data-error toast.
		String[][] answers = { { "{\"error_code\":0}", "支付成功" }, { "{\"error_code\":7}", "数据异常" },
				{ "not json", "数据异常" } };
		for (String[] answer : answers) {
			Matrix.setNextAnswer(2, answer[0]);
			WaCao_7.cppCall_static_buyAsyn("order1", "coin", "100 coins", 1, 1);
			idle();
			assertEquals(answer[0], answer[1], ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void quitDialogStayKeepsGameRunning() {
		WaCao_7.appExit();
		idle();

		assertEquals(9, Matrix.lastIntent.getIntExtra("function_code", 0));
		assertFalse(game.isFinishing());
	}

	@Test
	public void destroyReleasesSdk() {
		// Reset because the flag is static and could keep a value from an earlier test.
		Matrix.destroyed = false;
		controller.pause().stop().destroy();

		assertTrue(Matrix.destroyed);
	}

	@Test
	public void openURLStartsBrowser() {
		WaCao_7.cppCall_static_openURL("http://example.com/news", false);
		idle();

		Intent view = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://example.com/news", view.getDataString());
		assertEquals("com.android.browser.BrowserActivity", view.getComponent().getClassName());

		// without the stock browser the system chooses one
		shadowOf(game.getApplication()).checkActivities(true);
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "org.example.browser";
		browser.activityInfo.name = "org.example.browser.View";
		shadowOf(game.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com/news")), browser);
		WaCao_7.cppCall_static_openURL("http://example.com/news", false);
		idle();

		view = shadowOf(game).getNextStartedActivity();
		assertEquals("http://example.com/news", view.getDataString());
		assertNull(view.getComponent());
	}

	@Test
	public void initQiHooReachesQiHoo() {
		WaCao_7.initQiHoo();
		idle();

		// One call gives exactly one log entry under this tag.
		assertEquals(1, ShadowLog.getLogsForTag("qiHoo").size());
	}

	// Umeng analytics and share

	@Test
	public void analyticsReportsEachCallInOrder() {
		// Cleared because the event list is static and shared by all tests.
		UMGameAgent.events.clear();
		WaCao_7.initUMeng();
		WaCao_7.startLevel(3);
		WaCao_7.finishLevel(3);
		WaCao_7.failLevel(4);
		WaCao_7.buyCoin(6.0, 2, 60.0);
		WaCao_7.setPlayerAccount(5, 7, 1, 20, 0);
		controller.pause().resume();

		// buyCoin(6.0, 2, 60.0) is recorded as pay 6.0 60.0 2, so its second argument is the
		// source and its third the coins; setPlayerAccount(5, 7, 1, 20, 0) gives user 7, age 20,
		// sex 1 and level 5, and its last argument appears in no event.
		assertEquals(Arrays.asList("init WaCao_7", "startLevel 3", "finishLevel 3", "failLevel 4", "pay 6.0 60.0 2",
				"setPlayerInfo 7 20 1 null", "setPlayerLevel 5", "onPause WaCao_7", "onResume WaCao_7"),
				UMGameAgent.events);
	}

	@Test
	public void shareBoardOpensWithContentAndLinks() {
		// The factory hands out one service, so this reads what the game set up.
		UMSocialService service = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
		SocializeConfig config = service.getConfig();
		String[][] shares = { { "first", "http://example.com/1" }, { "second", "http://example.com/2" } };
		for (String[] share : shares) {
			WaCao_7.openShareBoard(share[0], share[1]);
			// Runs main-looper tasks due in the next 100 ms, so work the call posts, even with a
			// short delay, runs before the checks.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

			// Each round overwrites the content and both links, so the second share must replace
			// the first.
			assertEquals(share[0], service.shareContent);
			assertEquals(share[1], config.wxUrl);
			assertEquals(share[1], config.circleUrl);
		}
		assertEquals("挖草(扫雷新玩法)", config.wxTitle);
		assertEquals("挖草(扫雷新玩法)", config.circleTitle);
		assertTrue(config.getSsoHandler(new SinaSsoHandler().requestCode) instanceof SinaSsoHandler);
		assertTrue(config.getSsoHandler(new QZoneSsoHandler(game).requestCode) instanceof QZoneSsoHandler);
		assertTrue(config.getSsoHandler(new TencentWBSsoHandler().requestCode) instanceof TencentWBSsoHandler);
		assertTrue(config.removed.contains(SHARE_MEDIA.DOUBAN));
		assertSame(game, service.boardOpenedOn);
	}

	@Test
	public void activityResultReachesSsoHandlerOfItsRequestCode() {
		UMSsoHandler sina = new SinaSsoHandler();
		UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL).getConfig().setSsoHandler(sina);
		Intent data = new Intent();
		shadowOf(game).callOnActivityResult(sina.requestCode, Activity.RESULT_OK, data);
		// Code 99 matches no handler and must pass through without an error.
		shadowOf(game).callOnActivityResult(99, Activity.RESULT_OK, data);

		assertEquals(Activity.RESULT_OK, sina.lastResultCode);
		assertSame(data, sina.lastResult);
	}
}
