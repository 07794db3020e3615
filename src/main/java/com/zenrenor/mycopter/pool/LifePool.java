/*
 * Pools sprites that share one texture region and are all attached to one scene. The pool creates
 * and attaches a sprite only when it has none free. Obtain resets the sprite, and recycle hides it
 * and stops its updates, while it stays a child of the scene.
 */
package com.zenrenor.mycopter.pool;

import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectSprite;
import com.zenrenor.helicoptergame.manager.ResourcesManager;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.pool.GenericPool;

public class LifePool extends GenericPool<Sprite>{

	private ITextureRegion mTextureRegion;
	private final Scene mAttachedScene;
	
	public LifePool(ITextureRegion life, final Scene pScene) {
		if (life == null) {
			throw new IllegalArgumentException("The texture region must not be NULL");
		}
		mTextureRegion = life;
		mAttachedScene = pScene;
	}

	@Override
	protected Sprite onAllocatePoolItem() {
		// Every allocation takes a fresh deepCopy of the region and starts the sprite at x 20, y
		// 25.
		Sprite img = new Sprite(20, 25, mTextureRegion.deepCopy(), ResourcesManager.getInstance().vbom);
		mAttachedScene.attachChild(img);
		return img;
	}

	protected void onHandleObtainItem(Sprite pItem) {
		pItem.reset();
	}
	
    @Override
    protected void onHandleRecycleItem(final Sprite pooledItem) {
    	// Hiding plus setIgnoreUpdate(true) keeps a parked sprite from drawing or updating while
    	// it waits in the pool.
    	pooledItem.setVisible(false);
        pooledItem.clearEntityModifiers();
        pooledItem.clearUpdateHandlers();
        pooledItem.setIgnoreUpdate(true);
    }

}
