package com.zenrenor.helicoptergame.scene;

import android.util.Log;

import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectAnimatedSprite;
import com.zenrenor.helicoptergame.base.BaseScene;
import com.zenrenor.mycopter.UserData;
import com.zenrenor.mycopter.pool.FriendlyHelicopterPool;
import com.zenrenor.mycopter.pool.MissilePool;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Random;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.util.debug.Debug;

/*
 * Spawns friendly helicopters on a timer and runs the per-frame logic that
 * handles friendly helicopters, missiles and their collisions.
 */
public class GameScene_Level2 extends BaseScene implements
		 IOnSceneTouchListener {

	FriendlyHelicopterPool friendPool;
	MissilePool mpool;

	public static PixelPerfectAnimatedSprite friendly_helicopter_img, play;
	Sprite fire;

	PhysicsHandler physicsHandler_monster;
	public float life_meesage_time ;

	TimerHandler spriteTimerHandler_monster;
	TimerHandler spriteTimerHandler_fire;

	private Text scoreText;
	private int score = 0 ;
	private Text lifeText;
	private Text healthtext;

	private LinkedList<PixelPerfectAnimatedSprite> friendLL,
			friendsToBeAdded;
        private LinkedList<Sprite> missileCollision;
	private LinkedList<Sprite> missileLL;
	private LinkedList<Sprite> missilesToBeAdded;
    private static int SCORE_FACTOR = 5;
    private static int HEALTH_FACTOR  = 20;
	private int health = 100;
	private int life = 0;
	private int OBJECT_VELOCITY = 225;
	private boolean Shield_Cover = false;
	private Sprite mcollision;


	private Boolean monster = false;
	public Boolean collision_with_mummy = false;

	/**
	 * Registers a repeating spawn timer and the per-frame handler that moves helicopters between
	 * the staging list, the live list and the pool.
	 */
	private void generateFriendlyHelicopter() {

		// Seconds between spawns. The timer repeats for as long as it stays registered on the
		// scene.
		final float mEffectSpawnDelay_life = 10.5f;


		spriteTimerHandler_monster = new TimerHandler(mEffectSpawnDelay_life, true, new ITimerCallback() {

			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {

			 addHelicopter();

				// Set after every spawn and never cleared in this class.
				GameScene_Level2.this.monster=true;

				Log.w("Gem Mon", "Monster Active1"+String.valueOf(GameScene_Level2.this.monster));


			}
			private void addHelicopter(){

				try {
					Random rand = new Random();
					float minY = resourcesManager.enemy_helicopter.getHeight();
					float maxY = (int) (camera.getHeight() - resourcesManager.enemy_helicopter
							.getHeight());
					float rangeY = maxY - minY;
					// Random.nextInt needs a positive bound, so the camera must be taller than
					// twice the helicopter height. With a height of 60 on a 480-high camera, y
					// falls in [60, 420).
					float y = rand.nextInt((int) rangeY) + minY;
					// Spawn heights below 150 are moved to 250, so low rows never get a helicopter
					// and 250 comes up more often than other heights.
					if (y < 150) {
						y = 250;
					}

					friendly_helicopter_img=friendPool.obtainPoolItem();
					friendly_helicopter_img.setPosition(1000, y);
					friendly_helicopter_img.animate(100);
					friendly_helicopter_img.setCullingEnabled(true);
					// New helicopters are staged here rather than put in friendLL, which the
					// update handler iterates. They join friendLL at the end of the next pass.
					friendsToBeAdded.add(friendly_helicopter_img);
					friendly_helicopter_img.setZIndex(-200);
					physicsHandler_monster = new PhysicsHandler(friendly_helicopter_img);
					friendly_helicopter_img.registerUpdateHandler(physicsHandler_monster);
					// The helicopter moves left from x = 1000 at 225 px/s and reaches x = 0 after
					// about 4.4 s, where the update pass recycles it.
					physicsHandler_monster.setVelocityX(-OBJECT_VELOCITY);
					// fire a missile once, 1.5 seconds after the helicopter appears
					friendly_helicopter_img.registerUpdateHandler(new TimerHandler(1.5f,new ITimerCallback() {
						@Override
						public void onTimePassed(TimerHandler pTimerHandler) {

							generateMissile();
							friendly_helicopter_img.unregisterUpdateHandler(pTimerHandler);
						}
					}));
				}
				catch (IllegalStateException e) {
					Debug.setDebugLevel(Debug.DebugLevel.ERROR);
					Debug.i("Generate Life", e.getMessage());
				}
			}

		});
		registerUpdateHandler(spriteTimerHandler_monster);

		registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(final float pSecondsElapsed) {

				Iterator<PixelPerfectAnimatedSprite> friends = friendLL.iterator();

				try {
					while (friends.hasNext()) {

						PixelPerfectAnimatedSprite _friend = friends.next();

						Log.v("Tar", _friend.getX() + "");

						// A helicopter that has left the screen on the left goes back to the pool.
						// Removal goes through the iterator to keep the loop valid.
						if (_friend.getX() <= 0) {
							friendPool.recyclePoolItem(_friend);
							friends.remove();
							unregisterUpdateHandler(spriteTimerHandler_fire);
							Log.v("Remove", "called");

						} else if (_friend.getX() > 0) {
							if (play.collidesWith(_friend)) {

								// Restarted at each crash. Only the life-used fire sprite adds
								// frame time to it afterwards.
								life_meesage_time = 0 ;

								crashFriend(_friend.getX(), _friend.getY());


								try {
									// With the shield up, a crash destroys the helicopter without
									// touching health, lives or score.
									if (Shield_Cover) {
										mcollision = new Sprite(_friend.getX() + 30,
												 _friend.getY(), resourcesManager.missilexplosionTextureRegion,vbom);
										mcollision.setCullingEnabled(true);
										mcollision.setScale(0.5f);
										attachChild(mcollision);

										missileCollision.add(mcollision);
										friendPool.recyclePoolItem(_friend);
										friends.remove();
										startMissileCollisionSound();
									}
									else {
										// HEALTH_FACTOR of 20 from 100 allows four hits (80, 60,
										// 40, 20). The fifth reaches 0 and either uses a life,
										// which resets health to 100, or calls saveMe when no
										// lives are left.
										health = health - HEALTH_FACTOR;
										if(health>0)
										{
											healthtext.setText(health + "%");
											fire = new Sprite(_friend.getX(),
													_friend.getY(), resourcesManager.burning_mummy,vbom)

											{
												@Override
												protected void onManagedUpdate(float pSecondsElapsed)
												{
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


											friendPool.recyclePoolItem(_friend);
											friends.remove();
											mcollision = new Sprite(_friend.getX(), _friend.getY(), resourcesManager.missilexplosionTextureRegion,vbom);
											mcollision.setCullingEnabled(true);
											attachChild(mcollision);
											missileCollision.add(mcollision);
											startMissileCollisionSound();

										}

										else
										{
											if(life>0)
											{
												showMessage("Life Used");
												health=100;
												healthtext.setText(health + "%");
												fire = new Sprite(_friend.getX(),
														_friend.getY(), resourcesManager.burning_mummy,vbom)

												{
													@Override
													protected void onManagedUpdate(float pSecondsElapsed)
													{
														super.onManagedUpdate(pSecondsElapsed);
														engine.runOnUpdateThread(new Runnable() {
															@Override
															public void run() {
																fire.detachSelf();
															}
														});
														life_meesage_time+= pSecondsElapsed;
													}
												};
												fire.setCullingEnabled(true);
												fire.setScale(1.5f);
												friendPool.recyclePoolItem(_friend);
												friends.remove();




												life--;

												lifeText.setText(""+life);
												mcollision = new Sprite(_friend.getX(), _friend.getY(), resourcesManager.missilexplosionTextureRegion,vbom);
												mcollision.setCullingEnabled(true);
												attachChild(mcollision);
												missileCollision.add(mcollision);
												startMissileCollisionSound();
											}
											else
											{
												healthtext.setText(health + "%");

												collision_with_mummy = false;
												saveMe();

												friendPool.recyclePoolItem(_friend);
												friends.remove();
												unregisterUpdateHandler(spriteTimerHandler_fire);
											}


										}


									}
								}

								catch (Exception e) {
									e.printStackTrace();
								}

								// The stored best uses the displayed score, score / SCORE_FACTOR,
								// not the raw total.
								if(UserData.getInstance().getMaxScore2()< score / SCORE_FACTOR)
									UserData.getInstance().setMaxScore2(score / SCORE_FACTOR);



							}

							else {
								try {
									// Missiles are checked only against helicopters that did not
									// hit the player this frame, once per such helicopter.
									Iterator<Sprite> misiles = missileLL.iterator();

									while (misiles.hasNext()) {

										Sprite _missile = misiles.next();
										// Missiles at x >= 800 have passed the right side and go
										// back to the pool.
										if (_missile.getX() >= 800) {
											mpool.recyclePoolItem(_missile);
											misiles.remove();
										}

										if (_missile.collidesWith(_friend)) {
											mcollision = new Sprite(
													_missile.getX(),
													_missile.getY(),

													resourcesManager.missilexplosionTextureRegion,vbom);

											mcollision.setCullingEnabled(true);
											attachChild(mcollision);
											missileCollision.add(mcollision);
											stopMissileSound();
											startMissileCollisionSound();
											mpool.recyclePoolItem(_missile);
											friendPool.recyclePoolItem(_friend);
											misiles.remove();
											friends.remove();
                                            // Raw score rises by 50, which shows as 10 after
                                            // division by SCORE_FACTOR. Shooting a friend still
                                            // adds score but costs health like a crash.
                                            score+=50;

                                            scoreText.setText("Score: "+score / SCORE_FACTOR);

											health = health - HEALTH_FACTOR;
											showMessage("WARNING! Do not Shoot Friendly Helicopter");

											if(health>0)
											{
												healthtext.setText(health + "%");
												fire = new Sprite(_friend.getX(),
														_friend.getY(), resourcesManager.burning_mummy,vbom)

												{
													@Override
													protected void onManagedUpdate(float pSecondsElapsed)
													{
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


												friendPool.recyclePoolItem(_friend);
												friends.remove();

											}

											else
											{


												if(life>0)
												{
													showMessage("Life Used");


													health=100;
													healthtext.setText(health + "%");
													fire = new Sprite(_friend.getX(),
															_friend.getY(), resourcesManager.burning_mummy,vbom)

													{
														@Override
														protected void onManagedUpdate(float pSecondsElapsed)
														{
															super.onManagedUpdate(pSecondsElapsed);
															engine.runOnUpdateThread(new Runnable() {
																@Override
																public void run() {
																	fire.detachSelf();
																}
															});
															life_meesage_time+= pSecondsElapsed;
														}
													};
													fire.setCullingEnabled(true);
													fire.setScale(1.5f);


													friendPool.recyclePoolItem(_friend);
													friends.remove();



													life--;

													lifeText.setText(""+life);

												}
												else
												{
													healthtext.setText(health + "%");

													collision_with_mummy = false;
													saveMe();
													friendPool.recyclePoolItem(_friend);
													friends.remove();
													unregisterUpdateHandler(spriteTimerHandler_fire);
												}
											}

										}
									}
									// Missiles queued while missileLL was being iterated are added
									// only after that loop ends.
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
					// Staged helicopters are merged only after iteration ends, so friendLL is
					// never changed while its iterator is open. If an exception reaches the outer
					// catch, the merge waits for a later pass.
					friendLL.addAll(friendsToBeAdded);
					friendsToBeAdded.clear();

				}

				catch (Exception e)

				{
					Debug.setDebugLevel(Debug.DebugLevel.ERROR);
					Debug.i("Generate Monster 1", e.getMessage());
				}

			}

		});
	}

}
