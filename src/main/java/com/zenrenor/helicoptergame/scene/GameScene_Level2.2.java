package com.zenrenor.helicoptergame.scene;

import android.util.Log;

import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectAnimatedSprite;
import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectSprite;
import com.zenrenor.helicoptergame.base.BaseScene;
import com.zenrenor.mycopter.pool.CoinPool;
import com.zenrenor.mycopter.pool.EnemyHelicopterPool;
import com.zenrenor.mycopter.pool.EnemyMissilePool;
import com.zenrenor.mycopter.pool.FriendlyHelicopterPool;
import com.zenrenor.mycopter.pool.JeepPool;
import com.zenrenor.mycopter.pool.ShellPool;
import com.zenrenor.mycopter.pool.StarPool;
import com.zenrenor.mycopter.pool.StarPool_2;
import com.zenrenor.mycopter.pool.StarPool_3;
import com.zenrenor.mycopter.pool.StarPool_4;
import com.zenrenor.mycopter.pool.TankPool;
import com.zenrenor.mycopter.pool.TurretPool;
import java.util.Iterator;
import java.util.LinkedList;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.sprite.Sprite;

/**
 * Level 2 scene that keeps pooled sprites on screen and can hand them all back through
 * clearScreen.
 */
public class GameScene_Level2 extends BaseScene implements IOnSceneTouchListener{
	
	/**
	 * Each list holds the sprites currently taken from its matching pool. A sprite must go back to
	 * that same pool, which clearScreen relies on.
	 */
	private LinkedList<PixelPerfectSprite> coinLL;
	private LinkedList<PixelPerfectSprite> turretLL;
	private LinkedList<PixelPerfectSprite> tankLL;
	private LinkedList<PixelPerfectAnimatedSprite> starLL;
	private LinkedList<PixelPerfectAnimatedSprite> starLL2;
	private LinkedList<PixelPerfectAnimatedSprite> starLL3;
	private LinkedList<PixelPerfectAnimatedSprite> starLL4;
	private LinkedList<PixelPerfectSprite> jeepLL;
	private LinkedList<PixelPerfectAnimatedSprite> enemyLL;
	private LinkedList<PixelPerfectAnimatedSprite> friendLL;
	private LinkedList<Sprite> shellLL;
	private LinkedList<Sprite> fireLL;
	CoinPool cpool;
	TurretPool turretPool;
	TankPool tankPool;
	StarPool starPool;
	StarPool_2 starPool2;
	StarPool_3 starPool3;
	StarPool_4 starPool4;
	JeepPool jeepPool;
	EnemyHelicopterPool enemyPool;
	FriendlyHelicopterPool friendPool;
	ShellPool shellPool;
	EnemyMissilePool emPool;
	TimerHandler spriteTimerHandler_fire;
	
// Returns every active sprite to its pool and empties the tracking lists
private void clearScreen() {
		
	Iterator<PixelPerfectAnimatedSprite> star4 = starLL4.iterator();
	// Each list has its own try. An exception ends only that list's loop: the failing sprite and
	// the ones after it stay in the list, and clearing moves on to the next list.
	try {
		while(star4.hasNext()){
			PixelPerfectAnimatedSprite _star4 = star4.next();
			Log.v("Tar",""+_star4.getX());
			// Recycling comes before removal, so a sprite whose recycle throws is still tracked in
			// the list.
			starPool4.recyclePoolItem(_star4);
			// Removing through the iterator rather than the list avoids a
			// ConcurrentModificationException inside the loop.
			star4.remove();
		}
} catch (Exception e) {}
	Iterator<PixelPerfectAnimatedSprite> star3 = starLL3.iterator();
	try {
		while(star3.hasNext()){
			PixelPerfectAnimatedSprite _star3 = star3.next();
			Log.v("Tar",""+_star3.getX());
			starPool3.recyclePoolItem(_star3);
			star3.remove();
		}
} catch (Exception e) {}
	Iterator<PixelPerfectAnimatedSprite> star2 = starLL2.iterator();
	try {
		while(star2.hasNext()){
			PixelPerfectAnimatedSprite _star2 = star2.next();
			Log.v("Tar",""+_star2.getX());
			starPool2.recyclePoolItem(_star2);
			star2.remove();
		}
} catch (Exception e) {}

Iterator<PixelPerfectAnimatedSprite> bat = starLL.iterator();
try {
	while(bat.hasNext()){
		PixelPerfectAnimatedSprite _bat = bat.next();
		Log.v("Tar",""+_bat.getX());
		starPool.recyclePoolItem(_bat);
		bat.remove();
	}
} catch (Exception e) {}

Iterator<PixelPerfectSprite> pyramids = jeepLL.iterator();
try {
	while(pyramids.hasNext()){
		PixelPerfectSprite _pyramid = pyramids.next();
		Log.v("Tar",""+_pyramid.getX());
		jeepPool.recyclePoolItem(_pyramid);
		pyramids.remove();
		
	}
} catch (Exception e) {}

Iterator<PixelPerfectSprite> turret = turretLL.iterator();
try {
	while(turret.hasNext()){
		PixelPerfectSprite _turret = turret.next();
		Log.v("Tar",""+_turret.getX());
		turretPool.recyclePoolItem(_turret);
		turret.remove();
		Log.v("Remove Sprite", "called");
	}
} catch (Exception e) {}

Iterator<PixelPerfectSprite> tank = tankLL.iterator();
try {
	while(tank.hasNext()){
		PixelPerfectSprite _tank = tank.next();
		Log.v("Tar",""+_tank.getX());
		tankPool.recyclePoolItem(_tank);
		tank.remove();
		// This runs once per recycled sprite, so the fire timer is unregistered only if a tank,
		// enemy or friend is on screen. With all three lists empty it stays registered.
		unregisterUpdateHandler(spriteTimerHandler_fire);
		Log.v("Remove", "called");
	}
} catch (Exception e) {}

Iterator<PixelPerfectAnimatedSprite> enemy = enemyLL.iterator();
try {
	while(enemy.hasNext()){
		PixelPerfectAnimatedSprite _enemy = enemy.next();
		Log.v("Tar",""+_enemy.getX());
		enemyPool.recyclePoolItem(_enemy);
		enemy.remove();
		unregisterUpdateHandler(spriteTimerHandler_fire);
		Log.v("Remove", "called");
	}
} catch (Exception e) {}

Iterator<PixelPerfectAnimatedSprite> friend = friendLL.iterator();
try {
	while(friend.hasNext()){
		PixelPerfectAnimatedSprite _friend = friend.next();
		Log.v("Tar",""+_friend.getX());
		friendPool.recyclePoolItem(_friend);
		friend.remove();
		unregisterUpdateHandler(spriteTimerHandler_fire);
		Log.v("Remove", "called");
	}
} catch (Exception e) {}

// Enemy missiles are tracked in fireLL but go back to emPool, not shellPool.
Iterator<Sprite> fireEnemy = fireLL.iterator();
try {
	while(fireEnemy.hasNext()){
		Sprite _fire = fireEnemy.next();
		Log.v("Tar",""+_fire.getX());
		emPool.recyclePoolItem(_fire);
		fireEnemy.remove();
		Log.w("Remove Fire", "called");
	}
} catch (Exception e) {}

Iterator<Sprite> shell = shellLL.iterator();
try {
	while(shell.hasNext()){
		Sprite _shell = shell.next();
		Log.v("Tar",""+_shell.getX());
		shellPool.recyclePoolItem(_shell);
		shell.remove();
		Log.v("Remove", "called");
	}
} catch (Exception e) {}

Iterator<PixelPerfectSprite> coin = coinLL.iterator();
try {
	while(coin.hasNext()){
		PixelPerfectSprite _coin = coin.next();
		Log.v("Tar",""+_coin.getX());
		cpool.recyclePoolItem(_coin);
		coin.remove();
		Log.v("Remove Sprite", "called");
	}
}catch(Exception e){}
	
}

}
