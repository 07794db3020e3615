/* Stand-in for the collisions extension's PixelPerfectSprite: collidesWith tests the boxes, then the alpha masks. */
package com.belsavo.andengine.extension.collisions.entity.sprite;

import com.belsavo.andengine.extension.collisions.opengl.texture.region.PixelPerfectTextureRegion;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class PixelPerfectSprite extends Sprite {
	/** Distance in scene pixels between the points sampled in the overlap of two boxes. */
	private static final float STEP = 2;

	private final PixelPerfectTextureRegion mPixelPerfectTextureRegion;

	public PixelPerfectSprite(final float pX, final float pY, final PixelPerfectTextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		this.mPixelPerfectTextureRegion = pTextureRegion;
	}

	@Override
	public boolean collidesWith(final IEntity pOtherEntity) {
		return super.collidesWith(pOtherEntity) && PixelPerfectSprite.masksCollide(this, this.mPixelPerfectTextureRegion, pOtherEntity);
	}

	/** The mask of the current frame of a pixel-perfect sprite, else null (the entity counts as a solid box). */
	static PixelPerfectTextureRegion currentMask(final IEntity pEntity) {
		if (pEntity instanceof PixelPerfectSprite) {
			return ((PixelPerfectSprite) pEntity).mPixelPerfectTextureRegion;
		}
		if (pEntity instanceof PixelPerfectAnimatedSprite) {
			return ((PixelPerfectAnimatedSprite) pEntity).getCurrentMask();
		}
		return null;
	}

	/** Whether some sampled scene point in the overlap of both boxes is solid in A's mask and in B (its mask, or its box). */
	static boolean masksCollide(final Entity pA, final PixelPerfectTextureRegion pMaskA, final IEntity pOtherEntity) {
		if (!(pOtherEntity instanceof Entity)) {
			return true;
		}
		final Entity b = (Entity) pOtherEntity;
		final PixelPerfectTextureRegion maskB = PixelPerfectSprite.currentMask(b);
		final float[] boxA = PixelPerfectSprite.sceneBox(pA);
		final float[] boxB = PixelPerfectSprite.sceneBox(b);
		final float minX = Math.max(boxA[0], boxB[0]);
		final float minY = Math.max(boxA[1], boxB[1]);
		final float maxX = Math.min(boxA[2], boxB[2]);
		final float maxY = Math.min(boxA[3], boxB[3]);
		if (minX > maxX || minY > maxY) {
			return false;
		}
		final float centerX = (minX + maxX) * 0.5f;
		final float centerY = (minY + maxY) * 0.5f;
		final float[] frameA = PixelPerfectSprite.localFrame(pA, centerX, centerY);
		final float[] frameB = PixelPerfectSprite.localFrame(b, centerX, centerY);
		final float startX = minX + Math.min(PixelPerfectSprite.STEP, maxX - minX) * 0.5f;
		final float startY = minY + Math.min(PixelPerfectSprite.STEP, maxY - minY) * 0.5f;
		for (float y = startY; y <= maxY; y += PixelPerfectSprite.STEP) {
			for (float x = startX; x <= maxX; x += PixelPerfectSprite.STEP) {
				final float dx = x - centerX;
				final float dy = y - centerY;
				if (PixelPerfectSprite.solidAt(pA, pMaskA, frameA, dx, dy) && (maskB == null ? PixelPerfectSprite.insideAt(b, frameB, dx, dy) : PixelPerfectSprite.solidAt(b, maskB, frameB, dx, dy))) {
					return true;
				}
			}
		}
		return false;
	}

	/** The scene-axis box {minX, minY, maxX, maxY} around the entity's four corners. */
	private static float[] sceneBox(final Entity pEntity) {
		final float[] box = { Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE };
		for (int i = 0; i < 4; i++) {
			final float[] p = pEntity.convertLocalCoordinatesToSceneCoordinates((i & 1) * pEntity.getWidth(), (i >> 1) * pEntity.getHeight());
			box[0] = Math.min(box[0], p[0]);
			box[1] = Math.min(box[1], p[1]);
			box[2] = Math.max(box[2], p[0]);
			box[3] = Math.max(box[3], p[1]);
		}
		return box;
	}

	/** Scene-to-local is affine; as seen from (cx, cy): {localX, localY, dLocalX/dx, dLocalY/dx, dLocalX/dy, dLocalY/dy}. */
	private static float[] localFrame(final Entity pEntity, final float pCenterX, final float pCenterY) {
		float[] p = pEntity.convertSceneCoordinatesToLocalCoordinates(pCenterX, pCenterY);
		final float localX = p[0];
		final float localY = p[1];
		p = pEntity.convertSceneCoordinatesToLocalCoordinates(pCenterX + 16, pCenterY);
		final float xx = (p[0] - localX) / 16;
		final float xy = (p[1] - localY) / 16;
		p = pEntity.convertSceneCoordinatesToLocalCoordinates(pCenterX, pCenterY + 16);
		return new float[] { localX, localY, xx, xy, (p[0] - localX) / 16, (p[1] - localY) / 16 };
	}

	private static boolean solidAt(final Entity pEntity, final PixelPerfectTextureRegion pMask, final float[] pFrame, final float pDX, final float pDY) {
		final float localX = pFrame[0] + pDX * pFrame[2] + pDY * pFrame[4];
		final float localY = pFrame[1] + pDX * pFrame[3] + pDY * pFrame[5];
		final float width = pEntity.getWidth();
		final float height = pEntity.getHeight();
		if (localX < 0 || localY < 0 || localX >= width || localY >= height) {
			return false;
		}
		final int maskHeight = (int) pMask.getHeight();
		return pMask.isSolid((int) (localX * pMask.getWidth() / width), maskHeight - 1 - (int) (localY * maskHeight / height));
	}

	private static boolean insideAt(final Entity pEntity, final float[] pFrame, final float pDX, final float pDY) {
		final float localX = pFrame[0] + pDX * pFrame[2] + pDY * pFrame[4];
		final float localY = pFrame[1] + pDX * pFrame[3] + pDY * pFrame[5];
		return localX >= 0 && localY >= 0 && localX <= pEntity.getWidth() && localY <= pEntity.getHeight();
	}
}
