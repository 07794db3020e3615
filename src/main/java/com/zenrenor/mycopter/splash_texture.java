/*
 * Gives the single symbolic int name LOADING_BACKGROUND_ID the value 0.
 */
package com.zenrenor.mycopter;

public interface splash_texture {
	public static final int LOADING_BACKGROUND_ID = 0;
}
