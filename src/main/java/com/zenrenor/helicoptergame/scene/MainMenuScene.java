/*
 * Builds the game's main menu: a scrolling parallax backdrop with an animated helicopter, one Play
 * menu item, a challenge sprite, leaderboard, achievement, info and music buttons, then menu music
 * and an interstitial ad. createScene runs these setup steps in order inside one try block, so an
 * exception in an early step skips all later ones, while push registration after the block still
 * runs when online. Play and challenge both pause the menu music and call
 * SceneManager.loadLevelScene, differing only in resourcesManager.isChallenge. The push receiver
 * and the server registration task are kept in fields so the back key and disposeScene can tear
 * them down.
 */
package com.zenrenor.helicoptergame.scene;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;
import com.zenrenor.helicoptergame.base.BaseScene;
import com.zenrenor.helicoptergame.extras.OptionLayer;
import com.zenrenor.helicoptergame.manager.SceneManager;
import com.zenrenor.mycopter.AppRater;
import com.zenrenor.mycopter.CommonUtilities;
import com.zenrenor.mycopter.ConnectionDetector;
import com.zenrenor.mycopter.R;
import com.zenrenor.mycopter.ServerUtilities;
import com.zenrenor.mycopter.UserData;
import com.zenrenor.mycopter.WakeLocker;
import com.winsontan520.wversionmanager.library.WVersionManager;

import io.openkit.OKAchievement;
import io.openkit.OKLeaderboard;
import io.openkit.OKLoginActivity;
import io.openkit.OpenKit;

import org.andengine.audio.music.exception.MusicReleasedException;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.background.AutoParallaxBackground;
import org.andengine.entity.scene.background.ParallaxBackground;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.andengine.entity.scene.menu.item.decorator.ScaleMenuItemDecorator;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.ui.activity.BaseActivity;

public class MainMenuScene extends BaseScene implements MenuScene.IOnMenuItemClickListener, ButtonSprite.OnClickListener {

	CountDownTimer t;
	Rectangle box;
	ButtonSprite musicButton, infoButton, Leaderboard, achievementButton;
	OptionLayer optionLayer;
	/**
	 * Set in checkVersion and again in createScene; the challenge sprite's touch handler reads it
	 * on every touch, so it must be assigned before touches arrive.
	 */
	ConnectionDetector cd;
	TextView lblMessage;
	ITextureRegion icon_music;
	Sprite challenge, dashboard;

	/**
	 * Holds the single Play item; MENU_PLAY is the id that onMenuItemClicked matches against.
	 */
	private MenuScene menuChildScene;
	private final int MENU_PLAY = 0;

	@Override
	public void createScene() {
		try {

			// checkVersion also assigns cd; if any step in this block throws, cd is still assigned
			// again after the block.
			checkVersion();
			createParallaxBackground();
			createChallengeButton();
			createMenuChildScene();
			playMusic();
			info();
			music_Control();
			createDashboard();
			// Shown only after the menu is built; a failure here also skips the rate prompt below.
			resourcesManager.chartboostAds.showInterstitial();
			
			//   rate this app
			activity.runOnUiThread(new Runnable() 
	        {
	            // Posted to the UI thread like the other dialog-showing calls in this scene.
	            public void run() 
	            {
					AppRater.app_launched(activity);   
	            }
	        });
			
			
		} catch (Exception e) {
			// Setup failures are only printed, which can leave a partly built menu on screen.
			e.printStackTrace();
		}

		// Make sure the device has the proper dependencies.
		cd = new ConnectionDetector(activity);
		// Push setup runs only when connected; offline, mHandleMessageReceiver stays null, which
		// disposeScene checks before unregistering.
		if(cd.isConnectingToInternet())
		{
		// These calls sit outside the try block, so anything they throw leaves createScene.
		GCMRegistrar.checkDevice(activity);
		// Make sure the manifest was properly set.
		GCMRegistrar.checkManifest(activity);
		
		// Register custom Broadcast receiver to show message on activity
		activity.registerReceiver(mHandleMessageReceiver = newMessageReceiver(), new IntentFilter(
				CommonUtilities.DISPLAY_MESSAGE_ACTION));

		// Get GCM registration id
		final String regId = GCMRegistrar.getRegistrationId(activity);

		// Check if regid already presents
		if (regId.equals("")) {
			// Registration is not present, register now with GCM
			GCMRegistrar.register(activity, "YOUR_GCM_SENDER_ID");
		} else {
			// Device is already registered on GCM
			if (GCMRegistrar.isRegisteredOnServer(activity)) {
				// Skips registration.
			} else {
				// Try to register again, but not in the UI thread.
				mRegisterTask = new AsyncTask<Void, Void, Void>() {

					// Server registration is network work, so it runs on the task's background
					// thread rather than the caller's.
					@Override
					protected Void doInBackground(Void... params) {
						// Register on our server
						ServerUtilities.register(activity, regId);
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						// Clearing the field marks completion, so onBackKeyPressed has no finished
						// task to cancel.
						mRegisterTask = null;
					}

				};
				// The three nulls fill the Void varargs parameter.
				mRegisterTask.execute(null, null, null);
			}
		}
	  }
	}

	/**
	 * Creates the sprite that starts a challenge game. It needs a connection and a signed-in
	 * OpenKit user. With both, it grows while pressed and starts the game on release. Without a
	 * user, it opens the login screen and polls until one appears.
	 */
	private void createChallengeButton() {

		challenge = new Sprite(150f, 287f, resourcesManager.challenge_region,
				vbom) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float X,
					float Y) {
				// Offline, every touch event on the sprite shows the toast, not just the release.
				if(cd.isConnectingToInternet())
				{
					if (OpenKit.getCurrentUser() != null) {
						// The release restores the scale set on press, then pauses music and loads
						// the level in challenge mode.
						if (pSceneTouchEvent.isActionUp()) {
							challenge.setScale(1f);
							if (UserData.getInstance().isMusicOn()
									&& UserData.getInstance().isMusicOn()) {
								resourcesManager.menu_music.pause();
							}
							playButtonSound();
							resourcesManager.isChallenge = true;
							SceneManager.getInstance().loadLevelScene(engine);
						}
						if (pSceneTouchEvent.isActionDown()) {
		
							challenge.setScale(1.2f);
		
						}
		
		
					} else {
						// No signed-in user: the login activity opens, and a half-second repeating
						// timer below starts the challenge once a user exists.
						Intent launchOKLogin = new Intent(activity,OKLoginActivity.class);
						activity.startActivity(launchOKLogin);
		
						// Poll until the user has logged in, then start the challenge game
						challenge.registerUpdateHandler(new TimerHandler(0.5f, true,
								new ITimerCallback() {
		
									// Each tick puts back the touch area removed after the login
									// screen opened; the timer stays registered until a user is
									// present.
									@Override
									public void onTimePassed(TimerHandler clockhandler) {
		
										registerTouchArea(challenge);
		
										if (OpenKit.getCurrentUser() != null) {
		
											// On this path, music, sound and scene loading run on
											// the UI thread.
											activity.runOnUiThread(new Runnable() {
		
												@Override
												public void run() {
		
													if (UserData.getInstance()
															.isMusicOn()
															&& UserData.getInstance()
																	.isMusicOn()) {
														resourcesManager.menu_music
																.pause();
													}
													playButtonSound();
													resourcesManager.isChallenge = true;
													SceneManager.getInstance()
															.loadLevelScene(engine);
		
												}
											});
		
											// Removing the timer after the first success stops the
											// level from being loaded again every half second.
											challenge.unregisterUpdateHandler(clockhandler);
		
										}
		
									}
		
								}));
		
						// Runs after the timer is attached, so further taps are ignored until the
						// first tick re-registers the sprite.
						unregisterTouchArea(challenge);
		
		
					}
				}
				else
					 ((BaseActivity) activity).toastOnUiThread("An Active Internet Connection is required to play Challenge Game !. ", Toast.LENGTH_SHORT);	
				// The touch is always reported as handled, whichever branch ran.
				return true;
			}
		};

		registerTouchArea(challenge);
		attachChild(challenge);
	}

	/**
	 * Adds a dashboard panel with leaderboard and achievement buttons. Each button opens an
	 * OpenKit screen on the UI thread and only prints failures.
	 */
	private void createDashboard() {

		dashboard = new Sprite(400f, 80f, resourcesManager.dashboard_img, vbom);
		attachChild(dashboard);

		Leaderboard = new ButtonSprite(330f, 73f,
				resourcesManager.leaderboard_img, vbom);
		attachChild(Leaderboard);

		Leaderboard.setOnClickListener(new ButtonSprite.OnClickListener() {

			@Override
			public void onClick(ButtonSprite buttonSprite, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// Leaderboard ID
						int leaderboardID = 1038;
						// Any failure building or starting the leaderboard intent is printed, and
						// the menu stays as it is.
						try {
							Intent leaderboardIntent = OKLeaderboard
									.getLeaderboardIntent(activity,
											leaderboardID);
							activity.startActivity(leaderboardIntent);
							Log.d("LeaderBoard", "TRUE");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				});

			}

		});

		// A ButtonSprite gets no clicks until its touch area is registered with the scene.
		registerTouchArea(Leaderboard);

		achievementButton = new ButtonSprite(455f, 73f,
				resourcesManager.achievement_img, vbom);
		attachChild(achievementButton);

		achievementButton.setOnClickListener(new ButtonSprite.OnClickListener() {

			@Override
			public void onClick(ButtonSprite buttonSprite, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {

						try {
							// shows list of achievements
							Intent launchAchievementsIntent = OKAchievement
									.getAchievementsIntent(activity);
							activity.startActivity(launchAchievementsIntent);
							Log.d("achievementButton", "TRUE");
						} catch (Exception e) {
							e.printStackTrace();

						}
					}
				});

			}

		});

		registerTouchArea(achievementButton);

	}

	/**
	 * Shows a rate prompt on the UI thread with custom title, message and button labels.
	 */
	protected void askForRate() {

		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {

				WVersionManager versionManager = new WVersionManager(activity);
				versionManager.setTitle("Please rate us");
				versionManager.setMessage("We need your help to rate this app!");
				versionManager.setAskForRatePositiveLabel("OK");
				versionManager.setAskForRateNegativeLabel("Not now");
				versionManager.askForRate();

			}
		});

	}
	
	public static final String versionContentUrl= "http://bit.ly/127Ug7e";
	/**
	 * Version file that checkVersion gives to WVersionManager; the labels and reminderTimer below
	 * set up its update dialog.
	 */
	public static final String URL_VERSION_2= "http://mpc.studio.example/mycopter/version_8.txt";
	public static final String updateNowLabel= "Update now";
	public static final String remindMeLaterLabel= "Remind me later";
	public static final String ignoreThisVersionLabel= "Ignore this version";
	/**
	 * Passed unchanged to setReminderTimer.
	 */
	public static final int reminderTimer=1440;
	

	/**
	 * Runs the update check only when connected. It reassigns cd, so the challenge sprite has a
	 * detector even if this is the only place that ran.
	 */
	private void checkVersion() {
		
		cd = new ConnectionDetector(activity);
		if(cd.isConnectingToInternet())
		{
		activity.runOnUiThread(new Runnable() {
 
			@Override
			public void run() {

				WVersionManager versionManager = new WVersionManager(activity);
				versionManager.setVersionContentUrl(URL_VERSION_2);
				versionManager.setUpdateNowLabel(updateNowLabel);
				versionManager.setRemindMeLaterLabel(remindMeLaterLabel);
				versionManager.setIgnoreThisVersionLabel(ignoreThisVersionLabel);
				versionManager.setReminderTimer(reminderTimer);
				versionManager.checkVersion();

			}

		});
		}

	}



	/**
	 * Places the info button by offsets from the camera's width and height, so its position
	 * follows the camera size. A tap opens a dialog describing the game.
	 */
	private void info() {
		infoButton = new ButtonSprite(camera.getWidth() - 755f,
				camera.getHeight() - 40f, resourcesManager.info,
				resourcesManager.info, vbom);
		attachChild(infoButton);

		infoButton.setOnClickListener(new ButtonSprite.OnClickListener() {

			@Override
			public void onClick(ButtonSprite buttonSprite,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				resourcesManager.activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								resourcesManager.activity)
								.setIcon(R.drawable.icon)
								.setTitle("MyCopter")
								.setMessage(
										Html.fromHtml("In MyCopter player has to save the Copter from coming mummies and dragons. Your Copter will have missiles which will help you to kill mummies and dragons."
												+ "<br>"
												+ "<br>"
												+ "In the course of the game player can collect coins which will help to trade in exchange of life."
												+ "<br>"
												+ "<br>"
												+ "Hope you will enjoy the game and we will keep updating new stuff regularly."
												+ "<br>"
												+ "<br>"
												+ "<b>"
												+ "Current version V3.0.4"
												+ "</b>"
												+ "<br>" + "<br>"
												+ "Team ExampleStudio."))
								.setPositiveButton("Back",
										new DialogInterface.OnClickListener() {
											// Has no body; the dialog's button closes it on its
											// own.
											public void onClick(
													DialogInterface dialog,
													int id) {

											}
										});

						// The dialog's message view exists only after show(), so the link movement
						// method is set after it.
						AlertDialog alert = builder.create();
						alert.show();

						((TextView) alert.findViewById(android.R.id.message))
								.setMovementMethod(LinkMovementMethod
										.getInstance());

					}
				});

			}
		});
		registerTouchArea(infoButton);

	}

	/**
	 * The button's normal texture shows the current state and its pressed texture the other one. A
	 * click flips both the music and sound flags together and starts or pauses the menu music. It
	 * then replaces the button with one whose two textures are swapped.
	 */
	private void music_Control() {
		try {

			// Music

			if (UserData.getInstance().isMusicOn()
					&& UserData.getInstance().isMusicOn()) {

				musicButton = new ButtonSprite(camera.getWidth() - 40f,
						camera.getHeight() - 40f, resourcesManager.music_on,
						resourcesManager.music_off, vbom);
				attachChild(musicButton);
			} else {

				musicButton = new ButtonSprite(camera.getWidth() - 40f,
						camera.getHeight() - 40f, resourcesManager.music_off,
						resourcesManager.music_on, vbom);
				attachChild(musicButton);

			}

			musicButton.setOnClickListener(new ButtonSprite.OnClickListener() {

				@Override
				public void onClick(ButtonSprite buttonSprite,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {

					UserData.getInstance().init(activity);

					if (UserData.getInstance().isMusicOn()
							&& UserData.getInstance().isMusicOn()) {

						Log.v("Music1", "-"
								+ UserData.getInstance().isMusicOn());
						Log.v("Sound1", "-"
								+ UserData.getInstance().isMusicOn());

						UserData.getInstance().init(activity);
						// Music and sound are switched together; playButtonSound checks only the
						// music flag.
						UserData.getInstance().setMusicOn(false);
						UserData.getInstance().setSoundOn(false);

						Log.v("Music2", "-"
								+ UserData.getInstance().isMusicOn());
						Log.v("Sound2", "-"
								+ UserData.getInstance().isMusicOn());

						// stopMusic checks the flag just cleared, so the flag must be set first or
						// the music would keep playing.
						stopMusic();

						// The old button is detached before a new one with swapped textures is
						// attached in its place.
						musicButton.detachSelf();
						musicButton = new ButtonSprite(
								camera.getWidth() - 40f, camera.getHeight()
										- 40f, resourcesManager.music_off,
								resourcesManager.music_on, vbom);
						attachChild(musicButton);

					} else {

						Log.v("Music_1", "-"
								+ UserData.getInstance().isMusicOn());
						Log.v("Sound_1", "-"
								+ UserData.getInstance().isMusicOn());

						UserData.getInstance().init(activity);
						UserData.getInstance().setMusicOn(true);
						UserData.getInstance().setSoundOn(true);

						Log.v("Music_2", "-"
								+ UserData.getInstance().isMusicOn());
						Log.v("Sound_2", "-"
								+ UserData.getInstance().isMusicOn());

						// playMusic checks the flag set just above; in the reverse order the music
						// would not start.
						playMusic();
						musicButton.detachSelf();
						musicButton = new ButtonSprite(
								camera.getWidth() - 40f, camera.getHeight()
										- 40f, resourcesManager.music_on,
								resourcesManager.music_off, vbom);
						attachChild(musicButton);
					}

				}
			});

			// Only an IllegalStateException from the setup is caught; other exceptions leave the
			// method.
			registerTouchArea(musicButton);

		} catch (IllegalStateException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Pauses rather than stops, so playMusic can resume the same track with play().
	 */
	private void stopMusic() {
		try {
			if (!UserData.getInstance().isMusicOn()
					&& !UserData.getInstance().isMusicOn()) {
				if (resourcesManager.menu_music.isPlaying()) {
					resourcesManager.menu_music.pause();
				}
			}
		} catch (MusicReleasedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Plays only when music is enabled and not already playing, so calling it from createScene and
	 * from the toggle never restarts the track.
	 */
	private void playMusic() {
		try {
			UserData.getInstance().init(activity);
			if ((UserData.getInstance().isMusicOn() && UserData.getInstance()
					.isMusicOn())) {
				if (!resourcesManager.menu_music.isPlaying()) {
					resourcesManager.menu_music.play();

				}
			}
		} catch (MusicReleasedException e) {
			e.printStackTrace();
		}
		 
	}

	/**
	 * The click sound follows the music flag, so it goes silent when music is off.
	 */
	private void playButtonSound() {
		try {
			UserData.getInstance().init(activity);
			if ((UserData.getInstance().isMusicOn() && UserData.getInstance()
					.isMusicOn())) {
				resourcesManager.button_sound.play();
			}
		} catch (MusicReleasedException e) {
			e.printStackTrace();
		}

	}

	/**
	 * The helicopter loops tiles 1 and 2 at 100 ms each. The background is black and its parallax
	 * value grows by 15 per second. The back layer has factor 0, so it stays fixed, while the mid
	 * layer shifts by 10 × 15 = 150 units each second.
	 */
	private void createParallaxBackground() {
		try {

			AnimatedSprite heli_menu = new AnimatedSprite(390, 320,
					resourcesManager.heli_menu, vbom);
			heli_menu.animate(new long[] { 100, 100 }, 1, 2, true);

			attachChild(heli_menu);

			AutoParallaxBackground autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 15);

			autoParallaxBackground.attachParallaxEntity(
					new ParallaxBackground.ParallaxEntity(0.0f, new Sprite(400, 240,
					        resourcesManager.mParallaxLayerBack, vbom))
			);
			
			autoParallaxBackground.attachParallaxEntity(
					new ParallaxBackground.ParallaxEntity(-10.0f,
				            new Sprite(400, 370, resourcesManager.mParallaxLayerMid,
				                    vbom)));
			
			setBackground(autoParallaxBackground);

		} catch (IllegalStateException e) {
			e.printStackTrace();
		}

	}
	
	// Receives pushed messages and shows them on the screen. Made in createScene: a field initializer
	// would run only after BaseScene's constructor has called createScene.
    private BroadcastReceiver mHandleMessageReceiver;
    /**
     * On each push message it wakes the device, appends the text to lblMessage when that view is
     * set, shows a toast and then releases the wake lock.
     */
    private BroadcastReceiver newMessageReceiver() { return new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String newMessage = intent.getExtras().getString(CommonUtilities.EXTRA_MESSAGE);
            // Waking up mobile if it is sleeping
            WakeLocker.acquire(activity);
            // Display message on the screen
            if (lblMessage != null) {
                lblMessage.append(newMessage + "\n");
            }
            ((BaseActivity) activity).toastOnUiThread("New Message: " + newMessage, Toast.LENGTH_SHORT);
            // Releasing wake lock
            WakeLocker.release();
        }
    }; }
    
    // Asynctask
    AsyncTask<Void, Void, Void> mRegisterTask;
	

	/**
	 * Cancels any pending server registration, unregisters the receiver and GCM, and logs any
	 * failure there. It then ends the whole process instead of returning to another scene.
	 */
	@Override
	public void onBackKeyPressed() {
		if (mRegisterTask != null) {
			mRegisterTask.cancel(true);
		}
		try {
	        activity.unregisterReceiver(mHandleMessageReceiver);
	        GCMRegistrar.onDestroy(activity);
	    } catch (Exception e) {
	        Log.e("UnRegister Receiver Error", "> " + e.getMessage());
	    }
		System.exit(0);

	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_MENU;
	}

	/**
	 * The null check skips unregistering when push setup never ran, such as when offline.
	 */
	@Override
	public void disposeScene() {
		if (mHandleMessageReceiver != null)
			activity.unregisterReceiver(mHandleMessageReceiver);
	}

	/**
	 * Only the Play item is handled. It starts a normal game with isChallenge set to false, and
	 * any other id returns false.
	 */
	@Override
	public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem,
			float pMenuItemLocalX, float pMenuItemLocalY) {

		switch (pMenuItem.getID()) {
		case MENU_PLAY:

			// Load Game Scene!

			if ((UserData.getInstance().isMusicOn() && UserData.getInstance()
					.isMusicOn())) {

				resourcesManager.menu_music.pause();

			}

			playButtonSound();
			resourcesManager.isChallenge = false;
			SceneManager.getInstance().loadLevelScene(engine);

			return true;

		default:
			break;
		}

		return false;

	}

	/**
	 * Overlays a menu with one Play item that scales to 1.2 when selected and 1.0 otherwise.
	 * buildAnimations runs after the item is added so it can lay the item out. The menu background
	 * is disabled so the parallax scene shows through.
	 */
	private void createMenuChildScene() {
		try {

			menuChildScene = new MenuScene(camera);
			menuChildScene.setPosition(240, 50);

			IMenuItem playMenuItem = new ScaleMenuItemDecorator(
					new SpriteMenuItem(MENU_PLAY,
							resourcesManager.play_region, vbom), 1.2f, 1.0f);

			

			menuChildScene.addMenuItem(playMenuItem);

			menuChildScene.buildAnimations();

			menuChildScene.setBackgroundEnabled(false);

			menuChildScene.setOnMenuItemClickListener(this);

			setChildScene(menuChildScene);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Has no body; every button in this scene sets its own click listener.
	 */
	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		
	}

}
