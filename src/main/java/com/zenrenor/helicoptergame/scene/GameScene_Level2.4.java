package com.zenrenor.helicoptergame.scene;
import android.util.Log;

import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectAnimatedSprite;
import com.zenrenor.helicoptergame.base.BaseScene;
import com.zenrenor.mycopter.UserData;
import com.zenrenor.mycopter.pool.BombPool;
import com.zenrenor.mycopter.pool.EnemyHelicopterPool;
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

public class GameScene_Level2 extends BaseScene implements IOnSceneTouchListener {

    /*
	 * Variables
	 */
    public static PixelPerfectAnimatedSprite monster_img;
    public static PixelPerfectAnimatedSprite play;

    private Text scoreText;
    private Text lifeText;
    /**
     * Raw points. The shown score is this value divided by SCORE_FACTOR.
     */
    private int score = 0;
    /**
     * Health in percent, shown with a "%" suffix.
     */
    private int health = 100;
    /**
     * Number of spare lives. Each one resets health to 100 when health would reach 0.
     */
    private int life = 0;
    private Text healthtext;

    public float life_meesage_time;

    /**
     * Divisor turning raw points into shown score.
     */
    private static int SCORE_FACTOR = 5;
    /**
     * Health lost per enemy collision without the shield.
     */
    private static int HEALTH_FACTOR = 20;

    /**
     * Enemy horizontal speed in pixels per second, applied leftward.
     */
    private int OBJECT_VELOCITY = 225;
    private boolean Shield_Cover = false;
    private Boolean monster = false;

    private LinkedList<Sprite> missileCollision;
    private Sprite mcollision;
    EnemyHelicopterPool enemyPool;
    private LinkedList<PixelPerfectAnimatedSprite> enemyToBeAdded;
    private LinkedList<PixelPerfectAnimatedSprite> enemyLL;

    MissilePool mpool;
    private LinkedList<Sprite> missileLL;
    private LinkedList<Sprite> missilesToBeAdded;

    BombPool bombPool;
    private LinkedList<Sprite> bombLL;
    private LinkedList<Sprite> bombsToBeAdded;

    PhysicsHandler physicsHandler_monster;
    TimerHandler spriteTimerHandler_fire;
    TimerHandler spriteTimerHandler_monster;

    public Boolean collision_with_mummy = false;
    Sprite fire;

    private void generateEnemyHelicopter(){

        float mEffectSpawnDelay_life=4;

        // Repeats every 4 s and adds one enemy per tick, so a new enemy appears before the
        // previous one has crossed the screen.
        spriteTimerHandler_monster = new TimerHandler(mEffectSpawnDelay_life, true, new ITimerCallback() {

            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                addEnemy();
                monster=true;
            }
            private void addEnemy(){
                try{
                    Random rand = new Random();

                    float minY = resourcesManager.enemy_helicopter.getHeight();
                    float maxY = (int) (camera.getHeight() - resourcesManager.enemy_helicopter.getHeight());
                    float rangeY = maxY - minY;
                    // Spawn height is drawn between one enemy height from the top and one enemy
                    // height above the bottom. For example, a 480 high camera and a 100 high enemy
                    // give minY 100, maxY 380 and y in 100..379.
                    float y = rand.nextInt((int) rangeY) + minY;
                    // Any spawn height under 150 is moved to 200, so enemies never start above y
                    // 150.
                    if(y< 150)
                        y=200;



                    monster_img= enemyPool.obtainPoolItem();
                    // The enemy starts at x 1000 and moves left at OBJECT_VELOCITY. At 225 px/s it
                    // reaches x 0 after about 4.4 s.
                    monster_img.setPosition(1000,y);

                    monster_img.animate(100);
                    monster_img.setCullingEnabled(true);
                    enemyToBeAdded.add(monster_img);
                    monster_img.setZIndex(-200);

                    physicsHandler_monster = new PhysicsHandler(monster_img);
                    monster_img.registerUpdateHandler(physicsHandler_monster);
                    physicsHandler_monster.setVelocityX(-OBJECT_VELOCITY);

                    // A one-shot timer: after 1.5 s it fires one missile and then unregisters
                    // itself.
                    monster_img.registerUpdateHandler(new TimerHandler(1.5f, new ITimerCallback()
                    {
                        @Override
                        public void onTimePassed(final TimerHandler pTimerHandler)
                        {

                            generateMissile();

                            monster_img.unregisterUpdateHandler(pTimerHandler);
                        }
                    }));

                }
                catch (IllegalStateException e){
                    // Only IllegalStateException is caught here; the spawn is skipped and the
                    // message is logged.
                    org.andengine.util.debug.Debug.setDebugLevel(org.andengine.util.debug.Debug.DebugLevel.ERROR);
                    Debug.i("Generate Life",e.getMessage());
                }
            }
        });

        registerUpdateHandler(spriteTimerHandler_monster);

        registerUpdateHandler(new IUpdateHandler() {
            @Override
            public void reset() {

            }

            @Override
            public void onUpdate(float pSecondsElapsed) {
                Iterator<PixelPerfectAnimatedSprite> monsters = enemyLL.iterator();

                try{  while(monsters.hasNext()){
                    final PixelPerfectAnimatedSprite _monster=monsters.next();
                    Log.v("Tar",""+_monster.getX());
                    // An enemy that reaches the left edge is recycled and dropped without any
                    // score or damage.
                    if(_monster.getX()<=0){
                        enemyPool.recyclePoolItem(_monster);
                        // Removal goes through the iterator; removing from enemyLL directly during
                        // the loop would throw ConcurrentModificationException.
                        monsters.remove();
                        // When an enemy leaves the screen, the fire timer is stopped along with
                        // it.
                        GameScene_Level2.this.unregisterUpdateHandler(spriteTimerHandler_fire);
                        Log.v("Remove","called");


                    }else if(_monster.getX()>0){
                        if(play.collidesWith(_monster)){

                            life_meesage_time=0;
                            try{


                                // With the shield the enemy is destroyed without damage and no score is counted

                                if(Shield_Cover){

                                    mcollision = new Sprite(_monster.getX()+30, _monster.getY(),resourcesManager.missilexplosionTextureRegion, vbom);
                                    mcollision.setCullingEnabled(true);
                                    // Under the shield the explosion is drawn at half size and
                                    // shifted 30 px to the right of the enemy.
                                    mcollision.setScale(.5f);
                                    attachChild(mcollision);
                                    missileCollision.add(mcollision);

                                    enemyPool.recyclePoolItem(_monster);
                                    monsters.remove();
                                    startMissileCollisionSound();



                                }else{
                                    // No shield: the player takes damage
                                    health = health - HEALTH_FACTOR;

                                    if(health > 0){

                                        healthtext.setText(health + "%");


                                        fire = new Sprite(_monster.getX(), _monster.getY(), resourcesManager.burning_mummy, vbom){
                                            @Override
                                            protected void onManagedUpdate(final float pSecondsElapsed) {
                                                super.onManagedUpdate(pSecondsElapsed);
                                                engine.runOnUpdateThread(new Runnable() {

                                                    @Override
                                                    public void run() {

                                                        // Detaching is posted to the update thread rather
                                                        // than done inside the sprite's own update, so the
                                                        // parent's child list is not changed while it is
                                                        // being walked. The sprite removes itself on the
                                                        // first frame after it is attached.
                                                        fire.detachSelf();

                                                    }
                                                });
                                            }
                                        };

                                        fire.setCullingEnabled(true);

                                        fire.setScale(1.5f);



                                        enemyPool.recyclePoolItem(_monster);
                                        monsters.remove();

                                        mcollision = new Sprite(_monster.getX(), _monster.getY(),resourcesManager.missilexplosionTextureRegion, vbom);
                                        mcollision.setCullingEnabled(true);
                                        attachChild(mcollision);
                                        missileCollision.add(mcollision);
                                        startMissileCollisionSound();

                                    }else {
                                        // A spare life restores full health and is used up instead
                                        // of ending the game.
                                        if(life > 0){
                                            showMessage("Life Used");
                                            health = 100;


                                            healthtext.setText(health + "%");

                                            fire = new Sprite(_monster.getX(), _monster.getY(), resourcesManager.burning_mummy, vbom){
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


                                            enemyPool.recyclePoolItem(_monster);


                                            monsters.remove();

                                            life =life -1;
                                            lifeText.setText(""+life);

                                            mcollision = new Sprite(_monster.getX(), _monster.getY(),resourcesManager.missilexplosionTextureRegion, vbom);
                                            mcollision.setCullingEnabled(true);
                                            attachChild(mcollision);
                                            missileCollision.add(mcollision);
                                            startMissileCollisionSound();

                                        }else{
                                            healthtext.setText(health + "%");
                                            // if life is zero

                                            // the collision with the enemy kills the player
                                            collision_with_mummy=false;
                                            saveMe();

                                            // and the enemy is recycled so that a new one enters the screen

                                            enemyPool.recyclePoolItem(_monster);
                                            monsters.remove();
                                            GameScene_Level2.this.unregisterUpdateHandler(spriteTimerHandler_fire);

                                        }
                                    }
                                }




                            }catch(Exception e){
                                e.printStackTrace();
                            }

                            //Save Record
                            if(UserData.getInstance().getMaxScore2() < score/SCORE_FACTOR){
                                UserData.getInstance().setMaxScore2(score/SCORE_FACTOR);
                            }


                            crashEnemy(_monster.getX(),_monster.getY());



                        }else{
                            // The exception is kept so it can be logged after the try block at
                            // error level.
                            Exception e= null;
                            boolean error=false;
                            //Missile - Enemy Collision
                            try{
                                Iterator<Sprite> misiles = missileLL.iterator();
                                while(misiles.hasNext()){
                                    Sprite _missile= misiles.next();
                                    // Missiles past x 800 are treated as off screen and returned
                                    // to the pool before any hit test.
                                    if(_missile.getX() >= 800){
                                        mpool.recyclePoolItem(_missile);
                                        misiles.remove();
                                        continue;
                                    }
                                    if(_missile.collidesWith(_monster)){
                                        mcollision = new Sprite(_missile.getX(), _missile.getY(),resourcesManager.missilexplosionTextureRegion, vbom);
                                        mcollision.setCullingEnabled(true);
                                        attachChild(mcollision);
                                        missileCollision.add(mcollision);
                                        stopMissileSound();
                                        startMissileCollisionSound();
                                        mpool.recyclePoolItem(_missile);
                                        enemyPool.recyclePoolItem(_monster);
                                        misiles.remove();
                                        monsters.remove();
                                        // Each kill adds 50 raw points. The label shows score / 5,
                                        // which is 10 per kill.
                                        score=score+50;
                                        scoreText.setText("Score: " + score/SCORE_FACTOR);
                                    }

                                }
                                // Missiles staged during this frame join the active list only
                                // after iteration ends.
                                missileLL.addAll(missilesToBeAdded);
                                missilesToBeAdded.clear();
                            }catch (Exception ex){
                                error=true;
                                e=ex;
                            }

                            if(error){
                                org.andengine.util.debug.Debug.setDebugLevel(org.andengine.util.debug.Debug.DebugLevel.ERROR);
                                Debug.i("Fire Missile",e.getMessage());
                            }


                            try{
                                Iterator<Sprite> bombs = bombLL.iterator();

                                while(bombs.hasNext()){
                                    Sprite _bomb= bombs.next();
                                    // Bombs at or above the top edge, y <= 0, are returned to the
                                    // pool.
                                    if(_bomb.getY() <= 0){
                                        bombPool.recyclePoolItem(_bomb);
                                        bombs.remove();
                                        continue;
                                    }
                                    if(_bomb.collidesWith(_monster)){
                                        mcollision = new Sprite(_bomb.getX(), _bomb.getY(),resourcesManager.missilexplosionTextureRegion, vbom);
                                        mcollision.setCullingEnabled(true);
                                        attachChild(mcollision);
                                        missileCollision.add(mcollision);
                                        stopMissileSound();
                                        startMissileCollisionSound();
                                        bombPool.recyclePoolItem(_bomb);
                                        enemyPool.recyclePoolItem(_monster);
                                        bombs.remove();
                                        monsters.remove();
                                        score=score+50;
                                        scoreText.setText("Score: " + score/SCORE_FACTOR);
                                    }

                                }
                                // Bombs staged during this frame are merged only after the loop,
                                // as with missiles.
                                bombLL.addAll(bombsToBeAdded);
                                bombsToBeAdded.clear();
                            }catch (Exception ex){
                                Debug.setDebugLevel(Debug.DebugLevel.ERROR);
                                Debug.i("Fire Missile",ex.getMessage());
                            }
                        }
                    }

                }
                // Enemies spawned by the timer since the last frame are added here, after the loop
                // has finished.
                enemyLL.addAll(enemyToBeAdded);
                enemyToBeAdded.clear();

                }catch (Exception e){
                    // Any exception in this frame's update is logged, and the rest of the frame's
                    // checks are skipped.
                    org.andengine.util.debug.Debug.setDebugLevel(org.andengine.util.debug.Debug.DebugLevel.ERROR);
                    Debug.i("Generate Monster 1", e.getMessage());
                }

            }
        });


    }



}
