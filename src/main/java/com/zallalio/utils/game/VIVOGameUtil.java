/*
 * Drives a game's ad and startup flow from a remote switch object. startGame initialises Bmob and
 * Umeng, then requestBmob fetches a VIVOAdController1 row that replaces the shared
 * vivoAdController and decides whether the ad SDK starts or the game goes straight to
 * MainActivity. Every later decision reads that shared controller: initAdContianer starts
 * repeating timers for float icon, banner and interstitial ads, and each show method checks the
 * master switch plus its own switch before posting work to the UI thread through the shared
 * vivoAdUtil. Exit, dp conversion, a privacy float icon and a sized prompt dialog round out the
 * helpers.
 */
package com.zallalio.utils.game;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Process;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.QueryListener;

import com.air.offroader.chanllenge.R;
import com.cydador.easypermission.EasyPermission;
import com.cydador.easypermission.PermissionListener;
import com.cydador.easypermission.PermissionResult;
import com.zallalio.utils.ad.VIVOAdController1;
import com.zallalio.utils.ad.VIVOAdUtil;
import com.zallalio.utils.ad.VIVOSplashActivity;
import com.zallalio.utils.dialog.DialogUtil;
import com.zallalio.utils.floatball.FloatingView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class VIVOGameUtil {

    private static final String TAG = "VIVOGameUtil";

    /**
     * Object ID of the remote VIVOAdController1 row that requestBmob loads.
     */
    public static final String BMOB_OBJECT_ID = "Kmoc666m";

    //VIVO广告位ID
    public static final String VIVOAppId = "YOUR_VIVO_AD_APP_ID";
    public static final String VIVOSplashId = "YOUR_VIVO_SPLASH_POS_ID";//开屏广告ID
    public static final String VIVOInterId = "YOUR_VIVO_INTER_POS_ID";//插屏广告ID
    public static final String VIVOFullScreenId = "YOUR_VIVO_FULLSCREEN_POS_ID";//插屏视频广告ID
    public static final String VIVORewardVideoId = "YOUR_VIVO_REWARD_VIDEO_POS_ID";//激励视频广告ID
    public static final String VIVOFloatIconId = "YOUR_VIVO_FLOAT_ICON_POS_ID";//桌面图标广告ID
    public static final String VIVOBannerId = "YOUR_VIVO_BANNER_POS_ID";//横幅广告ID

    public static final String UMENG_CHANNEL = "VIVO联运";
    public static final String UMENG_KEY = "YOUR_UMENG_APP_KEY";

    /**
     * Compared with the geocoded province in initAdContianer. getCurrentProvince also returns it
     * whenever no location or address is found.
     */
    private static final String EXCLUDE_PROVINCE = "广东省";

    /**
     * Shared, mutable ad configuration. The default instance is used until requestBmob's query
     * succeeds and replaces it, so calls made before that read default switch values.
     */
    public static VIVOAdController1 vivoAdController = new VIVOAdController1();

    /**
     * Single ad helper shared by every show and close method, so banner and float icon state lives
     * in one place.
     */
    private static final VIVOAdUtil vivoAdUtil = new VIVOAdUtil();

    /**
     * Bmob is pointed at its domain and initialised before requestBmob runs its query, which needs
     * an initialised client.
     */
    public static void startGame(Activity activity) {
        //Bmob
        Bmob.resetDomain("https://open3.bmob.cn/8/");
        Bmob.initialize(activity.getApplicationContext(), "YOUR_BMOB_APP_KEY");
        //友盟
        UMConfigure.init(activity.getApplicationContext(), UMENG_KEY, UMENG_CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, null);
        // The policy grant is submitted straight after UMConfigure.init with a fixed true value.
        UMConfigure.submitPolicyGrantResult(activity.getApplicationContext(), true);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        requestBmob(activity);
    }

    /**
     * The query callback picks the next step. When the switch object arrives it replaces
     * vivoAdController. On failure the old controller stays, and its isAdSwitch value still
     * chooses between initialising the ad SDK and opening MainActivity.
     */
    private static void requestBmob(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The health notice background is set on the UI thread while the remote query
                // runs, so it shows during the wait.
                showHealthAdvice(activity);

                BmobQuery<VIVOAdController1> bmobQuery = new BmobQuery<>();
                bmobQuery.getObject(BMOB_OBJECT_ID, new QueryListener<VIVOAdController1>() {
                    @Override
                    public void done(VIVOAdController1 adController, BmobException e) {
                        // A null result means the query failed. The exception is only logged, and
                        // the flow continues with whatever controller was already held.
                        if(adController != null){
                            vivoAdController = adController;
                            Log.e(TAG, "获取Bmob数据成功："+vivoAdController.toString());
                        }else {
                            Log.e(TAG, "获取Bmob数据失败："+e.getMessage() +",错误码："+e.getErrorCode());
                        }
//                        判断广告总开关
                        if(vivoAdController.isAdSwitch()){
//                            初始化VIVO广告SDK
                            vivoAdUtil.initSDK(activity);
                        }else {
                            goToMainActivity(activity);
                        }
                    }
                });
            }
        });
    }


    /**
     * The calling activity is finished on both branches, so this screen never stays on the back
     * stack. A splash screen is shown only when both the master switch and the splash switch are
     * on.
     */
    public static void showSplashAd(Activity activity) {
//        只有广告总开关和开屏广告开关同时满足类初始化展示广告，否则直接跳转到主界面
        if(vivoAdController.isAdSwitch() && vivoAdController.isSplashAdSwitch()){
            Intent intent = new Intent(activity, VIVOSplashActivity.class);
            activity.startActivity(intent);
        }else {
            goToMainActivity(activity);
        }
        activity.finish();
    }

    public static void goToMainActivity(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    //根据屏幕横竖设置健康忠告背景
    public static void showHealthAdvice(Activity activity) {
        WindowManager wm = activity.getWindowManager() ;
        Display display = wm.getDefaultDisplay() ;
        if(display.getWidth() > display.getHeight()) {
            activity.getWindow().setBackgroundDrawableResource(R.drawable.health_advice) ;
        } else {
            activity.getWindow().setBackgroundDrawableResource(R.drawable.health_advice_portrait) ;
        }
    }

    /**
     * Continuation run once the permission step ends, whatever the user granted.
     */
    public interface PermissionCallback{
        void onNext();
    }

    /**
     * On API 23 and above, where permissions are asked at runtime, onNext waits for EasyPermission
     * to finish. The result map is ignored, so denied permissions still continue. Older versions
     * grant permissions at install time, so onNext runs at once.
     */
    public static void requestPermission(Activity activity, PermissionCallback permissionCallback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            EasyPermission.with(activity).listen(new PermissionListener() {
                @Override
                public void onComplete(Map<String, PermissionResult> result) {
                    permissionCallback.onNext();
                }
            }).autoRequest();
        } else {
            permissionCallback.onNext();
        }
    }

//   初始化SDK并创建广告容器
    public static void initAdContianer(final Activity activity) {
        // The union SDK is initialised even when ads are switched off. Only the ad container and
        // timers below depend on the master switch.
        VivoUnionSDK.initSdk(activity.getApplicationContext(), APP_ID, false);

        if (!vivoAdController.isAdSwitch()) return;
        vivoAdUtil.initAdContainer(activity);

        //        开启自动浮标轮询 定时请求
        if (vivoAdController.isFloatIconAdSwitch() && vivoAdController.getFloatIconInterval() != 0) {
            // Interval values are seconds, converted to the Timer's milliseconds. For example, 30
            // gives a first run after 1000 ms and then every 30000 ms. A zero interval is skipped
            // above because Timer rejects a period of zero. Timer threads are not the UI thread,
            // which is why showFloatIconAd posts its work with runOnUiThread.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    showFloatIconAd(activity);
                }
            }, 1000, vivoAdController.getFloatIconInterval() * 1000);//延迟1秒显示浮标广告
        }

        //        开启自动横幅轮询 定时请求
        if (vivoAdController.isBannerAdSwitch() && vivoAdController.getBannerInterval() != 0) {
            // Same seconds-to-milliseconds scheme as the float icon timer. Each call to
            // initAdContianer creates another Timer.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    showBannerAd(activity);
                }
            }, 1000, vivoAdController.getBannerInterval() * 1000);//延迟1秒显示横幅广告
        }

        // The permission request runs only for its prompt. Its continuation is empty, so nothing
        // here waits for the outcome.
        if (vivoAdController.isGameFunctionSwitch()) {
            requestPermission(activity,new PermissionCallback(){
                @Override
                public void onNext() {
                }           });
            }

            //        VIVO屏蔽广东省自动插屏 延迟设定的分钟数后再启动自动插屏
        if (EXCLUDE_PROVINCE.equals(getCurrentProvince(activity))) {
            if (vivoAdController.getShieldAreaInterTime() != 0) {
                // Shield time is in minutes. For example, 5 becomes 5 * 60 * 1000 = 300000 ms
                // before startAutoInterTimer runs once.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
//                            启动插屏计时器
                        startAutoInterTimer(activity);
                    }
                }, (vivoAdController.getShieldAreaInterTime() * 60 * 1000));
            }
        } else {
//                启动插屏计时器
            startAutoInterTimer(activity);
        }
    }

    /**
     * One-way flag shared by both paths that reach startAutoInterTimer.
     */
    private static boolean hasBeginInterTimer = false;

    private static void startAutoInterTimer(final Activity activity) {
//            全局只允许定时器开一次 不允许重复开定时器 不然在屏蔽地区计时时就会出现重复调用
        if(hasBeginInterTimer) return;
        // The interval is expected as a "min-max" string in seconds, such as "30-60", and "0"
        // disables the timer. The flag below is set even when this branch is skipped, so a later
        // call never starts the timer either.
        if (vivoAdController.isInterAdSwitch() && !"0".equals(vivoAdController.getInterInterval())) {
            // For "30-60", second_min is 30 and second_max is 60. The first delay and the period
            // are drawn separately from 30..60 seconds.
            int second_min = Integer.parseInt(vivoAdController.getInterInterval().split("-")[0]);
            int second_max = Integer.parseInt(vivoAdController.getInterInterval().split("-")[1]);
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    Log.e(TAG, "run: vivo自动插屏");
//                            展示插屏广告
                    showInterAd(activity);
                }
            //            首次延时和间隔各在范围内随机取一次，间隔至少1秒
            }, getRandomSecond(second_min, second_max) * 1000, Math.max(1, getRandomSecond(second_min, second_max)) * 1000);
        }
        hasBeginInterTimer = true;
    }


    /**
     * 根据随机数最小值和最大值范围生成随机数
     * xMin:最小值
     * xMax:最大值
     * return:返回范围内的随机数
     */
    public static int getRandomSecond(int xMin,int xMax){
        // nextInt(xMax-xMin+1) yields 0..xMax-xMin, and adding xMin shifts it into the inclusive
        // range. For example, (30,60) gives nextInt(31) + 30, which is 30..60. xMax must not be
        // below xMin, or nextInt gets a bound of zero or less and throws.
        Random random=new Random();
        return random.nextInt(xMax-xMin+1)+xMin;
    }

    private static String getCurrentProvince(Activity activity) {
        // Starts as the excluded province, so every failed step below leaves the caller treating
        // the device as inside it.
        String result = EXCLUDE_PROVINCE;
        Criteria criteria = new Criteria();
        criteria.setPowerRequirement(Criteria.POWER_LOW);// 低功耗
        criteria.setAltitudeRequired(true);// 需要高度
        criteria.setBearingAccuracy(Criteria.ACCURACY_COARSE);// 方向精确度
        criteria.setAccuracy(Criteria.ACCURACY_FINE); // 高精度
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // Only enabled providers are considered. A null or empty answer leads to the
        // network-provider fallback, which is tried only when fine location is granted.
        String provider = locationManager.getBestProvider(criteria, true);

        Location location = null;

        if (TextUtils.isEmpty(provider)) {
            if (ContextCompat.checkSelfPermission(activity.getApplicationContext(),
                    android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // 网络方式
                if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }
            }
        } else {
            location = getLastKnownLocation(locationManager,provider,activity);
        }
        if (location != null) {
            Geocoder gc = new Geocoder(activity.getApplicationContext(), Locale.getDefault());
            try {
                // Asks for at most one address. An IOException from the geocoder keeps the default
                // result. getAdminArea can return null, and null does not equal EXCLUDE_PROVINCE
                // in initAdContianer.
                List<Address> addresses = gc.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    // 省份
                    result = address.getAdminArea();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Either coarse or fine permission is enough. Returns null without permission, or when the
     * provider has no cached fix.
     */
    private static Location getLastKnownLocation(LocationManager mLocationManager, String bestProvider, Activity activity) {
        if (ActivityCompat.checkSelfPermission(activity.getApplicationContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(activity.getApplicationContext(), android.Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
        ) {
            return mLocationManager.getLastKnownLocation(bestProvider);
        }
        return null;
    }


    /**
     * Called from a Timer thread, so switches are rechecked on each tick and the SDK call is
     * posted to the UI thread.
     */
    private static void showFloatIconAd(final Activity activity) {
        if(vivoAdController.isAdSwitch() && vivoAdController.isFloatIconAdSwitch()){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    vivoAdUtil.loadAndShowFloatIconAd(activity);
                }
            });
        }
    }

    /**
     * Also driven by the banner Timer. It is gated by the same two switches as closeBannerAd.
     */
    public static void showBannerAd(final Activity activity) {
        if(vivoAdController.isAdSwitch() && vivoAdController.isBannerAdSwitch()){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    vivoAdUtil.loadAndShowBannerAd(activity);
                }
            });
        }
    }

    public static void closeBannerAd(final Activity activity) {
        if(vivoAdController.isAdSwitch() && vivoAdController.isBannerAdSwitch()){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    vivoAdUtil.closeBannerAd();
                }
            });
        }
    }

    /**
     * Shared by the automatic timer and showProbInterAd. The switch check here still applies after
     * a probability draw succeeds.
     */
    public static void showInterAd(final Activity activity) {
        if(vivoAdController.isAdSwitch() && vivoAdController.isInterAdSwitch()){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    vivoAdUtil.showInterAd(activity);
                }
            });
        }
    }

//    调用游戏自定义插屏需要判断全局插屏概率开关
    public static void showProbInterAd(final Activity activity){
        // The draw is 0..99, so the probability is a percentage: 0 never shows it, 100 always.
        if (getRandomSecond(0,99)<vivoAdController.getGameInterProb()) {
            Log.e(TAG, "概率展示插屏广告");
            showInterAd(activity);
        }
    }

    public static void showFullScreenAd(final Activity activity){
        if(vivoAdController.isAdSwitch() && vivoAdController.isFullScreenAdSwitch()){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    vivoAdUtil.showFullScreen(activity);
                }
            });
        }
    }

    //    调用游戏自定义插屏视频需要判断全局插屏视频概率开关
    public static void showProbFullScreenAd(final Activity activity){
        // Uses the same percentage draw as showProbInterAd, against the full-screen probability.
        // With a probability of 30, draws 0..29 show the ad and 30..99 do not.
        if (getRandomSecond(0,99)<vivoAdController.getGameFullscreenProb()) {
            Log.e(TAG, "概率展示插屏视频广告");
            showFullScreenAd(activity);
        }
    }

    /**
     * Game-facing callback. showRewardVideoAd maps VIVOAdUtil's listener onto it one to one.
     */
    public interface RewardVideoAdListner {
        void onRewardVideoComplete();

        void onNoRewardVideo();//没有可用的激励视频广告
    }

    /**
     * When either switch is off, the reward is granted at once through onRewardVideoComplete.
     * Callers therefore treat disabled ads as a watched video.
     */
    public static void showRewardVideoAd(final Activity activity, final RewardVideoAdListner listner) {
        if (vivoAdController.isAdSwitch() && vivoAdController.isRewardVideoAdSwitch()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    vivoAdUtil.loadAndShowRewardVideo(activity, new VIVOAdUtil.RewardVideoAdListner() {
                        @Override
                        public void onCompleteRewardVideo() {
                            listner.onRewardVideoComplete();
                        }

                        @Override
                        public void onNoRewardVideoAd() {
                            listner.onNoRewardVideo();
                        }
                    });
                }
            });
        } else {
            // Runs on the caller's thread, unlike the ad branch, which reports from inside the
            // UI-thread runnable.
            listner.onRewardVideoComplete();
        }
    }

    public static void showProbRewardVideoAd(final Activity activity, final RewardVideoAdListner listner) {
        // Same 0..99 draw as showProbInterAd. When no ad is drawn, the reward is granted
        // directly, so callers always get exactly one outcome callback.
        if(getRandomSecond(0,99) < vivoAdController.getGameRewardVideoProb()){
            Log.e(TAG, "概率展示激励视频广告");
            showRewardVideoAd(activity,listner);
        }else {
            listner.onRewardVideoComplete();
        }
    }

    /**
     * App ID passed to VivoUnionSDK.initSdk in initAdContianer.
     */
    public static final String APP_ID = "YOUR_VIVO_APP_ID";
    public static final String APP_DESC = "空中越野大挑战";

    /**
     * Cancelling only logs. Confirming runs exitGame, which ends the process.
     */
    public static void vivoExit(final Activity activity) {
//        游戏明确调用VIVO退出界面   取消退出什么都不处理 确定退出完全退出游戏
        VivoUnionSDK.exit(activity, new VivoExitCallback() {

            @Override
            public void onExitCancel() {
                Log.e(TAG, "onExitCancel: 取消退出");
            }

            @Override
            public void onExitConfirm() {
                Log.e(TAG, "onExitConfirm: vivo退出");
                exitGame(activity);
            }
        });
    }

    /**
     * The activity is finished and the home screen launched before the process is killed. Nothing
     * after this call returns to the game.
     */
    public static void exitGame(Activity activity) {
        Log.e(TAG, "existGame: 退出游戏");
        activity.finish();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory( Intent.CATEGORY_HOME );
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        Process.killProcess(Process.myPid()) ;
        System.exit(0);
    }

    /**
     * applyDimension multiplies by the display density, and the cast truncates. For example, 10 dp
     * at density 3.0 gives 30 px, and 10.5 dp at 1.5 gives 15 px.
     */
    public static int dp2px(Context context, float dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, context.getResources().getDisplayMetrics());
    }

    /**
     * Builds the float icon on the UI thread. Tapping it opens DialogUtil's prompt.
     */
    public static void showPrivacyFloatIcon(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FloatingView v = new FloatingView(activity,R.layout.privacy_view,new FloatingView.FloatingListener(){
                    @Override
                    public void onClick() {
                        DialogUtil.showPrompt(activity);
                    }
                });
                v.show();
            }
        });
    }

    /**
     * Confirm and cancel callbacks for showCustomDialog. Each runs before the dialog is dismissed.
     */
    public interface CustomDialogListener {
        void onConfirm();

        void onCancle();
    }

    /**
     * 通用Dialog 直接展示需要主动关闭
     *
     * @param activity
     * @param title       标题文字
     * @param content     提示内容
     * @param confirmText 确认按钮文字
     * @param cancelText  取消按钮文字
     * @param needCustomDialogListener    实现确认 取消方法
     */
    public static void showCustomDialogWithCancel(Activity activity, String title, String content, String confirmText, String cancelText, CustomDialogListener needCustomDialogListener) {
        // Always shows the cancel button, using the caller's button labels.
        showCustomDialog(activity, title, content, confirmText, cancelText, true, needCustomDialogListener);
    }

    /**
     * 通用Dialog 直接展示需要主动关闭 默认按钮确定取消
     *
     * @param activity
     * @param title                    标题
     * @param content                  提示内容
     * @param needCustomDialogListener 实现回调方法
     */
    public static void showCustomDialogWithCancel(Activity activity, String title, String content, CustomDialogListener needCustomDialogListener) {
        // Shows the cancel button with the default button labels.
        showCustomDialog(activity, title, content, "确定", "取消", true, needCustomDialogListener);
    }

    /**
     * 通用Dialog 直接展示需要主动关闭 默认按钮文字确定 实现确定方法
     *
     * @param activity
     * @param title                    标题
     * @param content                  提示内容
     * @param needCustomDialogListener 实现回调方法
     */
    public static void showCustomDialog(Activity activity, String title, String content, CustomDialogListener needCustomDialogListener) {
        // Passes showCancel false, so only confirm gets a listener and onCancle is never called
        // from this dialog.
        showCustomDialog(activity, title, content, "确定", "取消", false, needCustomDialogListener);
    }

    /**
     * 通用Dialog 直接展示需要主动关闭
     *
     * @param activity
     * @param title                    标题
     * @param content                  提示内容
     * @param confirmText              确认按钮文字
     * @param cancelText               取消按钮文字
     * @param showCancel               是否显示取消按钮
     * @param needCustomDialogListener 实现回调方法
     */
    public static void showCustomDialog(Activity activity, String title, String content, String confirmText, String cancelText, boolean showCancel, final CustomDialogListener needCustomDialogListener) {
        // Every overload ends here. The dialog is shown immediately and closes only through a
        // button handler.
        final Dialog dialog = new Dialog(activity, R.style.FullScreenDialog);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_prompt, null);
        TextView tv_title = view.findViewById(R.id.tv_dialog_title);
        TextView tv_content = view.findViewById(R.id.tv_prompt);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        TextView tv_cancle = view.findViewById(R.id.tv_cancle);
        tv_title.setText(title);
        tv_content.setGravity(Gravity.CENTER);
        tv_content.setText(content);
        tv_confirm.setText(confirmText);
        tv_cancle.setText(cancelText);
        tv_confirm.setTextColor(Color.BLACK);
        tv_cancle.setTextColor(Color.BLACK);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                needCustomDialogListener.onConfirm();
                dialog.dismiss();
            }
        });
        // The cancel view is made visible and wired only when asked. Otherwise its visibility and
        // click handling come from the layout.
        if (showCancel) {
            tv_cancle.setVisibility(View.VISIBLE);
            tv_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    needCustomDialogListener.onCancle();
                    dialog.dismiss();
                }
            });
        }
        dialog.setContentView(view);
        // The window size is changed after show(). The window attributes are read from the shown
        // dialog and then written back.
        dialog.show();

        //获取屏幕宽高
        WindowManager windowManager = activity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        int width = display.getWidth() ;
        int height = display.getHeight() ;
        // Landscape gets 60% of the screen width and portrait 90%. For example, a 1920x1080
        // landscape screen gives 1152 px, and a 1080x1920 portrait screen gives 972 px. The height
        // is left as the window had it.
        if(width > height) {
            lp.width = (int) (width * 0.6);//宽度为屏幕宽度6/10
        } else {
            lp.width = (int) (width * 0.9);//宽度为屏幕宽度9/10
        }
        dialog.getWindow().setAttributes(lp);
    }
}
