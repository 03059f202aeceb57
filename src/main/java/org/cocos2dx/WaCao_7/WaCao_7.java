/*
 * Hosts the Cocos2d-x game and exposes static entry points for payment, exit, opening links,
 * sharing, analytics and credential hand-off. Entry points that need the activity store their
 * arguments in static fields and post a message code to mHandler. mHandler is built in onCreate on
 * the main thread and runs the matching instance method. The credential getters pass GlobleValue
 * data, filled in by QiHooLogin, to native code through javaNative. SDK screens open as Intents to
 * ContainerActivity with a function code in the bundle, and their JSON replies arrive in the
 * IDispatcherCallback fields.
 */
package org.cocos2dx.WaCao_7;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoopay.insdk.activity.ContainerActivity;
import com.qihoopay.insdk.matrix.Matrix;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.UMSsoHandler;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class WaCao_7 extends Cocos2dxActivity {

	private static final String RESPONSE_TYPE_CODE = "code";
	/**
	 * Message codes must stay distinct, because handleMessage switches on msg.what.
	 */
	private static final int HANDLER_BUY_ASYN = 0;
	private static final int APPEXIT = 1;
	private static final int OPENURL = 2;
	private static final int INITQIHOO = 3;
	private static final int ANTI = 4;
	/**
	 * Null until onCreate runs; every static poster dereferences it, so they must not be called
	 * earlier.
	 */
	private static Handler mHandler;
	/**
	 * Holds the last buy request's data until the handler runs; a second call before then replaces
	 * it.
	 */
	private static BuyInfo mBuyInfo;
	/**
	 * Same pattern as mBuyInfo for the URL to open.
	 */
	private static String mURL;

	private static Handler mShareHandler = null;
	private static Runnable mShareRunnable = null;
	/**
	 * Read by the OPENURL case together with mURL.
	 */
	private static boolean mExitApp = false;
	private static String shareContent = "挖草，扫雷新玩法！！，http://www.umeng.com/social";
	private static String shareUrl;
	/**
	 * Set in onCreate to the newest instance; static methods and callbacks use it for toasts and
	 * SDK calls.
	 */
	private static Activity mActivity = null;
	private static UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share", RequestType.SOCIAL);

	static {
		// Loads the native game library when the class is initialised, before onCreate, so native
		// methods can bind to it.
		System.loadLibrary("game");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;

		// A no-argument Handler binds to the calling thread's Looper; onCreate runs on the main
		// thread, so posted work runs there.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case HANDLER_BUY_ASYN:
					performAlixPay(mBuyInfo);
					break;
				case APPEXIT:
					exitSystem();
					break;
				case OPENURL:
					openURL(mURL, mExitApp);
					break;
				case INITQIHOO:
					qiHoo();
					break;
				}
			}
		};
	}

	public static void getAccount() {
		// Both this and getPasswd send the user id; getSessionID sends the access token.
		javaNative.sentAccound(GlobleValue.user_id);
	}

	public static void getPasswd() {
		javaNative.sentPasswd(GlobleValue.user_id);

	}

	public static void getSessionID() {
		javaNative.sentSessionID(GlobleValue.access_token_value);

	}

	private IDispatcherCallback mRealNameRegisterCallback = new IDispatcherCallback() {

		@Override
		public void onFinished(String data) {
			Log.d("realname", "mRealNameRegisterCallback, data is " + data);
		}

	};

	/**
	 * Maps the pay screen's error_code to a toast; a parse failure or unlisted code shows the
	 * data-error toast.
	 */
	protected IDispatcherCallback mPayCallback = new IDispatcherCallback() {

		@Override
		public void onFinished(String data) {
			Log.e("pay", "mPayCallback, data is " + data);
			boolean isCallbackParseOk = false;
			try {
				JSONObject jsonRes = new JSONObject(data);
				int error_code = jsonRes.getInt("error_code");
				switch (error_code) {
				case 0:
					Toast.makeText(mActivity,"支付成功"	
							, Toast.LENGTH_LONG).show();
					isCallbackParseOk = true;
					break;
				// Codes 1, -1 and -2 all count as a valid reply and show the same in-progress
				// toast.
				case 1:
				case -1:
				case -2:
					// 状态信息
					String error_msg = jsonRes.getString("error_msg");
					Toast.makeText(mActivity,"正在支付"	
							, Toast.LENGTH_LONG).show();
					isCallbackParseOk = true;
					break;
				default:
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (!isCallbackParseOk) {
				Toast.makeText(mActivity,"数据异常"	
						, Toast.LENGTH_LONG).show();
			}
		}

	};

	private IDispatcherCallback mQuitCallback = new IDispatcherCallback() {

		@Override
		public void onFinished(String data) {
			Log.d("TAG", "mQuitCallback, data is " + data);
			JSONObject jsonRes;
			try {
				jsonRes = new JSONObject(data);
				// optInt falls back to -1, so a reply without which takes the exit branch.
				int which = jsonRes.optInt("which", -1);
				String label = jsonRes.optString("label");

				switch (which) {
				// Choice 0 keeps the game running.
				case 0:

					break;
				default:
					// 其他选项退出
					WaCao_7.this.finish();
					// Ends the process right after finishing, so nothing after this runs.
					System.exit(0);
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	};

	private Intent getRealNameRegisterIntent(boolean isLandScape, boolean isBgTransparent, String qihooUserId) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", isLandScape);
		bundle.putBoolean("login_bg_transparent", isBgTransparent);
		bundle.putString("qihoo_user_id", qihooUserId);
		bundle.putInt("function_code", 10);
		final Intent intent = new Intent(this, ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;

	}

	private Intent getAntiAddictionIntent(String qihooUserId, String accessToken) {
		Bundle bundle = new Bundle();
		bundle.putString("access_token", accessToken);
		bundle.putString("qihoo_user_id", qihooUserId);
		bundle.putInt("function_code", 11);
		final Intent intent = new Intent(this, ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}

	/**
	 * Reads the token and user id from GlobleValue, so login must have finished; price is already
	 * the amount in hundredths, as a string.
	 */
	protected Intent getPayIntent(boolean isLandScape, boolean isFixed, String orderID,
			String price) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", isLandScape);
		// 360通行证登陆成功后得到的access_token
		Log.e("access_token_value", GlobleValue.access_token_value.isEmpty() ? "empty" : "set");
		bundle.putString("access_token", GlobleValue.access_token_value);
		// 360通行证登陆成功后得到的qihoo_user_id
		bundle.putString("qihoo_user_id", GlobleValue.user_id); 
		bundle.putString("amount", price); 
		bundle.putString("rate", "2");
		// 商品名称
		bundle.putString("product_name", "挖草");
		// 商品ID
		bundle.putString("product_id", "2111");
		// 异步通知uri
		Log.e("ipaddr", GlobleValue.ipAddr + "/api/pay/pay_notify_qihoo");
		// The server base from GlobleValue plus the pay notification path.
		bundle.putString("notify_uri", GlobleValue.ipAddr + "/api/pay/pay_notify_qihoo");
		// 游戏名称
		bundle.putString("app_name", "挖草");
		// 应用内的用户名称
		bundle.putString("app_user_name", "das");
		// 游戏用户ID
		bundle.putString("app_user_id", "12");
		// 游戏内订单号
		bundle.putString("app_order_id", orderID);

		final Intent intent = new Intent(this, ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}

	/**
	 * Defers qiHoo to the main thread through mHandler.
	 */
	public static void initQiHoo() {
		Message msg = new Message();
		msg.what = INITQIHOO;
		mHandler.sendMessage(msg);
	}

	/** 360SDK业务代码start */
	public void qiHoo() {
		Log.e("qiHoo", "+++++++++++++++++++++++++++++++++++++++++++++++++++");
	}
	/**
	 * Same parsing as in QiHooLogin, but toasts through the static mActivity.
	 */
	private  String parseAuthorizationCode(String data) {
		String authorizationCode = null;
		if (!TextUtils.isEmpty(data)) {
			boolean isCallbackParseOk = false;
			try {
				JSONObject jsonRes = new JSONObject(data);
				int errno = jsonRes.getInt("errno");
				if (errno == 0) {
					JSONObject dataJson = jsonRes.getJSONObject("data");
					if (dataJson != null) {
						authorizationCode = dataJson.getString("code");
						isCallbackParseOk = true;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (!isCallbackParseOk) {
				Toast.makeText(mActivity,"error", Toast.LENGTH_LONG).show();
			}
		}
		Log.d("parseAuthorizationCode", "parseAuthorizationCode="
				+ (authorizationCode != null ? "received" : null));
		return authorizationCode;
	}
	/* 360SDK 获取登录Intent */
	private Intent getLoginIntent(boolean isLandScape, boolean isBgTransparent) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", isLandScape);
		bundle.putBoolean("login_bg_transparent", isBgTransparent);
		bundle.putString("response_type", RESPONSE_TYPE_CODE);
		bundle.putInt("function_code", 1);
		bundle.putInt("function_code", 1);

		final Intent intent = new Intent(this, ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the SDK with the static activity reference, which is the newest instance.
		Matrix.destroy(mActivity);
	}
	/** 360SDK业务代码end */
	//友盟游戏统计
	public static void initUMeng(){
		// Needs mActivity, so it must be called after onCreate.
		UMGameAgent.init(mActivity);
		Log.e("initUMeng", "initUMeng");
	}
	
	//UMGameAgent.startLevel 关卡开始
	//UMGameAgent.finishLevel 关卡结束
	//UMGameAgent.failLevel 关卡失败
	public static void startLevel(int LayerID){
		// The level id is sent as a string, e.g. 3 becomes "3"; finishLevel and failLevel do the
		// same.
		UMGameAgent.startLevel(LayerID+"");
		Log.e("startLevel", "LayerID:"+LayerID);
	}
	
	public static void finishLevel(int LayerID){
		UMGameAgent.finishLevel(LayerID+"");
		Log.e("finishLevel", "LayerID:"+LayerID);
	}
	
	public static void failLevel(int LayerID){
		UMGameAgent.failLevel(LayerID+"");
		Log.e("failLevel", "LayerID:"+LayerID);
	}
	
	//UMGameAgent.pay 统计购买
	public static void buyCoin(double cash, int source, double coin){
		// The arguments go to pay as (cash, coin, source), not in this method's parameter order.
		UMGameAgent.pay(cash, coin, source);
		Log.e("buyCoin", "cash:"+cash+" source:"+source+" coin:"+coin);
	}
	
	public static void setPlayerAccount(int Level, int Id, int Sex, int Age, int PlateForm){
		// Id becomes a string, age is passed before sex, and PlateForm reaches only the log.
		UMGameAgent.setPlayerInfo(Id+"", Age, Sex, null);
		UMGameAgent.setPlayerLevel(Level+"");
		Log.e("setPlayerAccount", "Level:"+Level+" Id:"+Id+" Sex:"+Sex+" Age:"+Age+" PlateForm:"+PlateForm);
	}
	
	//sdk分享
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// SSO授权回调
		UMSsoHandler ssoHandler = this.mController.getConfig()
				.getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/**
	 * Content and URL go into static fields that the runnable reads when it runs. So the newest
	 * values are used, posted about 100 ms later on the main thread.
	 */
	public static void openShareBoard(final String content, final String url) {
		shareContent = content;
		shareUrl = url;
		// The handler and runnable are created once and reused by later calls.
		if (mShareHandler == null) {
			mShareHandler = new Handler(Looper.getMainLooper());
		}
		if (mShareRunnable == null) {
			mShareRunnable = new Runnable() {
				@Override
				public void run() {
					// Skips sharing if no activity has been created yet.
					if (mActivity != null) {
						// 设置新浪SSO handler
						mController.getConfig().setSsoHandler(
								new SinaSsoHandler());
						// 设置QQ空间SSO handler
						mController.getConfig().setSsoHandler(
								new QZoneSsoHandler(mActivity));
						// 设置腾讯微博SSO handler
						mController.getConfig().setSsoHandler(
								new TencentWBSsoHandler());
						// 设置微信分享及跳转链接
						mController.getConfig()
						.supportWXPlatform(mActivity,
								"YOUR_WX_APP_ID", shareUrl)
								.setWXTitle("挖草(扫雷新玩法)");

						mController.setShareContent(shareContent);

						// 设置微信朋友圈分享及跳转链接
						mController.getConfig()
						.supportWXCirclePlatform(mActivity,
								"YOUR_WX_APP_ID", shareUrl)
								.setCircleTitle("挖草(扫雷新玩法)");
						mController.getConfig().removePlatform(
								SHARE_MEDIA.DOUBAN);
						// 开始分享
						mController.openShare(mActivity, false);
					}
				}
			};
		}
		mShareHandler.postDelayed(mShareRunnable, 100);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPause so the analytics agent can track foreground time.
		UMGameAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		UMGameAgent.onPause(this);
	}

	/**
	 * Copies the order into mBuyInfo and lets the main thread run performAlixPay.
	 */
	public static void cppCall_static_buyAsyn(String orderSerial,
			String productName, String productDesc, float price, int count) {
		mBuyInfo = new BuyInfo();
		mBuyInfo.orderSerial = orderSerial;
		mBuyInfo.productName = productName;
		mBuyInfo.productDesc = productDesc;
		mBuyInfo.price = price;
		mBuyInfo.count = count;

		Message msg = new Message();
		msg.what = HANDLER_BUY_ASYN;
		mHandler.sendMessage(msg);
	}

	private void performAlixPay(BuyInfo info) {
		Log.e("WaCao_7 -> performAlixPay: order = ", info.orderSerial + "; name = "
				+ info.productName + "; desc = " + info.productDesc
				+ "; price = " + String.valueOf(info.price) + "; count = "
				+ String.valueOf(info.count));
		Log.e("price", String.valueOf(Math.round(info.price*100)));
		boolean landScape = false;
		boolean landScapeTransparent = false;
		// The price becomes hundredths, rounded: 6.0f gives 600 and 0.99f gives 99.
		Intent intent = getPayIntent(landScape, landScapeTransparent, info.orderSerial, String.valueOf(Math.round(info.price*100)));
		// getPayIntent's bundle has no function code, so code 2 and the background flag are added
		// here as extras.
		intent.putExtra("function_code", 2);
		intent.putExtra("login_bg_transparent", true);
		Matrix.invokeActivity(this, intent, mPayCallback);
	}

	public static void appExit() {
		Message msg = new Message();
		msg.what = APPEXIT;
		mHandler.sendMessage(msg);
	}

	private void exitSystem() {
		// Portrait quit screen; the user's choice arrives in mQuitCallback.
		final Intent intent = getQuitIntent(false);
		Matrix.invokeActivity(this, intent, mQuitCallback);
	}

	public static void cppCall_static_openURL(String url, boolean exitApp) {
		mURL = url;
		mExitApp = exitApp;

		Message msg = new Message();
		msg.what = OPENURL;
		mHandler.sendMessage(msg);
	}

	private void openURL(String url, boolean exitApp) {
		Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// Tries the stock browser first by explicit component.
		it.setClassName("com.android.browser",
				"com.android.browser.BrowserActivity");
		try {
			getContext().startActivity(it);
		} catch (ActivityNotFoundException e) {
			// 没有自带浏览器时交给系统选择
			it.setComponent(null);
			getContext().startActivity(it);
		}

		// Exits right after starting the browser when asked.
		if (exitApp == true) {
			System.exit(0);

		}

		// Only reached when not exiting; resets the flag so a later call's default is false.
		mExitApp = false;
	}

	private Intent getQuitIntent(boolean isLandScape) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", isLandScape);
		// Function code 9, used by exitSystem.
		bundle.putInt("function_code", 9);
		final Intent intent = new Intent(this, ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}

	/**
	 * Plain holder for the arguments of one buy request, passed from cppCall_static_buyAsyn to
	 * performAlixPay.
	 */
	static class BuyInfo {
		public String orderSerial;
		public String productName;
		public String productDesc;
		public float price;
		public int count;
	}
}
