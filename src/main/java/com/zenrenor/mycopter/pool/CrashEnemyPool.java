/*
 * Reuses plain Sprite objects built from one texture region and kept attached to the scene.
 * GenericPool allocates only when no recycled sprite is waiting, then obtain resets a sprite to
 * live and recycle hides and freezes it.
 */
package com.zenrenor.mycopter.pool;

import com.zenrenor.helicoptergame.manager.ResourcesManager;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.pool.GenericPool;

public class CrashEnemyPool extends GenericPool<Sprite> {

	private ITextureRegion mTextureRegion;
	private final  Scene mAttachedScene;
	public CrashEnemyPool(final ITextureRegion pTextureRegion,final Scene pScene) {
		if(pTextureRegion == null) {
			throw new IllegalArgumentException("The texture region must not be NULL");
		}

		mTextureRegion = pTextureRegion;
		this.mAttachedScene = pScene;
	}

	@Override
	protected Sprite onAllocatePoolItem() {
		// Each new sprite starts at (20, 25) with its own deepCopy() of the region, a separate
		// region object over the same texture.
		final Sprite img = new Sprite(20, 25, mTextureRegion.deepCopy(), ResourcesManager.getInstance().vbom);
		mAttachedScene.attachChild(img);
		return img;
	}
	@Override 
	protected void onHandleObtainItem(final Sprite pooledItem) { 
		pooledItem.reset(); 
	} 

	@Override 
	protected void onHandleRecycleItem(final Sprite pooledItem) { 
		pooledItem.setVisible(false); 
		pooledItem.clearEntityModifiers(); 
		pooledItem.clearUpdateHandlers(); 
		pooledItem.setIgnoreUpdate(true); 
	} 

	
}
