package com.zenrenor.helicoptergame.scene;

import android.util.Log;

import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectAnimatedSprite;
import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectSprite;
import com.zenrenor.helicoptergame.base.BaseScene;
import com.zenrenor.mycopter.UserData;
import com.zenrenor.mycopter.pool.BombPool;
import com.zenrenor.mycopter.pool.MissilePool;
import com.zenrenor.mycopter.pool.ShellPool;
import java.util.Iterator;
import java.util.LinkedList;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.util.debug.Debug;

public class GameScene_Level2 extends BaseScene implements IOnSceneTouchListener
{

	private boolean Shield_Cover = false;
	public float life_meesage_time;
	private LinkedList<PixelPerfectSprite> turretLL;
	public static PixelPerfectAnimatedSprite play;
	PhysicsHandler physicsHandler_fire;
	Sprite shell_img;
    private static int SCORE_FACTOR = 5;
    private static int HEALTH_FACTOR = 20;
	private LinkedList<Sprite> missileLL, missilesToBeAdded, missileCollision;
	private LinkedList<Sprite> shellLL, shellsToBeAdded;
    private LinkedList<Sprite> bombLL, bombsToBeAdded;
	private Sprite mcollision;
	Sprite fire;
	private double angle;


	MissilePool mpool;
	ShellPool shellPool;
	BombPool bombPool;
	private Text scoreText;
	private Text healthtext;
	private Text lifeText;
	private int score = 0;
	private int health = 100;
	private int life = 0;
	public Boolean collision_with_mummy = false;

	/*
	 * Fires a shell from the last turret and registers a handler that moves the
	 * shells and checks them against the player, missiles and bombs, updating
	 * health, lives and score.
	 */
    private void generateTankShell()
	{
		float x1 = 0, y1 = 0;

		try
		{
			// Only the position of the last turret in the list is kept; with an empty list the
			// shell starts from the offsets around (0, 0).
			for (PixelPerfectSprite _m : turretLL)
			{
				x1 = _m.getX();
				y1 = _m.getY();
			}
			shell_img = shellPool.obtainPoolItem();

			// The vertical offset depends on the barrel angle: 30 px while -angle is below 10,
			// otherwise 33 px.
			if (-angle < 10)
			{
				shell_img.setPosition(x1 - 20, 30 + y1);
			}
			else
			{
				shell_img.setPosition(x1 - 20, 33 + y1);
			}

			shell_img.setCullingEnabled(true);
			// New shells are queued rather than added to shellLL, because the update handler
			// iterates shellLL and merges the queue only after its loop finishes.
			shellsToBeAdded.add(shell_img);
			shell_img.setZIndex(-200);

			physicsHandler_fire = new PhysicsHandler(shell_img);
			shell_img.registerUpdateHandler(physicsHandler_fire);

			physicsHandler_fire.setVelocityX(-500);
			// The horizontal speed is fixed at 500 px/s leftward and the vertical speed follows
			// the barrel slope. For example, angle 45 gives tan 1 and a Y velocity of -500, so the
			// shell climbs at 45 degrees.
			float yangle = (float)(Math.tan(Math.toRadians(angle)));
			physicsHandler_fire.setVelocityY(-yangle * 500);
			shell_img.setRotation(-(float)angle);

		} catch (IllegalStateException e)
		{
			Debug.setDebugLevel(Debug.DebugLevel.ERROR);
			Debug.i("Generate Fire", e.getMessage());

		}
		// Runs every frame to move shells and resolve their hits against the player, missiles and
		// bombs.
		registerUpdateHandler(new IUpdateHandler()
		{
			@Override
			public void reset()
			{
			}

			@Override
			public void onUpdate(float pSecondsElapsed)
			{
				Iterator<Sprite> fires = shellLL.iterator();
				Sprite _fire = null;
				Sprite _missile = null;
				Sprite _bomb = null;
				try
				{
					while (fires.hasNext())
					{
						_fire = fires.next();
						Log.v("Tar", _fire.getX() + "");

						// A shell past the left edge or below y 450 goes back to the pool and
						// leaves the active list.
						if (_fire.getX() <= 0 || _fire.getY() >= 450)
						{
                            shellPool.recyclePoolItem(_fire);
                            fires.remove();
							Log.w("Remove Fire", "called");
						}
						else if (_fire.getX() > 0)
						{

							if (play.collidesWith(_fire))
							{
								// Restarts the timer that the burning sprites advance by the
								// elapsed seconds of each update.
								life_meesage_time = 0;
								try
								{
									// While the shield is up, the shell is destroyed with an
									// explosion and health is untouched.
									if (Shield_Cover){
										mcollision = new Sprite(_fire.getX()+30, _fire.getY(),resourcesManager.missilexplosionTextureRegion, vbom);
										mcollision.setCullingEnabled(true);
										mcollision.setScale(0.5f);
										attachChild(mcollision);

										missileCollision.add(mcollision);
										shellPool.recyclePoolItem(_fire);
										fires.remove();
										startMissileCollisionSound();
									}
									else {
										// Each hit costs 20 health, so from 100 the fifth hit
										// reaches 0.
										health = health-HEALTH_FACTOR;

										if(health>0)
										{
											healthtext.setText(health+"%");
											fire = new Sprite(_fire.getX(), _fire.getY(), resourcesManager.burning_mummy, vbom) {
												@Override
												protected void onManagedUpdate(float pSecondsElapsed) {
													super.onManagedUpdate(pSecondsElapsed);
													// Detaching is posted to the update thread so the
													// scene's child list is not changed during its own
													// update pass.
													engine.runOnUpdateThread(new Runnable() {

														@Override
														public void run() {
															fire.detachSelf();
														}
													});
													life_meesage_time = life_meesage_time+pSecondsElapsed;
												}
											};
											fire.setCullingEnabled(true);
											fire.setScale(1.5f);
											shellPool.recyclePoolItem(_fire);
											fires.remove();

											mcollision = new Sprite(_fire.getX(), _fire.getY(),resourcesManager.missilexplosionTextureRegion, vbom);
											mcollision.setCullingEnabled(true);
											attachChild(mcollision);

											missileCollision.add(mcollision);
											startMissileCollisionSound();
										}else if(life>0)
										{
											showMessage("Life Used");
											health = 100;
											healthtext.setText(health+"%");
											fire = new Sprite(_fire.getX(), _fire.getY(), resourcesManager.burning_mummy, vbom) {
												@Override
												protected void onManagedUpdate(float pSecondsElapsed) {
													super.onManagedUpdate(pSecondsElapsed);
													engine.runOnUpdateThread(new Runnable() {

														@Override
														public void run() {
															fire.detachSelf();
														}
													});
													life_meesage_time = life_meesage_time+pSecondsElapsed;
												}
											};
											fire.setCullingEnabled(true);
											fire.setScale(1.5f);

											shellPool.recyclePoolItem(_fire);
											fires.remove();
											life--;
											lifeText.setText(""+life);
											mcollision = new Sprite(_fire.getX(), _fire.getY(),resourcesManager.missilexplosionTextureRegion, vbom);
											mcollision.setCullingEnabled(true);
											attachChild(mcollision);

											missileCollision.add(mcollision);
											startMissileCollisionSound();

										}
										else
										{
											// No health and no lives left, so saveMe() is called
											// instead of another explosion.
											healthtext.setText(health+"%");
											collision_with_mummy=false;
											saveMe();
											shellPool.recyclePoolItem(_fire);
											fires.remove();
										}
									}

								}catch(Exception e)
								{
									e.printStackTrace();
								}

								// The best score is stored in displayed units, the raw score
								// divided by 5. For example, a raw 250 is saved as 50.
								if(UserData.getInstance().getMaxScore2() < score/SCORE_FACTOR)
								{
									UserData.getInstance().setMaxScore2(score/SCORE_FACTOR);
								}
							}
							else
							{
								try
								{
									Iterator<Sprite> misiles = missileLL.iterator();
									while (misiles.hasNext())
									{
										_missile = misiles.next();
										if(_missile.getX() >= 800)
										{
											mpool.recyclePoolItem(_missile);
											misiles.remove();
										}
										if (_missile.collidesWith(_fire))
										{
											mcollision = new Sprite(_missile.getX(), _missile.getY(),resourcesManager.missilexplosionTextureRegion, vbom);
											mcollision.setCullingEnabled(true);
											attachChild(mcollision);

											missileCollision.add(mcollision);
											stopMissileSound();
											startMissileCollisionSound();

											mpool.recyclePoolItem(_missile);
											shellPool.recyclePoolItem(_fire);
											misiles.remove();
											fires.remove();
											// Each missile shot down adds 50 raw points, which
											// shows as 10 on screen.
											score = score +50;

											scoreText.setText("Score: " +score/SCORE_FACTOR);
										}

									}

									// Missiles fired during this pass join the active list only
									// after iteration, so the iterator is not disturbed.
									missileLL.addAll(missilesToBeAdded);
									missilesToBeAdded.clear();

								} catch (Exception e)
								{
									Debug.setDebugLevel(Debug.DebugLevel.ERROR);
									Debug.i("Fire Missile", e.getMessage());

								}
								try
								{
									Iterator<Sprite> bombs = bombLL.iterator();
									while (bombs.hasNext())
									{
										_bomb = bombs.next();
										if(_bomb.getY() <= 0)
										{
											bombPool.recyclePoolItem(_bomb);
											bombs.remove();
										}
										if (_bomb.collidesWith(_fire))
										{
											mcollision = new Sprite(_bomb.getX(), _bomb.getY(),resourcesManager.missilexplosionTextureRegion, vbom);
											mcollision.setCullingEnabled(true);
											attachChild(mcollision);

											missileCollision.add(mcollision);
											stopMissileSound();
											startMissileCollisionSound();

											bombPool.recyclePoolItem(_bomb);
											shellPool.recyclePoolItem(_fire);
											bombs.remove();
											fires.remove();

										}

									}

									bombLL.addAll(bombsToBeAdded);
									bombsToBeAdded.clear();

								} catch (Exception e)
								{
									Debug.setDebugLevel(Debug.DebugLevel.ERROR);
									Debug.i("Fire Missile", e.getMessage());

								}

							}
						}

					}

					// Shells fired during this frame become active from the next update.
					shellLL.addAll(shellsToBeAdded);
					shellsToBeAdded.clear();


				} catch (Exception e)
				{
					Debug.setDebugLevel(Debug.DebugLevel.ERROR);
					Debug.i("Generate life 1", e.getMessage());

				}

			}
		});
	}



}
