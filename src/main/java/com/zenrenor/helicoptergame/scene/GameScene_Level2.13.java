package com.zenrenor.helicoptergame.scene;
import android.util.Log;

import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectAnimatedSprite;
import com.zenrenor.helicoptergame.base.BaseScene;
import com.zenrenor.mycopter.UserData;
import com.zenrenor.mycopter.pool.EnemyMissilePool;
import com.zenrenor.mycopter.pool.MissilePool;
import java.util.Iterator;
import java.util.LinkedList;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.camera.hud.controls.AnalogOnScreenControl;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.debug.Debug;

public class GameScene_Level2 extends BaseScene  implements IOnSceneTouchListener {

    public AnimatedSprite crash_heli;
    public static PixelPerfectAnimatedSprite play;
    AnalogOnScreenControl analogOnScreenControl;
    ButtonSprite fireButton,bombButton;
    private LinkedList<PixelPerfectAnimatedSprite> enemyLL;
    private LinkedList<Sprite> fireLL;
    private LinkedList<Sprite> firesToBeAdded;
    private LinkedList<Sprite> missileLL;
    private LinkedList<Sprite> missilesToBeAdded;
    private LinkedList<Sprite> missileCollision;
    Sprite fire_img,fire;
    private Sprite mcollision;

    private static int SCORE_FACTOR = 5, HEALTH_FACTOR = 20;
    PhysicsHandler physicsHandler_fire,physicsHandler;
    private Text scoreText;
    private Text healthtext;
    private Text lifeText;
    float burning_mummy_x, burning_mummy_y;
    PhysicsHandler shieldHandler;
    private Sprite shield_circle;
    EnemyMissilePool emPool;
    private HUD gameHUD;
    public float life_meesage_time;
    private int score = 0;
    private int health = 100;
    private int life = 0;
    private boolean firstTouch = false;
    private boolean Shield_Cover = false;
    public Boolean collision_with_mummy = false;

    MissilePool mpool;

    // Fires a shot from the last enemy toward the player and registers the handler
    // that moves enemy fire and resolves its collisions.
    private void generateMissile() {

        try{
            float x1 = 0;
            float y1 = 0;
            // The loop keeps the position of the last enemy in enemyLL, so shots come from that
            // enemy alone.
            Iterator<PixelPerfectAnimatedSprite> ms = enemyLL.iterator();
            while (ms.hasNext()) {
                PixelPerfectAnimatedSprite _m = ms.next();
                x1 = _m.getX();
                y1 = _m.getY();
            }

            // Enemy fire spawns only while the last enemy is more than 150 px right of the player.
            // With no enemies x1 stays 0, so nothing fires unless the player is left of -150.
            if(x1 - 150 > play.getX()){
                fire_img = emPool.obtainPoolItem();
                fire_img.setPosition(x1- 60, y1 - 35);
                fire_img.setCullingEnabled(true);
                // The shot is queued rather than added to fireLL because the update handler below
                // may be iterating fireLL. It is merged after that loop.
                firesToBeAdded.add(fire_img);
                fire_img.setZIndex(-200);
                fire_img.setRotation(180);
                physicsHandler_fire = new PhysicsHandler(fire_img);
                fire_img.registerUpdateHandler(physicsHandler_fire);
                // A negative velocity moves the shot leftward at 500 px per second.
                physicsHandler_fire.setVelocityX(-500);
            }
        }catch (IllegalStateException e){
            Debug.setDebugLevel(Debug.DebugLevel.ERROR);
            Debug.i("Generate Fire", e.getMessage());
        }

        registerUpdateHandler(new IUpdateHandler() {
            public void reset() {}

            public void onUpdate(final float pSecondsElapsed) {

                final Iterator<Sprite> fires = fireLL.iterator();
                try{
                    while (fires.hasNext()) {
                        final Sprite _fire = fires.next();
                        Log.v("Tar", "" + _fire.getX());
                        // Fire that has moved past x 0 is returned to the pool and dropped from
                        // the list.
                        if(_fire.getX() <= 0) {
                            emPool.recyclePoolItem(_fire);
                            fires.remove();
                            Log.w("Remove Fire", "called");
                        }
                        else if (_fire.getX() > 0) {
                            if (play.collidesWith(_fire)) {
                                // Each hit on the player restarts life_meesage_time from 0.
                                life_meesage_time = 0;
                                try {
                                    // With the shield up a hit costs no health, and only a
                                    // half-size explosion marks it.
                                    if(Shield_Cover) {
                                        mcollision = new Sprite(_fire.getX() + 30, _fire.getY(), resourcesManager.missilexplosionTextureRegion, vbom);
                                        mcollision.setCullingEnabled(true);
                                        mcollision.setScale(0.5f);
                                        attachChild(mcollision);
                                        missileCollision.add(mcollision);

                                        emPool.recyclePoolItem(_fire);
                                        fires.remove();
                                        startMissileCollisionSound();
                                    }
                                    else {
                                        // Each unshielded hit costs 20 points. From 100, health
                                        // reads 80, 60, 40 and 20, and the fifth hit reaches 0,
                                        // which falls through to spending a life or ending the
                                        // run.
                                        health = health - HEALTH_FACTOR;
                                        if (health > 0) {
                                            healthtext.setText(health + "%");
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
                                                    life_meesage_time += pSecondsElapsed;
                                                }

                                            };
                                            fire.setCullingEnabled(true);
                                            fire.setScale(1.5f);
                                            emPool.recyclePoolItem(_fire);
                                            fires.remove();

                                            mcollision = new Sprite(_fire.getX(), _fire.getY(), resourcesManager.missilexplosionTextureRegion, vbom);
                                            mcollision.setCullingEnabled(true);
                                            attachChild(mcollision);
                                            missileCollision.add(mcollision);

                                            startMissileCollisionSound();

                                        } else if (life > 0) {
                                            showMessage("Life Used");
                                            health = 100;
                                            healthtext.setText(health + "%");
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
                                                    life_meesage_time += pSecondsElapsed;
                                                }

                                            };
                                            fire.setCullingEnabled(true);
                                            fire.setScale(1.5f);
                                            emPool.recyclePoolItem(_fire);
                                            fires.remove();
                                            life = life - 1;
                                            lifeText.setText("" + life);

                                            mcollision = new Sprite(_fire.getX(), _fire.getY(), resourcesManager.missilexplosionTextureRegion, vbom);
                                            mcollision.setCullingEnabled(true);
                                            attachChild(mcollision);
                                            missileCollision.add(mcollision);

                                            startMissileCollisionSound();

                                        } else {
                                            healthtext.setText(health + "%");
                                            collision_with_mummy = false;
                                            saveMe();
                                            emPool.recyclePoolItem(_fire);
                                            fires.remove();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // The best score is stored in displayed units, which are the raw
                                // score divided by SCORE_FACTOR.
                                if (UserData.getInstance().getMaxScore2() < score/SCORE_FACTOR) {
                                    UserData.getInstance().setMaxScore2(score/SCORE_FACTOR);

                                }
                            }

                        else {
                                // Only shots not touching the player are checked against player
                                // missiles.
                                try {
                                    final Iterator<Sprite> misiles = missileLL.iterator();
                                    while (misiles.hasNext()) {
                                        Sprite _missile = misiles.next();
                                        // Missiles at or beyond x 800 are returned to the pool.
                                        if(_missile.getX() >= 800) {
                                            mpool.recyclePoolItem(_missile);
                                            misiles.remove();
                                        }
                                        // Player missile destroys enemy fire
                                        if (_missile.collidesWith(_fire)) {

                                            mcollision = new Sprite(_missile.getX(), _missile.getY(), resourcesManager.missilexplosionTextureRegion, vbom);
                                            mcollision.setCullingEnabled(true);
                                            attachChild(mcollision);
                                            missileCollision.add(mcollision);

                                            stopMissileSound();
                                            startMissileCollisionSound();

                                            mpool.recyclePoolItem(_missile);

                                            emPool.recyclePoolItem(_fire);

                                            misiles.remove();

                                            fires.remove();

                                            // This is the raw score. A destroyed shot adds 50 raw,
                                            // which shows as 10 after dividing by SCORE_FACTOR.
                                            score = score + 50;
                                            scoreText.setText("Score: " + (score/SCORE_FACTOR));
                                        }
                                    }

                                    // New player missiles enter missileLL only after the scan over
                                    // it ends, the same deferral as for fires.
                                    missileLL.addAll(missilesToBeAdded);
                                    missilesToBeAdded.clear();
                                } catch (Exception e) {
                                    Debug.setDebugLevel(Debug.DebugLevel.ERROR);
                                    Debug.i("Fire Missile", e.getMessage());
                                }
                            }
                        }
                    }
                    // Pending fires join fireLL only after the iteration ends, so adding never
                    // disturbs the live iterator.
                    fireLL.addAll(firesToBeAdded);
                    firesToBeAdded.clear();
                }catch (Exception e){
                    Debug.setDebugLevel(Debug.DebugLevel.ERROR);
                    Debug.i("Generate life 1", e.getMessage());
                }
            }

        });
    }
    private void CreateHeli(){

        play = new PixelPerfectAnimatedSprite(150, 70, resourcesManager.player_region, vbom);

        // The shield starts at the player's position, hidden and at half scale. Its own
        // PhysicsHandler lets it move with velocities set separately from the player's.
        shield_circle = new Sprite(150, 70, resourcesManager.shield_sphere, vbom);
        attachChild(shield_circle);
        shield_circle.setScale(0.5f);
        shield_circle.setVisible(false);
        shieldHandler = new PhysicsHandler(shield_circle);
        shield_circle.registerUpdateHandler(shieldHandler);

        // The crash sprite is built at the player's starting position, 150, 70.
        crash_heli = new AnimatedSprite(play.getX(), play.getY(), resourcesManager.helicopter_crash_region, vbom);

        // Frames 1 and 2 loop at 100 ms each.
        play.animate(new long[]{100, 100}, 1, 2, true);

        // A Z index of 100 keeps the player above enemy fire at -200 once children are sorted.
        play.setZIndex(100);
        physicsHandler = new PhysicsHandler(play);
        play.registerUpdateHandler(physicsHandler);
        physicsHandler.setVelocityX(0);
        attachChild(play);

    }

    /**
     * Ends play. It shows the burning sprite if flagged, disables the controls, then runs the
     * crash sequence.
     */
    private void Kill(){

        // The burning sprite is drawn at the stored burning_mummy coordinates only when
        // collision_with_mummy is set.
        if(collision_with_mummy) {

            float x = burning_mummy_x;
            float y = burning_mummy_y;
            fire = new Sprite(x, y, resourcesManager.burning_mummy, vbom);
            fire.setCullingEnabled(true);
            fire.setScale(1.5f);
            attachChild(fire);
            fire.setVisible(true);
        }

        fireButton.setVisible(false);
        bombButton.setVisible(false);
        analogOnScreenControl.setVisible(false);
        // Touch areas are removed from both the scene and the HUD, so the hidden controls stop
        // taking input wherever they were registered.
        unregisterTouchArea(analogOnScreenControl);
        unregisterTouchArea(fireButton);
        unregisterTouchArea(bombButton);
        gameHUD.unregisterTouchArea(analogOnScreenControl);
        gameHUD.unregisterTouchArea(fireButton);
        gameHUD.unregisterTouchArea(bombButton);
        // A failure in the crash sequence is printed and does not propagate.
        try {
            crashHelicopter();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onSceneTouchEvent(Scene s, TouchEvent ty) {

        if (ty.isActionDown()) {

            // Only the first down touch starts the animation, and later touches change nothing.
            if (!firstTouch) {
                firstTouch = true;
                animateMycopter();
            }
        }
        // Returning false leaves the event unconsumed.
        return false;
    }

}
