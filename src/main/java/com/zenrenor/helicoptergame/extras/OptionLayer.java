/*
 * Shows an options window centred on the camera with Sound and Music rows, each showing an On or
 * Off label over a touch box according to the stored UserData flags. display() attaches the window
 * to the scene and builds both the on and off variant of each row, but attaches and registers only
 * the variant matching the current setting. Touching the sound On box hides and detaches that box
 * and its label; the other boxes, including a separate 70 by 70 box, only log the touch X
 * coordinate. Every touch handler returns false.
 */
package com.zenrenor.helicoptergame.extras;

import android.util.Log;

import com.zenrenor.helicoptergame.manager.ResourcesManager;
import com.zenrenor.mycopter.UserData;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class OptionLayer extends Sprite {
	public Rectangle box,sound_on_box;
	Rectangle music_on_box,sound_off_box,music_off_box;
	public Text test1;
	Text sound_off,music_off,music_on,sound_on;
	float test;
	public OptionLayer(VertexBufferObjectManager pSpriteVertexBufferObject) 
	{
		// The window is 416 by 256 using option_window_region; display() moves it to the camera
		// centre.
		super(0, 0, 416, 256, ResourcesManager.getInstance().option_window_region, new VertexBufferObjectManager());
	}
	public void display ( final Scene scene,final Camera camera)
	{
		setPosition (camera.getCenterX(), camera.getCenterY());
		scene.attachChild(this);		
		// Row positions are computed from the camera centre but are attached to the window, so
		// they act as offsets inside it: with the camera centred at (400, 240), the Sound label
		// sits at (100, 140) in the window.
		final Text sound = new Text(camera.getCenterX() - 300, camera.getCenterY() - 100, ResourcesManager.getInstance().font, "Sound", ResourcesManager.getInstance().vbom);
		attachChild(sound);
		sound_on_box= new Rectangle(camera.getCenterX() - 150, camera.getCenterY() - 100, 70, 30, ResourcesManager.getInstance().vbom)
		{
			@Override
			public boolean onAreaTouched( TouchEvent pSceneTouchEvent,float pTouchAreaLocalX,float pTouchAreaLocalY)
			{
				float X = pSceneTouchEvent.getX();
				pSceneTouchEvent.getY();
				Log.v("Option Layer-ON-", "x-" + X);
				// This removes the On box and label, but it neither attaches the Off variant nor
				// changes the sound flag in UserData.
				sound_on_box.setVisible(false);
				detachChild(sound_on_box);
				sound_on.setVisible(false);
				detachChild(sound_on);
				// Returning false leaves the touch unconsumed, so other touch areas can still
				// receive it.
				return false;
			}
		};

		sound_on = new Text(camera.getCenterX() - 130, camera.getCenterY() - 100, ResourcesManager.getInstance().font, "On" , ResourcesManager.getInstance().vbom);
		// "On" is shown when isSoundOn() returns true, and "Off" when it returns false.
		if(UserData.getInstance().isSoundOn() == true)
		{
			scene.registerTouchArea(sound_on_box);
			attachChild(sound_on_box);
			attachChild(sound_on);
		}
		// The On and Off boxes share one position and size, and only one of them is attached,
		// chosen by the sound flag below.
		sound_off_box= new Rectangle(camera.getCenterX() - 150, camera.getCenterY() - 100, 70, 30, ResourcesManager.getInstance().vbom)
		{
			@Override
			public boolean onAreaTouched( TouchEvent pSceneTouchEvent,float pTouchAreaLocalX,float pTouchAreaLocalY)
			{
				float X = pSceneTouchEvent.getX();
				pSceneTouchEvent.getY();
				Log.v("Option Layer-Off-", "x-" + X);
				return false;
			}
		};
		sound_off = new Text(camera.getCenterX() - 130, camera.getCenterY() - 100, ResourcesManager.getInstance().font, "Off" , ResourcesManager.getInstance().vbom);
		if(UserData.getInstance().isSoundOn() == false)
		{
			scene.registerTouchArea(sound_off_box);
			attachChild(sound_off_box);
			attachChild(sound_off);
		}
		
		final Text music = new Text(camera.getCenterX() - 300, camera.getCenterY() - 180, ResourcesManager.getInstance().font, "Music", ResourcesManager.getInstance().vbom);
		attachChild(music);
		// The music boxes sit 80 units below the sound boxes, at camera centre Y minus 180, and
		// follow the same one-of-two attach rule.
		music_on_box = new Rectangle(camera.getCenterX() - 150, camera.getCenterY() - 180, 70, 30, ResourcesManager.getInstance().vbom)
		{
			@Override
			public boolean onAreaTouched( TouchEvent pSceneTouchEvent,float pTouchAreaLocalX,float pTouchAreaLocalY)
			{
				float X = pSceneTouchEvent.getX();
				pSceneTouchEvent.getY();
				Log.v("Music-On-X", "x-" + X);
				return false;
			}
		};
		music_on = new Text(camera.getCenterX() - 170, camera.getCenterY() - 180, ResourcesManager.getInstance().font, "On" , ResourcesManager.getInstance().vbom);
		// Music follows the same rule as sound: "On" when isMusicOn() returns true, "Off"
		// otherwise.
		if(UserData.getInstance().isMusicOn() == true)
		{
			scene.registerTouchArea(music_on_box);
			attachChild(music_on_box);
			attachChild(music_on);
		}

		music_off_box= new Rectangle(camera.getCenterX() - 150, camera.getCenterY() - 180, 70, 30, ResourcesManager.getInstance().vbom)
		{
			@Override
			public boolean onAreaTouched( TouchEvent pSceneTouchEvent,float pTouchAreaLocalX,float pTouchAreaLocalY)
			{
				float X = pSceneTouchEvent.getX();
				pSceneTouchEvent.getY();
				Log.v("Music-Off-X", "x-" + X);
				return false;
			}
		};
		music_off = new Text(camera.getCenterX() - 170, camera.getCenterY() - 180, ResourcesManager.getInstance().font, "Off" , ResourcesManager.getInstance().vbom);
		if(UserData.getInstance().isMusicOn() == false)
		{
			scene.registerTouchArea(music_off_box);
			attachChild(music_off_box);
			attachChild(music_off);
		}
		
		// Unlike the row boxes, this box uses fixed window coordinates (200, 300) rather than
		// camera-relative ones, and it is registered and attached whatever the stored flags are.
		box = new Rectangle(200, 300, 70, 70, ResourcesManager.getInstance().vbom)
		{
			@Override
			public boolean onAreaTouched( TouchEvent pSceneTouchEvent,float pTouchAreaLocalX,float pTouchAreaLocalY)
			{
				float X = pSceneTouchEvent.getX();
				pSceneTouchEvent.getY();
				Log.v("Option Layer", "x-" + X);

				return false;
			}
		};
	scene.registerTouchArea(box);
	attachChild(box);
	
	}
}
