package com.zenrenor.helicoptergame.scene;
import android.util.Log;

import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectAnimatedSprite;
import com.zenrenor.helicoptergame.base.BaseScene;
import com.zenrenor.mycopter.UserData;
import com.zenrenor.mycopter.pool.FirePool;
import com.zenrenor.mycopter.pool.MissilePool;
import com.zenrenor.mycopter.pool.MonsterPool;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Random;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.debug.Debug;

/**
 * Gameplay scene. Pooled monsters and fires scroll left toward the helicopter, and missiles
 * destroy them. On a hit the helicopter uses a shield, then a life, then saveMe().
 */
public class GameScene extends BaseScene implements IOnSceneTouchListener {

	
	// ---------------------------------------------
	// VARIABLES
	// ---------------------------------------------

	public static PixelPerfectAnimatedSprite play;
	/**
	 * Each spawn or shot overwrites these static fields, so they refer only to the most recently
	 * obtained pool item.
	 */
	public static PixelPerfectAnimatedSprite monster_img;
	public static PixelPerfectAnimatedSprite fire_img;

	PhysicsHandler physicsHandler_monster;
	PhysicsHandler physicsHandler_fire;
	PhysicsHandler physicsHandler;
	PhysicsHandler shieldHandler;

	TimerHandler spriteTimerHandler_monster;
	TimerHandler spriteTimerHandler_fire;

	Sprite fire;
	Sprite arrow1;
	Sprite arrow2;

	ButtonSprite fireButton;

	private HUD gameHUD;

	private Text scoreText;
	private Text lifeText;

	private int score = 0;
	private int life = 0;

	FirePool fpool;
	MissilePool mpool;
	MonsterPool monsterpool;

	/**
	 * The raw score is divided by this for display and for the stored best score.
	 */
	private static int SCORE_FACTOR = 5;

	private boolean firstTouch = false;

	private LinkedList<PixelPerfectAnimatedSprite> monstersToBeAdded;
	private LinkedList<PixelPerfectAnimatedSprite> firesToBeAdded;

	private LinkedList<PixelPerfectAnimatedSprite> fireLL;

	private LinkedList<PixelPerfectAnimatedSprite> monsterLL;

	private LinkedList<Sprite> missileLL;
	private LinkedList<Sprite> missilesToBeAdded;
	private LinkedList<Sprite> missileCollision;
	
	private Sprite mcollision;
	private Sprite shield_circle;

	private boolean Shield_Cover = false;

	float burning_mummy_x;
	float burning_mummy_y;
	
	public AnimatedSprite crash_heli;

	public float life_meesage_time;

			
	
	// ---------------------------------------------
	// MONSTER
	// ---------------------------------------------
	public Boolean collision_with_mummy =false;
	private Boolean monster =false;
	private void generateMonster() {
		/* First we create a TimerHandler which calls onTimePassed() at a regular interval. */
		final float mEffectSpawnDelay_life = 15.5f;
		spriteTimerHandler_monster = new TimerHandler(mEffectSpawnDelay_life, true,
				new ITimerCallback() {
					@Override
					public void onTimePassed(
							final TimerHandler pTimerHandler) {

						Random r = new Random();
						// nextInt(2) + 1 gives 1 or 2, and only 1 spawns. So each 15.5 s tick has
						// about a 50% chance of a monster.
						int x = r.nextInt(2) + 1;

						if (x < 2) {
							addMonster();
							monster =true;
							Log.w("Gem Mon","Monster Active1"+monster);

						}

					}

					private void addMonster() {

						try {
							monster_img = monsterpool.obtainPoolItem();
							// A monster enters at x = 1000, level with the helicopter, and moves
							// left at 150 px/s. It reaches x = 0 and is recycled after about 6.7 s
							// unless hit.
							monster_img.setPosition(1000, play.getY());
							monster_img.animate(100);
							monster_img.setCullingEnabled(true);
							// Monsters are staged here and merged into monsterLL after the update
							// loop finishes. Adding to monsterLL during its iteration would throw
							// ConcurrentModificationException.
							monstersToBeAdded.add(monster_img);
							monster_img.setZIndex(-200);
							physicsHandler_monster = new PhysicsHandler(
									monster_img);
							monster_img
									.registerUpdateHandler(physicsHandler_monster);
							physicsHandler_monster.setVelocityX(-150);

							// These are one-shot timers at 1 s and 2.5 s after spawn, so each
							// monster triggers at most two fire attempts. Each timer unregisters
							// itself after running.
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

						if (_monster.getX() <= 0.0f) {

							monsterpool.recyclePoolItem(_monster);
							// Removal goes through the iterator. Removing from monsterLL directly
							// would break this loop.
							monsters.remove();
							unregisterUpdateHandler(spriteTimerHandler_fire);
							Log.v("Remove", "called");

						} else if (_monster.getX() > 0.0f) {

							if (play.collidesWith(_monster)) {
								
									life_meesage_time = 0;
									
									try {
										
									
									// A shield absorbs the hit. The monster is destroyed with a
									// half-scale explosion 30 px ahead, and no life is lost.
									if (Shield_Cover == true) {
										
										mcollision = new Sprite(_monster.getX()+30.0f,
													_monster.getY(),
													resourcesManager.missilexplosionTextureRegion,
													vbom);
										
										mcollision.setCullingEnabled(true);
										mcollision.setScale(0.5f);
										attachChild(mcollision);
										missileCollision.add(mcollision);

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
												
												life_meesage_time = life_meesage_time
														+ pSecondsElapsed;
											}

										};

										fire.setCullingEnabled(true);
										fire.setScale(1.5f);
										

										
										monsterpool.recyclePoolItem(_monster);monsters.remove();
										life = life - 1;
										
										lifeText.setText("" + life);

										

									} else  {
										
										collision_with_mummy = false;
										
											saveMe();
											
											monsterpool.recyclePoolItem(_monster);monsters.remove();
											unregisterUpdateHandler(spriteTimerHandler_fire);
											
									}

									} catch (Exception e) {
									e.printStackTrace();
									}
									// The best score is stored in displayed units (score /
									// SCORE_FACTOR), so it matches what scoreText shows.
									if(UserData.getInstance().getMaxScore1()<(score/SCORE_FACTOR)){
										UserData.getInstance().setMaxScore1(score/SCORE_FACTOR);
									}
							} else {

							try {
									Iterator<Sprite> misiles = missileLL
											.iterator();
									while (misiles.hasNext()) {
										Sprite _missile = misiles.next();
										// Missiles at or beyond x = 800 are returned to the pool.
										if (_missile.getX() >= 800) {
											mpool.recyclePoolItem(_missile);
											misiles.remove();
										}

										// Monster kill
										if (_missile.collidesWith(_monster)) {
											

											mcollision = new Sprite(_missile.getX(),
											_missile.getY(),
											resourcesManager.missilexplosionTextureRegion,
											vbom);
									
											mcollision.setCullingEnabled(true);

											attachChild(mcollision);
											missileCollision.add(mcollision);
											
											stopMissileSound();
											startMissileCollisionSound();
											
											mpool.recyclePoolItem(_missile);
											monsterpool.recyclePoolItem(_monster);
											misiles.remove();monsters.remove();
											// Each kill adds 50 raw points, which shows as 50 / 5
											// = 10. Integer division drops remainders, so a raw
											// 123 shows 24.
											score = score + 50;
											scoreText.setText("Score: " + score/SCORE_FACTOR);

										}
									}

									// Missiles staged during the frame join missileLL only after
									// its iterator is done.
									missileLL.addAll(missilesToBeAdded);
									missilesToBeAdded.clear();

								} catch (Exception e) {
									Debug.setDebugLevel(Debug.DebugLevel.ERROR);
									Debug.i("Fire Missile", e.getMessage());
								}
							}

						}
					}

					// Merge staged monsters only after iteration, so a monster spawned this frame
					// is first checked on the next update.
					monsterLL.addAll(monstersToBeAdded);
					monstersToBeAdded.clear();

				} catch (Exception e) {
					Debug.setDebugLevel(Debug.DebugLevel.ERROR);
					Debug.i("Generate Monster 1", e.getMessage());
				}

			}

		});

	}
	
	
	private void generateFire() {
		
		/*Monster in line with Fire*/
		
		try {
			
			float temp_x = 0f, temp_y=0f;
			// Only the last monster in monsterLL survives this loop, so fire always comes from the
			// newest active monster. With an empty list temp_x stays 0, and 0 - 150 is left of the
			// helicopter, so nothing is fired.
			Iterator<PixelPerfectAnimatedSprite> ms = monsterLL.iterator();
			while(ms.hasNext()){
				PixelPerfectAnimatedSprite _m =ms.next();
				temp_x = _m.getX();
				temp_y = _m.getY();
			}
				
				// Fire only while the monster is more than 150 px to the right of the helicopter.
				// It spawns 90 px ahead and 10 px above the monster and moves left at 500 px/s,
				// about 3.3 times faster than the monster.
				if((temp_x - 150.0f)> play.getX()){
		
		fire_img = fpool.obtainPoolItem();
		fire_img.setPosition(temp_x-90f, temp_y-10f);
		fire_img.setCullingEnabled(true);
		firesToBeAdded.add(fire_img);
		fire_img.setZIndex(-200);
		fire_img.animate(400);

		physicsHandler_fire = new PhysicsHandler(fire_img);
		fire_img.registerUpdateHandler(physicsHandler_fire);
		physicsHandler_fire.setVelocityX(-500);
		
				}

		}catch (IllegalStateException e) {
		Debug.setDebugLevel(Debug.DebugLevel.ERROR);
		Debug.i("Generate Fire", e.getMessage());
					}
		

		// Fire movement, collisions and recycling mirror the monster handler above, with fireLL
		// and fpool in place of monsterLL and monsterpool.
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

						if (_fire.getX() <= 0.0f) {

							fpool.recyclePoolItem(_fire);fires.remove();
							
							Log.w("Remove Fire", "called");

						} else if (_fire.getX() > 0.0f) {

							if (play.collidesWith(_fire)) {
								
									
									life_meesage_time = 0;
									try {
									if (Shield_Cover == true) {
										
										mcollision = new Sprite(_fire.getX()+30.0f,
													_fire.getY(),
													resourcesManager.missilexplosionTextureRegion,
													vbom);
										
										mcollision.setCullingEnabled(true);
										mcollision.setScale(0.5f);
										attachChild(mcollision);
										missileCollision.add(mcollision);

										fpool.recyclePoolItem(_fire);fires.remove();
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
												
												life_meesage_time = life_meesage_time
														+ pSecondsElapsed;
											}

										};

										fire.setCullingEnabled(true);
										fire.setScale(1.5f);
										

										
										fpool.recyclePoolItem(_fire);fires.remove();
										life = life - 1;
										
										lifeText.setText("" + life);

										

									} else  {
										
										collision_with_mummy = false;
										
										saveMe();
										fpool.recyclePoolItem(_fire);fires.remove();
										
									}

									} catch (Exception e) {
									e.printStackTrace();
									}

									if(UserData.getInstance().getMaxScore1()<(score/SCORE_FACTOR)){
										UserData.getInstance().setMaxScore1(score/SCORE_FACTOR);
									}
	
							} else {

							try {
									Iterator<Sprite> misiles = missileLL
											.iterator();
									while (misiles.hasNext()) {
										Sprite _missile = misiles.next();
										if (_missile.getX() >= 800) {
											mpool.recyclePoolItem(_missile);
											misiles.remove();
										}

										// Fire kill
										if (_missile.collidesWith(_fire)) {
											
											mcollision = new Sprite(_missile.getX(),
											_missile.getY(),
											resourcesManager.missilexplosionTextureRegion,
											vbom);
									
											mcollision.setCullingEnabled(true);

											attachChild(mcollision);
											missileCollision.add(mcollision);

											stopMissileSound();
											startMissileCollisionSound();
											
											mpool.recyclePoolItem(_missile);
											fpool.recyclePoolItem(_fire);
											misiles.remove();fires.remove();
											score = score + 50;
											scoreText.setText("Score: " + score/SCORE_FACTOR);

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

					// Staged fires join fireLL after iteration, for the same reason as monsters.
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
		
		play = new PixelPerfectAnimatedSprite(150, 70,
				resourcesManager.player_region, vbom);
		
		// The shield starts at the helicopter's spawn point, half scale and hidden. It has its own
		// PhysicsHandler so it can be moved separately.
		shield_circle = new Sprite(150, 70, resourcesManager.shield_sphere, vbom);
		attachChild(shield_circle);
		shield_circle.setScale(.5f);
		shield_circle.setVisible(false);
		shieldHandler = new PhysicsHandler(shield_circle);
		shield_circle.registerUpdateHandler(shieldHandler);

		// The crash sprite is created at the helicopter's starting position but is not attached
		// here.
		crash_heli = new AnimatedSprite(play.getX(), play.getY(),
				resourcesManager.helicopter_crash_region, vbom);
		
		// Loops frames 1 to 2 at 100 ms each. A rotation of 360 degrees looks the same as 0.
		play.animate(new long[] { 100, 100 }, 1, 2, true);
		play.setRotation(360f);

		// This is above the -200 given to monsters and fires.
		play.setZIndex(100);

		physicsHandler = new PhysicsHandler(play);
		play.registerUpdateHandler(physicsHandler);
		physicsHandler.setVelocityX(0);

		attachChild(play);

	}
	
	/**
	 * This ends player input. The burning sprite appears only if collision_with_mummy is set.
	 */
	private void Kill() {

		

		if (collision_with_mummy == true) {
			

			fire = new Sprite(burning_mummy_x, burning_mummy_y,
					resourcesManager.burning_mummy, vbom);
			fire.setCullingEnabled(true);
			fire.setScale(1.5f);

			attachChild(fire);
			fire.setVisible(true);
		} 

		
		fireButton.setVisible(false);
		arrow1.setVisible(false);
		arrow2.setVisible(false);

		
		// Touch areas are removed from both the scene and the HUD, so no control stays live after
		// the crash.
		unregisterTouchArea(arrow1);
		unregisterTouchArea(arrow2);
		unregisterTouchArea(fireButton);

		gameHUD.unregisterTouchArea(arrow1);
		gameHUD.unregisterTouchArea(arrow2);
		gameHUD.unregisterTouchArea(fireButton);
		
		// A failure in the crash sequence is only printed and does not propagate.
		try {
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
		if (pSceneTouchEvent.isActionDown()) {
			// firstTouch makes animateMycopter() run only on the first ACTION_DOWN.
			if (!firstTouch) {
				firstTouch = true;

				animateMycopter();
				
			}
			

		}
		// Returning false leaves the touch event unconsumed.
		return false;
	}




			
}
