/*
 * Progress bar built from an editor layout. The "proact" fill is moved into a clipping group whose
 * visible width, clipWidth, grows under arriveToAction to reveal one fifth of the bar per stage. A
 * text label is kept on top of the fill.
 */
package com.seldanix.lineconnect.myDlg;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.seldanix.lineconnect.assets.Assets;
import com.qs.ui.ManagerUIEditor;

public class ProcessGroup extends Group{
	 private ManagerUIEditor managerUIEditor = Assets.getInstance().assetManager.get("ui/ProgressBar.json");
	 Group group = managerUIEditor.createGroup();
	 // draws only the first clipWidth pixels of the bar
	 final Group proActTemp = new Group(){
		 @Override
		public void draw(Batch batch, float parentAlpha) {
			 // clipBegin fails for an empty area, so nothing is drawn while clipWidth is 0, and
			 // clipEnd runs only after a successful begin.
			 if(clipBegin(getX(), getY(), clipWidth, getHeight())){
				 super.draw(batch, parentAlpha);
				 clipEnd();
			 }   
		 }
	 };
	 float clipWidth = 0;
	 private Label lab;
	ProcessGroup() {
		Actor proact = group.findActor("proact");
		proActTemp.setSize(proact.getWidth(), proact.getHeight());
		Vector2 vector2 = new Vector2(proact.getX(), proact.getY());
		// Converts proact's position out of the layout group into this group's space, because
		// proActTemp is a sibling of group rather than its child.
		group.localToParentCoordinates(vector2);
		proActTemp.setPosition(vector2.x, vector2.y+10);
		proActTemp.addActor(proact);
		proact.setPosition(0, 0);
		addActor(group);
		addActor(proActTemp);
		setSize(group.getWidth(), group.getHeight());
		lab = group.findActor("lab");
		// Adding lab after proActTemp places it above the fill, so the text is not covered.
		addActor(lab);
		setOrigin(Align.center);
	}
	
	/**
	 * Jumps clipWidth to the start of stage i, then grows it by 0.8 per frame until it passes the
	 * end of stage i. For example, with a width of 500 and i of 3 it jumps to 200 and animates
	 * just past 300, and the action then finishes and is dropped.
	 */
	public void arriveToAction(final int i){
		clipWidth = (proActTemp.getWidth()/5)*(i-1);
		proActTemp.addAction(new Action() {
			public boolean act(float delta) {
				if(!(clipWidth<=(proActTemp.getWidth()/5)*i)){
					return true;
				}else{
					clipWidth += 0.8f;
					return false;
				}
			}
		});
	}
	public void setlab(StringBuilder text) {
		lab.setText(text);
	}
}
