package com.zenrenor.helicoptergame.scene;

import android.util.Log;

import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectAnimatedSprite;
import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectSprite;
import com.zenrenor.helicoptergame.base.BaseScene;
import com.zenrenor.mycopter.UserData;
import com.zenrenor.mycopter.pool.BombPool;
import com.zenrenor.mycopter.pool.MissilePool;
import com.zenrenor.mycopter.pool.TurretPool;
import java.util.Iterator;
import java.util.LinkedList;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.RotationByModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.util.debug.Debug;

public class GameScene_Level2 extends BaseScene implements IOnSceneTouchListener {

	public static PixelPerfectAnimatedSprite play;

	private static PixelPerfectSprite turret_img;
	private LinkedList<PixelPerfectSprite> turretLL;
	private LinkedList<PixelPerfectSprite> turretsToBeAdded;

	private static int SCORE_FACTOR = 5;
	private static int HEALTH_FACTOR = 20;

	private Sprite mcollision; // Explosion sprite

	private LinkedList<Sprite> bombLL;
	private LinkedList<Sprite> missileLL;
	private LinkedList<Sprite> bombsToBeAdded;
	private LinkedList<Sprite> missilesToBeAdded;
	private LinkedList<Sprite> missileCollision;

	Sprite fire; // Burning sprite shown at the crash point
	PhysicsHandler physicsHandler_monster;
	TimerHandler spriteTimerHandler_fire;
	TimerHandler spriteTimerHandler_turret;
	private int score = 0;
	private int health = 100;
	private int life = 0;
	public float life_meesage_time;
	private Text scoreText;
	private Text healthtext;
	private Text lifeText;
	private double angle;
	private boolean Shield_Cover = false;

	private Boolean monster = false;
	public Boolean collision_with_mummy = false;

	MissilePool mpool;
	BombPool bombPool;
	TurretPool turretPool;

	// Spawns a turret every 7.5 seconds and checks each frame for hits by the player, bombs and missiles.
	private void generateTurret() {
		turretLL = new LinkedList<PixelPerfectSprite>();
		turretsToBeAdded = new LinkedList<PixelPerfectSprite>();

		float mEffectSpawnDelay = 7.5f;

		// The timer repeats, so the first turret appears at 7.5 s, not at once.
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
							turret_img.setAnchorCenterY(0);
							turret_img.setPosition(922, 63);
							// Pooled sprites keep the rotation from their last use, so it is reset
							// here before the new aim.
							turret_img.setRotation(0);
							turret_img.setCullingEnabled(true);
							// The turret goes into the staging list, not turretLL, because the
							// update handler may be iterating turretLL at that moment. It is
							// merged in after the iteration.
							turretsToBeAdded.add(turret_img);
							turret_img.setZIndex(-200);

							physicsHandler_monster = new PhysicsHandler(turret_img);
							turret_img.registerUpdateHandler(physicsHandler_monster);
							// At 150 px/s a turret starting at x=922 reaches x<=0 after about 6.1
							// s, which is before the next spawn at 7.5 s.
							physicsHandler_monster.setVelocityX(-150);

							// Aiming starts 2 s after spawn. The turn takes 0.75 s and the shell
							// fires 0.9 s after aiming starts, so it fires after the turn has
							// finished.
							turret_img.registerUpdateHandler(new TimerHandler(
									2f, new ITimerCallback() {
										public void onTimePassed(
												final TimerHandler pTimerHandler) {
											// Bearing from the turret to the player, in degrees,
											// limited to atan's range of -90 to 90. For example,
											// with the player at (200, 300) and a fresh turret at
											// (922, 63), 237 / -722 ≈ -0.33 and atan gives about
											// -18°, so the turret turns 18°. If dx is zero, the
											// float division gives ±Infinity and atan gives ±90.
											angle = Math
													.toDegrees(Math
															.atan((play.getY() - turret_img
																	.getY())
																	/ (play.getX() - turret_img
																			.getX())));
											// Any bearing above 10° or below -75°, including ±90,
											// is replaced by a fixed -50°.
											if (angle > 10) {
												angle = -50;
											} else if (-angle > 75) {
												angle = -50;
											}
											final RotationByModifier rotate = new RotationByModifier(
													0.75f, (float) -angle);

											turret_img.registerEntityModifier(rotate);
											turret_img
													.registerUpdateHandler(new TimerHandler(
															0.9f,
															new ITimerCallback() {
																public void onTimePassed(
																		TimerHandler pTimerHandler) {
																	generateTankShell();
																}
															}));
											// The aim timer unregisters itself, so it runs only
											// once for each turret obtained.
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

		this.registerUpdateHandler(new IUpdateHandler() {
			public void reset() {
			}

			public void onUpdate(float pSecondsElapsed) {
				Iterator<PixelPerfectSprite> turrets = turretLL.iterator();
				try {
					while (turrets.hasNext()) {
						PixelPerfectSprite _turret = turrets.next();
						Log.v("Tar", "" + _turret.getX());

						if (_turret.getX() <= 0) {
							turretPool.recyclePoolItem(_turret);
							turrets.remove();

							unregisterUpdateHandler(spriteTimerHandler_fire);
							Log.v("Remove", "called");
						}

						else if (_turret.getX() > 0) {
							if (play.collidesWith(_turret)) {
								// The timer is reset on each player hit. Only the fire sprite from
								// the life-used branch adds time to it.
								life_meesage_time = 0;
								crashTank(_turret.getX(), _turret.getY());
								try {
									if (Shield_Cover) {
										mcollision = new Sprite(
												_turret.getX() + 30,
												_turret.getY(),
												resourcesManager.missilexplosionTextureRegion,
												vbom);
										mcollision.setCullingEnabled(true);
										// Under the shield the explosion is drawn at half scale,
										// offset 30 px to the right of the turret.
										mcollision.setScale(0.5f);
										attachChild(mcollision);
										missileCollision.add(mcollision);

										turretPool.recyclePoolItem(_turret);
										turrets.remove();
										startMissileCollisionSound();
										clearTank();
									}

									else {
										// With HEALTH_FACTOR 20, health goes 100, 80, 60, 40, 20,
										// 0. The fifth unshielded hit is not > 0, so it falls
										// through to spending a life or to saveMe().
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

													// The detach is posted to the update thread instead
													// of being done inline, because this runs while the
													// parent is updating its children.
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
											mcollision = new Sprite(
													_turret.getX(),
													_turret.getY(),
													resourcesManager.missilexplosionTextureRegion,
													vbom);
											mcollision.setCullingEnabled(true);
											attachChild(mcollision);
											missileCollision.add(mcollision);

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
													life_meesage_time = life_meesage_time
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

											mcollision = new Sprite(
													_turret.getX(),
													_turret.getY(),
													resourcesManager.missilexplosionTextureRegion,
													vbom);
											mcollision.setCullingEnabled(true);
											attachChild(mcollision);
											missileCollision.add(mcollision);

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
								// The best score is stored in displayed units, score /
								// SCORE_FACTOR.
								if (UserData.getInstance().getMaxScore2() < (score/SCORE_FACTOR)) {
									UserData.getInstance().setMaxScore2((score/SCORE_FACTOR));
								}
							} else {
								try {
									Iterator<Sprite> bombs = bombLL.iterator();
									while (bombs.hasNext()) {
										Sprite _bomb = bombs.next();
										if (_bomb.getY() <= 0) {
											bombPool.recyclePoolItem(_bomb);
											bombs.remove();
										}

										if (_bomb.collidesWith(_turret)) {

											mcollision = new Sprite(_bomb
													.getX(), _bomb.getY() - 70,
													resourcesManager.missilexplosionTextureRegion,
													vbom);
											mcollision.setCullingEnabled(true);
											attachChild(mcollision);
											missileCollision.add(mcollision);
											stopMissileSound();
											startMissileCollisionSound();

											bombPool.recyclePoolItem(_bomb);
											turretPool.recyclePoolItem(_turret);
											bombs.remove();
											turrets.remove();
											// A bomb hit adds 50 twice. That is 100 raw points,
											// which shows as +20 after dividing by 5.
											score = score + 50;
											scoreText
													.setText("Score: " + (score/SCORE_FACTOR));
											clearTank();
											score = score + 50;
											scoreText
													.setText("Score: " + (score/SCORE_FACTOR));
										}
									}
									// Bombs staged while the bomb list was being iterated are
									// merged here, after the loop.
									bombLL.addAll(bombsToBeAdded);
									bombsToBeAdded.clear();
									Iterator<Sprite> misiles = missileLL
											.iterator();
									while (misiles.hasNext()) {
										Sprite _missile = misiles.next();
										// Missiles at x 800 or beyond are returned to the pool.
										if (_missile.getX() >= 800) {
											mpool.recyclePoolItem(_missile);
											misiles.remove();
										}

										if (_missile.collidesWith(_turret)) {
											mcollision = new Sprite(_missile
													.getX(), _missile.getY(),
													resourcesManager.missilexplosionTextureRegion,
													vbom);
											mcollision.setCullingEnabled(true);
											attachChild(mcollision);
											missileCollision.add(mcollision);
											stopMissileSound();
											startMissileCollisionSound();
											mpool.recyclePoolItem(_missile);
											turretPool.recyclePoolItem(_turret);
											misiles.remove();
											turrets.remove();

											// A missile hit adds 50 raw points, which shows as
											// +10.
											score = score + 50;
											scoreText
													.setText("Score: " + (score/SCORE_FACTOR));
											clearTank();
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

					// Turrets staged by the spawn timer are merged only after the iterator is
					// done, so turretLL is never changed under an active iterator. If an exception
					// ends the frame early, they wait for the next frame.
					turretLL.addAll(turretsToBeAdded);
					turretsToBeAdded.clear();

				} catch (Exception e) {
					Debug.setDebugLevel(Debug.DebugLevel.ERROR);
					Debug.i("Generate Monster 1", e.getMessage());
				}
			}
		});
	}
}
