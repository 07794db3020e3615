/* Stand-in for AndEngine's MusicManager. Keeps the music in use. */
package org.andengine.audio.music;

public class MusicManager {
	public MusicManager() {
	}
}
