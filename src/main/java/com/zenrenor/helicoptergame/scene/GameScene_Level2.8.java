package com.zenrenor.helicoptergame.scene;
import android.util.Log;

import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectAnimatedSprite;
import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectSprite;
import com.zenrenor.helicoptergame.base.BaseScene;
import com.zenrenor.mycopter.UserData;
import com.zenrenor.mycopter.pool.BombPool;
import com.zenrenor.mycopter.pool.JeepPool;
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

/**
 * Description:
 * <p/>
 * Game play of Level 2.
 * This also implements the following interface
 * <p/>
 * --> IOnSceneTouchListener
 */

public class GameScene_Level2 extends BaseScene implements IOnSceneTouchListener {
    // ---------------------------------------------
    // VARIABLES
    // ---------------------------------------------
    private static final int STAR_NUMBER = 0;
    public static PixelPerfectAnimatedSprite play;
    PhysicsHandler physicsHandler_jeep;
    TimerHandler spriteTimerHandler_pyramid, spriteTimerHandler_fire;
    MissilePool mpool;
    PixelPerfectSprite jeep_img;
    Sprite fire;
    JeepPool jeepPool;
    BombPool bombPool;
    private LinkedList<PixelPerfectSprite> jeepLL, jeepsToBeAdded;
    private LinkedList<Sprite> missileLL, missilesToBeAdded, bombLL, bombsToBeAdded, missileCollision;
    private Text scoreText;
    private Text healthtext;
    private Text lifeText;
    private Sprite mcollision;
    /**
     * Raw score is divided by this for display and for the best-score record.
     */
    private static int SCORE_FACTOR = 5;
    /**
     * Health lost per unshielded jeep hit.
     */
    private static int HEALTH_FACTOR = 20;
    private int score = 0;
    private int health = 100;  // ENERGY FOR Helicopter
    private int life = 0;    //HELICOPTER LIFE
    public int bat_number = 0;
    private boolean Shield_Cover = false;
    private Boolean monster = false;
    public Boolean collision_with_mummy = false;
    public float life_meesage_time;

    // ---------------------------------------------
    // METHODS
    // ---------------------------------------------

    /**
     * Description: This method will generate the jeep
     */
    private void generateJeep() {
        final float mEffectSpawnDelay_life = 10.5f;
        // Repeats every 10.5 seconds for as long as it stays registered; each tick adds at most
        // one jeep.
        spriteTimerHandler_pyramid = new TimerHandler(mEffectSpawnDelay_life, true, new ITimerCallback() {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                // If Score > 200, start generating Monster
                if ((score / SCORE_FACTOR) > 200) {
                    addJeep();

                    monster = true;
                    Log.w("Gem Mon", "Monster Active1" + String.valueOf(monster));
                }
            }

            private void addJeep() {
                try {
                    jeep_img = jeepPool.obtainPoolItem();
                    // Starts at x = 800 and rests on its bottom edge, since y is half its own
                    // height.
                    jeep_img.setPosition(800f, jeep_img.getHeight() / 2);
                    jeep_img.setCullingEnabled(true);
                    // New jeeps go into a staging list that is merged into jeepLL only after that
                    // list's iterator is done, so the scan is never changed under it.
                    jeepsToBeAdded.add(jeep_img);
                    jeep_img.setZIndex(-200);

                    physicsHandler_jeep = new PhysicsHandler(jeep_img);

                    jeep_img.registerUpdateHandler(physicsHandler_jeep);

                    final Random rand = new Random();
                    // This local shadows the class constant; it ranges over 1 to 4, so speed is 50
                    // to 200 pixels per second to the left.
                    int STAR_NUMBER = rand.nextInt(4) + 1;
                    physicsHandler_jeep.setVelocityX(STAR_NUMBER * (-50));

                    // REGISTERING A ONE-SHOT UPDATE HANDLER TO CALL generatestar1()
                    // ...  generatestar4() once after 1.9 seconds
                    jeep_img.registerUpdateHandler(new TimerHandler(1.9f, new ITimerCallback() {
                        @Override
                        public void onTimePassed(final TimerHandler pTimerHandler) {

                            bat_number++;

                            // CALLING 4 SEPARATE STARS
                            generatestar1();
                            generatestar2();
                            generatestar3();
                            generatestar4();

                            // UNREGISTERING UPDATE HANDLER
                            jeep_img.unregisterUpdateHandler(pTimerHandler);
                        }
                    }));

                } catch (IllegalStateException e) {
                    // A spawn failure only skips this jeep; the repeating timer keeps running.
                    Debug.setDebugLevel(Debug.DebugLevel.ERROR);
                    Debug.i("Generate Life", e.getMessage());
                }
            }
        });
        registerUpdateHandler(spriteTimerHandler_pyramid);
        registerUpdateHandler(new IUpdateHandler() {
            @Override
            public void onUpdate(final float pSecondsElapsed) {
                // Removal goes through the iterator so that jeeps can be dropped while the list is
                // being walked.
                final Iterator<PixelPerfectSprite> pyramids = jeepLL.iterator();

                try {
                    while (pyramids.hasNext()) {

                        final PixelPerfectSprite _pyramid = pyramids.next();

                        Log.v("Tar", "" + _pyramid.getX());

                        // A jeep that has reached the left edge is returned to its pool and is not
                        // tested for collisions.
                        if (_pyramid.getX() <= 0) {
                            jeepPool.recyclePoolItem(_pyramid);
                            pyramids.remove();
                            unregisterUpdateHandler(spriteTimerHandler_fire);
                            Log.v("Remove", "called");
                        }
                        // Helicopter colliding with a jeep
                        else if (_pyramid.getX() > 0) {
                            // Touching the helicopter resets life_meesage_time, which the fire
                            // sprite counts up again after a life is used.
                            if (play.collidesWith(_pyramid)) {
                                life_meesage_time = 0.0f;
                                try {

                                    // With the shield on, the jeep is destroyed and health is
                                    // unchanged.
                                    if (Shield_Cover == true) {
                                        mcollision = new Sprite(_pyramid.getX() + 30, _pyramid.getY(), resourcesManager.missilexplosionTextureRegion, vbom);
                                        mcollision.setCullingEnabled(true);
                                        mcollision.setScale(.5f);
                                        attachChild(mcollision);
                                        missileCollision.add(mcollision);
                                        jeepPool.recyclePoolItem(_pyramid);
                                        pyramids.remove();
                                        startMissileCollisionSound();
                                    } else {
                                        // Each unshielded hit costs 20; from 100 the fifth hit
                                        // reaches 0 and falls through to the life branch.
                                        health = health - HEALTH_FACTOR;


                                        if (health > 0) {
                                            healthtext.setText(health + "%");
                                            fire = new Sprite(_pyramid.getX(), _pyramid.getY(), resourcesManager.burning_mummy, vbom) {
                                                @Override
                                                protected void onManagedUpdate(final float pSecondsElapsed) {
                                                    super.onManagedUpdate(pSecondsElapsed);

                                                    // Detaching is deferred to the update thread so that
                                                    // the entity is not removed while its parent is
                                                    // still updating its children.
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
                                            jeepPool.recyclePoolItem(_pyramid);
                                            pyramids.remove();
                                            mcollision = new Sprite(_pyramid.getX(), _pyramid.getY(), resourcesManager.missilexplosionTextureRegion, vbom);
                                            mcollision.setCullingEnabled(true);
                                            attachChild(mcollision);
                                            missileCollision.add(mcollision);

                                            startMissileCollisionSound();
                                        }
                                        // When a life is left and health is used up
                                        else if (life > 0) {
                                            showMessage("Life Used");
                                            health = 100;
                                            healthtext.setText(health + "%");
                                            fire = new Sprite(_pyramid.getX(), _pyramid.getY(), resourcesManager.burning_mummy, vbom) {
                                                @Override
                                                protected void onManagedUpdate(final float pSecondsElapsed) {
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
                                            jeepPool.recyclePoolItem(_pyramid);
                                            pyramids.remove();
                                            life = life - 1;
                                            lifeText.setText("" + life);
                                            mcollision = new Sprite(_pyramid.getX(), _pyramid.getY(), resourcesManager.missilexplosionTextureRegion, vbom);
                                            mcollision.setCullingEnabled(true);
                                            attachChild(mcollision);
                                            missileCollision.add(mcollision);
                                            startMissileCollisionSound();


                                        } else {
                                            healthtext.setText(health + "%");
                                            collision_with_mummy = false;
                                            saveMe();
                                            jeepPool.recyclePoolItem(_pyramid);
                                            pyramids.remove();

                                            unregisterUpdateHandler(spriteTimerHandler_fire);


                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();

                                }

                                // The best score is stored in its shown form, the raw score
                                // divided by SCORE_FACTOR, after every helicopter hit.
                                if (UserData.getInstance().getMaxScore1() < (score / SCORE_FACTOR)) {
                                    UserData.getInstance().setMaxScore1((score / SCORE_FACTOR));
                                }


                            }
                            // Missiles and bombs colliding with the jeep
                            else {
                                // Missiles and bombs are tested only against jeeps that are not
                                // touching the helicopter, once for each such jeep in every frame.
                                try {
                                    final Iterator<Sprite> misiles = missileLL.iterator();

                                    while (misiles.hasNext()) {
                                        final Sprite _missile = misiles.next();
                                        if (_missile.getX() >= 800) {
                                            mpool.recyclePoolItem(_missile);
                                            misiles.remove();

                                        }

                                        // ON COLLISION WITH MISSILE
                                        if (_missile.collidesWith(_pyramid)) {


                                            mcollision = new Sprite(_missile.getX(), _missile.getY(), resourcesManager.missilexplosionTextureRegion, vbom);
                                            mcollision.setCullingEnabled(true);
                                            attachChild(mcollision);
                                            missileCollision.add(mcollision);
                                            stopMissileSound();
                                            startMissileCollisionSound();
                                            mpool.recyclePoolItem(_missile);
                                            jeepPool.recyclePoolItem(_pyramid);
                                            misiles.remove();
                                            pyramids.remove();
                                            // A kill adds 50 to the raw score, which shows as 10
                                            // points.
                                            score = score + 50;
                                            scoreText.setText("Score: " + (score / SCORE_FACTOR));

                                        }
                                    }

                                    // Missiles fired during the scan are staged and merged here,
                                    // after the missile iterator is finished.
                                    missileLL.addAll(missilesToBeAdded);
                                    missilesToBeAdded.clear();

                                    try {
                                        final Iterator<Sprite> bombs = bombLL.iterator();

                                        while (bombs.hasNext()) {
                                            final Sprite _bomb = bombs.next();
                                            if (_bomb.getY() <= 0) {
                                                bombPool.recyclePoolItem(_bomb);
                                                bombs.remove();

                                            }
                                            // ON COLLISION WITH BOMB
                                            if (_bomb.collidesWith(_pyramid)) {


                                                mcollision = new Sprite(_bomb.getX(), _bomb.getY(), resourcesManager.missilexplosionTextureRegion, vbom);
                                                mcollision.setCullingEnabled(true);
                                                attachChild(mcollision);
                                                missileCollision.add(mcollision);
                                                stopMissileSound();
                                                startMissileCollisionSound();
                                                bombPool.recyclePoolItem(_bomb);
                                                jeepPool.recyclePoolItem(_pyramid);
                                                bombs.remove();
                                                pyramids.remove();
                                                score = score + 50;
                                                scoreText.setText("Score: " + (score / SCORE_FACTOR));

                                            }
                                        }

                                        // Bombs are staged and merged the same way as missiles.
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

                    // The merge is skipped if an exception aborts the pass; staged jeeps then wait
                    // for the next frame.
                    jeepLL.addAll(jeepsToBeAdded);
                    jeepsToBeAdded.clear();

                } catch (Exception e) {
                    // Any exception ends this frame's pass early; the remaining jeeps are checked
                    // again on the next update.
                    Debug.setDebugLevel(Debug.DebugLevel.ERROR);
                    Debug.i("Generate Monster 1", e.getMessage());
                }
            }

            @Override
            public void reset() {
            }
        });
    }

}
