package com.zenrenor.helicoptergame.scene;
import android.util.Log;

import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectAnimatedSprite;
import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectSprite;
import com.zenrenor.helicoptergame.base.BaseScene;
import com.zenrenor.mycopter.UserData;
import com.zenrenor.mycopter.pool.BombPool;
import com.zenrenor.mycopter.pool.MissilePool;
import com.zenrenor.mycopter.pool.TankPool;
import java.util.Iterator;
import java.util.LinkedList;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.util.debug.Debug;

/**
 * Level 2 Game Scene Class Used for demarcating Level 2 Activities
 */

public class GameScene_Level2 extends BaseScene implements
        IOnSceneTouchListener {

    public static PixelPerfectAnimatedSprite play;
    private static PixelPerfectSprite tank_img;
    private static int SCORE_FACTOR = 5;
    private static int HEALTH_FACTOR = 20;
    Sprite fire;
    TimerHandler spriteTimerHandler_tank;
    TimerHandler spriteTimerHandler_fire;
    PhysicsHandler physicsHandler_monster;
    public float life_meesage_time;
    // ---------------------------------------------
    // VARIABLES
    // ---------------------------------------------
    private Text scoreText;
    private int score = 0;
    private Text healthtext;
    private int health = 100;
    private Text lifeText;
    private int life = 0;
    private Sprite mcollision;
    private LinkedList<Sprite> bombLL;
    // Explosion sprites shown on collisions
    private LinkedList<Sprite> missileCollision;
    private LinkedList<Sprite> bombsToBeAdded;
    private LinkedList<Sprite> missileLL;
    private LinkedList<PixelPerfectSprite> tankLL;
    private LinkedList<PixelPerfectSprite> tanksToBeAdded;
    private LinkedList<Sprite> missilesToBeAdded;
    BombPool bombPool;
    private boolean Shield_Cover = false;
    private Boolean monster = false;
    // For Missile Collision
    MissilePool mpool;
    public Boolean collision_with_mummy = false;
    // Tank
    TankPool tankPool;

    // =============================================
    // TANK
    // =============================================
    private void generateTank() {
        tankLL = new LinkedList<PixelPerfectSprite>();
        tanksToBeAdded = new LinkedList<PixelPerfectSprite>();

        // A delay of 7.5 seconds with auto-reset true spawns one tank every 7.5 seconds for as
        // long as this handler stays registered.
        float mEffectSpawnDelay_life = 7.5f;
        spriteTimerHandler_tank = new TimerHandler(mEffectSpawnDelay_life, true,
                new ITimerCallback() {

                    @Override
                    public void onTimePassed(TimerHandler pTimerHandler) {
                        addTank();
                        monster = true;
                        Log.w("Gem Mon", "Monster Active1" + monster);
                    }

                    private void addTank() {
                        try {
                            tank_img = tankPool.obtainPoolItem();
                            // Tanks start at x = 1000 and move left at 150 px/s, so they reach x
                            // <= 0 after about 6.7 seconds. That is before the next spawn, so
                            // normally at most one tank is on screen.
                            tank_img.setPosition(1000f, 60f);
                            tank_img.setCullingEnabled(true);
                            // New tanks go into the staging list, not tankLL. This keeps tankLL
                            // changing only through its iterator while the per-frame pass walks
                            // it. Staged tanks are merged at the end of that pass.
                            tanksToBeAdded.add(tank_img);
                            tank_img.setZIndex(-200);

                            // This field is overwritten on every spawn, so it only ever holds the
                            // most recent tank's handler.
                            physicsHandler_monster = new PhysicsHandler(tank_img);
                            tank_img.registerUpdateHandler(physicsHandler_monster);
                            physicsHandler_monster.setVelocityX(-150f);
                        } catch (IllegalStateException e) {
                            Debug.setDebugLevel(Debug.DebugLevel.ERROR);
                            Debug.i("Generate Life", e.getMessage());
                        }

                    }
                });

        registerUpdateHandler(spriteTimerHandler_tank);
        registerUpdateHandler(new IUpdateHandler() {

            @Override
            public void reset() {

            }

            @Override
            public void onUpdate(float pSecondsElapsed) {

                // Each frame every live tank is checked: one at the left edge is recycled, one
                // touching the player is resolved as a crash, and otherwise bombs and missiles are
                // tested against it.
                Iterator<PixelPerfectSprite> tanks = tankLL.iterator();
                try {
                    while (tanks.hasNext()) {
                        PixelPerfectSprite _tanks = tanks.next();
                        Log.v("Tar", _tanks.getX() + "");
                        if (_tanks.getX() <= 0) {
                            tankPool.recyclePoolItem(_tanks);
                            // Removal goes through the iterator so the ongoing walk over tankLL
                            // stays valid.
                            tanks.remove();
                            unregisterUpdateHandler(spriteTimerHandler_fire);
                            Log.v("Remove", "called");
                        } else if (_tanks.getX() > 0) {
                            if (play.collidesWith(_tanks)) {
                                // Reset on every crash. The fire sprites add their elapsed seconds
                                // back onto it while they are updated.
                                life_meesage_time = 0;
                                crashTank(_tanks.getX(), _tanks.getY());
                                try {
                                    // With the shield up, health is untouched. The tank is
                                    // destroyed with a half-scale explosion shifted 30 px to the
                                    // right.
                                    if (Shield_Cover) {
                                        mcollision = new Sprite(_tanks.getX() + 30,
                                                _tanks.getY(), resourcesManager.missilexplosionTextureRegion,
                                                vbom);
                                        mcollision.setCullingEnabled(true);
                                        mcollision.setScale(0.5f);
                                        attachChild(mcollision);
                                        missileCollision.add(mcollision);
                                        tankPool.recyclePoolItem(_tanks);
                                        tanks.remove();
                                        clearTurret();
                                        startMissileCollisionSound();

                                    } else {
                                        // Each unshielded crash costs HEALTH_FACTOR (20). Starting
                                        // from 100, the fifth crash leaves 0, which is not > 0, so
                                        // it falls through to the life branches.
                                        health = health - HEALTH_FACTOR;
                                        if (health > 0) {
                                            healthtext.setText(health + "%");
                                            fire = new Sprite(_tanks.getX(), _tanks.getY(), resourcesManager.burning_mummy, vbom) {
                                                protected void onManagedUpdate(float pSecondsElapsed) {
                                                    super.onManagedUpdate(pSecondsElapsed);

                                                    // The detach is posted to the update thread rather
                                                    // than done inline, so the sprite is not removed
                                                    // from its parent during its own managed update.
                                                    engine.runOnUpdateThread(new Runnable() {
                                                        public void run() {
                                                            fire.detachSelf();

                                                        }
                                                    });
                                                    life_meesage_time += pSecondsElapsed;
                                                }
                                            };
                                            fire.setCullingEnabled(true);
                                            fire.setScale(1.5f);
                                            tankPool.recyclePoolItem(_tanks);
                                            tanks.remove();
                                            clearTurret();
                                            mcollision = new Sprite(_tanks.getX(),
                                                    _tanks.getY(), resourcesManager.missilexplosionTextureRegion,
                                                    vbom);
                                            mcollision.setCullingEnabled(true);
                                            attachChild(mcollision);
                                            missileCollision.add(mcollision);
                                            startMissileCollisionSound();

                                        } else if (life > 0) {
                                            showMessage("Life Used");
                                            health = 100;
                                            healthtext.setText(health + "%");
                                            fire = new Sprite(_tanks.getX(), _tanks.getY(), resourcesManager.burning_mummy, vbom) {
                                                protected void onManagedUpdate(float pSecondsElapsed) {
                                                    super.onManagedUpdate(pSecondsElapsed);
                                                    engine.runOnUpdateThread(new Runnable() {
                                                        public void run() {
                                                            fire.detachSelf();

                                                        }
                                                    });

                                                    life_meesage_time += pSecondsElapsed;
                                                }
                                            };
                                            fire.setCullingEnabled(true);
                                            fire.setScale(1.5f);
                                            tankPool.recyclePoolItem(_tanks);
                                            tanks.remove();
                                            clearTurret();
                                            life = life - 1;
                                            lifeText.setText(life + "");
                                            mcollision = new Sprite(_tanks.getX(),
                                                    _tanks.getY(), resourcesManager.missilexplosionTextureRegion,
                                                    vbom);
                                            mcollision.setCullingEnabled(true);
                                            attachChild(mcollision);
                                            missileCollision.add(mcollision);
                                            startMissileCollisionSound();

                                        } else {
                                            healthtext.setText(health + "%");
                                            collision_with_mummy = false;
                                            saveMe();
                                            tankPool.recyclePoolItem(_tanks);
                                            tanks.remove();
                                            clearTurret();
                                            unregisterUpdateHandler(spriteTimerHandler_fire);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // The stored best is the displayed score, which is the internal
                                // score divided by SCORE_FACTOR with integer division. For
                                // example, 250 internal points are stored as 50.
                                if (UserData.getInstance().getMaxScore2() < score
                                        / SCORE_FACTOR) {
                                    UserData.getInstance().setMaxScore2(score
                                            / SCORE_FACTOR);
                                }
                            } else {

                                try {
                                    Iterator<Sprite> bombs = bombLL.iterator();
                                    while (bombs.hasNext()) {
                                        Sprite _bomb = bombs.next();

                                        // Bombs that have moved above y = -50 are returned to the
                                        // pool.
                                        if (_bomb.getY() <= -50) {
                                            bombPool.recyclePoolItem(_bomb);
                                            bombs.remove();
                                        }
                                        if (_bomb.collidesWith(_tanks)) {
                                            mcollision = new Sprite(_bomb.getX(),
                                                    _bomb.getY() - 70, resourcesManager.missilexplosionTextureRegion,
                                                    vbom);
                                            mcollision.setCullingEnabled(true);
                                            attachChild(mcollision);
                                            missileCollision.add(mcollision);
                                            stopMissileSound();
                                            startMissileCollisionSound();
                                            bombPool.recyclePoolItem(_bomb);
                                            tankPool.recyclePoolItem(_tanks);
                                            bombs.remove();
                                            tanks.remove();
                                            // Increase Score and update it on screen
                                            score = score + 50;
                                            scoreText.setText("Score: " + score
                                                    / SCORE_FACTOR);
                                            clearTurret();
                                            score = score + 50;
                                            scoreText.setText("Score: " + score
                                                    / SCORE_FACTOR);

                                        }
                                    }
                                    // Bombs staged during this frame join bombLL only after its
                                    // iteration finishes.
                                    bombLL.addAll(bombsToBeAdded);
                                    bombsToBeAdded.clear();
                                    Iterator<Sprite> misiles = missileLL.iterator();
                                    while (misiles.hasNext()) {
                                        Sprite _missile = misiles.next();

                                        // Missiles that have travelled past x = 800 are returned
                                        // to the pool.
                                        if (_missile.getX() >= 800) {
                                            mpool.recyclePoolItem(_missile);
                                            misiles.remove();
                                        }
                                        // A missile hit adds 50 internal points, which shows as 10
                                        // on screen.
                                        if (_missile.collidesWith(_tanks)) {
                                            mcollision = new Sprite(_missile.getX(), _missile.getY(),
                                                    resourcesManager.missilexplosionTextureRegion, vbom);

                                            mcollision.setCullingEnabled(true);
                                            attachChild(mcollision);
                                            missileCollision.add(mcollision);
                                            stopMissileSound();
                                            startMissileCollisionSound();
                                            mpool.recyclePoolItem(_missile);
                                            tankPool.recyclePoolItem(_tanks);
                                            misiles.remove();
                                            tanks.remove();
                                            // Increase Score and update it on screen
                                            score = score + 50;
                                            scoreText.setText("Score: " + score
                                                    / SCORE_FACTOR);
                                            clearTurret();
                                        }
                                    }
                                    // Staged missiles join missileLL only after its iteration
                                    // finishes.
                                    missileLL.addAll(missilesToBeAdded);
                                    missilesToBeAdded.clear();

                                } catch (Exception e) {
                                    Debug.setDebugLevel(Debug.DebugLevel.ERROR);
                                    Debug.i("Fire Missile", e.getMessage());
                                }
                            }
                        }
                    }
                    // Tanks spawned since the last pass join tankLL here, so they are first
                    // checked on the next frame.
                    tankLL.addAll(tanksToBeAdded);
                    tanksToBeAdded.clear();


                } catch (Exception e) {
                    Debug.setDebugLevel(Debug.DebugLevel.ERROR);
                    Debug.i("Generate Monster 1", e.getMessage());
                }
            }

        });
    }

}
