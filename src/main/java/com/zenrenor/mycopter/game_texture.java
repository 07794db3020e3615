/*
 * Gives symbolic int names to 39 entries, numbered 0 through 38 without gaps and in alphabetical
 * order of name. As interface fields they are implicitly public, static and final, so the compiler
 * copies each value into the code that uses it, and that code must be recompiled whenever a value
 * here changes.
 */
package com.zenrenor.mycopter;

public interface game_texture {
	
	/**
	 * The values follow the alphabetical order of the names, so a new name placed in that order
	 * shifts every later value by one; XPLOSION_ID = 38 is the last.
	 */
	public static final int ACHIEVEMENT_ID = 0;
    public static final int BACK_MSG_ID = 1;
    public static final int BOC_ID = 2;
    public static final int BOD_ID = 3;
    public static final int BURNING_MUMMY_ID = 4;
    public static final int COIN_ID = 5;
    public static final int COIN_ICON_ID = 6;
    public static final int DOWN_ID = 7;
    public static final int HELIPAD_ID = 8;
    public static final int HOF_BUTTON_ID = 9;
    public static final int HOME_ID = 10;
    public static final int LEADERBOARD_ID = 11;
    public static final int LEVELOVERWINDOW_ID = 12;
    public static final int LEVELPAUSEWINDOW_ID = 13;
    public static final int LIFE_ID = 14;
    public static final int LIFE_ICON_ID = 15;
    public static final int LVL_UNLOCK_ID = 16;
    public static final int MISSILE_ICON_ID = 17;
    public static final int MISSILE_XPLOSION_ID = 18;
    public static final int MISSLE_ID = 19;
    public static final int MISSLE_CONTROL_ID = 20;
    public static final int MISSLE_CONTROL_PRESSED_ID = 21;
    public static final int OFFLINE_ID = 22;
    public static final int ONLINE_ID = 23;
    public static final int PLATFORM1_ID = 24;
    public static final int PLAY_ID = 25;
    public static final int POSITION_ID = 26;
    public static final int RESTART_ID = 27;
    public static final int RESUME_ID = 28;
    public static final int SAVE_ID = 29;
    public static final int SAVE_BACK_ID = 30;
    public static final int SAVE_CLOSE_ID = 31;
    public static final int SHIELD_ID = 32;
    public static final int SOUND_OFF_ID = 33;
    public static final int SOUND_ON_ID = 34;
    public static final int UP_ID = 35;
    public static final int USER_ICON_ID = 36;
    public static final int WINNER_HOLDER_ID = 37;
    public static final int XPLOSION_ID =38;

}
