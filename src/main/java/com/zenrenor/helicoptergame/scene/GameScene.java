/*
 * Runs one endless helicopter run on an AndEngine scene. createScene builds the tiled map, the
 * parked and flying helicopter, the intro text, the object pools and the HUD. The first touch
 * calls animateMycopter, which starts the music and every spawner. Each spawner pairs a repeating
 * TimerHandler that obtains sprites from a pool with a per-frame IUpdateHandler. That handler
 * recycles objects that scroll off, resolves hits on the helicopter and missile hits, and then
 * appends its pending list to its live list. score, coin, life, TotalMissiles, Shield_Cover and
 * the save flags are instance fields shared by all these handlers. Zero lives lead to saveMe, and
 * then either to a paid revive or to onDie, which stores coins, reports to OpenKit and shows
 * LevelFailedWindow.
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
import com.zenrenor.helicoptergame.manager.ResourcesManager;
import com.zenrenor.helicoptergame.manager.SceneManager;
import com.zenrenor.helicoptergame.manager.SceneManager.SceneType;
import com.zenrenor.mycopter.ConnectionDetector;
import com.zenrenor.mycopter.R;
import com.zenrenor.mycopter.UserData;
import com.zenrenor.mycopter.pool.BatPool;
import com.zenrenor.mycopter.pool.BatPool_2;
import com.zenrenor.mycopter.pool.BatPool_3;
import com.zenrenor.mycopter.pool.BatPool_4;
import com.zenrenor.mycopter.pool.CoinPool;
import com.zenrenor.mycopter.pool.FirePool;
import com.zenrenor.mycopter.pool.LifePool;
import com.zenrenor.mycopter.pool.MissilePool;
import com.zenrenor.mycopter.pool.MonsterPool;
import com.zenrenor.mycopter.pool.MummyPool;
import com.zenrenor.mycopter.pool.PyramidPool;
import com.zenrenor.mycopter.pool.RectanglePool;
import com.zenrenor.mycopter.pool.ShieldPool;
import com.zenrenor.mycopter.pool.TextPool;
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
import javax.microedition.khronos.opengles.GL10;
import org.andengine.audio.music.exception.MusicReleasedException;
import org.andengine.audio.sound.exception.SoundReleasedException;
import org.andengine.engine.camera.hud.HUD;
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
import org.andengine.extension.tmx.TMXLoader.ITMXTilePropertiesListener;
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
import org.andengine.util.debug.Debug.DebugLevel;

/**
 * The touch listener only catches the first touch, which starts the run. The in-run controls are
 * separate touch areas, registered on both this scene and gameHUD.
 */
public class GameScene extends BaseScene implements IOnSceneTouchListener {
	/**
	 * Refers to the slide modifier of the latest banner from showMessage. The next showMessage
	 * passes it to the scene's unregisterEntityModifier while it recycles the old banners.
	 */
	public MoveYModifier message_modifier;

	/**
	 * Each pool hands out reusable sprites through obtainPoolItem and takes them back through
	 * recyclePoolItem. Every spawner in this class returns an object to the pool it came from,
	 * whether the object scrolls off, is hit or is swept by clearScreen.
	 */
	PyramidPool pyramidpool;
	//pools
	MissilePool missilePool;
	MummyPool mummypool;
	CoinPool coinPool;
	LifePool lifePool;
	ShieldPool shieldPool;
	MonsterPool monsterpool;
	FirePool firePool;
	RectanglePool rectanglePool;
	TextPool textPool;
	/**
	 * generateObjects puts new mummies here. A frame handler appends them to targetLL only after
	 * its walk and then clears this list. Adding them straight to targetLL while an iterator walks
	 * it would make the next iterator call throw ConcurrentModificationException.
	 */
	private LinkedList<PixelPerfectSprite> TargetsToBeAdded;
	/**
	 * Holds the banner rectangles that showMessage currently has on screen. The next showMessage
	 * call recycles them into rectanglePool before it takes a new one.
	 */
	private LinkedList<Rectangle> rectToBeAdded;
	/**
	 * Holds the banner texts in the same way; showMessage sends them back into textPool.
	 */
	private LinkedList<Text> textToBeAdded;
	/**
	 * There are four bat pools, each paired with its own live list, pending list and frame handler
	 * in generatebat1 to generatebat4. All four are built on bat_region, so their bats differ only
	 * in how far they rise out of the pyramid.
	 */
	BatPool batpool;
	BatPool_2 batpool2;
	BatPool_3 batpool3;
	BatPool_4 batpool4;
	/**
	 * Each ...LL list is live: one frame handler walks it and removes items only through its
	 * iterator. The matching ...ToBeAdded list collects spawns and is appended after that walk,
	 * then cleared, so a spawn during a frame shows up in the next frame's walk.
	 */
	private LinkedList<PixelPerfectAnimatedSprite> batLL2, batsToBeAdded2,
			batLL3, batsToBeAdded3, batLL4, batsToBeAdded4, fireLL,
			firesToBeAdded, monsterLL, monstersToBeAdded, batLL, batsToBeAdded;
	/**
	 * targetLL is walked by two frame handlers, the one registered in createScene and the one from
	 * generateObjects. Either of them may recycle a mummy that has reached x 0.
	 */
	private LinkedList<PixelPerfectSprite> targetLL, pyramidLL, pyramidsToBeAdded;
	/**
	 * Button_skip_list, Button_Save_list and Rect_Save_List hold the save offer's skip button,
	 * save button and panel. A paid revive can then clear, detach and dispose each one.
	 */
	private LinkedList<ButtonSprite> Button_skip_list;
	private LinkedList<ButtonSprite> Button_Save_list;
	/**
	 * shield_Collected gains shield_circle on every shield pickup. missileCollision holds
	 * explosion sprites until the 0.5 s cleaner from cleanMissileBlastImage detaches them.
	 */
	private LinkedList<Sprite> Rect_Save_List, shield_Collected, missileCollision;
	/**
	 * Built in CreateHeli at the helicopter's starting point; Collision detaches it on the update
	 * thread.
	 */
	public AnimatedSprite crash_heli;
	/**
	 * normal_helicopter1 stands parked on the helipad until the first touch hides it and shows
	 * play in its place. normal_helicopter2 is created hidden at x 1300.
	 */
	public TiledSprite normal_helicopter1, normal_helicopter2;
	/**
	 * Lets the "New High Score..." banner show once per scene. The coin frame handler clears this
	 * flag the first time the shown score passes the stored best.
	 */
	private boolean high_score_toast = true;
	/**
	 * Boundary rectangle from createBoundary. Its updates are switched off while a save offer it
	 * triggered is open, and a paid revive switches them back on.
	 */
	Rectangle ground;
	/**
	 * Stays false until the first scene touch. While false, the arrows and the fire button do
	 * nothing, no per-frame score is added, and startMusic(boolean) and stopMusic(boolean) change
	 * settings without touching the music.
	 */
	private boolean firstTouch = false;
	// Set once generateFire and generatebat1 to generatebat4 have registered their per-frame handler,
	// so later calls register no second one.
	private boolean fireHandlerRegistered;
	private boolean batHandlerRegistered1, batHandlerRegistered2, batHandlerRegistered3, batHandlerRegistered4;
	/**
	 * onDie shows levelFailedWindow with the final raw score and coins; the pause button shows
	 * levelPauseWindow.
	 */
	private LevelFailedWindow levelFailedWindow;
	private LevelPauseLayer levelPauseWindow;
	/**
	 * bombButton uses coin_icon and is not attached here; it is only handed to the pause layer.
	 */
	ButtonSprite musicButton, pauseButton, bombButton, fireButton;
	/**
	 * fire is overwritten by every burning sprite. Each burning sprite's update callback detaches
	 * whatever fire refers to at that moment.
	 */
	Sprite hold, star, fire;

	/**
	 * Built in createHUD and handed to the camera. The arrows, fire, pause and music buttons are
	 * children of this HUD, so their touch areas are added to and removed from the HUD as well as
	 * the scene.
	 */
	private HUD gameHUD;
	// text_message:
	/* Text Message in the beginning */
	private Text scoreText, coinText, lifeText, text_message, messageBannerText,
			missileText, introTitleText, text_message_2, text_message_3,
			text_message_4, text_message_5, text_message_6, text_message_7;
	/**
	 * Created only when a connection was detected in createHUD, and null otherwise. The contest
	 * block checks contestNameText for null before writing into any of them.
	 */
	Text winnerNameText, contestNameText, winnerScoreText;
	/**
	 * Nothing in this class sets it to false. The pause click opens the pause layer only while it
	 * is true.
	 */
	boolean state = true;
	public int record = 1;
	// explosionSprite:
	//shooting things
	private Sprite explosionSprite, shield_circle;
	// monster_img:
	/**
	 * Each spawn or shot overwrites these static fields, so they refer only to the most recently
	 * obtained pool item.
	 */
	// play:
	/* The game objects */
	// bat_img1:
	/**
	 * Reassigned on every spawn. The drop modifier's finish callback reads this field, which
	 * spawns 10.5 s apart leave unchanged during the 1 s drop.
	 */
	// play:
	/**
	 * This is static, so it is shared by every GameScene instance and is set through this field
	 * alone.
	 */
	//Sprite Player
	public static PixelPerfectAnimatedSprite play, bat_img1, bat_img2, bat_img3,
			bat_img4, burning_play, fire_img, monster_img;

	/**
	 * Refers to the most recent mummy from generateObjects, and a two-mummy spawn overwrites it at
	 * once. Live mummies are tracked only through TargetsToBeAdded and targetLL.
	 */
	private static PixelPerfectSprite target;

	/**
	 * pyramid_img is the newest pyramid. Its 1.9 s bat timer removes itself from whatever
	 * pyramid_img holds when it fires, which, with pyramids 10.5 s apart, is the pyramid that owns
	 * that timer.
	 */
	PixelPerfectSprite coin_img, pyramid_img;
	/**
	 * Each refers to the newest shield or heart pickup; the live ones are held in shieldLL and
	 * lifeLL.
	 */
	private static Sprite shield, life_img;

	// life_message_time:
	public float life_message_time, time_shield_active, shield_time;
	/**
	 * When the banner's slide modifier finishes, it fades whatever messageBannerRect and
	 * messageBannerText hold at that moment.
	 */
	Rectangle rect_message, messageBannerRect;
	// SCORE_FACTOR:
	/**
	 * The raw score is divided by this for display and for the stored best score.
	 */
	// SCORE_FACTOR:
	/**
	 * Score is kept five times larger than shown; every display and the max-score check divide by
	 * SCORE_FACTOR. A missile hit adds 50 raw, which shows as 10.
	 */
	// difficultyLevel:
	/**
	 * These are static, so the reached level carries over to every later GameScene in the same
	 * process.
	 */
	// SCORE_FACTOR:
	//Score factor for better score count
	// SHIFT_FACTOR:
	//HUD vertical shift when online
	private static int difficultyLevel = 0, highestDifficultyLevel = 0, LIFE_SAVE_COIN = 20,
			SCORE_FACTOR = 5, SHIFT_FACTOR = 60;
	/**
	 * VELOCITY, 225 px/s, seeds OBJECT_VELOCITY. DRAGON_VELOCITY, 150 px/s, moves every dragon and
	 * is set again whenever an arrow is pressed or released. TOP_SCORES_LEADERBOARD_ID is the
	 * OpenKit leaderboard that submit posts to.
	 */
	private static final int VELOCITY = 225, BAT_VELOCITY = 50,
			DRAGON_VELOCITY = 150, PYRAMID_SPEED_STEP = 0,
			TOP_SCORES_LEADERBOARD_ID = 1038,
			SPEED_INCREMENT = 10, SPEED_FACTOR = 500;
	// physicsHandler_background:
	//Background Physics Handler
	// physicsHandler_monster:
	//Monster Physics Handler
	PhysicsHandler physicsHandler, missile_handler, shieldHandler,
			physicsHandler_fire, physicsHandler_background, Rectangle_handler,
			physicsHandler_bat, physicsHandler_shield, physicsHandler_pyramid,
			physicsHandler_monster, spawnPhysicsHandler, crash_physicsHandler,
			Text_handler;
	/**
	 * Hold the repeating pyramid (10.5 s) and dragon (15.5 s) spawn timers that are registered on
	 * the scene.
	 */
	TimerHandler spriteTimerHandler_pyramid, spriteTimerHandler_fire,
			spriteTimerHandler_monster;
	public MoveYModifier yourModifier2;

	/**
	 * Position of a mummy that hit a helicopter with no shield and no spare life. When
	 * collision_with_mummy is true, Kill draws a burning sprite there.
	 */
	float burning_mummy_x, burning_mummy_y;
	/**
	 * Each pyramid's 1.9 s callback raises it by one, and generatebat4 resets it to 0 whenever it
	 * spawns a bat.
	 */
	public int bat_number = 0;

	/**
	 * score is raw, SCORE_FACTOR times the shown value. coin counts the coins of this run and is
	 * added to the stored total in onDie. life counts spare lives from 0; hearts add one and hits
	 * spend one.
	 */
	private int score = 0, coin = 0, life = 0;
	/**
	 * Only ever grows. manageSpeed adds 10, 2 or 1 px/s per new difficulty level, and each spawn
	 * copies the current value, so objects already moving keep their old speed.
	 */
	private int OBJECT_VELOCITY = VELOCITY;
	/**
	 * Boundary rectangle at y 0. It is switched off like ground while a save offer it triggered is
	 * open.
	 */
	Rectangle roof;
	/**
	 * The HUD shows this value, and it is decremented on each accepted fire click.
	 */
	//Default missile count to kill Monsters
	public int TotalMissiles = 25;
	/**
	 * True from a shield pickup until that shield's 8 s timer runs out. While it is true,
	 * obstacles that touch the helicopter are destroyed at no cost, and boundary contacts are not
	 * counted.
	 */
	private boolean Shield_Cover = false;
	Boolean save = false;
	private Boolean monster = false;
	/**
	 * upArrow and downArrow are built in setController and attached to the HUD. They are made
	 * visible and touchable only when the intro climb in animateMycopter ends.
	 */
	Sprite upArrow, downArrow, arrow3, arrow4, back1, back2, back3, back4;
	/**
	 * Backdrop behind the intro text; animateMycopter hides it on the first touch.
	 */
	Sprite back_msg;
	Sprite complete;
	/**
	 * Missiles in flight, shared by every collision handler. Each handler recycles missiles at x
	 * 800 or more. missilesToBeAdded is merged only inside the per-object missile scans, so a new
	 * missile joins missileLL on a frame where some handler is scanning a live object.
	 */
	private LinkedList<Sprite> missileLL;
	/**
	 * These lists, like coinLL and coinsToBeAdded, are created in generateShield, generateLife and
	 * generateCoin rather than in createScene, so they stay null until the first touch starts the
	 * run.
	 */
	private LinkedList<Sprite> missilesToBeAdded,
			shieldsToBeAdded, lifesToBeAdded, shieldLL, lifeLL;
	private LinkedList<PixelPerfectSprite> coinLL;
	private LinkedList<PixelPerfectSprite> coinsToBeAdded;
	//Sprite Helipad image
	Sprite helipad1;
	URL img_url;
	/**
	 * Texture of the last winner entry processed in createHUD, or null if loading that entry's
	 * picture failed.
	 */
	Texture winnerPictureTexture;
	String returnString;
	/**
	 * Counts saveMe calls in this run, and the nth offer costs save_count times LIFE_SAVE_COIN:
	 * 20, 40, 60 coins and so on.
	 */
	int save_count = 0;
	/**
	 * Once saveOfferSkipped is true, the next zero-life boundary contact ends the run directly
	 * instead of calling saveMe. saveFromBoundary marks that the open offer came from a boundary,
	 * which changes how both decline and revive finish.
	 */
	private Boolean saveOfferSkipped = false, saveFromBoundary = false;
	/**
	 * Set to true only by a mummy hit with no shield and no spare life, so that Kill draws the
	 * burning mummy; every other fatal hit sets it to false.
	 */
	public Boolean collision_with_mummy = false;
	/**
	 * Passed unchanged to levelFailedWindow.display.
	 */
	public boolean lvl_message = false;
	/**
	 * Refers to the newest missile from fireMissile; live missiles are tracked through
	 * missilesToBeAdded and missileLL.
	 */
	Sprite missile_control_img, lever_sprite, missile_img;

	/**
	 * The build order matters. The map is attached first, the helicopter and helipad before
	 * sortChildren, the pools and lists before any handler can run, and createHUD before
	 * music_Control, because music_Control attaches its button to gameHUD.
	 */
	@Override
	public void createScene() {

		
		// Built with coin_icon and never attached to the scene; only the pause layer receives it.
		this.bombButton = new ButtonSprite(10, 10, resourcesManager.coin_icon,vbom);
		
		
		Log.v("Game Scene", "loaded");
		// Centres the camera on the 800 by 480 area that every position in this class uses.
		camera.setCenter(400, 240);
		camera.setBounds(800, 480, 1400000, 480);
		// Attaching the map first puts it under every sprite added later.
		createBackground();
		levelPauseWindow = new LevelPauseLayer(vbom);
		levelFailedWindow = new LevelFailedWindow(vbom);
		CreateHeli();
		createHelipad();
		this.setOnSceneTouchListener(this);
		// The flying helicopter stays hidden until the first touch; until then the parked
		// normal_helicopter1 is shown in its place.
		play.setVisible(false);
		// Applies the z-indices set just above: play at 100 and the parked helicopter at 1000.
		sortChildren();

		/** TO DISPLAY MISSILE COLLISION ON MUMMY */
		missileCollision = new LinkedList<Sprite>();
		shield_Collected = new LinkedList<Sprite>();
		Rect_Save_List = new LinkedList<Sprite>();
		Button_Save_list = new LinkedList<ButtonSprite>();
		Button_skip_list = new LinkedList<ButtonSprite>();
		// Starts the 0.5 s explosion cleaner. It must come after missileCollision is created
		// above, since its first tick iterates that list.
		cleanMissileBlastImage();
		// The intro text stays on screen until animateMycopter removes it on the first touch.
		showInitialMessage();
		// Every pool must exist before the first touch, because the spawners started then obtain
		// items from them at once.
		missilePool = new MissilePool(resourcesManager.missle, this);
		mummypool = new MummyPool(resourcesManager.platform1_region, this);
		coinPool = new CoinPool(resourcesManager.coin_region, this);
		lifePool = new LifePool(resourcesManager.life_region, this);

		shieldPool = new ShieldPool(resourcesManager.shield_region, this);
		monsterpool = new MonsterPool(resourcesManager.dragon_region, this);
		pyramidpool = new PyramidPool(resourcesManager.pyramid, this);
		firePool = new FirePool(resourcesManager.ball_region, this);
		rectanglePool = new RectanglePool(this);
		textPool = new TextPool(resourcesManager.font, this);

		batpool = new BatPool(resourcesManager.bat_region, this);
		batpool2 = new BatPool_2(resourcesManager.bat_region, this);
		batpool3 = new BatPool_3(resourcesManager.bat_region, this);
		batpool4 = new BatPool_4(resourcesManager.bat_region, this);
		// Live and pending lists for the objects whose spawners start later. coins, shields and
		// lives get their lists inside their own generate methods.
		fireLL = new LinkedList<PixelPerfectAnimatedSprite>();
		firesToBeAdded = new LinkedList<PixelPerfectAnimatedSprite>();
		monsterLL = new LinkedList<PixelPerfectAnimatedSprite>();
		monstersToBeAdded = new LinkedList<PixelPerfectAnimatedSprite>();
		pyramidLL = new LinkedList<PixelPerfectSprite>();
		pyramidsToBeAdded = new LinkedList<PixelPerfectSprite>();
		batLL = new LinkedList<PixelPerfectAnimatedSprite>();
		batsToBeAdded = new LinkedList<PixelPerfectAnimatedSprite>();
		batLL2 = new LinkedList<PixelPerfectAnimatedSprite>();
		batsToBeAdded2 = new LinkedList<PixelPerfectAnimatedSprite>();
		batLL3 = new LinkedList<PixelPerfectAnimatedSprite>();
		batsToBeAdded3 = new LinkedList<PixelPerfectAnimatedSprite>();
		batLL4 = new LinkedList<PixelPerfectAnimatedSprite>();
		batsToBeAdded4 = new LinkedList<PixelPerfectAnimatedSprite>();
		targetLL = new LinkedList<PixelPerfectSprite>();
		TargetsToBeAdded = new LinkedList<PixelPerfectSprite>();
		rectToBeAdded = new LinkedList<Rectangle>();
		textToBeAdded = new LinkedList<Text>();
		missileLL = new LinkedList<Sprite>();
		missilesToBeAdded = new LinkedList<Sprite>();

		// This handler runs every frame from scene creation, before the first touch too. It
		// recycles mummies that reach x 0, lets missiles destroy mummies, and pushes the
		// helicopter back into the 0 to 480 band. Hits between the helicopter and mummies are
		// handled in generateObjects.
		registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void reset() {

			}

			@Override
			public void onUpdate(float pSecondsElapsed) {

				Iterator<PixelPerfectSprite> targets = targetLL.iterator();

				try {
					while (targets.hasNext()) {
						PixelPerfectSprite _target = targets.next();
						Log.v("Tar", "" + _target.getX());
						// A mummy whose centre reaches x 0 is recycled, and continue skips its
						// missile scan.
						if (_target.getX() <= 0) {

							mummypool.recyclePoolItem(_target);
							targets.remove();

							Log.v("Remove Sprite", "called");
							continue;
						}
						try {
							// A fresh missile iterator for each mummy, so every live missile is
							// tested against every mummy. Missiles past x 800 are retired on the
							// way.
							Iterator<Sprite> missileIterator = missileLL.iterator();
							while (missileIterator.hasNext()) {
								Sprite _missile = missileIterator.next();

								// A missile at or right of x = 800 is returned to missilePool.
								if (_missile.getX() >= 800) {
									missilePool.recyclePoolItem(_missile);
									missileIterator.remove();
									continue;

								}
								// A hit retires both sprites, swaps the launch sound for the blast
								// sound and leaves the explosion for the 0.5 s cleaner. break ends
								// the scan because this mummy is gone and its iterator entry was
								// removed.
								if (_target.collidesWith(_missile)) {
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

									mummypool.recyclePoolItem(_target);
									missileIterator.remove();
									targets.remove();
									// 50 raw points show as 10: 50 / SCORE_FACTOR of 5.
									score = score + 50;
									scoreText.setText("Score: " + score
											/ SCORE_FACTOR);
									break;

								}

							}
							// Q+ DO UPDATE AFTER LOOPING
							missileLL.addAll(missilesToBeAdded);
							missilesToBeAdded.clear();
						} catch (Exception e) {
							Debug.setDebugLevel(Debug.DebugLevel.ERROR);
							Debug.i("Fire Missile", e.getMessage());
						}

					}

				} catch (Exception e) {
					Debug.setDebugLevel(Debug.DebugLevel.ERROR);
					Debug.i("generate Object", e.getMessage());

				}
				// Q+ DO UPDATE AFTER LOOPING
				targetLL.addAll(TargetsToBeAdded);
				TargetsToBeAdded.clear();

				// Keep the helicopter within the vertical screen bounds
				if (play.getY() > 480) {
					physicsHandler.setVelocityY(-10);
					play.setRotation(0);
					shieldHandler.setVelocityX(0);
					shieldHandler.setVelocityY(-10);
				} else if (play.getY() < 0) {
					physicsHandler.setVelocityY(10);
					physicsHandler.setVelocityX(0);
					play.setRotation(15);
					shieldHandler.setVelocityX(0);
					shieldHandler.setVelocityY(10);
				}

			}
		});
		createHUD();
		music_Control();

	}

	/**
	 * Used before Kill and on each revive. Every loop has its own try, so a failure in one list
	 * still lets the other lists be swept. Pending lists are left as they are.
	 */
	private void clearScreen() {

		Iterator<PixelPerfectSprite> targets = targetLL.iterator();

		try {
			while (targets.hasNext()) {
				PixelPerfectSprite _target = targets.next();
				Log.v("Tar", "" + _target.getX());
				// Only mummies already on screen are swept. For example, the second mummy of a
				// pair spawned at x 800 + 13 * 20 = 1060 survives the sweep and scrolls in later.
				if (_target.getX() <= 800) {

					mummypool.recyclePoolItem(_target);
					targets.remove();

					Log.v("Remove Sprite", "called");
				}
			}

		} catch (Exception e) {

		}
		Iterator<PixelPerfectAnimatedSprite> fires = fireLL.iterator();

		try {
			while (fires.hasNext()) {
				PixelPerfectAnimatedSprite _fire = fires.next();
				Log.v("Tar", "" + _fire.getX());

				firePool.recyclePoolItem(_fire);
				fires.remove();

				Log.w("Remove Fire", "called");
			}
		} catch (Exception e) {

		}
		Iterator<PixelPerfectAnimatedSprite> monsters = monsterLL.iterator();
		try {
			while (monsters.hasNext()) {
				PixelPerfectAnimatedSprite _monster = monsters.next();
				Log.v("Tar", "" + _monster.getX());

				monsterpool.recyclePoolItem(_monster);
				monsters.remove();

				unregisterUpdateHandler(spriteTimerHandler_fire);
				Log.v("Remove", "called");

			}

		} catch (Exception e) {

		}
		Iterator<PixelPerfectSprite> coins = coinLL.iterator();
		try {
			while (coins.hasNext()) {
				PixelPerfectSprite _coin = coins.next();
				Log.v("Tar", "" + _coin.getX());

				coinPool.recyclePoolItem(_coin);
				coins.remove();

				Log.v("Remove Sprite", "called");
			}
		} catch (Exception e) {

		}
		Iterator<PixelPerfectSprite> pyramids = pyramidLL.iterator();
		try {

			while (pyramids.hasNext()) {
				PixelPerfectSprite _pyramid = pyramids.next();
				Log.v("Tar", "" + _pyramid.getX());

				pyramidpool.recyclePoolItem(_pyramid);
				pyramids.remove();
			}
		} catch (Exception e) {

		}
		Iterator<PixelPerfectAnimatedSprite> bats = batLL.iterator();
		try {
			while (bats.hasNext()) {
				PixelPerfectAnimatedSprite _bat = bats.next();
				Log.v("Tar", "" + _bat.getX());

				batpool.recyclePoolItem(_bat);
				bats.remove();

			}

		} catch (Exception e) {

		}
		Iterator<PixelPerfectAnimatedSprite> bats2 = batLL2.iterator();
		try {
			while (bats2.hasNext()) {
				PixelPerfectAnimatedSprite _bat2 = bats2.next();
				Log.v("Tar", "" + _bat2.getX());

				batpool2.recyclePoolItem(_bat2);
				bats2.remove();

			}
		} catch (Exception e) {

		}

		Iterator<PixelPerfectAnimatedSprite> bats3 = batLL3.iterator();
		try {
			while (bats3.hasNext()) {
				PixelPerfectAnimatedSprite _bat3 = bats3.next();
				Log.v("Tar", "" + _bat3.getX());

				batpool3.recyclePoolItem(_bat3);
				bats3.remove();

			}
		} catch (Exception e) {

		}

		Iterator<PixelPerfectAnimatedSprite> bats4 = batLL4.iterator();
		try {
			while (bats4.hasNext()) {
				PixelPerfectAnimatedSprite _bat4 = bats4.next();
				Log.v("Tar", "" + _bat4.getX());

				batpool4.recyclePoolItem(_bat4);

				bats4.remove();

			}
		} catch (Exception e) {

		}
	}

	// ---------------------------------------------
	// MONSTER
	// ---------------------------------------------
	private void generateMonster() {
		/* First we create a TimerHandler which calls onTimePassed() at a regular interval. */
		final float mEffectSpawnDelay_life = 15.5f;
		// Every 15.5 s the timer flips a coin: nextInt(2) + 1 gives 1 or 2, and only 1 passes the
		// x < 2 test, so a dragon appears on about half of the ticks.
		spriteTimerHandler_monster = new TimerHandler(mEffectSpawnDelay_life, true,
				new ITimerCallback() {
					@Override
					public void onTimePassed(
							final TimerHandler pTimerHandler) {

						Random r = new Random();
						int x = r.nextInt(2) + 1;

						if (x < 2) {
							addMonster();
							monster =true;
							Log.w("Gem Mon","Monster Active1"+monster);

						}

					}

					private void addMonster() {

						try {
							// The dragon appears at x 1000, right of the 800 px view, at the
							// helicopter's current height, and moves left at 150 px/s.
							// physicsHandler_monster then points at this newest dragon's handler,
							// which the arrows retarget.
							monster_img = monsterpool.obtainPoolItem();
							monster_img.setPosition(1000, play.getY());
							monster_img.animate(100);
							monster_img.setCullingEnabled(true);
							monstersToBeAdded.add(monster_img);
							monster_img.setZIndex(-200);
							physicsHandler_monster = new PhysicsHandler(
									monster_img);
							monster_img
									.registerUpdateHandler(physicsHandler_monster);
							physicsHandler_monster.setVelocityX(-DRAGON_VELOCITY);

							// Two one-shot timers on the dragon call generateFire 1 s and 2.5 s
							// after the spawn. Each then removes itself from monster_img, which
							// dragons spawned 15.5 s apart leave unchanged in that time.
							monster_img.registerUpdateHandler(new TimerHandler(1, new ITimerCallback() {
								
								@Override
								public void onTimePassed(TimerHandler pTimerHandler) {
									
									generateFire();
									monster_img.unregisterUpdateHandler(pTimerHandler);
								}
							}));
							
							monster_img.registerUpdateHandler(new TimerHandler(2.5f, new ITimerCallback() {
								
								@Override
								public void onTimePassed(TimerHandler pTimerHandler) {

									generateFire();
									monster_img.unregisterUpdateHandler(pTimerHandler);
									
								}
							}));
							
							
						} catch (IllegalStateException e) {
							Debug.setDebugLevel(Debug.DebugLevel.ERROR);
							Debug.i("Generate Life", e.getMessage());
						}

					}
				});

		this.registerUpdateHandler(spriteTimerHandler_monster);

		// Each generateMonster call registers one more of these per-frame handlers.
		// animateMycopter calls generateMonster once per scene, so a single handler walks
		// monsterLL.
		registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				Iterator<PixelPerfectAnimatedSprite> monsters = monsterLL
						.iterator();
				try {
					while (monsters.hasNext()) {

						final PixelPerfectAnimatedSprite _monster = monsters
								.next();
						Log.v("Tar", "" + _monster.getX());

						// A dragon whose centre reaches x 0 is recycled.
						if (_monster.getX() <= 0.0f) {

							monsterpool.recyclePoolItem(_monster);
							monsters.remove();
							unregisterUpdateHandler(spriteTimerHandler_fire);
							Log.v("Remove", "called");

						} else if (_monster.getX() > 0.0f) {

							// A hit on the helicopter is settled in order: an active shield
							// destroys the dragon, else a spare life is spent, else saveMe offers
							// a paid revive or ends the run.
							if (play.collidesWith(_monster)) {
								
									life_message_time = 0;
									
									try {
										
									
									// While shielded, the explosion is drawn at half scale 30 px
									// right of the dragon, and no life or score changes.
									if (Shield_Cover == true) {
										
										explosionSprite = new Sprite(_monster.getX()+30.0f,
													_monster.getY(),
													resourcesManager.missileExplosionTextureRegion,
													vbom);
										
										explosionSprite.setCullingEnabled(true);
										explosionSprite.setScale(0.5f);
										attachChild(explosionSprite);
										missileCollision.add(explosionSprite);

										monsterpool.recyclePoolItem(_monster);monsters.remove();
										startMissileCollisionSound();
										

									} else if (life > 0) {
										showMessage("Life Used");
										fire = new Sprite(_monster.getX(),
												_monster.getY(),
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
												
												life_message_time = life_message_time
														+ pSecondsElapsed;
											}

										};

										fire.setCullingEnabled(true);
										fire.setScale(1.5f);
										

										
										monsterpool.recyclePoolItem(_monster);monsters.remove();
										// The spare life is spent and the HUD counter updated. The
										// dragon is already recycled and removed, so it cannot hit
										// again on the next frame.
										life = life - 1;
										
										lifeText.setText("" + life);

										

									} else  {
										
										// False keeps Kill from drawing a burning mummy at a stale
										// mummy position.
										collision_with_mummy = false;
										
											saveMe();
											
											monsterpool.recyclePoolItem(_monster);monsters.remove();
											unregisterUpdateHandler(spriteTimerHandler_fire);
											
									}

									} catch (Exception e) {
									e.printStackTrace();
									}
									// After any hit on the helicopter, the stored best becomes the
									// shown score if that is larger. A run that ends on this hit
									// has then already saved its best.
									if(UserData.getInstance().getMaxScore1()<(score/SCORE_FACTOR)){
										UserData.getInstance().setMaxScore1(score/SCORE_FACTOR);
									}
							} else {

							// Runs only when the helicopter did not touch this dragon: each live
							// missile is tested against it, and one hit retires both for 50 raw
							// points.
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

										// Monster kill
										if (_missile.collidesWith(_monster)) {
											

											explosionSprite = new Sprite(_missile.getX(),
											_missile.getY(),
											resourcesManager.missileExplosionTextureRegion,
											vbom);
									
											explosionSprite.setCullingEnabled(true);

											attachChild(explosionSprite);
											missileCollision.add(explosionSprite);
											
											stopMissileSound();
											startMissileCollisionSound();
											
											missilePool.recyclePoolItem(_missile);
											monsterpool.recyclePoolItem(_monster);
											missileIterator.remove();monsters.remove();
											score = score + 50;
											scoreText.setText("Score: " + score/SCORE_FACTOR);
											break;

										}
									}

									// New missiles are merged here, inside the per-dragon branch,
									// so a missile waits in missilesToBeAdded until some handler
									// reaches a missile scan.
									missileLL.addAll(missilesToBeAdded);
									missilesToBeAdded.clear();

								} catch (Exception e) {
									Debug.setDebugLevel(Debug.DebugLevel.ERROR);
									Debug.i("Fire Missile", e.getMessage());
								}
							}

						}
					}

					// Dragons obtained during this frame join the live list only now, after the
					// walk.
					monsterLL.addAll(monstersToBeAdded);
					monstersToBeAdded.clear();

				} catch (Exception e) {
					Debug.setDebugLevel(Debug.DebugLevel.ERROR);
					Debug.i("Generate Monster 1", e.getMessage());
				}

			}

		});

	}
	
	
	/**
	 * Fires one fireball from the newest dragon when that dragon is more than 150 px right of the
	 * helicopter. The first call also installs the per-frame handler that moves every fireball
	 * through its hit checks.
	 */
	private void generateFire() {
		
		/*Monster in line with Fire*/
		
		try {
			
			float lastMonsterX = 0f, lastMonsterY=0f;
			// Only the last monster in monsterLL survives this loop, so fire always comes from the
			// newest active monster. With an empty list lastMonsterX stays 0, and 0 - 150 is left of the
			// helicopter, so nothing is fired.
			Iterator<PixelPerfectAnimatedSprite> ms = monsterLL.iterator();
			while(ms.hasNext()){
				PixelPerfectAnimatedSprite _m =ms.next();
				lastMonsterX = _m.getX();
				lastMonsterY = _m.getY();
			}
				
				if((lastMonsterX - 150.0f)> play.getX()){
		
		// Example: a dragon at x 700 and the helicopter at x 150 give 700 - 150 = 550, which is
		// above 150, so a fireball starts at x 610, 10 px below the dragon.
		fire_img = firePool.obtainPoolItem();
		fire_img.setPosition(lastMonsterX-90f, lastMonsterY-10f);
		fire_img.setCullingEnabled(true);
		firesToBeAdded.add(fire_img);
		fire_img.setZIndex(-200);
		fire_img.animate(400);

		physicsHandler_fire = new PhysicsHandler(fire_img);
		fire_img.registerUpdateHandler(physicsHandler_fire);
		// At 500 px/s leftward the fireball moves faster than the 150 px/s dragon, so it pulls
		// ahead of its dragon.
		physicsHandler_fire.setVelocityX(-500);
		
				}

		}catch (IllegalStateException e) {
		Debug.setDebugLevel(Debug.DebugLevel.ERROR);
		Debug.i("Generate Fire", e.getMessage());
					}
		

		// Fire movement, collisions and recycling mirror the monster handler above, with fireLL
		// and firePool in place of monsterLL and monsterpool.
		if (fireHandlerRegistered)
			return;
		fireHandlerRegistered = true;
		// Only this first registration exists. Every fireball obtained later goes through
		// firesToBeAdded into fireLL, which this one handler walks.
		registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				Iterator<PixelPerfectAnimatedSprite> fires = fireLL.iterator();
				try {
					while (fires.hasNext()) {

						final PixelPerfectAnimatedSprite _fire = fires.next();
						Log.v("Tar", "" + _fire.getX());

						// A fireball whose centre reaches x 0 goes back to firePool.
						if (_fire.getX() <= 0.0f) {

							firePool.recyclePoolItem(_fire);fires.remove();
							
							Log.w("Remove Fire", "called");

						} else if (_fire.getX() > 0.0f) {

							// A fireball on the helicopter is settled like a dragon: a shield
							// destroys it, else a life is spent, else saveMe takes over.
							if (play.collidesWith(_fire)) {
								
									
									life_message_time = 0;
									try {
									if (Shield_Cover == true) {
										
										explosionSprite = new Sprite(_fire.getX()+30.0f,
													_fire.getY(),
													resourcesManager.missileExplosionTextureRegion,
													vbom);
										
										explosionSprite.setCullingEnabled(true);
										explosionSprite.setScale(0.5f);
										attachChild(explosionSprite);
										missileCollision.add(explosionSprite);

										firePool.recyclePoolItem(_fire);fires.remove();
										startMissileCollisionSound();
										

									} else if (life > 0) {
										
										showMessage("Life Used");
										fire = new Sprite(_fire.getX(),
												_fire.getY(),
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
												
												life_message_time = life_message_time
														+ pSecondsElapsed;
											}

										};

										fire.setCullingEnabled(true);
										fire.setScale(1.5f);
										

										
										firePool.recyclePoolItem(_fire);fires.remove();
										life = life - 1;
										
										lifeText.setText("" + life);

										

									} else  {
										
										collision_with_mummy = false;
										
										saveMe();
										firePool.recyclePoolItem(_fire);fires.remove();
										
									}

									} catch (Exception e) {
									e.printStackTrace();
									}

									// As with dragons, the stored best is brought up to the shown
									// score after any fireball hit.
									if(UserData.getInstance().getMaxScore1()<(score/SCORE_FACTOR)){
										UserData.getInstance().setMaxScore1(score/SCORE_FACTOR);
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

										// Fire kill
										if (_missile.collidesWith(_fire)) {
											
											explosionSprite = new Sprite(_missile.getX(),
											_missile.getY(),
											resourcesManager.missileExplosionTextureRegion,
											vbom);
									
											explosionSprite.setCullingEnabled(true);

											attachChild(explosionSprite);
											missileCollision.add(explosionSprite);

											stopMissileSound();
											startMissileCollisionSound();
											
											missilePool.recyclePoolItem(_missile);
											firePool.recyclePoolItem(_fire);
											missileIterator.remove();fires.remove();
											score = score + 50;
											scoreText.setText("Score: " + score/SCORE_FACTOR);
											break;

										}
									}

									// New missiles are merged only within this fireball branch, as
									// in the other handlers.
									missileLL.addAll(missilesToBeAdded);
									missilesToBeAdded.clear();

								} catch (Exception e) {
									Debug.setDebugLevel(Debug.DebugLevel.ERROR);
									Debug.i("Fire Missile", e.getMessage());
								}
							}

						}
					}

					// Fireballs obtained during the frame are appended after the walk so the
					// iterator stays valid.
					fireLL.addAll(firesToBeAdded);
					firesToBeAdded.clear();

				} catch (Exception e) {
					Debug.setDebugLevel(Debug.DebugLevel.ERROR);
					Debug.i("Generate life 1", e.getMessage());
				}

			}

		});
	
	}
	

	
	// ---------------------------------------------
	// HELICOPTER
	// ---------------------------------------------

	
	private void CreateHeli() {
		
		// The flying helicopter starts at (150, 70), above the helipad. The shield sphere is made
		// at the same point with its own PhysicsHandler, and each velocity later put on
		// physicsHandler is repeated on shieldHandler so the sphere tracks the helicopter.
		play = new PixelPerfectAnimatedSprite(150, 70,
				resourcesManager.player_region, vbom);
		
		shield_circle = new Sprite(150, 70, resourcesManager.shield_sphere, vbom);
		attachChild(shield_circle);
		shield_circle.setScale(.5f);
		shield_circle.setVisible(false);
		shieldHandler = new PhysicsHandler(shield_circle);
		shield_circle.registerUpdateHandler(shieldHandler);

		crash_heli = new AnimatedSprite(play.getX(), play.getY(),
				resourcesManager.helicopter_crash_region, vbom);
		
		// Loops frames 1 and 2 of the player region, 100 ms each.
		play.animate(new long[] { 100, 100 }, 1, 2, true);
		play.setRotation(360f);

		// z-index 100 keeps the helicopter above spawned objects, which use -200, once the
		// children are sorted.
		play.setZIndex(100);

		physicsHandler = new PhysicsHandler(play);
		play.registerUpdateHandler(physicsHandler);
		// The helicopter never moves sideways; the world scrolls past it, and only vertical
		// velocity is set later.
		physicsHandler.setVelocityX(0);

		attachChild(play);

	}
	
	/**
	 * Ends a run after the save offer is declined or cannot be paid for. It hides and disconnects
	 * the controls, then swaps the helicopter for a crash sprite that falls at 250 px/s. The run
	 * finishes when a boundary handler, seeing saveOfferSkipped, calls Collision and onDie on
	 * contact.
	 */
	private void Kill() {

		

		// Only a fatal mummy hit sets collision_with_mummy, so only then is a burning mummy drawn
		// at the stored spot.
		if (collision_with_mummy == true) {
			

			fire = new Sprite(burning_mummy_x, burning_mummy_y,
					resourcesManager.burning_mummy, vbom);
			fire.setCullingEnabled(true);
			fire.setScale(1.5f);

			attachChild(fire);
			fire.setVisible(true);
		} 

		
		fireButton.setVisible(false);
		upArrow.setVisible(false);
		downArrow.setVisible(false);

		
		// The controls were registered on both the scene and the HUD, so both registrations are
		// removed.
		unregisterTouchArea(upArrow);
		unregisterTouchArea(downArrow);
		unregisterTouchArea(fireButton);

		gameHUD.unregisterTouchArea(upArrow);
		gameHUD.unregisterTouchArea(downArrow);
		gameHUD.unregisterTouchArea(fireButton);
		
		try {
			// The exception is printed, so a failed crash swap does not stop Kill from returning.
			crashHelicopter();

		} catch (Exception e) {
			e.printStackTrace();
		}

		
	}
	
	
	// ---------------------------------------------
	// TOUCH
	// ---------------------------------------------

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Only the first ACTION_DOWN starts the run. Every other touch falls through, and
		// returning false leaves the event to other handlers.
		if (pSceneTouchEvent.isActionDown()) {
			if (!firstTouch) {
				firstTouch = true;

				animateMycopter();
				
			}
			

		}
		return false;
	}

	/**
	 * Starts the run. It swaps the parked helicopter for play, fades out the intro, starts the
	 * music and every spawner, builds the pause button and lifts the helicopter. The arrows and
	 * fire button appear and take touches only when that 2 s climb ends.
	 */
	private void animateMycopter()
	{

		normal_helicopter1.setVisible(false);
		play.setVisible(true);
		firstTouch = true;

		text_message.dispose();
		text_message_2.dispose();
		text_message_3.dispose();
		text_message_4.dispose();
		text_message_5.dispose();
		text_message_6.dispose();
		text_message_7.dispose();
		back_msg.dispose();
		
		// The source-alpha blend function makes the fade-out blend each element with what lies
		// behind it.
		text_message.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		text_message_2.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		text_message_3.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		text_message_4.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		text_message_5.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		text_message_6.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		text_message_7.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		introTitleText.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		back_msg.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		

		// One FadeOutModifier, 2.5 s long, fades all nine entities, each with its own copy.
		IEntityModifier fadeModifier = new FadeOutModifier(2.5f);
		// Auto-unregister is set before the copies are made, so each deep copy also removes itself
		// from its entity when it finishes.
		fadeModifier.setAutoUnregisterWhenFinished(true);
		text_message.registerEntityModifier(fadeModifier);
		text_message_2.registerEntityModifier(fadeModifier.deepCopy());
		text_message_3.registerEntityModifier(fadeModifier.deepCopy());
		text_message_4.registerEntityModifier(fadeModifier.deepCopy());
		text_message_5.registerEntityModifier(fadeModifier.deepCopy());
		text_message_6.registerEntityModifier(fadeModifier.deepCopy());
		text_message_7.registerEntityModifier(fadeModifier.deepCopy());
		introTitleText.registerEntityModifier(fadeModifier.deepCopy());
		back_msg.registerEntityModifier(fadeModifier.deepCopy());

		// Each 0.1 s one-shot hides its element while the 2.5 s fade is still running, moves the
		// shield sphere onto the helicopter and removes itself.
		text_message.registerUpdateHandler(new TimerHandler(0.1f,
				new ITimerCallback()
				{
					@Override
					public void onTimePassed(final TimerHandler pTimerHandler)
					{
						text_message.setVisible(false);
						shield_circle.setPosition(play.getX(), play.getY());
						text_message.unregisterUpdateHandler(pTimerHandler);
					}
				}));

		text_message_2.registerUpdateHandler(new TimerHandler(0.1f,
				new ITimerCallback()
				{
					@Override
					public void onTimePassed(final TimerHandler pTimerHandler)
					{
						text_message_2.setVisible(false);
						shield_circle.setPosition(play.getX(), play.getY());
						text_message_2.unregisterUpdateHandler(pTimerHandler);
					}
				}));

		text_message_3.registerUpdateHandler(new TimerHandler(0.1f,
				new ITimerCallback()
				{
					@Override
					public void onTimePassed(final TimerHandler pTimerHandler)
					{
						text_message_3.setVisible(false);
						shield_circle.setPosition(play.getX(), play.getY());
						text_message_3.unregisterUpdateHandler(pTimerHandler);
					}
				}));

		text_message_4.registerUpdateHandler(new TimerHandler(0.1f,
				new ITimerCallback()
				{
					@Override
					public void onTimePassed(final TimerHandler pTimerHandler)
					{
						text_message_4.setVisible(false);
						shield_circle.setPosition(play.getX(), play.getY());
						text_message_4.unregisterUpdateHandler(pTimerHandler);
					}
				}));

		text_message_5.registerUpdateHandler(new TimerHandler(0.1f,
				new ITimerCallback()
				{
					@Override
					public void onTimePassed(final TimerHandler pTimerHandler)
					{
						text_message_5.setVisible(false);
						shield_circle.setPosition(play.getX(), play.getY());
						text_message_5.unregisterUpdateHandler(pTimerHandler);
					}
				}));
		
		text_message_6.registerUpdateHandler(new TimerHandler(0.1f,
				new ITimerCallback()
				{
					@Override
					public void onTimePassed(final TimerHandler pTimerHandler)
					{
						text_message_6.setVisible(false);
						shield_circle.setPosition(play.getX(), play.getY());
						text_message_6.unregisterUpdateHandler(pTimerHandler);
					}
				}));

		text_message_7.registerUpdateHandler(new TimerHandler(0.1f,
				new ITimerCallback()
				{
					@Override
					public void onTimePassed(final TimerHandler pTimerHandler)
					{
						text_message_7.setVisible(false);
						shield_circle.setPosition(play.getX(), play.getY());
						text_message_7.unregisterUpdateHandler(pTimerHandler);
					}
				}));
		
		introTitleText.registerUpdateHandler(new TimerHandler(0.1f,
				new ITimerCallback()
				{
					@Override
					public void onTimePassed(final TimerHandler pTimerHandler)
					{
						introTitleText.setVisible(false);
						shield_circle.setPosition(play.getX(), play.getY());
						introTitleText.unregisterUpdateHandler(pTimerHandler);
					}
				}));

			back_msg.registerUpdateHandler(new TimerHandler(0.1f,
						new ITimerCallback()
						{
							@Override
							public void onTimePassed(final TimerHandler pTimerHandler)
							{
								back_msg.setVisible(false);
								shield_circle.setPosition(play.getX(), play.getY());
								back_msg.unregisterUpdateHandler(pTimerHandler);
							}
						}));

		// Each generate call below registers its own repeating timer and frame handler, so they
		// must run once per scene; the firstTouch guard in onSceneTouchEvent ensures that.
		startMusic();

		generateObjects();

		generateCoin();

		moveBackground();

		generateShield();
		moveHelipad();

		generateLife();
		generateBackground();
		// generateMonster and generatePyramid then call generateFire and generatebat1 to
		// generatebat4 on their own, and those register their handlers on their first call.
		generateMonster();
		generatePyramid();
		// The pause button is built here, so pausing is not possible before the first touch.
		pauseGame();

		try
		{
			// Example: from the start height 70 the helicopter climbs to 70 + 190 = 260 over 2 s.
			final MoveYModifier verticalMoveModifier = new MoveYModifier(2.0f,
					play.getY(), play.getY() + 190)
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
					
					upArrow.setBlendFunction(GL10.GL_SRC_ALPHA,
							GL10.GL_ONE_MINUS_SRC_ALPHA);
					downArrow.setBlendFunction(GL10.GL_SRC_ALPHA,
							GL10.GL_ONE_MINUS_SRC_ALPHA);

					// One fade-in, with its own copy for each of the arrows and the fire button.
					IEntityModifier fadeModifier = new FadeInModifier(2.5f);

					
					// The controls become visible and touchable here, only after the climb, so
					// steering cannot fight the climb modifier.
					upArrow.setVisible(true);					
					upArrow.registerEntityModifier(fadeModifier);
					
					
					downArrow.setVisible(true);					
					downArrow.registerEntityModifier(fadeModifier.deepCopy());

					fireButton.setVisible(true);
					fireButton.registerEntityModifier(fadeModifier.deepCopy());

					registerTouchArea(upArrow);
					registerTouchArea(downArrow);
					
					registerTouchArea(fireButton);
					gameHUD.registerTouchArea(upArrow);
					gameHUD.registerTouchArea(downArrow);
					
					gameHUD.registerTouchArea(fireButton);

				 	fadeModifier.setAutoUnregisterWhenFinished(true);
				}
			};
			// The modifier drives the helicopter and its copy the shield, so both move by the
			// same amount. The original's finish callback is what reveals the controls.
			play.registerEntityModifier(verticalMoveModifier);
			shield_circle.registerEntityModifier(verticalMoveModifier.deepCopy());

		} catch (Exception e)
		{
			e.printStackTrace();

		}

	}

	/**
	 * Posts the shown score to the OpenKit leaderboard; success and failure are only logged. A
	 * SQLiteException thrown here shows a restart dialog on the UI thread.
	 */
	private void submit(int score_)
	{
		try
		{
			OKScore score = new OKScore();
			score.setScoreValue(score_);
			score.setOKLeaderboardID(TOP_SCORES_LEADERBOARD_ID);
			score.submitScore(new OKScore.ScoreRequestResponseHandler()
			{
				@Override
				public void onSuccess()
				{
					Log.i("OpenKit", "Score submission successful"); // everything
																		// went
																		// OK
				}

				@Override
				public void onFailure(Throwable error)
				{
					Log.i("OpenKit", "Score submission failed: " + error);
				}
			});
		} catch (SQLiteException e)
		{
			e.printStackTrace();
			resourcesManager.activity.runOnUiThread(new Runnable()
			{

				@Override
				public void run()
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(
							resourcesManager.activity)
							.setIcon(R.drawable.icon)
							.setTitle("MyCopter")
							.setMessage(
									Html.fromHtml("Oops! Something went wrong. Please restart your game."
											+ "<br><br><br>Team Sample Games."))
							.setPositiveButton("Ok",
									new DialogInterface.OnClickListener()
									{
										@Override
										public void onClick(
												DialogInterface dialog, int id)
										{

										}
									});

					AlertDialog alert = builder.create();
					alert.show();
					((TextView) alert.findViewById(android.R.id.message))
							.setMovementMethod(LinkMovementMethod.getInstance());

				}
			});

		}
	}

	
	/**
	 * Each UpdateAchiev method sends one progress value to one fixed OpenKit achievement id. The
	 * outcome is only logged, so a failed submission is not retried.
	 */
	private void UpdateAchivement_maverick(int point)
	{
		OKAchievementScore achievementScore = new OKAchievementScore();
		achievementScore.setProgress(point);
		achievementScore.setOKAchievementId(423);
		achievementScore
				.submitAchievementScore(new OKAchievementScore.AchievementScoreRequestResponseHandler()
				{

					@Override
					public void onSuccess()
					{
						Log.i("OpenKit", "Submitted an achievement score!");
					}

					@Override
					public void onFailure(Throwable error)
					{
						Log.i("OpenKit", "Failed to submit achievement score.");
					}
				});
	}

	private void UpdateAchievement_Feets(int point)
	{
		OKAchievementScore achievementScore = new OKAchievementScore();
		achievementScore.setProgress(point);
		achievementScore.setOKAchievementId(424);
		achievementScore
				.submitAchievementScore(new OKAchievementScore.AchievementScoreRequestResponseHandler()
				{

					@Override
					public void onSuccess()
					{
						Log.i("OpenKit", "Submitted an achievement score!");
					}

					@Override
					public void onFailure(Throwable error)
					{
						Log.i("OpenKit", "Failed to submit achievement score.");
					}
				});
	}

	private void UpdateAchivement_Wings(int point)
	{
		OKAchievementScore achievementScore = new OKAchievementScore();
		achievementScore.setProgress(point);
		achievementScore.setOKAchievementId(425);
		achievementScore
				.submitAchievementScore(new OKAchievementScore.AchievementScoreRequestResponseHandler()
				{

					@Override
					public void onSuccess()
					{
						Log.i("OpenKit", "Submitted an achievement score!");
					}

					@Override
					public void onFailure(Throwable error)
					{
						Log.i("OpenKit", "Failed to submit achievement score.");
					}
				});
	}

	private void UpdateAchievement_Greatness(int point)
	{
		OKAchievementScore achievementScore = new OKAchievementScore();
		achievementScore.setProgress(point);
		achievementScore.setOKAchievementId(427);
		achievementScore
				.submitAchievementScore(new OKAchievementScore.AchievementScoreRequestResponseHandler()
				{

					@Override
					public void onSuccess()
					{
						Log.i("OpenKit", "Submitted an achievement score!");
					}

					@Override
					public void onFailure(Throwable error)
					{
						Log.i("OpenKit", "Failed to submit achievement score.");
					}
				});
	}

	private void UpdateAchivement_1000(int point)
	{
		OKAchievementScore achievementScore = new OKAchievementScore();
		achievementScore.setProgress(point);
		achievementScore.setOKAchievementId(426);
		achievementScore
				.submitAchievementScore(new OKAchievementScore.AchievementScoreRequestResponseHandler()
				{

					@Override
					public void onSuccess()
					{
						Log.i("OpenKit", "Submitted an achievement score!");
					}

					@Override
					public void onFailure(Throwable error)
					{
						Log.i("OpenKit", "Failed to submit achievement score.");
					}
				});
	}

	private void UpdateAchivement_Golden(int point)
	{
		OKAchievementScore achievementScore = new OKAchievementScore();
		achievementScore.setProgress(point);
		achievementScore.setOKAchievementId(428);
		achievementScore
				.submitAchievementScore(new OKAchievementScore.AchievementScoreRequestResponseHandler()
				{

					@Override
					public void onSuccess()
					{
						Log.i("OpenKit", "Submitted an Golden achievement score!");
					}

					@Override
					public void onFailure(Throwable error)
					{
						Log.i("OpenKit",
								"Failed to submit Golden achievement score.");
					}
				});
	}

	// Offers to revive the player for coins; without enough coins the player dies at once.
	private void saveMe(){
		// The count is raised before the price check, so the first offer costs 1 * 20 = 20 coins,
		// the second 40 and the third 60.
		save_count +=1;
		// The offer is skipped only when run coins, stored coins and their sum all fall short of
		// the price. Example: 15 run coins and 10 stored against a price of 20 gives 25, which is
		// enough, so the offer is shown.
		if (coin < save_count*LIFE_SAVE_COIN  && UserData.getInstance().getTotalCoin() < save_count*LIFE_SAVE_COIN && UserData.getInstance().getTotalCoin()+coin < save_count*LIFE_SAVE_COIN ){
			// Hitting the roof or ground ends the run through Collision and onDie. Any other death
			// goes through Kill with saveOfferSkipped set.
			if(!saveFromBoundary){
			setIgnoreUpdate(false);
			this.saveOfferSkipped = true;
			clearScreen();
			Kill();	
			}else {
				// From a boundary, the explosion is drawn at the helicopter and onDie ends the run
				// at once; there is no crash fall, unlike the Kill path.
				Collision(play.getX(), play.getY());

				try{
					this.onDie();
					fireButton.setVisible(false);
					upArrow.setVisible(false);
					downArrow.setVisible(false);
					unregisterTouchArea(upArrow);
					unregisterTouchArea(downArrow);
					unregisterTouchArea(fireButton);
					gameHUD.unregisterTouchArea(upArrow);
					gameHUD.unregisterTouchArea(downArrow);
					gameHUD.unregisterTouchArea(fireButton);
				}catch(Exception e){
					Debug.setDebugLevel(Debug.DebugLevel.INFO);
					Debug.i("Boundry", e.getMessage()+"Boundry");
				}
				stopMusic();
				this.startSound();
			}
		}
		else {

			// Showing the offer freezes the scene with setIgnoreUpdate(true), detaches the
			// helicopter and shield physics and removes every control. After this, only the two
			// offer buttons registered at the end of this method take touches.
			setIgnoreUpdate(true);
			pauseButton.setVisible(false);

			unregisterTouchArea(upArrow);
			unregisterTouchArea(downArrow);
			unregisterTouchArea(fireButton);
			unregisterTouchArea(pauseButton);

			gameHUD.unregisterTouchArea(upArrow);
			gameHUD.unregisterTouchArea(downArrow);
			gameHUD.unregisterTouchArea(fireButton);
			gameHUD.unregisterTouchArea(pauseButton);

			play.unregisterUpdateHandler(physicsHandler);
			shield_circle.unregisterUpdateHandler(shieldHandler);

			// The panel sits at the centre of the 800 by 480 view.
			final Sprite save_rect  = new 	Sprite(400, 240,  this.resourcesManager.save_back, this.vbom);	

			attachChild(save_rect);


			Rect_Save_List.add(save_rect);
			final ButtonSprite saveMe	=	new ButtonSprite(400, 210,  this.resourcesManager.savecopter, this.vbom);
			attachChild(saveMe);

			Button_Save_list.add(saveMe);

			final ButtonSprite skip_save = new ButtonSprite(550, 335,this.resourcesManager.save_cancel, this.vbom);
			attachChild(skip_save);
			Button_skip_list.add(skip_save);
			// total_coins shows everything the player could pay, run coins plus stored coins;
			// coins, below, shows this offer's price.
			int totalcoin = coin+ UserData.getInstance().getTotalCoin(); 
			final Text total_coins = new Text(400, 305, this.resourcesManager.font, ""+totalcoin, this.vbom);
			// Of the two setColor calls, the second, black, is the one that stays.
			total_coins.setColor(new Color(Color.RED));
			total_coins.setColor(Color.BLACK);
			attachChild(total_coins);
			final Text coins = new Text(400, 193, this.resourcesManager.font, ""+(save_count*LIFE_SAVE_COIN), this.vbom);
			coins.setColor(new Color(Color.WHITE));
			attachChild(coins);
			saveMe.setOnClickListener(new ButtonSprite.OnClickListener() {
				public void onClick(ButtonSprite pButtonSprite,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					// The offer closes on either choice, so neither button takes touches any more.
					unregisterTouchArea(saveMe);
					unregisterTouchArea(skip_save);
					// Payment is tried from run coins alone, then stored coins alone, then both
					// together, and the first branch that can pay is taken. Example: price 40, run
					// coins 15 and stored 30: the first two fail, and the third takes 25 from
					// storage and sets run coins to 0.
					if (coin>= save_count*LIFE_SAVE_COIN ){
						// Physics is restored with zero vertical speed and a level nose, so the
						// helicopter resumes hovering.
						play.registerUpdateHandler(physicsHandler);
						shield_circle.registerUpdateHandler(shieldHandler);
						physicsHandler.setVelocityY(0);
						shieldHandler.setVelocity(0);
						play.setRotation(0);
						pauseButton.setVisible(true);
						registerTouchArea(upArrow);
						registerTouchArea(downArrow);
						registerTouchArea(fireButton);
						registerTouchArea(pauseButton);
						gameHUD.registerTouchArea(upArrow);
						gameHUD.registerTouchArea(downArrow);
						gameHUD.registerTouchArea(fireButton);
						gameHUD.registerTouchArea(pauseButton);
						// Each paid revive also adds 25 missiles.
						TotalMissiles +=25;
						missileText.setText(""+TotalMissiles);
						coin = coin-(save_count*LIFE_SAVE_COIN);
						coinText.setText(""+coin);
						engine.runOnUpdateThread(new Runnable() {
							public void run() {
								detachChild(saveMe);
								detachChild(save_rect);
							}
						});
						coins.setVisible(false);
						total_coins.setVisible(false);
						// After a boundary save, the helicopter returns to mid-height 240, away
						// from both boundaries, and the boundary updates switched off before
						// saveMe resume.
						if(saveFromBoundary){
							clearScreen();
							play.setY(240);
							shield_circle.setY(240);
							physicsHandler.setVelocityY(0);
							shieldHandler.setVelocity(0);
							roof.setIgnoreUpdate(false);
							ground.setIgnoreUpdate(false);
							saveFromBoundary = false;
						}
						clearScreen();
						setIgnoreUpdate(false);
						// Clears every save panel, including any left by earlier offers, so
						// nothing from the overlay keeps updating.
						Iterator<Sprite> saveOverlayIterator = Rect_Save_List.iterator();
						try
						{          
							while(saveOverlayIterator.hasNext()) {
								Sprite rect = saveOverlayIterator.next();
								rect.clearEntityModifiers();
								rect.clearUpdateHandlers();
								rect.setVisible(false);
								rect.detachSelf();
								rect.dispose();
								saveOverlayIterator.remove();
							}
						}
						catch(Exception ex)
						{
							Log.d("Show Message_Rectange", "Rect"+ex.getMessage());
						}    
						Iterator<ButtonSprite> saveButtonIterator = Button_Save_list.iterator();
						try
						{          
							while(saveButtonIterator.hasNext()) {
								ButtonSprite saveButtonSprite = saveButtonIterator.next();
								saveButtonSprite.clearEntityModifiers();
								saveButtonSprite.clearUpdateHandlers();
								saveButtonSprite.setVisible(false);
								saveButtonSprite.detachSelf();
								saveButtonSprite.dispose();
								saveButtonIterator.remove();
							}
						}
						catch(Exception ex)
						{
							Log.d("Show Message_Rectange", "Rect"+ex.getMessage());
						}    
						Iterator<ButtonSprite> skipButtonIterator = Button_skip_list.iterator();
						try
						{          
							while(skipButtonIterator.hasNext()) {
								ButtonSprite btn_skip = skipButtonIterator.next();
								btn_skip.clearEntityModifiers();
								btn_skip.clearUpdateHandlers();
								btn_skip.setVisible(false);
								btn_skip.detachSelf();
								btn_skip.dispose();
								skipButtonIterator.remove();
							}
						}
						catch(Exception ex)
						{
							Log.d("Show Message_Rectange", "Rect"+ex.getMessage());
						}    

					}
					else if(UserData.getInstance().getTotalCoin() >= save_count *LIFE_SAVE_COIN){
						play.registerUpdateHandler(physicsHandler);
						physicsHandler.setVelocityY(0);

						shield_circle.registerUpdateHandler(shieldHandler);
						shieldHandler.setVelocityY(0);

						play.setRotation(0);
						if (saveFromBoundary) {
							clearScreen();
							play.setY(240);
							shield_circle.setY(240);
							physicsHandler.setVelocityY(0);
							shieldHandler.setVelocityY(0);
							roof.setIgnoreUpdate(false);
							ground.setIgnoreUpdate(false);
							saveFromBoundary = false;
						}

						pauseButton.setVisible(true);
						registerTouchArea(upArrow);
						registerTouchArea(downArrow);
						registerTouchArea(fireButton);
						registerTouchArea(pauseButton);
						gameHUD.registerTouchArea(upArrow);
						gameHUD.registerTouchArea(downArrow);
						gameHUD.registerTouchArea(fireButton);
						gameHUD.registerTouchArea(pauseButton);
						TotalMissiles +=25;
						missileText.setText(""+TotalMissiles);
						// Only the stored total is charged: save_count times 20 is subtracted from
						// it.
						UserData.getInstance().setTotalCoin(UserData.getInstance().getTotalCoin()-(save_count*LIFE_SAVE_COIN));
						engine.runOnUpdateThread(new Runnable() {
							public void run() {
								detachChild(saveMe);
								detachChild(save_rect);

							}
						});
						coins.setVisible(false);
						total_coins.setVisible(false);
						clearScreen();
						setIgnoreUpdate(false);
						Iterator<Sprite> saveOverlayIterator = Rect_Save_List.iterator();
						try
						{          
							while(saveOverlayIterator.hasNext()) {
								Sprite rect = saveOverlayIterator.next();
								rect.clearEntityModifiers();
								rect.clearUpdateHandlers();
								rect.setVisible(false);
								rect.detachSelf();
								rect.dispose();
								saveOverlayIterator.remove();
							}
						}
						catch(Exception ex)
						{
							Log.d("Show Message_Rectange", "Rect"+ex.getMessage());
						}    
						Iterator<ButtonSprite> saveButtonIterator = Button_Save_list.iterator();
						try
						{          
							while(saveButtonIterator.hasNext()) {
								ButtonSprite saveButtonSprite = saveButtonIterator.next();
								saveButtonSprite.clearEntityModifiers();
								saveButtonSprite.clearUpdateHandlers();
								saveButtonSprite.setVisible(false);
								saveButtonSprite.detachSelf();
								saveButtonSprite.dispose();
								saveButtonIterator.remove();
							}
						}
						catch(Exception ex)
						{
							Log.d("Show Message_Rectange", "Rect"+ex.getMessage());
						}    
						Iterator<ButtonSprite> skipButtonIterator = Button_skip_list.iterator();
						try
						{          
							while(skipButtonIterator.hasNext()) {
								ButtonSprite btn_skip = skipButtonIterator.next();
								btn_skip.clearEntityModifiers();
								btn_skip.clearUpdateHandlers();
								btn_skip.setVisible(false);
								btn_skip.detachSelf();
								btn_skip.dispose();
								skipButtonIterator.remove();
							}
						}
						catch(Exception ex)
						{
							Log.d("Show Message_Rectange", "Rect"+ex.getMessage());
						}    	
					}
					else if(UserData.getInstance().getTotalCoin()+coin >= save_count *LIFE_SAVE_COIN){
						play.registerUpdateHandler(physicsHandler);
						physicsHandler.setVelocityY(0);

						shield_circle.registerUpdateHandler(shieldHandler);
						shieldHandler.setVelocityY(0);

						play.setRotation(0);
						if (saveFromBoundary) {
							clearScreen();
							play.setY(240);
							shield_circle.setY(240);
							physicsHandler.setVelocityY(0);
							shieldHandler.setVelocityY(0);
							roof.setIgnoreUpdate(false);
							ground.setIgnoreUpdate(false);
							saveFromBoundary = false;
						}

						pauseButton.setVisible(true);
						registerTouchArea(upArrow);
						registerTouchArea(downArrow);
						registerTouchArea(fireButton);
						registerTouchArea(pauseButton);
						gameHUD.registerTouchArea(upArrow);
						gameHUD.registerTouchArea(downArrow);
						gameHUD.registerTouchArea(fireButton);
						gameHUD.registerTouchArea(pauseButton);
						TotalMissiles +=25;
						missileText.setText(""+TotalMissiles);
						UserData.getInstance().setTotalCoin(UserData.getInstance().getTotalCoin()-((save_count *LIFE_SAVE_COIN) -coin));
						coin = 0;
						coinText.setText(""+coin);
						engine.runOnUpdateThread(new Runnable() {
							public void run() {
								detachChild(saveMe);
								detachChild(save_rect);

							}
						});
						coins.setVisible(false);
						total_coins.setVisible(false);
						clearScreen();
						setIgnoreUpdate(false);
						Iterator<Sprite> saveOverlayIterator = Rect_Save_List.iterator();
						try
						{          
							while(saveOverlayIterator.hasNext()) {
								Sprite rect = saveOverlayIterator.next();
								rect.clearEntityModifiers();
								rect.clearUpdateHandlers();
								rect.setVisible(false);
								rect.detachSelf();
								rect.dispose();
								saveOverlayIterator.remove();
							}
						}
						catch(Exception ex)
						{
							Log.d("Show Message_Rectange", "Rect"+ex.getMessage());
						}    
						Iterator<ButtonSprite> saveButtonIterator = Button_Save_list.iterator();
						try
						{          
							while(saveButtonIterator.hasNext()) {
								ButtonSprite saveButtonSprite = saveButtonIterator.next();
								saveButtonSprite.clearEntityModifiers();
								saveButtonSprite.clearUpdateHandlers();
								saveButtonSprite.setVisible(false);
								saveButtonSprite.detachSelf();
								saveButtonSprite.dispose();
								saveButtonIterator.remove();
							}
						}
						catch(Exception ex)
						{
							Log.d("Show Message_Rectange", "Rect"+ex.getMessage());
						}    
						Iterator<ButtonSprite> skipButtonIterator = Button_skip_list.iterator();
						try
						{          
							while(skipButtonIterator.hasNext()) {
								ButtonSprite btn_skip = skipButtonIterator.next();
								btn_skip.clearEntityModifiers();
								btn_skip.clearUpdateHandlers();
								btn_skip.setVisible(false);
								btn_skip.detachSelf();
								btn_skip.dispose();
								skipButtonIterator.remove();
							}
						}
						catch(Exception ex)
						{
							Log.d("Show Message_Rectange", "Rect"+ex.getMessage());
						}    	
					}

					else{
						// Reached when nothing can pay at click time; the run ends the same way as
						// through the skip button.
						if (!saveFromBoundary) {
							engine.runOnUpdateThread(new Runnable() {
								public void run() {
									detachChild(saveMe);
									detachChild(save_rect);
									detachChild(skip_save);

								}
							});
							coins.setVisible(false);
							total_coins.setVisible(false);
							setIgnoreUpdate(false);
							saveOfferSkipped = true;
							clearScreen();
							Kill();
						}
						else {
							Collision(play.getX(), play.getY());
							try{
								clearScreen();
								onDie();
								fireButton.setVisible(false);
								upArrow.setVisible(false);
								downArrow.setVisible(false);
								unregisterTouchArea(upArrow);
								unregisterTouchArea(downArrow);
								unregisterTouchArea(fireButton);
								gameHUD.unregisterTouchArea(upArrow);
								gameHUD.unregisterTouchArea(downArrow);
								gameHUD.unregisterTouchArea(fireButton);

							}
							catch(Exception e){

								Debug.setDebugLevel(Debug.DebugLevel.INFO);
								Debug.i("Boundry", e.getMessage()+"Boundry");
							}
							stopMusic();
							startSound();
						}
					} 
				}
			});
			this.registerTouchArea(saveMe);
			// Skipping removes the overlay on the update thread and then ends the run through the
			// non-boundary or boundary path.
			skip_save.setOnClickListener(new ButtonSprite.OnClickListener() {
				public void onClick(ButtonSprite pButtonSprite,	float pTouchAreaLocalX, float pTouchAreaLocalY) {
					// The offer closes on either choice, so neither button takes touches any more.
					unregisterTouchArea(saveMe);
					unregisterTouchArea(skip_save);

					engine.runOnUpdateThread(new Runnable() {
						public void run() {
							detachChild(saveMe);
							detachChild(save_rect);
							detachChild(skip_save);
						}
					});
					coins.setVisible(false);
					total_coins.setVisible(false);
					// saveOfferSkipped is set after Kill, so a later zero-life boundary contact
					// ends the run directly instead of offering another save.
					if(!saveFromBoundary){
						clearScreen();
						Kill();		
						setIgnoreUpdate(false);
						saveOfferSkipped = true;
					}else {
						Collision(play.getX(), play.getY());
						try{
							clearScreen();
							onDie();
							fireButton.setVisible(false);
							upArrow.setVisible(false);
							downArrow.setVisible(false);
							unregisterTouchArea(upArrow);
							unregisterTouchArea(downArrow);
							unregisterTouchArea(fireButton);
							gameHUD.unregisterTouchArea(upArrow);
							gameHUD.unregisterTouchArea(downArrow);
							gameHUD.unregisterTouchArea(fireButton);
						}catch(Exception e){
							Debug.setDebugLevel(Debug.DebugLevel.INFO);
							Debug.i("Boundry", e.getMessage()+"Boundry");
						}
						stopMusic();
						startSound();
					}
				}
			});
			this.registerTouchArea(skip_save);
		}
	}

	// Periodically resets the tiled map and re-attaches the player so it stays on top.
	private void generateBackground() {
		TimerHandler spriteTimerHandler;
		// With the map scrolling at 200 px/s, each 24 s tick has moved it 4800 px left before it
		// snaps back to x 0.
		float mEffectSpawnDelay = 24f;
		spriteTimerHandler = new TimerHandler(mEffectSpawnDelay, true, new ITimerCallback() {
			private void addBackground() {
				try {
					// Each tick moves the tiled map back to the origin, if one was loaded.
					if (resourcesManager.mTMXTiledMap != null)
						resourcesManager.mTMXTiledMap.setPosition(0, 0);
					// Detaching and re-attaching play on the update thread moves it to the end of
					// the child list, after the map and the other children.
					engine.runOnUpdateThread(new Runnable() {
						public void run() {
							detachChild(play);
							attachChild(play);}
					});

				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				addBackground();
			}
		});
		this.registerUpdateHandler(spriteTimerHandler);
	}

	/**
	 * Lays out the intro: the backdrop, the title and seven lines of rules. animateMycopter fades
	 * and hides them on the first touch.
	 */
	private void showInitialMessage() {

		back_msg = new Sprite(400, 225, resourcesManager.back_image, vbom);

		attachChild(back_msg);

		introTitleText = new Text(400, 390, resourcesManager.font, "Battle Of Desert", vbom);

		introTitleText.setColor(246f, 246f, 214f);
		attachChild(introTitleText);

		// Each line gets room for 500 characters, word wrapping at 560 px and its own
		// VertexBufferObjectManager instead of the shared vbom.
		text_message = new Text(400, 325, resourcesManager.font_text, "Objective is to score high and collect as many coins as possible.", 500, new TextOptions(AutoWrap.WORDS, 560), new VertexBufferObjectManager());
		text_message.setColor(246f, 246f, 214f);
		attachChild(text_message);

		text_message_2 = new Text(400, 294, resourcesManager.font_text, "You can move your Helicopter up and down and fire missiles using Missile button.", 500, new TextOptions(AutoWrap.WORDS, 560), new VertexBufferObjectManager());
		text_message_2.setColor(246f, 246f, 214f);
		attachChild(text_message_2);

		text_message_3 = new Text(400, 263, resourcesManager.font_text, "Kill or avoid Mummies, Dragons and Skull Monsters using missiles.", 500, new TextOptions(AutoWrap.WORDS, 560), new VertexBufferObjectManager());
		text_message_3.setColor(246f, 246f, 214f);
		attachChild(text_message_3);

		text_message_4 = new Text(400, 237, resourcesManager.font_text, "Collect heart shaped object. This will give you an extra life and missiles.", 500, new TextOptions(AutoWrap.WORDS, 560), new VertexBufferObjectManager());
		text_message_4.setColor(246f, 246f, 214f);
		attachChild(text_message_4);

		text_message_5 = new Text(400, 213, resourcesManager.font_text, "Score atleast 1000 to unlock 'Battle of City'", 500, new TextOptions(AutoWrap.WORDS, 560), new VertexBufferObjectManager());
		text_message_5.setColor(246f, 246f, 214f);
		attachChild(text_message_5);

		text_message_6 = new Text(400, 180, resourcesManager.font_text, "Fly and score as much as possible. You are competing with everyone in this world.", 500, new TextOptions(AutoWrap.WORDS, 560), new VertexBufferObjectManager());
		text_message_6.setColor(246f, 246f, 214f);
		attachChild(text_message_6);

		text_message_7 = new Text(400, 150, resourcesManager.font_text, "Check your Leaderboard and Achievements at the end of the game.", 500, new TextOptions(AutoWrap.WORDS, 560), new VertexBufferObjectManager());
		text_message_7.setColor(246f, 246f, 214f);
		attachChild(text_message_7);
	}

	/**
	 * Shows a one-line yellow banner at the top of the view, y 465. It slides down 40 px in 1 s,
	 * and then banner and text fade together over 2.5 s. Earlier banners are recycled first, so
	 * only the newest one is on screen.
	 */
	private void showMessage(String message) {

		// Recycle the previous message banner and text before showing a new one.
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

		// The rectangle is reused from rectanglePool, while the text is built new on each call and
		// later handed to textPool.
		messageBannerRect = rectanglePool.obtainPoolItem();
		messageBannerRect.setColor(new Color(Color.YELLOW));
		messageBannerRect.setPosition(400, 465);
		rectToBeAdded.add(messageBannerRect);

		messageBannerText = new Text(400, 465, resourcesManager.font, "" + message, vbom);
		messageBannerText.setText("" + message);
		messageBannerText.setColor(new Color(Color.BLACK));
		attachChild(messageBannerText);
		textToBeAdded.add(messageBannerText);

		// The text gets a deep copy of the slide, so both move together, but only the rectangle's
		// original modifier carries the finish callback that starts the fade.
		message_modifier = new MoveYModifier(1f, messageBannerRect.getY(), messageBannerRect.getY() - 40) {
			@Override
			protected void onModifierStarted(IEntity pItem) {
				super.onModifierStarted(pItem);

			}

			@Override
			protected void onModifierFinished(IEntity pItem) {

				super.onModifierFinished(pItem);

				// The source-alpha blend function makes the rectangle's fade blend with the scene
				// behind it.
				messageBannerRect.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

				IEntityModifier fadeModifier = new FadeOutModifier(2.5f);

				messageBannerRect.registerEntityModifier(fadeModifier);
				messageBannerText.registerEntityModifier(fadeModifier.deepCopy());
				fadeModifier.setAutoUnregisterWhenFinished(true);

			}

		};

		messageBannerRect.registerEntityModifier(message_modifier);
		messageBannerText.registerEntityModifier(message_modifier.deepCopy());

	}

	/**
	 * Called once per new difficulty level, every 500 shown points, with a step that shrinks as
	 * the score grows. At 500 shown, OBJECT_VELOCITY goes from 225 to 235; exactly 15000 matches
	 * no branch and adds nothing.
	 */
	private void manageSpeed() {

		if (score / SCORE_FACTOR <= 10000) {
			OBJECT_VELOCITY = OBJECT_VELOCITY + 10;
		} else if (score / SCORE_FACTOR > 10000 && (score / SCORE_FACTOR) < 15000) {
			OBJECT_VELOCITY = OBJECT_VELOCITY + 2;
		} else if (score / SCORE_FACTOR > 15000) {
			OBJECT_VELOCITY = OBJECT_VELOCITY + 1;
		}

	}

	/**
	 * Every 0.5 s the cleaner detaches every explosion in missileCollision and empties the list,
	 * so a blast stays up for at most half a second.
	 */
	private void cleanMissileBlastImage() {

		TimerHandler spriteTimerHandler_missile;
		spriteTimerHandler_missile = new TimerHandler(0.5f, true, new ITimerCallback() {

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {

				Iterator<Sprite> missiles = missileCollision.iterator();

				try {
					while (missiles.hasNext()) {

						Sprite _missile = missiles.next();

						GameScene.this.detachChild(_missile);

						missiles.remove();
					}

				} catch (Exception e) {

					Debug.setDebugLevel(DebugLevel.ERROR);
					Debug.i("Clean Missile Blast", e.getMessage());
				}

			}
		});

		registerUpdateHandler(spriteTimerHandler_missile);

	}

	/**
	 * Every 25.5 s, on one chance in three, a pulsing heart enters at x 800 and moves left at
	 * OBJECT_VELOCITY. Picking it up gives one spare life and 25 missiles.
	 */
	private void generateLife() {

		lifeLL = new LinkedList<Sprite>();
		lifesToBeAdded = new LinkedList<Sprite>();

		float mEffectSpawnDelay_life = 25.5f;
		TimerHandler spriteTimerHandler_life;
		spriteTimerHandler_life = new TimerHandler(mEffectSpawnDelay_life, true, new ITimerCallback() {

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {

				addLife();

			}

			private void addLife() {
				try {

					// Spawn a life with a one in three chance.
					if (new Random().nextInt(3) + 1 < 2) {

						Random rand = new Random();

						// nextInt(rangeY) + minY keeps the heart inside the view: for a 40 px
						// region in a 480 px camera, y runs from 40 to 439.
						float minY = resourcesManager.life_region.getHeight();
						float maxY = (int) (camera.getHeight() - resourcesManager.life_region.getHeight());
						float rangeY = maxY - minY;

						float y = rand.nextInt((int) rangeY) + minY;

						life_img = lifePool.obtainPoolItem();

						life_img.setPosition(800, y);

						life_img.setCullingEnabled(true);

						// Scales between 0.8 and 1.1 over 1 s, on a loop.
						life_img.registerEntityModifier(new LoopEntityModifier(new ScaleModifier(1f, 0.8f, 1.1f)));

						lifesToBeAdded.add(life_img);

						life_img.setZIndex(-200);

						physicsHandler_background = new PhysicsHandler(life_img);
						life_img.registerUpdateHandler(physicsHandler_background);

						physicsHandler_background.setVelocityX(-(OBJECT_VELOCITY));

					}

				} catch (IllegalStateException e) {
					Debug.setDebugLevel(DebugLevel.ERROR);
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

						if (_life.getX() <= 0) {

							lifePool.recyclePoolItem(_life);

							lifes.remove();
							Log.v("Remove", "called");
						} else if ( _life.getX()>0 && play.collidesWith(_life)) {

							showMessage("Life Achived");
							startLifeSound();

							life = life + 1;
							TotalMissiles = TotalMissiles + 25;
							lifeText.setText(life + "");
							missileText.setText(TotalMissiles + "");

							lifePool.recyclePoolItem(_life);

							lifes.remove();

						}

					}

					lifeLL.addAll(lifesToBeAdded);
					lifesToBeAdded.clear();

				} catch (Exception e) {

					Debug.setDebugLevel(DebugLevel.ERROR);
					Debug.i("Generate life 1", e.getMessage());
				}

			}

		});

	}

	/**
	 * Every 20.5 s, on one chance in three, a shield pickup enters at x 800. Touching it turns on
	 * Shield_Cover and the sphere for 8 s.
	 */
	private void generateShield() {

		shieldLL = new LinkedList<Sprite>();
		shieldsToBeAdded = new LinkedList<Sprite>();

		float mEffectSpawnDelay2 = 20.5f;
		TimerHandler spriteTimerHandler_shield;
		spriteTimerHandler_shield = new TimerHandler(mEffectSpawnDelay2, true, new ITimerCallback() {

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {

				addShield();

			}

			private void addShield() {
				try {

					// Spawn a shield with a one in three chance.
					if (new Random().nextInt(3) + 1 < 2) {

						Random rand = new Random();

						// The height range comes from the mummy region, not the shield region, so
						// shields appear in the same band as mummies.
						float minY = resourcesManager.platform1_region.getHeight();
						float maxY = (int) (camera.getHeight() - resourcesManager.platform1_region.getHeight());
						float rangeY = maxY - minY;
						float y = rand.nextInt((int) rangeY) + minY;

						shield = shieldPool.obtainPoolItem();

						shield.setPosition(800, y);

						shield.setCullingEnabled(true);

						shieldsToBeAdded.add(shield);

						shield.setZIndex(-200);

						physicsHandler_shield = new PhysicsHandler(shield);
						shield.registerUpdateHandler(physicsHandler_shield);

						physicsHandler_shield.setVelocityX(-(OBJECT_VELOCITY));

					}

				} catch (IllegalStateException e) {
					Debug.setDebugLevel(DebugLevel.ERROR);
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
						} else if (_shield.getX()>0 && play.collidesWith(_shield)) {

							// Shows the sphere, then starts two timers on it: at 5 s it begins
							// pulsing between 0.5 and 0.6 scale, and at 8 s the shield switches
							// off and the pulse stops.
							showMessage("Shield Active");
							startShieldSound();
							shield_circle.setVisible(true);

							shield_circle.setCullingEnabled(true);

							final LoopEntityModifier shieldPulse = new LoopEntityModifier(new ScaleModifier(1f, 0.5f, 0.6f));
							// Shield expires after 8 seconds.
							shield_circle.registerUpdateHandler(new TimerHandler(8f, new ITimerCallback() {

								@Override
								public void onTimePassed(final TimerHandler pTimerHandler2) {

									try {

										showMessage("Shield Deactivated");

										Shield_Cover = false;
										time_shield_active = 0;
										shield_circle.unregisterEntityModifier(shieldPulse);

										shield_circle.setVisible(false);

										shield_circle.unregisterUpdateHandler(pTimerHandler2);

									} catch (Exception e) {
										e.printStackTrace();
									}

								}
							}));

							// After 5 seconds the shield starts pulsing.
							shield_circle.registerUpdateHandler(new TimerHandler(5f, new ITimerCallback() {

								@Override
								public void onTimePassed(final TimerHandler pTimerHandler1) {

									shield_circle.registerEntityModifier(shieldPulse);

									shield_circle.unregisterUpdateHandler(pTimerHandler1);

								}
							}));

							// Shield_Cover is set only after both timers are registered, so the
							// shield is active for the full 8 s from this frame.
							shield_Collected.add(shield_circle);

							shieldPool.recyclePoolItem(_shield);

							shields.remove();
							Shield_Cover = true;
							time_shield_active = 0;

						}
					}

					shieldLL.addAll(shieldsToBeAdded);
					shieldsToBeAdded.clear();

				} catch (Exception e) {

					Debug.setDebugLevel(DebugLevel.ERROR);
					Debug.i("Generate Shield 1", e.getMessage());
				}

			}

		});

	}

	/**
	 * Launches a pooled missile 20 px right of and 25 px below the helicopter at 1000 px/s. It is
	 * queued in missilesToBeAdded and reaches missileLL at the next merge inside a frame handler.
	 */
	private void fireMissile() {

		missile_img = missilePool.obtainPoolItem();
		missile_img.setPosition(play.getX() + 20, play.getY() - 25);
		missile_img.setCullingEnabled(true);

		missile_handler = new PhysicsHandler(missile_img);
		missile_img.registerUpdateHandler(missile_handler);

		missilesToBeAdded.add(missile_img);

		missile_handler.setVelocityX(1000);

	}

    /**
     * Every 10.5 s, once the shown score is above 200, a pyramid appears. It rolls in on the
     * bottom edge, and 1.9 s later it releases up to four bats.
     */
    private void generatePyramid() {

        final float mEffectSpawnDelay_life = 10.5f;

        spriteTimerHandler_pyramid = new TimerHandler(mEffectSpawnDelay_life, true, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                if (((score / SCORE_FACTOR) > 200)) {
                    addPyramid();
                    monster = true;
                    Log.w("Gem Mon", "Monster Active1" + String.valueOf(monster));
                }
            }

            private void addPyramid() {
                try {

                    pyramid_img = pyramidpool.obtainPoolItem();
                    // Half its height as y puts the pyramid's bottom on y 0, the lower edge of the
                    // view.
                    pyramid_img.setPosition(800,
                            pyramid_img.getHeight() / 2);
                    pyramid_img.setCullingEnabled(true);
                    pyramidsToBeAdded.add(pyramid_img);
                    pyramid_img.setZIndex(-200);
                    physicsHandler_pyramid = new PhysicsHandler(pyramid_img);
                    pyramid_img.registerUpdateHandler(physicsHandler_pyramid);
                    // This local hides the class constant of the same name and picks a step from 1
                    // to 4, giving a leftward speed from 50 to 200 px/s.
                    int PYRAMID_SPEED_STEP = new Random().nextInt(4) + 1;
                    physicsHandler_pyramid.setVelocityX(PYRAMID_SPEED_STEP * -50);
                    // Spawns the bats once, shortly after the pyramid appears
                    pyramid_img.registerUpdateHandler(new TimerHandler(1.90f,
                            new ITimerCallback() {
                                @Override
                                public void onTimePassed(
                                        final TimerHandler pTimerHandler) {
                                    // All four bat spawners run together, so each pyramid can send
                                    // out one bat per rise height.
                                    bat_number += 1;
                                    generatebat1();
                                    generatebat2();
                                    generatebat3();
                                    generatebat4();
                                    pyramid_img
                                            .unregisterUpdateHandler(pTimerHandler);
                                }
                            }));
                } catch (IllegalStateException e) {
                    Debug.setDebugLevel(Debug.DebugLevel.ERROR);
                    Debug.i("Generate Life", e.getMessage());
                }
            }
        });
        registerUpdateHandler(spriteTimerHandler_pyramid);
        registerUpdateHandler(new IUpdateHandler() {
            @Override
            public void reset() {
            }

            @Override
            public void onUpdate(float pSecondsElapsed) {
                Iterator<PixelPerfectSprite> pyramids = pyramidLL.iterator();
                try {
                    while (pyramids.hasNext()) {
                        PixelPerfectSprite _pyramid = pyramids.next();
                        Log.v("Tar", "" + _pyramid.getX());
                        // A pyramid whose centre reaches x 0 is recycled; continue skips its hit
                        // checks for this frame.
                        if (_pyramid.getX() <= 0) {
                            pyramidpool.recyclePoolItem(_pyramid);
                            pyramids.remove();
                            unregisterUpdateHandler(spriteTimerHandler_fire);
                            Log.v("Remove", "called");
                            continue;
                        } else if (_pyramid.getX() > 0) {
                            if (play.collidesWith(_pyramid)) {
                                life_message_time = 0;
                                try {
                                    // A shielded hit destroys the pyramid with a half-scale blast.
                                    // An unshielded hit with spare lives costs one life and draws
                                    // a full-size blast. Otherwise saveMe is called.
                                    if (Shield_Cover) {
                                        explosionSprite = new Sprite(_pyramid.getX()
                                                + 30.0f, _pyramid.getY(),
                                                resourcesManager.missileExplosionTextureRegion,
                                                vbom);
                                        explosionSprite.setCullingEnabled(true);
                                        explosionSprite.setScale(0.5f);
                                        attachChild(explosionSprite);
                                        missileCollision.add(explosionSprite);
                                        pyramidpool.recyclePoolItem(_pyramid);
                                        pyramids.remove();
                                        startMissileCollisionSound();
                                    } else if (life > 0) {
                                        showMessage("Life Used");
                                        fire = new Sprite(_pyramid.getX(),
                                                _pyramid.getY(),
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
                                                life_message_time += pSecondsElapsed;

                                            }
                                        };
                                        fire.setCullingEnabled(true);
                                        fire.setScale(1.5f);
                                        pyramidpool.recyclePoolItem(_pyramid);
                                        pyramids.remove();
                                        life -= 1;
                                        lifeText.setText("" + life);
                                        explosionSprite = new Sprite(_pyramid.getX(),
                                                _pyramid.getY(),
                                                resourcesManager.missileExplosionTextureRegion,
                                                vbom);
                                        explosionSprite.setCullingEnabled(true);
                                        attachChild(explosionSprite);
                                        missileCollision.add(explosionSprite);
                                        startMissileCollisionSound();
                                    } else {
                                        collision_with_mummy = false;
                                        saveMe();
                                        pyramidpool.recyclePoolItem(_pyramid);
                                        pyramids.remove();
                                        unregisterUpdateHandler(spriteTimerHandler_fire);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();

                                }
                                if ((UserData.getInstance().getMaxScore1()) < (score / SCORE_FACTOR)) {
                                    UserData.getInstance()
                                            .setMaxScore1((score / SCORE_FACTOR));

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
                                        if (_missile.collidesWith(_pyramid)) {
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
                                            pyramidpool.recyclePoolItem(_pyramid);
                                            missileIterator.remove();
                                            pyramids.remove();
                                            score += 50;
                                            scoreText.setText("Score: "
                                                    + (score / SCORE_FACTOR));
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
                    pyramidLL.addAll(pyramidsToBeAdded);
                    pyramidsToBeAdded.clear();
                } catch (Exception e) {
                    Debug.setDebugLevel(Debug.DebugLevel.ERROR);
                    Debug.i("Generate Monster 1", e.getMessage());
                }
            }
        });
    }

    /**
     * Spawns one bat on the newest pyramid if that pyramid is more than 150 px right of the
     * helicopter. The bat starts at half size and rises 400 px in 1 s, then grows to full size and
     * flies left at 150 px/s. generatebat2 to 4 differ only in rise (300, 200, 100 px), pool and
     * lists.
     */
    private void generatebat1() {
        try {
            // The bat starts at the position of the last pyramid in the list
            float x1 = 0;
            float y1 = 0;
            Iterator<PixelPerfectSprite> ms = pyramidLL
                    .iterator();
            while (ms.hasNext()) {
                final PixelPerfectSprite _m = ms.next();
                x1 = _m.getX();
                y1 = _m.getY();
            }
            // Example: a pyramid at x 600 and the helicopter at x 150 give 450, above 150, so the
            // bat spawns. An empty list leaves x1 at 0 and spawns nothing.
            if ((x1 - 150 > play.getX())) {
                bat_img1 = batpool.obtainPoolItem();
                bat_img1.setPosition(x1, y1);
                bat_img1.setCullingEnabled(true);
                batsToBeAdded.add(bat_img1);
                bat_img1.setZIndex(-200);
                bat_img1.animate(100);
                bat_img1.setScale(0.5f);
                int position = 400;
                MoveYModifier verticalMoveModifier = new MoveYModifier(1,
                        bat_img1.getY(), bat_img1.getY() + position) {

                    @Override
                    protected void onModifierStarted(
                            IEntity pItem) {
                        super.onModifierStarted(pItem);
                    }

                    @Override
                    protected void onModifierFinished(
                            IEntity pItem) {
                        // The movement handler is attached only when the rise ends, so during the
                        // rise the bat moves only vertically.
                        super.onModifierFinished(pItem);
                        pItem.setScale(1);
                        physicsHandler_bat = new PhysicsHandler(
                                pItem);
                        pItem
                                .registerUpdateHandler(physicsHandler_bat);
                        physicsHandler_bat
                                .setVelocityX(-100 - 50);} };
                bat_img1.registerEntityModifier(verticalMoveModifier);
            }
        } catch (IllegalStateException e) {
            Debug.setDebugLevel(Debug.DebugLevel.ERROR);
            Debug.i("Generate Fire", e.getMessage());
        }
        // This is registered on the first call only, whether or not a bat was spawned; the one
        // handler scans batLL every frame.
        if (batHandlerRegistered1)
            return;
        batHandlerRegistered1 = true;
        // This handler is shared by all bats in batLL. Its structure is the same as the dragon
        // handler: recycle at x 0, resolve hits on the helicopter, then missile hits for 50 raw
        // points.
        registerUpdateHandler(new IUpdateHandler() {
            @Override
            public void reset() {
            }

            @Override
            public void onUpdate(float pSecondsElapsed) {
                Iterator<PixelPerfectAnimatedSprite> bats = batLL.iterator();
                try {
                    while (bats.hasNext()) {
                        PixelPerfectAnimatedSprite _bat = bats.next();
                        Log.v("Tar", "" + _bat.getX());
                        if (_bat.getX() <= 0) {
                            batpool.recyclePoolItem(_bat);
                            bats.remove();
                            Log.w("Remove Fire", "called");
                            continue;
                        } else if (_bat.getX() > 0) {
                            if (play.collidesWith(_bat)) {
                                life_message_time = 0;
                                try {
                                    if (Shield_Cover) {
                                        explosionSprite = new Sprite(_bat.getX()
                                                + 30.0f, _bat.getY(),
                                                resourcesManager.missileExplosionTextureRegion,
                                                vbom);
                                        explosionSprite.setCullingEnabled(true);
                                        explosionSprite.setScale(0.5f);
                                        attachChild(explosionSprite);
                                        missileCollision.add(explosionSprite);
                                        batpool.recyclePoolItem(_bat);
                                        bats.remove();
                                        startMissileCollisionSound();
                                    } else if (life > 0) {
                                        showMessage("Life Used");
                                        fire = new Sprite(_bat.getX(),
                                                _bat.getY(),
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
                                                life_message_time += pSecondsElapsed;
                                            }
                                        };
                                        fire.setCullingEnabled(true);
                                        fire.setScale(1.5f);
                                        batpool.recyclePoolItem(_bat);
                                        bats.remove();
                                        life -= 1;
                                        lifeText.setText("" + life);
                                        explosionSprite = new Sprite(_bat.getX(),
                                                _bat.getY(),
                                                resourcesManager.missileExplosionTextureRegion,
                                                vbom);
                                        explosionSprite.setCullingEnabled(true);
                                        attachChild(explosionSprite);
                                        missileCollision.add(explosionSprite);
                                        startMissileCollisionSound();
                                    } else {
                                        collision_with_mummy = false;
                                        saveMe();
                                        batpool.recyclePoolItem(_bat);
                                        bats.remove();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();

                                }
                                if ((UserData.getInstance().getMaxScore1()) < (score / SCORE_FACTOR)) {
                                    UserData.getInstance().setMaxScore1(
                                            (score / SCORE_FACTOR));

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
                                        if (_missile.collidesWith(_bat)) {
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
                                            batpool.recyclePoolItem(_bat);
                                            missileIterator.remove();
                                            bats.remove();
                                            score += 50;
                                            scoreText.setText("Score: "
                                                    + (score / SCORE_FACTOR));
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
                    batLL.addAll(batsToBeAdded);
                    batsToBeAdded.clear();
                } catch (Exception e) {
                    Debug.setDebugLevel(Debug.DebugLevel.ERROR);
                    Debug.i("Generate life 1", e.getMessage());
                }
            }
        });
    }

	private void generatebat2(){

		try{

			float x1=0f, y1=0f;

			// spawn at the last pyramid's position
			Iterator<PixelPerfectSprite> pyramidIterator = pyramidLL.iterator();
			while(pyramidIterator.hasNext()){
				PixelPerfectSprite _m = pyramidIterator.next(); 
				x1 = _m.getX();
				y1 = _m.getY();
			}

			if(x1-150 > play.getX()){

				bat_img2 = batpool2.obtainPoolItem();
				bat_img2.setPosition(x1, y1);
				bat_img2.setCullingEnabled(true);
				batsToBeAdded2.add(bat_img2);
				bat_img2.setZIndex(-200);
				bat_img2.animate(100);
				bat_img2.setScale(0.5f);

				// This bat rises 300 px, between the 400 px of generatebat1 and the 200 px of
				// generatebat3.
				int position =300;

				MoveYModifier verticalMoveModifier = new MoveYModifier(1,  bat_img2.getY(),  bat_img2.getY() + position){
					@Override
					protected void onModifierStarted(IEntity pItem) {
						super.onModifierStarted(pItem);                   
					}
					@Override
					protected void onModifierFinished(IEntity pItem) {

						super.onModifierFinished(pItem);
						pItem.setScale(1.0f);
						physicsHandler_bat = new PhysicsHandler(pItem);
						pItem.registerUpdateHandler(physicsHandler_bat);

						physicsHandler_bat.setVelocityX(-150.0f);

					}
				};            
				bat_img2.registerEntityModifier(verticalMoveModifier);


			}

		}

		catch (IllegalStateException e) {

			Debug.setDebugLevel(Debug.DebugLevel.ERROR);
			Debug.i("Generate Fire", e.getMessage());
		}


		// Registered on the first call only, even when no bat was spawned or the spawn threw.
		if (batHandlerRegistered2)
			return;
		batHandlerRegistered2 = true;
		registerUpdateHandler( 

				new IUpdateHandler() {

					@Override
					public void reset() {

					}

					@Override
					public void onUpdate(float pSecondsElapsed) {
						// Walks batLL2 with the same rules as batLL in generatebat1's handler,
						// returning bats to batpool2.
						Iterator<PixelPerfectAnimatedSprite> bats = batLL2.iterator();

						try{

							while (bats.hasNext()) {

								PixelPerfectAnimatedSprite _bat =  bats.next();
								Log.v("Tar",""+_bat.getX());
								if(_bat.getX() <=0){
									batpool2.recyclePoolItem(_bat);
									bats.remove();

									Log.w("Remove Fire", "called");

								}

								else if(_bat.getX() >0){


									//Player collision with bat
									if(play.collidesWith(_bat)){

										life_message_time=0;
										try{
											if(Shield_Cover){
												explosionSprite = new Sprite(_bat.getX()+30, _bat.getY(), resourcesManager.missileExplosionTextureRegion, vbom);
												explosionSprite.setCullingEnabled(true);  
												explosionSprite.setScale(0.5f);
												attachChild(explosionSprite);
												missileCollision.add(explosionSprite);
												batpool2.recyclePoolItem(_bat);
												bats.remove();

												startMissileCollisionSound();

											}
											else if(life >0){

												 showMessage("Life Used");


												//Show life explosion
												fire = new Sprite(_bat.getX(), _bat.getY(), resourcesManager.burning_mummy, vbom){
													@Override
													protected void onManagedUpdate(float pSecondsElapsed) {
														super.onManagedUpdate(pSecondsElapsed);
														engine.runOnUpdateThread(new Runnable() {

															@Override
															public void run() {
																fire.detachSelf();

															}
														});
														life_message_time+=pSecondsElapsed;

													}
												};
												fire.setCullingEnabled(true);  
												fire.setScale(1.5f);

												batpool2.recyclePoolItem(_bat);
												bats.remove();

												life = life-1;
												lifeText.setText(""+life);

												explosionSprite = new Sprite(_bat.getX(), _bat.getY(), resourcesManager.missileExplosionTextureRegion, vbom);
												explosionSprite.setCullingEnabled(true);      
												attachChild(explosionSprite);
												missileCollision.add(explosionSprite);

												startMissileCollisionSound();

											}

											else{
												collision_with_mummy=false;
												saveMe();

												batpool2.recyclePoolItem(_bat);
												bats.remove();

											}

										}
										catch(Exception e){
											e.printStackTrace();
										}

										//store the best score

										if(UserData.getInstance().getMaxScore1() < score/SCORE_FACTOR){
											UserData.getInstance().setMaxScore1(score/SCORE_FACTOR);
										}


									}

									else{

										//Missile collision with bat
										try{	
											Iterator<Sprite> missileIterator = missileLL.iterator();
											while (missileIterator.hasNext()) {
												Sprite _missile =  missileIterator.next();

												if(_missile.getX() >= 800){
													missilePool.recyclePoolItem(_missile);
													missileIterator.remove();	
													continue;
												}
												if(_missile.collidesWith(_bat)){
													explosionSprite = new Sprite(_missile.getX(), _missile.getY(), resourcesManager.missileExplosionTextureRegion, vbom);
													explosionSprite.setCullingEnabled(true);      
													attachChild(explosionSprite);
													missileCollision.add(explosionSprite);
													stopMissileSound();
													startMissileCollisionSound();
													missilePool.recyclePoolItem(_missile);
													batpool2.recyclePoolItem(_bat);
													missileIterator.remove();
													bats.remove();
													score = score + 50;
													scoreText.setText( "Score: " + score/SCORE_FACTOR);
													break;

												}
											}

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

							batLL2.addAll(batsToBeAdded2);
							batsToBeAdded2.clear();

						}

						catch(Exception e){
							Debug.setDebugLevel(Debug.DebugLevel.ERROR);
							Debug.i("Generate life 1", e.getMessage());
						}

					}
				} 
				);
	}


	private void generatebat3(){

		try{

			float x1= 0f, y1= 0f;

			// spawn at the last pyramid's position
			Iterator<PixelPerfectSprite> pyramidIterator = pyramidLL.iterator();
			while(pyramidIterator.hasNext()){
				PixelPerfectSprite _m = pyramidIterator.next(); 
				x1 = _m.getX();
				y1 = _m.getY();
			}

			if(x1-150 > play.getX()){

				bat_img3 = batpool3.obtainPoolItem();
				bat_img3.setPosition(x1, y1);
				bat_img3.setCullingEnabled(true);
				batsToBeAdded3.add(bat_img3);
				bat_img3.setZIndex(-200);
				bat_img3.animate(100);
				bat_img3.setScale(0.5f);

				// This bat rises 200 px out of the pyramid.
				int position =200;

				MoveYModifier verticalMoveModifier = new MoveYModifier(1,  bat_img3.getY(),  bat_img3.getY() + position){
					@Override
					protected void onModifierStarted(IEntity pItem) {
						super.onModifierStarted(pItem);                   
					}
					@Override
					protected void onModifierFinished(IEntity pItem) {

						super.onModifierFinished(pItem);
						pItem.setScale(1.0f);
						physicsHandler_bat = new PhysicsHandler(pItem);
						pItem.registerUpdateHandler(physicsHandler_bat);

						physicsHandler_bat.setVelocityX(-150.0f);

					}
				};            
				bat_img3.registerEntityModifier(verticalMoveModifier);


			}

		}

		catch (IllegalStateException e) {

			Debug.setDebugLevel(Debug.DebugLevel.ERROR);
			Debug.i("Generate Fire", e.getMessage());
		}


		if (batHandlerRegistered3)
			return;
		batHandlerRegistered3 = true;
		registerUpdateHandler( 

				new IUpdateHandler() {

					@Override
					public void reset() {

					}

					@Override
					public void onUpdate(float pSecondsElapsed) {
						// Walks batLL3. On an unshielded hit with a spare life, only the life is
						// spent here: no blast is drawn, unlike the pyramid and the other bat
						// handlers.
						Iterator<PixelPerfectAnimatedSprite> bats = batLL3.iterator();

						try{

							while (bats.hasNext()) {

								PixelPerfectAnimatedSprite _bat =  bats.next();
								Log.v("Tar",""+_bat.getX());
								if(_bat.getX() <=0){
									batpool3.recyclePoolItem(_bat);
									bats.remove();

									Log.w("Remove Fire", "called");

								}

								else if(_bat.getX() >0){


									//Player collision with bat
									if(play.collidesWith(_bat)){

										life_message_time=0;
										try{
											if(Shield_Cover){

												explosionSprite = new Sprite(_bat.getX()+30, _bat.getY(),resourcesManager.missileExplosionTextureRegion, vbom);
												explosionSprite.setCullingEnabled(true);      
												explosionSprite.setScale(0.5f);
												attachChild(explosionSprite);
												missileCollision.add(explosionSprite);
												batpool3.recyclePoolItem(_bat);
												bats.remove();
												startMissileCollisionSound();

											}


											else if(life >0){
												showMessage("Life Used");

												fire = new Sprite(_bat.getX(), _bat.getY(), resourcesManager.burning_mummy, vbom){
													@Override
													protected void onManagedUpdate(float pSecondsElapsed) {
														super.onManagedUpdate(pSecondsElapsed);
														engine.runOnUpdateThread(new Runnable() {

															@Override
															public void run() {
																fire.detachSelf();

															}
														});
														life_message_time+=pSecondsElapsed;

													}
												};
												fire.setCullingEnabled(true);  
												fire.setScale(1.5f);

												batpool3.recyclePoolItem(_bat);
												bats.remove();

												life = life-1;
												lifeText.setText(""+life);

											}
											else{
												collision_with_mummy=false;
												saveMe();

												batpool3.recyclePoolItem(_bat);
												bats.remove();

											}
										}
										catch(Exception e){
											e.printStackTrace();
										}




										//store the best score

										if(UserData.getInstance().getMaxScore1() < score/SCORE_FACTOR){
											UserData.getInstance().setMaxScore1(score/SCORE_FACTOR);
										}


									}
									else{

										//Missile collision with bat
										try{	
											Iterator<Sprite> missileIterator = missileLL.iterator();
											while (missileIterator.hasNext()) {
												Sprite _missile =  missileIterator.next();

												if(_missile.getX() >= 800){
													missilePool.recyclePoolItem(_missile);
													missileIterator.remove();	
													continue;
												}
												if(_missile.collidesWith(_bat)){
													explosionSprite = new Sprite(_missile.getX(), _missile.getY(), resourcesManager.missileExplosionTextureRegion, vbom);
													explosionSprite.setCullingEnabled(true);      
													attachChild(explosionSprite);
													missileCollision.add(explosionSprite);

													stopMissileSound();

													startMissileCollisionSound();

													missilePool.recyclePoolItem(_missile);
													batpool3.recyclePoolItem(_bat);
													missileIterator.remove();
													bats.remove();
													score = score + 50;
													scoreText.setText( "Score: " + score/SCORE_FACTOR);
													break;

												}
											}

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

							batLL3.addAll(batsToBeAdded3);
							batsToBeAdded3.clear();

						}
						catch(Exception e){

							Debug.setDebugLevel(Debug.DebugLevel.ERROR);
							Debug.i("Generate life 1", e.getMessage());

						}

					}
				} 
				);
	}

	private void generatebat4() {
		try {
			float x1 = 0;
			float y1 = 0;
			// spawn position is the last pyramid in the list
			Iterator<PixelPerfectSprite> ms = pyramidLL.iterator();
			while (ms.hasNext()) {
				PixelPerfectSprite _m = ms.next();
				x1 = _m.getX();
				y1 = _m.getY();
			}
			if ((x1-150) > play.getX()) {
			
				
				bat_img4 = batpool4.obtainPoolItem();
				bat_img4.setPosition(x1, y1);
				bat_img4.setCullingEnabled(true);
				batsToBeAdded4.add(bat_img4);
				bat_img4.setZIndex(-200);
				bat_img4.animate(100);
				bat_img4.setScale(0.5f);
				// The lowest rise of the four bats, 100 px.
				int position=100;
				MoveYModifier verticalMoveModifier;

				// the bat rises out of the pyramid, then flies towards the player
				verticalMoveModifier = new MoveYModifier(1,  bat_img4.getY(), bat_img4.getY()+position) {
					@Override protected void onModifierStarted(IEntity pItem) {
						super.onModifierStarted(pItem);
					}

					@Override protected void onModifierFinished(IEntity pItem) {
						super.onModifierFinished(pItem);
						pItem.setScale(1.0f);
						physicsHandler_bat = new PhysicsHandler(pItem);
						pItem.registerUpdateHandler(physicsHandler_bat);
						physicsHandler_bat.setVelocityX(-150);
					}
				};
				bat_img4.registerEntityModifier(verticalMoveModifier);
				// The counter is reset only when this fourth bat actually spawns.
				bat_number=0;
			}

		} catch (IllegalStateException e) {
			Debug.setDebugLevel(Debug.DebugLevel.ERROR);
			Debug.i("Generate Fire", e.getMessage());
		}

		// Only the first call registers the handler on the scene; it serves every bat in batLL4.
		if (batHandlerRegistered4)
			return;
		batHandlerRegistered4 = true;
		registerUpdateHandler(new IUpdateHandler() {

			@Override public void reset() { }

			@Override
			public void onUpdate(float pSecondsElapsed) {

				Iterator<PixelPerfectAnimatedSprite> bats = batLL4.iterator();
				try {
					while (bats.hasNext()) {
						final PixelPerfectAnimatedSprite _bat = bats.next();
						Log.v("Tar", "" + _bat.getX());
						if (_bat.getX() <= 0) {
							batpool4.recyclePoolItem(_bat);
							bats.remove();
							Log.w("Remove Fire", "called");
							continue;
						}

						if(_bat.getX()>0) {
							if (play.collidesWith(_bat)) {
								life_message_time=0;
								try {
									if(Shield_Cover) {
										explosionSprite = new Sprite(_bat.getX()+30,_bat. getY(), resourcesManager.missileExplosionTextureRegion, vbom);
										explosionSprite.setCullingEnabled(true);
										explosionSprite.setScale(0.5f);
										GameScene.this.attachChild(explosionSprite);
										missileCollision.add(explosionSprite);
										batpool4.recyclePoolItem(_bat);
										bats.remove();
										startMissileCollisionSound();
									}
									else {
										if (life > 0) {
											showMessage("Life Used");
											fire = new Sprite(_bat.getX(), _bat.getY(), resourcesManager.burning_mummy, vbom) {
												@Override
												protected void onManagedUpdate(float pSecondsElapsed) {
													super.onManagedUpdate(pSecondsElapsed);
													engine.runOnUpdateThread(new Runnable() {
														@Override
														public void run() {
															fire.detachSelf();
														}
													});
													life_message_time=life_message_time+pSecondsElapsed;
												}

											};

											fire.setCullingEnabled(true);
											fire.setScale(1.5f);
											batpool4.recyclePoolItem(_bat);
											bats.remove();
											life = life - 1;
											lifeText.setText("" + life);

											explosionSprite = new Sprite(_bat.getX(), _bat.getY(), resourcesManager.missileExplosionTextureRegion, vbom);
											explosionSprite.setCullingEnabled(true);
											GameScene.this.attachChild(explosionSprite);
											missileCollision.add(explosionSprite);
											startMissileCollisionSound();
										} else {
											collision_with_mummy = false;
											saveMe();
											batpool4.recyclePoolItem(_bat);
											bats.remove();
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								if(UserData.getInstance().getMaxScore1()<(score / SCORE_FACTOR)){
									UserData.getInstance().setMaxScore1(score / SCORE_FACTOR);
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
										if (_missile.collidesWith(_bat)) {
											explosionSprite = new Sprite(_missile.getX(), _missile.getY(), resourcesManager.missileExplosionTextureRegion, vbom);
											explosionSprite.setCullingEnabled(true);
											GameScene.this.attachChild(explosionSprite);
											missileCollision.add(explosionSprite);
											stopMissileSound();
											startMissileCollisionSound();
											missilePool.recyclePoolItem(_missile);
											batpool4.recyclePoolItem(_bat);

											missileIterator.remove();
											bats.remove();
											score = score + 50;
											scoreText.setText("Score: " + score / SCORE_FACTOR);
											// the bat is gone, no other missile may hit it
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
					batLL4.addAll(batsToBeAdded4);
					batsToBeAdded4.clear();
				} catch (Exception e) {
					Debug.setDebugLevel(Debug.DebugLevel.ERROR);
					Debug.i("Generate life 1", e.getMessage());
				}
			}
		});



	}
	
	/**
	 * Every 3.5 s one or two mummies enter at x 800 and move left at OBJECT_VELOCITY. This
	 * method's frame handler settles helicopter hits; missile hits on mummies are handled by the
	 * createScene handler.
	 */
	private void generateObjects() {

		float mEffectSpawnDelay = 3.5f;
		TimerHandler spriteTimerHandler = new TimerHandler(mEffectSpawnDelay, true, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {

				// The spawn is deferred to the update thread, so TargetsToBeAdded is changed on
				// the same thread that merges it.
				ResourcesManager.getInstance().engine.runOnUpdateThread(new Runnable() {
					@Override
					public void run() {
						addTarget();
					}
				});

			}

			private void addTarget() {
				Random rand = new Random();
				// y is drawn between the mummy region's height and the camera height minus that
				// height, so a mummy starts fully inside the view.
				float minY = resourcesManager.platform1_region.getHeight();
				float maxY = (int) (camera.getHeight() - resourcesManager.platform1_region.getHeight());
				float rangeY = maxY - minY;
				float y = rand.nextInt((int) rangeY) + minY;
				int x = 800;
				Random r = new Random();
				// create one or two mummies
				int x1 = r.nextInt(2)+1;

				for (int k = 0; k < x1; k++) {
					target = mummypool.obtainPoolItem();
					target.setPosition(x, y);
					target.setCullingEnabled(true);
					spawnPhysicsHandler = new PhysicsHandler(target);
					target.registerUpdateHandler(spawnPhysicsHandler);
					spawnPhysicsHandler.setVelocityX(-OBJECT_VELOCITY);
					TargetsToBeAdded.add(target);

					// For a pair, the second mummy is 100 px lower if the first is above 300,
					// otherwise 100 px higher. It also sits further right by 4 to 13 steps of 20
					// px: nextInt(10) + 4 = 6 gives 120 px.
					if(x1==2) {

						if (y > 300) {
							y -= 100;

						} else {
							y += 100;
						}

						int span_difference = r.nextInt(10) + 4;
						x += span_difference * 20;
					}
					if(x1==3) {

						if (y > 300) {
							y -= 100;

						} else {
							y += 100;

						}
						x+=(115);
					}
				}
			}
		});

		this.registerUpdateHandler(spriteTimerHandler);


		registerUpdateHandler(new IUpdateHandler() {

			@Override public void reset() { }

			@Override
			public void onUpdate(float pSecondsElapsed) {
				Iterator<PixelPerfectSprite> targets = targetLL.iterator();
				try {
					while (targets.hasNext()) {
						final PixelPerfectSprite _target = targets.next();
						Log.v("Tar", "" + _target.getX());
						if (_target.getX() <= 0) {
							mummypool.recyclePoolItem(_target);
							targets.remove();
							Log.v("Remove Sprite", "called");
							continue;
						}
						// This handler has no missile scan, unlike the other frame handlers; shots
						// at mummies are resolved by the createScene handler.
						if (play.collidesWith(_target)) {
							life_message_time=0;
							try {
								if(Shield_Cover) {
									explosionSprite = new Sprite(_target.getX()+30,_target. getY(), resourcesManager.missileExplosionTextureRegion, vbom);
									explosionSprite.setCullingEnabled(true);
									explosionSprite.setScale(0.5f);
									GameScene.this.attachChild(explosionSprite);
									missileCollision.add(explosionSprite);
									mummypool.recyclePoolItem(_target);
									targets.remove();
									startMissileCollisionSound();
								}
								else {
									
									if (life > 0) {
										showMessage("Life Used");
										fire = new Sprite(_target.getX(), _target.getY(), resourcesManager.burning_mummy, vbom) {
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
										mummypool.recyclePoolItem(_target);
										targets.remove();
										life = life - 1;
										lifeText.setText("" + life);
									} else {
										// Only this death path records where the mummy was, so
										// Kill can draw it burning there.
										collision_with_mummy = true;
										burning_mummy_x = _target.getX();
										burning_mummy_y = _target.getY();

										saveMe();

										mummypool.recyclePoolItem(_target);
										targets.remove();
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							if(UserData.getInstance().getMaxScore1()<(score / SCORE_FACTOR)){
								UserData.getInstance().setMaxScore1(score / SCORE_FACTOR);
							}
						}

					}
				} catch (Exception e) {
					Debug.setDebugLevel(Debug.DebugLevel.ERROR);
					Debug.i("generate Object", e.getMessage());
				}
				targetLL.addAll(TargetsToBeAdded);
				TargetsToBeAdded.clear();
			}
		});
	}


	/**
	 * Every 3.5 s a row of 0 to 5 coins enters from just right of the view; an odd count is laid
	 * out as an arc. The frame handler also adds one raw point per frame after the first touch and
	 * picks up coins.
	 */
	private void generateCoin() {

		coinLL = new LinkedList<PixelPerfectSprite>();
		coinsToBeAdded = new LinkedList<PixelPerfectSprite>();
		float mEffectSpawnDelay1 = 3.5f;

		TimerHandler coinSpawnTimer = new TimerHandler(mEffectSpawnDelay1, true, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				addCoin();
			}

			private void addCoin() {
				Random rand = new Random();
				float minY = resourcesManager.coin_region.getHeight();
				// 70 px less range than the mummies, so coins stay below the top HUD counters: a
				// 30 px coin in a 480 px camera gives y from 30 to 379.
				float maxY = (int) (camera.getHeight() - resourcesManager.coin_region.getHeight()-70);
				float rangeY = maxY - minY;
				float y = rand.nextInt((int) rangeY) + minY;

				int p=60;
				int coinCount=new Random().nextInt(6);

				if((coinCount>10)){
					if(isOdd(coinCount)) {
						if (y > 250) {
							int k = (int) (y - 300);
							y -= k;
						}
					}
				}

				// Coins sit 60 px apart, starting at x 860, all at the current OBJECT_VELOCITY.
				for (int k = 0; k < coinCount; k++) {

					coin_img = coinPool.obtainPoolItem();

					coin_img.setPosition((p+800), y);
					coin_img.setCullingEnabled(true);
					coinsToBeAdded.add(coin_img);
					LoopEntityModifier scaleLoopModifier = new LoopEntityModifier(
							new ScaleModifier(1, 1, 1.1f));
					coin_img.registerEntityModifier(scaleLoopModifier);

					spawnPhysicsHandler = new PhysicsHandler(coin_img);
					coin_img.registerUpdateHandler(spawnPhysicsHandler);
					spawnPhysicsHandler.setVelocityX(-OBJECT_VELOCITY);
					p = p +60;

					// an odd number of coins forms an arc: up for the first half, down after
					if (isOdd(coinCount)){
						// Example with 5 coins: coinCount / 2 is 2, so y changes +35, +35, -35,
						// -35, -35 after each coin, placing them at y, y+35, y+70, y+35, y.
						if(k<coinCount/2){
							y=y+35;
						}
						else if(coinCount/2-1<k){
							y=y-35;
						}
					}
				}
			}
		});
		this.registerUpdateHandler(coinSpawnTimer);

		registerUpdateHandler(new IUpdateHandler() {

			@Override public void reset() { }

			@Override
			public void onUpdate(float pSecondsElapsed) {
				// One raw point per frame: at 60 frames a second that is 60 raw, 12 shown points
				// each second. The rate follows the frame rate.
				if (firstTouch) {
					addToScore(1);
					Log.v("X", "x-" + play.getX());
				}
				// Compares against the stored best; the hit handlers raise that best, which may
				// already have happened earlier in the run.
				if (((score / SCORE_FACTOR) > UserData.getInstance().getMaxScore1()) && high_score_toast) {
					showMessage("New High Score...");
					high_score_toast = false;
				}
				Iterator<PixelPerfectSprite> coins = coinLL.iterator();
				try {
					while (coins.hasNext()) {
						PixelPerfectSprite _coin = coins.next();
						Log.v("Tar", "" + _coin.getX());
						if (_coin.getX() <= 0) {
							coinPool.recyclePoolItem(_coin);
							coins.remove();
							Log.v("Remove Sprite", "called");
						}
						// A coin is worth one, added to this run's coins and the HUD counter.
						if (play.collidesWith(_coin)) {

							startCoinSound();
							addToCoin(1);
							coinPool.recyclePoolItem(_coin);
							coins.remove();
						}
					}
					coinLL.addAll(coinsToBeAdded);
					coinsToBeAdded.clear();
				} catch (Exception e) {
					Debug.setDebugLevel(Debug.DebugLevel.ERROR);
					Debug.i("Generate Coin", e.getMessage());
				}
			}
		});
	}
	 /**
	  * Tests the lowest bit, so 3 and 5 are odd and 0, 2 and 4 are even; negative odd values also
	  * pass.
	  */
	 boolean isOdd(int val) {
		return (val & 0x01) != 0;
	}

	
	/**
	 * Places the helipad under the start point at (150, 20) and the parked helicopter at (150,
	 * 50), drawn above everything with z-index 1000 once sorted. moveHelipad later scrolls the
	 * helipad away with the map.
	 */
	private void createHelipad() {
		try {

			 helipad1 = new Sprite(150, 20, resourcesManager.helipad, vbom);
			helipad1.setCullingEnabled(true);
			attachChild(helipad1);

			normal_helicopter1 = new TiledSprite(150, 50, resourcesManager.player_region, vbom);
			this.attachChild(normal_helicopter1);
			normal_helicopter1.setZIndex(1000);


			normal_helicopter2 = new TiledSprite(1300, 50, resourcesManager.player_region, vbom);
			this.attachChild(normal_helicopter2);
			normal_helicopter2.setVisible(false);

			} catch (IllegalStateException e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Method to set touch controls
	 */
	private void setController() {
		try{
			// Holding up gives +225 px/s vertical speed, upward since y grows upward, with a -15
			// degree tilt. Releasing stops both the helicopter and the sphere. A press moves the
			// helicopter only while its y is between -20 and 490.
			upArrow = new Sprite(720, 120, resourcesManager.upTextureRegion, vbom) {
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float X, float Y) {
					if (firstTouch){
						if (pSceneTouchEvent.isActionUp()){
							physicsHandler.setVelocityX(0);
							physicsHandler.setVelocityY(0);
							play.setRotation(0);

							shieldHandler.setVelocityX(0);
							shieldHandler.setVelocityY(0);

							//Only the first monster in the list is adjusted
							PixelPerfectAnimatedSprite _m=null;
							Iterator<PixelPerfectAnimatedSprite> monsterIterator = monsterLL.iterator();
							if(monsterIterator.hasNext()){
								_m = monsterIterator.next();
								try {
									Log.w("Set Controller", "Monster Active");
									_m.setRotation(0);
									// Steers only the newest dragon's handler,
									// physicsHandler_monster: on press it drifts 56 px/s in the
									// helicopter's direction, and on release it flies straight
									// again.
									physicsHandler_monster.setVelocityX(-DRAGON_VELOCITY);
									physicsHandler_monster.setVelocityY(0);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}else if(pSceneTouchEvent.isActionDown()){

							if(play.getY()<490 && play.getY()> -20){
								physicsHandler.setVelocityX(00);
								physicsHandler.setVelocityY(225);
								play.setRotation(-15);

								shieldHandler.setVelocityX(00);
								shieldHandler.setVelocityY(225);
							}

							PixelPerfectAnimatedSprite _m=null;
							Iterator<PixelPerfectAnimatedSprite> monsterIterator = monsterLL.iterator();
							if(monsterIterator.hasNext()){
								_m = monsterIterator.next();
								try {
									Log.w("Set Controller", "Monster Active");
									_m.setRotation(0);
									physicsHandler_monster.setVelocityX(-DRAGON_VELOCITY);
									physicsHandler_monster.setVelocityY(56);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

						}
					}
					return true;
				};
			};
			upArrow.setCullingEnabled(true);
			upArrow.setScale(1.5f);
			upArrow.setVisible(false);

			// The mirror of upArrow: a press moves down at 225 px/s with a 15 degree tilt, and the
			// dragon drifts down at 56 px/s.
			downArrow = new Sprite(721, 31, resourcesManager.downTextureRegion, vbom){
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float X, float Y) {

					if (firstTouch){
						if (pSceneTouchEvent.isActionUp()){

							physicsHandler.setVelocityX(0);
							physicsHandler.setVelocityY(0);
							play.setRotation(0);

							shieldHandler.setVelocityX(0);
							shieldHandler.setVelocityY(0);

							PixelPerfectAnimatedSprite _m=null;
							Iterator<PixelPerfectAnimatedSprite> monsterIterator = monsterLL.iterator();
							if(monsterIterator.hasNext()){
								_m = monsterIterator.next();
								try {
									_m.setRotation(0);
									Log.w("Set Controller", "Monster Active");
									physicsHandler_monster.setVelocityX(-DRAGON_VELOCITY);
									physicsHandler_monster.setVelocityY(0);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}else if(pSceneTouchEvent.isActionDown()){

							if(play.getY()<490 && play.getY()> -20){
								physicsHandler.setVelocityX(00);
								physicsHandler.setVelocityY(-225);
								play.setRotation(15);

								shieldHandler.setVelocityX(00);
								shieldHandler.setVelocityY(-225);
							}

							PixelPerfectAnimatedSprite _m=null;
							Iterator<PixelPerfectAnimatedSprite> monsterIterator = monsterLL.iterator();
							if(monsterIterator.hasNext()){
								_m = monsterIterator.next();
								try {
									Log.w("Set Controller", "Monster Active");
									physicsHandler_monster.setVelocityX(-DRAGON_VELOCITY);
									physicsHandler_monster.setVelocityY(-56);
									_m.setRotation(0);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}
					return true;
				}
			};
			downArrow.setCullingEnabled(true);
			downArrow.setScale(1.5f);
			downArrow.setVisible(false);

			//Fire Button Properties
			fireButton = new ButtonSprite(70, 60, resourcesManager.missileFireRegion, resourcesManager.missileFiredRegion, vbom);
			fireButton.setOnClickListener(new ButtonSprite.OnClickListener() {

				@Override
				public void onClick(ButtonSprite pButtonSprite,float pTouchAreaLocalX, float pTouchAreaLocalY) {

					if (firstTouch && TotalMissiles > 0) {
						// fireMissile runs on the update thread, while the counter and its text
						// change at once here in the click handler.
						ResourcesManager.getInstance().engine.runOnUpdateThread(new Runnable() {
							@Override
							public void run() {
								fireMissile();
							}
						});
						startMissileSound();
						TotalMissiles--;
						missileText.setText(""+TotalMissiles);
					}
				}
			});

		}catch(Exception e){
			Debug.setDebugLevel(DebugLevel.ERROR);
			Debug.i("Set Controller", e.getMessage());
		}
		// The fire button is attached to the HUD here; createHUD attaches the arrows after this
		// method returns.
		fireButton.setVisible(false);
		gameHUD.attachChild(fireButton);
	}

	/**
	 * On the UI thread this freezes the scene, pauses the music, hides the HUD and queues
	 * detaching all children on the update thread, then unloads game textures and returns to the
	 * menu scene.
	 */
	@Override
	public void onBackKeyPressed() {
		try{
			activity.runOnUiThread(new Runnable(){
				@Override
				public void run() {
					setIgnoreUpdate(true);
					stopMusic();
					clearEntityModifiers();
					gameHUD.setVisible(false);

					ResourcesManager.getInstance().engine.runOnUpdateThread(new Runnable(){
						@Override
						public void run() {
							detachChildren();
						}
					});
					ResourcesManager.getInstance().unloadGameTextures();
					SceneManager.getInstance().loadMenuScene(engine);
				}
			});
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public SceneType getSceneType() {
		return SceneType.SCENE_GAME;
	}

	/**
	 * Removes the HUD and chase entity from the shared camera and centres it again before
	 * disposing, so the next scene starts with a plain camera.
	 */
	@Override
	public void disposeScene() {
		try{
			camera.setHUD(null);
			camera.setChaseEntity(null);
			camera.setCenter(400, 240);
			dispose();
		}catch(Exception e){
			Debug.setDebugLevel(DebugLevel.ERROR);
			Debug.i("Dispose Scene", e.getMessage());
		}
	}

	/**
	 * Builds the counters, the controls, the boundaries and, when online, the contest panel. With
	 * a connection detected, every counter sits 60 px lower (SHIFT_FACTOR) to leave the top-left
	 * corner to that panel. camera.setHUD runs last, so a caught exception leaves the HUD off the
	 * camera.
	 */
	private void createHUD() {
		try{
			gameHUD = new HUD();
			ConnectionDetector cd = new ConnectionDetector(activity);
			//Score Properties
			if(cd.isConnectingToInternet())
				scoreText = new Text(10, 450-SHIFT_FACTOR, resourcesManager.font, "Score: ", "Score : 0123456789".length(), vbom);
			else
				scoreText = new Text(10, 450, resourcesManager.font, "Score: ", "Score : 0123456789".length(), vbom);
			// Anchor (0, 0) pins the bottom-left corner, so the text grows rightward as the score
			// gets longer.
			scoreText.setAnchorCenter(0, 0);
			scoreText.setText("Score: 0");
			scoreText.setColor(Color.BLACK);
			gameHUD.attachChild(scoreText);

			//Player Coins Counter
			Sprite star;
			if(cd.isConnectingToInternet())
				star = new Sprite(26, 430-SHIFT_FACTOR, resourcesManager.coin_icon, vbom);
			else
				star = new Sprite(26, 430, resourcesManager.coin_icon, vbom);

			star.setCullingEnabled(true);
			gameHUD.attachChild(star);

			// The text's capacity comes from "Coin : 0123456789", 17 characters; the "Score: "
			// placeholder is replaced with "0" just below.
			if(cd.isConnectingToInternet())
				coinText = new Text(50, 420-SHIFT_FACTOR, resourcesManager.font, "Score: ", "Coin : 0123456789".length(), vbom);
			else
				coinText = new Text(50, 420, resourcesManager.font, "Score: ", "Coin : 0123456789".length(), vbom);

			coinText.setAnchorCenter(0, 0);
			coinText.setText("0");
			coinText.setColor(Color.BLACK);
			gameHUD.attachChild(coinText);

			//Player Life Counter
			Sprite life;
			if(cd.isConnectingToInternet())
				life = new Sprite(26, 400-SHIFT_FACTOR, resourcesManager.life_icon, vbom);
			else
				life = new Sprite(26, 400, resourcesManager.life_icon, vbom);

			life.setCullingEnabled(true);
			gameHUD.attachChild(life);

			if(cd.isConnectingToInternet())
				lifeText = new Text(60, 390-SHIFT_FACTOR, resourcesManager.font, "Score: ", "Life : 0123456789".length(), vbom);
			else
				lifeText = new Text(60, 390, resourcesManager.font, "Score: ", "Life : 0123456789".length(), vbom);
			lifeText.setAnchorCenter(0, 0);
			lifeText.setText("0");
			lifeText.setColor(Color.BLACK);
			gameHUD.attachChild(lifeText);

			//Player Missile Counter
			Sprite missile;
			if(cd.isConnectingToInternet())
				missile = new Sprite(26, 370-SHIFT_FACTOR, resourcesManager.missile_icon, vbom);
			else
				missile = new Sprite(26, 370, resourcesManager.missile_icon, vbom);

			missile.setCullingEnabled(true);
			gameHUD.attachChild(missile);

			if(cd.isConnectingToInternet())
				missileText = new Text(70, 368-SHIFT_FACTOR, resourcesManager.font, "Score: ", "Missile : 0123456789".length(), vbom);
			else
				missileText = new Text(70, 368, resourcesManager.font, "Score: ", "Missile : 0123456789".length(), vbom);
			// Starts at 25, matching TotalMissiles.
			missileText.setText("25");
			missileText.setColor(Color.BLACK);
			gameHUD.attachChild(missileText);

			// setController must come before the two attachChild calls below, because it creates
			// upArrow and downArrow.
			setController();//SetController() FUNCTION

			gameHUD.attachChild(upArrow);
			gameHUD.attachChild(downArrow);

			createBoundary();//createBoundary() FUNCTION

			//Challengeable Counter Property
			if(cd.isConnectingToInternet()){
				// Holder frame and default user icon for the contest panel; a winner's picture, if
				// loaded, is stacked at the same point.
				gameHUD.attachChild(new Sprite(85 , 445, resourcesManager.winner_holder, vbom));
				gameHUD.attachChild(new Sprite(35 , 448, resourcesManager.LocalUser, vbom));

				// The capacity is 64 characters, so a long contest_name still fits; a longer one
				// would make setText throw OutOfCharactersException, which is caught at
				// the end of createHUD, so camera.setHUD is skipped.
				contestNameText = new Text(115, 465, resourcesManager.font_text, "ChallengeChallengeChallenge", 64, vbom);
				contestNameText.setColor(Color.BLACK);
				contestNameText.setText("Challenge");
				gameHUD.attachChild(contestNameText);
				
				// The capacity is 64 characters, and the "# 1: " prefix uses 5 of them, leaving 59
				// for the name.
				winnerNameText = new Text(115, 441, resourcesManager.font_text, "NameChallengeChallenge", 64, vbom);
				winnerNameText.setColor(Color.BLACK);
				winnerNameText.setText("Name");
				gameHUD.attachChild(winnerNameText);
				
				// This text is sized from its initial string, "scoreChallengeChallenge", 23
				// characters, since no capacity is passed.
				winnerScoreText = new Text(130, 423, resourcesManager.font_text, "scoreChallengeChallenge", vbom);
				winnerScoreText.setColor(Color.BLACK);
				winnerScoreText.setText("score");
				gameHUD.attachChild(winnerScoreText);
			}

			//Challengeable Counter Property
			if(resourcesManager.contestOnline && contestNameText != null){
				// Each entry overwrites the shared name, score and winnerPictureTexture, so the last entry's
				// values are what the labels show. Every loaded picture is stacked at the same
				// spot over the LocalUser icon.
				for (final HashMap<String, String> hm : resourcesManager.winnerList) {
					// The winner's name and score are written into the shared ResourcesManager
					// fields before the labels are set from them.
					resourcesManager.name 	= hm.get("user_name");
					resourcesManager.score	= hm.get("score");
					try {
						//inializing net url
						winnerPictureTexture = (new BitmapTexture(engine.getTextureManager(),new IInputStreamOpener() {
							@Override
							public InputStream open() throws IOException {
								//taking fb pic url
								URL fb_url = new URL("https://graph.facebook.com/"+ hm.get("user_id") +"/picture?type=square");

								HttpURLConnection conn= (HttpURLConnection) fb_url.openConnection();
								conn.setDoInput(true);
								conn.connect();
								InputStream is = conn.getInputStream();
								BufferedInputStream ins = new BufferedInputStream(is);
								return ins;
							}
						}));
					} catch (IOException e) {
						e.printStackTrace();
						winnerPictureTexture = null;
					}
					//Setting profile image
					if(winnerPictureTexture != null){
						// Loading puts the picture in the texture manager; the region covering the
						// whole texture becomes a HUD sprite over the icon.
						winnerPictureTexture.load();
						resourcesManager.winnerPicture = TextureRegionFactory.extractFromTexture(winnerPictureTexture);
						gameHUD.attachChild(new Sprite(35 , 448, resourcesManager.winnerPicture, vbom));
					}

					// contest_name must fit in the 64-character capacity. "# 1: " takes 5 of
					// winnerNameText's 64, leaving 59 for the name.
					contestNameText.setText(resourcesManager.contest_name);
					winnerNameText.setText("# 1: "+resourcesManager.name);
					winnerScoreText.setText(resourcesManager.score);
				}
			}

			//Challengeable Counter Property
			if(cd.isConnectingToInternet() && OpenKit.getCurrentUser() != null 
					&& resourcesManager.contest_name != null && resourcesManager.myRank!= null){
				// The player's rank shows only with a connection, a signed-in OpenKit user, a
				// contest name and a known rank. Otherwise a challenge run shows rank "0".
				gameHUD.attachChild(new Sprite(240 , 458, resourcesManager.rank_region, vbom));
				Text rank_text = new Text(270, 457, resourcesManager.font_text, resourcesManager.myRank, vbom);
				rank_text.setColor(Color.BLACK);

				gameHUD.attachChild(rank_text);
			}else if(resourcesManager.isChallenge){
				gameHUD.attachChild(new Sprite(240 , 458, resourcesManager.rank_region, vbom));
				Text rank_text = new Text(270, 457, resourcesManager.font_text, "0", vbom);
				rank_text.setColor(Color.BLACK);
				
				gameHUD.attachChild(rank_text);
			}

			//Online / Offline Indicator
			if(resourcesManager.isChallenge){
				// Exactly one of the three indicator branches can attach an icon, in this order:
				// challenge gets the online icon; contest online with no rank, or no connection
				// with no rank, get the offline icon at different spots.
				gameHUD.attachChild(new Sprite(295 , 458, resourcesManager.online_region, vbom));
			}else if(!resourcesManager.isChallenge && resourcesManager.contestOnline 
					&& resourcesManager.myRank == null){
				gameHUD.attachChild(new Sprite(175 , 455, resourcesManager.offline_region, vbom));
			}else if(!cd.isConnectingToInternet() && resourcesManager.myRank == null){
				gameHUD.attachChild(new Sprite(135 , 460, resourcesManager.offline_region, vbom));
			}

			//Online / Offline Indicator
			if(!resourcesManager.isChallenge && cd.isConnectingToInternet() && resourcesManager.myRank != null){
				// Shown when not in a challenge, online, with a rank; it uses the offline image at
				// x 295, the spot used by the challenge icon.
				gameHUD.attachChild(new Sprite(295 , 458, resourcesManager.offline_region, vbom));
			}

			// Reached only when nothing above threw.
			camera.setHUD(gameHUD);
		}catch(OutOfCharactersException e){
			Debug.setDebugLevel(DebugLevel.ERROR);
			Debug.i("Create HUG", e.getMessage());
		}catch(IllegalStateException e){
			Debug.setDebugLevel(DebugLevel.ERROR);
			Debug.i("Create HUD1", e.getMessage());
		}
	}
	/**
	 * Loads tmx/mycopter.tmx through a fresh TMXLoader and attaches it. A TMXLoadException shows a
	 * restart dialog and returns without attaching, leaving mTMXTiledMap as it was.
	 */
	private void createBackground() {
		try{
			try {
				resourcesManager.tmxLoader = new TMXLoader(activity.getAssets(), engine.getTextureManager(), TextureOptions.BILINEAR_PREMULTIPLYALPHA,
						new VertexBufferObjectManager(), new ITMXTilePropertiesListener() {
					@Override
					public void onTMXTileWithPropertiesCreated(TMXTiledMap pTMXTiledMap, TMXLayer pTMXLayer, TMXTile pTMXTile, TMXProperties<TMXTileProperty> pTMXTileProperties) {
					}
				});

				resourcesManager.mTMXTiledMap = resourcesManager.tmxLoader.loadFromAsset("tmx/mycopter.tmx");
				// Offset centre (0, 0) anchors the map by its bottom-left corner, so
				// setPosition(0, 0) in generateBackground lines it up with the view's corner.
				resourcesManager.mTMXTiledMap.setOffsetCenter(0, 0);
			} catch (final TMXLoadException e) {
				Debug.setDebugLevel(DebugLevel.ERROR);
				Debug.i("TIled Map-Create Background", e.getMessage());
				resourcesManager.activity.runOnUiThread(new Runnable() {
					public void run() {
						AlertDialog.Builder builder = new AlertDialog.Builder(resourcesManager.activity)
						.setIcon(R.drawable.icon)
						.setTitle("MyCopter")
						.setMessage(Html.fromHtml("Oops! Something went wrong. Please restart your game.<br><br><br>Team Example Games."))
						.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id){}
						});
						AlertDialog alert = builder.create();
						alert.show();
						((TextView)alert.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
						return;
					}
				});
				// No map was loaded, so none is attached.
				return;
			}
			// Attached only on a successful load; an IllegalStateException from attaching shows
			// the same restart dialog.
			attachChild(resourcesManager.mTMXTiledMap);
		}catch(IllegalStateException e){
			e.printStackTrace();
			resourcesManager.activity.runOnUiThread(new Runnable() {
				public void run() {
					AlertDialog.Builder builder = new AlertDialog.Builder(resourcesManager.activity)
					.setIcon(R.drawable.icon)
					.setTitle("MyCopter")
					.setMessage(Html.fromHtml("Oops! Something went wrong. Please restart your game.<br><br><br>Team Example Games."))
					.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int id){}
					});
					AlertDialog alert = builder.create();
					alert.show();
					((TextView)alert.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
					return;
				}
			});
		}
	}
	/**
	 * Scrolls the map left at 200 px/s. A null map makes the PhysicsHandler call throw, and the
	 * exception is only logged.
	 */
	private void moveBackground() {
		try{
			physicsHandler_background= new PhysicsHandler(resourcesManager.mTMXTiledMap);
			resourcesManager.mTMXTiledMap.registerUpdateHandler(physicsHandler_background);
			physicsHandler_background.setVelocityX(-200);
		}catch(Exception e){
			Debug.setDebugLevel(DebugLevel.ERROR);
			Debug.i("Move Background", e.getMessage());
		}
	}
	/**
	 * Scrolls the helipad at the map's 200 px/s, so it leaves the view with the ground it sits on.
	 * The field now points at the helipad's handler, but the map's handler stays registered on the
	 * map.
	 */
	private void moveHelipad() {
		try{
			physicsHandler_background= new PhysicsHandler(helipad1);
			helipad1.registerUpdateHandler(physicsHandler_background);
			physicsHandler_background.setVelocityX(-200);
		}catch(Exception e){
			Debug.setDebugLevel(DebugLevel.INFO);
			Debug.i("Move Helipad", e.getMessage());
		}
	}

	/**
	 * Method to increase features with increase in score
	 * @param i points to add to the score
	 */
	private void addToScore(int i) {
		try{
			// Called with 1 every frame after the first touch; the HUD always shows the raw score
			// divided by 5.
			score += i;
			scoreText.setText("Score: " + score/SCORE_FACTOR);
			// Example: raw 2500 gives 2500 / 5 = 500 shown, and 500 / 500 = level 1.
			difficultyLevel = ((score/SCORE_FACTOR)/500);
			// highestDifficultyLevel is static, so in a later run in the same process manageSpeed
			// fires only above the best level reached before, and OBJECT_VELOCITY restarts at 225.
			if (difficultyLevel > highestDifficultyLevel) {
				/* Increasing difficulty */
				highestDifficultyLevel = difficultyLevel;
				manageSpeed();
			}
		}catch(OutOfCharactersException e){
			Debug.setDebugLevel(DebugLevel.ERROR);
			Debug.i("Add to Score", e.getMessage());
		}
	}

	/**
	 * Called once per coin picked up; the HUD text holds up to 17 characters.
	 */
	private void addToCoin(int amount) {
		try {
			coin += amount;
			coinText.setText(coin + "");
		} catch (OutOfCharactersException e) {
			Debug.setDebugLevel(DebugLevel.ERROR);
			Debug.i("Add to Coin", e.getMessage());
		}
	}

	/**
	 * Draws the crash explosion at the given point and detaches the spare crash sprite on the
	 * update thread. Used on boundary deaths, just before onDie.
	 */
	public void Collision(float posX, float posY) {
		try {
			final Sprite xplosion = new Sprite(posX, posY,
					resourcesManager.explosionTextureRegion, vbom);
			xplosion.setCullingEnabled(true);
			engine.runOnUpdateThread(new Runnable() {

				public void run() {
					crash_heli.detachSelf();
				}
			});

			attachChild(xplosion);
		} catch (IllegalStateException e) {
			Debug.setDebugLevel(DebugLevel.INFO);
			Debug.i("Collision Image", e.getMessage());
		}
	}

	public void onDie() throws Exception {

		// Run coins are added to the stored total before any report, so the achievement calls
		// below already see the new total.
		UserData.getInstance().setTotalCoin(
				UserData.getInstance().getTotalCoin() + coin);

		// Connectivity is sampled once here; both the OpenKit reports and the contest upload below
		// use this value.
		ConnectionDetector cd = new ConnectionDetector(activity);
		final Boolean isInternetPresent = cd.isConnectingToInternet();

		activity.runOnUiThread(new Runnable() {

			public void run() {

				try {

					// Reports are sent only with a signed-in OpenKit user and a connection;
					// otherwise the run is only logged as offline.
					if (OpenKit.getCurrentUser() != null && isInternetPresent) {

						submit(score / SCORE_FACTOR);
						Log.d("Submit", "TRUE");
						UpdateAchivement_1000(UserData.getInstance()
								.getTotalCoin());

						// Feets Achievement
						if (UserData.getInstance().getFeets() >= 150) {
							// When the stored feets value has reached 150, it is replaced by this
							// run's coins and 500 is reported; otherwise the total coins are
							// reported as progress.
							UserData.getInstance().setFeets(coin);
							UpdateAchievement_Feets(500);
						} else {
							UpdateAchievement_Feets(UserData.getInstance()
									.getTotalCoin());
						}

						// Golden Achievement
						UpdateAchivement_Golden(UserData.getInstance()
								.getTotalCoin());

						// Greatness
						if (UserData.getInstance().getGretaness() >= 1000) {
							// The same pattern at 1000: the stored value is replaced by run coins
							// and 1000 is reported, else the total coins.
							UserData.getInstance().setGretaness(coin);
							UpdateAchievement_Greatness(1000);
						} else {
							UpdateAchievement_Greatness(UserData.getInstance()
									.getTotalCoin());
						}

						// Maverick updation
						if (score / SCORE_FACTOR >= 500) {
							// Maverick is reported at a shown score of 500 or more, and Wings at
							// 1000 or more.
							UpdateAchivement_maverick(500);
						}

						// Wings updation
						if (score / SCORE_FACTOR >= 1000) {
							UpdateAchivement_Wings(1000);
						}

					} else {

						Log.d("Net Status", "Not Connected");

					}

				} catch (SQLiteException e) {

					e.printStackTrace();
					resourcesManager.activity.runOnUiThread(new Runnable() {

						public void run() {

							final AlertDialog.Builder builder = new AlertDialog.Builder(
									resourcesManager.activity)
									.setIcon(R.drawable.icon)
									.setTitle("MyCopter")
									.setMessage(
											Html.fromHtml("Oops! Something went wrong. Please restart your game.<br>"
													+ "<br><br>Team ZenreNor."))
									.setPositiveButton("Ok",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int id) {
												}
											});
							final AlertDialog alert = builder.create();
							alert.show();
							((TextView) alert
									.findViewById(android.R.id.message))
									.setMovementMethod(LinkMovementMethod
											.getInstance());

						}
					});

				}

			}
		});

		// The HUD is hidden before the failed window is shown, so no control stays touchable
		// behind it.
		gameHUD.setVisible(false);
		levelFailedWindow.display(this, camera, gameHUD, score, coin,
				lvl_message);
		stopMusic();
		startPauseMusic();
		// Hide pause and play buttons
		pauseButton.setVisible(false);
		// The pause and music buttons are hidden so the run cannot be paused or toggled after
		// death.
		musicButton.setVisible(false);

		// A contest score is uploaded only in a challenge with a signed-in user, a connection and
		// a contest name. challenge_Score carries the shown score to SendData.
		if (OpenKit.getCurrentUser() != null && isInternetPresent
				&& resourcesManager.isChallenge
				&& resourcesManager.contest_name != null) {

			resourcesManager.challenge_Score = Integer
					.toString(score / SCORE_FACTOR);

			activity.runOnUiThread(new Runnable() {

				public void run() {
					new SendData().execute();
				}
			});

			// Fetch own rank and the winner of the contest
			if (isInternetPresent && OpenKit.getCurrentUser() != null
					&& resourcesManager.contest_name != null) {

				ResourcesManager.getInstance().activity
						.runOnUiThread(new Runnable() {

							public void run() {

								// Own rank and the contest winner are fetched right after the
								// upload is started, on the UI thread.
								new getMyRank().execute();
								new GetWinner().execute();

							}
						});

			}

		}

	}

	/**
	 * Sounds here play only when isMusicOn() returns true; in this class that flag acts as
	 * "audio on", and startMusic(boolean) sets it to true.
	 */
	private void startSound() {
		try {
			if (UserData.getInstance().isMusicOn()) {
				if (UserData.getInstance().isMusicOn()) {

					resourcesManager.blast_sound.play();
				}
			}
		} catch (SoundReleasedException e) {
			Debug.setDebugLevel(DebugLevel.ERROR);
			Debug.i("Start Sound", e.getMessage());
		}
	}

	private void startMissileSound() {
		try {
			if (UserData.getInstance().isMusicOn()) {
				if (UserData.getInstance().isMusicOn()) {

					resourcesManager.missile_sound.play();
				}
			}
		} catch (SoundReleasedException e) {
			Debug.setDebugLevel(DebugLevel.INFO);
			Debug.i("Start Missile Sound", e.getMessage());
		}
	}

	/**
	 * Called on every missile hit just before the blast sound, so the launch sound is cut when the
	 * missile strikes.
	 */
	private void stopMissileSound() {
		try {
			if (UserData.getInstance().isMusicOn()) {
				resourcesManager.missile_sound.stop();
			}
		} catch (SoundReleasedException e) {
			Debug.setDebugLevel(DebugLevel.ERROR);
			Debug.i("Stop Missile Sound", e.getMessage());
		}
	}

	private void startCoinSound() {
		try {
			if (UserData.getInstance().isMusicOn()) {
				if (UserData.getInstance().isMusicOn()) {

					resourcesManager.coin_sound.play();
				}
			}
		} catch (SoundReleasedException e) {
			Debug.setDebugLevel(DebugLevel.INFO);
			Debug.i("Start Coin Collision Sound", e.getMessage());
		}
	}

	private void startShieldSound() {
		try {
			if (UserData.getInstance().isMusicOn()) {
				if (UserData.getInstance().isMusicOn()) {

					resourcesManager.shield_sound.play();
				}
			}
		} catch (SoundReleasedException e) {
			Debug.setDebugLevel(DebugLevel.INFO);
			Debug.i("Start Shield Collision Sound", e.getMessage());
		}
	}

	private void startLifeSound() {
		try {
			if (UserData.getInstance().isMusicOn()) {
				if (UserData.getInstance().isMusicOn()) {

					resourcesManager.life_sound.play();
				}
			}
		} catch (SoundReleasedException e) {
			Debug.setDebugLevel(DebugLevel.INFO);
			Debug.i("Start Life Collision Sound", e.getMessage());
		}
	}

	private void startMissileCollisionSound() {
		try {
			if (UserData.getInstance().isMusicOn()) {
				if (UserData.getInstance().isMusicOn()) {

					resourcesManager.missile_collision_sound.play();
				}
			}
		} catch (SoundReleasedException e) {
			Debug.setDebugLevel(DebugLevel.INFO);
			Debug.i("Start Shield Collision Sound", e.getMessage());
		}
	}

	/**
	 * Plays the game music only if the stored setting has music on.
	 */
	private void startMusic() {
		try {
			if (UserData.getInstance().isMusicOn())
				resourcesManager.helicopter_music.play();
		} catch (MusicReleasedException e) {
			Debug.setDebugLevel(DebugLevel.ERROR);
			Debug.i("Stop Music", e.getMessage());
		}
	}

	/**
	 * Played when a run ends or is paused, right after the game music is paused.
	 */
	private void startPauseMusic() {
		try {
			if (UserData.getInstance().isMusicOn())
				resourcesManager.helicopter_pause_music.play();
		} catch (MusicReleasedException e) {
			Debug.setDebugLevel(DebugLevel.ERROR);
			Debug.i("Stop Music", e.getMessage());
		}
	}

	/**
	 * Turns music and sound on in UserData; the game music restarts only once the run has begun.
	 */
	private void startMusic(boolean pausebutton) {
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
			Debug.setDebugLevel(DebugLevel.ERROR);
			Debug.i("Start Music", e.getMessage());
		}
	}

	private void stopMusic() {
		try {
			if (UserData.getInstance().isMusicOn())
				resourcesManager.helicopter_music.pause();
		} catch (MusicReleasedException e) {
			Debug.setDebugLevel(DebugLevel.ERROR);
			Debug.i("Stop Music", e.getMessage());
		}
	}

	/**
	 * Turns both settings off only if music was on; the game music is paused only once the run has
	 * begun.
	 */
	private void stopMusic(boolean pausetrue) {
		try {
			if (UserData.getInstance().isMusicOn())
				if (firstTouch) {

					UserData.getInstance().setMusicOn(false);
					UserData.getInstance().setSoundOn(false);
					resourcesManager.helicopter_music.pause();
				} else {
					UserData.getInstance().setMusicOn(false);
					UserData.getInstance().setSoundOn(false);
				}
		} catch (MusicReleasedException e) {
			Debug.setDebugLevel(DebugLevel.ERROR);
			Debug.i("Stop Music", e.getMessage());
		}
	}

	private void music_Control() {
		try {

			// The on and off images are swapped to match the stored setting, so the button's
			// normal image shows the current state.
			if (UserData.getInstance().isMusicOn()
					&& UserData.getInstance().isMusicOn()) {
				musicButton = new ButtonSprite(camera.getWidth() - 40,
						camera.getHeight() - 40,
						resourcesManager.game_music_on,
						resourcesManager.game_music_off, this.vbom);
				gameHUD.attachChild(musicButton);
			} else {
				musicButton = new ButtonSprite(camera.getWidth() - 40,
						camera.getHeight() - 40,
						resourcesManager.game_music_off,
						resourcesManager.game_music_on, this.vbom);
				gameHUD.attachChild(musicButton);
			}
			musicButton.setOnClickListener(new ButtonSprite.OnClickListener() {

				public void onClick(ButtonSprite pButtonSprite,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {

					// UserData is initialised with the activity before its music flag is read.
					UserData.getInstance().init(activity);

					if (UserData.getInstance().isMusicOn()
							&& UserData.getInstance().isMusicOn()) {
						Log.v("Music1", "-"
								+ UserData.getInstance().isMusicOn());
						Log.v("Sound1", "-"
								+ UserData.getInstance().isMusicOn());
						UserData.getInstance().init(activity);
						Log.v("Music2", "-"
								+ UserData.getInstance().isMusicOn());
						Log.v("Sound2", "-"
								+ UserData.getInstance().isMusicOn());
						// Each click turns audio the other way, detaches this button and attaches
						// a new one with the images swapped.
						stopMusic(true);
						musicButton.detachSelf();
						musicButton = new ButtonSprite(camera.getWidth() - 40,
								camera.getHeight() - 40,
								resourcesManager.game_music_off,
								resourcesManager.game_music_on, vbom);
						gameHUD.attachChild(musicButton);
					} else {
						Log.v("Music_1", "-"
								+ UserData.getInstance().isMusicOn());
						Log.v("Sound_1", "-"
								+ UserData.getInstance().isMusicOn());
						UserData.getInstance().init(activity);
						Log.v("Music_2", "-"
								+ UserData.getInstance().isMusicOn());
						Log.v("Sound_2", "-"
								+ UserData.getInstance().isMusicOn());
						startMusic(true);
						musicButton.detachSelf();
						musicButton = new ButtonSprite(camera.getWidth() - 40,
								camera.getHeight() - 40,
								resourcesManager.game_music_on,
								resourcesManager.game_music_off, vbom);
						gameHUD.attachChild(musicButton);
					}
				}
			});
			// Only the first button is registered as a HUD touch area here.
			gameHUD.registerTouchArea(musicButton);
		} catch (IllegalStateException e) {
			Debug.setDebugLevel(DebugLevel.ERROR);
			Debug.i("Music Icon", e.getMessage());
		}
	}

	/**
	 * Builds the pause button. A click hides pause and music, switches to pause music, disconnects
	 * the controls and, while state is true, freezes the scene and shows the pause layer with
	 * every control passed along.
	 */
	private void pauseGame() {
		try {
			pauseButton = new ButtonSprite(camera.getWidth() - 110,
					camera.getHeight() - 40, resourcesManager.pause,
					resourcesManager.pause, vbom);

			pauseButton.setOnClickListener(new ButtonSprite.OnClickListener() {

				public void onClick(ButtonSprite pButtonSprite,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {

					pauseButton.setVisible(false);
					musicButton.setVisible(false);
					stopMusic();
					startPauseMusic();

					unregisterTouchArea(upArrow);
					unregisterTouchArea(downArrow);
					unregisterTouchArea(fireButton);
					gameHUD.unregisterTouchArea(upArrow);
					gameHUD.unregisterTouchArea(downArrow);
					gameHUD.unregisterTouchArea(fireButton);
					if (state)

					{
						// Freezing with setIgnoreUpdate stops every handler and timer registered
						// on this scene until the pause layer resumes it.
						setIgnoreUpdate(true);

						try {
							gameHUD.setVisible(false);
							levelPauseWindow.display(GameScene.this, camera,
									gameHUD, pauseButton, musicButton, score,
									coin, fireButton, bombButton, gameHUD,
									upArrow, downArrow);
						} catch (Exception e) {
							Debug.setDebugLevel(DebugLevel.ERROR);
							Debug.i("Pause Game", e.getMessage());
						}
					}

				}
			});
			gameHUD.attachChild(pauseButton);
			gameHUD.registerTouchArea(pauseButton);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Replaces play with the crash sprite at the same place and lets it fall at 250 px/s, downward
	 * because y grows upward.
	 */
	private void crashHelicopter() throws Exception {
		detachChild(play);
		// The right side runs first, so the new sprite takes the old helicopter's coordinates
		// before the field is overwritten.
		play = new PixelPerfectAnimatedSprite(play.getX(), play.getY(),
				resourcesManager.helicopter_crash_region, vbom);
		play.setPosition(play.getX(), play.getY());
		play.animate(new long[] { 100, 100 }, 1, 2, true);
		play.setRotation(360);
		play.setZIndex(100);

		// Physics: let the crashed helicopter move vertically
		physicsHandler = new PhysicsHandler(play);
		// A new physicsHandler is made for the new sprite; the old one stays only on the detached
		// sprite.
		play.registerUpdateHandler(physicsHandler);
		attachChild(play);
		physicsHandler.setVelocityY(-250);

	}

	/**
	 * Both boundaries are 1600 by 1 px rectangles centred on x 0, so they cover x -800 to 800,
	 * which includes the helicopter at x 150. ground sits at y 478 and roof at y 0. A first
	 * contact costs a spare life, opens the save offer, or ends the run once saveOfferSkipped is
	 * set.
	 */
	private void createBoundary() {
		try {
			// Creating Bottom Boundary

			ground = new Rectangle(0, camera.getHeight() - 2, 1600, 1, vbom) {
				// Set on the first frame of a contact, cleared once the helicopter has left the ground.
				private boolean touching;

				@Override
				protected void onManagedUpdate(float pSecondsElapsed) {

					// touching is read after super.onManagedUpdate, so a contact counted in one
					// frame is not counted again while the helicopter stays on the line.
					super.onManagedUpdate(pSecondsElapsed);
					// A contact that has counted costs nothing more until the helicopter leaves.
					if (touching) {
						touching = play.collidesWith(this);
						return;
					}

					// When Helicopter comes in contact with ground it will be
					// destroyed
					if (play.collidesWith(this)) {
						Log.w("Coll", "1");

						// While shielded, touching stays false, so the first frame of the same
						// contact after the shield ends counts as a new hit.
						if (!Shield_Cover) {
							touching = true;
							// This check runs every update frame, but a contact counts only on its first
							// frame (touching, set above), so one contact costs one life.
							if (life > 0) {

								// Fades out over 2.5 s at (200, 245); the text stays attached
								// after fading.
								final Text LifeUsed = new Text(200, 245,
										resourcesManager.font,
										"One Life Used", vbom);
								LifeUsed.setColor(Color.BLUE);
								GameScene.this.attachChild(LifeUsed);
								LifeUsed.registerEntityModifier(new FadeOutModifier(2.5f));
								life--;
								lifeText.setText("" + life);
							} else {

								// When saveOfferSkipped is true the player dies at once; otherwise the save
								// offer is shown instead.
								if (saveOfferSkipped) {
									// The crash sprite from Kill reaches here with
									// saveOfferSkipped set, so the run ends with the explosion and
									// onDie.
									Collision(play.getX(), play.getY());

									try {
										onDie();
										fireButton.setVisible(false);
										upArrow.setVisible(false);
										downArrow.setVisible(false);
										unregisterTouchArea(upArrow);
										unregisterTouchArea(downArrow);
										unregisterTouchArea(fireButton);
										gameHUD.unregisterTouchArea(upArrow);
										gameHUD.unregisterTouchArea(downArrow);
										gameHUD.unregisterTouchArea(fireButton);
									} catch (Exception e) {
										e.printStackTrace();
									}

									stopMusic();
									startSound();
									// Freezes the whole scene after death; the failed window from
									// onDie takes over.
									setIgnoreUpdate(true);

								} else {
									try {
										// Only this boundary stops updating, so it cannot
										// retrigger while the save offer is shown; saveFromBoundary
										// records where the save came from.
										ground.setIgnoreUpdate(true);
										saveFromBoundary = true;
										saveMe();

									} catch (Exception e) {
										e.printStackTrace();
									}

								}

							}

						}

					}

				}
			};
			attachChild(ground);

			// Same rules as ground, for the rectangle at y 0, where the falling crash sprite from
			// Kill lands.
			roof = new Rectangle(0, 0, 1600, 1, vbom) {
				// Set on the first frame of a contact, cleared once the helicopter has left the roof.
				private boolean touching;

				@Override
				protected void onManagedUpdate(float pSecondsElapsed) {
					super.onManagedUpdate(pSecondsElapsed);
					if (touching) {
						touching = play.collidesWith(this);
						return;
					}

					// Roof Boundary
					if (play.collidesWith(this)) {

						if (!Shield_Cover) {
							touching = true;
							if (life > 0) {
								final Text LifeUsed = new Text(200, 245,
										resourcesManager.font,
										"One Life Used", vbom);
								LifeUsed.setColor(Color.BLUE);
								GameScene.this.attachChild(LifeUsed);
								LifeUsed.registerEntityModifier(new FadeOutModifier(2.5f));
								life--;
								lifeText.setText("" + life);
							} else {

								if (saveOfferSkipped) {

									Collision(play.getX(), play.getY());
									try {
										onDie();
										fireButton.setVisible(false);
										upArrow.setVisible(false);
										downArrow.setVisible(false);
										unregisterTouchArea(upArrow);
										unregisterTouchArea(downArrow);
										unregisterTouchArea(fireButton);
										gameHUD.unregisterTouchArea(upArrow);
										gameHUD.unregisterTouchArea(downArrow);
										gameHUD.unregisterTouchArea(fireButton);
									} catch (Exception e) {
										Debug.setDebugLevel(DebugLevel.INFO);
										Debug.i(
												"Boundry",
												e.getMessage() + "Boundry");
									}

									stopMusic();
									startSound();
									setIgnoreUpdate(true);

								} else {

									// Switching off this boundary stops it from triggering again
									// while the offer is open; a paid revive switches it back on.
									roof.setIgnoreUpdate(true);
									saveFromBoundary = true;
									saveMe();

								}
							}
						}

					}
				}
			};
			attachChild(roof);
			// The colours only make the two 1 px boundary lines visible.
			roof.setColor(Color.GREEN);
			ground.setColor(Color.YELLOW);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
