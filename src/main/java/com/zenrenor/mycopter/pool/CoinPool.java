/*
 * Reuses PixelPerfectSprite items built from one PixelPerfectTextureRegion. GenericPool creates a
 * sprite only when none is recycled. It calls the obtain hook on each sprite it hands out and the
 * recycle hook on each sprite it takes back.
 */
package com.zenrenor.mycopter.pool;

import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectSprite;
import com.belsavo.andengine.extension.collisions.opengl.texture.region.PixelPerfectTextureRegion;
import com.zenrenor.helicoptergame.manager.ResourcesManager;

import org.andengine.entity.scene.Scene;
import org.andengine.util.adt.pool.GenericPool;

public class CoinPool extends GenericPool<PixelPerfectSprite> {

	private PixelPerfectTextureRegion mTextureRegion;
	private final  Scene mAttachedScene;
	public CoinPool(final PixelPerfectTextureRegion coin,final Scene pScene) {
		if(coin == null) {
			throw new IllegalArgumentException("The texture region must not be NULL");
		}

		mTextureRegion = coin;
		this.mAttachedScene = pScene;
	}

	@Override
	protected PixelPerfectSprite onAllocatePoolItem() {
		// New sprites start at (800, 240), each with its own deepCopy() of the region. They join
		// the scene at once, so later reuse needs no re-attach.
		final PixelPerfectSprite img = new PixelPerfectSprite(800, 240, mTextureRegion.deepCopy(), ResourcesManager.getInstance().vbom);
		mAttachedScene.attachChild(img);
		return img;
	}
	@Override 
	protected void onHandleObtainItem(final PixelPerfectSprite pooledItem) { 
		pooledItem.reset(); 
	} 

	@Override 
	protected void onHandleRecycleItem(final PixelPerfectSprite pooledItem) { 
		pooledItem.setVisible(false); 
		pooledItem.clearEntityModifiers(); 
		pooledItem.clearUpdateHandlers(); 
		pooledItem.setIgnoreUpdate(true); 
	} 

}
