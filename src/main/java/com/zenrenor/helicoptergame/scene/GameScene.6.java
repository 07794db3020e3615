package com.zenrenor.helicoptergame.scene;
import android.util.Log;

import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectAnimatedSprite;
import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectSprite;
import com.zenrenor.helicoptergame.base.BaseScene;
import com.zenrenor.mycopter.UserData;
import com.zenrenor.mycopter.pool.BatPool;
import com.zenrenor.mycopter.pool.MissilePool;
import com.zenrenor.mycopter.pool.PyramidPool;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Random;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.util.debug.Debug;

/**
 * Game scene where the player's sprite dodges pyramids and the bats they release, and destroys
 * them with missiles. Spawned objects come from pools and are checked every frame against the
 * player and the missiles.
 */
public class GameScene extends BaseScene implements IOnSceneTouchListener {

    /**
     * Score is kept five times larger than shown; every display and the max-score check divide by
     * SCORE_FACTOR. A missile hit adds 50 raw, which shows as 10.
     */
    private static int SCORE_FACTOR = 5;
    public static PixelPerfectAnimatedSprite play;
    TimerHandler spriteTimerHandler_pyramid;
    TimerHandler spriteTimerHandler_fire;
    private LinkedList<Sprite> missileLL;
    private LinkedList<Sprite> missileCollision;
    private LinkedList<PixelPerfectSprite> pyramidLL;
    private LinkedList<PixelPerfectAnimatedSprite> batLL;
    Sprite fire;
    private static final int BAT_RAND_NUMBER = 0;
    private int score = 0;
    private int life = 0;
    public int bat_number = 0;
    private boolean Shield_Cover = false;
    private Boolean monster = false;
    public Boolean collision_with_mummy = false;
    private LinkedList<Sprite> missilesToBeAdded;
    private LinkedList<PixelPerfectSprite> pyramidsToBeAdded;
    private LinkedList<PixelPerfectAnimatedSprite> batsToBeAdded;
    MissilePool mpool;
    PyramidPool pyramidpool;
    PixelPerfectSprite pyramid_img;
    PhysicsHandler physicsHandler_pyramid;
    private Text scoreText;

    private Text lifeText;
    /**
     * Reset to 0 on each player contact. The burning sprite then adds its elapsed seconds to it.
     */
    public float life_meesage_time;
    private Sprite mcollision;



    /**
     * Registers a repeating 10.5 s pyramid spawner and a per-frame handler for leaving the screen,
     * player contact and missile hits.
     */
    private void generatePyramid() {

        final float mEffectSpawnDelay_life = 10.5f;

        spriteTimerHandler_pyramid = new TimerHandler(mEffectSpawnDelay_life, true, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                // Pyramids spawn only once the shown score passes 200. With integer division that
                // means a raw score of at least 1005, and since hits come in steps of 50, the 21st
                // hit (raw 1050) is the first that qualifies.
                if (((score / SCORE_FACTOR) > 200)) {
                    addPyramid();
                    monster = true;
                    Log.w("Gem Mon", "Monster Active1" + String.valueOf(monster));
                }
            }

            private void addPyramid() {
                try {

                    pyramid_img = pyramidpool.obtainPoolItem();
                    pyramid_img.setPosition(800,
                            pyramid_img.getHeight() / 2);
                    pyramid_img.setCullingEnabled(true);
                    // Staged, not added to pyramidLL directly; the per-frame pass merges it after
                    // its loop, so pyramidLL is never changed while that pass iterates it.
                    pyramidsToBeAdded.add(pyramid_img);
                    pyramid_img.setZIndex(-200);
                    physicsHandler_pyramid = new PhysicsHandler(pyramid_img);
                    pyramid_img.registerUpdateHandler(physicsHandler_pyramid);
                    // This local shadows the static constant of the same name, which stays 0. It
                    // yields 1 to 4, so the pyramid moves left at 50, 100, 150 or 200 px per
                    // second.
                    int BAT_RAND_NUMBER = new Random().nextInt(4) + 1;
                    physicsHandler_pyramid.setVelocityX(BAT_RAND_NUMBER * -50);
                    // Spawns the bats once, shortly after the pyramid appears
                    pyramid_img.registerUpdateHandler(new TimerHandler(1.90f,
                            new ITimerCallback() {
                                @Override
                                public void onTimePassed(
                                        final TimerHandler pTimerHandler) {
                                    // Counts pyramid spawns whose bat timer has fired.
                                    bat_number += 1;
                                    generatebat1();
                                    generatebat2();
                                    generatebat3();
                                    generatebat4();
                                    // The callback reads the field pyramid_img, not a captured
                                    // local. The next spawn comes 10.5 s later and the bats fire
                                    // after 1.90 s, so the field still holds this pyramid here.
                                    pyramid_img
                                            .unregisterUpdateHandler(pTimerHandler);
                                }
                            }));
                } catch (IllegalStateException e) {
                    Debug.setDebugLevel(Debug.DebugLevel.ERROR);
                    Debug.i("Generate Life", e.getMessage());
                }
            }
        });
        registerUpdateHandler(spriteTimerHandler_pyramid);
        // Per-frame pass over pyramidLL. Each removal uses the iterator, so the list stays
        // consistent while it is being walked.
        registerUpdateHandler(new IUpdateHandler() {
            @Override
            public void reset() {
            }

            @Override
            public void onUpdate(float pSecondsElapsed) {
                Iterator<PixelPerfectSprite> pyramids = pyramidLL.iterator();
                try {
                    while (pyramids.hasNext()) {
                        PixelPerfectSprite _pyramid = pyramids.next();
                        Log.v("Tar", "" + _pyramid.getX());
                        // A pyramid at or past the left edge is recycled, and
                        // spriteTimerHandler_fire is also unregistered.
                        if (_pyramid.getX() <= 0) {
                            pyramidpool.recyclePoolItem(_pyramid);
                            pyramids.remove();
                            unregisterUpdateHandler(spriteTimerHandler_fire);
                            Log.v("Remove", "called");
                            continue;
                        } else if (_pyramid.getX() > 0) {
                            // Order of outcomes on contact: the shield absorbs the hit with no
                            // life lost, otherwise a spare life is used, and with no lives left
                            // saveMe() is called.
                            if (play.collidesWith(_pyramid)) {
                                // This restarts the timer that each burning sprite adds its
                                // elapsed seconds to.
                                life_meesage_time = 0;
                                try {
                                    if (Shield_Cover) {
                                        // The shield explosion is drawn 30 px right of the pyramid
                                        // at half size.
                                        mcollision = new Sprite(_pyramid.getX()
                                                + (float) 30.0, _pyramid.getY(),
                                                resourcesManager.missilexplosionTextureRegion,
                                                vbom);
                                        mcollision.setCullingEnabled(true);
                                        mcollision.setScale(0.5f);
                                        attachChild(mcollision);
                                        missileCollision.add(mcollision);
                                        pyramidpool.recyclePoolItem(_pyramid);
                                        pyramids.remove();
                                        startMissileCollisionSound();
                                    } else if (life > 0) {
                                        showMessage("Life Used");
                                        fire = new Sprite(_pyramid.getX(),
                                                _pyramid.getY(),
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
                                                life_meesage_time += pSecondsElapsed;

                                            }
                                        };
                                        fire.setCullingEnabled(true);
                                        fire.setScale(1.5f);
                                        pyramidpool.recyclePoolItem(_pyramid);
                                        pyramids.remove();
                                        life -= 1;
                                        lifeText.setText("" + life);
                                        mcollision = new Sprite(_pyramid.getX(),
                                                _pyramid.getY(),
                                                resourcesManager.missilexplosionTextureRegion,
                                                vbom);
                                        mcollision.setCullingEnabled(true);
                                        attachChild(mcollision);
                                        missileCollision.add(mcollision);
                                        startMissileCollisionSound();
                                    } else {
                                        // With no shield and no lives, the mummy flag is cleared
                                        // before saveMe() runs.
                                        collision_with_mummy = false;
                                        saveMe();
                                        pyramidpool.recyclePoolItem(_pyramid);
                                        pyramids.remove();
                                        unregisterUpdateHandler(spriteTimerHandler_fire);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();

                                }
                                // The best score is saved in shown units, and only on player
                                // contact.
                                if ((UserData.getInstance().getMaxScore1()) < (score / SCORE_FACTOR)) {
                                    UserData.getInstance()
                                            .setMaxScore1((score / SCORE_FACTOR));

                                }
                            } else {
                                // Missiles are tested against this pyramid only when it is not
                                // touching the player.
                                try {
                                    Iterator<Sprite> misiles = missileLL
                                            .iterator();
                                    while (misiles.hasNext()) {
                                        Sprite _missile = misiles.next();
                                        // Missiles past the right edge are recycled here, inside
                                        // the pyramid loop. This only happens while a pyramid is
                                        // on screen and not touching the player.
                                        if (_missile.getX() >= 800) {
                                            mpool.recyclePoolItem(_missile);
                                            misiles.remove();
                                            continue;
                                        }
                                        if (_missile.collidesWith(_pyramid)) {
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
                                            pyramidpool.recyclePoolItem(_pyramid);
                                            misiles.remove();
                                            pyramids.remove();
                                            score += 50;
                                            scoreText.setText("Score: "
                                                    + (score / SCORE_FACTOR));
                                            // The pyramid is already removed, so testing further
                                            // missiles against it stops here. The outer iterator
                                            // then moves on to the next pyramid.
                                            break;
                                        }
                                    }
                                    // Staged missiles join missileLL only from inside this branch,
                                    // once for each pyramid checked in the frame.
                                    missileLL.addAll(missilesToBeAdded);
                                    missilesToBeAdded.clear();
                                } catch (Exception e) {
                                    Debug.setDebugLevel(Debug.DebugLevel.ERROR);
                                    Debug.i("Fire Missile", e.getMessage());
                                }
                            }
                        }
                    }
                    // Pyramids spawned by the timer since the last frame join the list only after
                    // every existing pyramid has been checked.
                    pyramidLL.addAll(pyramidsToBeAdded);
                    pyramidsToBeAdded.clear();
                } catch (Exception e) {
                    Debug.setDebugLevel(Debug.DebugLevel.ERROR);
                    Debug.i("Generate Monster 1", e.getMessage());
                }
            }
        });
    }

    /**
     * Reassigned on every spawn. The drop modifier's finish callback reads this field, which
     * spawns 10.5 s apart leave unchanged during the 1 s drop.
     */
    public static PixelPerfectAnimatedSprite bat_img1;
    BatPool batpool;
PhysicsHandler physicsHandler_bat;
    /**
     * Spawns a bat at the position of the last pyramid in pyramidLL, then registers a per-frame
     * handler for batLL.
     */
    private void generatebat1() {
        try {
            // The bat starts at the position of the last pyramid in the list
            float x1 = 0;
            float y1 = 0;
            Iterator<PixelPerfectSprite> ms = pyramidLL
                    .iterator();
            while (ms.hasNext()) {
                final PixelPerfectSprite _m = ms.next();
                x1 = _m.getX();
                y1 = _m.getY();
            }
            // A bat spawns only when the newest pyramid is more than 150 px to the right of the
            // player. That pyramid has been merged into pyramidLL, because the 1.90 s delay is far
            // longer than one frame.
            if ((x1 - 150 > play.getX())) {
                bat_img1 = batpool.obtainPoolItem();
                bat_img1.setPosition(x1, y1);
                bat_img1.setCullingEnabled(true);
                batsToBeAdded.add(bat_img1);
                bat_img1.setZIndex(-200);
                bat_img1.animate(100);
                bat_img1.setScale(0.5f);
                int position = 400;
                // The bat drops 400 px over 1 second at half scale before it starts flying.
                MoveYModifier yourModifier = new MoveYModifier(1,
                        bat_img1.getY(), bat_img1.getY() + position) {

                    @Override
                    protected void onModifierStarted(
                            IEntity pItem) {
                        super.onModifierStarted(pItem);
                    }

                    @Override
                    protected void onModifierFinished(
                            IEntity pItem) {
                        super.onModifierFinished(pItem);
                        bat_img1.setScale(1);
                        physicsHandler_bat = new PhysicsHandler(
                                bat_img1);
                        bat_img1
                                .registerUpdateHandler(physicsHandler_bat);
                        // -100 - 50 gives a leftward speed of 150 px per second, at full scale.
                        physicsHandler_bat
                                .setVelocityX(-100 - 50);} };
                bat_img1.registerEntityModifier(yourModifier);
            }
        } catch (IllegalStateException e) {
            Debug.setDebugLevel(Debug.DebugLevel.ERROR);
            Debug.i("Generate Fire", e.getMessage());
        }
        // This is registered on every call, whether or not a bat was spawned, so each pyramid
        // spawn adds another handler that scans batLL every frame.
        registerUpdateHandler(new IUpdateHandler() {
            @Override
            public void reset() {
            }

            @Override
            public void onUpdate(float pSecondsElapsed) {
                Iterator<PixelPerfectAnimatedSprite> bats = batLL.iterator();
                try {
                    while (bats.hasNext()) {
                        PixelPerfectAnimatedSprite _bat = bats.next();
                        Log.v("Tar", "" + _bat.getX());
                        // Bats at or past the left edge are recycled. Unlike pyramids, this does
                        // not touch spriteTimerHandler_fire.
                        if (_bat.getX() <= 0) {
                            batpool.recyclePoolItem(_bat);
                            bats.remove();
                            Log.w("Remove Fire", "called");
                            continue;
                        } else if (_bat.getX() > 0) {
                            // Same outcome order as for pyramids: the shield, then a spare life,
                            // then saveMe().
                            if (play.collidesWith(_bat)) {
                                life_meesage_time = 0;
                                try {
                                    if (Shield_Cover) {
                                        mcollision = new Sprite(_bat.getX()
                                                + (float) 30.0, _bat.getY(),
                                                resourcesManager.missilexplosionTextureRegion,
                                                vbom);
                                        mcollision.setCullingEnabled(true);
                                        mcollision.setScale(0.5f);
                                        attachChild(mcollision);
                                        missileCollision.add(mcollision);
                                        batpool.recyclePoolItem(_bat);
                                        bats.remove();
                                        startMissileCollisionSound();
                                    } else if (life > 0) {
                                        showMessage("Life Used");
                                        fire = new Sprite(_bat.getX(),
                                                _bat.getY(),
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
                                                life_meesage_time += pSecondsElapsed;
                                            }
                                        };
                                        fire.setCullingEnabled(true);
                                        fire.setScale(1.5f);
                                        batpool.recyclePoolItem(_bat);
                                        bats.remove();
                                        life -= 1;
                                        lifeText.setText("" + life);
                                        mcollision = new Sprite(_bat.getX(),
                                                _bat.getY(),
                                                resourcesManager.missilexplosionTextureRegion,
                                                vbom);
                                        mcollision.setCullingEnabled(true);
                                        attachChild(mcollision);
                                        missileCollision.add(mcollision);
                                        startMissileCollisionSound();
                                    } else {
                                        collision_with_mummy = false;
                                        saveMe();
                                        batpool.recyclePoolItem(_bat);
                                        bats.remove();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();

                                }
                                if ((UserData.getInstance().getMaxScore1()) < (score / SCORE_FACTOR)) {
                                    UserData.getInstance().setMaxScore1(
                                            (score / SCORE_FACTOR));

                                }
                            } else {
                                try {
                                    Iterator<Sprite> misiles = missileLL.iterator();
                                    while (misiles.hasNext()) {
                                        Sprite _missile = misiles.next();
                                        // Missiles past the right edge are recycled only while
                                        // some bat is on screen and not touching the player.
                                        if (_missile.getX() >= 800) {
                                            mpool.recyclePoolItem(_missile);
                                            misiles.remove();
                                            continue;
                                        }
                                        if (_missile.collidesWith(_bat)) {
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
                                            batpool.recyclePoolItem(_bat);
                                            misiles.remove();
                                            bats.remove();
                                            // A bat hit scores the same 50 raw, 10 shown, as a
                                            // pyramid hit.
                                            score += 50;
                                            scoreText.setText("Score: "
                                                    + (score / SCORE_FACTOR));
                                            // The bat is already removed, so no more missiles are
                                            // tested against it.
                                            break;
                                        }
                                    }
                                    // Staged missiles are merged here too, once for each bat
                                    // checked.
                                    missileLL.addAll(missilesToBeAdded);
                                    missilesToBeAdded.clear();
                                } catch (Exception e) {
                                    Debug.setDebugLevel(Debug.DebugLevel.ERROR);
                                    Debug.i("Fire Missile", e.getMessage());
                                }
                            }
                        }
                    }
                    // Bats staged by generatebat1 join batLL only after the whole list has been
                    // walked.
                    batLL.addAll(batsToBeAdded);
                    batsToBeAdded.clear();
                } catch (Exception e) {
                    Debug.setDebugLevel(Debug.DebugLevel.ERROR);
                    Debug.i("Generate life 1", e.getMessage());
                }
            }
        });
    }

}
