/*
 * Game screen whose creation passes it to VIVOGameUtil.initAdContianer; the tests find a
 * FrameLayout container added to its decor view.
 */
package com.zallalio.utils.game;

import android.app.Activity;
import android.os.Bundle;

/**
 * 游戏主界面
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VIVOGameUtil.initAdContianer(this);
    }
}
