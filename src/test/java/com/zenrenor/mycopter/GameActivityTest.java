/*
 * Checks that a launch logs the splash scene before the main menu scene, and that the screen lists
 * each region named below, with play_region in a MenuScene child. It also checks that menu_music
 * is playing.
 */
package com.zenrenor.mycopter;

import static org.junit.Assert.assertTrue;

import com.zenrenor.helicoptergame.manager.ResourcesManager;

import org.junit.Test;

public class GameActivityTest extends GameTest {

	@Test
	public void launchShowsSplashThenMenuWithMusic() {
		String log = game.log();
		assertTrue(log, log.indexOf("scene SplashScene") < log.indexOf("scene MainMenuScene"));
		String screen = game.screen();
		for (String shown : new String[] { "[heli_menu]", "[challenge_region]", "[dashboard_img]", "[info]", "[music_on]", "child MenuScene: [play_region]" })
			assertTrue(screen, screen.contains(shown));
		assertTrue(ResourcesManager.getInstance().menu_music.isPlaying());
	}
}
