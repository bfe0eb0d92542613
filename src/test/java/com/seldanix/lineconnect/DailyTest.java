package com.seldanix.lineconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.seldanix.lineconnect.dailyChallenge.DailyChallenge;
import com.seldanix.lineconnect.dailyChallenge.DateUtils;
import com.seldanix.lineconnect.myDlg.DailyDlg;
import com.seldanix.lineconnect.myDlg.DailyPassDlg;
import com.seldanix.lineconnect.screen.DailyScene;
import com.seldanix.lineconnect.screen.GameScreen;
import com.seldanix.lineconnect.screen.StartScreen;
import com.seldanix.lineconnect.setting.Setting;
import com.seldanix.lineconnect.spine.MySpineActor;
import com.esotericsoftware.spine.Skin;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.function.IntFunction;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.BeforeClass;
import org.junit.Test;

/** The daily challenge, played as a user would, then the seed and date rules it rests on. */
public class DailyTest {
    static HeadlessGame g;

    @BeforeClass
    public static void start() throws Exception {
        g = new HeadlessGame();
        // the loading has not ended yet: skip the tutorial as its end does, and start from a
        // closed daily dialog, so only the new day (MyGdxGame.endLoad) can open it
        Setting.setFirstIn();
        Setting.setTwoClickDaily(false);
        g.untilScreen(StartScreen.class, 600);
    }

    /** The first actor of type t under root, or null. */
    static <T> T find(Group root, Class<T> t) {
        for (Actor a : root.getChildren()) {
            if (t.isInstance(a))
                return t.cast(a);
            T f = a instanceof Group ? find((Group) a, t) : null;
            if (f != null)
                return f;
        }
        return null;
    }

    /** The spine button or picture under root that wears the given skin. */
    static Actor skin(Group root, String skin) {
        for (Actor a : root.getChildren()) {
            Skin s = a instanceof MySpineActor ? ((MySpineActor) a).getSkeleton().getSkin() : null;
            if (s != null && skin.equals(s.getName()))
                return a;
            Actor f = a instanceof Group ? skin((Group) a, skin) : null;
            if (f != null)
                return f;
        }
        return null;
    }

    static Group root() {
        return g.stage().getRoot();
    }

    /** A finger grabs segment p1-p2 of the board by its middle and lets go on pin to. */
    static void drag(PlayAreaGroup board, int[] to, int[] p1, int[] p2) {
        Stage stage = g.stage();
        Vector2 a = board.localToStageCoordinates(new Vector2(25 + 58 * (p1[0] + p2[0]), 25 + 58 * (p1[1] + p2[1])));
        Vector2 b = board.localToStageCoordinates(new Vector2(25 + 116 * to[0], 25 + 116 * to[1]));
        stage.stageToScreenCoordinates(a);
        stage.stageToScreenCoordinates(b);
        stage.touchDown((int) a.x, (int) a.y, 0, 0);
        for (int i = 1; i <= 4; i++) {
            stage.touchDragged((int) (a.x + (b.x - a.x) * i / 4), (int) (a.y + (b.y - a.y) * i / 4), 0);
            g.frame();
        }
        stage.touchUp((int) b.x, (int) b.y, 0, 0);
        g.frames(15);
    }

    /** Plays today's stored level by its hints until the daily pass dialog offers its button. */
    static DailyPassDlg playStoredLevel(String key) {
        g.untilScreen(GameScreen.class, 300);
        // a level that follows a collect comes after the coins' flight and a cross-fade
        g.frames(150);
        String[] seed = Setting.getDailyData_str(key).split("_");
        CustomData level = LoadCustom.loadCustom(Integer.parseInt(seed[0]), Integer.parseInt(seed[1]),
                Integer.parseInt(seed[2]), g.game.screenLogic.getAbMode());
        PlayAreaGroup board = find(root(), PlayAreaGroup.class);
        int[][] t = level.getTipsArr();
        for (int k = 0; k < level.getTipsNum(); k++)
            drag(board, t[3 * k], t[3 * k + 1], t[3 * k + 2]);
        DailyPassDlg pass = find(root(), DailyPassDlg.class);
        Group next = skin(pass, "next").getParent();
        g.until(() -> pass.isVisible() && next.isVisible() && next.getScaleX() == 1, 300);
        return pass;
    }

    @Test
    public void dailyDialogThenFourLevelsInOrderMarkTheDay() {
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR), month = now.get(Calendar.MONTH), day = now.get(Calendar.DATE);
        String key = DailyChallenge.key(year, month, day);
        int lastDay = DateUtils.lastDayOfMonth(year, month);
        String[] gifts = {"easy", "normal", "hard", "mirror"};
        int[] coins = {60, 80, 100, 100};

        // a new day: the start screen opens the daily dialog; GO plays today's first level
        DailyDlg dlg = find(root(), DailyDlg.class);
        g.until(dlg::isVisible, 30);
        g.frames(30);
        g.tap(skin(dlg, "go"));
        for (int level = 0; level < 4; level++) {
            int before = Setting.getCoins();
            DailyPassDlg pass = playStoredLevel(key);
            assertNotNull(gifts[level], skin(pass, gifts[level]));
            assertEquals("+" + coins[level], ((Label) pass.findActor("BitmapFontLabel_1")).getText().toString());
            assertEquals(before + coins[level], Setting.getCoins());
            assertEquals(level + 1, Setting.getDailyData_int(key));
            g.tap(skin(pass, "next"));
            if (level == 0) {
                // back out of the next level to the daily screen, which shows today and its first gift
                g.frames(150);
                g.key(Input.Keys.ESCAPE);
                g.untilScreen(DailyScene.class, 300);
                g.frames(30);
                Group today = root().findActor("smallBg_" + day);
                assertTrue(root().findActor("choose").isDescendantOf(today));
                assertTrue(((Group) root().findActor("gift1")).findActor("gift1open_0").isVisible());
                assertTrue(((Group) root().findActor("gift2")).findActor("giftclose_1").isVisible());
                assertEquals("0/" + lastDay, ((Label) root().findActor("countLab")).getText().toString());
                g.tap(skin(root(), "play"));
            }
        }
        // the fourth win leads back to the calendar, where today is marked done
        g.untilScreen(DailyScene.class, 400);
        g.frames(30);
        Group today = root().findActor("smallBg_" + day);
        assertTrue("today marked", today.findActor("pass").isVisible());
        assertEquals("1/" + lastDay, ((Label) root().findActor("countLab")).getText().toString());
        assertEquals(now.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.ENGLISH),
                ((Label) root().findActor("dataLab")).getText().toString());
        assertNotNull("play turned done", skin(root(), "completed"));
        // previous shows the month before
        g.tap(root().findActor("previous"));
        now.add(Calendar.MONTH, -1);
        assertEquals(now.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.ENGLISH),
                ((Label) root().findActor("dataLab")).getText().toString());
        assertEquals("0/" + now.getActualMaximum(Calendar.DAY_OF_MONTH),
                ((Label) root().findActor("countLab")).getText().toString());
    }

    @Test
    public void seedsTakeEveryLevelOnceAPoolThenCycleThePools() {
        // the daily screen's and the daily dialog's own copies
        for (IntFunction<String> seeds : Arrays.<IntFunction<String>>asList(DailyScene::randomDailySeed,
                DailyDlg::randomDailySeed)) {
            Setting.bitMapClearAll();
            Setting.setDailyRandomEasy(1);
            Setting.setDailyRandomNormal(4);
            Setting.setDailyRandomHard(6);
            Setting.setDailyRandomMirror(1);
            // {difficulty, levels a pool, pools in the order they come}
            int[][] rules = {{0, 60, 1, 2, 3, 1}, {1, 60, 4, 5, 4, 5}, {2, 60, 6, 7, 6, 7}, {3, 40, 1, 2, 3, 1}};
            for (int[] r : rules) {
                for (int round = 0; round < 4; round++) {
                    String prefix = (r[0] == 3 ? "2_" : "3_") + r[2 + round] + "_";
                    Set<Integer> levels = new HashSet<>();
                    for (int i = 0; i < r[1]; i++) {
                        String seed = seeds.apply(r[0]);
                        assertTrue(seed, seed.startsWith(prefix));
                        levels.add(Integer.parseInt(seed.substring(prefix.length())));
                    }
                    assertEquals("difficulty " + r[0] + " round " + round,
                            IntStream.rangeClosed(1, r[1]).boxed().collect(Collectors.toSet()), levels);
                }
            }
        }
    }

    @Test
    public void keysAndMonthLengths() {
        assertEquals("2019-01-05", DailyChallenge.key(2019, 0, 5));
        assertEquals("2026-12-17", DailyChallenge.key(2026, 11, 17));
        assertEquals(29, DateUtils.lastDayOfMonth(2024, 1));
        assertEquals(28, DateUtils.lastDayOfMonth(2023, 1));
    }
}
