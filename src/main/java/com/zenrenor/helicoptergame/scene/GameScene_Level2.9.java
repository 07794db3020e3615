package com.zenrenor.helicoptergame.scene;

import android.util.Log;

import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectAnimatedSprite;
import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectSprite;
import com.zenrenor.helicoptergame.base.BaseScene;
import com.zenrenor.mycopter.UserData;
import com.zenrenor.mycopter.pool.BombPool;
import com.zenrenor.mycopter.pool.MissilePool;
import com.zenrenor.mycopter.pool.StarPool;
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

/**
 * Level 2 scene. Stars drop from the jeeps' positions and then fly left. A star that touches the
 * player costs health unless the shield is up, and a missile or bomb that hits a star destroys it
 * and scores.
 */
public class GameScene_Level2 extends BaseScene implements IOnSceneTouchListener {

    private LinkedList<Sprite> bombLL;
    private LinkedList<Sprite> bombsToBeAdded;
    BombPool bombPool;
    /**
     * The raw score is divided by this for display and for the stored best score. With integer
     * division, a raw score of 250 shows as 50.
     */
    private static int SCORE_FACTOR = 5;
    /**
     * Health lost per unshielded star hit. From 100, five hits bring health to 0.
     */
    private static int HEALTH_FACTOR = 20;
    private Sprite mcollision;
    private LinkedList<Sprite> missileCollision;
    static public PixelPerfectAnimatedSprite play;
    static public PixelPerfectAnimatedSprite star_img1;

    TimerHandler spriteTimerHandler_fire;

    private Text healthtext;
    private Text scoreText;
    private int score = 0;
    private int health = 100;
    private int life = 0;
    MissilePool mpool;

    PhysicsHandler physicsHandler_star;
    private LinkedList<PixelPerfectSprite> jeepLL;
    private LinkedList<Sprite> missileLL;
    private LinkedList<Sprite> missilesToBeAdded;
    private LinkedList<PixelPerfectAnimatedSprite> starLL;
    private LinkedList<PixelPerfectAnimatedSprite> starsToBeAdded;
    private boolean Shield_Cover = false;
    StarPool starPool;
    private Text lifeText;

    Sprite fire;
    public Boolean collision_with_mummy = false;
    public float life_meesage_time;

    /**
     * Spawns at most one star. A new update handler is registered on every call, whether or not a
     * star was spawned, so each call adds another per-frame check over starLL.
     */
    private void generatestar1() {
        try {
            float x1 = 0;
            float y1 = 0;

            // the star drops from the position of the last jeep in the list
            Iterator<PixelPerfectSprite> ms = jeepLL.iterator();
            // Only the last jeep's coordinates survive the loop. With no jeeps, x1 and y1 stay 0,
            // so the spawn test below only passes if the player is left of -150.
            while (ms.hasNext()) {
                PixelPerfectSprite _m = ms.next();
                x1 = _m.getX();
                y1 = _m.getY();
            }
            // A star spawns only when the jeep is more than 150 px ahead of the player. A jeep at
            // x 700 and a player at 500 gives 550 > 500, so it spawns.
            if (x1 - 150 > play.getX()) {
                star_img1 = starPool.obtainPoolItem();
                star_img1.setPosition(x1, y1);

                star_img1.setCullingEnabled(true);
                // New stars are queued rather than put in starLL directly. The update handler may
                // be iterating starLL, and a direct add would break that iteration. The queue is
                // merged at the end of each update.
                starsToBeAdded.add(star_img1);
                star_img1.setZIndex(-200);
                star_img1.animate(50L);
                star_img1.setScale(0.5f);

                int position = 400;

                // A one-second drop of 400 px, starting 24 px above the jeep's y. A jeep at y 100
                // drops the star from 76 to 476.
                MoveYModifier yourModifier = new MoveYModifier(1, star_img1.getY() - 24, (star_img1.getY() - 24) + position) {
                    @Override
                    protected void onModifierStarted(IEntity pItem) {
                        super.onModifierStarted(pItem);

                    }

                    @Override
                    protected void onModifierFinished(IEntity pItem) {
                        super.onModifierFinished(pItem);

                        // once the drop ends the star moves left across the screen
                        star_img1.setScale(1f);
                        physicsHandler_star = new PhysicsHandler(star_img1);
                        star_img1.registerUpdateHandler(physicsHandler_star);
                        // After landing, the star moves left at 150 px per second until the check
                        // below recycles it at x <= 0.
                        physicsHandler_star.setVelocityX(-150);

                    }
                };

                star_img1.registerEntityModifier(yourModifier);

            }

        } catch (IllegalStateException ae) {
            Debug.setDebugLevel(Debug.DebugLevel.ERROR);
            Debug.i("Generate Fire", ae.getMessage());
        }

        // Registered outside the try so the collision checks still run when spawning throws.
        registerUpdateHandler(new IUpdateHandler() {
            @Override
            public void reset() {
            }

            @Override
            public void onUpdate(float pSecondsElapsed) {

                Iterator<PixelPerfectAnimatedSprite> bats = starLL.iterator();

                try {
                    while (bats.hasNext()) {
                        PixelPerfectAnimatedSprite _bat = bats.next();
                        Log.v("Tar", "" + _bat.getX());
                        // A star that has reached the left edge returns to the pool and leaves the
                        // list through the iterator, which keeps the loop valid.
                        if (_bat.getX() <= 0) {
                            starPool.recyclePoolItem(_bat);
                            bats.remove();

                            Log.w("Remove Fire", "called");
                        } else if (_bat.getX() > 0) {
                            if (play.collidesWith(_bat)) //we test for collisions
                            {
                                // Reset on every player hit, shielded or not.
                                life_meesage_time = 0;

                                try {
                                    // With the shield up, a hit destroys the star and shows an
                                    // explosion but leaves health, life and score unchanged.
                                    if (Shield_Cover) {
                                        mcollision = new Sprite(_bat.getX() + 30, _bat.getY(),
                                                resourcesManager.missilexplosionTextureRegion, vbom);
                                        mcollision.setCullingEnabled(true);
                                        mcollision.setScale(0.5f);
                                        attachChild(mcollision);
                                        missileCollision.add(mcollision);

                                        starPool.recyclePoolItem(_bat);
                                        bats.remove();
                                        startMissileCollisionSound();
                                    } else {
                                        // Health can drop to 0 or below here. The branches below
                                        // decide whether that ends the run.
                                        health = health - HEALTH_FACTOR;

                                        if (health > 0) {
                                            healthtext.setText(health + "%");
                                            fire = new Sprite(_bat.getX(), _bat.getY(),
                                                    resourcesManager.burning_mummy, vbom) {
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

                                                }

                                            };
                                            fire.setCullingEnabled(true);
                                            fire.setScale(1.5f);

                                            starPool.recyclePoolItem(_bat);
                                            bats.remove();
                                            mcollision = new Sprite(_bat.getX(), _bat.getY(),
                                                    resourcesManager.missilexplosionTextureRegion, vbom);
                                            mcollision.setCullingEnabled(true);

                                            attachChild(mcollision);
                                            missileCollision.add(mcollision);
                                            startMissileCollisionSound();

                                        } else {
                                            // Spending an extra life refills health to 100 and
                                            // decrements the counter shown in lifeText.
                                            if (life > 0) {

                                                showMessage("Life Used");
                                                health = 100;
                                                healthtext.setText(health + "%");
                                                fire = new Sprite(_bat.getX(), _bat.getY(),

                                                        resourcesManager.burning_mummy, vbom) {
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

                                                        life_meesage_time = life_meesage_time + pSecondsElapsed;

                                                    }
                                                };
                                                fire.setCullingEnabled(true);
                                                fire.setScale(1.5f);

                                                starPool.recyclePoolItem(_bat);
                                                bats.remove();
                                                life--;

                                                lifeText.setText("" + life);

                                                mcollision = new Sprite(_bat.getX(), _bat.getY(),
                                                        resourcesManager.missilexplosionTextureRegion, vbom);
                                                mcollision.setCullingEnabled(true);

                                                attachChild(mcollision);
                                                missileCollision.add(mcollision);
                                                startMissileCollisionSound();

                                            } else {
                                                // No lives left: the final health value is shown,
                                                // saveMe() runs, and the fire timer is unregistered.
                                                healthtext.setText(health + "%");

                                                collision_with_mummy = false;

                                                saveMe();

                                                starPool.recyclePoolItem(_bat);
                                                bats.remove();
                                                unregisterUpdateHandler(spriteTimerHandler_fire);
                                            }

                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The best score is stored in display units (raw score /
                                // SCORE_FACTOR). It only ever grows.
                                if (UserData.getInstance().getMaxScore1() < score / SCORE_FACTOR) {
                                    UserData.getInstance().setMaxScore1(score / SCORE_FACTOR);
                                }

                                // A star that hit the player skips the missile and bomb checks for
                                // this frame.
                                continue;
                            }

                            try {

                                Iterator<Sprite> misiles = missileLL.iterator();
                                while (misiles.hasNext()) {
                                    Sprite _missile = misiles.next();
                                    // Missiles at x 800 or beyond return to the pool.
                                    if (_missile.getX() >= 800) {
                                        mpool.recyclePoolItem(_missile);
                                        misiles.remove();
                                    }

                                    if (_missile.collidesWith(_bat)) {

                                        mcollision = new Sprite(_missile.getX(), _missile.getY(),
                                                resourcesManager.missilexplosionTextureRegion, vbom);
                                        mcollision.setCullingEnabled(true);
                                        attachChild(mcollision);
                                        missileCollision.add(mcollision);

                                        stopMissileSound();

                                        startMissileCollisionSound();

                                        mpool.recyclePoolItem(_missile);

                                        starPool.recyclePoolItem(_bat);
                                        misiles.remove();
                                        bats.remove();
                                        // Each star shot down adds 50 raw points, which shows as
                                        // 10 after the divide by SCORE_FACTOR.
                                        score = score + 50;
                                        scoreText.setText("Score: " + score / SCORE_FACTOR);

                                    }
                                }
                                // Missiles fired during this pass are merged only after the
                                // iteration, so the iterator is never invalidated. They are
                                // checked from the next star onward.
                                missileLL.addAll(missilesToBeAdded);
                                missilesToBeAdded.clear();

                                try {

                                    Iterator<Sprite> bombs = bombLL.iterator();
                                    while (bombs.hasNext()) {
                                        Sprite _bomb = bombs.next();

                                        // Bombs at y 0 or above the top edge return to the pool.
                                        if (_bomb.getY() <= 0) {
                                            bombPool.recyclePoolItem(_bomb);
                                            bombs.remove();
                                        }

                                        if (_bomb.collidesWith(_bat)) {

                                            mcollision = new Sprite(_bomb.getX(), _bomb.getY(),
                                                    resourcesManager.missilexplosionTextureRegion, vbom);
                                            mcollision.setCullingEnabled(true);
                                            attachChild(mcollision);
                                            missileCollision.add(mcollision);

                                            stopMissileSound();

                                            startMissileCollisionSound();

                                            bombPool.recyclePoolItem(_bomb);
                                            starPool.recyclePoolItem(_bat);

                                            bombs.remove();
                                            bats.remove();
                                            score = score + 50;
                                            scoreText.setText("Score: " + score / SCORE_FACTOR);

                                        }
                                    }
                                    // Bombs queued during this pass join the live list after
                                    // iteration, for the same reason as the missiles.
                                    bombLL.addAll(bombsToBeAdded);
                                    bombsToBeAdded.clear();

                                } catch (Exception ae) {
                                    Debug.setDebugLevel(Debug.DebugLevel.ERROR);
                                    Debug.i("Fire Missile", ae.getMessage());
                                }
                            } catch (Exception ae) {
                                Debug.setDebugLevel(Debug.DebugLevel.ERROR);
                                Debug.i("Fire Missile", ae.getMessage());
                            }

                        }
                    }

                    // Stars queued by generatestar1 join starLL only here, so a newly spawned star
                    // is first checked on the following frame.
                    starLL.addAll(starsToBeAdded);
                    starsToBeAdded.clear();

                } catch (Exception ae) {
                    Debug.setDebugLevel(Debug.DebugLevel.ERROR);
                    Debug.i("Generate life 1", ae.getMessage());
                }
            }

        });
    }

}
