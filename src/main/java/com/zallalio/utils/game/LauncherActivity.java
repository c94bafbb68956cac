/*
 * Entry activity whose only work at creation is passing itself to VIVOGameUtil.startGame.
 */
package com.zallalio.utils.game;

import android.app.Activity;
import android.os.Bundle;

/**
 * 启动页：健康忠告、拉取广告配置并开始游戏
 */
public class LauncherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VIVOGameUtil.startGame(this);
    }
}
