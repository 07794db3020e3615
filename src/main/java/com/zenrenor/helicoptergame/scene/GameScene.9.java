package com.zenrenor.helicoptergame.scene;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.widget.TextView;

import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectAnimatedSprite;
import com.zenrenor.helicoptergame.base.BaseScene;
import com.zenrenor.helicoptergame.manager.ResourcesManager;
import com.zenrenor.helicoptergame.manager.SceneManager;
import com.zenrenor.helicoptergame.manager.SceneManager.SceneType;
import com.zenrenor.mycopter.ConnectionDetector;
import com.zenrenor.mycopter.R;
import io.openkit.OpenKit;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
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

public class GameScene extends BaseScene implements IOnSceneTouchListener {

	/**
	 * This is static, so it is shared by every GameScene instance and is set through this field
	 * alone.
	 */
	public static PixelPerfectAnimatedSprite play;//Sprite Player
	Sprite helipad1;//Sprite Helipad image

	Sprite arrow1;
	Sprite arrow2;

	PhysicsHandler physicsHandler;
	PhysicsHandler physicsHandler_background;//Background Physics Handler
	PhysicsHandler physicsHandler_monster;//Monster Physics Handler
	PhysicsHandler shieldHandler;

	ButtonSprite fireButton;

	private LinkedList<PixelPerfectAnimatedSprite> monsterLL;

	/**
	 * These are static, so the reached level carries over to every later GameScene in the same
	 * process.
	 */
	private static int CONSTT1 = 0;
	private static int CONSTT2 = 0;
	private static int SCORE_FACTOR = 5;//Score factor for better score count
	private static int SHIFT_FACTOR = 60;//HUD vertical shift when online

	private int score 			= 0;
	private int life 			= 0;
	private boolean firstTouch 		= false;
	/**
	 * The HUD shows this value, and it is decremented on each accepted fire click.
	 */
	public int TotalMissiles = 25;//Default missile count to kill Monsters

	private HUD gameHUD;
	private Text scoreText;
	private Text coinText;
	private Text lifeText;
	private Text missileText;

	Sprite star;

	Text c_name;
	Text c_score;
	Text u_name;

	Texture itexture;

	/**
	 * Method to set touch controls
	 */
	private void setController() {
		try{
			arrow1 = new Sprite(720, 120, resourcesManager.upTextureRegion, vbom) {
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float X, float Y) {
					// Touches are consumed but ignored until firstTouch is set.
					if (firstTouch){
						if (pSceneTouchEvent.isActionUp()){
							physicsHandler.setVelocityX(0);
							physicsHandler.setVelocityY(0);
							play.setRotation(0);

							shieldHandler.setVelocityX(0);
							shieldHandler.setVelocityY(0);

							//Only the first monster in the list is adjusted
							PixelPerfectAnimatedSprite _m=null;
							Iterator<PixelPerfectAnimatedSprite> _msIterator = monsterLL.iterator();
							if(_msIterator.hasNext()){
								_m = _msIterator.next();
								try {
									Log.w("Set Controller", "Monster Active");
									_m.setRotation(0);
									// physicsHandler_monster is a single shared handler and is not
									// tied to _m. It is steered here whenever the list is not
									// empty.
									physicsHandler_monster.setVelocityX(-150);
									physicsHandler_monster.setVelocityY(0);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}else if(pSceneTouchEvent.isActionDown()){

							// Vertical movement starts only while the player's Y is strictly
							// between -20 and 490. Outside that range the current velocity is left
							// unchanged.
							if(play.getY()<490 && play.getY()> -20){
								physicsHandler.setVelocityX(00);
								// A positive Y velocity moves the player up, matching the up-arrow
								// texture. The shield handler gets the same velocity so it stays
								// aligned with the player.
								physicsHandler.setVelocityY(225);
								play.setRotation(-15);

								shieldHandler.setVelocityX(00);
								shieldHandler.setVelocityY(225);
							}

							PixelPerfectAnimatedSprite _m=null;
							Iterator<PixelPerfectAnimatedSprite> _msIterator = monsterLL.iterator();
							if(_msIterator.hasNext()){
								_m = _msIterator.next();
								try {
									Log.w("Set Controller", "Monster Active");
									_m.setRotation(0);
									physicsHandler_monster.setVelocityX(-150);
									// The monster drifts 56 in the same vertical direction as the
									// player while it keeps moving left at 150.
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
			arrow1.setCullingEnabled(true);
			arrow1.setScale(1.5f);
			arrow1.setVisible(false);

			arrow2 = new Sprite(721, 31, resourcesManager.downTextureRegion, vbom){
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float X, float Y) {

					if (firstTouch){
						if (pSceneTouchEvent.isActionUp()){

							physicsHandler.setVelocityX(0);
							physicsHandler.setVelocityY(0);
							play.setRotation(0);

							shieldHandler.setVelocityX(0);
							shieldHandler.setVelocityY(0);

							PixelPerfectAnimatedSprite _m=null;
							Iterator<PixelPerfectAnimatedSprite> _msIterator = monsterLL.iterator();
							if(_msIterator.hasNext()){
								_m = _msIterator.next();
								try {
									_m.setRotation(0);
									Log.w("Set Controller", "Monster Active");
									physicsHandler_monster.setVelocityX(-150);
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
							Iterator<PixelPerfectAnimatedSprite> _msIterator = monsterLL.iterator();
							if(_msIterator.hasNext()){
								_m = _msIterator.next();
								try {
									Log.w("Set Controller", "Monster Active");
									physicsHandler_monster.setVelocityX(-150);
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
			arrow2.setCullingEnabled(true);
			arrow2.setScale(1.5f);
			arrow2.setVisible(false);

			//Fire Button Properties
			fireButton = new ButtonSprite(70, 60, resourcesManager.misslefire, resourcesManager.misslefired, vbom);
			fireButton.setOnClickListener(new ButtonSprite.OnClickListener() {

				@Override
				public void onClick(ButtonSprite pButtonSprite,float pTouchAreaLocalX, float pTouchAreaLocalY) {

					// Firing needs firstTouch and at least one missile left, so TotalMissiles
					// never goes below zero.
					if (firstTouch && TotalMissiles > 0) {
						// fireMissle runs on the update thread, while the counter and its text
						// change at once here in the click handler.
						ResourcesManager.getInstance().engine.runOnUpdateThread(new Runnable() {
							@Override
							public void run() {
								fireMissle();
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
		fireButton.setVisible(false);
		gameHUD.attachChild(fireButton);
	}

	@Override
	public void onBackKeyPressed() {
		try{
			activity.runOnUiThread(new Runnable(){
				@Override
				public void run() {
					// Updates stop first, so no entity logic runs while music, modifiers and the
					// HUD are torn down.
					setIgnoreUpdate(true);
					stopMusic();
					clearEntityModifiers();
					gameHUD.setVisible(false);

					// The detach is posted to the update thread, so it runs after the texture
					// unload and menu load below have been issued.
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

	@Override
	public void disposeScene() {
		try{
			// The HUD and chase target are cleared and the camera is recentred at (400, 240), so
			// the next scene does not inherit them.
			camera.setHUD(null);
			camera.setChaseEntity(null);
			camera.setCenter(400, 240);
			dispose();
		}catch(Exception e){
			Debug.setDebugLevel(DebugLevel.ERROR);
			Debug.i("Dispose Scene", e.getMessage());
		}
	}

	private void createHUD() {
		try{
			gameHUD = new HUD();
			ConnectionDetector cd = new ConnectionDetector(activity);
			//Score Properties
			if(cd.isConnectingToInternet())
				scoreText = new Text(10, 450-SHIFT_FACTOR, resourcesManager.font, "Score: ", "Score : 0123456789".length(), vbom);
			else
				scoreText = new Text(10, 450, resourcesManager.font, "Score: ", "Score : 0123456789".length(), vbom);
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
			// This must match the TotalMissiles default of 25 until the first shot updates the
			// text.
			missileText.setText("25");
			missileText.setColor(Color.BLACK);
			gameHUD.attachChild(missileText);

			setController();//SetController() FUNCTION

			gameHUD.attachChild(arrow1);
			gameHUD.attachChild(arrow2);

			createBoundry();//createBoundry() FUNCTION

			//Challengeable Counter Property
			if(cd.isConnectingToInternet()){
				gameHUD.attachChild(new Sprite(85 , 445, resourcesManager.winner_holder, vbom));
				gameHUD.attachChild(new Sprite(35 , 448, resourcesManager.LocalUser, vbom));

				// The initial string fixes the text's capacity at 27 characters. A longer
				// contest_name makes setText throw OutOfCharactersException, which is caught at
				// the end of createHUD, so camera.setHUD is skipped.
				c_name = new Text(115, 465, resourcesManager.font_text, "ChallengeChallengeChallenge", vbom);
				c_name.setColor(Color.BLACK);
				c_name.setText("Challenge");
				gameHUD.attachChild(c_name);
				
				// The capacity is 22 characters, and the "# 1: " prefix uses 5 of them, leaving 17
				// for the name.
				u_name = new Text(115, 441, resourcesManager.font_text, "NameChallengeChallenge", vbom);
				u_name.setColor(Color.BLACK);
				u_name.setText("Name");
				gameHUD.attachChild(u_name);
				
				// The capacity is 23 characters, which limits the length of the winner's score
				// string.
				c_score = new Text(130, 423, resourcesManager.font_text, "scoreChallengeChallenge", vbom);
				c_score.setColor(Color.BLACK);
				c_score.setText("score");
				gameHUD.attachChild(c_score);
			}

			//Challengeable Counter Property
			if(resourcesManager.isWinner){
				// Each entry overwrites the shared name, score and itexture, so the last entry's
				// values are what the labels show. Every loaded picture is stacked at the same
				// spot over the LocalUser icon.
				for (final HashMap<String, String> hm : resourcesManager.winnerList) {
					resourcesManager.name 	= hm.get("user_name");
					resourcesManager.score	= hm.get("score");
					try {
						//inializing net url
						itexture = (new BitmapTexture(engine.getTextureManager(),new IInputStreamOpener() {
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
					}
					//Setting profile image
					if(itexture != null){
						itexture.load();
						resourcesManager.MyImageFromWeb = TextureRegionFactory.extractFromTexture(itexture);
						gameHUD.attachChild(new Sprite(35 , 448, resourcesManager.MyImageFromWeb, vbom));
					}

					c_name.setText(resourcesManager.contest_name);
					u_name.setText("# 1: "+resourcesManager.name);
					c_score.setText(resourcesManager.score);
				}
			}

			//Challengeable Counter Property
			if(cd.isConnectingToInternet() && OpenKit.getCurrentUser() != null 
					&& resourcesManager.contest_name != null && resourcesManager.myRank!= null){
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
				gameHUD.attachChild(new Sprite(295 , 458, resourcesManager.online_region, vbom));
			}else if(!resourcesManager.isChallenge && resourcesManager.isWinner 
					&& resourcesManager.myRank == null){
				gameHUD.attachChild(new Sprite(175 , 455, resourcesManager.offline_region, vbom));
			}else if(!cd.isConnectingToInternet() && resourcesManager.myRank == null){
				gameHUD.attachChild(new Sprite(135 , 460, resourcesManager.offline_region, vbom));
			}

			//Online / Offline Indicator
			if(!resourcesManager.isChallenge && cd.isConnectingToInternet() && resourcesManager.myRank != null){
				gameHUD.attachChild(new Sprite(295 , 458, resourcesManager.offline_region, vbom));
			}

			camera.setHUD(gameHUD);
		}catch(OutOfCharactersException e){
			Debug.setDebugLevel(DebugLevel.ERROR);
			Debug.i("Create HUG", e.getMessage());
		}catch(IllegalStateException e){
			Debug.setDebugLevel(DebugLevel.ERROR);
			Debug.i("Create HUD1", e.getMessage());
		}
	}
	private void createBackground() {
		try{
			try {
				// The tile-properties listener is empty, so tile properties from the map are not
				// acted on.
				resourcesManager.tmxLoader = new TMXLoader(activity.getAssets(), engine.getTextureManager(), TextureOptions.BILINEAR_PREMULTIPLYALPHA,
						new VertexBufferObjectManager(), new ITMXTilePropertiesListener() {
					@Override
					public void onTMXTileWithPropertiesCreated(TMXTiledMap pTMXTiledMap, TMXLayer pTMXLayer, TMXTile pTMXTile, TMXProperties<TMXTileProperty> pTMXTileProperties) {
					}
				});

				resourcesManager.mTMXTiledMap = resourcesManager.tmxLoader.loadFromAsset("tmx/mycopter.tmx");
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
			}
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
	private void moveBackground() {
		try{
			physicsHandler_background= new PhysicsHandler(resourcesManager.mTMXTiledMap);
			resourcesManager.mTMXTiledMap.registerUpdateHandler(physicsHandler_background);
			// The map scrolls left at 200 px/s. The helipad uses the same speed, so it stays fixed
			// against the map.
			physicsHandler_background.setVelocityX(-200);
		}catch(Exception e){
			Debug.setDebugLevel(DebugLevel.ERROR);
			Debug.i("Move Background", e.getMessage());
		}
	}
	private void moveHelipad() {
		try{
			// This reuses the background handler field. After both moves the field refers to the
			// helipad's handler, but the map keeps the handler already registered on it.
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
			score += i;
			// The displayed score is the raw score divided by SCORE_FACTOR, and integer division
			// truncates: a raw 12 shows as 2. The text holds 18 characters, so "Score: " plus any
			// int fits.
			scoreText.setText("Score: " + score/SCORE_FACTOR);
			// Difficulty level, one step per 500 displayed points. A raw score of 2500 shows 500
			// and gives level 1; 4999 shows 999 and still gives level 1.
			CONSTT1 = ((score/SCORE_FACTOR)/500);
			// manageSpeed runs only when the level rises past the highest one reached. If one call
			// jumps two levels, it still runs once.
			if (CONSTT1 > CONSTT2) {
				/* Increasing difficulty */
				CONSTT2 = CONSTT1;
				manageSpeed();
			}
		}catch(OutOfCharactersException e){
			Debug.setDebugLevel(DebugLevel.ERROR);
			Debug.i("Add to Score", e.getMessage());
		}
	}


}
