package com.zenrenor.helicoptergame.scene;

import android.util.Log;

import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectAnimatedSprite;
import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectSprite;
import com.zenrenor.helicoptergame.base.BaseScene;
import com.zenrenor.helicoptergame.manager.ResourcesManager;
import com.zenrenor.helicoptergame.manager.SceneManager;
import com.zenrenor.mycopter.ConnectionDetector;
import com.zenrenor.mycopter.UserData;
import com.zenrenor.mycopter.pool.CoinPool;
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
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.camera.hud.controls.AnalogOnScreenControl;
import org.andengine.engine.camera.hud.controls.BaseOnScreenControl;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.exception.OutOfCharactersException;
import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.bitmap.BitmapTexture;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.util.adt.color.Color;
import org.andengine.util.adt.io.in.IInputStreamOpener;
import org.andengine.util.debug.Debug;

/**
 * Level 2 game scene. It spawns coin rows on a timer, counts score every frame after the first
 * touch, and builds the HUD, whose layout depends on connectivity and challenge state.
 */
public class GameScene_Level2 extends BaseScene implements IOnSceneTouchListener
{
	/* Characters */
	public static PixelPerfectAnimatedSprite play;
	/*
	 * SCORE_FACTOR divides the raw score when it is compared with the saved
	 * high score. SHIFT_FACTOR moves the HUD items down when online, to make
	 * room for the challenge panel at the top.
	 */
	private static int SCORE_FACTOR = 5;
	private static int SHIFT_FACTOR = 60;

	/* PhysicsHandler to move objects around */
	PhysicsHandler physicsHandler, physicsHandler1, shieldHandler;

	/* Instantiate Camera control */
	AnalogOnScreenControl analogOnScreenControl;

	/* placeholder data objects */
	private int score = 0;
	private int health = 100;
	private int life = 0;
	private boolean firstTouch = false;

	private boolean high_score_toast = true;

	private int OBJECT_VELOCITY = 225;

	/**
	 * Missile, Bomb Data
	 */
	public int TotalMissiles = 25;
	public int TotalBomb = 25;
	Texture itexture;
	/* Missile and Bomb Controller */
	ButtonSprite fireButton, bombButton;

	/* Helicopter objects */
	public TiledSprite normal_helicopter1, normal_helicopter2;
	/* Intitalize HUD */
	private HUD gameHUD;

	private Text scoreText, coinText, missileText, bombText, healthtext,
			lifeText;

	Sprite helipad1;
	PixelPerfectSprite coin_img;
	/* List of objects to remove after */
	private LinkedList<PixelPerfectSprite> coinLL;

	private LinkedList<PixelPerfectSprite> coinsToBeAdded;

	Sprite star;
	Text c_name, u_name, c_score;
	CoinPool cpool;

	/**
	 * Creates both coin lists, then registers a 3.5 s repeating spawner and a per-frame handler
	 * that scores, collects and recycles coins.
	 */
	private void generateCoin()
	{
		this.coinLL = new LinkedList<PixelPerfectSprite>();
		this.coinsToBeAdded = new LinkedList<PixelPerfectSprite>();
		
		float mEffectSpawnDelay1 = 3.5f;
		final TimerHandler spriteTimerHandler1 = new TimerHandler(mEffectSpawnDelay1, true,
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
						// Spawn height runs from one coin height up to the camera height minus one
						// coin height minus 70. With a 480 camera and a 40 coin, y falls in [40,
						// 400).
						float minY = resourcesManager.coin_region.getHeight();
						float maxY = (int) (camera.getHeight()- resourcesManager.coin_region.getHeight() 
								- 70.0f);
						float rangeY = maxY - minY;
						
						// nextInt throws if the range truncates to 0 or less, so the camera must
						// be taller than two coin heights plus 70.
						float  y = rand.nextInt((int) rangeY) + minY;
						int p = 60;
						
						// Between 0 and 5 coins per row. A 0 spawns nothing this tick.
						int i1 = new Random().nextInt(6);
						if (i1 > 10 && isOdd(i1) == true && y > 250) {
							int k = (int) (y - 300);
							y -= k;
						}
						
						for (int k = 0; k < i1; k++)
						{
							coin_img = cpool.obtainPoolItem();
							// Rows start off the right edge at x = 860 and step by 60, so 3 coins
							// sit at 860, 920 and 980.
							coin_img.setPosition(p+800, y);
							coin_img.setCullingEnabled(true);
							// New coins go to the pending list, not coinLL. The per-frame handler
							// iterates coinLL, and adding to it during that loop would break the
							// iterator.
							coinsToBeAdded.add(coin_img);
							coin_img.registerEntityModifier(new LoopEntityModifier(new ScaleModifier(1.0f, 1.0f, 1.1f)));
							physicsHandler1 = new PhysicsHandler(coin_img);
							coin_img.registerUpdateHandler(physicsHandler1);
							// Coins drift left at 225 px/s. A row moves as one because every coin
							// uses the same speed.
							physicsHandler1.setVelocityX(- OBJECT_VELOCITY);
							
							p+=60;
							// an odd number of coins rises, then falls, to form an arc
							if (!(isOdd(i1) == false)) {
								// For 5 coins, heights run y, y+35, y+70, y+35, y. For 3 coins
								// they run y, y+35, y. Even counts never enter this block and stay
								// level.
								if (k < i1 / 2) {
									y += 35;
								} else if (i1 / 2 - 1 < k) {
									y -= 35;
								}
							}
						}
						
					}
				});
		
		registerUpdateHandler(spriteTimerHandler1);
		registerUpdateHandler(new IUpdateHandler()
		{
			@Override
			public void reset(){}

			@Override
			public void onUpdate(float pSecondsElapsed)
			{
				if (firstTouch == true)
				{
					// One point per frame once play has started, so the score rate follows the
					// frame rate.
					addToScore(1);
					Log.v("X", "x-" + play.getX());
				}

				// The raw score is divided before comparing, so 500 raw points compare as 100
				// against the saved level 2 best.
				if ((score / SCORE_FACTOR) > UserData.getInstance().getMaxScore2()
						&& high_score_toast == true)
				{
					showMessage("New High Score...");
					// The flag limits the high-score message to once per scene instance.
					high_score_toast = false;
				}

				Iterator<PixelPerfectSprite> coins = coinLL.iterator();

				try
				{
					while (coins.hasNext())
					{
						PixelPerfectSprite _coin = coins.next();
						Log.v("Tar",_coin.getX()+"");

						// A coin is recycled once it reaches the left edge. It is returned to the
						// pool before leaving the list, and is removed only through the iterator.
						if (_coin.getX() <= 0)
						{
							cpool.recyclePoolItem(_coin);
							coins.remove();
							Log.v("Remove Sprite", "called");
						}
						else if (play.collidesWith(_coin))
						{
							// A coin collected on the same frame is removed here, so it can never
							// be counted twice.
							startCoinSound();
							addToCoin(1);
							cpool.recyclePoolItem(_coin);
							coins.remove();
						}
						}
					// Pending coins join the live list only after the loop. They are first checked
					// on the next frame.
					coinLL.addAll(coinsToBeAdded);
					coinsToBeAdded.clear();
				}catch(Exception e){
					
					// If the loop throws, the merge is skipped and the pending coins stay queued
					// for the next frame.
					Debug.setDebugLevel(Debug.DebugLevel.ERROR);
					Debug.i("Generate Coin", e.getMessage());
				}

			}
		});

	}

	/**
	 * Tests the low bit, which also gives the right answer for negative values.
	 */
	boolean isOdd(int val) {
		return (val & 0x01) != 0;
	}
	
	private void createHelipad()
	{
		try
		{
		helipad1 = new Sprite(150, 20,	resourcesManager.helipad, vbom);
		helipad1.setCullingEnabled(true);

		attachChild(helipad1);
		
		normal_helicopter1 = new TiledSprite(150, 50,
				resourcesManager.player_region, vbom);
		attachChild(normal_helicopter1);
		normal_helicopter1.setZIndex(1000);
		
		// The second helicopter starts far to the right and hidden.
		normal_helicopter2 = new TiledSprite(1300, 50,
				resourcesManager.player_region, vbom);
		attachChild(normal_helicopter2);
		normal_helicopter2.setVisible(false);
		
		}catch(IllegalStateException e){
			e.printStackTrace();
		}
	}

	private void setController() {

		try {
			fireButton = new ButtonSprite(130, 60,
					resourcesManager.misslefire, resourcesManager.misslefired,
					vbom);
			fireButton
					.setOnClickListener(new ButtonSprite.OnClickListener() {
						@Override
						public void onClick(ButtonSprite pButtonSprite,
								float pTouchAreaLocalX, float pTouchAreaLocalY) {
							// Clicks do nothing before the first touch or once stock hits 0. The
							// missile is created on the update thread, but the count and label
							// change at once.
							if (firstTouch == true && TotalMissiles > 0) {
								ResourcesManager
										.getInstance()
										.engine
										.runOnUpdateThread(new Runnable() {

											@Override
											public void run() {
												fireMissle();
											}
										});
								startMissileSound();
								TotalMissiles--;
								missileText.setText("" + TotalMissiles);
							}
						}
					});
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

		analogOnScreenControl = new AnalogOnScreenControl(610, 0, this.camera,
				resourcesManager.centerTextureRegion, resourcesManager.knob,
				0.1f, 200, vbom, new AnalogOnScreenControl.IAnalogOnScreenControlListener() {
					@Override
					public void onControlChange(
							final BaseOnScreenControl pBaseOnScreenControl,
							final float pValueX, final float pValueY) {
						// Knob values are scaled by 250 px/s. The shield gets the same velocity so
						// it moves with the player. Both handlers must be assigned before the
						// control is touched.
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
		controlBase.setAlpha(0.5f);
		controlBase.setOffsetCenter(0, 0);
		final Sprite knobBase = analogOnScreenControl.getControlKnob();
		knobBase.setScale(1.25f);

		// The control is created hidden, like the fire and bomb buttons.
		analogOnScreenControl.setVisible(false);

	}

	//method for Back Button pressed
	@Override
	public void onBackKeyPressed()
	{
		try
		{
			activity.runOnUiThread(new Runnable()
			{
				
				@Override
				public void run()
				{	
					// Updates stop first so nothing moves or collides while the scene is torn
					// down.
					setIgnoreUpdate(true);
					stopMusic();
					clearEntityModifiers();
					gameHUD.setVisible(false);
					// Children are detached on the update thread, which is where the engine walks
					// the scene graph. Textures are unloaded and the menu loaded without waiting
					// for it.
					ResourcesManager.getInstance().engine.runOnUpdateThread(new Runnable() {
						@Override
						public void run() {	
							detachChildren();				
						}
					});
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
		try {
			// The HUD and chase target are cleared and the camera recentred so the next scene does
			// not inherit them.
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
			gameHUD = new HUD();

			ConnectionDetector cd = new ConnectionDetector(activity);
			if(cd.isConnectingToInternet()){
				// Text capacity is fixed at construction, 18 characters here. A longer setText
				// throws OutOfCharactersException, which is caught at the end of this method.
				// Online, every HUD row sits 60 lower, for example 450 becomes 390.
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

			setController();
			
			createBoundry();


			if(cd.isConnectingToInternet()){
				gameHUD.attachChild(new Sprite(85, 445, resourcesManager.winner_holder, vbom));
				
				gameHUD.attachChild(new Sprite(35, 448, resourcesManager.LocalUser, vbom));
				// The challenge name holds at most 27 characters, the length of the sizing string.
				// Longer contest names throw.
				c_name = new Text(115, 465,resourcesManager.font_text, "ChallengeChallengeChallenge", vbom);
				c_name.setColor(Color.BLACK);
				c_name.setText("Challenge");
				gameHUD.attachChild(c_name);
				u_name = new Text(115, 441,resourcesManager.font_text, "NameChallengeChallenge", vbom);
				u_name.setColor(Color.BLACK);
				u_name.setText("Name");
				gameHUD.attachChild(u_name);
				c_score = new Text(130, 423,resourcesManager.font_text, "scoreChallengeChallenge", vbom);
				c_score.setColor(Color.BLACK);
				c_score.setText("score");
				gameHUD.attachChild(c_score);	
			}
			if (resourcesManager.isWinner ) {
				// Each winner overwrites the shared name and score and adds a picture at the same
				// spot. The last entry in the list is the one left visible. This block relies on
				// c_name, u_name and c_score from the online block above.
				Iterator<HashMap<String, String>> iterator = resourcesManager.winnerList.iterator(); 
				while(iterator.hasNext()){
					final HashMap<String, String> hm = iterator.next();
					resourcesManager.name = hm.get("user_name");
					resourcesManager.score = hm.get("score");
					try {
						
						itexture = new BitmapTexture(engine.getTextureManager(),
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
					}
					// Loading makes the downloaded picture usable as a texture region for the
					// sprite below.
					itexture.load();
					resourcesManager.MyImageFromWeb = TextureRegionFactory.extractFromTexture(itexture);
					
					// The winner's picture is placed over the local user icon at the same
					// coordinates.
					gameHUD.attachChild(new Sprite(35, 448, resourcesManager.MyImageFromWeb, vbom));
					
					c_name.setText(resourcesManager.contest_name);
					u_name.setText("# 1: "+resourcesManager.name);
					c_score.setText(resourcesManager.score);
					
				}

			}
			// The real rank is shown only when online, signed in, and a contest name and rank are
			// both known. A challenge without them shows rank 0.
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
			// Only one of the first three status badges is attached. The last check can add a
			// second badge at the challenge position.
			if(resourcesManager.isChallenge){
				gameHUD.attachChild(new Sprite(295, 458, resourcesManager.online_region, vbom));
			}else if(!resourcesManager.isChallenge && resourcesManager.isWinner && resourcesManager.myRank == null){
				gameHUD.attachChild(new Sprite(175, 455, resourcesManager.offline_region, vbom));
			}else if(!cd.isConnectingToInternet() && resourcesManager.myRank == null){
				gameHUD.attachChild(new Sprite(135, 460, resourcesManager.offline_region, vbom));	
			}
			if(!resourcesManager.isChallenge && cd.isConnectingToInternet() && resourcesManager.myRank != null ){
				gameHUD.attachChild(new Sprite(295, 458, resourcesManager.offline_region, vbom));
			}

			// The HUD is installed only after every child is attached. If an exception is caught
			// earlier, the camera keeps its previous HUD.
			camera.setHUD(gameHUD);

		} catch (OutOfCharactersException e) {
			Debug.setDebugLevel(Debug.DebugLevel.ERROR);
			Debug.i("Create HUG", e.getMessage());
		}catch (IllegalStateException e){
			Debug.setDebugLevel(Debug.DebugLevel.ERROR);
			Debug.i("Create HUD1", e.getMessage());
		}

	}

}
