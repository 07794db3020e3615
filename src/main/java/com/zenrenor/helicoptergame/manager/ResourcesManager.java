/*
 * Keeps one shared store of the engine handles, texture regions, fonts, music and sounds that the
 * game's scenes read from public fields. prepareManager must run first, because every loader goes
 * through activity for its texture, font, music and sound managers and its assets. Loading happens
 * in phases: splash, loading screen, menu, level select, and one of two game levels. Each public
 * load method sets an asset base path and then fills atlases or texture packs, and the matching
 * unload method frees them. The level-select and level-2 loaders also check connectivity and read
 * winnerList to set name, score and contestOnline. The phases share and overwrite font, the region
 * library and the collision atlases, so the phase that loaded last decides what those fields hold.
 */
package com.zenrenor.helicoptergame.manager;

import android.graphics.Color;

import com.chartboost.sdk.Chartboost;
import com.belsavo.andengine.extension.collisions.opengl.texture.region.PixelPerfectTextureRegion;
import com.belsavo.andengine.extension.collisions.opengl.texture.region.PixelPerfectTextureRegionFactory;
import com.belsavo.andengine.extension.collisions.opengl.texture.region.PixelPerfectTiledTextureRegion;
import com.zenrenor.helicoptergame.Server.GetWinner;
import com.zenrenor.helicoptergame.Server.getChallenge;
import com.zenrenor.helicoptergame.Server.getMyRank;
import com.zenrenor.mycopter.ConnectionDetector;
import com.zenrenor.mycopter.GameActivity;
import com.zenrenor.mycopter.game_texture;
import com.zenrenor.mycopter.game_texture_2;
import com.zenrenor.mycopter.level_texture;
import com.zenrenor.mycopter.menu_texture;

import io.openkit.OpenKit;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.extension.tmx.TMXLoader;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.debug.Debug;
import org.andengine.util.texturepack.TexturePack;
import org.andengine.util.texturepack.TexturePackLoader;
import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;
import org.andengine.util.texturepack.exception.TexturePackParseException;

/**
 * Every region, font and sound field is set only as a side effect of a load method. Until its
 * phase has loaded, a field keeps its earlier value, which is null the first time. A scene should
 * read a field only after the phase that assigns it has run.
 */
public class ResourcesManager {
	 
	/**
	 * A new detector is created for each connectivity check in loadMenuGraphics, loadLevelGraphics
	 * and loadGameGraphics_Level2, so this field holds only the most recent one.
	 */
	ConnectionDetector cd;
    //---------------------------------------------
    // VARIABLES
    //---------------------------------------------

    private static final ResourcesManager INSTANCE = new ResourcesManager();

    /**
     * The engine, activity, camera, vertex buffer manager and ad client are set only by
     * prepareManager. Every loader dereferences activity, so calling any load method before
     * prepareManager fails.
     */
    public Engine engine;
    public GameActivity activity;
    public BoundCamera camera;
    public VertexBufferObjectManager vbom;
    public Chartboost chartboostAds;
    
    /**
     * name, score and contestOnline are filled by the level loaders from winnerList and the connection
     * state.
     */
    public String name=null;
	public String score=null;
	/**
	 * Stays null until loadLevelGraphics or loadGameGraphics_Level2 runs. It becomes true only
	 * when the device is connected and contest_name is non-null, and false otherwise.
	 */
	public Boolean contestOnline;
    
    //---------------------------------------------
    // TEXTURES & TEXTURE REGIONS
    //---------------------------------------------
  
    public BuildableBitmapTextureAtlas loadingTextureAtlas;
    /**
     * Set by loadLoadingGraphics. It is usable only if that method's atlas build succeeded,
     * because a build failure skips the load call.
     */
    public ITextureRegion loading_background_region;
    
    /**
     * music_on and music_off come from the menu pack. back_image, bod and boc come from whichever
     * game pack loaded last, level 1 or level 2.
     */
    public ITextureRegion music_on, music_off,back_image,bod,boc;
    /**
     * Declared as TextureRegion because TexturePackTextureRegionLibrary.get returns a
     * TexturePackTextureRegion, which extends TextureRegion. All three are filled from the game
     * packs.
     */
    public TextureRegion offline_region,online_region,rank_region;
    public ITextureRegion LocalUser,unlock_msg;
    /**
     * heli_menu is cut from a single image into a 2 by 2 grid, giving four animation frames, in
     * loadMenuGraphics.
     */
    public ITiledTextureRegion heli_menu,lvl_helicopter,complete_stars_region;
    public BuildableBitmapTextureAtlas gameTextureAtlas;
    /**
     * play_region, the two parallax layers, info, leaderboard_img, dashboard_img, achievement_img
     * and challenge_region come from the menu pack. unlock_region and lock_region come from the
     * level pack.
     */
    public ITextureRegion play_region,mParallaxLayerBack, mParallaxLayerMid,mParallaxLayerFront,info,leaderboard_img,dashboard_img,unlock_region,lock_region,achievement_img,challenge_region;
    
    public ITextureRegion next,lvl_coin;
    public ITextureRegion splash_region;
	private BitmapTextureAtlas splashTextureAtlas;
	public ITextureRegion challenge_img;
	
	public ITextureRegion lvl_background;
	/**
	 * lvl1_region and lvl2_region are looked up in the level pack by MISSION1_ID and MISSION2_ID.
	 */
	public ITextureRegion lvl1_region, lvl2_region, level1_region, level2_region, level3_region;
	/**
	 * bomb, shield_icon, centerTextureRegion and knob are assigned only by
	 * loadGameGraphics_Level2. A level-1 load leaves them as they were last assigned.
	 */
	public ITextureRegion bomb;
	public ITextureRegion shield_icon;
    public ITextureRegion centerTextureRegion;
    public ITextureRegion knob;
    
    public ITextureRegion complete_window_region,cloud_1,cloud_2,cloud_3,cloud_4,cloud_line,crashed_friend_region;
    /**
     * bomb_icon is filled only by the level-2 loader. The other icons and winner_holder are filled
     * by both game loaders, each from its own pack.
     */
    public ITextureRegion life_icon, bomb_icon, hof_icon_region, missile_icon, winner_holder, coin_icon, shield_sphere;
    public ITextureRegion over_window_region,pause_window_region,save_back,savecopter,save_cancel,crashed_enemy_region;
    /**
     * pause is taken from the game pack's PLAY_ID entry. shell comes from the level-2 pack only,
     * and pyramid_small, sky and platform3_region are not assigned in this class.
     */
    public ITextureRegion pause,pyramid_small,shell, sky, platform3_region;
    public ITextureRegion missle,enemy_missile;
    public ITextureRegion upTextureRegion;
    public ITextureRegion downTextureRegion;
    public ITextureRegion brakeTextureRegion;
    public ITextureRegion speedTextureRegion;
    public ITextureRegion helipad, option_window_region;
    /**
     * bombdrop, bombdropped and crashed_tank_region are level-2 only. burning_mummy is filled by
     * both game loaders.
     */
    public ITextureRegion bombdrop,bombdropped,crashed_tank_region,burning_mummy,fblogin_region;
    /**
     * resume, restart and home come from both game packs. health_icon is filled only by the
     * level-2 loader.
     */
    public ITextureRegion resume,restart,home,health_icon;
    /**
     * Both game loaders fill these. Level 1 reads the MISSLE_CONTROL constants and level 2 reads
     * the MISSILE_CONTROL constants of its own pack class.
     */
    public ITextureRegion missileFireRegion,missileFiredRegion;
    public ITextureRegion explosionTextureRegion,missileExplosionTextureRegion;
    public ITextureRegion game_leaderboard,game_achievement, game_music_on, game_music_off;
    public ITextureRegion ControlBaseTextureRegion, ControlKnobTextureRegion;

    /**
     * Pixel-perfect regions are placed by hand at fixed offsets inside plain BitmapTextureAtlas
     * objects, not packed by a builder. player_region uses helicopter_tiled.png in level 1 and
     * helicopter_tiled_2.png in level 2.
     */
    public PixelPerfectTiledTextureRegion player_region;
    /**
     * helicopter_crash_region is set by both game loaders. enemy_helicopter and star_region are
     * set only by the level-2 loader.
     */
    public PixelPerfectTiledTextureRegion helicopter_crash_region, enemy_helicopter, star_region;
    public PixelPerfectTextureRegion platform1_region;
    /**
     * coin_region and life_region are loaded by both game loaders. jeep and turret are loaded only
     * by the level-2 loader.
     */
    public PixelPerfectTextureRegion coin_region,jeep,turret,life_region;
    /**
     * dragon_region, ball_region and bat_region are level-1 only, and friend_region is level-2
     * only. Each is a 2 by 2 tiled region.
     */
    public PixelPerfectTiledTextureRegion dragon_region,ball_region,bat_region,friend_region;
    /**
     * pyramid is level-1 only, tank is level-2 only, and shield_region is loaded by both.
     */
    public PixelPerfectTextureRegion pyramid,tank,shield_region;
    public TextureRegion winnerPicture;
    //---------------------------------------------
    // FONT VARIABLES
    //---------------------------------------------
    
    public Font font,font_text;
    /**
     * contest_name, fbUsername, fbId and myRank are set by prepareManager. A null contest_name
     * turns off the rank and winner lookups in the level loaders and sets contestOnline to false.
     */
    public String contest_name,fbUsername,fbId,fbCountry,myRank;
    /**
     * Set by prepareManager. The level loaders read winnerList as a list of maps and take only the
     * "user_name" and "score" keys from each map.
     */
    public ArrayList<HashMap<String, String>> winnerList,hofList;
   
    //---------------------------------------------
    // MUSIC & SOUND VARIABLES
    //---------------------------------------------
    
    public Sound button_sound;
    /**
     * Created in loadMenuAudio and set to loop. If the asset fails to open, the IOException is
     * logged and the field keeps its previous value.
     */
    public Music menu_music;
    
    /**
     * Replaced on every game load. releaseGameMusic frees the previous pair before new players are
     * created.
     */
    public Music helicopter_music,helicopter_pause_music;
    /**
     * missile_collision_sound and mummy_sound are two separate Sound objects created from the same
     * file, mummy_collision.mp3.
     */
    public Sound blast_sound, missile_sound, missile_collision_sound, coin_sound, shield_sound,mummy_sound,life_sound;

    /**
     * Created by loadMenuGraphics. unloadMenuTextures and loadMenuTextures then unload and reload
     * this same object, so both need loadMenuGraphics to have run first.
     */
    private BuildableBitmapTextureAtlas menuTextureAtlas;

    //---------------------------------------------
    // BUILDABLE BITMAP TEXTURE ATLAS
    //---------------------------------------------

    public BuildableBitmapTextureAtlas controlTextureAtlas;
    /**
     * challenge_Score and isChallenge are only stored here by prepareManager and are not read in
     * this class.
     */
    public String challenge_Score;
    
    public Boolean isChallenge;
    
    /**
     * The menu, level and game packs are kept so the unload methods can free their textures.
     * game_spritesheetTexturePack points at game_texture.xml or game_texture_2.xml, depending on
     * which game loader ran last.
     */
    TexturePack splash_spritesheetTexturePack,menu_spritesheetTexturePack,level_spritesheetTexturePack,game_spritesheetTexturePack;
	/**
	 * A working reference that each pack loader overwrites right after loading its pack. It
	 * therefore holds only the library of the most recently loaded pack.
	 */
	private TexturePackTextureRegionLibrary mSpritesheetTexturePackTextureRegionLibrary;
	
	
	//---------------------------------------------
	// BITMAP TEXTURE ATLAS
	//---------------------------------------------

    public TMXLoader tmxLoader;
    public TMXTiledMap mTMXTiledMap,mTMXTiledMap1;
    /**
     * Both game loaders reuse these fields with different sizes and contents. Each load replaces
     * the reference with a new atlas and does not unload the old one first.
     */
    public BitmapTextureAtlas collisionTextureAtlas, collisionTextureAtlas1, collisionTextureAtlas2, collisionTextureAtlas3, collisionTextureAtlas4;
    public BitmapTextureAtlas collisionTextureAtlas5;
	/**
	 * Level 1 fills atlases 0 to 4 and 6, and level 2 fills 0 to 6. Atlas 5 is the only one
	 * specific to level 2.
	 */
	public BitmapTextureAtlas collisionTextureAtlas6;
	
	//---------------------------------------------
    // CLASS LOGIC
    //---------------------------------------------

    public void loadMenuResources() {
        // Graphics load first. They start the online challenge request when connected, and only
        // then are music and the size-50 menu font loaded.
        loadMenuGraphics();
        loadMenuAudio();
        loadMenuFonts();
    }

    public void loadLoadingResources(){
    	
    	// The loading screen needs only its background, so no fonts or audio load here.
    	loadLoadingGraphics();
    }
    
    private void loadLoadingGraphics() {
    	// The factory's asset base path is global static state. Every loader sets its own path
    	// before creating regions, because another loader may have changed it.
    	BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/loading/");
        // An 800 by 480 atlas for the loading background. The builder packs the region into it,
        // and only after a successful build is the atlas uploaded.
        loadingTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 800, 480,TextureOptions.BILINEAR);
        loading_background_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(loadingTextureAtlas, activity, "loading_background.png");
        // If the builder cannot fit the sources, the exception is logged and load is skipped, so
        // the atlas never reaches the GPU.
        try{loadingTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
        loadingTextureAtlas.load();
        }catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e){Debug.e(e);}
    	}
    
    public void loadLevelResources(){
    	// Graphics run first: they start the network tasks and set name, score and contestOnline.
    	// Fonts then replace the shared font with size 20. The audio step loads nothing.
    	loadLevelGraphics();
    	loadLevelFonts();
    	loadLevelAudio();
    }
	
    public void loadGameResources() {
        // Level-1 sequence. Graphics fill the collision atlases and game pack, then fonts set font
        // to size 18 and font_text to size 14, and audio replaces the helicopter music and the
        // sounds.
        loadGameGraphics();
        loadGameFonts();
        loadGameFonts_Text();
        loadGameAudio();
    }
    
    public void loadGameResources_Level2() {
        // Level-2 sequence, in the same order as level 1. The graphics step also does the contest
        // winner lookup that level select performs.
        loadGameGraphics_Level2();
        loadGameFonts_Level2();
        loadGameFonts_Text_Level2();
        loadGameAudio_Level2();
    }
    
    private void loadMenuGraphics() {
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/menu/");
        // A 700 by 550 atlas that holds one tiled image. createTiledFromAsset splits
        // helicopter_tiled.png into 2 columns by 2 rows, giving four frames.
        menuTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 700, 550,TextureOptions.DEFAULT);
        heli_menu = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(menuTextureAtlas, activity,"helicopter_tiled.png", 2, 2);
          
        try{menuTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
        menuTextureAtlas.load();
        }catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e){Debug.e(e);}
        
        try{
      		// The XML descriptor names the sprite sheet image, which is resolved under
      		// gfx/spritesheets/. If parsing fails, the exception is logged and none of the menu
      		// pack regions below are reassigned.
      		menu_spritesheetTexturePack = new TexturePackLoader(activity.getAssets(), activity.getTextureManager()).loadFromAsset("gfx/spritesheets/menu_texture.xml", "gfx/spritesheets/");
      		menu_spritesheetTexturePack.loadTexture();
      		mSpritesheetTexturePackTextureRegionLibrary = menu_spritesheetTexturePack.getTexturePackTextureRegionLibrary();
      		play_region=mSpritesheetTexturePackTextureRegionLibrary.get(menu_texture.PLAY_ID);
      		mParallaxLayerBack=mSpritesheetTexturePackTextureRegionLibrary.get(menu_texture.PARALLAX_BACKGROUND_LAYER_BACK_ID);
     		mParallaxLayerMid=mSpritesheetTexturePackTextureRegionLibrary.get(menu_texture.PARALLAX_BACKGROUND_LAYER_MID_ID);
     		music_on=mSpritesheetTexturePackTextureRegionLibrary.get(menu_texture.SOUND_ON_ID);
     		music_off=mSpritesheetTexturePackTextureRegionLibrary.get(menu_texture.SOUND_OFF_ID);
     		info=mSpritesheetTexturePackTextureRegionLibrary.get(menu_texture.INFO_ID);
     		leaderboard_img=mSpritesheetTexturePackTextureRegionLibrary.get(menu_texture.LEADERBOARD_ID);
     		achievement_img=mSpritesheetTexturePackTextureRegionLibrary.get(menu_texture.ACHIEVEMENT_ID);
     		dashboard_img=mSpritesheetTexturePackTextureRegionLibrary.get(menu_texture.DASHBOARD_ID);
     		challenge_region=mSpritesheetTexturePackTextureRegionLibrary.get(menu_texture.CHALLENGE_ID);
     		}catch (final TexturePackParseException e){Debug.e(e);}
        
        // When connected, the challenge task is posted to the UI thread. This method does not wait
        // for it, so menu audio and fonts load whether or not the task has finished.
        cd = new ConnectionDetector(activity);
		if (cd.isConnectingToInternet()){
								activity.runOnUiThread(new Runnable() {
						            public void run() {
						            	new getChallenge().execute();	
						    		}});
		}
		
        }

    private void loadMenuAudio() {
        MusicFactory.setAssetBasePath("music/");
        try{
            // Looping is turned on here once, so the menu track repeats wherever it is played.
            menu_music = MusicFactory.createMusicFromAsset(activity.getMusicManager(), activity, "music.mp3");
            menu_music.setLooping(true);
        }catch (final IOException e){Debug.e(e);}

        SoundFactory.setAssetBasePath("music/");
        try {
            button_sound = SoundFactory.createSoundFromAsset(activity.getSoundManager(), activity, "button.mp3");
        } catch (final IOException e) { Debug.e(e);}
    }

    private void loadMenuFonts() {
        FontFactory.setAssetBasePath("font/");
        // A 256 by 256 premultiplied-alpha texture for a size-50 white font with a 2-pixel black
        // stroke. font is shared: menu sets size 50, level select 20 and both game loaders 18, so
        // the last loader decides what scenes get.
        final ITexture mainFontTexture = new BitmapTextureAtlas(activity.getTextureManager(), 256, 256,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        font = FontFactory.createStrokeFromAsset(activity.getFontManager(), mainFontTexture,activity.getAssets(), "Droid.ttf", 50, true, Color.WHITE, 2, Color.BLACK);
        font.load();
    }
    
    private void loadLevelGraphics() {
    
	// The rank request runs only if three things hold: the device is online, the OpenKit current
	// user is not null, and contest_name is set. If any check fails, myRank keeps the value given
	// to prepareManager.
	cd = new ConnectionDetector(activity);
	if (cd.isConnectingToInternet() && OpenKit.getCurrentUser()!=null && contest_name !=null) {
    			activity.runOnUiThread(new Runnable() {
	            public void run() {
	            	new getMyRank().execute( );	
	    		}});
	}
        
	try{
		// Loads the level-select pack. It is the texture that unloadLevelTextures later frees, and
		// each call builds a new pack object.
		level_spritesheetTexturePack = new TexturePackLoader(activity.getAssets(), activity.getTextureManager()).loadFromAsset("gfx/spritesheets/level_texture.xml", "gfx/spritesheets/");
		level_spritesheetTexturePack.loadTexture();
		mSpritesheetTexturePackTextureRegionLibrary = level_spritesheetTexturePack.getTexturePackTextureRegionLibrary();
		lvl_background=mSpritesheetTexturePackTextureRegionLibrary.get(level_texture.LVL_BACKGROUND_ID);
		lvl1_region=mSpritesheetTexturePackTextureRegionLibrary.get(level_texture.MISSION1_ID);
		lvl2_region=mSpritesheetTexturePackTextureRegionLibrary.get(level_texture.MISSION2_ID);
		lock_region=mSpritesheetTexturePackTextureRegionLibrary.get(level_texture.LOCK_ID);
		unlock_region=mSpritesheetTexturePackTextureRegionLibrary.get(level_texture.UNLOCK_ID);
		lvl_coin=mSpritesheetTexturePackTextureRegionLibrary.get(level_texture.COIN_ID);
		
		}catch (final TexturePackParseException e){Debug.e(e);}
    
	
	cd = new ConnectionDetector(activity);
	// Needs both connectivity and a contest name. In every other case contestOnline becomes false
	// and name and score are left unchanged.
	if (cd.isConnectingToInternet() && contest_name !=null) {
			activity.runOnUiThread(new Runnable() {
	            public void run() {
	            	new GetWinner().execute( );
	    		}});
		if(winnerList !=null){
		// Each entry overwrites name and score, so the last map in the list wins. For example,
		// [{user_name=A, score=10}, {user_name=B, score=20}] gives name=B and score=20. With an
		// empty non-null list the loop never runs, so name and score keep their previous values
		// while contestOnline still becomes true.
		for (Iterator<HashMap<String, String>> it = winnerList.iterator(); it.hasNext(); ) { 
			HashMap<String, String> hm = it.next();
	      	name=hm.get("user_name");
	      	score=hm.get("score");
	       	}
		
		}else{
			// Only a null winnerList gives the "N/A" placeholders. An empty list does not.
			name="N/A";	score="N/A";
		}contestOnline=true;
	}else{contestOnline=false;}
	
    }

    private void loadLevelFonts() {
    	FontFactory.setAssetBasePath("font/");
    	
        final ITexture mainFontTexture = new BitmapTextureAtlas(activity.getTextureManager(), 256, 256,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // Same font file and texture size as the menu, at size 20. It replaces the shared font
        // field with a new Font object.
        font = FontFactory.createStrokeFromAsset(activity.getFontManager(), mainFontTexture,activity.getAssets(), "Droid.ttf", 20, true, Color.WHITE, 2, Color.BLACK);
        font.load();
    }
    
    /**
     * Has an empty body, so level select loads no audio of its own.
     */
    private void loadLevelAudio() {
    	
    }
    
    private void loadGameGraphics() {
       
    	// Both factories keep separate global base paths, and this method creates regions through
    	// both, so both are set to gfx/game/.
    	PixelPerfectTextureRegionFactory.setAssetBasePath("gfx/game/");
    	BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/game/");
    	
    		// In this 610 by 610 atlas, platform1 sits at (0,0), the player tiles at (90,0) and
    		// the crash tiles at (0,150). The offsets are fixed by hand, so growing an image may
    		// mean moving the others or enlarging the atlas.
    		collisionTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 610, 610, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            platform1_region = PixelPerfectTextureRegionFactory.createFromAsset(collisionTextureAtlas, activity.getAssets(), "platform1.png", 0, 0, 0);
            player_region = PixelPerfectTextureRegionFactory.createTiledFromAsset(collisionTextureAtlas, activity.getAssets(), "helicopter_tiled.png", 90, 0, 2, 2, 0);
            helicopter_crash_region = PixelPerfectTextureRegionFactory.createTiledFromAsset(collisionTextureAtlas, activity.getAssets(), "helicopter_crash.png", 0, 150, 2, 2, 0);
            collisionTextureAtlas.load();
            
            // A 50 by 50 atlas that holds only coin.png at the origin, so the image must fit
            // within 50 by 50 pixels.
            collisionTextureAtlas1 = new BitmapTextureAtlas(activity.getTextureManager(), 50, 50, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        	coin_region = PixelPerfectTextureRegionFactory.createFromAsset(collisionTextureAtlas1, activity.getAssets(), "coin.png", 0, 0, 0);
            collisionTextureAtlas1.load();
            
            collisionTextureAtlas2 = new BitmapTextureAtlas(activity.getTextureManager(), 130, 110, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        	shield_region = PixelPerfectTextureRegionFactory.createFromAsset(collisionTextureAtlas2, activity.getAssets(), "shield_icon.png", 0, 0, 0);
            collisionTextureAtlas2.load();
            
            collisionTextureAtlas3 = new BitmapTextureAtlas(activity.getTextureManager(), 140, 125, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        	life_region = PixelPerfectTextureRegionFactory.createFromAsset(collisionTextureAtlas3, activity.getAssets(), "life.png", 0, 0, 0);
            collisionTextureAtlas3.load();
            
            // In this 620 by 460 atlas, dragon_tiled.png sits at (0,0) and ball.png at (360,260).
            // Both are cut as 2 by 2 tiled regions.
            collisionTextureAtlas4 = new BitmapTextureAtlas(activity.getTextureManager(), 620, 460, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            dragon_region = PixelPerfectTextureRegionFactory.createTiledFromAsset(collisionTextureAtlas4, activity.getAssets(), "dragon_tiled.png", 0, 0,2, 2, 0);
            ball_region = PixelPerfectTextureRegionFactory.createTiledFromAsset(collisionTextureAtlas4, activity.getAssets(), "ball.png", 360, 260, 2, 2, 0);
            collisionTextureAtlas4.load();
            
            // A 400 by 200 atlas with pyramid at (0,0) and the bat tiles at (200,0). This level-1
            // path skips collisionTextureAtlas5.
            collisionTextureAtlas6 = new BitmapTextureAtlas(activity.getTextureManager(), 400, 200, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            pyramid = PixelPerfectTextureRegionFactory.createFromAsset(collisionTextureAtlas6, activity.getAssets(), "pyramid.png", 0, 0, 0);
            bat_region = PixelPerfectTextureRegionFactory.createTiledFromAsset(collisionTextureAtlas6, activity.getAssets(), "bat.png", 200, 0, 2, 2, 0);
            collisionTextureAtlas6.load();
    	
    	try {
       		
       		// Loads game_texture.xml and replaces game_spritesheetTexturePack. unloadGameTextures
       		// frees that pack. If parsing fails, the pack regions below keep their earlier values.
       		game_spritesheetTexturePack = new TexturePackLoader(activity.getAssets(), activity.getTextureManager()).loadFromAsset("gfx/spritesheets/game_texture.xml", "gfx/spritesheets/");
       		game_spritesheetTexturePack.loadTexture();
       		mSpritesheetTexturePackTextureRegionLibrary = game_spritesheetTexturePack.getTexturePackTextureRegionLibrary();
       		burning_mummy=mSpritesheetTexturePackTextureRegionLibrary.get(game_texture.BURNING_MUMMY_ID);
       		helipad=mSpritesheetTexturePackTextureRegionLibrary.get(game_texture.HELIPAD_ID);
     		missle=mSpritesheetTexturePackTextureRegionLibrary.get(game_texture.MISSLE_ID);
     		unlock_msg=mSpritesheetTexturePackTextureRegionLibrary.get(game_texture.LVL_UNLOCK_ID);
     		over_window_region=mSpritesheetTexturePackTextureRegionLibrary.get(game_texture.LEVELOVERWINDOW_ID);
     		pause_window_region=mSpritesheetTexturePackTextureRegionLibrary.get(game_texture.LEVELPAUSEWINDOW_ID);
     		restart=mSpritesheetTexturePackTextureRegionLibrary.get(game_texture.RESTART_ID);
     		resume=mSpritesheetTexturePackTextureRegionLibrary.get(game_texture.RESUME_ID);
     		home=mSpritesheetTexturePackTextureRegionLibrary.get(game_texture.HOME_ID);
     		upTextureRegion=mSpritesheetTexturePackTextureRegionLibrary.get(game_texture.UP_ID);
     		downTextureRegion=mSpritesheetTexturePackTextureRegionLibrary.get(game_texture.DOWN_ID);
     		missileFireRegion=mSpritesheetTexturePackTextureRegionLibrary.get(game_texture.MISSLE_CONTROL_ID);
     		missileFiredRegion=mSpritesheetTexturePackTextureRegionLibrary.get(game_texture.MISSLE_CONTROL_PRESSED_ID);	
     		explosionTextureRegion=mSpritesheetTexturePackTextureRegionLibrary.get(game_texture.XPLOSION_ID);
     		missileExplosionTextureRegion=mSpritesheetTexturePackTextureRegionLibrary.get(game_texture.MISSILE_XPLOSION_ID);
     		game_leaderboard=mSpritesheetTexturePackTextureRegionLibrary.get(game_texture.LEADERBOARD_ID);
     		game_achievement=mSpritesheetTexturePackTextureRegionLibrary.get(game_texture.ACHIEVEMENT_ID);
     		shield_sphere=mSpritesheetTexturePackTextureRegionLibrary.get(game_texture.SHIELD_ID);
     		game_music_on=mSpritesheetTexturePackTextureRegionLibrary.get(game_texture.SOUND_ON_ID);
     		game_music_off=mSpritesheetTexturePackTextureRegionLibrary.get(game_texture.SOUND_OFF_ID);
     		// pause is taken from the PLAY_ID entry of the pack.
     		pause=mSpritesheetTexturePackTextureRegionLibrary.get(game_texture.PLAY_ID);
     		save_back=mSpritesheetTexturePackTextureRegionLibrary.get(game_texture.SAVE_BACK_ID);
     		savecopter=mSpritesheetTexturePackTextureRegionLibrary.get(game_texture.SAVE_ID);
     		save_cancel=mSpritesheetTexturePackTextureRegionLibrary.get(game_texture.SAVE_CLOSE_ID);
     		back_image=mSpritesheetTexturePackTextureRegionLibrary.get(game_texture.BACK_MSG_ID);
     		bod=mSpritesheetTexturePackTextureRegionLibrary.get(game_texture.BOD_ID);
     		boc=mSpritesheetTexturePackTextureRegionLibrary.get(game_texture.BOC_ID);
     		winner_holder=mSpritesheetTexturePackTextureRegionLibrary.get(game_texture.WINNER_HOLDER_ID);
     		hof_icon_region=mSpritesheetTexturePackTextureRegionLibrary.get(game_texture.HOF_BUTTON_ID);
     		coin_icon=mSpritesheetTexturePackTextureRegionLibrary.get(game_texture.COIN_ICON_ID);
     		life_icon=mSpritesheetTexturePackTextureRegionLibrary.get(game_texture.LIFE_ICON_ID);
     		missile_icon=mSpritesheetTexturePackTextureRegionLibrary.get(game_texture.MISSILE_ICON_ID);
     		rank_region=mSpritesheetTexturePackTextureRegionLibrary.get(game_texture.POSITION_ID);
     		online_region=mSpritesheetTexturePackTextureRegionLibrary.get(game_texture.ONLINE_ID);
     		offline_region=mSpritesheetTexturePackTextureRegionLibrary.get(game_texture.OFFLINE_ID);
     		LocalUser=mSpritesheetTexturePackTextureRegionLibrary.get(game_texture.USER_ICON_ID);
    		
     		}catch (final TexturePackParseException e){Debug.e(e);}
    	
    }
    private void loadGameFonts() {
    	 
    		FontFactory.setAssetBasePath("font/");
    		final ITexture mainFontTexture = new BitmapTextureAtlas(activity.getTextureManager(), 256, 256,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    		// Size 18 with a white stroke on white fill. It replaces the shared font that level
    		// select had set to size 20.
    		font = FontFactory.createStrokeFromAsset(activity.getFontManager(), mainFontTexture, activity.getAssets(), "Droid.ttf", 18, true, Color.WHITE, 2, Color.WHITE);
    		font.load();
    	
    }
    
    private void loadGameFonts_Text() {
   	 FontFactory.setAssetBasePath("font/");
   	final ITexture mainFontTexture_2 = new BitmapTextureAtlas(activity.getTextureManager(), 256, 256,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
   	// A second font on its own 256 by 256 texture at size 14, stored in font_text so it does not
   	// displace font.
   	font_text = FontFactory.createStrokeFromAsset(activity.getFontManager(), mainFontTexture_2,activity.getAssets(), "Droid.ttf", 14, true, Color.WHITE, 2, Color.WHITE);
   	font_text.load();
   }
   	 
    
    /** The last round's players are released before new ones take their place. */
    private void releaseGameMusic() {
        // The null checks cover the first game load, when neither player exists yet.
        if (helicopter_music != null) helicopter_music.release();
        if (helicopter_pause_music != null) helicopter_pause_music.release();
    }

    private void loadGameAudio() {
        MusicFactory.setAssetBasePath("music/");
        try {
        	releaseGameMusic();
        	helicopter_music = MusicFactory.createMusicFromAsset(activity.getMusicManager(), activity, "helicopter.mp3");
        	helicopter_pause_music = MusicFactory.createMusicFromAsset(activity.getMusicManager(), activity, "helicopter_pause.mp3");
        	// Looping is set only after both players are created. If either creation throws, the
        	// catch skips both setLooping calls.
        	helicopter_music.setLooping(true);
        	helicopter_pause_music.setLooping(true);
        }catch (final IOException e){Debug.e(e);}
        
        SoundFactory.setAssetBasePath("music/");
        try {
        	blast_sound = SoundFactory.createSoundFromAsset(activity.getSoundManager(), activity, "blast.mp3");
        	missile_sound = SoundFactory.createSoundFromAsset(activity.getSoundManager(), activity, "missile.mp3");
        	missile_collision_sound = SoundFactory.createSoundFromAsset(activity.getSoundManager(), activity, "mummy_collision.mp3");
        	coin_sound = SoundFactory.createSoundFromAsset(activity.getSoundManager(), activity, "coin.mp3");
        	shield_sound = SoundFactory.createSoundFromAsset(activity.getSoundManager(), activity, "shield.mp3");
        	// The same asset as missile_collision_sound, loaded again as an independent Sound.
        	mummy_sound = SoundFactory.createSoundFromAsset(activity.getSoundManager(), activity, "mummy_collision.mp3");
        	life_sound = SoundFactory.createSoundFromAsset(activity.getSoundManager(), activity, "life_collision.mp3");
        
        }catch (final IOException e) { Debug.e(e);}
    }
    
    /**
     * Releases what loadGameResources created. It must only be called after that load; otherwise
     * the atlas fields or the game pack may be null. Level 1 never creates
     * collisionTextureAtlas5, so it is not unloaded here.
     */
    public void unloadGameTextures()
		{
			//Clean Everything
    	   collisionTextureAtlas.unload();
    	   collisionTextureAtlas1.unload();
    	   collisionTextureAtlas2.unload();
    	   collisionTextureAtlas3.unload();
    	   collisionTextureAtlas4.unload();
    	   collisionTextureAtlas6.unload();
    	   // Frees the texture of whichever game pack loaded last. After level 2 that is the
    	   // game_texture_2.xml pack.
    	   game_spritesheetTexturePack.unloadTexture();
    	   // These calls act on whatever scene SceneManager reports as current at that moment.
    	   // Calling this before or after a scene switch therefore decides which scene loses its
    	   // update handlers, child scene and entity modifiers.
    	   SceneManager.getInstance().getCurrentScene().clearUpdateHandlers();
    	   SceneManager.getInstance().getCurrentScene().clearChildScene();
    	   SceneManager.getInstance().getCurrentScene().clearEntityModifiers();
    	   
    	   tmxLoader = null;
    	   mTMXTiledMap = null;
         mTMXTiledMap1 = null;
    	   
    	   // System.gc only asks the VM to collect garbage. Nothing here depends on a collection
    	   // actually happening.
    	   System.gc();
		}
    
    private void loadGameGraphics_Level2() {
    	cd = new ConnectionDetector(activity);
    	// Repeats the level-select winner lookup. If online with contest_name set, name and score
    	// come from the last winnerList map, or "N/A" if the list is null; otherwise contestOnline
    	// becomes false.
    	if (cd.isConnectingToInternet() && contest_name !=null) {
    				activity.runOnUiThread(new Runnable() {
    	            public void run() {
    	            	new GetWinner().execute( );
    	    		}});
    		if(winnerList !=null){
    		for (Iterator<HashMap<String, String>> it = winnerList.iterator(); it.hasNext(); ) { 
    			HashMap<String, String> hm = it.next();
    	      	name=hm.get("user_name");
    	      	score=hm.get("score");
    	       	}
    		
    		}else{
    			name="N/A";	score="N/A";
    		}contestOnline=true;
    	}else{contestOnline=false;}
    	
    	PixelPerfectTextureRegionFactory.setAssetBasePath("gfx/game/");
    	BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/game/");
    	
    		// A 1000 by 710 BILINEAR atlas with tank at (0,0), the player tiles at (400,0) and the
    		// crash tiles at (300,300). The level-2 images are larger, so this atlas is bigger
    		// than the level-1 one.
    		collisionTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 1000, 710, TextureOptions.BILINEAR);
            tank = PixelPerfectTextureRegionFactory.createFromAsset(collisionTextureAtlas, activity.getAssets(), "tank.png", 0, 0, 0);
            player_region = PixelPerfectTextureRegionFactory.createTiledFromAsset(collisionTextureAtlas, activity.getAssets(), "helicopter_tiled_2.png", 400, 0, 2, 2, 0);
            helicopter_crash_region = PixelPerfectTextureRegionFactory.createTiledFromAsset(collisionTextureAtlas, activity.getAssets(), "helicopter_crash_2.png", 300, 300, 2, 2, 0);
            collisionTextureAtlas.load();
            
            collisionTextureAtlas1 = new BitmapTextureAtlas(activity.getTextureManager(), 50, 50, TextureOptions.BILINEAR);
        	coin_region = PixelPerfectTextureRegionFactory.createFromAsset(collisionTextureAtlas1, activity.getAssets(), "coin.png", 0, 0, 0);
            collisionTextureAtlas1.load();
            
            collisionTextureAtlas2 = new BitmapTextureAtlas(activity.getTextureManager(), 150, 150, TextureOptions.BILINEAR);
        	shield_region = PixelPerfectTextureRegionFactory.createFromAsset(collisionTextureAtlas2, activity.getAssets(), "shield_icon.png", 0, 0, 0);
            collisionTextureAtlas2.load();
            
            collisionTextureAtlas3 = new BitmapTextureAtlas(activity.getTextureManager(), 150, 150, TextureOptions.BILINEAR);
        	life_region = PixelPerfectTextureRegionFactory.createFromAsset(collisionTextureAtlas3, activity.getAssets(), "life.png", 0, 0, 0);
            collisionTextureAtlas3.load();
            
            // A 650 by 500 atlas that holds only the 2 by 2 enemy helicopter tiles, at the origin.
            collisionTextureAtlas4 = new BitmapTextureAtlas(activity.getTextureManager(), 650, 500, TextureOptions.BILINEAR);
            enemy_helicopter = PixelPerfectTextureRegionFactory.createTiledFromAsset(collisionTextureAtlas4, activity.getAssets(), "enemy_helicopter.png", 0, 0, 2, 2, 0);
            collisionTextureAtlas4.load();
            
            // Only the level 2 path creates collisionTextureAtlas5. Until this method has run,
            // the field stays unset.
            collisionTextureAtlas5 = new BitmapTextureAtlas(activity.getTextureManager(), 600, 400, TextureOptions.BILINEAR);
            // In this 600 by 400 atlas, turret sits at (0,0) and the friend tiles at (100,0).
            turret = PixelPerfectTextureRegionFactory.createFromAsset(collisionTextureAtlas5, activity.getAssets(), "turret.png", 0, 0, 0);
            friend_region = PixelPerfectTextureRegionFactory.createTiledFromAsset(collisionTextureAtlas5, activity.getAssets(), "friend_tiled.png", 100, 0, 2, 2, 0);
            collisionTextureAtlas5.load();
            
            // Unlike the other level-2 collision atlases, this 400 by 170 atlas uses premultiplied
            // alpha. It holds jeep at (0,0) and the star tiles at (200,0).
            collisionTextureAtlas6 = new BitmapTextureAtlas(activity.getTextureManager(), 400, 170, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            jeep = PixelPerfectTextureRegionFactory.createFromAsset(collisionTextureAtlas6, activity.getAssets(), "jeep.png", 0, 0, 0);
            star_region = PixelPerfectTextureRegionFactory.createTiledFromAsset(collisionTextureAtlas6, activity.getAssets(), "star.png", 200, 0, 2, 2, 0);
            collisionTextureAtlas6.load();
    	
    	try {
       		
       		// Loads game_texture_2.xml into the same field level 1 uses, so the level-1 pack
       		// reference is replaced. The constants come from game_texture_2 to match this
       		// descriptor.
       		game_spritesheetTexturePack = new TexturePackLoader(activity.getAssets(), activity.getTextureManager()).loadFromAsset("gfx/spritesheets/game_texture_2.xml", "gfx/spritesheets/");
       		
       		game_spritesheetTexturePack.loadTexture();
       		mSpritesheetTexturePackTextureRegionLibrary = game_spritesheetTexturePack.getTexturePackTextureRegionLibrary();
       		burning_mummy=mSpritesheetTexturePackTextureRegionLibrary.get(game_texture_2.BURNING_MUMMY_ID);
       		helipad=mSpritesheetTexturePackTextureRegionLibrary.get(game_texture_2.HELIPAD_ID);
     		missle=mSpritesheetTexturePackTextureRegionLibrary.get(game_texture_2.MISSLE_ID);
     		over_window_region=mSpritesheetTexturePackTextureRegionLibrary.get(game_texture_2.LEVELOVERWINDOW_ID);
     		pause_window_region=mSpritesheetTexturePackTextureRegionLibrary.get(game_texture_2.LEVELPAUSEWINDOW_ID);
     		restart=mSpritesheetTexturePackTextureRegionLibrary.get(game_texture_2.RESTART_ID);
     		resume=mSpritesheetTexturePackTextureRegionLibrary.get(game_texture_2.RESUME_ID);
     		home=mSpritesheetTexturePackTextureRegionLibrary.get(game_texture_2.HOME_ID);
     		enemy_missile=mSpritesheetTexturePackTextureRegionLibrary.get(game_texture_2.ENEMY_MISSILE_ID);
     		shell=mSpritesheetTexturePackTextureRegionLibrary.get(game_texture_2.SHELL_ID);
     		game_leaderboard=mSpritesheetTexturePackTextureRegionLibrary.get(game_texture_2.LEADERBOARD_ID);
     		game_achievement=mSpritesheetTexturePackTextureRegionLibrary.get(game_texture_2.ACHIEVEMENT_ID);
     		bombdrop=mSpritesheetTexturePackTextureRegionLibrary.get(game_texture_2.BOMB_PRESS_ID);
     		bombdropped=mSpritesheetTexturePackTextureRegionLibrary.get(game_texture_2.BOMB_PRESSED_ID);
     		bomb=mSpritesheetTexturePackTextureRegionLibrary.get(game_texture_2.BOMB_ID);
     		shield_icon=mSpritesheetTexturePackTextureRegionLibrary.get(game_texture_2.SHIELD_ICON_ID);
     		centerTextureRegion=mSpritesheetTexturePackTextureRegionLibrary.get(game_texture_2.CONTROL_ID);
     		knob=mSpritesheetTexturePackTextureRegionLibrary.get(game_texture_2.KNOB_ID);
     		crashed_enemy_region=mSpritesheetTexturePackTextureRegionLibrary.get(game_texture_2.BURNING_ENEMY_ID);
     		crashed_friend_region=mSpritesheetTexturePackTextureRegionLibrary.get(game_texture_2.BURNING_FRIEND_ID);
     		crashed_tank_region=mSpritesheetTexturePackTextureRegionLibrary.get(game_texture_2.BURNING_TANK_ID);
     		missileFireRegion=mSpritesheetTexturePackTextureRegionLibrary.get(game_texture_2.MISSILE_CONTROL_ID);
     		missileFiredRegion=mSpritesheetTexturePackTextureRegionLibrary.get(game_texture_2.MISSILE_CONTROL_PRESSED_ID);	
     		explosionTextureRegion=mSpritesheetTexturePackTextureRegionLibrary.get(game_texture_2.XPLOSION_ID);
     		missileExplosionTextureRegion=mSpritesheetTexturePackTextureRegionLibrary.get(game_texture_2.MISSILE_XPLOSION_ID);
    		shield_sphere=mSpritesheetTexturePackTextureRegionLibrary.get(game_texture_2.SHIELD_ID);
     		game_music_on=mSpritesheetTexturePackTextureRegionLibrary.get(game_texture_2.SOUND_ON_ID);
     		game_music_off=mSpritesheetTexturePackTextureRegionLibrary.get(game_texture_2.SOUND_OFF_ID);
     		// As in level 1, pause comes from the pack's PLAY_ID entry.
     		pause=mSpritesheetTexturePackTextureRegionLibrary.get(game_texture_2.PLAY_ID);
     		save_back=mSpritesheetTexturePackTextureRegionLibrary.get(game_texture_2.SAVE_BACK_ID);
     		savecopter=mSpritesheetTexturePackTextureRegionLibrary.get(game_texture_2.SAVE_ID);
     		save_cancel=mSpritesheetTexturePackTextureRegionLibrary.get(game_texture_2.SAVE_CLOSE_ID);
     		health_icon=mSpritesheetTexturePackTextureRegionLibrary.get(game_texture_2.HEALTH_ICON_ID);
     		bomb_icon=mSpritesheetTexturePackTextureRegionLibrary.get(game_texture_2.BOMB_ICON_ID);
     		back_image=mSpritesheetTexturePackTextureRegionLibrary.get(game_texture_2.BACK_MSG_ID);
     		bod=mSpritesheetTexturePackTextureRegionLibrary.get(game_texture_2.BOD_ID);
     		boc=mSpritesheetTexturePackTextureRegionLibrary.get(game_texture_2.BOC_ID);
     		winner_holder=mSpritesheetTexturePackTextureRegionLibrary.get(game_texture_2.WINNER_HOLDER_ID);
     		hof_icon_region=mSpritesheetTexturePackTextureRegionLibrary.get(game_texture_2.HOF_BUTTON_ID);
     		coin_icon=mSpritesheetTexturePackTextureRegionLibrary.get(game_texture_2.COIN_ICON_ID);
     		life_icon=mSpritesheetTexturePackTextureRegionLibrary.get(game_texture_2.LIFE_ICON_ID);
     		missile_icon=mSpritesheetTexturePackTextureRegionLibrary.get(game_texture_2.MISSILE_ICON_ID);
     		rank_region=mSpritesheetTexturePackTextureRegionLibrary.get(game_texture_2.POSITION_ID);
     		online_region=mSpritesheetTexturePackTextureRegionLibrary.get(game_texture_2.ONLINE_ID);
     		offline_region=mSpritesheetTexturePackTextureRegionLibrary.get(game_texture_2.OFFLINE_ID);
     		LocalUser=mSpritesheetTexturePackTextureRegionLibrary.get(game_texture_2.USER_ICON_ID);
    		
     		}catch (final TexturePackParseException e){Debug.e(e);}
    	
    }
    private void loadGameFonts_Level2() {
   	 FontFactory.setAssetBasePath("font/");
   	final ITexture mainFontTexture = new BitmapTextureAtlas(activity.getTextureManager(), 256, 256,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
   	// Matches loadGameFonts exactly: size 18, white fill and white stroke, on a fresh 256 by 256
   	// texture.
   	font = FontFactory.createStrokeFromAsset(activity.getFontManager(), mainFontTexture, activity.getAssets(), "Droid.ttf", 18, true, Color.WHITE, 2, Color.WHITE);
   	font.load();
   }
   private void loadGameFonts_Text_Level2() {
   	 FontFactory.setAssetBasePath("font/");
   	final ITexture mainFontTexture_2 = new BitmapTextureAtlas(activity.getTextureManager(), 256, 256,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
   	// Matches loadGameFonts_Text: a size-14 font stored in font_text.
   	font_text = FontFactory.createStrokeFromAsset(activity.getFontManager(), mainFontTexture_2,activity.getAssets(), "Droid.ttf", 14, true, Color.WHITE, 2, Color.WHITE);
   	font_text.load(); 
   }
    
    private void loadGameAudio_Level2() {
        MusicFactory.setAssetBasePath("music/");
        try {
        	// Frees any players left from an earlier game load, from either level, before creating
        	// the new pair.
        	releaseGameMusic();
        	helicopter_music = MusicFactory.createMusicFromAsset(activity.getMusicManager(), activity, "helicopter.mp3");
        	helicopter_pause_music = MusicFactory.createMusicFromAsset(activity.getMusicManager(), activity, "helicopter_pause.mp3");
        	helicopter_music.setLooping(true);
        	helicopter_pause_music.setLooping(true);
        }catch (final IOException e){Debug.e(e);}
        
        SoundFactory.setAssetBasePath("music/");
        try {
        	blast_sound = SoundFactory.createSoundFromAsset(activity.getSoundManager(), activity, "blast.mp3");
        	missile_sound = SoundFactory.createSoundFromAsset(activity.getSoundManager(), activity, "missile.mp3");
        	missile_collision_sound = SoundFactory.createSoundFromAsset(activity.getSoundManager(), activity, "mummy_collision.mp3");
        	coin_sound = SoundFactory.createSoundFromAsset(activity.getSoundManager(), activity, "coin.mp3");
        	shield_sound = SoundFactory.createSoundFromAsset(activity.getSoundManager(), activity, "shield.mp3");
        	mummy_sound = SoundFactory.createSoundFromAsset(activity.getSoundManager(), activity, "mummy_collision.mp3");
        	// The level-2 sound set uses the same files as level 1, so each field is rebuilt as a
        	// new Sound on every game load.
        	life_sound = SoundFactory.createSoundFromAsset(activity.getSoundManager(), activity, "life_collision.mp3");
        
        }catch (final IOException e) { Debug.e(e);}
    }
    
    /**
     * Counterpart of loadGameResources_Level2. It also unloads collisionTextureAtlas5, so it must
     * follow the level 2 load, not the level 1 one.
     */
    public void unloadGameTextures_Level2()
		{
			//Clean Everything
    	   collisionTextureAtlas.unload();
    	   collisionTextureAtlas1.unload();
    	   collisionTextureAtlas2.unload();
    	   collisionTextureAtlas3.unload();
    	   collisionTextureAtlas4.unload();
    	   // This atlas is created only on the level-2 path, which is why this unload method must
    	   // follow loadGameResources_Level2.
    	   collisionTextureAtlas5.unload();
    	   collisionTextureAtlas6.unload();
    	   game_spritesheetTexturePack.unloadTexture();
    	   SceneManager.getInstance().getCurrentScene().clearUpdateHandlers();
    	   SceneManager.getInstance().getCurrentScene().clearChildScene();
    	   SceneManager.getInstance().getCurrentScene().clearEntityModifiers();
    	   
    	   tmxLoader = null;
    	   mTMXTiledMap = null;
         mTMXTiledMap1 = null;
    	   
    	   System.gc();
		}
    
	/**
	 * Uses the generic gfx/ base path and a 1024 by 512 BILINEAR atlas, with splash.png placed at
	 * the origin.
	 */
	public void loadSplashScreen() {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		splashTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 1024, 512, TextureOptions.BILINEAR);
		splash_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(splashTextureAtlas, activity, "splash.png", 0, 0);
		splashTextureAtlas.load();
	}
	/**
	 * Needs loadSplashScreen to have run, since splashTextureAtlas is assigned only there.
	 * splash_region is set to null so it is not drawn from the freed texture.
	 */
	public void unloadSplashScreen() {
		splashTextureAtlas.unload();
		splash_region = null;
		System.gc();
	}
	/**
	 * Frees only the level pack texture. The level regions still point into it until
	 * loadLevelResources builds a new pack, and the level-select font is left loaded.
	 */
	public void unloadLevelTextures()
	{
		level_spritesheetTexturePack.unloadTexture();
		System.gc();
	}
	/**
	 * Unloads both the built menu atlas and the menu pack. It needs loadMenuGraphics to have run,
	 * because both fields are assigned only there.
	 */
	public void unloadMenuTextures()
	{
		menuTextureAtlas.unload();
		menu_spritesheetTexturePack.unloadTexture();
		System.gc();
		
	}
	
	/**
	 * Re-uploads the same atlas and pack objects that loadMenuGraphics created. The menu region
	 * fields therefore stay valid without being looked up again.
	 */
	public void loadMenuTextures()
	{
		menuTextureAtlas.load();
		menu_spritesheetTexturePack.loadTexture();
	}
    /**
     * Copies every argument onto the single instance. It must run before any load method, and
     * calling it again replaces all thirteen fields, winnerList included.
     */
    public static void prepareManager(Engine engine, GameActivity activity, BoundCamera camera, VertexBufferObjectManager vbom,Chartboost chartboostAds, String fbUsername, String fbId, Boolean isChallenge, String challenge_Score, ArrayList<HashMap<String, String>> winnerList,ArrayList<HashMap<String, String>> hofList,String myRank,String contest_name) {
       
    	getInstance().engine = engine;
        getInstance().activity = activity;
        getInstance().camera = camera;
        getInstance().vbom = vbom;
        getInstance().chartboostAds=chartboostAds;
        getInstance().fbUsername = fbUsername;
        getInstance().fbId = fbId;
        getInstance().isChallenge = isChallenge;
        getInstance().challenge_Score = challenge_Score;
        getInstance().winnerList = winnerList;
        getInstance().hofList = hofList;
        getInstance().myRank = myRank;
        getInstance().contest_name = contest_name;
    }

    /**
     * The instance is created when the class initialises, so every caller gets the same object and
     * all loaders share one set of fields.
     */
    public static ResourcesManager getInstance() {
        return INSTANCE;
    }
}
