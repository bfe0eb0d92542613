package com.seldanix.lineconnect;

import static com.seldanix.lineconnect.HeadlessGame.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.ArgumentMatchers.anyLong;
import static org.mockito.ArgumentMatchers.floatThat;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.seldanix.lineconnect.assets.Assets;
import com.seldanix.lineconnect.dailyChallenge.DailyChallenge;
import com.seldanix.lineconnect.music.SoundPlayer;
import com.seldanix.lineconnect.myDlg.SettingDlg;
import com.seldanix.lineconnect.screen.GameScreen;
import com.seldanix.lineconnect.screen.ScreenLogic;
import com.seldanix.lineconnect.screen.StartScreen;
import com.seldanix.lineconnect.setting.Setting;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Playing levels on the game screen of one headless game that skipped the tutorial: drops, win,
 * pass dialog and next level, undo and clean, hints, the rate prompt, the bonus level with its slot
 * machine, music and sounds; then the rules these rest on.
 */
public class PlayTest {
    static HeadlessGame g;

    @BeforeClass
    public static void start() throws Exception {
        g = new HeadlessGame();
        // records the store page request of the rate prompt
        g.game.doodleHelper = spy(g.game.doodleHelper);
        // Sounds and music are mocks that record what the game asks of them; nothing is loaded yet.
        Audio audio = mock(Audio.class);
        when(audio.newMusic(any(FileHandle.class))).thenAnswer(i -> mock(Music.class));
        when(audio.newSound(any(FileHandle.class))).thenAnswer(i -> mock(Sound.class));
        Gdx.audio = audio;
        // as the tutorial's end does on a first start
        Setting.setFirstIn();
        g.untilScreen(StartScreen.class, 600);
        // no daily prompt over later start screens
        Setting.setTwoClickDaily(false);
    }

    static Sound sound(String name) {
        return Assets.getInstance().assetManager.get(name, Sound.class);
    }

    static Music music(String name) {
        return Assets.getInstance().assetManager.get(name, Music.class);
    }

    /** Opens a level as the start screen's Play does, once the board takes touches. */
    static GameScreen open(int mode, int big, int level) {
        g.game.screenLogic.setPlayGameInfo(mode, big, level);
        g.game.setScreen(new GameScreen(g.game));
        return ready((GameScreen) g.game.getScreen());
    }

    /** Waits until the board fades in and takes touches. */
    static GameScreen ready(GameScreen s) {
        g.until(() -> ((Actor) field(s, "stopClickActor")).getTouchable() == Touchable.disabled, 60);
        return s;
    }

    /** A finger grabs segment (x1,y1)-(x2,y2) by its middle and lets go on pin (x,y). */
    static void move(GameScreen s, int x1, int y1, int x2, int y2, int x, int y) throws InterruptedException {
        g.drag(s.getPlayAreaGroup(), 25 + 58 * (x1 + x2), 25 + 58 * (y1 + y2), 25 + 116 * x, 25 + 116 * y);
    }

    /** Presses a button and waits until its press animation has run. */
    static void press(Actor button, int frames) {
        g.tap(button);
        g.frames(frames);
    }

    /** Segments of the play board, sorted. */
    static String board(GameScreen s) {
        List<String> items = new ArrayList<>();
        for (Line l : s.getLogicLayer().getLinesDown())
            items.add(l.getVireualPoint1() + "-" + l.getVireualPoint2());
        Collections.sort(items);
        return items.toString();
    }

    static String text(Actor label) {
        return ((Label) label).getText().toString();
    }

    static boolean shown(Actor a) {
        for (; a != null; a = a.getParent())
            if (!a.isVisible())
                return false;
        return true;
    }

    @Test
    public void dropsWinAndNextLevel() throws Exception {
        // dataA 103: segment (1,1)-(2,1); the target is (1,1)-(4,2)-(2,1)
        GameScreen s = open(0, 1, 3);
        LogicLayer logic = s.getLogicLayer();
        String start = board(s);
        int coins = Setting.getCoins();
        // (3,1) lies on the segment's own line: the drop is refused and the line swings back
        move(s, 1, 1, 2, 1, 3, 1);
        verify(sound("sound/line_swing.ogg")).play(anyFloat());
        assertTrue(logic.getLineShake() != -1);
        assertEquals(start, board(s));
        assertTrue(logic.getBackoutStack().empty());
        // (4,2) bends it into the target
        move(s, 1, 1, 2, 1, 4, 2);
        verify(sound("sound/line_pin.ogg")).play(anyFloat());
        assertEquals("[(4,2)-(1,1), (4,2)-(2,1)]", board(s));
        // the end animation replays the board in its place
        g.until(() -> !s.getPlayAreaGroup().isVisible(), 30);
        Group endLines = field(field(s, "endActor"), "gln");
        g.until(() -> endLines.getChildren().size > 0, 30);
        Group passDlg = field(s, "passDlg");
        g.until(passDlg::isVisible, 150);
        assertEquals(coins + 10, Setting.getCoins());
        assertEquals("+10", text(passDlg.findActor("collectCoinLab")));
        assertEquals("3/5", text(field(field(passDlg, "processGroup"), "lab")));
        Actor next = field(passDlg, "collect_group");
        g.until(() -> shown(next) && next.getScaleX() == 1, 150);
        press(next, 60);
        g.until(() -> "Level 04".equals(text(field(s, "levelLab"))), 90);
        assertEquals("0 1 4", g.game.screenLogic.getCustomInfo());
        // Play on the start screen resumes the last level, as saved
        g.game.screenLogic.setPlayGameInfo(0, 1, 1);
        g.game.setScreen(new StartScreen(g.game));
        g.frames(40);
        g.tap(field(g.game.getScreen(), "play_group"));
        assertNotSame(s, g.untilScreen(GameScreen.class, 150));
        assertEquals("0 1 4", g.game.screenLogic.getCustomInfo());
    }

    @Test
    public void passDialogBarFillsOverItsTrack() {
        Group bar = field(field(open(0, 1, 1), "passDlg"), "processGroup");
        Actor track = ((Group) field(bar, "group")).getChildren().first(), fill = field(bar, "proActTemp");
        assertEquals(track.getX() + " " + track.getY(), fill.getX() + " " + fill.getY());
    }

    @Test
    public void undoAndClean() throws Exception {
        // dataA 102: bands (0,0)-(0,4) and (4,0)-(4,4), lone pin (2,2)
        GameScreen s = open(0, 1, 2);
        LogicLayer logic = s.getLogicLayer();
        String start = board(s);
        move(s, 0, 0, 0, 4, 2, 2);
        String one = board(s);
        move(s, 4, 0, 4, 4, 3, 2);
        assertEquals(2, logic.getBackoutStack().size());
        press(field(s, "backout_group"), 0);
        g.until(() -> logic.getBackoutStack().size() == 1, 60);
        assertEquals(one, board(s));
        Group clean = field(s, "clean_group");
        press(clean, 0);
        g.until(() -> logic.getBackoutStack().empty(), 60);
        assertEquals(start, board(s));
        // nothing left to undo or clean
        assertEquals(Touchable.disabled, clean.getTouchable());
        assertEquals(Touchable.disabled, ((Actor) field(s, "backout_group")).getTouchable());
    }

    @Test
    public void hintTakesEightyCoinsAndShowsTheNextMove() throws Exception {
        // dataA 102: the first hint moves band (0,4)-(0,0) onto (2,2)
        GameScreen s = open(0, 1, 2);
        int coins = Setting.getCoins();
        assertTrue(coins >= 80);
        press(field(s, "hint_group"), 0);
        g.until(() -> Setting.getCoins() == coins - 80, 60);
        Point hinted = s.getLogicLayer().getHintPoint();
        assertEquals(new Coordinate(2, 2), hinted.getVirtualPosition());
        assertTrue(g.handShows(field(s, "hintActor"), s.getPlayAreaGroup(), 0, 4, 0, 0, 2, 2));
        // with fewer than 80 coins the store opens and nothing is taken
        s = open(0, 1, 2);
        Setting.addCoins(79 - Setting.getCoins());
        press(field(s, "hint_group"), 60);
        try {
            assertTrue(((Actor) field(s, "storeDlg")).isVisible());
            assertEquals(79, Setting.getCoins());
            assertFalse(s.getLogicLayer().isCanDrawHint());
        } finally {
            Setting.addCoins(coins - Setting.getCoins());
        }
    }

    /** Forgets that the rate prompt was shown, as on a fresh install. */
    static void forgetRatePrompt() throws Exception {
        Object data = field(Setting.class, "settingData");
        Field shown = data.getClass().getDeclaredField("isShowRate");
        shown.setAccessible(true);
        shown.setBoolean(data, false);
    }

    @Test
    public void ratePromptOnTheFirstWinOfChapterOneLevelFive() throws Exception {
        for (boolean ok : new boolean[] {true, false}) {
            forgetRatePrompt();
            clearInvocations(g.game.doodleHelper);
            // dataA 105: segment (1,4)-(4,0); the move onto (0,1) wins
            GameScreen s = open(0, 1, 5);
            move(s, 1, 4, 4, 0, 0, 1);
            g.until(() -> field(s, "rateDlg") != null, 10);
            Group rate = field(s, "rateDlg");
            Group passDlg = field(s, "passDlg");
            g.frames(60);
            assertTrue(rate.isVisible());
            assertFalse(passDlg.isVisible());
            // OK opens the store page; the game goes on when the player comes back. Close goes on too.
            press(ok ? field(rate, "collect_group") : field(rate, "closeBtn"), 0);
            g.until(passDlg::isVisible, 150);
            verify(g.game.doodleHelper, times(ok ? 1 : 0)).goToRate();
            assertFalse(rate.isVisible());
        }
    }

    @Test
    public void bonusLevelFillsTheBarAndItsSlotMachineAddsTheShownCoins() throws Exception {
        // dataA 110: segment (1,3)-(3,1); the move onto (1,1) wins
        GameScreen s = open(0, 1, 10);
        assertEquals("Bonus Level", text(field(s, "levelLab")));
        move(s, 1, 3, 3, 1, 1, 1);
        Group passDlg = field(s, "passDlg");
        g.until(passDlg::isVisible, 150);
        assertEquals("5/5", text(field(field(passDlg, "processGroup"), "lab")));
        Group slot = field(s, "slotDlg");
        g.until(slot::isVisible, 150);
        int coins = Setting.getCoins();
        Actor spin = field(slot, "spine_group");
        g.until(() -> shown(spin) && spin.getScaleX() == 1, 30);
        press(spin, 0);
        g.until(() -> Setting.getCoins() != coins, 600);
        int won = Integer.parseInt(text(slot.findActor("collectCoinLab")).substring(1));
        assertEquals(coins + won, Setting.getCoins());
        assertTrue(won >= 50 && won <= 150);
    }

    /** Opens the settings dialog of the game screen and presses a toggle until its setting flips. */
    static void toggle(SettingDlg settings, String name, BooleanSupplier setting) {
        if (!settings.isVisible()) {
            press(field(g.game.getScreen(), "set_group"), 0);
            g.until(() -> settings.isVisible() && settings.getScaleX() == 1, 60);
        }
        boolean was = setting.getAsBoolean();
        press(field(settings, name), 0);
        g.until(() -> setting.getAsBoolean() != was, 60);
    }

    @Test
    public void musicLoopsPerScreenAndSoundsPlayUnlessTurnedOff() throws Exception {
        Music menu = music("sound/mainSceenmusic.ogg"), game = music("sound/gamemusic.ogg");
        Sound button = sound("sound/ui_button1.ogg");
        open(0, 1, 1);
        clearInvocations(menu, game, button);
        g.game.setScreen(new StartScreen(g.game));
        verify(game).stop();
        verify(menu).setLooping(true);
        verify(menu).play();
        g.frames(40);
        Thread.sleep(210);
        g.tap(field(g.game.getScreen(), "play_group"));
        verify(button).play(anyFloat());
        GameScreen s = ready(g.untilScreen(GameScreen.class, 150));
        verify(menu).stop();
        verify(game).setLooping(true);
        verify(game).play();
        // both turned off in the settings
        SettingDlg settings = s.getSettingDlg();
        clearInvocations(game);
        try {
            toggle(settings, "music_group", Setting::isMusicOn);
            toggle(settings, "sound_group", Setting::isSoundOn);
            verify(game).stop();
            clearInvocations(menu, game, button);
            g.game.setScreen(new StartScreen(g.game));
            g.frames(40);
            Thread.sleep(210);
            g.tap(field(g.game.getScreen(), "play_group"));
            s = ready(g.untilScreen(GameScreen.class, 150));
            verify(menu, never()).play();
            verify(game, never()).play();
            verify(button, never()).play(anyFloat());
            // music on again: this screen's music, looping
            toggle(settings = s.getSettingDlg(), "music_group", Setting::isMusicOn);
            verify(game).setLooping(true);
            verify(game).play();
        } finally {
            // back on for the other tests, as the toggles do it
            SoundPlayer.instance.changemusic(true);
            Setting.setMusicOn(true);
            SoundPlayer.instance.changesound(true);
            Setting.setSoundOn(true);
        }
    }

    @Test
    public void musicOfANewScreenFadesIn() {
        Music menu = music("sound/mainSceenmusic.ogg");
        open(0, 1, 1);
        clearInvocations(menu);
        g.game.setScreen(new StartScreen(g.game));
        verify(menu).setVolume(0f);
        g.frames(60);
        verify(menu, atLeastOnce()).setVolume(floatThat(v -> v > 0 && v < 1));
    }

    @Test
    public void pullSoundStopsOnReleaseThoughAnotherSoundPlayedMeanwhile() throws Exception {
        // dataA 102: band (0,0)-(0,4)
        GameScreen s = open(0, 1, 2);
        Sound pull = sound("sound/line_pull.ogg");
        clearInvocations(pull);
        Stage stage = g.stage();
        Vector2 band = stage.stageToScreenCoordinates(s.getPlayAreaGroup().localToStageCoordinates(new Vector2(25, 257)));
        Vector2 coins = stage.stageToScreenCoordinates(HeadlessGame.center(field(s, "addCoinBtn")));
        Thread.sleep(210);
        stage.touchDown((int) band.x, (int) band.y, 0, 0);
        verify(pull).loop(anyFloat());
        Thread.sleep(210);
        // a second finger on the coin button plays its sound, then is lifted off it
        stage.touchDown((int) coins.x, (int) coins.y, 1, 0);
        stage.touchUp(0, 0, 1, 0);
        stage.touchUp((int) band.x, (int) band.y, 0, 0);
        verify(pull).stop(anyLong());
    }

    @Test
    public void passCoinsGrowWithTheChapterAndDailyCoinsWithTheDifficulty() {
        ScreenLogic logic = new ScreenLogic();
        // {mode, chapter, pass coins}: normal chapters 1-3, 4-5, 6-7; mirror stages 1, 2, 3
        for (int[] c : new int[][] {{0, 3, 10}, {0, 4, 15}, {0, 5, 15}, {0, 6, 20}, {1, 1, 10}, {1, 2, 15}, {1, 3, 20}}) {
            logic.setPlayGameInfo(c[0], c[1], 1);
            assertEquals("mode " + c[0] + " chapter " + c[1], String.valueOf(c[2]), logic.getPassCoinNum());
        }
        // a daily level pays by the day's completions so far: easy, normal, hard
        logic.setDailyDay(2020, 0, 1);
        logic.setPlayGameInfo(3, 1, 1);
        for (int done = 0; done < 3; done++) {
            Setting.saveDailyData_int(DailyChallenge.key(2020, 0, 1), done);
            assertEquals(new String[] {"60", "80", "100"}[done], logic.getDailyCoinNum());
        }
        // the tutorial pays nothing
        logic.setTurorial(true);
        assertNull(logic.getPassCoinNum());
    }

    @Test
    public void onlyNormalFifthLevelsNotYetPassedAreBonusLevels() {
        GameScreen s = open(0, 1, 6);
        assertEquals("Level 06", text(field(s, "levelLab")));
        while (Setting.getLevels_unlock_normal(0) <= 5)
            Setting.unLockLevel_normal(0);
        // {mode, chapter, level, label}: passed, mirror, not yet passed
        for (Object[] c : new Object[][] {{0, 1, 5, "Level 05"}, {1, 2, 5, "Level 05"}, {0, 2, 5, "Bonus Level"}}) {
            g.game.screenLogic.setPlayGameInfo((Integer) c[0], (Integer) c[1], (Integer) c[2]);
            s.updateLevel(0, 0);
            g.frames(3);
            assertEquals(c[3], text(field(s, "levelLab")));
        }
    }

    @Test
    public void hintFirstUndoesBackOntoTheHintPath() throws Exception {
        // dataA 102: hints (0,4)-(0,0) onto (2,2), then (4,4)-(4,0) onto (2,2)
        GameScreen s = open(0, 1, 2);
        LogicLayer logic = s.getLogicLayer();
        move(s, 0, 0, 0, 4, 2, 2);
        String onPath = board(s);
        // two moves off the path
        move(s, 4, 0, 4, 4, 3, 2);
        move(s, 4, 4, 3, 2, 2, 4);
        assertEquals(3, logic.getBackoutStack().size());
        int coins = Setting.getCoins();
        press(field(s, "hint_group"), 0);
        g.until(() -> Setting.getCoins() == coins - 80, 60);
        assertEquals(1, logic.getBackoutStack().size());
        assertEquals(onPath, board(s));
        assertEquals(new Coordinate(2, 2), logic.getHintPoint().getVirtualPosition());
        Line l1 = logic.getHintLine1(), l2 = logic.getHintLine2();
        assertEquals("(4,4)-(2,2) (4,0)-(2,2)", l1.getVireualPoint1() + "-" + l1.getVireualPoint2() + " "
                + l2.getVireualPoint1() + "-" + l2.getVireualPoint2());
    }

    @Test
    public void theBoardLeavesTheBatchColourAndEachCrossAtTheLayerAlpha() {
        // a small cross on each pin of dataA 103
        GameScreen s = open(0, 1, 3);
        DrawLayerPoint points = s.getPlayAreaGroup().getDrawLayerPoint();
        TextureRegion cross = field(points, "chaSmall");
        List<Color> crosses = new ArrayList<>();
        SpriteBatch batch = new SpriteBatch() {
            @Override
            public void draw(TextureRegion region, float x, float y, float originX, float originY, float width,
                    float height, float scaleX, float scaleY, float rotation) {
                if (region == cross)
                    crosses.add(getColor().cpy());
            }
        };
        batch.begin();
        points.draw(batch, 0.5f);
        batch.end();
        assertEquals(Color.WHITE, batch.getColor());
        assertTrue(crosses.size() > 1);
        for (Color c : crosses)
            assertEquals(new Color(1, 1, 1, 0.5f), c);
    }

    @Test
    public void equalPointsAndDistancesAreEqualToTheirRules() {
        // one pin twice is one entry of a hash set
        assertEquals(1, new HashSet<>(Arrays.asList(new Point(1, 2), new Point(1, 2))).size());
        // two lines as near to the finger compare as equal, either way round
        LogicLayer logic = open(0, 1, 3).getLogicLayer();
        LogicLayer.DisWithId a = logic.new DisWithId(), b = logic.new DisWithId();
        assertEquals(0, logic.new DisWithIdComprator().compare(a, b));
        DisWithId c = new DisWithId(logic), d = new DisWithId(logic);
        assertEquals(0, new DisWithIdComprator(logic).compare(c, d));
    }
}
