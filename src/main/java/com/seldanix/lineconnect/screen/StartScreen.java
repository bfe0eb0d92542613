/*
 * Runs the main menu of the game as a scene2d stage: coin and star counters, settings and
 * coin-store dialogs, and four animated entry buttons (play, mirror, normal, daily). The
 * constructor prepares the transition spine; the first show builds the whole UI in init, and every
 * show then resets the transition, refreshes the counters and, after 0.1 s, plays enterEffect,
 * which starts the repeating button loop. Each button ends in setPassAniamtion, which blocks
 * input, records the target screen and plays transition animation "1". When that animation
 * completes, the handler set up in the constructor creates the matching screen.
 */
package com.seldanix.lineconnect.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.seldanix.lineconnect.ClickInter;
import com.seldanix.lineconnect.MyGdxGame;
import com.seldanix.lineconnect.SpineManager;
import com.seldanix.lineconnect.assets.Constant;
import com.seldanix.lineconnect.assets.Datas;
import com.seldanix.lineconnect.dailyChallenge.DateUtils;
import com.seldanix.lineconnect.music.SoundData;
import com.seldanix.lineconnect.music.SoundPlayer;
import com.seldanix.lineconnect.myDlg.AdStroeDlg;
import com.seldanix.lineconnect.myDlg.DailyDlg;
import com.seldanix.lineconnect.myDlg.SettingDlg;
import com.seldanix.lineconnect.setting.Setting;
import com.seldanix.lineconnect.spine.MySpineActor;
import com.seldanix.lineconnect.stage.ShipeiStage;
import com.qs.action.MyActions;

/**
 * Fields assigned in init stay null until the first show, so the CoinFlySceen methods below must
 * not run before that.
 */
public class StartScreen extends BaseScreen implements CoinFlySceen{
    /**
     * Lets show build the stage and its listeners only once, even though show runs every time this
     * screen becomes current again.
     */
    boolean firstIn = true;
    DailyDlg dailyDlg;
    SettingDlg settingDlg;
    AdStroeDlg storeDlg;
    private Label coinLabel;
    Actor settingBtn;
    private Actor playBtn;
    private Label starLab;
    /**
     * An empty actor that only hosts timed actions (the enter delay and the play-cancel delay).
     * Actions run only because init adds it to the stage.
     */
    Actor delayActor = new Actor();
    private Actor starKuangActor;
    private Actor mirrorBtn;
    private Actor normalBtn;
    private Actor dayCallBtn;
    Group mirror_group;
    Group normal_group;
    Group daily_group;
    /**
     * Dimming overlay taken out of the layout group; init puts it on the stage above the menu but
     * below the dialogs.
     */
    Actor mask;
    private Group group;
    Group logo;
    private Actor stopClickActor;
    private Actor coinActor;
    /**
     * Hosts the endless button loop from startAnnuAnimation; clearing its actions stops the loop.
     */
    private Actor annuAnimation;
    Group addCoinBtn;
    /**
     * Stays true until the first cancelled press on play has run its delayed handler. While true,
     * startAnnuAnimation restarts the looping play animation "5".
     */
    boolean isStartPlay=true;
    Group play_group;
    @Override
    public void changeCoinBgState() {
        Vector2 vector2=new Vector2();
        coinActor=group.findActor("coinBg");
        vector2.set(coinActor.getX(),coinActor.getY());
        coinActor.getParent().localToParentCoordinates(vector2);
        coinActor.setPosition(vector2.x,vector2.y);
        coinActor.setTouchable(Touchable.disabled);
        stage.addActor(coinActor);

    }

    @Override
    public Group getGroup() {
        return group;
    }

    /**
     * Groups the coin count by thousands. For 1234567 (length 7) a comma goes in at index 1,
     * giving "1,234567", then at 8-3=5, giving "1,234,567". Only two separators are ever inserted,
     * so grouping covers at most nine digits.
     */
    @Override
    public void updateText() {
        StringBuffer coin=new StringBuffer(String.valueOf(Setting.getCoins()));
        if(coin.length()>6){
            coin.insert(coin.length()-6, ',');
            coin.insert(coin.length()-3, ',');
        }else if(coin.length()>3){
            coin.insert(coin.length()-3, ',');
        }
        coinLabel.setText(coin);
        // The scale is chosen from the formatted length, commas included: "999" keeps 1, "1,000"
        // (5 chars) gets 0.9, "10,000" gets 0.8 and "100,000" gets 0.7.
        if(coin.length()<5){
            coinLabel.setFontScale(1f);
        }else if(coin.length()==5){
            coinLabel.setFontScale(0.9f);
        }else if(coin.length()==6){
            coinLabel.setFontScale(0.8f);
        }else if(coin.length()>6){
            coinLabel.setFontScale(0.7f);
        }

        // The star count is shown raw, without separators or rescaling.
        starLab.setText(String.valueOf(Setting.getAllStar()));
    }

    @Override
    public void setCoinText(String s) {
        StringBuffer coin=new StringBuffer(s);
        if(coin.length()>6){
            coin.insert(coin.length()-6, ',');
            coin.insert(coin.length()-3, ',');
        }else if(coin.length()>3){
            coin.insert(coin.length()-3, ',');
        }
        coinLabel.setText(coin);
        if(coin.length()<5){
            coinLabel.setFontScale(1f);
        }else if(coin.length()==5){
            coinLabel.setFontScale(0.9f);
        }else if(coin.length()==6){
            coinLabel.setFontScale(0.8f);
        }else if(coin.length()>6){
            coinLabel.setFontScale(0.7f);
        }

    }

    @Override
    public void resumeCoinBgState() {
        if(coinActor!=null){
            Group group_up = group.findActor("group_up");
            Vector2 vector2=new Vector2();
            vector2.set(coinActor.getX(),coinActor.getY());
            group_up.parentToLocalCoordinates(vector2);
            coinActor.setPosition(vector2.x,vector2.y);
            coinActor.setTouchable(Touchable.enabled);
            group_up.addActor(coinActor);
        }
    }

    /**
     * Takes the actor's current position as its resting spot, jumps it 120 units up while hidden,
     * then slides it back with circle easing over time seconds. If this runs while an earlier
     * slide is in flight, the mid-flight position becomes the new resting spot.
     */
    void setDownAnimation(final Actor actor,float time){
        final float x=actor.getX();
        final float y=actor.getY();
        actor.setVisible(false);
        actor.setOrigin(Align.center);
        actor.addAction(Actions.sequence(
                Actions.moveTo(x,y+120),
                new Action() {
                    @Override
                    public boolean act(float delta) {
                        actor.setVisible(true);
                        return true;
                    }
                },
                Actions.moveTo(x,y,time, Interpolation.circle)
        ));
    }
    /**
     * Hidden, snapped to scale 0 about the given origin, then shown and grown to scale 1 with
     * swingOut easing over time seconds.
     */
    void setScaleAnimation(final Actor actor,float time,int origin){
        actor.setVisible(false);
        actor.setOrigin(origin);
        actor.addAction(Actions.sequence(
                Actions.scaleTo(0,0),
                new Action() {
                    @Override
                    public boolean act(float delta) {
                        actor.setVisible(true);
                        return true;
                    }
                },
                Actions.scaleTo(1,1,time, Interpolation.swingOut)
        ));
    }
    /**
     * Starts 200 units below the current spot and stays hidden for timeDelay seconds, then appears
     * and rises with swingOut easing. enterEffect passes delays of 0, 0.06 and 0.12 to stagger the
     * three side buttons.
     */
    void setMoveAnimation(final Actor actor,float timeDelay,float time,int origin){
        actor.setVisible(false);
        actor.setOrigin(origin);

        final float x=actor.getX();
        final float y=actor.getY();
        actor.addAction(Actions.sequence(
                Actions.moveTo(x,y-200),
                Actions.delay(timeDelay),
                new Action() {
                    @Override
                    public boolean act(float delta) {
                        actor.setVisible(true);
                        return true;
                    }
                },
                Actions.moveTo(x,y,time, Interpolation.swingOut)
        ));
    }
    /**
     * Same hide, reveal and grow pattern as setScaleAnimation, but through MyActions.labelScaleTo
     * on a Label, starting from 0.1 instead of 0.
     */
    void setLabelScaleAnimation(final Label actor,float time,int origin){
        actor.setVisible(false);
        actor.setOrigin(origin);
        actor.addAction(Actions.sequence(
                MyActions.labelScaleTo(0.1f,0.1f),
                new Action() {
                    @Override
                    public boolean act(float delta) {
                        actor.setVisible(true);
                        return true;
                    }
                },
                MyActions.labelScaleTo(1,1,time, Interpolation.swingOut)
        ));
    }

    /**
     * Does not hide the group. Scale 0 and rotation 90 are applied at once, then rotation eases to
     * 0 (pow4Out) while scale swings to 1 over the same time.
     */
    void setRotateAnimation(Group actor,float time,int origin){
        actor.setOrigin(origin);
        actor.addAction(Actions.sequence(
                Actions.parallel(Actions.scaleTo(0,0),Actions.rotateTo(90)),
                Actions.parallel(Actions.rotateTo(0,time,Interpolation.pow4Out),Actions.scaleTo(1,1,time, Interpolation.swingOut))
        ));
    }
    /**
     * Sets visibility and touchability together, so the mask either blocks touches to the menu
     * under it or is fully out of the way.
     */
    public void showMask(boolean b){
        mask.setVisible(b);
        if(b){
            mask.setTouchable(Touchable.enabled);
        }else{
            mask.setTouchable(Touchable.disabled);
        }
    }
    /**
     * Touchability changes at once, while visibility is settled only after the fade. Example with
     * b false and time 0.3: touches pass through immediately, alpha goes to 0 over 0.3 s, and the
     * mask is then hidden. With b true it is made visible first, so the fade to 0.8 can be seen.
     */
    @Override
    public void showMaskAction(final boolean b,float time){
        mask.setTouchable(b?Touchable.enabled:Touchable.disabled);
        mask.addAction(Actions.sequence(
                Actions.visible(true),
                Actions.alpha(b?0.8f:0f,time),
                new Action() {
                    @Override
                    public boolean act(float delta) {
                        mask.setVisible(b);
                        return true;
                    }
                }
        ));
    }
    void clickSetting(){
        settingDlg.show();
    }
    /**
     * Only records the daily choice; the screen switch happens later, when the transition
     * completes in the constructor's handler.
     */
    public void clickDaily(){
        game.screenLogic.setClickDaily(true);
        setPassAniamtion(ENTERSCEEN_DAY);
    }
    void clickStore(){
        storeDlg.show();
    }
    /**
     * Resumes the mode, name and number last stored in Setting before starting the transition to
     * the game screen.
     */
    public void clickPlay(){
        game.screenLogic.setPlayGameInfo(Setting.getEndGameMode(),Setting.getEndCustomName(),Setting.getEndCustomNum());
        setPassAniamtion(ENTERSCEEN_GAME);
    }
    /**
     * Both mode buttons lead to the custom screen and differ only in the mode handed to
     * screenLogic.
     */
    public void clickMirror(){
        if(Setting.isFirstStartSceen()){
            Setting.setFirstStartSceen();
        }
        game.screenLogic.setGameMode(ScreenLogic.MIRROR_MODE);
        setPassAniamtion(ENTERSCEEN_CUSTOM);
    }
    public void clickNormal(){
        game.screenLogic.setGameMode(ScreenLogic.NORMAL_MODE);
        setPassAniamtion(ENTERSCEEN_CUSTOM);
    }
    @Override
    public void show() {
        super.show();
        // init must run before the lines below, since they use pass_group's spine, the labels and
        // delayActor on the new stage.
        if(firstIn){
            firstIn=false;
            init();
        }
        ((MySpineActor)pass_group.findActor(SpineManager.ActorName)).getAnimationState().setAnimation(0,"2",false);
        updateText();
        // enterEffect starts 0.1 s after show, timed by delayActor on the stage.
        delayActor.addAction(Actions.sequence(
                Actions.delay(0.1f),Actions.run(new Runnable(){
                    @Override
                    public void run() {
                        enterEffect();
                    }
                })
        ));
        // Gives input back to the stage; setPassAniamtion clears the processor when leaving.
        Gdx.input.setInputProcessor(stage);
        Actor actor=new Actor();
        stage.addActor(actor);
        SoundPlayer.instance.loopMuisc(SoundData.mainSceenMusic,actor);
        // The banner is shown only when the ad helper's check allows it.
        if(game.getAdHelper().checkShowBanner()){
            game.doodleHelper.showBanner(true);
        }
    }
    /**
     * Called with 3 from enterEffect. The play button's loop "5" is restarted here only while no
     * press on play has been cancelled yet.
     */
    void startAnnuAnimation(float cycleTime){
        if(isStartPlay){
            ((MySpineActor) play_group.findActor(SpineManager.ActorName)).getAnimationState().setAnimation(0, "5", true);
        }

        // Each cycle lasts 2 + 0.25 + 0.25 + (cycleTime - 2) seconds, so 3.5 s for cycleTime 3.
        // Values below 2 give a negative final delay, which simply ends at once. Every cycle
        // makes daily, play, mirror and normal touchable again. A later show replaces the loop.
        annuAnimation.clearActions();
        annuAnimation.addAction(Actions.forever(
                Actions.sequence(
                        Actions.delay(2f),
                        new Action() {
                            // These inline actions return true, so each finishes in one frame and
                            // the sequence moves straight on to the next delay.
                            @Override
                            public boolean act(float delta) {
                                ((MySpineActor)daily_group.findActor(SpineManager.ActorName)).getAnimationState().setAnimation(0,"4",false);
                                daily_group.setTouchable(Touchable.enabled);
                                play_group.setTouchable(Touchable.enabled);
                                return true;
                            }
                        },
                        Actions.delay(0.25f),
                        new Action() {
                            @Override
                            public boolean act(float delta) {
                                mirror_group.setTouchable(Touchable.enabled);
                                ((MySpineActor)mirror_group.findActor(SpineManager.ActorName)).getAnimationState().setAnimation(0,"4",false);
                                return true;
                            }
                        },
                        Actions.delay(0.25f),
                        new Action() {
                            @Override
                            public boolean act(float delta) {
                                normal_group.setTouchable(Touchable.enabled);
                                ((MySpineActor)normal_group.findActor(SpineManager.ActorName)).getAnimationState().setAnimation(0,"4",false);

                                return true;
                            }
                        },
                        Actions.delay(cycleTime-2f)
                )

        )
        );
    }

    /**
     * Clearing the input processor blocks every touch and key during the transition. The target is
     * stored here and read back in the completion handler for animation "1", which the constructor
     * registers.
     */
    public void setPassAniamtion(final int whichScreen){
        Gdx.input.setInputProcessor(null);
        ((MySpineActor)pass_group.findActor(SpineManager.ActorName)).getAnimationState().setAnimation(0,"1",false);
        setEnterWhichScreen(whichScreen);
    }
    void init(){
        stage=new ShipeiStage(MyGdxGame.getShipeiExtendViewport(),MyGdxGame.getBatch());
        // Back or Escape closes the first open dialog in the order store, settings, daily. With
        // none open, a first press shows a message and a second press within 2000 ms exits.
        // Example: presses at 0 ms and 1500 ms exit the app; presses at 0 ms and 2500 ms show the
        // message again and restart the window.
        stage.addListener(new ClickListener(){

            @Override
            public boolean keyDown(InputEvent event, int keycode) {

                if(keycode==Input.Keys.ESCAPE||keycode== Input.Keys.BACK){
                    if(storeDlg.isVisible()){
                        storeDlg.hide();
                        return super.keyDown(event, keycode);
                    }
                    if(settingDlg.isVisible()){
                        settingDlg.hide();
                        return super.keyDown(event, keycode);
                    }
                    if(dailyDlg.isVisible()){
                        dailyDlg.hide();
                        return super.keyDown(event, keycode);
                    }
                    long currentTime = System.currentTimeMillis();
                    if(currentTime-mExitTime>2000){
                        game.doodleHelper.showText();
                        mExitTime=currentTime;
                    }else{
                        Gdx.app.exit();
                    }
                }

                return super.keyDown(event, keycode);
            }
        });
        stopClickActor=new Actor();
        stopClickActor.setSize(stage.getWidth(),stage.getHeight());
        stopClickActor.setPosition(stage.getWidth()/2,stage.getHeight()/2, Align.center);
        // Every later findActor call depends on the child names in this generated layout group; a
        // missing name returns null and fails at the first use.
        group = managerUIEditor.createGroup();
        logo = SpineManager.addGroupNoClick(group.findActor("namePic"),Constant.SPINEJSON_START_LOGO);
        // Centres the logo horizontally at x 372 and keeps its current vertical centre.
        logo.setPosition(372,logo.getY(Align.center),Align.center);
        // When the logo's one-shot animation "1" (played by enterEffect) completes, it switches to
        // looping animation "2".
        SpineManager.addAnimationComplete(logo, "1", new ClickInter(){
            @Override
            protected void touchDown() {
                super.touchDown();
                ((MySpineActor)logo.findActor(SpineManager.ActorName)).getAnimationState().setAnimation(0,"2",true);

            }
        });
        Group up = group.findActor("group_up");
        // group_up's top edge is placed at getMinWorldHeight minus getModY, and group_down is
        // raised by getModY, so the two bars move by the same offset in opposite directions.
        up.setY(-MyGdxGame.getShipeiExtendViewport().getModY()+MyGdxGame.getShipeiExtendViewport().getMinWorldHeight(),Align.top);
        Group bottom = group.findActor("group_down");
        bottom.setY(bottom.getY(Align.bottom)+MyGdxGame.getShipeiExtendViewport().getModY(),Align.bottom);
        mask=group.findActor("mask");
        mask.setTouchable(Touchable.enabled);
        // The mask starts hidden and not touchable until a dialog or showMaskAction turns it on.
        showMask(false);
        group.findActor("bg").setScale(MyGdxGame.getShipeiExtendViewport().getModScale());
        mask.setScale(MyGdxGame.getShipeiExtendViewport().getModScale());
        coinLabel= group.findActor("coinLabel");
        starLab=group.findActor("starLabel");
        coinLabel.setAlignment(Align.left);
        starLab.setAlignment(Align.left);
        // Raw counts for now; show calls updateText right after init and replaces them with the
        // grouped form.
        coinLabel.setText(String.valueOf(Setting.getCoins()));
        ((Label)group.findActor("starLabel")).setText(String.valueOf(Setting.getAllStar()));
        dayCallBtn = group.findActor("dayCallBtn");
        playBtn=group.findActor("play");
        playBtn.setTouchable(Touchable.enabled);
        playBtn.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                clickPlay();
            }
        });
        mirrorBtn=group.findActor("mirrorBtn");
        normalBtn=group.findActor("normalBtn");
        settingBtn= group.findActor("settingBtn");
        settingBtn.setTouchable(Touchable.enabled);
        // Press handling is done by hand: it grows the icon and plays a sound on down. Returning
        // true is what makes touchUp arrive. On up, the point is converted into parent space and
        // must lie strictly inside the button's unscaled bounds to open settings; the scale is
        // reset either way.
        settingBtn.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                settingBtn.setScale(1.2f);
                SoundPlayer.instance.playsound(SoundData.ui_button1);

                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                Vector2 vector2=new Vector2(x,y);
                settingBtn.localToParentCoordinates(vector2);
                if(vector2.x>settingBtn.getX(Align.left)&&vector2.x<settingBtn.getX(Align.right)
                        &&vector2.y>settingBtn.getY(Align.bottom)&&vector2.y<settingBtn.getY(Align.top)){
                    clickSetting();
                }
                settingBtn.setScale(1f);
            }
        });
        addCoinBtn= group.findActor("coinBg");
        addCoinBtn.setTouchable(Touchable.enabled);
        // Disabling touch on down keeps a second pointer from starting another press on the badge;
        // touchUp still arrives through the stage's touch focus, re-enables it, and opens the
        // store only if released inside the bounds.
        addCoinBtn.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                addCoinBtn.setTouchable(Touchable.disabled);
                SoundPlayer.instance.playsound(SoundData.ui_button1);
                addCoinBtn.findActor("addCoinBtn").setScale(1.2f);
                return true;
            }
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                addCoinBtn.setTouchable(Touchable.enabled);
                Vector2 vector2=new Vector2(x,y);
                addCoinBtn.localToParentCoordinates(vector2);
                if(vector2.x>addCoinBtn.getX(Align.left)&&vector2.x<addCoinBtn.getX(Align.right)
                        &&vector2.y>addCoinBtn.getY(Align.bottom)&&vector2.y<addCoinBtn.getY(Align.top)){
                    clickStore();
                }
                addCoinBtn.findActor("addCoinBtn").setScale(1f);
            }
        });
        starKuangActor=group.findActor("starKuang");
        // Animation names handed to each spine button; completion of the last entry, "3", triggers
        // that button's action.
        String[] animations = {"1", "2", "3"};
        // A press disables play. A cancel re-enables it at once, and 0.4 s later clears
        // isStartPlay and restarts loop "5".
        play_group = SpineManager.addSpineActorClick(Constant.SPINEJSON_START_PLAY, animations, playBtn, new ClickInter() {
            @Override
            public void touchDown() {
                play_group.setTouchable(Touchable.disabled);
            }

            @Override
            protected void touchcancel() {
                super.touchcancel();
                delayActor.addAction(Actions.sequence(
                        Actions.delay(0.4f),
                        new Action() {
                            @Override
                            public boolean act(float delta) {
                                isStartPlay=false;
                                ((MySpineActor) play_group.findActor(SpineManager.ActorName)).getAnimationState().setAnimation(0, "5", true);
                                return true;
                            }
                        }
                ));
                play_group.setTouchable(Touchable.enabled);
            }
        });
        // The action runs only after the press animation finishes; the group is re-enabled so it
        // can be pressed again when the screen returns.
        SpineManager.addAnimationComplete(play_group, animations[animations.length - 1], new ClickInter() {
            @Override
            public void touchDown() {
                clickPlay();
                play_group.setTouchable(Touchable.enabled);
            }
        });

        // The centre is captured before the spine group exists. A press clears any running enter
        // slide and snaps the group back here, so it is not left mid-move.
        final float x=mirrorBtn.getX(Align.center);
        final float y=mirrorBtn.getY(Align.center);
        mirror_group = SpineManager.addSpineActorClick(Constant.SPINEJSON_START_OTHER, "jingxiang", animations, mirrorBtn, new ClickInter() {
            @Override
            public void touchDown() {
                mirror_group.setTouchable(Touchable.disabled);
                mirror_group.clearActions();
                mirror_group.setPosition(x,y,Align.center);
            }

            @Override
            public void touchcancel() {
                mirror_group.setTouchable(Touchable.enabled);
            }
        });
        SpineManager.addAnimationComplete(mirror_group, animations[animations.length - 1], new ClickInter() {
            @Override
            public void touchDown() {
                clickMirror();
                mirror_group.setTouchable(Touchable.enabled);
            }
        });
        // Same capture and snap-back as the mirror button, for the daily button.
        final float x1=dayCallBtn.getX(Align.center);
        final float y1=dayCallBtn.getY(Align.center);
        daily_group = SpineManager.addSpineActorClick(Constant.SPINEJSON_START_OTHER, "tiaozhan", animations, dayCallBtn, new ClickInter() {
            @Override
            public void touchDown() {
                daily_group.setTouchable(Touchable.disabled);
                daily_group.clearActions();
                daily_group.setPosition(x1,y1,Align.center);
            }
            @Override
            protected void touchcancel() {
                super.touchcancel();
                daily_group.setTouchable(Touchable.enabled);
            }
        });
        SpineManager.addAnimationComplete(daily_group, animations[animations.length - 1], new ClickInter() {
            @Override
            public void touchDown() {
                clickDaily();
                daily_group.setTouchable(Touchable.enabled);
            }
        });
        normal_group = SpineManager.addSpineActorClick(Constant.SPINEJSON_START_OTHER, "xuan", animations, normalBtn, new ClickInter() {
            @Override
            public void touchDown() {
                normal_group.setTouchable(Touchable.disabled);
            }

            @Override
            protected void touchcancel() {
                super.touchcancel();
                normal_group.setTouchable(Touchable.enabled);
            }
        });
        SpineManager.addAnimationComplete(normal_group, animations[animations.length - 1], new ClickInter() {
            @Override
            public void touchDown() {
                clickNormal();
                normal_group.setTouchable(Touchable.enabled);
            }
        });
        // The background spine is sized to the mask, scaled like bg and inserted just after bg, so
        // it is drawn above the background and below the rest of the layout.
        Group flower = SpineManager.getNoClickSpine(Constant.SPINEJSON_START_FLOOR2, "animation", true, 0, 0);
        flower.setSize(mask.getWidth(),mask.getHeight());
        flower.setOrigin(Align.center);
        flower.setScale(MyGdxGame.getShipeiExtendViewport().getModScale());
        group.addActorAfter(group.findActor("bg"),flower);
        settingDlg = new SettingDlg(game);
        storeDlg = new AdStroeDlg(game);
        dailyDlg = new DailyDlg(game);
        // Adding order is drawing and hit order: menu, spine buttons, logo, stars, mask, dialogs,
        // and pass_group last, on top. The mask therefore dims and blocks the menu while the
        // dialogs above it stay usable.
        stage.addActor(group);
        stage.addActor(play_group);
        stage.addActor(daily_group);
        stage.addActor(normal_group);
        stage.addActor(mirror_group);
        stage.addActor(logo);
        Group starSpine = SpineManager.getNoClickSpine(Constant.SPINEJSON_START_FLOOR1,"1",true,10,10);
        // The star spine sits at x 360, centred 28 units below the logo's bottom edge.
        starSpine.setPosition(360,logo.getY()-28,Align.center);
        stage.addActor(starSpine);
        flower.setTouchable(Touchable.disabled);
        stage.addActor(mask);
        stage.addActor(storeDlg);
        stage.addActor(settingDlg);
        stage.addActor(dailyDlg);
        stage.addActor(pass_group);
        stage.addActor(delayActor);
        annuAnimation=new Actor();
        stage.addActor(annuAnimation);

    }
    /**
     * Starts at 0, so the first back press always falls outside the 2000 ms window and shows the
     * message.
     */
    long mExitTime;

    /**
     * All parts share 0.6 s: the three side buttons rise in stagger, play spins in, and the top
     * bar items drop. The daily dialog opens when the Setting flag asks for it, and the repeating
     * button loop then starts with a 3 s cycle.
     */
    void enterEffect(){
        float duration=0.6f;
        ((MySpineActor)logo.findActor(SpineManager.ActorName)).getAnimationState().setAnimation(0,"1",false);
        setMoveAnimation(daily_group,0,duration,Align.center);
        setMoveAnimation(mirror_group,0.06f,duration,Align.center);
        setMoveAnimation(normal_group,0.06f*2,duration,Align.center);

        setRotateAnimation(play_group,duration,Align.center);

        setDownAnimation(group.findActor("setbgmask"),duration);
        setDownAnimation(settingBtn,duration);
        setDownAnimation(starKuangActor,duration);
        setDownAnimation(addCoinBtn,duration);
        if(Setting.isTwoClickDaily()){
            dailyDlg.show();
        }
        startAnnuAnimation(3);
    }
    /**
     * True while today's midnight is earlier than the first-launch time plus day days. With day 0
     * this holds only if the first launch happened after today's midnight; with day 1 the limit
     * moves 86,400,000 ms later.
     */
    boolean isFirstDay(int day){
        long demonstrationTime=Setting.getFirstTime()+day*24*60*60*1000L;
        long todayZero = DateUtils.todayZero();
        if(todayZero<demonstrationTime){
            return true;
        }else{
            return false;
        }
    }
    @Override
    public void dispose() {
        super.dispose();
    }

    @Override
    public void render(float delta) {
        super.render(delta);
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
    }
    /**
     * pass_group must exist before init and show, which add it to the stage and set its animation.
     * It is scaled like the background and not touchable, so it never takes input while covering
     * the menu.
     */
    public StartScreen(final MyGdxGame game){
        super(game);
        TAG="startScene";
        pass_group= SpineManager.getNoClickSpine(Constant.SPINEJSON_SCEEN_GUODU,Datas.ScreenWidth,Datas.ScreenHeight);
        pass_group.setScale(MyGdxGame.getShipeiExtendViewport().getModScale());
        pass_group.setTouchable(Touchable.disabled);
        pass_group.findActor(SpineManager.ActorName);
        // Runs when transition animation "1" completes and builds a new screen for the target
        // stored by setPassAniamtion; an unlisted value leaves this screen current.
        SpineManager.addAnimationComplete(pass_group, "1", new ClickInter() {
            @Override
            protected void touchDown() {
                super.touchDown();
                switch (getEnterWhichScreen()){
                    case ENTERSCEEN_GAME:
                        game.setScreen(new GameScreen(game));
                        break;
                    case ENTERSCEEN_CUSTOM:
                        // Marks that the custom screen is entered from the menu, not from a game,
                        // before creating it.
                        game.screenLogic.setGameToCustom(false);
                        game.setScreen(new CustomScreen(game));
                        break;
                    case ENTERSCEEN_TUR:
                        game.setScreen(new TurorialScreen(game));
                        break;
                    case ENTERSCEEN_DAY:
                        game.setScreen(new DailyScene(game));
                        break;
                }
            }
        });
    }
}
