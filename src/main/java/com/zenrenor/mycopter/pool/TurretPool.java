/*
 * Reuses pixel-perfect sprites, giving each sprite its own copy of one texture region. A new
 * sprite is built and attached to the scene only when the pool is empty. Recycled sprites stay in
 * the scene, hidden and with updates off, until an obtain resets them.
 */
package com.zenrenor.mycopter.pool;

import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectSprite;
import com.belsavo.andengine.extension.collisions.opengl.texture.region.PixelPerfectTextureRegion;
import com.zenrenor.helicoptergame.manager.ResourcesManager;

import org.andengine.entity.scene.Scene;
import org.andengine.util.adt.pool.GenericPool;

public class TurretPool extends GenericPool<PixelPerfectSprite>
{
	private final Scene mAttachedScene;
	private PixelPerfectTextureRegion mTextureRegion;

	public TurretPool(final PixelPerfectTextureRegion pTextureRegion, final Scene pScene) 
	{
		// Guarding against null here protects the deepCopy call made during allocation.
		if (pTextureRegion == null) {
			throw new IllegalArgumentException("The texture region must not be NULL");
		}	
		mTextureRegion = pTextureRegion;
		mAttachedScene = pScene;
	}

	@Override
	protected PixelPerfectSprite onAllocatePoolItem() 
	{
		// Each sprite gets a separate region copy, so region changes do not leak between sprites.
		// Each sprite is placed initially at (800, 240).
		final PixelPerfectSprite img = new PixelPerfectSprite(800, 240, this.mTextureRegion.deepCopy(), ResourcesManager.getInstance().vbom); 
		mAttachedScene.attachChild(img);
		return img;
	}

	@Override
	protected void onHandleObtainItem(PixelPerfectSprite pooledItem) {
		// Reverses the hide and update-skip applied when the sprite was recycled.
		pooledItem.reset();
	}
	
	@Override
	protected void onHandleRecycleItem(PixelPerfectSprite pooledItem) {
		pooledItem.setVisible(false);
		// Removing modifiers and handlers keeps a pooled sprite from continuing earlier animations
		// when it is reused.
		pooledItem.clearEntityModifiers();
		pooledItem.clearUpdateHandlers();
		pooledItem.setIgnoreUpdate(true);
	}
}
