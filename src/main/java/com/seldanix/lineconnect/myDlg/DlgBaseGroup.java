/*
 * Base for dialog groups: keeps the game reference and shows or hides only by toggling visibility.
 */
package com.seldanix.lineconnect.myDlg;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.seldanix.lineconnect.MyGdxGame;

public class DlgBaseGroup extends Group {
	MyGdxGame game;
	public DlgBaseGroup(MyGdxGame game) {
		this.game = game;
	}
	public void show(){
		setVisible(true);
	}
	public void hide(){
		setVisible(false);
	}
}
