/*
 * Loads one Spine skeleton for the whole class and builds a fresh actor over it in each test.
 * libGDX runs here on native libraries, headless files and a mocked GL, so no window is needed.
 * One test checks that hit testing through a bone click listener follows the actor's touchable
 * flag. The other checks that a clipped actor with no size sends no textured draw to a mocked
 * batch.
 */
package com.seldanix.lineconnect;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.seldanix.lineconnect.spine.MySpineActor;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Spine actor that the screens' buttons and animations are made of: a bone takes touches only
 * while the actor does, and a clip with no area shows nothing.
 */
public class SpineActorTest {
    static SkeletonData data;

    @BeforeClass
    public static void load() {
        // The native libraries are loaded first because building the atlas's textures needs them.
        GdxNativesLoader.load();
        Gdx.files = new HeadlessFiles();
        // The GL calls made while the atlas creates its textures go to this mock, so no GL context
        // is needed.
        Gdx.gl = Gdx.gl20 = HeadlessGame.mockGl();
        Gdx.graphics = new HeadlessGame.FixedGraphics();
        data = new SkeletonJson(new TextureAtlas("spine/anniu_1.atlas")).readSkeletonData(Gdx.files.internal("spine/anniu_1.json"));
    }

    @Test
    public void aBoneOfAnUntouchableActorIsNotHit() {
        MySpineActor actor = new MySpineActor(new SkeletonRenderer(), data);
        actor.addBoneClickListener("root", new ClickListener());
        // Bone world positions are computed here so that the hit test at (0, 0) has them to read.
        actor.getSkeleton().updateWorldTransform();
        assertSame(actor, actor.hit(0, 0, true));
        // The point and the bone stay the same, so the null that follows comes from the touchable
        // flag alone.
        actor.setTouchable(Touchable.disabled);
        assertNull(actor.hit(0, 0, true));
    }

    @Test
    public void aClipWithNoAreaDrawsNothing() {
        MySpineActor actor = new MySpineActor(new SkeletonRenderer(), data);
        // The actor is given no size, so turning the clip on leaves a clip rectangle with no area.
        actor.setClip(true);
        Batch batch = mock(Batch.class);
        actor.draw(batch, 1);
        verify(batch, never()).draw(any(Texture.class), any(float[].class), anyInt(), anyInt());
    }
}
