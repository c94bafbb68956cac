/*
 * Holds one set of ad-related settings for an app as a Bmob data object, whose fields the library
 * can store and load. It is a plain bean: each private field has a getter and a setter that read
 * or write it directly, with no validation, derived values or required call order. The defaults
 * written here apply to any instance built before values are loaded or set: every ad flag on, the
 * game flag off, and the game probabilities at zero.
 */
package com.zallalio.utils.ad;

import cn.bmob.v3.BmobObject;

public class VIVOAdController1 extends BmobObject {
    /**
     * No default, so this and packageName stay null until set or filled from loaded data.
     */
    private String appName;

    private String packageName;

    /**
     * Starts at 5, while every other int setting starts at 0; the setter does no range check, so
     * zero or negative values are kept as given.
     */
    private int shieldAreaInterTime = 5;
    private int floatIconInterval = 0;
    private int bannerInterval = 0;
    /**
     * Kept as a String with default "0", unlike the int intervals beside it; nothing here parses
     * or checks it, so any text, null included, is stored as is.
     */
    private String interInterval = "0";

    /**
     * These three probabilities default to 0 and have no bounds enforced by their setters, so any
     * int value is stored unchanged.
     */
    private int gameInterProb = 0;
    private int gameFullscreenProb = 0;
    private int gameRewardVideoProb = 0;
    /**
     * The only flag that starts false.
     */
    private boolean gameFunctionSwitch = false;

    /**
     * Each of these seven flags starts true, so a fresh instance with nothing loaded reports every
     * ad kind as on.
     */
    private boolean adSwitch = true;
    private boolean splashAdSwitch = true;
    private boolean floatIconAdSwitch = true;
    private boolean bannerAdSwitch = true;
    private boolean interAdSwitch = true;
    private boolean fullScreenAdSwitch = true;
    private boolean rewardVideoAdSwitch = true;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getShieldAreaInterTime() {
        return shieldAreaInterTime;
    }

    public void setShieldAreaInterTime(int shieldAreaInterTime) {
        this.shieldAreaInterTime = shieldAreaInterTime;
    }

    public int getFloatIconInterval() {
        return floatIconInterval;
    }

    public void setFloatIconInterval(int floatIconInterval) {
        this.floatIconInterval = floatIconInterval;
    }

    public int getBannerInterval() {
        return bannerInterval;
    }

    public void setBannerInterval(int bannerInterval) {
        this.bannerInterval = bannerInterval;
    }

    public String getInterInterval() {
        return interInterval;
    }

    /**
     * Accepts any string without checking that it holds a number.
     */
    public void setInterInterval(String interInterval) {
        this.interInterval = interInterval;
    }

    public int getGameInterProb() {
        return gameInterProb;
    }

    public void setGameInterProb(int gameInterProb) {
        this.gameInterProb = gameInterProb;
    }

    public int getGameFullscreenProb() {
        return gameFullscreenProb;
    }

    public void setGameFullscreenProb(int gameFullscreenProb) {
        this.gameFullscreenProb = gameFullscreenProb;
    }

    public int getGameRewardVideoProb() {
        return gameRewardVideoProb;
    }

    public void setGameRewardVideoProb(int gameRewardVideoProb) {
        this.gameRewardVideoProb = gameRewardVideoProb;
    }

    public boolean isGameFunctionSwitch() {
        return gameFunctionSwitch;
    }

    public void setGameFunctionSwitch(boolean gameFunctionSwitch) {
        this.gameFunctionSwitch = gameFunctionSwitch;
    }

    public boolean isAdSwitch() {
        return adSwitch;
    }

    public void setAdSwitch(boolean adSwitch) {
        this.adSwitch = adSwitch;
    }

    public boolean isSplashAdSwitch() {
        return splashAdSwitch;
    }

    public void setSplashAdSwitch(boolean splashAdSwitch) {
        this.splashAdSwitch = splashAdSwitch;
    }

    public boolean isFloatIconAdSwitch() {
        return floatIconAdSwitch;
    }

    public void setFloatIconAdSwitch(boolean floatIconAdSwitch) {
        this.floatIconAdSwitch = floatIconAdSwitch;
    }

    public boolean isBannerAdSwitch() {
        return bannerAdSwitch;
    }

    public void setBannerAdSwitch(boolean bannerAdSwitch) {
        this.bannerAdSwitch = bannerAdSwitch;
    }

    public boolean isInterAdSwitch() {
        return interAdSwitch;
    }

    public void setInterAdSwitch(boolean interAdSwitch) {
        this.interAdSwitch = interAdSwitch;
    }

    public boolean isFullScreenAdSwitch() {
        return fullScreenAdSwitch;
    }

    public void setFullScreenAdSwitch(boolean fullScreenAdSwitch) {
        this.fullScreenAdSwitch = fullScreenAdSwitch;
    }

    public boolean isRewardVideoAdSwitch() {
        return rewardVideoAdSwitch;
    }

    public void setRewardVideoAdSwitch(boolean rewardVideoAdSwitch) {
        this.rewardVideoAdSwitch = rewardVideoAdSwitch;
    }

    /**
     * Builds the text from the seventeen fields declared here and does not call super.toString, so
     * fields inherited from BmobObject are left out. String values are quoted, so a fresh instance
     * begins with appName='null', packageName='null', ShieldAreaInterTime=5.
     */
    @Override
    public String toString() {
        return "VIVOAdController1{" +
                "appName='" + appName + '\'' +
                ", packageName='" + packageName + '\'' +
                ", ShieldAreaInterTime=" + shieldAreaInterTime +
                ", floatIconInterval=" + floatIconInterval +
                ", bannerInterval=" + bannerInterval +
                ", interInterval='" + interInterval + '\'' +
                ", gameInterProb=" + gameInterProb +
                ", gameFullscreenProb=" + gameFullscreenProb +
                ", gameRewardVideoProb=" + gameRewardVideoProb +
                ", gameFunctionSwitch=" + gameFunctionSwitch +
                ", adSwitch=" + adSwitch +
                ", splashAdSwitch=" + splashAdSwitch +
                ", floatIconAdSwitch=" + floatIconAdSwitch +
                ", bannerAdSwitch=" + bannerAdSwitch +
                ", interAdSwitch=" + interAdSwitch +
                ", fullScreenAdSwitch=" + fullScreenAdSwitch +
                ", rewardVideoAdSwitch=" + rewardVideoAdSwitch +
                '}';
    }
}
