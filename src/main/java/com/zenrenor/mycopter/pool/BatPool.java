/*
 * Reuses PixelPerfectAnimatedSprite items built from one tiled region instead of creating new
 * ones. GenericPool calls onAllocatePoolItem only when no recycled sprite is free, calls
 * onHandleObtainItem on every sprite it hands out, and calls onHandleRecycleItem on every sprite
 * it takes back. Each sprite is attached to the scene once and is only hidden after that.
 */
package com.zenrenor.mycopter.pool;

import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectAnimatedSprite;
import com.belsavo.andengine.extension.collisions.opengl.texture.region.PixelPerfectTiledTextureRegion;
import com.zenrenor.helicoptergame.manager.ResourcesManager;

import org.andengine.entity.scene.Scene;
import org.andengine.util.adt.pool.GenericPool;

public class BatPool extends GenericPool<PixelPerfectAnimatedSprite> {

	private  PixelPerfectTiledTextureRegion mTextureRegion;
	private final  Scene mAttachedScene;
	public BatPool(final PixelPerfectTiledTextureRegion pTextureRegion,final Scene pScene) { 
		// Only the region is checked. A null pScene is accepted here and only fails, inside
		// attachChild, on the first allocation.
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
		pooledItem.reset(); 
	} 

	@Override 
	protected void onHandleRecycleItem(final PixelPerfectAnimatedSprite pooledItem) { 
		pooledItem.setVisible(false); 
		pooledItem.clearEntityModifiers(); 
		pooledItem.clearUpdateHandlers(); 
		pooledItem.setIgnoreUpdate(true); 
	} 

}
