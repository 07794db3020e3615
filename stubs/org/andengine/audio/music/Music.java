/* Stand-in for AndEngine's Music: keeps the playing state only; no audio is output. */
package org.andengine.audio.music;

import org.andengine.audio.music.exception.MusicReleasedException;

public class Music {
	private boolean mPlaying;
	private boolean mReleased;

	public Music(final MusicManager pMusicManager) {
	}

	private void assertNotReleased() {
		if (this.mReleased) {
			throw new MusicReleasedException();
		}
	}

	public void play() {
		this.assertNotReleased();
		this.mPlaying = true;
	}

	public void pause() {
		this.assertNotReleased();
		this.mPlaying = false;
	}

	public void stop() {
		this.assertNotReleased();
		this.mPlaying = false;
	}

	public boolean isPlaying() {
		this.assertNotReleased();
		return this.mPlaying;
	}

	/**
	 * The looping flag is ignored here, unlike AndEngine, which passes it to its MediaPlayer.
	 */
	public void setLooping(final boolean pLooping) {
		this.assertNotReleased();
	}

	public void release() {
		this.assertNotReleased();
		this.mPlaying = false;
		this.mReleased = true;
	}
}
