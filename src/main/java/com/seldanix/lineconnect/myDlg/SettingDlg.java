/*
 * A settings dialog built from the settingDlg layout, with three Spine toggle buttons for music,
 * sound and notifications, a close button and a tutorial button. Each toggle plays a press
 * animation on touch down and a release animation on touch up. It flips its stored setting only
 * when the release animation completes, so each animation is picked from the setting before the
 * flip: "1" to "3" while on, "4" to "6" while off. show and hide scale the dialog in and out over
 * showTime and fade the screen mask, and escCtrl lets only one hide run per show.
 */
package com.seldanix.lineconnect.myDlg;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.seldanix.lineconnect.ClickInter;
import com.seldanix.lineconnect.MyGdxGame;
import com.seldanix.lineconnect.SpineManager;
import com.seldanix.lineconnect.assets.Assets;
import com.seldanix.lineconnect.assets.Constant;
import com.seldanix.lineconnect.music.SoundData;
import com.seldanix.lineconnect.music.SoundPlayer;
import com.seldanix.lineconnect.screen.BaseScreen;
import com.seldanix.lineconnect.screen.CoinFlySceen;
import com.seldanix.lineconnect.screen.GameScreen;
import com.seldanix.lineconnect.screen.ScreenLogic;
import com.seldanix.lineconnect.screen.StartScreen;
import com.seldanix.lineconnect.setting.Setting;
import com.seldanix.lineconnect.spine.MySpineActor;
import com.qs.ui.ManagerUIEditor;

public class SettingDlg extends DlgBaseGroup {
    /**
     * Keys for changeBtnState; its switch cases compare against these constants.
     */
    final String Music ="music";
    final String Sound="sound";
    final String Notify = "notify";
    ManagerUIEditor managerUIEditor;
    Group group;
    /**
     * Invisible blocker the size of the layout. It is added after the layout group, so it sits
     * above it, but the Spine buttons are added after it and stay above it. It is made touchable
     * only while hiding.
     */
    Actor stopClickActor;
    final Group music_group;
    final Group sound_group;
    final Group notify_group;
    final Actor closeBtn;
    final Group guide_group;

    public SettingDlg(MyGdxGame game) {
        super(game);
        managerUIEditor = Assets.getInstance().assetManager.
                get("ui/settingDlg.json");
        group = managerUIEditor.createGroup();
        stopClickActor = new Actor();
        stopClickActor.setSize(group.getWidth(),group.getHeight());
        // Centring at half the group size places its corner at (0,0), so it covers the group
        // exactly.
        stopClickActor.setPosition(group.getWidth()/2,group.getHeight()/2, Align.center);
        addActor(group);
        //音乐开关
        music_group = SpineManager.addSpineActorClick(Constant.SPINEJSON_SET, "music",
                group.findActor("musticBtn"), new ClickInter(){

                    @Override
                    protected void touchDown() {
                        // Press animation: "2" if music is on, "5" if off. Touch is turned off so
                        // a second press cannot restart it before the release animation finishes.
                        String s = Setting.isMusicOn()?"2":"5";
                        ((MySpineActor)music_group.
                                findActor(SpineManager.ActorName)).getAnimationState().setAnimation(0,s,false);
                        music_group.setTouchable(Touchable.disabled);
                        super.touchDown();
                    }

                    @Override
                    protected void touchUp() {
                        super.touchUp();
                        // Release animation "3" or "6". Its completion, handled below, is what
                        // flips the setting.
                        String s = Setting.isMusicOn()?"3":"6";
                        ((MySpineActor)music_group.
                                findActor(SpineManager.ActorName)).getAnimationState().setAnimation(0,s,false);
                    }

                    @Override
                    protected void touchcancel() {
                        super.touchcancel();
                        // A cancelled press re-enables touch and returns to the rest frame, "1" or
                        // "4", so no release animation runs and the setting stays as it was.
                        music_group.setTouchable(Touchable.enabled);
                        String s = Setting.isMusicOn()?"1":"4";
                        ((MySpineActor)music_group.
                                findActor(SpineManager.ActorName)).getAnimationState().setAnimation(0,s,false);
                    }
                });
        SpineManager.addAnimationComplete(music_group, new ClickInter(){

            @Override
            protected void complete(String animation) {
                super.complete(animation);
                // A press animation that ends under a held finger leaves touch off until the
                // release animation ends.
                if(!animation.equals("2") && !animation.equals("5"))
                    music_group.setTouchable(Touchable.enabled);
                // Only the release animations flip the setting. Completion of the rest animations
                // just re-enables touch.
                if(animation.equals("3"))
                    clickMusicBtn();
                else if(animation.equals("6"))
                    clickMusicBtn();
            }
        });
        //声效开关
        sound_group = SpineManager.addSpineActorClick(Constant.SPINEJSON_SET, "voice",
                group.findActor("soundBtn"),new ClickInter() {
                    @Override
                    protected void touchDown() {
                        String s = Setting.isSoundOn()?"2":"5";
                        ((MySpineActor)sound_group.
                                findActor(SpineManager.ActorName)).getAnimationState().setAnimation(0,s,false);
                        sound_group.setTouchable(Touchable.disabled);
                        super.touchDown();
                    }

                    @Override
                    protected void touchUp() {
                        super.touchUp();
                        String s = Setting.isSoundOn()?"3":"6";
                        ((MySpineActor)sound_group.
                                findActor(SpineManager.ActorName)).getAnimationState().setAnimation(0,s,false);
                    }

                    @Override
                    protected void touchcancel() {
                        super.touchcancel();
                        sound_group.setTouchable(Touchable.enabled);
                        String s = Setting.isSoundOn()?"1":"4";
                        ((MySpineActor)sound_group.
                                findActor(SpineManager.ActorName)).getAnimationState().setAnimation(0,s,false);
                    }
                });
        SpineManager.addAnimationComplete(sound_group, new ClickInter(){

            @Override
            protected void complete(String animation) {
                super.complete(animation);
                if(!animation.equals("2") && !animation.equals("5"))
                    sound_group.setTouchable(Touchable.enabled);
                // Same rule as the music button: only release animation "3" or "6" toggles sound,
                // and the other animations just re-enable touch.
                if(animation.equals("3")){
                    clickSoundBtn();
                    return;
                }
                else if(animation.equals("6")){
                    clickSoundBtn();
                    return;
                }
            }
        });
        //通知开关
        notify_group = SpineManager.addSpineActorClick(Constant.SPINEJSON_SET,"notice",
                group.findActor("notifyBtn"),new ClickInter(){

            @Override
            protected void touchDown() {
                String s = Setting.isNotifactionOn()?"2":"5";
                ((MySpineActor)notify_group.
                        findActor(SpineManager.ActorName)).getAnimationState().setAnimation(0,s,false);
                notify_group.setTouchable(Touchable.disabled);
                super.touchDown();
            }

            @Override
            protected void touchUp() {
                super.touchUp();
                String s = Setting.isNotifactionOn()?"3":"6";
                ((MySpineActor)notify_group.
                        findActor(SpineManager.ActorName)).getAnimationState().setAnimation(0,s,false);
            }

            @Override
            protected void touchcancel() {
                super.touchcancel();
                notify_group.setTouchable(Touchable.enabled);
                String s = Setting.isNotifactionOn()?"1":"4";
                ((MySpineActor)notify_group.
                        findActor(SpineManager.ActorName)).getAnimationState().setAnimation(0,s,false);
            }
        });
        SpineManager.addAnimationComplete(notify_group, new ClickInter(){

            @Override
            protected void complete(String animation) {
                super.complete(animation);
                System.out.println("aaaaaaa");
                if(!animation.equals("2") && !animation.equals("5"))
                    notify_group.setTouchable(Touchable.enabled);
                // Same rule again: only release animation "3" or "6" flips the notification
                // setting.
                if(animation.equals("3"))
                    clickNotification();
                else if(animation.equals("6"))
                    clickNotification();
            }
        });

        closeBtn = group.findActor("closeBtn");
        closeBtn.setTouchable(Touchable.enabled);
        closeBtn.addListener(new InputListener(){
            // Returning true claims the touch so this listener also receives touchUp. The 1.2
            // scale is press feedback that touchUp undoes.
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                closeBtn.setScale(1.2f);
                SoundPlayer.instance.playsound(SoundData.ui_button2);
                return true;
            }
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                closeBtn.setScale(1);
                // touchUp gives x and y in the button's own coordinates, while getX and getY edges
                // are in parent space, so the point is converted first. Example: for a button at x
                // 100 with width 50, a release at local x 60 becomes 160, which is past the right
                // edge at 150, so the dialog stays open.
                Vector2 vector2 = new Vector2(x,y);
                closeBtn.localToParentCoordinates(vector2);
                if(vector2.x > closeBtn.getX(Align.left) && vector2.x < closeBtn.getX(Align.right) && vector2.y > closeBtn.getY(Align.bottom )
                        && vector2.y < closeBtn.getY(Align.top)){
                    clickCloseBtn();
                }
            }
        });
        Actor checkBtn = group.findActor("checkBtn");
        // Animation names for the guide button; string[2], "3", is the one whose completion starts
        // the tutorial.
        final String[] string = {"1","2","3"};
        guide_group = SpineManager.addSpineActorClick(Constant.SPINEJSON_DLG_COIN2,"how",string,
                checkBtn,new ClickInter(){
                    @Override
                    protected void touchDown() {
                        guide_group.setTouchable(Touchable.disabled);
                        super.touchDown();
                    }

                    @Override
                    protected void touchcancel() {
                        guide_group.setTouchable(Touchable.enabled);
                        super.touchcancel();
                    }
                });
        // This listener is tied to completion of animation "3" on the guide button. Its touchDown
        // re-enables the button, undoing the disable from the press, and then starts the tutorial.
        SpineManager.addAnimationComplete(guide_group,string[2],new ClickInter(){
            @Override
            public void touchDown() {
                guide_group.setTouchable(Touchable.enabled);
                clickturorialBtn();
            }
        });
        // The dialog starts hidden, takes the layout's size and is centred at (360, 640).
        setVisible(false);
        setSize(group.getWidth(),group.getHeight());
        setPosition(360,640,Align.center);
        // Add order sets draw and hit order: layout group, then blocker, then the four Spine
        // buttons on top.
        addActor(stopClickActor);
        addActor(guide_group);
        addActor(music_group);
        addActor(sound_group);
        addActor(notify_group);
        // Puts each toggle on its rest animation to match the stored settings.
        initBtn();
    }
    //音乐开关
    void clickMusicBtn(){
        // Both lines read the old value, so the player and the stored setting get the same negated
        // state. Example: with music on, changemusic(false) runs, then setMusicOn(false).
        SoundPlayer.instance.changemusic(!Setting.isMusicOn());
        Setting.setMusicOn(!Setting.isMusicOn());
    }
    //声效开关
    void clickSoundBtn(){
        SoundPlayer.instance.changesound(!Setting.isSoundOn());
        Setting.setSoundOn(!Setting.isSoundOn());
    }
    //关闭按钮
    void clickCloseBtn(){
        hide();
    }
    //新手教程
    void clickturorialBtn(){
        // The current play info is saved before it is overwritten with (0,1,1) for the tutorial.
        game.screenLogic.savePlayGameInfoBefore();
        game.screenLogic.setPlayGameInfo(0,1,1);
        //记录上一屏
        if(game.getScreen().getClass() == StartScreen.class)
            game.screenLogic.setEnterScreen(ScreenLogic.START_SCREEN);
        else if(game.getScreen().getClass() == GameScreen.class)
            game.screenLogic.setEnterScreen(ScreenLogic.GAME_SCREEN);
        hide();
        // The 0.5 s delay is longer than the 0.3 s shrink that hide has just started.
        addAction(Actions.sequence(Actions.delay(0.5f),Actions.run(new Runnable() {
            @Override
            public void run() {
                // Any enter screen other than START_SCREEN takes the else branch, which casts the
                // current screen to GameScreen.
                if(game.screenLogic.getWhichScreenEnter()==ScreenLogic.START_SCREEN){
                    ((MySpineActor)((StartScreen)game.getScreen()).getPass_group().
                            findActor(SpineManager.ActorName)).getAnimationState().
                            setAnimation(0,"1",false);
                    ((StartScreen)game.getScreen()).setEnterWhichScreen(BaseScreen.ENTERSCEEN_TUR);
                }
                else{
                    ((MySpineActor)((GameScreen)game.getScreen()).getPass_group().
                            findActor(SpineManager.ActorName)).getAnimationState().
                            setAnimation(0,"1",false);
                    ((GameScreen)game.getScreen()).setEnterWhichScreen(BaseScreen.ENTERSCEEN_TUR);
                }
            }
        })));
    }
    //通知开关
    void clickNotification(){
       // Only the stored flag changes; unlike music and sound, no player call is made.
       Setting.setNotifactionOn(!Setting.isNotifactionOn());
    }
    //初始化按钮状态
    public void initBtn(){
        changeBtnState(Music,Setting.isMusicOn());
        changeBtnState(Sound,Setting.isSoundOn());
        changeBtnState(Notify,Setting.isNotifactionOn());
    }

    /**
     * A type string that matches no case changes nothing.
     */
    public void changeBtnState(String type,boolean on){
        switch (type){
            case Music:
                setAnniuState(music_group,on);
                break;
            case Sound:
                setAnniuState(sound_group,on);
                break;
            case Notify:
                setAnniuState(notify_group,on);
                break;
        }
    }

    /**
     * Rest animation "1" for on and "4" for off, the same pair the toggle cancel handlers use.
     */
    void setAnniuState(Group group,boolean state){
        String s = state?"1":"4";
        ((MySpineActor)group.
                findActor(SpineManager.ActorName)).getAnimationState().setAnimation(0,s,false);
    }

    /**
     * Duration in seconds of both the scale animation and the mask fade, in show and in hide.
     */
    private float showTime =0.3f;
    @Override
    public void show() {
        super.show();
        // Re-arms hide, so each show allows one hide to run.
        escCtrl =true;
        setOrigin(Align.center);
        // The blocker is non-touchable while shown so it does not swallow clicks on the layout.
        stopClickActor.setTouchable(Touchable.disabled);
        // The mask is driven only for these two screens, through a cast to CoinFlySceen.
        if(game.getScreen() instanceof GameScreen || game.getScreen() instanceof StartScreen) {
            ((CoinFlySceen) game.getScreen()).showMaskAction(true, showTime);
        }
        // Scales from 0 to full size about the centre, easing out with pow5Out.
        addAction(Actions.sequence(Actions.scaleTo(0,0),Actions.scaleTo(1,1,showTime, Interpolation.pow5Out)));
    }
    /**
     * True while a hide may run; hide clears it and show sets it again.
     */
    boolean escCtrl =true;
    @Override
    public void hide() {
        // Repeated hide calls before the next show return here, so the shrink and the close
        // callback run once.
        if(!escCtrl)return;
        escCtrl = false;
        stopClickActor.setTouchable(Touchable.enabled);
        setOrigin(Align.center);
        if(game.getScreen() instanceof GameScreen || game.getScreen() instanceof StartScreen)
            ((CoinFlySceen)game.getScreen()).showMaskAction(false,showTime);
        // The trailing Action runs after the shrink and returns true, so it finishes in one step.
        // It calls the base hide and then, on GameScreen, dlgClose.
        addAction(Actions.sequence(Actions.scaleTo(1,1),Actions.scaleTo(0,0,showTime, Interpolation.pow5In),new Action(){

            @Override
            public boolean act(float delta) {
                SettingDlg.super.hide();
                if(game.getScreen() instanceof GameScreen){
                    ((GameScreen)game.getScreen()).dlgClose();
                }
                return true;
            }
        }));
    }

}
