package com.zenrenor.mycopter;

import com.zenrenor.helicoptergame.scene.LevelSelectScene;
import com.zenrenor.helicoptergame.scene.MainMenuScene;

import com.zenrenor.helicoptergame.manager.ResourcesManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.andengine.entity.scene.Scene;
import org.junit.Assert;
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
	public void stopGame() throws Exception {
		game.stop();
	}

	/** Menu Play, then the level select's card for level 1 or 2; returns the scene once the level has loaded. */
	protected Scene openLevel(int level) {
		game.tap(640, 290);
		game.waitFor(1);
		if (!(game.scene() instanceof LevelSelectScene))
			throw new AssertionError("no level select:\n" + game.screen());
		return pickLevel(level);
	}

	/** On the level select, the card for level 1 or 2; returns the scene once the level has loaded. */
	protected Scene pickLevel(int level) {
		game.tap(level == 1 ? 140 : 640, 245);
		game.waitFor(2);
		return game.scene();
	}

	/** Lets the game server's answers arrive (the requests run on background threads); false if they never do. */
	protected boolean await(BooleanSupplier done) {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			try {
				Thread.sleep(25);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			game.waitFor(0.1);
		}
		return done.getAsBoolean();
	}

	/** No free item waits twice in that pool of the scene, so the pool can never hand one sprite out twice. */
	protected static void assertNoTwinIn(Object scene, String pool) {
		List<?> free = field(field(scene, pool), "mAvailableItems");
		Assert.assertEquals(pool + " " + free, free.size(), new HashSet<Object>(free).size());
	}

	/** The game server's answer: one winner of the current contest. */
	protected static void winner(String name, String score) {
		HashMap<String, String> winner = new HashMap<String, String>();
		winner.put("user_id", "1");
		winner.put("user_name", name);
		winner.put("score", score);
		ResourcesManager.getInstance().winnerList = new ArrayList<HashMap<String, String>>(List.of(winner));
	}

	/** Reads a field of the game's own code that the screen does not show; a class as owner reads a static field. */
	@SuppressWarnings("unchecked")
	protected static <T> T field(Object owner, String name) {
		try {
			return (T) find(owner, name).get(owner instanceof Class ? null : owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Sets such a field, to start from a given state. */
	protected static void setField(Object owner, String name, Object value) {
		try {
			find(owner, name).set(owner instanceof Class ? null : owner, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static Field find(Object owner, String name) throws NoSuchFieldException {
		for (Class<?> c = owner instanceof Class ? (Class<?>) owner : owner.getClass(); ; c = c.getSuperclass())
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
				if (c.getSuperclass() == null)
					throw e;
			}
	}
}
