/* Stand-in for the Facebook SDK's event logger (an analytics service, not rebuilt): logs the activation. */
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {
    static int activations;

    public static void activateApp(Context context) {
        activations++;
        Log.i("AppEventsLogger", "activateApp " + context.getPackageName());
    }
}
