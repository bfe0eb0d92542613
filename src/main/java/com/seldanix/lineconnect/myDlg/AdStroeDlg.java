/*
 * A coin-reward dialog built from a UI editor layout. Pressing its spine ok button plays the press
 * animation, and when that animation completes, a video ad is shown if one is ready. When the
 * video succeeds, the dialog adds 80 coins, flies three coin images to the screen's coin counter
 * and counts the displayed total up, then closes. The show and hide methods scale the dialog in
 * and out behind a mask, and act enables the button only while a video is ready.
 */
package com.seldanix.lineconnect.myDlg;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.seldanix.lineconnect.ClickInter;
import com.seldanix.lineconnect.MyGdxGame;
import com.seldanix.lineconnect.SpineManager;
import com.seldanix.lineconnect.assets.Assets;
import com.seldanix.lineconnect.assets.Constant;
import com.seldanix.lineconnect.music.SoundData;
import com.seldanix.lineconnect.music.SoundPlayer;
import com.seldanix.lineconnect.screen.CoinFlySceen;
import com.seldanix.lineconnect.screen.CustomScreen;
import com.seldanix.lineconnect.screen.GameScreen;
import com.seldanix.lineconnect.screen.StartScreen;
import com.seldanix.lineconnect.setting.Setting;
import com.seldanix.lineconnect.spine.MySpineActor;
import com.qs.ui.ManagerUIEditor;

public class AdStroeDlg extends DlgBaseGroup {

	Group group;

	ManagerUIEditor managerUIEditor ; 
	
	/**
	 * One slot per flying coin; each reward fills all three slots again.
	 */
	Image coinImageTemp[] = new Image[3];

	private float showTime = 0.3f;

	/**
	 * Zero while the ok button still waits for a ready video; act raises it to 1 after enabling
	 * the button.
	 */
	int adCountNum = 0;

	/**
	 * Added last, so it sits above every other child; hide makes it touchable so it swallows
	 * touches while the dialog shrinks.
	 */
	Actor stopClickActor = new Actor();

	final Group okBtn;

	Group coinFly_group;

	public AdStroeDlg(final MyGdxGame game) {
		super(game);
		managerUIEditor = Assets.getInstance().assetManager.get("ui/adStoreDlg.json");
		group = managerUIEditor.createGroup();

		stopClickActor.setSize(group.getWidth(), group.getHeight());
		stopClickActor.setPosition(group.getWidth() / 2, group.getHeight() / 2, Align.center);

		final Actor closeBtn = group.findActor("closeBtn");
		closeBtn.setTouchable(Touchable.enabled);
		closeBtn.setOrigin(Align.center);
		closeBtn.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				closeBtn.setScale(1.2f);
				SoundPlayer.instance.playsound(SoundData.ui_button2);
				// Returning true is what makes scene2d deliver the matching touchUp.
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				closeBtn.setScale(1f);
				final Vector2 point = new Vector2(x, y);
				// Converts the release point from button-local to parent coordinates, so it can be
				// compared with the button's bounds in the parent.
				closeBtn.localToParentCoordinates(point);

				// only close when released inside the button
				if (point.x > closeBtn.getX(Align.left) && point.x < closeBtn.getX(Align.right)
						&& point.y > closeBtn.getY(Align.bottom) && point.y < closeBtn.getY(Align.top)) {
					hide();
				}
			}
		});

		final Actor actor_img = group.findActor("coinImg");

		Actor juxing_5 = group.findActor("juxing_5_kaobei_1");

		String[] names = { "1", "2", "3" };

		// The button disables itself on press so it cannot be pressed twice, and enables again if
		// the touch is cancelled.
		okBtn = SpineManager.addSpineActorClick(Constant.SPINEJSON_DLG_OK, "ok", names, juxing_5,
				new ClickInter() {
					protected void touchDown() {
						okBtn.setTouchable(Touchable.disabled);
						super.touchDown();
					};
					protected void touchcancel() {
						okBtn.setTouchable(Touchable.enabled);
						super.touchcancel();
					};
				});

		// The reward starts when press animation "3" completes, not at the touch.
		SpineManager.addAnimationComplete(okBtn, names[2], new ClickInter() {
			@Override
			public void touchDown() {
				clickFree();
			}
		});

		coinFly_group = SpineManager.getNoClickSpine(Constant.SPINEJSON_COIN_FLY, 49, 49);
		// The coin-fly spine sits at x 515, 22 below the screen's group_up, the same target the
		// coins fly to; the cast needs a CoinFlySceen as the current screen.
		coinFly_group.setPosition(515f, ((CoinFlySceen) game.getScreen()).getGroup().findActor("group_up").getY() - 22);

		setVisible(false);

		setSize(group.getWidth(), group.getHeight());
		setPosition(360, 640, Align.center);
		addActor(group);
		addActor(okBtn);
		addActor(coinFly_group);

		// Moves coinImg from the layout group onto the dialog, above the button and spine, where
		// coinFlyAction finds it by name.
		addActor(actor_img);
		addActor(stopClickActor);

	}

	void clickFree() {

		((MySpineActor) okBtn.findActor( SpineManager.ActorName)).setAnimation("4", false);
		okBtn.setTouchable(Touchable.disabled);

		if (MyGdxGame.getGame().doodleHelper.isVideoAdsReady()) {
			game.doodleHelper.flurry("AdsStatistics", "AdsShowVideo", "showsBefore");
			MyGdxGame.getGame().doodleHelper.showVideoAds(new Runnable() {
				public void run() {
					game.doodleHelper.flurry("AdsStatistics", "AdsShowVideo", "showSuccess");
					coinFlyAction((CoinFlySceen) game.getScreen());
				}
			});

		} else {
			((MySpineActor) okBtn.findActor( SpineManager.ActorName)).setAnimation("4", false);
			okBtn.setTouchable(Touchable.disabled);
			// act enables the button again once a video is ready
			adCountNum = 0;
		}

	}

	void coinFlyAction(final CoinFlySceen sceen) {

		final float fly_y = sceen.getGroup().findActor("group_up").getY()
				- 22;
		final Image actor_img = findActor("coinImg");
		final float tempx = actor_img.getX();
		final float tempy = actor_img.getY();

		// The 80 coins are added before any coin moves; coinNumAction relies on that to find the
		// old total.
		sceen.changeCoinBgState();

		Setting.addCoins(80);

		for (int i = 0; i < 3; i++) {
			final int index = i;
			coinImageTemp[i] = new Image(actor_img.getDrawable());
			addActor(coinImageTemp[i]);
			coinImageTemp[i].setPosition(tempx, tempy);

			// Coin i waits 0.2·i seconds and flies for 0.3, so the coins land at 0.3, 0.5 and 0.7
			// seconds.
			coinImageTemp[i].addAction(sequence(delay(0.2f * i),
					moveTo(515f - 7, fly_y, 0.3f, Interpolation.pow2In), new Action() {
						// Runs once on landing, because it returns true: it removes the coin and
						// replays spine animation "2".
						public boolean act(float delta) {
							coinImageTemp[index].remove();
							((MySpineActor) coinFly_group.findActor(SpineManager.ActorName)).getAnimationState()
									.setAnimation(0, "2", false);
							// The first coin to land starts the counter.
							if (index == 0)
								coinNumAction(80);

							// the last coin closes the dialog once the counter has finished
							if(index==2){
								// For example, the counter starts at 0.3 seconds and shows its
								// last step at 0.84; the dialog closes at 0.7 + 0.6 = 1.3 seconds.
								addAction(sequence(delay(0.6f),run(new Runnable() {
									@Override
									public void run() {
										sceen.updateText();
										hide();
										sceen.resumeCoinBgState();
										okBtn.setTouchable(Touchable.enabled);
									}
								})));
							}
							
							
							return true;
						}
					}));
		}

	}

	// counts the displayed coin total up to the new value in steps over 0.6 seconds
	void coinNumAction(int coinnum) {

		final int coins = Setting.getCoins() ;
		
		SoundPlayer.instance.playsound(SoundData.level_coin);

		// Multiples of 10 count in ten steps, other amounts in one step per coin. With 80, num is
		// 10, so starting from 100 the text shows 108, 116 and so on up to 180.
		final int num = coinnum % 10 == 0 ? 10 : coinnum;
		for (int i = 0; i < num; i++) {
			final int index = i;
			addAction(sequence(delay(0.6f / num * i), new Action() {

				@Override
				public boolean act(float delta) {
					((CoinFlySceen) game.getScreen())
							.setCoinText(String.valueOf((coins-coinnum) + coinnum / num * (index + 1)));

					return true;
				}
			}));
		}

	}
	
	/**
	 * True from show until hide; it makes a second hide call return early and stops act from
	 * touching the button after closing starts.
	 */
	boolean escCtrl ;

	@Override
	public void show() {
		super.show();
		escCtrl = true ;
		adCountNum = 0;
		// Lets touches reach the dialog again after a previous close.
		stopClickActor.setTouchable(Touchable.disabled);

		setOrigin(Align.center);

		if (game.getScreen() instanceof GameScreen
				|| game.getScreen() instanceof StartScreen
				|| game.getScreen() instanceof CustomScreen) {
			((CoinFlySceen) game.getScreen()).showMaskAction(true, showTime);
		}

		// The dialog pops from scale 0 to 1 over showTime, 0.3 seconds.
		addAction(sequence(scaleTo(0, 0), scaleTo(1f, 1f, showTime, Interpolation.pow5Out)));
		((MySpineActor) okBtn.findActor( SpineManager.ActorName)).setAnimation("4", false);
		// The button stays disabled until act sees a ready video.
		okBtn.setTouchable(Touchable.disabled);

	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if(escCtrl==false)return ; 
		// The button is enabled once, on the first frame after show (or after a press that found
		// no video) with a video ready; adCountNum stops the animation restarting every frame.
		if (game.doodleHelper.isVideoAdsReady() && adCountNum == 0) {
			((MySpineActor) okBtn.findActor( SpineManager.ActorName)).setAnimation("1", false);
			okBtn.setTouchable(Touchable.enabled);
			adCountNum++;
		}
	}

	@Override
	public void hide() {
		if(escCtrl==false)return ; 
		escCtrl = false ;
		setOrigin(Align.center);
		stopClickActor.setTouchable(Touchable.enabled);
		if (game.getScreen() instanceof GameScreen
				|| game.getScreen() instanceof StartScreen
				|| game.getScreen() instanceof CustomScreen) {
			((CoinFlySceen) game.getScreen()).showMaskAction(false, showTime);
		}
		// The dialog shrinks to scale 0 first; only then does the final action finish closing,
		// reset the button and tell a GameScreen that the dialog closed.
		addAction(sequence(scaleTo(1f, 1f), scaleTo(0, 0, showTime, Interpolation.pow5In), new Action() {
			@Override
			public boolean act(float delta) {
				// Calls DlgBaseGroup's hide directly, bypassing this override and its guard.
				AdStroeDlg.super.hide();
				((MySpineActor) okBtn.findActor( SpineManager.ActorName)).setAnimation("4", false);
				okBtn.setTouchable(Touchable.disabled);
				if (game.getScreen() instanceof GameScreen) {
					((GameScreen) game.getScreen()).dlgClose();
				}
				return true;
			}
		}));

	}

}
