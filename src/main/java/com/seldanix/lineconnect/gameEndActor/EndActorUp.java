/*
 * Plays a sweep over the show area: start() rebuilds one line actor per up line, plus a mirrored
 * one when logicLayer allows mirror drawing, and act moves a clip strip to the right until it
 * passes the group's width. Only the parts of the lines inside the strip are drawn. The current
 * screen must be a GameScreen or a TurorialScreen for the constructor's casts.
 */
package com.seldanix.lineconnect.gameEndActor;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import com.seldanix.lineconnect.Line;
import com.seldanix.lineconnect.LogicLayer;
import com.seldanix.lineconnect.MyGdxGame;
import com.seldanix.lineconnect.ShowAreaGroup;
import com.seldanix.lineconnect.assets.Assets;
import com.seldanix.lineconnect.assets.Constant;
import com.seldanix.lineconnect.screen.GameScreen;
import com.seldanix.lineconnect.screen.TurorialScreen;

public class EndActorUp extends Group {
	TextureRegion lineTr = Assets.getInstance().getUI().findRegion(Constant.LINE_2);
	Screen screen;
	private LogicLayer logicLayer;
	float offset = 0;
	/**
	 * Pixels added to offset on each act call, independent of delta, so the sweep's speed follows
	 * the frame rate.
	 */
	float speed = 8;
	boolean start = false;
	public EndActorUp(MyGdxGame game) {
		this.screen = game.getScreen();
		ShowAreaGroup sa;
		if(screen instanceof GameScreen)
		{
			logicLayer = ((GameScreen) screen).getLogicLayer();
			 sa = ((GameScreen) screen).getShowAreaGroup();
		}else{
			logicLayer = ((TurorialScreen)screen).getLogicLayer();
			 sa = ((TurorialScreen)screen).getShowAreaGroup();

		}
		setSize(sa.getWidth(),sa.getHeight());

		setPosition(sa.getX(Align.center),sa.getY(Align.center),Align.center);
		setTouchable(Touchable.disabled);

	}
	public void start(){
		offset = 0 ;
		start =true;
		// Removes the previous sweep's line actors before new ones are added, while resetting
		// offset restarts the strip at the left edge.
		clear();
		for(int i = 0 ; i<logicLayer.getLinesUp().size;i++){
			if(logicLayer.isCanDrawMirror()){
				addLine((Line) logicLayer.getLinesUp().get(i),true);
			}
			addLine((Line) logicLayer.getLinesUp().get(i),false);
		}
	}
	@Override
	public void act(float delta) {
		super.act(delta);
		if(start){
			offset += speed;
		}
		// The sweep stops once the offset reaches the width; a width of 480 stops after 60 frames.
		if(offset >= getWidth()){
			start = false;
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// only a narrow strip sweeping to the right is drawn
		if (clipBegin(getX()+offset, getY(), 15, getHeight())) {
			super.draw(batch, parentAlpha);
			clipEnd();
		}
	}

	void addLine(Line line,boolean mirror){

		Vector2 p1;
		Vector2 p2;
		if(mirror){
			p1 = new Vector2((line.getDrawPointAxial1_UpX()),(line.getDrawPointAxial1_UpY()));
			p2 = new Vector2((line.getDrawPointAxial2_UpX()),(line.getDrawPointAxial2_UpY()));

		}else{
			p1 = new Vector2((line.getDrawPoint1_UpX()),(line.getDrawPoint1_UpY()));
			p2 = new Vector2((line.getDrawPoint2_UpX()),(line.getDrawPoint2_UpY()));

		}

		// Every sweep line uses colour style 7 and line style 0, whatever the source line's style.
		EndLineActor la =  new EndLineActor(lineTr,7,0);
		// The full-size region is scaled along x to the segment length with its origin at the
		// centre, so scaling and rotation keep the midpoint fixed; e.g. a distance of 200 with a
		// 50-wide region gives scaleX 4.
		float scaleX = calcLen(p1.x, p1.y, p2.x, p2.y)/ lineTr.getRegionWidth();
		la.setSize(lineTr.getRegionWidth(),lineTr.getRegionHeight());
		la.setOrigin(lineTr.getRegionWidth()/2,lineTr.getRegionHeight()/2);
		la.setScale(scaleX , 1 );
		la.setRotation(calcRotation(p1.x, p1.y, p2.x, p2.y));
		la.setPosition((p1.x+p2.x)/2,(p1.y+p2.y)/2, Align.center);
		addActor(la);

	}

	float  calcRotation(float x1, float y1, float x2, float y2) {
		Vector2 v = new Vector2(x1, y1);
		return v.sub(x2, y2).angle();

	}

	float calcLen(float x1, float y1, float x2, float y2) {
		Vector2 v = new Vector2(x1, y1);
		return v.sub(x2, y2).len();

	}

}
