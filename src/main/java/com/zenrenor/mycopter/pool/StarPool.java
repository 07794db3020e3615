/*
 * Pools animated pixel-perfect sprites for one tiled region, all children of one scene.
 * GenericPool calls onAllocatePoolItem only when it holds no free sprite, and each new sprite is
 * attached then. Obtain calls onHandleObtainItem to reset the sprite, and recycle calls
 * onHandleRecycleItem to hide and idle it.
 */
package com.zenrenor.mycopter.pool;

import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectAnimatedSprite;
import com.belsavo.andengine.extension.collisions.opengl.texture.region.PixelPerfectTiledTextureRegion;
import com.zenrenor.helicoptergame.manager.ResourcesManager;

import org.andengine.entity.scene.Scene;
import org.andengine.util.adt.pool.GenericPool;

public class StarPool extends GenericPool<PixelPerfectAnimatedSprite> {
	
	private PixelPerfectTiledTextureRegion mTextureRegion;
	private final Scene mAttachedScene;
	
	public StarPool(PixelPerfectTiledTextureRegion pTextureRegion, final Scene pScene) {
		if (pTextureRegion == null) {
			// Only the region is checked. The scene is first used when the pool allocates its
			// first sprite.
			throw new IllegalArgumentException("The texture region must not be NULL");
		}
		mTextureRegion = pTextureRegion;
		mAttachedScene = pScene;
	}

	@Override
	protected PixelPerfectAnimatedSprite onAllocatePoolItem() {
		// Every sprite shares the region object given to the constructor and starts at x 150, y
		// 70.
		PixelPerfectAnimatedSprite img = new PixelPerfectAnimatedSprite(150, 70, mTextureRegion, ResourcesManager.getInstance().vbom);
		mAttachedScene.attachChild(img);
		return img;
	}

	@Override
	protected void onHandleObtainItem(PixelPerfectAnimatedSprite pooledItem) {
		pooledItem.reset();
	}
	
    @Override
    protected void onHandleRecycleItem(final PixelPerfectAnimatedSprite pooledItem) {
    	// A parked sprite is hidden, loses its modifiers and handlers, and ignores updates until
    	// reset() on the next obtain.
    	pooledItem.setVisible(false);
        pooledItem.clearEntityModifiers();
        pooledItem.clearUpdateHandlers();
        pooledItem.setIgnoreUpdate(true);
    }
}
