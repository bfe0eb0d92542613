/*
 * Abstract base for the game's libGDX screens: each frame it clears to black, then advances and
 * draws the stage if a subclass has created one. On show it loads a UI layout from the shared
 * asset manager, keyed by TAG, so a subclass must set TAG before show runs. Resize updates the
 * game's shared viewport, and dispose releases the stage.
 */
package com.seldanix.lineconnect.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.seldanix.lineconnect.MyGdxGame;
import com.seldanix.lineconnect.assets.Assets;
import com.qs.ui.ManagerUIEditor;

public abstract class BaseScreen implements Screen{

	public static final int ENTERSCEEN_START   = 0;
	public static final int ENTERSCEEN_GAME = 1;
	public static final int ENTERSCEEN_CUSTOM  = 2;
	public static final int ENTERSCEEN_TUR     = 3;
	public static final int ENTERSCEEN_DAY     = 4;
	/**
	 * Empty by default, so show loads no layout. For example, "GameScene" would load
	 * "ui/GameScene.json".
	 */
	String TAG = "";

	MyGdxGame game;
	ManagerUIEditor managerUIEditor;
	
	Stage stage;
	public Group pass_group=null;
	/**
	 * Starts at -1, outside the 0 to 4 range of the ENTERSCEEN constants, and the setter accepts
	 * any int.
	 */
	int enterWhichScreen = -1;
	public int getEnterWhichScreen() {
		return enterWhichScreen;
	}

	public void setEnterWhichScreen(int enterWhichScreen) {
		this.enterWhichScreen = enterWhichScreen;
	}

	public BaseScreen(MyGdxGame game) {
		this.game = game;
	}

	@Override
	public void show() {
		// Screens whose tag ends in "Scene" load their UI layout by that tag
		if(TAG. endsWith("Scene")){
			managerUIEditor = Assets.getInstance().assetManager.get("ui/"+TAG+".json");
		}
	}

	@Override
	public void render(float delta) {
		// Clearing first stops the previous frame's pixels showing through.
		Gdx.gl.glClearColor(Color.BLACK.r, Color.BLACK.g, Color.BLACK.b, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		if(stage != null)
			stage.act(delta);
		if(stage != null)
			stage.draw();
	}
	public Group getPass_group() {
		return pass_group;
	}
	@Override
	public void resize(int width, int height) {
		if(MyGdxGame.getShipeiExtendViewport() != null)
			MyGdxGame.getShipeiExtendViewport().update(width,height,true);
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	public void setProcessor(){
		// Sets null input if the stage is not yet created.
		Gdx.input.setInputProcessor(stage);
	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
		if(stage != null){
			stage.dispose();
			// Nulling makes a second dispose do nothing and makes render skip the stage.
			stage = null;
		}
	}

	public MyGdxGame getGame() {
		return game;
	}
	public Stage getStage(){
		return stage;
	}
}
