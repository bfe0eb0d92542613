/*
 * Turns single-finger touches into line drags on a LogicLayer, using a two-value state: IDLE until
 * touchDown finds a line near the touch, DRAGING until touchUp drops it with put(). Only pointer 0
 * is handled, so extra fingers cannot start or disturb a drag.
 */
package com.seldanix.lineconnect;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.seldanix.lineconnect.music.SoundPlayer;
import com.seldanix.lineconnect.music.SoundData;

//控制
public class ControlLayer extends InputListener{
	String state = "IDLE";
	LogicLayer logicLayer;
	Vector2 touchDownV2 = new Vector2();
	public ControlLayer(LogicLayer logicLayer){
		this.logicLayer = logicLayer;
	}
	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer,
			int button) {
		if(pointer == 0 && state.equals("IDLE")){
			//轴在移动的时候屏蔽一切操作
			if(logicLayer.isLineExtend()){
				// Returning true claims the touch but leaves the state IDLE, so the drag and
				// release that follow are ignored.
				return true;
			}
			if(logicLayer.isCanctrl == false){
				return true;
			}
			logicLayer.getLine(x, y);
			int lineIndex = logicLayer.getNearestLineIndex(x, y);
			if(lineIndex != -1){
				// Kept as the drag origin for the pull-sound pitch.
				touchDownV2.set(x, y);
				//获取到了要拉动的轴
				//生成可以来动的轴
				logicLayer.generatorMoveLine(lineIndex , x , y);
				logicLayer.setCanDrawPoint(true);
				SoundPlayer.instance.playsound(SoundData.line_pull);
				logicLayer.setChooseLinePoint1(logicLayer.getChooseLine().getX1() , logicLayer.getChooseLine().getY1());
				logicLayer.setChooseLinePoint2(logicLayer.getChooseLine().getX2() , logicLayer.getChooseLine().getY2());
				logicLayer.drag(x, y);
				logicLayer.setPlayAreaTouch(true);
				state = "DRAGING";
				return true;
			}
		}
		return super.touchDown(event, x, y, pointer, button);
	}
	@Override
	public void touchDragged(InputEvent event, float x, float y, int pointer) {
		if(pointer == 0 && state.equals("DRAGING")){
			logicLayer.drag(x, y);
			float f = touchDownV2.dst(x, y);
			// Pull distance is capped at 700, giving a pitch from 1 to 2: a 350-unit pull plays at
			// 1.5.
			f = f > 700f ? 700f : f;
			f = f < 0f ? 0f :f;
			SoundPlayer.instance.setLineSoundPitch(SoundData.line_pull, 1+f/700f);
			logicLayer.isLineCross(x, y);
			logicLayer.showShadow(x,y);
		}
		super.touchDragged(event, x, y, pointer);
	}
	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer,
			int button) {

		if(pointer == 0 && state.equals("DRAGING")){
			state = "IDLE";
			//touch up
			SoundPlayer.instance.stopLineSound(SoundData.line_pull);
			logicLayer.put(x, y);
			logicLayer.setPlayAreaTouch(false);
			
			
		}
		super.touchUp(event, x, y, pointer, button);
	}
	
	
}
