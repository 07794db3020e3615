package com.zenrenor.mycopter;

import com.zenrenor.helicoptergame.scene.LevelSelectScene;
import com.zenrenor.helicoptergame.scene.MainMenuScene;

import java.lang.reflect.Field;

import org.andengine.entity.scene.Scene;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the game from its launcher activity with the game-server stand-in, and waits for the main menu. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {

	protected GameDriver game;

	/** The challenge the game server holds; null for none. */
	protected String challenge() {
		return "Weekend Cup";
	}

	@Before
	public void startGame() throws Exception {
		game = new GameDriver(challenge());
		game.launch();
		game.waitFor(2.5);
		if (!(game.scene() instanceof MainMenuScene))
			throw new AssertionError("no menu:\n" + game.log());
	}

	@After
	public void stopGame() {
		game.stop();
	}

	/** Menu Play, then the level select's card for level 1 or 2; returns the scene once the level has loaded. */
	protected Scene openLevel(int level) {
		game.tap(640, 290);
		game.waitFor(1);
		if (!(game.scene() instanceof LevelSelectScene))
			throw new AssertionError("no level select:\n" + game.screen());
		game.tap(level == 1 ? 140 : 640, 245);
		game.waitFor(2);
		return game.scene();
	}

	/** Reads a field of the game's own code that the screen does not show. */
	@SuppressWarnings("unchecked")
	protected static <T> T field(Object owner, String name) {
		try {
			Class<?> c = owner instanceof Class ? (Class<?>) owner : owner.getClass();
			for (; ; c = c.getSuperclass())
				try {
					Field f = c.getDeclaredField(name);
					f.setAccessible(true);
					return (T) f.get(owner instanceof Class ? null : owner);
				} catch (NoSuchFieldException e) {
					if (c.getSuperclass() == null)
						throw e;
				}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
