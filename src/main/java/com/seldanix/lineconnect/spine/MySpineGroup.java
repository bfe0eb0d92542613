/*
 * Wraps a MySpineActor inside a Group and forwards the renderer, skeleton, animation and clip
 * calls to it. The inner actor keeps its default zero size and position unless changed, so the
 * skeleton is drawn at the group's origin.
 */
package com.seldanix.lineconnect.spine;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;

public class MySpineGroup extends Group {
    protected MySpineActor actor;

    public MySpineGroup(SkeletonRenderer renderer, Skeleton skeleton, AnimationState state) {
        this.actor = new MySpineActor(renderer, skeleton, state);
        addActor(actor);
    }

    public MySpineGroup(SkeletonRenderer renderer, SkeletonData data) {
        this.actor = new MySpineActor(renderer, data);
        addActor(actor);
    }

    public MySpineGroup(SkeletonRenderer renderer, MySpineStatus info) {
        this.actor = new MySpineActor(renderer, info);
        addActor(actor);
    }

    public SkeletonRenderer getRenderer() {
        return actor.getRenderer();
    }

    public void setRenderer(SkeletonRenderer renderer) {
        actor.setRenderer(renderer);
    }

    public Skeleton getSkeleton() {
        return actor.getSkeleton();
    }

    public void setSkeleton(Skeleton skeleton) {
        actor.setSkeleton(skeleton);
    }

    public AnimationState getAnimationState() {
        return actor.getAnimationState();
    }

    public void setAnimation(String name) {
        actor.setAnimation(name, true, 0);
    }

    public void setAnimation(String name, boolean loop) {
        actor.setAnimation(name, loop, 0);
    }

    public void setAnimation(String name, boolean loop, int track) {
        actor.setAnimation(name, loop, track);
    }

    public void setAnimationState(AnimationState state) {
        actor.setAnimationState(state);
    }

    /**
     * Clipping uses the inner actor's bounds, not the group's.
     */
    public void setClip(boolean scissor) {
        actor.setClip(scissor);
    }
}
