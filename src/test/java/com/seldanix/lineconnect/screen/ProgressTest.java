/*
 * Starts one headless game past its first start, then checks what Setting keeps. Progress and
 * switches written through it come back after a new game is built on the same preferences with
 * Setting's in-memory copies dropped. Stars are capped per chapter at its level count, and BitMap
 * keeps its bits apart for each difficulty flag.
 */
package com.seldanix.lineconnect.screen;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.seldanix.lineconnect.HeadlessGame;
import com.seldanix.lineconnect.setting.BitMap;
import com.seldanix.lineconnect.setting.Setting;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;

/** What Setting writes is read back after a restart; the rules of the kept data. */
public class ProgressTest {
    static HeadlessGame g;

    @BeforeClass
    public static void startGame() throws Exception {
        g = new HeadlessGame();
        Setting.setFirstIn();
        g.untilScreen(StartScreen.class, 900);
    }

    static void forget(String field) throws Exception {
        // The named static field of Setting is set to null through reflection, so the next read
        // has to load it again.
        Field f = Setting.class.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    static String label(StartScreen s, String name) {
        return ((Label) s.getGroup().findActor(name)).getText().toString();
    }

    @Test
    public void progressAndSettingsSurviveARestart() throws Exception {
        Setting.resetData();
        Setting.setFirstIn();
        // The fresh profile's 300 coins plus 1250 show as "1,550". Its 2 stars plus three normal
        // stars and one mirror star make 6.
        Setting.addCoins(1250);
        for (int i = 0; i < 3; i++)
            Setting.addStarNormal(1);
        Setting.addStarMirror(0);
        Setting.unLockLevel_normal(1);
        Setting.unLockLevel_normal_big(2);
        Setting.unLockLevel_normal(2);
        Setting.unLockLevel_mirror(0);
        // This is read back below as "0 2 7", with the chapter before the level in the info
        // string.
        Setting.saveEndCustomInfo(0, 7, 2);
        Setting.setMusicOn(false);
        Setting.setNotifactionOn(false);
        // nothing kept in memory: the restart reads the files
        forget("settingData");
        forget("bitMap");

        // The new game is built on the same preferences object, so it reads what the first one
        // wrote.
        HeadlessGame again = new HeadlessGame(g.preferences);
        StartScreen start = again.untilScreen(StartScreen.class, 900);
        again.frames(10);
        assertEquals("1,550 6", label(start, "coinLabel") + " " + label(start, "starLabel"));
        assertEquals("2 1 true 1 2", Setting.getLevels_unlock_normal(1) + " " + Setting.getLevels_unlock_normal(2)
                + " " + Setting.getLevels_unlock_normal_big(2) + " " + Setting.getMirrorStar(0) + " "
                + Setting.getLevels_unlock_mirror(0));
        assertEquals("false true false", Setting.isMusicOn() + " " + Setting.isSoundOn() + " " + Setting.isNotifactionOn());
        // Play resumes the last level
        start.clickPlay();
        again.untilScreen(GameScreen.class, 90);
        assertEquals("0 2 7", again.game.screenLogic.getCustomInfo());
    }

    @Test
    public void starsStopAtTheLevelCountOfTheirChapter() {
        Setting.resetData();
        // After 70 additions each, the counts stop at 60 and 40. Together with the fresh profile's
        // 2 stars, that gives a total of 102.
        for (int i = 0; i < 70; i++) {
            Setting.addStarNormal(6);
            Setting.addStarMirror(2);
        }
        assertEquals("60 40 102", Setting.getNormalStar(6) + " " + Setting.getMirrorStar(2) + " " + Setting.getAllStar());
    }

    @Test
    public void dailyPickBitsKeepToTheirDifficulty() {
        BitMap picks = new BitMap();
        for (int flag = 0; flag < 4; flag++)
            for (int n = 1; n <= 60; n++)
                picks.add(n, flag);
        // Flag 2 is emptied and only number 60 is dropped from flag 1, so the counts read 60, 59,
        // 0 and 60. getSize agrees with each of them.
        picks.clearI(2);
        picks.remove(60, 1);
        StringBuilder seen = new StringBuilder();
        for (int flag = 0; flag < 4; flag++) {
            int count = 0;
            for (int n = 1; n <= 60; n++)
                count += picks.contain(n, flag) ? 1 : 0;
            seen.append(count).append('/').append(picks.getSize(flag)).append(' ');
        }
        assertEquals("60/60 59/59 0/0 60/60 ", seen.toString());
    }
}
