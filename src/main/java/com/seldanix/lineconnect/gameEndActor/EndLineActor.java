/*
 * Draws a texture region with the actor's position, origin, size, scale and rotation, tinted with
 * a MyColor colour chosen by colorStyle.
 */
package com.seldanix.lineconnect.gameEndActor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.seldanix.lineconnect.MyColor;

public class EndLineActor extends Actor {

	int colorStyle;
	int lineStyle;

	TextureRegion textureRegion;

	public EndLineActor(TextureRegion textureRegion, int colorStyle, int lineStyle) {
		this.textureRegion = textureRegion;
		this.colorStyle = colorStyle;
		this.lineStyle = lineStyle;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		Color batchcolor = new Color(batch.getColor());
		// lineStyle 0 takes MyColor.getColor and any other value takes getColorA; the actor's own
		// colour and parentAlpha are not applied.
		if (lineStyle == 0)
			batch.setColor(MyColor.getColor(colorStyle));
		else
			batch.setColor(MyColor.getColorA(colorStyle));
		batch.draw(textureRegion, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(),
				getRotation());
		// Restoring the saved colour keeps this tint out of later draws.
		batch.setColor(batchcolor);
	}
}
