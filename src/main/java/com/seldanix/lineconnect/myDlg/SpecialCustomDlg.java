/*
 * Shows a reward dialog. When the collect button's press animation finishes, six coin images fly
 * to the screen's coin bar, the shown coin total counts up in steps, and then the dialog closes
 * and moves the game screen on. The layout comes from a UI-editor asset, and spine actors are
 * added on top of it for the button, a gift and a coin-burst effect. showWhichGift picks the gift
 * skin from the level count and pops in the button and reward labels. setAddCoinNum and
 * setClickState should be called before collection, since the flight reads addCoinNum and
 * clickState.
 */
package com.seldanix.lineconnect.myDlg;

import com.badlogic.gdx.math.Interpolation;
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

public class SpecialCustomDlg extends DlgBaseGroup {
	/**
	 * Holds the flying coin images by slot. Each run removes a slot's old image before replacing
	 * it, so repeated runs leave no stray coins behind.
	 */
	Image []coinImageTemp;
	/**
	 * Number of coins per flight. It is also the bound whose last index, coinNum-1, marks the coin
	 * that triggers the closing step.
	 */
	final int coinNum = 6;
	final Group coinFly_group;
	final Group gift_group;

	private ManagerUIEditor managerUIEditor;
	final Group okBtn;
	Group group;
	/**
	 * Reward shown on the label and counted up on screen. It stays 0 until setAddCoinNum runs.
	 */
	int addCoinNum;
	/**
	 * Chooses the exit path after collection: true plays the screen's pass animation, false runs
	 * its next-level effect.
	 */
	boolean clickState;
	public SpecialCustomDlg(MyGdxGame game) {
		super(game);
		coinImageTemp=new Image[coinNum];
		managerUIEditor =Assets.getInstance().assetManager.get("ui/SpecialCustomDlg.json");
		group=managerUIEditor.createGroup();
		addActor(group);

		 Actor collectbtn=group.findActor("collectBtn");
		String []animations={"1","2","3"};
		// Touch down disables the button so a second tap can't restart the press, and a cancelled
		// touch re-enables it.
		okBtn=SpineManager.addSpineActorClick(Constant.SPINEJSON_DLG_OK,"next", animations, collectbtn,new ClickInter() {
			@Override
			protected void touchDown() {
				okBtn.setTouchable(Touchable.disabled);
				super.touchDown();
			}

			@Override
			protected void touchcancel() {
				okBtn.setTouchable(Touchable.enabled);
				super.touchcancel();
			}
		});
		// Collection starts only when press animation "3" finishes, not on touch, so the press
		// always plays through first.
		SpineManager.addAnimationComplete(okBtn, animations[2],new ClickInter() {
			@Override
			public void touchDown() {
				okBtn.setTouchable(Touchable.enabled);
				clickCollect();
			}			
		});
		// Hiding also makes the current screen fade its mask, so the dialog must be built while a
		// GameScreen is active; the cast on the coin-burst placement needs that too.
		hide();
		setSize(group.getWidth(), group.getHeight());
		setPosition(360, 640,Align.center);
		gift_group=SpineManager.addGroupNoClick(group.findActor("liwu"), Constant.SPINEJSON_DAY_GIFT);
		coinFly_group=SpineManager.getNoClickSpine(Constant.SPINEJSON_COIN_FLY, 49, 49);
		// Places the coin-burst effect just below the top bar's group_up, near where the flying
		// coins land.
		coinFly_group.setPosition(530,((GameScreen)game.getScreen()).getGroup().findActor("group_up").getY()-22);
		// These actors are added after the layout group, so they draw above it; the coin images
		// added later draw above them all.
		addActor(gift_group);
		addActor(okBtn);
		addActor(coinFly_group);
	}
	public void setClickState(boolean clickState) {
		this.clickState = clickState;
	}
	/**
	 * Runs the same coin flight as clickCollect, but after the last coin it only restores the coin
	 * bar and re-enables the button, leaving the dialog open.
	 */
	void endCoinAction(){
		final GameScreen screen=((GameScreen)game.getScreen());
		float flyX=508;
		float flyY=screen.getGroup().findActor("group_up").getY()-22;
		Image jinbiImage=findActor("jinbi_1");
		float jinbiImageX=jinbiImage.getX();
		float jinbiImageY=jinbiImage.getY();
		okBtn.setTouchable(Touchable.disabled);
		screen.changeCoinBgState();
		for(int i=0;i<coinNum;i++)
		{
			final int finalI=i;
			if(coinImageTemp[i]!=null)
				coinImageTemp[i].remove();
			coinImageTemp[i]=new Image(jinbiImage.getDrawable());
			addActor(coinImageTemp[i]);
			coinImageTemp[i].setPosition(jinbiImageX, jinbiImageY);
	        coinImageTemp[i].addAction(Actions.sequence(Actions.delay(0.15f*i), Actions.moveTo(flyX,flyY, 0.25f,Interpolation.pow2In),new Action() {
				@Override
				public boolean act(float delta) {
					coinImageTemp[finalI].remove();
			       		((MySpineActor)(coinFly_group.findActor(SpineManager.ActorName))).getAnimationState().setAnimation(0, "2", false);
			       		SoundPlayer.instance.playsound(SoundData.level_coin);
			       		if(finalI==0)
			       			coinNumAction(addCoinNum);
			       		if(finalI==coinNum-1)
			       		{
			       			addAction(Actions.sequence(Actions.delay(0.6f),Actions.run(new Runnable() {
			       				
			       				@Override
			       				public void run() {
			       					screen.resumeCoinBgState();
			       					screen.updateText();
			       					okBtn.setTouchable(Touchable.enabled);
			       				}
			       			})));
			       		}
					return true;
					}
				}));
		}
	}
	/**
	 * Each coin starts at jinbi_1's position with its drawable and flies to a fixed point on the
	 * coin bar.
	 */
	void clickCollect(){
		final GameScreen screen=((GameScreen)game.getScreen());
		float flyX=508;
		float flyY=screen.getGroup().findActor("group_up").getY()-22;
		Image jinbiImage=findActor("jinbi_1");
		float jinbiImageX=jinbiImage.getX();
		float jinbiImageY=jinbiImage.getY();

		okBtn.setTouchable(Touchable.disabled);
		// Paired with resumeCoinBgState, which runs once the last coin has landed.
		screen.changeCoinBgState();
		for(int i=0;i<coinNum;i++)
		{
			final int finalI=i;
			if(coinImageTemp[i]!=null)
				coinImageTemp[i].remove();
			coinImageTemp[i]=new Image(jinbiImage.getDrawable());
			addActor(coinImageTemp[i]);
			coinImageTemp[i].setPosition(jinbiImageX, jinbiImageY);
	        // Coin i lands at 0.15*i+0.25 s, so with six coins the last one lands at 1.0 s. The
	        // custom action returns true, so its body runs once, on arrival.
	        coinImageTemp[i].addAction(Actions.sequence(Actions.delay(0.15f*i), Actions.moveTo(flyX,flyY, 0.25f,Interpolation.pow2In),new Action() {
				@Override
				public boolean act(float delta) {
					coinImageTemp[finalI].remove();
			       		((MySpineActor)(coinFly_group.findActor(SpineManager.ActorName))).getAnimationState().setAnimation(0, "2", false);
			       		SoundPlayer.instance.playsound(SoundData.level_coin);
			       		// Only the first coin starts the number count-up, which runs about 0.83 s
			       		// while the other coins are still flying.
			       		if(finalI==0)
			       			coinNumAction(addCoinNum);
			       		// The last coin schedules the exit 0.6 s later, about 1.6 s after the
			       		// flight starts; hide(1) delays the mask fade by one second.
			       		if(finalI==coinNum-1)
			       		{
			       			addAction(Actions.sequence(Actions.delay(0.6f),Actions.run(new Runnable() {
			       				
			       				@Override
			       				public void run() {
			       					hide(1);
			       					screen.resumeCoinBgState();
			       					screen.updateText();
									if(clickState){
										screen.setPassAniamtion(BaseScreen.ENTERSCEEN_CUSTOM);
									}else{
										screen.nextCustomEffect();
									}
								}
			       			})));
			       		}
					return true;
					}
				}));
		}
	}
	/**
	 * Counts the shown coin total up to Setting.getCoins() in sumCount equal steps spread over
	 * 0.83 s. The total is read once, so the display starts at that total less sumCoin. With
	 * sumCoin 100, sumCount is 10 and each step adds 10: coin-90, coin-80 … coin. A value not
	 * divisible by 10, such as 7, gives 7 steps of 1, and 0 gives 10 steps that all show coin.
	 */
	void coinNumAction(int  sumCoin){
		final int coin=Setting.getCoins();
		final int addcoin=sumCoin;
		int sumCount=addcoin%10==0?10:addcoin;
			for(int j=0;j<sumCount;j++)
			{
				final int finalJ=j;
				addAction(Actions.sequence(Actions.delay(0.83f/sumCount*j),new Action() {
				@Override
				public boolean act(float delta) {
					((GameScreen)game.getScreen()).setCoinText(String.valueOf(coin-addcoin+(addcoin/sumCount)*(finalJ+1)));
					return true;
					}
				}));
			}
	}
	/**
	 * Sets the reward to a fixed 100 coins. Call it before showWhichGift so the label shows the
	 * right amount.
	 */
	public void setAddCoinNum(){
		this.addCoinNum=100;
	}
	/**
	 * Picks the gift skin from the level count: customNum/20, raised to at least 1 and capped at
	 * 3. For example, 10 gives 0, so normal2; 45 gives 2, so hard2; 70 or more gives mirror2.
	 */
	public void showWhichGift(){
		int sum_inter=game.screenLogic.getCustomNum()/20;
		int level=sum_inter>0?sum_inter:1;
		int coefficient= level>=3? 3 : level;
		String []skins={"normal2","hard2","mirror2"};
		((MySpineActor)(gift_group.findActor(SpineManager.ActorName))).getSkeleton().setSkin(skins[coefficient-1]);
		((MySpineActor)(gift_group.findActor(SpineManager.ActorName))).getAnimationState().setAnimation(0, "1", false);
		// Once intro animation "1" ends, the gift switches to looping "2".
		SpineManager.addAnimationComplete(gift_group, "1",new ClickInter() {
			@Override
			protected void touchDown() {
				super.touchDown();
				((MySpineActor)(gift_group.findActor(SpineManager.ActorName))).getAnimationState().setAnimation(0, "2", true);
			}
		});
		// The button, reward label and coin icon stay hidden for 1.5 s, then pop in over 0.2 s.
		setScaleAnimation(okBtn, 0.2f, 1.5f,Align.center);
		Label coinLabel=group.findActor("BitmapFontLabel_1");
		coinLabel.setText("+"+addCoinNum);
		Actor jinbi1=group.findActor("jinbi_1");

		setScaleAnimation(coinLabel, 0.2f, 1.5f,coinLabel.getX(Align.center),coinLabel.getY(Align.center));
		setScaleAnimation(jinbi1, 0.2f, 1.5f,Align.center);
	}
	//缩放动画
	void setScaleAnimation(Actor actor,float dur,float delay,float originX,float originY){
		// Keeps the actor hidden through the delay and the first scale step, and makes it visible
		// only as the swingOut scale to 1 begins, so it appears to pop in.
		actor.setVisible(false);
		actor.setOrigin(originX, originY);
		actor.addAction(Actions.sequence(Actions.delay(delay),MyActions.labelScaleTo(0.1f, 0.1f),new Action() {
			@Override
			public boolean act(float delta) {
				actor.setVisible(true);
				return true;
			}
		},MyActions.labelScaleTo(1, 1,dur,Interpolation.swingOut)));
	}
	//缩放
	void setScaleAnimation(Actor actor,float dur,float delay,int origin){
		// Same pop-in, but with an Align origin and starting from scale 0.
		actor.setVisible(false);
		actor.setOrigin(origin);
		actor.addAction(Actions.sequence(Actions.delay(delay),Actions.scaleTo(0, 0),new Action() {
			@Override
			public boolean act(float delta) {
				actor.setVisible(true);
				return true;
			}
		},Actions.scaleTo(1, 1,dur,Interpolation.swingOut)));
	}
	@Override
	public void show() {
		super.show();
		// clickCollect leaves the button disabled, so each showing re-enables it.
		okBtn.setTouchable(Touchable.enabled);
	}
	@Override
	public void hide() {
		// A plain hide fades the screen mask with no delay.
		hide(0);
	}
	public void hide(float delay) {
		super.hide();
		((GameScreen)game.getScreen()).showMaskAction(false,delay);
	}
	@Override
	public void act(float delta) {
		super.act(delta);
	}
}
