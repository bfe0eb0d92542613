/*
 * Runs the application lifecycle. create sets up settings, sound, the shared batch and viewport,
 * and then shows the loading screen. load starts asset, sound and ad setup, and endLoad finishes
 * it by choosing the first screen transition and updating the daily counters. Every frame renders
 * the current screen and then updates the ad helper. The static getters reach this instance
 * through Gdx.app, so the batch and viewport are null until create has run.
 */
package com.seldanix.lineconnect;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.seldanix.lineconnect.ad.AdHelper;
import com.seldanix.lineconnect.ad.DoodleHelper;
import com.seldanix.lineconnect.assets.Assets;
import com.seldanix.lineconnect.assets.Datas;
import com.seldanix.lineconnect.dailyChallenge.DateUtils;
import com.seldanix.lineconnect.music.SoundPlayer;
import com.seldanix.lineconnect.screen.BaseScreen;
import com.seldanix.lineconnect.screen.LoadingSceen;
import com.seldanix.lineconnect.screen.ScreenLogic;
import com.seldanix.lineconnect.setting.Setting;
import com.seldanix.lineconnect.stage.ShipeiExtendViewport;

import java.util.Calendar;
import java.util.Date;

public class MyGdxGame extends Game {
	public DoodleHelper doodleHelper;
	private BaseScreen curScrene = null;
	public ScreenLogic screenLogic;
	private BaseScreen customScrene = null;
	private BaseScreen startScrene = null;

	private BaseScreen gameScrene = null;
	private BaseScreen loadScrene = null;
	ShipeiExtendViewport viewport;
	PolygonSpriteBatch cpsb;
	private AdHelper adHelper;
	public boolean bad;
	public String model = "";
	public boolean isFrameBuffer = true;

	public MyGdxGame(DoodleHelper doodleHelper) {
		this.doodleHelper = doodleHelper;
	}

	public static MyGdxGame getGame(){
		// Works only while this game is the running application listener; any other listener makes
		// the cast throw.
		return (MyGdxGame)Gdx.app.getApplicationListener();
	}

	@Override
	public void create() {
		Setting.init();
		screenLogic = new ScreenLogic();
	    screenLogic.setAbMode(doodleHelper.getAbMode());
		SoundPlayer.init(Setting.isMusicOn(),Setting.isSoundOn());
		Gdx.input.setCatchBackKey(true);
		Gdx.input.setCatchMenuKey(true);
		model = doodleHelper.getModel();
		Assets.getInstance().loadLoadingAsset();
		cpsb = new PolygonSpriteBatch();
		viewport=new ShipeiExtendViewport(Datas.ScreenWidth,Datas.ScreenHeight);
		adHelper=new AdHelper(this);
		// The loading screen is held both as current and as loading screen until
		// disposeLoadingScreen clears the latter.
		curScrene = loadScrene = new LoadingSceen(this);
		this.setScreen(curScrene);
	}

	public void load() {
		// endLoad acts only after this flag is set, and it clears the flag, so each load allows
		// one endLoad.
		loading = true;
		Assets.getInstance().loadAssert();
		Assets.getInstance().loadSound();
		adHelper.init();
	}

	public void disposeLoadingScreen() {

		if (loadScrene != null) {
			loadScrene.dispose();
			loadScrene = null;
		}
	}

	public void setBad(boolean bad) {
		this.bad = bad;
	}

	public void disableFrameBuffer() {
		isFrameBuffer = false;
	}

	private boolean loading = false;

	public void endLoad() {
		if (!loading)
			return;
		if (Setting.isFirstIn()) {
			// On first launch, today's midnight becomes the start that getDay counts from and the
			// minimum date, and play is queued at NORMAL_MODE, 1, 1.
			Setting.setFirstTime(DateUtils.todayZero());
			Calendar now = Calendar.getInstance();
			now.setTime(new Date());

			now.set(Calendar.HOUR_OF_DAY, 0);
			now.set(Calendar.MINUTE, 0);
			now.set(Calendar.SECOND, 0);
			now.set(Calendar.MILLISECOND, 0);

			// Calendar.MONTH is zero-based, so January is stored as 0.
			Setting.setMinDate(now.get(Calendar.YEAR),
					now.get(Calendar.MONTH), now.get(Calendar.DATE));
			// Both branches cast the current screen to LoadingSceen, so endLoad must run while the
			// loading screen is shown.
			screenLogic.setPlayGameInfo(ScreenLogic.NORMAL_MODE, 1, 1);
			((LoadingSceen) getScreen())
					.setPassAniamtion(BaseScreen.ENTERSCEEN_TUR);
		} else {
			((LoadingSceen) getScreen())
					.setPassAniamtion(BaseScreen.ENTERSCEEN_START);
		}
		loading = false;
		// When the days since first launch pass the stored day, the stored day catches up and the
		// daily flag is set again; for example, a stored 3 and a count of 5 store 5.
		int day =getDay();
		if(Setting.getCurrentDay()<day){
			Setting.setCurrentDay(day);
			Setting.setTwoClickDaily(true);
		}

	}

	/**
	 * Both values are midnights, so the difference is whole days, give or take a daylight-saving
	 * hour, which the rounding absorbs. For example, 172800000 ms / 86400000 = 2.
	 */
	int getDay() {
		long now = DateUtils.todayZero();
		long first = Setting.getFirstTime();
		// whole days since the first launch
		return  (int) Math.round((now - first) / 86400000d);
	}

	public boolean isLoading() {
		// Also true in the gap after load starts, whichever screen is current.
		return this.getScreen() instanceof LoadingSceen || loading;
	}
	@Override
	public void setScreen(Screen screen) {
		// Every screen passed here must be a BaseScreen, because setProcessor is called on it
		// after the base class switches screens.
		super.setScreen(screen);
		((BaseScreen)screen).setProcessor();
	}

	@Override
	public void render() {

		super.render();

		adHelper.update();
	}

	@Override
	public void pause() {
		super.pause();
		// A failure while pausing ads is printed and swallowed so that the pause itself still
		// completes.
		try {
			adHelper.pause();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	@Override
	public void dispose() {
		if (curScrene != null)
			curScrene.dispose();

		if (customScrene != null)
			customScrene.dispose();

		if (startScrene != null)
			startScrene.dispose();

		if (gameScrene != null)
			gameScrene.dispose();

		if (loadScrene != null)
			loadScrene.dispose();

		Assets.getInstance().assetManager.dispose();
		cpsb.dispose();
	}

	public static  ShipeiExtendViewport getShipeiExtendViewport(){
		return getGame().viewport;
	}
	public static PolygonSpriteBatch getBatch(){
		return getGame().cpsb;
	}

	public AdHelper getAdHelper() {
		return adHelper;
	}


	@Override
	public void resize(int width, int height) {
		super.resize(width, height);
	}
}
