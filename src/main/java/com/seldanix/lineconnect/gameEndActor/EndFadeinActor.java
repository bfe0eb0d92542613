/*
 * A scene2d actor that draws one texture at its bounds, flipped vertically and tinted with the
 * actor colour, with alpha multiplied by parentAlpha; nothing is drawn while no texture is set.
 */
package com.seldanix.lineconnect.gameEndActor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class EndFadeinActor  extends Actor{
	Texture texture ;
	/**
	 * Leaves the texture null, so draw skips everything until setTexture supplies one.
	 */
	public EndFadeinActor() {
	}
	public EndFadeinActor(Texture texture) {
		this.texture = texture ;
		setSize(texture.getWidth(), texture.getHeight());
	}
	
	public EndFadeinActor(Texture texture, float x , float y) {
		this.texture = texture ;
		this.setPosition(x, y);
		setSize(texture.getWidth(), texture.getHeight());
	}
	public void setTexture(Texture texture, float x , float y) {
		this.texture = texture ;
		this.setPosition(x, y);
		setSize(texture.getWidth(), texture.getHeight());
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if(texture==null){
			return ;
		}
		// The batch colour is copied before tinting and restored after, so later draws are not
		// tinted.
		Color tempc = new Color(batch.getColor());
		batch.setColor(getColor().r,getColor().g,getColor().b,parentAlpha*getColor().a);
		// drawn flipped vertically
		batch.draw(texture, getX(), getY(), getWidth(), getHeight(), 0, 0, texture.getWidth(), texture.getHeight(), false, true);
		batch.setColor(tempc);
	}

}
