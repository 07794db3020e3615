/*
 * Pools sprites made from one texture region and kept in one scene. A sprite is allocated and
 * attached only when the pool has none left. Obtain resets it to entity defaults, and recycle
 * hides it and stops its updates while it stays attached.
 */
package com.zenrenor.mycopter.pool;

import com.zenrenor.helicoptergame.manager.ResourcesManager;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.pool.GenericPool;

public class ShellPool extends GenericPool<Sprite> {
	
	private ITextureRegion mTextureRegion;
	private final Scene mAttachedScene;
	
	public ShellPool(ITextureRegion pTextureRegion, final Scene pScene) {
		if (pTextureRegion == null) {
			throw new IllegalArgumentException("The texture region must not be NULL");
		}
		mTextureRegion = pTextureRegion;
		mAttachedScene = pScene;
	}

	@Override
	protected Sprite onAllocatePoolItem() {
		// deepCopy gives each sprite a separate region object. New sprites start at x 20, y 25.
		Sprite img = new Sprite(20, 25, mTextureRegion.deepCopy(), ResourcesManager.getInstance().vbom);
		mAttachedScene.attachChild(img);
		return img;
	}

	@Override
	protected void onHandleObtainItem(Sprite pooledItem) {
		pooledItem.reset();
	}
	
    @Override
    protected void onHandleRecycleItem(final Sprite pooledItem) {
    	// Recycling clears modifiers and handlers so a reused sprite starts with no leftover
    	// behaviour.
    	pooledItem.setVisible(false);
        pooledItem.clearEntityModifiers();
        pooledItem.clearUpdateHandlers();
        pooledItem.setIgnoreUpdate(true);
    }
}
