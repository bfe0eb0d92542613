/*
 * Draws a spinning nine-patch whose middle cell widens out from a point or narrows back in, as a
 * transition overlay. open() or close() sets the starting sizes and the direction; act() then
 * shifts size from the borders into the middle, or back again, each frame and rotates the actor.
 * Opening removes the actor when done; closing stops once the middle reaches zero and calls
 * listener.end().
 */
package com.seldanix.lineconnect;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.seldanix.lineconnect.assets.Assets;
import com.seldanix.lineconnect.assets.Constant;
import com.seldanix.lineconnect.assets.Datas;

public class AdPassEffect extends Actor {
	private float stateTime;
	private NinePatch ninePatch;
	private boolean start = false;
	float distance = 1440;
	/**
	 * 0 while opening, 1 while closing; act() branches on it.
	 */
	private int open = 0;
	private float rotation = 0;
	private float offset = 40;

	private float outTime;

	LayerListener listener;

	public interface LayerListener {
		void end();
	}

	public AdPassEffect(float outTime) {
		this.outTime = outTime;
		// Keeps the overlay from catching input meant for the game beneath it.
		setTouchable(Touchable.disabled);
		ninePatch = new NinePatch(
				Assets.getInstance().getUI().findRegion(Constant.CLIP), 4, 4, 4, 4);
		this.setRotation(0);

	}

	// 开启效果
	public void open(float x, float y) {

		// Borders of 2000 around a 15 middle give 4015 per axis; act() keeps that total by adding
		// to the middle exactly what it takes from the two borders.
		ninePatch.setLeftWidth(2000);
		ninePatch.setRightWidth(2000);
		ninePatch.setTopHeight(2000);
		ninePatch.setBottomHeight(2000);
		ninePatch.setMiddleHeight(15);
		ninePatch.setMiddleWidth(15);
		open = 0;
		// Off-screen points fall back to (360, 640).
		if (x > Datas.ScreenWidth || x < 0) {
			x = 360;
		}
		if (y < 0 || y > Datas.ScreenHeight) {
			y = 640;
		}
		start = true;
		this.setX(x);
		this.setY(y);
		distance = Math.max(y, 1440 - y);

		// For y = 640 and outTime 1: distance = max(640, 800) = 800 and offset = 80 * 800 / 1440 ≈
		// 44.4, which is the step per frame at 60 fps.
		offset = 80 / outTime * distance / 1440;
		rotation = 0;

	}

	public void setOutTime(float f) {
		this.outTime = f;
	}

	// 关闭效果 当关闭时 就需要将显示的区域设置为屏幕的大小 再将由最外部向中心推近
	public void close() {
		this.listener = listener;
		start = true;
		ninePatch.setLeftWidth(10);
		ninePatch.setRightWidth(10);
		ninePatch.setTopHeight(10);
		ninePatch.setBottomHeight(10);
		ninePatch.setMiddleHeight(2000);
		ninePatch.setMiddleWidth(2000);
		open = 1;
		this.setX(360f);
		this.setY(MyGdxGame.getShipeiExtendViewport().getWorldHeight() / 2f);
		setOrigin(Align.center);
		this.setRotation(-360);
		this.addAction(Actions.rotateTo(0f, 2f));
		distance = this.getY();

		offset = 80 / outTime * distance / 1440;
		rotation = 360;

	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (start == false) {
			return;
		}
		stateTime += delta;

		float offset1 = offset * delta * 60;
		if (open == 0) {
			// Distance drops by offset / 2 per frame whatever the delta, so at 44.4 it passes
			// -2000 after about 127 frames; the 5-second stateTime limit ends it otherwise.
			if (distance < -2000 || stateTime > 5) {
				start = false;
				remove();
			}
			if (start) {
				ninePatch.setMiddleWidth(ninePatch.getMiddleWidth() + offset1);
				ninePatch
						.setMiddleHeight(ninePatch.getMiddleHeight() + offset1);
				ninePatch.setBottomHeight(ninePatch.getBottomHeight()
						- offset1 / 2);
				ninePatch.setTopHeight(ninePatch.getTopHeight() - offset1 / 2);
				ninePatch.setLeftWidth(ninePatch.getLeftWidth() - offset1 / 2);
				ninePatch.setRightWidth(ninePatch.getRightWidth() - offset1 / 2);
				ninePatch.getMiddleWidth();
			}

			distance -= offset / 2;
			setOriginX(ninePatch.getTotalWidth() / 2);
			setOriginY(ninePatch.getTotalHeight() / 2);

			rotation += 360 / outTime * delta / 6;
			setRotation(rotation);
		} else {
			if (start) {
				ninePatch.setMiddleWidth(ninePatch.getMiddleWidth() - offset1);
				ninePatch
						.setMiddleHeight(ninePatch.getMiddleHeight() - offset1);
				ninePatch.setBottomHeight(ninePatch.getBottomHeight()
						+ offset1 / 2);
				ninePatch.setTopHeight(ninePatch.getTopHeight() + offset1 / 2);
				ninePatch.setLeftWidth(ninePatch.getLeftWidth() + offset1 / 2);
				ninePatch.setRightWidth(ninePatch.getRightWidth() + offset1 / 2);
			}
			// With a world height of 1280 and outTime 1, distance is 640 and offset ≈ 35.6, so the
			// 2000 middle goes negative after about 57 frames.
			if (ninePatch.getMiddleWidth() < 0) {
				ninePatch.setMiddleWidth(0);
				start = false;
				if (listener != null)
					listener.end();
			}
			rotation -= 360 / outTime * delta / 6;
			setRotation(rotation);
			distance += offset / 2;
			setOriginX(ninePatch.getTotalWidth() / 2);
			setOriginY(ninePatch.getTotalHeight() / 2);

		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// Resets the tint so a colour left by earlier draws does not carry into the overlay.
		batch.setColor(1, 1, 1, 1);
		ninePatch.draw(batch, getX() - getOriginX(), getY() - getOriginY(),
				getOriginX(), getOriginY(), ninePatch.getTotalWidth(),
				ninePatch.getTotalHeight(), 1, 1, getRotation());

	}

}
