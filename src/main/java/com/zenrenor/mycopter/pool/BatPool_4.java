/*
 * Pools PixelPerfectAnimatedSprite items built from one tiled region and attached to the scene the
 * moment they are created. GenericPool allocates only when no recycled sprite waits. Obtain calls
 * reset() to bring a sprite back to life, and recycle hides and freezes it rather than detaching
 * it.
 */
package com.zenrenor.mycopter.pool;

import com.belsavo.andengine.extension.collisions.entity.sprite.PixelPerfectAnimatedSprite;
import com.belsavo.andengine.extension.collisions.opengl.texture.region.PixelPerfectTiledTextureRegion;
import com.zenrenor.helicoptergame.manager.ResourcesManager;

import org.andengine.entity.scene.Scene;
import org.andengine.util.adt.pool.GenericPool;

public class BatPool_4 extends GenericPool<PixelPerfectAnimatedSprite> {

	private  PixelPerfectTiledTextureRegion mTextureRegion;
	private final  Scene mAttachedScene;
	public BatPool_4(final PixelPerfectTiledTextureRegion pTextureRegion,final Scene pScene) { 
		if(pTextureRegion == null) {
			throw new IllegalArgumentException("The texture region must not be NULL");
		}

		mTextureRegion = pTextureRegion;
		this.mAttachedScene = pScene;
	}

	@Override
	protected PixelPerfectAnimatedSprite onAllocatePoolItem() {
		// The position (150, 70) applies only at creation; a reused sprite is not moved by this
		// pool.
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
		// The sprite stays attached to the scene, so hiding it is what takes it off screen.
		// Without this it would still be drawn at its last position.
		pooledItem.setVisible(false); 
		pooledItem.clearEntityModifiers(); 
		pooledItem.clearUpdateHandlers(); 
		pooledItem.setIgnoreUpdate(true); 
	} 

}
