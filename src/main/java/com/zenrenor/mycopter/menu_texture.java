/*
 * Gives ten symbolic int names, numbered 0 through 9 without gaps and in alphabetical order of
 * name. LEADERBOARD_ID is 4 here but 11 in game_texture, so the two sets cannot be swapped for
 * each other.
 */
package com.zenrenor.mycopter;

public interface menu_texture {
	
	public static final int ACHIEVEMENT_ID = 0;
    public static final int CHALLENGE_ID = 1;
    public static final int DASHBOARD_ID = 2;
    public static final int INFO_ID = 3;
    public static final int LEADERBOARD_ID = 4;
    public static final int PARALLAX_BACKGROUND_LAYER_BACK_ID = 5;
    public static final int PARALLAX_BACKGROUND_LAYER_MID_ID = 6;
    public static final int PLAY_ID = 7;
    public static final int SOUND_OFF_ID = 8;
    public static final int SOUND_ON_ID = 9;

}
