/*
 * Runs a coin slot dialog. A spin button starts three digit reels that scroll under a clip, slow
 * down and land on a random amount from 50 to 150, and that amount is added to the saved coins.
 * Each reel holds two row groups, g0 and g1, that leapfrog each other. The row resting at g1HomeY
 * is the visible one, and setSlotNum, setCoinLabText and the stop logic all rely on that. When the
 * right reel settles, slotStop shows the amount, credits it and flies coin images to the game
 * screen's counter. The collect button then pops in, and also an extra-spin button while a video
 * ad is ready and no extra spin has been taken since show. Collecting hides the dialog and hands
 * control back to the GameScreen, which game.getScreen() is cast to throughout.
 */
package com.seldanix.lineconnect.myDlg;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.seldanix.lineconnect.ClickInter;
import com.seldanix.lineconnect.MyGdxGame;
import com.seldanix.lineconnect.MyParticleActor;
import com.seldanix.lineconnect.SpineManager;
import com.seldanix.lineconnect.assets.Assets;
import com.seldanix.lineconnect.assets.Constant;
import com.seldanix.lineconnect.music.SoundData;
import com.seldanix.lineconnect.music.SoundPlayer;
import com.seldanix.lineconnect.screen.BaseScreen;
import com.seldanix.lineconnect.screen.GameScreen;
import com.seldanix.lineconnect.setting.Setting;
import com.seldanix.lineconnect.spine.MySpineActor;
import com.qs.action.MyActions;
import com.qs.ui.ManagerUIEditor;

public class SlotDlg extends DlgBaseGroup{

    private final Group group;
    private final Image coinImg;
    private final Label collectCoinLab;
    private final Group slotMachine;
    Group spine_group,collect_group,moreSpine_group;
    ParticleEffect particleEffect;
    MyParticleActor myParticleActor;
    /**
     * spaceHeight is the height of one reel row; the clip group is this tall, so exactly one row
     * shows. bottomY is the visible row's Y, used as the wrap threshold.
     */
    float bottomY=0,spaceHeight=133;
    private SlotNumGroup[] slotNumGroups=new SlotNumGroup[3];
    /**
     * Flying coin copies made by clickCollect, one per slot, kept so a later collect can remove
     * leftovers before reuse.
     */
    Image[] coinImageTemp=new Image[3];
    private boolean clickState;

    final Group coinFly_group;
    /**
     * X of the coin icon taken at construction; slotStop offsets from this value, so repeated
     * spins never add up the 8px shift.
     */
    float coinImgX;
    /**
     * Cleared by clickMoreSpine and reset by show, so the extra-spin button is offered at most
     * once per showing.
     */
    boolean isShowMoreSpine=true;
    private float showTime=0.3f;
    public SlotDlg(final MyGdxGame game) {
        super(game);
        group = ((ManagerUIEditor) Assets.getInstance().assetManager.get("ui/slotMachineDlg.json")).createGroup();
        addActor(group);
        coinImg= group.findActor("tuceng_467_kaobei");
        collectCoinLab = group.findActor("collectCoinLab");
        setSize(group.getWidth(),group.getHeight());

        // clips the reels so only the visible row of digits is drawn
        Group labG = new Group(){@Override
        public void draw(Batch batch, float parentAlpha) {
            // The clip is 4px shorter than the group, trimming the top edge of the row above from
            // view.
            if(clipBegin(getX(),getY(),getWidth(),getHeight()-4)){
                super.draw(batch, parentAlpha);
                clipEnd();
            }
        }};
        // createGroup adds each reel to the clip group, so all three are clipped together.
        for (int i=0;i<3;i++){
            slotNumGroups[i]=createGroup(labG,i);

        }
        slotMachine = SpineManager.getNoClickSpine(Constant.SPINEJSON_PASS_SLOT,360,273);
        slotMachine.setPosition(365.5f,830.5f,Align.center);

        particleEffect=new ParticleEffect();
        particleEffect.load(Gdx.files.internal("particle//slot"),Gdx.files.internal("particle"));
        myParticleActor = new MyParticleActor(particleEffect);
        myParticleActor.setPosition(slotMachine.getX(Align.center),slotMachine.getY(Align.center),Align.center);


        // Centers the dialog on a 720x1280 layout point. Row positions below are read after this,
        // but they are local to their reel, so the order does not change them.
        setPosition(360,640,Align.center);
        // Home positions of both row groups are recorded before any spin. Later code treats a
        // group at g1HomeY as the visible row.
        g0HomeY = slotNumGroups[0].findActor("g0").getY();
        g1HomeY = slotNumGroups[0].findActor("g1").getY();
        // Rows that fall below bottomY - spaceHeight are wrapped back up in play.
        bottomY =  slotNumGroups[0].findActor("g1").getY();
        // This must exist before initBtn, which positions it against the game screen's top bar.
        coinFly_group = SpineManager.getNoClickSpine(Constant.SPINEJSON_COIN_FLY,49,49);
        labG.setSize(330,spaceHeight);
        labG.setPosition(365,866,Align.center);
        coinImgX=coinImg.getX();

        addActor(myParticleActor);
        addActor(slotMachine);
        addActor(labG);
        addActor(coinFly_group);

        // hide() at the end leaves the dialog closed until show() is called.
        initBtn();
        hide();
    }

    /**
     * Builds three spine buttons that share one pattern. touchDown disables touch so a second tap
     * can't start the action twice, touchcancel re-enables it, and the real action runs only when
     * animation "3" completes.
     */
    void initBtn(){
        final String[] clickName={"1","2","3"};
        Actor actor = group.findActor("juxing_5_kaobei");

        // The spin button takes its position and size from the layout actor juxing_5_kaobei, and
        // so does the collect button below. The two are told apart by visibility during play.
        spine_group  = SpineManager.addSpineActorClick(Constant.SPINEJSON_DLG_OK, "spin", clickName, actor.getX(Align.center), actor.getY(Align.center), actor.getWidth(), actor.getHeight(), 1,new ClickInter() {
            @Override
            public void touchDown() {
                spine_group.setTouchable(Touchable.disabled);
            }
            @Override
            protected void touchUp() {
                super.touchUp();
            }
            @Override
            protected void touchcancel() {
                super.touchcancel();
                spine_group.setTouchable(Touchable.enabled);

            }
        });

        SpineManager.addAnimationComplete(spine_group, clickName[2], new ClickInter() {
            @Override
            public void touchDown() {
                // The spin button fades out rather than hiding, so show() must put its alpha back
                // to 1.
                spine_group.addAction(fadeOut(0.2f));
                readyToPlay();
            }
        });

        collect_group = SpineManager.addSpineActorClick(Constant.SPINEJSON_DLG_COIN2, "next", clickName,actor,new ClickInter() {
            @Override
            public void touchDown() {
                collect_group.setTouchable(Touchable.disabled);
            }
            @Override
            protected void touchUp() {
                super.touchUp();
            }
            @Override
            protected void touchcancel() {
                super.touchcancel();
                collect_group.setTouchable(Touchable.enabled);

            }
        });

        SpineManager.addAnimationComplete(collect_group, clickName[2], new ClickInter() {
            @Override
            public void touchDown() {
                clickNext();
            }
        });

        // The extra-spin button is placed at the second layout actor juxing_5_kaobei_0.
        moreSpine_group = SpineManager.addSpineActorClick(Constant.SPINEJSON_DLG_COIN2, "morespin", clickName, group.findActor("juxing_5_kaobei_0"),1,new ClickInter() {
            @Override
            public void touchDown() {
                moreSpine_group.setTouchable(Touchable.disabled);
            }
            @Override
            protected void touchUp() {
                super.touchUp();
            }
            @Override
            protected void touchcancel() {
                super.touchcancel();
                moreSpine_group.setTouchable(Touchable.enabled);
            }
        });
        SpineManager.addAnimationComplete(moreSpine_group, clickName[2], new ClickInter() {
            @Override
            public void touchDown() {
                clickMoreSpine();
            }
        });

        // spine_group and moreSpine_group are added before collect_group, so collect draws on top
        // where they overlap.
        addActor(spine_group);
        addActor(moreSpine_group);

        // Requires the current screen to be a GameScreen at construction; the flying coins aim at
        // its group_up actor.
        coinFly_group.setPosition(515, ((GameScreen) game.getScreen()).getGroup().findActor("group_up").getY());
        addActor(collect_group);
    }
    public void dispose(){
        if(particleEffect!=null){
            particleEffect.dispose();
        }
    }


    /**
     * Swaps the extra-spin button for the collect button and uses up the one extra spin. Only if a
     * rewarded video is ready is it shown and logged, with readyToPlay run on completion.
     * Otherwise the player is left with the collect button.
     */
    void clickMoreSpine(){
        moreSpine_group.setVisible(false);
        collect_group.setVisible(true);
        collect_group.setTouchable(Touchable.enabled);
        isShowMoreSpine = false;
        if (MyGdxGame.getGame().doodleHelper.isVideoAdsReady()) {
            game.doodleHelper.flurry("AdsStatistics","AdsShowVideo","showsBefore");
            MyGdxGame.getGame().doodleHelper.showVideoAds(new Runnable() {
                @Override
                public void run() {
                    game.doodleHelper.flurry("AdsStatistics","AdsShowVideo","showSuccess");
                    readyToPlay();
                }
            });
        }
    }


    SlotNumGroup createGroup(Group group, int i){
        SlotNumGroup slotNumGroup = new SlotNumGroup(i);
        group.addActor(slotNumGroup);
        // Reels are spaced 114px apart, centered at x 43.5, 157.5 and 271.5 inside the 330px clip
        // group.
        slotNumGroup.setX(114*i+43.5f,Align.center);
        slotNumGroup.setY(0);
        return slotNumGroup;
    }
    /**
     * Picks the prize first, then starts every reel toward its digit. For example, random 87
     * becomes "087" and random 150 stays "150". Each reel's flag selects its character in play.
     */
    void readyToPlay(){
        ((MySpineActor)slotMachine.findActor(SpineManager.ActorName)).setAnimation("animation",false,0);
        int isPlus = MathUtils.random(0,1);
        int rand1 = MathUtils.random(0,9);
        int rand2 = MathUtils.random(0,9);
        String random = String.valueOf(MathUtils.random(50,150));
        StringBuilder builder=new StringBuilder();
        // Pads two-digit values with a leading zero so charAt(0..2) always exists for three reels.
        if(random.length()<=2){
            builder.append('0');
        }
        builder.append(random);
        // Each reel gets a longer travel distance than the last (FAST, MEDIUM, SLOW), so they stop
        // left to right.
        play(builder,slotNumGroups[0],isPlus,SpeedType.FAST);
        play(builder,slotNumGroups[1],rand1,SpeedType.MEDIUM);
        play(builder,slotNumGroups[2],rand2,SpeedType.SLOW);
        collect_group.setTouchable(Touchable.enabled);
    }
    /**
     * Home Y of the g0 and g1 rows, recorded once in the constructor. g1HomeY marks the visible
     * row.
     */
    float g0HomeY,g1HomeY;
    enum SpeedType{
        FAST,MEDIUM,SLOW
    }
    /**
     * Every call first returns all three reels' rows to their home Y. The three calls from
     * readyToPlay happen in one frame, so no reel has moved yet when a later call resets it again.
     */
    void play(final StringBuilder builder, final SlotNumGroup group, final int isPlus, final SpeedType type){
        slotNumGroups[0].findActor("g0").setY(g0HomeY);
        slotNumGroups[0].findActor("g1").setY(g1HomeY);

        slotNumGroups[1].findActor("g0").setY(g0HomeY);
        slotNumGroups[1].findActor("g1").setY(g1HomeY);

        slotNumGroups[2].findActor("g0").setY(g0HomeY);
        slotNumGroups[2].findActor("g1").setY(g1HomeY);
        // Both rows of the given reel get their own scrolling action; they move in step because
        // they share the same speed and distance values.
        for(int i=0;i<2;i++){
            final Group group1 = group.findActor("g"+i);
            // scrolls the reel down, slowing each frame; the last rows show the final digit
            group1.addAction(new Action(){
                float speed = 50;
                float acceleration=-0.1f;
                // Travel target in pixels: FAST 40 rows (5320), MEDIUM 42 rows (5586), SLOW 44
                // rows (5852).
                float distance=(type.ordinal()*2+40)*spaceHeight;
                float currentDistance=0;
                float soundDistance=0;
                @Override
                public boolean act(float delta) {
                    // A row that has slid a full row below the visible position jumps up two rows,
                    // above its partner, and gets a new digit.
                    if(group1.getY()<=bottomY-spaceHeight){
                        group1.setY(actor.getY()+2*spaceHeight);
                        // Inside the last five rows of travel (665px), each wrap writes the final
                        // digit instead of a random one. Each row wraps once per 266px, so both
                        // rows already carry the final digit before the stop.
                        if(currentDistance+5*spaceHeight>distance){
                            if(group.getFlag()==SlotNumGroup.LEFT){
                                ((Label)group1.findActor("lab")).setText(String.valueOf(builder.charAt(0)));
                            }else if(group.getFlag()==SlotNumGroup.CENTER){
                                ((Label)group1.findActor("lab")).setText(String.valueOf(builder.charAt(1)));
                            }else {
                                ((Label)group1.findActor("lab")).setText(String.valueOf(builder.charAt(2)));
                            }
                        }else {
                            ((Label)group1.findActor("lab")).setText(String.valueOf(MathUtils.random(0,9)));
                        }
                    }

                    // Movement is per frame and ignores delta. Speed drops 0.1 a frame from 50, so
                    // FAST finishes in about 121 frames at about 38px a frame and SLOW in about
                    // 135 frames at about 36px a frame.
                    group1.setY(group1.getY()-speed);
                    currentDistance+=speed;
                    soundDistance+=speed;
                    if(currentDistance>=distance){
                        // Snaps to whichever slot is nearer, comparing against the row position
                        // one height below g1HomeY. The row goes to g1HomeY when that is nearer,
                        // otherwise to g0HomeY.
                        if(Math.abs(group1.getY()-g1HomeY) < Math.abs(group1.getY()-(g1HomeY-spaceHeight))) {
                            group1.setY(g1HomeY);
                        } else
                            group1.setY(g0HomeY);
                        // Only the RIGHT group that settles on the g1HomeY row triggers
                        // slotStop, so the payout starts once, after the longest reel.
                        if(group.getFlag()==SlotNumGroup.RIGHT&& group1.getY()==g1HomeY){
                            slotStop();
                        }
                        return true;
                    }
                    // Speed is held at about 1 or more so the reel never stalls or reverses; with
                    // the distances above this floor is not reached.
                    if(speed>=1-acceleration){
                        speed+=acceleration;
                    }
                    return false;
                }
            });
        }
    }
    /**
     * Shows the prize, credits it at once through Setting.addCoins, then animates it into the
     * screen's counter. Pop-in buttons follow only after the coin flight finishes.
     */
    void slotStop(){
        setScaleAnimation(collectCoinLab,0.3f,0.5f,collectCoinLab.getX(Align.center),collectCoinLab.getY(Align.center));
        setScaleAnimation(coinImg,0.3f,0.5f,Align.center);
        // Must run before parsing, since it writes the plain number read on the next line.
        setCoinLabText();
        final int coins = Integer.valueOf(collectCoinLab.getText().toString());
        // A three-digit prize (100 to 150) widens the label, so the coin icon shifts 8px right of
        // its recorded X.
        if (collectCoinLab.getText().length >=3){
            coinImg.setX(coinImgX+8);
        }else {
            coinImg.setX(coinImgX);
        }
        // The "+" is added only after the length check and the parse, which would fail with it.
        collectCoinLab.setText("+"+collectCoinLab.getText());
        Setting.addCoins(coins);
        addAction(Actions.sequence(Actions.delay(0.6f), new Action() {
            @Override
            public boolean act(float delta) {
                clickCollect(coins, new Action() {
                    @Override
                    public boolean act(float delta) {
                        // The collect button pops in only after the coins land, plus the 0.6s
                        // delay inside clickCollect.
                        setScaleAnimation(collect_group,0.3f,0,Align.center);
                        if(isShowMoreSpine){
                            if(game.doodleHelper.isVideoAdsReady()){
                                showMoreSpine(0.3f);
                            }
                        }
                        return true;
                    }
                });
                return true;
            }
        }));
    }
    /**
     * Reads the visible digit of each reel by picking the row resting at g1HomeY. For example,
     * "0","8","7" becomes "087" and Integer.valueOf turns that into "87".
     */
    void setCoinLabText(){
        StringBuilder builder=new StringBuilder();
        for(int i=0;i<3;i++){
            Group group1 = slotNumGroups[i].findActor("g0");
            Group group2 = slotNumGroups[i].findActor("g1");
            Label lab;
            if(group1.getY()==g1HomeY){
                lab = group1.findActor("lab");
            }else {
                lab = group2.findActor("lab");
            }
            builder.append(lab.getText().toString());
        }
        collectCoinLab.setText(Integer.valueOf(builder.toString()).toString());
    }
    /**
     * Pops the extra-spin button in after the given delay and re-enables its touch, which
     * touchDown had disabled.
     */
    void showMoreSpine(float delay){
        setScaleAnimation(moreSpine_group,0.3f,delay,Align.center);
        moreSpine_group.setTouchable(Touchable.enabled);
    }
    /**
     * Hides the actor, waits, scales it to 0, shows it, then swings it up to full size. Hiding
     * first keeps a full-size frame from flashing during the delay. Alpha is reset because buttons
     * may have faded out.
     */
    void setScaleAnimation(final Actor target, float scaleTime, float delayTime , int org){
        target.setColor(target.getColor().r,target.getColor().g,target.getColor().b,1.0f);
        target.setVisible(false);
        target.setOrigin(org);
        target.addAction(Actions.sequence(
                delay(delayTime),
                Actions.scaleTo(0.0f, 0.0f),
                new Action(){
                    @Override
                    public boolean act(float delta) {
                        target.setVisible(true);
                        return true;}},
                Actions.scaleTo(1.0f, 1.0f, scaleTime,Interpolation.swingOut)));
    }
    /**
     * Variant for labels: it scales through MyActions.labelScaleTo around an explicit origin,
     * starting at 0.1 instead of 0, and it leaves alpha alone.
     */
    void setScaleAnimation(final Actor target, float scaleTime, float delayTime , float orgX,float orgY){
        target.setVisible(false);
        target.setOrigin(orgX,orgY);
        target.addAction(Actions.sequence(
                delay(delayTime),
                MyActions.labelScaleTo(0.1f, 0.1f),
                new Action(){
                    @Override
                    public boolean act(float delta) {
                        target.setVisible(true);
                        return true;}},
                MyActions.labelScaleTo(1.0f, 1.0f, scaleTime,Interpolation.swingOut)));
    }
    /**
     * Resets the dialog for a new round. Result widgets and the collect and extra-spin buttons are
     * hidden, the one-extra-spin flag is restored, and every button's alpha and touch are reset.
     * The visible digits become "?" and the machine pops in, with particles starting 0.3s later.
     */
    @Override
    public void show() {
        super.show();
        coinImg.setVisible(false);
        collectCoinLab.setVisible(false);
        collect_group.setVisible(false);
        moreSpine_group.setVisible(false);
        isShowMoreSpine = true;
        moreSpine_group.setColor(moreSpine_group.getColor().r,moreSpine_group.getColor().g,moreSpine_group.getColor().b,1.0f);
        moreSpine_group.setTouchable(Touchable.enabled);
        collect_group.setTouchable(Touchable.enabled);
        spine_group.setTouchable(Touchable.enabled);
        spine_group.setColor(spine_group.getColor().r,spine_group.getColor().g,spine_group.getColor().b,1.0f);
        setOrigin(Align.center);
        // Writes "?" to the visible row, which may be either g0 or g1 after the last spin.
        setSlotNum();
        setScaleAnimation(spine_group,0.3f,0f,Align.center);
        setScaleAnimation(slotMachine,showTime,0f,Align.center);

        for(int i=0;i<3;i++){
            setScaleAnimation(slotNumGroups[i],showTime,0f,Align.center);
        }

        addAction(Actions.sequence(delay(0.3f), new Action() {
            @Override
            public boolean act(float delta) {
            if(particleEffect!=null&&myParticleActor!=null){
                particleEffect.start();
                myParticleActor.setVisible(true);
            }
                return true;
            }
        }));
    }
    void setSlotNum(){
        for(int i=0;i<3;i++){
            Group group1 = slotNumGroups[i].findActor("g0");
            Group group2 = slotNumGroups[i].findActor("g1");
            Label lab;
            if(group1.getY()==g1HomeY){
                lab = group1.findActor("lab");
            }else {
                lab = group2.findActor("lab");
            }
            lab.setText("?");
        }
    }
    /**
     * Hides the dialog and also fades out the game screen's mask over the given duration;
     * clickNext uses this.
     */
    public void hide(float duration){
        super.hide();
        ((GameScreen)game.getScreen()).showMaskAction(false,duration);
        if(myParticleActor!=null)myParticleActor.setVisible(false);
    }
    /**
     * Counts the screen's coin text up from its old total, coins - num, to coins. A multiple of 10
     * runs in 10 steps (120 adds 12 a step); any other value runs in num steps of 1 (87 runs 87
     * steps). Either way the steps are spread over 0.45s.
     */
    void coinNumAction(final int coins, final int num){
        int steps;
        if(num%10==0){
            steps = 10;
        }else {
            steps = num;
        }
        for(int j=0;j<steps;j++){
            final int finalJ = j;
            // Step j fires after 0.45/steps*j seconds and shows the total after j+1 steps, so the
            // last step lands exactly on coins.
            addAction(Actions.sequence(delay(0.45f/steps*j), new Action() {
                @Override
                public boolean act(float delta) {
                    ((GameScreen)game.getScreen()).setCoinText(String.valueOf(coins-num+num/steps*(finalJ +1)));
                    return true;
                }
            }));
        }
    }
    /**
     * Leaves the dialog after collecting. clickState picks between the level-pass transition and
     * the next custom effect on the game screen.
     */
    void clickNext() {
        hide(1.0f);
        GameScreen gameScreen = (GameScreen) game.getScreen();
        if(clickState){
            gameScreen.setPassAniamtion(BaseScreen.ENTERSCEEN_CUSTOM);
        }else {
            gameScreen.nextCustomEffect();
        }
    }
    public void setClickState(boolean clickState){
        this.clickState=clickState;
    }
    /**
     * Flies three copies of the coin icon, 0.2s apart, to the coin counter on the game screen. The
     * first arrival starts the count-up. The third restores the counter background, refreshes its
     * text and then runs action after 0.6s.
     */
    void clickCollect(final int coins, final Action action){
        final GameScreen gameScreen = (GameScreen) game.getScreen();

        // The target Y is 22px below the screen's top bar; X is fixed at 508.
        float y = gameScreen.getGroup().findActor("group_up").getY() - 22;
        final Image coinImg_current = coinImg;
        final float coinImgX = coinImg_current.getX();
        final float coinImgY = coinImg_current.getY();
        gameScreen.changeCoinBgState();
        for(int i=0;i<3;i++){
            final int finalI = i;
            if(coinImageTemp[i]!=null)coinImageTemp[i].remove();
            coinImageTemp[i]=new Image(coinImg_current.getDrawable());
            addActor(coinImageTemp[i]);
            coinImageTemp[i].setPosition(coinImgX,coinImgY);

            coinImageTemp[i].addAction(Actions.sequence(delay(i*0.2f), Actions.moveTo(508, y, 0.3f, Interpolation.pow2In), new Action() {
                @Override
                public boolean act(float delta) {
                    coinImageTemp[finalI].remove();

                    ((MySpineActor)coinFly_group.findActor(SpineManager.ActorName)).getAnimationState().setAnimation(0,"2",false);
                    SoundPlayer.instance.playsound(SoundData.level_coin);
                    // Setting.addCoins already ran in slotStop, so getCoins is the new total and
                    // the count starts from the old one.
                    if(finalI==0)coinNumAction(Setting.getCoins(),coins);
                    if(finalI==2){
                        gameScreen.resumeCoinBgState();
                        gameScreen.updateText();
                        addAction(Actions.sequence(delay(0.6f),action));
                    }
                    return true;
                }
            }));
        }
    }
    /**
     * The plain hide used at construction and by the base class; unlike hide(float), it leaves the
     * screen mask alone.
     */
    @Override
    public void hide(){
        super.hide();
        if(myParticleActor!=null)myParticleActor.setVisible(false);
    }
}
