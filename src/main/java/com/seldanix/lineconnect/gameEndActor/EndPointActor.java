/*
 * Draws a point marker as a texture region under the actor's transform, tinted from MyColor by
 * colorStyle and lineStyle, with the batch colour saved before the draw and restored after.
 */
package com.seldanix.lineconnect.gameEndActor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.seldanix.lineconnect.MyColor;
import com.seldanix.lineconnect.Point;
import com.seldanix.lineconnect.assets.Datas;

public class EndPointActor extends Actor {
	TextureRegion textureRegion ; 
	int colorStyle;
	int lineStyle;
	public EndPointActor(TextureRegion textureRegion, int colorStyle , int lineStyle) {
		this.textureRegion = textureRegion ; 
		// Scale is fixed to Datas.pointScale, but width and height are not set here, so the caller
		// sizes the actor and the scale multiplies that size about the origin.
		setScale(Datas.pointScale);
		this.colorStyle = colorStyle;
		this.lineStyle = lineStyle;
		
	}
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		Color batchcolor = new Color(batch.getColor());
		
		if (lineStyle == 0)
			batch.setColor(MyColor.getColor(colorStyle));
		else
			batch.setColor(MyColor.getColorA(colorStyle));
		
		batch.draw(textureRegion, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(),
				getRotation());
		
		batch.setColor(batchcolor);
	}
	
	private void drawChaSmall(Batch batch,Point point){
		
	}
	
}
