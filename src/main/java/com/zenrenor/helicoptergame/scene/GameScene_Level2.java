package com.zenrenor.helicoptergame.scene;
import android.util.Log;

import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectAnimatedSprite;
import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectSprite;
import com.zenrenor.helicoptergame.base.BaseScene;
import com.zenrenor.helicoptergame.extras.LevelFailedWindow;
import com.zenrenor.helicoptergame.extras.LevelPauseLayer;
import com.zenrenor.helicoptergame.extras.SaveMeWindow;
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
import java.net.URL;
import java.util.Iterator;
import java.util.LinkedList;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.camera.hud.controls.AnalogOnScreenControl;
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
 * Scene for level 2. Each spawned object type lives in an active list paired with a ToBeAdded
 * list, and pooled sprites move between their pool and these lists.
 */
public class GameScene_Level2 extends BaseScene implements IOnSceneTouchListener
{

	private static final int TOP_SCORES_LEADERBOARD_ID = 1258;

	private static final int SPEED_FACTOR = 500;
	private static final int SPEED_INCREMENT = 10;
	private static final int DRAGON_VELOCITY = 150;

	private static final int STAR_VELOCITY = 50;
	private static final int STAR_NUMBER = 0;

	private static Sprite life_img, shield;

	private static Sprite crash_enemy, crash_tank, crash_friend;
	private static PixelPerfectSprite turret_img, tank_img;
	PixelPerfectSprite jeep_img;
	PixelPerfectSprite coin_img;

	public static PixelPerfectAnimatedSprite star_img1, star_img2, star_img3,
			star_img4, monster_img, friendly_helicopter_img, play,burning_play;
	URL img_url;
	private Text lifeText, coinText, scoreText, healthtext;

	Sprite missile_control_img;

	PhysicsHandler Text_handler;

	PhysicsHandler shieldHandler;

	PhysicsHandler Rectangle_handler;

	PhysicsHandler missile_handler;
	PhysicsHandler crashHandler;

	PhysicsHandler physicsHandler_shield;

	private HUD gameHUD;

	PhysicsHandler physicsHandler, physicsHandler1,
			physicsHandler_monster, physicsHandler_fire,
			physicsHandler_background, physicsHandler_background1,physicsHandler_star,physicsHandler_jeep;

	AnalogOnScreenControl analogOnScreenControl;


	MissilePool mpool;
	BombPool bombPool;
	MummyPool mummypool;
	CoinPool cpool;
	public TiledSprite normal_helicopter1;
	public AnimatedSprite crash_heli;

	public TiledSprite normal_helicopter2;
	LifePool lpool;
	EnemyHelicopterPool enemyPool;
	FriendlyHelicopterPool friendPool;
	TextPool tpoll;
	TankPool tankPool;
	TurretPool turretPool;
	ShellPool shellPool;
	CrashEnemyPool CEPool;
	CrashFriendPool CFPool;
	CrashTankPool CTPool;
	JeepPool jeepPool;
	 StarPool starPool;
	 StarPool_2 starPool2;
	 StarPool_3 starPool3;
	 StarPool_4 starPool4;

	EnemyMissilePool emPool;
	RectanglePool rpool;
	ShieldPool spool;

	// logic
	private int score = 0;
	private int health = 100;
	private int coin = 0;
	private int life = 0;
	PhysicsHandler crash_physicsHandler;
	private boolean firstTouch = false;
	private boolean high_score_toast = true;
	boolean state = true;
	private int OBJECT_VELOCITY = 225;
	public int record = 1;

	public int bat_number = 0;

	private double angle;
	float burning_mummy_x;
	float burning_mummy_y;

	private LinkedList<Sprite> shieldLL, shieldsToBeAdded;
	public int TotalMissiles = 25;
	public int TotalBomb = 25;
	public float shield_time;
	public float time_shield_active;
	private Boolean Shield_Cover = false;
	Boolean save = false;

	public float life_meesage_time;
	public boolean lvl_message = false;
	private Boolean monster = false;
	String returnString;
	public MoveYModifier message_modifier;

	Sprite complete, hold;
	Sprite fire, shell_img, star;
	Rectangle rect_message,rect_message1;
	private Text text_message;
	private Text text_message1;
	Text u_name, c_score, c_name;
	Sprite arrow1, arrow2, back1;

	private Text text_message_8;
	private Text text_message_7;
	private Text text_message_6;
	private Text text_message_5;
	private Text text_message_4;
	private Text text_message_3;
	private Text text_message_2;
	private Text text_message_1;
	Sprite back2;
	Sprite back3;
	Sprite back4;
	Sprite back_msg, missile_img, bomb_img, fire_img;
	ButtonSprite pauseButton, playButton, fireButton, bombButton;
	Sprite helipad1;
	Sprite container;

	private Text missileText;
	private Text bombText;
	public MoveYModifier yourModifier2;
	private LevelPauseLayer levelPauseWindow;
	private LevelFailedWindow levelFailedWindow;

	private SaveMeWindow saveWindow;

	int save_count = 0;
	private Boolean save_Me = false;
	private Boolean savefromboundry = false;

	Sprite lever_sprite;

	public Boolean collision_with_mummy = false;
	Rectangle ground;
	Rectangle roof;
	private Sprite mcollision;

	/**
	 * These counters are static, so their values are shared by every instance of this scene and
	 * persist after the scene is recreated.
	 */
	private static int CONSTT1 = 0;
	private static int CONSTT2 = 0;
	private static int LIFE_SAVE_COIN = 20;
	private static int SCORE_FACTOR = 5;
	private static int HEALTH_FACTOR = 20;
	private static int SHIFT_FACTOR = 60;

	private Sprite shield_circle;

	private LinkedList<Rectangle> rectToBeAdded;

	private LinkedList<Sprite> bombLL, bombsToBeAdded;
	private LinkedList<Sprite> missileLL, missilesToBeAdded;
	private LinkedList<Sprite> fireLL, firesToBeAdded;
	private LinkedList<Sprite> shellLL, shellsToBeAdded;
	private LinkedList<Sprite> crashEnemyLL, crashEnemyToBeAdded;
	private LinkedList<Sprite> crashFriendLL, crashFriendsToBeAdded;
	private LinkedList<Sprite> crashTankLL, crashTanksToBeAdded;
	private LinkedList<Sprite> shield_Collected;
	private LinkedList<Sprite> Rect_Save_List;

	private LinkedList<ButtonSprite> Button_Save_list;
	private LinkedList<ButtonSprite> Button_skip_list;

	private LinkedList<Sprite> missileCollision;
	private LinkedList<Sprite> lifeLL, lifesToBeAdded;
	private LinkedList<PixelPerfectSprite> turretLL, turretsToBeAdded;
	private LinkedList<PixelPerfectSprite> tankLL, tanksToBeAdded;
	private LinkedList<PixelPerfectSprite> jeepLL, jeepsToBeAdded;
	private LinkedList<Sprite> mountainLL;
	private LinkedList<Text> textToBeAdded;
	private LinkedList<PixelPerfectSprite> coinLL, coinsToBeAdded;
	private LinkedList<PixelPerfectAnimatedSprite> enemyLL, enemyToBeAdded;
	private LinkedList<PixelPerfectAnimatedSprite> friendLL, friendsToBeAdded;
	
	private LinkedList<PixelPerfectSprite> targetLL, TargetsToBeAdded;
	
	private LinkedList<PixelPerfectAnimatedSprite> starLL, starsToBeAdded,starLL2, starsToBeAdded2,starLL3, starsToBeAdded3,starLL4, starsToBeAdded4;
	 private static PixelPerfectSprite target;
	 Texture itexture;

	TimerHandler spriteTimerHandler_fire;
	
	TimerHandler spriteTimerHandler_turret;
	TimerHandler spriteTimerHandler_tank;
	TimerHandler spriteTimerHandler_monster;
	TimerHandler spriteTimerHandler_pyramid;

	@SuppressWarnings("deprecation")
	@Override
	public void createScene()
	{
		Log.v("Game Scene", "loaded");
		camera.setCenter(400, 240);
		// Maximum X is 800 * 1750 = 1,400,000. Minimum and maximum Y are both 480.
		camera.setBounds(0 + 800, 0 + 480, 800 * 1750, 480);

		createBackground();
		levelPauseWindow = new LevelPauseLayer(vbom);
		levelFailedWindow = new LevelFailedWindow(vbom);
		saveWindow = new SaveMeWindow(vbom);

		// play is dereferenced a few lines below, so it must already be set by the time setVisible
		// is called.
		CreateHeli();
	
		createHelipad();
		setOnSceneTouchListener(this);
	
		play.setVisible(false);

		// Re-sorts the children by z-index after the background, helicopter and helipad have been
		// attached.
		sortChildren();

		missileCollision = new LinkedList<Sprite>();

		shield_Collected = new LinkedList<Sprite>();
		Rect_Save_List = new LinkedList<Sprite>();
		Button_Save_list = new LinkedList<ButtonSprite>();

		Button_skip_list = new LinkedList<ButtonSprite>();

		cleanMissleBlastImage();
		showInitialMessage();
		// The pools are built before the update handler is registered. Pooled sprites are handed
		// back through them each frame.
		mpool = new MissilePool(resourcesManager.missle, this);
		bombPool = new BombPool(resourcesManager.bomb, this);
		cpool = new CoinPool(resourcesManager.coin_region, this);
		lpool = new LifePool(resourcesManager.life_region, this);
		spool = new ShieldPool(resourcesManager.shield_region, this);
		enemyPool = new EnemyHelicopterPool(
				resourcesManager.enemy_helicopter, this);
		friendPool = new FriendlyHelicopterPool(resourcesManager.friend_region,this);
		emPool = new EnemyMissilePool(resourcesManager.enemy_missile, this);
		rpool = new RectanglePool(this);
		tpoll = new TextPool(resourcesManager.font, this);
		tankPool = new TankPool(
				resourcesManager.tank, this);
		turretPool = new TurretPool(
				resourcesManager.turret, this);
		shellPool = new ShellPool(
				resourcesManager.shell, this);
		CEPool = new CrashEnemyPool(resourcesManager.crashed_enemy_region,this);
		CFPool = new CrashFriendPool(resourcesManager.crashed_friend_region,this);
		CTPool = new CrashTankPool(resourcesManager.crashed_tank_region,this);
		jeepPool = new JeepPool(resourcesManager.jeep,this);
		starPool = new StarPool(resourcesManager.star_region,this);
		starPool2 = new StarPool_2(resourcesManager.star_region,this);
		starPool3 = new StarPool_3(resourcesManager.star_region,this);
		starPool4 = new StarPool_4(resourcesManager.star_region,this);
		
		// Every list read by the per-frame handler must exist before registerUpdateHandler, or the
		// first frame dereferences null.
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

burning_play = new PixelPerfectAnimatedSprite(200, 200, resourcesManager.helicopter_crash_region,
					vbom);

// Runs once per frame. Each iterator below removes through the iterator itself, not the list, so
// it doesn't throw ConcurrentModificationException. Items are queued in the matching ToBeAdded
// list and merged only after the scan, so an item queued during a frame is first checked on the
// next frame.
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
physicsHandler.setVelocityY(-10);
play.setRotation(0);
shieldHandler.setVelocityX(0);
shieldHandler.setVelocityY(-10);
}
else if (play.getY() < 0)
{
physicsHandler.setVelocityX(0);
physicsHandler.setVelocityY(10);
shieldHandler.setVelocityX(0);
shieldHandler.setVelocityY(10);
}
else if (play.getX() < 50)
{
physicsHandler.setVelocityX(10);
physicsHandler.setVelocityY(0);
shieldHandler.setVelocityX(10);
shieldHandler.setVelocityY(0);
}
else if (play.getX() > 750)
{
physicsHandler.setVelocityX(-10);
physicsHandler.setVelocityY(0);
shieldHandler.setVelocityX(-10);
shieldHandler.setVelocityY(0);
}

final Iterator<Sprite> crashEnemy = crashEnemyLL.iterator();
// If anything throws during the scan, it is only logged. The merge and clear below are then
// skipped, so queued items stay pending and are merged on a later frame rather than lost.
try
{
while (crashEnemy.hasNext())
{
Sprite _crashEnemy = crashEnemy.next();
Log.v("Tar", "" + _crashEnemy.getX());

// Crashed enemies are taken back once they reach the top edge (Y at or below 0).
if (_crashEnemy.getY() <= 0)
{
// The sprite goes back to its pool before it leaves the active list, so it is always held by one
// or the other.
CEPool.recyclePoolItem(_crashEnemy);
crashEnemy.remove();
Log.v("Remove", "called");
}
}
crashEnemyLL.addAll(crashEnemyToBeAdded);
crashEnemyToBeAdded.clear();

} catch (Exception ex)
{
Debug.setDebugLevel(Debug.DebugLevel.ERROR);
Debug.i("Generate Shield 1", ex.getMessage());

}

final Iterator<Sprite> crashFriend = crashFriendLL.iterator();
try
{
while (crashFriend.hasNext())
{
Sprite _crashFriend = crashFriend.next();
Log.v("Tar", "" + _crashFriend.getX());

// Crashed friends use the same top-edge rule (Y at or below 0) as crashed enemies.
if (_crashFriend.getY() <= 0)
{
CFPool.recyclePoolItem(_crashFriend);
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

// Unlike the two lists above, crashed tanks are taken back by X, once they pass the left edge of
// the screen.
if (_crashTank.getX() <= 0)
{
CTPool.recyclePoolItem(_crashTank);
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

createHUD();
music_Control();

}

/**
 * Returns every turret to turretPool and empties turretLL. An empty list is a no-op. An exception
 * stops the loop silently, leaving the remaining turrets in the list.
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

// Recycle first, then remove, so no turret is dropped from the list without reaching the pool.
turretPool.recyclePoolItem(_turret);
turrets.remove();
Log.v("Remove Sprite", "called");
}

} catch (Exception e)
{

}
}

/**
 * Returns every tank to tankPool and empties tankLL, following the same rules as clearTurret. It
 * is a no-op on an empty list, and an exception leaves the remaining tanks in place.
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

}
