/*
 * Runs one puzzle level on a scene2d stage and moves the player into the next level, back to the
 * level list or to the daily screen. The layout comes from the editor group, which init() builds
 * on the first show() only. After that, each show() resets LogicLayer and plays the enter effect.
 * The settings, undo, hint and refresh buttons are Spine actors whose action runs when their press
 * animation completes, and LogicLayer holds the board state behind them. A win goes through
 * winExc, which waits for the end animation before gameWin picks a dialog or advances. Two frame
 * buffers snapshot the play area so boards can cross-fade, and the ctrlPassAnimation flag lets
 * only one exit transition start at a time.
 */
package com.seldanix.lineconnect.screen;

import static com.badlogic.gdx.math.Interpolation.*;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.seldanix.lineconnect.AdPassEffect;
import com.seldanix.lineconnect.ClickInter;
import com.seldanix.lineconnect.HintActor;
import com.seldanix.lineconnect.LogicLayer;
import com.seldanix.lineconnect.MyGdxGame;
import com.seldanix.lineconnect.PlayAreaGroup;
import com.seldanix.lineconnect.ShowAreaGroup;
import com.seldanix.lineconnect.SpineManager;
import com.seldanix.lineconnect.assets.Constant;
import com.seldanix.lineconnect.assets.Datas;
import com.seldanix.lineconnect.dailyChallenge.DailyChallenge;
import com.seldanix.lineconnect.gameEndActor.EndActor;
import com.seldanix.lineconnect.gameEndActor.EndActorUp;
import com.seldanix.lineconnect.gameEndActor.EndFadeinActor;
import com.seldanix.lineconnect.music.SoundData;
import com.seldanix.lineconnect.music.SoundPlayer;
import com.seldanix.lineconnect.myDlg.AdStroeDlg;
import com.seldanix.lineconnect.myDlg.DailyPassDlg;
import com.seldanix.lineconnect.myDlg.PassDlg;
import com.seldanix.lineconnect.myDlg.RateDlg;
import com.seldanix.lineconnect.myDlg.SettingDlg;
import com.seldanix.lineconnect.myDlg.SlotDlg;
import com.seldanix.lineconnect.setting.Setting;
import com.seldanix.lineconnect.spine.MySpineActor;
import com.seldanix.lineconnect.stage.ShipeiStage;

/**
 * Implements CoinFlySceen through changeCoinBgState, resumeCoinBgState, showMaskAction, updateText
 * and setCoinText, all declared further down.
 */
public class GameScreen extends BaseScreen implements CoinFlySceen {

    Actor mask;
    AdStroeDlg storeDlg;
    Group set_group;
    Group hint_group;
    Group backout_group;
    Group clean_group;
    Group addCoinBtn;
    private Label coinLab;
    private Group bounsGroup;
    private Actor banUp, banDown;
    private Actor hintCoin;
    private Label hintCoinLab;
    Label levelLab;
    private Actor cleanBtn;
    private Actor hintBtn;
    private Actor backOutBtn;
    private Actor settingBtn;
    Group backUpBtn;
    private Group group;
    private ShowAreaGroup showAreaGroup;
    /**
     * Runs the win sequence that winExc queues, so clearing its actions (as clickClean does)
     * cancels a win that is still pending.
     */
    private Actor delayActor;
    EndActor endActor;
    private EndActorUp endActorUp;
    SettingDlg settingDlg;
    SlotDlg slotDlg;
    PlayAreaGroup playAreaGroup;
    boolean firstIn = true;
    private float delayTime;
    /**
     * A full-stage actor added above the play area. While it is touchable, stage hit-testing stops
     * at it and touches never reach the board below; setClickState toggles it.
     */
    private Actor stopClickActor;
    private Actor hintCoinBg;
    private Actor coinActor;
    /**
     * The coin badge's position inside group_up, recorded in init so resumeCoinBgState can put the
     * badge back after changeCoinBgState moved it to the stage root.
     */
    private Vector2 coinBeforePos;
    PassDlg passDlg;
    DailyPassDlg dailyPassDlg;
    FrameBuffer frameBuffer;
    FrameBuffer frameBuffer2;
    LogicLayer logicLayer;
    /**
     * The next daily level as "mode_big_custom". gameWin writes it and changeCustom reads it and
     * then clears it to null.
     */
    String dailySeed;
    /**
     * Creates the logic layer and the full-screen transition Spine actor. When that actor's
     * animation "1" completes, it re-arms ctrlPassAnimation and replaces this screen. dispose()
     * runs before setScreen, so the frame buffers and dialogs are freed before the new screen
     * shows. For a value with no matching case, only the flag is re-armed and the screen stays.
     */
    public GameScreen(MyGdxGame game) {
        super(game);
        TAG="gameScene";
        logicLayer=new LogicLayer(game);

        pass_group= SpineManager.getNoClickSpine(Constant.SPINEJSON_SCEEN_GUODU, Datas.ScreenWidth,Datas.ScreenHeight);
        // Scaled by the viewport's modScale so the transition covers the extended world and not
        // just the base world size.
        pass_group.setScale(MyGdxGame.getShipeiExtendViewport().getModScale());
        // The overlay is added to the stage last and so sits on top. With touch disabled it does
        // not swallow input while it is idle.
        pass_group.setTouchable(Touchable.disabled);
        SpineManager.addAnimationComplete(pass_group, "1", new ClickInter() {
            @Override
            protected void touchDown() {
                super.touchDown();
                ctrlPassAnimation=true;
                switch (getEnterWhichScreen()) {
                    case ENTERSCEEN_CUSTOM:
                        game.screenLogic.setGameToCustom(true);
                        dispose();
                        game.setScreen(new CustomScreen(game));
                        break;
                    case ENTERSCEEN_TUR:
                        dispose();
                        game.setScreen(new TurorialScreen(game));
                        break;
                    case ENTERSCEEN_DAY:
                        dispose();
                        game.setScreen(new DailyScene(game));
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Starts both end-of-level animations. winExc calls this after its first 0.2 s delay.
     */
    void start(){
        endActor.play();
        endActorUp.start();
    }

    public boolean isCtrlPassAnimation() {
        return ctrlPassAnimation;
    }

    public void setCtrlPassAnimation(boolean ctrlPassAnimation) {
        this.ctrlPassAnimation = ctrlPassAnimation;
    }

    /**
     * True means an exit transition may start. setPassAniamtion clears it and the
     * animation-complete listener in the constructor sets it again, so repeated back presses
     * during the animation do nothing.
     */
    boolean ctrlPassAnimation=true;

    /*
        2 customScreen
        3 tutorial
        4 daily
    * */
    public void setPassAniamtion(int num){
        // While a transition is already running, the whole call is ignored, including the
        // requested target screen, so the first request wins.
        if(ctrlPassAnimation){
            ctrlPassAnimation=false;
            MySpineActor mySpineActor= pass_group.findActor(SpineManager.ActorName);
            mySpineActor.getAnimationState().setAnimation(0,"1",false);
            setEnterWhichScreen(num);
        }
    }

    @Override
    public Group getGroup() {
        return group;
    }
    @Override
    public void show() {
        // init() must run before the rest of this method, because everything below uses the stage,
        // the groups and the dialogs that it creates.
        super.show();
        game.screenLogic.setTurorial(false);
        if(firstIn){
            firstIn=false;
            init();
        }
        // The snapshot buffers are sized to the world: 720 wide with a scaled height when modY is
        // non-zero, otherwise 1280 high with a scaled width. If RGBA8888 throws, RGBA4444 is
        // tried. If that also fails, disableFrameBuffer() is called and both fields may be left null.
        if(MyGdxGame.getGame().isFrameBuffer) {
            int w, h;
            if (MyGdxGame.getShipeiExtendViewport().getModY() != 0) {
                w = Datas.ScreenWidth;
                h = (int) (MyGdxGame.getShipeiExtendViewport().getModScale() * Datas.ScreenHeight);
            } else {
                w = (int) (MyGdxGame.getShipeiExtendViewport().getModScale() * Datas.ScreenWidth);
                h = Datas.ScreenHeight;
            }
            try {
                frameBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, w, h, false);
                frameBuffer2 = new FrameBuffer(Pixmap.Format.RGBA8888, w, h, false);
            } catch (IllegalStateException ev) {
                try {
                    frameBuffer = new FrameBuffer(Pixmap.Format.RGBA4444, w, h, false);
                    frameBuffer2 = new FrameBuffer(Pixmap.Format.RGBA4444, w, h, false);
                } catch (Exception ex) {
                    MyGdxGame.getGame().disableFrameBuffer();
                    ex.printStackTrace();
                }
            }
        }
        // Runs on every show. It resets the logic, plays the reveal animation "2" on the
        // transition overlay, starts the enter fade, sets the button states and refreshes the
        // labels.
        showTurLab(false);
        logicLayer.resetData();
        MySpineActor mySpineActor= pass_group.findActor(SpineManager.ActorName);
        mySpineActor.getAnimationState().setAnimation(0,"2",false);
        logicLayer.init();
        enterEffect();
        newGame();
        updateText();
        updateCoins();
        // An empty actor is added to the stage and handed to the music player together with the
        // looping game track.
        Actor actor=new Actor();
        stage.addActor(actor);
        SoundPlayer.instance.loopMuisc(SoundData.gameMusic, actor);
        // Runs last, after the button groups have their final positions.
        shipeiBanner();
    }

    // moves the bottom buttons up when they sit below y=135
    public void shipeiBanner(){
        if(hintCoinBg.getY(Align.bottom)<135){
            // v is how far the coin background sits below y=135. For example, a bottom edge at 100
            // gives v=35. All seven bottom actors then move up by 35 together, so they keep their
            // positions relative to each other.
            float v=135-hintCoinBg.getY(Align.bottom);
            set_group.setY(set_group.getY()+v,Align.bottom);
            backout_group.setY(backout_group.getY()+v,Align.bottom);
            hint_group.setY(hint_group.getY()+v,Align.bottom);
            clean_group.setY(clean_group.getY()+v,Align.bottom);

            hintCoinBg.setY(hintCoinBg.getY()+v,Align.bottom);
            hintCoin.setY(hintCoin.getY()+v,Align.bottom);
            hintCoinLab.setY(hintCoinLab.getY()+v,Align.bottom);
        }
    }

    RateDlg rateDlg;
    /**
     * Each call creates a new dialog and adds it to the stage. hideRateDlg drops the reference,
     * and the back-key handler checks it for null.
     */
    public void showRateDlg(){
        rateDlg=new RateDlg(game);
        stage.addActor(rateDlg);
        rateDlg.show();
    }
    public void hideRateDlg(){
        if(rateDlg!=null){
            rateDlg.hide();
            rateDlg=null;
        }
    }

    /**
     * Builds the stage and the whole UI once. The order of the stage.addActor calls at the end
     * sets draw order and hit-test priority, so later actors cover earlier ones.
     */
    void init(){
        logicLayer.isCanctrl=true;

        stage=new ShipeiStage(MyGdxGame.getShipeiExtendViewport(),MyGdxGame.getBatch());

        stage.addListener(
                new ClickListener() {
                    @Override
                    public boolean keyDown(InputEvent event, int keycode) {
                        // ESC or BACK closes the topmost open dialog in a fixed order (store,
                        // settings, rate). Only when none of them is visible does it leave the
                        // level.
                        if(keycode == Input.Keys.ESCAPE || keycode ==Input.Keys.BACK ){
                            if (storeDlg.isVisible()) {
                                storeDlg.hide();
                            }else if(settingDlg.isVisible()){
                                settingDlg.hide();
                            }else if(rateDlg!=null&&rateDlg.isVisible()){
                                rateDlg.hide();
                            }else {
                                clickBackUp();
                            }
                        }
                        return super.keyDown(event, keycode);
                    }
                }
        );

        stopClickActor=new Actor();
        stopClickActor.setSize(stage.getWidth(),stage.getHeight());
        stopClickActor.setPosition(stage.getWidth()/2,stage.getHeight()/2, Align.center);

        group = managerUIEditor.createGroup();
        Group gu_up= group.findActor("group_up");
        // Aligns the top of the top bar to the top of the visible world, which moves by the
        // viewport's modY on screens with a different aspect ratio.
        gu_up.setY(-MyGdxGame.getShipeiExtendViewport().getModY()+MyGdxGame.getShipeiExtendViewport().getMinWorldHeight(),Align.top);

        Actor actor=group.findActor("banUp");
        // banUp and banmask_15 move by half of modY, so they stay centred in the extra vertical
        // space.
        actor.setY(actor.getY()+MyGdxGame.getShipeiExtendViewport().getModY()/2);

        actor=group.findActor("banmask_15");
        actor.setY(actor.getY()+MyGdxGame.getShipeiExtendViewport().getModY()/2);

        delayActor=new Actor();

        mask = group.findActor("mask");
        mask.setVisible(false);
        banUp = group.findActor("banUp");
        group.findActor("bg").setScale(MyGdxGame.getShipeiExtendViewport().getModScale());
        mask.setOrigin(Align.center);
        mask.setScale(MyGdxGame.getShipeiExtendViewport().getModScale()*2);
        mask.setScale(2);
        banDown = group.findActor("banDown");

        playAreaGroup = new PlayAreaGroup(logicLayer){
            @Override
            public void draw(Batch batch, float parentAlpha) {
                super.draw(batch, parentAlpha);
            }
        };
        showAreaGroup = new ShowAreaGroup(logicLayer);

        showAreaGroup.setSize(banUp.getWidth(),banUp.getHeight());
        // banUp's centre is taken in its parent's coordinates and converted through gu_up to stage
        // coordinates, because showAreaGroup is added straight to the stage.
        Vector2 vector=new Vector2(banUp.getX(Align.center), banUp.getY(Align.center));
        gu_up.localToStageCoordinates(vector);
        showAreaGroup.setPosition(vector.x, vector.y,Align.center);

        playAreaGroup.setSize(banDown.getWidth(),banDown.getHeight());
        // No conversion is done here. banDown is moved to the stage root later, so its coordinates
        // are then stage coordinates too.
        playAreaGroup.setPosition(banDown.getX(Align.center),banDown.getY(Align.center),Align.center);

        backOutBtn = group.findActor("backOutBtn");
        hintBtn = group.findActor("hintBtn");
        cleanBtn = group.findActor("cleanBtn");
        backUpBtn = group.findActor("backUpBtn");

        levelLab = group.findActor("levelLab");
        coinActor=group.findActor("coinBg");
        // coinActor and addCoinBtn both come from "coinBg", so both names refer to the same actor.
        coinBeforePos=new Vector2(coinActor.getX(),coinActor.getY());
        backUpBtn.setTouchable(Touchable.enabled);
        backUpBtn.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                backUpBtn.findActor("backUpBtn11").setScale(1.2f);
                SoundPlayer.instance.playsound(SoundData.ui_button2);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                // The release point is converted to the button's parent coordinates and checked
                // against the button's bounds. Sliding off the button before releasing cancels the
                // action, while the enlarged icon is still reset either way.
                Vector2 v2=new Vector2(x,y);
                backUpBtn.localToParentCoordinates(v2);
                backUpBtn.findActor("backUpBtn11").setScale(1f);
                if(v2.y>backUpBtn.getY(Align.bottom)&&v2.y<backUpBtn.getY(Align.top)){
                    if(v2.x>backUpBtn.getX(Align.left)&&v2.x<backUpBtn.getX(Align.right)){
                        clickBackUp();
                    }
                }
            }
        });

        settingBtn = group.findActor("settingBtn");

        addCoinBtn= group.findActor("coinBg");

        addCoinBtn.setTouchable(Touchable.enabled);
        addCoinBtn.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                addCoinBtn.findActor("addCoinBtn").setScale(1.2f);
                SoundPlayer.instance.playsound(SoundData.ui_button1);
                // Returns true without calling super, so this listener claims the touch and still
                // receives the touchUp below.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);

                Vector2 v2=new Vector2(x,y);
                addCoinBtn.localToParentCoordinates(v2);
                if(v2.y>addCoinBtn.getY(Align.bottom)&&v2.y<addCoinBtn.getY(Align.top)){
                    if(v2.x>addCoinBtn.getX(Align.left)&&v2.x<addCoinBtn.getX(Align.right)){
                        clickStore();
                    }
                }

                addCoinBtn.findActor("addCoinBtn").setScale(1f);
            }
        });

        // The three press animations. addSpineActorClick gets them together with the hit actor,
        // and the completion of the last one ("3") runs the button's action through
        // addAnimationComplete.
        String[] at_setting={"1","2","3"};
        set_group= SpineManager.addSpineActorClick(Constant.SPINEJSON_GAME_BOTTOM,"setting", at_setting, settingBtn, new ClickInter() {

            @Override
            public void touchDown() {
                // The group stays untouchable until its press animation completes or the touch is
                // cancelled, which stops a second press from queuing another action.
                set_group.setTouchable(Touchable.disabled);
            }
            @Override
            protected void touchcancel() {
                super.touchcancel();
                set_group.setTouchable(Touchable.enabled);
            }
        });
        SpineManager.addAnimationComplete(set_group,at_setting[2], new ClickInter() {
            @Override
            public void touchDown() {
                set_group.setTouchable(Touchable.enabled);
                clickSetting();
            }
        });


        backout_group= SpineManager.addSpineActorClick(Constant.SPINEJSON_GAME_BOTTOM,"back", at_setting, backOutBtn, new ClickInter() {
            @Override
            public void touchDown() {
                // Double press on undo. If the press animation completes and runs the first undo,
                // and a new press comes less than 600 ms after the previous one, the undo runs at
                // once. isContinuousClick then makes the completion handler skip, so each press
                // undoes exactly once. Board input (isCanctrl) is paused only while a press is
                // being handled.
                logicLayer.isCanctrl=false;
                long now=System.currentTimeMillis();
                long testMLastClickTime=mLastClickTime;
                mLastClickTime=now;
                if((now-testMLastClickTime)<MIN_CLICK_INTERVAL){
                    //快速点击，直接结束
                    clickBackOut();
                    logicLayer.isCanctrl=true;
                    isContinuousClick=true;
                }else {
                    backout_group.setTouchable(Touchable.disabled);
                    isContinuousClick=false;
                }
            }
            @Override
            protected void touchcancel() {
                super.touchcancel();
                logicLayer.isCanctrl=true;
                backout_group.setTouchable(Touchable.enabled);
            }
        });
        SpineManager.addAnimationComplete(backout_group,at_setting[2], new ClickInter() {
            @Override
            public void touchDown() {
                // After a fast repeat press, the undo has already run in touchDown, so running it
                // again here would undo twice.
                if(isContinuousClick){
                    return;
                }
                backout_group.setTouchable(Touchable.enabled);
                clickBackOut();
                logicLayer.isCanctrl=true;
            }
        });

        // The hint button uses its own press animations "1", "4" and "5", and the completion of
        // "5" uses the hint.
        String[] at_hint={"1","4","5"};
        hint_group= SpineManager.addSpineActorClick(Constant.SPINEJSON_GAME_BOTTOM,"hint", at_hint, hintBtn, new ClickInter() {
            @Override
            public void touchDown() {
                hint_group.setTouchable(Touchable.disabled);
            }
            @Override
            protected void touchcancel() {
                super.touchcancel();
                hint_group.setTouchable(Touchable.enabled);
            }
        });
        SpineManager.addAnimationComplete(hint_group,at_hint[2], new ClickInter() {
            @Override
            public void touchDown() {
                hint_group.setTouchable(Touchable.enabled);
                clickHint();
            }
        });
        SpineManager.addAnimationComplete(hint_group,"6", new ClickInter() {
            @Override
            public void touchDown() {
                // Makes animation "6" play twice for each showNeedHint. The first completion
                // raises hintGroupNum from 0 to 1 and replays it. The second sees 1, resets it to
                // 0 and stops.
                if(hintGroupNum>=1){
                    hintGroupNum=0;
                    return;
                }
                hintGroupNum++;
                setanimation(hint_group,"6");
            }
        });

        clean_group=  SpineManager.addSpineActorClick(Constant.SPINEJSON_GAME_BOTTOM,"refresh", at_setting, cleanBtn, new ClickInter() {
            @Override
            public void touchDown() {
                // Board input stays paused from the press until the refresh runs on completion or
                // the touch is cancelled.
                logicLayer.isCanctrl=false;
                clean_group.setTouchable(Touchable.disabled);
            }
            @Override
            protected void touchcancel() {
                super.touchcancel();
                logicLayer.isCanctrl=true;
                clean_group.setTouchable(Touchable.enabled);
            }
        });
        SpineManager.addAnimationComplete(clean_group,at_setting[2], new ClickInter() {
            @Override
            public void touchDown() {
                clean_group.setTouchable(Touchable.enabled);
                clickClean();
                logicLayer.isCanctrl=true;
            }
        });

        // The bonus-level Spine actor stays hidden until showBouns makes it visible and plays it.
        bounsGroup = SpineManager.getNoClickSpine(Constant.SPINEJSON_GAME_BONUS,10,10);

        bounsGroup.setPosition(360,890,Align.center);
        bounsGroup.setVisible(false);

        coinLab = group.findActor("coinLab");
        storeDlg = new AdStroeDlg(game);
        hintActor = new HintActor();
        passDlg=new PassDlg(game,logicLayer);
        dailyPassDlg=new DailyPassDlg(game);
        slotDlg=new SlotDlg(game);
        settingDlg = new SettingDlg(game);
        // The settings dialog starts hidden, so the back-key handler reads it as closed.
        settingDlg.hide();
        stage.addActor(delayActor);
        stage.addActor(group);
        stage.addActor(clean_group);
        stage.addActor(set_group);
        stage.addActor(backout_group);
        stage.addActor(hint_group);

        hintCoin = group.findActor("hintCoin");
        hintCoinLab = group.findActor("hintCoinLab");
        hintCoinBg = group.findActor("hintcoinla_1");
        hintCoinLab.setAlignment(Align.left);
        stage.addActor(showAreaGroup);
        // Moving banDown to the stage root places it under playAreaGroup, which is added right
        // after it.
        stage.addActor(banDown);
        stage.addActor(playAreaGroup);
        stage.addActor(bounsGroup);


        // Added after the play area, so when touchable it blocks the board. It sits under the hint
        // hand, the mask and every dialog, so those stay usable.
        stage.addActor(stopClickActor);
        stage.addActor(hintActor);
        stage.addActor(mask);
        stage.addActor(storeDlg);
        stage.addActor(settingDlg);

        endActor = new EndActor(game);
        endActorUp = new EndActorUp(game);
        stage.addActor(endActor);
        stage.addActor(endActorUp);


        stage.addActor(passDlg);
        stage.addActor(dailyPassDlg);

        stage.addActor(slotDlg);

        // Added last, so the transition overlay is drawn above every other actor.
        stage.addActor(pass_group);
    }

    public void setClickState(boolean clickstate) {

        // true blocks the board through stopClickActor and false lets touches through. winExc sets
        // true, and the enter and next-level effects set false when they finish.
        stopClickActor.setTouchable(clickstate ? Touchable.enabled : Touchable.disabled);
    }

    void showBouns(){

        SoundPlayer.instance.playsound(SoundData.win);

        bounsGroup.setVisible(true);
        MySpineActor mySpineActor= bounsGroup.findActor(SpineManager.ActorName);
        mySpineActor.setAnimation("animation",false);
    }

    public void showSlotDlg(){
        slotDlg.show();
        // The pass dialog is hidden, not removed, while the slot dialog is open.
        passDlg.setVisible(false);

    }

    public void showBottomAnnu(boolean show) {
        clean_group.setVisible(show);
        backout_group.setVisible(show);
        set_group.setVisible(show);
        hint_group.setVisible(show);

        hintCoinLab.setVisible(show);
        hintCoin.setVisible(show);
        hintCoinBg.setVisible(show);
    }

    @Override
    public void hide() {
        super.hide();
    }

    /**
     * Two undo presses closer together than this many milliseconds count as a fast repeat.
     */
    private static final long MIN_CLICK_INTERVAL = 600;

    long mLastClickTime;
    boolean isContinuousClick=false;
    @Override
    public  void changeCoinBgState(){
        resumeCoinBgState();
            Vector2 vector2=new Vector2();
            vector2.set(coinActor.getX(),coinActor.getY());

            coinActor.getParent().localToParentCoordinates(vector2);

            coinActor.setPosition(vector2.x,vector2.y);
            coinActor.setTouchable(Touchable.disabled);
            stage.addActor(coinActor);

    }
    @Override
    public void resumeCoinBgState() {
        // coinActor is set only in init, so this check keeps a call made before the first show
        // from failing.
        if(coinActor!=null) {
            Group group1= group.findActor("group_up");

            coinActor.setPosition(coinBeforePos.x,coinBeforePos.y);
            coinActor.setTouchable(Touchable.enabled);
            group1.addActor(coinActor);
        }
    }

    void clickBackUp() {
        // Both daily modes return to the daily screen and every other mode returns to the level
        // list, each through the single-use exit transition.
        if(game.screenLogic.getGameMode()==ScreenLogic.MIRROR_MODE_DAY||game.screenLogic.getGameMode()==ScreenLogic.NORMAL_MODE_DAY){
            game.screenLogic.setClickDaily(false);
            setPassAniamtion(ENTERSCEEN_DAY);
        }else {
            game.screenLogic.setGameMode(game.screenLogic.getGameMode());
            setPassAniamtion(ENTERSCEEN_CUSTOM);
        }

    }

    public void newGame() {
            // A new board has no moves to undo, so undo and refresh start in their disabled style.
            // The banner is shown only when the ad helper allows it.
            setBottomDisanle();
            if (game.getAdHelper().checkShowBanner()) {
                game.doodleHelper.showBanner(true);
            }
    }

    public void setBottomDisanle() {
        setButtonStyle(clean_group, false);
        setButtonStyle(backout_group, false);
    }

    public void setBottomEnable() {
        setButtonStyle(clean_group, true);
        setButtonStyle(backout_group, true);
    }

    /**
     * Enabled buttons play Spine animation "1" and take touches. Disabled ones play animation "7"
     * and ignore touches.
     */
    void setButtonStyle(Group group1, boolean enabled) {
        if (enabled) {
            group1.setTouchable(Touchable.enabled);
            MySpineActor mySpineActor= group1.findActor(SpineManager.ActorName);
            mySpineActor.getAnimationState().setAnimation(0,"1",false);

        } else {
            group1.setTouchable(Touchable.disabled);
            MySpineActor mySpineActor= group1.findActor(SpineManager.ActorName);
            mySpineActor.getAnimationState().setAnimation(0,"7",false);
        }
    }

    void updateHintCoinLab() {
        // clickHint later parses this label with Integer.valueOf, so the hint cost placed here
        // must be plain digits.
        hintCoinLab.setText(game.screenLogic.getHintCoinNum());

    }
    void setanimation(Group group,String animationname){
        MySpineActor mySpineActor= group.findActor(SpineManager.ActorName);
        mySpineActor.getAnimationState().setAnimation(0,animationname,false);
    }

    void enterEffect() {
        // On entry the level label changes without fading and then appears at once, because both
        // durations are 0.
        updateLevel(0,0);
        updateHintCoinLab();

        // disableFrameBuffer() is called before isFrameBuffer is read, so the snapshot path below is
        // chosen after it.
        if(frameBuffer == null || frameBuffer2 ==null){
            MyGdxGame.getGame().disableFrameBuffer();
        }

        // With frame buffers, a snapshot of the play area fades in over 0.75 s while the real play
        // area is hidden. When the show area finishes its fade, the real board is shown and input
        // is released. Without them, both real groups fade in directly.
        if(MyGdxGame.getGame().isFrameBuffer) {
            EndFadeinActor endFadeinActor = new EndFadeinActor(generatorFadeIn());
            // 360×640 is the centre of the 720×1280 world, moved by the viewport offsets so the
            // snapshot lines up with the board.
            endFadeinActor.setPosition(360-MyGdxGame.getShipeiExtendViewport().getModX(), 640-MyGdxGame.getShipeiExtendViewport().getModY(), Align.center);
            stage.addActor(endFadeinActor);
            playAreaGroup.setVisible(false);
            showAreaGroup.addAction(sequence(fadeOut(0), fadeIn(0.75f, circle),run(new Runnable() {
                @Override
                public void run() {
                    playAreaGroup.setVisible(true);
                    setClickState(false);
                }
            })));
            endFadeinActor.addAction(sequence(fadeOut(0,circle),fadeIn(0.75f,circle),removeActor()));
        }else {
            showAreaGroup.addAction(sequence(fadeOut(0), fadeIn(0.75f, circle)));
            playAreaGroup.addAction(sequence(fadeOut(0), fadeIn(0.75f, pow2), run(new Runnable() {
                @Override
                public void run() {
                    setClickState(false);
                }
            })));
        }
        // The four bottom buttons pop in with a scale animation, except on mirror mode chapter 1,
        // levels 1 and 2.
        if (!(game.screenLogic.getGameMode() == ScreenLogic.MIRROR_MODE && game.screenLogic.getBig_CustomNum() == 1 &&
                (game.screenLogic.getCustomNum() == 1 || game.screenLogic.getCustomNum() == 2))) {
            setScaleAnimation(backout_group, 0.75f);
            setScaleAnimation(clean_group, 0.75f);
            setScaleAnimation(hint_group, 0.75f);
            setScaleAnimation(set_group, 0.75f);
        }
    }

    void changeCustom(){
        logicLayer.resetData();
        // In the daily modes the level comes from dailySeed, three integers joined by '_'. For
        // example, "2_150_300" gives mode 2, bigCustomNum 150 and customNum 300. An
        // empty string leaves the level unchanged.
        if(game.screenLogic.getGameMode()==ScreenLogic.NORMAL_MODE_DAY||game.screenLogic.getGameMode()==ScreenLogic.MIRROR_MODE_DAY){
            //每日一句->随机数种子

            String seed=dailySeed;
            if("".equals(seed)){
                return;
            }
            String[] temstr=seed.split("_");
            dailySeed=null;
            int mode=Integer.valueOf(temstr[0]);
            int bigCustomNum=Integer.valueOf(temstr[1]);
            int customNum=Integer.valueOf(temstr[2]);
            game.screenLogic.setPlayGameInfo(mode,bigCustomNum,customNum);
            // The daily level from the seed is stored in screenLogic first and then read back, so
            // LogicLayer loads the level that was just set.
            logicLayer.setPlayCustomData(game.screenLogic.getGameMode(), game.screenLogic.getBig_CustomNum(), game.screenLogic.getCustomNum());
        }else {
            logicLayer.setPlayCustomData(game.screenLogic.getGameMode(), game.screenLogic.getBig_CustomNum(), game.screenLogic.getCustomNum());
            logicLayer.saveEndGameInfo();
        }
        updateHintCoinLab();
        // Each new level gets a line and point colour style that differs from the current one,
        // applied to both draw layers so lines and dots match.
        int colorStyle=getRandomSkinStyle();
        playAreaGroup.getDrawLayerLine().changeLineStyle(colorStyle);
        playAreaGroup.getDrawLayerPoint().changeLineStyle(colorStyle);
    }

    int getRandomSkinStyle(){
        // Picks a new colour style and makes sure it differs from the current one. If
        // randomSkinStyle returns a value from 0 to 5 that equals the current style, a random 1 to
        // 5 is added and wrapped around 6. For example, a current style of 3 with an addition of 4
        // gives 7, which wraps to 1. The result can then never equal the current style.
        int nowStyle=playAreaGroup.getDrawLayerLine().getColorStyle();
        int newStyle=logicLayer.randomSkinStyle();
        if(nowStyle==newStyle){
            newStyle=newStyle+MathUtils.random(1,5);
            if(newStyle>5){
                newStyle=newStyle-6;
            }
        }
        return newStyle;
    }

    /**
     * Switches to the next level with a cross-fade. Old and new boards are both snapshots, so the
     * new level is loaded while it cannot be seen. The level label fades out over 1 s and back in
     * over 0.65 s, the same timing as the boards.
     */
    public void nextCustomEffect() {
        showTurLab(false);
        if(frameBuffer == null || frameBuffer2 ==null){
            MyGdxGame.getGame().disableFrameBuffer();
        }
        if(MyGdxGame.getGame().isFrameBuffer) {

            final EndFadeinActor endFadeinActor = new EndFadeinActor(generatorFadeIn(), MyGdxGame.getShipeiExtendViewport().getModX(), MyGdxGame.getShipeiExtendViewport().getModY());

            final EndFadeinActor endFadeinActor2 = new EndFadeinActor();

            // The second snapshot actor starts fully transparent because its texture is not set
            // until the new level has loaded.
            endFadeinActor2.addAction(alpha(0));
            stage.addActor(endFadeinActor);
            stage.addActor(endFadeinActor2);
            playAreaGroup.setVisible(false);


            showAreaGroup.addAction(sequence(
                    fadeOut(1f, circle),
                    new Action() {
                        @Override
                        public boolean act(float delta) {
                            // changeCustom must run before generatorFadeOut, so the second
                            // snapshot shows the new level's board and not the old one.
                            changeCustom();
                            endFadeinActor2.setTexture(generatorFadeOut(), MyGdxGame.getShipeiExtendViewport().getModX(), MyGdxGame.getShipeiExtendViewport().getModY());
                            return true;
                        }
                    },
                    fadeIn(0.65f, circle)));
            endFadeinActor.addAction(sequence(fadeOut(1f, circle), removeActor()));
            // The 1 s delay matches the old snapshot's 1 s fade-out, so the new board fades in
            // after the old one is gone. Only then is input released and the real play area shown.
            endFadeinActor2.addAction(sequence(delay(1f), fadeIn(0.65f, circle), new Action() {
                @Override
                public boolean act(float delta) {
                    setClickState(false);
                    endFadeinActor2.remove();
                    logicLayer.newGame();
                    playAreaGroup.setVisible(true);
                    return true;
                }
            }));
        }else {
            // Without snapshots the real groups fade out and back in. The show area swaps the
            // level between its two fades, and the play area runs on the same 1 s + 0.65 s timing.
            showAreaGroup.addAction(sequence(visible(true),fadeOut(1f, circle),
                    new Action() {
                        @Override
                        public boolean act(float delta) {
                            changeCustom();
                            return true;
                        }
                    },
                    fadeIn(0.65f, circle)));
            playAreaGroup.addAction(sequence(visible(true),fadeOut(1f, circle), fadeIn(0.65f, circle), new Action() {
                        @Override
                        public boolean act(float delta) {
                            setClickState(false);
                            playAreaGroup.setVisible(true);
                            logicLayer.newGame();
                            return true;
                        }
                    }));
        }
        updateLevel(1,0.65f);
        newGame();
    }

    public void showTurLab(boolean show) {
        group.findActor("turLab").setVisible(show);
    }
    public void setTurLabText(String str) {
       Label label= group.findActor("turLab");
            label.setText(str);
    }

    void setScaleAnimation(Group group, float time) {
        // The group is hidden until the action has set its scale to 0, so it never shows at full
        // size for one frame before popping in.
        group.setVisible(false);
        group.setOrigin(Align.center);
        group.addAction(
                sequence(scaleTo(0, 0),
                    new Action() {
                        @Override
                        public boolean act(float delta) {
                            group.setVisible(true);
                            return true;
                        }
                    },
                        scaleTo(1f, 1f, time,swingOut)));
    }

    public PlayAreaGroup getPlayAreaGroup() {
        return playAreaGroup;
    }

    public ShowAreaGroup getShowAreaGroup() {
        return showAreaGroup;
    }

    public LogicLayer getLogicLayer() {
        return logicLayer;
    }

    AdPassEffect adPassEffect;
    public void showOpenAdPassAction(){
        // The effect is created at the world centre and closed at once. showCloseAdPassAction
        // opens it again later.
        adPassEffect=new AdPassEffect(0.5f);
        stage.addActor(adPassEffect);
        adPassEffect.setPosition(360,640,Align.center);
        adPassEffect.close();
    }

    public void showCloseAdPassAction(float delay){
        // Does nothing if showOpenAdPassAction never ran.
        if(adPassEffect==null){
            return;
        }
        adPassEffect.addAction(sequence(delay(delay), new Action() {
            @Override
            public boolean act(float delta) {
                adPassEffect.open(360,640);
                return true;
            }
        }));
    }

    public  void showNeedHint(){
        // The completion handler for "6" in init replays this once, so the hint button pulses
        // twice.
        setanimation(hint_group,"6");
    }

    public void showMask(final boolean flag) {

        mask.setVisible(flag);
        mask.getColor().a=flag?0.8f:0f;
        mask.setTouchable(flag ? Touchable.enabled : Touchable.disabled);
    }

    @Override
    public void showMaskAction(final boolean flag,float duration) {
        // Touch blocking changes at once, while the visible fade takes the full duration. The mask
        // stays visible during a fade-out and is hidden only when it ends.
        mask.setTouchable(flag ? Touchable.enabled : Touchable.disabled);
        mask.addAction(sequence(visible(true), alpha(flag?0.8f:0f, duration), new Action() {
            @Override
            public boolean act(float delta) {
                mask.setVisible(flag);
                return true;
            }
        }));
    }

    void clickStore() {
        dlgPauseTipsHand();
        storeDlg.show();
    }

    void clickHint() {
        // The hint cost is read back from the label. If LogicLayer accepts the hint, that many
        // coins are taken and the hint button is disabled. If it refuses, the store opens instead.
        int num = Integer.valueOf(hintCoinLab.getText().toString());
        if (logicLayer.clickHint(num)) {
            Setting.addCoins(-num);
            updateCoins();
            setHintStyle(false);
        } else {
            clickStore();
        }
    }

    public void setHintStyle(boolean enabled) {
        setButtonStyle(hint_group, enabled);
    }

    void clickBackOut() {
        // Undoes one move. When nothing is left to undo, both undo and refresh switch to their
        // disabled style.
        logicLayer.backout(false);
        if (logicLayer.getBackoutStack().empty()) {
            setButtonStyle(clean_group, false);
            setButtonStyle(backout_group, false);
        }
    }

    void clickClean() {
        // Clearing delayActor cancels any win sequence that winExc has queued but not yet run, and
        // then the board is cleared with a new colour style.
        delayActor.clearActions();
        int colorStyle=getRandomSkinStyle();
        playAreaGroup.getDrawLayerLine().changeLineStyle(colorStyle);
        playAreaGroup.getDrawLayerPoint().changeLineStyle(colorStyle);
        logicLayer.clickClean();

        if (logicLayer.getBackoutStack().empty()) {
            setButtonStyle(clean_group, false);
            setButtonStyle(backout_group, false);
        }
    }

    public SettingDlg getSettingDlg() {
        return settingDlg;
    }

    void clickSetting() {
        dlgPauseTipsHand();
        settingDlg.show();
    }

    public Actor getDelayActor() {
        return delayActor;
    }

    public void dlgClose() {
        logicLayer.resumeTipsHand();
    }


    int hintGroupNum=0;
    @Override
    public void updateText() {
        updateCoins();
    }

    /**
     * Shows the balance minus the pending amount, without thousands separators. Nothing changes
     * when the result would be negative. The font scale follows the length of the full balance:
     * for example 12345 coins with coin=500 shows "11845" at scale 0.9, because "12345" has 5
     * characters.
     */
    public void updateAdCoinText(int coin) {
        if(Setting.getCoins()-coin<0){
            return;
        }
        coinLab.setText(String.valueOf(Setting.getCoins()-coin));
        if(String.valueOf(Setting.getCoins()).length()<5){
            coinLab.setFontScale(1f);
        }else if(String.valueOf(Setting.getCoins()).length()==5){
            coinLab.setFontScale(0.9f);
        }else if(String.valueOf(Setting.getCoins()).length()==6){
            coinLab.setFontScale(0.8f);
        }else if(String.valueOf(Setting.getCoins()).length()>6){
            coinLab.setFontScale(0.7f);
        }
    }
    @Override
    public void setCoinText(String str) {
        // Adds thousands separators before choosing the scale. For example, "1234567" first gets a
        // comma at index 1 ("1,234567") and then one at index 5, which gives "1,234,567" (9
        // characters, scale 0.7). "12345" becomes "12,345" (6 characters, scale 0.8).
        StringBuffer stringBuffer=new StringBuffer(str);
        if(stringBuffer.length()>6){
            stringBuffer.insert(stringBuffer.length() - 6, ',');
            stringBuffer.insert(stringBuffer.length() - 3, ',');
        }else if(stringBuffer.length()>3){
            stringBuffer.insert(stringBuffer.length() - 3, ',');
        }
        coinLab.setText(stringBuffer);
        if(stringBuffer.length()<5){
            coinLab.setFontScale(1f);
        }else if(stringBuffer.length()==5){
            coinLab.setFontScale(0.9f);
        }else if(stringBuffer.length()==6){
            coinLab.setFontScale(0.8f);
        }else if(stringBuffer.length()>6){
            coinLab.setFontScale(0.7f);
        }
    }

    /**
     * Formats the stored coin balance the same way as setCoinText does.
     */
    public void updateCoins() {
         StringBuffer stringBuffer=new StringBuffer(String.valueOf(Setting.getCoins()));
        if(stringBuffer.length()>6){
            stringBuffer.insert(stringBuffer.length() - 6, ',');
            stringBuffer.insert(stringBuffer.length() - 3, ',');
        }else if(stringBuffer.length()>3){
            stringBuffer.insert(stringBuffer.length() - 3, ',');
        }
         coinLab.setText(stringBuffer);
        if(stringBuffer.length()<5){
            coinLab.setFontScale(1f);
        }else if(stringBuffer.length()==5){
            coinLab.setFontScale(0.9f);
        }else if(stringBuffer.length()==6){
            coinLab.setFontScale(0.8f);
        }else if(stringBuffer.length()>6){
            coinLab.setFontScale(0.7f);
        }
    }

    /**
     * Fades the level label out over time1, changes its text while it is invisible, then fades it
     * in over time2.
     */
    public void updateLevel(float time1,float time2) {
        levelLab.addAction(sequence(fadeOut(time1), new Action() {
            @Override
            public boolean act(float delta) {
                if (game.screenLogic.getGameMode() == ScreenLogic.NORMAL_MODE_DAY || game.screenLogic.getGameMode() == ScreenLogic.MIRROR_MODE_DAY) {
                    int levevl = Setting.getDailyData_int(DailyChallenge.key(game.screenLogic.getYear(), game.screenLogic.getMonth(), game.screenLogic.getDay()));
                    levelLab.setText("Daily " + String.valueOf(levevl + 1));
                } else {
                    StringBuilder stringBuilder = new StringBuilder();
                    if (game.screenLogic.getGameMode() == ScreenLogic.NORMAL_MODE) {
                        // In normal mode every fifth level is a bonus level while it is not yet
                        // below the chapter's unlock count (index big-1). For example, level 10
                        // with an unlock count of 10 shows "Bonus Level" and plays the bonus
                        // animation.
                        if (game.screenLogic.getCustomNum() % 5 == 0 && Setting.getLevels_unlock_normal(game.screenLogic.getBig_CustomNum() - 1) <= game.screenLogic.getCustomNum()) {
                            showBouns();
                            stringBuilder.append("Bonus Level");
                        }
                    }

                    if (-1 == stringBuilder.indexOf("Bonus Level")) {
                        levelLab.setText("Level " + dealNumString(game.screenLogic.getCustomNum()));
                    } else {
                        levelLab.setText(stringBuilder.toString());
                    }
                }

                return true;
            }
        }, fadeIn(time2)));

    }

    /**
     * Pads one-digit level numbers to two digits: 7 becomes "07" and 12 stays "12".
     */
    final String dealNumString(int num) {
        String str;
        if (num < 10) {
            str = "0" + num;
        } else {
            str = String.valueOf(num);
        }
        return str;
    }

    /**
     * Converts both play-area points to stage coordinates in place and copies them into startOut
     * and endOut for the caller.
     */
    public void showTipsHand(Vector2 start, Vector2 end, Vector2 startOut, Vector2 endOut) {
        playAreaGroup.localToParentCoordinates(start);
        playAreaGroup.localToParentCoordinates(end);
        startOut.set(start);
        endOut.set(end);
        hintActor.addMove(start.x, start.y, end.x, end.y);
    }

    /**
     * Takes both points as they are, already in stage coordinates.
     */
    public void showTipsHand(Vector2 start, Vector2 end) {
        hintActor.addMove(start.x, start.y, end.x, end.y);
    }

    public void dlgPauseTipsHand() {
        // Records whether the hint hand was active so dlgClose can bring it back through
        // resumeTipsHand, and removes its current moves.
        logicLayer.setDlgPauseTips(logicLayer.isCanDrawHint());
        hintActor.clearMove();
    }

    public void stopTipsHand() {
        hintActor.clearMove();
        hintActor.setVisible(false);
    }

    private HintActor hintActor;

    @Override
    public void render(float delta) {
        super.render(delta);
    }

    /**
     * Runs through winExc, after the end animation. It shows the mask, may show an interstitial
     * ad, and then has three branches: the daily dialog, an immediate advance for the first mirror
     * level, or the pass dialog.
     */
    public void gameWin() {
        winExc(new Action() {
            @Override
            public boolean act(float delta) {

                showMask(true);
                if (game.getAdHelper().checkShowInterstitial()) {
                    if (MyGdxGame.getGame().doodleHelper.hasInterstitialAdsReady()) {
                        game.doodleHelper.flurry("AdsStatistics", "AdsShowInterstitial", "showsBefore");

                        MyGdxGame.getGame().doodleHelper.showInterstitial(new Runnable() {

                            @Override
                            public void run() {
                                game.doodleHelper.flurry("AdsStatistics", "AdsShowInterstitial", "showSuccess");
                            }
                        });
                    }
                }


                if (game.screenLogic.getGameMode() == ScreenLogic.MIRROR_MODE_DAY || game.screenLogic.getGameMode() == ScreenLogic.NORMAL_MODE_DAY) {//每日一句

                    SoundPlayer.instance.playsound(SoundData.daily_win);

                    dailyPassDlg.setAddCoinNum();
                    dailyPassDlg.showWhichGift();
                    dailyPassDlg.setClickState(logicLayer.clickDailyCollect());
                    int levelnum = Setting.getDailyData_int(DailyChallenge.key(game.screenLogic.getYear(), game.screenLogic.getMonth(), game.screenLogic.getDay()));
                    // Stores the next daily seed under today's key while daily progress is below
                    // 4. changeCustom() later reads it from dailySeed.
                    if (levelnum < 4) {
                        dailySeed = DailyScene.randomDailySeed(levelnum);
                        Setting.saveDailyData_str(DailyChallenge.key(game.screenLogic.getYear(), game.screenLogic.getMonth(), game.screenLogic.getDay()), dailySeed);
                    }

                    dailyPassDlg.show();
                    winActionPass();
                } else if (game.screenLogic.getGameMode() == ScreenLogic.MIRROR_MODE && game.screenLogic.getBig_CustomNum() == 1 &&
                        (game.screenLogic.getCustomNum() == 1)) {//第一关，简单处理
                    if (game.screenLogic.getGameMode() == ScreenLogic.NORMAL_MODE) {//普通
                        int size = Setting.getLevels_unlock_normal(game.screenLogic.getBig_CustomNum() - 1);
                        if (size <= game.screenLogic.getCustomNum()) {
                            // A level at or past the unlock count is a first clear and collects
                            // the pass reward. A replayed level moves on with clickNext. There is
                            // no dialog here, and the next level starts at once.
                            logicLayer.collectCoins(Integer.valueOf(game.screenLogic.getPassCoinNum()));
                        } else {
                            logicLayer.clickNext();
                        }
                    } else {//镜像模式
                        int size = Setting.getLevels_unlock_mirror(game.screenLogic.getBig_CustomNum() - 1);
                        if (size <= game.screenLogic.getCustomNum()) {
                            logicLayer.collectCoins(Integer.valueOf(game.screenLogic.getPassCoinNum()));
                        } else {

                            logicLayer.clickNext();
                        }
                    }
                    showMask(false);
                    updateText();
                    nextCustomEffect();
                    winActionPass();
                } else {
                    // flag is true when the level is below the chapter's unlock count, so it was
                    // already passed. For example, with an unlock count of 8, level 5 calls
                    // clickNext and level 8 collects the pass coins.
                    boolean flag = false;
                    if (game.screenLogic.getGameMode() == ScreenLogic.NORMAL_MODE) {
                        if (Setting.getLevels_unlock_normal(game.screenLogic.getBig_CustomNum() - 1) > game.screenLogic.getCustomNum()) {
                            flag = true;
                        } else {
                            flag = false;
                        }
                    } else {
                        if (Setting.getLevels_unlock_mirror(game.screenLogic.getBig_CustomNum() - 1) > game.screenLogic.getCustomNum()) {
                            flag = true;
                        } else {
                            flag = false;
                        }
                    }
                    passDlg.setState();

                    boolean b = false;
                    if (flag) {
                        b = logicLayer.clickNext();


                    } else {
                        b = logicLayer.collectCoins(Integer.valueOf(game.screenLogic.getPassCoinNum()));
                    }

                    passDlg.setAddCoinNum();
                    // Whatever collectCoins or clickNext returned decides whether the pass and
                    // slot dialogs accept clicks.
                    passDlg.setClickState(b);
                    slotDlg.setClickState(b);

                    passDlg.show();
                    logicLayer.saveEndGameInfo();
                    winActionPass();

                }
                // Undoes the touch block that winExc put on the play area.
                playAreaGroup.setTouchable(Touchable.enabled);

                return true;
            }
        });
    }

    void winActionPass() {
        endActor.clearActor();
        playAreaGroup.setVisible(true);
    }

    /**
     * Draws the play area into the first buffer, cleared to transparent white, and returns that
     * buffer's texture. The texture belongs to the buffer, so the next call overwrites it and
     * dispose() frees it. The play area is drawn even while it is hidden, because draw is called
     * on it directly.
     */
    Texture generatorFadeIn() {
        frameBuffer.begin();
        Gdx.gl.glClearColor(1, 1, 1, 0);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
        stage.getBatch().setTransformMatrix(stage.getCamera().combined);
        stage.getBatch().begin();
        playAreaGroup.draw(stage.getBatch(), 1f);
        stage.getBatch().end();
        frameBuffer.end();
        return frameBuffer.getColorBufferTexture();
    }

    /**
     * Fills the second buffer in the same way, so nextCustomEffect can show the old and new
     * snapshots at the same time. It does not set the batch transform and uses whatever transform
     * the batch already has.
     */
    Texture generatorFadeOut() {
        frameBuffer2.begin();
        Gdx.gl.glClearColor(1, 1, 1, 0);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
        stage.getBatch().begin();
        playAreaGroup.draw(stage.getBatch(), 1f);
        stage.getBatch().end();
        frameBuffer2.end();
        return frameBuffer2.getColorBufferTexture();
    }

    @Override
    public void dispose() {
        super.dispose();
        // The buffers can be null when frame buffer creation failed or frame buffers are turned
        // off.
        if (frameBuffer != null) {
            frameBuffer.dispose();
        }
        if (frameBuffer2 != null) {
            frameBuffer2.dispose();
        }
        if (passDlg != null) {
            passDlg.dispose();
        }
        if(slotDlg!=null){
            slotDlg.dispose();
        }
    }

    /**
     * Blocks input, gives the end animation the play area's colour style, and queues the sequence
     * on delayActor. After 0.2 s the play area is hidden and the end animations start, and the
     * action runs after delayTime plus 0.4 s more. For example, a calcTime of 1.5 runs the action
     * 2.1 s after the call.
     */
    void winExc(Action action) {
        setClickState(true);
        playAreaGroup.setTouchable(Touchable.disabled);

        delayTime = endActor.calcTime();
        endActor.setColorStyle(playAreaGroup.getColorStyle());

        delayActor.addAction(sequence(delay(0.2f), new Action() {
                    @Override
                    public boolean act(float delta) {
                        playAreaGroup.setVisible(false);
                        start();
                        return true;
                    }
                },
                delay(delayTime + 0.2f), delay(0.2f), action));
    }
}
