/* Stand-in for the Facebook SDK (an analytics service, not rebuilt): keeps what it is given and logs it. */
package com.facebook;

import android.content.Context;
import android.util.Log;

public class FacebookSdk {
    static String applicationId;
    static Context applicationContext;

    public static void setApplicationId(String id) {
        applicationId = id;
        Log.i("FacebookSdk", "application id " + id);
    }

    public static void sdkInitialize(Context context) {
        applicationContext = context;
        Log.i("FacebookSdk", "initialized for " + context.getPackageName());
    }
}
