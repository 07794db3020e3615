/* Stand-in for AndEngine's SoundReleasedException: a Sound used after release(). */
package org.andengine.audio.sound.exception;

public class SoundReleasedException extends RuntimeException {
	private static final long serialVersionUID = 1L;
}
