/*
 * Shows a hand sprite that repeatedly slides from a start point to an end point to demonstrate a
 * move. addMove replaces any running loop, and clearMove stops and hides it. The actor ignores
 * touches and starts hidden.
 */
package com.seldanix.lineconnect;

import static com.badlogic.gdx.math.Interpolation.sineOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.seldanix.lineconnect.assets.Assets;
import com.seldanix.lineconnect.assets.Constant;

public class HintActor extends Actor {
	TextureRegion textureRegion = Assets.getInstance().getUI().findRegion(Constant.HAND);

	public HintActor() {
		setTouchable(Touchable.disabled);
		setSize(textureRegion.getRegionWidth(), textureRegion.getRegionHeight());
		setScale(0.8f);
		setVisible(false);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		Color old = batch.getColor();
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);

		// The sprite is drawn offset from the actor position: 5 to the right, and down by 0.8 of
		// the region height less 25.
		batch.draw(textureRegion, getX() + 5, getY() - textureRegion.getRegionHeight() * 0.8f + 25,
				getOriginX(), getOriginY(), getWidth(),getHeight(), getScaleX(), getScaleY(), getRotation());
		batch.setColor(old);
	}

	public void addMove(float beginX, float beginY, float endX, float endY) {
		clearMove();
		setPosition(beginX, beginY);
		
		// Each loop lasts 1.8 seconds: a 1-second slide that fades out over its last 0.2 seconds,
		// an instant hide and jump back to the start, then a 0.8-second pause.
		addAction(forever(sequence(visible(true), alpha(1), parallel(moveTo(endX, endY, 1), sequence(delay(0.8f), fadeOut(0.2f, sineOut))),
				visible(false), moveTo(beginX, beginY), delay(0.8f))));
	}

	public void clearMove() {
		setVisible(false);
		clearActions();
	}
}
