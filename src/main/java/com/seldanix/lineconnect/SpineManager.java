/*
 * Builds Spine skeleton actors from assets that the shared asset manager has already loaded, and
 * wraps them for the scene. Each factory makes a fresh skeleton state and actor and names the
 * actor with ActorName. In the group variants, it puts the actor inside a new Group sized and
 * centred like a placeholder actor or given bounds. The clickable variants attach a listener that
 * plays the button sound and reports presses through ClickInter, and addAnimationComplete later
 * finds the named actor inside such a group to hook completion callbacks. Variants built from an
 * image detach that image, so the caller must add the returned group itself.
 */
package com.seldanix.lineconnect;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.seldanix.lineconnect.assets.Assets;
import com.seldanix.lineconnect.music.SoundData;
import com.seldanix.lineconnect.music.SoundPlayer;
import com.seldanix.lineconnect.spine.MySpineActor;
import com.seldanix.lineconnect.spine.MySpineStatus;

public class SpineManager {
    /**
     * Name given to the skeleton actor inside each returned group; addAnimationComplete relies on
     * it through findActor.
     */
    public static String ActorName = "mySpineActor";

    public static Group addSpineActorClick(String res, String[] animationNames, Actor image, ClickInter clickInter) {
        return addSpineActorClick(res, null, animationNames, image, 1, clickInter);
    }

    public static Group addSpineActorClick(String res, String skinName, String[] animationNames, Actor image, ClickInter clickInter) {
        return addSpineActorClick(res, skinName, animationNames, image, 1, clickInter);
    }

    /**
     * Takes the placeholder's centre and size, then detaches it, so the returned group takes its
     * place once the caller adds it.
     */
    public static Group addSpineActorClick(String res, String skinName, String[] animationNames, Actor image, float scale, ClickInter clickInter) {
        Group group = addSpineActorClick(res, skinName, animationNames, image.getX(Align.center), image.getY(Align.center), image.getWidth(), image.getHeight()
                , scale, clickInter);
        image.remove();
        return group;
    }

    /**
     * animationNames needs at least three entries: index 1 plays on press, index 2 on release
     * inside, and index 0 on release outside. Each plays once on track 0.
     */
    public static Group addSpineActorClick(String res, String skinName, String[] animationNames, float x_center, float y_center,
            float width, float height, float scale, ClickInter clickInter) {
        SkeletonData skeletonData = Assets.getInstance().assetManager.get(res);
        MySpineStatus spineStatus = new MySpineStatus(skeletonData);
        MySpineActor spineActor = new MySpineActor(new SkeletonRenderer(), spineStatus);
        if (skinName != null) {
            spineActor.getSkeleton().setSkin(skinName);
        }
        spineActor.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                SoundPlayer.instance.playsound(SoundData.ui_button1);
                spineStatus.animationState.setAnimation(0, animationNames[1], false);
                clickInter.touchDown();
                // Returning true claims the touch, so this listener also receives the matching
                // touchUp.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                // While track 0 is playing the animation named "7", a release changes nothing and
                // calls no callback.
                if ("7".equals(spineActor.getAnimationState().getTracks().get(0).getAnimation().getName()))
                    return;
                // x and y are local to the actor. Because the actor is never moved from (0,0)
                // inside its group, its left-to-right and bottom-to-top bounds are 0..width and
                // 0..height, the same space.
                if (x > spineActor.getX(Align.left) && x < spineActor.getX(Align.right)
                        && y > spineActor.getY(Align.bottom) && y < spineActor.getY(Align.top)
                ) {
                    spineStatus.animationState.setAnimation(0, animationNames[2], false);
                    clickInter.touchUp();
                } else {
                    spineStatus.animationState.setAnimation(0, animationNames[0], false);
                    clickInter.touchcancel();
                }
            }
        });
        // Actor and group are sized in unscaled units, and the group is scaled around its centre,
        // so on screen it covers width by height centred on the given point. For example, width
        // 200 with scale 2 gives a 100-wide group drawn 200 wide.
        spineActor.setSize(width / scale, height / scale);
        spineActor.setName(ActorName);

        Group group = new Group();
        group.addActor(spineActor);
        group.setSize(width / scale, height / scale);
        group.setOrigin(Align.center);
        group.setPosition(x_center, y_center, Align.center);
        group.setScale(scale);
        return group;
    }

    /**
     * Clickable variant with no animation switching and no scaling: only the button sound and the
     * ClickInter callbacks. The actor takes the placeholder's size, and the placeholder is then
     * detached.
     */
    public static Group addSpineActorClick(String res, String skinName, Actor image, ClickInter clickInter) {
        SkeletonData skeletonData = Assets.getInstance().assetManager.get(res);
        MySpineStatus spineStatus = new MySpineStatus(skeletonData);
        MySpineActor spineActor = new MySpineActor(new SkeletonRenderer(), spineStatus);
        if (skinName != null) {
            spineActor.getSkeleton().setSkin(skinName);
        }
        spineActor.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Here the callback runs before the sound, the reverse of the animated variant.
                clickInter.touchDown();
                SoundPlayer.instance.playsound(SoundData.ui_button1);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                if (x > spineActor.getX(Align.left) && x < spineActor.getX(Align.right)
                        && y > spineActor.getY(Align.bottom) && y < spineActor.getY(Align.top)
                ) {
                    clickInter.touchUp();
                } else {
                    clickInter.touchcancel();
                }
            }
        });
        spineActor.setSize(image.getWidth(), image.getHeight());
        spineActor.setName(ActorName);

        Group group = new Group();
        group.addActor(spineActor);
        group.setSize(image.getWidth(), image.getHeight());
        group.setOrigin(Align.center);
        group.setPosition(image.getX(Align.center), image.getY(Align.center), Align.center);
        image.remove();
        return group;
    }

    /**
     * Returns the bare actor, neither wrapped, named nor sized, placed 30 units right of and above
     * the placeholder's lower-left corner. The placeholder stays attached, and since the actor
     * lacks ActorName, addAnimationComplete's lookup does not match it.
     */
    public static MySpineActor addSpineActorNoClick(Actor image, String res) {
        SkeletonData skeletonData = Assets.getInstance().assetManager.get(res);
        MySpineStatus spineStatus = new MySpineStatus(skeletonData);
        MySpineActor spineActor = new MySpineActor(new SkeletonRenderer(), spineStatus);
        spineActor.setOrigin(Align.center);
        spineActor.setPosition(image.getX() + 30, image.getY() + 30);
        return spineActor;
    }

    public static Group addGroupNoClick(Actor image, String res) {
        return addGroupNoClick(image, res, 1);
    }

    /**
     * Same scaling and centring as the scaled clickable variant, without a touch listener; the
     * placeholder is detached.
     */
    public static Group addGroupNoClick(Actor image, String res, float scale) {
        SkeletonData skeletonData = Assets.getInstance().assetManager.get(res);
        MySpineStatus spineStatus = new MySpineStatus(skeletonData);
        MySpineActor spineActor = new MySpineActor(new SkeletonRenderer(), spineStatus);
        spineActor.setOrigin(Align.center);
        spineActor.setSize(image.getWidth() / scale, image.getHeight() / scale);
        spineActor.setName(ActorName);

        Group group = new Group();
        group.addActor(spineActor);
        group.setSize(image.getWidth() / scale, image.getHeight() / scale);
        group.setPosition(image.getX(Align.center), image.getY(Align.center), Align.center);
        group.setOrigin(Align.center);
        group.setScale(scale);
        image.remove();
        return group;
    }

    /**
     * Starts animName on track 0 only when it is given, looping per isLoop. The group is left at
     * (0,0) for the caller to place.
     */
    public static Group getNoClickSpine(String res, String animName, Boolean isLoop, float width, float height) {
        SkeletonData skeletonData = Assets.getInstance().assetManager.get(res);
        MySpineStatus spineStatus = new MySpineStatus(skeletonData);
        MySpineActor spineActor = new MySpineActor(new SkeletonRenderer(), spineStatus);

        if (animName != null)
            spineActor.getAnimationState().setAnimation(0, animName, isLoop);

        spineActor.setOrigin(Align.center);
        spineActor.setSize(width, height);
        spineActor.setName(ActorName);

        Group group = new Group();
        group.addActor(spineActor);
        group.setSize(width, height);
        group.setOrigin(Align.center);
        return group;
    }

    public static Group getNoClickSpine(String res, float width, float height) {
        return getNoClickSpine(res, null, false, width, height);
    }

    public static Group getNoClickSpine(String res, boolean isLoop, float width, float height) {
        return getNoClickSpine(res, null, isLoop, width, height);
    }

    /**
     * Each call adds another listener, so repeated calls stack callbacks. The group must hold an
     * actor named ActorName, as the groups built here do. Only completions of animName reach
     * clickInter.touchDown.
     */
    public static void addAnimationComplete(Group group, final String animName, final ClickInter clickInter) {
        MySpineActor mySpineActor = group.findActor(SpineManager.ActorName);
        mySpineActor.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            /**
             * loop模式循环也会触发，多次触发
             */
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                if (entry.getAnimation().getName().equals(animName))
                    clickInter.touchDown();
            }
        });
    }

    /**
     * Forwards the name of every completed animation, on any track, to clickInter.complete without
     * filtering.
     */
    public static void addAnimationComplete(Group group, final ClickInter clickInter) {
        MySpineActor mySpineActor = group.findActor(SpineManager.ActorName);
        mySpineActor.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                clickInter.complete(entry.getAnimation().getName());
            }
        });
    }


}
