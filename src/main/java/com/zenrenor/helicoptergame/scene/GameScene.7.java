package com.zenrenor.helicoptergame.scene;
import android.util.Log;

import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectAnimatedSprite;
import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectSprite;
import com.zenrenor.helicoptergame.base.BaseScene;
import com.zenrenor.mycopter.UserData;
import com.zenrenor.mycopter.pool.BatPool_2;
import com.zenrenor.mycopter.pool.BatPool_3;
import com.zenrenor.mycopter.pool.MissilePool;
import java.util.Iterator;
import java.util.LinkedList;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.util.debug.Debug;

/**
 * Game scene where bats spawn at the last pyramid and fly left toward the player. Bats can be
 * destroyed by missiles, a shield, or a spent life.
 */
public class GameScene extends BaseScene implements IOnSceneTouchListener {

	//shooting things
	private Sprite mcollision;	
	Sprite fire;

	public float life_meesage_time;

	//pools
	MissilePool mpool;
	BatPool_2 batpool2;
	BatPool_3 batpool3;

	private Text lifeText;

	public static PixelPerfectAnimatedSprite play;

	public static PixelPerfectAnimatedSprite bat_img2;
	public static PixelPerfectAnimatedSprite bat_img3;

	private LinkedList<PixelPerfectAnimatedSprite>batLL2; 
	private LinkedList<PixelPerfectAnimatedSprite>batsToBeAdded2;
	private LinkedList<PixelPerfectAnimatedSprite>batLL3; 
	private LinkedList<PixelPerfectAnimatedSprite>batsToBeAdded3;

	private LinkedList<Sprite> missileCollision;
	private LinkedList<Sprite>missileLL;

	private LinkedList<Sprite>missilesToBeAdded;

	private LinkedList<PixelPerfectSprite> pyramidLL;

	PhysicsHandler physicsHandler_bat;
	private Text scoreText;
	private static int SCORE_FACTOR = 5;
	private int score = 0;

	private int life = 0;
	private boolean Shield_Cover = false;
	public Boolean collision_with_mummy= false;
	private void generatebat2(){

		try{

			float x1=0f, y1=0f;

			// spawn at the last pyramid's position
			Iterator<PixelPerfectSprite> ms_para = pyramidLL.iterator();
			while(ms_para.hasNext()){
				PixelPerfectSprite _m = ms_para.next(); 
				x1 = _m.getX();
				y1 = _m.getY();
			}

			// Spawns only when the pyramid is more than 150 units right of the player. For
			// example, a pyramid at 600 and a player at 400 give 450 > 400, so a bat spawns. With
			// no pyramids x1 stays 0, and no bat spawns unless the player is left of -150.
			if(x1-150 > play.getX()){

				bat_img2 = batpool2.obtainPoolItem();
				bat_img2.setPosition(x1, y1);
				bat_img2.setCullingEnabled(true);
				// Staged rather than added to batLL2 directly, because the update handler iterates
				// batLL2. Adding to it during that loop would break the iterator. The staged bats
				// are merged after the loop.
				batsToBeAdded2.add(bat_img2);
				bat_img2.setZIndex(-200);
				bat_img2.animate(100);
				bat_img2.setScale(0.5f);

				int position =300;

				// The bat drops 300 units over 1 second at half scale. When the drop finishes, it
				// returns to full scale and moves left at 150 units per second.
				MoveYModifier yourModifier = new MoveYModifier(1,  bat_img2.getY(),  bat_img2.getY() + position){
					@Override
					protected void onModifierStarted(IEntity pItem) {
						super.onModifierStarted(pItem);                   
					}
					@Override
					protected void onModifierFinished(IEntity pItem) {

						super.onModifierFinished(pItem);
						bat_img2.setScale(1.0f);
						physicsHandler_bat = new PhysicsHandler(bat_img2);
						bat_img2.registerUpdateHandler(physicsHandler_bat);

						physicsHandler_bat.setVelocityX(-150.0f);

					}
				};            
				bat_img2.registerEntityModifier(yourModifier);


			}

		}

		catch (IllegalStateException e) {

			Debug.setDebugLevel(Debug.DebugLevel.ERROR);
			Debug.i("Generate Fire", e.getMessage());
		}


		// Registered even when no bat was spawned or the spawn threw.
		registerUpdateHandler( 

				new IUpdateHandler() {

					@Override
					public void reset() {

					}

					@Override
					public void onUpdate(float pSecondsElapsed) {
						Iterator<PixelPerfectAnimatedSprite> bats = batLL2.iterator();

						try{

							while (bats.hasNext()) {

								PixelPerfectAnimatedSprite _bat =  bats.next();
								Log.v("Tar",""+_bat.getX());
								// A bat at or left of x = 0 is back in the pool. Removing it
								// through the iterator keeps the loop valid.
								if(_bat.getX() <=0){
									batpool2.recyclePoolItem(_bat);
									bats.remove();

									Log.w("Remove Fire", "called");

								}

								else if(_bat.getX() >0){


									//Player collision with bat
									if(play.collidesWith(_bat)){

										// Restarted on every player hit.
										life_meesage_time=0;
										try{
											// With the shield, the bat is destroyed and no life is
											// spent.
											if(Shield_Cover){
												mcollision = new Sprite(_bat.getX()+30, _bat.getY(), resourcesManager.missilexplosionTextureRegion, vbom);
												mcollision.setCullingEnabled(true);  
												mcollision.setScale(0.5f);
												attachChild(mcollision);
												missileCollision.add(mcollision);
												batpool2.recyclePoolItem(_bat);
												bats.remove();

												startMissileCollisionSound();

											}
											else if(life >0){

												 showMessage("Life Used");


												//Show life explosion
												fire = new Sprite(_bat.getX(), _bat.getY(), resourcesManager.burning_mummy, vbom){
													@Override
													protected void onManagedUpdate(float pSecondsElapsed) {
														super.onManagedUpdate(pSecondsElapsed);
														engine.runOnUpdateThread(new Runnable() {

															@Override
															public void run() {
																fire.detachSelf();

															}
														});
														life_meesage_time+=pSecondsElapsed;

													}
												};
												fire.setCullingEnabled(true);  
												fire.setScale(1.5f);

												batpool2.recyclePoolItem(_bat);
												bats.remove();

												life = life-1;
												lifeText.setText(""+life);

												mcollision = new Sprite(_bat.getX(), _bat.getY(), resourcesManager.missilexplosionTextureRegion, vbom);
												mcollision.setCullingEnabled(true);      
												attachChild(mcollision);
												missileCollision.add(mcollision);

												startMissileCollisionSound();

											}

											else{
												collision_with_mummy=false;
												saveMe();

												batpool2.recyclePoolItem(_bat);
												bats.remove();

											}

										}
										catch(Exception e){
											e.printStackTrace();
										}

										//store the best score

										if(UserData.getInstance().getMaxScore1() < score/SCORE_FACTOR){
											UserData.getInstance().setMaxScore1(score/SCORE_FACTOR);
										}


									}

									else{

										//Missile collision with bat
										try{	
											Iterator<Sprite> misiles = missileLL.iterator();
											while (misiles.hasNext()) {
												Sprite _missile =  misiles.next();

												// Missiles at x >= 800 go back to the pool. They are
												// skipped for collision.
												if(_missile.getX() >= 800){
													mpool.recyclePoolItem(_missile);
													misiles.remove();	
													continue;
												}
												if(_missile.collidesWith(_bat)){
													mcollision = new Sprite(_missile.getX(), _missile.getY(), resourcesManager.missilexplosionTextureRegion, vbom);
													mcollision.setCullingEnabled(true);      
													attachChild(mcollision);
													missileCollision.add(mcollision);
													stopMissileSound();
													startMissileCollisionSound();
													mpool.recyclePoolItem(_missile);
													batpool2.recyclePoolItem(_bat);
													misiles.remove();
													bats.remove();
													// Each kill adds 50 raw points, which shows as 10
													// after dividing by SCORE_FACTOR 5. For example, 3
													// kills give 150 raw, shown as "Score: 30".
													score = score + 50;
													scoreText.setText( "Score: " + score/SCORE_FACTOR);
													// One missile destroys one bat. The bat has already
													// been removed, so the loop must not reach
													// bats.remove() for it again.
													break;

												}
											}

											// Missiles fired during this pass are merged here,
											// after the missile iterator is finished with
											// missileLL.
											missileLL.addAll(missilesToBeAdded);
											missilesToBeAdded.clear();
										}
										catch (Exception e) {
											Debug.setDebugLevel(Debug.DebugLevel.ERROR);
											Debug.i("Fire Missile", e.getMessage());
										}

									}

								}	

							}

							// Merged only after the iteration ends, so a bat spawned this frame is
							// first checked next frame.
							batLL2.addAll(batsToBeAdded2);
							batsToBeAdded2.clear();

						}

						catch(Exception e){
							Debug.setDebugLevel(Debug.DebugLevel.ERROR);
							Debug.i("Generate life 1", e.getMessage());
						}

					}
				} 
				);
	}


	/**
	 * Same flow as generatebat2, but works on batLL3 and batpool3. The drop is 200 units, and
	 * using a life shows no explosion and plays no sound.
	 */
	private void generatebat3(){

		try{

			float x1= 0f, y1= 0f;

			// spawn at the last pyramid's position
			Iterator<PixelPerfectSprite> ms_para = pyramidLL.iterator();
			while(ms_para.hasNext()){
				PixelPerfectSprite _m = ms_para.next(); 
				x1 = _m.getX();
				y1 = _m.getY();
			}

			// Same spawn rule as for bat 2: the last pyramid must be more than 150 units right of
			// the player.
			if(x1-150 > play.getX()){

				bat_img3 = batpool3.obtainPoolItem();
				bat_img3.setPosition(x1, y1);
				bat_img3.setCullingEnabled(true);
				// Staged for the same reason as batsToBeAdded2: batLL3 is being iterated by the
				// update handler.
				batsToBeAdded3.add(bat_img3);
				bat_img3.setZIndex(-200);
				bat_img3.animate(100);
				bat_img3.setScale(0.5f);

				int position =200;

				// The bat drops 200 units over 1 second, then returns to full scale and moves left
				// at 150 units per second.
				MoveYModifier yourModifier = new MoveYModifier(1,  bat_img3.getY(),  bat_img3.getY() + position){
					@Override
					protected void onModifierStarted(IEntity pItem) {
						super.onModifierStarted(pItem);                   
					}
					@Override
					protected void onModifierFinished(IEntity pItem) {

						super.onModifierFinished(pItem);
						bat_img3.setScale(1.0f);
						physicsHandler_bat = new PhysicsHandler(bat_img3);
						bat_img3.registerUpdateHandler(physicsHandler_bat);

						physicsHandler_bat.setVelocityX(-150.0f);

					}
				};            
				bat_img3.registerEntityModifier(yourModifier);


			}

		}

		catch (IllegalStateException e) {

			Debug.setDebugLevel(Debug.DebugLevel.ERROR);
			Debug.i("Generate Fire", e.getMessage());
		}


		registerUpdateHandler( 

				new IUpdateHandler() {

					@Override
					public void reset() {

					}

					@Override
					public void onUpdate(float pSecondsElapsed) {
						Iterator<PixelPerfectAnimatedSprite> bats = batLL3.iterator();

						try{

							while (bats.hasNext()) {

								PixelPerfectAnimatedSprite _bat =  bats.next();
								Log.v("Tar",""+_bat.getX());
								if(_bat.getX() <=0){
									batpool3.recyclePoolItem(_bat);
									bats.remove();

									Log.w("Remove Fire", "called");

								}

								else if(_bat.getX() >0){


									//Player collision with bat
									if(play.collidesWith(_bat)){

										life_meesage_time=0;
										try{
											if(Shield_Cover){

												mcollision = new Sprite(_bat.getX()+30, _bat.getY(),resourcesManager.missilexplosionTextureRegion, vbom);
												mcollision.setCullingEnabled(true);      
												mcollision.setScale(0.5f);
												attachChild(mcollision);
												missileCollision.add(mcollision);
												batpool3.recyclePoolItem(_bat);
												bats.remove();
												startMissileCollisionSound();

											}


											else if(life >0){
												showMessage("Life Used");

												fire = new Sprite(_bat.getX(), _bat.getY(), resourcesManager.burning_mummy, vbom){
													@Override
													protected void onManagedUpdate(float pSecondsElapsed) {
														super.onManagedUpdate(pSecondsElapsed);
														engine.runOnUpdateThread(new Runnable() {

															@Override
															public void run() {
																fire.detachSelf();

															}
														});
														life_meesage_time+=pSecondsElapsed;

													}
												};
												fire.setCullingEnabled(true);  
												fire.setScale(1.5f);

												batpool3.recyclePoolItem(_bat);
												bats.remove();

												life = life-1;
												lifeText.setText(""+life);

											}
											else{
												collision_with_mummy=false;
												saveMe();

												batpool3.recyclePoolItem(_bat);
												bats.remove();

											}
										}
										catch(Exception e){
											e.printStackTrace();
										}




										//store the best score

										if(UserData.getInstance().getMaxScore1() < score/SCORE_FACTOR){
											UserData.getInstance().setMaxScore1(score/SCORE_FACTOR);
										}


									}
									else{

										//Missile collision with bat
										try{	
											Iterator<Sprite> misiles = missileLL.iterator();
											while (misiles.hasNext()) {
												Sprite _missile =  misiles.next();

												// Same 800-unit limit as for bat 2.
												if(_missile.getX() >= 800){
													mpool.recyclePoolItem(_missile);
													misiles.remove();	
													continue;
												}
												if(_missile.collidesWith(_bat)){
													mcollision = new Sprite(_missile.getX(), _missile.getY(), resourcesManager.missilexplosionTextureRegion, vbom);
													mcollision.setCullingEnabled(true);      
													attachChild(mcollision);
													missileCollision.add(mcollision);

													stopMissileSound();

													startMissileCollisionSound();

													mpool.recyclePoolItem(_missile);
													batpool3.recyclePoolItem(_bat);
													misiles.remove();
													// Both removals go through their iterators. The
													// break below ends the missile loop before the
													// removed bat could be compared again.
													bats.remove();
													score = score + 50;
													scoreText.setText( "Score: " + score/SCORE_FACTOR);
													break;

												}
											}

											missileLL.addAll(missilesToBeAdded);
											missilesToBeAdded.clear();
										}
										catch (Exception e) {
											Debug.setDebugLevel(Debug.DebugLevel.ERROR);
											Debug.i("Fire Missile", e.getMessage());

										}

									}

								}	

							}

							batLL3.addAll(batsToBeAdded3);
							batsToBeAdded3.clear();

						}
						catch(Exception e){

							Debug.setDebugLevel(Debug.DebugLevel.ERROR);
							Debug.i("Generate life 1", e.getMessage());

						}

					}
				} 
				);
	}

}
