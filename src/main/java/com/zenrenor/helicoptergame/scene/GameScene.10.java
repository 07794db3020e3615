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
import com.zenrenor.helicoptergame.extras.LevelPauseLayer;
import com.zenrenor.helicoptergame.manager.ResourcesManager;
import com.zenrenor.mycopter.ConnectionDetector;
import com.zenrenor.mycopter.R;
import com.zenrenor.mycopter.UserData;
import io.openkit.OpenKit;

import org.andengine.audio.music.exception.MusicReleasedException;
import org.andengine.audio.sound.exception.SoundReleasedException;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.exception.OutOfCharactersException;
import org.andengine.util.adt.color.Color;
import org.andengine.util.debug.Debug;
import org.andengine.util.debug.Debug.DebugLevel;

public class GameScene extends BaseScene implements IOnSceneTouchListener {

	public static PixelPerfectAnimatedSprite play;
	Sprite arrow1, arrow2;
	public AnimatedSprite crash_heli;
	Rectangle ground, roof;
	ButtonSprite fireButton, bombButton, pauseButton, playButton;
	PhysicsHandler physicsHandler;
	private LevelFailedWindow levelFailedWindow;
	private int score = 0, coin = 0, life = 0;
	private Text lifeText, coinText;
	boolean state = true;
	private boolean firstTouch = false;
	private LevelPauseLayer levelPauseWindow;
	private HUD gameHUD;
	private static int SCORE_FACTOR = 5;
	private boolean Shield_Cover = false;
	private Boolean save_Me = false, savefromboundry = false;
	public boolean lvl_message = false;

	/**
	 * If the digits no longer fit the text's capacity, the counter still increases but the display
	 * keeps its old value.
	 */
	private void addToCoin(int amount) {
		try {
			coin += amount;
			coinText.setText(coin + "");
		} catch (OutOfCharactersException e) {
			Debug.setDebugLevel(DebugLevel.ERROR);
			Debug.i("Add to Coin", e.getMessage());
		}
	}

	public void Collision(float posX, float posY) {
		try {
			final Sprite xplosion = new Sprite(posX, posY,
					resourcesManager.xplosionTextureRegion, vbom);
			xplosion.setCullingEnabled(true);
			// The detach is queued for the next update pass instead of being done now, because
			// this method is called from a boundary's onManagedUpdate while the scene's children
			// are being updated.
			engine.runOnUpdateThread(new Runnable() {

				public void run() {
					crash_heli.detachSelf();
				}
			});

			attachChild(xplosion);
		} catch (IllegalStateException e) {
			Debug.setDebugLevel(DebugLevel.INFO);
			Debug.i("Collision Image", e.getMessage());
		}
	}

	public void onDie() throws Exception {

		// The run's coins are added to the stored total first, so the achievement calls below read
		// a total that includes this run.
		UserData.getInstance().setTotalCoin(
				UserData.getInstance().getTotalCoin() + coin);

		ConnectionDetector cd = new ConnectionDetector(activity);
		// Connectivity is read once and kept final so the UI runnable below and the challenge
		// check further down both see the same value.
		final Boolean isInternetPresent = cd.isConnectingToInternet();

		// Submission and achievements run later on the UI thread; the HUD, music and challenge
		// steps below do not wait for them.
		activity.runOnUiThread(new Runnable() {

			public void run() {

				try {

					if (OpenKit.getCurrentUser() != null && isInternetPresent) {

						// Integer division by SCORE_FACTOR, e.g. score 1234 submits 246.
						submit(score / SCORE_FACTOR);
						Log.d("Submit", "TRUE");
						UpdateAchivement_1000(UserData.getInstance()
								.getTotalCoin());

						// Feets Achievement
						if (UserData.getInstance().getFeets() >= 150) {
							// Once 150 is reached, the stored counter restarts from this run's
							// coins.
							UserData.getInstance().setFeets(coin);
							UpdateAchivement_Feets(500);
						} else {
							UpdateAchivement_Feets(UserData.getInstance()
									.getTotalCoin());
						}

						// Golden Achievement
						UpdateAchivement_Golden(UserData.getInstance()
								.getTotalCoin());

						// Greatness
						if (UserData.getInstance().getGretaness() >= 1000) {
							UserData.getInstance().setGretaness(coin);
							UpdateAchivement_Feets(1000);
						} else {
							UpdateAchivement_Greateness(UserData.getInstance()
									.getTotalCoin());
						}

						// Maverick updation
						if (score / SCORE_FACTOR >= 500) {
							UpdateAchivement_maverick(500);
						}

						// Wings updation
						if (score / SCORE_FACTOR >= 1000) {
							UpdateAchivement_Wings(1000);
						}

					} else {

						Log.d("Net Status", "Not Connected");

					}

				} catch (SQLiteException e) {

					e.printStackTrace();
					resourcesManager.activity.runOnUiThread(new Runnable() {

						public void run() {

							final AlertDialog.Builder builder = new AlertDialog.Builder(
									resourcesManager.activity)
									.setIcon(R.drawable.icon)
									.setTitle("MyCopter")
									.setMessage(
											Html.fromHtml("Oops! Something went wrong. Please restart your game.<br>"
													+ "<br><br>Team ZenreNor."))
									.setPositiveButton("Ok",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int id) {
												}
											});
							final AlertDialog alert = builder.create();
							alert.show();
							((TextView) alert
									.findViewById(android.R.id.message))
									.setMovementMethod(LinkMovementMethod
											.getInstance());

						}
					});

				}

			}
		});

		gameHUD.setVisible(false);
		levelFailedWindow.display(this, camera, gameHUD, score, coin,
				lvl_message);
		stopMusic();
		startPauseMusic();
		// Hide pause and play buttons
		pauseButton.setVisible(false);
		playButton.setVisible(false);

		// Challenge results are sent only when signed in, online, in challenge mode and with a
		// contest name set.
		if (OpenKit.getCurrentUser() != null && isInternetPresent
				&& resourcesManager.isChallenge
				&& resourcesManager.contest_name != null) {

			// Set before SendData is started, as the divided score in text form.
			resourcesManager.challenge_Score = Integer
					.toString(score / SCORE_FACTOR);

			activity.runOnUiThread(new Runnable() {

				public void run() {
					new SendData().execute();
				}
			});

			// Fetch own rank and the winner of the contest
			if (isInternetPresent && OpenKit.getCurrentUser() != null
					&& resourcesManager.contest_name != null) {

				ResourcesManager.getInstance().activity
						.runOnUiThread(new Runnable() {

							public void run() {

								new getMyRank().execute();
								new GetWinner().execute();

							}
						});

			}

		}

	}

	/**
	 * Sounds here play only when isMusicMuted() returns true; in this class that flag acts as
	 * "audio on", and startMusic(boolean) sets it to true.
	 */
	private void startSound() {
		try {
			if (UserData.getInstance().isMusicMuted()) {
				if (UserData.getInstance().isMusicMuted()) {

					resourcesManager.blast_sound.play();
				}
			}
		} catch (SoundReleasedException e) {
			Debug.setDebugLevel(DebugLevel.ERROR);
			Debug.i("Start Sound", e.getMessage());
		}
	}

	private void startMissileSound() {
		try {
			if (UserData.getInstance().isMusicMuted()) {
				if (UserData.getInstance().isMusicMuted()) {

					resourcesManager.missile_sound.play();
				}
			}
		} catch (SoundReleasedException e) {
			Debug.setDebugLevel(DebugLevel.INFO);
			Debug.i("Start Missile Sound", e.getMessage());
		}
	}

	private void stopMissileSound() {
		try {
			if (UserData.getInstance().isMusicMuted()) {
				resourcesManager.missile_sound.stop();
			}
		} catch (SoundReleasedException e) {
			Debug.setDebugLevel(DebugLevel.ERROR);
			Debug.i("Stop Missile Sound", e.getMessage());
		}
	}

	private void startCoinSound() {
		try {
			if (UserData.getInstance().isMusicMuted()) {
				if (UserData.getInstance().isMusicMuted()) {

					resourcesManager.coin_sound.play();
				}
			}
		} catch (SoundReleasedException e) {
			Debug.setDebugLevel(DebugLevel.INFO);
			Debug.i("Start Coin Collision Sound", e.getMessage());
		}
	}

	private void startShieldSound() {
		try {
			if (UserData.getInstance().isMusicMuted()) {
				if (UserData.getInstance().isMusicMuted()) {

					resourcesManager.shield_sound.play();
				}
			}
		} catch (SoundReleasedException e) {
			Debug.setDebugLevel(DebugLevel.INFO);
			Debug.i("Start Shield Collision Sound", e.getMessage());
		}
	}

	private void startLifeSound() {
		try {
			if (UserData.getInstance().isMusicMuted()) {
				if (UserData.getInstance().isMusicMuted()) {

					resourcesManager.life_sound.play();
				}
			}
		} catch (SoundReleasedException e) {
			Debug.setDebugLevel(DebugLevel.INFO);
			Debug.i("Start Life Collision Sound", e.getMessage());
		}
	}

	private void startMissileCollisionSound() {
		try {
			if (UserData.getInstance().isMusicMuted()) {
				if (UserData.getInstance().isMusicMuted()) {

					resourcesManager.missile_collision_sound.play();
				}
			}
		} catch (SoundReleasedException e) {
			Debug.setDebugLevel(DebugLevel.INFO);
			Debug.i("Start Shield Collision Sound", e.getMessage());
		}
	}

	private void startMusic() {
		try {
			if (UserData.getInstance().isMusicMuted())
				resourcesManager.helicopter_music.play();
		} catch (MusicReleasedException e) {
			Debug.setDebugLevel(DebugLevel.ERROR);
			Debug.i("Stop Music", e.getMessage());
		}
	}

	private void startPauseMusic() {
		try {
			if (UserData.getInstance().isMusicMuted())
				resourcesManager.helicopter_pause_music.play();
		} catch (MusicReleasedException e) {
			Debug.setDebugLevel(DebugLevel.ERROR);
			Debug.i("Stop Music", e.getMessage());
		}
	}

	/**
	 * The parameter is not read. Both flags are set to true either way, but music only resumes
	 * after the first touch.
	 */
	private void startMusic(boolean pausebutton) {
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
			Debug.setDebugLevel(DebugLevel.ERROR);
			Debug.i("Start Music", e.getMessage());
		}
	}

	private void stopMusic() {
		try {
			if (UserData.getInstance().isMusicMuted())
				resourcesManager.helicopter_music.pause();
		} catch (MusicReleasedException e) {
			Debug.setDebugLevel(DebugLevel.ERROR);
			Debug.i("Stop Music", e.getMessage());
		}
	}

	/**
	 * Acts only when the flag is true, then clears both flags. The music is paused only if play
	 * has already started.
	 */
	private void stopMusic(boolean pausetrue) {
		try {
			if (UserData.getInstance().isMusicMuted())
				if (firstTouch) {

					UserData.getInstance().setMusicMuted(false);
					UserData.getInstance().setSoundMuted(false);
					resourcesManager.helicopter_music.pause();
				} else {
					UserData.getInstance().setMusicMuted(false);
					UserData.getInstance().setSoundMuted(false);
				}
		} catch (MusicReleasedException e) {
			Debug.setDebugLevel(DebugLevel.ERROR);
			Debug.i("Stop Music", e.getMessage());
		}
	}

	/**
	 * The button's face and pressed textures are swapped according to the flag, so it shows the
	 * current state. It sits 40 px in from the right and top edges.
	 */
	private void music_Control() {
		try {

			if (UserData.getInstance().isMusicMuted()
					&& UserData.getInstance().isMusicMuted()) {
				playButton = new ButtonSprite(camera.getWidth() - 40,
						camera.getHeight() - 40,
						resourcesManager.game_music_on,
						resourcesManager.game_music_off, this.vbom);
				gameHUD.attachChild(playButton);
			} else {
				playButton = new ButtonSprite(camera.getWidth() - 40,
						camera.getHeight() - 40,
						resourcesManager.game_music_off,
						resourcesManager.game_music_on, this.vbom);
				gameHUD.attachChild(playButton);
			}
			playButton.setOnClickListener(new ButtonSprite.OnClickListener() {

				public void onClick(ButtonSprite pButtonSprite,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {

					// Reloads the stored flags so the branch below tests the saved value, not a
					// stale one.
					UserData.getInstance().init(activity);

					if (UserData.getInstance().isMusicMuted()
							&& UserData.getInstance().isMusicMuted()) {
						Log.v("Music1", "-"
								+ UserData.getInstance().isMusicMuted());
						Log.v("Sound1", "-"
								+ UserData.getInstance().isMusicMuted());
						UserData.getInstance().init(activity);
						Log.v("Music2", "-"
								+ UserData.getInstance().isMusicMuted());
						Log.v("Sound2", "-"
								+ UserData.getInstance().isMusicMuted());
						stopMusic(true);
						playButton.detachSelf();
						// The old button is detached and a new one with swapped textures is placed
						// at the same spot.
						playButton = new ButtonSprite(camera.getWidth() - 40,
								camera.getHeight() - 40,
								resourcesManager.game_music_off,
								resourcesManager.game_music_on, vbom);
						gameHUD.attachChild(playButton);
					} else {
						Log.v("Music_1", "-"
								+ UserData.getInstance().isMusicMuted());
						Log.v("Sound_1", "-"
								+ UserData.getInstance().isMusicMuted());
						UserData.getInstance().init(activity);
						Log.v("Music_2", "-"
								+ UserData.getInstance().isMusicMuted());
						Log.v("Sound_2", "-"
								+ UserData.getInstance().isMusicMuted());
						startMusic(true);
						playButton.detachSelf();
						playButton = new ButtonSprite(camera.getWidth() - 40,
								camera.getHeight() - 40,
								resourcesManager.game_music_on,
								resourcesManager.game_music_off, vbom);
						gameHUD.attachChild(playButton);
					}
				}
			});
			gameHUD.registerTouchArea(playButton);
		} catch (IllegalStateException e) {
			Debug.setDebugLevel(DebugLevel.ERROR);
			Debug.i("Music Icon", e.getMessage());
		}
	}

	private void pauseGame() {
		try {
			// 110 px in from the right, so it sits to the left of the music button.
			pauseButton = new ButtonSprite(camera.getWidth() - 110,
					camera.getHeight() - 40, resourcesManager.pause,
					resourcesManager.pause, vbom);

			pauseButton.setOnClickListener(new ButtonSprite.OnClickListener() {

				public void onClick(ButtonSprite pButtonSprite,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {

					pauseButton.setVisible(false);
					playButton.setVisible(false);
					stopMusic();
					startPauseMusic();

					// The controls are removed from both the scene and the HUD so that no touch
					// reaches them while paused.
					unregisterTouchArea(arrow1);
					unregisterTouchArea(arrow2);
					unregisterTouchArea(fireButton);
					gameHUD.unregisterTouchArea(arrow1);
					gameHUD.unregisterTouchArea(arrow2);
					gameHUD.unregisterTouchArea(fireButton);
					if (state)

					{
						// Stops updates of the scene, so movement and boundary checks freeze while
						// paused.
						setIgnoreUpdate(true);

						try {
							gameHUD.setVisible(false);
							levelPauseWindow.display(GameScene.this, camera,
									gameHUD, pauseButton, playButton, score,
									coin, fireButton, bombButton, gameHUD,
									arrow1, arrow2);
						} catch (Exception e) {
							Debug.setDebugLevel(DebugLevel.ERROR);
							Debug.i("Pause Game", e.getMessage());
						}
					}

				}
			});
			gameHUD.attachChild(pauseButton);
			gameHUD.registerTouchArea(pauseButton);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}

	}

	private void crashHelicopter() throws Exception {
		detachChild(play);
		// The constructor arguments are read from the old sprite before the field is reassigned,
		// so the crash sprite starts where the helicopter was. Because play is static, every other
		// reader of play sees the crash sprite from here on.
		play = new PixelPerfectAnimatedSprite(play.getX(), play.getY(),
				resourcesManager.helicopter_crash_region, vbom);
		play.setPosition(play.getX(), play.getY());
		// Frames 1 to 2, 100 ms each, looping, so the crash animation cycles every 200 ms.
		play.animate(new long[] { 100, 100 }, 1, 2, true);
		play.setRotation(360);
		play.setZIndex(100);

		// Physics: let the crashed helicopter move vertically
		physicsHandler = new PhysicsHandler(play);
		play.registerUpdateHandler(physicsHandler);
		attachChild(play);
		// Constant vertical speed of 250 units per second; the sign sets the direction and the
		// handler applies it on each update of the crash sprite.
		physicsHandler.setVelocityY(-250);

	}

	private void createBoundry() {
		try {
			// Creating Bottom Boundary

			ground = new Rectangle(0, camera.getHeight() - 2, 1600, 1, vbom) {

				@Override
				protected void onManagedUpdate(float pSecondsElapsed) {

					super.onManagedUpdate(pSecondsElapsed);

					// When Helicopter comes in contact with ground it will be
					// destroyed
					if (play.collidesWith(this)) {
						Log.w("Coll", "1");

						// With the shield active, touching the boundary has no effect.
						if (!Shield_Cover) {
							// This check runs every update frame, so each frame spent touching the
							// boundary costs one life.
							if (life > 0) {

								final Text LifeUsed = new Text(200, 245,
										resourcesManager.font,
										"One Life Used", vbom);
								LifeUsed.setColor(Color.BLUE);
								life--;
								lifeText.setText("" + life);
							} else {

								// When save_Me is true the player dies at once; otherwise the save
								// offer is shown instead.
								if (save_Me) {
									Collision(play.getX(), play.getY());

									try {
										// onDie comes first; if it throws, the controls below stay
										// visible and touchable.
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
									} catch (Exception e) {
										e.printStackTrace();
									}

									stopMusic();
									startSound();
									// Stopping scene updates keeps the boundaries from calling
									// onDie again on later frames.
									setIgnoreUpdate(true);

								} else {
									try {
										// Only this boundary stops updating, so it cannot
										// retrigger while the save offer is shown; savefromboundry
										// records where the save came from.
										ground.setIgnoreUpdate(true);
										savefromboundry = true;
										saveMe();

									} catch (Exception e) {
										e.printStackTrace();
									}

								}

							}

						}

					}

				}
			};
			attachChild(ground);

			roof = new Rectangle(0, 0, 1600, 1, vbom) {
				@Override
				protected void onManagedUpdate(float pSecondsElapsed) {
					super.onManagedUpdate(pSecondsElapsed);

					// Roof Boundary
					if (play.collidesWith(this)) {

						if (!Shield_Cover) {
							if (life > 0) {
								final Text LifeUsed = new Text(200, 245,
										resourcesManager.font,
										"One Life Used", vbom);
								LifeUsed.setColor(Color.BLUE);
								life--;
								lifeText.setText("" + life);
							} else {

								if (save_Me) {

									Collision(play.getX(), play.getY());
									try {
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
									} catch (Exception e) {
										Debug.setDebugLevel(DebugLevel.INFO);
										Debug.i(
												"Boundry",
												e.getMessage() + "Boundry");
									}

									stopMusic();
									startSound();
									setIgnoreUpdate(true);

								} else {

									roof.setIgnoreUpdate(true);
									savefromboundry = true;
									saveMe();

								}
							}
						}

					}
				}
			};
			attachChild(roof);
			roof.setColor(Color.GREEN);
			ground.setColor(Color.YELLOW);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
