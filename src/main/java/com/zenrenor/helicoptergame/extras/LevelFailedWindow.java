/*
 * Shows a game-over window over a frozen AndEngine scene, listing the coins from this run, the
 * stored coin total, the run's score divided by SCORE_FACTOR, and the stored best score for
 * selected level 1 or 2. After construction, display freezes scene updates, centres the window on
 * the camera, adds labels and buttons as its children and registers the buttons as touch areas on
 * the scene. The restart and home handlers tear down the scene, HUD and camera before SceneManager
 * builds a new game scene. The home handler also unloads the finished level's textures and swaps
 * the selected level. UserData supplies the level, stored scores, coin total and music setting
 * throughout.
 */
package com.zenrenor.helicoptergame.extras;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.zenrenor.helicoptergame.Server.getHOF;
import com.zenrenor.helicoptergame.manager.ResourcesManager;
import com.zenrenor.helicoptergame.manager.SceneManager;
import com.zenrenor.mycopter.ConnectionDetector;
import com.zenrenor.mycopter.UserData;

import io.openkit.OKAchievement;
import io.openkit.OKLeaderboard;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.ButtonSprite.OnClickListener;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.color.Color;

public class LevelFailedWindow extends Sprite{
	
	/**
	 * Divisor that turns the raw score into the displayed score, using integer division.
	 */
	private static int SCORE_FACTOR = 5;
	/**
	 * The buttons are fields so the click handlers can detach them and unregister their touch
	 * areas during teardown.
	 */
	ButtonSprite restartButton, homeButton, resumeButton, Leaderboard, achievementButton, hof;
	/**
	 * A new detector is created on each hall-of-fame click.
	 */
	ConnectionDetector cd;
	private Text  coin_text, total_coin_label, tcoin, best_score_text, curr_coin_text, curr_score_text;
	Sprite lvl_info;
	float test;
	
public LevelFailedWindow(VertexBufferObjectManager pSpriteVertexBufferObject) {
		
		// The window is 728 by 386 at the origin; display moves it to the camera centre later.
		super(0, 0, 728, 386, ResourcesManager.getInstance().over_window_region, new VertexBufferObjectManager());
	}
	
	public void display(final Scene scene, final Camera camera,
			final HUD gameHud, int score, int coin, boolean lvl_message) throws Exception
	{
		// The game scene stops updating while the window is open. Restart and home replace the
		// scene rather than resuming it.
		scene.setIgnoreUpdate(true);
		this.setPosition(camera.getCenterX(), camera.getCenterY());
		scene.attachChild(this);
		
		
		// The title is final so the anonymous click handlers can detach it during teardown.
		final Text failed = new Text(360, 307, ResourcesManager.getInstance().font, "Game Over!", ResourcesManager.getInstance().vbom);
		failed.setColor(new Color(Color.BLACK));
		attachChild(failed);
		
		// The home button's texture depends on the selected level: boc for level 1, bod for level
		// 2.
		if(UserData.getInstance().getSelectedLevel()==1)
			{
			homeButton =new ButtonSprite(655, 129, ResourcesManager.getInstance().boc, ResourcesManager.getInstance().boc, ResourcesManager.getInstance().vbom);
			}
			else if(UserData.getInstance().getSelectedLevel()==2)
			{
				homeButton =new ButtonSprite(655, 129, ResourcesManager.getInstance().bod, ResourcesManager.getInstance().bod, ResourcesManager.getInstance().vbom);
			}
			homeButton.setScale(1);
			
			restartButton = new ButtonSprite(655, 275, ResourcesManager.getInstance().restart, ResourcesManager.getInstance().restart, ResourcesManager.getInstance().vbom);
			restartButton.setScale(1.1f);
			
			this.setVisible(true);
			
			
			// Any exception while building labels and the side buttons is only printed. The
			// restart and home buttons below are still attached after a failure here.
			try
			{
			curr_coin_text =new Text(175, 204, ResourcesManager.getInstance().font, "Curr.", ResourcesManager.getInstance().vbom);
			curr_coin_text.setColor(new Color(Color.BLACK));
			attachChild(curr_coin_text);
			
			Sprite coin_collected = new Sprite(213, 204, ResourcesManager.getInstance().coin_icon, ResourcesManager.getInstance().vbom);
			attachChild(coin_collected);
			
			// UserData is initialised with the activity before its stored values are read for the
			// labels.
			UserData.getInstance().init(ResourcesManager.getInstance().activity);
			coin_text = new Text(240, 204, ResourcesManager.getInstance().font,""+coin , ResourcesManager.getInstance().vbom);
			coin_text.setColor(new Color(Color.BLACK));
			attachChild(coin_text);
			
			// This local int shadows the float field of the same name. Integer division drops the
			// remainder, so a score of 64 shows as 12.
			int test = score/SCORE_FACTOR;
			
			// The scaled score is shown whether or not it meets the stored best for the selected
			// level. For example, a score of 60 gives 12, shown as "Curr Score 12".
			if(test >= UserData.getInstance().getMaxScore1()  && UserData.getInstance().getSelectedLevel()==1)
			{
							
				curr_score_text = new Text(460, 204, ResourcesManager.getInstance().font, "Curr Score "+ test, ResourcesManager.getInstance().vbom);
				curr_score_text.setColor(new Color(Color.BLACK));
				
			}
			else if(test >= UserData.getInstance().getMaxScore2()  && UserData.getInstance().getSelectedLevel()==2)
			{
				curr_score_text = new Text(460, 204, ResourcesManager.getInstance().font, "Curr Score "+ test, ResourcesManager.getInstance().vbom);
				curr_score_text.setColor(new Color(Color.BLACK));
				 
			}
			else
			{
				curr_score_text = new Text(460, 204, ResourcesManager.getInstance().font, "Curr Score "+ (score/SCORE_FACTOR), ResourcesManager.getInstance().vbom);
				curr_score_text.setColor(new Color(Color.BLACK));
			}
			attachChild(curr_score_text);
			
			
			total_coin_label = new Text(175, 135, ResourcesManager.getInstance().font, "Tot.", ResourcesManager.getInstance().vbom);
			total_coin_label.setColor(new Color(Color.BLACK));
			attachChild(total_coin_label);
			
			Sprite coin_total = new Sprite(213, 135, ResourcesManager.getInstance().coin_icon, ResourcesManager.getInstance().vbom);
			attachChild(coin_total);
			
			UserData.getInstance().init(ResourcesManager.getInstance().activity);
			// The total comes from UserData's stored value, not from this run's coin count.
			tcoin = new Text(240, 135, ResourcesManager.getInstance().font,""+UserData.getInstance().getTotalCoin() , ResourcesManager.getInstance().vbom);
			tcoin.setColor(new Color(Color.BLACK));
			attachChild(tcoin);
			
			// The best score is read per level: getMaxScore1 for level 1 and getMaxScore2 for
			// level 2.
			if(UserData.getInstance().getSelectedLevel()==1)
			{
			best_score_text = new Text(460, 140, ResourcesManager.getInstance().font, "Best Score "+ UserData.getInstance().getMaxScore1(), ResourcesManager.getInstance().vbom);
			best_score_text.setColor(new Color(Color.BLACK));
			}
			else if(UserData.getInstance().getSelectedLevel()==2)
			{
				best_score_text = new Text(460, 140, ResourcesManager.getInstance().font, "Best Score "+ UserData.getInstance().getMaxScore2(), ResourcesManager.getInstance().vbom);
				best_score_text.setColor(new Color(Color.BLACK));
			}
			
			attachChild(best_score_text);
			
			
			restartButton.setOnClickListener(new OnClickListener(){
				public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					
					// Touch areas are unregistered along with the detached buttons, so the scene
					// stops sending taps to them. The camera stops chasing its entity before the
					// scene is reset and disposed.
					detachChild(restartButton);
					detachChild(resumeButton);
					detachChild(homeButton);
					scene.unregisterTouchArea(restartButton);
					scene.unregisterTouchArea(resumeButton);
					scene.unregisterTouchArea(homeButton);
					camera.setChaseEntity(null);
					scene.reset();
					scene.detachChild(gameHud);
					camera.clearUpdateHandlers();
					camera.reset();
					gameHud.setVisible(false);
					scene.detachSelf();
					scene.dispose();
					scene.detachChildren();
					setVisible(false);
					detachSelf();
					detachChild(failed);
					
					Log.v("Restart", "2");
					
					scene.clearEntityModifiers();
					// A new game scene is built for the same selected level. The pause music is
					// paused only when music is enabled.
					SceneManager.getInstance().restartGameScene(ResourcesManager.getInstance().engine);
					if(UserData.getInstance().isMusicOn())
					{
					ResourcesManager.getInstance().helicopter_pause_music.pause();
					}
					
				}
			});
				// The home button switches over to the other level
				homeButton.setOnClickListener(new OnClickListener(){
				public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				
				// Both branches run the same teardown. Unlike restart, they also set the camera to
				// an 800 by 480 area centred at 0,0 before the next scene loads.
				if(UserData.getInstance().getSelectedLevel()==1)
				{
				
				detachChild(restartButton);
				detachChild(resumeButton);
				detachChild(homeButton);
				scene.unregisterTouchArea(restartButton);
				scene.unregisterTouchArea(resumeButton);
				scene.unregisterTouchArea(homeButton);
				camera.setChaseEntity(null);
				scene.reset();
				scene.detachChild(gameHud);
				camera.clearUpdateHandlers();
				camera.reset();
				camera.set(0, 0, 800,480);
				camera.setCenter(0, 0);
				gameHud.setVisible(false);
				scene.detachSelf();
				scene.dispose();
				scene.detachChildren();
				setVisible(false);
				detachSelf();
				detachChild(failed);
				
				Log.v("Home", "2");
				
				scene.clearEntityModifiers();
				// Inside this branch the level is still 1, so the level-1 textures are unloaded.
				// This check runs before setSelectedLevel, so the textures released belong to the
				// level just played.
				if(UserData.getInstance().getSelectedLevel()==1)
				{
					ResourcesManager.getInstance().unloadGameTextures();
				}
				else if(UserData.getInstance().getSelectedLevel()==2)
				{
					ResourcesManager.getInstance().unloadGameTextures_Level2();
				}
				// The level is changed to 2 before loadGameScene is called.
				UserData.getInstance().setSelectedLevel(2);
				SceneManager.getInstance().loadGameScene(ResourcesManager.getInstance().engine);
				if(UserData.getInstance().isMusicOn())
				{
				ResourcesManager.getInstance().helicopter_pause_music.pause();
				}
				}
				
				else if(UserData.getInstance().getSelectedLevel()==2)
				{
					detachChild(restartButton);
					detachChild(resumeButton);
					detachChild(homeButton);
					scene.unregisterTouchArea(restartButton);
					scene.unregisterTouchArea(resumeButton);
					scene.unregisterTouchArea(homeButton);
					camera.setChaseEntity(null);
					scene.reset();
					scene.detachChild(gameHud);
					camera.clearUpdateHandlers();
					camera.reset();
					camera.set(0, 0, 800,480);
					camera.setCenter(0, 0);
					gameHud.setVisible(false);
					scene.detachSelf();
					scene.dispose();
					scene.detachChildren();
					setVisible(false);
					detachSelf();
					detachChild(failed);
					
					Log.v("Home", "2");
					
					scene.clearEntityModifiers();
					// Inside this branch the level is still 2, so unloadGameTextures_Level2 runs
					// before the level becomes 1.
					if(UserData.getInstance().getSelectedLevel()==1)
					{
					ResourcesManager.getInstance().unloadGameTextures();
					}
					else if(UserData.getInstance().getSelectedLevel()==2)
					{
						ResourcesManager.getInstance().unloadGameTextures_Level2();
					}
				UserData.getInstance().setSelectedLevel(1);
				SceneManager.getInstance().loadGameScene(ResourcesManager.getInstance().engine);
				if(UserData.getInstance().isMusicOn())
				{
				ResourcesManager.getInstance().helicopter_pause_music.pause();
				}
				}
				}
			});
				
				// The leaderboard button opens an OpenKit leaderboard screen through an Intent
				// started on the activity.
				Leaderboard = new ButtonSprite(75, 270, ResourcesManager.getInstance().game_leaderboard, ResourcesManager.getInstance().vbom);
				attachChild(Leaderboard);
				Leaderboard.setOnClickListener(new OnClickListener()
				{
					public void onClick(ButtonSprite pButtonSprite,
							float pTouchAreaLocalX, float pTouchAreaLocalY)
					{
						 try
							{
								// The default id equals level 1's id, so any level other than 2
								// opens that board. Level 2 uses the other id.
								int leaderboardID = 1038;
								if(UserData.getInstance().getSelectedLevel()==1)
								{
									leaderboardID = 1038;
								}
								else if(UserData.getInstance().getSelectedLevel()==2)
								{
									leaderboardID = 1258;
								}
								
								Intent intent = OKLeaderboard.getLeaderboardIntent(ResourcesManager.getInstance().activity, leaderboardID);
								ResourcesManager.getInstance().activity.startActivity(intent);
								Log.d("LeaderBoard", "TRUE");
							}
							catch(Exception e)
							{
								e.printStackTrace();
							}
					}
				});
				// Each side button must be registered on the scene as well as attached to the
				// window to receive clicks.
				scene.registerTouchArea(Leaderboard);
				
				// The achievement button opens OpenKit's achievements screen. Failures are
				// printed, not rethrown.
				achievementButton = new ButtonSprite(75, 131, ResourcesManager.getInstance().game_achievement, ResourcesManager.getInstance().vbom);
				attachChild(achievementButton);
				achievementButton.setOnClickListener(new OnClickListener()
				{
					public void onClick(ButtonSprite pButtonSprite,
							float pTouchAreaLocalX, float pTouchAreaLocalY)
					{
						 try
							{
								
								Intent intent = OKAchievement.getAchievementsIntent(ResourcesManager.getInstance().activity);
								ResourcesManager.getInstance().activity.startActivity(intent);
								Log.d("achievementButton", "TRUE");
							}
							catch(Exception e)
							{
								e.printStackTrace();
							}
					}
				});
				scene.registerTouchArea(achievementButton);
				
				// The hall-of-fame button sits at the same position as the optional unlock message
				// below.
				hof = new ButtonSprite(360, 65, ResourcesManager.getInstance().hof_icon_region, ResourcesManager.getInstance().vbom);
				attachChild(hof);
				hof.setOnClickListener(new OnClickListener()
				{
					public void onClick(ButtonSprite pButtonSprite,
							float pTouchAreaLocalX, float pTouchAreaLocalY)
					{
						 try
							{
							 	cd =new ConnectionDetector(ResourcesManager.getInstance().activity);
								// A toast is shown when the device has no connection or
								// contest_name is null. Only when both checks pass does the getHOF
								// task start.
								if(!cd.isConnectingToInternet() || ResourcesManager.getInstance().contest_name == null)
								{
									ResourcesManager.getInstance().activity.toastOnUiThread("An Active Internet Connection is required to check the \"Hall Of Fame\". ", Toast.LENGTH_SHORT);
								}
								else
								{
									// The getHOF task is created and started on the UI thread via
									// runOnUiThread rather than on the engine thread that handled
									// the touch.
									ResourcesManager.getInstance().activity.runOnUiThread(new Runnable()
									{
										public void run()
										{
											getHOF hof = new getHOF();
											hof.execute();
										}
									});
									Log.d("hof", "TRUE");
								}
								
							}
							catch(Exception e)
							{
								e.printStackTrace();
							}
					}
				});
				
				scene.registerTouchArea(hof);
			
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// The restart and home buttons are attached and registered outside the try, so they
			// appear even if label building failed.
			attachChild(restartButton);
			attachChild(homeButton);
			
			scene.registerTouchArea(restartButton);
			scene.registerTouchArea(homeButton);
			
			
			// The unlock message is attached after the hall-of-fame button at the same position.
			// Children draw in attach order, so the message is drawn on top.
			if(lvl_message)
			{
			lvl_info = new Sprite(360, 65, ResourcesManager.getInstance().unlock_msg, ResourcesManager.getInstance().vbom);
			attachChild(lvl_info);
			}
	}
}
