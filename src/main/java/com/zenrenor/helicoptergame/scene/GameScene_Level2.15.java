package com.zenrenor.helicoptergame.scene;

import android.util.Log;

import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectAnimatedSprite;
import com.zenrenor.helicoptergame.base.BaseScene;
import com.zenrenor.mycopter.UserData;
import java.util.Iterator;
import java.util.LinkedList;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.camera.hud.controls.AnalogOnScreenControl;
import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.util.adt.color.Color;
import org.andengine.util.debug.Debug;

/**
 * Level 2 game scene. It holds the run's health, coins, missile and bomb counts, and the
 * coin-priced "save me" offer shown when the player would die.
 */
public class GameScene_Level2 extends BaseScene implements IOnSceneTouchListener{
	/** Life Manager. **/
	private static int LIFE_SAVE_COIN=20;
	
	 private HUD gameHUD;
     private Text healthtext;
     private Text missileText;
     private Text bombText;
     private Text coinText;
     
    private int health=100;
    private int coin=0;
	
	//(Missiles)
	public int TotalMissiles=25;
	
	 //(Total Bomb)
 	public int TotalBomb=25;
 	
 	/*(Save)life manager*/
 	int save_count=0;
 	
    /** Analog Joy Stick. **/
    AnalogOnScreenControl analogOnScreenControl;
    
    //(Button)
    ButtonSprite fireButton;
    ButtonSprite bombButton;
    ButtonSprite pauseButton;
    
    private Boolean save_Me=false;
    private Boolean savefromboundry=false;
    private LinkedList<Sprite> Rect_Save_List;
	/*Player Handler*/
	PhysicsHandler physicsHandler;
	private LinkedList<ButtonSprite> Button_Save_list;
	private LinkedList<ButtonSprite> Button_skip_list;
	/*Shield Handler*/
	PhysicsHandler shieldHandler;
    /*Shape*/
	Rectangle roof,ground;
	/*Player*/
	public static PixelPerfectAnimatedSprite play;
	private Sprite shield_circle;
	
    /** SAVE COUNT**/
    private void saveMe(){
    	// save_count rises before any check, so each offer costs more than the last: 20 for the
    	// first, 40 for the second, 60 for the third. It rises even when the player cannot pay or
    	// skips.
    	save_count++;
    	/* Not enough coins for a save: the player dies straight away */
    	if(coin<(save_count*LIFE_SAVE_COIN) &&
    			UserData.getInstance().getTotalCoin()<(save_count*LIFE_SAVE_COIN) &&
    					(UserData.getInstance().getTotalCoin()+coin)<(save_count*LIFE_SAVE_COIN)){
    		// When there was no boundary hit, the player dies at once. save_Me is set to true
    		// before Kill() is called.
    		if(!savefromboundry){
    			setIgnoreUpdate(false);
    			save_Me=true;
    			clearScreen();
        		Kill();
    		}else{
    			// After a boundary hit the player dies where it stands. Collision runs at its
    			// position, the controls are hidden and unregistered from both scene and HUD, and
    			// then the music is swapped for the sound.
    			Collision(play.getX(),play.getY());
    			try{
    		onDie();
    		fireButton.setVisible(false);
    		bombButton.setVisible(false);
    		analogOnScreenControl.setVisible(false);
    		this.unregisterTouchArea(analogOnScreenControl);
    		this.unregisterTouchArea(fireButton);
    		this.unregisterTouchArea(bombButton);
    		gameHUD.unregisterTouchArea(analogOnScreenControl);
    		gameHUD.unregisterTouchArea(fireButton);
    		gameHUD.unregisterTouchArea(bombButton);
    			}catch(Exception e){
    			 // Exceptions while tearing down the controls are only logged, under the tag
    			 // "Boundry", and the music is still stopped afterwards.
    			 Debug.setDebugLevel(Debug.DebugLevel.INFO);
 			    Debug.i("Boundry", (e.getMessage())+"Boundry");	
    			}
    		stopMusic();
    		startSound();
    		}
    	}else{
    		// Freezes the scene while the offer is shown.
    		setIgnoreUpdate(true);
				/*Button Disable*/
    		pauseButton.setVisible(false);
        	this.unregisterTouchArea(analogOnScreenControl);
        	this.unregisterTouchArea(fireButton);
        	this.unregisterTouchArea(bombButton);
        	this.unregisterTouchArea(pauseButton);
        	gameHUD.unregisterTouchArea(analogOnScreenControl);
        	gameHUD.unregisterTouchArea(fireButton);
        	gameHUD.unregisterTouchArea(bombButton);
        	gameHUD.unregisterTouchArea(pauseButton);
        
        	// Player and shield handlers are detached so nothing moves. Every paying path must
        	// register them again, or the helicopter and shield stay frozen.
        	play.unregisterUpdateHandler(physicsHandler);
        	shield_circle.unregisterUpdateHandler(shieldHandler);
				/*Show*/
        	final Sprite save_rect=new Sprite(400,240, resourcesManager.save_back, vbom);
        	gameHUD.attachChild(save_rect);
        	// The offer's entities are kept in these lists so the paying paths can detach and
        	// dispose them afterwards.
        	Rect_Save_List.add(save_rect);

        	final ButtonSprite saveMe=new ButtonSprite(400, 210, resourcesManager.savecopter, this.vbom);
        	gameHUD.attachChild(saveMe);
        	Button_Save_list.add(saveMe);
        	
        	final ButtonSprite skip_save=new ButtonSprite(550, 335, resourcesManager.save_cancle, this.vbom);
        	gameHUD.attachChild(skip_save);
        	Button_skip_list.add(skip_save);
        	
        	// Shows what the player could spend: level coins plus the stored total.
        	int totalcoin=(coin+UserData.getInstance().getTotalCoin());
        	final Text total_coins=new Text(400,305, resourcesManager.font, totalcoin+"", this.vbom);
			total_coins.setColor(new Color(Color.RED));
			total_coins.setColor(Color.BLACK);
			gameHUD.attachChild(total_coins);
			
			// Shows the price of this save.
			final Text coins=new Text(400,193, resourcesManager.font, (save_count*LIFE_SAVE_COIN)+"", this.vbom);
			coins.setColor(new Color(Color.WHITE));
			gameHUD.attachChild(coins);
		
			saveMe.setOnClickListener(new ButtonSprite.OnClickListener() {
				
				@Override
				public void onClick(ButtonSprite pButtonSprite,float pTouchAreaLocalX, float pTouchAreaLocalY) {
					// Affordability is checked again at click time, in this order: level coins
					// alone, then the stored total alone, then both together.
					if(coin>=(save_count*LIFE_SAVE_COIN)){
						play.registerUpdateHandler(physicsHandler);
						shield_circle.registerUpdateHandler(shieldHandler);
						// Velocity is zeroed after re-registering so the helicopter does not
						// resume with the speed it had when it was stopped.
						physicsHandler.setVelocityY(0);
						shieldHandler.setVelocity(0);
						play.setRotation(0);
						pauseButton.setVisible(true);
						/*Button Enable*/
						GameScene_Level2.this.registerTouchArea(analogOnScreenControl);
						GameScene_Level2.this.registerTouchArea(fireButton);
						GameScene_Level2.this.registerTouchArea(bombButton);
						GameScene_Level2.this.registerTouchArea(pauseButton);
						gameHUD.registerTouchArea(analogOnScreenControl);
						gameHUD.registerTouchArea(fireButton);
						gameHUD.registerTouchArea(bombButton);
						gameHUD.registerTouchArea(pauseButton);
						
						//(Increase Fire count)
						TotalMissiles+=25;
						missileText.setText(TotalMissiles+"");

						//(Increase Bomb count)
						TotalBomb+=25;
						bombText.setText(TotalBomb+"");
					 health=100;
					 healthtext.setText(health+"%");
					 // Only level coins are spent on this path; the stored total stays unchanged.
					 coin=coin-(save_count*LIFE_SAVE_COIN);
					 coinText.setText(coin+"");
					 
					 // Detaching runs on the update thread so the scene graph is not changed while
					 // the engine walks it.
					 engine.runOnUpdateThread(new Runnable() {
							
							@Override
							public void run() {
								detachChild(saveMe);
								detachChild(save_rect);
							}
						});
					 	coins.setVisible(false);
						total_coins.setVisible(false);
						// A boundary hit also puts player and shield back at y 240 and restarts
						// roof and ground updates.
						if(savefromboundry){
							 	clearScreen();
								play.setY(240);
								shield_circle.setY(240);
								physicsHandler.setVelocityY(0);
								shieldHandler.setVelocity(0);
								/** Roof And Ground**/
								roof.setIgnoreUpdate(false);
								ground.setIgnoreUpdate(false);	
							}
					 	// clearScreen() and setIgnoreUpdate(false) run on every paying path,
					 	// boundary or not, restarting the scene updates paused when the offer
					 	// opened.
					 	clearScreen();
					 	setIgnoreUpdate(false);
					 	/*Remove Rectange */
			    		Iterator<Sprite> Rects=Rect_Save_List.iterator();
			    		try{
			    		while(Rects.hasNext()){
			    			final Sprite rect=Rects.next();
			    				rect.clearEntityModifiers();
			    				rect.clearUpdateHandlers();
			    				rect.setVisible(false);
			    				rect.detachSelf();
			    				rect.dispose();
			    				Rects.remove();
			    		}
			    		}catch(Exception ex){
			    			Log.d("Show Message_Rectange", "Rect"+ex.getMessage());
			    		}
			    		/*Remove Button*/
			    		Iterator<ButtonSprite> btnsave=Button_Save_list.iterator();
			    		try{
			    		while(btnsave.hasNext()){
			    			final ButtonSprite btn_s=btnsave.next();
			    				btn_s.clearEntityModifiers();
			    				btn_s.clearUpdateHandlers();
			    				btn_s.setVisible(false);
			    				btn_s.detachSelf();
			    				btn_s.dispose();
			    				Button_Save_list.remove();
			    				btnsave.remove();
			    		}
			    		}catch(Exception ex){
			    			Log.d("Show Message_Rectange", "Rect"+ex.getMessage());
			    		}


				    		/*Remove Button*/
				    		Iterator<ButtonSprite> btnskip=Button_skip_list.iterator();
				    		try{
				    		while(btnskip.hasNext()){
				    			final ButtonSprite btn_skip=btnskip.next();
				    				btn_skip.clearEntityModifiers();
				    				btn_skip.clearUpdateHandlers();
				    				btn_skip.setVisible(false);
				    				btn_skip.detachSelf();
				    				btn_skip.dispose();
				    				Button_skip_list.remove();
				    				btnskip.remove();
				    		}
				    		}catch(Exception ex){
				    			Log.d("Show Message_Rectange", "Rect"+ex.getMessage());
				    		}
						
					 	}else if(UserData.getInstance().getTotalCoin()>=(save_count*LIFE_SAVE_COIN)){ /*Global*/
					 		play.registerUpdateHandler(physicsHandler);
					 		physicsHandler.setVelocityY(0);
							shield_circle.registerUpdateHandler(shieldHandler);
							shieldHandler.setVelocityY(0);
							play.setRotation(0);
							
							if(savefromboundry){
							 	clearScreen();
								play.setY(240);
								shield_circle.setY(240);
								physicsHandler.setVelocityY(0);
								shieldHandler.setVelocityY(0);
								/** Roof And Ground**/
								roof.setIgnoreUpdate(false);
								ground.setIgnoreUpdate(false);	
							}
							pauseButton.setVisible(true);
							/*Button Enable*/
					 		GameScene_Level2.this.registerTouchArea(analogOnScreenControl);
							GameScene_Level2.this.registerTouchArea(fireButton);
							GameScene_Level2.this.registerTouchArea(bombButton);
							GameScene_Level2.this.registerTouchArea(pauseButton);
							gameHUD.registerTouchArea(analogOnScreenControl);
							gameHUD.registerTouchArea(fireButton);
							gameHUD.registerTouchArea(bombButton);
							gameHUD.registerTouchArea(pauseButton);
							
							//(Increase Fire count)
							TotalMissiles+=25;
							missileText.setText(TotalMissiles+"");

							//(Increase Bomb count)
							TotalBomb+=25;
							bombText.setText(TotalBomb+"");
							
							 health=100;
							 healthtext.setText(health+"%");
							 // The stored total is reduced by the full price, for example 100
							 // minus 40 leaves 60.
							 UserData.getInstance().setTotalCoin(UserData.getInstance().getTotalCoin()-(save_count*LIFE_SAVE_COIN));
							 engine.runOnUpdateThread(new Runnable() {
									
									@Override
									public void run() {
										detachChild(saveMe);
										detachChild(save_rect);
									}
								});
							 	coins.setVisible(false);
								total_coins.setVisible(false);
					 	clearScreen();
					 	setIgnoreUpdate(false);
					 	
						/*Remove Rectange */
			    		Iterator<Sprite> Rects=Rect_Save_List.iterator();
			    		try{
			    		while(Rects.hasNext()){
			    			final Sprite rect=Rects.next();
			    				rect.clearEntityModifiers();
			    				rect.clearUpdateHandlers();
			    				rect.setVisible(false);
			    				rect.detachSelf();
			    				rect.dispose();
			    				Rects.remove();
			    		}
			    		}catch(Exception ex){
			    			Log.d("Show Message_Rectange", "Rect"+ex.getMessage());
			    		}
			    		/*Remove Button*/
			    		Iterator<ButtonSprite> btnsave=Button_Save_list.iterator();
			    			try{
			    		while(btnsave.hasNext()){
			    			final ButtonSprite btn_s=btnsave.next();
			    				btn_s.clearEntityModifiers();
			    				btn_s.clearUpdateHandlers();
			    				btn_s.setVisible(false);
			    				btn_s.detachSelf();
			    				btn_s.dispose();
			    				Button_Save_list.remove();
			    				btnsave.remove();
			    		}
			    		}catch(Exception ex){
			    			Log.d("Show Message_Rectange", "Rect"+ex.getMessage());
			    		}


			    		/*Remove Button*/
			    		Iterator<ButtonSprite> btnskip=Button_skip_list.iterator();
			    		try{
			    		while(btnskip.hasNext()){
			    			final ButtonSprite btn_skip=btnskip.next();
			    				btn_skip.clearEntityModifiers();
			    				btn_skip.clearUpdateHandlers();
			    				btn_skip.setVisible(false);
			    				btn_skip.detachSelf();
			    				btn_skip.dispose();
			    				Button_skip_list.remove();
			    				btnskip.remove();
			    		}
			    		}catch(Exception ex){
			    			Log.d("Show Message_Rectange", "Rect"+ex.getMessage());
			    		}
		}else if(UserData.getInstance().getTotalCoin()+coin>=(save_count*LIFE_SAVE_COIN)){
			/*Global*/
			play.registerUpdateHandler(physicsHandler);
			physicsHandler.setVelocityY(0);
			shield_circle.registerUpdateHandler(shieldHandler);
			shieldHandler.setVelocityY(0);
			play.setRotation(0);
			if(savefromboundry){
			 	clearScreen();
				play.setY(240);
				shield_circle.setY(240);
				physicsHandler.setVelocityY(0);
				shieldHandler.setVelocityY(0);
				/** Roof And Ground**/
				roof.setIgnoreUpdate(false);
				ground.setIgnoreUpdate(false);	
			}
			pauseButton.setVisible(true);
			/*Button Enable*/
	 		GameScene_Level2.this.registerTouchArea(analogOnScreenControl);
			GameScene_Level2.this.registerTouchArea(fireButton);
			GameScene_Level2.this.registerTouchArea(bombButton);
			GameScene_Level2.this.registerTouchArea(pauseButton);
			gameHUD.registerTouchArea(analogOnScreenControl);
			gameHUD.registerTouchArea(fireButton);
			gameHUD.registerTouchArea(bombButton);
			gameHUD.registerTouchArea(pauseButton);
			
			//(Increase Fire count)
			TotalMissiles+=25;
			missileText.setText(TotalMissiles+"");

			//(Increase Bomb count)
			TotalBomb+=25;
			bombText.setText(TotalBomb+"");
			
			 health=100;
			 healthtext.setText(health+"%");
			 // All level coins are spent first and only the shortfall comes from the stored total.
			 // Example: price 40, coin 15, total 100 leaves total 75 and coin 0.
			 UserData.getInstance().setTotalCoin(UserData.getInstance().getTotalCoin()-((save_count*LIFE_SAVE_COIN)-coin));
			 coin=0;
			 coinText.setText(coin+"");
			 
			 engine.runOnUpdateThread(new Runnable() {
					
					@Override
					public void run() {
						detachChild(saveMe);
						detachChild(save_rect);
					}
				});
			 	coins.setVisible(false);
				total_coins.setVisible(false);
		 	clearScreen();
		 	setIgnoreUpdate(false);
			/*Remove Rectange */
		 	Iterator<Sprite> Rects=Rect_Save_List.iterator();
		 	try{
		 		while(Rects.hasNext()){
	    			final Sprite rect=Rects.next();
	    				rect.clearEntityModifiers();
	    				rect.clearUpdateHandlers();
	    				rect.setVisible(false);
	    				rect.detachSelf();
	    				rect.dispose();
	    				Rects.remove();
	    		}
		 	}catch(Exception ex){
		 		Log.d("Show Message_Rectange", "Rect"+ex.getMessage());
		 	}
	    		/*Remove Button*/

		 	Iterator<ButtonSprite> btnsave=Button_Save_list.iterator();
		 	try{
		 		while(btnsave.hasNext()){
	    			final ButtonSprite btn_s=btnsave.next();
	    				btn_s.clearEntityModifiers();
	    				btn_s.clearUpdateHandlers();
	    				btn_s.setVisible(false);
	    				btn_s.detachSelf();
	    				btn_s.dispose();
	    				Button_Save_list.remove();
	    				btnsave.remove();
	    		}
		 	}catch(Exception ex){
		 		Log.d("Show Message_Rectange", "Rect"+ex.getMessage());
		 	}
	    		/*Remove Button*/

		 	Iterator<ButtonSprite> btnskip=Button_skip_list.iterator();
		 	try{
		 		while(btnskip.hasNext()){
	    			final ButtonSprite btn_skip=btnskip.next();
	    				btn_skip.clearEntityModifiers();
	    				btn_skip.clearUpdateHandlers();
	    				btn_skip.setVisible(false);
	    				btn_skip.detachSelf();
	    				btn_skip.dispose();
	    				Button_skip_list.remove();
	    				btnskip.remove();
	    		}
		 	}catch(Exception ex){
		 		Log.d("Show Message_Rectange", "Rect"+ex.getMessage());
		 	}
				}else{
					  if(!savefromboundry){
					engine.runOnUpdateThread(new Runnable() {
							
							@Override
							public void run() {
								detachChild(saveMe);
								detachChild(save_rect);
								detachChild(skip_save);
							}
						});
				
						coins.setVisible(false);
						total_coins.setVisible(false);
					 	setIgnoreUpdate(false);
					 	save_Me=true;
					 	clearScreen();
					 	Kill();	
				}else{
					Collision(play.getX(),play.getY());
					try{
						clearScreen();
						onDie();
						fireButton.setVisible(false);
						bombButton.setVisible(false);
						analogOnScreenControl.setVisible(false);
						unregisterTouchArea(analogOnScreenControl);
						unregisterTouchArea(fireButton);
						unregisterTouchArea(bombButton);
						gameHUD.unregisterTouchArea(analogOnScreenControl);
						gameHUD.unregisterTouchArea(fireButton);
						gameHUD.unregisterTouchArea(bombButton);
						}catch(Exception e){
						 Debug.setDebugLevel(Debug.DebugLevel.INFO);
					     Debug.i("Boundry", (e.getMessage())+"Boundry");	
					  }
					stopMusic();
					startSound();
				}
			  }
 			}
					});
			// The save button needs its own touch area registration, or its clicks are not
			// delivered.
			registerTouchArea(saveMe);
			
			// Skip takes the same death paths as an unaffordable save, chosen by savefromboundry.
			skip_save.setOnClickListener(new ButtonSprite.OnClickListener() {
				
				@Override
				public void onClick(ButtonSprite pButtonSprite,float pTouchAreaLocalX, float pTouchAreaLocalY) {
					engine.runOnUpdateThread(new Runnable() {
						
						@Override
						public void run() {
							gameHUD.detachChild(saveMe);
        					gameHUD.detachChild(save_rect);
        					gameHUD.detachChild(skip_save);
						}
					});
					
					coins.setVisible(false);
					total_coins.setVisible(false);
					if(!savefromboundry){
						clearScreen();
				    	Kill();	
					 	setIgnoreUpdate(false);
					 	save_Me=true;
				}else{
					Collision(play.getX(),play.getY());
					try{
						clearScreen();
						onDie();
						fireButton.setVisible(false);
						bombButton.setVisible(false);
						analogOnScreenControl.setVisible(false);
						unregisterTouchArea(analogOnScreenControl);
						unregisterTouchArea(fireButton);
						unregisterTouchArea(bombButton);
						gameHUD.unregisterTouchArea(analogOnScreenControl);
						gameHUD.unregisterTouchArea(fireButton);
						gameHUD.unregisterTouchArea(bombButton);
						}catch(Exception e){
						 Debug.setDebugLevel(Debug.DebugLevel.INFO);
					     Debug.i("Boundry", (e.getMessage())+"Boundry");	
					  }
					stopMusic();
					startSound();
				}
				}
					});
			registerTouchArea(skip_save);
    	}
    	
    	
    }
}
