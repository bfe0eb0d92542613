package com.seldanix.lineconnect;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.mockito.Mockito.withSettings;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.seldanix.lineconnect.desktop.DesktopDoodleHelper;
import com.seldanix.lineconnect.screen.BaseScreen;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Runs MyGdxGame headless, as the desktop start does, with GL mocked and the real assets from the
 * class path. The game is created on the application's thread, which then sleeps; the test drives
 * each frame itself with a fixed step of 1/30 s. Preferences live in a fresh temporary folder.
 */
public class HeadlessGame {
    public static final float STEP = 1 / 30f;
    public final MyGdxGame game;
    public final HeadlessApplication app;
    public final File preferences;

    public HeadlessGame() throws Exception {
        this(Files.createTempDirectory("lineconnect-prefs").toFile());
    }

    /** A game over the given preferences folder, as a restart of the game finds it. */
    public HeadlessGame(File preferences) throws Exception {
        this.preferences = preferences;
        Gdx.gl = Gdx.gl20 = mockGl();
        final CountDownLatch created = new CountDownLatch(1);
        game = new MyGdxGame(new DesktopDoodleHelper()) {
            @Override
            public void create() {
                Gdx.graphics = new FixedGraphics();
                try {
                    super.create();
                } finally {
                    created.countDown();
                }
            }
        };
        app = new HeadlessApplication(game, config(preferences));
        if (!created.await(60, TimeUnit.SECONDS))
            throw new IllegalStateException("the game was not created");
    }

    /** An application whose own loop never renders (it sleeps after create), with preferences in the given folder. */
    static HeadlessApplicationConfiguration config(File preferences) {
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.renderInterval = 1e6f;
        // Headless preferences are resolved against the user's home; this points them elsewhere.
        config.preferencesDirectory = Paths.get(System.getProperty("user.home")).toAbsolutePath()
                .relativize(preferences.toPath().toAbsolutePath()) + "/";
        return config;
    }

    /** One frame: the posted runnables, then render. */
    public void frame() {
        app.executeRunnables();
        game.render();
    }

    public void frames(int n) {
        for (int i = 0; i < n; i++)
            frame();
    }

    /** Frames until the condition holds; fails after max frames. */
    public void until(BooleanSupplier condition, int max) {
        for (int i = 0; i < max; i++) {
            if (condition.getAsBoolean())
                return;
            frame();
        }
        if (!condition.getAsBoolean())
            throw new AssertionError("condition not reached in " + max + " frames");
    }

    /** Runs the game from the loading screen until the given screen is shown. */
    public <T> T untilScreen(Class<T> type, int max) {
        until(() -> type.isInstance(game.getScreen()), max);
        return type.cast(game.getScreen());
    }

    public Stage stage() {
        return ((BaseScreen) game.getScreen()).getStage();
    }

    /** A finger pressed and lifted on the actor's centre. */
    public void tap(Actor actor) {
        Vector2 p = center(actor);
        tap(p.x, p.y);
    }

    /** A finger pressed and lifted at a point in stage coordinates. */
    public void tap(float x, float y) {
        Vector2 screen = stage().stageToScreenCoordinates(new Vector2(x, y));
        stage().touchDown((int) screen.x, (int) screen.y, 0, 0);
        stage().touchUp((int) screen.x, (int) screen.y, 0, 0);
    }

    public static Vector2 center(Actor actor) {
        return actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
    }

    /**
     * A finger pressed at (x1, y1) of the actor's own coordinates, dragged to (x2, y2) and lifted
     * there 0.21 s later (the game drops a sound that follows another within 0.2 s).
     */
    public void drag(Actor actor, float x1, float y1, float x2, float y2) throws InterruptedException {
        Vector2 a = stage().stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(x1, y1)));
        Vector2 b = stage().stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(x2, y2)));
        stage().touchDown((int) a.x, (int) a.y, 0, 0);
        stage().touchDragged((int) b.x, (int) b.y, 0);
        Thread.sleep(210);
        stage().touchUp((int) b.x, (int) b.y, 0, 0);
    }

    /**
     * Whether the hint hand, within two of its loops, shows the move from the middle of segment
     * (x1,y1)-(x2,y2) to pin (x,y): it rests where the board draws each of the two.
     */
    public boolean handShows(Actor hand, Actor board, int x1, int y1, int x2, int y2, int x, int y) {
        Vector2 from = board.localToStageCoordinates(new Vector2(2.5f + 58 * (x1 + x2), 2.5f + 58 * (y1 + y2)));
        Vector2 to = board.localToStageCoordinates(new Vector2(2.5f + 116 * x, 2.5f + 116 * y));
        boolean start = false;
        for (int i = 0; i < 120; i++, frame()) {
            start |= hand.isVisible() && from.dst(hand.getX(), hand.getY()) < 1;
            if (start && hand.isVisible() && to.dst(hand.getX(), hand.getY()) < 1)
                return true;
        }
        return false;
    }

    /**
     * A field of the game's own code that nothing else shows, read by reflection; owner is an
     * object, or a class for a static field.
     */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        for (Class<?> c = owner instanceof Class ? (Class<?>) owner : owner.getClass(); c != null; c = c.getSuperclass())
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(owner instanceof Class ? null : owner);
            } catch (NoSuchFieldException e) {
                // declared further up
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        throw new AssertionError("no field " + name + " in " + owner.getClass());
    }

    public void key(int keycode) {
        stage().keyDown(keycode);
        stage().keyUp(keycode);
    }

    static GL20 mockGl() {
        // Stub-only: no call is recorded, so drawing many actors stays fast.
        GL20 gl = mock(GL20.class, withSettings().stubOnly());
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        when(gl.glCheckFramebufferStatus(anyInt())).thenReturn(GL20.GL_FRAMEBUFFER_COMPLETE);
        doAnswer(invocation -> {
            ((IntBuffer) invocation.getArgument(2)).put(0, 1);
            return null;
        }).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any(IntBuffer.class));
        doAnswer(invocation -> {
            int name = invocation.getArgument(1);
            ((IntBuffer) invocation.getArgument(2)).put(0, name == GL20.GL_LINK_STATUS ? 1 : 0);
            return null;
        }).when(gl).glGetProgramiv(anyInt(), anyInt(), any(IntBuffer.class));
        return gl;
    }

    /** A 720 x 1280 screen whose every frame lasts STEP. */
    static class FixedGraphics extends MockGraphics {
        @Override
        public int getWidth() {
            return 720;
        }

        @Override
        public int getHeight() {
            return 1280;
        }

        @Override
        public int getBackBufferWidth() {
            return 720;
        }

        @Override
        public int getBackBufferHeight() {
            return 1280;
        }

        @Override
        public float getDeltaTime() {
            return STEP;
        }

        @Override
        public float getRawDeltaTime() {
            return STEP;
        }

        @Override
        public GL20 getGL20() {
            return Gdx.gl20;
        }
    }
}
