/*
 * Groups skeleton data with a fresh skeleton and animation state built from it, so a MySpineActor
 * can be created from one object.
 */
package com.seldanix.lineconnect.spine;

import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;

public class MySpineStatus {

    public SkeletonData skeletondata;
    public Skeleton skeleton;
    public AnimationStateData animationStateData;
    public AnimationState animationState;

    /**
     * Each instance creates its own skeleton and state, so actors built from separate instances
     * animate independently.
     */
    public MySpineStatus(SkeletonData skeletondata){
        this.skeletondata = skeletondata;
        this.skeleton = new Skeleton(this.skeletondata);
        this.animationStateData = new AnimationStateData(skeletondata);
        this.animationState = new AnimationState(animationStateData);
    }
}
