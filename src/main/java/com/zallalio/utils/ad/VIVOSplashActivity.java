/*
 * Shows a vivo splash ad at launch, then opens MainActivity. It goes full screen, shows a loading
 * dialog, and requests the ad with FETCH_TIME_OUT as the fetch timeout. The activity moves on when
 * the ad is dismissed or fails. The clicked and paused flags track a tap on the ad and whether the
 * activity was then left. After a click, MainActivity starts 200 ms later if the activity was not
 * paused, otherwise when it resumes. Back and Home key presses are swallowed while the splash is
 * up.
 */
package com.zallalio.utils.ad;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.zallalio.utils.game.MainActivity;
import com.zallalio.utils.game.VIVOGameUtil;
import com.zallalio.utils.loading.LoadingDialog;
import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;
import com.vivo.mobilead.splash.SplashAdParams;
import com.vivo.mobilead.splash.VivoSplashAd;

import java.util.Timer;
import java.util.TimerTask;

public class VIVOSplashActivity extends Activity {
	private static final String TAG = "VIVOSplashActivity";

	private static final int FETCH_TIME_OUT = 3000;
	public boolean clicked = false;
	public boolean paused = false;
	protected VivoSplashAd vivoSplashAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature must come before any content is set. This activity sets no content
		// view itself.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//设置全屏展示
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// onCreate already runs on the UI thread, so runOnUiThread calls fetchSplashAd right away.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				fetchSplashAd();
			}
		});
	}

	private void fetchSplashAd() {
		// 加载进度框
		final LoadingDialog loadingDialog = new LoadingDialog(this, "加载中...");
		loadingDialog.show();

		// vivo开屏参数
		SplashAdParams.Builder splashADBuilder = new SplashAdParams.Builder("YOUR_SPLASH_POSITION_ID");
		splashADBuilder.setFetchTimeout(FETCH_TIME_OUT);
		splashADBuilder.setAppTitle((String) getPackageManager().getApplicationLabel(getApplicationInfo()));
		splashADBuilder.setAppDesc(VIVOGameUtil.APP_DESC);// 应用描述
		int orientation = getRequestedOrientation();
		// 开屏方向：1 竖屏，2 横屏
		int splashAdOrientation = 1;
		// Only SCREEN_ORIENTATION_LANDSCAPE selects 2. Unspecified, sensor-landscape and
		// reverse-landscape requests all fall back to portrait, 1.
		if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			splashAdOrientation = 2;
		}
		splashADBuilder.setSplashOrientation(splashAdOrientation);
		SplashAdParams splashAdParams = splashADBuilder.build();
		// 新建开屏广告对象
		vivoSplashAd = new VivoSplashAd(this, new SplashAdListener() {
			@Override
			public void onADDismissed() {
				Log.e(TAG, "onADDismissed: vivo开屏广告消失");
				vivoSplashAd.close();
				// next() leaves navigation to the click path when the ad was tapped.
				next();
			}

			@Override
			public void onNoAD(AdError adError) {
				Log.e(TAG, "onNoAD: vivo开屏广告加载失败，错误码：" + adError.getErrorCode() + "错误信息：" + adError.getErrorMsg());
				if (vivoSplashAd != null) {
					vivoSplashAd.close();
				}
				loadingDialog.close();
				goToMainActivity();
			}

			@Override
			public void onADPresent() {
				Log.e(TAG, "onADPresent: 展示vivo开屏广告");
				// The loading dialog closes on present, or on failure in onNoAD.
				loadingDialog.close();
			}

			@Override
			public void onADClicked() {
				Log.e(TAG, "onADClicked: 点击vivo开屏广告");
				// If the tap opens another screen, onPause sets paused within the 200 ms window
				// and the timer does nothing. onResume then opens MainActivity when the user
				// returns.
				clicked = true;
				final Timer timer = new Timer();
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						if (!paused) {
							goToMainActivity();
						}
						timer.cancel();
					}
				}, 200);
			}
		}, splashAdParams);
		vivoSplashAd.loadAd();
	}

	private void goToMainActivity() {
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		this.finish();
	}

	private void next() {
		if (!clicked) {
			goToMainActivity();
		} 
	}

	@Override
	protected void onPause() {
		super.onPause();
		paused = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// clicked is false on the first resume, so this branch only runs after the user returns
		// from a tapped ad.
		if (clicked) {
			goToMainActivity();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes these keys, so they cannot interrupt the splash.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
