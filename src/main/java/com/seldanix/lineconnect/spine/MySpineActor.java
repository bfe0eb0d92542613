/*
 * A scene2d actor that advances a Spine animation on every act call and draws the skeleton centred
 * on its own bounds, with optional scissor clipping. Click handling works per bone. Each
 * registered bone name is paired by index with a listener and may have a scale for its hit box.
 * hit tests the touch point against the box of each bone's region attachment and records the
 * matching index. A single internal ClickListener then forwards the event to that bone's listener.
 * hit uses the world transform from the last draw.
 */
package com.seldanix.lineconnect.spine;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.esotericsoftware.spine.Slot;
import com.esotericsoftware.spine.attachments.RegionAttachment;

import java.util.ArrayList;
import java.util.HashMap;

public class MySpineActor extends Actor {
    protected boolean clip;
    /**
     * Parallel to boneClick: the entry at index i handles touches on the bone named at index i.
     */
    ArrayList boneClickListeners = new ArrayList();
    private ArrayList boneClick = new ArrayList();
    /**
     * Optional hit-box scale for each bone name, used to enlarge or shrink the tested rectangle
     * around its centre.
     */
    private HashMap boneTouchScale = new HashMap();
    /**
     * Holds the four x,y corners of a region attachment in world space.
     */
    private float[] vertices = new float[8];
    private Rectangle boundBox = new Rectangle();
    /**
     * Set by hit, which the stage calls before routing touch events, so the listener below acts on
     * the bone found there; touchUp goes to the bone that touchDown found.
     */
    int focusBoneIndex = -1;  // index of the bone hit by the last hit test, -1 if none
    /**
     * Forwards scene2d input to the listener of the bone chosen by hit.
     */
    private ClickListener xClickListener = new ClickListener() {
        int downBoneIndex = -1;  // bone pressed by the last touchDown

        @Override
        public void clicked(InputEvent event, float x, float y) {
            if (focusBoneIndex < 0 || focusBoneIndex >= boneClickListeners.size()) return;
            ClickListener l = (ClickListener) boneClickListeners.get(focusBoneIndex);
            if (l != null) l.clicked(event, x, y);
        }

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            // Returns false when no bone was hit, so the press is not claimed and no later touchUp
            // is routed here.
            if (focusBoneIndex < 0 || focusBoneIndex >= boneClickListeners.size()) return false;
            downBoneIndex = focusBoneIndex;
            ClickListener l = (ClickListener) boneClickListeners.get(focusBoneIndex);
            if (l != null) l.touchDown(event, x, y, pointer, button);
            return true;
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            if (downBoneIndex < 0 || downBoneIndex >= boneClickListeners.size()) return;
            ClickListener l = (ClickListener) boneClickListeners.get(downBoneIndex);
            if (l != null) l.touchUp(event, x, y, pointer, button);
        }
    };
    public Vector2 touchTemp = new Vector2();
    protected SkeletonRenderer renderer;
    protected Skeleton skeleton;
    protected AnimationState state;

    /**
     * Leaves renderer, skeleton and state null and adds no click listener. act, draw and hit use
     * those fields, so they must be set before the actor is used.
     */
    public MySpineActor() {
    }

    public MySpineActor(SkeletonRenderer renderer, SkeletonData data) {
        this.renderer = renderer;
        skeleton = new Skeleton(data);

        state = new AnimationState(new AnimationStateData(data));
        addListener(xClickListener);
    }

    public MySpineActor(SkeletonRenderer renderer, Skeleton skeleton, AnimationState state) {
        this.renderer = renderer;
        this.skeleton = skeleton;
        this.state = state;

        addListener(xClickListener);
    }

    public MySpineActor(SkeletonRenderer renderer, MySpineStatus info) {
        this.renderer = renderer;
        this.skeleton = info.skeleton;
        this.state = info.animationState;

        addListener(xClickListener);
    }

    /**
     * Advances the animation time and poses the skeleton. World transforms are computed later in
     * draw.
     */
    @Override
    public void act(float delta) {
        super.act(delta);
        state.update(delta);
        state.apply(skeleton);
    }

    /**
     * A name that is already registered is ignored, so the first listener for a bone wins and its
     * scale is not replaced.
     */
    public void addBoneClickListener(String name, Vector2 scale, ClickListener listener) {
        for (int i = 0; i < boneClick.size(); i++) {
            if (((String) boneClick.get(i)).equals(name)) return;
        }
        boneTouchScale.put(name, scale);
        boneClick.add(name);
        boneClickListeners.add(listener);
    }

    /**
     * Registers the bone with no scale of its own. A scale stored earlier for the same name is
     * still applied.
     */
    public void addBoneClickListener(String name, ClickListener listener) {
        for (int i = 0; i < boneClick.size(); i++) {
            if (((String) boneClick.get(i)).equals(name)) return;
        }
        boneClick.add(name);
        boneClickListeners.add(listener);
    }


    /**
     * Scale entries are kept, so they apply again if the same name is registered later.
     */
    public void clearBoneClickListeners() {
        boneClick.clear();
        boneClickListeners.clear();
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        Array<Slot> slots = skeleton.getSlots();
        focusBoneIndex = -1;
        // When touchability matters and the actor is not enabled, it cannot be hit at all.
        if (touchable && getTouchable() != Touchable.enabled) return null;
        // Bones are tested in registration order, and the first one whose box contains the point
        // is the one that receives the touch.
        for (int i = 0; i < boneClick.size(); i++) {
            String name = (String) boneClick.get(i);
            RegionAttachment attachment = null;
            Bone b = skeleton.findBone(name);
            // Uses the first slot on the bone that has an attachment. If that attachment is not a
            // region, the bone is skipped. A name with no matching bone finds no slot.
            for (int s = 0, n = slots.size; s < n; s++) {
                Slot slot = slots.get(s);
                if (slot.getBone() != b) continue;
                if (slot.getAttachment() == null) continue;
                if (slot.getAttachment() instanceof RegionAttachment) {
                    attachment = (RegionAttachment) slot.getAttachment();
                }
                break;
            }

            if (attachment == null) continue;
            attachment.computeWorldVertices(b, vertices, 0, 2);
            getBoundingRectangle(vertices, boundBox);
            // Shifts the world box into actor-local coordinates, the space scene2d passes to hit.
            boundBox.x -= getX();
            boundBox.y -= getY();
            if (boneTouchScale.containsKey(name)) {
                Vector2 v2 = (Vector2) boneTouchScale.get(name);
                float w = boundBox.getWidth() * v2.x;
                float h = boundBox.getHeight() * v2.y;
                // Scales the box about its centre. For a 40 by 20 box at (10, 10) with scale (1.5,
                // 2), the new box is 60 by 40 at (0, 0).
                boundBox.set(boundBox.x - (w - boundBox.getWidth()) / 2f, boundBox.y - (h - boundBox.getHeight()) / 2f, w, h);
            }
            if (boundBox.contains(touchTemp.set(x, y))) {
                focusBoneIndex = i;
                return this;
            }
        }
        // Falls back to the plain bounds test. focusBoneIndex stays -1, so the forwarding listener
        // ignores the event.
        return super.hit(x, y, touchable);
    }

    /**
     * Reads points as x,y pairs and needs at least one pair. The result is the smallest
     * axis-aligned box that contains them all.
     */
    public static void getBoundingRectangle(float[] points, Rectangle boundBox) {
        float minX = points[0];
        float minY = points[1];
        float maxX = points[0];
        float maxY = points[1];
        int l = points.length;
        for (int i = 2; i < l; i += 2) {
            if (minX > points[i]) minX = points[i];
            int in = i + 1;
            if (minY > points[in]) minY = points[in];
            if (maxX < points[i]) maxX = points[i];
            if (maxY < points[in]) maxY = points[in];
        }
        boundBox.x = minX;
        boundBox.y = minY;
        boundBox.width = maxX - minX;
        boundBox.height = maxY - minY;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = skeleton.getColor();
        float oldAlpha = color.a;
        // Fades the skeleton by the parent's alpha. The original alpha is restored at the end so
        // the fade does not build up from frame to frame.
        skeleton.getColor().a *= parentAlpha;
        // The blend function is saved because rendering the skeleton can change it.
        int blendSrc = batch.getBlendSrcFunc();
        int blendDst = batch.getBlendDstFunc();
        // Centres the skeleton on the actor's bounds. A zero-size actor draws the skeleton at its
        // position.
        skeleton.setPosition(getX() + getWidth() / 2, getY() + getHeight() / 2);
        skeleton.updateWorldTransform();
        if (clip) {
            // Flushes first so sprites already queued are not cut by the scissor. The flush after
            // drawing makes sure the skeleton is rendered while clipping is active.
            batch.flush();
            if (this.clipBegin()) {
                // Uses the PolygonSpriteBatch overload when the batch allows it, since that
                // overload can draw mesh attachments.
                if (batch instanceof PolygonSpriteBatch)
                    renderer.draw((PolygonSpriteBatch) batch, skeleton);
                else
                    renderer.draw(batch, skeleton);
                batch.flush();
                this.clipEnd();
            }
        } else {
            if (batch instanceof PolygonSpriteBatch)
                renderer.draw((PolygonSpriteBatch) batch, skeleton);
            else
                renderer.draw(batch, skeleton);
        }
        batch.setBlendFunction(blendSrc, blendDst);
        color.a = oldAlpha;
    }

    public SkeletonRenderer getRenderer() {
        return renderer;
    }

    public void setRenderer(SkeletonRenderer renderer) {
        this.renderer = renderer;
    }

    public Skeleton getSkeleton() {
        return skeleton;
    }

    public void setSkeleton(Skeleton skeleton) {
        this.skeleton = skeleton;
    }

    public AnimationState getAnimationState() {
        return state;
    }

    public void setAnimationState(AnimationState state) {
        this.state = state;
    }

    /**
     * Loops by default and plays on track 0.
     */
    public void setAnimation(String name) {
        setAnimation(name, true, 0);
    }

    public void setAnimation(String name, boolean loop) {
        setAnimation(name, loop, 0);
    }

    public void setAnimation(String name, boolean loop, int track) {
        state.setAnimation(track, name, loop);
    }

    public void setClip(boolean clip) {
        this.clip = clip;
    }
}
