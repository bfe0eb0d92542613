/*
 * Builds the large header card for one level group from the "ui/customBig.json" layout. The
 * constructor picks the title, name and star count from the game mode and customNum, then shows
 * only the matching bg_ image. Nothing changes after construction, and act and draw only defer to
 * Group.
 */
package com.seldanix.lineconnect.myDlg;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.seldanix.lineconnect.MyColor;
import com.seldanix.lineconnect.assets.Assets;
import com.seldanix.lineconnect.assets.Datas;
import com.qs.ui.ManagerUIEditor;

public class CustomBig extends Group {

	public static final String[] CUSTOM_TEXT_NORMAL = {"A Beginner's Guide", "The Simple Things" 
			, "Trick and Treat", "One Step Closer", "Twinkle Little Star", "Don't Stop Me Now"
			, "Doing All Right"};
	public static final String[] CUSTOM_TEXT_MIRROR = { "The Looking Glass"
			, "Think Twice", "Entwined"};
	
	int gameMode;
	int customNum;
	ManagerUIEditor managerUIEditor;
	private final Group group;
	
	public CustomBig(int gameMode, int customNum) {
		this.gameMode = gameMode;
		this.customNum = customNum;
		managerUIEditor = Assets.getInstance().assetManager.get("ui/customBig.json");
		group = managerUIEditor.createGroup();
		Label theStarLab = group.findActor("theStarLab");
		Label starLab = group.findActor("starLab");
		// Star count shown in starLab: the normal and mirror branches overwrite it, and any other
		// mode shows 0.
		int starNum=120;
		String customText = null;
		if(gameMode == Datas.NORMAL_GAME){
			theStarLab.setText(CUSTOM_TEXT_NORMAL[customNum]);
			customText = Datas.CUSTOM_NAME_NORMAL[customNum];
			// Traced: 2 gives 100, 3 gives 160, 4 gives 220 and 5 gives 280; every other index,
			// including 0 and 1, gives 340.
			starNum = customNum == 2 ? 100 : (customNum == 3 ? 160 : (customNum == 4 ? 220 : (customNum == 5 ? 280 : 340) ));
		}else if(gameMode == Datas.MIRROR_GAME){
			theStarLab.setText(CUSTOM_TEXT_MIRROR[customNum]);
			customText = Datas.CUSTOM_NAME_MIRROR[customNum];
			// Index 1 gives 60; any other index gives 120.
			starNum = customNum == 1 ? 60 : 120;
		}else{
			starNum = 0;
		}
		starLab.setText(String.valueOf(starNum));

		addActor(group);
		Label customLab = group.findActor("customLab");
		customLab.setText(customText);
		
		Actor bg = group.findActor("bg");
		// Only bg_<customNum> stays visible. bg is tinted only when customNum falls inside the
		// CUSTOM_NAME_NORMAL range, so an index at or past that length leaves every bg_ hidden and
		// bg untinted.
		for (int i = 0; i < Datas.CUSTOM_NAME_NORMAL.length; i++) {
			if(customNum == i){
				group.findActor("bg_"+i).setVisible(true);
				bg.setColor(new Color(MyColor.getColorBg()));
			}else{
				group.findActor("bg_"+i).setVisible(false);
			}
		}
		
		// The size is copied from the layout group so parents can place the card by its real
		// bounds.
		setSize(group.getWidth(), group.getHeight());
		addActor(group);
	}
	
	public int getCustomNum(){
		return customNum;
	}
	@Override
	public void act(float delta) {
		super.act(delta);
	}
	
	@Override
   public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}

}
