/* Stand-in for AndEngine's SoundManager. Keeps the sounds in use. */
package org.andengine.audio.sound;

public class SoundManager {
	public SoundManager() {
	}
}
