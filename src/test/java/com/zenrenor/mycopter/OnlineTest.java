/*
 * Checks the online features: leaderboards and achievements opened from the menu, the pause layer
 * and the game-over window, score submission at death, the hall of fame and challenge mode. opened
 * taps a button and reads the newest started activity, returning its class name, board-id extra
 * and text. die holds the copter into an edge until the game-over window shows. signIn builds the
 * login activity so that a user is current, and the submission tests call it before dying.
 */
package com.zenrenor.mycopter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrenor.helicoptergame.manager.ResourcesManager;
import com.zenrenor.helicoptergame.scene.LevelSelectScene;
import com.zenrenor.helicoptergame.scene.MainMenuScene;

import io.openkit.OKLoginActivity;
import io.openkit.OpenKit;
import io.openkit.leaderboards.OKScoresActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Leaderboards, achievements, score submission, hall of fame and challenge mode. */
public class OnlineTest extends GameTest {

	@Rule
	public TestName name = new TestName();

	/** Tests named noContest* run against a server with no current challenge (getChallenge answers success 0). */
	@Override
	protected String challenge() {
		// Choosing by test method name lets one class run against both server answers.
		return name.getMethodName().startsWith("noContest") ? null : super.challenge();
	}

	// Buttons of the pause layer and the game-over window (children at 75,270 / 75,131 / 360,65 of a 728x386 window centred on the camera).
	private static final float BOARD_X = 111, BOARD_Y = 317, ACHIEVEMENTS_Y = 178, HOF_X = 396, HOF_Y = 112;

	@Test
	public void leaderboardAndAchievementButtonsOpenTheirScreens() {
		// The menu's board and achievement buttons are at 330,73 and 455,73.
		assertEquals("OKScoresActivity 1038 Leaderboard 1038\nNo scores yet", opened(330, 73));
		assertTrue(opened(455, 73).startsWith("OKLeaderboardsActivity 0 Achievements"));
		openLevel(2);
		takeOff();
		game.tap(690, 440);
		assertTrue(game.screen(), game.screen().contains("\"Game Paused\""));
		assertTrue(opened(BOARD_X, BOARD_Y).startsWith("OKScoresActivity 1258 "));
		assertTrue(opened(BOARD_X, ACHIEVEMENTS_Y).startsWith("OKLeaderboardsActivity "));
		game.tap(691, 347);
		// After resume the window's button spots start no activity.
		int n = game.started.size();
		game.tap(BOARD_X, BOARD_Y);
		game.tap(BOARD_X, ACHIEVEMENTS_Y);
		game.waitFor(0.2);
		assertEquals("resumed: the window's buttons went with it", n, game.started.size());
	}

	@Test
	public void deathSubmitsScoreToBoardAndAchievementsWhenSignedIn() throws Exception {
		signIn();
		// The greatness value is set to 1000 before the death; afterwards it must equal the total
		// coins.
		UserData.getInstance().setGretaness(1000);
		openLevel(1);
		takeOff();
		// A raw score of 5000 shows as 1000 on the board.
		setField(game.scene(), "score", 5000);
		die(1);
		int shown = (Integer) field(game.scene(), "score") / 5;
		assertEquals("OKScoresActivity 1038 Leaderboard 1038\n1. " + shown, opened(BOARD_X, BOARD_Y));
		int coins = UserData.getInstance().getTotalCoin();
		assertEquals("OKLeaderboardsActivity 0 Achievements\nAchievement 423: 500\nAchievement 424: " + coins + "\nAchievement 425: 1000\nAchievement 426: "
				+ coins + "\nAchievement 427: 1000\nAchievement 428: " + coins, opened(BOARD_X, ACHIEVEMENTS_Y));
		assertEquals(coins, UserData.getInstance().getGretaness());
	}

	@Test
	public void levelTwoDeathGoesToItsBoardAndLowScoreEarnsNoScoreAchievement() {
		signIn();
		openLevel(2);
		takeOff();
		die(2);
		int shown = (Integer) field(game.scene(), "score") / 5;
		assertEquals("OKScoresActivity 1258 Leaderboard 1258\n1. " + shown, opened(BOARD_X, BOARD_Y));
		int coins = UserData.getInstance().getTotalCoin();
		// Compared with the level-1 case, 423 and 425 are absent and 427 carries the coin total
		// instead of 1000.
		assertEquals("OKLeaderboardsActivity 0 Achievements\nAchievement 424: " + coins + "\nAchievement 426: " + coins + "\nAchievement 427: " + coins
				+ "\nAchievement 428: " + coins, opened(BOARD_X, ACHIEVEMENTS_Y));
	}

	@Test
	public void hallOfFameListsTheChallengeRows() {
		// The menu's challenge button is at 150,287.
		game.tap(150, 287);
		game.waitFor(1);
		pickLevel(1);
		takeOff();
		die(1);
		assertTrue(game.log(), await(() -> ResourcesManager.getInstance().myRank != null && !ResourcesManager.getInstance().winnerList.isEmpty()));
		String score = ResourcesManager.getInstance().winnerList.get(0).get("score");
		int dialogs = ShadowDialog.getShownDialogs().size();
		game.tap(HOF_X, HOF_Y);
		// The first dialog shown after the tap is the progress dialog. A later dialog holds the
		// rows, and the progress dialog is closed once they arrive.
		Dialog progress = ShadowDialog.getShownDialogs().get(dialogs);
		assertTrue(GameDriver.describe(progress).contains("message \"Fetching \"Hall of Fame\" Details...\""));
		assertTrue(game.log(), await(() -> ShadowDialog.getShownDialogs().size() > dialogs + 1));
		game.waitFor(0.5);
		assertFalse(progress.isShowing());
		String rows = GameDriver.describe(ShadowDialog.getLatestDialog());
		// Trimming and adding one space makes the match ignore trailing whitespace in the
		// description.
		assertEquals("\"Player\" \"" + score + "\" \"Weekend Cup\" \"Battle Of Desert\" \"Position #1\" ", rows.trim() + " ");
	}

	@Test
	public void challengeSignsInThenSendsScoreAndShowsWinnerAndRank() {
		assertEquals(null, OpenKit.getCurrentUser());
		game.tap(150, 287);
		game.waitFor(1);
		// With no current user, the challenge button runs the login activity before the level
		// select.
		assertTrue(game.log(), game.log().contains("activity OKLoginActivity finished"));
		assertTrue(game.scene() instanceof LevelSelectScene);
		assertTrue(ResourcesManager.getInstance().isChallenge);
		pickLevel(1);
		takeOff();
		assertTrue(game.screen(), game.screen().contains("\"Challenge\" \"Name\" \"score\" [rank_region] \"0\" [online_region]"));
		die(1);
		assertTrue(game.log(), await(() -> ResourcesManager.getInstance().myRank != null && !ResourcesManager.getInstance().winnerList.isEmpty()));
		String score = "" + (Integer) field(game.scene(), "score") / 5;
		assertEquals(score, ResourcesManager.getInstance().winnerList.get(0).get("score"));
		game.tap(691, 322);
		game.waitFor(1);
		// After the game-over button at 691,322 the HUD shows the contest, this player as winner
		// and rank 1.
		assertTrue(game.screen(), game.screen().contains("\"Weekend Cup\" \"# 1: Player\" \"" + score + "\" [rank_region] \"1\" [online_region]"));
		// The level-switch button: level 2 shows the winner too, though its picture cannot be fetched here.
		// Its load restarts the winner request while it builds the HUD; the request runs at once, as a fast server's would.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		game.tap(400, 240);
		game.waitFor(3);
		die(1);
		// The game-over window's level-switch button at 691,176 loads level 2, whose HUD must also
		// show the winner.
		game.tap(691, 176);
		game.waitFor(2);
		assertTrue(game.screen(), game.screen().startsWith("GameScene_Level2") && game.screen().contains("\"# 1: Player\""));
	}

	@Test
	public void offlineChallengeAndHallOfFameToastAndDeathSubmitsNothing() {
		signIn();
		game.net(false);
		game.tap(150, 287);
		// Offline, the challenge button only shows a toast: no activity starts and the menu stays.
		assertEquals("An Active Internet Connection is required to play Challenge Game !. ", ShadowToast.getTextOfLatestToast());
		assertTrue(game.started.isEmpty() && game.scene() instanceof MainMenuScene);
		openLevel(1);
		takeOff();
		game.tap(690, 440);
		game.tap(HOF_X, HOF_Y);
		assertEquals("An Active Internet Connection is required to check the \"Hall Of Fame\". ", ShadowToast.getTextOfLatestToast());
		game.tap(691, 347);
		die(1);
		// Offline, a signed-in death submits nothing, so both boards are still empty.
		assertTrue(opened(BOARD_X, BOARD_Y).endsWith("No scores yet"));
		assertTrue(opened(BOARD_X, ACHIEVEMENTS_Y).endsWith("No achievements yet"));
	}

	@Test
	public void noContestChallengeShowsRankZeroAndHallOfFameToasts() {
		game.tap(150, 287);
		game.waitFor(1);
		pickLevel(1);
		takeOff();
		assertTrue(game.screen(), game.screen().contains("\"Challenge\" \"Name\" \"score\" [rank_region] \"0\" [online_region]"));
		die(1);
		game.tap(HOF_X, HOF_Y);
		// With no current contest, the hall-of-fame button shows the same toast as when offline.
		assertEquals("An Active Internet Connection is required to check the \"Hall Of Fame\". ", ShadowToast.getTextOfLatestToast());
	}

	private void signIn() {
		// setup runs the login activity's lifecycle, which must leave a current user.
		Robolectric.buildActivity(OKLoginActivity.class).setup();
		assertTrue(OpenKit.getCurrentUser() != null);
	}

	/** The first touch on a loaded level, and the controls coming up. */
	private void takeOff() {
		game.tap(400, 240);
		game.waitFor(3);
	}

	/** Flies the copter into the bottom edge with no life and no coins left: the game-over window shows. */
	private void die(int level) {
		// The stick is held at 721,31 on level 1 and at 674,10 on level 2, each for 2 s.
		float x = level == 1 ? 721 : 674, y = level == 1 ? 31 : 10;
		game.down(x, y);
		game.waitFor(2);
		game.up(x, y);
		assertTrue(game.screen(), game.screen().contains("\"Game Over!\""));
	}

	/** Taps, and returns the activity started: its class, board id and what it lists. */
	private String opened(float x, float y) {
		int n = game.started.size();
		game.tap(x, y);
		game.waitFor(0.2);
		// Exactly one new activity must have started.
		assertEquals(game.log(), n + 1, game.started.size());
		Activity a = game.started.get(n);
		// The activity's text is the first child of its content view.
		TextView text = (TextView) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
		// The board id is read from the EXTRA_ID extra and defaults to 0 when it is absent.
		return a.getClass().getSimpleName() + " " + a.getIntent().getIntExtra(OKScoresActivity.EXTRA_ID, 0) + " " + text.getText();
	}
}
