/*
 * Joins a logic layer with its input listener and two draw layers, and gives both draw layers the
 * same random style from 0 to 5 inclusive so lines and points match.
 */
package com.seldanix.lineconnect;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;

public class PlayAreaGroup extends Group{
	DrawLayerLine drawLayerLine;
	DrawLayerPoint drawLayerPoint;
	private LogicLayer logicLayer;
	public LogicLayer getLogicLayer() {
		return logicLayer;
	}
	public PlayAreaGroup(LogicLayer logicLayer) {
		super();
		this.logicLayer=logicLayer;
		addListener(new ControlLayer(this.logicLayer));
		drawLayerLine=new DrawLayerLine(logicLayer);
		drawLayerPoint=new DrawLayerPoint(logicLayer);
		int i=MathUtils.random(0, 5);
		drawLayerLine.changeLineStyle(i);
		drawLayerPoint.changeLineStyle(i);
		// The name lets the line layer be looked up by name within the group.
		drawLayerLine.setName("drawLayerLine");
		addActor(drawLayerLine);
		addActor(drawLayerPoint);

	}
	public int getColorStyle(){
		return drawLayerLine.getColorStyle();
	}
	public DrawLayerLine getDrawLayerLine() {
		return drawLayerLine;
	}
	public DrawLayerPoint getDrawLayerPoint() {
		return drawLayerPoint;
	}
	@Override
	public void act(float delta) {
		super.act(delta);
		// The logic gets twice the frame time, so it advances twice as fast as the stage's
		// actions.
		logicLayer.act(delta*2);
	}
	

}
