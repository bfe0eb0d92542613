/*
 * Builds one level button for the level map from "ui/customSmall.json". It shows the level number,
 * a background picked by the group index, and connector bars (heng, shu) to the next button.
 * setState picks the now, passed or locked look; until it is called, state holds 0, which is
 * CUSTOM_NOW. A click, unless the state is CUSTOM_NPASS, stores the choice in game.screenLogic and
 * asks the current CustomScreen to start the transition into the game.
 */
package com.seldanix.lineconnect.myDlg;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.seldanix.lineconnect.MyColor;
import com.seldanix.lineconnect.MyGdxGame;
import com.seldanix.lineconnect.assets.Assets;
import com.seldanix.lineconnect.assets.Datas;
import com.seldanix.lineconnect.music.SoundData;
import com.seldanix.lineconnect.music.SoundPlayer;
import com.seldanix.lineconnect.screen.BaseScreen;
import com.seldanix.lineconnect.screen.CustomScreen;
import com.seldanix.lineconnect.screen.ScreenLogic;
import com.seldanix.lineconnect.setting.Setting;
import com.qs.ui.ManagerUIEditor;

public class CustomSmall extends Group {

	/**
	 * These are the state codes taken by setState; the click handler rejects only CUSTOM_NPASS.
	 */
	public static final int CUSTOM_NOW = 0;
	public static final int CUSTOM_PASS = 1;
	public static final int CUSTOM_NPASS = 2;
	ManagerUIEditor managerUIEditor;
	private final Group group;
	public int customNum;
	public int customBig;
	Actor bg;
	int state;
	MyGdxGame game;

	/**
	 * big_CustomNum is zero-based here. It selects layout actor bg<big_CustomNum+1>, and a click
	 * stores big_CustomNum + 1.
	 */
	public CustomSmall(MyGdxGame game, int customNum, int big_CustomNum) {
		this.game = game;
		this.customNum = customNum;
		this.customBig = big_CustomNum;
		managerUIEditor = Assets.getInstance().assetManager
				.get("ui/customSmall.json");
		group = managerUIEditor.createGroup();
		addActor(group);
		setSize(group.getWidth(), group.getHeight());
		String customText = String.valueOf(customNum);

		// Each pass hides bg<i> and then re-shows the chosen background, so after the last pass
		// only bg<big_CustomNum+1> is visible. The bg field keeps that actor for setState.
		for (int i = 1; i <= 7; i++) {
			group.findActor("bg" + i).setVisible(false);
			bg = group.findActor("bg" + (big_CustomNum + 1));
			bg.setVisible(true);
		}
		Label starLab = group.findActor("starLab");
		starLab.setText(customText);

		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				
				// The sound plays even for a locked button, because it comes before the state
				// check.
				SoundPlayer.instance.playsound(SoundData.ui_button1);
				
				if (state == CUSTOM_NPASS) {
					return;
				}
				// Only normal mode writes the choice back through Setting.saveEndCustomInfo. The
				// cast below requires game.getScreen() to be a CustomScreen.
				game.screenLogic.setBig_CustomNum(big_CustomNum + 1);
				game.screenLogic.setCustomNum(customNum);
				if (game.screenLogic.getGameMode() == ScreenLogic.NORMAL_MODE) { // 更新普通模式
					Setting.saveEndCustomInfo(game.screenLogic.getGameMode(),
							game.screenLogic.getCustomNum(),
							game.screenLogic.getBig_CustomNum());
				}
				((CustomScreen) game.getScreen())
						.setPassAniamtion(BaseScreen.ENTERSCEEN_GAME);
			}
		});
	}

	/**
	 * 最左边为first
	 * 
	 * @param state
	 * @param first
	 */
	public void setState(int state, boolean first) {
		this.state = state;
		Actor lock = group.findActor("lock");
		Actor starLab = group.findActor("starLab");
		Actor penoncel = group.findActor("penoncel");
		Actor heng = group.findActor("heng");
		Actor shu = group.findActor("shu");
		
		// Both connectors take the colour of the button's group before any state hides or reshapes
		// them.
		heng.setColor(MyColor.getColorD(customBig));
		shu.setColor(MyColor.getColorD(customBig));
		if (state == CUSTOM_NOW) {
			penoncel.setVisible(true);
			lock.setVisible(false);
			starLab.setVisible(false);
			bg.setVisible(true);
			group.setTouchable(Touchable.enabled);
		} else if (state == CUSTOM_PASS) {
			// Nonzero multiples of 4 (4, 8, ...) link downward: shu is made 200 tall and moved
			// down 200, and heng is hidden. Other passed levels get a 180-wide heng, shifted left
			// 170 unless this is the leftmost button.
			if(((customNum % 4) == 0 && customNum != 0)){
				shu.setOrigin(Align.bottom);
				shu.setSize(heng.getWidth() - 2, 200);
				shu.setPosition(shu.getX(), shu.getY() - 200);
				heng.setVisible(false);
			}else{
				heng.setOrigin(Align.center);
				heng.setPosition(heng.getX() + (first ? 0 : -170) , heng.getY());
				heng.setSize(180, heng.getHeight() - 2);
				shu.setVisible(false);
			}

			penoncel.setVisible(false);
			lock.setVisible(false);
			starLab.setVisible(true);
			bg.setVisible(true);
			group.setTouchable(Touchable.enabled);
		} else {
			penoncel.setVisible(false);
			lock.setVisible(true);
			starLab.setVisible(true);
			bg.setVisible(false);
			// Only the inner group's touchability changes and the click listener sits on this
			// outer group, so the CUSTOM_NPASS check in the handler still guards locked levels.
			group.setTouchable(Touchable.disabled);
		}
		
		// The button whose customNum equals Datas.cumtomNor (normal mode) or Datas.cumtomMir
		// (otherwise) gets no connector, whatever its state.
		int realCustomNUm = game.screenLogic.getGameMode() == ScreenLogic.NORMAL_MODE ? Datas.cumtomNor : Datas.cumtomMir;
		if(customNum == realCustomNUm){
			shu.setVisible(false);
			heng.setVisible(false);
		}
		
	}

}
