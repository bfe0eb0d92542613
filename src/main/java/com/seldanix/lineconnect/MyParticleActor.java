/*
 * Wraps a particle effect as a scene2d actor so it updates and draws with the stage, keeping the
 * effect centred on the actor's bounds.
 */
package com.seldanix.lineconnect;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class MyParticleActor extends Actor {
	public ParticleEffect particleEffect;

	public MyParticleActor(ParticleEffect particleEffect) {
		super();
		this.particleEffect = particleEffect;
	}

	public MyParticleActor(ParticleEffect particleEffect, String emitterName) {
		super();
		this.particleEffect = particleEffect;
		ParticleEmitter pe = particleEffect.findEmitter(emitterName);
		// Each axis takes the larger high bound of the emitter's scale; with x highs of 40 and 30
		// and y highs of 0 and 0, height falls back to width, giving 40 by 40.
		float w1 = pe.getXScale().getHighMax();
		float w2 = pe.getXScale().getHighMin();
		float w = w1 > w2 ? w1 : w2;
		float h1 = pe.getYScale().getHighMax();
		float h2 = pe.getYScale().getHighMin();
		float h = h1 > h2 ? h1 : h2;
		h = h == 0 ? w : h;
		this.setSize(w, h);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// A hidden actor neither moves nor advances its effect, so the effect picks up where it
		// stopped.
		if (isVisible()) {
			particleEffect.setPosition(getX() + this.getWidth() / 2, getY()
					+ this.getHeight() / 2);
			particleEffect.update(delta);
		}
	}

	@Override
	public void draw(Batch batch, float alpha) {
		// restore the batch blend function the effect may have changed
		int dst = batch.getBlendDstFunc();
		int src = batch.getBlendSrcFunc();
		particleEffect.draw(batch);
		batch.setBlendFunction(src, dst);
	}
}
