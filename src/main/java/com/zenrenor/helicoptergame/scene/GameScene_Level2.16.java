package com.zenrenor.helicoptergame.scene;
import android.opengl.GLES20;
import android.util.Log;

import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectAnimatedSprite;
import com.zenrenor.helicoptergame.base.BaseScene;
import com.zenrenor.mycopter.pool.BombPool;
import com.zenrenor.mycopter.pool.LifePool;
import com.zenrenor.mycopter.pool.MissilePool;
import com.zenrenor.mycopter.pool.RectanglePool;
import com.zenrenor.mycopter.pool.ShieldPool;
import com.zenrenor.mycopter.pool.TextPool;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Random;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.FadeOutModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.color.Color;
import org.andengine.util.debug.Debug;

/**
 * Level 2 scene. Timers spawn pickups and reset the scrolling maps, and per-frame handlers move,
 * collide and recycle pooled sprites.
 */
public class GameScene_Level2 extends BaseScene implements
		IOnSceneTouchListener {
	
	PhysicsHandler missile_handler;
	
	PhysicsHandler physicsHandler_background;
	public static PixelPerfectAnimatedSprite play;
	private static Sprite life_img;
	private static Sprite shield;
	
	TextPool tpoll;
	
	private void generateBackground() {

		// Every 48 seconds the first tiled map is moved back to the origin.
		float mEffectSpawnDelay2 = 48;

		TimerHandler spriteTimerHandler2 = new TimerHandler(mEffectSpawnDelay2, true,
				new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {

						addBackground();

					}

					private void addBackground() {
						try {

							resourcesManager.mTMXTiledMap.setPosition(0, 0);
							engine.runOnUpdateThread(new Runnable() {
								@Override
								public void run() {
									// Re-attaching play moves it to the end of the child list, so
									// it is drawn above the map that was just reset. The change is
									// queued with runOnUpdateThread so the child list is not
									// altered from inside the timer callback.
									detachChild(play);
									attachChild(play);
								}
							});

						} catch (IllegalStateException e) {
							e.printStackTrace();
						}
					}
				});
		registerUpdateHandler(spriteTimerHandler2);
	}
	
	
	private void generateBackground_2() {

		// Every 24 seconds the second tiled map is moved back to the origin, twice as often as the
		// first.
		float mEffectSpawnDelay2 = 24;

		TimerHandler spriteTimerHandler2 = new TimerHandler(mEffectSpawnDelay2, true,
				new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {

						addBackground();

					}

					private void addBackground() {
						try {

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
		registerUpdateHandler(spriteTimerHandler2);
	}
	

	
	/**
	 * **************** All Show Text Begins Here
	 * ****************************************************
	 */

	Sprite back_msg;
	private Text text_message_1;
	private Text text_message;
	private Text text_message_2;
	private Text text_message_4;
	private Text text_message_5;
	private Text text_message_6;
	private Text text_message_7;
	private Text text_message_8;
	private Text text_message_3;
	private void showInitialMessage() {

		back_msg = new Sprite(400, 225, resourcesManager.back_image, vbom);
		attachChild(back_msg);
		
		
		
		
		text_message_1 = new Text(400, 390, resourcesManager.font, "Battle Of City", vbom );
		text_message_1.setColor( 246, 246, 214);
		attachChild(text_message_1);
		
		// At most 500 characters, wrapped by words at a width of 560, centred at x = 400.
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

	RectanglePool rpool;
	private void showMessage(String message) {
		
		
		// Any rectangle and text left from the previous message are returned to their pools first,
		// so only one message banner is on screen at a time.
		Iterator<Rectangle> Rectangles = rectToBeAdded.iterator();
		try {
		

			while (Rectangles.hasNext()) {
				
				unregisterEntityModifier(message_modifier);
				Rectangle _rectangle = Rectangles.next();
				Log.v("Tar", "" + _rectangle.getX());

			
				
					rpool.recyclePoolItem(_rectangle);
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

			
					tpoll.recyclePoolItem(_text);
					Texts.remove();
					Log.v("Remove Sprite", "called");
				
			}
		} catch (Exception e) {
			
		}
		
		
		
		
		 rect_message1 = rpool.obtainPoolItem();
		
		
		rect_message1.setColor(new Color(Color.YELLOW));
		
		rect_message1.setPosition(400, 465);
		
		rectToBeAdded.add(rect_message1);

		
		text_message1 = new Text(400, 465, resourcesManager.font, "" + message, vbom);
		text_message1.setText("" + message);
		text_message1.setColor(new Color(Color.BLACK));
		
		
		attachChild(text_message1);
		
		textToBeAdded.add(text_message1);
		
		
		
		
		// create the movement modifier that slides the message down by 40 units
				message_modifier = new MoveYModifier(1, rect_message1.getY(), rect_message1.getY() - 40) {

					protected void onModifierStarted(IEntity pItem) {
						super.onModifierStarted(pItem);
					}
					
						

					protected void onModifierFinished(IEntity pItem) {
						super.onModifierFinished(pItem);
						
						
						
						// Set the blend function to SRC_ALPHA / ONE_MINUS_SRC_ALPHA
						rect_message1.setBlendFunction(GLES20.GL_SRC_ALPHA,
								GLES20.GL_ONE_MINUS_SRC_ALPHA);

						// Create a new {@link IEntityModifier) that controls
						// how the message fades out
						IEntityModifier iem = new FadeOutModifier(2.5f);
						
						

						// Register it
						rect_message1.registerEntityModifier(iem);
						text_message1.registerEntityModifier(iem);
						
						// The fade modifier removes itself when done, so repeated messages do not
						// pile up finished modifiers.
						iem.setAutoUnregisterWhenFinished(true);
					}
				};
				// register the modifier with the message rectangle and text
				rect_message1.registerEntityModifier(message_modifier);
				
				
				
				
				text_message1.registerEntityModifier(message_modifier);
	}
	private Text text_message1;
	Rectangle  rect_message1;
	private LinkedList<Rectangle> rectToBeAdded;
	private LinkedList<Text> textToBeAdded;
	public MoveYModifier message_modifier;

	private static int SCORE_FACTOR = 5;

	private void manageSpeed() {
		// Speed grows by a step chosen from score / SCORE_FACTOR, using integer division. For
		// example, score 40000 gives 8000 and adds 10; score 60000 gives 12000 and adds 2. At
		// exactly 15000 no branch matches and the velocity is left unchanged.
		if (score / SCORE_FACTOR <= 10000) {
			OBJECT_VELOCITY += 10;
		} else if (score / SCORE_FACTOR > 10000
				&& score / SCORE_FACTOR < 15000) {
			OBJECT_VELOCITY += 2;
		} else if (score / SCORE_FACTOR > 15000) {
			OBJECT_VELOCITY += 1;
		}
	}

	/**
	 * Every 0.5 seconds all blast sprites in missileCollision are detached. A blast image
	 * therefore stays visible for at most about half a second.
	 */
	private void cleanMissleBlastImage() {

		float mEffectSpawnDelay_missile = 0.5f;
		TimerHandler spriteTimerHandler_missile;
		spriteTimerHandler_missile = new TimerHandler(mEffectSpawnDelay_missile,
				true, new ITimerCallback() {
					public void onTimePassed(TimerHandler pTimerHandler) {
						
						// The iterator removes entries in place, which leaves the list empty after
						// each pass.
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
	
	
	private LinkedList<Sprite> missileCollision;
	
	PhysicsHandler physicsHandler_shield;
	MissilePool mpool;
	
	private LinkedList<Sprite> missilesToBeAdded;
	Sprite missile_img;
	private Text lifeText;
	private Text missileText;
	BombPool bombPool;
	private Text bombText;
	ShieldPool spool;
	
	private Sprite shield_circle;
	
	
	private void generateLife()
	{
		 float mEffectSpawnDelay_life;
      // A life spawn is attempted every 25.5 seconds.
      mEffectSpawnDelay_life = 25.5f;
		TimerHandler spriteTimerHandler_life;
		lifeLL = new LinkedList<Sprite>();
		lifesToBeAdded = new LinkedList<Sprite>();
		Random rand = new Random();
		
		
		
		spriteTimerHandler_life = new TimerHandler(mEffectSpawnDelay_life,
				true, new ITimerCallback() {
							public void onTimePassed(TimerHandler pTimerHandler) {
								addLife();

							}

							private void addLife() {
								try {
									Random random = new Random();
									// Gives a value from 1 to 3.
									int isHelicopter = random.nextInt(3) + 1;

									// a life is spawned on roughly one tick in three
									if (isHelicopter < 2) {

										float minY = resourcesManager.life_region
												.getHeight();
										// Spawn height lies between one region height from the
										// bottom and one from the top. nextInt needs a positive
										// bound, so the camera must be more than twice the region
										// height. For example, camera 480 and region 40 give minY
										// 40, maxY 440, range 400, and y from 40 to 439.
										float maxY = (int) (camera.getHeight() - resourcesManager.life_region
												.getHeight());
										float rangeY = maxY - minY;
										float y = rand.nextInt((int) rangeY)
												+ minY;

										life_img = lpool.obtainPoolItem();
	
										
							
										
										
										// Items enter at x = 800 and drift left. Once x reaches 0
										// or below they are recycled by the update loop.
										life_img.setPosition(800, y);
										
										
										life_img.setCullingEnabled(true);
										
										life_img.registerEntityModifier(new LoopEntityModifier(new ScaleModifier(1f, 0.8f,1.1f)));
										// New items are staged here and merged into lifeLL only
										// after the update loop finishes its iteration. This keeps
										// the list from being changed while its iterator is in
										// use.
										lifesToBeAdded.add(life_img);

										// The negative z-index places the pickup behind entities
										// with higher values once children are sorted.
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

						// An off-screen life goes back to the pool and leaves the list. continue
						// skips the collision test for it.
						if (_life.getX() <= 0) {
							lpool.recyclePoolItem(_life);
							lifes.remove();
							Log.v("Remove", "called");
							continue;
						} else if (_life.getX() > 0	&& play.collidesWith(_life)) {
						
						
						
							showMessage("Life Achived");
							startLifeSound()	;				
							
							// Each pickup grants one life plus 25 missiles and 25 bombs. The HUD
							// texts are refreshed to match.
							life = life + 1;
							
							TotalMissiles = TotalMissiles + 25;
							TotalBomb = TotalBomb + 25;
							bombText.setText(""+TotalBomb);
							lifeText.setText(""+life);
							missileText.setText(""+TotalMissiles);
							lpool.recyclePoolItem(_life);		
							
							
							 lifes.remove();
								
						}
						
						
					}

					
					// The merge runs after iteration, so a life spawned this frame is first
					// checked on the next update.
					lifeLL.addAll(lifesToBeAdded);
					lifesToBeAdded.clear();

				} catch (Exception e) {
					Debug.setDebugLevel(Debug.DebugLevel.ERROR);
					Debug.i("Generate life 1", e.getMessage());
				}
			}
		});
	}
	
	
	private void generateShield()
	{
		
		 float mEffectSpawnDelay2;
		// A shield spawn is attempted every 20.5 seconds.
		mEffectSpawnDelay2 = 20.5f;
		TimerHandler spriteTimerHandler_shield;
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
									int isHelicopter = random.nextInt(3) + 1;

									// a shield is spawned on roughly one tick in three
									if (isHelicopter < 2) {

										float minY = resourcesManager.player_region
												.getHeight();
										float maxY = (int) (camera.getHeight() - resourcesManager.player_region
												.getHeight());
										float rangeY = maxY - minY;
										float y = rand.nextInt((int) rangeY)
												+ minY;

										shield = spool.obtainPoolItem();
										
																		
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
							spool.recyclePoolItem(_shield);
							shields.remove();
							Log.v("Remove", "called");
							continue;
						} else if (_shield.getX() > 0
								&& play.collidesWith(_shield)) {

							showMessage("Shield Active");
							startShieldSound();
							

							// Add images here
							shield_circle.setVisible(true);
							shield_circle.setCullingEnabled(true);

							final LoopEntityModifier text = new LoopEntityModifier(
									new ScaleModifier(1f, 0.5f, 0.6f));

							// After 8 seconds the shield ends. Shield_Cover is cleared, the pulse
							// is removed and the circle is hidden. The timer removes itself, so it
							// fires only once per pickup.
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
																.unregisterEntityModifier(text);
														shield_circle
																.setVisible(false);
														shield_circle
																.unregisterUpdateHandler(pTimerHandler);

													} catch (Exception e) {
														e.printStackTrace();
													}
												}

											}));

							// The pulsing scale starts at 5 seconds, within the 8-second shield,
							// as a cue that the shield is about to end.
							shield_circle
									.registerUpdateHandler(new TimerHandler(5,
											new ITimerCallback() {
												@Override
												public void onTimePassed(
														TimerHandler pTimerHandler) {

													shield_circle
															.registerEntityModifier(text);
													shield_circle
															.unregisterUpdateHandler(pTimerHandler);

												}

											}));
							// ************** Shield Cover Finishes Here
							shield_Collected.add(shield_circle);

							spool.recyclePoolItem(_shield);
							shields.remove();

							// The shield takes effect at once on pickup. time_shield_active
							// restarts from 0 on every pickup.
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

	Sprite bomb_img;
	private LinkedList<Sprite> lifeLL;
	private LinkedList<Sprite> lifesToBeAdded;
	private LinkedList<Sprite> shieldLL;
	
	private LinkedList<Sprite> shieldsToBeAdded;
	private LinkedList<Sprite> bombsToBeAdded;
	
	LifePool lpool;
	private LinkedList<Sprite> shield_Collected;
	
	private void dropBomb()
	{
		bomb_img = bombPool.obtainPoolItem();
		// The bomb starts 20 units below the player and moves at -200 units per second on Y.
		bomb_img.setPosition(play.getX()+0.0f, play.getY() - 20);
		bomb_img.setCullingEnabled(true);
		// missile_handler is overwritten on every bomb or missile. The earlier handler stays
		// registered on its own sprite and keeps moving it.
		missile_handler = new PhysicsHandler(bomb_img);
		bomb_img.registerUpdateHandler(missile_handler);
		bombsToBeAdded.add(bomb_img);
		missile_handler.setVelocityY(-200);
	}
	
	private void fireMissle()
	{
		missile_img = mpool.obtainPoolItem();
		missile_img.setPosition(play.getX(), play.getY() - 20);
		missile_img.setCullingEnabled(true);
		missile_handler = new PhysicsHandler(missile_img);
		missile_img.registerUpdateHandler(missile_handler);
		missilesToBeAdded.add(missile_img);
		// Missiles travel right at 1000 units per second, from 20 units below the player.
		missile_handler.setVelocityX(1000.0F);
	}
	
	
	
	public float time_shield_active;
	private int score = 0;
	private int life = 0;
	private int OBJECT_VELOCITY = 225;
	
	
	public int TotalMissiles = 25;
	public int TotalBomb = 25 ;
	
	private boolean Shield_Cover = false;
}
