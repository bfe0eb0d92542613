/*
 * Starts one headless game for the whole class, ends its first start the way the tutorial does,
 * and swaps in a counting ad bridge. Before each test the saved data is reset and a new start
 * screen is entered. The tests drive the screens through taps, key presses and drags. They then
 * read the results back from the scene graph (label texts, lock icons, Spine animation names) and
 * from Setting. Every helper works on the shared static game, so each test relies on the reset in
 * freshStart and not on the order the tests run in.
 */
package com.seldanix.lineconnect.screen;

import static com.seldanix.lineconnect.HeadlessGame.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.seldanix.lineconnect.HeadlessGame;
import com.seldanix.lineconnect.MyGdxGame;
import com.seldanix.lineconnect.SpineManager;
import com.seldanix.lineconnect.desktop.DesktopDoodleHelper;
import com.seldanix.lineconnect.myDlg.CustomBig;
import com.seldanix.lineconnect.myDlg.CustomSmall;
import com.seldanix.lineconnect.myDlg.SettingDlg;
import com.seldanix.lineconnect.setting.Setting;
import com.seldanix.lineconnect.spine.MySpineActor;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The menus as a user meets them (chapter list, mirror stages, store, settings, back key),
 * from a fresh profile on the start screen, then the rules they rest on.
 */
public class MenusTest {
    /**
     * One game serves all the tests, and its stage, screens and Setting data carry over from one
     * test to the next.
     */
    static HeadlessGame g;
    static MyGdxGame game;
    /**
     * This is static and its counts are never reset. storeVideoAddsCoins therefore measures videos
     * from the value it finds at its start, while texts is checked against fixed numbers.
     */
    static Ads ads = new Ads();
    StartScreen start;

    /** The desktop bridge, counting what the game asks of it. */
    static class Ads extends DesktopDoodleHelper {
        /**
         * storeVideoAddsCoins sets this to false to make no video available, and freshStart sets
         * it back to true.
         */
        boolean ready = true;
        int videos, texts;

        @Override
        public boolean isVideoAdsReady() {
            return ready;
        }

        @Override
        public void showVideoAds(Runnable runnable) {
            // Each request is counted first and then handed on to the desktop helper unchanged.
            videos++;
            super.showVideoAds(runnable);
        }

        @Override
        public void showText() {
            // There is no call to super here, so the text is only counted.
            texts++;
        }
    }

    @BeforeClass
    public static void startGame() throws Exception {
        g = new HeadlessGame();
        game = g.game;
        // the tutorial's own way of ending the first start
        Setting.setFirstIn();
        // Because setFirstIn came first, loading goes on to the start screen rather than the
        // tutorial. The screen is given up to 900 frames to appear.
        g.untilScreen(StartScreen.class, 900);
        // The bridge is swapped in only after loading, so anything requested during start-up went
        // to the game's own helper.
        game.doodleHelper = ads;
    }

    /** A fresh profile (no daily prompt), on a new start screen after its entry. */
    @Before
    public void freshStart() {
        Setting.resetData();
        // With the daily prompt off, no dialog opens over the new start screen.
        Setting.setTwoClickDaily(false);
        ads.ready = true;
        game.setScreen(new StartScreen(game));
        start = enter(StartScreen.class);
    }

    /** Waits for the screen, then for its entry (the level list takes touches at once). */
    <T> T enter(Class<T> screen) {
        T s = g.untilScreen(screen, 90);
        g.frames(screen == CustomScreen.class ? 1 : 30);
        return s;
    }

    void escape() {
        g.key(Input.Keys.ESCAPE);
        // After each back press, 15 frames run so that dialogs and screens can finish closing.
        g.frames(15);
    }

    /**
     * Reads the name of the animation on track 0 of the Spine actor inside the group. The settings
     * switches show their state through it.
     */
    static String anim(Group spine) {
        return ((MySpineActor) spine.findActor(SpineManager.ActorName)).getAnimationState().getCurrent(0)
                .getAnimation().getName();
    }

    static String text(Actor in, String label) {
        return ((Label) ((Group) in).findActor(label)).getText().toString();
    }

    /** What the level list holds, in order. */
    <T> List<T> listed(Class<T> type) {
        List<T> found = new ArrayList<>();
        // Only top-level stage actors are scanned, and only the direct children of each scroll
        // pane's content group are collected. Anything nested deeper is not found.
        for (Actor a : g.stage().getActors())
            if (a instanceof ScrollPane)
                for (Actor c : ((Group) ((ScrollPane) a).getActor()).getChildren())
                    if (type.isInstance(c))
                        found.add(type.cast(c));
        return found;
    }

    /** The shown state of chapter big's level buttons from..to: p passed, n current, l locked. */
    String states(List<CustomSmall> levels, int big, int from, int to) {
        StringBuilder s = new StringBuilder();
        for (CustomSmall c : levels)
            if (c.customBig == big && c.customNum >= from && c.customNum <= to) {
                // A visible lock must go with a button that takes no touches, and the reverse;
                // this is checked for every button as it is read.
                boolean locked = c.findActor("lock").isVisible();
                assertEquals(!locked, c.isTouchable());
                // A visible penoncel marks the current level. For example, "ppnlllll" means levels
                // 1 and 2 are passed, 3 is current and 4 to 8 are locked.
                s.append(locked ? 'l' : c.findActor("penoncel").isVisible() ? 'n' : 'p');
            }
        return s.toString();
    }

    static String locked(List<CustomBig> chapters) {
        List<String> s = new ArrayList<>();
        for (CustomBig b : chapters)
            s.add(text(b, "customLab") + "/" + text(b, "theStarLab") + "/" + text(b, "starLab"));
        return s.toString();
    }

    CustomSmall level(int big, int num) {
        for (CustomSmall c : listed(CustomSmall.class))
            if (c.customBig == big && c.customNum == num)
                return c;
        // Failing with the chapter and level numbers names the button that was not listed.
        throw new AssertionError("no level " + big + "/" + num);
    }

    @Test
    public void normalListsTheChaptersAndOpensALevel() {
        g.tap(start.normal_group);
        CustomScreen list = enter(CustomScreen.class);
        List<CustomSmall> levels = listed(CustomSmall.class);
        // That is 120 buttons, 60 each for the two open chapters 0 and 1. The five locked chapters
        // appear only as headers, with their star cost last.
        assertEquals(120, levels.size());
        assertEquals("ppnlllll", states(levels, 0, 1, 8));
        assertEquals("nl", states(levels, 1, 1, 2));
        assertEquals("l", states(levels, 0, 60, 60));
        assertEquals("[Chapter 3/Trick and Treat/100, Chapter 4/One Step Closer/160, "
                + "Chapter 5/Twinkle Little Star/220, Chapter 6/Don't Stop Me Now/280, "
                + "Chapter 7/Doing All Right/340]", locked(listed(CustomBig.class)));

        g.tap(list.backUpBtn);
        start = enter(StartScreen.class);
        // 2 + 58 + 40 stars reach chapter 3's cost
        for (int i = 0; i < 98; i++)
            Setting.addStarNormal(i < 58 ? 0 : 1);
        g.tap(start.normal_group);
        enter(CustomScreen.class);
        // A third chapter of 60 opens on its level 1, and one header fewer stays locked.
        assertEquals(180, listed(CustomSmall.class).size());
        assertEquals("nl", states(listed(CustomSmall.class), 2, 1, 2));
        assertEquals(4, listed(CustomBig.class).size());

        // Level 3 of chapter 0 is the current level, marked 'n' above.
        g.tap(level(0, 3));
        GameScreen play = enter(GameScreen.class);
        assertEquals("0 1 3", game.screenLogic.getCustomInfo());
        assertEquals("Level 03", play.levelLab.getText().toString());
    }

    /** Drags on the board from pin (x1, y1) to pin (x2, y2), as a finger does. */
    void drag(GameScreen s, float x1, float y1, float x2, float y2) {
        Stage stage = g.stage();
        // Pin coordinates become board coordinates as 25 + 116 * pin; for example, pin (0, 2) is
        // at (25, 257). They are then taken to stage and screen coordinates.
        Vector2 a = stage.stageToScreenCoordinates(
                s.playAreaGroup.localToStageCoordinates(new Vector2(25 + 116 * x1, 25 + 116 * y1)));
        Vector2 b = stage.stageToScreenCoordinates(
                s.playAreaGroup.localToStageCoordinates(new Vector2(25 + 116 * x2, 25 + 116 * y2)));
        stage.touchDown((int) a.x, (int) a.y, 0, 0);
        // The drag moves in five equal steps with a frame after each, so the board sees a moving
        // finger and not a jump. Positions are truncated to whole pixels.
        for (int i = 1; i <= 5; i++) {
            stage.touchDragged((int) (a.x + (b.x - a.x) * i / 5), (int) (a.y + (b.y - a.y) * i / 5), 0);
            g.frame();
        }
        stage.touchUp((int) b.x, (int) b.y, 0, 0);
    }

    @Test
    public void mirrorListsTheStagesAndRunsTheMirrorTutorial() {
        g.tap(start.mirror_group);
        enter(CustomScreen.class);
        List<CustomSmall> levels = listed(CustomSmall.class);
        assertEquals(40, levels.size());
        assertEquals("nl", states(levels, 0, 1, 2));
        assertEquals("[Mirror Stage 2/Think Twice/60, Mirror Stage 3/Entwined/120]",
                locked(listed(CustomBig.class)));

        g.tap(level(0, 1));
        GameScreen play = enter(GameScreen.class);
        // The info string reads mode, chapter number and level; here that is the mirror mode's
        // first stage, level 1.
        assertEquals("1 1 1", game.screenLogic.getCustomInfo());
        assertTrue(play.logicLayer.isCanDrawMirror());
        assertTrue(game.screenLogic.isTurorialMirror());
        assertEquals("Drag the bright line to make\na symmetrical shape!", text(play.getGroup(), "turLab"));
        // the hand's move: the bright line (2,0)-(2,4), by its middle, onto pin (0,2)
        drag(play, 2, 2, 0, 2);
        // The tutorial text changes only once the move has been accepted, so waiting for it waits
        // for the pass.
        g.until(() -> text(play.getGroup(), "turLab").startsWith("The bright line and the dark"), 300);
        assertEquals("1 1 2", game.screenLogic.getCustomInfo());
        assertEquals(1, Setting.getMirrorStar(0));
        assertEquals(2, Setting.getLevels_unlock_mirror(0));
        // The fresh profile's 300 coins, seen in the store test below, plus 10 from this pass.
        assertEquals(310, Setting.getCoins());
    }

    @Test
    public void storeVideoAddsCoins() throws Exception {
        g.tap(start.addCoinBtn);
        g.frames(15);
        assertTrue(start.storeDlg.isVisible());
        // 80 coins through the video, the counter counting up beneath
        int videos = ads.videos;
        Group ok = field(start.storeDlg, "okBtn");
        g.tap(ok);
        // The video adds 80 to the fresh profile's 300 coins, giving 380.
        g.until(() -> Setting.getCoins() == 380, 60);
        assertEquals(videos + 1, ads.videos);
        // The label counts up after the coin total has changed, so its text is checked only after
        // 60 more frames.
        g.frames(60);
        assertEquals("380", text(start.getGroup(), "coinLabel"));
        assertFalse(start.storeDlg.isVisible());

        // no video ready: the button stays off
        ads.ready = false;
        g.tap(start.addCoinBtn);
        g.frames(15);
        // With no video ready, the store opens with OK disabled, and the tap after it changes
        // neither the coins nor the video count.
        assertEquals(Touchable.disabled, ok.getTouchable());
        g.tap(ok);
        g.frames(30);
        assertEquals(380, Setting.getCoins());
        assertEquals(videos + 1, ads.videos);
    }

    static String toggles(SettingDlg dlg) throws Exception {
        return anim(field(dlg, "music_group")) + " " + anim(field(dlg, "sound_group")) + " "
                + anim(field(dlg, "notify_group"));
    }

    @Test
    public void settingsShowFlipAndKeepTheirState() throws Exception {
        g.tap(start.settingBtn);
        g.frames(15);
        SettingDlg dlg = start.settingDlg;
        assertTrue(dlg.isVisible());
        // A new profile has all three switches on. The dialog built below shows that on reads as 1
        // and off reads as 4.
        assertEquals("1 1 1", toggles(dlg));
        Group music = field(dlg, "music_group"), sound = field(dlg, "sound_group"), notify = field(dlg, "notify_group");
        g.tap(music);
        g.frames(20);
        g.tap(notify);
        g.frames(20);
        // Each tap flips one flag. Music off and notifications off give false true false; music
        // back on and sound off then give true false false.
        assertEquals("false true false", Setting.isMusicOn() + " " + Setting.isSoundOn() + " " + Setting.isNotifactionOn());
        g.tap(music);
        g.frames(20);
        g.tap(sound);
        g.frames(20);
        assertEquals("true false false", Setting.isMusicOn() + " " + Setting.isSoundOn() + " " + Setting.isNotifactionOn());
        // a dialog built now shows the kept state
        assertEquals("1 4 4", toggles(new SettingDlg(game)));

        g.tap(dlg.findActor("closeBtn"));
        g.frames(15);
        assertFalse(dlg.isVisible());
    }

    @Test
    public void backClosesDialogsGoesBackAndExitsOnTheSecondPress() throws Exception {
        // the daily prompt opens on entry
        Setting.setTwoClickDaily(true);
        game.setScreen(new StartScreen(game));
        start = enter(StartScreen.class);
        // The daily prompt opens by itself on entry when the flag is set, and back closes it.
        assertTrue(start.dailyDlg.isVisible());
        escape();
        assertFalse(start.dailyDlg.isVisible());
        // only the prompt's own buttons end it for the day
        Setting.setTwoClickDaily(false);
        g.tap(start.addCoinBtn);
        g.frames(15);
        escape();
        assertFalse(start.storeDlg.isVisible());
        g.tap(start.settingBtn);
        g.frames(15);
        escape();
        assertFalse(start.settingDlg.isVisible());
        // The back presses so far only closed dialogs, so no exit text has been shown.
        assertEquals(0, ads.texts);

        // level select: store first, then back
        g.tap(start.normal_group);
        CustomScreen list = enter(CustomScreen.class);
        g.tap(list.addCoinBtn);
        g.frames(15);
        assertTrue(list.storeDlg.isVisible());
        escape();
        assertFalse(list.storeDlg.isVisible());
        // The first back press closes only the store; the list stays the current screen until the
        // second press.
        assertSame(list, game.getScreen());
        escape();
        start = enter(StartScreen.class);

        // the game screen closes its store and goes back; the daily screen goes back
        start.clickPlay();
        GameScreen play = enter(GameScreen.class);
        g.tap(play.addCoinBtn);
        g.frames(15);
        assertTrue(play.storeDlg.isVisible());
        escape();
        assertFalse(play.storeDlg.isVisible());
        escape();
        enter(CustomScreen.class);
        escape();
        start = enter(StartScreen.class);
        g.tap(start.daily_group);
        enter(DailyScene.class);
        escape();
        start = enter(StartScreen.class);

        // no frames between the presses: well inside the 2 s
        g.key(Input.Keys.ESCAPE);
        assertEquals(1, ads.texts);
        // The first press only shows the text and leaves the application running.
        assertTrue(field(g.app, "running"));
        g.key(Input.Keys.ESCAPE);
        // the exit is posted to the next frame
        g.frame();
        assertFalse(field(g.app, "running"));
    }

    @Test
    public void coinTextGetsSeparatorsAndShrinks() {
        Label coins = start.getGroup().findActor("coinLabel");
        StringBuilder seen = new StringBuilder();
        // the last is past the display cap
        for (int total : new int[] {999, 1000, 12345, 123456, 1234567, 9999999}) {
            // Adding the difference sets the coin total to exactly the wanted value, whatever it
            // was before.
            Setting.addCoins(total - Setting.getCoins());
            start.updateText();
            seen.append(coins.getText()).append('@').append(coins.getFontScaleX()).append(' ');
        }
        // Thousands separators appear from 1,000 on. The font scale drops by 0.1 for each digit
        // from four to six and stays at 0.7 after that.
        assertEquals("999@1.0 1,000@0.9 12,345@0.8 123,456@0.7 1,234,567@0.7 99,999,999@0.7 ", seen.toString());
    }

    @Test
    public void chaptersUnlockAtTheirStarCostAndOnlyOnce() {
        // A ScreenLogic of its own is used, and its game mode picks which mode's chapters an
        // unlock works on.
        ScreenLogic logic = new ScreenLogic();
        int filling = 0;
        // {mode, chapter index, star cost}, by rising cost
        for (int[] c : new int[][] {{1, 1, 60}, {0, 2, 100}, {1, 2, 120}, {0, 3, 160}, {0, 4, 220}, {0, 5, 280},
                {0, 6, 340}}) {
            String name = "mode " + c[0] + " chapter " + c[1];
            logic.setGameMode(c[0]);
            // Stars are spread over the normal chapters, moving on whenever one holds 60, until
            // the total is one below the cost. Mirror chapters are paid from the same total.
            for (int need = c[2] - 1; Setting.getAllStar() < need; ) {
                if (Setting.getNormalStar(filling) == 60)
                    filling++;
                Setting.addStarNormal(filling);
            }
            logic.unLockBigCusTom(c[1]);
            // One star short, the chapter stays shut and opens no level. The next added star
            // reaches the cost exactly.
            assertEquals(name, "false 0", unlocked(c[0], c[1]));
            Setting.addStarNormal(filling);
            logic.unLockBigCusTom(c[1]);
            // already open: the second call gives no further level
            logic.unLockBigCusTom(c[1]);
            assertEquals(name, "true 1", unlocked(c[0], c[1]));
        }
    }

    static String unlocked(int mode, int chapter) {
        // Mode 0 reads the normal chapters and any other mode reads the mirror ones. The result is
        // the chapter's unlocked flag, then its unlocked level.
        return mode == 0 ? Setting.getLevels_unlock_normal_big(chapter) + " " + Setting.getLevels_unlock_normal(chapter)
                : Setting.getLevels_unlock_mirror_big(chapter) + " " + Setting.getLevels_unlock_mirror(chapter);
    }
}
