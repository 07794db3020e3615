/*
 * Pools PixelPerfectAnimatedSprite items that share one tiled region. GenericPool allocates a
 * sprite only when its stock of recycled ones is empty. It runs the obtain hook on each sprite it
 * hands out and the recycle hook on each sprite returned to it, and sprites never leave the scene
 * they were attached to.
 */
package com.zenrenor.mycopter.pool;

import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectAnimatedSprite;
import com.belsavo.andengine.extension.collisions.opengl.texture.region.PixelPerfectTiledTextureRegion;
import com.zenrenor.helicoptergame.manager.ResourcesManager;

import org.andengine.entity.scene.Scene;
import org.andengine.util.adt.pool.GenericPool;

public class BatPool_3 extends GenericPool<PixelPerfectAnimatedSprite> {

	private  PixelPerfectTiledTextureRegion mTextureRegion;
	private final  Scene mAttachedScene;
	public BatPool_3(final PixelPerfectTiledTextureRegion pTextureRegion,final Scene pScene) { 
		if(pTextureRegion == null) {
			throw new IllegalArgumentException("The texture region must not be NULL");
		}
		
		mTextureRegion = pTextureRegion;
		this.mAttachedScene = pScene;
	}

	@Override
	protected PixelPerfectAnimatedSprite onAllocatePoolItem() {
		final PixelPerfectAnimatedSprite img = new PixelPerfectAnimatedSprite(150, 70, mTextureRegion, ResourcesManager.getInstance().vbom);
		mAttachedScene.attachChild(img);
		return img;
	}
	@Override 
	protected void onHandleObtainItem(final PixelPerfectAnimatedSprite pooledItem) { 
		// This runs for both new and reused sprites. It returns a sprite that was hidden and
		// frozen by the recycle hook to a live state before the caller gets it.
		pooledItem.reset(); 
	} 

	@Override 
	protected void onHandleRecycleItem(final PixelPerfectAnimatedSprite pooledItem) { 
		// Clearing modifiers and update handlers stops a recycled sprite from moving or acting in
		// the background, and keeps it from carrying old behaviour into its next use.
		pooledItem.setVisible(false); 
		pooledItem.clearEntityModifiers(); 
		pooledItem.clearUpdateHandlers(); 
		pooledItem.setIgnoreUpdate(true); 
	} 

}
