package com.zenrenor.helicoptergame.scene;

import android.util.Log;

import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectAnimatedSprite;
import com.zenrenor.helicoptergame.base.BaseScene;
import com.zenrenor.mycopter.UserData;
import java.util.Iterator;
import java.util.LinkedList;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.util.adt.color.Color;
import org.andengine.util.debug.Debug;

public class GameScene extends BaseScene implements IOnSceneTouchListener {

	Sprite arrow1,arrow2;
	ButtonSprite fireButton;
	ButtonSprite pauseButton;
	private HUD gameHUD;
	private int coin = 0;
	private Text missileText;
	private Text coinText;
	Rectangle ground;
	Rectangle roof;
	public static PixelPerfectAnimatedSprite play;
	private static int LIFE_SAVE_COIN = 20;
	public int TotalMissiles = 25;
	private Sprite shield_circle;
	PhysicsHandler physicsHandler;
	PhysicsHandler shieldHandler;
	int save_count=0;
	private LinkedList<Sprite> Rect_Save_List;
	private LinkedList<ButtonSprite> Button_Save_list,Button_skip_list;
	private Boolean save_Me = false;										
	private Boolean savefromboundry = false;

	// Offers to revive the player for coins; without enough coins the player dies at once.
	private void saveMe(){
		save_count +=1;
		// The offer is skipped only when neither the run's coins, the stored total nor both
		// together reach the price. Example: coin 5, stored 10, price 20 gives 15 < 20, so there
		// is no offer.
		if (coin < save_count*LIFE_SAVE_COIN  && UserData.getInstance().getTotalCoin() < save_count*LIFE_SAVE_COIN && UserData.getInstance().getTotalCoin()+coin < save_count*LIFE_SAVE_COIN ){
			// Hitting the roof or ground ends the run through Collision and onDie. Any other death
			// goes through Kill with save_Me set.
			if(!savefromboundry){
			setIgnoreUpdate(false);
			this.save_Me = true;
			clearScreen();
			Kill();	
			}else {
				Collision(play.getX(), play.getY());

				try{
					this.onDie();
					fireButton.setVisible(false);
					arrow1.setVisible(false);
					arrow2.setVisible(false);
					unregisterTouchArea(arrow1);
					unregisterTouchArea(arrow2);
					unregisterTouchArea(fireButton);
					gameHUD.unregisterTouchArea(arrow1);
					gameHUD.unregisterTouchArea(arrow2);
					gameHUD.unregisterTouchArea(fireButton);
				}catch(Exception e){
					Debug.setDebugLevel(Debug.DebugLevel.INFO);
					Debug.i("Boundry", e.getMessage()+"Boundry");
				}
				stopMusic();
				this.startSound();
			}
		}
		else {

			// Freezes the scene while the offer is shown. Unregistering the movement handlers and
			// touch areas keeps the copter and controls inert until a choice is made.
			setIgnoreUpdate(true);
			pauseButton.setVisible(false);

			unregisterTouchArea(arrow1);
			unregisterTouchArea(arrow2);
			unregisterTouchArea(fireButton);
			unregisterTouchArea(pauseButton);

			gameHUD.unregisterTouchArea(arrow1);
			gameHUD.unregisterTouchArea(arrow2);
			gameHUD.unregisterTouchArea(fireButton);
			gameHUD.unregisterTouchArea(pauseButton);

			play.unregisterUpdateHandler(physicsHandler);
			shield_circle.unregisterUpdateHandler(shieldHandler);

			final Sprite save_rect  = new 	Sprite(400, 240,  this.resourcesManager.save_back, this.vbom);	

			attachChild(save_rect);


			Rect_Save_List.add(save_rect);
			final ButtonSprite saveMe	=	new ButtonSprite(400, 210,  this.resourcesManager.savecopter, this.vbom);
			attachChild(saveMe);

			Button_Save_list.add(saveMe);

			final ButtonSprite skip_save = new ButtonSprite(550, 335,this.resourcesManager.save_cancle, this.vbom);
			attachChild(skip_save);
			Button_skip_list.add(skip_save);
			// Shows the combined balance, which is the most any branch below can spend.
			int totalcoin = coin+ UserData.getInstance().getTotalCoin(); 
			final Text total_coins = new Text(400, 305, this.resourcesManager.font, ""+totalcoin, this.vbom);
			total_coins.setColor(new Color(Color.RED));
			total_coins.setColor(Color.BLACK);
			attachChild(total_coins);
			// Shows this offer's price, which grows with save_count.
			final Text coins = new Text(400, 193, this.resourcesManager.font, ""+(save_count*LIFE_SAVE_COIN), this.vbom);
			coins.setColor(new Color(Color.WHITE));
			attachChild(coins);
			saveMe.setOnClickListener(new ButtonSprite.OnClickListener() {
				public void onClick(ButtonSprite pButtonSprite,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					// Payment order: run coins first, then stored coins alone, then both combined.
					// This order keeps stored coins untouched whenever the run's coins are enough.
					if (coin>= save_count*LIFE_SAVE_COIN ){
						// The handlers removed when the offer opened must be added back, or the
						// copter and shield would stay frozen after the revive.
						play.registerUpdateHandler(physicsHandler);
						shield_circle.registerUpdateHandler(shieldHandler);
						// Vertical speed is zeroed so the revived copter does not carry on with
						// the fall that killed it.
						physicsHandler.setVelocityY(0);
						shieldHandler.setVelocity(0);
						play.setRotation(0);
						pauseButton.setVisible(true);
						registerTouchArea(arrow1);
						registerTouchArea(arrow2);
						registerTouchArea(fireButton);
						registerTouchArea(pauseButton);
						gameHUD.registerTouchArea(arrow1);
						gameHUD.registerTouchArea(arrow2);
						gameHUD.registerTouchArea(fireButton);
						gameHUD.registerTouchArea(pauseButton);
						// Each paid revive also grants 25 missiles.
						TotalMissiles +=25;
						missileText.setText(""+TotalMissiles);
						// Only the run's coins are charged in this branch. The stored total stays
						// as it was.
						coin = coin-(save_count*LIFE_SAVE_COIN);
						coinText.setText(""+coin);
						// The detaches are queued on the update thread instead of being run inside
						// the touch callback, so the scene's children are not changed while the
						// engine walks them.
						engine.runOnUpdateThread(new Runnable() {
							public void run() {
								detachChild(saveMe);
								detachChild(save_rect);
							}
						});
						coins.setVisible(false);
						total_coins.setVisible(false);
						// A boundary death leaves the copter at the edge, so it is moved back to y
						// 240 and roof and ground updates are re-enabled. Without this it would
						// hit the boundary again at once.
						if(savefromboundry){
							clearScreen();
							play.setY(240);
							shield_circle.setY(240);
							physicsHandler.setVelocityY(0);
							shieldHandler.setVelocity(0);
							roof.setIgnoreUpdate(false);
							ground.setIgnoreUpdate(false);
						}
						clearScreen();
						// Updates are resumed only after the screen is cleared and the copter is
						// reset.
						setIgnoreUpdate(false);
						// Every overlay from this and earlier offers is disposed and dropped from
						// the lists, so none stays on screen after the revive.
						Iterator<Sprite> Rects = Rect_Save_List.iterator();
						try
						{          
							while(Rects.hasNext()) {
								Sprite rect = Rects.next();
								rect.clearEntityModifiers();
								rect.clearUpdateHandlers();
								rect.setVisible(false);
								rect.detachSelf();
								rect.dispose();
								Rects.remove();
							}
						}
						catch(Exception ex)
						{
							Log.d("Show Message_Rectange", "Rect"+ex.getMessage());
						}    
						Iterator<ButtonSprite> btnsave = Button_Save_list.iterator();
						try
						{          
							while(btnsave.hasNext()) {
								ButtonSprite btn_s = btnsave.next();
								btn_s.clearEntityModifiers();
								btn_s.clearUpdateHandlers();
								btn_s.setVisible(false);
								btn_s.detachSelf();
								btn_s.dispose();
								Button_Save_list.remove();
								btnsave.remove();
							}
						}
						catch(Exception ex)
						{
							Log.d("Show Message_Rectange", "Rect"+ex.getMessage());
						}    
						Iterator<ButtonSprite> btnskip = Button_skip_list.iterator();
						try
						{          
							while(btnskip.hasNext()) {
								ButtonSprite btn_skip = btnskip.next();
								btn_skip.clearEntityModifiers();
								btn_skip.clearUpdateHandlers();
								btn_skip.setVisible(false);
								btn_skip.detachSelf();
								btn_skip.dispose();
								Button_skip_list.remove();
								btnskip.remove();
							}
						}
						catch(Exception ex)
						{
							Log.d("Show Message_Rectange", "Rect"+ex.getMessage());
						}    

					}
					else if(UserData.getInstance().getTotalCoin() >= save_count *LIFE_SAVE_COIN){
						play.registerUpdateHandler(physicsHandler);
						physicsHandler.setVelocityY(0);

						shield_circle.registerUpdateHandler(shieldHandler);
						shieldHandler.setVelocityY(0);

						play.setRotation(0);
						if (savefromboundry) {
							clearScreen();
							play.setY(240);
							shield_circle.setY(240);
							physicsHandler.setVelocityY(0);
							shieldHandler.setVelocityY(0);
							roof.setIgnoreUpdate(false);
							ground.setIgnoreUpdate(false);
						}

						pauseButton.setVisible(true);
						registerTouchArea(arrow1);
						registerTouchArea(arrow2);
						registerTouchArea(fireButton);
						registerTouchArea(pauseButton);
						gameHUD.registerTouchArea(arrow1);
						gameHUD.registerTouchArea(arrow2);
						gameHUD.registerTouchArea(fireButton);
						gameHUD.registerTouchArea(pauseButton);
						TotalMissiles +=25;
						missileText.setText(""+TotalMissiles);
						// The whole price comes from the stored total, because the run's coins
						// alone fell short.
						UserData.getInstance().setTotalCoin(UserData.getInstance().getTotalCoin()-(save_count*LIFE_SAVE_COIN));
						engine.runOnUpdateThread(new Runnable() {
							public void run() {
								detachChild(saveMe);
								detachChild(save_rect);

							}
						});
						coins.setVisible(false);
						total_coins.setVisible(false);
						clearScreen();
						setIgnoreUpdate(false);
						Iterator<Sprite> Rects = Rect_Save_List.iterator();
						try
						{          
							while(Rects.hasNext()) {
								Sprite rect = Rects.next();
								rect.clearEntityModifiers();
								rect.clearUpdateHandlers();
								rect.setVisible(false);
								rect.detachSelf();
								rect.dispose();
								Rects.remove();
							}
						}
						catch(Exception ex)
						{
							Log.d("Show Message_Rectange", "Rect"+ex.getMessage());
						}    
						Iterator<ButtonSprite> btnsave = Button_Save_list.iterator();
						try
						{          
							while(btnsave.hasNext()) {
								ButtonSprite btn_s = btnsave.next();
								btn_s.clearEntityModifiers();
								btn_s.clearUpdateHandlers();
								btn_s.setVisible(false);
								btn_s.detachSelf();
								btn_s.dispose();
								Button_Save_list.remove();
								btnsave.remove();
							}
						}
						catch(Exception ex)
						{
							Log.d("Show Message_Rectange", "Rect"+ex.getMessage());
						}    
						Iterator<ButtonSprite> btnskip = Button_skip_list.iterator();
						try
						{          
							while(btnskip.hasNext()) {
								ButtonSprite btn_skip = btnskip.next();
								btn_skip.clearEntityModifiers();
								btn_skip.clearUpdateHandlers();
								btn_skip.setVisible(false);
								btn_skip.detachSelf();
								btn_skip.dispose();
								Button_skip_list.remove();
								btnskip.remove();
							}
						}
						catch(Exception ex)
						{
							Log.d("Show Message_Rectange", "Rect"+ex.getMessage());
						}    	
					}
					else if(UserData.getInstance().getTotalCoin()+coin >= save_count *LIFE_SAVE_COIN){
						play.registerUpdateHandler(physicsHandler);
						physicsHandler.setVelocityY(0);

						shield_circle.registerUpdateHandler(shieldHandler);
						shieldHandler.setVelocityY(0);

						play.setRotation(0);
						if (savefromboundry) {
							clearScreen();
							play.setY(240);
							shield_circle.setY(240);
							physicsHandler.setVelocityY(0);
							shieldHandler.setVelocityY(0);
							roof.setIgnoreUpdate(false);
							ground.setIgnoreUpdate(false);
						}

						pauseButton.setVisible(true);
						registerTouchArea(arrow1);
						registerTouchArea(arrow2);
						registerTouchArea(fireButton);
						registerTouchArea(pauseButton);
						gameHUD.registerTouchArea(arrow1);
						gameHUD.registerTouchArea(arrow2);
						gameHUD.registerTouchArea(fireButton);
						gameHUD.registerTouchArea(pauseButton);
						TotalMissiles +=25;
						missileText.setText(""+TotalMissiles);
						// The run's coins are spent in full and the stored total covers the rest.
						// Example: coin 15, stored 10, price 20 leaves stored at 10 - (20 - 15) =
						// 5 and coin at 0.
						UserData.getInstance().setTotalCoin(UserData.getInstance().getTotalCoin()-((save_count *LIFE_SAVE_COIN) -coin));
						coin = 0;
						coinText.setText(""+coin);
						engine.runOnUpdateThread(new Runnable() {
							public void run() {
								detachChild(saveMe);
								detachChild(save_rect);

							}
						});
						coins.setVisible(false);
						total_coins.setVisible(false);
						clearScreen();
						setIgnoreUpdate(false);
						Iterator<Sprite> Rects = Rect_Save_List.iterator();
						try
						{          
							while(Rects.hasNext()) {
								Sprite rect = Rects.next();
								rect.clearEntityModifiers();
								rect.clearUpdateHandlers();
								rect.setVisible(false);
								rect.detachSelf();
								rect.dispose();
								Rects.remove();
							}
						}
						catch(Exception ex)
						{
							Log.d("Show Message_Rectange", "Rect"+ex.getMessage());
						}    
						Iterator<ButtonSprite> btnsave = Button_Save_list.iterator();
						try
						{          
							while(btnsave.hasNext()) {
								ButtonSprite btn_s = btnsave.next();
								btn_s.clearEntityModifiers();
								btn_s.clearUpdateHandlers();
								btn_s.setVisible(false);
								btn_s.detachSelf();
								btn_s.dispose();
								Button_Save_list.remove();
								btnsave.remove();
							}
						}
						catch(Exception ex)
						{
							Log.d("Show Message_Rectange", "Rect"+ex.getMessage());
						}    
						Iterator<ButtonSprite> btnskip = Button_skip_list.iterator();
						try
						{          
							while(btnskip.hasNext()) {
								ButtonSprite btn_skip = btnskip.next();
								btn_skip.clearEntityModifiers();
								btn_skip.clearUpdateHandlers();
								btn_skip.setVisible(false);
								btn_skip.detachSelf();
								btn_skip.dispose();
								Button_skip_list.remove();
								btnskip.remove();
							}
						}
						catch(Exception ex)
						{
							Log.d("Show Message_Rectange", "Rect"+ex.getMessage());
						}    	
					}

					else{
						if (!savefromboundry) {
							engine.runOnUpdateThread(new Runnable() {
								public void run() {
									detachChild(saveMe);
									detachChild(save_rect);
									detachChild(skip_save);

								}
							});
							coins.setVisible(false);
							total_coins.setVisible(false);
							setIgnoreUpdate(false);
							save_Me = true;
							clearScreen();
							Kill();
						}
						else {
							Collision(play.getX(), play.getY());
							try{
								clearScreen();
								onDie();
								fireButton.setVisible(false);
								arrow1.setVisible(false);
								arrow2.setVisible(false);
								unregisterTouchArea(arrow1);
								unregisterTouchArea(arrow2);
								unregisterTouchArea(fireButton);
								gameHUD.unregisterTouchArea(arrow1);
								gameHUD.unregisterTouchArea(arrow2);
								gameHUD.unregisterTouchArea(fireButton);

							}
							catch(Exception e){

								Debug.setDebugLevel(Debug.DebugLevel.INFO);
								Debug.i("Boundry", e.getMessage()+"Boundry");
							}
							stopMusic();
							startSound();
						}
					} 
				}
			});
			// The button stays inert until it is registered as a touch area on the scene.
			this.registerTouchArea(saveMe);
			skip_save.setOnClickListener(new ButtonSprite.OnClickListener() {
				public void onClick(ButtonSprite pButtonSprite,	float pTouchAreaLocalX, float pTouchAreaLocalY) {

					engine.runOnUpdateThread(new Runnable() {
						public void run() {
							detachChild(saveMe);
							detachChild(save_rect);
							detachChild(skip_save);
						}
					});
					coins.setVisible(false);
					total_coins.setVisible(false);
					// Skipping ends the run the same way the death would have without an offer.
					if(!savefromboundry){
						clearScreen();
						Kill();		
						setIgnoreUpdate(false);
						save_Me = true;
					}else {
						Collision(play.getX(), play.getY());
						try{
							clearScreen();
							onDie();
							fireButton.setVisible(false);
							arrow1.setVisible(false);
							arrow2.setVisible(false);
							unregisterTouchArea(arrow1);
							unregisterTouchArea(arrow2);
							unregisterTouchArea(fireButton);
							gameHUD.unregisterTouchArea(arrow1);
							gameHUD.unregisterTouchArea(arrow2);
							gameHUD.unregisterTouchArea(fireButton);
						}catch(Exception e){
							Debug.setDebugLevel(Debug.DebugLevel.INFO);
							Debug.i("Boundry", e.getMessage()+"Boundry");
						}
						stopMusic();
						startSound();
					}
				}
			});
			this.registerTouchArea(skip_save);
		}
	}

	// Periodically resets the tiled map and re-attaches the player so it stays on top.
	private void generateBackground() {
		TimerHandler spriteTimerHandler;
		// Runs every 24 seconds. The true argument makes the timer repeat instead of firing once.
		float mEffectSpawnDelay = 24f;
		spriteTimerHandler = new TimerHandler(mEffectSpawnDelay, true, new ITimerCallback() {
			private void addBackground() {
				try {
					// Each tick moves the tiled map back to the origin.
					resourcesManager.mTMXTiledMap.setPosition(0, 0);
					engine.runOnUpdateThread(new Runnable() {
						public void run() {
							// Detaching and re-attaching puts the player last among the scene's
							// children, so it is drawn above anything attached since.
							detachChild(play);
							attachChild(play);}
					});

				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				addBackground();
			}
		});
		this.registerUpdateHandler(spriteTimerHandler);
	}
}
