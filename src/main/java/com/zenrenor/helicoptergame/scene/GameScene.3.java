package com.zenrenor.helicoptergame.scene;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteException;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.widget.TextView;

import javax.microedition.khronos.opengles.GL10;

import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectAnimatedSprite;
import com.zenrenor.helicoptergame.base.BaseScene;
import com.zenrenor.mycopter.R;

import io.openkit.OKAchievementScore;
import io.openkit.OKScore;
import org.andengine.engine.camera.hud.HUD;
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

public class GameScene extends BaseScene implements IOnSceneTouchListener
{

	/* The game objects */
	public static PixelPerfectAnimatedSprite play;

	public TiledSprite normal_helicopter1;

	private Text text_message;/* Text Message in the beginning */
	private Text text_message_1;
	private Text text_message_2;
	private Text text_message_3;
	private Text text_message_4;
	private Text text_message_5;
	private Text text_message_6;
	private Text text_message_7;

	Sprite arrow1;

	Sprite arrow2;

	ButtonSprite fireButton;

	private HUD gameHUD;

	private Sprite shield_circle;

	private int score = 0;

	/**
	 * Becomes true once the run starts here.
	 */
	private boolean firstTouch = false;
	
	Sprite back_msg;
	
	
	/**
	 * Starts a run. It swaps the idle helicopter for the animated one, fades the intro messages
	 * out over 2.5 s, starts every generator, then drops the helicopter 190 px over 2 s before the
	 * controls appear.
	 */
	private void animateMycopter()
	{

		normal_helicopter1.setVisible(false);
		play.setVisible(true);
		firstTouch = true;

		text_message.dispose();
		text_message_2.dispose();
		text_message_3.dispose();
		text_message_4.dispose();
		text_message_5.dispose();
		text_message_6.dispose();
		text_message_7.dispose();
		back_msg.dispose();
		
		// Standard alpha blending, so the alpha changes made by the fade modifiers below affect
		// how these entities are drawn.
		text_message.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		text_message_2.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		text_message_3.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		text_message_4.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		text_message_5.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		text_message_6.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		text_message_7.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		text_message_1.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		back_msg.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		

		// One FadeOutModifier instance, 2.5 s long, is registered on all nine entities.
		IEntityModifier iem = new FadeOutModifier(2.5f);
		iem.setAutoUnregisterWhenFinished(true);
		text_message.registerEntityModifier(iem);
		text_message_2.registerEntityModifier(iem);
		text_message_3.registerEntityModifier(iem);
		text_message_4.registerEntityModifier(iem);
		text_message_5.registerEntityModifier(iem);
		text_message_6.registerEntityModifier(iem);
		text_message_7.registerEntityModifier(iem);
		text_message_1.registerEntityModifier(iem);
		back_msg.registerEntityModifier(iem);

		// Each timer fires once after 0.1 s. It hides its entity, moves the shield onto the
		// helicopter's current position, then unregisters itself so it does not repeat. The hide
		// comes well before the 2.5 s fade would end.
		text_message.registerUpdateHandler(new TimerHandler(0.1f,
				new ITimerCallback()
				{
					@Override
					public void onTimePassed(final TimerHandler pTimerHandler)
					{
						text_message.setVisible(false);
						shield_circle.setPosition(play.getX(), play.getY());
						text_message.unregisterUpdateHandler(pTimerHandler);
					}
				}));

		text_message_2.registerUpdateHandler(new TimerHandler(0.1f,
				new ITimerCallback()
				{
					@Override
					public void onTimePassed(final TimerHandler pTimerHandler)
					{
						text_message_2.setVisible(false);
						shield_circle.setPosition(play.getX(), play.getY());
						text_message_2.unregisterUpdateHandler(pTimerHandler);
					}
				}));

		text_message_3.registerUpdateHandler(new TimerHandler(0.1f,
				new ITimerCallback()
				{
					@Override
					public void onTimePassed(final TimerHandler pTimerHandler)
					{
						text_message_3.setVisible(false);
						shield_circle.setPosition(play.getX(), play.getY());
						text_message_3.unregisterUpdateHandler(pTimerHandler);
					}
				}));

		text_message_4.registerUpdateHandler(new TimerHandler(0.1f,
				new ITimerCallback()
				{
					@Override
					public void onTimePassed(final TimerHandler pTimerHandler)
					{
						text_message_4.setVisible(false);
						shield_circle.setPosition(play.getX(), play.getY());
						text_message_4.unregisterUpdateHandler(pTimerHandler);
					}
				}));

		text_message_5.registerUpdateHandler(new TimerHandler(0.1f,
				new ITimerCallback()
				{
					@Override
					public void onTimePassed(final TimerHandler pTimerHandler)
					{
						text_message_5.setVisible(false);
						shield_circle.setPosition(play.getX(), play.getY());
						text_message_5.unregisterUpdateHandler(pTimerHandler);
					}
				}));
		
		text_message_6.registerUpdateHandler(new TimerHandler(0.1f,
				new ITimerCallback()
				{
					@Override
					public void onTimePassed(final TimerHandler pTimerHandler)
					{
						text_message_6.setVisible(false);
						shield_circle.setPosition(play.getX(), play.getY());
						text_message_6.unregisterUpdateHandler(pTimerHandler);
					}
				}));

		text_message_7.registerUpdateHandler(new TimerHandler(0.1f,
				new ITimerCallback()
				{
					@Override
					public void onTimePassed(final TimerHandler pTimerHandler)
					{
						text_message_7.setVisible(false);
						shield_circle.setPosition(play.getX(), play.getY());
						text_message_7.unregisterUpdateHandler(pTimerHandler);
					}
				}));
		
		text_message_1.registerUpdateHandler(new TimerHandler(0.1f,
				new ITimerCallback()
				{
					@Override
					public void onTimePassed(final TimerHandler pTimerHandler)
					{
						text_message_1.setVisible(false);
						shield_circle.setPosition(play.getX(), play.getY());
						text_message_1.unregisterUpdateHandler(pTimerHandler);
					}
				}));

			back_msg.registerUpdateHandler(new TimerHandler(0.1f,
						new ITimerCallback()
						{
							@Override
							public void onTimePassed(final TimerHandler pTimerHandler)
							{
								back_msg.setVisible(false);
								shield_circle.setPosition(play.getX(), play.getY());
								back_msg.unregisterUpdateHandler(pTimerHandler);
							}
						}));

		// Music and all generators are started before the drop modifier below is registered.
		startMusic();

		generateObjects();

		generateCoin();

		moveBackground();

		generateShield();
		moveHelipad();

		generateLife();
		generateBackground();
		generateMonster();
		generatePyramid();
		pauseGame();

		try
		{
			// Moves Y from its current value to that value plus 190 over 2 s. For example, a
			// helicopter at Y 100 ends at 290. Both ends are taken from the helicopter when the
			// modifier is built.
			final MoveYModifier yourModifier = new MoveYModifier(2.0f,
					play.getY(), play.getY() + 190)
			{

				@Override
				protected void onModifierStarted(IEntity pItem)
				{
					super.onModifierStarted(pItem);

				}

				@Override
				protected void onModifierFinished(IEntity pItem)
				{
					// The controls appear only when the drop ends. The arrows and fire button are
					// made visible, fade in over 2.5 s, and become touchable on both the scene and
					// the HUD.
					super.onModifierFinished(pItem);
					
					arrow1.setBlendFunction(GL10.GL_SRC_ALPHA,
							GL10.GL_ONE_MINUS_SRC_ALPHA);
					arrow2.setBlendFunction(GL10.GL_SRC_ALPHA,
							GL10.GL_ONE_MINUS_SRC_ALPHA);

					// One fade-in instance is shared by both arrows and the fire button.
					IEntityModifier iem = new FadeInModifier(2.5f);

					
					arrow1.setVisible(true);					
					arrow1.registerEntityModifier(iem);
					
					
					arrow2.setVisible(true);					
					arrow2.registerEntityModifier(iem);

					fireButton.setVisible(true);
					fireButton.registerEntityModifier(iem);

					registerTouchArea(arrow1);
					registerTouchArea(arrow2);
					
					registerTouchArea(fireButton);
					gameHUD.registerTouchArea(arrow1);
					gameHUD.registerTouchArea(arrow2);
					
					gameHUD.registerTouchArea(fireButton);

				 	iem.setAutoUnregisterWhenFinished(true);
				}
			};
			// The same modifier instance drives the helicopter and the shield, so both move by the
			// same amount. Its finish callback is what reveals the controls.
			play.registerEntityModifier(yourModifier);
			shield_circle.registerEntityModifier(yourModifier);

		} catch (Exception e)
		{
			e.printStackTrace();

		}

	}

	/**
	 * Submits the given value to OpenKit leaderboard 1038. Success and failure of the request are
	 * only logged. An SQLiteException thrown while building or sending the request is caught here
	 * and shows a restart message instead.
	 */
	private void submit(int score_)
	{
		try
		{
			OKScore score = new OKScore();
			score.setScoreValue(score_);
			score.setOKLeaderboardID(1038);
			score.submitScore(new OKScore.ScoreRequestResponseHandler()
			{
				@Override
				public void onSuccess()
				{
					Log.i("OpenKit", "Score submission successful"); // everything
																		// went
																		// OK
				}

				@Override
				public void onFailure(Throwable error)
				{
					Log.i("OpenKit", "Score submission failed: " + error);
				}
			});
		} catch (SQLiteException e)
		{
			e.printStackTrace();
			// The dialog is built and shown on the Android UI thread, because Android views and
			// dialogs must be created on that thread.
			resourcesManager.activity.runOnUiThread(new Runnable()
			{

				@Override
				public void run()
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(
							resourcesManager.activity)
							.setIcon(R.drawable.icon)
							.setTitle("MyCopter")
							.setMessage(
									Html.fromHtml("Oops! Something went wrong. Please restart your game."
											+ "<br><br><br>Team Sample Games."))
							.setPositiveButton("Ok",
									new DialogInterface.OnClickListener()
									{
										@Override
										public void onClick(
												DialogInterface dialog, int id)
										{

										}
									});

					AlertDialog alert = builder.create();
					// show() runs before the message view is looked up, because the dialog's views
					// exist only once it is shown. After that, links in the HTML message respond
					// to taps.
					alert.show();
					((TextView) alert.findViewById(android.R.id.message))
							.setMovementMethod(LinkMovementMethod.getInstance());

				}
			});

		}
	}

	
	/**
	 * Each UpdateAchivement_* method sends progress for one OpenKit achievement. They differ only
	 * in the achievement id and the log text. Ids 423 to 428 are not in method order: _1000 uses
	 * 426 and _Greateness uses 427. Failures are only logged, with no retry.
	 */
	private void UpdateAchivement_maverick(int point)
	{
		OKAchievementScore achievementScore = new OKAchievementScore();
		achievementScore.setProgress(point);
		achievementScore.setOKAchievementId(423);
		achievementScore
				.submitAchievementScore(new OKAchievementScore.AchievementScoreRequestResponseHandler()
				{

					@Override
					public void onSuccess()
					{
						Log.i("OpenKit", "Submitted an achievement score!");
					}

					@Override
					public void onFailure(Throwable error)
					{
						Log.i("OpenKit", "Failed to submit achievement score.");
					}
				});
	}

	private void UpdateAchivement_Feets(int point)
	{
		OKAchievementScore achievementScore = new OKAchievementScore();
		// The progress value is passed through unchanged.
		achievementScore.setProgress(point);
		achievementScore.setOKAchievementId(424);
		achievementScore
				.submitAchievementScore(new OKAchievementScore.AchievementScoreRequestResponseHandler()
				{

					@Override
					public void onSuccess()
					{
						Log.i("OpenKit", "Submitted an achievement score!");
					}

					@Override
					public void onFailure(Throwable error)
					{
						Log.i("OpenKit", "Failed to submit achievement score.");
					}
				});
	}

	private void UpdateAchivement_Wings(int point)
	{
		OKAchievementScore achievementScore = new OKAchievementScore();
		achievementScore.setProgress(point);
		achievementScore.setOKAchievementId(425);
		achievementScore
				.submitAchievementScore(new OKAchievementScore.AchievementScoreRequestResponseHandler()
				{

					@Override
					public void onSuccess()
					{
						Log.i("OpenKit", "Submitted an achievement score!");
					}

					@Override
					public void onFailure(Throwable error)
					{
						Log.i("OpenKit", "Failed to submit achievement score.");
					}
				});
	}

	private void UpdateAchivement_Greateness(int point)
	{
		OKAchievementScore achievementScore = new OKAchievementScore();
		achievementScore.setProgress(point);
		achievementScore.setOKAchievementId(427);
		achievementScore
				.submitAchievementScore(new OKAchievementScore.AchievementScoreRequestResponseHandler()
				{

					@Override
					public void onSuccess()
					{
						Log.i("OpenKit", "Submitted an achievement score!");
					}

					@Override
					public void onFailure(Throwable error)
					{
						Log.i("OpenKit", "Failed to submit achievement score.");
					}
				});
	}

	private void UpdateAchivement_1000(int point)
	{
		OKAchievementScore achievementScore = new OKAchievementScore();
		achievementScore.setProgress(point);
		achievementScore.setOKAchievementId(426);
		achievementScore
				.submitAchievementScore(new OKAchievementScore.AchievementScoreRequestResponseHandler()
				{

					@Override
					public void onSuccess()
					{
						Log.i("OpenKit", "Submitted an achievement score!");
					}

					@Override
					public void onFailure(Throwable error)
					{
						Log.i("OpenKit", "Failed to submit achievement score.");
					}
				});
	}

	private void UpdateAchivement_Golden(int point)
	{
		OKAchievementScore achievementScore = new OKAchievementScore();
		achievementScore.setProgress(point);
		achievementScore.setOKAchievementId(428);
		achievementScore
				.submitAchievementScore(new OKAchievementScore.AchievementScoreRequestResponseHandler()
				{

					@Override
					public void onSuccess()
					{
						Log.i("OpenKit", "Submitted an Golden achievement score!");
					}

					@Override
					public void onFailure(Throwable error)
					{
						Log.i("OpenKit",
								"Failed to submit Golden achievement score.");
					}
				});
	}

}
