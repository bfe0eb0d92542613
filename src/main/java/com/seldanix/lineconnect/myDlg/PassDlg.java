/*
 * Runs the level-clear dialog inside the game screen: it picks a title, plays the win effects and
 * either pays out the level's coin reward or offers only a next button. show sets the title and
 * timers and ends in enterEffect. When state is true, enterEffect flies coins to the top bar,
 * counts the coin label up and fills a five-step progress bar. On step 5 it opens the slot dialog;
 * on other steps it brings back the collect button. Every exit path hides the dialog and calls the
 * screen's setPassAniamtion or nextCustomEffect, chosen by clickState. setState and setAddCoinNum
 * should run before show, because enterEffect and clickCollect read the fields they fill.
 */
package com.seldanix.lineconnect.myDlg;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.seldanix.lineconnect.ClickInter;
import com.seldanix.lineconnect.LogicLayer;
import com.seldanix.lineconnect.MyGdxGame;
import com.seldanix.lineconnect.MyParticleActor;
import com.seldanix.lineconnect.SpineManager;
import com.seldanix.lineconnect.assets.Assets;
import com.seldanix.lineconnect.assets.Constant;
import com.seldanix.lineconnect.assets.Datas;
import com.seldanix.lineconnect.music.SoundData;
import com.seldanix.lineconnect.music.SoundPlayer;
import com.seldanix.lineconnect.screen.BaseScreen;
import com.seldanix.lineconnect.screen.GameScreen;
import com.seldanix.lineconnect.screen.ScreenLogic;
import com.seldanix.lineconnect.setting.Setting;
import com.seldanix.lineconnect.spine.MySpineActor;
import com.qs.ui.ManagerUIEditor;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.qs.action.MyActions.labelScaleTo;

public class PassDlg extends DlgBaseGroup {
    /**
     * Reward size that the count-up in coinNumAction uses; it stays 0 until setAddCoinNum parses
     * it.
     */
    int addCoinNum;
    /**
     * Chooses the exit: true calls setPassAniamtion(ENTERSCEEN_CUSTOM), false calls
     * nextCustomEffect.
     */
    boolean clickState;

    public void setClickState(boolean clickState) {
        this.clickState = clickState;
    }

    /**
     * state is true when the unlock threshold stored for the current big level (index
     * Big_CustomNum - 1) is at or below the current level number. Normal mode reads the normal
     * table and every other mode reads the mirror table.
     */
    public void setState() {
        if (game.screenLogic.getGameMode() == ScreenLogic.NORMAL_MODE) {
            if (Setting.getLevels_unlock_normal(game.screenLogic.getBig_CustomNum() - 1) <= game.screenLogic.getCustomNum()) {
                state = true;
            } else {
                state = false;
            }
        } else {
            if (Setting.getLevels_unlock_mirror(game.screenLogic.getBig_CustomNum() - 1) <= game.screenLogic.getCustomNum()) {
                state = true;
            } else {
                state = false;
            }
        }
    }

    /**
     * Starts true, so the coin-collect path runs if setState was never called.
     */
    boolean state = true;

    public void setAddCoinNum() {
        // Integer.valueOf throws NumberFormatException if the pass-coin string is not a plain
        // integer.
        addCoinNum = Integer.valueOf(game.screenLogic.getPassCoinNum());
    }

    private ManagerUIEditor managerUIEditor;
    Group group;
    private final Actor coinImg;
    private final Label collectCoinLab;
    private final Label passLab;
    /**
     * The three coin images that fly in clickCollect, kept so a new call can remove any still on
     * the stage.
     */
    Image[] coinImageTemp = new Image[3];

    public PassDlg(final MyGdxGame game, LogicLayer logicLayer) {
        super(game);
        this.logicLayer = logicLayer;
        // The asset manager must already have ui/passDlg.json loaded; get does not load it.
        managerUIEditor = Assets.getInstance().assetManager.get("ui/passDlg.json");
        group = managerUIEditor.createGroup();
        addActor(group);
        coinImg = group.findActor("tuceng_467_kaobei");
        collectCoinLab = group.findActor("collectCoinLab");
        passLab = group.findActor("passLab");
        Actor actor = group.findActor("collectBtn");
        final String[] ss = new String[]{"1", "2", "3"};
        // The collect button is a clickable spine with animations "1", "2" and "3", placed over
        // the collectBtn actor.
        collect_group = SpineManager.addSpineActorClick(Constant.SPINEJSON_DLG_COIN2, "collect", ss, actor, new ClickInter() {
            @Override
            public void touchDown() {
                // Touch is turned off on press so a second tap cannot start the exit twice; show
                // turns it back on.
                collect_group.setTouchable(Touchable.disabled);
            }

            @Override
            protected void touchUp() {
                super.touchUp();
            }

            @Override
            protected void touchcancel() {
                super.touchcancel();
                // A cancelled press gives touch back, since no exit will follow.
                collect_group.setTouchable(Touchable.enabled);
            }
        });
        // The handler tied to animation "3" performs the exit. With state true it hides with a
        // one-second mask fade and routes by clickState; otherwise clickNext does the same routing
        // and also updates the screen text on the nextCustomEffect path.
        SpineManager.addAnimationComplete(collect_group, ss[2], new ClickInter() {
            @Override
            public void touchDown() {
                if (state) {
                    hide(1);
                    GameScreen screen = (GameScreen) game.getScreen();
                    if (clickState) {
                        screen.setPassAniamtion(BaseScreen.ENTERSCEEN_CUSTOM);
                    } else {
                        screen.nextCustomEffect();
                    }
                } else {
                    clickNext();
                }
            }
        });
        processGroup = new ProcessGroup();
        processGroup.setPosition(400, 600, Align.center);
        Actor star = group.findActor("zu_3179");
        star_group = SpineManager.addGroupNoClick(star, Constant.SPINEJSON_JIESUAN_STAR);
        // After the one-shot star animation "1" ends, "2" plays on a loop until show restarts "1".
        SpineManager.addAnimationComplete(star_group, "1", new ClickInter() {
            @Override
            public void touchDown() {
                MySpineActor mySpineActor = star_group.findActor(SpineManager.ActorName);
                mySpineActor.getAnimationState().setAnimation(0, "2", true);
            }
        });
        star_group.setX(star_group.getX() - 2);
        coinFly_group = SpineManager.getNoClickSpine(Constant.SPINEJSON_COIN_FLY, 49, 49);
        // Reads group_up from the current screen, so the dialog must be built while a GameScreen
        // is active, or the cast throws.
        coinFly_group.setPosition(515, ((GameScreen) game.getScreen()).getGroup().findActor("group_up").getY());
        // Base x of the coin icon, stored once so setCoinText offsets from a fixed point instead
        // of adding up.
        coinX = coinImg.getX();
        // escCtrl is still false here, so only the base hide runs and the mask is not touched.
        hide();
        setSize(group.getWidth(), group.getHeight());
        setPosition(360, 640, Align.center);
        particleEffect = new ParticleEffect();
        // The effect file is particle//1 and its images load from the particle folder; dispose
        // releases them.
        particleEffect.load(Gdx.files.internal("particle//1"), Gdx.files.internal("particle"));
        myParticleActor = new MyParticleActor(particleEffect);
        myParticleActor.setPosition(star_group.getX(Align.center), star_group.getY(Align.center), Align.center);
        tempClickActor = new Actor();
        // The order of addActor calls sets the draw order, later on top. coinImg and
        // collectCoinLab move out of the loaded group so they draw above the collect button.
        // delayActor is added so its timed actions run.
        addActor(processGroup);
        addActor(collect_group);
        addActor(coinImg);
        addActor(collectCoinLab);
        addActor(myParticleActor);
        addActor(star_group);
        addActor(tempClickActor);
        addActor(coinFly_group);
        addActor(delayActor);
    }

    Group collect_group;
    ProcessGroup processGroup;
    final Group star_group;
    final Group coinFly_group;

    /**
     * Three copies of the coin icon leave at 0, 0.2 and 0.4 s and each takes 0.3 s to reach (508,
     * top bar y - 22). The last lands at 0.7 s, and action runs 0.6 s after that.
     * changeCoinBgState here pairs with resumeCoinBgState on the third arrival.
     */
    void clickCollect(final Action action) {
        final GameScreen screen = (GameScreen) game.getScreen();
        final float y = screen.getGroup().findActor("group_up").getY() - 22;
        // findActor searches descendants, so it finds the coin icon after the constructor moved it
        // onto this dialog; it must be an Image or the cast throws.
        Image collectImg = findActor("tuceng_467_kaobei");
        final float x = collectImg.getX();
        final float yy = collectImg.getY();

        screen.changeCoinBgState();
        for (int i = 0; i < 3; i++) {
            final int finalI = i;
            // Removes a copy left from an earlier call before it is replaced.
            if (coinImageTemp[i] != null) {
                coinImageTemp[i].remove();
            }
            coinImageTemp[i] = new Image(collectImg.getDrawable());
            addActor(coinImageTemp[i]);
            coinImageTemp[i].setPosition(x, yy);
            coinImageTemp[i].addAction(sequence(delay(i * 0.2f), moveTo(508, y, 0.3f, Interpolation.pow2In), new Action() {
                @Override
                public boolean act(float delta) {
                    coinImageTemp[finalI].remove();
                    MySpineActor mySpineActor = coinFly_group.findActor(SpineManager.ActorName);
                    mySpineActor.getAnimationState().setAnimation(0, "2", false);
                    SoundPlayer.instance.playsound(SoundData.level_coin);
                    // The count-up starts when the first coin lands, so the 0.45 s count runs
                    // while the others fly.
                    if (finalI == 0) {
                        coinNumAction(Setting.getCoins(), addCoinNum);
                    }
                    if (finalI == 2) {
                        screen.resumeCoinBgState();
                        screen.updateText();
                        addAction(sequence(delay(0.6f), action));
                    }
                    return true;
                }
            }));
        }
    }

    /**
     * Same routing as the animation-"3" handler for state false. hide(1) fades the mask over one
     * second.
     */
    void clickNext() {
        hide(1);
        if (clickState) {
            ((GameScreen) game.getScreen()).setPassAniamtion(BaseScreen.ENTERSCEEN_CUSTOM);
        } else {
            ((GameScreen) game.getScreen()).nextCustomEffect();
            ((GameScreen) game.getScreen()).updateText();
        }
    }

    /**
     * Shows an interstitial when the ad helper says one is due and one is ready. Otherwise it ends
     * at once the same way adEndAct does. isNextOrCollect false selects the collect ending and
     * true selects the next ending.
     */
    void passShowAd() {
        if (game.getAdHelper().checkShowInterstitial()) {
            if (MyGdxGame.getGame().doodleHelper.hasInterstitialAdsReady()) {
                game.doodleHelper.flurry("AdsStatistics", "AdsShowInterstitial",
                        "showsBefore");
                // Inside the callback, both branches call setPassAniamtion through tempClickActor
                // after 0.5 s. The nextCustomEffect paths instead pass the same 0.5 to
                // showCloseAdPassAction.
                MyGdxGame.getGame().doodleHelper.showInterstitial(new Runnable() {
                    @Override
                    public void run() {
                        game.doodleHelper.flurry("AdsStatistics", "AdsShowInterstitial",
                                "showSuccess");
                        final GameScreen screen = (GameScreen) game.getScreen();
                        screen.showOpenAdPassAction();
                        // The collect ending restores the coin background that clickCollect
                        // changed before it moves on.
                        if (!isNextOrCollect) { // collect
                            screen.resumeCoinBgState();
                            screen.updateText();
                            if (clickState) {
                                // Delaying setPassAniamtion(ENTERSCEEN_CUSTOM) by 0.5 s goes through
                                // tempClickActor, so it runs on the stage's act loop after the ad
                                // returns.
                                tempClickActor.addAction(sequence(delay(0.5f), new Action() {
                                    @Override
                                    public boolean act(float delta) {
                                        screen.setPassAniamtion(BaseScreen.ENTERSCEEN_CUSTOM);
                                        return true;
                                    }
                                }));
                            } else {
                                screen.nextCustomEffect();
                                screen.showCloseAdPassAction(0.5f);
                            }
                        } else { // clickMode
                            if (clickState) {
                                tempClickActor.addAction(sequence(delay(0.5f), new Action() {
                                    @Override
                                    public boolean act(float delta) {
                                        screen.setPassAniamtion(BaseScreen.ENTERSCEEN_CUSTOM);
                                        return true;
                                    }
                                }));
                            } else {
                                // The next ending updates the text only on the nextCustomEffect
                                // path, as endClickNext does.
                                screen.nextCustomEffect();
                                screen.updateText();
                                screen.showCloseAdPassAction(0.5f);
                            }
                        }
                    }
                });
            } else {
                if (!isNextOrCollect) { // collect
                    endClickCollect();
                } else { // clickMode
                    endClickNext();
                }
            }
        } else {
            if (!isNextOrCollect) { // collect
                endClickCollect();
            } else { // clickMode
                endClickNext();
            }
        }
    }

    /**
     * Public way to finish without an ad, chosen by isNextOrCollect like the no-ad paths in
     * passShowAd.
     */
    public void adEndAct() {
        if (!isNextOrCollect) { // collect
            endClickCollect();
        } else { // clickMode
            endClickNext();
        }
    }

    /**
     * Restores the coin background and text before leaving; the order is the same as the
     * third-coin step in clickCollect.
     */
    public void endClickCollect() {
        GameScreen screen = (GameScreen) game.getScreen();
        screen.resumeCoinBgState();
        screen.updateText();
        if (clickState) {
            screen.setPassAniamtion(BaseScreen.ENTERSCEEN_CUSTOM);
        } else {
            screen.nextCustomEffect();
        }
    }

    /**
     * Unlike endClickCollect, it leaves the coin background state alone.
     */
    public void endClickNext() {
        if (clickState) {
            ((GameScreen) game.getScreen()).setPassAniamtion(BaseScreen.ENTERSCEEN_CUSTOM);
        } else {
            ((GameScreen) game.getScreen()).nextCustomEffect();
            ((GameScreen) game.getScreen()).updateText();
        }
    }

    /**
     * tempClickActor carries the delayed steps after an ad and delayActor carries the timers of
     * show and enterEffect, so each set of actions runs on its own actor.
     */
    Actor tempClickActor = new Actor();
    Actor delayActor = new Actor();

    private final float coinX;

    private int indexI;

    public void dispose() {
        // particleEffect is set in the constructor, so the null check only matters if the field is
        // cleared elsewhere.
        if (particleEffect != null) {
            particleEffect.dispose();
        }
    }

    /**
     * Picks the ending in passShowAd and adEndAct: false is collect, true is next.
     */
    boolean isNextOrCollect = false;

    /**
     * Counts the label up to oriCoinNum over about 0.45 s, starting from oriCoinNum - coinNum, so
     * Setting.getCoins() must already include the reward. A multiple of 10 gives 10 steps of
     * coinNum/10; other values give coinNum steps of 1. Example with 30 and 130: steps at i*0.045
     * s show 103, 106 … 130. With 25 and 125 it shows 101 … 125. With 0 it shows oriCoinNum ten
     * times.
     */
    void coinNumAction(final int oriCoinNum, final int coinNum) {
        int temp;
        if (coinNum % 10 == 0) {
            temp = 10;
        } else {
            temp = coinNum;
        }
        for (int i = 0; i < temp; i++) {
            final int finalI1 = i;
            final int finalTemp = temp;
            addAction(sequence(delay(0.45f / temp * i), new Action() {
                @Override
                public boolean act(float delta) {
                    ((GameScreen) game.getScreen()).setCoinText(String.valueOf(oriCoinNum - coinNum + (coinNum / finalTemp) * (finalI1 + 1)));
                    return true;
                }
            }));
        }
    }

    private LogicLayer logicLayer;
    ParticleEffect particleEffect;
    MyParticleActor myParticleActor;

    void enterEffect() {
        // The button centre is read before any scaling starts and serves as the origin for the
        // coin label.
        final float collectX = collect_group.getX(Align.center);
        final float collectY = collect_group.getY(Align.center);
        setScaleAnimation(passLab, 0.3f, 0.6f, passLab.getX(Align.center), passLab.getY(Align.center));
        MySpineActor mySpineActor = collect_group.findActor(SpineManager.ActorName);
        // The button always gets the "next" skin, whether or not coins are paid.
        mySpineActor.getSkeleton().setSkin("next");
        setCoinText();
        if (state) {
            showCollectCoin();
            setScaleAnimation(processGroup, 0.3f, 0.6f, Align.center);
            setScaleAnimation(collectCoinLab, 0.3f, 0.6f, collectX, collectY);
            setScaleAnimation(coinImg, 0.3f, 0.6f, Align.center);
            // Progress within groups of five levels: customNum 7 gives 6 % 5 = 1, shown as 1/5.
            // customNum 6 gives 0, which becomes 5, shown as 5/5. The big-level state always shows
            // 5/5.
            int indexTemp = (game.screenLogic.getCustomNum() - 1) % 5;
            if (indexTemp == 0) {
                indexTemp = 5;
            }
            if (game.screenLogic.getIsBigState()) {
                indexTemp = 5;
            }
            processGroup.setlab(new StringBuilder().append(indexTemp).append("/5"));
            processGroup.arriveToAction(indexTemp);
            // On a full bar the coins fly after 0.9 s. About 1.3 s later the slot dialog opens,
            // but only if the screen is still a GameScreen.
            if (indexTemp == 5) {
                collect_group.setVisible(false);
                delayActor.addAction(sequence(delay(0.9f), new Action() {
                    @Override
                    public boolean act(float delta) {
                        clickCollect(new Action() {
                            @Override
                            public boolean act(float delta) {
                                final Screen screen = game.getScreen();
                                if (screen instanceof GameScreen) {
                                    processGroup.addAction(sequence(delay(0.3f), new Action() {
                                        @Override
                                        public boolean act(float delta) {
                                            ((GameScreen) screen).showSlotDlg();
                                            return true;
                                        }
                                    }));
                                }
                                return true;
                            }
                        });
                        return true;
                    }
                }));
            } else {
                // The button stays hidden while the coins fly so it cannot be tapped mid-payout.
                // It scales back in 0.3 s after the last coin's 0.6 s wait.
                collect_group.setVisible(false);
                delayActor.addAction(sequence(delay(1), new Action() {
                    @Override
                    public boolean act(float delta) {
                        clickCollect(new Action() {
                            @Override
                            public boolean act(float delta) {
                                setScaleAnimation(collect_group, 0.3f, 0.3f, Align.center);
                                return true;
                            }
                        });
                        return true;
                    }
                }));
            }
        } else {
            setScaleAnimation(collect_group, 0.3f, 0.6f, Align.center);
            processGroup.setVisible(false);
            hideCollectCoin();
        }
    }

    void setCoinText() {
        String str2 = game.screenLogic.getPassCoinNum();
        collectCoinLab.setText("+" + str2);
        // The icon moves 10 px per character beyond two in the amount: "25" keeps coinX, "100"
        // gives coinX + 10 and "5" gives coinX - 10.
        coinImg.setPosition(coinX + 10 * (str2.length() - 2), coinImg.getY());
    }

    void showCollectCoin() {
        coinImg.setVisible(true);
        collectCoinLab.setVisible(true);
    }

    void hideCollectCoin() {
        coinImg.setVisible(false);
        collectCoinLab.setVisible(false);
    }

    /**
     * Hiding first keeps the actor from showing at full size during the delay. It then snaps to
     * scale 0, turns visible and swings out to 1 over time seconds around the Align origin.
     */
    void setScaleAnimation(final Actor actor, final float time, final float delay1, final int origin) {
        actor.setVisible(false);
        actor.setOrigin(origin);
        actor.addAction(sequence(delay(delay1), scaleTo(0, 0), new Action() {
            @Override
            public boolean act(float delta) {
                actor.setVisible(true);
                return true;
            }
        }, scaleTo(1, 1, time, Interpolation.swingOut)));
    }
    /**
     * Same pop-in, but it pivots on a given point and uses labelScaleTo from 0.1 in place of
     * scaleTo from 0.
     */
    void setScaleAnimation(final Actor actor, final float time, final float delay1, float originX, float originY) {
        actor.setVisible(false);
        actor.setOrigin(originX, originY);
        actor.addAction(sequence(delay(delay1), labelScaleTo(0.1f, 0.1f), new Action() {
            @Override
            public boolean act(float delta) {
                actor.setVisible(true);
                return true;
            }
        }, labelScaleTo(1,1, time, Interpolation.swingOut)));
    }

    /**
     * True from show until the first hide after it. It makes the hide cleanup (mask off, particles
     * hidden) run once per showing.
     */
    boolean escCtrl;

    public void show() {
        super.show();
        final GameScreen screen = (GameScreen) game.getScreen();
        // Turns the mask on at once, since the duration is 0.
        screen.showMaskAction(true, 0);
        // Particles start after about 0.47 s and the win sound plays at 0.6 s, both timed on
        // delayActor.
        delayActor.addAction(sequence(delay(0.7f / 1.5f), new Action() {
            @Override
            public boolean act(float delta) {
                if (particleEffect != null && myParticleActor != null) {
                    particleEffect.start();
                    myParticleActor.setVisible(true);
                }
                return true;
            }
        }));
        delayActor.addAction(sequence(delay(0.6f), new Action() {
            @Override
            public boolean act(float delta) {
                SoundPlayer.instance.playsound(SoundData.level_win);
                return true;
            }
        }));
        // fadeIn(0) sets alpha to 1 at once, so the dialog is fully opaque when shown.
        addAction(fadeIn(0));
        escCtrl = true;
        // Gives back the touch that the collect button's touchDown turned off in an earlier
        // showing.
        collect_group.setTouchable(Touchable.enabled);
        StringBuilder stringBuilder = new StringBuilder();
        int levelIndex = game.screenLogic.getCustomNum() - 1;
        boolean hasTitle = true;
        int titleIndex = -1;
        // In the big-level state, normal mode picks a title from Datas.cumtomNor / 5. Example: big
        // level 2 with cumtomNor 10 gives temp 2 and index 12 + 2 - 1 = 13, "MUG". Big level 5
        // always uses index 92. Mirror mode shows the numeric title with cumtomMir.
        if (game.screenLogic.getIsBigState()) {
            if (game.screenLogic.getGameMode() == ScreenLogic.NORMAL_MODE) {
                if (game.screenLogic.getBig_CustomNum() < 5) {
                    int temp = Datas.cumtomNor / 5;
                    titleIndex = (game.screenLogic.getBig_CustomNum() - 1) * 12 + temp - 1;
                } else if (game.screenLogic.getBig_CustomNum() > 5) {
                    int temp = Datas.cumtomNor / 5;
                    titleIndex = (game.screenLogic.getBig_CustomNum() - 2) * 12 + 45 + temp - 1;
                } else { //第五大关
                    titleIndex = (game.screenLogic.getBig_CustomNum() - 1) * 12 + 42 + 3 - 1;
                }
                if (titleIndex != -1 && titleIndex < labInfo.length) {
                    stringBuilder.append(labInfo[titleIndex]);
                } else {
                    hasTitle = false;
                }
                if (hasTitle) {
                    passLab.setText(stringBuilder);
                } else {
                    passLab.setText("LEVEL " + Datas.cumtomNor + " CLEAR!");
                }
            } else {
                passLab.setText("LEVEL " + Datas.cumtomMir + " CLEAR!");
            }
        } else {
            // Outside the big-level state the level number is levelIndex = customNum - 1. Example:
            // big level 1, customNum 11 gives levelIndex 10, temp 2 and index 1, "BOTTLE".
            // levelIndex 0 in big level 1 gives -1, which falls back to the numeric title.
            if (game.screenLogic.getGameMode() == ScreenLogic.NORMAL_MODE) {
                if (game.screenLogic.getBig_CustomNum() < 5) {
                    // Outside big level 5, only every fifth level gets a name; the others keep
                    // titleIndex = -1 and use the numeric title.
                    if (levelIndex % 5 == 0) {
                        int temp = levelIndex / 5;
                        titleIndex = (game.screenLogic.getBig_CustomNum() - 1) * 12 + temp - 1;
                    }
                } else if (game.screenLogic.getBig_CustomNum() > 5) {
                    if (levelIndex % 5 == 0) {
                        int temp = levelIndex / 5;
                        titleIndex = (game.screenLogic.getBig_CustomNum() - 2) * 12 + 45 + temp - 1;
                    }
                } else {
                    // In big level 5, levels 2..43 map one-to-one onto 48..89. Level 51 maps to
                    // 90, level 56 to 91, and any other level where levelIndex is a multiple of 5
                    // maps to 92.
                    if (levelIndex >= 1 && levelIndex < 43) {
                        titleIndex = (game.screenLogic.getBig_CustomNum() - 1) * 12 + levelIndex - 1;
                    } else if (levelIndex % 5 == 0) {
                        if (levelIndex == 50) {
                            titleIndex = (game.screenLogic.getBig_CustomNum() - 1) * 12 + 42 + 1 - 1;
                        } else if (levelIndex == 55) {
                            titleIndex = (game.screenLogic.getBig_CustomNum() - 1) * 12 + 42 + 2 - 1;
                        } else {
                            titleIndex = (game.screenLogic.getBig_CustomNum() - 1) * 12 + 42 + 3 - 1;
                        }
                    }
                }
            }
            // Any index of -1 or past the end of the 117 names gives "LEVEL n CLEAR!". In mirror
            // mode outside the big-level state titleIndex stays -1, so it always shows the number.
            if (titleIndex != -1 && titleIndex < labInfo.length) {
                stringBuilder.append(labInfo[titleIndex]);
            } else {
                hasTitle = false;
            }
            if (hasTitle) {
                passLab.setText(stringBuilder);
            } else {
                passLab.setText("LEVEL " + levelIndex + " CLEAR!");
            }
        }
        MySpineActor mySpineActor = star_group.findActor(SpineManager.ActorName);
        // Restarts the one-shot star animation; the constructor's listener then loops "2".
        mySpineActor.getAnimationState().setAnimation(0, "1", false);
        enterEffect();
    }

    /**
     * Level titles by index: 0-47 are single names, 48-89 are three repeated group names and
     * 90-116 are single names again. show computes the index from the big level and level number.
     */
    String[] labInfo = {"CROWN", "BOTTLE", "BOOKMARK", "FISH", "FISH BONE", "HEART", "LIGHTNING", "BOAT", "PENCIL", "MESSAGE",
            "LAMP", "GOBLET", "MUSIC", "MUG",
            "UMBRELLA", "CANDY", "BUNNY", "MOUSE",
            "TRIFORCE", "POKEBALL", "PINWHEEL", "WIZARD HAT",
            "CHEESE", "ARROW", "SNAIL", "PAPER PLANE",
            "CARROT", "DIAMOND", "SWAN", "PEN POINT",
            "STROLLER", "GIFT BOX", "FOX", "FOX HEAD",
            "PAC - MAN", "HEARTBREAK", "SWORD", "MUSHROOM",
            "BIRD", "CAT", "FLOWER", "WATERMELON",
            "LETTER", "SAILBOAT", "NOODLE", "HIGH HEELS",
            "CLOCK", "PLAY",

            "THE ALPHABET", "THE ALPHABET", "THE ALPHABET", "THE ALPHABET", "THE ALPHABET",
            "THE ALPHABET",
            "THE ALPHABET", "THE ALPHABET", "THE ALPHABET", "THE ALPHABET", "THE ALPHABET",
            "THE ALPHABET",
            "THE ALPHABET", "THE ALPHABET", "THE ALPHABET", "THE ALPHABET", "THE ALPHABET",
            "THE ALPHABET",
            "THE ALPHABET", "THE ALPHABET", "THE ALPHABET", "THE ALPHABET", "THE ALPHABET",
            "THE ALPHABET",
            "THE ALPHABET", "THE ALPHABET",

            "THE NUMBERS", "THE NUMBERS", "THE NUMBERS", "THE NUMBERS", "THE NUMBERS", "THE NUMBERS",
            "THE NUMBERS", "THE NUMBERS", "THE NUMBERS", "THE NUMBERS",

            "THE TETRIS", "THE TETRIS", "THE TETRIS", "THE TETRIS", "THE TETRIS", "THE TETRIS",

            "COFFIN", "JELLYFISH", "CRAYON", "BOWKNOT",
            "TREE", "HOUSE", "PLIERS", "DOLLAR", "GLOVE",
            "PINEAPPLE", "RUGBY", "ROCKET", "TAI CHI",
            "BLOSSOM", "SHIRT", "CHICK", "DOG",
            "BUTTERFLY", "ELEPHANT", "DINOSAUR", "KITE",
            "SNOWFLAKE", "TORCH", "WOODEN HORSE", "HELICOPTER",
            "SPADES", "ROSE"};

    public void act(float delta) {
        // All timed actions on this dialog and its children, including delayActor and
        // tempClickActor, advance only through super.act.
        super.act(delta);
        if (!escCtrl) {
            return;
        }
    }

    /**
     * The base hide always runs; the mask fade and particle hiding run only if show has armed
     * escCtrl since the last hide.
     */
    public void hide() {
        super.hide();
        if (!escCtrl) {
            return;
        }
        escCtrl = false;
        GameScreen screen = (GameScreen) game.getScreen();
        screen.showMaskAction(false, 0);
        if (myParticleActor != null) {
            myParticleActor.setVisible(false);
        }
    }

    /**
     * Same as hide, but the mask fades out over fadeDuration seconds; the exit paths in this class
     * pass 1.
     */
    public void hide(float fadeDuration) {
        super.hide();
        if (!escCtrl) {
            return;
        }
        escCtrl = false;
        GameScreen screen = (GameScreen) game.getScreen();
        screen.showMaskAction(false, fadeDuration);
        if (myParticleActor != null) {
            myParticleActor.setVisible(false);
        }
    }
}
