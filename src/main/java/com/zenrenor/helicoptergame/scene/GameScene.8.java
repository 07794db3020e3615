package com.zenrenor.helicoptergame.scene;
import android.util.Log;

import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectAnimatedSprite;
import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectSprite;
import com.zenrenor.helicoptergame.base.BaseScene;
import com.zenrenor.helicoptergame.manager.ResourcesManager;
import com.zenrenor.mycopter.UserData;
import com.zenrenor.mycopter.pool.BatPool_4;
import com.zenrenor.mycopter.pool.CoinPool;
import com.zenrenor.mycopter.pool.MissilePool;
import com.zenrenor.mycopter.pool.MummyPool;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Random;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.util.debug.Debug;

public class GameScene extends BaseScene implements IOnSceneTouchListener  {

	private static PixelPerfectSprite target;
	private int score = 0;
	private int life = 0;
	private boolean firstTouch = false;
	private boolean high_score_toast=true;
	private Text lifeText;

	private int OBJECT_VELOCITY = 225;
	public int bat_number=0;

	private LinkedList<PixelPerfectSprite> targetLL;

	private LinkedList<PixelPerfectSprite> pyramidLL;
	private LinkedList<PixelPerfectSprite> coinLL;
	private LinkedList<PixelPerfectAnimatedSprite> batLL4;
	private LinkedList<Sprite> missileLL;

	private LinkedList<PixelPerfectSprite> TargetsToBeAdded;

	private LinkedList<PixelPerfectSprite> coinsToBeAdded;
	private LinkedList<PixelPerfectAnimatedSprite> batsToBeAdded4;
	private LinkedList<Sprite> missilesToBeAdded;
	private LinkedList<Sprite> missileCollision;
	private Sprite mcollision;

	PhysicsHandler physicsHandler1 ;
	PhysicsHandler physicsHandler_bat ;

	public static PixelPerfectAnimatedSprite bat_img4;
	Sprite helipad1;
	public	float life_meesage_time=0;
	private Text scoreText;
	MummyPool mummypool;
	CoinPool cpool;
	BatPool_4 batpool4;
	Sprite fire;
	float burning_mummy_x;
	float burning_mummy_y;
	PixelPerfectSprite coin_img;

	public TiledSprite normal_helicopter1;
	public TiledSprite normal_helicopter2;

	private boolean Shield_Cover = false;


	public Boolean collision_with_mummy=false;

	private static int SCORE_FACTOR = 5;
	MissilePool mpool;
	public static PixelPerfectAnimatedSprite play;

	

	
	
	private void generatebat4() {
		try {
			float x1 = (int) 0;
			float y1 = (int) 0;
			// spawn position is the last pyramid in the list
			Iterator<PixelPerfectSprite> ms = pyramidLL.iterator();
			while (ms.hasNext()) {
				PixelPerfectSprite _m = ms.next();
				x1 = _m.getX();
				y1 = _m.getY();
			}
			// Spawns only if the last pyramid is more than 150 units right of the player. With no
			// pyramids x1 stays 0, so no bat spawns unless the player is left of -150.
			if ((x1-150) > play.getX()) {
			
				
				bat_img4 = batpool4.obtainPoolItem();
				bat_img4.setPosition(x1, y1);
				bat_img4.setCullingEnabled(true);
				batsToBeAdded4.add(bat_img4);
				// Negative z-index draws the bat behind other children once they are sorted.
				bat_img4.setZIndex(-200);
				bat_img4.animate(100);
				bat_img4.setScale(0.5f);
				int position=100;
				MoveYModifier yourModifier;

				// the bat rises out of the pyramid, then flies towards the player
				yourModifier = new MoveYModifier(1,  bat_img4.getY(), bat_img4.getY()+position) {
					@Override protected void onModifierStarted(IEntity pItem) {
						super.onModifierStarted(pItem);
					}

					@Override protected void onModifierFinished(IEntity pItem) {
						super.onModifierFinished(pItem);
						bat_img4.setScale(1.0f);
						physicsHandler_bat = new PhysicsHandler(bat_img4);
						bat_img4.registerUpdateHandler(physicsHandler_bat);
						physicsHandler_bat.setVelocityX(-150);
					}
				};
				bat_img4.registerEntityModifier(yourModifier);
				bat_number=0;
			}

		} catch (IllegalStateException e) {
			Debug.setDebugLevel(Debug.DebugLevel.ERROR);
			Debug.i("Generate Fire", e.getMessage());
		}

		// Each call registers one more handler on the scene.
		registerUpdateHandler(new IUpdateHandler() {

			@Override public void reset() { }

			@Override
			public void onUpdate(float pSecondsElapsed) {

				Iterator<PixelPerfectAnimatedSprite> bats = batLL4.iterator();
				try {
					while (bats.hasNext()) {
						final PixelPerfectAnimatedSprite _bat = bats.next();
						Log.v("Tar", "" + _bat.getX());
						// Bats at or left of x = 0 go back to the pool. continue skips the
						// collision checks, because the bat was recycled.
						if (_bat.getX() <= 0) {
							batpool4.recyclePoolItem(_bat);
							bats.remove();
							Log.w("Remove Fire", "called");
							continue;
						}

						if(_bat.getX()>0) {
							if (play.collidesWith(_bat)) {
								life_meesage_time=0;
								try {
									// With the shield on, the bat is destroyed and no life is
									// lost.
									if(Shield_Cover) {
										mcollision = new Sprite(_bat.getX()+30,_bat. getY(), resourcesManager.missilexplosionTextureRegion, vbom);
										mcollision.setCullingEnabled(true);
										mcollision.setScale(0.5f);
										GameScene.this.attachChild(mcollision);
										missileCollision.add(mcollision);
										batpool4.recyclePoolItem(_bat);
										bats.remove();
										startMissileCollisionSound();
									}
									else {
										// Touching a bat with a spare life spends one life. With
										// none left, saveMe() runs with collision_with_mummy
										// false, which tells it apart from a mummy hit.
										if (life > 0) {
											showMessage("Life Used");
											fire = new Sprite(_bat.getX(), _bat.getY(), resourcesManager.burning_mummy, vbom) {
												@Override
												protected void onManagedUpdate(float pSecondsElapsed) {
													super.onManagedUpdate(pSecondsElapsed);
													engine.runOnUpdateThread(new Runnable() {
														@Override
														public void run() {
															fire.detachSelf();
														}
													});
													life_meesage_time=life_meesage_time+pSecondsElapsed;
												}

											};

											fire.setCullingEnabled(true);
											fire.setScale(1.5f);
											batpool4.recyclePoolItem(_bat);
											bats.remove();
											life = life - 1;
											lifeText.setText("" + life);

											mcollision = new Sprite(_bat.getX(), _bat.getY(), resourcesManager.missilexplosionTextureRegion, vbom);
											mcollision.setCullingEnabled(true);
											GameScene.this.attachChild(mcollision);
											missileCollision.add(mcollision);
											startMissileCollisionSound();
										} else {
											collision_with_mummy = false;
											saveMe();
											batpool4.recyclePoolItem(_bat);
											bats.remove();
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								// The best score is stored in display units, score / SCORE_FACTOR,
								// so a raw 1234 is saved as 246.
								if(UserData.getInstance().getMaxScore1()<(score / SCORE_FACTOR)){
									UserData.getInstance().setMaxScore1(score / SCORE_FACTOR);
								}
							} else {
								// Missiles are tested only against a bat that did not touch the
								// player this frame.
								try {
									Iterator<Sprite> misiles = missileLL.iterator();
									while (misiles.hasNext()) {
										Sprite _missile = misiles.next();
										if (_missile.getX() >= 800) {
											mpool.recyclePoolItem(_missile);
											misiles.remove();
										}
										if (_missile.collidesWith(_bat)) {
											mcollision = new Sprite(_missile.getX(), _missile.getY(), resourcesManager.missilexplosionTextureRegion, vbom);
											mcollision.setCullingEnabled(true);
											GameScene.this.attachChild(mcollision);
											missileCollision.add(mcollision);
											stopMissileSound();
											startMissileCollisionSound();
											mpool.recyclePoolItem(_missile);
											batpool4.recyclePoolItem(_bat);

											misiles.remove();
											bats.remove();
											// A raw 50 is 10 displayed points at SCORE_FACTOR 5.
											score = score + 50;
											scoreText.setText("Score: " + score / SCORE_FACTOR);
											// the bat is gone, no other missile may hit it
											break;
										}
									}
									// Staged missiles are merged only after the iterator is done,
									// so the live list never changes under it.
									missileLL.addAll(missilesToBeAdded);
									missilesToBeAdded.clear();
								} catch (Exception e) {
									Debug.setDebugLevel(Debug.DebugLevel.ERROR);
									Debug.i("Fire Missile", e.getMessage());
								}
							}
						}
					}
					// New bats wait in batsToBeAdded4 until iteration ends. Adding to batLL4
					// during the loop would break the iterator.
					batLL4.addAll(batsToBeAdded4);
					batsToBeAdded4.clear();
				} catch (Exception e) {
					Debug.setDebugLevel(Debug.DebugLevel.ERROR);
					Debug.i("Generate life 1", e.getMessage());
				}
			}
		});



	}
	
	private void generateObjects() {

		float mEffectSpawnDelay = 3.5f;
		// Repeats every 3.5 seconds. The spawn runs on the update thread, the same thread that
		// walks targetLL.
		TimerHandler spriteTimerHandler = new TimerHandler(mEffectSpawnDelay, true, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {

				ResourcesManager.getInstance().engine.runOnUpdateThread(new Runnable() {
					@Override
					public void run() {
						addTarget();
					}
				});

			}

			private void addTarget() {
				Random rand = new Random();
				float minY = (float) resourcesManager.platform1_region.getHeight();
				// Spawn height is drawn from [minY, maxY). With a 480-high camera and a 60-high
				// platform that is [60, 420). nextInt throws if the camera is not taller than two
				// platform heights.
				float maxY = (int) (camera.getHeight() - resourcesManager.platform1_region.getHeight());
				float rangeY = maxY - minY;
				float y = rand.nextInt((int) rangeY) + minY;
				int x = 800;
				Random r = new Random();
				// create one or two mummies
				int x1 = r.nextInt(2)+1;

				for (int k = 0; k < x1; k++) {
					target = mummypool.obtainPoolItem();
					target.setPosition(x, y);
					target.setCullingEnabled(true);
					physicsHandler1 = new PhysicsHandler(target);
					target.registerUpdateHandler(physicsHandler1);
					// Mummies move left at 225 units per second.
					physicsHandler1.setVelocityX(-OBJECT_VELOCITY);
					TargetsToBeAdded.add(target);

					// The second mummy is moved 100 units toward the middle and pushed right by 80
					// to 260 units, (4..13) * 20.
					if(x1==2) {

						if (y > 300) {
							y -= 100;

						} else {
							y += 100;
						}

						int span_difference = r.nextInt(10) + 4;
						x += span_difference * 20;
					}
					if(x1==3) {

						if (y > 300) {
							y -= 100;

						} else {
							y += 100;

						}
						x+=(115);
					}
				}
			}
		});

		this.registerUpdateHandler(spriteTimerHandler);


		registerUpdateHandler(new IUpdateHandler() {

			@Override public void reset() { }

			@Override
			public void onUpdate(float pSecondsElapsed) {
				Iterator<PixelPerfectSprite> targets = targetLL.iterator();
				try {
					while (targets.hasNext()) {
						final PixelPerfectSprite _target = targets.next();
						Log.v("Tar", "" + _target.getX());
						// Mummies that leave the left edge are recycled before the collision test.
						if (_target.getX() <= 0) {
							mummypool.recyclePoolItem(_target);
							targets.remove();
							Log.v("Remove Sprite", "called");
							continue;
						}
						if (play.collidesWith(_target)) {
							life_meesage_time=0;
							try {
								if(Shield_Cover) {
									mcollision = new Sprite(_target.getX()+30,_target. getY(), resourcesManager.missilexplosionTextureRegion, vbom);
									mcollision.setCullingEnabled(true);
									mcollision.setScale(0.5f);
									GameScene.this.attachChild(mcollision);
									missileCollision.add(mcollision);
									mummypool.recyclePoolItem(_target);
									targets.remove();
									startMissileCollisionSound();
								}
								else {
									
									if (life > 0) {
										showMessage("Life Used");
										fire = new Sprite(_target.getX(), _target.getY(), resourcesManager.burning_mummy, vbom) {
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
										mummypool.recyclePoolItem(_target);
										targets.remove();
										life = life - 1;
										lifeText.setText("" + life);
									} else {
										// Records where the mummy was hit before saveMe() runs and
										// before the sprite returns to the pool.
										collision_with_mummy = true;
										burning_mummy_x = _target.getX();
										burning_mummy_y = _target.getY();

										saveMe();

										mummypool.recyclePoolItem(_target);
										targets.remove();
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							if(UserData.getInstance().getMaxScore1()<(score / SCORE_FACTOR)){
								UserData.getInstance().setMaxScore1(score / SCORE_FACTOR);
							}
						}

					}
				} catch (Exception e) {
					Debug.setDebugLevel(Debug.DebugLevel.ERROR);
					Debug.i("generate Object", e.getMessage());
				}
				// Mummies staged by the timer join the live list only after iteration.
				targetLL.addAll(TargetsToBeAdded);
				TargetsToBeAdded.clear();
			}
		});
	}


	private void generateCoin() {

		coinLL = new LinkedList<PixelPerfectSprite>();
		coinsToBeAdded = new LinkedList<PixelPerfectSprite>();
		float mEffectSpawnDelay1 = 3.5f;

		TimerHandler spriteTimerHandler1 = new TimerHandler(mEffectSpawnDelay1, true, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				addCoin();
			}

			private void addCoin() {
				Random rand = new Random();
				float minY = (float) resourcesManager.coin_region.getHeight();
				// The extra 70 keeps coins lower than the mummy band's top limit.
				float maxY = (int) (camera.getHeight() - resourcesManager.coin_region.getHeight()-70);
				float rangeY = maxY - minY;
				float y = (int) rand.nextInt((int) rangeY) + minY;

				int p=60;
				Random r1 = new Random();
				// Draws 0 to 5 coins. With 0, nothing is spawned this tick.
				int i1=r1.nextInt(6);

				if((i1>10)){
					if(isOdd(i1)) {
						if (y > 250) {
							int k = (int) (y - 300);
							y -= k;
						}
					}
				}

				for (int k = 0; k < i1; k++) {

					coin_img = cpool.obtainPoolItem();

					// The first coin is at x = 860 and each next one is 60 units further right.
					coin_img.setPosition((p+800), y);
					coin_img.setCullingEnabled(true);
					coinsToBeAdded.add(coin_img);
					LoopEntityModifier scaleLoopModifier = new LoopEntityModifier(
							new ScaleModifier(1, 1, 1.1f));
					coin_img.registerEntityModifier(scaleLoopModifier);

					physicsHandler1 = new PhysicsHandler(coin_img);
					coin_img.registerUpdateHandler(physicsHandler1);
					physicsHandler1.setVelocityX(-OBJECT_VELOCITY);
					p = p +60;

					// an odd number of coins forms an arc: up for the first half, down after
					if (isOdd(i1)){
						if(k<i1/2){
							y=y+35;
						}
						else if(i1/2-1<k){
							y=y-35;
						}
					}
				}
			}
		});
		this.registerUpdateHandler(spriteTimerHandler1);

		registerUpdateHandler(new IUpdateHandler() {

			@Override public void reset() { }

			@Override
			public void onUpdate(float pSecondsElapsed) {
				// Score grows by one raw point per frame after the first touch, so the display
				// advances once every 5 frames.
				if (firstTouch) {
					addToScore(1);
					Log.v("X", "x-" + play.getX());
				}
				// high_score_toast makes the message show once per scene instance.
				if (((score / SCORE_FACTOR) > UserData.getInstance().getMaxScore1()) && high_score_toast) {
					showMessage("New High Score...");
					high_score_toast = false;
				}
				Iterator<PixelPerfectSprite> coins = coinLL.iterator();
				try {
					while (coins.hasNext()) {
						PixelPerfectSprite _coin = coins.next();
						Log.v("Tar", "" + _coin.getX());
						if (_coin.getX() <= 0) {
							cpool.recyclePoolItem(_coin);
							coins.remove();
							Log.v("Remove Sprite", "called");
						}
						if (play.collidesWith(_coin)) {

							startCoinSound();
							addToCoin(1);
							cpool.recyclePoolItem(_coin);
							coins.remove();
						}
					}
					// Coins staged by the timer join the live list after iteration.
					coinLL.addAll(coinsToBeAdded);
					coinsToBeAdded.clear();
				} catch (Exception e) {
					Debug.setDebugLevel(Debug.DebugLevel.ERROR);
					Debug.i("Generate Coin", e.getMessage());
				}
			}
		});
	}
	 boolean isOdd(int val) {
		// The bit test also gives the right answer for negative values, where val % 2 would be -1.
		return (val & 0x01) != 0;
	}

	
	private void createHelipad() {
		try {

			 helipad1 = new Sprite(150, 20, resourcesManager.helipad, vbom);
			helipad1.setCullingEnabled(true);
			attachChild(helipad1);

			normal_helicopter1 = new TiledSprite(150, 50, resourcesManager.player_region, vbom);
			this.attachChild(normal_helicopter1);
			// The z-index applies when the scene's children are sorted.
			normal_helicopter1.setZIndex(1000);


			// Starts off-screen at x = 1300 and hidden.
			normal_helicopter2 = new TiledSprite(1300, 50, resourcesManager.player_region, vbom);
			this.attachChild(normal_helicopter2);
			normal_helicopter2.setVisible(false);

			} catch (IllegalStateException e) {
			e.printStackTrace();
		}

	}
	
}
