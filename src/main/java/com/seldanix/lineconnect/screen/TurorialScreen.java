/*
 * Runs the in-game tutorial: an upper show area and a lower play area, both driven by one
 * LogicLayer, walk the player through guided moves and end with a pass dialog. show() builds the
 * stage once through init(), then on every entry rebuilds the end-of-level actors and frame
 * buffers and starts enterEffect, which fades the play area in and shows the hint hand. gamePass
 * and gameWin each hand a closing action to winExc, which blocks input, plays the end animation
 * and then runs that action. gamePass moves on through nextCustomEffect, and gameWin opens the
 * pass dialog. When frame buffers are on, transitions fade snapshots of the play area instead of
 * the live group.
 */
package com.seldanix.lineconnect.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.seldanix.lineconnect.ClickInter;
import com.seldanix.lineconnect.HintActor;
import com.seldanix.lineconnect.LogicLayer;
import com.seldanix.lineconnect.MyGdxGame;
import com.seldanix.lineconnect.PlayAreaGroup;
import com.seldanix.lineconnect.ShowAreaGroup;
import com.seldanix.lineconnect.SpineManager;
import com.seldanix.lineconnect.assets.Constant;
import com.seldanix.lineconnect.assets.Datas;
import com.seldanix.lineconnect.gameEndActor.EndActor;
import com.seldanix.lineconnect.gameEndActor.EndActorUp;
import com.seldanix.lineconnect.gameEndActor.EndFadeinActor;
import com.seldanix.lineconnect.music.SoundData;
import com.seldanix.lineconnect.music.SoundPlayer;
import com.seldanix.lineconnect.myDlg.TurtorialPassDlg;
import com.seldanix.lineconnect.setting.Setting;
import com.seldanix.lineconnect.spine.MySpineActor;
import com.seldanix.lineconnect.stage.ShipeiStage;

public class TurorialScreen extends BaseScreen {

    /**
     * Layout actors looked up by name in init(): banUp and banDown give the size and place of the
     * show and play areas, and mask is shown together with the pass dialog in gameWin.
     */
    private Actor banUp, banDown, mask;
    private Actor winMask;

    private ShowAreaGroup showAreaGroup;
    PlayAreaGroup playAreaGroup;
    /**
     * Full-stage actor with no listeners, added above both areas; while setClickState(true) makes
     * it touchable, it receives the touches that reach it, so the areas under it do not react.
     */
    private Actor stopClickActor;
    private HintActor hintActor;
    private Group group;
    TurtorialPassDlg turtorialPassDlg;
    /**
     * Carries the winExc timeline, so its delays run on an actor that is never hidden or faded by
     * the transitions.
     */
    private Actor delayActor;
    /**
     * Makes init() run only on the first show(); later entries reuse the same stage and actors.
     */
    boolean firstIn = true;

    /**
     * Builds only the logic layer and the scene-transition spine here; the stage itself is created
     * on the first show().
     */
    public TurorialScreen(MyGdxGame g) {
        super(g);
        TAG = "TurorialScene";
        logicLayer = new LogicLayer(game);
        pass_group = SpineManager.getNoClickSpine(Constant.SPINEJSON_SCEEN_GUODU, Datas.ScreenWidth, Datas.ScreenHeight);
        pass_group.setScale(MyGdxGame.getShipeiExtendViewport().getModScale());
        // Made untouchable so the full-screen transition spine, added last in init(), never
        // intercepts input.
        pass_group.setTouchable(Touchable.disabled);
    }

    /**
     * Off-screen targets for play-area snapshots: generatorFadeIn fills frameBuffer and
     * generatorFadeOut fills frameBuffer2. nextCustomEffect needs both at once, one snapshot
     * fading out while the other is made. Both are recreated on every show().
     */
    FrameBuffer frameBuffer;
    FrameBuffer frameBuffer2;
    EndActor endActor;
    private EndActorUp endActorUp;

    @Override
    public void dispose() {
        // The null checks cover a screen that was never shown or whose buffer creation failed.
        super.dispose();
        if (frameBuffer != null)
            frameBuffer.dispose();
        if (frameBuffer2 != null)
            frameBuffer2.dispose();
    }

    /**
     * Converts start and end in place from play-area coordinates to its parent's, copies the
     * results into startOut and endOut for the caller, then queues a hand move between them. The
     * caller's start and end vectors are changed by this call.
     */
    public void showTipsHand(Vector2 start, Vector2 end, Vector2 startOut, Vector2 endOut) {
        playAreaGroup.localToParentCoordinates(start);
        playAreaGroup.localToParentCoordinates(end);

        startOut.set(start);
        endOut.set(end);
        hintActor.addMove(start.x, start.y, end.x, end.y);
    }

    /**
     * Takes points already in stage coordinates, such as those returned through the four-argument
     * form, and queues the move without converting them.
     */
    public void showTipsHand(Vector2 start, Vector2 end) {
        hintActor.addMove(start.x, start.y, end.x, end.y);
    }

    @Override
    public void show() {
        super.show();
        game.screenLogic.setTurorial(true);
        logicLayer.init();
        if (firstIn) {
            firstIn = false;
            init();
        }
        if (MyGdxGame.getGame().isFrameBuffer) {
            int width;
            int height;
            // Buffer size follows the viewport's offset axis. With a non-zero modY the width stays
            // Datas.ScreenWidth and the height is scaled by getModScale(); otherwise the width is
            // scaled. For example, a mod scale of 1.2 with a non-zero modY gives a height of 1.2 ×
            // ScreenHeight, truncated to int.
            if (MyGdxGame.getShipeiExtendViewport().getModY() != 0) {
                width = Datas.ScreenWidth;
                height = (int) (((MyGdxGame.getShipeiExtendViewport()).getModScale()) * Datas.ScreenHeight);
            } else {
                width = (int) (((MyGdxGame.getShipeiExtendViewport()).getModScale()) * Datas.ScreenWidth);
                height = Datas.ScreenHeight;
            }

            // Tries RGBA8888 first and falls back to RGBA4444 if creation throws. If both fail,
            // game.disableFrameBuffer() is called and the buffers stay null. A later show lets the
            // earlier buffers go first.
            if (frameBuffer != null)
                frameBuffer.dispose();
            if (frameBuffer2 != null)
                frameBuffer2.dispose();
            try {
                frameBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, width, height, false);
                frameBuffer2 = new FrameBuffer(Pixmap.Format.RGBA8888, width, height, false);
            } catch (IllegalStateException e) {
                try {
                    frameBuffer = new FrameBuffer(Pixmap.Format.RGBA4444, width, height, false);
                    frameBuffer2 = new FrameBuffer(Pixmap.Format.RGBA4444, width, height, false);
                } catch (Exception e2) {
                    e2.printStackTrace();
                    game.disableFrameBuffer();//这里是错误信息，直接关闭
                }
            }

        }
        // Each entry replaces the end actors with new ones. endActorUp is always set together with
        // endActor, so checking one is enough, and on the first show there is nothing to remove.
        if (endActor != null) {
            endActor.remove();
            endActorUp.remove();
        }
        endActor = new EndActor(game);
        endActorUp = new EndActorUp(game);
        stage.addActor(endActor);
        stage.addActor(endActorUp);
        ((MySpineActor) pass_group.findActor(SpineManager.ActorName)).getAnimationState().setAnimation(0, "2", false);
        game.doodleHelper.flurry("guide", "newbie", "1-enter level 1");

        // Runs after the buffers above exist, because enterEffect snapshots the play area into
        // frameBuffer.
        enterEffect();


        Actor sd = new Actor();
        stage.addActor(sd);
        SoundPlayer.instance.loopMuisc(SoundData.gameMusic, sd);
    }

    /**
     * Add order fixes draw and hit order: later actors draw on top and receive touches first.
     * stopClickActor therefore covers the layout and both areas, but not the hint, the dialog or
     * the transition spine.
     */
    void init() {
        stage = new ShipeiStage(MyGdxGame.getShipeiExtendViewport(), MyGdxGame.getBatch());
        group = managerUIEditor.createGroup();
        this.banUp = group.findActor("banUp");
        this.banDown = group.findActor("banDown");


        Group upGroup = group.findActor("group_up");
        // Pins the top of group_up to the visible top edge, the minimum world height minus modY.
        // banUp and banmask_1 are moved by half of modY; a modY of 100 shifts each by 50.
        upGroup.setY(-MyGdxGame.getShipeiExtendViewport().getModY() + MyGdxGame.getShipeiExtendViewport()
                .getMinWorldHeight(), Align.top);
        banUp.setY(banUp.getY() + MyGdxGame.getShipeiExtendViewport().getModY() / 2.0f);

        Actor down = group.findActor("banmask_1");
        down.setY(down.getY() + MyGdxGame.getShipeiExtendViewport().getModY() / 2.0f);

        playAreaGroup = new PlayAreaGroup(logicLayer);
        showAreaGroup = new ShowAreaGroup(logicLayer);


        playAreaGroup.getDrawLayerLine().changeLineStyle(1);
        playAreaGroup.getDrawLayerPoint().changeLineStyle(1);


        showAreaGroup.setSize(banUp.getWidth(), banUp.getHeight());
        // banUp's centre is in upGroup's own coordinates, so it is converted to stage coordinates
        // before showAreaGroup is centred on it. playAreaGroup uses banDown's coordinates as they
        // are.
        Vector2 v = new Vector2(banUp.getX(Align.center), banUp.getY(Align.center));
        upGroup.localToStageCoordinates(v);
        showAreaGroup.setPosition(v.x, v.y, Align.center);

        playAreaGroup.setSize(banDown.getWidth(), banDown.getHeight());
        playAreaGroup.setPosition(banDown.getX(Align.center), banDown.getY(Align.center), Align.center);
        stopClickActor = new Actor();
        // New actors start touchable, so this shield blocks input from the first frame until the
        // entry effect calls setClickState(false).
        stopClickActor.setSize(stage.getWidth(), stage.getHeight());
        stopClickActor.setPosition(stage.getWidth() / 2, stage.getHeight() / 2, Align.center);

        hintActor = new HintActor();

        winMask = group.findActor("winMask");
        winMask.setVisible(false);
        mask = group.findActor("mask");

        group.findActor("bg").setScale(MyGdxGame.getShipeiExtendViewport().getModScale());
        winMask.setScale(MyGdxGame.getShipeiExtendViewport().getModScale());
        mask.setScale(MyGdxGame.getShipeiExtendViewport().getModScale());

        showMask(false);

        turtorialPassDlg = new TurtorialPassDlg(game);
        stage.addActor(group);
        stage.addActor(showAreaGroup);
        stage.addActor(playAreaGroup);
        stage.addActor(stopClickActor);
        stage.addActor(hintActor);
        stage.addActor(turtorialPassDlg);
        stage.addActor(pass_group);
        delayActor = new Actor();
        stage.addActor(delayActor);

        // Handler registered for animation "1" of the transition spine. On the very first run it
        // stores normal mode with arguments 1 and 3, calls Setting.setFirstIn() and opens
        // GameScreen. Otherwise it returns to whichever screen opened the tutorial, restoring the
        // saved play info when that screen was GameScreen. With no matching case it stays on this
        // screen.
        SpineManager.addAnimationComplete(pass_group, "1", new ClickInter() {
            @Override
            protected void touchDown() {
                super.touchDown();

                if (Setting.isFirstIn()) {
                    game.screenLogic.setPlayGameInfo(ScreenLogic.NORMAL_MODE, 1, 3);
                    Setting.setFirstIn();
                    game.setScreen(new GameScreen(game));
                } else if (game.screenLogic.getWhichScreenEnter() == ScreenLogic.GAME_SCREEN) {
                    game.screenLogic.resumePlayGameInfoBefore();
                    game.setScreen(new GameScreen(game));
                }else if (game.screenLogic.getWhichScreenEnter() == ScreenLogic.START_SCREEN) {
                    game.setScreen(new StartScreen(game));
                }

            }
        });



    }

    /**
     * Visibility and touchability change together, so a hidden mask never takes touches and a
     * shown one takes those that reach it.
     */
    public void showMask(boolean des) {
        mask.setVisible(des);
        mask.setTouchable(des ? Touchable.enabled : Touchable.disabled);
    }

    /**
     * Both area groups are built on this one instance, and each transition resets or reloads it.
     */
    LogicLayer logicLayer;

    public LogicLayer getLogicLayer() {
        return logicLayer;
    }

    public ShowAreaGroup getShowAreaGroup() {
        return showAreaGroup;
    }

    public PlayAreaGroup getPlayAreaGroup() {
        return playAreaGroup;
    }


    /**
     * Fades the play area in on entry. A missing buffer calls disableFrameBuffer() before the
     * isFrameBuffer test. With buffers, a snapshot fades in while the live group stays hidden, and
     * the live group returns when the show area's 0.75 s fade ends. Without them, both groups fade
     * in directly. Either way the hint appears and input unlocks only at the end.
     */
    void enterEffect() {
        if (frameBuffer == null || frameBuffer2 == null) {
            game.disableFrameBuffer();//这里是错误信息，直接关闭
        }
        if (MyGdxGame.getGame().isFrameBuffer) {
            // The snapshot is taken before playAreaGroup is hidden two lines below.
            EndFadeinActor endFadeinActor = new EndFadeinActor(generatorFadeIn());
            endFadeinActor.setPosition(360 - MyGdxGame.getShipeiExtendViewport().getModX(), 640 - MyGdxGame.getShipeiExtendViewport().getModY(), Align.center);

            stage.addActor(endFadeinActor);
            playAreaGroup.setVisible(false);
            showAreaGroup.addAction(Actions.sequence(Actions.fadeOut(0), Actions.fadeIn(0.75f, Interpolation.circle),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            logicLayer.showHintTuroial();
                            playAreaGroup.setVisible(true);
                            setClickState(false);

                        }
                    })));
            // fadeOut(0) drops alpha to zero at once; the 0.75 s fade-in matches the show area's
            // fade, so the snapshot is removed as the live group reappears.
            endFadeinActor.addAction(Actions.sequence(Actions.fadeOut(0, Interpolation.circle),
                    Actions.fadeIn(0.75f, Interpolation.circle), Actions.removeActor()));

        } else {
            showAreaGroup.addAction(Actions.sequence(Actions.fadeOut(0), Actions.fadeIn(0.75f, Interpolation.circle)));
            playAreaGroup.addAction(Actions.sequence(Actions.fadeOut(0), Actions.fadeIn(0.75f, Interpolation.pow2),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            logicLayer.showHintTuroial();
                            setClickState(false);
                        }
                    })));

        }


    }

    /**
     * Moves to the next step, with timing that matches the label change: 1 s fade out, then 0.75 s
     * fade in. swapAction runs between the fades, so the data reset, line style 5 and the new
     * level (game mode with arguments 1 and 2) load while the areas are invisible.
     */
    public void nextCustomEffect() {
        setLabText("Drag one line to\nthe dot in the center.", 1.0f, 0.75f);
        if (frameBuffer == null || frameBuffer2 == null) {
            game.disableFrameBuffer();//这里是错误信息，直接关闭
        }
        if (MyGdxGame.getGame().isFrameBuffer) {
            EndFadeinActor fadeOuth = new EndFadeinActor(generatorFadeIn(),
                    MyGdxGame.getShipeiExtendViewport().getModX(), MyGdxGame.getShipeiExtendViewport().getModY());
            // Starts without a texture and at zero alpha; its texture is set in swapAction at the
            // 1 s mark, the same moment its own delay(1) ends.
            final EndFadeinActor fadeIn = new EndFadeinActor();
            fadeIn.addAction(Actions.alpha(0));
            stage.addActor(fadeOuth);
            stage.addActor(fadeIn);
            playAreaGroup.setVisible(false);

            Action swapAction = new Action() {
                @Override
                public boolean act(float delta) {
                    logicLayer.resetData();
                    playAreaGroup.getDrawLayerLine().changeLineStyle(5);
                    playAreaGroup.getDrawLayerPoint().changeLineStyle(5);
                    game.doodleHelper.flurry("guide", "newbie", "2-swipe line");
                    logicLayer.setPlayCustomData(game.screenLogic.getGameMode(), 1, 2);
                    playAreaGroup.setTouchable(Touchable.enabled);
                    // Snapshots the newly loaded play area into frameBuffer2 and leaves
                    // frameBuffer's texture alone while fadeOuth may still show it. Drawing the
                    // group directly works while it is hidden, because Group.draw does not test
                    // the group's own visibility.
                    fadeIn.setTexture(generatorFadeOut(),
                            MyGdxGame.getShipeiExtendViewport().getModX(), MyGdxGame.getShipeiExtendViewport().getModY());
                    return true;
                }
            };

            showAreaGroup.addAction(Actions.sequence(Actions.fadeOut(1, Interpolation.circle), swapAction, Actions.fadeIn(0.75f, Interpolation.circle)));
            fadeOuth.addAction(Actions.sequence(Actions.fadeOut(1, Interpolation.circle), Actions.removeActor()));
            // After the 1 s delay and the 0.75 s fade, about 1.75 s in, the snapshot gives way to
            // the live group, with the hint shown and input open.
            fadeIn.addAction(Actions.sequence(Actions.delay(1), Actions.fadeIn(0.75f, Interpolation.circle),
                    new Action() {
                        @Override
                        public boolean act(float delta) {
                            logicLayer.showHintTuroial();
                            setClickState(false);
                            fadeIn.remove();
                            playAreaGroup.setVisible(true);
                            return true;
                        }
                    }));

        } else {
            Action swapAction = new Action() {
                @Override
                public boolean act(float delta) {
                    logicLayer.resetData();
                    playAreaGroup.getDrawLayerLine().changeLineStyle(5);
                    playAreaGroup.getDrawLayerPoint().changeLineStyle(5);
                    game.doodleHelper.flurry("guide", "newbie", "2-swipe line");
                    logicLayer.setPlayCustomData(game.screenLogic.getGameMode(), 1, 2);
                    playAreaGroup.setTouchable(Touchable.enabled);
                    return true;
                }
            };

            // Without buffers the live groups fade themselves, and visible(true) first undoes any
            // earlier hiding. The swap sits in the play area's sequence at the 1 s mark, and its
            // last action unlocks input after about 1.75 s.
            showAreaGroup.addAction(Actions.sequence(Actions.visible(true), Actions.fadeOut(1, Interpolation.circle), Actions.fadeIn(0.75f, Interpolation.circle)));
            playAreaGroup.addAction(Actions.sequence(Actions.visible(true), Actions.fadeOut(1, Interpolation.circle), swapAction, Actions.fadeIn(0.75f, Interpolation.circle),
                    new Action() {
                        @Override
                        public boolean act(float delta) {
                            logicLayer.showHintTuroial();
                            setClickState(false);
                            playAreaGroup.setVisible(true);
                            return true;
                        }
                    }));

        }


    }

    /**
     * Renders only playAreaGroup into frameBuffer and returns its colour texture. Clearing to
     * white with zero alpha keeps everything outside the group transparent. It begins the stage
     * batch itself, so it must not run while that batch is drawing, and frameBuffer must be
     * non-null. The texture belongs to the buffer and is overwritten by the next call.
     */
    Texture generatorFadeIn() {
        frameBuffer.begin();
        Gdx.gl.glClearColor(1, 1, 1, 0);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
        stage.getBatch().begin();
        playAreaGroup.draw(stage.getBatch(), 1);

        stage.getBatch().end();
        frameBuffer.end();
        return frameBuffer.getColorBufferTexture();
    }

    /**
     * Same as generatorFadeIn but into frameBuffer2, so a second snapshot can be made while the
     * first is still on screen.
     */
    Texture generatorFadeOut() {
        frameBuffer2.begin();
        Gdx.gl.glClearColor(1, 1, 1, 0);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

        stage.getBatch().begin();
        playAreaGroup.draw(stage.getBatch(), 1);
        stage.getBatch().end();
        frameBuffer2.end();
        return frameBuffer2.getColorBufferTexture();
    }

    public void stopTipsHand() {
        // Pending moves are cleared before the hand is hidden.
        hintActor.clearMove();
        hintActor.setVisible(false);

    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
    }

    @Override
    public void render(float delta) {
        super.render(delta);

    }

    /**
     * Closing step used before the next stage: after winExc's end animation it hides the mask,
     * unlocks input, starts a new game in the logic layer and runs the transition.
     */
    public void gamePass() {
        winExc(new Action() {
            @Override
            public boolean act(float delta) {
                showMask(false);
                setClickState(false);
                logicLayer.newGame();
                nextCustomEffect();
                return true;
            }
        });
    }

    /**
     * The text changes only once the label has fully faded out. With outTime 1.0 and inTime 0.75,
     * it switches at 1 s and is fully shown at 1.75 s. A label named "lab" must exist in the
     * layout group.
     */
    public void setLabText(final String text, float outTime, final float inTime) {
        final Label label = group.findActor("lab");
        label.addAction(Actions.sequence(Actions.fadeOut(outTime), new Action() {
            @Override
            public boolean act(float delta) {
                label.setText(text);
                return true;
            }
        }, Actions.fadeIn(inTime)));
    }

    /**
     * Final closing step: shows the mask and pass dialog, plays the win sound, resets the logic
     * layer and re-enables play-area touches that winExc disabled.
     */
    public void gameWin() {
        winExc(new Action() {
            @Override
            public boolean act(float delta) {

                showMask(true);
                SoundPlayer.instance.playsound(SoundData.tutorial_win);
                logicLayer.resetData();
                setClickState(false);
                game.doodleHelper.flurry("guide", "newbie", "4-swipe lineb");
                turtorialPassDlg.show();
                playAreaGroup.setTouchable(Touchable.enabled);
                return true;
            }
        });
    }

    /**
     * Starts both end animations together; called from winExc after the play area is hidden.
     */
    void start() {
        endActor.play();
        endActorUp.start();
    }

    /**
     * Shared win timeline on delayActor. It blocks input and play-area touches, waits 0.2 s, hides
     * the play area and starts the end animations, then waits their length plus 0.2 s. It then
     * clears the end actor, shows the play area again, waits 0.2 s more and runs finalAction. If
     * calcTime() returns 1.5, finalAction runs about 0.2 + 1.7 + 0.2 = 2.1 s after the call.
     */
    void winExc(Action finalAction) {
        setClickState(true);
        playAreaGroup.setTouchable(Touchable.disabled);
        float time = endActor.calcTime();

        endActor.setColorStyle(playAreaGroup.getColorStyle());
        delayActor.addAction(Actions.sequence(Actions.delay(0.2f), new Action() {
                    @Override
                    public boolean act(float delta) {
                        playAreaGroup.setVisible(false);
                        start();
                        return true;
                    }
                },
                Actions.delay(time + 0.2f), new Action() {
                    @Override
                    public boolean act(float delta) {
                        endActor.clearActor();
                        playAreaGroup.setVisible(true);
                        return true;
                    }
                }, Actions.delay(0.2f), finalAction));
    }

    /**
     * true makes the full-stage shield touchable so it catches touches before the areas; false
     * lets touches reach the actors beneath.
     */
    public void setClickState(boolean clickState) {
        stopClickActor.setTouchable(clickState ? Touchable.enabled : Touchable.disabled);
    }
}
