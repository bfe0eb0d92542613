package com.seldanix.lineconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.seldanix.lineconnect.assets.Assets;
import com.seldanix.lineconnect.screen.LoadingSceen;
import com.seldanix.lineconnect.screen.StartScreen;
import com.seldanix.lineconnect.screen.TurorialScreen;
import com.seldanix.lineconnect.setting.Setting;
import com.seldanix.lineconnect.spine.MiniTextureAtlasLoader;

import org.junit.Test;

/**
 * The game starts on the loading screen and, once everything is loaded, goes on to the tutorial
 * on the very first start and to the start screen on a later one; a low-end device loads its
 * atlases through the loader that keeps scaled regions from bleeding.
 */
public class StartTest {

    @Test
    public void firstStartOpensTheTutorialAndALaterStartTheStartScreen() throws Exception {
        HeadlessGame first = new HeadlessGame();
        assertTrue(first.game.getScreen() instanceof LoadingSceen);
        first.untilScreen(TurorialScreen.class, 600);
        // the loading screen is disposed on the way, and with it its logo
        assertFalse(Assets.getInstance().assetManager.isLoaded("namePic.png"));
        assertEquals(1, first.game.screenLogic.getBig_CustomNum());
        assertEquals(1, first.game.screenLogic.getCustomNum());

        // Leaving the tutorial clears the flag, as TurorialScreen does; the next start goes on to
        // the start screen.
        Setting.setFirstIn();
        HeadlessGame second = new HeadlessGame(first.preferences);
        second.untilScreen(StartScreen.class, 600);
    }

    @Test
    public void aLowEndDeviceLoadsAtlasRegionsPulledInOnBothAxes() throws Exception {
        new HeadlessGame();
        AssetManager manager = new AssetManager();
        manager.setLoader(TextureAtlas.class, new MiniTextureAtlasLoader(manager.getFileHandleResolver()));
        manager.load("small.atlas", TextureAtlas.class);
        manager.finishLoading();
        TextureRegion pulled = manager.get("small.atlas", TextureAtlas.class).findRegion("circleSolid");
        TextureRegion plain = new TextureAtlas("small.atlas").findRegion("circleSolid");
        assertTrue(pulled.getU() > plain.getU() && pulled.getU2() < plain.getU2());
        assertTrue(pulled.getV() > plain.getV() && pulled.getV2() < plain.getV2());
    }
}
