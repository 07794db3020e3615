package com.zenrenor.helicoptergame.scene;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteException;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.widget.TextView;

import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectAnimatedSprite;
import com.zenrenor.helicoptergame.Server.GetWinner;
import com.zenrenor.helicoptergame.Server.SendData;
import com.zenrenor.helicoptergame.Server.getMyRank;
import com.zenrenor.helicoptergame.base.BaseScene;
import com.zenrenor.helicoptergame.extras.LevelFailedWindow;
import com.zenrenor.helicoptergame.manager.ResourcesManager;
import com.zenrenor.mycopter.ConnectionDetector;
import com.zenrenor.mycopter.R;
import com.zenrenor.mycopter.UserData;
import io.openkit.OpenKit;
import org.andengine.audio.sound.exception.SoundReleasedException;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.camera.hud.controls.AnalogOnScreenControl;
import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.exception.OutOfCharactersException;
import org.andengine.extension.tmx.TMXLayer;
import org.andengine.extension.tmx.TMXLoader;
import org.andengine.extension.tmx.TMXProperties;
import org.andengine.extension.tmx.TMXTile;
import org.andengine.extension.tmx.TMXTileProperty;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.extension.tmx.util.exception.TMXLoadException;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.color.Color;
import org.andengine.util.debug.Debug;

/**
 * Level 2 scene: scrolls two tiled maps, keeps score, coins and lives, and ends the run when the
 * helicopter touches the roof or ground boundary.
 */
public class GameScene_Level2 extends BaseScene implements IOnSceneTouchListener
{
		 // -- Variables -- 
		public static PixelPerfectAnimatedSprite play , burning_play;
		private static int CONSTT1 = 0 ,CONSTT2 = 0 , SCORE_FACTOR = 5;
		private HUD gameHUD;
		AnalogOnScreenControl analogOnScreenControl;
		ButtonSprite fireButton , bombButton;
		public AnimatedSprite crash_heli  ; 
		Sprite helipad1;
	    Rectangle roof , ground ;
		private Text scoreText;
		private Text coinText;
		private Text lifeText;
		private Boolean save_Me = false ;
		private boolean Shield_Cover = false;
		private Boolean savefromboundry = false;
		private LevelFailedWindow levelFailedWindow;
		public boolean  lvl_message = false ;
		PhysicsHandler physicsHandler_background,physicsHandler_background1;
		ButtonSprite pauseButton ;
		ButtonSprite playButton;
		private  int score = 0;
		private int coin = 0;
		private int life = 0;

			private void createBackground() 
{
		try 
{
		  try 
{
			  resourcesManager.tmxLoader = new TMXLoader(activity.getAssets(), engine.getTextureManager(), TextureOptions.BILINEAR_PREMULTIPLYALPHA, new VertexBufferObjectManager(),new TMXLoader.ITMXTilePropertiesListener() 
{
		   @Override
		   public void onTMXTileWithPropertiesCreated(TMXTiledMap pTMXTiledMap, TMXLayer pTMXLayer, TMXTile pTMXTile, TMXProperties<TMXTileProperty> pTMXTileProperties) 
{
		   }
		  });
			  // Both maps come from the same loader. An offset center of (0,0) makes each map's
			  // position refer to its corner, not its middle.
			  resourcesManager.mTMXTiledMap = resourcesManager.tmxLoader.loadFromAsset("tmx/background.tmx");
			  resourcesManager.mTMXTiledMap.setOffsetCenter(0, 0);
			  
			  resourcesManager.mTMXTiledMap1 = resourcesManager.tmxLoader.loadFromAsset("tmx/main.tmx");
			  resourcesManager.mTMXTiledMap1.setOffsetCenter(0, 0);
			}
catch (final TMXLoadException e) 
{
		        Debug.setDebugLevel(Debug.DebugLevel.ERROR);
    			Debug.i("TIled Map-Create Background",e.getMessage());
    			// Dialogs must be built and shown on the Android UI thread, not the engine thread
    			// this runs on.
    			resourcesManager.activity.runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                      AlertDialog.Builder builder = new AlertDialog.Builder(resourcesManager.activity)
                              .setIcon(R.drawable.icon).setTitle("MyCopter")
                              .setMessage(Html.fromHtml("Oops! Something went wrong. Please restart your game."+"<br>"+"<br>"+"<br>"+"Team Example Studio."))
                              .setPositiveButton("Ok",		new DialogInterface.OnClickListener() {		   
                                  public void onClick(DialogInterface dialog, int id) {

  
                                  }
                              });
                      final AlertDialog alert = builder.create();
                      alert.show();
                      ((TextView)alert.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
                  }
              });
    			
		}
		
		// The background map is attached first, so the main map draws over it.
		attachChild(resourcesManager.mTMXTiledMap);
		attachChild(resourcesManager.mTMXTiledMap1);
} 
catch(IllegalStateException e)
 {
	// AndEngine throws IllegalStateException when attachChild gets an entity that already has a
	// parent.
	e.printStackTrace();
	resourcesManager.activity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
            AlertDialog.Builder builder = new AlertDialog.Builder(resourcesManager.activity)
                    .setIcon(R.drawable.icon).setTitle("MyCopter")
                    .setMessage(Html.fromHtml("Oops! Something went wrong. Please restart your game."+"<br>"+"<br>"+"<br>"+"Team Example Studio."))
                    .setPositiveButton("Ok",		new DialogInterface.OnClickListener() {		   
                        public void onClick(DialogInterface dialog, int id) {


                        }
                    });
            final AlertDialog alert = builder.create();
            alert.show();
            ((TextView)alert.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
        }
    });
	
 }
}

private void moveBackground() 
{
	try {
		 	 physicsHandler_background = new PhysicsHandler(resourcesManager.mTMXTiledMap);
		 	 resourcesManager.mTMXTiledMap.registerUpdateHandler(physicsHandler_background);
		 	 // The background moves at half the main map's speed, which gives the parallax effect.
		 	 physicsHandler_background.setVelocityX(-100);
		 	 physicsHandler_background1 = new PhysicsHandler(resourcesManager.mTMXTiledMap1);
		 	 resourcesManager.mTMXTiledMap1.registerUpdateHandler(physicsHandler_background1);
		 	 physicsHandler_background1.setVelocityX(-200);
		 	 
		} catch (Exception e) {
			Debug.setDebugLevel(Debug.DebugLevel.ERROR);
			Debug.i("Move Background",e.getMessage());
		}
	}

private void moveHelipad() 
{
	try {
		 	// This reuses physicsHandler_background. Afterwards the field refers to the helipad's
		 	// handler, not the background map's.
		 	physicsHandler_background = new PhysicsHandler(helipad1);
		 	helipad1.registerUpdateHandler(physicsHandler_background);
		 	// This matches the main map's -200 so the helipad stays fixed on that layer.
		 	physicsHandler_background.setVelocityX(-200);
		} catch (Exception e) {
			Debug.setDebugLevel(Debug.DebugLevel.INFO);
			Debug.i("Move Helipad",e.getMessage());
		}
	}

private void addToScore(int points) 
{
try {
			this.score += points;
			// The score is kept raw and shown divided by SCORE_FACTOR with integer division. With
			// a factor of 5, a raw 2503 shows as 500 and reaches tier 1.
			this.scoreText.setText("Score: " + this.score / GameScene_Level2.SCORE_FACTOR);
			// Speed up once per 500 displayed points
			CONSTT1 = ((this.score / GameScene_Level2.SCORE_FACTOR)/500);
			// CONSTT2 holds the highest speed tier already handled and only grows, so manageSpeed
			// runs once per tier. A jump across several tiers in one call still runs it once. Both
			// fields are static, so they are shared by every instance of this class.
			if(CONSTT1 > CONSTT2)
			{
				CONSTT2 = CONSTT1;
				manageSpeed();
			}
		} 
		catch (OutOfCharactersException e) 
{
			Debug.setDebugLevel(Debug.DebugLevel.ERROR);
			Debug.i("Add to Score",e.getMessage());
		}
	}

private void addToCoin(int amount) 
{
		try {
			this.coin+=amount;
			this.coinText.setText("" + coin);
		} catch (OutOfCharactersException e) {
			Debug.setDebugLevel(Debug.DebugLevel.ERROR);
			Debug.i("Add to Coin",e.getMessage());
		}
}

public void Collision(float x, float y) 
{
	try {
			Sprite xplosion = new Sprite(x,y, this.resourcesManager.xplosionTextureRegion, vbom);
			xplosion.setCullingEnabled(true);
			
			// Only the detach is queued for the update thread. The explosion below is attached at
			// once.
			engine.runOnUpdateThread(new Runnable() 
{

		public void run()
{
			crash_heli.detachSelf();
}
});
			attachChild(xplosion);
		} 
		catch (IllegalStateException e) 
{
			Debug.setDebugLevel(Debug.DebugLevel.INFO);
			Debug.i("Collision Image",e.getMessage());
		}
	}

public void onDie() throws Exception 
{
		// Coins from this run are added to the total before any connectivity or login check, so
		// they are kept offline too.
		UserData.getInstance().setTotalCoin(UserData.getInstance().getTotalCoin() + coin);
	    ConnectionDetector cd;                         
	    cd = new ConnectionDetector(activity);
	    // Check if Internet present
	    final Boolean isInternetPresent = cd.isConnectingToInternet();
	    // Score submission and achievements run on the UI thread
	    activity.runOnUiThread(new Runnable() 
	    {
	    	public void run() 
{
				try
{
				// Scores and achievements are submitted only for a logged-in OpenKit user with a
				// connection.
				if(OpenKit.getCurrentUser() != null &&isInternetPresent)
      {
				submit(score / GameScene_Level2.SCORE_FACTOR);
			  	Log.d("Submit","TRUE");
			  	UpdateAchivement_1000(UserData.getInstance().getTotalCoin());
			 	if(UserData.getInstance().getFeets() >= 150)
				{
			 		// Once the stored feet count reaches 150, it is replaced by this run's coin
			 		// count.
			 		UserData.getInstance().setFeets(coin);
			  		UpdateAchivement_Feets(500);
			  	}
			  	else{
					UpdateAchivement_Feets(UserData.getInstance().getTotalCoin());
			  	}
			 	
			 	UpdateAchivement_Golden(UserData.getInstance().getTotalCoin());
			 	
			 	if(UserData.getInstance().getGretaness() >= 1000)
				{
			 		UserData.getInstance().setGretaness(coin);
			  		UpdateAchivement_Greateness(1000);
			  	}
			  	else{
					UpdateAchivement_Greateness(UserData.getInstance().getTotalCoin());
			  	}
			 	
			 	// A displayed score of 1000 or more passes both checks and updates both
			 	// achievements.
			 	if(score/GameScene_Level2.SCORE_FACTOR >= 500)
			    {
			    	
			    	UpdateAchivement_maverick(500);
			    }
			    if(score/GameScene_Level2.SCORE_FACTOR >= 1000)
			    {
			    	
			    	UpdateAchivement_Wings(1000);
			    }
   }
		else
		Log.d("Net Status","Not Connected");
  }
	    catch(SQLiteException e)
	    {
	    	e.printStackTrace();
	    	resourcesManager.activity.runOnUiThread(new Runnable() {
    	         @Override
    	        	public void run() {
    	         AlertDialog.Builder builder = new AlertDialog.Builder(resourcesManager.activity)
    	         .setIcon(R.drawable.icon).setTitle("MyCopter")
    	         .setMessage(Html.fromHtml("Oops! Something went wrong. Please restart your game."+"<br>"+"<br>"+"<br>"+"Team Example Studio."))
    	         .setPositiveButton("Ok",new DialogInterface.OnClickListener() {
    	         public void onClick(DialogInterface dialog, int id) {

    	    	 }
    	         			});
    	         final AlertDialog alert = builder.create();
    	         alert.show();
    	         ((TextView)alert.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
    	         }
    	         });
	    }
	    	}
	    });
			// The failure window appears right away. It does not wait for the submission posted
			// above.
			gameHUD.setVisible(false);
			levelFailedWindow.display(GameScene_Level2.this,camera,gameHUD,score,coin,lvl_message);
			stopMusic();
			startPauseMusic();
			pauseButton.setVisible(false);playButton.setVisible(false);
	    if(OpenKit.getCurrentUser() != null && isInternetPresent && resourcesManager.isChallenge && resourcesManager.contest_name!=null)
        {
         	// The challenge score is the displayed score, sent as a string.
         	resourcesManager.challenge_Score = Integer.toString(score / GameScene_Level2.SCORE_FACTOR)  ;
         	 activity.runOnUiThread(new Runnable() 
{
    	      	public void run() {
    	  			new SendData().execute();
    	      	}
             });
        }
	if(isInternetPresent && OpenKit.getCurrentUser() != null && resourcesManager.contest_name!=null )
	{	
	ResourcesManager.getInstance().activity.runOnUiThread(new Runnable() {

        public void run() {
                
        	// Rank and winner requests need a contest name but not the challenge flag.
        	new getMyRank().execute();
	  		new GetWinner().execute();
	  		
        }
	});
	
}
	   
	}


private void createBoundry() 
{
try
{
	// This is a 1-unit-thick strip, 1600 wide, placed 2 units inside the camera height. The roof
	// below is the same strip at y 0.
	ground = new Rectangle(0,camera.getHeight() - 2 , 1600, 1f, vbom) 
{
@Override   
protected void onManagedUpdate(float pSecondsElapsed) 
{
super.onManagedUpdate(pSecondsElapsed);

	if(play.collidesWith(this)) 
{

			  Log.w( "Coll", "1"); 
				// On contact without a shield, a remaining life is used first. Only at zero lives
				// does save_Me choose between dying and saveMe().
				if(!Shield_Cover)  
				{
					if(life>0)
					{
						final Text LifeUsed = new Text(200, 245, resourcesManager.font, "One Life Used", vbom);
						LifeUsed.setColor(Color.BLUE);
					
					life--;
					lifeText.setText("" + life);
				}
				else {
					if(save_Me)
					{  
					Collision(play.getX(),play.getY());
					
					try {
						   onDie();
						  fireButton.setVisible(false);
							bombButton.setVisible(false);
							analogOnScreenControl.setVisible(false);
							// Controls are unregistered from both the scene and the HUD, so
							// neither one passes touches to them after death.
							GameScene_Level2.this.unregisterTouchArea(analogOnScreenControl);
							GameScene_Level2.this.unregisterTouchArea(fireButton);
							GameScene_Level2.this.unregisterTouchArea(bombButton);
							 gameHUD.unregisterTouchArea(analogOnScreenControl);
							 gameHUD.unregisterTouchArea(fireButton);
							 gameHUD.unregisterTouchArea(bombButton);
					} catch (Exception e) {
						 
						e.printStackTrace();
					}
					stopMusic();
					startSound();
					// Ignoring further updates stops this boundary from checking collisions again,
					// so the death path runs once from here.
					this.setIgnoreUpdate(true);
					} 
					else
					{
						try
                          {
							// The ground stops updating before saveMe() is called, and
							// savefromboundry is set first so saveMe() runs with it already true.
							ground.setIgnoreUpdate(true); 
                         savefromboundry = true;
                         saveMe();
						}
				       catch(Exception e){
				    	   e.printStackTrace();
				       }
					}	
				}
		  	}
	  	} 
		
// Touching the boundary while burning always ends the run. The shield and remaining lives are not
// checked.
if(burning_play.collidesWith(this)) 
	{
		Collision(play.getX(),play.getY());
		
		try {
			   onDie();
			  fireButton.setVisible(false);
				bombButton.setVisible(false);
				analogOnScreenControl.setVisible(false);
				GameScene_Level2.this.unregisterTouchArea(analogOnScreenControl);
				GameScene_Level2.this.unregisterTouchArea(fireButton);
				GameScene_Level2.this.unregisterTouchArea(bombButton);
				 gameHUD.unregisterTouchArea(analogOnScreenControl);
				 gameHUD.unregisterTouchArea(fireButton);
				 gameHUD.unregisterTouchArea(bombButton);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
			stopMusic();
			startSound();
			this.setIgnoreUpdate(true);
	  	}
	
		}
	};

	
	attachChild(ground);
	roof = new Rectangle(0, 0, 1600, 1f, vbom) 
{
			


@Override 
protected void onManagedUpdate(float pSecondsElapsed)
{
super.onManagedUpdate(pSecondsElapsed);

	if(play.collidesWith(this)) 
{

		if(!Shield_Cover ) 
{	
					if(life>0)
					{
						final Text LifeUsed = new Text(200, 245, resourcesManager.font, "One Life Used", vbom);
						LifeUsed.setColor(Color.BLUE);
					
					life--;
					lifeText.setText("" + life);
					}
				else{ 
					if(save_Me)
					{
					Collision(play.getX(),play.getY());
					try {
	        	onDie();
	        	fireButton.setVisible(false);
				bombButton.setVisible(false);
				analogOnScreenControl.setVisible(false);
				GameScene_Level2.this.unregisterTouchArea(analogOnScreenControl);
				GameScene_Level2.this.unregisterTouchArea(fireButton);
				GameScene_Level2.this.unregisterTouchArea(bombButton);
				 gameHUD.unregisterTouchArea(analogOnScreenControl);
				 gameHUD.unregisterTouchArea(fireButton);
				 gameHUD.unregisterTouchArea(bombButton);
	        	
	            } catch (Exception e) {
	            	Debug.setDebugLevel(Debug.DebugLevel.INFO);
	    			Debug.i("Boundry",e.getMessage()+"Boundry");
	            		
	                    }
	            stopMusic();
	    		startSound();
	    		this.setIgnoreUpdate(true);	
					}
					else
					{ 
						// Same order as the ground: stop this boundary's updates, set the flag,
						// then call saveMe().
						roof.setIgnoreUpdate(true);
						savefromboundry = true;saveMe();
					}
					
					}
				
		  }
	}
// The explosion is placed at play's position even though the check was against burning_play.
if(burning_play.collidesWith(this)) 
{
	Collision(play.getX(),play.getY());
	try {
		        	onDie();
		        	fireButton.setVisible(false);
					bombButton.setVisible(false);
					analogOnScreenControl.setVisible(false);
					GameScene_Level2.this.unregisterTouchArea(analogOnScreenControl);
					GameScene_Level2.this.unregisterTouchArea(fireButton);
					GameScene_Level2.this.unregisterTouchArea(bombButton);
					 gameHUD.unregisterTouchArea(analogOnScreenControl);
					 gameHUD.unregisterTouchArea(fireButton);
					 gameHUD.unregisterTouchArea(bombButton);
		        	
	            } catch (Exception e) {
	            	e.printStackTrace();
	            		
	                    }
	stopMusic();
	startSound();
	this.setIgnoreUpdate(true);	
	    
  	}

}
};

attachChild(roof);

roof.setColor(Color.GREEN);
ground.setColor(Color.YELLOW);

}
catch(Exception e)
{
	e.printStackTrace();
}
}
	
private void startSound()
{
	try 
	{
		// The blast plays only when isMusicMuted() returns true.
		if(UserData.getInstance().isMusicMuted())
			if(UserData.getInstance().isMusicMuted()) resourcesManager.blast_sound.play();
	} 
	catch (SoundReleasedException e) 
	{
			Debug.setDebugLevel(Debug.DebugLevel.ERROR);
			Debug.i("Start Sound",e.getMessage());
	}
}

private void startMissileSound()
{
	try 
	{
		if(UserData.getInstance().isMusicMuted())
			if(UserData.getInstance().isMusicMuted()) resourcesManager.missile_sound.play();
	} 
	catch (SoundReleasedException e) 
	{
			Debug.setDebugLevel(Debug.DebugLevel.INFO);
			Debug.i("Start Missile Sound",e.getMessage());
	}
}


private void stopMissileSound()
{
	try 
	{
		// Unlike the play methods, this checks isMusicMuted() once before stopping the sound.
		if(UserData.getInstance().isMusicMuted()) resourcesManager.missile_sound.stop();
	} 
	catch (SoundReleasedException e) 
	{
			Debug.setDebugLevel(Debug.DebugLevel.ERROR);
			Debug.i("Stop Missile Sound",e.getMessage());
	}
}

private void startCoinSound()
{
	try 
	{
		if(UserData.getInstance().isMusicMuted())
			if(UserData.getInstance().isMusicMuted()) resourcesManager.coin_sound.play();
	} 
	catch (SoundReleasedException e) 
	{
			Debug.setDebugLevel(Debug.DebugLevel.INFO);
			Debug.i("Start Coin Collision Sound",e.getMessage());
	}
}


private void startShieldSound()
{
	try 
	{
		if(UserData.getInstance().isMusicMuted())
			if(UserData.getInstance().isMusicMuted()) resourcesManager.shield_sound.play();
	} 
	catch (SoundReleasedException e) 
	{
			Debug.setDebugLevel(Debug.DebugLevel.INFO);
			Debug.i("Start Shield Collision Sound",e.getMessage());
	}
}

}
