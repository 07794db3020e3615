/* Stand-in for AndEngine's Sound: keeps state only; no audio is output. */
package org.andengine.audio.sound;

import org.andengine.audio.sound.exception.SoundReleasedException;

public class Sound {
	private boolean mReleased;

	public Sound(final SoundManager pSoundManager) {
	}

	private void assertNotReleased() {
		if (this.mReleased) {
			throw new SoundReleasedException();
		}
	}

	public void play() {
		this.assertNotReleased();
	}

	public void stop() {
		this.assertNotReleased();
	}

	public void release() {
		this.assertNotReleased();
		this.mReleased = true;
	}
}
