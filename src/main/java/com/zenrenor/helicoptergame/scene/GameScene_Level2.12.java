package com.zenrenor.helicoptergame.scene;
import android.util.Log;

import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectAnimatedSprite;
import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectSprite;
import com.zenrenor.helicoptergame.base.BaseScene;
import com.zenrenor.mycopter.UserData;
import com.zenrenor.mycopter.pool.BombPool;
import com.zenrenor.mycopter.pool.MissilePool;
import com.zenrenor.mycopter.pool.StarPool_4;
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

public class GameScene_Level2 extends BaseScene implements IOnSceneTouchListener
{
    /**
     * Scores are kept five times larger than shown. The displayed value is score / SCORE_FACTOR.
     */
    private static int SCORE_FACTOR = 5;	
    /**
     * Health lost per unshielded star hit, taken from a maximum of 100.
     */
    private static int HEALTH_FACTOR = 20;

    /**
     * These are static, so every instance of this scene shares the same player and last-spawned
     * star.
     */
    public static PixelPerfectAnimatedSprite play,star_img4;
    private LinkedList<PixelPerfectSprite> jeepLL;
    private LinkedList<PixelPerfectAnimatedSprite> starLL4;
    private LinkedList<Sprite> missileLL,bombLL,missileCollision;
    private LinkedList<PixelPerfectAnimatedSprite> starsToBeAdded4;
    private LinkedList<Sprite> missilesToBeAdded;
    private LinkedList<Sprite> bombsToBeAdded;
    private Sprite mcollision;
    PhysicsHandler physicsHandler_star;

    MissilePool mpool;
    BombPool bombPool;
    StarPool_4 starPool4;
    private Text scoreText,lifeText,healthtext;
    private int score = 0;
    TimerHandler spriteTimerHandler_fire;
    private int health=100;
    private int life=0;

    public int bat_number = 0;
    private boolean Shield_Cover = false;
    public Boolean collision_with_mummy = false;
    public float life_meesage_time;


    Sprite fire;

    private void generatestar4()
    {
        try
        {
            float x1=0,y1=0;

            // position of the last jeep in the list
            for (Iterator<PixelPerfectSprite> ms = jeepLL.iterator(); ms.hasNext();)
            {
                PixelPerfectSprite _m = ms.next();
                x1 = _m.getX();
                y1 = _m.getY();
            }

            // A star spawns only while the last jeep is more than 150 px right of the player. For
            // example, a jeep at x 600 and the player at 400 gives 450 > 400, so it spawns; with
            // the player at 460 it does not. With an empty jeep list x1 stays 0, so a star appears
            // only if the player is left of -150.
            if(x1 - 150 > play.getX())
            {
                star_img4 = starPool4.obtainPoolItem();
                star_img4.setPosition(x1,y1);
                star_img4.setCullingEnabled(true);
                // New stars are staged here rather than put into starLL4, which the update handler
                // walks. This keeps starLL4 unchanged during iteration; they are merged after the
                // loop.
                starsToBeAdded4.add(star_img4);
                star_img4.setZIndex(-200);
                star_img4.animate(50);
                star_img4.setScale(0.5f);

                int position = 100;
                // drop the star down first, then let it move to the left
                MoveYModifier yourModifier = new MoveYModifier(1.0f,star_img4.getY()-24,star_img4.getY()-24+position)
                {
                    @Override
                    protected void onModifierStarted(IEntity pItem)
                    {
                        super.onModifierStarted(pItem);
                    }
                    @Override
                    protected void onModifierFinished(IEntity pItem)
                    {
                        super.onModifierFinished(pItem);
                        // This uses the static star_img4, not pItem, so it acts on whichever star
                        // was obtained last. physicsHandler_star is likewise overwritten by each
                        // new drop.
                        star_img4.setScale(1.0f);
                        physicsHandler_star = new PhysicsHandler(star_img4);
                        star_img4.registerUpdateHandler(physicsHandler_star);
                        // The star moves 150 px per second to the left until x <= 0, where the
                        // update handler recycles it.
                        physicsHandler_star.setVelocityX(-150);
                    }
                };
                star_img4.registerEntityModifier(yourModifier);
                bat_number = 0;
            }
        }
        catch (IllegalStateException c)
        {
            Debug.setDebugLevel(Debug.DebugLevel.ERROR);
            Debug.i("Generate Fire",c.getMessage());
        }
        // This is registered on every call, whether or not a star was spawned. Each registered
        // handler runs every frame over the same starLL4.
        registerUpdateHandler(new IUpdateHandler()
        {
            public void reset()
            {

            }

            public void onUpdate(float pSecondsElapsed)
            {
                Iterator<PixelPerfectAnimatedSprite> stars = starLL4.iterator();
                try
                {
                    while(stars.hasNext())
                    {
                        PixelPerfectAnimatedSprite _star = stars.next();
                        Log.v("Tar",""+_star.getX());
                        // A star at or past the left edge goes back to the pool. It is removed
                        // through the iterator so the walk over starLL4 stays valid.
                        if(_star.getX() <= 0)
                        {
                            starPool4.recyclePoolItem(_star);
                            stars.remove();
                            Log.w("Remove Fire","called");
                        }
                        else if(_star.getX() > 0)
                        {
                            // A star touching the player is handled here and skips the missile and
                            // bomb checks for that frame.
                            if(play.collidesWith(_star))
                            {
                                // This is reset on every player hit. Only the life-used fire
                                // sprite adds elapsed seconds to it.
                                life_meesage_time = 0;
                                try
                                {
                                    // With the shield on, a hit only makes an explosion, offset 30
                                    // px right and at half scale. Health, lives and the star's
                                    // cost are untouched.
                                    if(Shield_Cover)
                                    {
                                        mcollision = new Sprite(_star.getX()+30, _star.getY(),resourcesManager.missilexplosionTextureRegion,vbom);
                                        mcollision.setCullingEnabled(true);
                                        mcollision.setScale(0.5f);
                                        attachChild(mcollision);
                                        missileCollision.add(mcollision);
                                        starPool4.recyclePoolItem(_star);
                                        stars.remove();

                                        startMissileCollisionSound();
                                    }
                                    else
                                    {
                                        // Each unshielded hit costs 20 of the 100 health: 80, 60,
                                        // 40, 20. The fifth hit reaches 0, fails health>0 and
                                        // falls through to spending a life or to saveMe.
                                        health = health - HEALTH_FACTOR;
                                        if(health>0)
                                        {
                                            healthtext.setText(health+"%");
                                            fire = new Sprite(_star.getX(), _star.getY(),resourcesManager.burning_mummy,vbom)
                                            {
                                                @Override
                                                protected void onManagedUpdate(float pSecondsElapsed)
                                                {
                                                    super.onManagedUpdate(pSecondsElapsed);
                                                    // Detaching is posted to the update thread instead
                                                    // of being done inside this entity's own update.
                                                    // This avoids changing the parent's child list while
                                                    // it is being updated.
                                                    engine.runOnUpdateThread(new Runnable()
                                                    {
                                                        public void run()
                                                        {
                                                            fire.detachSelf();
                                                        }
                                                    });
                                                }

                                            };
                                            fire.setCullingEnabled(true);
                                            fire.setScale(1.5f);
                                            starPool4.recyclePoolItem(_star);
                                            stars.remove();
                                            mcollision = new Sprite(_star.getX(), _star.getY(),resourcesManager.missilexplosionTextureRegion,vbom);
                                            mcollision.setCullingEnabled(true);
                                            attachChild(mcollision);
                                            missileCollision.add(mcollision);
                                            startMissileCollisionSound();
                                        }
                                        else if (life>0)
                                        {
                                            // A life refills health to 100 and the star is
                                            // consumed as in a normal hit. Lives start at 0 here,
                                            // so this branch needs life to be raised elsewhere.
                                            showMessage("Life Used");
                                            health=100;
                                            healthtext.setText(health+"%");
                                            fire = new Sprite(_star.getX(), _star.getY(),resourcesManager.burning_mummy,vbom)
                                            {
                                                @Override
                                                protected void onManagedUpdate(float pSecondsElapsed)
                                                {
                                                    super.onManagedUpdate(pSecondsElapsed);
                                                    engine.runOnUpdateThread(new Runnable()
                                                    {
                                                        public void run()
                                                        {
                                                            fire.detachSelf();
                                                        }
                                                    });
                                                    life_meesage_time += pSecondsElapsed;
                                                }
                                            };
                                            fire.setCullingEnabled(true);
                                            fire.setScale(1.5f);
                                            starPool4.recyclePoolItem(_star);
                                            stars.remove();
                                            life=life-1;
                                            lifeText.setText(""+life);
                                            mcollision = new Sprite(_star.getX(), _star.getY(),resourcesManager.missilexplosionTextureRegion,vbom);
                                            mcollision.setCullingEnabled(true);
                                            attachChild(mcollision);
                                            missileCollision.add(mcollision);
                                            startMissileCollisionSound();

                                        }
                                        else
                                        {
                                            healthtext.setText(health+"%");
                                            // No health and no lives are left. With the default
                                            // factors the text shows 0%. The fire timer is stopped
                                            // after saveMe.
                                            collision_with_mummy = false;
                                            saveMe();

                                            starPool4.recyclePoolItem(_star);
                                            stars.remove();
                                            unregisterUpdateHandler(spriteTimerHandler_fire);
                                        }
                                    }
                                }
                                catch  (Exception l)
                                {
                                    l.printStackTrace();
                                }
                                // The stored best is score / SCORE_FACTOR with integer division.
                                // For example, 7 kills give 350 / 5 = 70. It is only compared
                                // after the player is hit by a star.
                                if(UserData.getInstance().getMaxScore1() < (score/SCORE_FACTOR))
                                {
                                    UserData.getInstance().setMaxScore1((score/SCORE_FACTOR));
                                }
                            }
                            else
                            {
                                try
                                {
                                    Iterator<Sprite> misiles = missileLL.iterator();
                                    while (misiles.hasNext())
                                    {
                                        Sprite _missile = misiles.next();
                                        // Missiles at x 800 or beyond are returned to the pool.
                                        if(_missile.getX() >= 800)
                                        {
                                            mpool.recyclePoolItem(_missile);
                                            misiles.remove();
                                        }
                                        if(_missile.collidesWith(_star))
                                        {
                                            mcollision = new Sprite(_missile.getX(), _missile.getY(),resourcesManager.missilexplosionTextureRegion,vbom);
                                            mcollision.setCullingEnabled(true);
                                            attachChild(mcollision);
                                            missileCollision.add(mcollision);
                                            stopMissileSound();
                                            startMissileCollisionSound();
                                            mpool.recyclePoolItem(_missile);
                                            starPool4.recyclePoolItem(_star);
                                            misiles.remove();
                                            stars.remove();
                                            // Each star shot down adds 50 internal points, which
                                            // is 10 on the displayed score.
                                            score=score+50;
                                            scoreText.setText("Score: "+(score/SCORE_FACTOR));
                                        }
                                    }
                                    // Staged missiles join missileLL only here. That happens once
                                    // per star that is on screen and not touching the player, so
                                    // in frames with no such star they stay staged.
                                    missileLL.addAll(missilesToBeAdded);
                                    missilesToBeAdded.clear();
                                    try
                                    {
                                        Iterator<Sprite> bombs = bombLL.iterator();
                                        while(bombs.hasNext())
                                        {
                                            Sprite _bomb = bombs.next();
                                            // Bombs at y 0 or above the top are returned to the
                                            // pool.
                                            if(_bomb.getY() <=0)
                                            {
                                                bombPool.recyclePoolItem(_bomb);
                                                bombs.remove();
                                            }
                                            if(_bomb.collidesWith(_star))
                                            {
                                                mcollision = new Sprite(_bomb.getX(), _bomb.getY(),resourcesManager.missilexplosionTextureRegion,vbom);
                                                mcollision.setCullingEnabled(true);
                                                attachChild(mcollision);
                                                missileCollision.add(mcollision);
                                                stopMissileSound();
                                                startMissileCollisionSound();
                                                bombPool.recyclePoolItem(_bomb);
                                                starPool4.recyclePoolItem(_star);
                                                bombs.remove();
                                                stars.remove();
                                                score=score+50;
                                                scoreText.setText("Score: "+(score/SCORE_FACTOR));
                                            }
                                        }
                                        bombLL.addAll(bombsToBeAdded);
                                        bombsToBeAdded.clear();

                                    }
                                    catch (Exception c)
                                    {
                                        Debug.setDebugLevel(Debug.DebugLevel.ERROR);
                                        Debug.i("Fire Missile",c.getMessage());
                                    }

                                }
                                catch (Exception c)
                                {
                                    Debug.setDebugLevel(Debug.DebugLevel.ERROR);
                                    Debug.i("Fire Missile",c.getMessage());
                                }
                            }
                        }

                    }
                    // Stars staged this frame are first checked for collisions on the next frame.
                    // If an exception leaves the try early, they stay staged until a later frame.
                    starLL4.addAll(starsToBeAdded4);
                    starsToBeAdded4.clear();
                }
                catch (Exception c)
                {
                    Debug.setDebugLevel(Debug.DebugLevel.ERROR);
                    Debug.i("Generate life 1",c.getMessage());
                }
            }
        });
    }
}
