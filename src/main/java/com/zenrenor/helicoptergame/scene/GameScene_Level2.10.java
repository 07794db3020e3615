package com.zenrenor.helicoptergame.scene;
import android.util.Log;

import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectAnimatedSprite;
import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectSprite;
import com.zenrenor.helicoptergame.base.BaseScene;
import com.zenrenor.mycopter.UserData;
import com.zenrenor.mycopter.pool.BombPool;
import com.zenrenor.mycopter.pool.MissilePool;
import com.zenrenor.mycopter.pool.StarPool_2;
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
    private LinkedList<Sprite> missileCollision;
    private Sprite mcollision;
    Sprite fire;

    public static PixelPerfectAnimatedSprite play, star_img2;
    private LinkedList<PixelPerfectAnimatedSprite> starLL2, starsToBeAdded2;

    StarPool_2 starPool2;
    MissilePool mpool;
    BombPool bombPool;

    TimerHandler spriteTimerHandler_fire;
    PhysicsHandler physicsHandler_star;

    private Text scoreText, healthtext, lifeText;
    private int score = 0;
    private int health = 100;
    private int life = 0;
    private static int SCORE_FACTOR = 5;
    private static int HEALTH_FACTOR = 20;
    private LinkedList<Sprite> missileLL, missilesToBeAdded, bombLL, bombsToBeAdded;
    private LinkedList<PixelPerfectSprite> jeepLL;

    private boolean Shield_Cover = false;
    public float life_meesage_time;
    public Boolean collision_with_mummy = false;


    // Drops a star from the last jeep's position and registers the per-frame star collision checks.
    private void generatestar2() {
        try {
            // Only the last jeep in the list counts. With no jeeps both stay 0, so a star spawns
            // only if play is left of x = -150.
            float x1 = 0, y1 = 0;
            Iterator<PixelPerfectSprite> ms = jeepLL.iterator();
            while (ms.hasNext()) {
                PixelPerfectSprite _m = ms.next();
                x1 = _m.getX();
                y1 = _m.getY();
            }

            // Spawn only when that jeep is more than 150 px ahead of the player. For example, a
            // jeep at 500 with play at 300 spawns a star, but play at 400 does not.
            if (x1 - 150 > play.getX()) {
                star_img2 = starPool2.obtainPoolItem();
                star_img2.setPosition(x1, y1);
                star_img2.setCullingEnabled(true);
                // Queued rather than put straight into starLL2 because the update handler iterates
                // that list. The queue is merged after each pass.
                starsToBeAdded2.add(star_img2);
                star_img2.setZIndex(-200);
                star_img2.animate(50);
                star_img2.setScale(.5f);
                int position = 300;
                // Falls 300 px in one second, starting 24 px above the jeep. A jeep at y = 100
                // gives a drop from 76 to 376.
                MoveYModifier yourModifier = new MoveYModifier(1, star_img2.getY() - 24, star_img2.getY() - 24 + position) {
                    @Override
                    protected void onModifierStarted(IEntity pItem) {
                        super.onModifierStarted(pItem);
                    }

                    @Override
                    protected void onModifierFinished(IEntity pItem) {
                        super.onModifierFinished(pItem);
                        // Once landed, the star returns to full size and drifts left at 150 px per
                        // second until it reaches x <= 0.
                        star_img2.setScale(1.0f);

                        physicsHandler_star = new PhysicsHandler(star_img2);
                        star_img2.registerUpdateHandler(physicsHandler_star);
                        physicsHandler_star.setVelocityX(-150);
                    }

                };

                star_img2.registerEntityModifier(yourModifier);
            }
        } catch (IllegalStateException e) {
            // Spawn failures are only logged; the update handler below is still registered.
            Debug.setDebugLevel(Debug.DebugLevel.ERROR);
            Debug.i("Generate Fire", e.getMessage());
        }
        // Runs each frame: recycles stars that left the screen, then resolves star hits against
        // the player, missiles and bombs.
        this.registerUpdateHandler(new IUpdateHandler() {

            @Override
            public void reset() {
            }

            @Override
            public void onUpdate(float pSecondsElapsed) {
                Iterator<PixelPerfectAnimatedSprite> stars = starLL2.iterator();
                try {
                    while (stars.hasNext()) {
                        PixelPerfectAnimatedSprite _star = stars.next();
                        Log.v("Tar", _star.getX() + "");
                        // Stars at or left of the screen edge go back to the pool. Removal goes
                        // through the iterator so the list can shrink during the pass.
                        if (_star.getX() <= 0) {
                            starPool2.recyclePoolItem(_star);
                            stars.remove();
                            Log.w("Remove Fire", "called");
                        } else if (_star.getX() > 0) {
                            if (play.collidesWith(_star)) {
                                // Restarts the timer that the fire sprite in the life-used branch
                                // advances.
                                life_meesage_time = 0;
                                try{
                                    // With the shield up a hit costs no health: the star is
                                    // destroyed with a half-size explosion 30 px to its right.
                                    if (Shield_Cover) {
                                        mcollision = new Sprite(_star.getX() + 30, _star.getY(), resourcesManager.missilexplosionTextureRegion, vbom);
                                        mcollision.setCullingEnabled(true);
                                        mcollision.setScale(.5f);

                                        GameScene_Level2.this.attachChild(mcollision);
                                        missileCollision.add(mcollision);

                                        starPool2.recyclePoolItem(_star);
                                        stars.remove();

                                        startMissileCollisionSound();
                                    } else {
                                        // Each unshielded hit costs 20. From 100 the fifth hit
                                        // reaches 0, which is not above 0, so it falls through to
                                        // the life check.
                                        health = health - HEALTH_FACTOR;
                                        if(health > 0) {
                                            healthtext.setText(health + "%");
                                            fire = new Sprite(_star.getX(), _star.getY(), resourcesManager.burning_mummy, vbom) {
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
                                            starPool2.recyclePoolItem(_star);
                                            stars.remove();

                                            mcollision = new Sprite(_star.getX(), _star.getY(), resourcesManager.missilexplosionTextureRegion, vbom);
                                            mcollision.setCullingEnabled(true);

                                            GameScene_Level2.this.attachChild(mcollision);
                                            missileCollision.add(mcollision);
                                            startMissileCollisionSound();

                                        }else if(life > 0){
                                            // Spending a life refills health to 100 and takes one
                                            // from the life count instead of ending play.
                                            showMessage("Life Used");
                                            health = 100 ;
                                            healthtext.setText(health + "%");

                                            fire = new Sprite(_star.getX(), _star.getY(), resourcesManager.burning_mummy, vbom) {
                                                @Override
                                                protected void onManagedUpdate(float pSecondsElapsed) {
                                                    super.onManagedUpdate(pSecondsElapsed);
                                                    engine.runOnUpdateThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            fire.detachSelf();

                                                        }
                                                    });
                                                    life_meesage_time = life_meesage_time + pSecondsElapsed;
                                                }
                                            };
                                            fire.setCullingEnabled(true);
                                            fire.setScale(1.5f);
                                            starPool2.recyclePoolItem(_star);
                                            stars.remove();

                                            life = life -1;
                                            lifeText.setText("" + life);

                                            mcollision = new Sprite(_star.getX(), _star.getY(), resourcesManager.missilexplosionTextureRegion, vbom);
                                            mcollision.setCullingEnabled(true);

                                            GameScene_Level2.this.attachChild(mcollision);
                                            missileCollision.add(mcollision);
                                            startMissileCollisionSound();

                                        }
                                        else {
                                            // No health and no lives left: the star is cleared,
                                            // the fire timer is unregistered and saveMe is called.
                                            healthtext.setText(health + "%");
                                            collision_with_mummy = false;
                                            saveMe();
                                            starPool2.recyclePoolItem(_star);
                                            stars.remove();
                                            unregisterUpdateHandler(spriteTimerHandler_fire);
                                        }
                                    }
                                }catch(Exception e){
                                    e.printStackTrace();
                                }

                                // The stored best is the displayed score, raw score divided by 5,
                                // so a raw 250 is saved as 50.
                                if (UserData.getInstance().getMaxScore1() < score / SCORE_FACTOR) {
                                    UserData.getInstance().setMaxScore1(score/SCORE_FACTOR);
                                }
                            } else {
                                try {
                                    // Missiles and bombs are checked only against stars that did
                                    // not hit the player this frame.
                                    Iterator<Sprite> misiles = missileLL.iterator();
                                    while (misiles.hasNext()) {
                                        Sprite _missile = misiles.next();
                                        // Missiles at x >= 800 are returned to the pool.
                                        if (_missile.getX() >= 800) {
                                            mpool.recyclePoolItem(_missile);
                                            misiles.remove();
                                        }

                                        if (_missile.collidesWith(_star)) {
                                            mcollision = new Sprite(_missile.getX(), _missile.getY(), resourcesManager.missilexplosionTextureRegion, vbom);
                                            mcollision.setCullingEnabled(true);

                                            GameScene_Level2.this.attachChild(mcollision);
                                            missileCollision.add(mcollision);

                                            stopMissileSound();
                                            startMissileCollisionSound();

                                            mpool.recyclePoolItem(_missile);
                                            starPool2.recyclePoolItem(_star);

                                            misiles.remove();
                                            stars.remove();

                                            // A raw +50 shows as +10 on screen after dividing by
                                            // SCORE_FACTOR.
                                            score = score + 50;
                                            scoreText.setText("Score: " + score / SCORE_FACTOR);
                                        }
                                    }
                                    // Missiles queued in missilesToBeAdded join the live list only
                                    // after the iteration, so the iterator is not disturbed by new
                                    // entries.
                                    missileLL.addAll(missilesToBeAdded);
                                    missilesToBeAdded.clear();


                                    try {
                                        Iterator<Sprite> bombs = bombLL.iterator();
                                        while (bombs.hasNext()) {
                                            Sprite _bomb = bombs.next();
                                            // Bombs at y <= 0 are returned to the pool.
                                            if (_bomb.getY() <= 0) {
                                                bombPool.recyclePoolItem(_bomb);
                                                bombs.remove();
                                            }
                                            if (_bomb.collidesWith(_star)) {
                                                mcollision = new Sprite(_bomb.getX(), _bomb.getY(), resourcesManager.missilexplosionTextureRegion, vbom);
                                                mcollision.setCullingEnabled(true);
                                                GameScene_Level2.this.attachChild(mcollision);
                                                missileCollision.add(mcollision);

                                                stopMissileSound();
                                                startMissileCollisionSound();

                                                bombPool.recyclePoolItem(_bomb);
                                                starPool2.recyclePoolItem(_star);

                                                bombs.remove();
                                                stars.remove();

                                                // Same reward as a missile hit: +50 raw, +10
                                                // displayed.
                                                score = score + 50;
                                                scoreText.setText("Score: " + score / SCORE_FACTOR);

                                            }
                                        }
                                        // Queued bombs join the live list only after the
                                        // iteration, as with missiles.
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

                    // Stars queued since the last frame become live only here, after the pass over
                    // starLL2.
                    starLL2.addAll(starsToBeAdded2);
                    starsToBeAdded2.clear();
                } catch (Exception e) {
                    Debug.setDebugLevel(Debug.DebugLevel.ERROR);
                    Debug.i("Generate life 1", e.getMessage());
                }
            }
        });
    }
}
