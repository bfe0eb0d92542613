/*
 * Shows a black backdrop, a name image and a floor Spine group while the asset manager loads, then
 * plays a transition animation to hand off to the next screen. show() starts transition animation
 * "2" and calls game.load(). render() waits at least requiredLoadTime seconds, then pumps the
 * asset manager each frame and posts game.endLoad() once loading finishes. setPassAniamtion plays
 * animation "1" and records the target screen, and when "1" completes the listener switches to
 * StartScreen or TurorialScreen and has the game dispose this screen.
 */
package com.seldanix.lineconnect.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.seldanix.lineconnect.ClickInter;
import com.seldanix.lineconnect.MyGdxGame;
import com.seldanix.lineconnect.SpineManager;
import com.seldanix.lineconnect.assets.Assets;
import com.seldanix.lineconnect.assets.Constant;
import com.seldanix.lineconnect.assets.Datas;
import com.seldanix.lineconnect.spine.MySpineActor;
import com.seldanix.lineconnect.stage.ShipeiStage;

public class LoadingSceen extends BaseScreen{
	float timepass=0;
	/**
	 * Cleared the first time loading is seen complete, so endLoad is posted only once.
	 */
	boolean flag=true;
	/**
	 * Minimum seconds render waits before it starts polling the asset manager.
	 */
	private float requiredLoadTime = MIN_LOAD_TIME;
	public static final float MAX_LOAD_TIME = 7.7f;
	public static final float MIN_LOAD_TIME = 1;
	/**
	 * Fetched while the object is being built, so both textures must already be loaded before this
	 * screen is constructed.
	 */
	Texture bgTexture=Assets.getInstance().assetManager.get(Constant.WHITE);
	private final Texture nameTexture= Assets.getInstance().assetManager.get(Constant.LOADINGBG_NAME);
	private final Group floor_group1;

	public LoadingSceen(MyGdxGame game) {
		super(game);
		nameTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		Image bg=new Image(bgTexture);
		Image namePic=new Image(nameTexture);
		bg.setSize(Datas.ScreenWidth, Datas.ScreenHeight);
		bg.setColor(new Color(Color.BLACK));
		stage=new ShipeiStage(MyGdxGame.getShipeiExtendViewport(), MyGdxGame.getBatch());
		bg.setOrigin(Align.center);
		bg.setScale(MyGdxGame.getShipeiExtendViewport().getModScale());
		floor_group1 = SpineManager.getNoClickSpine(Constant.SPINEJSON_START_FLOOR1, "1", true, 10, 10);
		namePic.setPosition(360, 780, Align.center);
		// namePic's Y is its bottom edge after centering at 780, so the floor group sits 63 units
		// below that edge.
		floor_group1.setPosition(360, namePic.getY()-63, Align.center);
		// Centred and then scaled about its centre by the viewport scale, so the black fill can
		// cover an extended viewport.
		bg.setPosition(Datas.ScreenWidth/2f, 640, Align.center);
		stage.addActor(bg);
		stage.addActor(namePic);
		stage.addActor(floor_group1);
		pass_group = SpineManager.getNoClickSpine(Constant.SPINEJSON_SCEEN_GUODU, Datas.ScreenWidth,  Datas.ScreenHeight);
		pass_group.setScale(MyGdxGame.getShipeiExtendViewport().getModScale());
		// The transition overlay sits above everything and must not swallow input.
		pass_group.setTouchable(Touchable.disabled);
		stage.addActor(pass_group);
		// Fires only when animation "1" finishes; the ClickInter's touchDown serves as the
		// completion callback.
		SpineManager.addAnimationComplete(pass_group, "1", new ClickInter() {
			@Override
			protected void touchDown() {
				super.touchDown();
				switch (getEnterWhichScreen()) {
				case ENTERSCEEN_START:
					// The screen swap is posted so that it runs on a later frame, outside the
					// listener call.
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							game.setScreen(new StartScreen(game));
							game.disposeLoadingScreen();
						}
					});
					break;
				case ENTERSCEEN_TUR:
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							game.setScreen(new TurorialScreen(game));
							game.disposeLoadingScreen();
						}
					});
					break;
				default:
					break;
				}

			}
		});
	}

	@Override
	public void show() {
		super.show();
		((MySpineActor)pass_group.findActor(SpineManager.ActorName)).getAnimationState().setAnimation(0, "2", false);
		game.load();
	}
	
	@Override
	public void render(float delta) {
		super.render(delta);
		timepass+=delta;
		if(timepass>=requiredLoadTime){
			// update(30) loads for up to 30 ms per call and returns true once every queued asset
			// is loaded. At 60 fps the one-second minimum is reached after about 60 frames.
			if (Assets.getInstance().assetManager.update(30) && flag ) {
				flag=false;
				//进入game场景
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						game.endLoad();
						
					}
				});
			}
		}
	}
	
	public void setPassAniamtion(int whichScreen){
		((MySpineActor)pass_group.findActor(SpineManager.ActorName)).getAnimationState().setAnimation(0, "1", false);
		// The target is read only when animation "1" completes, so setting it just after starting
		// the animation is enough.
		setEnterWhichScreen(whichScreen);;
	}

	@Override
	public void dispose() {
		super.dispose();
		// The isLoaded checks keep dispose from unloading assets that are no longer in the
		// manager.
		if(Assets.getInstance().assetManager.isLoaded(Constant.LOADINGBG_NAME,Texture.class)){
			Assets.getInstance().assetManager.unload(Constant.LOADINGBG_NAME);
		}
		if(Assets.getInstance().assetManager.isLoaded(Constant.WHITE,Texture.class)){
			Assets.getInstance().assetManager.unload(Constant.WHITE);
		}
	}
	
	@Override
	public Stage getStage() {
		return super.getStage();
	}

	@Override
	public void resize(int width, int height) {
		super.resize(width, height);
	}

	@Override
	public void pause() {
		super.pause();
	}

	@Override
	public void resume() {
		super.resume();
	}

	@Override
	public void hide() {
		super.hide();
	}

}
