package com.seldanix.lineconnect;

import static com.seldanix.lineconnect.HeadlessGame.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.seldanix.lineconnect.myDlg.SettingDlg;
import com.seldanix.lineconnect.screen.BaseScreen;
import com.seldanix.lineconnect.screen.GameScreen;
import com.seldanix.lineconnect.screen.StartScreen;
import com.seldanix.lineconnect.screen.TurorialScreen;
import com.seldanix.lineconnect.setting.Setting;

import org.junit.BeforeClass;
import org.junit.Test;

/** The tutorial of a first start, and again from the settings of the game and start screens. */
public class TutorialTest {
    static HeadlessGame g;

    @BeforeClass
    public static void start() throws Exception {
        g = new HeadlessGame();
    }

    static boolean shown(Actor a) {
        for (; a != null; a = a.getParent())
            if (!a.isVisible())
                return false;
        return true;
    }

    /** Waits until the button has come in and takes touches, then presses it. */
    static void press(Actor button) {
        g.until(() -> shown(button) && !button.hasActions() && button.getTouchable() == Touchable.enabled, 90);
        g.tap(button);
    }

    /** Plays both tutorial levels as the hand shows them and presses OK on the pass dialog. */
    static void playTutorial() throws Exception {
        TurorialScreen t = g.untilScreen(TurorialScreen.class, 600);
        LogicLayer logic = t.getLogicLayer();
        Actor hand = field(t, "hintActor");
        // {grabbed segment, drop pin}: dataA 101's move, then 102's two moves into the centre
        for (int[] m : new int[][] {{0, 1, 4, 1, 2, 3}, {0, 0, 0, 4, 2, 2}, {4, 0, 4, 4, 2, 2}}) {
            Coordinate drop = new Coordinate(m[4], m[5]);
            g.until(() -> logic.getHintPoint() != null && drop.equals(logic.getHintPoint().getVirtualPosition()), 300);
            assertTrue("hand for " + m[4] + "," + m[5], g.handShows(hand, t.getPlayAreaGroup(), m[0], m[1], m[2], m[3], m[4], m[5]));
            g.drag(t.getPlayAreaGroup(), 25 + 58 * (m[0] + m[2]), 25 + 58 * (m[1] + m[3]), 25 + 116 * m[4], 25 + 116 * m[5]);
        }
        Actor dialog = field(t, "turtorialPassDlg");
        g.until(dialog::isVisible, 150);
        press(field(dialog, "okBtn"));
    }

    /** Opens the settings dialog and presses "how to play". */
    static void howToPlay(BaseScreen screen, Actor settingsButton) {
        SettingDlg settings = field(screen, "settingDlg");
        press(settingsButton);
        g.until(() -> settings.isVisible() && settings.getScaleX() == 1, 60);
        press(field(settings, "guide_group"));
    }

    @Test
    public void tutorialOnFirstStartThenFromTheSettingsBackToWhereItWasOpened() throws Exception {
        playTutorial();
        GameScreen level = g.untilScreen(GameScreen.class, 150);
        assertEquals("0 1 3", g.game.screenLogic.getCustomInfo());
        assertFalse(Setting.isFirstIn());
        // from the game screen's settings, back to its level
        g.until(() -> ((Actor) field(level, "stopClickActor")).getTouchable() == Touchable.disabled, 60);
        howToPlay(level, field(level, "set_group"));
        playTutorial();
        assertNotSame(level, g.untilScreen(GameScreen.class, 150));
        assertEquals("0 1 3", g.game.screenLogic.getCustomInfo());
        // from the start screen's settings, back to the start screen
        Setting.setTwoClickDaily(false);
        g.game.setScreen(new StartScreen(g.game));
        StartScreen start = (StartScreen) g.game.getScreen();
        howToPlay(start, field(start, "settingBtn"));
        playTutorial();
        assertNotSame(start, g.untilScreen(StartScreen.class, 150));
    }
}
