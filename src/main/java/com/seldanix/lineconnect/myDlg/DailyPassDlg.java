/*
 * Daily reward dialog. It shows a gift animation whose skin depends on today's stored
 * daily-challenge value, then pops in the reward amount. When the collect button is pressed, it
 * flies three coin images to the screen's coin counter while the displayed total counts up. Call
 * setAddCoinNum before showWhichGift and before collecting, because both the "+N" label and the
 * counter animation read addCoinNum. The current screen must be a GameScreen, since construction,
 * hide and collection all cast it. After the coins land, the dialog hides and then either advances
 * the game screen or starts its daily-entry transition, depending on setClickState.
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
import com.seldanix.lineconnect.dailyChallenge.DailyChallenge;
import com.seldanix.lineconnect.music.SoundData;
import com.seldanix.lineconnect.music.SoundPlayer;
import com.seldanix.lineconnect.screen.BaseScreen;
import com.seldanix.lineconnect.screen.GameScreen;
import com.seldanix.lineconnect.setting.Setting;
import com.seldanix.lineconnect.spine.MySpineActor;
import com.qs.action.MyActions;
import com.qs.ui.ManagerUIEditor;

public class DailyPassDlg extends DlgBaseGroup {
	 /**
	  * Reusable coin copies for the fly-off; copies left from an earlier collect are removed
	  * before being replaced.
	  */
	 Image []coinImageTemp = new Image[3];
	 int addCoinNum;
	 private ManagerUIEditor managerUIEditor = Assets.getInstance().assetManager.get("ui/DailyPassDlg.json");
	 Group group = managerUIEditor.createGroup();	
	final Group okBtn;
	final Group gift_group;
	final Group coinFly_group;
	/**
	 * Decides how a collect ends: true advances the game screen's effect and text, while false
	 * clears the daily-click flag and plays the daily entry transition.
	 */
	private boolean clickState;
	public void setClickState(boolean clickState) {
		this.clickState = clickState;
	}
	public DailyPassDlg(MyGdxGame game) {
		super(game);
		addActor(group);
		Actor actor = group.findActor("collectBtn");
		String []anis = new String[]{"1","2","3"};
		// The button disables itself on press so it cannot be hit again during its animation; it
		// is re-enabled on cancel or when animation "3" finishes.
		okBtn = SpineManager.addSpineActorClick(Constant.SPINEJSON_DLG_OK, "next",
				anis, actor, new ClickInter() {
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
		// Collection starts only once the button's animation "3" completes, not on the touch
		// itself.
		SpineManager.addAnimationComplete(okBtn, anis[2], new ClickInter() {
			@Override
			public void touchDown() {
				okBtn.setTouchable(Touchable.enabled);
				clickCollect();
			}
		});
		// hide already needs a GameScreen as the current screen here, because it calls
		// showMaskAction.
		hide();
		setSize(group.getWidth(),group.getHeight());
		// Centres the dialog on the point (360, 640).
		setPosition(360, 640,Align.center);
		gift_group = SpineManager.addGroupNoClick(group.findActor("liwu"), Constant.SPINEJSON_DAY_GIFT);
		coinFly_group = SpineManager.getNoClickSpine(Constant.SPINEJSON_COIN_FLY, 49, 49);
		// The fly effect sits 22 below the top bar's "group_up" actor, the same Y that
		// clickCollect targets.
		coinFly_group.setPosition(515,((GameScreen)game.getScreen()).getGroup().findActor("group_up").getY()-22);
		addActor(gift_group);
		addActor(okBtn);
		addActor(coinFly_group);
	}
	void clickCollect(){
		// Copied at click time so that a later setClickState call cannot change how this
		// collection ends.
		final boolean clickState = this.clickState;
		final GameScreen screen = ((GameScreen) game.getScreen());		
		float targetY = screen.getGroup().findActor("group_up").getY()-22;
		Image image = findActor("jinbi_1");
		float x = image.getX();
		float y = image.getY();
		okBtn.setTouchable(Touchable.disabled);
		screen.changeCoinBgState();
		// Coin i starts 0.2*i seconds late and moves for 0.3s, so the three coins arrive at 0.3,
		// 0.5 and 0.7 seconds.
		for (int i = 0; i < 3; i++) {
			final int index = i;
			if (coinImageTemp[i] != null) {
				coinImageTemp[i].remove();
			}
			coinImageTemp[i] = new Image(image.getDrawable());
			addActor(coinImageTemp[i]);
			coinImageTemp[i].setPosition(x, y);
			coinImageTemp[i].addAction(Actions.sequence(Actions.delay(0.2f * i),Actions.moveTo(508,targetY,0.3f,Interpolation.pow2In),new Action() {
				@Override
				public boolean act(float delta) {
					coinImageTemp[index].remove();
					final MySpineActor spineActor = coinFly_group.findActor(SpineManager.ActorName);
					spineActor.getAnimationState().setAnimation(0, "2", false);
					SoundPlayer.instance.playsound(SoundData.level_coin);
					// Only the first arrival starts the counter, and only the third schedules the
					// close 0.6s later, so three coins give one count and one hide.
					if(index==0)coinNumAction(addCoinNum);
					if(index==2)
					addAction(Actions.sequence(Actions.delay(0.6f),Actions.run(new Runnable() {
						@Override
						public void run() {
							hide();
							screen.resumeCoinBgState();
							okBtn.setTouchable(Touchable.enabled);
							if(clickState){
							((GameScreen) game.getScreen()).nextCustomEffect();
							((GameScreen) game.getScreen()).updateText();
							}else{
								game.screenLogic.setClickDaily(false);
								screen.setPassAniamtion(BaseScreen.ENTERSCEEN_DAY);
							}
						}
					})));
					// Returning true ends this action after a single run.
					return true;
				}
			}));
		}
	}
	/**
	 * Counts the coin label up to Setting.getCoins(), which must already include coinNum, in
	 * aniNum steps spread over 0.45s. Multiples of 10, including 0, use 10 steps; other amounts
	 * use one step per coin. Example: coinNum 30 with 500 stored shows 473, 476, ... 500, while
	 * coinNum 7 shows 494 up to 500 in steps of 1.
	 */
	void coinNumAction(final int coinNum){
		final int coins = Setting.getCoins();
		final int aniNum;
		if(coinNum%10==0){
			aniNum = 10;
		}else{
			aniNum = coinNum;
		}
		for (int i = 0; i < aniNum; i++) {
			final int index = i;
			addAction(Actions.sequence(Actions.delay(0.45f/aniNum*i),new Action() {
				@Override
				public boolean act(float delta) {
				((GameScreen) game.getScreen()).setCoinText(String.valueOf(coins-coinNum+(coinNum/aniNum)*(index+1)));
					return true;
				}
			}));
		}
	}
	
	public void setAddCoinNum() {
		// Must run before showWhichGift and before collection, since both read addCoinNum.
		addCoinNum = Integer.valueOf(game.screenLogic.getDailyCoinNum());
	}
	public void showWhichGift() {
		// The stored value indexes giftSkins, so it must lie between 0 and 3.
		int which = Setting.getDailyData_int(DailyChallenge.key(game.screenLogic.getYear(), game.screenLogic.getMonth(), game.screenLogic.getDay()));
		String []giftSkins = new String[]{"easy","normal","hard","mirror"};
		final MySpineActor spineActor = gift_group.findActor(SpineManager.ActorName);
		spineActor.getSkeleton().setSkin(giftSkins[which]);
		spineActor.getAnimationState().setAnimation(0, "1", false);
		// Once intro animation "1" finishes, the gift switches to looping animation "2".
		SpineManager.addAnimationComplete(gift_group, "1",  new ClickInter() {
			@Override
			protected void touchDown() {
				super.touchDown();
				spineActor.getAnimationState().setAnimation(0, "2", true);		
			}
		});
		// The button, amount label and coin icon stay hidden for 1.5s, then pop in over 0.2s.
		setScaleAnimation(okBtn, 0.2f, 1.5f, Align.center);
		Label coinLabel = group.findActor("BitmapFontLabel_1");
		coinLabel.setText("+"+addCoinNum);
		Actor coinImage = group.findActor("jinbi_1");
		setScaleAnimation(coinLabel, 0.2f, 1.5f,coinLabel.getX(Align.center) , coinLabel.getY(Align.center));
		setScaleAnimation(coinImage, 0.2f, 1.5f,Align.center);
	}

	/**
	 * Hides the actor and waits delayTime. It then shrinks the actor to 0.1 about (x, y) with
	 * MyActions.labelScaleTo, shows it, and swings it back to full size over aniTime. The label
	 * uses this version.
	 */
	void setScaleAnimation(final Actor actor, float aniTime,float delayTime,float x,float y){
		actor.setVisible(false);
		actor.setOrigin(x, y);
		actor.addAction(Actions.sequence(Actions.delay(delayTime),MyActions.labelScaleTo(0.1f, 0.1f),new Action() {
			@Override
			public boolean act(float delta) {
				actor.setVisible(true);
				return true;
			}
		},MyActions.labelScaleTo(1, 1, aniTime, Interpolation.swingOut)));
	}
	/**
	 * Same pop-in as the version above, but it scales from 0 about an Align-based origin using
	 * Actions.scaleTo.
	 */
	void setScaleAnimation(final Actor actor, float aniTime,float delayTime,int align){
		actor.setVisible(false);
		actor.setOrigin(align);
		actor.addAction(Actions.sequence(Actions.delay(delayTime),Actions.scaleTo(0, 0),new Action() {
			@Override
			public boolean act(float delta) {
				actor.setVisible(true);
				return true;
			}
		},Actions.scaleTo(1, 1, aniTime, Interpolation.swingOut)));
	}
	@Override
	public void show() {
		super.show();
		// Re-enables the collect button in case an earlier collect left it disabled.
		okBtn.setTouchable(Touchable.enabled);
	}
	@Override
	public void hide() {
		// Also removes the game screen's mask at once.
		super.hide();
		((GameScreen) game.getScreen()).showMaskAction(false,0);
	}

}
