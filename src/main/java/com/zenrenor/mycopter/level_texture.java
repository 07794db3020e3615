/*
 * Gives six symbolic int names, numbered 0 through 5 without gaps, in alphabetical order of name.
 */
package com.zenrenor.mycopter;

public interface level_texture {
	
	public static final int COIN_ID = 0;
    public static final int LOCK_ID = 1;
    public static final int LVL_BACKGROUND_ID = 2;
    public static final int MISSION1_ID = 3;
    public static final int MISSION2_ID = 4;
    public static final int UNLOCK_ID =5;

}
