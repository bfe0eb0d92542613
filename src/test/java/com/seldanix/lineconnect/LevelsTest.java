package com.seldanix.lineconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.math.Vector2;
import com.seldanix.lineconnect.desktop.DesktopDoodleHelper;
import com.seldanix.lineconnect.music.SoundPlayer;
import com.seldanix.lineconnect.screen.GameScreen;
import com.seldanix.lineconnect.screen.ScreenLogic;
import com.seldanix.lineconnect.screen.TurorialScreen;
import com.seldanix.lineconnect.setting.Setting;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Every shipped level, loaded as GameScreen.changeCustom loads it and played hint by hint through
 * ControlLayer (a finger grabs the hinted segment by its middle and lets go on the hinted pin),
 * must reach the game's own win path exactly once, on its last hint. Only the logic runs: the
 * screens it talks to are mocks, and a subclass counts the calls of its win methods.
 */
public class LevelsTest {
    static MyGdxGame game;
    static GameScreen gameScreen = mock(GameScreen.class);
    static LogicLayer logic;
    static ControlLayer control;
    static int wins;
    static File prefs;

    @BeforeClass
    public static void startLibgdx() throws Exception {
        prefs = Files.createTempDirectory("levels-prefs").toFile();
        new HeadlessApplication(new ApplicationAdapter() {
        }, HeadlessGame.config(prefs));
        Gdx.app.setLogLevel(Application.LOG_ERROR);
        Setting.init();
        SoundPlayer.init(false, false);
        game = new MyGdxGame(new DesktopDoodleHelper()) {
            {
                screenLogic = new ScreenLogic();
                screen = gameScreen;
            }
        };
        // Counts the calls of the game's own win methods and runs them as they are.
        logic = new LogicLayer(game) {
            @Override
            void gameWin() {
                wins++;
                super.gameWin();
            }

            @Override
            void turoriaPass() {
                wins++;
                super.turoriaPass();
            }
        };
    }

    @AfterClass
    public static void dropPreferences() {
        for (File f : prefs.listFiles())
            f.delete();
        prefs.delete();
    }

    /** Loads a level as GameScreen.changeCustom does; returns its hints as the game reads them. */
    static CustomData load(int mode, int ab, int big, int level) {
        game.screenLogic.setPlayGameInfo(mode, big, level);
        game.screenLogic.setAbMode(ab);
        logic.resetData();
        logic.setPlayCustomData(mode, big, level);
        control = new ControlLayer(logic);
        wins = 0;
        return LoadCustom.loadCustom(mode, big, level, ab);
    }

    static Coordinate c(int x, int y) {
        return new Coordinate(x, y);
    }

    static Vector2 at(Coordinate p) {
        return new Point(p).getRealPosition();
    }

    /** A finger grabs segment p1-p2 by its middle and lets go on pin to. */
    static void drag(String name, Coordinate to, Coordinate p1, Coordinate p2) {
        Vector2 a = at(p1), b = at(p2), drop = at(to);
        control.touchDown(null, (a.x + b.x) / 2, (a.y + b.y) / 2, 0, 0);
        assertEquals(name + ": nothing grabbed", "DRAGING", control.state);
        Line grabbed = logic.getChooseLine();
        assertTrue(name + ": grabbed " + grabbed,
                logic.isLineSame(grabbed.getVireualPoint1(), grabbed.getVireualPoint2(), p1, p2));
        control.touchUp(null, drop.x, drop.y, 0, 0);
    }

    /** Plays the level's hints in order: each must be taken, and only the last may win, once. */
    static void play(String name, CustomData data) {
        int[][] t = data.getTipsArr();
        int h = data.getTipsNum();
        assertTrue(name + ": no hints", h > 0);
        for (int k = 0; k < h; k++) {
            String step = name + " hint " + (k + 1) + "/" + h;
            drag(step, c(t[3 * k][0], t[3 * k][1]), c(t[3 * k + 1][0], t[3 * k + 1][1]),
                    c(t[3 * k + 2][0], t[3 * k + 2][1]));
            assertEquals(step + ": drop refused", k + 1, logic.getBackoutStack().size());
            assertEquals(step + ": wins", k == h - 1 ? 1 : 0, wins);
        }
    }

    @Test
    public void everyLevelWinsOnItsLastHintOnly() {
        // {mode, abMode, chapters, levels}: dataA, dataB, data2
        for (int[] set : new int[][] {{0, 0, 7, 60}, {0, 1, 7, 60}, {1, 0, 3, 40}}) {
            String dir = set[0] == 1 ? "data2/mirror" : set[1] == 1 ? "dataB/customs" : "dataA/customs";
            for (int big = 1; big <= set[2]; big++)
                for (int level = 1; level <= set[3]; level++)
                    play(dir + (big * 100 + level), load(set[0], set[1], big, level));
        }
    }

    @Test
    public void tutorialLevelsPassInTheTutorial() {
        game.setScreen(mock(TurorialScreen.class));
        game.screenLogic.setTurorial(true);
        try {
            for (int ab = 0; ab <= 1; ab++)
                for (int level = 1; level <= 2; level++) {
                    CustomData data = load(0, ab, 1, level);
                    String name = "tutorial ab " + ab + " level " + level;
                    assertTrue(name + ": more than 3 hints", data.getTipsNum() <= 3);
                    play(name, data);
                }
        } finally {
            game.screenLogic.setTurorial(false);
            game.setScreen(gameScreen);
        }
    }

    /** Segments (with ids) and pins (with place counts) of the play board. */
    static String board() {
        List<String> items = new ArrayList<>();
        for (Line s : logic.getLinesDown())
            items.add(s.getVireualPoint1() + "-" + s.getVireualPoint2() + "#" + s.getId());
        for (Point p : logic.getPointsDown())
            items.add(p.getVirtualPosition() + "x" + p.placeCount);
        Collections.sort(items);
        return items.toString();
    }

    @Test
    public void crossingDropIsRefusedAndTheLinePutBack() {
        // dataA 102: bands (0,0)-(0,4) and (4,0)-(4,4), lone pin (2,2)
        load(0, 0, 1, 2);
        drag("first", c(2, 2), c(0, 4), c(0, 0));
        String before = board();
        // (4,0)-(0,2)-(4,4) would cross (2,2)-(0,0) and (2,2)-(0,4)
        drag("crossing", c(0, 2), c(4, 4), c(4, 0));
        assertEquals(1, logic.getBackoutStack().size());
        assertEquals(before, board());
        assertEquals(0, wins);
    }

    @Test
    public void dropInsideASegmentCutsItAndUndoRestoresTheBoard() {
        load(0, 0, 1, 2);
        String start = board();
        // (0,0)-(4,2)-(0,4): the drop lands inside band (4,0)-(4,4)
        drag("cut", c(4, 2), c(0, 0), c(0, 4));
        String cut = board();
        assertTrue(cut, cut.contains("(4,4)-(4,2)#") && cut.contains("(4,2)-(4,0)#"));
        assertFalse(cut, cut.contains("(4,4)-(4,0)#"));
        // the undo button (GameScreen.clickBackOut)
        logic.backout(false);
        assertEquals(start, board());
    }

    @Test
    public void mirrorWinTakesEitherHalfOfTheTarget() {
        // daily mirror pool 1 level 1 = data2 101: the target is the diamond (2,0)-(0,2)-(2,4)
        // and its mirror; the up file holds the left half, the player builds the right one
        load(2, 0, 1, 1);
        drag("inner", c(3, 2), c(2, 0), c(2, 4));
        assertEquals(0, wins);
        logic.backout(false);
        drag("right half", c(4, 2), c(2, 0), c(2, 4));
        assertEquals(1, wins);
    }
}
