/*
 * Runs the second level of a side-scrolling helicopter game on AndEngine: a joystick steers the
 * player, who fires missiles, drops bombs and collects coins, lives and shields. The first touch
 * calls animateMycopter, which starts the spawners. Each obstacle kind has a pool, a live list and
 * a pending list. Timers put pooled sprites in the pending list, and a per-frame handler checks
 * live sprites against the player, missiles and bombs, recycles finished ones and then merges the
 * pending list. Hits use up health, then lives, then call saveMe, which sells a continue for coins
 * or ends the run through onDie.
 */
package com.zenrenor.helicoptergame.scene;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteException;
import android.opengl.GLES20;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.widget.TextView;

import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectAnimatedSprite;
import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectSprite;
import com.zenrenor.helicoptergame.Server.GetWinner;
import com.zenrenor.helicoptergame.Server.SendData;
import com.zenrenor.helicoptergame.Server.getMyRank;
import com.zenrenor.helicoptergame.base.BaseScene;
import com.zenrenor.helicoptergame.extras.LevelFailedWindow;
import com.zenrenor.helicoptergame.extras.LevelPauseLayer;
import com.zenrenor.helicoptergame.extras.SaveMeWindow;
import com.zenrenor.helicoptergame.manager.ResourcesManager;
import com.zenrenor.helicoptergame.manager.SceneManager;
import com.zenrenor.mycopter.ConnectionDetector;
import com.zenrenor.mycopter.R;
import com.zenrenor.mycopter.UserData;
import com.zenrenor.mycopter.pool.BombPool;
import com.zenrenor.mycopter.pool.CoinPool;
import com.zenrenor.mycopter.pool.CrashEnemyPool;
import com.zenrenor.mycopter.pool.CrashFriendPool;
import com.zenrenor.mycopter.pool.CrashTankPool;
import com.zenrenor.mycopter.pool.EnemyHelicopterPool;
import com.zenrenor.mycopter.pool.EnemyMissilePool;
import com.zenrenor.mycopter.pool.FriendlyHelicopterPool;
import com.zenrenor.mycopter.pool.JeepPool;
import com.zenrenor.mycopter.pool.LifePool;
import com.zenrenor.mycopter.pool.MissilePool;
import com.zenrenor.mycopter.pool.MummyPool;
import com.zenrenor.mycopter.pool.RectanglePool;
import com.zenrenor.mycopter.pool.ShellPool;
import com.zenrenor.mycopter.pool.ShieldPool;
import com.zenrenor.mycopter.pool.StarPool;
import com.zenrenor.mycopter.pool.StarPool_2;
import com.zenrenor.mycopter.pool.StarPool_3;
import com.zenrenor.mycopter.pool.StarPool_4;
import com.zenrenor.mycopter.pool.TankPool;
import com.zenrenor.mycopter.pool.TextPool;
import com.zenrenor.mycopter.pool.TurretPool;
import io.openkit.OKAchievementScore;
import io.openkit.OKScore;
import io.openkit.OpenKit;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Random;
import org.andengine.audio.music.exception.MusicReleasedException;
import org.andengine.audio.sound.exception.SoundReleasedException;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.camera.hud.controls.AnalogOnScreenControl;
import org.andengine.engine.camera.hud.controls.BaseOnScreenControl;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.FadeInModifier;
import org.andengine.entity.modifier.FadeOutModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.RotationByModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.entity.text.exception.OutOfCharactersException;
import org.andengine.extension.tmx.TMXLayer;
import org.andengine.extension.tmx.TMXLoader;
import org.andengine.extension.tmx.TMXProperties;
import org.andengine.extension.tmx.TMXTile;
import org.andengine.extension.tmx.TMXTileProperty;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.extension.tmx.util.exception.TMXLoadException;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.bitmap.BitmapTexture;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.color.Color;
import org.andengine.util.adt.io.in.IInputStreamOpener;
import org.andengine.util.debug.Debug;

/**
 * Level state lives in instance fields that the anonymous timers and update handlers read and
 * write directly. The fire and bomb buttons post their spawns with runOnUpdateThread, so the
 * sprite lists change on the same engine thread that the per-frame handlers use to iterate them.
 * No handler works while another holds an iterator on the same list.
 */
@SuppressWarnings("deprecation")
public class GameScene_Level2 extends BaseScene implements IOnSceneTouchListener
{

	/**
	 * Leaderboard id that submit attaches to each score it sends through OpenKit.
	 */
	private static final int TOP_SCORES_LEADERBOARD_ID = 1258;

	private static final int SPEED_FACTOR = 500;
	private static final int SPEED_INCREMENT = 10;
	private static final int DRAGON_VELOCITY = 150;

	private static final int STAR_VELOCITY = 50;
	private static final int JEEP_SPEED_STEP = 0;

	/**
	 * Last life and shield pickups taken from their pools. They are static, so every instance of
	 * this scene shares them, and each spawn overwrites them. The lists lifeLL and shieldLL hold
	 * the full set.
	 */
	private static Sprite life_img, shield;

	/**
	 * Wreck sprites last obtained by crashEnemy, crashTank and crashFriend. The lists
	 * crashEnemyLL, crashTankLL and crashFriendLL track every live wreck, and the handler in
	 * createScene recycles them.
	 */
	private static Sprite crash_enemy, crash_tank, crash_friend;
	/**
	 * Last turret and tank spawned. The turret's aim timer reads turret_img 2 seconds after the
	 * spawn. That is less than the 7.5 second spawn gap, so the field still names the turret that
	 * set the timer.
	 */
	private static PixelPerfectSprite turret_img, tank_img;
	/**
	 * Last jeep spawned. The jeep's 1.9 second star timer unregisters itself through this field,
	 * which the 10.5 second spawn gap leaves unchanged by then.
	 */
	PixelPerfectSprite jeep_img;
	/**
	 * Last coin placed by the coin spawner. Each burst of up to five coins overwrites it.
	 */
	PixelPerfectSprite coin_img;

	// play, star_img4:
	/**
	 * These are static, so every instance of this scene shares the same player and last-spawned
	 * star.
	 */
	// play:
	/**
	 * Static, so the field is shared by every instance of this scene.
	 */
	// play:
	/*Player*/
	// play:
	/* Characters */
	public static PixelPerfectAnimatedSprite star_img1, star_img2, star_img3,
			star_img4, monster_img, friendly_helicopter_img, play,burning_play;
	URL img_url;
	/**
	 * HUD counters. createHUD fixes their maximum character counts, and setText with a longer
	 * string throws OutOfCharactersException.
	 */
	private Text lifeText, coinText, scoreText, healthtext;

	Sprite missile_control_img;

	PhysicsHandler Text_handler;

	/*Shield Handler*/
	PhysicsHandler shieldHandler;

	PhysicsHandler Rectangle_handler;

	/**
	 * Handler of the last missile or bomb fired. Each shot keeps its own registered handler, so
	 * overwriting this field does not stop earlier shots.
	 */
	PhysicsHandler missile_handler;
	/**
	 * Handler of the last wreck made. Each wreck keeps the handler registered on it.
	 */
	PhysicsHandler crashHandler;

	/**
	 * Handler of the last shield pickup spawned.
	 */
	PhysicsHandler physicsHandler_shield;

	/* Intitalize HUD */
	private HUD gameHUD;

	// physicsHandler:
	/*Player Handler*/
	// physicsHandler, spawnPhysicsHandler, shieldHandler:
	/* PhysicsHandler to move objects around */
	// physicsHandler, crashHandler, crash_physicsHandler:
	// Physics
	PhysicsHandler physicsHandler, spawnPhysicsHandler,
			physicsHandler_monster, physicsHandler_fire,
			physicsHandler_background, physicsHandler_background1,physicsHandler_star,physicsHandler_jeep;

	/** Analog Joy Stick. **/
	/* Instantiate Camera control */
	AnalogOnScreenControl analogOnScreenControl;


	// For Missile Collision
	MissilePool missilePool;
	BombPool bombPool;
	MummyPool mummypool;
	CoinPool coinPool;
	// normal_helicopter1, normal_helicopter2:
	/* Helicopter objects */
	public TiledSprite normal_helicopter1;
	/**
	 * Built in CreateHeli at the player's start point. Collision detaches it on the update thread.
	 */
	public AnimatedSprite crash_heli;

	/**
	 * Second parked helicopter, placed at x 1300 and hidden by createHelipad.
	 */
	public TiledSprite normal_helicopter2;
	LifePool lifePool;
	EnemyHelicopterPool enemyPool;
	FriendlyHelicopterPool friendPool;
	TextPool textPool;
	// Tank
	TankPool tankPool;
	TurretPool turretPool;
	ShellPool shellPool;
	CrashEnemyPool crashEnemyPool;
	CrashFriendPool crashFriendPool;
	CrashTankPool crashTankPool;
	JeepPool jeepPool;
	 StarPool starPool;
	 StarPool_2 starPool2;
	 StarPool_3 starPool3;
	 StarPool_4 starPool4;

	EnemyMissilePool enemyMissilePool;
	/**
	 * Supplies the yellow banner rectangles used by showMessage.
	 */
	RectanglePool rectanglePool;
	ShieldPool shieldPool;

	/* placeholder data objects */
	// logic
	private int score = 0;
	/**
	 * Health in percent, shown with a "%" suffix.
	 */
	// ENERGY FOR Helicopter
	private int health = 100;
	/**
	 * Coins collected in this run. onDie adds them to the stored total, and saveMe may spend them
	 * on a continue.
	 */
	private int coin = 0;
	/**
	 * Number of spare lives. Each one resets health to 100 when health would reach 0.
	 */
	//HELICOPTER LIFE
	// health bar Life
	private int life = 0;
	/**
	 * Handler that makes the wreck sprite fall at 250 per second once crashHelicopter runs.
	 */
	PhysicsHandler crash_physicsHandler;
	/**
	 * Becomes true on the first touch-down. It starts the game, enables scoring each frame, and
	 * unlocks the fire and bomb buttons.
	 */
	private boolean firstTouch = false;
	/**
	 * Lets the New High Score banner show once per scene instance.
	 */
	private boolean high_score_toast = true;
	/**
	 * Checked by the pause button before it freezes the scene and opens the pause window.
	 */
	boolean state = true;
	/**
	 * Leftward speed in units per second given to enemy and friendly helicopters, coins, lives and
	 * shields when they spawn. manageSpeed raises it, so only sprites spawned after a raise move
	 * faster. Turrets, tanks, jeeps, stars and shots keep their own fixed speeds.
	 */
	private int OBJECT_VELOCITY = 225;
	public int record = 1;

	/**
	 * Raised by each jeep's star timer and reset to 0 by generatestar4 when it spawns a star.
	 */
	public int bat_number = 0;

	/**
	 * Aim angle in degrees. The turret aim timer sets it and generateTurretShell turns it into the
	 * shell's direction and rotation. It is one value for all turrets, so the latest aim wins.
	 */
	private double angle;
	float burning_mummy_x;
	float burning_mummy_y;

	/**
	 * Live shield pickups and those spawned since the last pass, both created in generateShield.
	 */
	private LinkedList<Sprite> shieldLL, shieldsToBeAdded;
	//(Missiles)
	/**
	 * Missile, Bomb Data
	 */
	public int TotalMissiles = 25;
	//(Total Bomb)
	public int TotalBomb = 25;
	public float shield_time;
	/**
	 * Reset to 0 when a shield is picked up and when it runs out.
	 */
	public float time_shield_active;
	/**
	 * True while a picked-up shield is active. Player contact then destroys the obstacle without
	 * costing health or adding score, and touching the ground or roof costs nothing.
	 */
	private boolean Shield_Cover = false;
	Boolean save = false;

	/**
	 * Reset to 0 on each player hit.
	 */
	public float life_message_time;
	/**
	 * Passed to the level-failed window by onDie.
	 */
	public boolean lvl_message = false;
	/**
	 * Set to true on each tick of the helicopter, turret, tank and jeep spawners.
	 */
	private Boolean monster = false;
	String returnString;
	/**
	 * Slide modifier of the current banner. showMessage replaces it on each call.
	 */
	public MoveYModifier message_modifier;

	Sprite complete, hold;
	// fire:
	// Burning sprite shown at the crash point
	Sprite fire, shell_img, star;
	/**
	 * Banner rectangle of the latest showMessage call, taken from rectanglePool.
	 */
	Rectangle rect_message,messageBannerRect;
	// text_message, introTitleText, text_message_2, text_message_3, text_message_4, text_message_5, text_message_6, text_message_7, text_message_8:
	private Text text_message;
	/**
	 * Banner text of the latest showMessage call, built anew on each call.
	 */
	private Text messageBannerText;
	/**
	 * Challenge panel texts. createHUD creates them only when a connection is found.
	 */
	Text winnerNameText, winnerScoreText, contestNameText;
	Sprite upArrow, downArrow, back1;

	private Text text_message_8;
	private Text text_message_7;
	private Text text_message_6;
	private Text text_message_5;
	private Text text_message_4;
	private Text text_message_3;
	private Text text_message_2;
	private Text introTitleText;
	Sprite back2;
	Sprite back3;
	Sprite back4;
	/**
	 * back_msg is the intro backdrop. missile_img, bomb_img and fire_img are the last missile,
	 * bomb and enemy shot spawned.
	 */
	Sprite back_msg, missile_img, bomb_img, fire_img;
	// fireButton:
	//(Button)
	// fireButton, bombButton:
	/* Missile and Bomb Controller */
	ButtonSprite pauseButton, musicButton, fireButton, bombButton;
	/**
	 * Helipad under the parked helicopter. moveHelipad scrolls it off to the left at 200 per
	 * second after the first touch.
	 */
	Sprite helipad1;
	Sprite container;

	/**
	 * HUD counters for missiles and bombs left. The buttons count down, and a life pickup or a
	 * paid continue adds 25 to each.
	 */
	private Text missileText;
	private Text bombText;
	public MoveYModifier yourModifier2;
	/**
	 * Windows shown on pause and on failure. createScene builds them before the first touch.
	 */
	private LevelPauseLayer levelPauseWindow;
	private LevelFailedWindow levelFailedWindow;

	/**
	 * Built in createScene with the other windows.
	 */
	private SaveMeWindow saveWindow;

	/*(Save)life manager*/
	int save_count = 0;
	/**
	 * Becomes true when the player dies without continuing. After that, touching the ground or
	 * roof with no lives left ends the run directly instead of calling saveMe.
	 */
	private Boolean saveOfferSkipped = false;
	/**
	 * True while the pending saveMe came from the ground or roof. It picks the death path, and
	 * after a paid continue it makes the code recentre the helicopter at y 240 and turn the
	 * boundary updates back on.
	 */
	private Boolean saveFromBoundary = false;

	Sprite lever_sprite;

	/**
	 * Chooses whether Kill draws a burning sprite. Each collision site sets it to false before
	 * calling saveMe.
	 */
	public Boolean collision_with_mummy = false;
	/**
	 * Boundary rectangles built in createBoundary. A boundary touch at zero lives freezes them,
	 * and saveMe turns them back on after a paid continue.
	 */
	Rectangle ground;
	// roof, ground:
	/*Shape*/
	Rectangle roof;
	// Explosion sprite
	private Sprite explosionSprite;

	/**
	 * Speed tier, the displayed score divided by 500, recomputed in addToScore.
	 */
	private static int difficultyLevel = 0;
	private static int highestDifficultyLevel = 0;
	/** Life Manager. **/
	private static int LIFE_SAVE_COIN = 20;
	/*
	 * SCORE_FACTOR divides the raw score when it is compared with the saved
	 * high score. SHIFT_FACTOR moves the HUD items down when online, to make
	 * room for the challenge panel at the top.
	 */
	private static int SCORE_FACTOR = 5;
	/**
	 * Health lost per hit. Five hits take health from 100 to 0. The fifth goes to the life or
	 * saveMe branch, because the damage branches test health > 0.
	 */
	private static int HEALTH_FACTOR = 20;
	private static int SHIFT_FACTOR = 60;

	/**
	 * Shield bubble drawn over the helicopter. It is a separate scene child that shieldHandler
	 * moves with the same velocities as the player. It is not a child of the player.
	 */
	private Sprite shield_circle;

	/**
	 * Banner rectangles now on screen. showMessage recycles them before adding a new one.
	 */
	private LinkedList<Rectangle> rectToBeAdded;

	/**
	 * Bomb and missile lists. The buttons add to the pending lists on the update thread, and the
	 * obstacle handlers merge them into the live lists after their loops.
	 */
	private LinkedList<Sprite> bombLL, bombsToBeAdded;
	private LinkedList<Sprite> missileLL, missilesToBeAdded;
	private LinkedList<Sprite> fireLL, firesToBeAdded;
	private LinkedList<Sprite> shellLL, shellsToBeAdded;
	private LinkedList<Sprite> crashEnemyLL, crashEnemyToBeAdded;
	private LinkedList<Sprite> crashFriendLL, crashFriendsToBeAdded;
	private LinkedList<Sprite> crashTankLL, crashTanksToBeAdded;
	private LinkedList<Sprite> shield_Collected;
	/**
	 * Overlay sprites of the save offer. A paid continue strips, detaches and disposes them.
	 */
	private LinkedList<Sprite> Rect_Save_List;

	/**
	 * Save and skip buttons of the save offer, removed the same way after a paid continue.
	 */
	private LinkedList<ButtonSprite> Button_Save_list;
	private LinkedList<ButtonSprite> Button_skip_list;

	// Explosion sprites shown on collisions
	private LinkedList<Sprite> missileCollision;
	/**
	 * Life pickups, live and pending, created in generateLife.
	 */
	private LinkedList<Sprite> lifeLL, lifesToBeAdded;
	/**
	 * Turret and tank lists are created in generateTurret and generateTank. clearTurret, clearTank
	 * and clearScreen therefore need those methods to have run first.
	 */
	private LinkedList<PixelPerfectSprite> turretLL, turretsToBeAdded;
	private LinkedList<PixelPerfectSprite> tankLL, tanksToBeAdded;
	private LinkedList<PixelPerfectSprite> jeepLL, jeepsToBeAdded;
	private LinkedList<Sprite> mountainLL;
	/**
	 * Banner texts now on screen. showMessage empties this list before adding the next text.
	 */
	private LinkedList<Text> textToBeAdded;
	// coinLL:
	/**
	 * Each list holds the sprites currently taken from its matching pool. A sprite must go back to
	 * that same pool, which clearScreen relies on.
	 */
	// coinLL:
	/* List of objects to remove after */
	private LinkedList<PixelPerfectSprite> coinLL, coinsToBeAdded;
	/**
	 * Enemy helicopters. generateEnemyMissile takes the last entry in enemyLL as the point a shot
	 * leaves from.
	 */
	private LinkedList<PixelPerfectAnimatedSprite> enemyLL, enemyToBeAdded;
	private LinkedList<PixelPerfectAnimatedSprite> friendLL, friendsToBeAdded;
	
	private LinkedList<PixelPerfectSprite> targetLL, TargetsToBeAdded;
	
	/**
	 * One live list and one pending list for each of the four star kinds. Each kind has its own
	 * pool and its own per-frame handler.
	 */
	private LinkedList<PixelPerfectAnimatedSprite> starLL, starsToBeAdded,starLL2, starsToBeAdded2,starLL3, starsToBeAdded3,starLL4, starsToBeAdded4;
	 private static PixelPerfectSprite target;
	 /**
	  * Texture of the last winner picture downloaded in createHUD.
	  */
	 Texture winnerPictureTexture;

	TimerHandler spriteTimerHandler_fire;
	
	/**
	 * Repeating spawn timers for turrets and tanks. They are kept in fields but only ever
	 * registered.
	 */
	TimerHandler spriteTimerHandler_turret;
	TimerHandler spriteTimerHandler_tank;
	/**
	 * Shared by generateEnemyHelicopter and generateFriendlyHelicopter. Both timers are registered
	 * on the scene, and the field keeps whichever was created last.
	 */
	TimerHandler spriteTimerHandler_monster;
	TimerHandler spriteTimerHandler_pyramid;
	/**
	 * Guards that make generateTurretShell and generateEnemyMissile register their per-frame
	 * handler on the first call only. Later calls just spawn a projectile that the one handler
	 * already covers.
	 */
	private boolean shellHandlerRegistered, enemyMissileHandlerRegistered;
	/**
	 * The same one-time registration guards for the four star handlers.
	 */
	private boolean starHandlerRegistered1, starHandlerRegistered2, starHandlerRegistered3, starHandlerRegistered4;

	/**
	 * Builds the level before the first touch. The background comes first so later children draw
	 * over it. Then come the windows, helicopter, helipad, intro text, pools and lists, the edge
	 * and wreck handler, the HUD and the music button. No obstacle spawns until animateMycopter
	 * runs.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void createScene()
	{
		Log.v("Game Scene", "loaded");
		// Centres the camera on an 800 by 480 view.
		camera.setCenter(400, 240);
		camera.setBounds(0 + 800, 0 + 480, 800 * 1750, 480);

		// The tiled maps are attached here, before the helicopter, so they sit behind it in draw
		// order.
		createBackground();
		levelPauseWindow = new LevelPauseLayer(vbom);
		levelFailedWindow = new LevelFailedWindow(vbom);
		saveWindow = new SaveMeWindow(vbom);

		// CreateHeli must run before play.setVisible below and before the handler that reads play
		// each frame.
		CreateHeli();
	
		createHelipad();
		// Touches on the scene go to onSceneTouchEvent, which starts the game on the first press.
		setOnSceneTouchListener(this);
	
		// The live helicopter stays hidden while the parked one sits on the helipad.
		// animateMycopter swaps them.
		play.setVisible(false);

		// Orders the children by z-index once, so the parked helicopter at 1000 and the player at
		// 100 draw above children at the default 0.
		sortChildren();

		// These lists must exist before cleanMissileBlastImage and the collision handlers read
		// them.
		missileCollision = new LinkedList<Sprite>();

		shield_Collected = new LinkedList<Sprite>();
		Rect_Save_List = new LinkedList<Sprite>();
		Button_Save_list = new LinkedList<ButtonSprite>();

		Button_skip_list = new LinkedList<ButtonSprite>();

		// Starts the half-second timer that removes explosion sprites.
		cleanMissileBlastImage();
		showInitialMessage();
		// The pools are built here, before the first touch, so every spawner started later can
		// obtain sprites at once.
		missilePool = new MissilePool(resourcesManager.missle, this);
		bombPool = new BombPool(resourcesManager.bomb, this);
		coinPool = new CoinPool(resourcesManager.coin_region, this);
		lifePool = new LifePool(resourcesManager.life_region, this);
		shieldPool = new ShieldPool(resourcesManager.shield_region, this);
		enemyPool = new EnemyHelicopterPool(
				resourcesManager.enemy_helicopter, this);
		friendPool = new FriendlyHelicopterPool(resourcesManager.friend_region,this);
		enemyMissilePool = new EnemyMissilePool(resourcesManager.enemy_missile, this);
		rectanglePool = new RectanglePool(this);
		textPool = new TextPool(resourcesManager.font, this);
		tankPool = new TankPool(
				resourcesManager.tank, this);
		turretPool = new TurretPool(
				resourcesManager.turret, this);
		shellPool = new ShellPool(
				resourcesManager.shell, this);
		crashEnemyPool = new CrashEnemyPool(resourcesManager.crashed_enemy_region,this);
		crashFriendPool = new CrashFriendPool(resourcesManager.crashed_friend_region,this);
		crashTankPool = new CrashTankPool(resourcesManager.crashed_tank_region,this);
		jeepPool = new JeepPool(resourcesManager.jeep,this);
		// The four star pools share one texture region but stay separate, one for each star list,
		// so a star is returned to the pool it came from.
		starPool = new StarPool(resourcesManager.star_region,this);
		starPool2 = new StarPool_2(resourcesManager.star_region,this);
		starPool3 = new StarPool_3(resourcesManager.star_region,this);
		starPool4 = new StarPool_4(resourcesManager.star_region,this);
		
		// Live and pending lists for the remaining kinds. The coin, life, shield, turret and tank
		// lists are made later by their generate methods.
		crashEnemyLL = new LinkedList<Sprite>();
		crashEnemyToBeAdded = new LinkedList<Sprite>();
		crashFriendLL = new LinkedList<Sprite>();
		crashFriendsToBeAdded = new LinkedList<Sprite>();
		crashTankLL = new LinkedList<Sprite>();
		crashTanksToBeAdded = new LinkedList<Sprite>();
		fireLL = new LinkedList<Sprite>();
		firesToBeAdded = new LinkedList<Sprite>();
		shellLL = new LinkedList<Sprite>();
		shellsToBeAdded = new LinkedList<Sprite>();
		jeepLL = new LinkedList<PixelPerfectSprite>();
		jeepsToBeAdded = new LinkedList<PixelPerfectSprite>();
		starLL = new LinkedList<PixelPerfectAnimatedSprite>();
		starsToBeAdded = new LinkedList<PixelPerfectAnimatedSprite>();
		starLL2 = new LinkedList<PixelPerfectAnimatedSprite>();
		starsToBeAdded2 = new LinkedList<PixelPerfectAnimatedSprite>();
		starLL3 = new LinkedList<PixelPerfectAnimatedSprite>();
		starsToBeAdded3 = new LinkedList<PixelPerfectAnimatedSprite>();
		starLL4 = new LinkedList<PixelPerfectAnimatedSprite>();
		starsToBeAdded4 = new LinkedList<PixelPerfectAnimatedSprite>();
		
enemyLL = new LinkedList<PixelPerfectAnimatedSprite>();
enemyToBeAdded = new LinkedList<PixelPerfectAnimatedSprite>();
friendLL = new LinkedList<PixelPerfectAnimatedSprite>();
friendsToBeAdded = new LinkedList<PixelPerfectAnimatedSprite>();
targetLL = new LinkedList<PixelPerfectSprite>();
TargetsToBeAdded = new LinkedList<PixelPerfectSprite>();
rectToBeAdded = new LinkedList<Rectangle>();
textToBeAdded= new LinkedList<Text>();
missileLL = new LinkedList<Sprite>();
missilesToBeAdded = new LinkedList<Sprite>();
bombLL = new LinkedList<Sprite>();
bombsToBeAdded = new LinkedList<Sprite>();

// The wreck sprite is created now. crashHelicopter attaches it only when the run ends.
burning_play = new PixelPerfectAnimatedSprite(200, 200, resourcesManager.helicopter_crash_region,
					vbom);

// Runs each frame for the whole level. It pushes the helicopter back from the screen edges and
// recycles wrecks that have left the screen.
registerUpdateHandler(new IUpdateHandler()
{

	@Override
	public void reset()
	{

	}

	@Override
	public void onUpdate(float pSecondsElapsed)
	{
// push the helicopter and its shield back inside the screen edges
if (play.getY() > 480)
{
// Above y 480, the helicopter and shield get a slow pull of 10 per second. Here play keeps its x
// velocity. The next joystick change overwrites these velocities.
physicsHandler.setVelocityY(-10);
play.setRotation(0);
shieldHandler.setVelocityX(0);
shieldHandler.setVelocityY(-10);
}
else if (play.getY() < 0)
{
// Below y 0, both get a push of 10 per second upward, with x speed stopped.
physicsHandler.setVelocityX(0);
physicsHandler.setVelocityY(10);
shieldHandler.setVelocityX(0);
shieldHandler.setVelocityY(10);
}
else if (play.getX() < 50)
{
// Left of x 50, both get a push to the right.
physicsHandler.setVelocityX(10);
physicsHandler.setVelocityY(0);
shieldHandler.setVelocityX(10);
shieldHandler.setVelocityY(0);
}
else if (play.getX() > 750)
{
// Right of x 750, both get a push to the left. Only one edge is handled per frame, in this order:
// top, bottom, left, right.
physicsHandler.setVelocityX(-10);
physicsHandler.setVelocityY(0);
shieldHandler.setVelocityX(-10);
shieldHandler.setVelocityY(0);
}

// Enemy wrecks fall at 200 per second and go back to their pool once y reaches 0. Wrecks made this
// frame are merged after the loop, so the iterator is not disturbed.
final Iterator<Sprite> crashEnemy = crashEnemyLL.iterator();
try
{
while (crashEnemy.hasNext())
{
Sprite _crashEnemy = crashEnemy.next();
Log.v("Tar", "" + _crashEnemy.getX());

if (_crashEnemy.getY() <= 0)
{
crashEnemyPool.recyclePoolItem(_crashEnemy);
crashEnemy.remove();
Log.v("Remove", "called");
}
}
// crashEnemy adds to the pending list, which is merged only here, so a new wreck is first checked
// on the next frame.
crashEnemyLL.addAll(crashEnemyToBeAdded);
crashEnemyToBeAdded.clear();

} catch (Exception ex)
{
// Each wreck kind has its own try, so an exception is logged and the other wreck lists are still
// processed.
Debug.setDebugLevel(Debug.DebugLevel.ERROR);
Debug.i("Generate Shield 1", ex.getMessage());

}

// Friendly wrecks also fall and are recycled at y 0.
final Iterator<Sprite> crashFriend = crashFriendLL.iterator();
try
{
while (crashFriend.hasNext())
{
Sprite _crashFriend = crashFriend.next();
Log.v("Tar", "" + _crashFriend.getX());

if (_crashFriend.getY() <= 0)
{
crashFriendPool.recyclePoolItem(_crashFriend);
crashFriend.remove();
Log.v("Remove", "called");
}
}
crashFriendLL.addAll(crashFriendsToBeAdded);
crashFriendsToBeAdded.clear();

} catch (Exception ex)
{
Debug.setDebugLevel(Debug.DebugLevel.ERROR);
Debug.i("Generate Shield 1", ex.getMessage());

}

// crashed tank iterator
final Iterator<Sprite> crashTank = crashTankLL.iterator();
try
{
while (crashTank.hasNext())
{
Sprite _crashTank = crashTank.next();
Log.v("Tar", "" + _crashTank.getX());

// Tank wrecks slide left instead of falling, so they are recycled once x reaches 0.
if (_crashTank.getX() <= 0)
{
crashTankPool.recyclePoolItem(_crashTank);
crashTank.remove();
Log.v("Remove", "called");
}
}
crashTankLL.addAll(crashTanksToBeAdded);
crashTanksToBeAdded.clear();

} catch (Exception ex)
{
Debug.setDebugLevel(Debug.DebugLevel.ERROR);
Debug.i("Generate Shield 1", ex.getMessage());

}
}
});

// createHUD also builds the controls and the boundary rectangles, which read play and its
// handlers, so it runs after CreateHeli.
createHUD();
// The music button is attached to gameHUD, so this call must follow createHUD.
music_Control();

}

/**
 * Returns each live turret to turretPool and empties turretLL, leaving pending turrets alone. The
 * tank handler calls this when a tank is destroyed or touched, so turrets leave the screen with
 * it.
 */
private void clearTurret()
{
final Iterator<PixelPerfectSprite> turrets = turretLL
.iterator();
try
{
while (turrets.hasNext())
{

PixelPerfectSprite _turret = turrets.next();
Log.v("Tar", "" + _turret.getX());

turretPool.recyclePoolItem(_turret);
turrets.remove();
Log.v("Remove Sprite", "called");
}

} catch (Exception e)
{

}
}

/**
 * Returns each live tank to tankPool and empties tankLL. The turret handler calls this on each
 * turret kill or contact.
 */
private void clearTank()
{
final Iterator<PixelPerfectSprite> tanks = tankLL
.iterator();
try
{
while (tanks.hasNext())
{

PixelPerfectSprite _tank = tanks.next();
Log.v("Tar", "" + _tank.getX());

tankPool.recyclePoolItem(_tank);
tanks.remove();
Log.v("Remove", "called");
}

} catch (Exception e)
{

}
}

// Returns every active sprite to its pool and empties the tracking lists
private void clearScreen() {
		
	// Called by saveMe when a continue is bought or the run ends. Each kind goes back to its own
	// pool. Pending lists are not touched, so sprites spawned this frame appear after the next
	// merge. Lives, shields, missiles, bombs and wrecks stay. Each iterator() call here needs its
	// list to exist, so the generate methods from animateMycopter must have run.
	Iterator<PixelPerfectAnimatedSprite> star4 = starLL4.iterator();
	try {
		while(star4.hasNext()){
			PixelPerfectAnimatedSprite _star4 = star4.next();
			Log.v("Tar",""+_star4.getX());
			starPool4.recyclePoolItem(_star4);
			star4.remove();
		}
} catch (Exception e) {}
	Iterator<PixelPerfectAnimatedSprite> star3 = starLL3.iterator();
	try {
		while(star3.hasNext()){
			PixelPerfectAnimatedSprite _star3 = star3.next();
			Log.v("Tar",""+_star3.getX());
			starPool3.recyclePoolItem(_star3);
			star3.remove();
		}
} catch (Exception e) {}
	Iterator<PixelPerfectAnimatedSprite> star2 = starLL2.iterator();
	try {
		while(star2.hasNext()){
			PixelPerfectAnimatedSprite _star2 = star2.next();
			Log.v("Tar",""+_star2.getX());
			starPool2.recyclePoolItem(_star2);
			star2.remove();
		}
} catch (Exception e) {}

// starLL holds the first star kind, called bat in its handler.
Iterator<PixelPerfectAnimatedSprite> bat = starLL.iterator();
try {
	while(bat.hasNext()){
		PixelPerfectAnimatedSprite _bat = bat.next();
		Log.v("Tar",""+_bat.getX());
		starPool.recyclePoolItem(_bat);
		bat.remove();
	}
} catch (Exception e) {}

// Jeeps go back to jeepPool.
Iterator<PixelPerfectSprite> pyramids = jeepLL.iterator();
try {
	while(pyramids.hasNext()){
		PixelPerfectSprite _pyramid = pyramids.next();
		Log.v("Tar",""+_pyramid.getX());
		jeepPool.recyclePoolItem(_pyramid);
		pyramids.remove();
		
	}
} catch (Exception e) {}

Iterator<PixelPerfectSprite> turret = turretLL.iterator();
try {
	while(turret.hasNext()){
		PixelPerfectSprite _turret = turret.next();
		Log.v("Tar",""+_turret.getX());
		turretPool.recyclePoolItem(_turret);
		turret.remove();
		Log.v("Remove Sprite", "called");
	}
} catch (Exception e) {}

Iterator<PixelPerfectSprite> tank = tankLL.iterator();
try {
	while(tank.hasNext()){
		PixelPerfectSprite _tank = tank.next();
		Log.v("Tar",""+_tank.getX());
		tankPool.recyclePoolItem(_tank);
		tank.remove();
		unregisterUpdateHandler(spriteTimerHandler_fire);
		Log.v("Remove", "called");
	}
} catch (Exception e) {}

// Enemy and friendly helicopters are cleared too, so after a continue the screen holds only what
// spawns next.
Iterator<PixelPerfectAnimatedSprite> enemy = enemyLL.iterator();
try {
	while(enemy.hasNext()){
		PixelPerfectAnimatedSprite _enemy = enemy.next();
		Log.v("Tar",""+_enemy.getX());
		enemyPool.recyclePoolItem(_enemy);
		enemy.remove();
		unregisterUpdateHandler(spriteTimerHandler_fire);
		Log.v("Remove", "called");
	}
} catch (Exception e) {}

Iterator<PixelPerfectAnimatedSprite> friend = friendLL.iterator();
try {
	while(friend.hasNext()){
		PixelPerfectAnimatedSprite _friend = friend.next();
		Log.v("Tar",""+_friend.getX());
		friendPool.recyclePoolItem(_friend);
		friend.remove();
		unregisterUpdateHandler(spriteTimerHandler_fire);
		Log.v("Remove", "called");
	}
} catch (Exception e) {}

// Enemy missiles are tracked in fireLL but go back to enemyMissilePool, not shellPool.
Iterator<Sprite> fireEnemy = fireLL.iterator();
try {
	while(fireEnemy.hasNext()){
		Sprite _fire = fireEnemy.next();
		Log.v("Tar",""+_fire.getX());
		enemyMissilePool.recyclePoolItem(_fire);
		fireEnemy.remove();
		Log.w("Remove Fire", "called");
	}
} catch (Exception e) {}

// Turret shells go back to shellPool.
Iterator<Sprite> shell = shellLL.iterator();
try {
	while(shell.hasNext()){
		Sprite _shell = shell.next();
		Log.v("Tar",""+_shell.getX());
		shellPool.recyclePoolItem(_shell);
		shell.remove();
		Log.v("Remove", "called");
	}
} catch (Exception e) {}

// Coins on screen are returned as well.
Iterator<PixelPerfectSprite> coin = coinLL.iterator();
try {
	while(coin.hasNext()){
		PixelPerfectSprite _coin = coin.next();
		Log.v("Tar",""+_coin.getX());
		coinPool.recyclePoolItem(_coin);
		coin.remove();
		Log.v("Remove Sprite", "called");
	}
}catch(Exception e){}
	
}

	/**
	 * Spawns a friendly helicopter every 10.5 seconds and registers the handler that checks
	 * friendlies each frame. Touching one costs health as other obstacles do. Shooting one with a
	 * missile also costs health, though it still adds score and shows a warning banner.
	 * animateMycopter calls this once.
	 */
	private void generateFriendlyHelicopter() {

		final float mEffectSpawnDelay_life = 10.5f;


		// The true argument makes the timer repeat every 10.5 seconds for as long as it stays
		// registered.
		spriteTimerHandler_monster = new TimerHandler(mEffectSpawnDelay_life, true, new ITimerCallback() {

			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {

			 addHelicopter();

				GameScene_Level2.this.monster=true;

				Log.w("Gem Mon", "Monster Active1"+String.valueOf(GameScene_Level2.this.monster));


			}
			private void addHelicopter(){

				try {
					Random rand = new Random();
					// y is drawn from [h, 480 - h), where h is the enemy helicopter region's
					// height, for a 480-high camera. The friendly reuses that height. Values under
					// 150 are raised to 250, which keeps friendlies away from the ground-level
					// vehicles.
					float minY = resourcesManager.enemy_helicopter.getHeight();
					float maxY = (int) (camera.getHeight() - resourcesManager.enemy_helicopter
							.getHeight());
					float rangeY = maxY - minY;
					float y = rand.nextInt((int) rangeY) + minY;
					if (y < 150) {
						y = 250;
					}

					// The sprite goes to the pending list and joins friendLL at the end of the
					// next handler pass.
					friendly_helicopter_img=friendPool.obtainPoolItem();
					// Starts off screen at x 1000 and moves left at the current OBJECT_VELOCITY.
					// At 225 it reaches x 0 and is recycled after about 4.4 seconds.
					friendly_helicopter_img.setPosition(1000, y);
					friendly_helicopter_img.animate(100);
					friendly_helicopter_img.setCullingEnabled(true);
					friendsToBeAdded.add(friendly_helicopter_img);
					friendly_helicopter_img.setZIndex(-200);
					// physicsHandler_monster is overwritten by each spawn, but each sprite keeps
					// the handler registered on it.
					physicsHandler_monster = new PhysicsHandler(friendly_helicopter_img);
					friendly_helicopter_img.registerUpdateHandler(physicsHandler_monster);
					physicsHandler_monster.setVelocityX(-OBJECT_VELOCITY);
					// fire a missile once, 1.5 seconds after the helicopter appears
					friendly_helicopter_img.registerUpdateHandler(new TimerHandler(1.5f,new ITimerCallback() {
						@Override
						public void onTimePassed(TimerHandler pTimerHandler) {

							// The shot leaves from the last enemy in enemyLL, not from this
							// friendly. generateEnemyMissile skips the shot unless that point is
							// more than 150 to the right of the player.
							generateEnemyMissile();
							// Unregisters through the static field, which still names this
							// friendly because the next spawn is 10.5 seconds away.
							friendly_helicopter_img.unregisterUpdateHandler(pTimerHandler);
						}
					}));
				}
				catch (IllegalStateException e) {
					Debug.setDebugLevel(Debug.DebugLevel.ERROR);
					Debug.i("Generate Life", e.getMessage());
				}
			}

		});
		// Registered on the scene, so setIgnoreUpdate(true) on the scene during a save offer or
		// pause also stops spawning.
		registerUpdateHandler(spriteTimerHandler_monster);

		// Per-frame friendly check. A friendly past the left edge is recycled. A friendly touching
		// the player causes damage. Otherwise each live missile is tested against it.
		registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(final float pSecondsElapsed) {

				Iterator<PixelPerfectAnimatedSprite> friends = friendLL.iterator();

				try {
					while (friends.hasNext()) {

						PixelPerfectAnimatedSprite _friend = friends.next();

						Log.v("Tar", _friend.getX() + "");

						// x at or below 0 means the centre has reached the left screen edge.
						if (_friend.getX() <= 0) {
							friendPool.recyclePoolItem(_friend);
							friends.remove();
							unregisterUpdateHandler(spriteTimerHandler_fire);
							Log.v("Remove", "called");

						} else if (_friend.getX() > 0) {
							// Any player contact with a friendly first drops a falling friendly
							// wreck at its position, whatever the shield state.
							if (play.collidesWith(_friend)) {

								life_message_time = 0 ;

								crashFriend(_friend.getX(), _friend.getY());


								try {
									// With a shield, the friendly explodes at half scale, 30 to
									// the right of its centre, and costs nothing.
									if (Shield_Cover) {
										explosionSprite = new Sprite(_friend.getX() + 30,
												 _friend.getY(), resourcesManager.missileExplosionTextureRegion,vbom);
										explosionSprite.setCullingEnabled(true);
										explosionSprite.setScale(0.5f);
										attachChild(explosionSprite);

										missileCollision.add(explosionSprite);
										friendPool.recyclePoolItem(_friend);
										friends.remove();
										startMissileCollisionSound();
									}
									else {
										// Worked case: health 40 becomes 20, still above 0, so
										// only the counter changes. At 20 the next hit makes it 0,
										// and the life branch runs.
										health = health - HEALTH_FACTOR;
										if(health>0)
										{
											healthtext.setText(health + "%");
											fire = new Sprite(_friend.getX(),
													_friend.getY(), resourcesManager.burning_mummy,vbom)

											{
												@Override
												protected void onManagedUpdate(float pSecondsElapsed)
												{
													super.onManagedUpdate(pSecondsElapsed);
													engine.runOnUpdateThread(new Runnable() {
														@Override
														public void run() {
															fire.detachSelf();
														}
													});
												}
											};
											fire.setCullingEnabled(true);
											fire.setScale(1.5f);


											// The friendly is recycled and removed through the
											// iterator, then the explosion is drawn at the
											// coordinates it still holds.
											friendPool.recyclePoolItem(_friend);
											friends.remove();
											explosionSprite = new Sprite(_friend.getX(), _friend.getY(), resourcesManager.missileExplosionTextureRegion,vbom);
											explosionSprite.setCullingEnabled(true);
											attachChild(explosionSprite);
											missileCollision.add(explosionSprite);
											startMissileCollisionSound();

										}

										else
										{
											// At 0 health, a spare life refills health to 100 and
											// is spent.
											if(life>0)
											{
												// The Life Used banner replaces any banner already
												// at the top.
												showMessage("Life Used");
												health=100;
												healthtext.setText(health + "%");
												fire = new Sprite(_friend.getX(),
														_friend.getY(), resourcesManager.burning_mummy,vbom)

												{
													@Override
													protected void onManagedUpdate(float pSecondsElapsed)
													{
														super.onManagedUpdate(pSecondsElapsed);
														engine.runOnUpdateThread(new Runnable() {
															@Override
															public void run() {
																fire.detachSelf();
															}
														});
														life_message_time+= pSecondsElapsed;
													}
												};
												fire.setCullingEnabled(true);
												fire.setScale(1.5f);
												friendPool.recyclePoolItem(_friend);
												friends.remove();




												// The life is spent after health is refilled, and
												// lifeText shows the new count.
												life--;

												lifeText.setText(""+life);
												explosionSprite = new Sprite(_friend.getX(), _friend.getY(), resourcesManager.missileExplosionTextureRegion,vbom);
												explosionSprite.setCullingEnabled(true);
												attachChild(explosionSprite);
												missileCollision.add(explosionSprite);
												startMissileCollisionSound();
											}
											else
											{
												// With no health and no lives, the run goes to
												// saveMe, which either freezes the scene for a save
												// offer or ends the run. The friendly is recycled
												// either way.
												healthtext.setText(health + "%");

												collision_with_mummy = false;
												saveMe();

												friendPool.recyclePoolItem(_friend);
												friends.remove();
												unregisterUpdateHandler(spriteTimerHandler_fire);
											}


										}


									}
								}

								catch (Exception e) {
									e.printStackTrace();
								}

								// After each player hit, the stored best score for this level is
								// raised to the displayed score if that is higher.
								if(UserData.getInstance().getMaxScore2()< score / SCORE_FACTOR)
									UserData.getInstance().setMaxScore2(score / SCORE_FACTOR);



							}

							else {
								try {
									Iterator<Sprite> missileIterator = missileLL.iterator();

									while (missileIterator.hasNext()) {

										Sprite _missile = missileIterator.next();
										// Missiles past x 800 have left the screen and go back to
										// their pool here. The obstacle loops are where missiles
										// are cleaned up.
										if (_missile.getX() >= 800) {
											missilePool.recyclePoolItem(_missile);
											missileIterator.remove();
											continue;
										}

										// A missile on a friendly still adds 50 raw points. Health
										// then drops by HEALTH_FACTOR, with the same life and
										// saveMe fallbacks as a crash.
										if (_missile.collidesWith(_friend)) {
											explosionSprite = new Sprite(
													_missile.getX(),
													_missile.getY(),

													resourcesManager.missileExplosionTextureRegion,vbom);

											explosionSprite.setCullingEnabled(true);
											attachChild(explosionSprite);
											missileCollision.add(explosionSprite);
											stopMissileSound();
											startMissileCollisionSound();
											missilePool.recyclePoolItem(_missile);
											missileIterator.remove();
                                            score+=50;

                                            scoreText.setText("Score: "+score / SCORE_FACTOR);

											// The penalty is the same 20 health as a collision.
											health = health - HEALTH_FACTOR;
											// The warning banner replaces any banner already
											// showing.
											showMessage("WARNING! Do not Shoot Friendly Helicopter");

											if(health>0)
											{
												healthtext.setText(health + "%");
												fire = new Sprite(_friend.getX(),
														_friend.getY(), resourcesManager.burning_mummy,vbom)

												{
													@Override
													protected void onManagedUpdate(float pSecondsElapsed)
													{
														super.onManagedUpdate(pSecondsElapsed);
														engine.runOnUpdateThread(new Runnable() {
															@Override
															public void run() {
																fire.detachSelf();
															}
														});
													}
												};
												fire.setCullingEnabled(true);
												fire.setScale(1.5f);


												friendPool.recyclePoolItem(_friend);
												friends.remove();

											}

											else
											{


												if(life>0)
												{
													showMessage("Life Used");


													health=100;
													healthtext.setText(health + "%");
													fire = new Sprite(_friend.getX(),
															_friend.getY(), resourcesManager.burning_mummy,vbom)

													{
														@Override
														protected void onManagedUpdate(float pSecondsElapsed)
														{
															super.onManagedUpdate(pSecondsElapsed);
															engine.runOnUpdateThread(new Runnable() {
																@Override
																public void run() {
																	fire.detachSelf();
																}
															});
															life_message_time+= pSecondsElapsed;
														}
													};
													fire.setCullingEnabled(true);
													fire.setScale(1.5f);


													friendPool.recyclePoolItem(_friend);
													friends.remove();



													life--;

													lifeText.setText(""+life);

												}
												else
												{
													healthtext.setText(health + "%");

													collision_with_mummy = false;
													saveMe();
													friendPool.recyclePoolItem(_friend);
													friends.remove();
													unregisterUpdateHandler(spriteTimerHandler_fire);
												}
											}

											// One missile per friendly per frame. The friendly was
											// just removed, so the loop must not test it against
											// further missiles.
											break;
										}
									}
									// Pending missiles are merged here, inside an obstacle's
									// check. They join missileLL on a frame when some obstacle
									// reaches this branch.
									missileLL.addAll(missilesToBeAdded);

									missilesToBeAdded.clear();


								}

								catch (Exception e) {
									Debug.setDebugLevel(Debug.DebugLevel.ERROR);
									Debug.i("Fire Missile", e.getMessage());
								}


							}

						}



					}
					// Friendlies spawned during the pass join the live list now.
					friendLL.addAll(friendsToBeAdded);
					friendsToBeAdded.clear();

				}

				catch (Exception e)

				{
					Debug.setDebugLevel(Debug.DebugLevel.ERROR);
					Debug.i("Generate Monster 1", e.getMessage());
				}

			}

		});
	}

    /**
     * Spawns an enemy helicopter every 4 seconds and checks enemies each frame against the player,
     * missiles and bombs. Destroying one with a missile or bomb adds 50 raw points, which is 10 on
     * screen. animateMycopter calls this once.
     */
    private void generateEnemyHelicopter(){

        float mEffectSpawnDelay_life=4;

        spriteTimerHandler_monster = new TimerHandler(mEffectSpawnDelay_life, true, new ITimerCallback() {

            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                addEnemy();
                monster=true;
            }
            private void addEnemy(){
                try{
                    Random rand = new Random();

                    float minY = resourcesManager.enemy_helicopter.getHeight();
                    // Same y range as the friendly spawner, but values under 150 become 200.
                    float maxY = (int) (camera.getHeight() - resourcesManager.enemy_helicopter.getHeight());
                    float rangeY = maxY - minY;
                    float y = rand.nextInt((int) rangeY) + minY;
                    if(y< 150)
                        y=200;



                    // monster_img is static, so it names the newest enemy. The enemy moves left
                    // from x 1000 at OBJECT_VELOCITY.
                    monster_img= enemyPool.obtainPoolItem();
                    monster_img.setPosition(1000,y);

                    monster_img.animate(100);
                    monster_img.setCullingEnabled(true);
                    enemyToBeAdded.add(monster_img);
                    monster_img.setZIndex(-200);

                    physicsHandler_monster = new PhysicsHandler(monster_img);
                    monster_img.registerUpdateHandler(physicsHandler_monster);
                    physicsHandler_monster.setVelocityX(-OBJECT_VELOCITY);

                    // Worked case: after 1.5 seconds at the starting speed of 225, the enemy has
                    // moved 337.5, from x 1000 to 662.5. With the player at x 150 it is 512.5
                    // ahead, more than the 150 required, so generateEnemyMissile fires from it.
                    monster_img.registerUpdateHandler(new TimerHandler(1.5f, new ITimerCallback()
                    {
                        @Override
                        public void onTimePassed(final TimerHandler pTimerHandler)
                        {

                            generateEnemyMissile();

                            // The 4 second spawn gap is longer than 1.5 seconds, so monster_img
                            // still names this enemy here.
                            monster_img.unregisterUpdateHandler(pTimerHandler);
                        }
                    }));

                }
                catch (IllegalStateException e){
                    org.andengine.util.debug.Debug.setDebugLevel(org.andengine.util.debug.Debug.DebugLevel.ERROR);
                    Debug.i("Generate Life",e.getMessage());
                }
            }
        });

        // Registered on the scene, so freezing the scene also stops enemy spawning.
        registerUpdateHandler(spriteTimerHandler_monster);

        registerUpdateHandler(new IUpdateHandler() {
            @Override
            public void reset() {

            }

            @Override
            public void onUpdate(float pSecondsElapsed) {
                Iterator<PixelPerfectAnimatedSprite> monsters = enemyLL.iterator();

                try{  while(monsters.hasNext()){
                    final PixelPerfectAnimatedSprite _monster=monsters.next();
                    Log.v("Tar",""+_monster.getX());
                    // Enemies that pass x 0 without a hit are returned to enemyPool.
                    if(_monster.getX()<=0){
                        enemyPool.recyclePoolItem(_monster);
                        monsters.remove();
                        GameScene_Level2.this.unregisterUpdateHandler(spriteTimerHandler_fire);
                        Log.v("Remove","called");


                    }else if(_monster.getX()>0){
                        // Player contact applies the shield or health rules. After that, a wreck
                        // is dropped at the enemy's last coordinates.
                        if(play.collidesWith(_monster)){

                            life_message_time=0;
                            try{


                                // With the shield the enemy is destroyed without damage and no score is counted

                                if(Shield_Cover){

                                    explosionSprite = new Sprite(_monster.getX()+30, _monster.getY(),resourcesManager.missileExplosionTextureRegion, vbom);
                                    explosionSprite.setCullingEnabled(true);
                                    explosionSprite.setScale(.5f);
                                    attachChild(explosionSprite);
                                    missileCollision.add(explosionSprite);

                                    enemyPool.recyclePoolItem(_monster);
                                    monsters.remove();
                                    startMissileCollisionSound();



                                }else{
                                    // No shield: the player takes damage
                                    health = health - HEALTH_FACTOR;

                                    // Worked case: from 100, four hits leave 20. The fifth leaves
                                    // 0 and spends a life, or goes to saveMe when no lives are
                                    // left.
                                    if(health > 0){

                                        healthtext.setText(health + "%");


                                        fire = new Sprite(_monster.getX(), _monster.getY(), resourcesManager.burning_mummy, vbom){
                                            @Override
                                            protected void onManagedUpdate(final float pSecondsElapsed) {
                                                super.onManagedUpdate(pSecondsElapsed);
                                                engine.runOnUpdateThread(new Runnable() {

                                                    @Override
                                                    public void run() {

                                                        fire.detachSelf();

                                                    }
                                                });
                                            }
                                        };

                                        fire.setCullingEnabled(true);

                                        fire.setScale(1.5f);



                                        enemyPool.recyclePoolItem(_monster);
                                        monsters.remove();

                                        explosionSprite = new Sprite(_monster.getX(), _monster.getY(),resourcesManager.missileExplosionTextureRegion, vbom);
                                        explosionSprite.setCullingEnabled(true);
                                        attachChild(explosionSprite);
                                        missileCollision.add(explosionSprite);
                                        startMissileCollisionSound();

                                    }else {
                                        // At 0 health with lives left, health refills to 100 and
                                        // one life is spent.
                                        if(life > 0){
                                            showMessage("Life Used");
                                            health = 100;


                                            healthtext.setText(health + "%");

                                            fire = new Sprite(_monster.getX(), _monster.getY(), resourcesManager.burning_mummy, vbom){
                                                @Override
                                                protected void onManagedUpdate(final float pSecondsElapsed) {
                                                    super.onManagedUpdate(pSecondsElapsed);
                                                    engine.runOnUpdateThread(new Runnable() {

                                                        @Override
                                                        public void run() {

                                                            fire.detachSelf();

                                                        }
                                                    });

                                                    life_message_time += pSecondsElapsed;


                                                }
                                            };

                                            fire.setCullingEnabled(true);

                                            fire.setScale(1.5f);


                                            enemyPool.recyclePoolItem(_monster);


                                            monsters.remove();

                                            life =life -1;
                                            lifeText.setText(""+life);

                                            explosionSprite = new Sprite(_monster.getX(), _monster.getY(),resourcesManager.missileExplosionTextureRegion, vbom);
                                            explosionSprite.setCullingEnabled(true);
                                            attachChild(explosionSprite);
                                            missileCollision.add(explosionSprite);
                                            startMissileCollisionSound();

                                        }else{
                                            // The counter shows the 0 or lower value before saveMe
                                            // decides what happens.
                                            healthtext.setText(health + "%");
                                            // if life is zero

                                            // the collision with the enemy kills the player
                                            collision_with_mummy=false;
                                            saveMe();

                                            // and the enemy is recycled so that a new one enters the screen

                                            enemyPool.recyclePoolItem(_monster);
                                            monsters.remove();
                                            GameScene_Level2.this.unregisterUpdateHandler(spriteTimerHandler_fire);

                                        }
                                    }
                                }




                            }catch(Exception e){
                                e.printStackTrace();
                            }

                            //Save Record
                            if(UserData.getInstance().getMaxScore2() < score/SCORE_FACTOR){
                                UserData.getInstance().setMaxScore2(score/SCORE_FACTOR);
                            }


                            // The wreck is made after the enemy has been recycled, from the
                            // coordinates it still holds.
                            crashEnemy(_monster.getX(),_monster.getY());



                        }else{
                            // The missile loop's exception is kept and logged after the loop. The
                            // bomb loop below still runs either way.
                            Exception e= null;
                            boolean error=false;
                            //Missile - Enemy Collision
                            try{
                                Iterator<Sprite> missileIterator = missileLL.iterator();
                                while(missileIterator.hasNext()){
                                    Sprite _missile= missileIterator.next();
                                    if(_missile.getX() >= 800){
                                        missilePool.recyclePoolItem(_missile);
                                        missileIterator.remove();
                                        continue;
                                    }
                                    // A missile hit removes both sprites through their iterators
                                    // and ends the missile loop.
                                    if(_missile.collidesWith(_monster)){
                                        explosionSprite = new Sprite(_missile.getX(), _missile.getY(),resourcesManager.missileExplosionTextureRegion, vbom);
                                        explosionSprite.setCullingEnabled(true);
                                        attachChild(explosionSprite);
                                        missileCollision.add(explosionSprite);
                                        stopMissileSound();
                                        startMissileCollisionSound();
                                        missilePool.recyclePoolItem(_missile);
                                        enemyPool.recyclePoolItem(_monster);
                                        missileIterator.remove();
                                        monsters.remove();
                                        // 50 raw points show as 10 with SCORE_FACTOR 5.
                                        score=score+50;
                                        scoreText.setText("Score: " + score/SCORE_FACTOR);
                                        break;
                                    }

                                }
                                missileLL.addAll(missilesToBeAdded);
                                missilesToBeAdded.clear();
                            }catch (Exception ex){
                                error=true;
                                e=ex;
                            }

                            if(error){
                                org.andengine.util.debug.Debug.setDebugLevel(org.andengine.util.debug.Debug.DebugLevel.ERROR);
                                Debug.i("Fire Missile",e.getMessage());
                            }


                            try{
                                Iterator<Sprite> bombs = bombLL.iterator();

                                // enemyLL.contains stops the bomb loop once a missile has already
                                // removed this enemy. A second monsters.remove() for the same
                                // element would throw IllegalStateException.
                                while(bombs.hasNext() && enemyLL.contains(_monster)){
                                    Sprite _bomb= bombs.next();
                                    // Bombs move with negative y speed, downward here, and are
                                    // recycled once y reaches 0.
                                    if(_bomb.getY() <= 0){
                                        bombPool.recyclePoolItem(_bomb);
                                        bombs.remove();
                                        continue;
                                    }
                                    if(_bomb.collidesWith(_monster)){
                                        explosionSprite = new Sprite(_bomb.getX(), _bomb.getY(),resourcesManager.missileExplosionTextureRegion, vbom);
                                        explosionSprite.setCullingEnabled(true);
                                        attachChild(explosionSprite);
                                        missileCollision.add(explosionSprite);
                                        stopMissileSound();
                                        startMissileCollisionSound();
                                        bombPool.recyclePoolItem(_bomb);
                                        enemyPool.recyclePoolItem(_monster);
                                        bombs.remove();
                                        monsters.remove();
                                        score=score+50;
                                        scoreText.setText("Score: " + score/SCORE_FACTOR);
                                        break;
                                    }

                                }
                                // Bombs dropped this frame are merged inside the enemy checks, the
                                // same way missiles are.
                                bombLL.addAll(bombsToBeAdded);
                                bombsToBeAdded.clear();
                            }catch (Exception ex){
                                Debug.setDebugLevel(Debug.DebugLevel.ERROR);
                                Debug.i("Fire Missile",ex.getMessage());
                            }
                        }
                    }

                }
                // Enemies spawned during the pass join the live list after it.
                enemyLL.addAll(enemyToBeAdded);
                enemyToBeAdded.clear();

                }catch (Exception e){
                    org.andengine.util.debug.Debug.setDebugLevel(org.andengine.util.debug.Debug.DebugLevel.ERROR);
                    Debug.i("Generate Monster 1", e.getMessage());
                }

            }
        });


    }

	// Spawns a turret every 7.5 seconds and checks each frame for hits by the player, bombs and missiles.
	private void generateTurret() {
		// Creates the turret lists, so clearTurret and clearScreen need this method to have run. A
		// turret enters at (922, 63) moving left at 150 per second. 2 seconds later it aims at the
		// player, and 0.9 seconds after that it fires one shell.
		turretLL = new LinkedList<PixelPerfectSprite>();
		turretsToBeAdded = new LinkedList<PixelPerfectSprite>();

		float mEffectSpawnDelay = 7.5f;

		this.spriteTimerHandler_turret = new TimerHandler(mEffectSpawnDelay,
				true, new ITimerCallback() {
					public void onTimePassed(TimerHandler pTimerHandler) {
						this.addTurret();
						monster = true;
						Log.w("Gem Mon", "Monster Active1" + monster);
					}

					private void addTurret() {
						try {

							turret_img = turretPool.obtainPoolItem();
							// An anchor Y of 0 makes y 63 the position of the turret's bottom
							// edge.
							turret_img.setAnchorCenterY(0);
							turret_img.setPosition(922, 63);
							// Aiming rotates the sprite and pooled sprites are reused, so the
							// rotation is reset on each spawn.
							turret_img.setRotation(0);
							turret_img.setCullingEnabled(true);
							turretsToBeAdded.add(turret_img);
							turret_img.setZIndex(-200);

							physicsHandler_monster = new PhysicsHandler(turret_img);
							turret_img.registerUpdateHandler(physicsHandler_monster);
							physicsHandler_monster.setVelocityX(-150);

							turret_img.registerUpdateHandler(new TimerHandler(
									2f, new ITimerCallback() {
										public void onTimePassed(
												final TimerHandler pTimerHandler) {
											// The aim is atan of dy over dx from turret to player,
											// in degrees. Worked case: turret at (622, 63), player
											// at (150, 260): dy is 197, dx is -472, and
											// atan(-0.417) is about -22.6, which is kept.
											angle = Math
													.toDegrees(Math
															.atan((play.getY() - turret_img
																	.getY())
																	/ (play.getX() - turret_img
																			.getX())));
											// Angles above 10 or below -75 are replaced by -50, so
											// the aim stays within that band.
											if (angle > 10) {
												angle = -50;
											} else if (-angle > 75) {
												angle = -50;
											}
											// Turns by minus the angle over 0.75 seconds. For
											// -22.6 that is a 22.6 degree turn.
											final RotationByModifier rotate = new RotationByModifier(
													0.75f, (float) -angle);

											turret_img.registerEntityModifier(rotate);
											// Fires 0.9 seconds after aiming starts, once the 0.75
											// second turn has finished. This timer does not
											// auto-reset, so it fires once.
											turret_img
													.registerUpdateHandler(new TimerHandler(
															0.9f,
															new ITimerCallback() {
																public void onTimePassed(
																		TimerHandler pTimerHandler) {
																	generateTurretShell();
																}
															}));
											// The aim timer removes itself, so each turret aims
											// once.
											turret_img
													.unregisterUpdateHandler(pTimerHandler);
										}
									}));
						} catch (IllegalStateException e) {
							Debug.setDebugLevel(Debug.DebugLevel.ERROR);
							Debug.i("Generate Life", e.getMessage());
						}
					}
				});
		this.registerUpdateHandler(spriteTimerHandler_turret);

		// Per-frame turret check: recycle off screen, then player contact, then bombs, then
		// missiles.
		this.registerUpdateHandler(new IUpdateHandler() {
			public void reset() {
			}

			public void onUpdate(float pSecondsElapsed) {
				Iterator<PixelPerfectSprite> turrets = turretLL.iterator();
				try {
					while (turrets.hasNext()) {
						PixelPerfectSprite _turret = turrets.next();
						Log.v("Tar", "" + _turret.getX());

						// Turrets that reach x 0 are recycled.
						if (_turret.getX() <= 0) {
							turretPool.recyclePoolItem(_turret);
							turrets.remove();

							unregisterUpdateHandler(spriteTimerHandler_fire);
							Log.v("Remove", "called");
						}

						else if (_turret.getX() > 0) {
							if (play.collidesWith(_turret)) {
								life_message_time = 0;
								// Player contact with a turret drops a tank wreck at its position.
								// Each branch below also clears every tank through clearTank.
								crashTank(_turret.getX(), _turret.getY());
								try {
									// With a shield, the turret and the tanks are removed at no
									// cost and no score.
									if (Shield_Cover) {
										explosionSprite = new Sprite(
												_turret.getX() + 30,
												_turret.getY(),
												resourcesManager.missileExplosionTextureRegion,
												vbom);
										explosionSprite.setCullingEnabled(true);
										explosionSprite.setScale(0.5f);
										attachChild(explosionSprite);
										missileCollision.add(explosionSprite);

										turretPool.recyclePoolItem(_turret);
										turrets.remove();
										startMissileCollisionSound();
										clearTank();
									}

									else {
										// Without a shield, the turret and the tanks are cleared
										// whichever health branch runs.
										health = health - HEALTH_FACTOR;
										if (health > 0) {
											healthtext.setText(health + "%");

											fire = new Sprite(_turret.getX(),
													_turret.getY(),
													resourcesManager.burning_mummy,
													vbom) {

												@Override
												protected void onManagedUpdate(
														float secondsElapsed) {
													super.onManagedUpdate(secondsElapsed);

													engine.runOnUpdateThread(new Runnable() {

														@Override
														public void run() {
															fire.detachSelf();

														}
													});

												}
											};
											fire.setCullingEnabled(true);
											fire.setScale(1.5f);
											turretPool.recyclePoolItem(_turret);
											turrets.remove();

											clearTank();
											explosionSprite = new Sprite(
													_turret.getX(),
													_turret.getY(),
													resourcesManager.missileExplosionTextureRegion,
													vbom);
											explosionSprite.setCullingEnabled(true);
											attachChild(explosionSprite);
											missileCollision.add(explosionSprite);

											startMissileCollisionSound();
										} else if (life > 0) {
											showMessage("Life Used");
											health = 100;
											healthtext.setText(health + "%");

											fire = new Sprite(_turret.getX(),
													_turret.getY(),
													resourcesManager.burning_mummy,
													vbom) {

												@Override
												protected void onManagedUpdate(
														float secondsElapsed) {
													super.onManagedUpdate(secondsElapsed);

													engine.runOnUpdateThread(new Runnable() {

														@Override
														public void run() {
															fire.detachSelf();

														}
													});
													life_message_time = life_message_time
															+ secondsElapsed;

												}
											};
											fire.setCullingEnabled(true);
											fire.setScale(1.5f);
											turretPool.recyclePoolItem(_turret);
											turrets.remove();
											clearTank();
											life--;
											lifeText.setText("" + life);

											explosionSprite = new Sprite(
													_turret.getX(),
													_turret.getY(),
													resourcesManager.missileExplosionTextureRegion,
													vbom);
											explosionSprite.setCullingEnabled(true);
											attachChild(explosionSprite);
											missileCollision.add(explosionSprite);

											startMissileCollisionSound();
										}

										else {
											healthtext.setText(health + "%");
											collision_with_mummy = false;
											saveMe();

											turretPool.recyclePoolItem(_turret);
											turrets.remove();
											clearTank();
											unregisterUpdateHandler(spriteTimerHandler_fire);
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								// The stored best score is updated after a turret contact, as
								// after any player hit.
								if (UserData.getInstance().getMaxScore2() < (score/SCORE_FACTOR)) {
									UserData.getInstance().setMaxScore2((score/SCORE_FACTOR));
								}
							} else {
								try {
									Iterator<Sprite> bombs = bombLL.iterator();
									// On turrets, bombs are checked before missiles. A bomb hit
									// draws its explosion 70 below the bomb.
									while (bombs.hasNext()) {
										Sprite _bomb = bombs.next();
										if (_bomb.getY() <= 0) {
											bombPool.recyclePoolItem(_bomb);
											bombs.remove();
											continue;
										}

										if (_bomb.collidesWith(_turret)) {

											explosionSprite = new Sprite(_bomb
													.getX(), _bomb.getY() - 70,
													resourcesManager.missileExplosionTextureRegion,
													vbom);
											explosionSprite.setCullingEnabled(true);
											attachChild(explosionSprite);
											missileCollision.add(explosionSprite);
											stopMissileSound();
											startMissileCollisionSound();

											bombPool.recyclePoolItem(_bomb);
											turretPool.recyclePoolItem(_turret);
											bombs.remove();
											turrets.remove();
											// A bomb on a turret adds 50 twice, 100 raw, which
											// shows as 20. It also clears all tanks.
											score = score + 50;
											scoreText
													.setText("Score: " + (score/SCORE_FACTOR));
											clearTank();
											score = score + 50;
											scoreText
													.setText("Score: " + (score/SCORE_FACTOR));
											break;
										}
									}
									bombLL.addAll(bombsToBeAdded);
									bombsToBeAdded.clear();
									Iterator<Sprite> missileIterator = missileLL
											.iterator();
									// turretLL.contains stops the missile loop if a bomb already
									// removed this turret this frame.
									while (missileIterator.hasNext() && turretLL.contains(_turret)) {
										Sprite _missile = missileIterator.next();
										if (_missile.getX() >= 800) {
											missilePool.recyclePoolItem(_missile);
											missileIterator.remove();
											continue;
										}

										if (_missile.collidesWith(_turret)) {
											explosionSprite = new Sprite(_missile
													.getX(), _missile.getY(),
													resourcesManager.missileExplosionTextureRegion,
													vbom);
											explosionSprite.setCullingEnabled(true);
											attachChild(explosionSprite);
											missileCollision.add(explosionSprite);
											stopMissileSound();
											startMissileCollisionSound();
											missilePool.recyclePoolItem(_missile);
											turretPool.recyclePoolItem(_turret);
											missileIterator.remove();
											turrets.remove();

											// A missile hit on a turret adds 50 raw, half of a
											// bomb hit, and clears the tanks.
											score = score + 50;
											scoreText
													.setText("Score: " + (score/SCORE_FACTOR));
											clearTank();
											break;
										}
									}
									missileLL.addAll(missilesToBeAdded);
									missilesToBeAdded.clear();

								} catch (Exception e) {
									Debug.setDebugLevel(Debug.DebugLevel.ERROR);
									Debug.i("Fire Missile", e.getMessage());
								}
							}

						}

					}

					turretLL.addAll(turretsToBeAdded);
					turretsToBeAdded.clear();

				} catch (Exception e) {
					Debug.setDebugLevel(Debug.DebugLevel.ERROR);
					Debug.i("Generate Monster 1", e.getMessage());
				}
			}
		});
	}

    // =============================================
    // TANK
    // =============================================
    private void generateTank() {
        // Creates the tank lists. Every 7.5 seconds a tank enters at (1000, 60) moving left at 150
        // per second. Tanks have no shot of their own. They only collide, and they are killed by
        // bombs or missiles.
        tankLL = new LinkedList<PixelPerfectSprite>();
        tanksToBeAdded = new LinkedList<PixelPerfectSprite>();

        float mEffectSpawnDelay_life = 7.5f;
        spriteTimerHandler_tank = new TimerHandler(mEffectSpawnDelay_life, true,
                new ITimerCallback() {

                    @Override
                    public void onTimePassed(TimerHandler pTimerHandler) {
                        addTank();
                        monster = true;
                        Log.w("Gem Mon", "Monster Active1" + monster);
                    }

                    private void addTank() {
                        try {
                            tank_img = tankPool.obtainPoolItem();
                            // A y of 60 keeps the tank near the ground level that the turret and
                            // jeep also use.
                            tank_img.setPosition(1000f, 60f);
                            tank_img.setCullingEnabled(true);
                            tanksToBeAdded.add(tank_img);
                            tank_img.setZIndex(-200);

                            physicsHandler_monster = new PhysicsHandler(tank_img);
                            tank_img.registerUpdateHandler(physicsHandler_monster);
                            physicsHandler_monster.setVelocityX(-150f);
                        } catch (IllegalStateException e) {
                            Debug.setDebugLevel(Debug.DebugLevel.ERROR);
                            Debug.i("Generate Life", e.getMessage());
                        }

                    }
                });

        registerUpdateHandler(spriteTimerHandler_tank);
        registerUpdateHandler(new IUpdateHandler() {

            @Override
            public void reset() {

            }

            @Override
            public void onUpdate(float pSecondsElapsed) {

                Iterator<PixelPerfectSprite> tanks = tankLL.iterator();
                try {
                    while (tanks.hasNext()) {
                        PixelPerfectSprite liveTank = tanks.next();
                        Log.v("Tar", liveTank.getX() + "");
                        // Tanks that reach x 0 are recycled.
                        if (liveTank.getX() <= 0) {
                            tankPool.recyclePoolItem(liveTank);
                            tanks.remove();
                            unregisterUpdateHandler(spriteTimerHandler_fire);
                            Log.v("Remove", "called");
                        } else if (liveTank.getX() > 0) {
                            // Player contact drops a tank wreck. Each branch below also removes
                            // all turrets through clearTurret.
                            if (play.collidesWith(liveTank)) {
                                life_message_time = 0;
                                crashTank(liveTank.getX(), liveTank.getY());
                                try {
                                    // With a shield, the tank explodes at half scale and costs
                                    // nothing.
                                    if (Shield_Cover) {
                                        explosionSprite = new Sprite(liveTank.getX() + 30,
                                                liveTank.getY(), resourcesManager.missileExplosionTextureRegion,
                                                vbom);
                                        explosionSprite.setCullingEnabled(true);
                                        explosionSprite.setScale(0.5f);
                                        attachChild(explosionSprite);
                                        missileCollision.add(explosionSprite);
                                        tankPool.recyclePoolItem(liveTank);
                                        tanks.remove();
                                        clearTurret();
                                        startMissileCollisionSound();

                                    } else {
                                        // Without a shield, the usual 20 health is lost, with the
                                        // life and saveMe fallbacks.
                                        health = health - HEALTH_FACTOR;
                                        if (health > 0) {
                                            healthtext.setText(health + "%");
                                            fire = new Sprite(liveTank.getX(), liveTank.getY(), resourcesManager.burning_mummy, vbom) {
                                                protected void onManagedUpdate(float pSecondsElapsed) {
                                                    super.onManagedUpdate(pSecondsElapsed);

                                                    engine.runOnUpdateThread(new Runnable() {
                                                        public void run() {
                                                            fire.detachSelf();

                                                        }
                                                    });
                                                    life_message_time += pSecondsElapsed;
                                                }
                                            };
                                            fire.setCullingEnabled(true);
                                            fire.setScale(1.5f);
                                            tankPool.recyclePoolItem(liveTank);
                                            tanks.remove();
                                            clearTurret();
                                            explosionSprite = new Sprite(liveTank.getX(),
                                                    liveTank.getY(), resourcesManager.missileExplosionTextureRegion,
                                                    vbom);
                                            explosionSprite.setCullingEnabled(true);
                                            attachChild(explosionSprite);
                                            missileCollision.add(explosionSprite);
                                            startMissileCollisionSound();

                                        } else if (life > 0) {
                                            showMessage("Life Used");
                                            health = 100;
                                            healthtext.setText(health + "%");
                                            fire = new Sprite(liveTank.getX(), liveTank.getY(), resourcesManager.burning_mummy, vbom) {
                                                protected void onManagedUpdate(float pSecondsElapsed) {
                                                    super.onManagedUpdate(pSecondsElapsed);
                                                    engine.runOnUpdateThread(new Runnable() {
                                                        public void run() {
                                                            fire.detachSelf();

                                                        }
                                                    });

                                                    life_message_time += pSecondsElapsed;
                                                }
                                            };
                                            fire.setCullingEnabled(true);
                                            fire.setScale(1.5f);
                                            tankPool.recyclePoolItem(liveTank);
                                            tanks.remove();
                                            clearTurret();
                                            life = life - 1;
                                            lifeText.setText(life + "");
                                            explosionSprite = new Sprite(liveTank.getX(),
                                                    liveTank.getY(), resourcesManager.missileExplosionTextureRegion,
                                                    vbom);
                                            explosionSprite.setCullingEnabled(true);
                                            attachChild(explosionSprite);
                                            missileCollision.add(explosionSprite);
                                            startMissileCollisionSound();

                                        } else {
                                            healthtext.setText(health + "%");
                                            collision_with_mummy = false;
                                            saveMe();
                                            tankPool.recyclePoolItem(liveTank);
                                            tanks.remove();
                                            clearTurret();
                                            unregisterUpdateHandler(spriteTimerHandler_fire);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // The stored best score is raised after a tank contact if the
                                // displayed score is higher.
                                if (UserData.getInstance().getMaxScore2() < score
                                        / SCORE_FACTOR) {
                                    UserData.getInstance().setMaxScore2(score
                                            / SCORE_FACTOR);
                                }
                            } else {

                                try {
                                    Iterator<Sprite> bombs = bombLL.iterator();
                                    while (bombs.hasNext()) {
                                        Sprite _bomb = bombs.next();

                                        // In this loop, bombs are recycled only once y reaches
                                        // -50.
                                        if (_bomb.getY() <= -50) {
                                            bombPool.recyclePoolItem(_bomb);
                                            bombs.remove();
                                            continue;
                                        }
                                        // A bomb on a tank adds 50 twice, 100 raw or 20 shown,
                                        // with the explosion drawn 70 below the bomb.
                                        if (_bomb.collidesWith(liveTank)) {
                                            explosionSprite = new Sprite(_bomb.getX(),
                                                    _bomb.getY() - 70, resourcesManager.missileExplosionTextureRegion,
                                                    vbom);
                                            explosionSprite.setCullingEnabled(true);
                                            attachChild(explosionSprite);
                                            missileCollision.add(explosionSprite);
                                            stopMissileSound();
                                            startMissileCollisionSound();
                                            bombPool.recyclePoolItem(_bomb);
                                            tankPool.recyclePoolItem(liveTank);
                                            bombs.remove();
                                            tanks.remove();
                                            // Increase Score and update it on screen
                                            score = score + 50;
                                            scoreText.setText("Score: " + score
                                                    / SCORE_FACTOR);
                                            clearTurret();
                                            score = score + 50;
                                            scoreText.setText("Score: " + score
                                                    / SCORE_FACTOR);
                                            break;

                                        }
                                    }
                                    bombLL.addAll(bombsToBeAdded);
                                    bombsToBeAdded.clear();
                                    Iterator<Sprite> missileIterator = missileLL.iterator();
                                    // tankLL.contains keeps the missile loop from removing a tank
                                    // that a bomb already removed.
                                    while (missileIterator.hasNext() && tankLL.contains(liveTank)) {
                                        Sprite _missile = missileIterator.next();

                                        if (_missile.getX() >= 800) {
                                            missilePool.recyclePoolItem(_missile);
                                            missileIterator.remove();
                                            continue;
                                        }
                                        // A missile hit on a tank adds 50 raw once, then clears
                                        // the turrets.
                                        if (_missile.collidesWith(liveTank)) {
                                            explosionSprite = new Sprite(_missile.getX(), _missile.getY(),
                                                    resourcesManager.missileExplosionTextureRegion, vbom);

                                            explosionSprite.setCullingEnabled(true);
                                            attachChild(explosionSprite);
                                            missileCollision.add(explosionSprite);
                                            stopMissileSound();
                                            startMissileCollisionSound();
                                            missilePool.recyclePoolItem(_missile);
                                            tankPool.recyclePoolItem(liveTank);
                                            missileIterator.remove();
                                            tanks.remove();
                                            // Increase Score and update it on screen
                                            score = score + 50;
                                            scoreText.setText("Score: " + score
                                                    / SCORE_FACTOR);
                                            clearTurret();
                                            break;
                                        }
                                    }
                                    missileLL.addAll(missilesToBeAdded);
                                    missilesToBeAdded.clear();

                                } catch (Exception e) {
                                    Debug.setDebugLevel(Debug.DebugLevel.ERROR);
                                    Debug.i("Fire Missile", e.getMessage());
                                }
                            }
                        }
                    }
                    // Tanks spawned during the pass join the live list afterwards.
                    tankLL.addAll(tanksToBeAdded);
                    tanksToBeAdded.clear();


                } catch (Exception e) {
                    Debug.setDebugLevel(Debug.DebugLevel.ERROR);
                    Debug.i("Generate Monster 1", e.getMessage());
                }
            }

        });
    }

	/*
	 * Fires a shell from the last turret and registers a handler that moves the
	 * shells and checks them against the player, missiles and bombs, updating
	 * health, lives and score.
	 */
    private void generateTurretShell()
	{
		// The shell leaves from the last turret in turretLL. With that list empty, the start point
		// stays (0, 0).
		float x1 = 0, y1 = 0;

		try
		{
			for (PixelPerfectSprite _m : turretLL)
			{
				x1 = _m.getX();
				y1 = _m.getY();
			}
			shell_img = shellPool.obtainPoolItem();

			// The shell starts 20 left of the turret and 30 above its y when -angle is under 10,
			// and 33 above otherwise.
			if (-angle < 10)
			{
				shell_img.setPosition(x1 - 20, 30 + y1);
			}
			else
			{
				shell_img.setPosition(x1 - 20, 33 + y1);
			}

			shell_img.setCullingEnabled(true);
			shellsToBeAdded.add(shell_img);
			shell_img.setZIndex(-200);

			physicsHandler_fire = new PhysicsHandler(shell_img);
			shell_img.registerUpdateHandler(physicsHandler_fire);

			// x speed is fixed at -500. y speed is -tan(angle) * 500. For angle -22.6, tan is
			// -0.417, so the y speed is about +208: the shell rises 0.417 per unit moved left,
			// along the aim line toward the player.
			physicsHandler_fire.setVelocityX(-500);
			float shellSlope = (float)(Math.tan(Math.toRadians(angle)));
			physicsHandler_fire.setVelocityY(-shellSlope * 500);
			// The sprite is turned by -angle to match the turret.
			shell_img.setRotation(-(float)angle);

		} catch (IllegalStateException e)
		{
			Debug.setDebugLevel(Debug.DebugLevel.ERROR);
			Debug.i("Generate Fire", e.getMessage());

		}
		// Only the first call registers the handler, which then checks all shells.
		if (shellHandlerRegistered)
			return;
		shellHandlerRegistered = true;
		registerUpdateHandler(new IUpdateHandler()
		{
			@Override
			public void reset()
			{
			}

			@Override
			public void onUpdate(float pSecondsElapsed)
			{
				Iterator<Sprite> fires = shellLL.iterator();
				Sprite _fire = null;
				Sprite _missile = null;
				Sprite _bomb = null;
				try
				{
					while (fires.hasNext())
					{
						_fire = fires.next();
						Log.v("Tar", _fire.getX() + "");

						// A shell is removed once it reaches x 0 or climbs to y 450.
						if (_fire.getX() <= 0 || _fire.getY() >= 450)
						{
                            shellPool.recyclePoolItem(_fire);
                            fires.remove();
							Log.w("Remove Fire", "called");
						}
						else if (_fire.getX() > 0)
						{

							// A shell that reaches the player explodes. With a shield it costs
							// nothing. Otherwise it takes health like any obstacle, with the same
							// life and saveMe fallbacks.
							if (play.collidesWith(_fire))
							{
								life_message_time = 0;
								try
								{
									if (Shield_Cover){
										explosionSprite = new Sprite(_fire.getX()+30, _fire.getY(),resourcesManager.missileExplosionTextureRegion, vbom);
										explosionSprite.setCullingEnabled(true);
										explosionSprite.setScale(0.5f);
										attachChild(explosionSprite);

										missileCollision.add(explosionSprite);
										shellPool.recyclePoolItem(_fire);
										fires.remove();
										startMissileCollisionSound();
									}
									else {
										health = health-HEALTH_FACTOR;

										if(health>0)
										{
											healthtext.setText(health+"%");
											fire = new Sprite(_fire.getX(), _fire.getY(), resourcesManager.burning_mummy, vbom) {
												@Override
												protected void onManagedUpdate(float pSecondsElapsed) {
													super.onManagedUpdate(pSecondsElapsed);
													engine.runOnUpdateThread(new Runnable() {

														@Override
														public void run() {
															fire.detachSelf();
														}
													});
													life_message_time = life_message_time+pSecondsElapsed;
												}
											};
											fire.setCullingEnabled(true);
											fire.setScale(1.5f);
											shellPool.recyclePoolItem(_fire);
											fires.remove();

											explosionSprite = new Sprite(_fire.getX(), _fire.getY(),resourcesManager.missileExplosionTextureRegion, vbom);
											explosionSprite.setCullingEnabled(true);
											attachChild(explosionSprite);

											missileCollision.add(explosionSprite);
											startMissileCollisionSound();
										}else if(life>0)
										{
											showMessage("Life Used");
											health = 100;
											healthtext.setText(health+"%");
											fire = new Sprite(_fire.getX(), _fire.getY(), resourcesManager.burning_mummy, vbom) {
												@Override
												protected void onManagedUpdate(float pSecondsElapsed) {
													super.onManagedUpdate(pSecondsElapsed);
													engine.runOnUpdateThread(new Runnable() {

														@Override
														public void run() {
															fire.detachSelf();
														}
													});
													life_message_time = life_message_time+pSecondsElapsed;
												}
											};
											fire.setCullingEnabled(true);
											fire.setScale(1.5f);

											shellPool.recyclePoolItem(_fire);
											fires.remove();
											life--;
											lifeText.setText(""+life);
											explosionSprite = new Sprite(_fire.getX(), _fire.getY(),resourcesManager.missileExplosionTextureRegion, vbom);
											explosionSprite.setCullingEnabled(true);
											attachChild(explosionSprite);

											missileCollision.add(explosionSprite);
											startMissileCollisionSound();

										}
										else
										{
											healthtext.setText(health+"%");
											collision_with_mummy=false;
											saveMe();
											shellPool.recyclePoolItem(_fire);
											fires.remove();
										}
									}

								}catch(Exception e)
								{
									e.printStackTrace();
								}

								// The stored best score is updated after a shell hit.
								if(UserData.getInstance().getMaxScore2() < score/SCORE_FACTOR)
								{
									UserData.getInstance().setMaxScore2(score/SCORE_FACTOR);
								}
							}
							else
							{
								try
								{
									Iterator<Sprite> missileIterator = missileLL.iterator();
									while (missileIterator.hasNext())
									{
										_missile = missileIterator.next();
										// Missiles past x 800 are recycled here too.
										if(_missile.getX() >= 800)
										{
											missilePool.recyclePoolItem(_missile);
											missileIterator.remove();
											continue;
										}
										// A missile can shoot a shell down for 50 raw points.
										if (_missile.collidesWith(_fire))
										{
											explosionSprite = new Sprite(_missile.getX(), _missile.getY(),resourcesManager.missileExplosionTextureRegion, vbom);
											explosionSprite.setCullingEnabled(true);
											attachChild(explosionSprite);

											missileCollision.add(explosionSprite);
											stopMissileSound();
											startMissileCollisionSound();

											missilePool.recyclePoolItem(_missile);
											shellPool.recyclePoolItem(_fire);
											missileIterator.remove();
											fires.remove();
											score = score +50;

											scoreText.setText("Score: " +score/SCORE_FACTOR);
											break;
										}

									}

									missileLL.addAll(missilesToBeAdded);
									missilesToBeAdded.clear();

								} catch (Exception e)
								{
									Debug.setDebugLevel(Debug.DebugLevel.ERROR);
									Debug.i("Fire Missile", e.getMessage());

								}
								try
								{
									Iterator<Sprite> bombs = bombLL.iterator();
									// The contains check skips the bombs once a missile has
									// removed this shell.
									while (bombs.hasNext() && shellLL.contains(_fire))
									{
										_bomb = bombs.next();
										if(_bomb.getY() <= 0)
										{
											bombPool.recyclePoolItem(_bomb);
											bombs.remove();
											continue;
										}
										// A bomb and a shell cancel each other with no score.
										if (_bomb.collidesWith(_fire))
										{
											explosionSprite = new Sprite(_bomb.getX(), _bomb.getY(),resourcesManager.missileExplosionTextureRegion, vbom);
											explosionSprite.setCullingEnabled(true);
											attachChild(explosionSprite);

											missileCollision.add(explosionSprite);
											stopMissileSound();
											startMissileCollisionSound();

											bombPool.recyclePoolItem(_bomb);
											shellPool.recyclePoolItem(_fire);
											bombs.remove();
											fires.remove();
											break;

										}

									}

									bombLL.addAll(bombsToBeAdded);
									bombsToBeAdded.clear();

								} catch (Exception e)
								{
									Debug.setDebugLevel(Debug.DebugLevel.ERROR);
									Debug.i("Fire Missile", e.getMessage());

								}

							}
						}

					}

					// Shells fired during the pass join shellLL now.
					shellLL.addAll(shellsToBeAdded);
					shellsToBeAdded.clear();


				} catch (Exception e)
				{
					Debug.setDebugLevel(Debug.DebugLevel.ERROR);
					Debug.i("Generate life 1", e.getMessage());

				}

			}
		});
	}

    // ---------------------------------------------
    // METHODS
    // ---------------------------------------------

    /**
     * Description: This method will generate the jeep
     */
    private void generateJeep() {
        // Every 10.5 seconds, once the displayed score is over 200 (raw over 1000), a jeep enters
        // at x 800 and drives left at 50, 100, 150 or 200 per second. 1.9 seconds later it
        // releases four stars. The handler below checks jeeps against the player, missiles and
        // bombs.
        final float mEffectSpawnDelay_life = 10.5f;
        spriteTimerHandler_pyramid = new TimerHandler(mEffectSpawnDelay_life, true, new ITimerCallback() {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                // If Score > 200, start generating Monster
                if ((score / SCORE_FACTOR) > 200) {
                    addJeep();

                    monster = true;
                    Log.w("Gem Mon", "Monster Active1" + String.valueOf(monster));
                }
            }

            private void addJeep() {
                try {
                    // Before the score threshold the timer still ticks, but no jeep appears.
                    jeep_img = jeepPool.obtainPoolItem();
                    // Half the height as y, with the centre anchor, puts the jeep's bottom edge at
                    // 0.
                    jeep_img.setPosition(800f, jeep_img.getHeight() / 2);
                    jeep_img.setCullingEnabled(true);
                    jeepsToBeAdded.add(jeep_img);
                    jeep_img.setZIndex(-200);

                    physicsHandler_jeep = new PhysicsHandler(jeep_img);

                    jeep_img.registerUpdateHandler(physicsHandler_jeep);

                    final Random rand = new Random();
                    // This local variable hides the static JEEP_SPEED_STEP. nextInt(4) + 1 gives 1
                    // to 4, so the speed is 50 to 200.
                    int JEEP_SPEED_STEP = rand.nextInt(4) + 1;
                    physicsHandler_jeep.setVelocityX(JEEP_SPEED_STEP * (-50));

                    // REGISTERING A ONE-SHOT UPDATE HANDLER TO CALL generatestar1()
                    // ...  generatestar4() once after 1.9 seconds
                    jeep_img.registerUpdateHandler(new TimerHandler(1.9f, new ITimerCallback() {
                        @Override
                        public void onTimePassed(final TimerHandler pTimerHandler) {

                            bat_number++;

                            // CALLING 4 SEPARATE STARS
                            generatestar1();
                            generatestar2();
                            generatestar3();
                            generatestar4();

                            // UNREGISTERING UPDATE HANDLER
                            jeep_img.unregisterUpdateHandler(pTimerHandler);
                        }
                    }));

                } catch (IllegalStateException e) {
                    Debug.setDebugLevel(Debug.DebugLevel.ERROR);
                    Debug.i("Generate Life", e.getMessage());
                }
            }
        });
        // Registered on the scene, so a save offer or pause also stops jeep spawning.
        registerUpdateHandler(spriteTimerHandler_pyramid);
        registerUpdateHandler(new IUpdateHandler() {
            @Override
            public void onUpdate(final float pSecondsElapsed) {
                final Iterator<PixelPerfectSprite> pyramids = jeepLL.iterator();

                try {
                    while (pyramids.hasNext()) {

                        final PixelPerfectSprite _pyramid = pyramids.next();

                        Log.v("Tar", "" + _pyramid.getX());

                        // Jeeps that reach x 0 go back to jeepPool.
                        if (_pyramid.getX() <= 0) {
                            jeepPool.recyclePoolItem(_pyramid);
                            pyramids.remove();
                            unregisterUpdateHandler(spriteTimerHandler_fire);
                            Log.v("Remove", "called");
                        }
                        // Helicopter colliding with a jeep
                        else if (_pyramid.getX() > 0) {
                            // Touching the helicopter resets life_message_time, which the fire
                            // sprite counts up again after a life is used.
                            if (play.collidesWith(_pyramid)) {
                                life_message_time = 0.0f;
                                try {

                                    // With a shield, the jeep explodes at half scale and is
                                    // recycled at no cost.
                                    if (Shield_Cover == true) {
                                        explosionSprite = new Sprite(_pyramid.getX() + 30, _pyramid.getY(), resourcesManager.missileExplosionTextureRegion, vbom);
                                        explosionSprite.setCullingEnabled(true);
                                        explosionSprite.setScale(.5f);
                                        attachChild(explosionSprite);
                                        missileCollision.add(explosionSprite);
                                        jeepPool.recyclePoolItem(_pyramid);
                                        pyramids.remove();
                                        startMissileCollisionSound();
                                    } else {
                                        // Without a shield, the usual 20 health is lost.
                                        health = health - HEALTH_FACTOR;


                                        if (health > 0) {
                                            healthtext.setText(health + "%");
                                            fire = new Sprite(_pyramid.getX(), _pyramid.getY(), resourcesManager.burning_mummy, vbom) {
                                                @Override
                                                protected void onManagedUpdate(final float pSecondsElapsed) {
                                                    super.onManagedUpdate(pSecondsElapsed);

                                                    engine.runOnUpdateThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            fire.detachSelf();
                                                        }
                                                    });
                                                }
                                            };
                                            fire.setCullingEnabled(true);
                                            fire.setScale(1.5f);
                                            jeepPool.recyclePoolItem(_pyramid);
                                            pyramids.remove();
                                            explosionSprite = new Sprite(_pyramid.getX(), _pyramid.getY(), resourcesManager.missileExplosionTextureRegion, vbom);
                                            explosionSprite.setCullingEnabled(true);
                                            attachChild(explosionSprite);
                                            missileCollision.add(explosionSprite);

                                            startMissileCollisionSound();
                                        }
                                        // When a life is left and health is used up
                                        else if (life > 0) {
                                            // At 0 health with a life left, health refills and the
                                            // life counter drops.
                                            showMessage("Life Used");
                                            health = 100;
                                            healthtext.setText(health + "%");
                                            fire = new Sprite(_pyramid.getX(), _pyramid.getY(), resourcesManager.burning_mummy, vbom) {
                                                @Override
                                                protected void onManagedUpdate(final float pSecondsElapsed) {
                                                    super.onManagedUpdate(pSecondsElapsed);

                                                    engine.runOnUpdateThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            fire.detachSelf();
                                                        }
                                                    });
                                                    life_message_time += pSecondsElapsed;
                                                }
                                            };
                                            fire.setCullingEnabled(true);
                                            fire.setScale(1.5f);
                                            jeepPool.recyclePoolItem(_pyramid);
                                            pyramids.remove();
                                            life = life - 1;
                                            lifeText.setText("" + life);
                                            explosionSprite = new Sprite(_pyramid.getX(), _pyramid.getY(), resourcesManager.missileExplosionTextureRegion, vbom);
                                            explosionSprite.setCullingEnabled(true);
                                            attachChild(explosionSprite);
                                            missileCollision.add(explosionSprite);
                                            startMissileCollisionSound();


                                        } else {
                                            // No health and no lives: saveMe takes over, and the
                                            // jeep is recycled.
                                            healthtext.setText(health + "%");
                                            collision_with_mummy = false;
                                            saveMe();
                                            jeepPool.recyclePoolItem(_pyramid);
                                            pyramids.remove();

                                            unregisterUpdateHandler(spriteTimerHandler_fire);


                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();

                                }

                                // The stored best score is raised after a jeep contact.
                                if (UserData.getInstance().getMaxScore2() < (score / SCORE_FACTOR)) {
                                    UserData.getInstance().setMaxScore2((score / SCORE_FACTOR));
                                }


                            }
                            // Missiles and bombs colliding with the jeep
                            else {
                                try {
                                    // Missiles past the right edge are cleaned up first, then
                                    // tested against the jeep.
                                    final Iterator<Sprite> missileIterator = missileLL.iterator();

                                    while (missileIterator.hasNext()) {
                                        final Sprite _missile = missileIterator.next();
                                        if (_missile.getX() >= 800) {
                                            missilePool.recyclePoolItem(_missile);
                                            missileIterator.remove();
                                            continue;

                                        }

                                        // ON COLLISION WITH MISSILE
                                        if (_missile.collidesWith(_pyramid)) {


                                            explosionSprite = new Sprite(_missile.getX(), _missile.getY(), resourcesManager.missileExplosionTextureRegion, vbom);
                                            explosionSprite.setCullingEnabled(true);
                                            attachChild(explosionSprite);
                                            missileCollision.add(explosionSprite);
                                            stopMissileSound();
                                            startMissileCollisionSound();
                                            missilePool.recyclePoolItem(_missile);
                                            jeepPool.recyclePoolItem(_pyramid);
                                            missileIterator.remove();
                                            pyramids.remove();
                                            // A missile on a jeep adds 50 raw, 10 shown.
                                            score = score + 50;
                                            scoreText.setText("Score: " + (score / SCORE_FACTOR));
                                            break;

                                        }
                                    }

                                    missileLL.addAll(missilesToBeAdded);
                                    missilesToBeAdded.clear();

                                    try {
                                        final Iterator<Sprite> bombs = bombLL.iterator();

                                        // jeepLL.contains stops the bomb loop once a missile has
                                        // removed this jeep.
                                        while (bombs.hasNext() && jeepLL.contains(_pyramid)) {
                                            final Sprite _bomb = bombs.next();
                                            if (_bomb.getY() <= 0) {
                                                bombPool.recyclePoolItem(_bomb);
                                                bombs.remove();
                                                continue;

                                            }
                                            // ON COLLISION WITH BOMB
                                            if (_bomb.collidesWith(_pyramid)) {


                                                explosionSprite = new Sprite(_bomb.getX(), _bomb.getY(), resourcesManager.missileExplosionTextureRegion, vbom);
                                                explosionSprite.setCullingEnabled(true);
                                                attachChild(explosionSprite);
                                                missileCollision.add(explosionSprite);
                                                stopMissileSound();
                                                startMissileCollisionSound();
                                                bombPool.recyclePoolItem(_bomb);
                                                jeepPool.recyclePoolItem(_pyramid);
                                                bombs.remove();
                                                pyramids.remove();
                                                // A bomb on a jeep adds 50 raw, the same as a
                                                // missile.
                                                score = score + 50;
                                                scoreText.setText("Score: " + (score / SCORE_FACTOR));
                                                break;

                                            }
                                        }

                                        bombLL.addAll(bombsToBeAdded);
                                        bombsToBeAdded.clear();
                                    } catch (Exception e) {
                                        Debug.setDebugLevel(Debug.DebugLevel.ERROR);
                                        Debug.i("Fire Missile", e.getMessage());
                                    }
                                } catch (Exception e) {
                                    Debug.setDebugLevel(Debug.DebugLevel.ERROR);
                                    Debug.i("Fire Missile", e.getMessage());
                                }
                            }


                        }

                    }

                    // Jeeps spawned during the pass join jeepLL now.
                    jeepLL.addAll(jeepsToBeAdded);
                    jeepsToBeAdded.clear();

                } catch (Exception e) {
                    Debug.setDebugLevel(Debug.DebugLevel.ERROR);
                    Debug.i("Generate Monster 1", e.getMessage());
                }
            }

            @Override
            public void reset() {
            }
        });
    }

    /**
     * Spawns at most one star. The update handler is registered on the first call only, whether
     * or not a star was spawned; that one per-frame check over starLL serves every star.
     */
    private void generatestar1() {
        // The loop leaves x1 and y1 at the last jeep in jeepLL, which is the jeep whose timer
        // called this in the usual case.
        try {
            float x1 = 0;
            float y1 = 0;

            // the star drops from the position of the last jeep in the list
            Iterator<PixelPerfectSprite> ms = jeepLL.iterator();
            while (ms.hasNext()) {
                PixelPerfectSprite _m = ms.next();
                x1 = _m.getX();
                y1 = _m.getY();
            }
            // A star spawns only when that jeep is more than 150 to the right of the player. With
            // jeepLL empty, x1 stays 0 and the test fails for any player x of -150 or more.
            if (x1 - 150 > play.getX()) {
                star_img1 = starPool.obtainPoolItem();
                star_img1.setPosition(x1, y1);

                star_img1.setCullingEnabled(true);
                starsToBeAdded.add(star_img1);
                star_img1.setZIndex(-200);
                // The star starts at half size and returns to full size when it starts moving
                // left.
                star_img1.animate(50L);
                star_img1.setScale(0.5f);

                int position = 400;

                // Over one second, y goes from y - 24 to y - 24 + 400. That is upward here, where
                // falling items have negative y speed. The other star kinds use 300, 200 and 100,
                // so the four spread apart vertically.
                MoveYModifier verticalMoveModifier = new MoveYModifier(1, star_img1.getY() - 24, (star_img1.getY() - 24) + position) {
                    @Override
                    protected void onModifierStarted(IEntity pItem) {
                        super.onModifierStarted(pItem);

                    }

                    @Override
                    protected void onModifierFinished(IEntity pItem) {
                        super.onModifierFinished(pItem);

                        // once the drop ends the star moves left across the screen
                        pItem.setScale(1f);
                        // Each finished rise gets its own handler, and the shared field just keeps
                        // the latest one.
                        physicsHandler_star = new PhysicsHandler(pItem);
                        pItem.registerUpdateHandler(physicsHandler_star);
                        physicsHandler_star.setVelocityX(-150);

                    }
                };

                star_img1.registerEntityModifier(verticalMoveModifier);

            }

        } catch (IllegalStateException ae) {
            Debug.setDebugLevel(Debug.DebugLevel.ERROR);
            Debug.i("Generate Fire", ae.getMessage());
        }

        // Later calls only spawn a star, because the one handler already checks starLL.
        if (starHandlerRegistered1)
        	return;
        starHandlerRegistered1 = true;
        registerUpdateHandler(new IUpdateHandler() {
            @Override
            public void reset() {
            }

            @Override
            public void onUpdate(float pSecondsElapsed) {

                Iterator<PixelPerfectAnimatedSprite> bats = starLL.iterator();

                try {
                    while (bats.hasNext()) {
                        PixelPerfectAnimatedSprite _bat = bats.next();
                        Log.v("Tar", "" + _bat.getX());
                        // Stars that reach x 0 go back to starPool.
                        if (_bat.getX() <= 0) {
                            starPool.recyclePoolItem(_bat);
                            bats.remove();

                            Log.w("Remove Fire", "called");
                        } else if (_bat.getX() > 0) {
                            // Player contact follows the same shield, health, life and saveMe
                            // rules as the other obstacles.
                            if (play.collidesWith(_bat)) //we test for collisions
                            {
                                life_message_time = 0;

                                try {
                                    if (Shield_Cover) {
                                        explosionSprite = new Sprite(_bat.getX() + 30, _bat.getY(),
                                                resourcesManager.missileExplosionTextureRegion, vbom);
                                        explosionSprite.setCullingEnabled(true);
                                        explosionSprite.setScale(0.5f);
                                        attachChild(explosionSprite);
                                        missileCollision.add(explosionSprite);

                                        starPool.recyclePoolItem(_bat);
                                        bats.remove();
                                        startMissileCollisionSound();
                                    } else {
                                        // Without a shield, the player loses 20 health per star.
                                        health = health - HEALTH_FACTOR;

                                        if (health > 0) {
                                            healthtext.setText(health + "%");
                                            fire = new Sprite(_bat.getX(), _bat.getY(),
                                                    resourcesManager.burning_mummy, vbom) {
                                                @Override
                                                protected void onManagedUpdate(
                                                        float pSecondsElapsed) {
                                                    super.onManagedUpdate(pSecondsElapsed);
                                                    engine.runOnUpdateThread(new Runnable() {
                                                        @Override
                                                        public void run() {

                                                            fire.detachSelf();

                                                        }
                                                    });

                                                }

                                            };
                                            fire.setCullingEnabled(true);
                                            fire.setScale(1.5f);

                                            starPool.recyclePoolItem(_bat);
                                            bats.remove();
                                            explosionSprite = new Sprite(_bat.getX(), _bat.getY(),
                                                    resourcesManager.missileExplosionTextureRegion, vbom);
                                            explosionSprite.setCullingEnabled(true);

                                            attachChild(explosionSprite);
                                            missileCollision.add(explosionSprite);
                                            startMissileCollisionSound();

                                        } else {
                                            if (life > 0) {

                                                showMessage("Life Used");
                                                health = 100;
                                                healthtext.setText(health + "%");
                                                fire = new Sprite(_bat.getX(), _bat.getY(),

                                                        resourcesManager.burning_mummy, vbom) {
                                                    @Override
                                                    protected void onManagedUpdate(
                                                            float pSecondsElapsed) {
                                                        super.onManagedUpdate(pSecondsElapsed);
                                                        engine.runOnUpdateThread(new Runnable() {
                                                            @Override
                                                            public void run() {

                                                                fire.detachSelf();

                                                            }
                                                        });

                                                        life_message_time = life_message_time + pSecondsElapsed;

                                                    }
                                                };
                                                fire.setCullingEnabled(true);
                                                fire.setScale(1.5f);

                                                starPool.recyclePoolItem(_bat);
                                                bats.remove();
                                                life--;

                                                lifeText.setText("" + life);

                                                explosionSprite = new Sprite(_bat.getX(), _bat.getY(),
                                                        resourcesManager.missileExplosionTextureRegion, vbom);
                                                explosionSprite.setCullingEnabled(true);

                                                attachChild(explosionSprite);
                                                missileCollision.add(explosionSprite);
                                                startMissileCollisionSound();

                                            } else {
                                                // At zero health and zero lives, the star is
                                                // recycled and saveMe decides the outcome.
                                                healthtext.setText(health + "%");

                                                collision_with_mummy = false;

                                                saveMe();

                                                starPool.recyclePoolItem(_bat);
                                                bats.remove();
                                                unregisterUpdateHandler(spriteTimerHandler_fire);
                                            }

                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The stored best score is updated after a star contact.
                                if (UserData.getInstance().getMaxScore2() < score / SCORE_FACTOR) {
                                    UserData.getInstance().setMaxScore2(score / SCORE_FACTOR);
                                }

                                // continue skips the weapon checks for a star the player just
                                // touched, since that star has been removed.
                                continue;
                            }

                            try {

                                Iterator<Sprite> missileIterator = missileLL.iterator();
                                while (missileIterator.hasNext()) {
                                    Sprite _missile = missileIterator.next();
                                    if (_missile.getX() >= 800) {
                                        missilePool.recyclePoolItem(_missile);
                                        missileIterator.remove();
                                        continue;
                                    }

                                    // A missile hit on a star adds 50 raw points.
                                    if (_missile.collidesWith(_bat)) {

                                        explosionSprite = new Sprite(_missile.getX(), _missile.getY(),
                                                resourcesManager.missileExplosionTextureRegion, vbom);
                                        explosionSprite.setCullingEnabled(true);
                                        attachChild(explosionSprite);
                                        missileCollision.add(explosionSprite);

                                        stopMissileSound();

                                        startMissileCollisionSound();

                                        missilePool.recyclePoolItem(_missile);

                                        starPool.recyclePoolItem(_bat);
                                        missileIterator.remove();
                                        bats.remove();
                                        score = score + 50;
                                        scoreText.setText("Score: " + score / SCORE_FACTOR);
                                        break;

                                    }
                                }
                                missileLL.addAll(missilesToBeAdded);
                                missilesToBeAdded.clear();

                                try {

                                    Iterator<Sprite> bombs = bombLL.iterator();
                                    // starLL.contains ends the bomb checks once a missile has
                                    // removed this star.
                                    while (bombs.hasNext() && starLL.contains(_bat)) {
                                        Sprite _bomb = bombs.next();

                                        if (_bomb.getY() <= 0) {
                                            bombPool.recyclePoolItem(_bomb);
                                            bombs.remove();
                                            continue;
                                        }

                                        if (_bomb.collidesWith(_bat)) {

                                            explosionSprite = new Sprite(_bomb.getX(), _bomb.getY(),
                                                    resourcesManager.missileExplosionTextureRegion, vbom);
                                            explosionSprite.setCullingEnabled(true);
                                            attachChild(explosionSprite);
                                            missileCollision.add(explosionSprite);

                                            stopMissileSound();

                                            startMissileCollisionSound();

                                            bombPool.recyclePoolItem(_bomb);
                                            starPool.recyclePoolItem(_bat);

                                            bombs.remove();
                                            bats.remove();
                                            score = score + 50;
                                            scoreText.setText("Score: " + score / SCORE_FACTOR);
                                            break;

                                        }
                                    }
                                    bombLL.addAll(bombsToBeAdded);
                                    bombsToBeAdded.clear();

                                } catch (Exception ae) {
                                    Debug.setDebugLevel(Debug.DebugLevel.ERROR);
                                    Debug.i("Fire Missile", ae.getMessage());
                                }
                            } catch (Exception ae) {
                                Debug.setDebugLevel(Debug.DebugLevel.ERROR);
                                Debug.i("Fire Missile", ae.getMessage());
                            }

                        }
                    }

                    // Stars spawned during the pass join starLL now.
                    starLL.addAll(starsToBeAdded);
                    starsToBeAdded.clear();

                } catch (Exception ae) {
                    Debug.setDebugLevel(Debug.DebugLevel.ERROR);
                    Debug.i("Generate life 1", ae.getMessage());
                }
            }

        });
    }

    // Drops a star from the last jeep's position and registers the per-frame star collision checks.
    private void generatestar2() {
        // Finds the last jeep's position, as generatestar1 does.
        try {
            float x1 = 0, y1 = 0;
            Iterator<PixelPerfectSprite> ms = jeepLL.iterator();
            while (ms.hasNext()) {
                PixelPerfectSprite _m = ms.next();
                x1 = _m.getX();
                y1 = _m.getY();
            }

            // Spawns only when that jeep is more than 150 to the right of the player.
            if (x1 - 150 > play.getX()) {
                star_img2 = starPool2.obtainPoolItem();
                star_img2.setPosition(x1, y1);
                star_img2.setCullingEnabled(true);
                starsToBeAdded2.add(star_img2);
                star_img2.setZIndex(-200);
                star_img2.animate(50);
                star_img2.setScale(.5f);
                // This kind rises 300 instead of 400.
                int position = 300;
                MoveYModifier verticalMoveModifier = new MoveYModifier(1, star_img2.getY() - 24, star_img2.getY() - 24 + position) {
                    @Override
                    protected void onModifierStarted(IEntity pItem) {
                        super.onModifierStarted(pItem);
                    }

                    @Override
                    protected void onModifierFinished(IEntity pItem) {
                        super.onModifierFinished(pItem);
                        // Back to full size, then leftward at 150 per second.
                        pItem.setScale(1.0f);

                        physicsHandler_star = new PhysicsHandler(pItem);
                        pItem.registerUpdateHandler(physicsHandler_star);
                        physicsHandler_star.setVelocityX(-150);
                    }

                };

                star_img2.registerEntityModifier(verticalMoveModifier);
            }
        } catch (IllegalStateException e) {
            Debug.setDebugLevel(Debug.DebugLevel.ERROR);
            Debug.i("Generate Fire", e.getMessage());
        }
        // One handler for all stars of this kind, registered on the first call.
        if (starHandlerRegistered2)
        	return;
        starHandlerRegistered2 = true;
        this.registerUpdateHandler(new IUpdateHandler() {

            @Override
            public void reset() {
            }

            @Override
            public void onUpdate(float pSecondsElapsed) {
                // Walks starLL2 with the same rules as the first star kind.
                Iterator<PixelPerfectAnimatedSprite> stars = starLL2.iterator();
                try {
                    while (stars.hasNext()) {
                        PixelPerfectAnimatedSprite _star = stars.next();
                        Log.v("Tar", _star.getX() + "");
                        if (_star.getX() <= 0) {
                            starPool2.recyclePoolItem(_star);
                            stars.remove();
                            Log.w("Remove Fire", "called");
                        } else if (_star.getX() > 0) {
                            // Player contact resets the hit timer and applies the shield or damage
                            // rules.
                            if (play.collidesWith(_star)) {
                                life_message_time = 0;
                                try{
                                    // With a shield, the star explodes at half scale and is
                                    // recycled.
                                    if (Shield_Cover) {
                                        explosionSprite = new Sprite(_star.getX() + 30, _star.getY(), resourcesManager.missileExplosionTextureRegion, vbom);
                                        explosionSprite.setCullingEnabled(true);
                                        explosionSprite.setScale(.5f);

                                        GameScene_Level2.this.attachChild(explosionSprite);
                                        missileCollision.add(explosionSprite);

                                        starPool2.recyclePoolItem(_star);
                                        stars.remove();

                                        startMissileCollisionSound();
                                    } else {
                                        // Without a shield, 20 health is lost.
                                        health = health - HEALTH_FACTOR;
                                        if(health > 0) {
                                            healthtext.setText(health + "%");
                                            fire = new Sprite(_star.getX(), _star.getY(), resourcesManager.burning_mummy, vbom) {
                                                @Override
                                                protected void onManagedUpdate(float pSecondsElapsed) {
                                                    super.onManagedUpdate(pSecondsElapsed);
                                                    engine.runOnUpdateThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            fire.detachSelf();
                                                        }
                                                    });
                                                }
                                            };
                                            fire.setCullingEnabled(true);
                                            fire.setScale(1.5f);
                                            starPool2.recyclePoolItem(_star);
                                            stars.remove();

                                            explosionSprite = new Sprite(_star.getX(), _star.getY(), resourcesManager.missileExplosionTextureRegion, vbom);
                                            explosionSprite.setCullingEnabled(true);

                                            GameScene_Level2.this.attachChild(explosionSprite);
                                            missileCollision.add(explosionSprite);
                                            startMissileCollisionSound();

                                        }else if(life > 0){
                                            showMessage("Life Used");
                                            health = 100 ;
                                            healthtext.setText(health + "%");

                                            fire = new Sprite(_star.getX(), _star.getY(), resourcesManager.burning_mummy, vbom) {
                                                @Override
                                                protected void onManagedUpdate(float pSecondsElapsed) {
                                                    super.onManagedUpdate(pSecondsElapsed);
                                                    engine.runOnUpdateThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            fire.detachSelf();

                                                        }
                                                    });
                                                    life_message_time = life_message_time + pSecondsElapsed;
                                                }
                                            };
                                            fire.setCullingEnabled(true);
                                            fire.setScale(1.5f);
                                            starPool2.recyclePoolItem(_star);
                                            stars.remove();

                                            life = life -1;
                                            lifeText.setText("" + life);

                                            explosionSprite = new Sprite(_star.getX(), _star.getY(), resourcesManager.missileExplosionTextureRegion, vbom);
                                            explosionSprite.setCullingEnabled(true);

                                            GameScene_Level2.this.attachChild(explosionSprite);
                                            missileCollision.add(explosionSprite);
                                            startMissileCollisionSound();

                                        }
                                        else {
                                            healthtext.setText(health + "%");
                                            collision_with_mummy = false;
                                            // No health and no lives left: saveMe runs and the
                                            // star is recycled.
                                            saveMe();
                                            starPool2.recyclePoolItem(_star);
                                            stars.remove();
                                            unregisterUpdateHandler(spriteTimerHandler_fire);
                                        }
                                    }
                                }catch(Exception e){
                                    e.printStackTrace();
                                }

                                // The stored best score is updated after the contact.
                                if (UserData.getInstance().getMaxScore2() < score / SCORE_FACTOR) {
                                    UserData.getInstance().setMaxScore2(score/SCORE_FACTOR);
                                }
                            } else {
                                try {
                                    Iterator<Sprite> missileIterator = missileLL.iterator();
                                    while (missileIterator.hasNext()) {
                                        Sprite _missile = missileIterator.next();
                                        if (_missile.getX() >= 800) {
                                            missilePool.recyclePoolItem(_missile);
                                            missileIterator.remove();
                                            continue;
                                        }

                                        // A missile on this star kind adds 50 raw points.
                                        if (_missile.collidesWith(_star)) {
                                            explosionSprite = new Sprite(_missile.getX(), _missile.getY(), resourcesManager.missileExplosionTextureRegion, vbom);
                                            explosionSprite.setCullingEnabled(true);

                                            GameScene_Level2.this.attachChild(explosionSprite);
                                            missileCollision.add(explosionSprite);

                                            stopMissileSound();
                                            startMissileCollisionSound();

                                            missilePool.recyclePoolItem(_missile);
                                            starPool2.recyclePoolItem(_star);

                                            missileIterator.remove();
                                            stars.remove();

                                            score = score + 50;
                                            scoreText.setText("Score: " + score / SCORE_FACTOR);
                                            break;
                                        }
                                    }
                                    missileLL.addAll(missilesToBeAdded);
                                    missilesToBeAdded.clear();


                                    try {
                                        Iterator<Sprite> bombs = bombLL.iterator();
                                        // starLL2.contains stops the bomb loop once a missile has
                                        // removed the star.
                                        while (bombs.hasNext() && starLL2.contains(_star)) {
                                            Sprite _bomb = bombs.next();
                                            if (_bomb.getY() <= 0) {
                                                bombPool.recyclePoolItem(_bomb);
                                                bombs.remove();
                                                continue;
                                            }
                                            if (_bomb.collidesWith(_star)) {
                                                explosionSprite = new Sprite(_bomb.getX(), _bomb.getY(), resourcesManager.missileExplosionTextureRegion, vbom);
                                                explosionSprite.setCullingEnabled(true);
                                                GameScene_Level2.this.attachChild(explosionSprite);
                                                missileCollision.add(explosionSprite);

                                                stopMissileSound();
                                                startMissileCollisionSound();

                                                bombPool.recyclePoolItem(_bomb);
                                                starPool2.recyclePoolItem(_star);

                                                bombs.remove();
                                                stars.remove();

                                                score = score + 50;
                                                scoreText.setText("Score: " + score / SCORE_FACTOR);
                                                break;

                                            }
                                        }
                                        bombLL.addAll(bombsToBeAdded);
                                        bombsToBeAdded.clear();
                                    } catch (Exception e) {
                                        Debug.setDebugLevel(Debug.DebugLevel.ERROR);
                                        Debug.i("Fire Missile", e.getMessage());
                                    }
                                } catch (Exception e) {
                                    Debug.setDebugLevel(Debug.DebugLevel.ERROR);
                                    Debug.i("Fire Missile", e.getMessage());
                                }
                            }
                        }
                    }

                    // Stars of this kind spawned during the pass join starLL2.
                    starLL2.addAll(starsToBeAdded2);
                    starsToBeAdded2.clear();
                } catch (Exception e) {
                    Debug.setDebugLevel(Debug.DebugLevel.ERROR);
                    Debug.i("Generate life 1", e.getMessage());
                }
            }
        });
    }

	/**
	 * Third star kind: rises 200 from the last jeep, then moves left. Its handler checks starLL3.
	 */
	private void generatestar3() {

		try {
			float x1 = 0, y1 = 0;
			Iterator<PixelPerfectSprite> ms = jeepLL.iterator();
			while (ms.hasNext()) {
				PixelPerfectSprite _m = ms.next();
				x1 = _m.getX();
				y1 = _m.getY();
			}
			// Spawns only when the last jeep is more than 150 to the right of the player.
			if ((x1 - 150) > play.getX()) {// (Position on
												// screen)--(from
												// which
												// camera is
												// looking)
			star_img3 = starPool3.obtainPoolItem();
			star_img3.setPosition(x1, y1);
			star_img3.setCullingEnabled(true);
			starsToBeAdded3.add(star_img3);
			star_img3.setZIndex(-200);
			star_img3.animate(50);
			star_img3.setScale(0.5f);

		// This kind rises 200.
		int position = 200;
		final MoveYModifier verticalMoveModifier = new MoveYModifier(1,star_img3.getY()-24
				, star_img3.getY()-24 +position){

			@Override
			protected void onModifierStarted(IEntity pItem) {
				super.onModifierStarted(pItem);
			}

			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				// Full size again, then leftward at 150 per second.
				pItem.setScale(1);
						physicsHandler_star = new PhysicsHandler(pItem);
						pItem.registerUpdateHandler(physicsHandler_star);
						physicsHandler_star.setVelocityX(-150);// (-ve)
				}

		};
		star_img3.registerEntityModifier(verticalMoveModifier);

			}
		
		} catch (IllegalStateException e) {

			Debug.setDebugLevel(Debug.DebugLevel.ERROR);
			Debug.i("Generate Fire", e.getMessage());
		}

		// Registers the starLL3 handler on the first call only.
		if (starHandlerRegistered3)
			return;
		starHandlerRegistered3 = true;
		registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void reset() {

			}

			@Override

			public void onUpdate(float pSecondsElapsed) {

				// Same per-frame rules as the other star kinds, on starLL3.
				Iterator<PixelPerfectAnimatedSprite> stars = starLL3.iterator();

				try {
					while (stars.hasNext()) {
						PixelPerfectAnimatedSprite _star = stars.next();
						Log.v("Tar", "" + _star.getX());
						if (_star.getX() <= 0) {
							starPool3.recyclePoolItem(_star);
							stars.remove();
							Log.w("Remove Fire", "called");
						} else if (_star.getX() > 0) {

							// Player contact resets the hit timer and applies the shield or damage
							// rules.
							if (play.collidesWith(_star)) {
								life_message_time = 0f;
								try {
									// With a shield, the star is destroyed at no cost.
									if (Shield_Cover == true) {

										explosionSprite = new Sprite(_star.getX() + 30,
												_star.getY(),
												resourcesManager.missileExplosionTextureRegion,
												vbom);
										explosionSprite.setCullingEnabled(true);
										explosionSprite.setScale(0.5f);
										attachChild(explosionSprite);
										missileCollision.add(explosionSprite);
										starPool3.recyclePoolItem(_star);
										stars.remove();
										startMissileCollisionSound();
									} else {
										// Without a shield, 20 health is lost.
										health = health - HEALTH_FACTOR;
										if (health > 0) {
											healthtext.setText(health + "%");

											fire = new Sprite(_star.getX(),_star.getY(), resourcesManager.burning_mummy, vbom) {
												@Override
												protected void onManagedUpdate(float pSecondsElapsed) {
													super.onManagedUpdate(pSecondsElapsed);
													engine.runOnUpdateThread(new Runnable() {
														@Override
														public void run() {
															fire.detachSelf();
														}
													});
												}
											};
											fire.setCullingEnabled(true);
											fire.setScale(1.5f);

											starPool3.recyclePoolItem(_star);
											stars.remove();

											explosionSprite = new Sprite(_star.getX(),
													_star.getY(),
													resourcesManager.missileExplosionTextureRegion,
													vbom);
											explosionSprite.setCullingEnabled(true);
											attachChild(explosionSprite);
											missileCollision.add(explosionSprite);
											startMissileCollisionSound();
										} else {
											if (life > 0) {
												showMessage("Life Used");/* If health bar is 0 then code delete the life bar 0
												* and puts health 100 that help it to run the Game continuously  */
												health = 100;
												healthtext.setText(health
														+ "%");
												fire = new Sprite(_star.getX(),
														_star.getY(),
														resourcesManager.burning_mummy,
														vbom) {

													@Override
													protected void onManagedUpdate(
															float pSecondsElapsed) {
														super.onManagedUpdate(pSecondsElapsed);
														engine.runOnUpdateThread(new Runnable() {

															@Override
															public void run() {
																fire.detachSelf();
															}
														});
														life_message_time += pSecondsElapsed;
													}
												};
												fire.setCullingEnabled(true);
												fire.setScale(1.5f);

												starPool3.recyclePoolItem(_star);
												stars.remove();
												life = life - 1;
												lifeText.setText(life + "");

												explosionSprite = new Sprite(
														_star.getX(),
														_star.getY(),
														resourcesManager.missileExplosionTextureRegion,
														vbom);
												explosionSprite.setCullingEnabled(true);
												attachChild(explosionSprite);
												missileCollision
														.add(explosionSprite);

												startMissileCollisionSound();
											} else {

												// No health and no lives left: saveMe runs.
												healthtext.setText(health+ "%");
												collision_with_mummy = false;
												saveMe();

												starPool3.recyclePoolItem(_star);
												stars.remove();
												unregisterUpdateHandler(spriteTimerHandler_fire);

											}
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}

								// The stored best score is updated after the contact.
								if (UserData.getInstance().getMaxScore2() < score
										/ SCORE_FACTOR) {
									UserData.getInstance().setMaxScore2(
											score / SCORE_FACTOR);
								}
							} else {

								try {
									Iterator<Sprite> missileIterator = missileLL
											.iterator();
									while (missileIterator.hasNext()) {
										Sprite _missile = missileIterator.next();

										if (_missile.getX() >= 800) {
											missilePool.recyclePoolItem(_missile);
											missileIterator.remove();
											continue;
										}

										// A missile hit on this star adds 50 raw points.
										if (_missile.collidesWith(_star)) {
											explosionSprite = new Sprite(
													_missile.getX(),
													_missile.getY(),
													resourcesManager.missileExplosionTextureRegion,
													vbom);
											explosionSprite.setCullingEnabled(true);
											attachChild(explosionSprite);
											missileCollision.add(explosionSprite);
											stopMissileSound();
											startMissileCollisionSound();
											missilePool.recyclePoolItem(_missile);
											starPool3.recyclePoolItem(_star);
											missileIterator.remove();
											stars.remove();
											score = score + 50;
											scoreText.setText("Score: " + score
													/ SCORE_FACTOR);
											break;
										}

									}

									missileLL.addAll(missilesToBeAdded);
									missilesToBeAdded.clear();
									
									try {
										Iterator<Sprite> bombs = bombLL.iterator();
										// starLL3.contains stops the bomb loop once a missile has
										// removed the star.
										while (bombs.hasNext() && starLL3.contains(_star)) {
											Sprite _bomb = bombs.next();

											 if(_bomb.getY() <= 0){
											bombPool.recyclePoolItem(_bomb);
											bombs.remove();
											continue;
											 }

											if (_bomb.collidesWith(_star)) {
												explosionSprite = new Sprite(
														_bomb.getX(),
														_bomb.getY(),
														resourcesManager.missileExplosionTextureRegion,
														vbom);
												explosionSprite.setCullingEnabled(true);
												attachChild(explosionSprite);
												missileCollision.add(explosionSprite);
												stopMissileSound();
												startMissileCollisionSound();
												bombPool.recyclePoolItem(_bomb);
												starPool3.recyclePoolItem(_star);
												bombs.remove();
												stars.remove();
												score = score + 50;
												scoreText.setText("Score: " + score / SCORE_FACTOR);
												break;
	
											}
										}
										bombLL.addAll(bombsToBeAdded);
										bombsToBeAdded.clear();
									} catch (Exception e) {

										Debug.setDebugLevel(Debug.DebugLevel.ERROR);
										Debug.i("Fire Missile", e.getMessage());
									}
									
								} catch (Exception e) {

									Debug.setDebugLevel(Debug.DebugLevel.ERROR);
									Debug.i("Fire Missile", e.getMessage());
								}

							}
						}

					}
					// Stars spawned during the pass join starLL3.
					starLL3.addAll(starsToBeAdded3);
					starsToBeAdded3.clear();

				} catch (Exception e) {

					Debug.setDebugLevel(Debug.DebugLevel.ERROR);
					Debug.i("Generate life 1", e.getMessage());

				}
			}
		});

	}

    /**
     * Fourth star kind: rises the least, 100, from the last jeep, then moves left. Its handler
     * checks starLL4.
     */
    private void generatestar4()
    {
        try
        {
            float x1=0,y1=0;

            // position of the last jeep in the list
            for (Iterator<PixelPerfectSprite> ms = jeepLL.iterator(); ms.hasNext();)
            {
                PixelPerfectSprite _m = ms.next();
                x1 = _m.getX();
                y1 = _m.getY();
            }

            // Spawns only when the last jeep is more than 150 to the right of the player.
            if(x1 - 150 > play.getX())
            {
                star_img4 = starPool4.obtainPoolItem();
                star_img4.setPosition(x1,y1);
                star_img4.setCullingEnabled(true);
                starsToBeAdded4.add(star_img4);
                star_img4.setZIndex(-200);
                star_img4.animate(50);
                star_img4.setScale(0.5f);

                // Rises 100, the lowest of the four.
                int position = 100;
                // drop the star down first, then let it move to the left
                MoveYModifier verticalMoveModifier = new MoveYModifier(1.0f,star_img4.getY()-24,star_img4.getY()-24+position)
                {
                    @Override
                    protected void onModifierStarted(IEntity pItem)
                    {
                        super.onModifierStarted(pItem);
                    }
                    @Override
                    protected void onModifierFinished(IEntity pItem)
                    {
                        super.onModifierFinished(pItem);
                        // This acts on pItem, the star whose drop ended. physicsHandler_star is
                        // overwritten by each new drop.
                        pItem.setScale(1.0f);
                        physicsHandler_star = new PhysicsHandler(pItem);
                        pItem.registerUpdateHandler(physicsHandler_star);
                        physicsHandler_star.setVelocityX(-150);
                    }
                };
                star_img4.registerEntityModifier(verticalMoveModifier);
                // Reset after the fourth star. generateJeep's timer raises it before calling the
                // four methods.
                bat_number = 0;
            }
        }
        catch (IllegalStateException c)
        {
            Debug.setDebugLevel(Debug.DebugLevel.ERROR);
            Debug.i("Generate Fire",c.getMessage());
        }
        // This is registered on the first call only, whether or not a star was spawned. The one
        // handler runs every frame over starLL4.
        if (starHandlerRegistered4)
        	return;
        starHandlerRegistered4 = true;
        registerUpdateHandler(new IUpdateHandler()
        {
            public void reset()
            {

            }

            public void onUpdate(float pSecondsElapsed)
            {
                // Same per-frame rules as the other star kinds, on starLL4.
                Iterator<PixelPerfectAnimatedSprite> stars = starLL4.iterator();
                try
                {
                    while(stars.hasNext())
                    {
                        PixelPerfectAnimatedSprite _star = stars.next();
                        Log.v("Tar",""+_star.getX());
                        if(_star.getX() <= 0)
                        {
                            starPool4.recyclePoolItem(_star);
                            stars.remove();
                            Log.w("Remove Fire","called");
                        }
                        else if(_star.getX() > 0)
                        {
                            // Player contact resets the hit timer and applies the shield or damage
                            // rules.
                            if(play.collidesWith(_star))
                            {
                                life_message_time = 0;
                                try
                                {
                                    // With a shield, the star is destroyed at no cost.
                                    if(Shield_Cover)
                                    {
                                        explosionSprite = new Sprite(_star.getX()+30, _star.getY(),resourcesManager.missileExplosionTextureRegion,vbom);
                                        explosionSprite.setCullingEnabled(true);
                                        explosionSprite.setScale(0.5f);
                                        attachChild(explosionSprite);
                                        missileCollision.add(explosionSprite);
                                        starPool4.recyclePoolItem(_star);
                                        stars.remove();

                                        startMissileCollisionSound();
                                    }
                                    else
                                    {
                                        // Without a shield, 20 health is lost.
                                        health = health - HEALTH_FACTOR;
                                        if(health>0)
                                        {
                                            healthtext.setText(health+"%");
                                            fire = new Sprite(_star.getX(), _star.getY(),resourcesManager.burning_mummy,vbom)
                                            {
                                                @Override
                                                protected void onManagedUpdate(float pSecondsElapsed)
                                                {
                                                    super.onManagedUpdate(pSecondsElapsed);
                                                    engine.runOnUpdateThread(new Runnable()
                                                    {
                                                        public void run()
                                                        {
                                                            fire.detachSelf();
                                                        }
                                                    });
                                                }

                                            };
                                            fire.setCullingEnabled(true);
                                            fire.setScale(1.5f);
                                            starPool4.recyclePoolItem(_star);
                                            stars.remove();
                                            explosionSprite = new Sprite(_star.getX(), _star.getY(),resourcesManager.missileExplosionTextureRegion,vbom);
                                            explosionSprite.setCullingEnabled(true);
                                            attachChild(explosionSprite);
                                            missileCollision.add(explosionSprite);
                                            startMissileCollisionSound();
                                        }
                                        else if (life>0)
                                        {
                                            showMessage("Life Used");
                                            health=100;
                                            healthtext.setText(health+"%");
                                            fire = new Sprite(_star.getX(), _star.getY(),resourcesManager.burning_mummy,vbom)
                                            {
                                                @Override
                                                protected void onManagedUpdate(float pSecondsElapsed)
                                                {
                                                    super.onManagedUpdate(pSecondsElapsed);
                                                    engine.runOnUpdateThread(new Runnable()
                                                    {
                                                        public void run()
                                                        {
                                                            fire.detachSelf();
                                                        }
                                                    });
                                                    life_message_time += pSecondsElapsed;
                                                }
                                            };
                                            fire.setCullingEnabled(true);
                                            fire.setScale(1.5f);
                                            starPool4.recyclePoolItem(_star);
                                            stars.remove();
                                            life=life-1;
                                            lifeText.setText(""+life);
                                            explosionSprite = new Sprite(_star.getX(), _star.getY(),resourcesManager.missileExplosionTextureRegion,vbom);
                                            explosionSprite.setCullingEnabled(true);
                                            attachChild(explosionSprite);
                                            missileCollision.add(explosionSprite);
                                            startMissileCollisionSound();

                                        }
                                        else
                                        {
                                            // No health and no lives left: saveMe runs and the
                                            // star is recycled.
                                            healthtext.setText(health+"%");
                                            collision_with_mummy = false;
                                            saveMe();

                                            starPool4.recyclePoolItem(_star);
                                            stars.remove();
                                            unregisterUpdateHandler(spriteTimerHandler_fire);
                                        }
                                    }
                                }
                                catch  (Exception l)
                                {
                                    l.printStackTrace();
                                }
                                // The stored best score is updated after the contact.
                                if(UserData.getInstance().getMaxScore2() < (score/SCORE_FACTOR))
                                {
                                    UserData.getInstance().setMaxScore2((score/SCORE_FACTOR));
                                }
                            }
                            else
                            {
                                try
                                {
                                    Iterator<Sprite> missileIterator = missileLL.iterator();
                                    while (missileIterator.hasNext())
                                    {
                                        Sprite _missile = missileIterator.next();
                                        if(_missile.getX() >= 800)
                                        {
                                            missilePool.recyclePoolItem(_missile);
                                            missileIterator.remove();
                                            continue;
                                        }
                                        // A missile hit on this star adds 50 raw points.
                                        if(_missile.collidesWith(_star))
                                        {
                                            explosionSprite = new Sprite(_missile.getX(), _missile.getY(),resourcesManager.missileExplosionTextureRegion,vbom);
                                            explosionSprite.setCullingEnabled(true);
                                            attachChild(explosionSprite);
                                            missileCollision.add(explosionSprite);
                                            stopMissileSound();
                                            startMissileCollisionSound();
                                            missilePool.recyclePoolItem(_missile);
                                            starPool4.recyclePoolItem(_star);
                                            missileIterator.remove();
                                            stars.remove();
                                            score=score+50;
                                            scoreText.setText("Score: "+(score/SCORE_FACTOR));
                                            break;
                                        }
                                    }
                                    missileLL.addAll(missilesToBeAdded);
                                    missilesToBeAdded.clear();
                                    try
                                    {
                                        Iterator<Sprite> bombs = bombLL.iterator();
                                        // starLL4.contains stops the bomb loop once a missile has
                                        // removed the star.
                                        while(bombs.hasNext() && starLL4.contains(_star))
                                        {
                                            Sprite _bomb = bombs.next();
                                            if(_bomb.getY() <=0)
                                            {
                                                bombPool.recyclePoolItem(_bomb);
                                                bombs.remove();
                                                continue;
                                            }
                                            if(_bomb.collidesWith(_star))
                                            {
                                                explosionSprite = new Sprite(_bomb.getX(), _bomb.getY(),resourcesManager.missileExplosionTextureRegion,vbom);
                                                explosionSprite.setCullingEnabled(true);
                                                attachChild(explosionSprite);
                                                missileCollision.add(explosionSprite);
                                                stopMissileSound();
                                                startMissileCollisionSound();
                                                bombPool.recyclePoolItem(_bomb);
                                                starPool4.recyclePoolItem(_star);
                                                bombs.remove();
                                                stars.remove();
                                                score=score+50;
                                                scoreText.setText("Score: "+(score/SCORE_FACTOR));
                                                break;
                                            }
                                        }
                                        bombLL.addAll(bombsToBeAdded);
                                        bombsToBeAdded.clear();

                                    }
                                    catch (Exception c)
                                    {
                                        Debug.setDebugLevel(Debug.DebugLevel.ERROR);
                                        Debug.i("Fire Missile",c.getMessage());
                                    }

                                }
                                catch (Exception c)
                                {
                                    Debug.setDebugLevel(Debug.DebugLevel.ERROR);
                                    Debug.i("Fire Missile",c.getMessage());
                                }
                            }
                        }

                    }
                    // Stars spawned during the pass join starLL4.
                    starLL4.addAll(starsToBeAdded4);
                    starsToBeAdded4.clear();
                }
                catch (Exception c)
                {
                    Debug.setDebugLevel(Debug.DebugLevel.ERROR);
                    Debug.i("Generate life 1",c.getMessage());
                }
            }
        });
    }

    // Fires a shot from the last enemy toward the player and registers the handler
    // that moves enemy fire and resolves its collisions.
    private void generateEnemyMissile() {

        // Both helicopter spawners call this, so a friendly's timer also fires from the newest
        // enemy.
        try{
            float x1 = 0;
            float y1 = 0;
            // The loop leaves x1 and y1 at the last enemy in enemyLL, or at (0, 0) when the list
            // is empty.
            Iterator<PixelPerfectAnimatedSprite> ms = enemyLL.iterator();
            while (ms.hasNext()) {
                PixelPerfectAnimatedSprite _m = ms.next();
                x1 = _m.getX();
                y1 = _m.getY();
            }

            // Fires only when that enemy is more than 150 to the right of the player. The shot
            // starts 60 left of and 35 below the enemy's centre.
            if(x1 - 150 > play.getX()){
                fire_img = enemyMissilePool.obtainPoolItem();
                fire_img.setPosition(x1- 60, y1 - 35);
                fire_img.setCullingEnabled(true);
                firesToBeAdded.add(fire_img);
                fire_img.setZIndex(-200);
                // Turned 180 degrees to point left, then sent left at 500 per second with no y
                // speed.
                fire_img.setRotation(180);
                physicsHandler_fire = new PhysicsHandler(fire_img);
                fire_img.registerUpdateHandler(physicsHandler_fire);
                physicsHandler_fire.setVelocityX(-500);
            }
        }catch (IllegalStateException e){
            Debug.setDebugLevel(Debug.DebugLevel.ERROR);
            Debug.i("Generate Fire", e.getMessage());
        }

        // Only the first call registers the handler for all enemy shots.
        if (enemyMissileHandlerRegistered)
        	return;
        enemyMissileHandlerRegistered = true;
        registerUpdateHandler(new IUpdateHandler() {
            public void reset() {}

            public void onUpdate(final float pSecondsElapsed) {

                // Enemy shots are tracked in fireLL and go back to enemyMissilePool.
                final Iterator<Sprite> fires = fireLL.iterator();
                try{
                    while (fires.hasNext()) {
                        final Sprite _fire = fires.next();
                        Log.v("Tar", "" + _fire.getX());
                        // Shots that pass x 0 are recycled.
                        if(_fire.getX() <= 0) {
                            enemyMissilePool.recyclePoolItem(_fire);
                            fires.remove();
                            Log.w("Remove Fire", "called");
                        }
                        else if (_fire.getX() > 0) {
                            // A shot that reaches the player explodes. With a shield it costs
                            // nothing.
                            if (play.collidesWith(_fire)) {
                                // Each hit on the player restarts life_message_time from 0.
                                life_message_time = 0;
                                try {
                                    if(Shield_Cover) {
                                        explosionSprite = new Sprite(_fire.getX() + 30, _fire.getY(), resourcesManager.missileExplosionTextureRegion, vbom);
                                        explosionSprite.setCullingEnabled(true);
                                        explosionSprite.setScale(0.5f);
                                        attachChild(explosionSprite);
                                        missileCollision.add(explosionSprite);

                                        enemyMissilePool.recyclePoolItem(_fire);
                                        fires.remove();
                                        startMissileCollisionSound();
                                    }
                                    else {
                                        // Without a shield, a shot costs 20 health. At 0 it costs
                                        // a life, and with no lives it leads to saveMe.
                                        health = health - HEALTH_FACTOR;
                                        if (health > 0) {
                                            healthtext.setText(health + "%");
                                            fire = new Sprite(_fire.getX(), _fire.getY(), resourcesManager.burning_mummy, vbom) {
                                                @Override
                                                protected void onManagedUpdate(float pSecondsElapsed) {
                                                    super.onManagedUpdate(pSecondsElapsed);
                                                    engine.runOnUpdateThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            fire.detachSelf();
                                                        }

                                                    });
                                                    life_message_time += pSecondsElapsed;
                                                }

                                            };
                                            fire.setCullingEnabled(true);
                                            fire.setScale(1.5f);
                                            enemyMissilePool.recyclePoolItem(_fire);
                                            fires.remove();

                                            explosionSprite = new Sprite(_fire.getX(), _fire.getY(), resourcesManager.missileExplosionTextureRegion, vbom);
                                            explosionSprite.setCullingEnabled(true);
                                            attachChild(explosionSprite);
                                            missileCollision.add(explosionSprite);

                                            startMissileCollisionSound();

                                        } else if (life > 0) {
                                            showMessage("Life Used");
                                            health = 100;
                                            healthtext.setText(health + "%");
                                            fire = new Sprite(_fire.getX(), _fire.getY(), resourcesManager.burning_mummy, vbom) {
                                                @Override
                                                protected void onManagedUpdate(float pSecondsElapsed) {
                                                    super.onManagedUpdate(pSecondsElapsed);
                                                    engine.runOnUpdateThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            fire.detachSelf();
                                                        }

                                                    });
                                                    life_message_time += pSecondsElapsed;
                                                }

                                            };
                                            fire.setCullingEnabled(true);
                                            fire.setScale(1.5f);
                                            enemyMissilePool.recyclePoolItem(_fire);
                                            fires.remove();
                                            life = life - 1;
                                            lifeText.setText("" + life);

                                            explosionSprite = new Sprite(_fire.getX(), _fire.getY(), resourcesManager.missileExplosionTextureRegion, vbom);
                                            explosionSprite.setCullingEnabled(true);
                                            attachChild(explosionSprite);
                                            missileCollision.add(explosionSprite);

                                            startMissileCollisionSound();

                                        } else {
                                            healthtext.setText(health + "%");
                                            collision_with_mummy = false;
                                            saveMe();
                                            enemyMissilePool.recyclePoolItem(_fire);
                                            fires.remove();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // The stored best score is updated after the hit.
                                if (UserData.getInstance().getMaxScore2() < score/SCORE_FACTOR) {
                                    UserData.getInstance().setMaxScore2(score/SCORE_FACTOR);

                                }
                            }

                        else {
                                try {
                                    final Iterator<Sprite> missileIterator = missileLL.iterator();
                                    while (missileIterator.hasNext()) {
                                        Sprite _missile = missileIterator.next();
                                        // Missiles past x 800 are recycled before testing.
                                        if(_missile.getX() >= 800) {
                                            missilePool.recyclePoolItem(_missile);
                                            missileIterator.remove();
                                            continue;
                                        }
                                        // Player missile destroys enemy fire
                                        if (_missile.collidesWith(_fire)) {

                                            explosionSprite = new Sprite(_missile.getX(), _missile.getY(), resourcesManager.missileExplosionTextureRegion, vbom);
                                            explosionSprite.setCullingEnabled(true);
                                            attachChild(explosionSprite);
                                            missileCollision.add(explosionSprite);

                                            stopMissileSound();
                                            startMissileCollisionSound();

                                            missilePool.recyclePoolItem(_missile);

                                            // The shot goes back to its own pool, not to
                                            // shellPool.
                                            enemyMissilePool.recyclePoolItem(_fire);

                                            missileIterator.remove();

                                            fires.remove();

                                            score = score + 50;
                                            scoreText.setText("Score: " + (score/SCORE_FACTOR));
                                            break;
                                        }
                                    }

                                    missileLL.addAll(missilesToBeAdded);
                                    missilesToBeAdded.clear();
                                } catch (Exception e) {
                                    Debug.setDebugLevel(Debug.DebugLevel.ERROR);
                                    Debug.i("Fire Missile", e.getMessage());
                                }
                            }
                        }
                    }
                    // Shots fired during the pass join fireLL now.
                    fireLL.addAll(firesToBeAdded);
                    firesToBeAdded.clear();
                }catch (Exception e){
                    Debug.setDebugLevel(Debug.DebugLevel.ERROR);
                    Debug.i("Generate life 1", e.getMessage());
                }
            }

        });
    }
    /**
     * Builds the player helicopter at (150, 70) with its physics handler. The hidden shield bubble
     * starts at the same spot with its own handler. The bubble follows the player only because the
     * joystick sets both velocities alike.
     */
    private void CreateHeli(){

        play = new PixelPerfectAnimatedSprite(150, 70, resourcesManager.player_region, vbom);

        // The bubble is attached before the player and starts at half scale.
        shield_circle = new Sprite(150, 70, resourcesManager.shield_sphere, vbom);
        attachChild(shield_circle);
        shield_circle.setScale(0.5f);
        shield_circle.setVisible(false);
        shieldHandler = new PhysicsHandler(shield_circle);
        shield_circle.registerUpdateHandler(shieldHandler);

        // crash_heli starts at the player's start point.
        crash_heli = new AnimatedSprite(play.getX(), play.getY(), resourcesManager.helicopter_crash_region, vbom);

        // Loops frames 1 and 2, 100 ms each.
        play.animate(new long[]{100, 100}, 1, 2, true);

        // A z-index of 100 is above the -200 that spawned obstacles and pickups use.
        play.setZIndex(100);
        physicsHandler = new PhysicsHandler(play);
        play.registerUpdateHandler(physicsHandler);
        physicsHandler.setVelocityX(0);
        attachChild(play);

    }

    /**
     * Ends a run that was not caused by the ground or roof. It hides and unregisters the controls
     * on both the scene and the HUD, then turns the helicopter into the falling wreck. The wreck
     * later meets a boundary rectangle, whose burning_play check calls Collision and onDie.
     */
    private void Kill(){

        if(collision_with_mummy) {

            float x = burning_mummy_x;
            float y = burning_mummy_y;
            fire = new Sprite(x, y, resourcesManager.burning_mummy, vbom);
            fire.setCullingEnabled(true);
            fire.setScale(1.5f);
            attachChild(fire);
            fire.setVisible(true);
        }

        // The buttons are unregistered on both the scene and the HUD, because animateMycopter
        // registered them on both.
        fireButton.setVisible(false);
        bombButton.setVisible(false);
        analogOnScreenControl.setVisible(false);
        unregisterTouchArea(analogOnScreenControl);
        unregisterTouchArea(fireButton);
        unregisterTouchArea(bombButton);
        gameHUD.unregisterTouchArea(analogOnScreenControl);
        gameHUD.unregisterTouchArea(fireButton);
        gameHUD.unregisterTouchArea(bombButton);
        // An exception while swapping in the wreck is printed, and the controls stay hidden.
        try {
            crashHelicopter();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first press does anything. Returning false leaves the event unconsumed.
     */
    @Override
    public boolean onSceneTouchEvent(Scene s, TouchEvent touchEvent) {

        if (touchEvent.isActionDown()) {

            if (!firstTouch) {
                firstTouch = true;
                animateMycopter();
            }
        }
        return false;
    }

	/**
	 * Starts the level on the first touch. It swaps the parked helicopter for the live one, fades
	 * out the intro, starts the music and each spawner, and adds the pause button. Then it lifts
	 * the helicopter 190 over 2 seconds and fades the controls in when the lift ends. Each
	 * generate call registers new timers and handlers, so this must run once. firstTouch guards
	 * it.
	 */
	private void animateMycopter(){
		normal_helicopter1.setVisible(false);
		play.setVisible(true);
		firstTouch = true;

		IEntityModifier fadeModifier;
		
		text_message.dispose();
		text_message_2.dispose();	
		text_message_3.dispose();
		text_message_4.dispose();
		text_message_5.dispose();
		text_message_6.dispose();
		text_message_7.dispose();
		text_message_8.dispose();
		introTitleText.dispose();
		back_msg.dispose();
		
		
		// Alpha blending lets the fade-out modifiers below change how opaque each intro entity is.
		text_message.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		text_message_2.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		text_message_3.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		text_message_4.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		text_message_5.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		text_message_6.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		text_message_7.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		text_message_8.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		introTitleText.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		back_msg.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

		
		// A 2.5 s fade-out on the first entity, and a copy of it on each of the other nine.
		fadeModifier = new FadeOutModifier(2.5f);
		// The original removes itself from its entity when the 2.5 second fade ends.
		fadeModifier.setAutoUnregisterWhenFinished(true);
		text_message.registerEntityModifier(fadeModifier);
		text_message_2.registerEntityModifier(fadeModifier.deepCopy());
		text_message_3.registerEntityModifier(fadeModifier.deepCopy());
		text_message_4.registerEntityModifier(fadeModifier.deepCopy());
		text_message_5.registerEntityModifier(fadeModifier.deepCopy());
		text_message_6.registerEntityModifier(fadeModifier.deepCopy());
		text_message_7.registerEntityModifier(fadeModifier.deepCopy());
		text_message_8.registerEntityModifier(fadeModifier.deepCopy());
		introTitleText.registerEntityModifier(fadeModifier.deepCopy());
		back_msg.registerEntityModifier(fadeModifier.deepCopy());
		
		
		// Each intro entity hides itself after 0.1 seconds and snaps the shield bubble onto the
		// helicopter. Each timer then removes itself.
		text_message.registerUpdateHandler(new TimerHandler(0.1f, new ITimerCallback()
		{
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler)
			{
				text_message.setVisible(false);
				shield_circle.setPosition(play.getX(),play.getY());
				text_message.unregisterUpdateHandler(pTimerHandler);
			}
		}));
		
		text_message_2.registerUpdateHandler(new TimerHandler(0.1f, new ITimerCallback()
		{
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler)
			{
				text_message_2.setVisible(false);
				shield_circle.setPosition(play.getX(),play.getY());
				text_message_2.unregisterUpdateHandler(pTimerHandler);
			}
		}));
		
		text_message_3.registerUpdateHandler(new TimerHandler(0.1f, new ITimerCallback()
		{
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler)
			{
				text_message_3.setVisible(false);
				shield_circle.setPosition(play.getX(),play.getY());
				text_message_3.unregisterUpdateHandler(pTimerHandler);
			}
		}));
		
		text_message_4.registerUpdateHandler(new TimerHandler(0.1f, new ITimerCallback()
		{
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler)
			{
				text_message_4.setVisible(false);
				shield_circle.setPosition(play.getX(),play.getY());
				text_message_4.unregisterUpdateHandler(pTimerHandler);
			}
		}));
		
		text_message_5.registerUpdateHandler(new TimerHandler(0.1f, new ITimerCallback()
		{
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler)
			{
				text_message_5.setVisible(false);
				shield_circle.setPosition(play.getX(),play.getY());
				text_message_5.unregisterUpdateHandler(pTimerHandler);
			}
		}));
		
		text_message_6.registerUpdateHandler(new TimerHandler(0.1f, new ITimerCallback()
		{
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler)
			{
				text_message_6.setVisible(false);
				shield_circle.setPosition(play.getX(),play.getY());
				text_message_6.unregisterUpdateHandler(pTimerHandler);
			}
		}));
		
		text_message_7.registerUpdateHandler(new TimerHandler(0.1f, new ITimerCallback()
		{
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler)
			{
				text_message_7.setVisible(false);
				shield_circle.setPosition(play.getX(),play.getY());
				text_message_7.unregisterUpdateHandler(pTimerHandler);
			}
		}));
		
		text_message_8.registerUpdateHandler(new TimerHandler(0.1f, new ITimerCallback()
		{
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler)
			{
				text_message_8.setVisible(false);
				shield_circle.setPosition(play.getX(),play.getY());
				text_message_8.unregisterUpdateHandler(pTimerHandler);
			}
		}));
		
		introTitleText.registerUpdateHandler(new TimerHandler(0.1f, new ITimerCallback()
		{
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler)
			{
				introTitleText.setVisible(false);
				shield_circle.setPosition(play.getX(),play.getY());
				introTitleText.unregisterUpdateHandler(pTimerHandler);
			}
		}));
		
		back_msg.registerUpdateHandler(new TimerHandler(0.1f, new ITimerCallback()
		{
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler)
			{
				back_msg.setVisible(false);
				shield_circle.setPosition(play.getX(),play.getY());
				back_msg.unregisterUpdateHandler(pTimerHandler);
			}
		}));


		// Music starts first. After it the spawners start, and each registers on the scene and
		// runs from then on.
		startMusic();
		// generateCoin also drives scoring, because its handler adds one raw point per frame after
		// the first touch.
		generateCoin();

		// The maps start scrolling here, together with the helipad below.
		moveBackground();
		generateShield();
		moveHelipad();
		generateLife();
		generateBackground();
		generateBackground_2();
		// Enemies start before friendlies, so spriteTimerHandler_monster ends up holding the
		// friendly timer.
		generateEnemyHelicopter();
		generateFriendlyHelicopter();
		generateTank();
		generateTurret();
		generateJeep();
		// pauseGame only builds and attaches the pause button.
		pauseGame();
		
		try {
			// Lifts the helicopter from y 70 to 260 over 2 seconds. The joystick and buttons
			// become usable only after this ends.
			MoveYModifier verticalMoveModifier = new MoveYModifier(2, play.getY(), play.getY() + 190) {

				@Override
				protected void onModifierStarted(IEntity pItem) {
					super.onModifierStarted(pItem);
				}

				@Override
				protected void onModifierFinished(IEntity pItem) {
					super.onModifierFinished(pItem);
					IEntityModifier fadeModifier = new FadeInModifier(2.5f);
					// The joystick is set as the HUD's child scene here, so it appears only after
					// take-off.
					gameHUD.setChildScene(analogOnScreenControl);
					analogOnScreenControl.setVisible(true);
					analogOnScreenControl.registerEntityModifier(fadeModifier);

					fireButton.setVisible(true);
					bombButton.setVisible(true);

					fireButton.registerEntityModifier(fadeModifier.deepCopy());
					bombButton.registerEntityModifier(fadeModifier.deepCopy());
					
					// Touch areas go on both the scene and the HUD. Kill, saveMe and pause
					// unregister them from both.
					registerTouchArea(analogOnScreenControl);
					registerTouchArea(fireButton);
					registerTouchArea(bombButton);

					gameHUD.registerTouchArea(analogOnScreenControl);
					gameHUD.registerTouchArea(fireButton);
					gameHUD.registerTouchArea(bombButton);

					fadeModifier.setAutoUnregisterWhenFinished(true);

				}

				
			};
			// A copy of the modifier drives the shield. The shield therefore starts at the
			// helicopter's Y, not its own.
			play.registerEntityModifier(verticalMoveModifier);
			// The bubble gets its own copy, since one modifier can't drive two entities.
			shield_circle.registerEntityModifier(verticalMoveModifier.deepCopy());

		}catch (Exception e)
		{
			e.printStackTrace();
		}
		
	}
	
	
	/**
	 * Sends score_ to the leaderboard through OpenKit. The response handler only logs. A
	 * SQLiteException thrown while building or sending the score shows a restart dialog on the UI
	 * thread.
	 */
	private void submit(int score_)
	{


		try {
			// The local OKScore hides the score field inside this method.
			OKScore score = new OKScore();
			score.setScoreValue(score_);
			score.setOKLeaderboardID(TOP_SCORES_LEADERBOARD_ID);

			score.submitScore(new OKScore.ScoreRequestResponseHandler() {
				@Override
				public void onSuccess() {
					Log.i("OpenKit", "Score submission successful");
				}

				@Override
				public void onFailure(Throwable error) {
					Log.i("OpenKit", "Score submission failed: " + error);
				}
			});
		} catch (SQLiteException e) {
			// The dialog is built on the UI thread, because Android dialogs must be shown from
			// there.
			e.printStackTrace();

			resourcesManager.activity.runOnUiThread(new Runnable(){
				@Override
				public void run() {
					AlertDialog.Builder builder = new AlertDialog.Builder(resourcesManager.activity)
					.setIcon(R.drawable.icon)
					.setTitle("MyCopter")
					.setMessage(Html.fromHtml("Oops! Something went wrong. Please restart your game.<br>" +
							"<br><br>Team Skyforge Games."))
					.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

						}
					});
					AlertDialog alert = builder.create();
					alert.show();
					((TextView)alert.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
				}
			});

		}


	}
	
	
	/**
	 * Each Update method sends one progress value to OpenKit for a fixed achievement id and only
	 * logs the result. onDie decides which ones to call and with what value.
	 */
	private void UpdateAchivement_maverick(int point){
		OKAchievementScore achievementScore = new OKAchievementScore();
		achievementScore.setProgress(point);
		achievementScore.setOKAchievementId(423);
		achievementScore.submitAchievementScore(new OKAchievementScore.AchievementScoreRequestResponseHandler() {
		    @Override
		    public void onSuccess() {
		        // the score for the local achievement has been submitted to OpenKit
		        Log.i("OpenKit", "Submitted an achievement score!");
		    }
		 
		    @Override
		    public void onFailure(Throwable error) {
		        Log.i("OpenKit", "Failed to submit achievement score.");
		    }
		});
	};
	
	/**
	 * Same pattern with a different id. onDie passes either 500 or the stored coin total.
	 */
	private void UpdateAchievement_Feets(int point){
		OKAchievementScore achievementScore = new OKAchievementScore();
		achievementScore.setProgress(point);
		achievementScore.setOKAchievementId(424);
		achievementScore.submitAchievementScore(new OKAchievementScore.AchievementScoreRequestResponseHandler() {
		    @Override
		    public void onSuccess() {
		        // the score for the local achievement has been submitted to OpenKit
		        Log.i("OpenKit", "Submitted an achievement score!");
		    }
		 
		    @Override
		    public void onFailure(Throwable error) {
		        Log.i("OpenKit", "Failed to submit achievement score.");
		    }
		});
	};
	
	/**
	 * Same pattern. onDie passes 1000 once the displayed score reaches 1000.
	 */
	private void UpdateAchivement_Wings(int point){
		OKAchievementScore achievementScore = new OKAchievementScore();
		achievementScore.setProgress(point);
		achievementScore.setOKAchievementId(425);
		achievementScore.submitAchievementScore(new OKAchievementScore.AchievementScoreRequestResponseHandler() {
		    @Override
		    public void onSuccess() {
		        // the score for the local achievement has been submitted to OpenKit
		        Log.i("OpenKit", "Submitted an achievement score!");
		    }
		 
		    @Override
		    public void onFailure(Throwable error) {
		        Log.i("OpenKit", "Failed to submit achievement score.");
		    }
		});
	};
	
	/**
	 * Same pattern. onDie passes either 1000 or the stored coin total.
	 */
	private void UpdateAchievement_Greatness(int point){
		OKAchievementScore achievementScore = new OKAchievementScore();
		achievementScore.setProgress(point);
		achievementScore.setOKAchievementId(427);
		achievementScore.submitAchievementScore(new OKAchievementScore.AchievementScoreRequestResponseHandler() {
		    @Override
		    public void onSuccess() {
		        // the score for the local achievement has been submitted to OpenKit
		        Log.i("OpenKit", "Submitted an achievement score!");
		    }
		 
		    @Override
		    public void onFailure(Throwable error) {
		        Log.i("OpenKit", "Failed to submit achievement score.");
		    }
		});
	};
	
	/**
	 * Same pattern. onDie passes the stored coin total.
	 */
	private void UpdateAchivement_1000(int point){
		OKAchievementScore achievementScore = new OKAchievementScore();
		achievementScore.setProgress(point);
		achievementScore.setOKAchievementId(426);
		achievementScore.submitAchievementScore(new OKAchievementScore.AchievementScoreRequestResponseHandler() {
		    @Override
		    public void onSuccess() {
		        // the score for the local achievement has been submitted to OpenKit
		        Log.i("OpenKit", "Submitted an achievement score!");
		    }
		 
		    @Override
		    public void onFailure(Throwable error) {
		        Log.i("OpenKit", "Failed to submit achievement score.");
		    }
		});
	};
	
	
	/**
	 * Same pattern. onDie passes the stored coin total.
	 */
	private void UpdateAchivement_Golden(int point){
		OKAchievementScore achievementScore = new OKAchievementScore();
		achievementScore.setProgress(point);
		achievementScore.setOKAchievementId(428);
		achievementScore.submitAchievementScore(new OKAchievementScore.AchievementScoreRequestResponseHandler() {
		    @Override
		    public void onSuccess() {
		        // the score for the local achievement has been submitted to OpenKit
		        Log.i("OpenKit", "Submitted an Golden achievement score!");
		    }
		 
		    @Override
		    public void onFailure(Throwable error) {
		        Log.i("OpenKit", "Failed to submit Golden achievement score.");
		    }
		});
	};
	
    /** SAVE COUNT**/
    private void saveMe(){
    	// Each call raises save_count, whether or not it ends in a continue. The price is
    	// save_count * LIFE_SAVE_COIN: 20 coins the first time, 40 the second, 60 the third.
    	save_count++;
    	/* Not enough coins for a save: the player dies straight away */
    	if(coin<(save_count*LIFE_SAVE_COIN) &&
    			UserData.getInstance().getTotalCoin()<(save_count*LIFE_SAVE_COIN) &&
    					(UserData.getInstance().getTotalCoin()+coin)<(save_count*LIFE_SAVE_COIN)){
    		// When there was no boundary hit, the player dies at once. saveOfferSkipped is set to true
    		// before Kill() is called.
    		if(!saveFromBoundary){
    			// The scene is unfrozen, so the wreck made in Kill can fall onto the rectangle
    			// whose check calls onDie.
    			setIgnoreUpdate(false);
    			saveOfferSkipped=true;
    			clearScreen();
        		Kill();
    		}else{
    			// A boundary death ends at once: an explosion at the helicopter, then onDie, then
    			// the controls hidden. The boundary that called saveMe has already stopped its own
    			// updates.
    			Collision(play.getX(),play.getY());
    			try{
    		// onDie adds the run's coins to the stored total and shows the failed window.
    		onDie();
    		fireButton.setVisible(false);
    		bombButton.setVisible(false);
    		analogOnScreenControl.setVisible(false);
    		this.unregisterTouchArea(analogOnScreenControl);
    		this.unregisterTouchArea(fireButton);
    		this.unregisterTouchArea(bombButton);
    		gameHUD.unregisterTouchArea(analogOnScreenControl);
    		gameHUD.unregisterTouchArea(fireButton);
    		gameHUD.unregisterTouchArea(bombButton);
    			}catch(Exception e){
    			 Debug.setDebugLevel(Debug.DebugLevel.INFO);
 			    Debug.i("Boundry", (e.getMessage())+"Boundry");	
    			}
    		// The level music pauses and the blast sound plays.
    		stopMusic();
    		startSound();
    		}
    	}else{
    		// Freezes the scene with its spawners and collision handlers while the offer is shown.
    		setIgnoreUpdate(true);
				/*Button Disable*/
    		pauseButton.setVisible(false);
        	this.unregisterTouchArea(analogOnScreenControl);
        	this.unregisterTouchArea(fireButton);
        	this.unregisterTouchArea(bombButton);
        	this.unregisterTouchArea(pauseButton);
        	gameHUD.unregisterTouchArea(analogOnScreenControl);
        	gameHUD.unregisterTouchArea(fireButton);
        	gameHUD.unregisterTouchArea(bombButton);
        	gameHUD.unregisterTouchArea(pauseButton);
        
        	// The player and shield handlers are removed so neither drifts. Each continue path
        	// registers them again.
        	play.unregisterUpdateHandler(physicsHandler);
        	shield_circle.unregisterUpdateHandler(shieldHandler);
				/*Show*/
        	final Sprite save_rect=new Sprite(400,240, resourcesManager.save_back, vbom);
        	// The offer overlay is attached to the HUD and tracked in Rect_Save_List for removal.
        	gameHUD.attachChild(save_rect);
        	Rect_Save_List.add(save_rect);

        	// The save button sits at (400, 210), and the skip button at (550, 335).
        	final ButtonSprite saveMe=new ButtonSprite(400, 210, resourcesManager.savecopter, this.vbom);
        	gameHUD.attachChild(saveMe);
        	Button_Save_list.add(saveMe);
        	
        	final ButtonSprite skip_save=new ButtonSprite(550, 335, resourcesManager.save_cancel, this.vbom);
        	gameHUD.attachChild(skip_save);
        	Button_skip_list.add(skip_save);
        	
        	// Shows the coins available from both sources and, near the button, the price.
        	int totalcoin=(coin+UserData.getInstance().getTotalCoin());
        	final Text total_coins=new Text(400,305, resourcesManager.font, totalcoin+"", this.vbom);
			total_coins.setColor(new Color(Color.RED));
			total_coins.setColor(Color.BLACK);
			gameHUD.attachChild(total_coins);
			
			// The price shown is save_count * 20, so 40 on the second offer.
			final Text coins=new Text(400,193, resourcesManager.font, (save_count*LIFE_SAVE_COIN)+"", this.vbom);
			coins.setColor(new Color(Color.WHITE));
			gameHUD.attachChild(coins);
		
			// A continue tries the run's coins first, then the stored total, then both together.
			saveMe.setOnClickListener(new ButtonSprite.OnClickListener() {
				
				@Override
				public void onClick(ButtonSprite pButtonSprite,float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if(coin>=(save_count*LIFE_SAVE_COIN)){
						// The handlers are registered again and vertical speed is zeroed, so the
						// helicopter resumes level.
						play.registerUpdateHandler(physicsHandler);
						shield_circle.registerUpdateHandler(shieldHandler);
						physicsHandler.setVelocityY(0);
						shieldHandler.setVelocity(0);
						play.setRotation(0);
						pauseButton.setVisible(true);
						/*Button Enable*/
						GameScene_Level2.this.registerTouchArea(analogOnScreenControl);
						GameScene_Level2.this.registerTouchArea(fireButton);
						GameScene_Level2.this.registerTouchArea(bombButton);
						GameScene_Level2.this.registerTouchArea(pauseButton);
						gameHUD.registerTouchArea(analogOnScreenControl);
						gameHUD.registerTouchArea(fireButton);
						gameHUD.registerTouchArea(bombButton);
						gameHUD.registerTouchArea(pauseButton);
						
						//(Increase Fire count)
						TotalMissiles+=25;
						missileText.setText(TotalMissiles+"");

						//(Increase Bomb count)
						TotalBomb+=25;
						bombText.setText(TotalBomb+"");
					 // A continue refills health to 100 and gives 25 more missiles and bombs.
					 health=100;
					 healthtext.setText(health+"%");
					 // Pays the whole price from this run's coins.
					 coin=coin-(save_count*LIFE_SAVE_COIN);
					 coinText.setText(coin+"");
					 
					 // The button and overlay are detached on the update thread, not from inside
					 // the click callback.
					 engine.runOnUpdateThread(new Runnable() {
							
							@Override
							public void run() {
								detachChild(saveMe);
								detachChild(save_rect);
							}
						});
					 	coins.setVisible(false);
						total_coins.setVisible(false);
						// A boundary continue also clears the screen, recentres the helicopter and
						// bubble at y 240, and turns the ground and roof updates back on.
						if(saveFromBoundary){
							 	clearScreen();
								play.setY(240);
								shield_circle.setY(240);
								physicsHandler.setVelocityY(0);
								shieldHandler.setVelocity(0);
								/** Roof And Ground**/
								roof.setIgnoreUpdate(false);
								ground.setIgnoreUpdate(false);	
								saveFromBoundary = false;
							}
					 	// clearScreen runs before the unfreeze, so play resumes with no obstacles.
					 	clearScreen();
					 	setIgnoreUpdate(false);
					 	/*Remove Rectange */
			    		Iterator<Sprite> saveOverlayIterator=Rect_Save_List.iterator();
			    		// Each overlay piece loses its handlers and modifiers, is detached and
			    		// disposed, and is removed from its tracking list.
			    		try{
			    		while(saveOverlayIterator.hasNext()){
			    			final Sprite rect=saveOverlayIterator.next();
			    				rect.clearEntityModifiers();
			    				rect.clearUpdateHandlers();
			    				rect.setVisible(false);
			    				rect.detachSelf();
			    				rect.dispose();
			    				saveOverlayIterator.remove();
			    		}
			    		}catch(Exception ex){
			    			Log.d("Show Message_Rectange", "Rect"+ex.getMessage());
			    		}
			    		/*Remove Button*/
			    		Iterator<ButtonSprite> saveButtonIterator=Button_Save_list.iterator();
			    		try{
			    		while(saveButtonIterator.hasNext()){
			    			final ButtonSprite saveButtonSprite=saveButtonIterator.next();
			    				saveButtonSprite.clearEntityModifiers();
			    				saveButtonSprite.clearUpdateHandlers();
			    				saveButtonSprite.setVisible(false);
			    				saveButtonSprite.detachSelf();
			    				saveButtonSprite.dispose();
			    				saveButtonIterator.remove();
			    		}
			    		}catch(Exception ex){
			    			Log.d("Show Message_Rectange", "Rect"+ex.getMessage());
			    		}


				    		/*Remove Button*/
				    		Iterator<ButtonSprite> skipButtonIterator=Button_skip_list.iterator();
				    		try{
				    		while(skipButtonIterator.hasNext()){
				    			final ButtonSprite btn_skip=skipButtonIterator.next();
				    				btn_skip.clearEntityModifiers();
				    				btn_skip.clearUpdateHandlers();
				    				btn_skip.setVisible(false);
				    				btn_skip.detachSelf();
				    				btn_skip.dispose();
				    				skipButtonIterator.remove();
				    		}
				    		}catch(Exception ex){
				    			Log.d("Show Message_Rectange", "Rect"+ex.getMessage());
				    		}
						
					 	}else if(UserData.getInstance().getTotalCoin()>=(save_count*LIFE_SAVE_COIN)){ /*Global*/
					 		// Pays from the stored total only. This run's coins are kept.
					 		play.registerUpdateHandler(physicsHandler);
					 		physicsHandler.setVelocityY(0);
							shield_circle.registerUpdateHandler(shieldHandler);
							shieldHandler.setVelocityY(0);
							play.setRotation(0);
							
							if(saveFromBoundary){
							 	clearScreen();
								play.setY(240);
								shield_circle.setY(240);
								physicsHandler.setVelocityY(0);
								shieldHandler.setVelocityY(0);
								/** Roof And Ground**/
								roof.setIgnoreUpdate(false);
								ground.setIgnoreUpdate(false);	
								saveFromBoundary = false;
							}
							pauseButton.setVisible(true);
							/*Button Enable*/
					 		GameScene_Level2.this.registerTouchArea(analogOnScreenControl);
							GameScene_Level2.this.registerTouchArea(fireButton);
							GameScene_Level2.this.registerTouchArea(bombButton);
							GameScene_Level2.this.registerTouchArea(pauseButton);
							gameHUD.registerTouchArea(analogOnScreenControl);
							gameHUD.registerTouchArea(fireButton);
							gameHUD.registerTouchArea(bombButton);
							gameHUD.registerTouchArea(pauseButton);
							
							//(Increase Fire count)
							TotalMissiles+=25;
							missileText.setText(TotalMissiles+"");

							//(Increase Bomb count)
							TotalBomb+=25;
							bombText.setText(TotalBomb+"");
							
							 health=100;
							 healthtext.setText(health+"%");
							 // The stored total drops by the full price.
							 UserData.getInstance().setTotalCoin(UserData.getInstance().getTotalCoin()-(save_count*LIFE_SAVE_COIN));
							 engine.runOnUpdateThread(new Runnable() {
									
									@Override
									public void run() {
										detachChild(saveMe);
										detachChild(save_rect);
									}
								});
							 	coins.setVisible(false);
								total_coins.setVisible(false);
					 	clearScreen();
					 	setIgnoreUpdate(false);
					 	
						/*Remove Rectange */
			    		Iterator<Sprite> saveOverlayIterator=Rect_Save_List.iterator();
			    		try{
			    		while(saveOverlayIterator.hasNext()){
			    			final Sprite rect=saveOverlayIterator.next();
			    				rect.clearEntityModifiers();
			    				rect.clearUpdateHandlers();
			    				rect.setVisible(false);
			    				rect.detachSelf();
			    				rect.dispose();
			    				saveOverlayIterator.remove();
			    		}
			    		}catch(Exception ex){
			    			Log.d("Show Message_Rectange", "Rect"+ex.getMessage());
			    		}
			    		/*Remove Button*/
			    		Iterator<ButtonSprite> saveButtonIterator=Button_Save_list.iterator();
			    			try{
			    		while(saveButtonIterator.hasNext()){
			    			final ButtonSprite saveButtonSprite=saveButtonIterator.next();
			    				saveButtonSprite.clearEntityModifiers();
			    				saveButtonSprite.clearUpdateHandlers();
			    				saveButtonSprite.setVisible(false);
			    				saveButtonSprite.detachSelf();
			    				saveButtonSprite.dispose();
			    				saveButtonIterator.remove();
			    		}
			    		}catch(Exception ex){
			    			Log.d("Show Message_Rectange", "Rect"+ex.getMessage());
			    		}


			    		/*Remove Button*/
			    		Iterator<ButtonSprite> skipButtonIterator=Button_skip_list.iterator();
			    		try{
			    		while(skipButtonIterator.hasNext()){
			    			final ButtonSprite btn_skip=skipButtonIterator.next();
			    				btn_skip.clearEntityModifiers();
			    				btn_skip.clearUpdateHandlers();
			    				btn_skip.setVisible(false);
			    				btn_skip.detachSelf();
			    				btn_skip.dispose();
			    				skipButtonIterator.remove();
			    		}
			    		}catch(Exception ex){
			    			Log.d("Show Message_Rectange", "Rect"+ex.getMessage());
			    		}
		}else if(UserData.getInstance().getTotalCoin()+coin>=(save_count*LIFE_SAVE_COIN)){
			/*Global*/
			play.registerUpdateHandler(physicsHandler);
			// Pays from both sources when neither covers the price alone.
			physicsHandler.setVelocityY(0);
			shield_circle.registerUpdateHandler(shieldHandler);
			shieldHandler.setVelocityY(0);
			play.setRotation(0);
			if(saveFromBoundary){
			 	clearScreen();
				play.setY(240);
				shield_circle.setY(240);
				physicsHandler.setVelocityY(0);
				shieldHandler.setVelocityY(0);
				/** Roof And Ground**/
				roof.setIgnoreUpdate(false);
				ground.setIgnoreUpdate(false);	
				saveFromBoundary = false;
			}
			pauseButton.setVisible(true);
			/*Button Enable*/
	 		GameScene_Level2.this.registerTouchArea(analogOnScreenControl);
			GameScene_Level2.this.registerTouchArea(fireButton);
			GameScene_Level2.this.registerTouchArea(bombButton);
			GameScene_Level2.this.registerTouchArea(pauseButton);
			gameHUD.registerTouchArea(analogOnScreenControl);
			gameHUD.registerTouchArea(fireButton);
			gameHUD.registerTouchArea(bombButton);
			gameHUD.registerTouchArea(pauseButton);
			
			//(Increase Fire count)
			TotalMissiles+=25;
			missileText.setText(TotalMissiles+"");

			//(Increase Bomb count)
			TotalBomb+=25;
			bombText.setText(TotalBomb+"");
			
			 health=100;
			 healthtext.setText(health+"%");
			 // Worked case: price 40, run coins 15, stored 30. 15 < 40 and 30 < 40, but 45 >= 40,
			 // so the stored total becomes 30 - (40 - 15) = 5 and the run's coins become 0.
			 UserData.getInstance().setTotalCoin(UserData.getInstance().getTotalCoin()-((save_count*LIFE_SAVE_COIN)-coin));
			 coin=0;
			 coinText.setText(coin+"");
			 
			 engine.runOnUpdateThread(new Runnable() {
					
					@Override
					public void run() {
						detachChild(saveMe);
						detachChild(save_rect);
					}
				});
			 	coins.setVisible(false);
				total_coins.setVisible(false);
		 	clearScreen();
		 	setIgnoreUpdate(false);
			/*Remove Rectange */
		 	Iterator<Sprite> saveOverlayIterator=Rect_Save_List.iterator();
		 	try{
		 		while(saveOverlayIterator.hasNext()){
	    			final Sprite rect=saveOverlayIterator.next();
	    				rect.clearEntityModifiers();
	    				rect.clearUpdateHandlers();
	    				rect.setVisible(false);
	    				rect.detachSelf();
	    				rect.dispose();
	    				saveOverlayIterator.remove();
	    		}
		 	}catch(Exception ex){
		 		Log.d("Show Message_Rectange", "Rect"+ex.getMessage());
		 	}
	    		/*Remove Button*/

		 	Iterator<ButtonSprite> saveButtonIterator=Button_Save_list.iterator();
		 	try{
		 		while(saveButtonIterator.hasNext()){
	    			final ButtonSprite saveButtonSprite=saveButtonIterator.next();
	    				saveButtonSprite.clearEntityModifiers();
	    				saveButtonSprite.clearUpdateHandlers();
	    				saveButtonSprite.setVisible(false);
	    				saveButtonSprite.detachSelf();
	    				saveButtonSprite.dispose();
	    				saveButtonIterator.remove();
	    		}
		 	}catch(Exception ex){
		 		Log.d("Show Message_Rectange", "Rect"+ex.getMessage());
		 	}
	    		/*Remove Button*/

		 	Iterator<ButtonSprite> skipButtonIterator=Button_skip_list.iterator();
		 	try{
		 		while(skipButtonIterator.hasNext()){
	    			final ButtonSprite btn_skip=skipButtonIterator.next();
	    				btn_skip.clearEntityModifiers();
	    				btn_skip.clearUpdateHandlers();
	    				btn_skip.setVisible(false);
	    				btn_skip.detachSelf();
	    				btn_skip.dispose();
	    				skipButtonIterator.remove();
	    		}
		 	}catch(Exception ex){
		 		Log.d("Show Message_Rectange", "Rect"+ex.getMessage());
		 	}
				}else{
					  // If none of the three sources can pay, the offer closes and the run ends by
					  // the same two paths as an unaffordable save.
					  if(!saveFromBoundary){
					// The HUD pieces are removed on the update thread before Kill.
					engine.runOnUpdateThread(new Runnable() {
							
							@Override
							public void run() {
								gameHUD.detachChild(saveMe);
								gameHUD.detachChild(save_rect);
								gameHUD.detachChild(skip_save);
							}
						});
				
						coins.setVisible(false);
						total_coins.setVisible(false);
					 	setIgnoreUpdate(false);
					 	saveOfferSkipped=true;
					 	clearScreen();
					 	Kill();	
				}else{
					// A boundary-caused offer ends with the explosion and onDie.
					Collision(play.getX(),play.getY());
					try{
						clearScreen();
						onDie();
						fireButton.setVisible(false);
						bombButton.setVisible(false);
						analogOnScreenControl.setVisible(false);
						unregisterTouchArea(analogOnScreenControl);
						unregisterTouchArea(fireButton);
						unregisterTouchArea(bombButton);
						gameHUD.unregisterTouchArea(analogOnScreenControl);
						gameHUD.unregisterTouchArea(fireButton);
						gameHUD.unregisterTouchArea(bombButton);
						}catch(Exception e){
						 Debug.setDebugLevel(Debug.DebugLevel.INFO);
					     Debug.i("Boundry", (e.getMessage())+"Boundry");	
					  }
					stopMusic();
					startSound();
				}
			  }
 			}
					});
			// The save button is registered as a touch area on the scene.
			registerTouchArea(saveMe);
			
			// Skip takes the same death paths as an unaffordable save, chosen by saveFromBoundary.
			skip_save.setOnClickListener(new ButtonSprite.OnClickListener() {
				
				@Override
				public void onClick(ButtonSprite pButtonSprite,float pTouchAreaLocalX, float pTouchAreaLocalY) {
					// Skip closes the offer on the update thread before choosing the death path.
					engine.runOnUpdateThread(new Runnable() {
						
						@Override
						public void run() {
							gameHUD.detachChild(saveMe);
        					gameHUD.detachChild(save_rect);
        					gameHUD.detachChild(skip_save);
						}
					});
					
					coins.setVisible(false);
					total_coins.setVisible(false);
					if(!saveFromBoundary){
						clearScreen();
				    	Kill();	
					 	// The scene is unfrozen, so the wreck from Kill can fall.
					 	setIgnoreUpdate(false);
					 	saveOfferSkipped=true;
				}else{
					// A boundary-caused skip explodes at the helicopter and ends the run.
					Collision(play.getX(),play.getY());
					try{
						clearScreen();
						onDie();
						fireButton.setVisible(false);
						bombButton.setVisible(false);
						analogOnScreenControl.setVisible(false);
						unregisterTouchArea(analogOnScreenControl);
						unregisterTouchArea(fireButton);
						unregisterTouchArea(bombButton);
						gameHUD.unregisterTouchArea(analogOnScreenControl);
						gameHUD.unregisterTouchArea(fireButton);
						gameHUD.unregisterTouchArea(bombButton);
						}catch(Exception e){
						 Debug.setDebugLevel(Debug.DebugLevel.INFO);
					     Debug.i("Boundry", (e.getMessage())+"Boundry");	
					  }
					stopMusic();
					startSound();
				}
				}
					});
			// The skip button is registered the same way as the save button.
			registerTouchArea(skip_save);
    	}
    	
    	
    }
	
	/**
	 * Every 48 seconds, moves the first tiled map back to (0, 0). moveBackground scrolls it left
	 * at 100 per second, so it has moved 4800 before each reset.
	 */
	private void generateBackground() {

		float mEffectSpawnDelay2 = 48;

		// Repeating timer, registered on the scene.
		TimerHandler backgroundResetTimer = new TimerHandler(mEffectSpawnDelay2, true,
				new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {

						addBackground();

					}

					private void addBackground() {
						try {

							// The map is shared through resourcesManager, and createBackground
							// loads it.
							resourcesManager.mTMXTiledMap.setPosition(0, 0);
							// Detaching and re-attaching the player on the update thread puts it
							// at the end of the scene's child list.
							engine.runOnUpdateThread(new Runnable() {
								@Override
								public void run() {
									detachChild(play);
									attachChild(play);
								}
							});

						} catch (IllegalStateException e) {
							e.printStackTrace();
						}
					}
				});
		registerUpdateHandler(backgroundResetTimer);
	}
	
	
	/**
	 * The second map scrolls at 200 per second and is reset every 24 seconds, also after 4800.
	 */
	private void generateBackground_2() {

		float mEffectSpawnDelay2 = 24;

		TimerHandler backgroundResetTimer = new TimerHandler(mEffectSpawnDelay2, true,
				new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {

						addBackground();

					}

					private void addBackground() {
						try {

							// Same reset and re-attach for the second map.
							resourcesManager.mTMXTiledMap1.setPosition(0, 0);
							engine.runOnUpdateThread(new Runnable() {
								@Override
								public void run() {
									detachChild(play);
									attachChild(play);
								}
							});

						} catch (IllegalStateException e) {
							e.printStackTrace();
						}
					}
				});
		registerUpdateHandler(backgroundResetTimer);
	}
	
	/**
	 * **************** All Show Text Begins Here
	 * ****************************************************
	 */

	private void showInitialMessage() {

		// The intro backdrop and texts are attached straight to the scene. animateMycopter fades
		// and hides them.
		back_msg = new Sprite(400, 225, resourcesManager.back_image, vbom);
		attachChild(back_msg);
		
		
		
		
		// Title at the top of the backdrop.
		introTitleText = new Text(400, 390, resourcesManager.font, "Battle Of City", vbom );
		introTitleText.setColor( 246, 246, 214);
		attachChild(introTitleText);
		
		// Each line wraps at word boundaries within 560 wide and holds up to 500 characters.
		text_message = new Text(400, 325, resourcesManager.font_text,
				"Objective is to score high and collect as many coins as possible.",
				500,
				new TextOptions(AutoWrap.WORDS, 560), new VertexBufferObjectManager() );
		
		text_message.setColor(246, 246, 214);
		attachChild(text_message);
		
		text_message_2 = new Text(400, 304, resourcesManager.font_text,
				"You can move your helicopter up, down, left and right using ",
				500,
				new TextOptions(AutoWrap.WORDS, 560), new VertexBufferObjectManager() );
		
		text_message_2.setColor(246, 246, 214);
		attachChild(text_message_2);
		
		text_message_3 = new Text(400, 275, resourcesManager.font_text,
				"Kill enemy Tanks, Helicopters and Jeeps. But avoid killing Medical helicopters.",
				500,
				new TextOptions(AutoWrap.WORDS, 560), new VertexBufferObjectManager() );
		
		text_message_3.setColor(246, 246, 214);
		attachChild(text_message_3);
		
		text_message_4 = new Text(400, 248, resourcesManager.font_text,
				"You can use weapons - missiles and drop bombs.",
				500,
				new TextOptions(AutoWrap.WORDS, 560), new VertexBufferObjectManager() );
		
		text_message_4.setColor(246, 246, 214);
		attachChild(text_message_4);
		
		text_message_5 = new Text(400, 227, resourcesManager.font_text,
				"Collect as many coins as possible.",
				500,
				new TextOptions(AutoWrap.WORDS, 560), new VertexBufferObjectManager() );
		
		text_message_5.setColor(246, 246, 214);
		attachChild(text_message_5);
		
		text_message_6 = new Text(400, 199, resourcesManager.font_text,
				"Collect heart shaped object. This will give you an extra life, missiles and bombs.",
				500,
				new TextOptions(AutoWrap.WORDS, 560), new VertexBufferObjectManager() );
		
		text_message_6.setColor(246, 246, 214);
		attachChild(text_message_6);
		
		text_message_7 = new Text(400, 165, resourcesManager.font_text,
				"Fly and score as much as possible. You are competing with everyone in this world.",
				500,
				new TextOptions(AutoWrap.WORDS, 560), new VertexBufferObjectManager() );
		
		text_message_7.setColor(246, 246, 214);
		attachChild(text_message_7);
		
		text_message_8 = new Text(400, 137, resourcesManager.font_text,
				"Check your Leaderboard and Achievements at the end of the game.",
				500,
				new TextOptions(AutoWrap.WORDS, 560), new VertexBufferObjectManager() );
		
		text_message_8.setColor(246, 246, 214);
		attachChild(text_message_8);
	}

	/**
	 * Shows a yellow banner with black text at y 465 that slides down 40 over 1 second, then fades
	 * over 2.5 seconds. Each call first recycles the previous banner's rectangle and text, so one
	 * banner shows at a time.
	 */
	private void showMessage(String message) {
		
		
		// Earlier banner rectangles go back to rectanglePool.
		Iterator<Rectangle> Rectangles = rectToBeAdded.iterator();
		try {
		

			while (Rectangles.hasNext()) {
				
				unregisterEntityModifier(message_modifier);
				Rectangle _rectangle = Rectangles.next();
				Log.v("Tar", "" + _rectangle.getX());

			
				
					rectanglePool.recyclePoolItem(_rectangle);
					Rectangles.remove();
					Log.v("Remove Sprite", "called");
				
			}
		} catch (Exception e) {
			
		}
		

		// Earlier banner texts are handed to textPool and dropped from the list.
		Iterator<Text> Texts = textToBeAdded.iterator();
		try {
		

			while (Texts.hasNext()) {
				Text _text = Texts.next();
				Log.v("Tar", "" + _text.getX());

			
					textPool.recyclePoolItem(_text);
					Texts.remove();
					Log.v("Remove Sprite", "called");
				
			}
		} catch (Exception e) {
			
		}
		
		
		
		
		 // The rectangle comes from rectanglePool, and the text is built anew.
		 messageBannerRect = rectanglePool.obtainPoolItem();
		
		
		messageBannerRect.setColor(new Color(Color.YELLOW));
		
		// Centred across the top of an 800-wide view.
		messageBannerRect.setPosition(400, 465);
		
		rectToBeAdded.add(messageBannerRect);

		
		messageBannerText = new Text(400, 465, resourcesManager.font, "" + message, vbom);
		messageBannerText.setText("" + message);
		messageBannerText.setColor(new Color(Color.BLACK));
		
		
		attachChild(messageBannerText);
		
		textToBeAdded.add(messageBannerText);
		
		
		
		
		// create the movement modifier that slides the message down by 40 units
				message_modifier = new MoveYModifier(1, messageBannerRect.getY(), messageBannerRect.getY() - 40) {

					protected void onModifierStarted(IEntity pItem) {
						super.onModifierStarted(pItem);
					}
					
						

					// When the slide ends, both pieces fade out over 2.5 seconds.
					protected void onModifierFinished(IEntity pItem) {
						super.onModifierFinished(pItem);
						
						
						
						// Set the blend function to SRC_ALPHA / ONE_MINUS_SRC_ALPHA
						messageBannerRect.setBlendFunction(GLES20.GL_SRC_ALPHA,
								GLES20.GL_ONE_MINUS_SRC_ALPHA);

						// Create a new {@link IEntityModifier) that controls
						// how the message fades out
						IEntityModifier fadeModifier = new FadeOutModifier(2.5f);
						
						

						// Register it
						messageBannerRect.registerEntityModifier(fadeModifier);
						messageBannerText.registerEntityModifier(fadeModifier.deepCopy());
						
						// Set on the original after its copy was made.
						fadeModifier.setAutoUnregisterWhenFinished(true);
					}
				};
				// register the modifier with the message rectangle and text
				messageBannerRect.registerEntityModifier(message_modifier);
				
				
				
				
				// The text gets a copy of the slide, so both move together without sharing one
				// modifier.
				messageBannerText.registerEntityModifier(message_modifier.deepCopy());
	}

	/**
	 * Raises OBJECT_VELOCITY each time addToScore reaches a new 500-point tier: by 10 up to 10000
	 * shown, by 2 above that up to 15000, and by 1 above 15000. At exactly 15000 no branch
	 * matches. Worked case: tiers 1 to 20 add 10 each, taking 225 to 425.
	 */
	private void manageSpeed() {
		if (score / SCORE_FACTOR <= 10000) {
			OBJECT_VELOCITY += 10;
		} else if (score / SCORE_FACTOR > 10000
				&& score / SCORE_FACTOR < 15000) {
			// Scores strictly between 10000 and 15000 add 2.
			OBJECT_VELOCITY += 2;
		} else if (score / SCORE_FACTOR > 15000) {
			OBJECT_VELOCITY += 1;
		}
	}

	/**
	 * Every 0.5 seconds, detaches each explosion sprite collected since the last tick, so each one
	 * lasts between 0 and 0.5 seconds.
	 */
	private void cleanMissileBlastImage() {

		float mEffectSpawnDelay_missile = 0.5f;
		TimerHandler spriteTimerHandler_missile;
		spriteTimerHandler_missile = new TimerHandler(mEffectSpawnDelay_missile,
				true, new ITimerCallback() {
					public void onTimePassed(TimerHandler pTimerHandler) {
						
						Iterator<Sprite> missiles = missileCollision.iterator();
						try {
							
							while (missiles.hasNext()) {
								Sprite _missile = missiles.next();
								
								detachChild(_missile);
								missiles.remove();
							}
						} catch (Exception e) {
							Debug.setDebugLevel(Debug.DebugLevel.ERROR);
							Debug.i("Clean Missile Blast", e.getMessage());
						}
						
				      
					
				   }
				});

		registerUpdateHandler(spriteTimerHandler_missile);
	}
	
	/**
	 * Every 25.5 seconds, may spawn a life pickup at x 800 and a random height that drifts left at
	 * OBJECT_VELOCITY while pulsing. Touching it gives one life, 25 missiles and 25 bombs.
	 */
	private void generateLife()
	{
		 float mEffectSpawnDelay_life;
      mEffectSpawnDelay_life = 25.5f;
		TimerHandler spriteTimerHandler_life;
		lifeLL = new LinkedList<Sprite>();
		lifesToBeAdded = new LinkedList<Sprite>();
		// This Random, made once, picks the heights. A new Random inside each tick makes the spawn
		// roll.
		Random rand = new Random();
		
		
		
		spriteTimerHandler_life = new TimerHandler(mEffectSpawnDelay_life,
				true, new ITimerCallback() {
							public void onTimePassed(TimerHandler pTimerHandler) {
								addLife();

							}

							private void addLife() {
								try {
									Random random = new Random();
									int spawnRoll = random.nextInt(3) + 1;

									// a life is spawned on roughly one tick in three
									if (spawnRoll < 2) {

										// Heights fall in [h, 480 - h), where h is the life
										// region's height, on a 480-high camera.
										float minY = resourcesManager.life_region
												.getHeight();
										float maxY = (int) (camera.getHeight() - resourcesManager.life_region
												.getHeight());
										float rangeY = maxY - minY;
										float y = rand.nextInt((int) rangeY)
												+ minY;

										life_img = lifePool.obtainPoolItem();
	
										
							
										
										
										// Starts at the right screen edge.
										life_img.setPosition(800, y);
										
										
										life_img.setCullingEnabled(true);
										
										// Loops the scale between 0.8 and 1.1 each second.
										life_img.registerEntityModifier(new LoopEntityModifier(new ScaleModifier(1f, 0.8f,1.1f)));
										lifesToBeAdded.add(life_img);

										life_img.setZIndex(-200);

										// creating physics handler
										physicsHandler_background = new PhysicsHandler(
												life_img);
										life_img
												.registerUpdateHandler(physicsHandler_background);

										// physicsHandler is set to move
										// horizontally
										physicsHandler_background
												.setVelocityX(-OBJECT_VELOCITY);

									}
								} catch (IllegalStateException e) {
									Debug.setDebugLevel(Debug.DebugLevel.ERROR);
									Debug.i("Generate Life", e.getMessage());
								}
							}
						});
		registerUpdateHandler(spriteTimerHandler_life);
		
		registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {

				Iterator<Sprite> lifes = lifeLL.iterator();
				try {
					while (lifes.hasNext()) {
						Sprite _life = lifes.next();
						Log.v("Tar", "" + _life.getX());

						// Pickups that pass x 0 go back to the pool.
						if (_life.getX() <= 0) {
							lifePool.recyclePoolItem(_life);
							lifes.remove();
							Log.v("Remove", "called");
							continue;
						} else if (_life.getX() > 0	&& play.collidesWith(_life)) {
						
						
						
							// Shows a banner and plays the life sound.
							showMessage("Life Achived");
							startLifeSound()	;				
							
							// Worked case: with 0 lives and 10 missiles, a pickup leaves 1 life,
							// 35 missiles and 25 more bombs.
							life = life + 1;
							
							TotalMissiles = TotalMissiles + 25;
							TotalBomb = TotalBomb + 25;
							bombText.setText(""+TotalBomb);
							lifeText.setText(""+life);
							missileText.setText(""+TotalMissiles);
							lifePool.recyclePoolItem(_life);		
							
							
							 lifes.remove();
								
						}
						
						
					}

					
					// Pickups spawned during the pass join lifeLL.
					lifeLL.addAll(lifesToBeAdded);
					lifesToBeAdded.clear();

				} catch (Exception e) {
					Debug.setDebugLevel(Debug.DebugLevel.ERROR);
					Debug.i("Generate life 1", e.getMessage());
				}
			}
		});
	}
	
	
	/**
	 * Every 20.5 seconds, may spawn a shield pickup the same way lives are spawned. Picking one up
	 * shows the bubble and sets Shield_Cover for 8 seconds. From 5 seconds on, the bubble pulses.
	 */
	private void generateShield()
	{
		
		 float mEffectSpawnDelay2;
		mEffectSpawnDelay2 = 20.5f;
		TimerHandler spriteTimerHandler_shield;
		// The shield lists are created here, when the first touch starts the game.
		shieldLL = new LinkedList<Sprite>();
		shieldsToBeAdded = new LinkedList<Sprite>();
		Random rand = new Random();
		
		
		
		spriteTimerHandler_shield = new TimerHandler(mEffectSpawnDelay2,
				true, new ITimerCallback() {
							public void onTimePassed(TimerHandler pTimerHandler) {
								addShield();

							}

							private void addShield() {
								try {
									Random random = new Random();
									int spawnRoll = random.nextInt(3) + 1;

									// a shield is spawned on roughly one tick in three
									if (spawnRoll < 2) {

										// Heights use the player region's size, so y spans that
										// height to the camera height minus it.
										float minY = resourcesManager.player_region
												.getHeight();
										float maxY = (int) (camera.getHeight() - resourcesManager.player_region
												.getHeight());
										float rangeY = maxY - minY;
										float y = rand.nextInt((int) rangeY)
												+ minY;

										// Enters at x 800 and drifts left at OBJECT_VELOCITY.
										shield = shieldPool.obtainPoolItem();
										
																		
										shield.setPosition(800, y);
										shield.setCullingEnabled(true);
										
										shieldsToBeAdded.add(shield);
										
										shield.setZIndex(-200);

										// creating physics handler
										physicsHandler_shield = new PhysicsHandler(
												shield);
										shield
												.registerUpdateHandler(physicsHandler_shield);

										// physicsHandler is set to move
										// horizontally
										physicsHandler_shield
												.setVelocityX(-OBJECT_VELOCITY);
										
										

									}
								} catch (IllegalStateException e) {
									Debug.setDebugLevel(Debug.DebugLevel.ERROR);
									Debug.i("Generate Shield", e.getMessage());
								}
							}
						});
		registerUpdateHandler(spriteTimerHandler_shield);

		registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {

				Iterator<Sprite> shields = shieldLL.iterator();
				try {
					while (shields.hasNext()) {
						Sprite _shield = shields.next();
						Log.v("Tar", "" + _shield.getX());

						if (_shield.getX() <= 0) {
							shieldPool.recyclePoolItem(_shield);
							shields.remove();
							Log.v("Remove", "called");
							continue;
						} else if (_shield.getX() > 0
								&& play.collidesWith(_shield)) {

							// A banner and a sound announce the pickup.
							showMessage("Shield Active");
							startShieldSound();
							

							// Add images here
							shield_circle.setVisible(true);
							// The bubble stays attached and is only shown or hidden.
							shield_circle.setCullingEnabled(true);

							// Pulses the bubble between scale 0.5 and 0.6 each second, once
							// registered.
							final LoopEntityModifier shieldPulse = new LoopEntityModifier(
									new ScaleModifier(1f, 0.5f, 0.6f));

							// A new pickup starts afresh: the earlier pickup's timers and pulse are dropped.
							shield_circle.clearEntityModifiers();
							shield_circle.clearUpdateHandlers();
							// shieldHandler must be registered again, because clearUpdateHandlers
							// also removed it and the bubble would stop following the player.
							shield_circle.registerUpdateHandler(shieldHandler);
							// After 8 seconds the shield ends: banner, flag off, pulse removed,
							// bubble hidden.
							shield_circle
									.registerUpdateHandler(new TimerHandler(
											8,
											new ITimerCallback() {
												@Override
												public void onTimePassed(
														TimerHandler pTimerHandler) {
													try {
														
														showMessage("Shield Deactivated");

														Shield_Cover = false;
														time_shield_active = 0;
														shield_circle
																.unregisterEntityModifier(shieldPulse);
														shield_circle
																.setVisible(false);
														shield_circle
																.unregisterUpdateHandler(pTimerHandler);

													} catch (Exception e) {
														e.printStackTrace();
													}
												}

											}));

							// The pulse starts 5 seconds after pickup, 3 seconds before the 8
							// second timer ends the shield.
							shield_circle
									.registerUpdateHandler(new TimerHandler(5,
											new ITimerCallback() {
												@Override
												public void onTimePassed(
														TimerHandler pTimerHandler) {

													shield_circle
															.registerEntityModifier(shieldPulse);
													shield_circle
															.unregisterUpdateHandler(pTimerHandler);

												}

											}));
							// ************** Shield Cover Finishes Here
							shield_Collected.add(shield_circle);

							// The pickup goes back to its pool once collected.
							shieldPool.recyclePoolItem(_shield);
							shields.remove();

							// Set after the timers are reset, so a second pickup within 8 seconds
							// restarts the full 8 seconds.
							Shield_Cover = true;
							time_shield_active = 0;
						}

					}

					shieldLL.addAll(shieldsToBeAdded);
					shieldsToBeAdded.clear();

				} catch (Exception e) {
					Debug.setDebugLevel(Debug.DebugLevel.ERROR);
					Debug.i("Generate Shield 1", e.getMessage());
				}
			}
		});
		
		

	}

	/**
	 * Drops a bomb from 20 below the helicopter. It joins bombLL when an obstacle loop merges
	 * bombsToBeAdded. The bomb button calls this through runOnUpdateThread.
	 */
	private void dropBomb()
	{
		bomb_img = bombPool.obtainPoolItem();
		// x matches the helicopter and y is 20 lower.
		bomb_img.setPosition(play.getX()+0.0f, play.getY() - 20);
		bomb_img.setCullingEnabled(true);
		missile_handler = new PhysicsHandler(bomb_img);
		bomb_img.registerUpdateHandler(missile_handler);
		bombsToBeAdded.add(bomb_img);
		// Moves downward at 200 per second, with no x speed.
		missile_handler.setVelocityY(-200);
	}
	
	/**
	 * Fires a missile from 20 below the helicopter to the right at 1000 per second. The obstacle
	 * loops recycle missiles past x 800.
	 */
	private void fireMissile()
	{
		missile_img = missilePool.obtainPoolItem();
		missile_img.setPosition(play.getX(), play.getY() - 20);
		missile_img.setCullingEnabled(true);
		missile_handler = new PhysicsHandler(missile_img);
		missile_img.registerUpdateHandler(missile_handler);
		missilesToBeAdded.add(missile_img);
		// At 1000 per second, a missile from x 150 reaches x 800 in 0.65 seconds.
		missile_handler.setVelocityX(1000.0F);
	}
	
	/**
	 * Every 3.5 seconds, places 0 to 5 coins 60 apart from x 860, all moving left at
	 * OBJECT_VELOCITY. The per-frame handler also adds a raw score point each frame after the
	 * first touch, shows the high-score banner once, and collects coins the player touches.
	 */
	private void generateCoin()
	{
		this.coinLL = new LinkedList<PixelPerfectSprite>();
		this.coinsToBeAdded = new LinkedList<PixelPerfectSprite>();
		
		float mEffectSpawnDelay1 = 3.5f;
		// Repeating timer, registered on the scene.
		final TimerHandler coinSpawnTimer = new TimerHandler(mEffectSpawnDelay1, true,
				new ITimerCallback()
				{
					@Override
					public void onTimePassed(TimerHandler pTimerHandler)
					{
						this.addCoin();
					}

					private void addCoin()
					{
						Random rand = new Random();
						float minY = resourcesManager.coin_region.getHeight();
						// Coins spawn between their own height and the camera height minus their
						// height minus 70.
						float maxY = (int) (camera.getHeight()- resourcesManager.coin_region.getHeight() 
								- 70.0f);
						float rangeY = maxY - minY;
						
						float  y = rand.nextInt((int) rangeY) + minY;
						int p = 60;
						
						// nextInt(6) gives 0 to 5 coins. 0 means no coins this tick.
						int coinCount = new Random().nextInt(6);
						if (coinCount > 10 && isOdd(coinCount) == true && y > 250) {
							int k = (int) (y - 300);
							y -= k;
						}
						
						for (int k = 0; k < coinCount; k++)
						{
							coin_img = coinPool.obtainPoolItem();
							// First coin at x 860, each next one 60 further right.
							coin_img.setPosition(p+800, y);
							coin_img.setCullingEnabled(true);
							coinsToBeAdded.add(coin_img);
							// Each coin pulses between scale 1.0 and 1.1.
							coin_img.registerEntityModifier(new LoopEntityModifier(new ScaleModifier(1.0f, 1.0f, 1.1f)));
							spawnPhysicsHandler = new PhysicsHandler(coin_img);
							coin_img.registerUpdateHandler(spawnPhysicsHandler);
							// Each coin gets its own handler, and the shared field keeps the last.
							spawnPhysicsHandler.setVelocityX(- OBJECT_VELOCITY);
							
							p+=60;
							// an odd number of coins rises, then falls, to form an arc
							if (!(isOdd(coinCount) == false)) {
								// Worked case for 5 coins: y rises by 35 after coins 0 and 1 and
								// falls after 2, 3 and 4, so the coins sit at y, y+35, y+70, y+35,
								// y. With 3: y, y+35, y. Even counts stay level.
								if (k < coinCount / 2) {
									y += 35;
								} else if (coinCount / 2 - 1 < k) {
									y -= 35;
								}
							}
						}
						
					}
				});
		
		// Registered on the scene, so a save offer or pause stops coin spawning.
		registerUpdateHandler(coinSpawnTimer);
		registerUpdateHandler(new IUpdateHandler()
		{
			@Override
			public void reset(){}

			@Override
			public void onUpdate(float pSecondsElapsed)
			{
				// Scoring begins with the first touch.
				if (firstTouch == true)
				{
					// One raw point per frame. At 60 frames per second that is 60 raw, or 12
					// shown, each second.
					addToScore(1);
					Log.v("X", "x-" + play.getX());
				}

				// Compares the displayed score with the stored best for this level.
				// high_score_toast limits this to one banner.
				if ((score / SCORE_FACTOR) > UserData.getInstance().getMaxScore2()
						&& high_score_toast == true)
				{
					showMessage("New High Score...");
					high_score_toast = false;
				}

				Iterator<PixelPerfectSprite> coins = coinLL.iterator();

				try
				{
					while (coins.hasNext())
					{
						PixelPerfectSprite _coin = coins.next();
						Log.v("Tar",_coin.getX()+"");

						// Coins that pass x 0 go back to the pool.
						if (_coin.getX() <= 0)
						{
							coinPool.recyclePoolItem(_coin);
							coins.remove();
							Log.v("Remove Sprite", "called");
						}
						else if (play.collidesWith(_coin))
						{
							startCoinSound();
							// A touched coin adds 1 to the run's coins and plays the coin sound.
							addToCoin(1);
							coinPool.recyclePoolItem(_coin);
							coins.remove();
						}
						}
					// Coins spawned during the pass join coinLL.
					coinLL.addAll(coinsToBeAdded);
					coinsToBeAdded.clear();
				}catch(Exception e){
					
					Debug.setDebugLevel(Debug.DebugLevel.ERROR);
					Debug.i("Generate Coin", e.getMessage());
				}

			}
		});

	}

	/**
	 * Tests the lowest bit, so in two's complement negative odd values also count as odd.
	 */
	boolean isOdd(int val) {
		return (val & 0x01) != 0;
	}
	
	/**
	 * Places the helipad at (150, 20) and the parked helicopter on it at (150, 50). The parked
	 * helicopter draws on top with z 1000 until the first touch hides it.
	 */
	private void createHelipad()
	{
		try
		{
		// Culling skips drawing once the helipad has scrolled out of view.
		helipad1 = new Sprite(150, 20,	resourcesManager.helipad, vbom);
		helipad1.setCullingEnabled(true);

		attachChild(helipad1);
		
		// Uses the player's tiled region, so it looks like the live helicopter.
		normal_helicopter1 = new TiledSprite(150, 50,
				resourcesManager.player_region, vbom);
		attachChild(normal_helicopter1);
		normal_helicopter1.setZIndex(1000);
		
		// The second parked helicopter starts hidden, far to the right.
		normal_helicopter2 = new TiledSprite(1300, 50,
				resourcesManager.player_region, vbom);
		attachChild(normal_helicopter2);
		normal_helicopter2.setVisible(false);
		
		}catch(IllegalStateException e){
			e.printStackTrace();
		}
	}

	/**
	 * Builds the fire and bomb buttons on the HUD, and the joystick. All start hidden and
	 * untouchable until the take-off in animateMycopter finishes.
	 */
	private void setController() {

		try {
			// Fire button at (130, 60), with separate images for normal and pressed.
			fireButton = new ButtonSprite(130, 60,
					resourcesManager.missileFireRegion, resourcesManager.missileFiredRegion,
					vbom);
			fireButton
					.setOnClickListener(new ButtonSprite.OnClickListener() {
						@Override
						public void onClick(ButtonSprite pButtonSprite,
								float pTouchAreaLocalX, float pTouchAreaLocalY) {
							// Fires only after the first touch and while missiles remain.
							// fireMissile runs on the update thread, so missilesToBeAdded changes
							// on the thread that merges it. The count drops at once.
							if (firstTouch == true && TotalMissiles > 0) {
								ResourcesManager
										.getInstance()
										.engine
										.runOnUpdateThread(new Runnable() {

											@Override
											public void run() {
												fireMissile();
											}
										});
								// The launch sound plays at once, without waiting for the missile.
								startMissileSound();
								TotalMissiles--;
								missileText.setText("" + TotalMissiles);
							}
						}
					});
			// Hidden until take-off ends.
			fireButton.setVisible(false);

			gameHUD.attachChild(fireButton);

			bombButton = new ButtonSprite(45, 50,
					resourcesManager.bombdrop,
					resourcesManager.bombdropped, vbom);
			bombButton
					.setOnClickListener(new ButtonSprite.OnClickListener() {
						@Override
						public void onClick(ButtonSprite pButtonSprite,
								float pTouchAreaLocalX, float pTouchAreaLocalY) {
							// Same rule for bombs: first touch and bombs left.
							if (firstTouch == true && TotalBomb > 0) {
								ResourcesManager
										.getInstance()
										.engine
										.runOnUpdateThread(new Runnable() {

											@Override
											public void run() {
												dropBomb();
											}
										});
								startMissileSound();
								TotalBomb--;
								bombText.setText("" + TotalBomb);
							}
						}
					});
			bombButton.setVisible(false);

			gameHUD.attachChild(bombButton);
		} catch (Exception e) {
			Debug.setDebugLevel(Debug.DebugLevel.ERROR);
			Debug.i("Set Controller", e.getMessage());
		}

		// The joystick sits at (610, 0) and reports through the listener below.
		analogOnScreenControl = new AnalogOnScreenControl(610, 0, this.camera,
				resourcesManager.centerTextureRegion, resourcesManager.knob,
				0.1f, 200, vbom, new AnalogOnScreenControl.IAnalogOnScreenControlListener() {
					@Override
					public void onControlChange(
							final BaseOnScreenControl pBaseOnScreenControl,
							final float pValueX, final float pValueY) {
						// Joystick values, from -1 to 1 on each axis, become velocities of up to
						// 250 per second. The shield gets the same values, so it stays on the
						// helicopter.
						physicsHandler.setVelocity(
								pValueX * 250.0f, pValueY
										* 250.0f);
						shieldHandler.setVelocity(pValueX * 250.0f,
								pValueY * 250.0f);
					}

					@Override
					public void onControlClick(
							final AnalogOnScreenControl pAnalogOnScreenControl) {
					}
				});
		final Sprite controlBase = analogOnScreenControl.getControlBase();
		// The joystick base is half transparent.
		controlBase.setAlpha(0.5f);
		controlBase.setOffsetCenter(0, 0);
		final Sprite knobBase = analogOnScreenControl.getControlKnob();
		knobBase.setScale(1.25f);

		// Hidden until animateMycopter sets it as the HUD's child scene.
		analogOnScreenControl.setVisible(false);

	}

	//method for Back Button pressed
	@Override
	public void onBackKeyPressed()
	{
		// Leaves for the menu. It freezes the scene, stops the music, hides the HUD, detaches all
		// children on the update thread, unloads this level's textures and loads the menu scene.
		try
		{
			activity.runOnUiThread(new Runnable()
			{
				
				@Override
				public void run()
				{	
					// Freezing first stops every scene handler before the children go away.
					setIgnoreUpdate(true);
					stopMusic();
					clearEntityModifiers();
					gameHUD.setVisible(false);
					// Detaching runs on the update thread, away from the UI thread this block runs
					// on.
					ResourcesManager.getInstance().engine.runOnUpdateThread(new Runnable() {
						@Override
						public void run() {	
							detachChildren();				
						}
					});
					// Textures are unloaded before the menu scene loads.
					ResourcesManager.getInstance().unloadGameTextures_Level2();
					SceneManager.getInstance().loadMenuScene(engine);		
				
				}
			});
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_GAME;
	}

	@Override
	public void disposeScene() {
		// Removes the HUD and resets the camera chase and centre, so the next scene starts at
		// (400, 240), then disposes this scene.
		try {
			camera.setHUD(null);
			camera.setChaseEntity(null);
			camera.setCenter(400, 240);
			dispose();
		} catch (Exception e) {
			Debug.setDebugLevel(Debug.DebugLevel.ERROR);
			Debug.i("Dispose Scene", e.getMessage());
		}
	}

	private void createHUD()
	{
		try
		{
			// Builds the HUD: score, coins, lives, missiles, bombs and health down the left side,
			// shifted 60 down when a connection is found. Then come the controls and boundaries,
			// and when online the challenge panel with winner, rank and status badges. The HUD is
			// set on the camera at the end.
			gameHUD = new HUD();

			// The connection check is repeated below for each HUD element.
			ConnectionDetector cd = new ConnectionDetector(activity);
			if(cd.isConnectingToInternet()){
				// The text holds as many characters as "Score : 0123456789" has, 18. "Score:
				// 12345" needs 12.
				scoreText = new Text(10, 450-SHIFT_FACTOR, resourcesManager.font, "Score: ",("Score : 0123456789".length()), vbom);
			}else{
				scoreText = new Text(10, 450, resourcesManager.font, "Score: ",("Score : 0123456789".length()), vbom);
			}
			scoreText.setAnchorCenter(0, 0);
			scoreText.setText("Score: 0");
			scoreText.setColor(212f, 211f, 139f);
			gameHUD.attachChild(scoreText);

			Sprite star;
			if(cd.isConnectingToInternet()){
				star = new Sprite(26, 430-SHIFT_FACTOR, resourcesManager.coin_icon, vbom);
			}else{
				star = new Sprite(26, 430, resourcesManager.coin_icon, vbom);
			}
			star.setCullingEnabled(true);
			gameHUD.attachChild(star);

			if(cd.isConnectingToInternet()){
				// Coin and life texts hold 17 characters, missile and health 20, bomb 17.
				coinText = new Text(50 , 420-SHIFT_FACTOR, resourcesManager.font,"Score: ",("Coin : 0123456789".length()), vbom);
			}else{
				coinText = new Text(50 , 420, resourcesManager.font,"Score: ",("Coin : 0123456789".length()), vbom);
			}
			coinText.setAnchorCenter(0, 0);
			coinText.setText("0");
			coinText.setColor(212f, 211f, 139f);
			gameHUD.attachChild(coinText);

			
			Sprite life;
			if(cd.isConnectingToInternet()){
				life = new Sprite(26, 400-SHIFT_FACTOR, resourcesManager.life_icon, vbom);
			}else{
				life = new Sprite(26, 400, resourcesManager.life_icon, vbom);
			}
			life.setCullingEnabled(true);
			gameHUD.attachChild(life);

			if(cd.isConnectingToInternet()){
				lifeText = new Text(60, 390-SHIFT_FACTOR, resourcesManager.font, "Score: ",("Life : 0123456789".length()), vbom);
			}else{
				lifeText = new Text(60, 390, resourcesManager.font, "Score: ",("Life : 0123456789".length()), vbom);
			}
			lifeText.setAnchorCenter(0, 0);
			lifeText.setText(""+0);
			lifeText.setColor(212f, 211f, 139f);
			gameHUD.attachChild(lifeText);

			
			Sprite missile;
			if(cd.isConnectingToInternet()){
				missile = new Sprite(26, 370-SHIFT_FACTOR, resourcesManager.missile_icon, vbom);
			}else{
				missile = new Sprite(26, 370, resourcesManager.missile_icon, vbom);
			}
			missile.setCullingEnabled(true);
			gameHUD.attachChild(missile);

			if(cd.isConnectingToInternet()){
				missileText = new Text(70, 368-SHIFT_FACTOR, resourcesManager.font, "Score: ",("Missile : 0123456789".length()), vbom);
			}else{
				missileText = new Text(70, 368, resourcesManager.font, "Score: ",("Missile : 0123456789".length()), vbom);
			}
			// The missile and bomb counters start at 25, matching TotalMissiles and TotalBomb.
			missileText.setText("" + 25);
			missileText.setColor(212f, 211f, 139f);
			gameHUD.attachChild(missileText);

			Sprite bomb_icon;
			if(cd.isConnectingToInternet()){
				bomb_icon = new Sprite(23, 336-SHIFT_FACTOR, resourcesManager.bomb_icon, vbom);
			}else{
				bomb_icon = new Sprite(23, 336, resourcesManager.bomb_icon, vbom);
			}
			bomb_icon.setCullingEnabled(true);
			gameHUD.attachChild(bomb_icon);

			if(cd.isConnectingToInternet()){
				bombText = new Text(70, 339-SHIFT_FACTOR, resourcesManager.font, "Score: ",("Bomb : 0123456789".length()), vbom);
			}else{
				bombText = new Text(70, 339, resourcesManager.font, "Score: ",("Bomb : 0123456789".length()), vbom);
			}
			bombText.setText("" + 25);
			bombText.setColor(212f, 211f, 139f);
			gameHUD.attachChild(bombText);

			Sprite health;
			if(cd.isConnectingToInternet()){
				health = new Sprite(23, 296-SHIFT_FACTOR, resourcesManager.health_icon, vbom);
			}else{
				health = new Sprite(23, 296, resourcesManager.health_icon, vbom);
			}
			health.setCullingEnabled(true);
			gameHUD.attachChild(health);

			if(cd.isConnectingToInternet()){
				healthtext = new Text(70, 299-SHIFT_FACTOR, resourcesManager.font, "Score: ",("Missile : 0123456789".length()), vbom);
			}else{
				healthtext = new Text(70, 299, resourcesManager.font, "Score: ",("Missile : 0123456789".length()), vbom);
			}
			healthtext.setText("" + 100 + "%");
			healthtext.setColor(212f, 211f, 139f);
			gameHUD.attachChild(healthtext);

			// setController must run after gameHUD exists, because it attaches the buttons to it.
			setController();
			
			// createBoundary needs play from CreateHeli.
			createBoundary();


			// The challenge panel sits top left, above the shifted counters.
			if(cd.isConnectingToInternet()){
				gameHUD.attachChild(new Sprite(85, 445, resourcesManager.winner_holder, vbom));
				
				gameHUD.attachChild(new Sprite(35, 448, resourcesManager.LocalUser, vbom));
				// The challenge name and the winner line each hold up to 64 characters. The score
				// keeps the 23 of its sizing string.
				contestNameText = new Text(115, 465,resourcesManager.font_text, "ChallengeChallengeChallenge", 64, vbom);
				contestNameText.setColor(Color.BLACK);
				contestNameText.setText("Challenge");
				gameHUD.attachChild(contestNameText);
				winnerNameText = new Text(115, 441,resourcesManager.font_text, "NameChallengeChallenge", 64, vbom);
				winnerNameText.setColor(Color.BLACK);
				winnerNameText.setText("Name");
				gameHUD.attachChild(winnerNameText);
				winnerScoreText = new Text(130, 423,resourcesManager.font_text, "scoreChallengeChallenge", vbom);
				winnerScoreText.setColor(Color.BLACK);
				winnerScoreText.setText("score");
				gameHUD.attachChild(winnerScoreText);	
			}
			// Runs only when the contest is online and the panel texts exist.
			if (resourcesManager.contestOnline && contestNameText != null) {
				// Each winner overwrites the shared name and score and adds a picture at the same
				// spot. The last entry in the list is the one left visible. This block relies on
				// contestNameText, winnerNameText and winnerScoreText from the online block above.
				Iterator<HashMap<String, String>> iterator = resourcesManager.winnerList.iterator(); 
				while(iterator.hasNext()){
					final HashMap<String, String> hm = iterator.next();
					// The winner's name and score are also stored in resourcesManager.
					resourcesManager.name = hm.get("user_name");
					resourcesManager.score = hm.get("score");
					try {
						
						// The opener downloads the winner's picture over the network. An
						// IOException while building the texture leaves no picture.
						winnerPictureTexture = new BitmapTexture(engine.getTextureManager(),
								new IInputStreamOpener() {
									@Override
									public InputStream open()
											throws IOException {
											URL url = new URL(
											"https://graph.facebook.com/"+hm.get("user_id")+"/picture?type=square");
											HttpURLConnection connection = (HttpURLConnection) url.openConnection();
											connection.setDoInput(true);
											connection.connect();
											InputStream input = connection.getInputStream();
											BufferedInputStream in = new BufferedInputStream(input);
											return in;
									}
								});
					} catch (IOException e1) {
						e1.printStackTrace();
						winnerPictureTexture = null;
					}
					// Loading makes the downloaded picture usable as a texture region for the
					// sprite below; with no picture fetched there is none, as on level 1.
					if(winnerPictureTexture != null){
					winnerPictureTexture.load();
					resourcesManager.winnerPicture = TextureRegionFactory.extractFromTexture(winnerPictureTexture);
					
					gameHUD.attachChild(new Sprite(35, 448, resourcesManager.winnerPicture, vbom));
					}
					
					// The contest name and the "# 1:" line are refreshed for each winner in the
					// list.
					contestNameText.setText(resourcesManager.contest_name);
					winnerNameText.setText("# 1: "+resourcesManager.name);
					winnerScoreText.setText(resourcesManager.score);
					
				}

			}
			// A rank badge with the player's rank shows when online, signed in and a rank is
			// known. In a challenge without that, it shows 0.
			if(cd.isConnectingToInternet() && OpenKit.getCurrentUser() != null && resourcesManager.contest_name != null && resourcesManager.myRank != null){
				gameHUD.attachChild(new Sprite(240, 458, resourcesManager.rank_region, vbom));
				Text rank_text = new Text(270, 457, resourcesManager.font_text, resourcesManager.myRank, vbom);
				rank_text.setColor(Color.BLACK);
				gameHUD.attachChild(rank_text);

			}else if( resourcesManager.isChallenge){
				gameHUD.attachChild(new Sprite(240, 458, resourcesManager.rank_region, vbom));
				Text rank_text = new Text(270, 457, resourcesManager.font_text, "0", vbom);
				rank_text.setColor(Color.BLACK);
				gameHUD.attachChild(rank_text);
			}
			// Status badges: online for a challenge, otherwise offline at positions chosen by
			// contest and rank state.
			if(resourcesManager.isChallenge){
				gameHUD.attachChild(new Sprite(295, 458, resourcesManager.online_region, vbom));
			}else if(!resourcesManager.isChallenge && resourcesManager.contestOnline && resourcesManager.myRank == null){
				gameHUD.attachChild(new Sprite(175, 455, resourcesManager.offline_region, vbom));
			}else if(!cd.isConnectingToInternet() && resourcesManager.myRank == null){
				gameHUD.attachChild(new Sprite(135, 460, resourcesManager.offline_region, vbom));	
			}
			if(!resourcesManager.isChallenge && cd.isConnectingToInternet() && resourcesManager.myRank != null ){
				gameHUD.attachChild(new Sprite(295, 458, resourcesManager.offline_region, vbom));
			}

			// The HUD goes on the camera once fully built.
			camera.setHUD(gameHUD);

		} catch (OutOfCharactersException e) {
			Debug.setDebugLevel(Debug.DebugLevel.ERROR);
			Debug.i("Create HUG", e.getMessage());
		}catch (IllegalStateException e){
			Debug.setDebugLevel(Debug.DebugLevel.ERROR);
			Debug.i("Create HUD1", e.getMessage());
		}

	}

			/**
			 * Loads the two tiled maps into resourcesManager with bilinear premultiplied-alpha
			 * textures, then attaches them. A load failure logs and shows a restart dialog on the
			 * UI thread, and the attach is still tried.
			 */
			private void createBackground() 
{
		try 
{
		  try 
{
			  // A TMX loader whose tile-property callback does nothing.
			  resourcesManager.tmxLoader = new TMXLoader(activity.getAssets(), engine.getTextureManager(), TextureOptions.BILINEAR_PREMULTIPLYALPHA, new VertexBufferObjectManager(),new TMXLoader.ITMXTilePropertiesListener() 
{
		   @Override
		   public void onTMXTileWithPropertiesCreated(TMXTiledMap pTMXTiledMap, TMXLayer pTMXLayer, TMXTile pTMXTile, TMXProperties<TMXTileProperty> pTMXTileProperties) 
{
		   }
		  });
			  // The first map, which moveBackground later scrolls at 100 per second.
			  resourcesManager.mTMXTiledMap = resourcesManager.tmxLoader.loadFromAsset("tmx/background.tmx");
			  resourcesManager.mTMXTiledMap.setOffsetCenter(0, 0);
			  
			  // The second map, scrolled at 200 per second.
			  resourcesManager.mTMXTiledMap1 = resourcesManager.tmxLoader.loadFromAsset("tmx/main.tmx");
			  resourcesManager.mTMXTiledMap1.setOffsetCenter(0, 0);
			}
catch (final TMXLoadException e) 
{
		        Debug.setDebugLevel(Debug.DebugLevel.ERROR);
    			Debug.i("TIled Map-Create Background",e.getMessage());
    			resourcesManager.activity.runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                      AlertDialog.Builder builder = new AlertDialog.Builder(resourcesManager.activity)
                              .setIcon(R.drawable.icon).setTitle("MyCopter")
                              .setMessage(Html.fromHtml("Oops! Something went wrong. Please restart your game."+"<br>"+"<br>"+"<br>"+"Team Example Studio."))
                              .setPositiveButton("Ok",		new DialogInterface.OnClickListener() {		   
                                  public void onClick(DialogInterface dialog, int id) {

  
                                  }
                              });
                      final AlertDialog alert = builder.create();
                      alert.show();
                      ((TextView)alert.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
                  }
              });
    			
		}
		
		// Attached in this order, so the second map draws over the first.
		attachChild(resourcesManager.mTMXTiledMap);
		attachChild(resourcesManager.mTMXTiledMap1);
} 
catch(IllegalStateException e)
 {
	e.printStackTrace();
	resourcesManager.activity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
            AlertDialog.Builder builder = new AlertDialog.Builder(resourcesManager.activity)
                    .setIcon(R.drawable.icon).setTitle("MyCopter")
                    .setMessage(Html.fromHtml("Oops! Something went wrong. Please restart your game."+"<br>"+"<br>"+"<br>"+"Team Example Studio."))
                    .setPositiveButton("Ok",		new DialogInterface.OnClickListener() {		   
                        public void onClick(DialogInterface dialog, int id) {


                        }
                    });
            final AlertDialog alert = builder.create();
            alert.show();
            ((TextView)alert.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
        }
    });
	
 }
}

/**
 * Scrolls the far map left at 100 per second and the near map at 200. physicsHandler_background is
 * reused afterwards, but each map keeps its own registered handler.
 */
private void moveBackground() 
{
	try {
		 	 physicsHandler_background = new PhysicsHandler(resourcesManager.mTMXTiledMap);
		 	 resourcesManager.mTMXTiledMap.registerUpdateHandler(physicsHandler_background);
		 	 physicsHandler_background.setVelocityX(-100);
		 	 physicsHandler_background1 = new PhysicsHandler(resourcesManager.mTMXTiledMap1);
		 	 resourcesManager.mTMXTiledMap1.registerUpdateHandler(physicsHandler_background1);
		 	 physicsHandler_background1.setVelocityX(-200);
		 	 
		} catch (Exception e) {
			Debug.setDebugLevel(Debug.DebugLevel.ERROR);
			Debug.i("Move Background",e.getMessage());
		}
	}

/**
 * The helipad scrolls away at 200 per second, the near map's speed.
 */
private void moveHelipad() 
{
	try {
		 	physicsHandler_background = new PhysicsHandler(helipad1);
		 	helipad1.registerUpdateHandler(physicsHandler_background);
		 	physicsHandler_background.setVelocityX(-200);
		} catch (Exception e) {
			Debug.setDebugLevel(Debug.DebugLevel.INFO);
			Debug.i("Move Helipad",e.getMessage());
		}
	}

/**
 * Adds raw points and refreshes the displayed score, score / 5.
 */
private void addToScore(int points) 
{
// Worked case: raw 2500 shows 500, tier 1 is above 0, so manageSpeed runs and OBJECT_VELOCITY goes
// from 225 to 235. Raw 2505 still gives tier 1, so nothing more happens.
try {
			this.score += points;
			this.scoreText.setText("Score: " + this.score / GameScene_Level2.SCORE_FACTOR);
			// Speed up once per 500 displayed points
			difficultyLevel = ((this.score / GameScene_Level2.SCORE_FACTOR)/500);
			// highestDifficultyLevel holds the highest speed tier already handled and only grows, so manageSpeed
			// runs once per tier. A jump across several tiers in one call still runs it once. Both
			// fields are static, so they are shared by every instance of this class.
			if(difficultyLevel > highestDifficultyLevel)
			{
				highestDifficultyLevel = difficultyLevel;
				manageSpeed();
			}
		} 
		catch (OutOfCharactersException e) 
{
			Debug.setDebugLevel(Debug.DebugLevel.ERROR);
			Debug.i("Add to Score",e.getMessage());
		}
	}

/**
 * Adds to the run's coins. If the text is too long, the exception is caught and logged, and coin
 * stays raised.
 */
private void addToCoin(int amount) 
{
		try {
			this.coin+=amount;
			this.coinText.setText("" + coin);
		} catch (OutOfCharactersException e) {
			Debug.setDebugLevel(Debug.DebugLevel.ERROR);
			Debug.i("Add to Coin",e.getMessage());
		}
}

/**
 * Adds the large explosion at (x, y) and detaches crash_heli on the update thread. The boundary
 * and saveMe death paths use this.
 */
public void Collision(float x, float y) 
{
	try {
			Sprite xplosion = new Sprite(x,y, this.resourcesManager.explosionTextureRegion, vbom);
			xplosion.setCullingEnabled(true);
			
			// Detaching runs on the update thread, away from the caller's loop.
			engine.runOnUpdateThread(new Runnable() 
{

		public void run()
{
			crash_heli.detachSelf();
}
});
			attachChild(xplosion);
		} 
		catch (IllegalStateException e) 
{
			Debug.setDebugLevel(Debug.DebugLevel.INFO);
			Debug.i("Collision Image",e.getMessage());
		}
	}

/**
 * Ends the run. The run's coins go into the stored total first, so the achievement values below
 * include them. On the UI thread, when signed in and online, it submits the displayed score and
 * achievement progress. It then hides the HUD, shows the failed window, switches to pause music,
 * and when online sends the challenge score and asks for the rank and winner.
 */
public void onDie() throws Exception 
{
		// The run's coins are added before anything reads the total.
		UserData.getInstance().setTotalCoin(UserData.getInstance().getTotalCoin() + coin);
	    ConnectionDetector cd;                         
	    // Whether a connection is present is read once and used in each check below.
	    cd = new ConnectionDetector(activity);
	    // Check if Internet present
	    final Boolean isInternetPresent = cd.isConnectingToInternet();
	    // Score submission and achievements run on the UI thread
	    activity.runOnUiThread(new Runnable() 
	    {
	    	public void run() 
{
				try
{
				if(OpenKit.getCurrentUser() != null &&isInternetPresent)
      {
				// The leaderboard gets the displayed score, raw divided by 5.
				submit(score / GameScene_Level2.SCORE_FACTOR);
			  	Log.d("Submit","TRUE");
			  	// Progress is the stored coin total, which now includes this run.
			  	UpdateAchivement_1000(UserData.getInstance().getTotalCoin());
			 	// A stored value of 150 or more is replaced by this run's coins and progress 500
			 	// is sent. Below 150, the stored coin total is sent.
			 	if(UserData.getInstance().getFeets() >= 150)
				{
			 		UserData.getInstance().setFeets(coin);
			  		UpdateAchievement_Feets(500);
			  	}
			  	else{
					UpdateAchievement_Feets(UserData.getInstance().getTotalCoin());
			  	}
			 	
			 	UpdateAchivement_Golden(UserData.getInstance().getTotalCoin());
			 	
			 	// Same pattern with a threshold and progress of 1000.
			 	if(UserData.getInstance().getGretaness() >= 1000)
				{
			 		UserData.getInstance().setGretaness(coin);
			  		UpdateAchievement_Greatness(1000);
			  	}
			  	else{
					UpdateAchievement_Greatness(UserData.getInstance().getTotalCoin());
			  	}
			 	
			 	// Displayed scores of 500 and 1000 send fixed progress for these two.
			 	if(score/GameScene_Level2.SCORE_FACTOR >= 500)
			    {
			    	
			    	UpdateAchivement_maverick(500);
			    }
			    if(score/GameScene_Level2.SCORE_FACTOR >= 1000)
			    {
			    	
			    	UpdateAchivement_Wings(1000);
			    }
   }
		else
		Log.d("Net Status","Not Connected");
  }
	    catch(SQLiteException e)
	    {
	    	e.printStackTrace();
	    	resourcesManager.activity.runOnUiThread(new Runnable() {
    	         @Override
    	        	public void run() {
    	         AlertDialog.Builder builder = new AlertDialog.Builder(resourcesManager.activity)
    	         .setIcon(R.drawable.icon).setTitle("MyCopter")
    	         .setMessage(Html.fromHtml("Oops! Something went wrong. Please restart your game."+"<br>"+"<br>"+"<br>"+"Team Example Studio."))
    	         .setPositiveButton("Ok",new DialogInterface.OnClickListener() {
    	         public void onClick(DialogInterface dialog, int id) {

    	    	 }
    	         			});
    	         final AlertDialog alert = builder.create();
    	         alert.show();
    	         ((TextView)alert.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
    	         }
    	         });
	    }
	    	}
	    });
			// The HUD is hidden behind the failed window.
			gameHUD.setVisible(false);
			// The failed window gets the raw score and the run's coins.
			levelFailedWindow.display(GameScene_Level2.this,camera,gameHUD,score,coin,lvl_message);
			stopMusic();
			startPauseMusic();
			pauseButton.setVisible(false);musicButton.setVisible(false);
	    // In a challenge, the displayed score is stored as text for SendData to send.
	    if(OpenKit.getCurrentUser() != null && isInternetPresent && resourcesManager.isChallenge && resourcesManager.contest_name!=null)
        {
         	resourcesManager.challenge_Score = Integer.toString(score / GameScene_Level2.SCORE_FACTOR)  ;
         	 activity.runOnUiThread(new Runnable() 
{
    	      	public void run() {
    	  			new SendData().execute();
    	      	}
             });
        }
	// Rank and winner are requested whenever signed in, online and a contest name is set.
	if(isInternetPresent && OpenKit.getCurrentUser() != null && resourcesManager.contest_name!=null )
	{	
	ResourcesManager.getInstance().activity.runOnUiThread(new Runnable() {

        public void run() {
                
        	new getMyRank().execute();
	  		new GetWinner().execute();
	  		
        }
	});
	
}
	   
	}


/**
 * Builds two boundary rectangles that react when the helicopter touches them and when the falling
 * wreck reaches them.
 */
private void createBoundary() 
{
try
{
	// Both rectangles are 1600 wide and 1 high: the one named ground at camera height minus 2 (478
	// on a 480 camera), and the one named roof at y 0. y grows upward here, as the falling bombs
	// and wreck show, so ground is the top edge and roof the bottom.
	ground = new Rectangle(0,camera.getHeight() - 2 , 1600, 1f, vbom) 
{
// Set on the first frame of a contact, cleared once the helicopter has left the ground.
private boolean touching;
@Override   
protected void onManagedUpdate(float pSecondsElapsed) 
{
super.onManagedUpdate(pSecondsElapsed);
	// A contact that has counted costs nothing more until the helicopter leaves.
	if (touching) {
		touching = play.collidesWith(this);
		return;
	}

	// Contact without a shield spends a life if one is left. Otherwise saveOfferSkipped picks
	// between dying at once and saveMe. A shield makes the contact free and leaves touching false.
	if(play.collidesWith(this)) 
{

			  Log.w( "Coll", "1"); 
				// On contact without a shield, a remaining life is used first. Only at zero lives
				// does saveOfferSkipped choose between dying and saveMe().
				if(!Shield_Cover)  
				{
					touching = true;
					// Worked case: with 2 lives, one touch leaves 1 and shows a fading banner.
					// touching stays true until the helicopter leaves, so staying on the edge
					// costs nothing more.
					if(life>0)
					{
						final Text LifeUsed = new Text(200, 245, resourcesManager.font, "One Life Used", vbom);
						LifeUsed.setColor(Color.BLUE);
						GameScene_Level2.this.attachChild(LifeUsed);
						LifeUsed.registerEntityModifier(new FadeOutModifier(2.5f));
					
					life--;
					lifeText.setText("" + life);
				}
				else {
					// After a skipped or unaffordable save, the next edge touch at zero lives ends
					// the run directly.
					if(saveOfferSkipped)
					{  
					Collision(play.getX(),play.getY());
					
					try {
						   onDie();
						  fireButton.setVisible(false);
							bombButton.setVisible(false);
							analogOnScreenControl.setVisible(false);
							GameScene_Level2.this.unregisterTouchArea(analogOnScreenControl);
							GameScene_Level2.this.unregisterTouchArea(fireButton);
							GameScene_Level2.this.unregisterTouchArea(bombButton);
							 gameHUD.unregisterTouchArea(analogOnScreenControl);
							 gameHUD.unregisterTouchArea(fireButton);
							 gameHUD.unregisterTouchArea(bombButton);
					} catch (Exception e) {
						 
						e.printStackTrace();
					}
					stopMusic();
					startSound();
					// The rectangle stops updating, so its checks can't run the death again on
					// later frames.
					this.setIgnoreUpdate(true);
					} 
					else
					{
						try
                          {
							// The ground stops updating before saveMe() is called, and
							// saveFromBoundary is set first so saveMe() runs with it already true.
							ground.setIgnoreUpdate(true); 
                         saveFromBoundary = true;
                         saveMe();
						}
				       catch(Exception e){
				    	   e.printStackTrace();
				       }
					}	
				}
		  	}
	  	} 
		
// The wreck from crashHelicopter reaching this rectangle ends the run.
if(burning_play.collidesWith(this)) 
	{
		Collision(play.getX(),play.getY());
		
		try {
			   onDie();
			  fireButton.setVisible(false);
				bombButton.setVisible(false);
				analogOnScreenControl.setVisible(false);
				GameScene_Level2.this.unregisterTouchArea(analogOnScreenControl);
				GameScene_Level2.this.unregisterTouchArea(fireButton);
				GameScene_Level2.this.unregisterTouchArea(bombButton);
				 gameHUD.unregisterTouchArea(analogOnScreenControl);
				 gameHUD.unregisterTouchArea(fireButton);
				 gameHUD.unregisterTouchArea(bombButton);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
			stopMusic();
			startSound();
			// Stops updating after the wreck ends the run.
			this.setIgnoreUpdate(true);
	  	}
	
		}
	};

	
	attachChild(ground);
	// Same rules as the ground, for the rectangle at y 0, which is also where the falling wreck
	// usually arrives.
	roof = new Rectangle(0, 0, 1600, 1f, vbom) 
{
// Set on the first frame of a contact, cleared once the helicopter has left the roof.
private boolean touching;
			


@Override 
protected void onManagedUpdate(float pSecondsElapsed)
{
super.onManagedUpdate(pSecondsElapsed);
	// A contact that has counted costs nothing more until the helicopter leaves.
	if (touching) {
		touching = play.collidesWith(this);
		return;
	}

	if(play.collidesWith(this)) 
{

		// A shield makes contact with this edge free.
		if(!Shield_Cover ) 
{	
					touching = true;
					if(life>0)
					{
						final Text LifeUsed = new Text(200, 245, resourcesManager.font, "One Life Used", vbom);
						LifeUsed.setColor(Color.BLUE);
						GameScene_Level2.this.attachChild(LifeUsed);
						LifeUsed.registerEntityModifier(new FadeOutModifier(2.5f));
					
					life--;
					lifeText.setText("" + life);
					}
				else{ 
					// After a skipped save, touching this edge with no lives ends the run.
					if(saveOfferSkipped)
					{
					Collision(play.getX(),play.getY());
					try {
	        	onDie();
	        	fireButton.setVisible(false);
				bombButton.setVisible(false);
				analogOnScreenControl.setVisible(false);
				GameScene_Level2.this.unregisterTouchArea(analogOnScreenControl);
				GameScene_Level2.this.unregisterTouchArea(fireButton);
				GameScene_Level2.this.unregisterTouchArea(bombButton);
				 gameHUD.unregisterTouchArea(analogOnScreenControl);
				 gameHUD.unregisterTouchArea(fireButton);
				 gameHUD.unregisterTouchArea(bombButton);
	        	
	            } catch (Exception e) {
	            	Debug.setDebugLevel(Debug.DebugLevel.INFO);
	    			Debug.i("Boundry",e.getMessage()+"Boundry");
	            		
	                    }
	            stopMusic();
	    		startSound();
	    		this.setIgnoreUpdate(true);	
					}
					else
					{ 
						// This rectangle stops updating and saveMe offers a continue marked as
						// boundary-caused.
						roof.setIgnoreUpdate(true);
						saveFromBoundary = true;saveMe();
					}
					
					}
				
		  }
	}
// The falling wreck reaching this rectangle ends the run.
if(burning_play.collidesWith(this)) 
{
	Collision(play.getX(),play.getY());
	try {
		        	onDie();
		        	fireButton.setVisible(false);
					bombButton.setVisible(false);
					analogOnScreenControl.setVisible(false);
					GameScene_Level2.this.unregisterTouchArea(analogOnScreenControl);
					GameScene_Level2.this.unregisterTouchArea(fireButton);
					GameScene_Level2.this.unregisterTouchArea(bombButton);
					 gameHUD.unregisterTouchArea(analogOnScreenControl);
					 gameHUD.unregisterTouchArea(fireButton);
					 gameHUD.unregisterTouchArea(bombButton);
		        	
	            } catch (Exception e) {
	            	e.printStackTrace();
	            		
	                    }
	stopMusic();
	startSound();
	this.setIgnoreUpdate(true);	
	    
  	}

}
};

// Attached after the ground, so both check each frame while the scene updates.
attachChild(roof);

// Colours for the two lines.
roof.setColor(Color.GREEN);
ground.setColor(Color.YELLOW);

}
catch(Exception e)
{
	e.printStackTrace();
}
}
	
private void startSound()
{
	try 
	{
		// The blast plays only when isMusicOn() returns true.
		if(UserData.getInstance().isMusicOn())
			if(UserData.getInstance().isMusicOn()) resourcesManager.blast_sound.play();
	} 
	catch (SoundReleasedException e) 
	{
			Debug.setDebugLevel(Debug.DebugLevel.ERROR);
			Debug.i("Start Sound",e.getMessage());
	}
}

/**
 * Launch sound for missiles and bombs, played only when music is on.
 */
private void startMissileSound()
{
	try 
	{
		if(UserData.getInstance().isMusicOn())
			if(UserData.getInstance().isMusicOn()) resourcesManager.missile_sound.play();
	} 
	catch (SoundReleasedException e) 
	{
			Debug.setDebugLevel(Debug.DebugLevel.INFO);
			Debug.i("Start Missile Sound",e.getMessage());
	}
}


private void stopMissileSound()
{
	try 
	{
		// Unlike the play methods, this checks isMusicOn() once before stopping the sound.
		if(UserData.getInstance().isMusicOn()) resourcesManager.missile_sound.stop();
	} 
	catch (SoundReleasedException e) 
	{
			Debug.setDebugLevel(Debug.DebugLevel.ERROR);
			Debug.i("Stop Missile Sound",e.getMessage());
	}
}

/**
 * Coin pickup sound, played only when music is on.
 */
private void startCoinSound()
{
	try 
	{
		if(UserData.getInstance().isMusicOn())
			if(UserData.getInstance().isMusicOn()) resourcesManager.coin_sound.play();
	} 
	catch (SoundReleasedException e) 
	{
			Debug.setDebugLevel(Debug.DebugLevel.INFO);
			Debug.i("Start Coin Collision Sound",e.getMessage());
	}
}


/**
 * Shield pickup sound, played only when music is on.
 */
private void startShieldSound()
{
	try 
	{
		if(UserData.getInstance().isMusicOn())
			if(UserData.getInstance().isMusicOn()) resourcesManager.shield_sound.play();
	} 
	catch (SoundReleasedException e) 
	{
			Debug.setDebugLevel(Debug.DebugLevel.INFO);
			Debug.i("Start Shield Collision Sound",e.getMessage());
	}
}

    /**
     * *****
     * SOUND
     ****
     */
    private void startLifeSound() {
        try {
            // Sound plays only when isMusicOn() returns true; throughout this class a true
            // value means audio is on.
            if (UserData.getInstance().isMusicOn() && UserData.getInstance().isMusicOn()) {
                resourcesManager.life_sound.play();
            }
        } catch (SoundReleasedException e) {
            Debug.setDebugLevel(Debug.DebugLevel.INFO);
            Debug.i("Start Life Collision Sound", e.getMessage());
        }
    }

    /**
     * Explosion sound for obstacle hits, played when music is on.
     */
    private void startMissileCollisionSound() {
        try {
            if (UserData.getInstance().isMusicOn() && UserData.getInstance().isMusicOn()) {
                resourcesManager.missile_collision_sound.play();
            }
        } catch (SoundReleasedException e) {
            Debug.setDebugLevel(Debug.DebugLevel.INFO);
            Debug.i("Start Shield Collision Sound", e.getMessage());
        }
    }

    /**
     * Starts the level music if music is on. animateMycopter calls it at take-off.
     */
    private void startMusic() {
        try {
            if (UserData.getInstance().isMusicOn()) {
                resourcesManager.helicopter_music.play();
            }
        } catch (MusicReleasedException e) {
            Debug.setDebugLevel(Debug.DebugLevel.ERROR);
            Debug.i("Stop Music", e.getMessage());
        }
    }

    /**
     * Pause music, used by the pause button and onDie.
     */
    private void startPauseMusic() {
        try {
            if (UserData.getInstance().isMusicOn()) {
                resourcesManager.helicopter_pause_music.play();
            }
        } catch (MusicReleasedException e) {
            Debug.setDebugLevel(Debug.DebugLevel.ERROR);
            Debug.i("Stop Music", e.getMessage());
        }
    }

    /**
     * Turns music and sound on in UserData. The track starts now only if the game has started.
     * Otherwise startMusic() plays it at take-off.
     */
    private void startMusic(final boolean flag) {
        try {
            if (firstTouch) {
                resourcesManager.helicopter_music.play();
                UserData.getInstance().setMusicOn(true);
                UserData.getInstance().setSoundOn(true);
            } else {
                UserData.getInstance().setMusicOn(true);
                UserData.getInstance().setSoundOn(true);
            }
        } catch (MusicReleasedException e) {
            Debug.setDebugLevel(Debug.DebugLevel.ERROR);
            Debug.i("Start Music", e.getMessage());
        }
    }

    /**
     * Pauses the track, rather than stopping it, and only if music is on.
     */
    private void stopMusic() {
        try {
            if (UserData.getInstance().isMusicOn()) {
                resourcesManager.helicopter_music.pause();
            }
        } catch (MusicReleasedException e) {
            Debug.setDebugLevel(Debug.DebugLevel.ERROR);
            Debug.i("Stop Music", e.getMessage());
        }
    }

    /**
     * Turns music and sound off in UserData, and pauses the track if the game has started.
     */
    private void stopMusic(final boolean flag) {
        try {
            if (UserData.getInstance().isMusicOn()) {
                if (firstTouch) {
                    UserData.getInstance().setMusicOn(false);
                    UserData.getInstance().setSoundOn(false);
                    resourcesManager.helicopter_music.pause();
                } else {
                    UserData.getInstance().setMusicOn(false);
                    UserData.getInstance().setSoundOn(false);
                }
            }
        } catch (MusicReleasedException e) {
            Debug.setDebugLevel(Debug.DebugLevel.ERROR);
            Debug.i("Stop Music", e.getMessage());
        }
    }

    /*****
       * Music On Off Icon on GameScene
       */

    private void music_Control()
    {
        // Creates the music button showing the current setting. A click flips the setting and puts
        // in a new button with the images swapped, passing it the same listener so the next click
        // flips it back.
        try
        {
            if(UserData.getInstance().isMusicOn() && UserData.getInstance().isMusicOn())
            {
                musicButton = new ButtonSprite(camera.getWidth() - 40, camera.getHeight()-40, resourcesManager.game_music_on, resourcesManager.game_music_off, vbom);
                gameHUD.attachChild(musicButton);
            }

            else
            {
                musicButton = new ButtonSprite(camera.getWidth() - 40, camera.getHeight()-40, resourcesManager.game_music_off, resourcesManager.game_music_on, vbom);
                gameHUD.attachChild(musicButton);
            }

            /** Button Listener to respond when button is clicked **/
            musicButton.setOnClickListener(new ButtonSprite.OnClickListener()
            {
                @Override
                public void onClick(ButtonSprite pButtonSprite,
                                    float pTouchAreaLocalX,
                                    float pTouchAreaLocalY)
                {
                    // UserData is initialised with the activity before the setting is read.
                    UserData.getInstance().init(activity);

                    if(UserData.getInstance().isMusicOn() && UserData.getInstance().isMusicOn())
                    {
                        Log.v("Music1", "-" + UserData.getInstance().isMusicOn());
                        Log.v("Sound1", "-" + UserData.getInstance().isMusicOn());

                        UserData.getInstance().init(activity);
                        Log.v("Music2", "-" + UserData.getInstance().isMusicOn());
                        Log.v("Sound2", "-" + UserData.getInstance().isMusicOn());

                        // Music was on, so it is turned off and the off image is shown.
                        stopMusic(true);

                        musicButton.detachSelf();
                        musicButton = new ButtonSprite(camera.getWidth() - 40, camera.getHeight()-40, resourcesManager.game_music_off, resourcesManager.game_music_on, vbom);
                        gameHUD.attachChild(musicButton);
                        // The old button's touch area is removed and the new button's registered,
                        // so one button takes touches.
                        gameHUD.unregisterTouchArea(pButtonSprite);
                        // Reusing this listener keeps the toggle working across replacements.
                        musicButton.setOnClickListener(this);
                        gameHUD.registerTouchArea(musicButton);
                    }
                    else
                    {
                        Log.v("Music_1", "-" + UserData.getInstance().isMusicOn());
                        Log.v("Sound_1", "-" + UserData.getInstance().isMusicOn());

                        UserData.getInstance().init(activity);
                        Log.v("Music_2", "-" + UserData.getInstance().isMusicOn());
                        Log.v("Sound_2", "-" + UserData.getInstance().isMusicOn());

                        startMusic(true);

                        musicButton.detachSelf();
                        musicButton = new ButtonSprite(camera.getWidth() - 40, camera.getHeight()-40, resourcesManager.game_music_on, resourcesManager.game_music_off, vbom);
                        gameHUD.attachChild(musicButton);
                        gameHUD.unregisterTouchArea(pButtonSprite);
                        musicButton.setOnClickListener(this);
                        gameHUD.registerTouchArea(musicButton);
                    }
                }
            });
            // The first button's touch area is registered on the HUD.
            gameHUD.registerTouchArea(musicButton);

        }
        catch (IllegalStateException e)
        {
            Debug.setDebugLevel(Debug.DebugLevel.ERROR);
            Debug.i("Music Icon", e.getMessage());
        }
    }

    /*****************************
     **** Pause Icon on GameScene
     *****************************/
    private void pauseGame()
    {
        // Builds the pause button next to the music button. A click hides both, switches to pause
        // music, turns off the controls on the scene and HUD, freezes the scene and hands the
        // level to the pause window.
        try {
            pauseButton = new ButtonSprite(camera.getWidth() -110, camera.getHeight()-40, resourcesManager.pause, resourcesManager.pause, vbom);

            /**
             * Button Listener to respond when button is clicked
             */
            pauseButton.setOnClickListener(new ButtonSprite.OnClickListener() {
                @Override
                public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {

                    // Both HUD buttons are hidden while paused.
                    pauseButton.setVisible(false);
                    musicButton.setVisible(false);
                    /**
                     * Music
                     */
                    stopMusic();
                    startPauseMusic();

                    /**
                    **** Control Off
                     ************************/
                    unregisterTouchArea(analogOnScreenControl);
                    unregisterTouchArea(fireButton);
                    unregisterTouchArea(bombButton);

                    /**
                    **** Missile HUD Control Off
                     ************************/
                    gameHUD.unregisterTouchArea(analogOnScreenControl);
                    gameHUD.unregisterTouchArea(fireButton);
                    gameHUD.unregisterTouchArea(bombButton);


                    /*****
                     * For Game Pause
                     */
                    if (state)
                    {
                        // Freezing the scene stops its spawners and collision checks until the
                        // pause window resumes it.
                        setIgnoreUpdate(true);
                        try
                        {
                            gameHUD.setVisible(false);
                            levelPauseWindow.display(GameScene_Level2.this, camera, gameHUD, pauseButton, musicButton, score,
                                    coin, fireButton, bombButton, gameHUD, upArrow, downArrow);
                        }
                        catch (Exception e)
                        {
                            Debug.setDebugLevel(Debug.DebugLevel.ERROR);
                            Debug.i("Pause Game", e.getMessage());
                        }
                    }
                }
            });

            // Attached and registered on the HUD, so it works while the scene is frozen.
            gameHUD.attachChild(pauseButton);
            gameHUD.registerTouchArea(pauseButton);
        } catch (IllegalStateException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Swaps the helicopter for the burning wreck at the same spot. The wreck animates frames 1 and
     * 2 and falls at 250 per second until a boundary's burning_play check ends the run.
     */
    private void crashHelicopter() throws Exception {
        detachChild(play);
        play.unregisterUpdateHandler(physicsHandler);
        // The wreck takes the helicopter's coordinates, which play still holds after being
        // detached.
        burning_play.setPosition(play.getX(), play.getY());
        burning_play.setPosition(play.getX(), play.getY());
        burning_play.animate(new long[]{100,100},1,2,true);
        // A 360 degree rotation leaves the wreck facing the same way.
        burning_play.setRotation(360);
        burning_play.setZIndex(100);
        crash_physicsHandler = new PhysicsHandler(burning_play);
        burning_play.registerUpdateHandler(crash_physicsHandler);
        attachChild(burning_play);
        // At 250 per second, a wreck at y 260 reaches y 0 in just over a second.
        crash_physicsHandler.setVelocityY(-250);
            }

    /**
     * Drops an enemy wreck from (x, y) at 200 per second. The createScene handler recycles it at y
     * 0.
     */
    private void crashEnemy(float x, float y) {
        crash_enemy = crashEnemyPool.obtainPoolItem();
        crash_enemy.setPosition(x, y);
        crash_enemy.setCullingEnabled(true);
        crashHandler = new PhysicsHandler(crash_enemy);
        crash_enemy.registerUpdateHandler(crashHandler);
        crashHandler.setVelocityY(-200);
        crashEnemyToBeAdded.add(crash_enemy);
    }

    /**
     * Drops a friendly wreck the same way, recycled at y 0.
     */
    private void crashFriend(float x, float y) {
        crash_friend = crashFriendPool.obtainPoolItem();
        crash_friend.setPosition(x, y);
        crash_friend.setCullingEnabled(true);
        crashHandler = new PhysicsHandler(crash_friend);
        crash_friend.registerUpdateHandler(crashHandler);
        crashHandler.setVelocityY(-200);
        crashFriendsToBeAdded.add(crash_friend);
    }

    /**
     * A tank wreck slides left at 200 per second instead and is recycled at x 0.
     */
    private void crashTank(float x, float y) {
        crash_tank = crashTankPool.obtainPoolItem();
        crash_tank.setPosition(x, y);
        crash_tank.setCullingEnabled(true);
        crashHandler = new PhysicsHandler(crash_tank);
        crash_tank.registerUpdateHandler(crashHandler);
        crashHandler.setVelocityX(-200);
        crashTanksToBeAdded.add(crash_tank);
    }

}
