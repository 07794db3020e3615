/*
 * Builds and shows the pause window for a running level as a sprite attached to the game scene at
 * the camera centre. display() lays out the pause title, the current and total coins, the current
 * score divided by SCORE_FACTOR and the stored best score for the selected level. It then adds
 * resume, restart and home buttons plus leaderboard, achievements and hall-of-fame buttons,
 * registering each with the scene for touch. Resume removes the window and re-registers the
 * gameplay controls. Restart and home detach and dispose the scene before asking SceneManager for
 * a new game scene or the menu. The text and button fields are shared between display() and these
 * click listeners, so display() must run before any listener fires.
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
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.color.Color;

public class LevelPauseLayer extends Sprite 
{
	/**
	 * Divisor between the raw score passed to display() and the score shown in the window.
	 */
	private static int SCORE_FACTOR = 5;

	/**
	 * Buttons and texts are kept in fields rather than locals so the click listeners created in
	 * display() can later detach them and unregister their touch areas.
	 */
	ButtonSprite restartButton;
	ButtonSprite resumeButton;
	ButtonSprite homeButton;
	float test;
	private Text coin_text,tcoin;
	private Text best_score_text;
	private Text curr_score_text;
	private Text total_coin_label;
	private Text curr_coin_text;
	ButtonSprite Leaderboard,achievementButton,hof;
	Rectangle rect_score, rect_coin;
	ConnectionDetector cd;

	/**
	 * Creates the 728 by 386 window from pause_window_region; the position given here is replaced
	 * by display(), which moves it to the camera centre.
	 */
	public LevelPauseLayer(VertexBufferObjectManager pSpriteVertexBufferObject)
	{
		super(0, 50, 728, 386, ResourcesManager.getInstance().pause_window_region, new VertexBufferObjectManager());
	}

	/**
	 * gameHud is detached and hidden by restart and home, while gameHUD receives the re-registered
	 * controls on resume; callers may pass the same HUD for both. Exceptions raised inside are
	 * printed rather than rethrown, such as an IllegalStateException from attaching an entity that
	 * already has a parent.
	 */
	public void display ( final Scene scene, final Camera camera,final HUD gameHud,final ButtonSprite pauseButton,final ButtonSprite musicButton,int score, int coin,final ButtonSprite fireButton,final ButtonSprite bombButton,final HUD gameHUD,final Sprite upArrow, final Sprite downArrow) throws Exception
	{
		try
		{
			// Centring on the camera before attaching keeps the window in view wherever the camera
			// has scrolled to.
			setPosition (camera.getCenterX(), camera.getCenterY());
			scene.attachChild(this);

			// Texts and buttons are attached as children of this sprite, so their coordinates are
			// offsets inside the window rather than scene positions.
			final Text pause = new Text(360, 307, ResourcesManager.getInstance().font, "Game Paused", ResourcesManager.getInstance().vbom);
			pause.setColor(new Color(Color.BLACK));
			attachChild(pause);

			/* Game Paused -Buttons*/
			homeButton = new ButtonSprite(655, 90, ResourcesManager.getInstance().home,ResourcesManager.getInstance().home, ResourcesManager.getInstance().vbom);
			homeButton.setScale(1.1F);

			restartButton = new ButtonSprite(655, 200, ResourcesManager.getInstance().restart,ResourcesManager.getInstance().restart, ResourcesManager.getInstance().vbom);
			restartButton.setScale(1.1F);

			resumeButton = new ButtonSprite(655, 300, ResourcesManager.getInstance().resume,ResourcesManager.getInstance().resume, ResourcesManager.getInstance().vbom);
			resumeButton.setScale(1.1F);
			setVisible(true);
			/* Game Paused -Buttons*/

			// Display Saved scores
			try
			{
				curr_coin_text = new Text(175, 204, ResourcesManager.getInstance().font, "Curr.",ResourcesManager.getInstance().vbom);
				curr_coin_text.setColor(new Color(Color.BLACK));
				attachChild(curr_coin_text);
				final Sprite coin_collected = new Sprite(213, 204,ResourcesManager.getInstance().coin_icon,ResourcesManager.getInstance().vbom);
				attachChild(coin_collected);
				// UserData is initialised with the activity before any stored coins, scores or
				// level are read from it.
				UserData.getInstance().init(ResourcesManager.getInstance().activity);
				// coin is the value handed in by the caller, while the total shown in tcoin is
				// read from UserData.
				coin_text = new Text(240, 204, ResourcesManager.getInstance().font, "" + coin,ResourcesManager.getInstance().vbom);
				coin_text.setColor(new Color(Color.BLACK));
				attachChild(coin_text);

				// Scores are shown divided by SCORE_FACTOR using integer division, for example 47
				// / 5 = 9, also when it reaches the stored best for the selected level.
				if (score / SCORE_FACTOR>= UserData.getInstance().getMaxScore1() && UserData.getInstance().getSelectedLevel() == 1)
				{
					curr_score_text = new Text(460, 204, ResourcesManager.getInstance().font, "Curr Score " + score / SCORE_FACTOR,ResourcesManager.getInstance().vbom);
					curr_score_text.setColor(new Color(Color.BLACK));
				} 
				else if (score / SCORE_FACTOR >= UserData.getInstance().getMaxScore2()&& UserData.getInstance().getSelectedLevel() == 2)
				{
					curr_score_text = new Text(460, 204, ResourcesManager.getInstance().font, "Curr Score " + score / SCORE_FACTOR	,ResourcesManager.getInstance().vbom);
					curr_score_text.setColor(new Color(Color.BLACK));
				} 
				else
				{
					curr_score_text = new Text(460, 204, ResourcesManager.getInstance().font, "Curr Score " + score / SCORE_FACTOR,ResourcesManager.getInstance().vbom);
					curr_score_text.setColor(new Color(Color.BLACK));
				}
				attachChild(curr_score_text);

				total_coin_label = new Text(175, 135, ResourcesManager.getInstance().font, "Tot.",ResourcesManager.getInstance().vbom);
				total_coin_label.setColor(new Color(Color.BLACK));
				attachChild(total_coin_label);
				final Sprite coin_total = new Sprite(213, 135,ResourcesManager.getInstance().coin_icon,ResourcesManager.getInstance().vbom);
				attachChild(coin_total);
				UserData.getInstance().init(ResourcesManager.getInstance().activity);
				tcoin = new Text(240, 135, ResourcesManager.getInstance().font, ""	+ UserData.getInstance().getTotalCoin(),ResourcesManager.getInstance().vbom);
				tcoin.setColor(new Color(Color.BLACK));
				attachChild(tcoin);

				if (UserData.getInstance().getSelectedLevel() == 1) 
				{
					best_score_text = new Text(460, 140, ResourcesManager.getInstance().font, "Best Score " + UserData.getInstance().getMaxScore1(),ResourcesManager.getInstance().vbom);
					best_score_text.setColor(new Color(Color.BLACK));
				}
				else if (UserData.getInstance().getSelectedLevel() == 2) 
				{	
					best_score_text = new Text(460, 140, ResourcesManager.getInstance().font, "Best Score " + UserData.getInstance().getMaxScore2(),ResourcesManager.getInstance().vbom);
					best_score_text.setColor(new Color(Color.BLACK));
				}
				attachChild(best_score_text);

				/* Game Paused -Buttons*/
				resumeButton.setOnClickListener(new ButtonSprite.OnClickListener() 
				{
					@Override
					public void onClick(ButtonSprite pButtonSprite,	float pTouchAreaLocalX, float pTouchAreaLocalY) 
					{
						Log.v("To", "1");
						// Removes the layer and its buttons from the scene and from touch
						// handling, then lets the scene update again.
						setVisible(false);
						LevelPauseLayer.this.detachSelf();
						LevelPauseLayer.this.detachChild(restartButton);
						LevelPauseLayer.this.detachChild(resumeButton);
						LevelPauseLayer.this.detachChild(homeButton);
						scene.unregisterTouchArea(restartButton);
						scene.unregisterTouchArea(resumeButton);
						scene.unregisterTouchArea(homeButton);
						// The leaderboard, achievement and hall-of-fame areas are unregistered
						// too, so they stop taking touches once the window is gone.
						scene.unregisterTouchArea(Leaderboard);
						scene.unregisterTouchArea(achievementButton);
						scene.unregisterTouchArea(hof);
						// Re-enabling updates lets the scene's entities and handlers run again.
						scene.setIgnoreUpdate(false);

						// Controls are registered on both the scene and gameHUD: the fire button
						// for every level, the up and down arrows only for level 1, and the bomb
						// button only for level 2.
						scene.registerTouchArea(fireButton);
						gameHUD.registerTouchArea(fireButton);
						if (UserData.getInstance().getSelectedLevel() == 1) 
						{
							scene.registerTouchArea(upArrow);
							gameHUD.registerTouchArea(upArrow);
							
							scene.registerTouchArea(downArrow);
							gameHUD.registerTouchArea(downArrow);
						}
						if (UserData.getInstance().getSelectedLevel() == 2) 
						{
							scene.registerTouchArea(bombButton);
							gameHUD.registerTouchArea(bombButton);
						}
						
						// Detaching the texts means a later display() on the same instance does
						// not keep the previous pause texts as children.
						detachChild(pause);
						detachChild(curr_score_text);
						detachChild(best_score_text);
						detachChild(tcoin);
						detachChild(coin_text);
						detachChild(curr_coin_text);
						detachChild(total_coin_label);
						gameHUD.setVisible(true);
						pauseButton.setVisible(true);
						musicButton.setVisible(true);

						// The game music is switched back on only when isMusicOn() returns
						// true.
						if (UserData.getInstance().isMusicOn() == true) 
						{
							// The pause track is paused before the level track starts; with music
							// off, neither player is touched.
							ResourcesManager.getInstance().helicopter_pause_music.pause();
							ResourcesManager.getInstance().helicopter_music.play();
						}
					}
				});
				/* Game Paused -Buttons*/
				restartButton.setOnClickListener(new ButtonSprite.OnClickListener() 
				{
					@Override
					public void onClick(ButtonSprite pButtonSprite,	float pTouchAreaLocalX, float pTouchAreaLocalY) 
					{
						detachChild(restartButton);
						detachChild(resumeButton);
						detachChild(homeButton);
						scene.unregisterTouchArea(restartButton);
						scene.unregisterTouchArea(resumeButton);
						scene.unregisterTouchArea(homeButton);
						// The chase entity is cleared and the camera's update handlers removed
						// before camera.reset(), so the camera stops following entities of the
						// scene that is about to be disposed.
						camera.setChaseEntity(null);
						scene.detachChild(gameHud);
						camera.clearUpdateHandlers();
						scene.clearEntityModifiers();
						camera.reset();
						gameHud.setVisible(false);
						// The old scene is detached and disposed before restartGameScene builds a
						// new one, and the pause window is removed along with it.
						scene.detachSelf();
						scene.dispose();
						scene.detachChildren();
						setVisible(false);
						LevelPauseLayer.this.detachSelf();
						LevelPauseLayer.this.detachChild(pause);
						LevelPauseLayer.this.detachChild(curr_score_text);
						LevelPauseLayer.this.detachChild(best_score_text);
						LevelPauseLayer.this.detachChild(tcoin);
						LevelPauseLayer.this.detachChild(coin_text);
						LevelPauseLayer.this.detachChild(curr_coin_text);
						LevelPauseLayer.this.detachChild(total_coin_label);
						
						Log.v("Restart", "2");
						try 
						{
							// A failure to rebuild is only printed; the old scene has already been
							// disposed by this point.
							SceneManager.getInstance().restartGameScene(ResourcesManager.getInstance().engine);
						} catch (Exception e) 
						{
							e.printStackTrace();
						}
						// Unlike resume, restart pauses the pause music without starting the level
						// music.
						if (UserData.getInstance().isMusicOn() == true) 
						{
							ResourcesManager.getInstance().helicopter_pause_music.pause();
						}
					}
				});
				/* Game Paused -Buttons*/
				homeButton.setOnClickListener(new ButtonSprite.OnClickListener() 
				{
					@Override
					public void onClick(ButtonSprite pButtonSprite,	float pTouchAreaLocalX, float pTouchAreaLocalY) 
					{
						detachChild(restartButton);
						detachChild(resumeButton);
						detachChild(homeButton);
						scene.unregisterTouchArea(restartButton);
						scene.unregisterTouchArea(resumeButton);
						scene.unregisterTouchArea(homeButton);
						camera.setChaseEntity(null);
						// Unlike restart, home also resets the scene and returns the camera to an
						// 800 by 480 view centred at the origin before the menu loads.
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
						setVisible(false);
						LevelPauseLayer.this.detachSelf();
						LevelPauseLayer.this.detachChild(pause);
						LevelPauseLayer.this.detachChild(curr_score_text);
						LevelPauseLayer.this.detachChild(best_score_text);
						LevelPauseLayer.this.detachChild(tcoin);
						LevelPauseLayer.this.detachChild(coin_text);
						LevelPauseLayer.this.detachChild(curr_coin_text);
						LevelPauseLayer.this.detachChild(total_coin_label);
						Log.v("Home", "2");
						scene.clearEntityModifiers();
						
						// Textures are unloaded for the level that was running: unloadGameTextures
						// for level 1 and unloadGameTextures_Level2 for level 2.
						if (UserData.getInstance().getSelectedLevel() == 1) 
						{
							ResourcesManager.getInstance().unloadGameTextures();
						} else if (UserData.getInstance().getSelectedLevel() == 2) 
						{
							ResourcesManager.getInstance().unloadGameTextures_Level2();
						}
						SceneManager.getInstance().loadMenuScene(ResourcesManager.getInstance().engine);
						if (UserData.getInstance().isMusicOn() == true) 
						{
							ResourcesManager.getInstance().helicopter_pause_music.pause();
						}
					}
				});
				/* Game Paused -Buttons*/
				Leaderboard = new ButtonSprite(75,270, ResourcesManager.getInstance().game_leaderboard,ResourcesManager.getInstance().vbom);
				attachChild(Leaderboard);
				Leaderboard.setOnClickListener(new ButtonSprite.OnClickListener()
				{
					@Override
					public void onClick(ButtonSprite pButtonSprite,float pTouchAreaLocalX, float pTouchAreaLocalY) 
					{
						try 
						{
							// Level 2 opens leaderboard 1258; level 1 and any other level keep
							// 1038.
							int leaderboardID = 1038;
							if (UserData.getInstance().getSelectedLevel() == 1) 
							{
								leaderboardID = 1038;
							} else if (UserData.getInstance().getSelectedLevel() == 2) 
							{
								leaderboardID = 1258;
							}
							// The leaderboard screen opens as a separate activity; any exception
							// is printed and the pause window stays as it is.
							Intent leaderboardIntent = OKLeaderboard.getLeaderboardIntent(ResourcesManager.getInstance().activity,leaderboardID);
							ResourcesManager.getInstance().activity.startActivity(leaderboardIntent);	
							Log.d("LeaderBoard", "TRUE");
						} catch (Exception e) 
						{
							e.printStackTrace();
						}
					}
				});
				// Each extra button is registered with the scene right after it is attached, so it
				// can be touched while paused; resume unregisters them again.
				scene.registerTouchArea(Leaderboard);
				achievementButton = new ButtonSprite(75,131,ResourcesManager.getInstance().game_achievement, ResourcesManager.getInstance().vbom);
				attachChild(achievementButton);
				achievementButton.setOnClickListener(new ButtonSprite.OnClickListener() 
				{

					@Override
					public void onClick(ButtonSprite pButtonSprite,	float pTouchAreaLocalX, float pTouchAreaLocalY)
					{
						try 
						{
							Intent launchAchievementsIntent = OKAchievement.getAchievementsIntent(ResourcesManager.getInstance().activity);
							ResourcesManager.getInstance().activity.startActivity( launchAchievementsIntent);	
							Log.d("achievementButton", "TRUE");
						} catch (Exception e)
						{
							e.printStackTrace();
						}
					}
				});		
				scene.registerTouchArea(achievementButton);
				hof = new ButtonSprite(360,65,ResourcesManager.getInstance().hof_icon_region, ResourcesManager.getInstance().vbom);
				attachChild(hof);
				hof.setOnClickListener(new ButtonSprite.OnClickListener() 
				{

					@Override
					public void onClick(ButtonSprite pButtonSprite,	float pTouchAreaLocalX, float pTouchAreaLocalY) 
					{
						try
						{
							// A new ConnectionDetector is made on each click. The hall of fame is
							// fetched only when a connection is detected and ResourcesManager has
							// a non-null contest_name; otherwise a short toast explains that a
							// connection is needed.
							cd = new ConnectionDetector(ResourcesManager.getInstance().activity);
							if (cd.isConnectingToInternet() && ResourcesManager.getInstance().contest_name != null) 
							{
								// getHOF is created and executed inside runOnUiThread, so
								// execute() runs on the activity's UI thread.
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
							else 
							{
								ResourcesManager.getInstance().activity.toastOnUiThread("An Active Internet Connection is required to check the \"Hall Of Fame\". ", Toast.LENGTH_SHORT);
							}
						} 
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
				});		
				scene.registerTouchArea(hof);
			} catch (Exception e) 
			{
				e.printStackTrace();
			}
		
			// These three buttons are attached and registered after the inner try block, so they
			// still appear if building the scores or the extra buttons threw.
			attachChild(resumeButton);
			attachChild(restartButton);
			attachChild(homeButton);
			scene.registerTouchArea(resumeButton);
			scene.registerTouchArea(restartButton);
			scene.registerTouchArea(homeButton);
		} 
		catch (IllegalStateException e)
		{
			e.printStackTrace();
		}
	}
}
