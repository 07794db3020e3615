/*
 * Keeps reusable animated pixel-perfect sprites for one tiled region. GenericPool allocates a
 * sprite only when none is free, and that sprite is added to the scene straight away. Afterward it
 * moves between obtain, which resets it, and recycle, which hides it and stops its updates.
 */
package com.zenrenor.mycopter.pool;

import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectAnimatedSprite;
import com.belsavo.andengine.extension.collisions.opengl.texture.region.PixelPerfectTiledTextureRegion;
import com.zenrenor.helicoptergame.manager.ResourcesManager;

import org.andengine.entity.scene.Scene;
import org.andengine.util.adt.pool.GenericPool;

public class StarPool_4 extends GenericPool<PixelPerfectAnimatedSprite>
{
	private final Scene mAttachedScene;
	private PixelPerfectTiledTextureRegion mTextureRegion;

	public StarPool_4(final PixelPerfectTiledTextureRegion pTextureRegion, final Scene pScene) 
	{	
		// Checks the region up front, because onAllocatePoolItem dereferences it later.
		if (pTextureRegion == null) {
			throw new IllegalArgumentException("The texture region must not be NULL");
		}	
		mTextureRegion = pTextureRegion;
		mAttachedScene = pScene;
	}

	@Override
	protected PixelPerfectAnimatedSprite onAllocatePoolItem() 
	{
		// Sprites share the one region passed in and begin at (150, 70) until the caller moves
		// them.
		final PixelPerfectAnimatedSprite img = new PixelPerfectAnimatedSprite(150, 70, this.mTextureRegion, ResourcesManager.getInstance().vbom); 
		mAttachedScene.attachChild(img);
		return img;
	}

	@Override
	protected void onHandleObtainItem(PixelPerfectAnimatedSprite pooledItem) {
		// Brings back visibility and updates that were switched off on recycle.
		pooledItem.reset();
	}
	
	@Override
	protected void onHandleRecycleItem(PixelPerfectAnimatedSprite pooledItem) {
		// The sprite is not detached, so it remains in the scene's child list while it is pooled.
		pooledItem.setVisible(false);
		pooledItem.clearEntityModifiers();
		pooledItem.clearUpdateHandlers();
		pooledItem.setIgnoreUpdate(true);
	}
}
