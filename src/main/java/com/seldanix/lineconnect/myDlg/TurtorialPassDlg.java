/*
 * Shows the tutorial's pass dialog. A crown spine plays its intro once and then loops while an OK
 * spine button pops in. When the button's press animation finishes, the dialog plays the tutorial
 * screen's pass animation, clears its mask and hides. Collecting casts the game's screen to
 * TurorialScreen, so that screen must be active.
 */
package com.seldanix.lineconnect.myDlg;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.seldanix.lineconnect.ClickInter;
import com.seldanix.lineconnect.MyGdxGame;
import com.seldanix.lineconnect.SpineManager;
import com.seldanix.lineconnect.assets.Assets;
import com.seldanix.lineconnect.assets.Constant;
import com.seldanix.lineconnect.screen.TurorialScreen;
import com.seldanix.lineconnect.spine.MySpineActor;
import com.qs.ui.ManagerUIEditor;

public class TurtorialPassDlg extends DlgBaseGroup {
	/**
	 * Field initializers run after super(game) and before the constructor body, so group already
	 * exists when the body adds it.
	 */
	ManagerUIEditor managerUIEditor = Assets.getInstance().assetManager.get("ui/turorialPassDlg.json");
	Group group = managerUIEditor.createGroup();
	final Group okBtn;
	final Group star_group;
	public TurtorialPassDlg(MyGdxGame game) {
		super(game);
		addActor(group);
		Actor collectbtn=group.findActor("collectBtn");
		String []animations={"1","2","3"};
		 star_group=SpineManager.addGroupNoClick(group.findActor("huangguan"), Constant.SPINEJSON_GUIDE);

		// Once the crown's intro "1" ends, it switches to looping "2".
		SpineManager.addAnimationComplete(star_group, "1", new ClickInter() {
			@Override
			public void touchDown() {
				((MySpineActor)(star_group.findActor(SpineManager.ActorName))).getAnimationState().setAnimation(0,"2",true);
			}
		});
		// Touch down disables the button against repeat taps, and a cancelled touch re-enables it.
		// Finishing press animation "3" re-enables it and collects.
		okBtn=SpineManager.addSpineActorClick(Constant.SPINEJSON_DLG_OK,"ok", animations, collectbtn,new ClickInter() {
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
		SpineManager.addAnimationComplete(okBtn, animations[2],new ClickInter() {
			@Override
			public void touchDown() {
				okBtn.setTouchable(Touchable.enabled);
				clickCollect();
			}
		});
		hide();
		setSize(group.getWidth(), group.getHeight());
		setPosition(360, 640,Align.center);
		addActor(okBtn);
		// The crown is added last, so it draws above the button and the layout.
		addActor(star_group);
	}

	/**
	 * Called from show, so each showing restarts the crown intro and pops the button in over 0.3 s
	 * with no delay.
	 */
	void enterEffect(){
		((MySpineActor)(star_group.findActor(SpineManager.ActorName))).getAnimationState().setAnimation(0,"1",false);
		setScaleAnimation(okBtn, 0.3f, 0,Align.center);
	}

	void clickCollect(){
		// Plays animation "1" on the spine inside the screen's pass group before the mask is
		// cleared and the dialog hidden.
		MySpineActor passActor=	((TurorialScreen)game.getScreen()).getPass_group().findActor(SpineManager.ActorName);
		passActor.getAnimationState().setAnimation(0,"1",false);
		((TurorialScreen)game.getScreen()).showMask(false);
		hide();
	}
	@Override
	public void show() {
		super.show();
		enterEffect();
	}
	//缩放
	void setScaleAnimation(Actor actor,float dur,float delay,int origin){
		// Hides the actor, snaps it to scale 0, shows it, then springs it to full size over dur
		// with swingOut.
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
	public void hide() {
		super.hide();
	}
}
