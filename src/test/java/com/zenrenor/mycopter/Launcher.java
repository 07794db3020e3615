package com.zenrenor.mycopter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): launches the game under Robolectric with the game-server
 * stand-in and plays the actions given in -Dactions, printing what the screen shows.
 * Actions: wait S, tap X Y, down X Y, up X Y, back, dialog LABEL, net on|off.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void run() throws Exception {
		GameDriver game = new GameDriver(System.getProperty("challenge", "Weekend Cup"));
		game.echo = true;
		// The menu's back key ends the process; here it ends the run instead of the test JVM.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(java.security.Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("the game exited with status " + status);
			}
		});
		try {
			game.launch();
			String actions = System.getProperty("actions", "").trim();
			if (actions.isEmpty()) {
				while (!(game.scene() instanceof com.zenrenor.helicoptergame.scene.MainMenuScene))
					game.waitFor(0.5);
				game.waitFor(1);
			}
			String[] a = actions.isEmpty() ? new String[0] : actions.split("\\s+");
			for (int i = 0; i < a.length; i++) {
				System.out.println("> " + a[i] + (a[i].matches("tap|down|up") ? " " + a[i + 1] + " " + a[i + 2] : a[i].matches("wait|dialog|net") ? " " + a[i + 1] : ""));
				switch (a[i]) {
				case "wait": game.waitFor(Double.parseDouble(a[++i])); break;
				case "tap": game.tap(Float.parseFloat(a[++i]), Float.parseFloat(a[++i])); break;
				case "down": game.down(Float.parseFloat(a[++i]), Float.parseFloat(a[++i])); break;
				case "up": game.up(Float.parseFloat(a[++i]), Float.parseFloat(a[++i])); break;
				case "back": game.back(); break;
				case "dialog": game.dialog(a[++i].replace('_', ' ')); break;
				case "net": game.net("on".equals(a[++i])); break;
				default: throw new IllegalArgumentException("unknown action " + a[i]);
				}
			}
		} catch (SecurityException e) {
			System.out.println(e.getMessage());
		} finally {
			System.setSecurityManager(null);
			game.stop();
		}
	}
}
