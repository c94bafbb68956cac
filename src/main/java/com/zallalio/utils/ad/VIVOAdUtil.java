/*
 * Wraps the vivo ad SDK for one activity. initSDK configures and starts the SDK, then hands off to
 * the splash ad. initAdContainer adds a banner host to the window, and three seconds later it
 * preloads the interstitial and full-screen video ads. Each ad kind keeps its current SDK object
 * in a field. The interstitial and full-screen ads reload themselves on close, so a later show
 * call usually finds an object waiting. Banner, float icon and reward video ads are built fresh on
 * every call. The reward flag ties the reward callbacks together so that closing the ad reports
 * completion only after a verified reward.
 */
package com.zallalio.utils.ad;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zallalio.utils.game.VIVOGameUtil;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.model.VLocation;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAd;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import java.util.Timer;
import java.util.TimerTask;

public class VIVOAdUtil {

	private final String TAG = "VIVOAdUtil";

	private UnifiedVivoBannerAd mBannerAd;// vivo横幅广告对象
	private UnifiedVivoInterstitialAd mInterAd;// vivo插屏广告对象
	private UnifiedVivoInterstitialAd mFullScreenAd;// vivo全屏视频广告对象
	private UnifiedVivoRewardVideoAd mRewardVideoAd;// vivo激励视频广告对象
	private UnifiedVivoFloatIconAd mFloatIconAd;// vivo悬浮icon广告对象

	/**
	 * Set by onRewardVerify, then read and reset in the reward ad's onAdClose, so completion is
	 * reported only if a reward was verified before the ad closed.
	 */
	private boolean hasReward = false;

	public VIVOAdUtil() {
	}

	/**
	 * 初始化SDK
	 *
	 * @param activity
	 *            上下文
	 */
	public void initSDK(final Activity activity) {
		// 广告配置
		VAdConfig vAdConfig = new VAdConfig.Builder().setMediaId("YOUR_VIVO_MEDIA_ID")// 媒体Id
				.setDebug(false)// 是否开启调试模式
				.setCustomController(new VCustomController() {

					@Override
					public boolean isCanUseWifiState() {
						return true;
					}

					@Override
					public boolean isCanUseWriteExternal() {
						return true;
					}

					@Override
					public boolean isCanUsePhoneState() {
						return true;
					}

					@Override
					public String getImei() {
						return null;
					}

					@Override
					public boolean isCanUseLocation() {
						return true;
					}

					@Override
					public VLocation getLocation() {
						return null;
					}
				})// 新建自定义权限类，若存在某个选项不允许获取，则返回false，选择兼容
				.build();
		// 初始化广告SDK
		VivoAdManager.getInstance().init(activity.getApplication(), vAdConfig, new VInitCallback() {
			// Both callbacks end in showSplashAd, so the splash flow starts whether or not init
			// succeeds; only the log line differs.
			@Override
			public void suceess() {
				Log.e(TAG, "suceess: vivo广告SDK初始化成功");
				// 初始化成功后再展示开屏广告
				VIVOGameUtil.showSplashAd(activity);
			}

			@Override
			public void failed(VivoAdError vivoAdError) {
				Log.e(TAG, "failed: vivo广告SDK初始化失败，错误码：" + vivoAdError.getCode() + "错误信息：" + vivoAdError.getMsg());
				// 初始化失败时仍展示开屏广告
				VIVOGameUtil.showSplashAd(activity);
			}
		});
	}

	/**
	 * Assigned only inside initAdContainer's UI-thread runnable. onAdReady and closeBannerAd use
	 * it without a null check, so that runnable must have run before a banner loads or closes.
	 */
	private FrameLayout bannerContianer;

	/**
	 * 初始化横幅广告父布局容器，并延时加载插屏与插屏视频广告
	 *
	 * @param activity
	 *            必须填写
	 */
	public void initAdContainer(final Activity activity) {
		// Returning here also skips the timed preload below, so a null activity leaves both
		// interstitial fields unset until a show call loads them.
		if (activity == null) {
			Log.e(TAG, "initNativeAdContainer: 参数activity不能为空");
			return;
		}

		// Views may only be added on the UI thread. runOnUiThread runs the block at once if
		// already on that thread, and otherwise posts it.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// 创建一个布局容器
				final ViewGroup viewGroup = (ViewGroup) activity.getWindow().getDecorView();
				// A new container is made on every call. Calling this twice adds a second
				// container, and the field then points to the newer one.
				bannerContianer = new FrameLayout(activity);
				// 设置容器属性
				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
						FrameLayout.LayoutParams.WRAP_CONTENT);
				// The decor view is a FrameLayout, and only horizontal gravity is set, so the
				// container sits at the top centre of the window.
				layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
				bannerContianer.setLayoutParams(layoutParams);
				// 把当前容器放到窗口父布局中
				viewGroup.addView(bannerContianer);
			}
		});
		// The 3000 ms delay gives SDK init time to finish first; TimerTask runs on the timer's own
		// thread, not the UI thread, and the timer is cancelled after its one run.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				loadInterAd(activity);
				loadFullScreenAd(activity);
				timer.cancel();
			}
		}, 3000);
	}

	/**
	 * 加载展示悬浮icon广告
	 *
	 * @param activity
	 *            必须传递
	 */
	public void loadAndShowFloatIconAd(final Activity activity) {
		// Every call builds a new float icon ad and overwrites mFloatIconAd, so the earlier one is
		// destroyed first.
		closeFloatIconAd();
		AdParams adParams = new AdParams.Builder("YOUR_FLOAT_ICON_POSITION_ID").build();
		// The listener's callbacks act on the field, not on this particular object.
		mFloatIconAd = new UnifiedVivoFloatIconAd(activity, adParams, new UnifiedVivoFloatIconAdListener() {

			@Override
			public void onAdShow() {
				Log.e(TAG, "onAdShow: 展示vivo悬浮Icon广告");
			}

			@Override
			public void onAdFailed(VivoAdError vivoAdError) {
				Log.e(TAG, "onAdFailed: vivo悬浮Icon广告加载失败，错误码：" + vivoAdError.getCode() + "错误信息：" + vivoAdError.getMsg());
			}

			@Override
			public void onAdReady() {
				Log.e(TAG, "onAdReady: vivo悬浮Icon广告加载成功");
				// 展示广告
				mFloatIconAd.showAd(activity);
			}

			@Override
			public void onAdClick() {
				Log.e(TAG, "onAdClick: 点击vivo悬浮Icon广告");
			}

			@Override
			public void onAdClose() {
				Log.e(TAG, "onAdClose: 关闭vivo悬浮Icon广告");
				// 销毁广告
				closeFloatIconAd();
			}
		});
		// 加载广告
		mFloatIconAd.loadAd();
	}

	/**
	 * 关闭浮动Icon广告
	 */
	private void closeFloatIconAd() {
		// The field is never reset to null, so it is null only before the first
		// loadAndShowFloatIconAd call.
		if (mFloatIconAd != null) {
			mFloatIconAd.destroy();
		}
	}

	/**
	 * 加载并展示横幅广告
	 *
	 * @param activity
	 *            必须传递
	 */
	public void loadAndShowBannerAd(Activity activity) {
		// 销毁上一个横幅广告，避免旧广告继续轮播
		if (mBannerAd != null) {
			mBannerAd.destroy();
		}
		AdParams.Builder builder = new AdParams.Builder("YOUR_BANNER_POSITION_ID");
		builder.setRefreshIntervalSeconds(VIVOGameUtil.vivoAdController.getBannerInterval());// 广告轮播时间，单位为秒
		mBannerAd = new UnifiedVivoBannerAd(activity, builder.build(), new UnifiedVivoBannerAdListener() {
			@Override
			public void onAdShow() {
				Log.e(TAG, "onAdShow: 展示vivo横幅广告");
			}

			@Override
			public void onAdFailed(VivoAdError vivoAdError) {
				Log.e(TAG, "onAdFailed: 加载vivo横幅广告失败，错误码：" + vivoAdError.getCode() + "错误信息：" + vivoAdError.getMsg());
			}

			@Override
			public void onAdReady(View view) {
				Log.e(TAG, "onAdReady: 加载vivo横幅广告成功");
				// 展示获取到的广告的view
				bannerContianer.removeAllViews();
				bannerContianer.addView(view);
			}

			@Override
			public void onAdClick() {
				Log.e(TAG, "onAdClick: 点击vivo横幅广告");
			}

			@Override
			public void onAdClose() {
				Log.e(TAG, "onAdClose: 关闭vivo横幅广告");
				// Closing clears the container and destroys the ad. Another loadAndShowBannerAd
				// call is needed to show a banner again.
				closeBannerAd();
			}
		});
		mBannerAd.loadAd();// 加载并展示广告
	}

	/**
	 * 关闭横幅广告
	 */
	public void closeBannerAd() {
		bannerContianer.removeAllViews();// 清空展示的view
		// 销毁广告
		if (mBannerAd != null) {
			mBannerAd.destroy();
		}
	}

	/**
	 * 加载vivo插屏广告
	 *
	 * @param activity
	 *            必须传递
	 */
	private void loadInterAd(final Activity activity) {
		AdParams interstitialAdParams = new AdParams.Builder("YOUR_INTERSTITIAL_POSITION_ID").build();
		// Called from the preload timer, from showInterAd when nothing is held, and from its own
		// onAdClose. Each call replaces mInterAd.
		mInterAd = new UnifiedVivoInterstitialAd(activity, interstitialAdParams, new UnifiedVivoInterstitialAdListener() {
			@Override
			public void onAdReady(boolean isVideo) {
				Log.e(TAG, "onAdReady: vivo插屏广告加载成功，是否缓存成功：" + isVideo);
			}

			@Override
			public void onAdFailed(VivoAdError vivoAdError) {
				Log.e(TAG, "onAdFailed: 加载vivo插屏广告失败，错误码：" + vivoAdError.getCode() + "错误信息：" + vivoAdError.getMsg());
			}

			@Override
			public void onAdClick() {
				Log.e(TAG, "onAdClick: 点击vivo插屏广告");
			}

			@Override
			public void onAdShow() {
				Log.e(TAG, "onAdShow: 展示vivo插屏广告");
			}

			@Override
			public void onAdClose() {
				Log.e(TAG, "onAdClose: 关闭vivo插屏广告");
				// Clearing and then reloading keeps one interstitial queued. loadInterAd assigns
				// mInterAd before calling loadAd, so the field is non-null again as soon as this
				// returns.
				closeInterAd();
				loadInterAd(activity);
			}
		});
		mInterAd.loadAd();
	}

	/**
	 * 显示vivo插屏广告
	 *
	 * @param activity
	 *            必须传递
	 */
	public void showInterAd(Activity activity) {
		// The field stays null until the first loadInterAd assigns it. In that case this call only
		// starts a load and shows nothing this time. Once assigned, the field holds an object even
		// while it is still loading or after a failed load.
		if (mInterAd == null) {
			loadInterAd(activity);
		} else {
			mInterAd.showAd();
		}
	}

	/**
	 * 关闭vivo插屏广告
	 */
	private void closeInterAd() {
		// Drops the reference only. In onAdClose, loadInterAd reassigns the field straight after.
		mInterAd = null;
	}

	/**
	 * 加载vivo全屏广告
	 *
	 * @param activity
	 *            必须传递
	 */
	public void loadFullScreenAd(final Activity activity) {
		AdParams adParams = new AdParams.Builder("YOUR_FULLSCREEN_VIDEO_POSITION_ID").build();
		// Follows the same lifecycle as the interstitial: preloaded by the timer, loaded on demand
		// by showFullScreen, and reloaded from onAdClose.
		mFullScreenAd = new UnifiedVivoInterstitialAd(activity, adParams, new UnifiedVivoInterstitialAdListener() {
			@Override
			public void onAdReady(boolean isVideo) {
				Log.e(TAG, "onAdReady: vivo插屏视频广告加载成功，是否缓存成功：" + isVideo);
			}

			@Override
			public void onAdFailed(VivoAdError vivoAdError) {
				Log.e(TAG, "onAdFailed: 加载vivo插屏视频广告失败，错误码：" + vivoAdError.getCode() + "错误信息：" + vivoAdError.getMsg());
			}

			@Override
			public void onAdClick() {
				Log.e(TAG, "onAdClick: 点击vivo插屏视频广告");
			}

			@Override
			public void onAdShow() {
				Log.e(TAG, "onAdShow: 展示vivo插屏视频广告");
			}

			@Override
			public void onAdClose() {
				Log.e(TAG, "onAdClose: 关闭vivo插屏视频广告");
				closeFullScreenAd();
				loadFullScreenAd(activity);
			}
		});
		// Every media callback here only logs. Showing is left to showFullScreen.
		mFullScreenAd.setMediaListener(new MediaListener() {
			@Override
			public void onVideoStart() {
				Log.e(TAG, "onVideoStart: 开始播放vivo插屏视频广告");
			}

			@Override
			public void onVideoPause() {
				Log.e(TAG, "onVideoPause: vivo插屏视频广告暂停");
			}

			@Override
			public void onVideoPlay() {
				Log.e(TAG, "onVideoPlay: 播放vivo插屏视频广告");
			}

			@Override
			public void onVideoError(VivoAdError vivoAdError) {
				Log.e(TAG, "onVideoError: vivo插屏视频广告播放失败，错误码：" + vivoAdError.getCode() + "错误信息：" + vivoAdError.getMsg());
			}

			@Override
			public void onVideoCompletion() {
				Log.e(TAG, "onVideoCompletion: vivo插屏视频广告播放完成");
			}

			@Override
			public void onVideoCached() {
				Log.e(TAG, "onVideoCached: vivo插屏视频缓存完成");
			}
		});
		// The video variants of load and show are used as a pair: loadVideoAd here and showVideoAd
		// in showFullScreen.
		mFullScreenAd.loadVideoAd();
	}

	/**
	 * 显示vivo全屏/插屏视频广告
	 *
	 * @param activity
	 *            必须传递
	 */
	public void showFullScreen(Activity activity) {
		// As in showInterAd, a null field means this call loads instead of showing. The caller
		// sees no ad until a later call.
		if (mFullScreenAd == null) {
			loadFullScreenAd(activity);
		} else {
			mFullScreenAd.showVideoAd(activity);
		}
	}

	/**
	 * 关闭vivo全屏广告
	 */
	public void closeFullScreenAd() {
		// Public, unlike closeInterAd. Calling it from outside makes the next showFullScreen load
		// a new ad rather than show the one that was held.
		mFullScreenAd = null;
	}

	/**
	 * 加载并展示激励视频广告
	 *
	 * @param activity
	 *            必须填写
	 * @param adListener
	 *            一般用于回调，是否完成激励视频广告
	 */
	public void loadAndShowRewardVideo(final Activity activity, final RewardVideoAdListner adListener) {
		// A null adListener throws on the first callback.
		AdParams.Builder adParamsBuilder = new AdParams.Builder("YOUR_REWARD_VIDEO_POSITION_ID");
		// Built with the application context, while showAd later receives the activity. The flow
		// runs loadAd, then onVideoCached calls showAd, then onRewardVerify sets the flag, then
		// onAdClose reports.
		mRewardVideoAd = new UnifiedVivoRewardVideoAd(activity.getApplicationContext(), adParamsBuilder.build(),
				new UnifiedVivoRewardVideoAdListener() {
			@Override
			public void onAdReady() {
				Log.e(TAG, "onAdReady: vivo激励视频广告加载成功");
			}

			@Override
			public void onAdFailed(VivoAdError vivoAdError) {
				Log.e(TAG, "onAdFailed: vivo激励视频广告加载失败，错误码：" + vivoAdError.getCode() + "错误信息：" + vivoAdError.getMsg());
				// A load failure reaches the caller as no ad available.
				adListener.onNoRewardVideoAd();
			}

			@Override
			public void onAdClick() {
				Log.e(TAG, "onAdClick: 点击vivo激励视频广告");
			}

			@Override
			public void onAdShow() {
				Log.e(TAG, "onAdShow: 展示vivo激励视频广告");
			}

			@Override
			public void onAdClose() {
				Log.e(TAG, "onAdClose: 关闭vivo激励视频广告");
				// Example: a reward is verified and the ad is then closed, so
				// onCompleteRewardVideo fires once and the flag is reset. If the ad is closed
				// before verification, neither listener method fires.
				if (hasReward) {
					adListener.onCompleteRewardVideo();
				}
				hasReward = false;
				// Clearing the field lets a late onVideoCached find null and report no ad instead
				// of showing.
				mRewardVideoAd = null;
			}

			@Override
			public void onRewardVerify() {
				Log.e(TAG, "onRewardVerify: 获得激励视频奖励");
				hasReward = true;
			}
		});
		// 视频播放监听相关（可选）
		mRewardVideoAd.setMediaListener(new MediaListener() {
			@Override
			public void onVideoStart() {
				Log.e(TAG, "onVideoStart: 开始播放vivo激励视频广告");
			}

			@Override
			public void onVideoPause() {
				Log.e(TAG, "onVideoPause: vivo激励视频广告暂停");
			}

			@Override
			public void onVideoPlay() {
				Log.e(TAG, "onVideoPlay: 播放vivo激励视频广告");
			}

			@Override
			public void onVideoError(VivoAdError vivoAdError) {
				Log.e(TAG, "onVideoError: vivo激励视频广告播放错误，错误码：" + vivoAdError.getCode() + "错误信息：" + vivoAdError.getMsg());
				// A playback error is also reported as no ad available.
				adListener.onNoRewardVideoAd();
			}

			@Override
			public void onVideoCompletion() {
				Log.e(TAG, "onVideoCompletion: vivo激励视频广告播放完成");
			}

			@Override
			public void onVideoCached() {
				Log.e(TAG, "onVideoCached: vivo激励视频广告缓存成功");
				// The field may already be null if onAdClose ran first. In that case the caller is
				// told no ad is available.
				if (mRewardVideoAd == null) {
					adListener.onNoRewardVideoAd();
					return;
				}
				mRewardVideoAd.showAd(activity);// 在onVideoCached回调后调用，否则无法播放
			}
		});
		// 加载广告
		mRewardVideoAd.loadAd();
	}

	/**
	 * Callers learn the reward result only through these two methods. onCompleteRewardVideo fires
	 * from onAdClose after a verified reward. onNoRewardVideoAd fires on a load failure, a video
	 * error, or a cached video with no ad object held.
	 */
	public interface RewardVideoAdListner {
		void onCompleteRewardVideo();
		void onNoRewardVideoAd();
	}
}
