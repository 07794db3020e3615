/* Stand-in for AndEngine's AnimatedSprite: steps through tiles by frame durations as it is updated. */
package org.andengine.entity.sprite;

import java.util.Arrays;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends TiledSprite {
	private long[] mFrameDurations;
	private int mFirstTileIndex;
	private boolean mLoop, mAnimationRunning;
	private long mAnimationProgress, mAnimationDuration;
	private float mProgressRemainder;

	public AnimatedSprite(float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public boolean isAnimationRunning() { return mAnimationRunning; }

	public void animate(long pFrameDurationEach) {
		long[] durations = new long[Math.max(1, getTileCount())];
		Arrays.fill(durations, pFrameDurationEach);
		animate(durations, 0, durations.length - 1, true);
	}

	public void animate(long[] pFrameDurations, int pFirstTileIndex, int pLastTileIndex, boolean pLoop) {
		// The durations array is cut or zero-padded to the tile range without a check, where
		// AndEngine throws IllegalArgumentException when the number of durations differs from the
		// number of frames.
		mFrameDurations = Arrays.copyOf(pFrameDurations, pLastTileIndex - pFirstTileIndex + 1);
		mAnimationDuration = 0;
		for (long d : mFrameDurations) {
			mAnimationDuration += d;
		}
		mFirstTileIndex = pFirstTileIndex;
		mLoop = pLoop;
		mAnimationProgress = 0;
		mProgressRemainder = 0;
		mAnimationRunning = true;
		setCurrentTileIndex(pFirstTileIndex);
	}

	public void stopAnimation() {
		mAnimationRunning = false;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (!mAnimationRunning) {
			return;
		}
		float ms = pSecondsElapsed * 1000 + mProgressRemainder;
		mAnimationProgress += (long) ms;
		mProgressRemainder = ms - (long) ms;
		if (mAnimationDuration <= 0 || (!mLoop && mAnimationProgress >= mAnimationDuration)) {
			mAnimationRunning = false;
			setCurrentTileIndex(mFirstTileIndex + mFrameDurations.length - 1);
			return;
		}
		long t = mAnimationProgress % mAnimationDuration;
		int frame = 0;
		while (t >= mFrameDurations[frame]) {
			t -= mFrameDurations[frame];
			frame++;
		}
		setCurrentTileIndex(mFirstTileIndex + frame);
	}
}
