// Stand-in for the Umeng analytics SDK: it only logs what the game reports.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        Log.i("UMConfigure", "init " + appKey + ", channel " + channel);
    }

    public static void submitPolicyGrantResult(Context context, boolean granted) {
        Log.i("UMConfigure", "submitPolicyGrantResult " + granted);
    }
}
