/*
 * Pools static pixel-perfect sprites cut from one texture region and held in one scene. Allocation
 * happens only when GenericPool has no free item, and each new sprite is attached at once.
 * Returned sprites stay attached but hidden and idle until reset() on the next obtain restores
 * them.
 */
package com.zenrenor.mycopter.pool;

import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectSprite;
import com.belsavo.andengine.extension.collisions.opengl.texture.region.PixelPerfectTextureRegion;
import com.zenrenor.helicoptergame.manager.ResourcesManager;

import org.andengine.entity.scene.Scene;
import org.andengine.util.adt.pool.GenericPool;

public class JeepPool extends GenericPool<PixelPerfectSprite> {
	
	private PixelPerfectTextureRegion mTextureRegion;
	private final Scene mAttachedScene;
	
	public JeepPool(PixelPerfectTextureRegion pTextureRegion, final Scene pScene) {
		if (pTextureRegion == null) {
			throw new IllegalArgumentException("The texture region must not be NULL");
		}
		mTextureRegion = pTextureRegion;
		mAttachedScene = pScene;
	}
	
	@Override
	protected PixelPerfectSprite onAllocatePoolItem() {
		// New sprites start at x 800, y 240. Each gets its own deepCopy of the region.
		PixelPerfectSprite pooledItem = new PixelPerfectSprite(800, 240,
				mTextureRegion.deepCopy(), ResourcesManager.getInstance().vbom);
		mAttachedScene.attachChild(pooledItem);
		return pooledItem;
	}

	@Override
	protected void onHandleObtainItem(final PixelPerfectSprite pooledItem) {
		pooledItem.reset();
	}
	
    @Override
    protected void onHandleRecycleItem(final PixelPerfectSprite pooledItem) {
    	pooledItem.setVisible(false);
        // Without clearing these, a reused sprite would keep running the modifiers and handlers
        // from its previous use.
        pooledItem.clearEntityModifiers();
        pooledItem.clearUpdateHandlers();
        pooledItem.setIgnoreUpdate(true);
    }
}
