package com.zenrenor.helicoptergame.scene;

import android.util.Log;

import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectAnimatedSprite;
import com.zenrenor.helicoptergame.base.BaseScene;
import com.zenrenor.helicoptergame.extras.LevelPauseLayer;
import com.zenrenor.mycopter.UserData;
import com.zenrenor.mycopter.pool.CrashEnemyPool;
import com.zenrenor.mycopter.pool.CrashFriendPool;
import com.zenrenor.mycopter.pool.CrashTankPool;
import java.util.LinkedList;

import org.andengine.audio.music.exception.MusicReleasedException;
import org.andengine.audio.sound.exception.SoundReleasedException;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.camera.hud.controls.AnalogOnScreenControl;
import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.debug.Debug;

/**
 * Level 2 game scene: sound and music control, the pause button setup, and the spawning
 * of crash sprites after a helicopter or a target is destroyed.
 */
public class GameScene_Level2 extends BaseScene implements IOnSceneTouchListener {

    ButtonSprite pauseButton;
    private LevelPauseLayer levelPauseWindow;
    public static PixelPerfectAnimatedSprite play;
    public static PixelPerfectAnimatedSprite burning_play;
    private int score = 0;
    private int coin = 0;
    ButtonSprite fireButton;
    ButtonSprite bombButton;
    Sprite arrow1, arrow2;
    private HUD gameHUD;
    private boolean firstTouch = false;
    boolean state = true;
    private static Sprite crash_enemy, crash_friend, crash_tank;
    CrashEnemyPool CEPool;
    CrashFriendPool CFPool;
    CrashTankPool CTPool;

    // Physics
    PhysicsHandler physicsHandler, crashHandler, crash_physicsHandler;
    AnalogOnScreenControl analogOnScreenControl;
    ButtonSprite playButton;
    private LinkedList<Sprite> crashEnemyToBeAdded;
    private LinkedList<Sprite> crashFriendsToBeAdded, crashTanksToBeAdded;

    /**
     * *****
     * SOUND
     ****
     */
    private void startLifeSound() {
        try {
            // Sound plays only when isMusicMuted() returns true; throughout this class a true
            // value means audio is on.
            if (UserData.getInstance().isMusicMuted() && UserData.getInstance().isMusicMuted()) {
                // A released sound throws SoundReleasedException, which is logged below so the
                // game keeps running.
                resourcesManager.life_sound.play();
            }
        } catch (SoundReleasedException e) {
            // The level is raised to INFO first so that the Debug.i call that follows is written
            // to the log.
            Debug.setDebugLevel(Debug.DebugLevel.INFO);
            Debug.i("Start Life Collision Sound", e.getMessage());
        }
    }

    private void startMissileCollisionSound() {
        try {
            if (UserData.getInstance().isMusicMuted() && UserData.getInstance().isMusicMuted()) {
                resourcesManager.missile_collision_sound.play();
            }
        } catch (SoundReleasedException e) {
            Debug.setDebugLevel(Debug.DebugLevel.INFO);
            Debug.i("Start Shield Collision Sound", e.getMessage());
        }
    }

    /**
     * Resumes the main track only while music is on. The no-argument overloads of startMusic and
     * stopMusic leave the stored settings unchanged.
     */
    private void startMusic() {
        try {
            if (UserData.getInstance().isMusicMuted()) {
                resourcesManager.helicopter_music.play();
            }
        } catch (MusicReleasedException e) {
            Debug.setDebugLevel(Debug.DebugLevel.ERROR);
            Debug.i("Stop Music", e.getMessage());
        }
    }

    private void startPauseMusic() {
        try {
            if (UserData.getInstance().isMusicMuted()) {
                resourcesManager.helicopter_pause_music.play();
            }
        } catch (MusicReleasedException e) {
            Debug.setDebugLevel(Debug.DebugLevel.ERROR);
            Debug.i("Stop Music", e.getMessage());
        }
    }

    /**
     * Turns audio on in the stored settings. The track only starts if the player has already
     * touched the scene, so audio is never started before the first touch.
     */
    private void startMusic(final boolean flag) {
        try {
            if (firstTouch) {
                resourcesManager.helicopter_music.play();
                UserData.getInstance().setMusicMuted(true);
                UserData.getInstance().setSoundMuted(true);
            } else {
                UserData.getInstance().setMusicMuted(true);
                UserData.getInstance().setSoundMuted(true);
            }
        } catch (MusicReleasedException e) {
            Debug.setDebugLevel(Debug.DebugLevel.ERROR);
            Debug.i("Start Music", e.getMessage());
        }
    }

    private void stopMusic() {
        try {
            if (UserData.getInstance().isMusicMuted()) {
                resourcesManager.helicopter_music.pause();
            }
        } catch (MusicReleasedException e) {
            Debug.setDebugLevel(Debug.DebugLevel.ERROR);
            Debug.i("Stop Music", e.getMessage());
        }
    }

    /**
     * Turns audio off in the stored settings, but only if it is currently on. The track is paused
     * only after the first touch, because it can only be playing by then.
     */
    private void stopMusic(final boolean flag) {
        try {
            if (UserData.getInstance().isMusicMuted()) {
                if (firstTouch) {
                    UserData.getInstance().setMusicMuted(false);
                    UserData.getInstance().setSoundMuted(false);
                    resourcesManager.helicopter_music.pause();
                } else {
                    UserData.getInstance().setMusicMuted(false);
                    UserData.getInstance().setSoundMuted(false);
                }
            }
        } catch (MusicReleasedException e) {
            Debug.setDebugLevel(Debug.DebugLevel.ERROR);
            Debug.i("Stop Music", e.getMessage());
        }
    }

    /*****
       * Music On Off Icon on GameScene
       */

    private void music_Control()
    {
        try
        {
            if(UserData.getInstance().isMusicMuted() && UserData.getInstance().isMusicMuted())
            {
                // The first texture is what the button shows: the "on" icon while music is on. The
                // button sits 40 units in from the right and top edges of the camera.
                playButton = new ButtonSprite(camera.getWidth() - 40, camera.getHeight()-40, resourcesManager.game_music_on, resourcesManager.game_music_off, vbom);
                gameHUD.attachChild(playButton);
            }

            else
            {
                playButton = new ButtonSprite(camera.getWidth() - 40, camera.getHeight()-40, resourcesManager.game_music_off, resourcesManager.game_music_on, vbom);
                gameHUD.attachChild(playButton);
            }

            /** Button Listener to respond when button is clicked **/
            playButton.setOnClickListener(new ButtonSprite.OnClickListener()
            {
                @Override
                public void onClick(ButtonSprite pButtonSprite,
                                    float pTouchAreaLocalX,
                                    float pTouchAreaLocalY)
                {
                    // The settings are re-initialised from the activity before being read, so the
                    // toggle acts on the stored state and not on a cached copy.
                    UserData.getInstance().init(activity);

                    if(UserData.getInstance().isMusicMuted() && UserData.getInstance().isMusicMuted())
                    {
                        Log.v("Music1", "-" + UserData.getInstance().isMusicMuted());
                        Log.v("Sound1", "-" + UserData.getInstance().isMusicMuted());

                        UserData.getInstance().init(activity);
                        Log.v("Music2", "-" + UserData.getInstance().isMusicMuted());
                        Log.v("Sound2", "-" + UserData.getInstance().isMusicMuted());

                        stopMusic(true);

                        // The button is replaced rather than re-skinned, so the icon shown after
                        // the click matches the new state.
                        playButton.detachSelf();
                        playButton = new ButtonSprite(camera.getWidth() - 40, camera.getHeight()-40, resourcesManager.game_music_off, resourcesManager.game_music_on, vbom);
                        gameHUD.attachChild(playButton);
                    }
                    else
                    {
                        Log.v("Music_1", "-" + UserData.getInstance().isMusicMuted());
                        Log.v("Sound_1", "-" + UserData.getInstance().isMusicMuted());

                        UserData.getInstance().init(activity);
                        Log.v("Music_2", "-" + UserData.getInstance().isMusicMuted());
                        Log.v("Sound_2", "-" + UserData.getInstance().isMusicMuted());

                        startMusic(true);

                        playButton.detachSelf();
                        playButton = new ButtonSprite(camera.getWidth() - 40, camera.getHeight()-40, resourcesManager.game_music_on, resourcesManager.game_music_off, vbom);
                        gameHUD.attachChild(playButton);
                    }
                }
            });
            // Touches reach the button only once it is registered on the HUD; attaching it alone
            // does not make it clickable.
            gameHUD.registerTouchArea(playButton);

        }
        catch (IllegalStateException e)
        {
            Debug.setDebugLevel(Debug.DebugLevel.ERROR);
            Debug.i("Music Icon", e.getMessage());
        }
    }

    /*****************************
     **** Pause Icon on GameScene
     *****************************/
    private void pauseGame()
    {
        try {
            // The pause button sits 110 units in from the right edge, which is 70 units left of
            // the music button.
            pauseButton = new ButtonSprite(camera.getWidth() -110, camera.getHeight()-40, resourcesManager.pause, resourcesManager.pause, vbom);

            /**
             * Button Listener to respond when button is clicked
             */
            pauseButton.setOnClickListener(new ButtonSprite.OnClickListener() {
                @Override
                public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {

                    // Both HUD buttons are hidden while the pause layer is open; the pause layer
                    // receives them so it can restore them later.
                    pauseButton.setVisible(false);
                    playButton.setVisible(false);
                    /**
                     * Music
                     */
                    stopMusic();
                    startPauseMusic();

                    /**
                    **** Control Off
                     ************************/
                    unregisterTouchArea(analogOnScreenControl);
                    unregisterTouchArea(fireButton);
                    unregisterTouchArea(bombButton);

                    /**
                    **** Missile HUD Control Off
                     ************************/
                    gameHUD.unregisterTouchArea(analogOnScreenControl);
                    gameHUD.unregisterTouchArea(fireButton);
                    gameHUD.unregisterTouchArea(bombButton);


                    /*****
                     * For Game Pause
                     */
                    if (state)
                    {
                        // Freezes this scene's update handlers, which stops all movement and
                        // collision checks until updates resume.
                        setIgnoreUpdate(true);
                        try
                        {
                            gameHUD.setVisible(false);
                            levelPauseWindow.display(GameScene_Level2.this, camera, gameHUD, pauseButton, playButton, score,
                                    coin, fireButton, bombButton, gameHUD, arrow1, arrow2);
                        }
                        catch (Exception e)
                        {
                            Debug.setDebugLevel(Debug.DebugLevel.ERROR);
                            Debug.i("Pause Game", e.getMessage());
                        }
                    }
                }
            });

            gameHUD.attachChild(pauseButton);
            gameHUD.registerTouchArea(pauseButton);
        } catch (IllegalStateException e)
        {
            e.printStackTrace();
        }
    }

    private void crashHelicopter() throws Exception {
        // The live sprite is detached and its physics removed. The burning sprite then takes its
        // place at the same position.
        detachChild(play);
        play.unregisterUpdateHandler(physicsHandler);
        burning_play.setPosition(play.getX(), play.getY());
        burning_play.setPosition(play.getX(), play.getY());
        // Loops frames 1 to 2 at 100 ms per frame.
        burning_play.animate(new long[]{100,100},1,2,true);
        burning_play.setRotation(360);
        burning_play.setZIndex(100);
        crash_physicsHandler = new PhysicsHandler(burning_play);
        burning_play.registerUpdateHandler(crash_physicsHandler);
        attachChild(burning_play);
        // The wreck drifts at 250 units per second along negative Y until its handler is removed.
        crash_physicsHandler.setVelocityY(-250);
            }

    private void crashEnemy(float x, float y) {
        // Crash sprites come from pools so that each explosion reuses an object instead of
        // allocating a new one.
        crash_enemy = CEPool.obtainPoolItem();
        crash_enemy.setPosition(x, y);
        // With culling on, the sprite is not drawn once it leaves the camera view.
        crash_enemy.setCullingEnabled(true);
        // The shared crashHandler field is overwritten on every call. Each handler stays
        // registered on its own sprite, so the field only refers to the most recent one.
        crashHandler = new PhysicsHandler(crash_enemy);
        crash_enemy.registerUpdateHandler(crashHandler);
        crashHandler.setVelocityY(-200);
        // The sprite is queued rather than attached here; it appears only once the queue is
        // drained.
        crashEnemyToBeAdded.add(crash_enemy);
    }

    private void crashFriend(float x, float y) {
        crash_friend = CFPool.obtainPoolItem();
        crash_friend.setPosition(x, y);
        crash_friend.setCullingEnabled(true);
        crashHandler = new PhysicsHandler(crash_friend);
        crash_friend.registerUpdateHandler(crashHandler);
        crashHandler.setVelocityY(-200);
        crashFriendsToBeAdded.add(crash_friend);
    }

    private void crashTank(float x, float y) {
        crash_tank = CTPool.obtainPoolItem();
        crash_tank.setPosition(x, y);
        crash_tank.setCullingEnabled(true);
        crashHandler = new PhysicsHandler(crash_tank);
        crash_tank.registerUpdateHandler(crashHandler);
        // Unlike the other crash sprites, the tank wreck moves along X at minus 200 units per
        // second.
        crashHandler.setVelocityX(-200);
        crashTanksToBeAdded.add(crash_tank);
    }

}
