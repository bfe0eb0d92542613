/*
 * Lazily created singleton around one libGDX AssetManager that loads UI layouts, texture atlases,
 * Spine skeletons, textures, sounds and music. The constructor registers the custom loaders. On
 * weak non-desktop devices it also swaps in down-scaling texture loaders and turns off mipmaps,
 * and every later load uses these settings. loadLoadingAsset blocks until the loading-screen
 * assets are ready. loadSound and loadAssert only queue work, which the caller must finish with
 * update() or finishLoading(). getUI works only after the UI atlas has finished loading.
 */
package com.seldanix.lineconnect.assets;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.SkeletonData;
import com.seldanix.lineconnect.MyGdxGame;
import com.seldanix.lineconnect.spine.MiniTextureAtlasLoader;
import com.seldanix.lineconnect.spine.MiniTextureLoader;
import com.seldanix.lineconnect.spine.SkeletonDataLoader;
import com.qs.ui.ManagerUIEditor;
import com.qs.ui.loader.ManagerUILoader;
import com.qs.ui.plist.PlistAtlas;
import com.qs.ui.plist.PlistAtlasLoader;
import com.seldanix.lineconnect.music.SoundData;

public class Assets {
    /**
     * Null until the first getInstance() call, which builds the only instance, because the
     * constructor is private.
     */
    static Assets _instance;
    public AssetManager assetManager;
    public TextureAtlas bg;
    public static  String[] FONT_NAME =
            {
                    "ui//fnt//700_40.fnt",

            };
    /**
     * Sized from FONT_NAME when the object is built; nothing in this class fills its entries, so
     * they stay null here.
     */
    public BitmapFont[] fonts = new BitmapFont[FONT_NAME.length];

    public TextureAtlas ui;

    private Assets() {
        // Reads Gdx.graphics and Gdx.app, so the first getInstance() call must come after the
        // libGDX application has started.
        assetManager = new AssetManager();
        //初始化ui
        assetManager.setLoader(ManagerUIEditor.class, new ManagerUILoader(assetManager.getFileHandleResolver()));
        assetManager.setLoader(PlistAtlas.class,new PlistAtlasLoader(assetManager.getFileHandleResolver()));
        assetManager.setLoader(SkeletonData.class,new SkeletonDataLoader((assetManager.getFileHandleResolver())));

        final int screenW = Gdx.graphics.getWidth();
        final int screenH = Gdx.graphics.getHeight();
        // A non-desktop device counts as weak if its width is at most 400, its height at most 240,
        // its pixel count at most 480×320 = 153,600, it runs Android below API 11, it has no GL20
        // context, or its model is "DROIDX". For example, 800×480 gives 384,000 pixels and passes
        // the area test. Any exception, such as a null game or model, is printed, and the default
        // loaders are kept.
        try {
            //小分辨率处理
            if(!Gdx.app.getType().equals(Application.ApplicationType.Desktop) && (screenW <= 400 || screenH <= 240 || screenW * screenH <= 480 * 320 || (Gdx.app.getType().equals(Application.ApplicationType.Android) && Gdx.app.getVersion() < 11)
                    || Gdx.gl20==null
                    || MyGdxGame.getGame().model.equals("DROIDX"))){
                // Flags the game as a weak device and turns off its frame buffer before the
                // cheaper loaders are installed.
                MyGdxGame.getGame().setBad(true);
                MyGdxGame.getGame().disableFrameBuffer();
                // Value handed to MiniTextureLoader: 0.5 by default, or 0.3 for the named model or
                // API level 9.
                float t = 0.5f;
                if(MyGdxGame.getGame().model.equals("LG G7 ThinQ") || Gdx.app.getVersion() == 9 ){
                    t = 0.3f;
                }
                assetManager.setLoader(Texture.class,new MiniTextureLoader(assetManager.getFileHandleResolver(),t));
                assetManager.setLoader(TextureAtlas.class,new MiniTextureAtlasLoader(assetManager.getFileHandleResolver()));
                // These parameter objects are static, so Linear filtering without mipmaps applies
                // to every later texture and plist atlas that ManagerUILoader loads.
                ManagerUILoader.textureParameter.minFilter = Texture.TextureFilter.Linear;
                ManagerUILoader.textureParameter.magFilter = Texture.TextureFilter.Linear;
                ManagerUILoader.textureParameter.genMipMaps  = false;
                ManagerUILoader.plistAtlasParameter.minFilter = Texture.TextureFilter.Linear;
                ManagerUILoader.plistAtlasParameter.magFilter = Texture.TextureFilter.Linear;
                ManagerUILoader.plistAtlasParameter.genMipMaps  = false;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        //低版本安卓不使用mipmap
        if(Gdx.app.getType().equals(Application.ApplicationType.Android)){
            if(Gdx.app.getVersion() <= 15){
                ManagerUILoader.textureParameter.minFilter = Texture.TextureFilter.Linear;
                ManagerUILoader.textureParameter.magFilter = Texture.TextureFilter.Linear;
                ManagerUILoader.textureParameter.genMipMaps  = false;
                ManagerUILoader.plistAtlasParameter.minFilter = Texture.TextureFilter.Linear;
                ManagerUILoader.plistAtlasParameter.magFilter = Texture.TextureFilter.Linear;
                ManagerUILoader.plistAtlasParameter.genMipMaps  = false;
            }
        }
    }

    /**
     * 加载加载图资源
     */
    public void loadLoadingAsset(){

        // The isLoaded guards skip assets that are already present, so a repeat call queues
        // nothing new. getInstance().assetManager is the same manager as assetManager, because
        // only one instance exists.
        if (!assetManager.isLoaded(Constant.SPINEJSON_START_FLOOR1,SkeletonData.class)) {
            assetManager.load(Constant.SPINEJSON_START_FLOOR1,SkeletonData.class);
        }
        if (!getInstance().assetManager.isLoaded(Constant.WHITE, Texture.class)) {
            getInstance().assetManager.load(Constant.WHITE, Texture.class);
        }
        if (!getInstance().assetManager.isLoaded(Constant.LOADINGBG_NAME, Texture.class)) {
            getInstance().assetManager.load(Constant.LOADINGBG_NAME, Texture.class);
        }
        if (!getInstance().assetManager.isLoaded(Constant.SPINEJSON_SCEEN_GUODU,SkeletonData.class)) {
            getInstance().assetManager.load(Constant.SPINEJSON_SCEEN_GUODU,SkeletonData.class);
        }
        // Blocks until everything in the queue is loaded, including anything queued earlier by
        // other calls.
        getInstance().assetManager.finishLoading();
    }

    /**
     * 加载声音
     */
    public void loadSound(){
        // Queues twelve sound effects and two music tracks; nothing is usable until the caller
        // finishes loading.
        if (!assetManager.isLoaded(SoundData.daily_win, Sound.class)) {
            assetManager.load(SoundData.daily_win, Sound.class);
        }
        if (!assetManager.isLoaded(SoundData.level_coin, Sound.class)) {
            assetManager.load(SoundData.level_coin, Sound.class);
        }
        if (!assetManager.isLoaded(SoundData.level_win, Sound.class)) {
            assetManager.load(SoundData.level_win, Sound.class);
        }
        if (!assetManager.isLoaded(SoundData.line_pin, Sound.class)) {
            assetManager.load(SoundData.line_pin, Sound.class);
        }
        if (!assetManager.isLoaded(SoundData.line_complete, Sound.class)) {
            assetManager.load(SoundData.line_complete, Sound.class);
        }
        if (!assetManager.isLoaded(SoundData.line_pull, Sound.class)) {
            assetManager.load(SoundData.line_pull, Sound.class);
        }
        if (!assetManager.isLoaded(SoundData.line_swing, Sound.class)) {
            assetManager.load(SoundData.line_swing, Sound.class);
        }
        if (!assetManager.isLoaded(SoundData.line_undo, Sound.class)) {
            assetManager.load(SoundData.line_undo, Sound.class);
        }
        if (!assetManager.isLoaded(SoundData.tutorial_win, Sound.class)) {
            assetManager.load(SoundData.tutorial_win, Sound.class);
        }
        if (!assetManager.isLoaded(SoundData.ui_button1, Sound.class)) {
            assetManager.load(SoundData.ui_button1, Sound.class);
        }
        if (!assetManager.isLoaded(SoundData.ui_button2, Sound.class)) {
            assetManager.load(SoundData.ui_button2, Sound.class);
        }
        if (!assetManager.isLoaded(SoundData.win, Sound.class)) {
            assetManager.load(SoundData.win, Sound.class);
        }
        //背景音乐
        if (!assetManager.isLoaded(SoundData.mainSceenMusic, Music.class)) {
            // Background tracks are loaded as Music rather than Sound.
            assetManager.load(SoundData.mainSceenMusic, Music.class);
        }
        if (!assetManager.isLoaded(SoundData.gameMusic, Music.class)) {
            assetManager.load(SoundData.gameMusic, Music.class);
        }
    }

    /**
     * 加载图片
     */
    public void loadAssert() {
        //ui
        assetManager.load("ui/" + "settingDlg.json", ManagerUIEditor.class, new ManagerUILoader.ManagerUIParameter("ui/"));
        // Queues seventeen UI layouts, each passed "ui/" as its ManagerUIParameter; unlike the
        // assets below, these have no isLoaded guard.
        assetManager.load("ui/" + "startScene.json", ManagerUIEditor.class, new ManagerUILoader.ManagerUIParameter("ui/"));
        assetManager.load("ui/" + "gameScene.json", ManagerUIEditor.class, new ManagerUILoader.ManagerUIParameter("ui/"));
        assetManager.load("ui/" + "customBig.json", ManagerUIEditor.class, new ManagerUILoader.ManagerUIParameter("ui/"));
        assetManager.load("ui/" + "customScene.json", ManagerUIEditor.class, new ManagerUILoader.ManagerUIParameter("ui/"));
        assetManager.load("ui/" + "customSmall.json", ManagerUIEditor.class, new ManagerUILoader.ManagerUIParameter("ui/"));
        assetManager.load("ui/" + "passDlg.json", ManagerUIEditor.class, new ManagerUILoader.ManagerUIParameter("ui/"));
        assetManager.load("ui/" + "dailyScene.json", ManagerUIEditor.class, new ManagerUILoader.ManagerUIParameter("ui/"));
        assetManager.load("ui/" + "TurorialScene.json", ManagerUIEditor.class, new ManagerUILoader.ManagerUIParameter("ui/"));
        assetManager.load("ui/" + "DailyPassDlg.json", ManagerUIEditor.class, new ManagerUILoader.ManagerUIParameter("ui/"));
        assetManager.load("ui/" + "turorialPassDlg.json", ManagerUIEditor.class, new ManagerUILoader.ManagerUIParameter("ui/"));
        assetManager.load("ui/" + "rateDlg.json", ManagerUIEditor.class, new ManagerUILoader.ManagerUIParameter("ui/"));
        assetManager.load("ui/" + "adStoreDlg.json", ManagerUIEditor.class, new ManagerUILoader.ManagerUIParameter("ui/"));
        assetManager.load("ui/" + "dailyDlg.json", ManagerUIEditor.class, new ManagerUILoader.ManagerUIParameter("ui/"));
        assetManager.load("ui/" + "ProgressBar.json", ManagerUIEditor.class, new ManagerUILoader.ManagerUIParameter("ui/"));
        getInstance().assetManager.load("ui/" +"slotNum.json", ManagerUIEditor.class, new ManagerUILoader.ManagerUIParameter("ui/"));
        getInstance().assetManager.load("ui/" +"slotMachineDlg.json", ManagerUIEditor.class, new ManagerUILoader.ManagerUIParameter("ui/"));


        //UI图片
        if (!assetManager.isLoaded(Constant.UI, TextureAtlas.class)) {
            // This is the atlas that getUI() later fetches.
            assetManager.load(Constant.UI, TextureAtlas.class);
        }



        //连线用的
        for (String ss:Constant.LINE_NAME) {
            // Every entry of Constant.LINE_NAME is loaded as a Texture, so adding a name there is
            // enough to load it.
            if (!assetManager.isLoaded(ss, Texture.class)) {
                assetManager.load(ss, Texture.class);
            }
        }

        //白色
        if (!assetManager.isLoaded(Constant.WHITE, Texture.class)) {
            // Also queued by loadLoadingAsset; the guard skips it if that method already ran.
            assetManager.load(Constant.WHITE, Texture.class);
        }


        //开始按钮
        if (!assetManager.isLoaded(Constant.SPINEJSON_START_PLAY,SkeletonData.class)) {
            assetManager.load(Constant.SPINEJSON_START_PLAY,SkeletonData.class);
        }
        //开始界面其他按钮
        if (!assetManager.isLoaded(Constant.SPINEJSON_START_OTHER,SkeletonData.class)) {
            assetManager.load(Constant.SPINEJSON_START_OTHER,SkeletonData.class);
        }
        //设置
        if (!assetManager.isLoaded(Constant.SPINEJSON_SET,SkeletonData.class)) {
            assetManager.load(Constant.SPINEJSON_SET,SkeletonData.class);
        }
        //Logo
        if (!assetManager.isLoaded(Constant.SPINEJSON_START_LOGO, SkeletonData.class)) {
            assetManager.load(Constant.SPINEJSON_START_LOGO,SkeletonData.class);
        }
        //签到
        if (!assetManager.isLoaded(Constant.SPINEJSON_DAY_GIFT, SkeletonData.class)) {
            assetManager.load(Constant.SPINEJSON_DAY_GIFT,SkeletonData.class);
        }
        //游戏界面的底部
        if (!assetManager.isLoaded(Constant.SPINEJSON_GAME_BOTTOM, SkeletonData.class)) {
            assetManager.load(Constant.SPINEJSON_GAME_BOTTOM,SkeletonData.class);
        }
        //对话框返回
        if (!assetManager.isLoaded(Constant.SPINEJSON_DLG_OK, SkeletonData.class)) {
            assetManager.load(Constant.SPINEJSON_DLG_OK, SkeletonData.class);
        }
        //对话框继续
        if (!assetManager.isLoaded(Constant.SPINEJSON_DLG_COIN2, SkeletonData.class)) {
            assetManager.load(Constant.SPINEJSON_DLG_COIN2, SkeletonData.class);
        }
        //引导
        if (!assetManager.isLoaded(Constant.SPINEJSON_GUIDE, SkeletonData.class)) {
            assetManager.load(Constant.SPINEJSON_GUIDE, SkeletonData.class);
        }
        //结算星星
        if (!assetManager.isLoaded(Constant.SPINEJSON_JIESUAN_STAR, SkeletonData.class)) {
            assetManager.load(Constant.SPINEJSON_JIESUAN_STAR, SkeletonData.class);
        }
        //游戏倍增
        if (!assetManager.isLoaded(Constant.SPINEJSON_GAME_BONUS, SkeletonData.class)) {
            assetManager.load(Constant.SPINEJSON_GAME_BONUS, SkeletonData.class);
        }
        //关卡老虎机
        if (!assetManager.isLoaded(Constant.SPINEJSON_PASS_SLOT, SkeletonData.class)) {
            assetManager.load(Constant.SPINEJSON_PASS_SLOT, SkeletonData.class);
        }
        //金币飞
        if (!assetManager.isLoaded(Constant.SPINEJSON_COIN_FLY, SkeletonData.class)) {
            assetManager.load(Constant.SPINEJSON_COIN_FLY, SkeletonData.class);
        }
        //花2
        if (!assetManager.isLoaded(Constant.SPINEJSON_START_FLOOR2, SkeletonData.class)) {
            // The second flower skeleton loads here, while the first is loaded with the
            // loading-screen assets.
            assetManager.load(Constant.SPINEJSON_START_FLOOR2, SkeletonData.class);
        }

    }

    /**
     * The first call builds the manager and runs the device checks in the constructor; later calls
     * return the same object.
     */
    public static Assets getInstance() {
        if (_instance == null) {
            _instance = new Assets();
        }
        return _instance;
    }

    public TextureAtlas getUI() {
        // AssetManager.get throws if the atlas has not finished loading, so call this only after
        // loadAssert's queue is done.
        return assetManager.get(Constant.UI, TextureAtlas.class);
    }



    public void dispose() {
        // Disposes every loaded asset together with the manager; getInstance() keeps returning
        // this object afterwards.
        assetManager.dispose();
    }
}
