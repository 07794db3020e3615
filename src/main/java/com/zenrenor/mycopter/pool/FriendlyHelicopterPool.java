/*
 * Pools animated pixel-perfect sprites for one tiled texture region, all in one scene. New sprites
 * are made and attached only when the pool is empty. Obtained sprites are reset to entity
 * defaults, and recycled ones are hidden, stripped of modifiers and handlers, and told to skip
 * updates.
 */
package com.zenrenor.mycopter.pool;

import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectAnimatedSprite;
import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectSprite;
import com.belsavo.andengine.extension.collisions.opengl.texture.region.PixelPerfectTiledTextureRegion;
import com.zenrenor.helicoptergame.manager.ResourcesManager;

import org.andengine.entity.scene.Scene;
import org.andengine.util.adt.pool.GenericPool;

public class FriendlyHelicopterPool extends GenericPool<PixelPerfectAnimatedSprite> {
	
	private PixelPerfectTiledTextureRegion mTextureRegion;
	private final Scene mAttachedScene;
	
	public FriendlyHelicopterPool(PixelPerfectTiledTextureRegion pTextureRegion, final Scene pScene) {
		// The region is required. The scene is stored without a check and is first used when a
		// sprite is allocated.
		if (pTextureRegion == null) {
			throw new IllegalArgumentException("The texture region must not be NULL");
		}
		mTextureRegion = pTextureRegion;
		mAttachedScene = pScene;
	}

	@Override
	protected PixelPerfectAnimatedSprite onAllocatePoolItem() {
		// Sprites are built at x 150, y 70 and all get the same region reference.
		PixelPerfectAnimatedSprite img = new PixelPerfectAnimatedSprite(150, 70, mTextureRegion, ResourcesManager.getInstance().vbom);
		mAttachedScene.attachChild(img);
		return img;
	}

	protected void onHandleObtainItem(PixelPerfectAnimatedSprite pooledItem) {
		// reset() makes the sprite visible and updatable again, undoing onHandleRecycleItem.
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
