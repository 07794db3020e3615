/*
 * Checks the main menu and what each app start does, with every test beginning on the menu the
 * shared driver brings up. restart stops the engine and launches a fresh activity, so a test can
 * repeat a start and see push registration happen once, launches being counted for the rate prompt
 * and the music setting being kept. The menu buttons are tapped at fixed view coordinates, and
 * dialogs, toasts and logs are read through Robolectric's shadows.
 */
package com.zenrenor.mycopter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;

import com.google.android.gcm.GCMRegistrar;
import com.zenrenor.helicoptergame.manager.ResourcesManager;
import com.zenrenor.helicoptergame.manager.SceneManager;
import com.zenrenor.helicoptergame.scene.GameScene;
import com.zenrenor.helicoptergame.scene.GameScene_Level2;
import com.zenrenor.helicoptergame.scene.LevelSelectScene;
import com.zenrenor.helicoptergame.scene.LoadingScene;
import com.zenrenor.helicoptergame.scene.MainMenuScene;

import java.security.Permission;

import org.andengine.entity.scene.Scene;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The main menu's jobs: start services, music toggle, info, push message, back key. */
public class MenuTest extends GameTest {

	/**
	 * These are view coordinates of the menu's play and music buttons. The music button answers at
	 * the same spot in the levels' HUD.
	 */
	private static final float PLAY_X = 640, PLAY_Y = 290, MUSIC_X = 760, MUSIC_Y = 440;

	/** A new start of the app: the old engine stops, a new GameActivity comes up and shows the menu. */
	private void restart() throws Exception {
		game.engine().stop();
		game.launch();
		game.waitFor(2.5);
		// After 2.5 s the new activity must be showing the menu.
		assertTrue(game.log(), game.scene() instanceof MainMenuScene);
	}

	@Test
	public void startFetchesChallengeShowsAdAndRegistersPush() throws Exception {
		assertTrue(await(() -> "Weekend Cup".equals(ResourcesManager.getInstance().contest_name)));
		// The first start shows an interstitial ad, which can be seen only in the "Ads" log tag.
		assertTrue(ShadowLog.getLogsForTag("Ads").stream().anyMatch(l -> l.msg.contains("showInterstitial")));
		String regId = GCMRegistrar.getRegistrationId(game.activity);
		// The device has a push id after the first start, but the server records no registration
		// until the next start.
		assertFalse(regId.isEmpty());
		assertTrue(game.server.registrations().isEmpty());

		restart();
		// The second start registers once with that same id.
		assertTrue(await(() -> game.server.registrations().size() == 1));
		assertEquals(regId, game.server.registrations().get(0).get("regId"));
		assertTrue(await(() -> GCMRegistrar.isRegisteredOnServer(game.activity)));
		// A third start, already registered, adds no further registration.
		restart();
		game.waitFor(1);
		assertEquals(1, game.server.registrations().size());
	}

	@Test
	public void contestIsNoneOfflineOrWithoutChallenge() throws Exception {
		assertTrue(await(() -> "Weekend Cup".equals(ResourcesManager.getInstance().contest_name)));
		game.net(false);
		ShadowLog.clear();
		restart();
		// The real 200 ms sleep gives any fetch on a background thread time to end, so the null
		// name is not just a fetch still under way.
		Thread.sleep(200);
		game.waitFor(0.5);
		assertNull(ResourcesManager.getInstance().contest_name);
		assertTrue(ShadowLog.getLogsForTag("Create Response").isEmpty());

		game.net(true);
		game.stop();
		// A driver built with null stands for a server with no current challenge. The create call
		// is still answered, but no contest name comes back.
		game = new GameDriver(null);
		restart();
		assertTrue(await(() -> ShadowLog.getLogsForTag("Create Response").size() > 0));
		assertNull(ResourcesManager.getInstance().contest_name);
	}

	@Test
	public void ratePromptAfterSevenLaunchesAndThreeDays() throws Exception {
		// Six restarts after the first start make seven launches in all.
		for (int launch = 2; launch <= 7; launch++)
			restart();
		// Seven launches alone bring no prompt, because three days have not passed since the first
		// launch.
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());
		// The clock is the wall clock: move the first launch the rater stored four days back.
		SharedPreferences rater = game.activity.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		long first = rater.getLong("date_firstlaunch", 0);
		assertTrue(first > 0);
		// Four days in milliseconds is 4 × 24 × 60 × 60 × 1000 = 345,600,000.
		rater.edit().putLong("date_firstlaunch", first - 4L * 24 * 60 * 60 * 1000).commit();
		// The eighth launch, now past both limits, shows the rate dialog.
		restart();
		Dialog rate = ShadowDialog.getLatestDialog();
		assertTrue(rate != null && rate.isShowing());
		assertTrue(GameDriver.describe(rate), GameDriver.describe(rate).contains("Rate MyCopter"));
	}

	@Test
	public void musicToggleInMenuSwapsFaceAndSurvivesRestart() throws Exception {
		ResourcesManager rm = ResourcesManager.getInstance();
		// The first tap turns the menu music off and swaps the button face to music_off.
		game.tap(MUSIC_X, MUSIC_Y);
		assertFalse(rm.menu_music.isPlaying());
		assertTrue(game.screen(), game.screen().contains("[music_off]") && !game.screen().contains("[music_on]"));
		game.tap(MUSIC_X, MUSIC_Y);
		assertTrue(rm.menu_music.isPlaying());
		assertTrue(game.screen(), game.screen().contains("[music_on]") && !game.screen().contains("[music_off]"));
		// A third tap leaves the music off, the state that must survive the restart.
		game.tap(MUSIC_X, MUSIC_Y);

		restart();
		assertFalse(ResourcesManager.getInstance().menu_music.isPlaying());
		assertTrue(game.screen(), game.screen().contains("[music_off]"));
	}

	@Test
	public void musicToggleInBothLevels() throws Exception {
		for (int level = 1; level <= 2; level++) {
			assertEquals(level == 1 ? GameScene.class : GameScene_Level2.class, openLevel(level).getClass());
			// The first touch starts the level, and after 1 s the game music and its HUD button
			// are up.
			game.tap(400, 240);
			game.waitFor(1);
			ResourcesManager rm = ResourcesManager.getInstance();
			assertTrue(game.screen(), rm.helicopter_music.isPlaying() && game.screen().contains("[game_music_on]"));
			game.tap(MUSIC_X, MUSIC_Y);
			assertFalse(rm.helicopter_music.isPlaying());
			assertTrue(game.screen(), game.screen().contains("[game_music_off]") && !game.screen().contains("[game_music_on]"));
			assertFalse(UserData.getInstance().isMusicOn());
			game.tap(MUSIC_X, MUSIC_Y);
			assertTrue(rm.helicopter_music.isPlaying());
			assertTrue(game.screen(), game.screen().contains("[game_music_on]") && !game.screen().contains("[game_music_off]"));
			assertTrue(UserData.getInstance().isMusicOn());
			game.back();
			game.waitFor(1);
			assertTrue(game.screen(), game.scene() instanceof MainMenuScene);
		}
	}

	@Test
	public void infoShowsHelpAndBackClosesIt() {
		// The info button is at 45,440.
		game.tap(45, 440);
		AlertDialog info = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(info != null && info.isShowing());
		String text = GameDriver.describe(info);
		assertTrue(text, text.contains("title \"MyCopter\"") && text.contains("save the Copter from coming mummies") && text.contains("Current version V3.0.4"));
		game.dialog("Back");
		assertFalse(info.isShowing());
	}

	@Test
	public void pushMessageShowsToast() throws Exception {
		// After one return to the menu, one message shows one toast. The second menu registers on the server first.
		game.tap(PLAY_X, PLAY_Y);
		game.waitFor(1);
		game.back();
		game.waitFor(3);
		assertTrue(game.log(), game.scene() instanceof MainMenuScene);
		assertTrue(await(() -> ShadowToast.showedToast("New Message: Device registered on the server.")));
		ShadowToast.reset();
		// A broadcast with this action and a message extra must show exactly one toast, reading
		// "New Message: " followed by the text.
		game.activity.sendBroadcast(new Intent("com.androidhive.pushnotifications.DISPLAY_MESSAGE").putExtra("message", "Double coins today"));
		game.waitFor(0.1);
		assertEquals("New Message: Double coins today", ShadowToast.getTextOfLatestToast());
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void backKeyOnEachScene() throws Exception {
		// The scene singletons outlive a test; clear the game scene so that this starts as before any game.
		setField(SceneManager.getInstance(), "gameScene", null);

		game.tap(PLAY_X, PLAY_Y);
		Scene loading = game.scene();
		assertTrue(loading instanceof LoadingScene);
		// The key goes straight to the activity. During loading it changes nothing, and the
		// loading scene stays until the level select replaces it.
		game.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertSame(loading, game.scene());
		game.waitFor(1);
		assertTrue(game.scene() instanceof LevelSelectScene);
		game.back();
		game.waitFor(1);
		assertTrue(game.log(), game.scene() instanceof MainMenuScene);

		assertTrue(openLevel(1) instanceof GameScene);
		game.back();
		game.waitFor(1);
		assertTrue(game.scene() instanceof MainMenuScene);
		game.tap(PLAY_X, PLAY_Y);
		game.waitFor(1);
		assertTrue(game.scene() instanceof LevelSelectScene);
		game.back();
		game.waitFor(1);
		assertTrue(game.scene() instanceof MainMenuScene);

		// The menu ends the process; here a security manager turns that exit into an exception.
		final int[] status = { -1 };
		SecurityManager old = System.getSecurityManager();
		// Both permission checks allow everything, so only the exit is turned into an exception.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkPermission(Permission perm, Object context) {
			}

			@Override
			public void checkExit(int code) {
				status[0] = code;
				throw new SecurityException("exit " + code);
			}
		});
		try {
			game.back();
			fail("no exit");
		} catch (SecurityException e) {
			// The exit code must be 0, and the push registrar must have logged onDestroy before
			// it.
			assertEquals(0, status[0]);
			assertTrue(ShadowLog.getLogsForTag("PushRegistrar").stream().anyMatch(l -> l.msg.equals("onDestroy")));
		} finally {
			// Putting the old manager back in finally lets later tests exit and run normally.
			System.setSecurityManager(old);
		}
	}
}
