/*
 * Plays level 2 through the shared game driver the way a player would, with taps, held touches and
 * waits on the simulated clock. It checks the results in the screen description, the HUD text and
 * the level scene's own fields and lists. openLevel2 must run first in each test, because it sets
 * s and starts counting engine ticks. The scoring checks subtract that tick count, since the
 * asserted score grows by one per tick on top of any kill bonus. The helpers fly, hit, alone,
 * pickUp and shot move entities within the scene's named lists, so a test can cause or avoid a
 * contact without waiting on random spawns.
 */
package com.zenrenor.mycopter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zenrenor.helicoptergame.manager.ResourcesManager;
import com.zenrenor.helicoptergame.scene.GameScene;
import com.zenrenor.helicoptergame.scene.GameScene_Level2;
import com.zenrenor.helicoptergame.scene.MainMenuScene;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.util.adt.pool.GenericPool;
import org.junit.Test;

/** Level 2 "Battle Of City" as a player plays it: controls, enemies, health and lives, save-me, death, pause, back. */
public class Level2Test extends GameTest {

	/**
	 * Names of the scene's list fields whose entries hit() may put on the player. fly clears them
	 * away from the player, alone keeps one kind and moves the rest, and the enemy test expects
	 * all eleven to appear over 20 s of flight.
	 */
	private static final String[] HOSTILE = { "enemyLL", "friendLL", "fireLL", "shellLL", "tankLL", "turretLL", "jeepLL", "starLL", "starLL2", "starLL3", "starLL4" };
	/**
	 * Names of the collectable-item lists. fly moves these aside too, so a plain flight never
	 * picks anything up by chance.
	 */
	private static final String[] PICKUP = { "coinLL", "lifeLL", "shieldLL" };
	/**
	 * The level under test. openLevel2 sets it, and a test that restarts from the pause layer must
	 * replace it, because a restart makes a new scene.
	 */
	private GameScene_Level2 s;
	/**
	 * Engine updates counted since openLevel2. A score check takes the difference in ticks across
	 * a wait to know how much the per-tick increase added.
	 */
	private int ticks;

	/** Menu Play, then level 2's card, then the game once it has loaded; engine ticks are counted from here. */
	private void openLevel2() {
		// The driver log is the failure message if card 2 does not leave a level-2 scene current.
		assertTrue(game.log(), openLevel(2) instanceof GameScene_Level2);
		s = (GameScene_Level2) game.scene();
		// The handler goes on the engine and adds one for each update the engine runs, which is
		// the tick unit the score checks subtract.
		game.engine().registerUpdateHandler(new IUpdateHandler() {
			public void onUpdate(float pSecondsElapsed) {
				ticks++;
			}

			public void reset() {
			}
		});
	}

	/** The first touch starts the level; the controls come after the 2 s climb. */
	private void takeOff() {
		game.tap(400, 240);
		// The wait of 2.5 s covers the 2 s climb with half a second to spare before the controls
		// are used.
		game.waitFor(2.5);
	}

	private static Sprite play() {
		return GameScene_Level2.play;
	}

	private int score() {
		// This is the raw score. The HUD shows a fifth of it, as the checks on scoreText and the
		// best score show.
		return this.<Integer> field(s, "score");
	}

	private String text(String name) {
		return ((Text) field(s, name)).getText().toString();
	}

	private List<IEntity> list(String name) {
		List<IEntity> l = field(s, name);
		// A list field the scene has not created yet reads as empty, so the loops over it need no
		// null check.
		return l == null ? Collections.<IEntity> emptyList() : l;
	}

	private void frames(int n) {
		for (int i = 0; i < n; i++)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
	}

	/** Plays frame by frame, at most the given number, until the game has taken the entity off the named list. */
	private void untilGone(String name, IEntity e, int maxFrames) {
		// The bound stops the loop when the game keeps the entity, and the callers then assert on
		// the list themselves.
		for (int f = 0; f < maxFrames && list(name).contains(e); f++)
			frames(1);
	}

	/** Plays on; whatever random spawn comes near the player is moved past the left edge, where the game recycles it. */
	private void fly(double seconds) {
		// The loop takes steps of 0.1 s, and the epsilon keeps floating-point drift from adding a
		// step. For fly(0.8), after eight steps t is 0.7999999999999999, which would pass t < 0.8
		// but fails t < 0.8 - 1e-9, so exactly eight steps run.
		for (double t = 0; t < seconds - 1e-9; t += 0.1) {
			for (String[] names : new String[][] { HOSTILE, PICKUP })
				for (String n : names)
					for (IEntity e : list(n))
						if (e.getX() > 0 && e.getX() < play().getX() + 200)
							e.setX(-1);
			game.waitFor(0.1);
		}
	}

	/** Waits for the next hostile (of the named kinds, or any) to come in, puts it on the player and lets the game handle the contact. */
	private IEntity hit(String... kinds) {
		// The loop allows up to 300 rounds of about 0.1 s each, roughly 30 s of game time, before
		// the test fails with the driver log.
		for (int i = 0; i < 300; i++) {
			// An empty kinds argument means any hostile kind.
			for (String n : kinds.length > 0 ? kinds : HOSTILE)
				for (IEntity e : list(n))
					if (e.getX() > play().getX() + 200) {
						e.setPosition(play().getX(), play().getY());
						// The game gets up to 30 frames to handle the contact and drop the entity
						// from its list. hit returns the entity either way, so callers check the
						// outcome.
						untilGone(n, e, 30);
						return e;
					}
			fly(0.1);
		}
		throw new AssertionError("nothing came:\n" + game.log());
	}

	/** Puts a pickup from the game's pool on the player, where its spawner would have put it on the right. */
	private void pickUp(String pool, String staged) {
		Sprite item = this.<GenericPool<Sprite>> field(s, pool).obtainPoolItem();
		item.setPosition(play().getX(), play().getY());
		// The item goes on the staging list named by the caller, not the live one. The three
		// frames that follow give the game time to take it from there and meet the player.
		this.<List<Sprite>> field(s, staged).add(item);
		frames(3);
	}

	private String hud() {
		String screen = game.screen();
		// The text runs from the "HUD:" marker to the end of the screen description. If the marker
		// is missing, indexOf gives -1 and substring throws.
		return screen.substring(screen.indexOf("HUD:"));
	}

	@Test
	public void cardTwoOpensTheCityWithStickFireAndBomb() {
		openLevel2();
		ResourcesManager r = ResourcesManager.getInstance();
		// Both tile maps must hang directly on the level scene.
		assertSame(s, r.mTMXTiledMap.getParent());
		assertSame(s, r.mTMXTiledMap1.getParent());
		String screen = game.screen();
		assertTrue(screen, screen.contains("\"Battle Of City\"") && screen.contains("[bomb_icon] \"25\" [health_icon] \"100%\""));
		// Before the first touch no analog control is on screen, and the HUD starts with 25 bombs
		// at full health.
		assertFalse(screen, screen.contains("AnalogOnScreenControl"));

		takeOff();
		assertTrue(play().isVisible());
		assertTrue(play().getY() > 250);
		assertTrue(game.screen(), game.screen().contains("HUD child AnalogOnScreenControl") && hud().contains("[missileFireRegion] [bombdrop]"));
		assertTrue(r.helicopter_music.isPlaying());
		float map = r.mTMXTiledMap1.getX();
		// Holding the stick at 730,64 for 0.5 s moves the copter right past x 230 at the same
		// height, within 2 px, and scrolls the front map left by more than 100 px.
		game.down(730, 64);
		game.waitFor(0.5);
		game.up(730, 64);
		assertTrue(play().getX() + " " + play().getY(), play().getX() > 230 && Math.abs(play().getY() - 260) < 2);
		assertTrue(r.mTMXTiledMap1.getX() < map - 100);
		float x = play().getX();
		// Holding at 674,120 for 0.3 s changes only y, to above 300, with x within 3 px of where
		// it was.
		game.down(674, 120);
		game.waitFor(0.3);
		game.up(674, 120);
		assertEquals(x, play().getX(), 3);
		assertTrue(play().getY() > 300);

		// The fire button at 130,60 takes one missile off the HUD count, leaving 24.
		game.tap(130, 60);
		assertTrue(hud(), hud().contains("[missile_icon] \"24\""));
		Sprite missile = field(s, "missile_img");
		float mx = missile.getX();
		game.waitFor(0.1);
		// In 0.1 s a missile moves right about 100 px, give or take 20.
		assertEquals(mx + 100, missile.getX(), 20);
		// The bomb button at 45,50 takes the bomb count from 25 to 24.
		game.tap(45, 50);
		assertTrue(hud(), hud().contains("[bomb_icon] \"24\""));
		Sprite bomb = field(s, "bomb_img");
		float by = bomb.getY();
		game.waitFor(0.1);
		// In 0.1 s the bomb's y changes by -20, give or take 5.
		assertEquals(by - 20, bomb.getY(), 5);
	}

	@Test
	public void enemiesComeFromTheRightAndAMissileKillScoresFifty() {
		openLevel2();
		takeOff();
		while (list("enemyLL").isEmpty())
			fly(0.1);
		IEntity enemy = list("enemyLL").get(0);
		float ex = enemy.getX();
		game.waitFor(0.2);
		// An enemy helicopter moves left about 45 px in 0.2 s, give or take 3.
		assertEquals(ex - 45, enemy.getX(), 3);
		assertTrue(game.screen(), game.screen().contains("[enemy_helicopter]"));
		Set<String> seen = new TreeSet<String>();
		// The loop runs 200 rounds of fly(0.1), about 20 s. Every listed hostile must be visible
		// while it is on its list.
		for (int i = 0; i < 200; i++) {
			for (String n : HOSTILE)
				for (IEntity e : list(n)) {
					assertTrue(n, e.isVisible());
					seen.add(n);
				}
			fly(0.1);
		}
		// The TreeSet sorts the names, so the expected string lists every hostile kind in
		// alphabetical order.
		assertEquals("[enemyLL, fireLL, friendLL, jeepLL, shellLL, starLL, starLL2, starLL3, starLL4, tankLL, turretLL]", seen.toString());

		// The next enemy is put straight ahead of the player, and fire is pressed.
		enemy = hitLater();
		int before = score(), t0 = ticks;
		game.tap(130, 60);
		untilGone("enemyLL", enemy, 60);
		assertFalse(list("enemyLL").contains(enemy));
		// For example, with a score of 1000 before the tap and 12 ticks while the missile flies,
		// the kill must leave 1000 + 12 + 50 = 1062.
		assertEquals(before + (ticks - t0) + 50, score());
		// The HUD uses integer division, so a score of 1062 shows as "Score: 212".
		assertEquals("Score: " + score() / 5, text("scoreText"));
	}

	/** Waits for the next enemy helicopter and puts it 250 px ahead of the player, in the missile's path. */
	private IEntity hitLater() {
		// The loop allows up to 60 rounds. Only an enemy beyond x 600 is taken, so it has just
		// come in from the right and nothing has touched it yet.
		for (int i = 0; i < 60; i++) {
			for (IEntity e : list("enemyLL"))
				if (e.getX() > 600) {
					assertTrue(e.isVisible());
					// The enemy goes 250 px ahead of the player's x and 20 px lower in y, where
					// the missile fired next will meet it.
					e.setPosition(play().getX() + 250, play().getY() - 20);
					return e;
				}
			fly(0.1);
		}
		throw new AssertionError("no enemy came");
	}

	@Test
	public void helicoptersTakenAgainFromTheirPoolsShowAndMove() {
		openLevel2();
		takeOff();
		for (String pool : new String[] { "enemyPool", "friendPool" }) {
			GenericPool<Sprite> p = field(s, pool);
			Sprite first = p.obtainPoolItem();
			p.recyclePoolItem(first);
			Sprite again = p.obtainPoolItem();
			// Recycling a helicopter and obtaining it again must give back the same sprite,
			// visible and taking updates. Otherwise a reused enemy or friend would be there but
			// unseen or frozen.
			assertTrue(pool, again == first && again.isVisible() && !again.isIgnoreUpdate());
		}
	}

	@Test
	public void hitsCostTwentyHealthAndALifeRefillsIt() {
		openLevel2();
		takeOff();
		// Each hit costs 20, so health reads 80%, 60%, 40% and then 20%.
		for (int i = 1; i <= 4; i++) {
			hit();
			assertEquals((100 - 20 * i) + "%", text("healthtext"));
		}
		int wrecks = 0;
		for (String n : new String[] { "crashEnemyLL", "crashEnemyToBeAdded", "crashTankLL", "crashTanksToBeAdded", "crashFriendLL", "crashFriendsToBeAdded" })
			wrecks += list(n).size();
		assertTrue(wrecks > 0);
		pickUp("lifePool", "lifesToBeAdded");
		// The life pickup adds one life and sets missiles and bombs to 50. It leaves health at
		// 20%.
		assertTrue(hud(), hud().contains("[life_icon] \"1\" [missile_icon] \"50\" [bomb_icon] \"50\" [health_icon] \"20%\""));
		// A fifth hit at 20% spends the life instead of crashing. Health goes back to 100% and the
		// life count drops to 0.
		hit();
		assertTrue(game.screen(), game.screen().contains("\"Life Used\""));
		assertTrue(hud(), hud().contains("[life_icon] \"0\" [missile_icon] \"50\" [bomb_icon] \"50\" [health_icon] \"100%\""));
		pickUp("shieldPool", "shieldsToBeAdded");
		// With the shield up, a hit hides the hostile and health stays at 100%.
		IEntity e = hit();
		assertFalse(e.isVisible());
		assertEquals("100%", text("healthtext"));
	}

	@Test
	public void saveMeOfferOnTheHudPaysClearsAndResumesAndLeavesWhenUnaffordable() {
		openLevel2();
		// With 60 coins the first save offer is affordable, and the offer shows the stored coins
		// (60) and the price (20).
		UserData.getInstance().setTotalCoin(60);
		takeOff();
		// Five hits from 100% with no life bring the offer instead of a crash.
		for (int i = 0; i < 5; i++)
			hit();
		String hud = hud();
		assertTrue(hud, hud.contains("[save_back] [savecopter] [save_cancel] \"60\" \"20\""));
		List<IEntity> onScreen = new ArrayList<IEntity>();
		for (String n : HOSTILE)
			onScreen.addAll(list(n));
		// The score does not move for 0.5 s while the offer is up, which shows the level is
		// frozen.
		int frozen = score();
		game.waitFor(0.5);
		assertEquals(frozen, score());

		// A tap on the copter image at 400,210 pays: 60 - 20 = 40 coins are left.
		game.tap(400, 210);
		game.waitFor(0.2);
		assertEquals(40, UserData.getInstance().getTotalCoin());
		hud = hud();
		assertFalse(hud, hud.contains("[save"));
		assertTrue(hud, hud.contains("[missile_icon] \"50\" [bomb_icon] \"50\" [health_icon] \"100%\""));
		// Paying clears every hostile that was on screen when the offer came up.
		for (String n : HOSTILE)
			assertTrue(n, Collections.disjoint(onScreen, list(n)));
		assertTrue(score() > frozen);

		for (int i = 0; i < 5; i++)
			hit();
		// The second offer in the same run asks 40 against the 40 coins left.
		assertTrue(hud(), hud().contains("[save_back] [savecopter] [save_cancel] \"40\" \"40\""));
		// The stored coins are spent elsewhere while the offer is up, so the save can no longer be paid.
		UserData.getInstance().setTotalCoin(0);
		// With too few coins, tapping pay closes the offer and crashes the copter. The HUD stays
		// up, the burning copter is added to the scene and the game-over window follows within 2
		// s.
		game.tap(400, 210);
		game.waitFor(0.2);
		assertTrue(this.<IEntity> field(s, "gameHUD").isVisible());
		assertFalse(hud(), hud().contains("[save"));
		assertSame(s, GameScene_Level2.burning_play.getParent());
		game.waitFor(2);
		assertTrue(game.screen(), game.screen().contains("\"Game Over!\""));
	}

	@Test
	public void flyingIntoTheTopEdgeBringsTheOfferWhichPutsTheCopterBackOrIsCancelled() {
		openLevel2();
		UserData.getInstance().setTotalCoin(60);
		takeOff();
		// Holding at 674,120 drives the copter into the top edge. The loop waits up to 3 s for the
		// offer.
		game.down(674, 120);
		for (int i = 0; i < 30 && !hud().contains("[save_back]"); i++)
			game.waitFor(0.1);
		game.up(674, 120);
		assertTrue(hud(), hud().contains("[save_back] [savecopter] [save_cancel] \"60\" \"20\""));
		game.tap(400, 210);
		game.waitFor(0.5);
		// A paid save after an edge contact puts the copter back at exactly y 240.
		assertEquals(240, play().getY(), 0);
		assertEquals(40, UserData.getInstance().getTotalCoin());

		for (int i = 0; i < 5; i++)
			hit();
		assertTrue(hud(), hud().contains("[save_back] [savecopter] [save_cancel] \"40\" \"40\""));
		// The paid save ended the boundary case, so cancelling this offer from hits crashes the copter as any hit does.
		game.tap(550, 335);
		game.waitFor(0.2);
		assertFalse(hud(), hud().contains("[save"));
		assertSame(s, GameScene_Level2.burning_play.getParent());
		game.waitFor(2);
		assertTrue(game.screen(), game.screen().contains("\"Game Over!\""));
		// Cancelling charges nothing, so 40 coins remain.
		assertEquals(40, UserData.getInstance().getTotalCoin());
	}

	@Test
	public void deathShowsTheFailedWindowWhichSwitchesToLevelOne() {
		openLevel2();
		// With 18 coins a save at 20 cannot be afforded, so five hits end in death with no offer.
		// The coin picked up brings the stored total to 19.
		UserData.getInstance().setTotalCoin(18);
		UserData.getInstance().setMaxScore2(1);
		takeOff();
		while (list("coinLL").isEmpty())
			fly(0.1);
		list("coinLL").get(0).setPosition(play().getX(), play().getY());
		frames(2);
		// The coin counter counts coins from this run only, starting at 0.
		assertEquals("1", text("coinText"));
		for (int i = 0; i < 5; i++)
			hit();
		assertFalse(hud(), hud().contains("[save"));
		game.waitFor(2);
		String screen = game.screen();
		assertTrue(screen, screen.contains("\"Game Over!\" \"Curr.\" [coin_icon] \"1\" \"Curr Score " + score() / 5 + "\""));
		// The failed window shows the run's coins and score and the stored total and level-2 best.
		assertTrue(screen, screen.contains("\"Tot.\" [coin_icon] \"19\" \"Best Score " + UserData.getInstance().getMaxScore2() + "\""));
		assertEquals(19, UserData.getInstance().getTotalCoin());
		// Death switches from the game music to the pause music.
		assertTrue(ResourcesManager.getInstance().helicopter_pause_music.isPlaying());
		assertFalse(ResourcesManager.getInstance().helicopter_music.isPlaying());

		// The button at 691,176 on the failed window loads level one's GameScene and stores 1 as
		// the selected level.
		game.tap(691, 176);
		game.waitFor(2);
		assertTrue(game.log(), game.scene() instanceof GameScene);
		assertEquals(1, UserData.getInstance().getSelectedLevel());
	}

	@Test
	public void pauseFreezesLevelTwoAndResumesRestartsOrGoesHome() {
		openLevel2();
		takeOff();
		// The pause button is at 690,440.
		game.tap(690, 440);
		String screen = game.screen();
		assertTrue(screen, screen.contains("\"Game Paused\" \"Curr.\" [coin_icon] \"0\""));
		assertTrue(ResourcesManager.getInstance().helicopter_pause_music.isPlaying());
		int frozen = score();
		float y = play().getY();
		game.waitFor(1);
		assertEquals(frozen, score());
		// The copter's y must be exactly unchanged after 1 s paused.
		assertEquals(y, play().getY(), 0);

		// Resume is at 691,347. Afterwards the score moves again and a bomb can be dropped.
		game.tap(691, 347);
		assertFalse(game.screen().contains("Game Paused"));
		assertTrue(score() > frozen);
		assertTrue(ResourcesManager.getInstance().helicopter_music.isPlaying());
		game.tap(45, 50);
		assertTrue(hud(), hud().contains("[bomb_icon] \"24\""));

		game.tap(690, 440);
		// Restart is at 691,247. It builds a new scene with a full 25 bombs, so s has to be
		// reassigned.
		game.tap(691, 247);
		game.waitFor(1);
		assertTrue(game.log(), game.scene() instanceof GameScene_Level2);
		assertNotSame(s, game.scene());
		s = (GameScene_Level2) game.scene();
		assertTrue(hud(), hud().contains("[bomb_icon] \"25\""));

		game.tap(400, 240);
		game.tap(690, 440);
		// After a first touch on the new scene, pause followed by 691,137 goes home to the menu.
		game.tap(691, 137);
		game.waitFor(1);
		assertTrue(game.log(), game.scene() instanceof MainMenuScene);
	}

	@Test
	public void backKeyLeavesLevelTwoForTheMenu() {
		openLevel2();
		takeOff();
		game.back();
		game.waitFor(1);
		assertTrue(game.log(), game.scene() instanceof MainMenuScene);
		// Leaving the level removes the camera's HUD.
		assertNull(game.engine().getCamera().getHUD());
		assertTrue(ResourcesManager.getInstance().menu_music.isPlaying());
	}

	@Test
	public void bombOnATurretScoresHundredAndShootingAFriendCostsHealth() {
		openLevel2();
		takeOff();
		while (list("turretLL").isEmpty())
			fly(0.1);
		// Whenever the turret list has an entry, the tank list has one too.
		assertFalse(list("tankLL").isEmpty());
		game.tap(45, 50);
		Sprite bomb = field(s, "bomb_img");
		game.waitFor(0.2);
		IEntity turret = list("turretLL").get(0);
		// The turret is placed 15 px right of the falling bomb so that they meet.
		turret.setX(bomb.getX() + 15);
		int before = score(), t0 = ticks;
		untilGone("turretLL", turret, 60);
		// The turret kill is worth 100 on top of the ticks.
		assertEquals(before + (ticks - t0) + 100, score());
		// Destroying the turret empties the tank list as well.
		assertTrue(list("tankLL").isEmpty());

		while (list("friendLL").isEmpty())
			fly(0.1);
		IEntity friend = list("friendLL").get(0);
		friend.setPosition(play().getX() + 250, play().getY() - 20);
		before = score();
		t0 = ticks;
		game.tap(130, 60);
		untilGone("friendLL", friend, 60);
		// Shooting a friend still scores 50, but it costs 20 health and shows the warning.
		assertEquals(before + (ticks - t0) + 50, score());
		assertEquals("80%", text("healthtext"));
		assertTrue(game.screen(), game.screen().contains("\"WARNING! Do not Shoot Friendly Helicopter\""));
	}

	@Test
	public void jeepAndStarContactsStoreTheLevelTwoBestScore() {
		openLevel2();
		takeOff();
		// The 19 s of flight push the shown score past 200 (a raw score above 1000) before the
		// star wait ends.
		fly(19);
		while (list("starLL").isEmpty())
			fly(0.1);
		// The jeep contact stores score / 5 as the level-2 best, leaves level 1's best at 0, costs
		// 20 health and hides the jeep.
		IEntity jeep = hit("jeepLL");
		int best = UserData.getInstance().getMaxScore2();
		assertTrue(best > 200);
		assertEquals(score() / 5, best);
		assertEquals(0, UserData.getInstance().getMaxScore1());
		assertEquals("80%", text("healthtext"));
		assertFalse(jeep.isVisible());

		// Another 1.1 s of flight makes the score grow before the star hit, so the stored best
		// must rise.
		fly(1.1);
		hit("starLL", "starLL2", "starLL3", "starLL4");
		assertEquals("60%", text("healthtext"));
		assertEquals(score() / 5, UserData.getInstance().getMaxScore2());
		assertTrue(UserData.getInstance().getMaxScore2() > best);
		// init reloads UserData from the activity, so the best score must have been written to
		// storage and not only held in memory.
		UserData.getInstance().init(game.activity);
		assertEquals(score() / 5, UserData.getInstance().getMaxScore2());
		assertEquals(0, UserData.getInstance().getMaxScore1());
	}

	/** Waits for an item of the named kind well ahead of the player, then takes every other hostile off (past the left edge, where the game recycles it). */
	private IEntity alone(String kind) {
		// The loop allows up to 600 rounds, roughly 60 s. The item must be at least 150 px ahead
		// of the player.
		for (int i = 0; i < 600; i++) {
			for (IEntity e : list(kind))
				if (e.getX() > play().getX() + 150) {
					for (String n : HOSTILE)
						for (IEntity o : list(n))
							if (o != e)
								o.setX(-1);
					// Two frames let the game recycle the moved hostiles. The item is returned
					// only if it is still listed; otherwise the search goes on.
					frames(2);
					if (list(kind).contains(e))
						return e;
				}
			fly(0.1);
		}
		throw new AssertionError("no " + kind + " came:\n" + game.log());
	}

	/** Takes a missile ("missilePool") or bomb ("bombPool") from its pool and puts it in play on the item, between two frames. */
	private Sprite shot(String pool, IEntity at) {
		Sprite shot = this.<GenericPool<Sprite>> field(s, pool).obtainPoolItem();
		shot.setPosition(at.getX(), at.getY());
		// A missilePool shot goes on missileLL; any other pool name puts it on bombLL.
		this.<List<Sprite>> field(s, pool.equals("missilePool") ? "missileLL" : "bombLL").add(shot);
		return shot;
	}

	@Test
	public void aShotGoneAtTheEdgeOrATargetAlreadyHitIsNotHitAgain() {
		openLevel2();
		takeOff();
		// A missile that has passed x 800 is recycled and leaves the target alone.
		for (String kind : new String[] { "friendLL", "tankLL", "jeepLL", "starLL4" }) {
			IEntity target = alone(kind);
			// x 830 is past 800, so the missile placed there is recycled before it can touch the
			// target.
			target.setX(830);
			Sprite missile = shot("missilePool", target);
			frames(2);
			assertTrue(kind, list(kind).contains(target) && target.isVisible());
			assertFalse(list("missileLL").contains(missile));
			assertNoTwinIn(s, "missilePool");
		}
		// One missile, two missiles, or a bomb and a missile on one target: it is recycled once, and a shot that finds it gone flies on.
		String[][] cases = { { "friendLL", "friendPool", "missilePool" }, { "jeepLL", "jeepPool", "missilePool", "missilePool" }, { "tankLL", "tankPool", "bombPool", "missilePool" },
				{ "starLL2", "starPool2", "missilePool", "bombPool" }, { "fireLL", "enemyMissilePool", "missilePool", "missilePool" } };
		// Each case gives the target's list, its pool, and one or two shots. The first shot must
		// hit and vanish, and the target must leave its list.
		for (String[] c : cases) {
			IEntity target = alone(c[0]);
			// At x 500 the target is on screen, well short of the 800 recycle line.
			target.setX(500);
			Sprite first = shot(c[2], target);
			Sprite second = c.length > 3 ? shot(c[3], target) : null;
			frames(2);
			assertFalse(c[0], list(c[0]).contains(target) || target.isVisible() || first.isVisible());
			assertNoTwinIn(s, c[1]);
			assertNoTwinIn(s, "missilePool");
			assertNoTwinIn(s, "bombPool");
			// The shot that flew on is taken out of play, out of the next case's way.
			if (second != null)
				assertTrue(c[0], second.isVisible() && list(c[3].equals("missilePool") ? "missileLL" : "bombLL").remove(second));
		}
	}

	@Test
	public void eachSpawnerAddsItsFrameHandlerOnce() {
		openLevel2();
		takeOff();
		// By now two turrets have fired, two jeeps have dropped their stars and two helicopters have shot.
		fly(35);
		Set<Class<?>> handlers = new HashSet<Class<?>>();
		// Each anonymous handler class may appear only once. A second instance of the same class
		// means a spawner registered its handler again.
		for (IUpdateHandler h : this.<List<IUpdateHandler>> field(s, "mUpdateHandlers"))
			if (h.getClass().isAnonymousClass())
				assertTrue(h.getClass().getName(), handlers.add(h.getClass()));
	}

	@Test
	public void aBoundaryContactCostsOneLife() {
		openLevel2();
		takeOff();
		// Two life pickups give a life count of 2.
		pickUp("lifePool", "lifesToBeAdded");
		pickUp("lifePool", "lifesToBeAdded");
		assertEquals("2", text("lifeText"));
		game.down(674, 120);
		// The stick is held toward the top edge until the count drops, for up to 3 s. The extra
		// 0.5 s checks that staying at the edge costs no second life.
		for (int i = 0; i < 30 && text("lifeText").equals("2"); i++)
			game.waitFor(0.1);
		game.waitFor(0.5);
		game.up(674, 120);
		assertEquals("1", text("lifeText"));
		// With a life left, an edge contact brings no save offer.
		assertFalse(hud(), hud().contains("[save"));
		assertTrue(game.screen(), game.screen().contains("\"One Life Used\""));
	}

	@Test
	public void aSecondShieldLastsItsOwnEightSeconds() {
		openLevel2();
		takeOff();
		// The first shield is taken at 0 s and the second at 4 s. At 9 s the cover still holds
		// because the second runs 8 s from its own pickup, to about 12 s, and at 12.5 s it is
		// gone.
		pickUp("shieldPool", "shieldsToBeAdded");
		game.waitFor(4);
		pickUp("shieldPool", "shieldsToBeAdded");
		game.waitFor(5);
		assertTrue((Boolean) field(s, "Shield_Cover"));
		assertTrue(((IEntity) field(s, "shield_circle")).isVisible());
		game.waitFor(3.5);
		assertFalse((Boolean) field(s, "Shield_Cover"));
		assertFalse(((IEntity) field(s, "shield_circle")).isVisible());
	}

	@Test
	public void theMusicButtonShownIsTheOneThatAnswers() {
		openLevel2();
		takeOff();
		boolean on = UserData.getInstance().isMusicOn();
		// The music button is at 760,440. Each tap flips the stored setting and swaps the face
		// shown in the HUD.
		game.tap(760, 440);
		assertEquals(!on, UserData.getInstance().isMusicOn());
		assertTrue(hud(), hud().contains(on ? "[game_music_off]" : "[game_music_on]"));
		// The pause layer hides the button, so a tap there leaves the music as it is.
		game.tap(690, 440);
		game.tap(760, 440);
		assertEquals(!on, UserData.getInstance().isMusicOn());
		// After resume, the same spot answers again and flips the setting back.
		game.tap(691, 347);
		game.tap(760, 440);
		assertEquals(on, UserData.getInstance().isMusicOn());
	}

	@Test
	public void theHudComesUpForAWinnerWithALongNameAndAfterTheConnectionIsLost() {
		// The contest name must be fetched before the level opens, so the level's HUD can carry
		// the contest.
		assertTrue(game.log(), await(() -> ResourcesManager.getInstance().contest_name != null));
		openLevel2();
		assertTrue(ResourcesManager.getInstance().contestOnline);
		game.tap(400, 240);
		// The challenge has a winner, as the game server's winner answer gives one; the level is restarted from the pause layer.
		winner("Alexandra Konstantinopoulou", "1234");
		game.tap(690, 440);
		game.tap(691, 247);
		game.waitFor(1);
		assertTrue(game.log(), game.scene() instanceof GameScene_Level2 && game.scene() != s);
		s = (GameScene_Level2) game.scene();
		// After a restart the HUD begins with the score at 0 and holds the contest name, the
		// winner line and the winner's score.
		assertTrue(hud(), hud().startsWith("HUD: \"Score: 0\"") && hud().contains("\"Weekend Cup\" \"# 1: Alexandra Konstantinopoulou\" \"1234\""));

		// With the network off, a restart's HUD carries no winner line.
		game.net(false);
		game.tap(400, 240);
		game.tap(690, 440);
		game.tap(691, 247);
		game.waitFor(1);
		assertTrue(game.log(), game.scene() instanceof GameScene_Level2 && game.scene() != s);
		s = (GameScene_Level2) game.scene();
		assertTrue(hud(), hud().startsWith("HUD: \"Score: 0\"") && !hud().contains("Alexandra"));
	}
}
