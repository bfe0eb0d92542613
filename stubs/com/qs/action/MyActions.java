/*
 * Stand-in for com.qs.action, which cannot be had: scale actions for labels. A Label scales
 * through its font scale (its text grows with it), any other actor through its scale.
 */
package com.qs.action;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class MyActions {

    /** Sets the scale at once. */
    public static LabelScaleToAction labelScaleTo(float x, float y) {
        return labelScaleTo(x, y, 0, null);
    }

    public static LabelScaleToAction labelScaleTo(float x, float y, float duration, Interpolation interpolation) {
        LabelScaleToAction action = Actions.action(LabelScaleToAction.class);
        action.setScale(x, y);
        action.setDuration(duration);
        action.setInterpolation(interpolation);
        return action;
    }

    public static class LabelScaleToAction extends TemporalAction {
        private float startX, startY, endX, endY;

        public void setScale(float x, float y) {
            endX = x;
            endY = y;
        }

        @Override
        protected void begin() {
            if (target instanceof Label) {
                startX = ((Label) target).getFontScaleX();
                startY = ((Label) target).getFontScaleY();
            } else {
                startX = target.getScaleX();
                startY = target.getScaleY();
            }
        }

        @Override
        protected void update(float percent) {
            float x = startX + (endX - startX) * percent;
            float y = startY + (endY - startY) * percent;
            Actor actor = target;
            if (actor instanceof Label)
                ((Label) actor).setFontScale(x, y);
            else
                actor.setScale(x, y);
        }
    }
}
