/*
 * Pools untextured rectangles attached to one scene. Like the sprite pools, it creates and
 * attaches a rectangle only when the pool is empty. Recycled rectangles stay in the scene, hidden
 * and idle.
 */
package com.zenrenor.mycopter.pool;

import com.zenrenor.helicoptergame.manager.ResourcesManager;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.util.adt.pool.GenericPool;

public class RectanglePool extends GenericPool<Rectangle> {
	
	private final Scene mAttachedScene;
	
	public RectanglePool(final Scene pScene) {
		mAttachedScene = pScene;
	}
	
	@Override
	protected Rectangle onAllocatePoolItem() {
		// Each new rectangle is centred at x 400, y 480 and is 460 wide and 50 high.
		Rectangle rect = new Rectangle(400, 480, 460, 50, ResourcesManager.getInstance().vbom);
		mAttachedScene.attachChild(rect);
		return rect;
	}

	@Override
	protected void onHandleObtainItem(Rectangle pooledItem) {
		pooledItem.reset();
	}
	
    @Override
    protected void onHandleRecycleItem(final Rectangle pooledItem) {
    	// The rectangle is hidden, not detached, until a later obtain resets it.
    	pooledItem.setVisible(false);
        pooledItem.clearEntityModifiers();
        pooledItem.clearUpdateHandlers();
        pooledItem.setIgnoreUpdate(true);
    }
}
