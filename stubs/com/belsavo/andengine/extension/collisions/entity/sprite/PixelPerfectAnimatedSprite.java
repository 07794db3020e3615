/* Stand-in for the collisions extension's PixelPerfectAnimatedSprite: collidesWith tests the boxes, then the current frame's alpha mask. */
package com.belsavo.andengine.extension.collisions.entity.sprite;

import com.belsavo.andengine.extension.collisions.opengl.texture.region.PixelPerfectTextureRegion;
import com.belsavo.andengine.extension.collisions.opengl.texture.region.PixelPerfectTiledTextureRegion;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class PixelPerfectAnimatedSprite extends AnimatedSprite {
	private final PixelPerfectTiledTextureRegion mPixelPerfectTiledTextureRegion;

	public PixelPerfectAnimatedSprite(final float pX, final float pY, final PixelPerfectTiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		this.mPixelPerfectTiledTextureRegion = pTiledTextureRegion;
	}

	PixelPerfectTextureRegion getCurrentMask() {
		return this.mPixelPerfectTiledTextureRegion.getTextureRegion(this.getCurrentTileIndex());
	}

	@Override
	public boolean collidesWith(final IEntity pOtherEntity) {
		return super.collidesWith(pOtherEntity) && PixelPerfectSprite.masksCollide(this, this.getCurrentMask(), pOtherEntity);
	}
}
