package com.zenrenor.helicoptergame.scene;
import android.util.Log;

import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectAnimatedSprite;
import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectSprite;
import com.zenrenor.helicoptergame.base.BaseScene;
import com.zenrenor.helicoptergame.extras.LevelFailedWindow;
import com.zenrenor.helicoptergame.extras.LevelPauseLayer;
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
import java.net.URL;
import java.util.Iterator;
import java.util.LinkedList;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.Texture;
import org.andengine.util.debug.Debug;

/**
 * Main play scene. Spawned objects live in per-kind LinkedLists, each backed by a pool. New
 * objects wait in a matching "ToBeAdded" list until the owning list is not being iterated.
 */
public class GameScene extends BaseScene implements IOnSceneTouchListener {
	public MoveYModifier message_modifier;

	PyramidPool pyramidpool;
	MissilePool mpool;
	MummyPool mummypool;
	CoinPool cpool;
	LifePool lpool;
	ShieldPool spool;
	MonsterPool monsterpool;
	FirePool fpool;
	RectanglePool rpool;
	TextPool tpoll;
	private LinkedList<PixelPerfectSprite> TargetsToBeAdded;
	private LinkedList<Rectangle> rectToBeAdded;
	private LinkedList<Text> textToBeAdded;
	BatPool batpool;
	BatPool_2 batpool2;
	BatPool_3 batpool3;
	BatPool_4 batpool4;
	private LinkedList<PixelPerfectAnimatedSprite> batLL2, batsToBeAdded2,
			batLL3, batsToBeAdded3, batLL4, batsToBeAdded4, fireLL,
			firesToBeAdded, monsterLL, monstersToBeAdded, batLL, batsToBeAdded;
	private LinkedList<PixelPerfectSprite> targetLL, pyramidLL, pyramidsToBeAdded;
	private LinkedList<ButtonSprite> Button_skip_list;
	private LinkedList<ButtonSprite> Button_Save_list;
	private LinkedList<Sprite> Rect_Save_List, shield_Collected, missileCollision;
	public AnimatedSprite crash_heli;
	public TiledSprite normal_helicopter1, normal_helicopter2;
	private boolean high_score_toast = true;
	Rectangle ground;
	private boolean firstTouch = false;
	private LevelFailedWindow levelFailedWindow;
	private LevelPauseLayer levelPauseWindow;
	ButtonSprite playButton, pauseButton, bombButton, fireButton;
	Sprite hold, star, fire;

	private HUD gameHUD;
	private Text scoreText, coinText, lifeText, text_message, text_message1,
			missileText, text_message_1, text_message_2, text_message_3,
			text_message_4, text_message_5, text_message_6, text_message_7;
	Text u_name, c_name, c_score;
	boolean state = true;
	public int record = 1;
	private Sprite mcollision, shield_circle;
	public static PixelPerfectAnimatedSprite play, bat_img1, bat_img2, bat_img3,
			bat_img4, burning_play, fire_img, monster_img;

	private static PixelPerfectSprite target;

	PixelPerfectSprite coin_img, pyramid_img;
	private static Sprite shield, life_img;

	public float life_meesage_time, time_shield_active, shield_time;
	Rectangle rect_message, rect_message1;
	private static int CONSTT1 = 0, CONSTT2 = 0, LIFE_SAVE_COIN = 20,
			SCORE_FACTOR = 5, SHIFT_FACTOR = 60;
	private static final int VELOCITY = 225, BAT_VELOCITY = 50,
			DRAGON_VELOCITY = 150, BAT_RAND_NUMBER = 0,
			TOP_SCORES_LEADERBOARD_ID = 1038,
			SPEED_INCREMENT = 10, SPEED_FACTOR = 500;
	PhysicsHandler physicsHandler, missile_handler, shieldHandler,
			physicsHandler_fire, physicsHandler_background, Rectangle_handler,
			physicsHandler_bat, physicsHandler_shield, physicsHandler_pyramid,
			physicsHandler_monster, physicsHandler1, crash_physicsHandler,
			Text_handler;
	TimerHandler spriteTimerHandler_pyramid, spriteTimerHandler_fire,
			spriteTimerHandler_monster;
	public MoveYModifier yourModifier2;

	float burning_mummy_x, burning_mummy_y;
	public int bat_number = 0;

	private int score = 0, coin = 0, life = 0;
	private int OBJECT_VELOCITY = VELOCITY;
	Rectangle roof;
	public int TotalMissiles = 25;
	private boolean Shield_Cover = false;
	Boolean save = false;
	private Boolean monster = false;
	Sprite arrow1, arrow2, arrow3, arrow4, back1, back2, back3, back4;
	Sprite back_msg;
	Sprite complete;
	private LinkedList<Sprite> missileLL;
	private LinkedList<Sprite> missilesToBeAdded,
			shieldsToBeAdded, lifesToBeAdded, shieldLL, lifeLL;
	private LinkedList<PixelPerfectSprite> coinLL;
	private LinkedList<PixelPerfectSprite> coinsToBeAdded;
	Sprite helipad1;
	URL img_url;
	Texture itexture;
	String returnString;
	int save_count = 0;
	private Boolean save_Me = false, savefromboundry = false;
	public Boolean collision_with_mummy = false;
	public boolean lvl_message = false;
	Sprite missile_control_img, lever_sprite, missile_img;

	@Override
	public void createScene() {

		
		// Created with coin_icon at (10, 10), but it is not attached anywhere in this method.
		this.bombButton = new ButtonSprite(10, 10, resourcesManager.coin_icon,vbom);
		
		
		Log.v("Game Scene", "loaded");
		// Centres the camera on the 800 x 480 play area. The vertical bound is 480 at both ends,
		// so only the horizontal range is wide.
		camera.setCenter(400, 240);
		camera.setBounds(800, 480, 1400000, 480);
		createBackground();
		levelPauseWindow = new LevelPauseLayer(vbom);
		levelFailedWindow = new LevelFailedWindow(vbom);
		CreateHeli();
		createHelipad();
		this.setOnSceneTouchListener(this);
		// The flying helicopter starts hidden.
		play.setVisible(false);
		// Re-sorts the children by z-index now that the background, helicopter and helipad are
		// attached.
		sortChildren();

		/** TO DISPLAY MISSILE COLLISION ON MUMMY */
		missileCollision = new LinkedList<Sprite>();
		shield_Collected = new LinkedList<Sprite>();
		Rect_Save_List = new LinkedList<Sprite>();
		Button_Save_list = new LinkedList<ButtonSprite>();
		Button_skip_list = new LinkedList<ButtonSprite>();
		cleanMissleBlastImage();
		showInitialMessage();
		mpool = new MissilePool(resourcesManager.missle, this);
		mummypool = new MummyPool(resourcesManager.platform1_region, this);
		cpool = new CoinPool(resourcesManager.coin_region, this);
		lpool = new LifePool(resourcesManager.life_region, this);

		spool = new ShieldPool(resourcesManager.shield_region, this);
		monsterpool = new MonsterPool(resourcesManager.dragon_region, this);
		pyramidpool = new PyramidPool(resourcesManager.pyramid, this);
		fpool = new FirePool(resourcesManager.ball_region, this);
		rpool = new RectanglePool(this);
		tpoll = new TextPool(resourcesManager.font, this);

		batpool = new BatPool(resourcesManager.bat_region, this);
		batpool2 = new BatPool_2(resourcesManager.bat_region, this);
		batpool3 = new BatPool_3(resourcesManager.bat_region, this);
		batpool4 = new BatPool_4(resourcesManager.bat_region, this);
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

		// Registered before createHUD, so the first onUpdate runs on a later frame than this
		// setup.
		registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void reset() {

			}

			@Override
			public void onUpdate(float pSecondsElapsed) {

				// Per frame: drop targets that have passed the left edge, test every live missile
				// against every remaining target, then merge pending targets and apply the
				// vertical limits.
				Iterator<PixelPerfectSprite> targets = targetLL.iterator();

				try {
					while (targets.hasNext()) {
						PixelPerfectSprite _target = targets.next();
						Log.v("Tar", "" + _target.getX());
						// A target at or left of x = 0 goes back to its pool and leaves the list
						// through the iterator, so the loop keeps going without a
						// ConcurrentModificationException.
						if (_target.getX() <= 0) {

							mummypool.recyclePoolItem(_target);
							targets.remove();

							Log.v("Remove Sprite", "called");
							continue;
						}
						try {
							Iterator<Sprite> misiles = missileLL.iterator();
							while (misiles.hasNext()) {
								Sprite _missile = misiles.next();

								// A missile at or right of x = 800 is returned to mpool.
								if (_missile.getX() >= 800) {
									mpool.recyclePoolItem(_missile);
									misiles.remove();

								}
								// A hit returns both the missile and the target to their pools and
								// adds 50 to the raw score.
								if (_target.collidesWith(_missile)) {
									// The blast sprite is kept in missileCollision so it can be
									// found and removed later; it is not pooled.
									mcollision = new Sprite(
											_missile.getX(),
											_missile.getY(),
											resourcesManager.missilexplosionTextureRegion,
											vbom);
									mcollision.setCullingEnabled(true);
									attachChild(mcollision);
									missileCollision.add(mcollision);
									stopMissileSound();
									startMissileCollisionSound();
									mpool.recyclePoolItem(_missile);

									mummypool.recyclePoolItem(_target);
									misiles.remove();
									targets.remove();
									score = score + 50;
									// The shown score is the raw score divided by SCORE_FACTOR in
									// integer arithmetic. For example, one hit adds 50 raw, which
									// shows as 10, and a raw 125 shows as 25.
									scoreText.setText("Score: " + score
											/ SCORE_FACTOR);

								}

							}
							// Q+ DO UPDATE AFTER LOOPING
							missileLL.addAll(missilesToBeAdded);
							missilesToBeAdded.clear();
						} catch (Exception e) {
							// A failure while checking one target is logged, and the outer loop
							// goes on to the next target.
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
					// These only set a small velocity back toward the screen rather than clamping
					// the position, so the helicopter can sit past the limit for a few frames. The
					// shield handler gets the same vertical velocity so the shield moves with the
					// helicopter.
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
	 * Returns the on-screen objects to their pools and empties their lists. Each list has its own
	 * try, so a failure in one list still lets the later lists be cleared. Exceptions are
	 * swallowed without logging.
	 */
	private void clearScreen() {

		Iterator<PixelPerfectSprite> targets = targetLL.iterator();

		try {
			while (targets.hasNext()) {
				PixelPerfectSprite _target = targets.next();
				Log.v("Tar", "" + _target.getX());
				// Only targets at or left of x = 800 are recycled. Targets still off the right
				// edge stay in targetLL.
				if (_target.getX() <= 800) {

					mummypool.recyclePoolItem(_target);
					targets.remove();

					Log.v("Remove Sprite", "called");
				}
			}

		} catch (Exception e) {

		}
		// Fires, coins, pyramids and bats are all recycled, whatever their position.
		Iterator<PixelPerfectAnimatedSprite> fires = fireLL.iterator();

		try {
			while (fires.hasNext()) {
				PixelPerfectAnimatedSprite _fire = fires.next();
				Log.v("Tar", "" + _fire.getX());

				fpool.recyclePoolItem(_fire);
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

				// The fire timer is unregistered only when at least one monster is in the list. It
				// is called again for each further monster.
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

				cpool.recyclePoolItem(_coin);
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
		// Each of the four bat lists goes back to its own pool (batpool to batpool4). A sprite
		// must be returned to the pool that created it.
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

}
