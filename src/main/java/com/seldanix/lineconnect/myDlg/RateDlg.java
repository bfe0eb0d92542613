/*
 * Rating prompt that scales in when shown. When its ok button's animation finishes it calls
 * doodleHelper.goToRate; on close it scales out, detaches itself and tells the game screen the
 * level is won. A transparent blocker actor is made touchable during closing to swallow touches,
 * and escCtrl lets the close run only once per show. The current screen must be a GameScreen for
 * hide to work.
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
import com.seldanix.lineconnect.assets.Datas;
import com.seldanix.lineconnect.music.SoundData;
import com.seldanix.lineconnect.music.SoundPlayer;
import com.seldanix.lineconnect.screen.GameScreen;
import com.qs.ui.ManagerUIEditor;

public class RateDlg extends DlgBaseGroup {
	final Actor closeBtn;
	/**
	 * Covers the dialog layout and is touchable only while closing; it is added last so it sits
	 * above the buttons.
	 */
	Actor stopClickActor = new Actor();
	/**
	 * True while the dialog may still be closed; hide clears it and show sets it again.
	 */
	boolean escCtrl = true;
	private ManagerUIEditor managerUIEditor = Assets.getInstance().assetManager.get("ui/rateDlg.json");
	 Group group = managerUIEditor.createGroup();
	final Group collect_group;
	public RateDlg(MyGdxGame game) {
		super(game);
		stopClickActor = new Actor();
		stopClickActor.setSize(group.getWidth(), group.getHeight());
		stopClickActor.setPosition(group.getWidth()/2,group.getHeight()/2, Align.center);
		addActor(group);
		closeBtn = group.findActor("closeBtn");
		closeBtn.addListener(new InputListener() {
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Pressed look: the button is enlarged and tilted while held.
				closeBtn.setScale(1.2f);
				closeBtn.rotateBy(-45);
				SoundPlayer.instance.playsound(SoundData.ui_button2);
				return true;
			}
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				closeBtn.rotateBy(45);
				closeBtn.setScale(1);
				// Scale and rotation are restored before converting, so the release point is
				// mapped through the button's resting transform. Closing happens only if the
				// finger is released inside the button's bounds, so dragging off cancels.
				final Vector2 vector2 = new Vector2(x,y);
				closeBtn.localToParentCoordinates(vector2);
				if(vector2.x>closeBtn.getX(Align.topLeft)&&(vector2.x<closeBtn.getX(Align.topRight))&&
				   vector2.y>closeBtn.getY(Align.bottomLeft)&&(vector2.y<closeBtn.getY(Align.topLeft))){
					clickCloseBtn();
				}
			}
		});
		// A full-screen size with a centred origin makes the scale-in and scale-out pivot about
		// the screen centre.
		setSize(Datas.ScreenWidth, Datas.ScreenHeight);
		setOrigin(Align.center);
		
		String []anis = new String[]{"1","2","3"};		
		collect_group = SpineManager.addSpineActorClick(Constant.SPINEJSON_DLG_OK,"ok", anis, group.findActor("tuoyuan_20_kaobei_1"), new ClickInter() {
			@Override
			protected void touchDown() {
				collect_group.setTouchable(Touchable.disabled);
				super.touchDown();
			}
			@Override
			protected void touchcancel() {
				collect_group.setTouchable(Touchable.enabled);
				super.touchcancel();
			}
		});
		// The rating call runs only after the button's animation "3" completes, and the button is
		// re-enabled first.
		SpineManager.addAnimationComplete(collect_group, anis[2], new ClickInter() {
			@Override
			public void touchDown() {
				collect_group.setTouchable(Touchable.enabled);
				MyGdxGame.getGame().doodleHelper.goToRate();
			}
		});
		addActor(collect_group);
		addActor(stopClickActor);
	}
	
	void clickCloseBtn() {
		hide();
	}
	@Override
	public void hide() {
		// Returns at once if a close is already under way; gameWin is called when the close
		// starts, without waiting for the 0.3s animation.
		if(!escCtrl) return;
		escCtrl = false;
		stopClickActor.setTouchable(Touchable.enabled);
		// Forces scale 1 before shrinking to 0 over 0.3s; the dialog then removes itself from its
		// parent, so it must be added again before another show.
		this.addAction(Actions.sequence(Actions.scaleTo(1, 1) ,Actions.scaleTo(0, 0, 0.3f,Interpolation.pow5In),new Action() {
			@Override
			public boolean act(float delta) {
				setVisible(false);
				remove();
				return true;
			}
		}));
		((GameScreen) game.getScreen()).gameWin();
	}
	@Override
	public void show() {
		super.show();
		escCtrl = true;
		stopClickActor.setTouchable(Touchable.disabled);
		// Starts from scale 0 and grows to full size over 0.3s.
		addAction(Actions.sequence(Actions.scaleTo(0, 0) ,Actions.scaleTo(1, 1, 0.3f,Interpolation.pow5Out)));
	}
}
