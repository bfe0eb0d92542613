/*
 * Drives AndroidLauncher through its activity lifecycle with Robolectric's ActivityController and
 * then checks what each step left behind. The checks read static fields of the ad, analytics and
 * Facebook classes by reflection, scheduled alarms, runnables queued for the game thread, started
 * activities, toasts and log lines. Runnables posted through Gdx.app are counted and compared, and
 * a test runs one only when it calls it itself. The last test builds no activity: it swaps
 * Gdx.files for a mock to record which level paths LoadCustom asks for.
 */
package com.seldanix.lineconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.doodlemobile.helper.DoodleAds;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.flurry.android.FlurryAgent;
import com.seldanix.lineconnect.ad.DoodleHelper;
import com.seldanix.lineconnect.screen.GameScreen;
import com.seldanix.lineconnect.setting.Setting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * AndroidLauncher under Robolectric (the GL listener is never created here). Never destroy the
 * activity: onDestroy ends the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {
    /**
     * Reads a static field by reflection so that state the launcher leaves on library classes can
     * be checked without a getter; callers cast the result.
     */
    private static Object stub(Class<?> c, String field) {
        return ReflectionHelpers.getStaticField(c, field);
    }

    /**
     * Runnables posted for the game thread stay queued here until a test runs one, so tests can
     * count them and check their order.
     */
    private static Array<Runnable> gameRunnables() {
        return ((AndroidApplication) Gdx.app).getRunnables();
    }

    /**
     * Counts the alarms the shadow AlarmManager holds, so scheduling shows as seven and cancelling
     * as zero.
     */
    private static int alarms(Context context) {
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size();
    }

    @Test
    public void startsUpAndKeepsOneAbMode() {
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).create().start().resume().get();
        assertSame(launcher, stub(DoodleAds.class, "listener"));
        assertEquals("Line Connect", launcher.getString(R.string.app_name));

        // The mode is read once and then compared with twenty reads through the helper, so a mode
        // drawn anew on each read would very likely fail.
        int ab = launcher.getAbMode();
        assertTrue(ab == 0 || ab == 1);
        for (int i = 0; i < 20; i++)
            assertEquals(ab, launcher.game.doodleHelper.getAbMode());
        // A second activity must find the same mode, so the choice has to outlive the first
        // instance.
        AndroidLauncher restarted = Robolectric.buildActivity(AndroidLauncher.class).create().get();
        assertEquals(ab, restarted.getAbMode());
    }

    @Test
    public void lifecycleSetsUpAnalyticsAndReminders() {
        // Read before create, so the check below proves that create adds exactly one activation,
        // whatever count earlier tests left behind.
        int activations = (Integer) stub(AppEventsLogger.class, "activations");
        ActivityController<AndroidLauncher> controller = Robolectric.buildActivity(AndroidLauncher.class).create();
        AndroidLauncher launcher = controller.get();
        assertSame(launcher.game, Gdx.app.getApplicationListener());
        assertSame(launcher, stub(DoodleAds.class, "listener"));
        assertEquals(launcher.getString(R.string.facebook_app_id), stub(FacebookSdk.class, "applicationId"));
        assertSame(launcher.getApplicationContext(), stub(FacebookSdk.class, "applicationContext"));
        assertEquals(activations + 1, stub(AppEventsLogger.class, "activations"));

        // Set before start, so the version that FlurryAgent receives must come from the package
        // manager during start.
        shadowOf(launcher.getPackageManager()).getInternalMutablePackageInfo(launcher.getPackageName()).versionName = "2.3.4";
        controller.start();
        assertEquals("2.3.4", stub(FlurryAgent.class, "versionName"));
        assertEquals(true, stub(FlurryAgent.class, "sessionActive"));

        // Setting is set up by the GL listener's create, which never runs here.
        Setting.init();
        Setting.setNotifactionOn(true);
        // With notifications on, stopping schedules seven alarms, and restart plus resume cancels
        // them all.
        controller.resume().pause().stop();
        assertEquals(false, stub(FlurryAgent.class, "sessionActive"));
        assertEquals(7, alarms(launcher));
        controller.restart().resume();
        assertEquals(0, alarms(launcher));

        // With notifications off, stopping again schedules nothing.
        Setting.setNotifactionOn(false);
        controller.pause().stop();
        assertEquals(0, alarms(launcher));
    }

    @Test
    public void adCallbacksRunOnceOnTheGameThreadAndEventsAreLogged() {
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).create().start().resume().get();
        DoodleHelper helper = launcher.game.doodleHelper;
        assertTrue(helper.isVideoAdsReady());
        assertTrue(helper.hasInterstitialAdsReady());

        Runnable video = mock(Runnable.class), interstitial = mock(Runnable.class);
        helper.showVideoAds(video);
        // Showing keeps nothing in toRun, and only the close calls below post a callback.
        assertNull(DoodleHelperAndroid.toRun);
        helper.showInterstitial(interstitial);
        assertNull(DoodleHelperAndroid.toRun);
        // A second close has nothing left to post.
        launcher.onInterstitialAdClosed();
        launcher.onVideoAdsClosed(null);
        // Exactly two runnables, in show order: each close posted its callback once instead of
        // running it on the calling thread.
        Array<Runnable> posted = gameRunnables();
        assertEquals(2, posted.size);
        assertSame(video, posted.get(0));
        assertSame(interstitial, posted.get(1));

        // Both banner calls only log under the DoodleAds tag, and the banner still reports not
        // loaded.
        helper.showBanner(true);
        helper.showBanner(0, true);
        assertFalse(helper.isBannerLoaded());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("DoodleAds");
        assertTrue(logs.stream().anyMatch(l -> l.msg.equals("showBanner true")));
        assertTrue(logs.stream().anyMatch(l -> l.msg.equals("showBanner 0 true")));

        // One event named by the first argument, with one parameter made of the other two.
        helper.flurry("Level", "level_start", "0 1 3");
        List<Map.Entry<String, Map<String, String>>> events = ReflectionHelpers.getStaticField(FlurryAgent.class, "events");
        Map.Entry<String, Map<String, String>> last = events.get(events.size() - 1);
        assertEquals("Level", last.getKey());
        assertEquals(Map.of("level_start", "0 1 3"), last.getValue());
    }

    @Test
    public void rateReturnsToTheGameScreenAndBackShowsAToast() {
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).create().start().resume().get();
        GameScreen screen = mock(GameScreen.class);
        // A mock screen lets verify see the hideRateDlg call that the posted runnable makes.
        launcher.game.setScreen(screen);

        launcher.game.doodleHelper.goToRate();
        ShadowActivity.IntentForResult started = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(304174129, started.requestCode);
        assertEquals(Intent.ACTION_VIEW, started.intent.getAction());
        assertEquals("market://details?id=com.seldanix.lineconnect", started.intent.getDataString());
        // Delivering the result is what posts the runnable, and running it must hide the rate
        // dialog.
        shadowOf(launcher).receiveResult(started.intent, Activity.RESULT_OK, null);
        Array<Runnable> posted = gameRunnables();
        assertEquals(1, posted.size);
        posted.get(0).run();
        verify(screen).hideRateDlg();

        launcher.game.doodleHelper.showText();
        assertEquals("Press BACK again to exit!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void levelSetBReadsDataBAndEveryOtherReadsDataA() throws Exception {
        // A level file of two zero lines that answers every path LoadCustom requests, so only the
        // requested names matter.
        File empty = java.nio.file.Files.writeString(java.nio.file.Files.createTempFile("level", ".txt"), "0\n0\n").toFile();
        for (int game = 0; game <= 1; game++) {
            // A fresh mock on each pass keeps the captor to that pass's three paths, with game 1
            // reading from dataB and game 0 from dataA.
            com.badlogic.gdx.Files files = mock(com.badlogic.gdx.Files.class);
            when(files.internal(anyString())).thenReturn(new FileHandle(empty));
            Gdx.files = files;
            assertNotNull(LoadCustom.loadCustom(0, 1, 5, game));
            ArgumentCaptor<String> paths = ArgumentCaptor.forClass(String.class);
            verify(files, atLeastOnce()).internal(paths.capture());
            assertEquals(3, paths.getAllValues().size());
            for (String path : paths.getAllValues())
                assertTrue(path, path.startsWith(game == 1 ? "dataB/" : "dataA/") && path.endsWith("105.txt"));
        }
    }
}
