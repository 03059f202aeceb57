// Stand-in for the 360 game SDK's activity that hosts its sign-in, pay and quit screens.
package com.qihoopay.insdk.activity;

import android.app.Activity;

public class ContainerActivity extends Activity {
}
