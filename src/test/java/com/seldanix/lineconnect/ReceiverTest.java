/*
 * Robolectric tests for Receiver's reminders. Receiver.add must schedule seven wake-up alarms,
 * tagged with ids 0 to 6, each between 19:00 and 20:00 on its own day after today's midnight.
 * Receiver.cancelAll must clear both the scheduled alarms and any notifications already shown.
 * onReceive must post a notification under the intent's id, on a named channel, titled with the
 * app name and carrying a text from Receiver.text.
 */
package com.seldanix.lineconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReceiverTest {
    /**
     * Being long, it makes products such as (14 * 24 + 19) * HOUR use long arithmetic.
     */
    private static final long HOUR = 60 * 60 * 1000L;
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void addSchedulesSevenEveningAlarmsAndCancelAllClearsThemAndTheShownOnes() {
        // days[id] is the day offset expected for alarm id. For example, id 5 must fire 7 days and
        // 19 hours after midnight, within the following hour.
        int[] days = {1, 2, 3, 4, 5, 7, 14};
        long midnight = Receiver.todayZero();
        Receiver.add(app);
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(7, scheduled.size());
        // Seven alarms and seven distinct ids all marked true prove that each id appears exactly
        // once.
        boolean[] seen = new boolean[7];
        for (ShadowAlarmManager.ScheduledAlarm alarm : scheduled) {
            assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
            int id = shadowOf(alarm.operation).getSavedIntent().getIntExtra("id", -1);
            seen[id] = true;
            long evening = midnight + (days[id] * 24 + 19) * HOUR;
            long at = alarm.getTriggerAtMs();
            assertTrue(id + " at " + at, at >= evening && at <= evening + HOUR);
        }
        assertEquals("[true, true, true, true, true, true, true]", Arrays.toString(seen));

        // A notification is shown first so that cancelAll is also checked to remove shown
        // notifications, not only alarms.
        new Receiver().onReceive(app, new Intent().putExtra("id", 2));
        assertEquals(1, shadowOf(notifications).size());
        Receiver.cancelAll(app);
        assertEquals(0, alarms.getScheduledAlarms().size());
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void onReceivePostsTheIdsTextOnTheChannelTitledWithTheAppName() {
        ShadowNotificationManager shown = shadowOf(notifications);
        for (int id = 0; id <= 6; id++) {
            new Receiver().onReceive(app, new Intent().putExtra("id", id));
            Notification n = shown.getNotification(id);
            assertNotNull(n);
            assertEquals("LineConnect_Channel_01", n.getChannelId());
            assertEquals("Line Connect", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
            String text = n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
            // Ids 0 to 3 map to fixed texts; a higher id only has to pick some entry of the same
            // table.
            if (id < 4)
                assertEquals(Receiver.text[id], text);
            else
                assertTrue(text, Arrays.asList(Receiver.text).contains(text));
        }
        assertNotNull(notifications.getNotificationChannel("LineConnect_Channel_01"));
    }
}
