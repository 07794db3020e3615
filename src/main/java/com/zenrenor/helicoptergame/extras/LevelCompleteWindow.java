/*
 * Shows a level-complete panel over a running game scene, with one to three stars and buttons for
 * the next level, a replay or the menu. display pauses the scene, centres the panel on the camera,
 * adds the title, buttons and stars, and registers the buttons for touch. Each button first tears
 * down the game scene, its HUD and the camera settings, and only then asks SceneManager for the
 * next scene. The next button also advances the selected level in UserData.
 */
package com.zenrenor.helicoptergame.extras;

import android.util.Log;

import com.zenrenor.helicoptergame.manager.ResourcesManager;
import com.zenrenor.helicoptergame.manager.SceneManager;
import com.zenrenor.mycopter.UserData;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class LevelCompleteWindow extends Sprite
{
    /**
     * Kept as fields so the click listeners can detach the same button objects that display
     * created.
     */
    ButtonSprite homeButton;
    ButtonSprite restartButton;
    ButtonSprite nextButton;

    private TiledSprite star1;
    private TiledSprite star2;
    private TiledSprite star3;

    /**
     * Number of filled stars to show; there is no value for zero stars.
     */
    public enum StarsCount{
        ONE,
        TWO,
        THREE
    }

    public LevelCompleteWindow(VertexBufferObjectManager pSpriteVertexBufferObject) {
        // The panel is 416 by 256 and starts at the origin; display later moves it to the camera
        // centre.
        super(0, 0, 416, 256, ResourcesManager.getInstance().pause_window_region, new VertexBufferObjectManager());
    }

    public void display(StarsCount starsCount, final Scene scene, final Camera camera, final HUD gameHud)
            throws Exception
    {
        // Stops the scene from updating while the panel is up, which pauses the game underneath.
        scene.setIgnoreUpdate(true);
        // Centring on the camera keeps the panel in view even after the camera has moved away from
        // the origin.
        setPosition(camera.getCenterX(), camera.getCenterY());
        scene.attachChild(this);

        final Text pause = new Text(220, 200, ResourcesManager.getInstance().font, "Level Completed", ResourcesManager.getInstance().vbom);
        this.attachChild(pause);

        // The buttons sit 130 units apart at x 70, 200 and 330 on one row across the 416-wide
        // panel. Each uses the same texture for its normal and pressed states.
        homeButton = new ButtonSprite(70, 65, ResourcesManager.getInstance().home, ResourcesManager.getInstance().home, ResourcesManager.getInstance().vbom);
        restartButton = new ButtonSprite(200, 65, ResourcesManager.getInstance().restart, ResourcesManager.getInstance().restart, ResourcesManager.getInstance().vbom);
        nextButton = new ButtonSprite(330, 65, ResourcesManager.getInstance().next, ResourcesManager.getInstance().next, ResourcesManager.getInstance().vbom);

        setVisible(true);
        try {
            nextButton.setOnClickListener(new ButtonSprite.OnClickListener() {
                @Override
                public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                    // The chase target is cleared and the camera's handlers removed before the
                    // scene is disposed, so the camera no longer tracks or updates anything from
                    // the old scene.
                    camera.setChaseEntity(null);
                    scene.reset();
                    scene.detachChild(gameHud);
                    camera.clearUpdateHandlers();
                    camera.reset();
                    // The camera gets back an 800 by 480 view and is centred on the origin, so the
                    // next scene starts from a fixed position wherever the level ended.
                    camera.set(0.0f, 0.0f, 800, 480);
                    camera.setCenter(0.0f, 0.0f);
                    gameHud.setVisible(false);
                    scene.detachSelf();
                    scene.dispose();
                    scene.detachChildren();
                    LevelCompleteWindow.this.setVisible(false);
                    LevelCompleteWindow.this.detachSelf();
                    LevelCompleteWindow.this.detachChild(restartButton);
                    LevelCompleteWindow.this.detachChild(nextButton);
                    LevelCompleteWindow.this.detachChild(homeButton);
                    LevelCompleteWindow.this.detachChild(pause);
                    Log.v("Next", "2");
                    // Advancing the selected level before loading, for example from 3 to 4, is
                    // what sets this button apart from restart.
                    UserData.getInstance().setSelectedLevel(UserData.getInstance().getSelectedLevel() + 1);
                    SceneManager.getInstance().loadGameScene(ResourcesManager.getInstance().engine);
                }
            });

            restartButton.setOnClickListener(new ButtonSprite.OnClickListener() {
                @Override
                public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                    camera.setChaseEntity(null);
                    scene.reset();
                    scene.detachChild(gameHud);
                    camera.clearUpdateHandlers();
                    camera.reset();
                    camera.set(0.0f, 0.0f, 800, 480);
                    camera.setCenter(0.0f, 0.0f);
                    gameHud.setVisible(false);
                    scene.detachSelf();
                    scene.dispose();
                    scene.detachChildren();
                    LevelCompleteWindow.this.setVisible(false);
                    LevelCompleteWindow.this.detachSelf();
                    LevelCompleteWindow.this.detachChild(restartButton);
                    LevelCompleteWindow.this.detachChild(nextButton);
                    LevelCompleteWindow.this.detachChild(homeButton);
                    LevelCompleteWindow.this.detachChild(pause);
                    Log.v("Restart", "2");
                    // The selected level is left unchanged, so the same level is loaded again.
                    SceneManager.getInstance().loadGameScene(ResourcesManager.getInstance().engine);
                }
            });

            homeButton.setOnClickListener(new ButtonSprite.OnClickListener() {
                @Override
                public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                    camera.setChaseEntity(null);
                    scene.reset();
                    scene.detachChild(gameHud);
                    camera.clearUpdateHandlers();
                    camera.reset();
                    camera.set(0.0f, 0.0f, 800, 480);
                    camera.setCenter(0.0f, 0.0f);
                    gameHud.setVisible(false);
                    scene.detachSelf();
                    scene.dispose();
                    scene.detachChildren();
                    LevelCompleteWindow.this.setVisible(false);
                    LevelCompleteWindow.this.detachSelf();
                    LevelCompleteWindow.this.detachChild(restartButton);
                    LevelCompleteWindow.this.detachChild(nextButton);
                    LevelCompleteWindow.this.detachChild(homeButton);
                    LevelCompleteWindow.this.detachChild(pause);
                    Log.v("Home", "2");
                    // Goes to the menu scene instead, leaving the selected level unchanged.
                    SceneManager.getInstance().loadMenuScene(ResourcesManager.getInstance().engine);
                }
            });
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // The buttons are attached after their listeners are set, and their coordinates are
        // relative to the panel, so they move with it.
        this.attachChild(nextButton);
        this.attachChild(restartButton);
        this.attachChild(homeButton);

        scene.registerTouchArea(nextButton);                                                  // Register the next button as a touch area on the main scene
        scene.registerTouchArea(restartButton);                                               // Register the restart button as a touch area on the main scene
        scene.registerTouchArea(homeButton);                                                  // Register the home button as a touch area on the main scene

        attachStars(starsCount);
    }

    /**
     * Builds three stars from the same tiled region at x 150, 200 and 250, 50 units apart, and
     * picks each star's tile from starsCount. Each call creates and attaches new sprites.
     */
    private void attachStars(StarsCount starsCount) throws Exception {
        star1 = new TiledSprite(150, 150, ResourcesManager.getInstance().complete_stars_region, ResourcesManager.getInstance().vbom);
        star2 = new TiledSprite(200, 150, ResourcesManager.getInstance().complete_stars_region, ResourcesManager.getInstance().vbom);
        star3 = new TiledSprite(250, 150, ResourcesManager.getInstance().complete_stars_region, ResourcesManager.getInstance().vbom);

        // Tile 0 is a filled star, tile 1 an empty one
        switch (starsCount) {
            case ONE:
                star1.setCurrentTileIndex(0);
                star2.setCurrentTileIndex(1);
                star3.setCurrentTileIndex(1);
                break;
            // For TWO, the first two stars are filled and the third stays empty.
            case TWO:
                star1.setCurrentTileIndex(0);
                star2.setCurrentTileIndex(0);
                star3.setCurrentTileIndex(1);
                break;
            case THREE:
                star1.setCurrentTileIndex(0);
                star2.setCurrentTileIndex(0);
                star3.setCurrentTileIndex(0);
                break;
        }

        this.attachChild(star1);
        this.attachChild(star2);
        this.attachChild(star3);

    }
}
