package com.zenrenor.helicoptergame.scene;

import android.opengl.GLES20;
import android.util.Log;

import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectAnimatedSprite;
import com.zenrenor.helicoptergame.base.BaseScene;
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
import org.andengine.util.debug.Debug.DebugLevel;

/**
 * Game scene that spawns lives and shields on timers and moves them left at OBJECT_VELOCITY. It
 * handles pickups on collision with play and shows short banner messages.
 */
public class GameScene extends BaseScene implements IOnSceneTouchListener {
	private Sprite shield_circle;

	private static int SCORE_FACTOR = 5;

	private int score = 0;
	private int life = 0;
	private int OBJECT_VELOCITY = 225;
	public int TotalMissiles = 25;

	private Text missileText;

	private boolean Shield_Cover = false;

	public float time_shield_active;

	private Text lifeText;

	public static PixelPerfectAnimatedSprite play;

	Sprite missile_img;

	Sprite back_msg;

	private LinkedList<Sprite> missileCollision;

	private static Sprite life_img;
	private static Sprite shield;

	private LinkedList<Sprite> lifesToBeAdded;
	private LinkedList<Sprite> missilesToBeAdded;
	private LinkedList<Sprite> shieldsToBeAdded;

	private LinkedList<Sprite> lifeLL;
	private LinkedList<Sprite> shieldLL;
	private LinkedList<Sprite> shield_Collected;

	LifePool lpool;
	MissilePool mpool;
	RectanglePool rpool;
	ShieldPool spool;
	TextPool tpoll;

	private Text text_message1;

	Rectangle rect_message1;

	public MoveYModifier message_modifier;

	PhysicsHandler physicsHandler_background;
	PhysicsHandler missile_handler;
	PhysicsHandler physicsHandler_shield;

	private LinkedList<Rectangle> rectToBeAdded;

	private LinkedList<Text> textToBeAdded;

	private Text text_message;
	private Text text_message_1;
	private Text text_message_2;

	private Text text_message_3;
	private Text text_message_4;
	private Text text_message_6;
	private Text text_message_5;
	private Text text_message_7;

	/**
	 * Static instruction screen. Every line wraps at a width of 560 and holds up to 500
	 * characters.
	 */
	private void showInitialMessage() {

		back_msg = new Sprite(400, 225, resourcesManager.back_image, vbom);

		attachChild(back_msg);

		text_message_1 = new Text(400, 390, resourcesManager.font, "Battle Of Desert", vbom);

		text_message_1.setColor(246f, 246f, 214f);
		attachChild(text_message_1);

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
	 * Only one banner is shown at a time. Entries from any earlier call are recycled and dropped
	 * from rectToBeAdded and textToBeAdded first.
	 */
	private void showMessage(String message) {

		// Recycle the previous message banner and text before showing a new one.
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

		// The banner drops 40 units, from 465 to 425, over 1 second, then fades out over 2.5
		// seconds.
		message_modifier = new MoveYModifier(1f, rect_message1.getY(), rect_message1.getY() - 40) {
			@Override
			protected void onModifierStarted(IEntity pItem) {
				super.onModifierStarted(pItem);

			}

			@Override
			protected void onModifierFinished(IEntity pItem) {

				super.onModifierFinished(pItem);

				// Alpha blending is set before the fade so the rectangle's falling alpha shows.
				rect_message1.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

				IEntityModifier iem = new FadeOutModifier(2.5f);

				rect_message1.registerEntityModifier(iem);
				text_message1.registerEntityModifier(iem);
				iem.setAutoUnregisterWhenFinished(true);

			}

		};

		rect_message1.registerEntityModifier(message_modifier);
		text_message1.registerEntityModifier(message_modifier);

	}

	private void manageSpeed() {

		// Integer division means the gain is tiered on score / 5. A score of 50000 gives 10000,
		// which still adds 10. A quotient of exactly 15000 matches no branch and leaves the speed
		// unchanged.
		if (score / SCORE_FACTOR <= 10000) {
			OBJECT_VELOCITY = OBJECT_VELOCITY + 10;
		} else if (score / SCORE_FACTOR > 10000 && (score / SCORE_FACTOR) < 15000) {
			OBJECT_VELOCITY = OBJECT_VELOCITY + 2;
		} else if (score / SCORE_FACTOR > 15000) {
			OBJECT_VELOCITY = OBJECT_VELOCITY + 1;
		}

	}

	/**
	 * Every 0.5 seconds, all sprites queued in missileCollision are detached. The timer repeats
	 * for the life of the scene.
	 */
	private void cleanMissleBlastImage() {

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

	private void generateLife() {

		// Both lists are created before the handlers that read them are registered, so those
		// handlers never see null.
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

						float minY = resourcesManager.life_region.getHeight();
						float maxY = (int) (camera.getHeight() - resourcesManager.life_region.getHeight());
						float rangeY = maxY - minY;

						// rangeY must be positive, because nextInt rejects zero or negative
						// bounds. For example, a camera height of 480 and a region height of 60
						// give minY 60 and maxY 420, so y falls in 60 to 419.
						float y = rand.nextInt((int) rangeY) + minY;

						life_img = lpool.obtainPoolItem();

						// New lives enter at x 800 at a random height within the band computed
						// above.
						life_img.setPosition(800, y);

						life_img.setCullingEnabled(true);

						life_img.registerEntityModifier(new LoopEntityModifier(new ScaleModifier(1f, 0.8f, 1.1f)));

						lifesToBeAdded.add(life_img);

						life_img.setZIndex(-200);

						physicsHandler_background = new PhysicsHandler(life_img);
						life_img.registerUpdateHandler(physicsHandler_background);

						// The speed is read only at spawn time, so objects already moving keep the
						// velocity they were given.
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

						// A life is recycled once it reaches x 0 or less. Collision is tested only
						// while it is still at a positive x.
						if (_life.getX() <= 0) {

							lpool.recyclePoolItem(_life);

							lifes.remove();
							Log.v("Remove", "called");
						} else if ( _life.getX()>0 && play.collidesWith(_life)) {

							showMessage("Life Achived");
							startLifeSound();

							// Each pickup grants one life and 25 more missiles, and both counters
							// on screen are updated.
							life = life + 1;
							TotalMissiles = TotalMissiles + 25;
							lifeText.setText(life + "");
							missileText.setText(TotalMissiles + "");

							lpool.recyclePoolItem(_life);

							lifes.remove();

						}

					}

					// Pending lives are merged only after the loop, so the spawn timer never
					// changes lifeLL while its iterator is live. Adding to lifeLL directly would
					// make the next call to the iterator throw ConcurrentModificationException.
					lifeLL.addAll(lifesToBeAdded);
					lifesToBeAdded.clear();

				} catch (Exception e) {

					Debug.setDebugLevel(DebugLevel.ERROR);
					Debug.i("Generate life 1", e.getMessage());
				}

			}

		});

	}

	private void generateShield() {

		// Created here, before registration, for the same reason as the life lists.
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

						float minY = resourcesManager.platform1_region.getHeight();
						float maxY = (int) (camera.getHeight() - resourcesManager.platform1_region.getHeight());
						float rangeY = maxY - minY;
						// rangeY must be positive here too. The band runs from one
						// platform1_region height above the bottom to one below the top.
						float y = rand.nextInt((int) rangeY) + minY;

						shield = spool.obtainPoolItem();

						shield.setPosition(800, y);

						shield.setCullingEnabled(true);

						shieldsToBeAdded.add(shield);

						shield.setZIndex(-200);

						physicsHandler_shield = new PhysicsHandler(shield);
						shield.registerUpdateHandler(physicsHandler_shield);

						// As with lives, a later speed increase does not affect shields already on
						// screen.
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

							spool.recyclePoolItem(_shield);

							shields.remove();
							Log.v("Remove", "called");
						} else if (_shield.getX()>0 && play.collidesWith(_shield)) {

							showMessage("Shield Active");
							startShieldSound();
							shield_circle.setVisible(true);

							shield_circle.setCullingEnabled(true);

							final LoopEntityModifier text = new LoopEntityModifier(new ScaleModifier(1f, 0.5f, 0.6f));
							// Shield expires after 8 seconds.
							shield_circle.registerUpdateHandler(new TimerHandler(8f, new ITimerCallback() {

								@Override
								public void onTimePassed(final TimerHandler pTimerHandler2) {

									try {

										showMessage("Shield Deactivated");

										Shield_Cover = false;
										time_shield_active = 0;
										shield_circle.unregisterEntityModifier(text);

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

									shield_circle.registerEntityModifier(text);

									shield_circle.unregisterUpdateHandler(pTimerHandler1);

								}
							}));

							// Shield_Cover is set only after both timers are in place, and
							// time_shield_active restarts from 0.
							shield_Collected.add(shield_circle);

							spool.recyclePoolItem(_shield);

							shields.remove();
							Shield_Cover = true;
							time_shield_active = 0;

						}
					}

					// Same rule as for lives: pending shields join shieldLL only after iteration,
					// never during it.
					shieldLL.addAll(shieldsToBeAdded);
					shieldsToBeAdded.clear();

				} catch (Exception e) {

					Debug.setDebugLevel(DebugLevel.ERROR);
					Debug.i("Generate Shield 1", e.getMessage());
				}

			}

		});

	}

	private void fireMissle() {

		missile_img = mpool.obtainPoolItem();
		// The missile starts 20 units ahead of and 25 below the helicopter's position.
		missile_img.setPosition(play.getX() + 20, play.getY() - 25);
		missile_img.setCullingEnabled(true);

		missile_handler = new PhysicsHandler(missile_img);
		missile_img.registerUpdateHandler(missile_handler);

		// The missile is queued rather than added to a live list, the same as lives and shields.
		missilesToBeAdded.add(missile_img);

		// Missiles fly right at a fixed 1000 units per second, independent of OBJECT_VELOCITY.
		missile_handler.setVelocityX(1000);

	}

}
