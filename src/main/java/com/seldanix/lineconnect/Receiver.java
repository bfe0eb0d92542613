/*
 * Schedules a fixed series of seven local reminder notifications and posts them when their alarms
 * fire. add computes one wake-up time per entry of days, each between 19:00 and 20:00 local time.
 * Each alarm is a broadcast back to this receiver that carries its index as the "id" extra, and
 * onReceive uses that id as both the notification id and the choice of message. cancelAll removes
 * posted notifications and cancels the same seven alarms by rebuilding matching PendingIntents, as
 * makePendingIntent does.
 */
package com.seldanix.lineconnect;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.badlogic.gdx.math.MathUtils;

import java.util.Calendar;
import java.util.Date;

public class Receiver extends BroadcastReceiver {
    /**
     * Reminder messages. An alarm id of 0 to 3 selects its own entry; other ids fall back to a
     * random entry or the last one.
     */
    public static String[] text = new String[]{"Tap here to continue your Line Connect!", "Come and solve this line connect puzzle!",
            "Come here to finish your daily challenge!", "Connect the line and have a good time!"};
    /**
     * Day offsets from today's midnight, one per alarm. add and cancelAll both loop over indices 0
     * to 6, so this array needs at least seven entries.
     */
    static int[] days = {1, 2, 3, 4, 5, 7, 14};
    String channelID = "LineConnect_Channel_01";
    String channelName = "LineConnectChannelName";

    /**
     * Returns the epoch milliseconds of today's local midnight, by clearing the time fields of a
     * calendar set to now.
     */
    public static long todayZero() {
        Calendar ca = Calendar.getInstance();
        ca.setTime(new Date());

        ca.set(Calendar.HOUR_OF_DAY, 0);
        ca.set(Calendar.MINUTE, 0);
        ca.set(Calendar.SECOND, 0);
        ca.set(Calendar.MILLISECOND, 0);

        return ca.getTime().getTime();
    }

    String ColorStr = "#53c95b";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel notificationChannel = null;
            // A channel must exist before a channel-bound builder is posted on Android 8 and
            // later, so it is created on every broadcast under the same fixed ID.
            notificationChannel = new NotificationChannel(channelID, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);

            Notification.Builder notification = new Notification.Builder(context, channelID);
            Intent resultIntent = new Intent(context, AndroidLauncher.class);
            PendingIntent resultPendingIntent =
                    PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            int id = intent.getIntExtra("id", 0);
            String title = context.getResources().getString(R.string.app_name);
            // MathUtils.random(3) is inclusive and gives an index from 0 to 3. This random text
            // survives only for ids 4 to 6, because ids 0 to 3 pick their own entry below.
            String txt = text[MathUtils.random(3)];
            if (id >= 0 && id < text.length)
                txt = text[id];
            notification.setSmallIcon(R.drawable.ic_notify_white).setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.ic_launcher))
                    .setContentIntent(resultPendingIntent).setContentTitle(title)
                    .setContentText(txt).setColor(Color.parseColor(ColorStr));
            // Posting with the alarm id gives each alarm its own notification, and a repeat of the
            // same id replaces the earlier one.
            notificationManager.notify(id, notification.build());
            Log.i("Notification", "onReceive" + txt);
        } else {
            NotificationCompat.Builder notification = new NotificationCompat.Builder(context);
            Intent resultIntent = new Intent(context, AndroidLauncher.class);
            PendingIntent resultPendingIntent =
                    PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            int id = intent.getIntExtra("id", 0);
            String title = context.getResources().getString(R.string.app_name);
            // Below Android 8, ids outside 0 to 3 always show the last message rather than a
            // random one.
            String txt = text[3];
            if (id >= 0 && id < text.length)
                txt = text[id];
            // The large icon and accent colour are set only from Lollipop on; older versions get
            // just the title, text and tap action.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                notification.setSmallIcon(R.drawable.ic_notify_white).setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.ic_launcher))
                        .setContentIntent(resultPendingIntent).setContentTitle(title)
                        .setContentText(txt).setColor(Color.parseColor(ColorStr));
                notificationManager.notify(id, notification.build());
            } else {
                notification.setSmallIcon(R.drawable.ic_notify_white)
                        .setContentIntent(resultPendingIntent).setContentTitle(title)
                        .setContentText(txt);
                notificationManager.notify(id, notification.build());
            }
            Log.i("Notification", "onReceive" + txt);
        }
    }

    public static void add(Context context) {
        long todayZero = todayZero();
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        for (int i = 0; i <= 6; i++) {
            // The offset is computed in int milliseconds. For 14 days it is (14*24+19) = 355
            // hours, or 1,278,000,000 ms, which fits an int; entries above 24 days would not. The
            // random part adds 0 to 3,600,000 ms, so day 1 lands tomorrow between 19:00 and 20:00.
            long date = todayZero + ((days[i] * 24 + 19) * 60 * 60 * 1000) + MathUtils.random(1 * 60 * 60 * 1000);
            Intent intent = new Intent(context, Receiver.class).setAction(AndroidLauncher.class.getName());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            }
            intent.putExtra("id", i);
            // Request code i with FLAG_UPDATE_CURRENT gives each index its own PendingIntent.
            // Calling add again therefore replaces the seven alarms instead of adding more.
            am.set(AlarmManager.RTC_WAKEUP, date, PendingIntent.getBroadcast(context, i, intent, PendingIntent.FLAG_UPDATE_CURRENT));
            Log.i("Notification", "send notify id=" + i + "  Notification Time : " + new Date(date));
        }
    }

    public static void cancelAll(Context context) {
        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancelAll();

            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            for (int i = 0; i <= 6; i++) {
                // The rebuilt intent has the same component, action and request code as in add,
                // and those identify the alarm to cancel. Extras are not part of that match.
                am.cancel(makePendingIntent(context, i, Intent.FLAG_ACTIVITY_NEW_TASK));
                Log.i("Notification", "cancel notify id=" + i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static PendingIntent makePendingIntent(Context context, int id, int type) {
        return PendingIntent.getBroadcast(context, id, new Intent(context, Receiver.class).setAction(AndroidLauncher.class.getName())
                .putExtra("id", id), type);
    }

}
