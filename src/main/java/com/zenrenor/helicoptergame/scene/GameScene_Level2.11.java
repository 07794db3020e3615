package com.zenrenor.helicoptergame.scene;

import android.util.Log;

import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectAnimatedSprite;
import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectSprite;
import com.zenrenor.helicoptergame.base.BaseScene;
import com.zenrenor.mycopter.UserData;
import com.zenrenor.mycopter.pool.BombPool;
import com.zenrenor.mycopter.pool.MissilePool;
import com.zenrenor.mycopter.pool.StarPool_3;
import java.util.Iterator;
import java.util.LinkedList;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.util.debug.Debug;

public class GameScene_Level2 extends BaseScene implements IOnSceneTouchListener {
	private Text scoreText;
	private LinkedList<PixelPerfectSprite> jeepLL;

	private int score = 0;
	private Text healthtext;
	private int health = 100;
	private int life = 0; // health bar Life
	private boolean Shield_Cover = false;
	public Boolean collision_with_mummy = false;

	public static PixelPerfectAnimatedSprite play;
	public static PixelPerfectAnimatedSprite star_img3;
	
	private Sprite mcollision;
	
	MissilePool mpool;
	StarPool_3 starPool3;
	BombPool bombPool;
	PhysicsHandler physicsHandler_star;
	Sprite fire;
	TimerHandler spriteTimerHandler_fire;

	private LinkedList<Sprite> missileLL;
	private LinkedList<Sprite> bombLL;
	private LinkedList<PixelPerfectAnimatedSprite> starLL3;
	private LinkedList<Sprite> missilesToBeAdded;
	private LinkedList<Sprite> bombsToBeAdded;
	private LinkedList<PixelPerfectAnimatedSprite> starsToBeAdded3;
	private LinkedList<Sprite> missileCollision;

	private static int SCORE_FACTOR = 5;
	private static int HEALTH_FACTOR = 20;
	private Text lifeText;

	/**
	 * Spawns a star from the position of the last jeep in jeepLL, then registers a per-frame
	 * handler that moves stars, missiles and bombs through their collision rules.
	 */
	private void generatestar3() {

		try {
			float x1 = 0, y1 = 0;
			// Only the last jeep's coordinates survive the loop. With an empty jeepLL both stay 0,
			// so a star appears only if the player is left of -150.
			Iterator<PixelPerfectSprite> ms = jeepLL.iterator();
			while (ms.hasNext()) {
				PixelPerfectSprite _m = ms.next();
				x1 = _m.getX();
				y1 = _m.getY();
			}
			// A star is spawned only when that jeep is more than 150 px to the right of the
			// player.
			if ((x1 - 150) > play.getX()) {// (Position on
												// screen)--(from
												// which
												// camera is
												// looking)
			star_img3 = starPool3.obtainPoolItem();
			star_img3.setPosition(x1, y1);
			star_img3.setCullingEnabled(true);
			// Staged rather than added to starLL3 directly, because starLL3 may be mid-iteration
			// in the update handler. The handler merges it after its loop.
			starsToBeAdded3.add(star_img3);
			star_img3.setZIndex(-200);
			star_img3.animate(50);
			star_img3.setScale(0.5f);

		int position = 200;
		// Drops the star 200 px over one second. For a jeep at y=100 the star moves from 76 to
		// 276.
		final MoveYModifier yourModifier = new MoveYModifier(1,star_img3.getY()-24
				, star_img3.getY()-24 +position){

			@Override
			protected void onModifierStarted(IEntity pItem) {
				super.onModifierStarted(pItem);
			}

			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				// After the drop, the star returns to full size and flies left at 150 px per
				// second.
				star_img3.setScale(1);
						physicsHandler_star = new PhysicsHandler(star_img3);
						star_img3.registerUpdateHandler(physicsHandler_star);
						physicsHandler_star.setVelocityX(-150);// (-ve)
				}

		};
		star_img3.registerEntityModifier(yourModifier);

			}
		
		} catch (IllegalStateException e) {

			Debug.setDebugLevel(Debug.DebugLevel.ERROR);
			Debug.i("Generate Fire", e.getMessage());
		}

		registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void reset() {

			}

			@Override

			public void onUpdate(float pSecondsElapsed) {

				Iterator<PixelPerfectAnimatedSprite> stars = starLL3.iterator();

				try {
					while (stars.hasNext()) {
						PixelPerfectAnimatedSprite _star = stars.next();
						Log.v("Tar", "" + _star.getX());
						// Stars at or past the left edge go back to the pool and leave the list in
						// the same step.
						if (_star.getX() <= 0) {
							starPool3.recyclePoolItem(_star);
							stars.remove();
							Log.w("Remove Fire", "called");
						} else if (_star.getX() > 0) {

							if (play.collidesWith(_star)) {
								// Every player hit restarts the life-message timer. The fire
								// sprite's update adds elapsed time to it.
								life_meesage_time = 0f;
								try {
									// With the shield on, a hit only explodes the star and costs
									// no health.
									if (Shield_Cover == true) {

										mcollision = new Sprite(_star.getX() + 30,
												_star.getY(),
												resourcesManager.missilexplosionTextureRegion,
												vbom);
										mcollision.setCullingEnabled(true);
										mcollision.setScale(0.5f);
										attachChild(mcollision);
										missileCollision.add(mcollision);
										starPool3.recyclePoolItem(_star);
										stars.remove();
										startMissileCollisionSound();
									} else {
										// Each unshielded hit takes 20. From 100, the fifth hit
										// reaches 0 and falls through to the life or saveMe
										// branch.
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

											mcollision = new Sprite(_star.getX(),
													_star.getY(),
													resourcesManager.missilexplosionTextureRegion,
													vbom);
											mcollision.setCullingEnabled(true);
											attachChild(mcollision);
											missileCollision.add(mcollision);
											startMissileCollisionSound();
										} else {
											// life starts at 0, so without lives granted elsewhere
											// a depleted health bar goes straight to saveMe.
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
														life_meesage_time += pSecondsElapsed;
													}
												};
												fire.setCullingEnabled(true);
												fire.setScale(1.5f);

												starPool3.recyclePoolItem(_star);
												stars.remove();
												life = life - 1;
												lifeText.setText(life + "");

												mcollision = new Sprite(
														_star.getX(),
														_star.getY(),
														resourcesManager.missilexplosionTextureRegion,
														vbom);
												mcollision.setCullingEnabled(true);
												attachChild(mcollision);
												missileCollision
														.add(mcollision);

												startMissileCollisionSound();
											} else {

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

								// The stored best is in displayed units, score divided by 5.
								if (UserData.getInstance().getMaxScore1() < score
										/ SCORE_FACTOR) {
									UserData.getInstance().setMaxScore1(
											score / SCORE_FACTOR);
								}
							} else {

								try {
									Iterator<Sprite> misiles = missileLL
											.iterator();
									while (misiles.hasNext()) {
										Sprite _missile = misiles.next();

										// Missiles at x 800 or beyond go back to the pool.
										if (_missile.getX() >= 800) {
											mpool.recyclePoolItem(_missile);
											misiles.remove();
										}

										if (_missile.collidesWith(_star)) {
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
											starPool3.recyclePoolItem(_star);
											misiles.remove();
											stars.remove();
											// Each star shot down adds 50 raw points, which shows
											// as 10 on screen.
											score = score + 50;
											scoreText.setText("Score: " + score
													/ SCORE_FACTOR);
										}

									}

									// Missiles fired during this frame join the live list only
									// after iteration, so the iterator is not invalidated.
									missileLL.addAll(missilesToBeAdded);
									missilesToBeAdded.clear();
									
									try {
										Iterator<Sprite> bombs = bombLL.iterator();
										while (bombs.hasNext()) {
											Sprite _bomb = bombs.next();

											 // Bombs at or above the top edge, y 0 or less, go
											 // back to the pool.
											 if(_bomb.getY() <= 0){
											bombPool.recyclePoolItem(_bomb);
											bombs.remove();
											 }

											if (_bomb.collidesWith(_star)) {
												mcollision = new Sprite(
														_bomb.getX(),
														_bomb.getY(),
														resourcesManager.missilexplosionTextureRegion,
														vbom);
												mcollision.setCullingEnabled(true);
												attachChild(mcollision);
												missileCollision.add(mcollision);
												stopMissileSound();
												startMissileCollisionSound();
												bombPool.recyclePoolItem(_bomb);
												starPool3.recyclePoolItem(_star);
												bombs.remove();
												stars.remove();
												score = score + 50;
												scoreText.setText("Score: " + score / SCORE_FACTOR);
	
											}
										}
										// Same staging rule as for missiles.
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
					// New stars join only after the loop, so one queued this frame is first
					// checked next frame.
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
	 * Seconds since the last player hit, reset to 0 on each hit.
	 */
	public float life_meesage_time;



}
