/*
 * Keeps a reusable stock of PixelPerfectAnimatedSprite items drawn from one tiled region.
 * GenericPool builds a new sprite only when it finds none recycled. Each sprite then stays a child
 * of the scene for good, and the obtain and recycle hooks switch it between live and dormant.
 */
package com.zenrenor.mycopter.pool;

import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectAnimatedSprite;
import com.belsavo.andengine.extension.collisions.opengl.texture.region.PixelPerfectTiledTextureRegion;
import com.zenrenor.helicoptergame.manager.ResourcesManager;

import org.andengine.entity.scene.Scene;
import org.andengine.util.adt.pool.GenericPool;

public class BatPool_2 extends GenericPool<PixelPerfectAnimatedSprite> {

	private  PixelPerfectTiledTextureRegion mTextureRegion;
	private final  Scene mAttachedScene;
	public BatPool_2(final PixelPerfectTiledTextureRegion pTextureRegion,final Scene pScene) { 
		if(pTextureRegion == null) {
			throw new IllegalArgumentException("The texture region must not be NULL");
		}

		mTextureRegion = pTextureRegion;
		this.mAttachedScene = pScene;
	}

	@Override
	protected PixelPerfectAnimatedSprite onAllocatePoolItem() {
		// Every new sprite starts at (150, 70) and is attached at once, so later obtaining it
		// never needs another attachChild.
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
		// Hiding the sprite and setting ignore-update leaves it in the scene, but it is neither
		// drawn nor updated until reset() on the next obtain.
		pooledItem.setVisible(false); 
		pooledItem.clearEntityModifiers(); 
		pooledItem.clearUpdateHandlers(); 
		pooledItem.setIgnoreUpdate(true); 
	} 

}
