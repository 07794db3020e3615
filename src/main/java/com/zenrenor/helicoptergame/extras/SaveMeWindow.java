/*
 * Shows a game-over panel over a running scene: it pauses the scene, shows this run's coins and
 * score next to the stored total coins and best score, and offers two buttons. Both buttons run
 * the same teardown of camera, HUD, scene and panel, then unload the game textures and pass
 * control to SceneManager. The restart-textured button reloads the game scene and the
 * home-textured button loads the menu scene. The click listeners capture the scene, camera and HUD
 * passed to display, so the panel acts only on the scene it was shown over.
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
import org.andengine.entity.text.Text;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SaveMeWindow extends Sprite{
	ButtonSprite saveButton,skipButton;
	float test;
	public SaveMeWindow(VertexBufferObjectManager pSpriteVertexBufferObject) {
		super(0, 0, 500, 300, ResourcesManager.getInstance().pause_window_region, new VertexBufferObjectManager());
	}
	public void display(final Scene scene,final Camera camera,final HUD gameHud,int score,int coin) throws Exception{
		// The scene stops updating, so the game freezes behind the panel; the buttons are
		// registered as touch areas at the end of display.
		scene.setIgnoreUpdate(true);	
		// The panel is placed at the camera's current centre, so it appears on screen even after a
		// chasing camera has moved away from the origin.
		setPosition(camera.getCenterX(),camera.getCenterY());
		scene.attachChild(this);
		final Text failed=new Text(235,200,ResourcesManager.getInstance().font,"Game Over!",ResourcesManager.getInstance().vbom);
		attachChild(failed);
		skipButton = new ButtonSprite(425, 275, ResourcesManager.getInstance().home, ResourcesManager.getInstance().home, ResourcesManager.getInstance().vbom);
		skipButton.setScale(1.1f);
		

		saveButton = new ButtonSprite(100, 291, ResourcesManager.getInstance().restart,ResourcesManager.getInstance().restart, ResourcesManager.getInstance().vbom);
		saveButton.setScale(1.1f);
		this.setVisible(true);
		// If anything in this block throws, the trace is printed and display still continues to
		// the button attachment below; buttons whose listener was not yet set then do nothing on
		// click.
		try{
			Text coin_collected = new Text(95, 150, ResourcesManager.getInstance().font, "Curr.", ResourcesManager.getInstance().vbom);
			attachChild(coin_collected);
			Sprite coin_collected_img = new Sprite(133, 150, ResourcesManager.getInstance().coin_region, ResourcesManager.getInstance().vbom);
			coin_collected_img.setScale(0.5f);
			attachChild(coin_collected_img);
			// UserData is initialised with the activity before the stored totals are read below.
			UserData.getInstance().init(ResourcesManager.getInstance().activity);
			Text c_coin=new Text(180, 150, ResourcesManager.getInstance().font,""+coin, ResourcesManager.getInstance().vbom);
			// Integer division scales the raw score for display, for example a score of 2350 shows
			// as 23.
			Text curr_score=new Text(335, 150, ResourcesManager.getInstance().font,"Curr Score "+score/100, ResourcesManager.getInstance().vbom);
			attachChild(c_coin);
			attachChild(curr_score);
			
			Text total_coin = new Text(95, 105, ResourcesManager.getInstance().font, "Tot.", ResourcesManager.getInstance().vbom);
			attachChild(total_coin);
			Sprite total_coin_img = new Sprite(133, 110, ResourcesManager.getInstance().coin_region, ResourcesManager.getInstance().vbom);
			total_coin_img.setScale(0.5f);
			attachChild(total_coin_img);
			
			
			UserData.getInstance().init(ResourcesManager.getInstance().activity);
			Text t_coin=new Text(180, 105, ResourcesManager.getInstance().font,""+UserData.getInstance().getTotalCoin(), ResourcesManager.getInstance().vbom);
			Text best_score=new Text(335, 100, ResourcesManager.getInstance().font,"Best Score "+UserData.getInstance().getMaxScore1(), ResourcesManager.getInstance().vbom);
			attachChild(t_coin);
			attachChild(best_score);
			// Restart path: after the teardown, loadGameScene builds a new game scene for
			// whichever level UserData has selected.
			saveButton.setOnClickListener(new ButtonSprite.OnClickListener() {
	            @Override
	            public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
	            	// Chasing is cleared and the camera is reset to 800 by 480 centred at the
	            	// origin, so the next scene does not start from the old game's camera offset.
	            	camera.setChaseEntity(null);
	            	scene.reset();
	            	scene.detachChild(gameHud);
	            	camera.clearUpdateHandlers();
	            	camera.reset();
	            	camera.set(0, 0, 800, 480);
	            	camera.setCenter(0, 0);
	            	gameHud.setVisible(false);
	            	scene.detachSelf();
	            	scene.dispose();
	            	scene.detachChildren();
	            	SaveMeWindow.this.setVisible(false);
	            	SaveMeWindow.this.detachSelf();
					SaveMeWindow.this.detachChild(saveButton);
					SaveMeWindow.this.detachChild(skipButton);
					SaveMeWindow.this.detachChild(failed);
					Log.v("Restart", "2");
					// Game textures are unloaded before loadGameScene reloads the level resources
					// inside its timer callback.
					ResourcesManager.getInstance().unloadGameTextures();
					SceneManager.getInstance().loadGameScene(ResourcesManager.getInstance().engine);
					// The pause music is paused only when the user has music switched on.
					if(UserData.getInstance().isMusicOn())
					ResourcesManager.getInstance().helicopter_pause_music.pause();
	            }
	        });
			// Home path: the same teardown as the restart button, but control goes to
			// loadMenuScene instead.
			skipButton.setOnClickListener(new ButtonSprite.OnClickListener() {
	            @Override
	            public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
	            	camera.setChaseEntity(null);
	            	scene.reset();
	            	scene.detachChild(gameHud);
	            	camera.clearUpdateHandlers();
	            	camera.reset();
	            	camera.set(0, 0, 800, 480);
	            	camera.setCenter(0, 0);
	            	gameHud.setVisible(false);
	            	scene.detachSelf();
	            	scene.dispose();
	            	scene.detachChildren();
	            	SaveMeWindow.this.setVisible(false);
	            	SaveMeWindow.this.detachSelf();
					SaveMeWindow.this.detachChild(saveButton);
					SaveMeWindow.this.detachChild(skipButton);
					SaveMeWindow.this.detachChild(failed);
					Log.v("Home", "2");
					ResourcesManager.getInstance().unloadGameTextures();
					SceneManager.getInstance().loadMenuScene(ResourcesManager.getInstance().engine);
					if(UserData.getInstance().isMusicOn())
					ResourcesManager.getInstance().helicopter_pause_music.pause();
	            }
	        });
			}catch(Exception e){
				e.printStackTrace();
			}
			// The buttons are attached and registered after the try block, so they appear even
			// when building the texts failed; registering them with the scene is what makes them
			// receive touches.
			attachChild(saveButton);
			attachChild(skipButton);
			scene.registerTouchArea(saveButton); 
			scene.registerTouchArea(skipButton);
	}
	
}
