/*
 * Reuses plain Sprite objects built from one texture region. GenericPool creates one only when
 * none is recycled. After that, reset() on obtain and hide-and-freeze on recycle take the place of
 * attaching and detaching.
 */
package com.zenrenor.mycopter.pool;

import com.zenrenor.helicoptergame.manager.ResourcesManager;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.pool.GenericPool;

public class CrashFriendPool extends GenericPool<Sprite> {

	private ITextureRegion mTextureRegion;
	private final  Scene mAttachedScene;
	public CrashFriendPool(final ITextureRegion pTextureRegion,final Scene pScene) {
		if(pTextureRegion == null) {
			throw new IllegalArgumentException("The texture region must not be NULL");
		}

		mTextureRegion = pTextureRegion;
		this.mAttachedScene = pScene;
	}

	@Override
	protected Sprite onAllocatePoolItem() {
		final Sprite img = new Sprite(20, 25, mTextureRegion.deepCopy(), ResourcesManager.getInstance().vbom);
		mAttachedScene.attachChild(img);
		return img;
	}
	@Override 
	protected void onHandleObtainItem(final Sprite pooledItem) { 
		pooledItem.reset(); 
	} 

	@Override 
	protected void onHandleRecycleItem(final Sprite pooledItem) { 
		pooledItem.setVisible(false); 
		pooledItem.clearEntityModifiers(); 
		pooledItem.clearUpdateHandlers(); 
		pooledItem.setIgnoreUpdate(true); 
	} 

	
}
