/*
 * Drives level 1 from the menu through the shared launch in the base class and checks its rules by
 * what the screen text, the music and the scene's own fields show. Helpers read and set the
 * scene's fields by name, fire the scene's own spawn timers on demand, and park every spawned
 * entity far right so that only what a test places on the copter touches it. Score is kept raw and
 * shown divided by five, and each frame adds one raw point. Several tests change the stored best
 * score, the coin total or static fields of the scene class before flying, because those values
 * outlive a single scene.
 */
package com.zenrenor.mycopter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zenrenor.helicoptergame.manager.ResourcesManager;
import com.zenrenor.helicoptergame.manager.SceneManager;
import com.zenrenor.helicoptergame.scene.GameScene;
import com.zenrenor.helicoptergame.scene.GameScene_Level2;
import com.zenrenor.helicoptergame.scene.LevelSelectScene;
import com.zenrenor.helicoptergame.scene.MainMenuScene;

import java.util.List;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.exception.MusicReleasedException;
import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;

/** Level 1, "Battle Of Desert", played from the menu. */
public class Level1Test extends GameTest {

	/**
	 * Field names of the scene's lists, in pairs: the live list of each kind and the list where
	 * new ones wait before they join it. clearWay walks every one of them, so a new spawn kind
	 * must be added here or it can hit the copter and spoil a test.
	 */
	private static final String[] SPAWNED = { "coinLL", "coinsToBeAdded", "lifeLL", "lifesToBeAdded", "shieldLL", "shieldsToBeAdded", "targetLL", "TargetsToBeAdded", "monsterLL", "monstersToBeAdded", "fireLL", "firesToBeAdded",
			"pyramidLL", "pyramidsToBeAdded", "batLL", "batsToBeAdded", "batLL2", "batsToBeAdded2", "batLL3", "batsToBeAdded3", "batLL4", "batsToBeAdded4" };

	/**
	 * The level scene now playing; restart builds a new scene object, so each test reassigns this
	 * after a restart before reading fields again.
	 */
	private GameScene s;

	/** Menu → Play → level select → card 1 → loading → level 1. */
	private GameScene level1() {
		// openLevel taps Play and then card 1; the game log is printed on failure to show which
		// scene came up instead.
		assertTrue(game.log(), openLevel(1) instanceof GameScene);
		return s = (GameScene) game.scene();
	}

	/** Level 1, first touch, and the take-off until the controls show. */
	private GameScene takeOff() {
		level1();
		// The first touch starts the level; the 2.2 s wait outlasts the 2 s take-off drop, after
		// which the fire and arrow controls show.
		game.tap(400, 240);
		game.waitFor(2.2);
		return s;
	}

	@Test
	public void dragonsAndLivesTakenAgainFromTheirPoolsShowAndMove() {
		takeOff();
		for (String pool : new String[] { "monsterpool", "lifePool" }) {
			// Obtaining straight after recycling must give back the very same sprite, which is
			// then visible and updating again rather than left hidden from its last use.
			org.andengine.util.adt.pool.GenericPool<Sprite> p = field(s, pool);
			Sprite first = p.obtainPoolItem();
			p.recyclePoolItem(first);
			Sprite again = p.obtainPoolItem();
			assertTrue(pool, again == first && again.isVisible() && !again.isIgnoreUpdate());
		}
	}

	private int num(String name) {
		return (Integer) field(s, name);
	}

	private List<IEntity> list(String name) {
		return field(s, name);
	}

	/** Moves everything spawned far right, so nothing reaches the copter for a while (placing, not removing). */
	private void clearWay(IEntity... keep) {
		// Only keep[0] is spared; any further arguments are ignored. Entities are moved, not
		// removed, so the lists and pools stay as the game built them.
		for (String l : SPAWNED)
			for (IEntity e : list(l))
				if (keep.length == 0 || e != keep[0])
					e.setX(1500);
	}

	/** Flies on, keeping the way clear. */
	private void fly(double seconds, IEntity... keep) {
		// Steps of at most 1 s, clearing before each: fly(2.6) waits 1, 1, then 0.6 s. At the
		// fastest speed a test reaches, about 258 px/s, an entity parked at 1500 moves about 258
		// px in one step and stays well right of the copter.
		for (double t = 0; t < seconds; t += 1) {
			clearWay(keep);
			game.waitFor(Math.min(1, seconds - t));
		}
	}

	/** Runs once the callback of the game's own timer that this method started. */
	private void tick(String method) {
		// Finds the first timer on the scene whose callback is an anonymous class declared inside
		// the named method and calls it at once, without waiting out the timer's own delay.
		for (Object h : (List<?>) field(s, "mUpdateHandlers"))
			if (h instanceof TimerHandler) {
				ITimerCallback c = field(h, "mTimerCallback");
				// getEnclosingMethod is null for callbacks not declared in a method, which is why
				// it is checked before reading the name.
				if (c.getClass().getEnclosingMethod() != null && c.getClass().getEnclosingMethod().getName().equals(method)) {
					c.onTimePassed((TimerHandler) h);
					return;
				}
			}
		throw new AssertionError("no timer of " + method);
	}

	/** Runs the game's own spawn timer of that method until its random roll spawns into the staged list; the newest one. */
	private IEntity spawn(String method, String staged) {
		// The spawn roll is random, so up to 60 ticks are tried. If the staged list already holds
		// something, no tick runs and its newest entry is returned.
		for (int i = 0; i < 60 && list(staged).isEmpty(); i++)
			tick(method);
		// Read the list again after the ticks, since the staged list is taken fresh from the scene
		// on each call.
		List<IEntity> l = list(staged);
		assertFalse(method, l.isEmpty());
		return l.get(l.size() - 1);
	}

	/** A mummy from the game's own 3.5 s spawns. */
	private IEntity mummy() {
		// Waits up to 4 s in 0.1 s steps for the game's own mummy; each step clears the way, so
		// the mummy is parked but stays in targetLL. If none has come, get(0) fails.
		for (int i = 0; i < 40 && list("targetLL").isEmpty(); i++) {
			clearWay();
			game.waitFor(0.1);
		}
		return list("targetLL").get(0);
	}

	/** Places a sprite onto the copter. */
	private void onCopter(IEntity e) {
		// GameScene.play is the copter sprite, held statically; sharing its position makes the
		// next frame's collision check see an overlap.
		e.setPosition(GameScene.play.getX(), GameScene.play.getY());
	}

	/** A mummy placed onto the copter and one frame of the game. */
	private void hitByMummy() {
		IEntity m = mummy();
		// Clears again after waiting for the mummy so nothing else meets the copter during the hit
		// frame.
		clearWay();
		onCopter(m);
		// One tenth of a second of frames lets the game run its collision check.
		game.waitFor(0.1);
	}

	private void collectCoins(int n) {
		// n counts coins placed, so the loop assumes every coin placed on the copter is collected
		// in the following frame.
		while (n > 0) {
			clearWay();
			spawn("generateCoin", "coinsToBeAdded");
			// One short frame moves the new coin from its staged list into coinLL before it is
			// placed.
			game.waitFor(0.05);
			for (IEntity c : list("coinLL"))
				if (n-- > 0)
					onCopter(c);
			game.waitFor(0.05);
		}
	}

	/**
	 * Reads the horizontal velocity from the first PhysicsHandler on the entity; 0 if it has none.
	 */
	private static float vx(IEntity e) {
		for (Object h : (List<?>) field(e, "mUpdateHandlers"))
			if (h instanceof PhysicsHandler)
				return ((PhysicsHandler) h).getVelocityX();
		return 0;
	}

	/** Fires a missile and places the enemy on it: gone, and 50 raw points besides the 6 frames' 1 each. */
	private void assertHitScoresFifty(IEntity enemy) {
		clearWay(enemy);
		// The fire button; missile_img then refers to the missile just launched.
		game.tap(70, 60);
		Sprite missile = field(s, "missile_img");
		int before = num("score");
		// The enemy is put 20 px ahead of the missile so the next frame sees the hit.
		enemy.setPosition(missile.getX() + 20, missile.getY());
		game.waitFor(0.1);
		assertFalse(enemy.isVisible());
		int gained = num("score") - before;
		// Example: a hit adds 50, and about six frames in 0.1 s add 1 each, so 56 passes; the
		// range allows up to 9 frame points.
		assertTrue("gained " + gained, gained >= 50 && gained < 60);
	}

	private boolean shows(String text) {
		return game.screen().contains(text);
	}

	private boolean playing(String music) {
		// The driver's screen text names each playing track as "playing " plus the music field
		// name.
		return game.screen().contains("playing " + music);
	}

	// ---- jobs

	@Test
	public void levelSelectShowsBothCardsWithTopScoreAndCoinsAndBackReturnsToMenu() throws Exception {
		// Clears the cached game scene via reflection so the level select is built as on a fresh
		// start.
		setField(SceneManager.getInstance(), "gameScene", null); // as before any game in this process
		UserData.getInstance().setMaxScore1(37);
		UserData.getInstance().setMaxScore2(4);
		UserData.getInstance().setTotalCoin(12);
		game.tap(640, 290);
		game.waitFor(1);
		assertTrue(game.log(), game.scene() instanceof LevelSelectScene);
		String screen = game.screen();
		// Each card pads its numbers: best 37 on card 1 shows as "0037", best 4 on card 2 as
		// "004", and 12 coins as "012".
		assertTrue(screen, screen.contains("[lvl1_region] \"Top Score\" \"0037\" [lvl_coin] \"012\""));
		assertTrue(screen, screen.contains("[lvl2_region] \"Top Score\" \"004\" [lvl_coin] \"012\""));
		game.back();
		game.waitFor(1);
		assertTrue(game.log(), game.scene() instanceof MainMenuScene);
		assertTrue(shows("child MenuScene: [play_region]"));
	}

	@Test
	public void aLevelCardStartsItsLevelOnReleaseOnly() {
		game.tap(640, 290);
		game.waitFor(1);
		// Pressing card 1 and then card 2 without a release must not start either level; only the
		// release over card 2 does.
		game.down(140, 245);
		game.down(640, 245);
		assertTrue(game.log(), game.scene() instanceof LevelSelectScene);
		game.up(640, 245);
		game.waitFor(2);
		assertTrue(game.log(), game.scene() instanceof GameScene_Level2);
	}

	@Test
	public void level1StartsOnFirstTouchThenArrowsMoveAndFireLaunchesMissiles() {
		level1();
		String log = game.log();
		// The loading scene must be logged after the level select and before the game scene.
		assertTrue(log, log.indexOf("scene LoadingScene", log.indexOf("scene LevelSelectScene")) < log.indexOf("scene GameScene"));
		assertTrue(shows("\"Battle Of Desert\""));
		assertFalse(GameScene.play.isVisible());
		game.waitFor(1);
		assertEquals(0, num("score"));

		game.tap(400, 240);
		assertTrue(GameScene.play.isVisible());
		assertFalse(shows("Battle Of Desert"));
		assertTrue(playing("helicopter_music"));
		assertTrue(shows("[pause]"));
		game.waitFor(2.2);
		// After 2.2 s of flying the raw score is past 100, since each frame adds one point.
		assertTrue(num("score") > 100);
		assertTrue(game.screen(), shows("[missileFireRegion] [upTextureRegion] [downTextureRegion]"));

		float y = GameScene.play.getY();
		// The arrow at (720,120) raises y; held for 0.4 s the copter ends about 112.5 px lower on
		// the screen's y axis, within 10.
		game.down(720, 120);
		game.waitFor(0.4);
		game.up(720, 120);
		assertEquals(y + 225 * 0.5f, GameScene.play.getY(), 10);
		y = GameScene.play.getY();
		game.waitFor(0.3);
		// Once the arrow is released the copter holds its height.
		assertEquals(y, GameScene.play.getY(), 0.01);
		game.down(721, 31);
		game.waitFor(0.4);
		game.up(721, 31);
		assertEquals(y - 225 * 0.5f, GameScene.play.getY(), 10);

		game.tap(70, 60);
		// Each fire tap uses one missile: 25 at the start, 24 after the first.
		assertEquals(24, num("TotalMissiles"));
		assertTrue(shows("[missile_icon] \"24\""));
		Sprite missile = field(s, "missile_img");
		float x = missile.getX();
		assertTrue(x > GameScene.play.getX());
		game.waitFor(0.2);
		// The missile covers about 200 px in 0.2 s.
		assertEquals(x + 200, missile.getX(), 20);
		// 24 more taps use up the rest; each clears the way so no enemy takes a missile out early.
		for (int i = 0; i < 24; i++) {
			clearWay();
			game.tap(70, 60);
		}
		assertTrue(game.screen(), shows("[missile_icon] \"0\""));
		// A tap with none left launches nothing and leaves the count at 0.
		game.tap(70, 60);
		assertEquals(0, num("TotalMissiles"));
	}

	@Test
	public void enemiesCoinsAndPickupsSpawnAndMoveAndMissileHitsScoreFifty() {
		takeOff();
		// 2.2 s of take-off plus 1.4 s gives 3.6 s since the first touch, past the 3.5 s mummy
		// spawn.
		game.waitFor(1.4);
		List<IEntity> mummies = list("targetLL");
		assertFalse(mummies.isEmpty());
		IEntity mummy = mummies.get(0);
		assertEquals(-225, vx(mummy), 0);
		assertTrue(mummy.isVisible() && mummy.getX() <= 800);

		IEntity coin = spawn("generateCoin", "coinsToBeAdded");
		assertEquals(-225, vx(coin), 0);
		IEntity dragon = spawn("generateMonster", "monstersToBeAdded");
		// A dragon starts at x 1000, level with the copter, slower than the world at -150.
		assertEquals(1000, dragon.getX(), 0);
		assertEquals(GameScene.play.getY(), dragon.getY(), 0);
		assertEquals(-150, vx(dragon), 0);
		// About a second after the dragon spawns it has breathed one fireball, moving at -500.
		game.waitFor(1.1);
		assertEquals(1, list("fireLL").size());
		assertEquals(-500, vx(list("fireLL").get(0)), 0);
		IEntity life = spawn("generateLife", "lifesToBeAdded");
		assertEquals(800, life.getX(), 0);
		assertEquals(-225, vx(life), 0);
		IEntity shield = spawn("generateShield", "shieldsToBeAdded");
		assertEquals(-225, vx(shield), 0);
		clearWay();

		// pyramids come only once the shown score passes 200, bats 1.9 s after
		tick("generatePyramid");
		// With a shown score under 200 the pyramid timer spawns nothing.
		assertTrue(list("pyramidsToBeAdded").isEmpty());
		// 17 s of frames push the raw score past 1000, so the shown score passes 200.
		fly(17);
		assertTrue(num("score") / 5 > 200);
		IEntity pyramid = spawn("generatePyramid", "pyramidsToBeAdded");
		assertEquals(800, pyramid.getX(), 0);
		// The pyramid is spared from clearing for 2 s so the bats can drop from it.
		fly(2, pyramid);
		for (String bats : new String[] { "batLL", "batLL2", "batLL3", "batLL4" })
			assertFalse(bats, list(bats).isEmpty());

		// missile hits: +50 raw, shown /5
		assertHitScoresFifty(mummy());
		assertHitScoresFifty(pyramid);
		assertHitScoresFifty(list("batLL").get(0));
		assertTrue(shows("\"Score: " + num("score") / 5 + "\""));
	}

	@Test
	public void coinLifeAndShieldArePickedUpAndEnemyContactCostsALife() {
		takeOff();
		collectCoins(1);
		assertEquals(1, num("coin"));
		assertTrue(shows("[coin_icon] \"1\""));

		IEntity life = spawn("generateLife", "lifesToBeAdded");
		onCopter(life);
		game.waitFor(0.1);
		assertEquals(1, num("life"));
		// A life pickup also refills missiles to 50.
		assertEquals(50, num("TotalMissiles"));
		assertFalse(life.isVisible());
		assertTrue(game.screen(), shows("\"Life Achived\"") && shows("[life_icon] \"1\"") && shows("[missile_icon] \"50\""));

		IEntity shield = spawn("generateShield", "shieldsToBeAdded");
		onCopter(shield);
		game.waitFor(0.1);
		assertTrue((Boolean) field(s, "Shield_Cover"));
		assertTrue(((IEntity) field(s, "shield_circle")).isVisible());
		assertTrue(shows("\"Shield Active\""));
		hitByMummy();
		assertEquals("the shield takes the hit", 1, num("life"));
		// Eight seconds outlast the shield, which then turns itself and its circle off.
		fly(8);
		assertFalse((Boolean) field(s, "Shield_Cover"));
		assertFalse(((IEntity) field(s, "shield_circle")).isVisible());

		hitByMummy();
		assertEquals(0, num("life"));
		assertTrue(shows("\"Life Used\"") && shows("[life_icon] \"0\""));
		// Losing the last life does not end the run; the copter and fire button stay.
		assertTrue("still flying", GameScene.play.isVisible() && ((IEntity) field(s, "fireButton")).isVisible());
	}

	@Test
	public void pauseFreezesTheGameAndShowsScoresThenResumeRestartAndHome() {
		UserData.getInstance().setMaxScore1(5);
		UserData.getInstance().setTotalCoin(7);
		takeOff();
		collectCoins(2);
		// The pause button; the pause window lists this run's coins and shown score beside the
		// stored totals.
		game.tap(690, 440);
		int score = num("score");
		float y = GameScene.play.getY();
		assertTrue(game.screen(), shows("\"Game Paused\" \"Curr.\" [coin_icon] \"2\" \"Curr Score " + score / 5 + "\" \"Tot.\" [coin_icon] \"7\" \"Best Score 5\""));
		assertTrue(playing("helicopter_pause_music") && !playing("helicopter_music"));
		game.waitFor(1);
		// While paused, neither score nor copter height change.
		assertEquals(score, num("score"));
		assertEquals(y, GameScene.play.getY(), 0);

		// Resume, then restart at (691,247) and home at (691,137) on later pauses.
		game.tap(691, 347);
		assertFalse(shows("Game Paused"));
		assertTrue(playing("helicopter_music") && shows("[pause]"));
		fly(0.5);
		assertTrue(num("score") > score);
		game.down(721, 31);
		game.waitFor(0.2);
		game.up(721, 31);
		assertTrue("arrows work again", GameScene.play.getY() < y - 20);

		game.tap(690, 440);
		game.tap(691, 247);
		game.waitFor(0.5);
		assertTrue(game.scene() instanceof GameScene);
		assertNotSame(s, game.scene());
		s = (GameScene) game.scene();
		assertTrue(shows("\"Battle Of Desert\""));
		game.tap(400, 240);
		game.waitFor(2.2);
		game.tap(690, 440);
		game.tap(691, 137);
		game.waitFor(1);
		assertTrue(game.log(), game.scene() instanceof MainMenuScene);
		assertFalse(playing("helicopter_music") || playing("helicopter_pause_music"));
		game.tap(640, 290);
		game.waitFor(1);
		// Returning home must leave the menu working, so Play still opens the level select.
		assertTrue("the menu still plays", game.scene() instanceof LevelSelectScene);
	}

	@Test
	public void saveMeOfferPaidClearsTheScreenAndResumesAndCancelDies() {
		// 60 stored coins are enough for the first save offer, which costs 20.
		UserData.getInstance().setTotalCoin(60);
		takeOff();
		// A coin waiting at the hit lets the test show that paying clears coinLL.
		spawn("generateCoin", "coinsToBeAdded");
		hitByMummy();
		assertTrue(game.screen(), shows("[save_back] [savecopter] [save_cancel] \"60\" \"20\""));
		int score = num("score");
		game.waitFor(0.5);
		assertEquals("frozen", score, num("score"));

		// Pays the offer: 60 - 20 = 40 stored, missiles refilled to 50, and play resumes.
		game.tap(400, 210);
		assertFalse(shows("[savecopter]") || shows("[save_back]"));
		assertEquals(40, UserData.getInstance().getTotalCoin());
		assertEquals(50, num("TotalMissiles"));
		assertTrue(list("coinLL").isEmpty());
		fly(0.5);
		assertTrue(num("score") > score);
		float y = GameScene.play.getY();
		game.down(720, 120);
		game.waitFor(0.2);
		game.up(720, 120);
		assertTrue("controls work again", GameScene.play.getY() > y + 20);

		hitByMummy();
		// The second offer costs 40, and the 40 coins now stored still cover it.
		assertTrue(game.screen(), shows("[save_cancel] \"40\" \"40\""));
		// Cancel skips the offer; the game-over window follows about 2 s later and no coins are
		// taken.
		game.tap(550, 335);
		assertFalse(shows("[savecopter]"));
		game.waitFor(2);
		assertTrue(game.screen(), shows("\"Game Over!\""));
		assertEquals(40, UserData.getInstance().getTotalCoin());
	}

	@Test
	public void crashShowsTheFailedWindowAndStoresCoinsThenRestartAndSwitchLevel() {
		UserData.getInstance().setMaxScore1(5000);
		takeOff();
		collectCoins(3);
		hitByMummy();
		// Three coins are fewer than the 20 an offer costs, so the crash goes straight to game
		// over.
		assertFalse("no offer under 20 coins", shows("[savecopter]"));
		assertFalse(((IEntity) field(s, "fireButton")).isVisible());
		game.waitFor(2);
		int score = num("score");
		assertTrue(game.screen(), shows("[over_window_region] \"Game Over!\" \"Curr.\" [coin_icon] \"3\" \"Curr Score " + score / 5
				+ "\" \"Tot.\" [coin_icon] \"3\" \"Best Score 5000\""));
		// Run coins are added to the stored total: 0 + 3 = 3.
		assertEquals(3, UserData.getInstance().getTotalCoin());
		assertTrue(playing("helicopter_pause_music") && !playing("helicopter_music"));
		game.waitFor(0.5);
		assertEquals("frozen", score, num("score"));

		game.tap(691, 322);
		game.waitFor(0.5);
		assertTrue(game.scene() instanceof GameScene);
		assertNotSame(s, game.scene());
		s = (GameScene) game.scene();
		game.tap(400, 240);
		game.waitFor(2.2);
		hitByMummy();
		game.waitFor(2);
		assertTrue(shows("\"Game Over!\""));
		// The pause music object is kept before switching level so its released state can be
		// checked afterwards.
		Music pauseMusic = ResourcesManager.getInstance().helicopter_pause_music;
		// Switch level at (691,176) loads level 2 and stores it as the selected level; restart is
		// at (691,322).
		game.tap(691, 176);
		game.waitFor(1);
		assertTrue(game.log(), game.scene() instanceof GameScene_Level2);
		assertEquals(2, UserData.getInstance().getSelectedLevel());
		try {
			pauseMusic.isPlaying();
			fail("the last round's pause music is not released");
		} catch (MusicReleasedException released) {
		}
	}

	@Test
	public void backKeyInTheGameReturnsToTheMenu() {
		takeOff();
		game.back();
		game.waitFor(1);
		assertTrue(game.log(), game.scene() instanceof MainMenuScene);
		assertFalse(playing("helicopter_music"));
		game.tap(640, 290);
		game.waitFor(1);
		assertTrue(game.scene() instanceof LevelSelectScene);
	}

	// ---- rules the jobs rest on

	@Test
	public void dragonAndFireballKillsScoreFiftyTheBannerShowsOnceAndContactStoresTheBest() {
		// Best 60 shown points is 300 raw; the banner flag is set until the banner has shown once.
		UserData.getInstance().setMaxScore1(60);
		takeOff();
		assertFalse("shown " + num("score") / 5, shows("New High Score"));
		assertTrue((Boolean) field(s, "high_score_toast"));
		// Four seconds carry the shown score past 60, which shows the banner and clears the flag.
		fly(4);
		assertTrue(shows("\"New High Score...\""));
		assertFalse((Boolean) field(s, "high_score_toast"));
		// Passing the best only shows the banner; the stored best waits for a fatal contact.
		assertEquals("stored only on contact", 60, UserData.getInstance().getMaxScore1());

		IEntity dragon = spawn("generateMonster", "monstersToBeAdded");
		// The 1.05 s wait lets the dragon breathe its fireball before both are shot.
		game.waitFor(1.05);
		IEntity fireball = list("fireLL").get(0);
		assertHitScoresFifty(dragon);
		assertHitScoresFifty(fireball);
		assertTrue(shows("\"Score: " + num("score") / 5 + "\""));

		IEntity life = spawn("generateLife", "lifesToBeAdded");
		onCopter(life);
		game.waitFor(0.1);
		hitByMummy();
		assertEquals(0, num("life"));
		// The stored best is the shown score at the fatal hit, within 2 for frames run since.
		assertEquals(num("score") / 5, UserData.getInstance().getMaxScore1(), 2);
	}

	@Test
	public void speedRisesByTenTwoOrOnePerFiveHundredShownPoints() throws Exception {
		// Difficulty is held in static fields of the scene class, so earlier tests in the process
		// could leave them raised.
		setField(GameScene.class, "difficultyLevel", 0);
		setField(GameScene.class, "highestDifficultyLevel", 0);
		takeOff();
		assertEquals(225, num("OBJECT_VELOCITY"));
		// Raw score and expected speed: 2499 plus the next frame's point is 2500 raw, 500 shown,
		// so speed 225 + 10 = 235. 4999 reaches 1000 shown, 245; 49999 gives 255, 52499 gives 257,
		// and 77499 gives 258. 4000 and 74999 leave the speed unchanged.
		int[][] steps = { { 2499, 235 }, { 4000, 235 }, { 4999, 245 }, { 49999, 255 }, { 52499, 257 }, { 74999, 257 }, { 77499, 258 } };
		for (int[] step : steps) {
			setField(s, "score", step[0]);
			fly(0.05);
			assertEquals("raw " + step[0], step[1], num("OBJECT_VELOCITY"));
		}
		// 77499 plus the frames run is 77500 raw, shown as 15500.
		assertTrue(shows("\"Score: 15500\""));
		IEntity coin = spawn("generateCoin", "coinsToBeAdded");
		assertEquals(-258, vx(coin), 0);
		// Reset again so tests run after this one start from the slowest speed.
		setField(GameScene.class, "highestDifficultyLevel", 0);
	}

	@Test
	public void saveMeCostsTwentyMoreEachTimeAndPaysFromRunCoinsThenStoredThenBoth() {
		// Offers cost 20, then 40, then 60, then 80 within one run.
		UserData.getInstance().setTotalCoin(50);
		takeOff();
		collectCoins(25);
		hitByMummy();
		// The offer shows run coins plus stored coins (25 + 50 = 75) and the cost 20; 25 run coins
		// cover it, leaving 5.
		assertTrue(game.screen(), shows("[save_cancel] \"75\" \"20\""));
		game.tap(400, 210);
		assertEquals(5, num("coin"));
		assertTrue(shows("[coin_icon] \"5\""));
		assertEquals(50, UserData.getInstance().getTotalCoin());

		hitByMummy();
		// 5 run coins cannot pay 40, so the stored 50 do, leaving 10.
		assertTrue(game.screen(), shows("[save_cancel] \"55\" \"40\""));
		game.tap(400, 210);
		assertEquals(5, num("coin"));
		assertEquals(10, UserData.getInstance().getTotalCoin());

		collectCoins(50);
		hitByMummy();
		// 55 run plus 10 stored is 65; neither alone covers 60, so both are drawn down: run 0,
		// stored 65 - 60 = 5.
		assertTrue(game.screen(), shows("[save_cancel] \"65\" \"60\""));
		game.tap(400, 210);
		assertEquals(0, num("coin"));
		assertEquals(5, UserData.getInstance().getTotalCoin());
		assertTrue(GameScene.play.isVisible() && !shows("[savecopter]"));

		hitByMummy();
		// 5 coins buy no 80-coin offer, so the hit goes to game over.
		assertFalse("5 coins buy no 80-coin offer", shows("[savecopter]"));
		game.waitFor(2);
		assertTrue(shows("\"Game Over!\""));
		assertEquals(5, UserData.getInstance().getTotalCoin());
	}

	@Test
	public void bestScoreAndCoinsAreStoredAcrossRunsAndShownOnTheLevelCards() {
		UserData.getInstance().setMaxScore1(5);
		UserData.getInstance().setTotalCoin(4);
		takeOff();
		// Collects 2 coins and flies 4 s so the shown score passes the stored best of 5.
		collectCoins(2);
		fly(4);
		hitByMummy();
		int best = UserData.getInstance().getMaxScore1();
		assertEquals(num("score") / 5, best, 2);
		game.waitFor(2);
		// Stored coins after the first run: 4 + 2 = 6; after the second 6 + 3 = 9.
		assertEquals(6, UserData.getInstance().getTotalCoin());

		game.tap(691, 322);
		game.waitFor(0.5);
		s = (GameScene) game.scene();
		game.tap(400, 240);
		game.waitFor(1);
		collectCoins(3);
		hitByMummy();
		game.waitFor(2);
		assertTrue(shows("\"Game Over!\""));
		assertEquals("a lower score keeps the best", best, UserData.getInstance().getMaxScore1());
		assertEquals(9, UserData.getInstance().getTotalCoin());

		game.back();
		game.waitFor(1);
		game.tap(640, 290);
		game.waitFor(1);
		// The level card pads the best with zeros and shows 9 coins as "09".
		assertTrue(game.screen(), shows("[lvl1_region] \"Top Score\" \"00" + best + "\" [lvl_coin] \"09\""));
	}

	/** A missile past the right edge on the enemy, then two missiles on it in one frame; the pools stay clean. */
	private void edgeAndDoubleHit(IEntity enemy, String pool) {
		clearWay();
		game.tap(70, 60);
		Sprite missile = field(s, "missile_img");
		missile.setPosition(850, 300);
		enemy.setPosition(850, 300);
		game.waitFor(0.1);
		// The missile pool is checked as well as the enemy's, since both are recycled on a hit.
		assertNoTwinIn(s, "missilePool");
		assertNoTwinIn(s, pool);
		clearWay();
		game.tap(70, 60);
		Sprite first = field(s, "missile_img");
		game.tap(70, 60);
		Sprite second = field(s, "missile_img");
		first.setPosition(600, 300);
		second.setPosition(600, 300);
		enemy.setPosition(610, 300);
		game.waitFor(0.1);
		assertFalse(pool, enemy.isVisible());
		assertNoTwinIn(s, "missilePool");
		assertNoTwinIn(s, pool);
	}

	@Test
	public void aMissilePastTheRightEdgeAndTwoMissilesOnOneEnemyAreEachRecycledOnce() {
		UserData.getInstance().setMaxScore1(5000);
		takeOff();
		edgeAndDoubleHit(mummy(), "mummypool");
		IEntity dragon = spawn("generateMonster", "monstersToBeAdded");
		game.waitFor(0.05);
		edgeAndDoubleHit(dragon, "monsterpool");
		spawn("generateMonster", "monstersToBeAdded");
		fly(1.1);
		edgeAndDoubleHit(list("fireLL").get(0), "firePool");
		// 1100 raw is 220 shown, above the 200 that pyramids need.
		setField(s, "score", 1100);
		IEntity pyramid = spawn("generatePyramid", "pyramidsToBeAdded");
		// 3.2 s with the pyramid spared lets the bats drop so batLL4 has one to shoot.
		fly(3.2, pyramid);
		edgeAndDoubleHit(list("batLL4").get(0), "batpool4");
	}

	/**
	 * Counts the scene's update handlers whose anonymous class is declared inside the named
	 * method.
	 */
	private int handlersOf(String method) {
		int n = 0;
		for (Object h : (List<?>) field(s, "mUpdateHandlers"))
			if (h.getClass().getEnclosingMethod() != null && h.getClass().getEnclosingMethod().getName().equals(method))
				n++;
		return n;
	}

	@Test
	public void fireballsAndBatsOfManySpawnsShareOneFrameHandlerEach() {
		takeOff();
		spawn("generateMonster", "monstersToBeAdded");
		fly(2.6);
		spawn("generateMonster", "monstersToBeAdded");
		fly(1.1);
		// Two dragons, each with its fireball, must still share one frame handler from
		// generateFire.
		assertEquals(1, handlersOf("generateFire"));
		setField(s, "score", 1100);
		tick("generatePyramid");
		fly(2);
		tick("generatePyramid");
		fly(2);
		for (String bat : new String[] { "generatebat1", "generatebat2", "generatebat3", "generatebat4" })
			assertEquals(bat, 1, handlersOf(bat));
	}

	/**
	 * Two pyramids in one moment must give two bats of each kind, all flying off at -150 after
	 * their drop.
	 */
	@Test
	public void twoPyramidsAtOnceLetEveryBatFlyOffAfterItsDrop() {
		takeOff();
		setField(s, "score", 1100);
		tick("generatePyramid");
		tick("generatePyramid");
		fly(3.2);
		for (String bats : new String[] { "batLL", "batLL2", "batLL3", "batLL4" }) {
			assertEquals(bats, 2, list(bats).size());
			for (IEntity bat : list(bats))
				assertEquals(bats, -150, vx(bat), 0);
		}
	}

	@Test
	public void theTakeOffDropAndTheBannerTakeTheirFullTime() {
		UserData.getInstance().setMaxScore1(5000);
		level1();
		float y = GameScene.play.getY();
		game.tap(400, 240);
		game.waitFor(1.2);
		// After 1.2 s of the 2 s take-off the controls are still hidden and the copter has not yet
		// dropped 160 px.
		assertFalse("controls only after the 2 s drop", ((IEntity) field(s, "fireButton")).isVisible());
		assertTrue("at " + GameScene.play.getY(), GameScene.play.getY() < y + 160);
		game.waitFor(1);
		// The full drop is 190 px, and the shield circle follows the copter.
		assertEquals(y + 190, GameScene.play.getY(), 0.01);
		assertEquals(GameScene.play.getY(), ((IEntity) field(s, "shield_circle")).getY(), 0.01);

		onCopter(spawn("generateLife", "lifesToBeAdded"));
		game.waitFor(0.5);
		assertTrue(shows("\"Life Achived\""));
		IEntity text = field(s, "messageBannerText");
		// The message banner slides in from above 435 and settles at 425, both text and backing
		// rectangle.
		assertTrue("at " + text.getY(), text.getY() > 435);
		game.waitFor(1);
		assertEquals(425, text.getY(), 0.01);
		assertEquals(425, ((IEntity) field(s, "messageBannerRect")).getY(), 0.01);
	}

	@Test
	public void touchingTheGroundOrRoofCostsOneLifeAndShowsTheNotice() {
		takeOff();
		for (int i = 0; i < 2; i++) {
			// Two lives, so each touch of ground or roof uses one without ending the run.
			onCopter(spawn("generateLife", "lifesToBeAdded"));
			game.waitFor(0.1);
		}
		assertEquals(2, num("life"));
		// Holding this arrow drives the copter into the ground, where it costs one life.
		game.down(720, 120);
		fly(1.5);
		game.up(720, 120);
		fly(0.5);
		assertTrue(GameScene.play.collidesWith((IEntity) field(s, "ground")));
		assertEquals(1, num("life"));
		assertTrue(game.screen(), shows("\"One Life Used\""));
		assertTrue("still flying", ((IEntity) field(s, "fireButton")).isVisible());

		game.down(721, 31);
		fly(3);
		game.up(721, 31);
		fly(0.5);
		assertTrue(GameScene.play.collidesWith((IEntity) field(s, "roof")));
		assertEquals("the roof takes the other life", 0, num("life"));
		assertTrue("still flying", ((IEntity) field(s, "fireButton")).isVisible());
	}

	@Test
	public void theSaveOffersButtonsAreDeadOnceTheOfferIsSkipped() {
		UserData.getInstance().setTotalCoin(60);
		takeOff();
		hitByMummy();
		game.tap(550, 335);
		game.waitFor(2);
		assertTrue(shows("\"Game Over!\""));
		// A tap where the pay button was, after skipping, must take no coins and change nothing.
		game.tap(400, 210);
		game.waitFor(1);
		assertEquals(60, UserData.getInstance().getTotalCoin());
		assertTrue(game.screen(), shows("\"Game Over!\"") && !((IEntity) field(s, "fireButton")).isVisible());
	}

	@Test
	public void aSaveAtTheRoofLeavesALaterSaveFromAHitWhereTheCopterIs() {
		UserData.getInstance().setTotalCoin(60);
		takeOff();
		game.down(721, 31);
		fly(3);
		game.up(721, 31);
		// With no lives, touching the roof brings up the save offer.
		assertTrue(game.screen(), shows("[savecopter]"));
		game.tap(400, 210);
		// A save from the roof puts the copter back at y 240.
		assertEquals(240, GameScene.play.getY(), 0.01);
		fly(0.5);
		game.down(720, 120);
		game.waitFor(0.4);
		game.up(720, 120);
		float y = GameScene.play.getY();
		hitByMummy();
		game.tap(400, 210);
		assertEquals("paid 20, then 40", 0, UserData.getInstance().getTotalCoin());
		// A save from a mummy hit leaves the copter where it was: 60 - 20 - 40 = 0 coins.
		assertEquals(y, GameScene.play.getY(), 0.01);
	}

	@Test
	public void aLongContestAndWinnerNameStillShowTheGameHud() {
		ResourcesManager rm = ResourcesManager.getInstance();
		game.tap(640, 290);
		game.waitFor(2);
		// The winner is set through ResourcesManager before the level loads, so the HUD lays out
		// the long names.
		winner("Desert Fox The Great Pilot", "12");
		rm.contest_name = "Battle Of Desert Weekend Cup 2026";
		assertTrue(rm.contestOnline);
		s = (GameScene) pickLevel(1);
		assertTrue(game.screen(), shows("\"Score: 0\"") && shows("\"Battle Of Desert Weekend Cup 2026\" \"# 1: Desert Fox The Great Pilot\" \"12\""));
	}

	@Test
	public void aRestartAfterTheConnectionIsLostStillShowsTheGameHud() {
		takeOff();
		assertTrue(ResourcesManager.getInstance().contestOnline);
		hitByMummy();
		game.waitFor(2);
		assertTrue(shows("\"Game Over!\""));
		winner("Player", "12");
		// Turning the network off before restart checks that the new scene still builds its score
		// HUD without the server.
		game.net(false);
		game.tap(691, 322);
		game.waitFor(0.5);
		assertTrue(game.log(), game.scene() instanceof GameScene);
		assertNotSame(s, game.scene());
		assertTrue(game.screen(), shows("\"Score: 0\""));
	}
}
