// Stand-in for the Bmob cloud SDK: the backend is a folder of JSON files (see BmobQuery), so
// neither the domain nor the app key is used.
package cn.bmob.v3;

import android.content.Context;
import android.util.Log;

public class Bmob {

    public static void resetDomain(String domain) {
        Log.i("Bmob", "resetDomain " + domain + ": tables are read from " + BmobQuery.dataDir());
    }

    public static void initialize(Context context, String appKey) {
        Log.i("Bmob", "initialize: tables are read from " + BmobQuery.dataDir());
    }
}
