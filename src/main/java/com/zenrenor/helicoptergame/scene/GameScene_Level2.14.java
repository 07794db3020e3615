package com.zenrenor.helicoptergame.scene;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteException;
import android.opengl.GLES20;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.widget.TextView;

import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectAnimatedSprite;
import com.zenrenor.helicoptergame.base.BaseScene;
import com.zenrenor.mycopter.R;

import io.openkit.OKAchievementScore;
import io.openkit.OKScore;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.camera.hud.controls.AnalogOnScreenControl;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.FadeInModifier;
import org.andengine.entity.modifier.FadeOutModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;

/**
 * Game scene for level 2: start-of-level sequence, score and achievement
 * submission to OpenKit.
 */
@SuppressWarnings("deprecation")
public class GameScene_Level2 extends BaseScene implements IOnSceneTouchListener{
	/**
	 * Start-of-level overlay text, hidden and faded out together with back_msg by animateMycopter.
	 */
	private Text text_message,text_message_1,text_message_2,text_message_3,text_message_4,text_message_5,text_message_6,text_message_7
	,text_message_8;
	Sprite back_msg;
	public TiledSprite normal_helicopter1;
	/**
	 * Static, so the field is shared by every instance of this scene.
	 */
	public static PixelPerfectAnimatedSprite  play;
	private Sprite shield_circle;
	private int score = 0;
	private boolean firstTouch = false;

	AnalogOnScreenControl analogOnScreenControl;
	ButtonSprite fireButton,bombButton;
	private HUD gameHUD;


	/**
	 * Runs the start-of-level sequence. It swaps the still helicopter for the animated one, fades
	 * out and hides the nine messages and back_msg, starts the level's generators, and then drops
	 * the helicopter before enabling the controls.
	 */
	private void animateMycopter(){
		normal_helicopter1.setVisible(false);
		play.setVisible(true);
		// Set before anything else in the sequence runs, so code that checks it sees the sequence
		// as started.
		firstTouch = true;

		IEntityModifier iem;
		
		text_message.dispose();
		text_message_2.dispose();	
		text_message_3.dispose();
		text_message_4.dispose();
		text_message_5.dispose();
		text_message_6.dispose();
		text_message_7.dispose();
		text_message_8.dispose();
		text_message_1.dispose();
		back_msg.dispose();
		
		
		// Standard alpha blending, so the alpha that the fade-out lowers shows as transparency.
		text_message.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		text_message_2.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		text_message_3.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		text_message_4.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		text_message_5.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		text_message_6.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		text_message_7.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		text_message_8.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		text_message_1.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		back_msg.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

		
		// A single 2.5 s fade-out instance is registered on all ten entities.
		iem = new FadeOutModifier(2.5f);
		iem.setAutoUnregisterWhenFinished(true);
		text_message.registerEntityModifier(iem);
		text_message_2.registerEntityModifier(iem);
		text_message_3.registerEntityModifier(iem);
		text_message_4.registerEntityModifier(iem);
		text_message_5.registerEntityModifier(iem);
		text_message_6.registerEntityModifier(iem);
		text_message_7.registerEntityModifier(iem);
		text_message_8.registerEntityModifier(iem);
		text_message_1.registerEntityModifier(iem);
		back_msg.registerEntityModifier(iem);
		
		
		// Each of these one-shot timers hides its entity 0.1 s after registration and snaps the
		// shield onto the helicopter's position. Each timer then unregisters itself so it runs
		// only once.
		text_message.registerUpdateHandler(new TimerHandler(0.1f, new ITimerCallback()
		{
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler)
			{
				text_message.setVisible(false);
				shield_circle.setPosition(play.getX(),play.getY());
				text_message.unregisterUpdateHandler(pTimerHandler);
			}
		}));
		
		text_message_2.registerUpdateHandler(new TimerHandler(0.1f, new ITimerCallback()
		{
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler)
			{
				text_message_2.setVisible(false);
				shield_circle.setPosition(play.getX(),play.getY());
				text_message_2.unregisterUpdateHandler(pTimerHandler);
			}
		}));
		
		text_message_3.registerUpdateHandler(new TimerHandler(0.1f, new ITimerCallback()
		{
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler)
			{
				text_message_3.setVisible(false);
				shield_circle.setPosition(play.getX(),play.getY());
				text_message_3.unregisterUpdateHandler(pTimerHandler);
			}
		}));
		
		text_message_4.registerUpdateHandler(new TimerHandler(0.1f, new ITimerCallback()
		{
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler)
			{
				text_message_4.setVisible(false);
				shield_circle.setPosition(play.getX(),play.getY());
				text_message_4.unregisterUpdateHandler(pTimerHandler);
			}
		}));
		
		text_message_5.registerUpdateHandler(new TimerHandler(0.1f, new ITimerCallback()
		{
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler)
			{
				text_message_5.setVisible(false);
				shield_circle.setPosition(play.getX(),play.getY());
				text_message_5.unregisterUpdateHandler(pTimerHandler);
			}
		}));
		
		text_message_6.registerUpdateHandler(new TimerHandler(0.1f, new ITimerCallback()
		{
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler)
			{
				text_message_6.setVisible(false);
				shield_circle.setPosition(play.getX(),play.getY());
				text_message_6.unregisterUpdateHandler(pTimerHandler);
			}
		}));
		
		text_message_7.registerUpdateHandler(new TimerHandler(0.1f, new ITimerCallback()
		{
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler)
			{
				text_message_7.setVisible(false);
				shield_circle.setPosition(play.getX(),play.getY());
				text_message_7.unregisterUpdateHandler(pTimerHandler);
			}
		}));
		
		text_message_8.registerUpdateHandler(new TimerHandler(0.1f, new ITimerCallback()
		{
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler)
			{
				text_message_8.setVisible(false);
				shield_circle.setPosition(play.getX(),play.getY());
				text_message_8.unregisterUpdateHandler(pTimerHandler);
			}
		}));
		
		text_message_1.registerUpdateHandler(new TimerHandler(0.1f, new ITimerCallback()
		{
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler)
			{
				text_message_1.setVisible(false);
				shield_circle.setPosition(play.getX(),play.getY());
				text_message_1.unregisterUpdateHandler(pTimerHandler);
			}
		}));
		
		back_msg.registerUpdateHandler(new TimerHandler(0.1f, new ITimerCallback()
		{
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler)
			{
				back_msg.setVisible(false);
				shield_circle.setPosition(play.getX(),play.getY());
				back_msg.unregisterUpdateHandler(pTimerHandler);
			}
		}));


		startMusic();
		generateCoin();

		moveBackground();
		generateShield();
		moveHelipad();
		generateLife();
		generateBackground();
		generateBackground_2();
		generateEnemyHelicopter();
		generateFriendlyHelicopter();
		generateTank();
		generateTurret();
		generateJeep();
		// pauseGame is called last, after every generator has been started.
		pauseGame();
		
		try {
			// Drops 190 units over 2 s, measured from the helicopter's current Y. For example, a
			// start at y=100 ends at y=290.
			MoveYModifier yourModifier = new MoveYModifier(2, play.getY(), play.getY() + 190) {

				@Override
				protected void onModifierStarted(IEntity pItem) {
					super.onModifierStarted(pItem);
				}

				@Override
				protected void onModifierFinished(IEntity pItem) {
					super.onModifierFinished(pItem);
					IEntityModifier iem = new FadeInModifier(2.5f);
					// The joystick and buttons become visible and touchable only once the drop has
					// finished.
					gameHUD.setChildScene(analogOnScreenControl);
					analogOnScreenControl.setVisible(true);
					analogOnScreenControl.registerEntityModifier(iem);

					fireButton.setVisible(true);
					bombButton.setVisible(true);

					fireButton.registerEntityModifier(iem);
					bombButton.registerEntityModifier(iem);
					
					registerTouchArea(analogOnScreenControl);
					registerTouchArea(fireButton);
					registerTouchArea(bombButton);

					// The same controls are registered both on the scene and on the HUD.
					gameHUD.registerTouchArea(analogOnScreenControl);
					gameHUD.registerTouchArea(fireButton);
					gameHUD.registerTouchArea(bombButton);

					iem.setAutoUnregisterWhenFinished(true);

				}

				
			};
			// The same modifier instance drives the shield too. The shield therefore starts at the
			// helicopter's Y, not its own.
			play.registerEntityModifier(yourModifier);
			shield_circle.registerEntityModifier(yourModifier);

		}catch (Exception e)
		{
			e.printStackTrace();
		}
		
	}
	
	
	/**
	 * Submits score_ to leaderboard 1258. The outcome is only logged, and nothing is retried.
	 */
	private void submit(int score_)
	{


		try {
			// This local named score hides the int field score inside this method.
			OKScore score = new OKScore();
			score.setScoreValue(score_);
			score.setOKLeaderboardID(1258);

			score.submitScore(new OKScore.ScoreRequestResponseHandler() {
				@Override
				public void onSuccess() {
					Log.i("OpenKit", "Score submission successful");
				}

				@Override
				public void onFailure(Throwable error) {
					Log.i("OpenKit", "Score submission failed: " + error);
				}
			});
		} catch (SQLiteException e) {
			e.printStackTrace();

			// Dialogs have to be built on the UI thread, and this code may run on the engine's
			// update thread.
			resourcesManager.activity.runOnUiThread(new Runnable(){
				@Override
				public void run() {
					AlertDialog.Builder builder = new AlertDialog.Builder(resourcesManager.activity)
					.setIcon(R.drawable.icon)
					.setTitle("MyCopter")
					.setMessage(Html.fromHtml("Oops! Something went wrong. Please restart your game.<br>" +
							"<br><br>Team Skyforge Games."))
					.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						// Left empty because the positive button already dismisses the dialog.
						public void onClick(DialogInterface dialog, int id) {

						}
					});
					AlertDialog alert = builder.create();
					alert.show();
					((TextView)alert.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
				}
			});

		}


	}
	
	
	/**
	 * Sends point as the progress of achievement 423. The result is only logged.
	 */
	private void UpdateAchivement_maverick(int point){
		OKAchievementScore achievementScore = new OKAchievementScore();
		achievementScore.setProgress(point);
		achievementScore.setOKAchievementId(423);
		achievementScore.submitAchievementScore(new OKAchievementScore.AchievementScoreRequestResponseHandler() {
		    @Override
		    public void onSuccess() {
		        // the score for the local achievement has been submitted to OpenKit
		        Log.i("OpenKit", "Submitted an achievement score!");
		    }
		 
		    @Override
		    public void onFailure(Throwable error) {
		        Log.i("OpenKit", "Failed to submit achievement score.");
		    }
		});
	};
	
	/**
	 * Sends point as the progress of achievement 424. The result is only logged.
	 */
	private void UpdateAchivement_Feets(int point){
		OKAchievementScore achievementScore = new OKAchievementScore();
		achievementScore.setProgress(point);
		achievementScore.setOKAchievementId(424);
		achievementScore.submitAchievementScore(new OKAchievementScore.AchievementScoreRequestResponseHandler() {
		    @Override
		    public void onSuccess() {
		        // the score for the local achievement has been submitted to OpenKit
		        Log.i("OpenKit", "Submitted an achievement score!");
		    }
		 
		    @Override
		    public void onFailure(Throwable error) {
		        Log.i("OpenKit", "Failed to submit achievement score.");
		    }
		});
	};
	
	/**
	 * Sends point as the progress of achievement 425. The result is only logged.
	 */
	private void UpdateAchivement_Wings(int point){
		OKAchievementScore achievementScore = new OKAchievementScore();
		achievementScore.setProgress(point);
		achievementScore.setOKAchievementId(425);
		achievementScore.submitAchievementScore(new OKAchievementScore.AchievementScoreRequestResponseHandler() {
		    @Override
		    public void onSuccess() {
		        // the score for the local achievement has been submitted to OpenKit
		        Log.i("OpenKit", "Submitted an achievement score!");
		    }
		 
		    @Override
		    public void onFailure(Throwable error) {
		        Log.i("OpenKit", "Failed to submit achievement score.");
		    }
		});
	};
	
	/**
	 * Sends point as the progress of achievement 427. The result is only logged.
	 */
	private void UpdateAchivement_Greateness(int point){
		OKAchievementScore achievementScore = new OKAchievementScore();
		achievementScore.setProgress(point);
		achievementScore.setOKAchievementId(427);
		achievementScore.submitAchievementScore(new OKAchievementScore.AchievementScoreRequestResponseHandler() {
		    @Override
		    public void onSuccess() {
		        // the score for the local achievement has been submitted to OpenKit
		        Log.i("OpenKit", "Submitted an achievement score!");
		    }
		 
		    @Override
		    public void onFailure(Throwable error) {
		        Log.i("OpenKit", "Failed to submit achievement score.");
		    }
		});
	};
	
	/**
	 * Sends point as the progress of achievement 426, an ID that differs from the one in the
	 * method name. The result is only logged.
	 */
	private void UpdateAchivement_1000(int point){
		OKAchievementScore achievementScore = new OKAchievementScore();
		achievementScore.setProgress(point);
		achievementScore.setOKAchievementId(426);
		achievementScore.submitAchievementScore(new OKAchievementScore.AchievementScoreRequestResponseHandler() {
		    @Override
		    public void onSuccess() {
		        // the score for the local achievement has been submitted to OpenKit
		        Log.i("OpenKit", "Submitted an achievement score!");
		    }
		 
		    @Override
		    public void onFailure(Throwable error) {
		        Log.i("OpenKit", "Failed to submit achievement score.");
		    }
		});
	};
	
	
	/**
	 * Sends point as the progress of achievement 428. The result is only logged.
	 */
	private void UpdateAchivement_Golden(int point){
		OKAchievementScore achievementScore = new OKAchievementScore();
		achievementScore.setProgress(point);
		achievementScore.setOKAchievementId(428);
		achievementScore.submitAchievementScore(new OKAchievementScore.AchievementScoreRequestResponseHandler() {
		    @Override
		    public void onSuccess() {
		        // the score for the local achievement has been submitted to OpenKit
		        Log.i("OpenKit", "Submitted an Golden achievement score!");
		    }
		 
		    @Override
		    public void onFailure(Throwable error) {
		        Log.i("OpenKit", "Failed to submit Golden achievement score.");
		    }
		});
	};
	


    }
