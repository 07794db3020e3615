/*
 * Gives symbolic int names to 52 entries, numbered 0 through 51 without gaps and in alphabetical
 * order of name. Most names repeat those in game_texture but carry different values; for example,
 * COIN_ID is 5 there and 12 here.
 */
package com.zenrenor.mycopter;

/**
 * A class that implements both this interface and game_texture cannot use a shared name such as
 * COIN_ID on its own, because Java rejects that reference as ambiguous; it has to write
 * game_texture_2.COIN_ID or game_texture.COIN_ID.
 */
public interface game_texture_2 {
	
	/**
	 * Mixing the two sets gives no error, since both hold plain ints, but it selects the wrong
	 * entry: LIFE_ID is 25 here and 14 in game_texture.
	 */
	public final static int ACHIEVEMENT_ID = 0;
    public final static int BACK_MSG_ID =1;
    public final static int BOC_ID = 2;
    public final static int BOD_ID = 3;
    public final static int BOMB_ID = 4;
    public final static int BOMB_ICON_ID = 5;
    public final static int BOMB_PRESS_ID = 6;
    public final static int BOMB_PRESSED_ID = 7;
    public final static int BURNING_ENEMY_ID = 8;
    public final static int BURNING_FRIEND_ID = 9;
    public final static int BURNING_MUMMY_ID = 10;
    public final static int BURNING_TANK_ID = 11;
    public final static int COIN_ID = 12;
    public final static int COIN_ICON_ID = 13;
    public final static int CONTROL_ID = 14;
    public final static int ENEMY_MISSILE_ID = 15;
    public final static int HEALTH_ID = 16;
    public final static int HEALTH_ICON_ID = 17;
    public final static int HELIPAD_ID = 18;
    public final static int HOF_BUTTON_ID = 19;
    public final static int HOME_ID = 20;
    public final static int KNOB_ID = 21;
    public final static int LEADERBOARD_ID = 22;
    public final static int LEVELOVERWINDOW_ID = 23;
    public final static int LEVELPAUSEWINDOW_ID = 24;
    public final static int LIFE_ID = 25;
    public final static int LIFE_ICON_ID = 26;
    public final static int LVL_UNLOCK_ID = 27;
    public final static int MISSILE_CONTROL_ID = 28;
    public final static int MISSILE_CONTROL_PRESSED_ID = 29;
    public final static int MISSILE_ICON_ID = 30;
    public final static int MISSILE_XPLOSION_ID = 31;
    public final static int MISSLE_ID = 32;
    public final static int OFFLINE_ID = 33;
    public final static int ONLINE_ID = 34;
    public final static int PLAY_ID = 35;
    public final static int POSITION_ID = 36;
    public final static int RESTART_ID = 37;
    public final static int RESUME_ID = 38;
    public final static int SAVE_ID = 39;
    public final static int SAVE_BACK_ID = 40;
    public final static int SAVE_CLOSE_ID = 41;
    public final static int SHELL_ID = 42;
    public final static int SHIELD_ID = 43;
    public final static int SHIELD_ICON_ID = 44;
    public final static int SOUND_OFF_ID = 45;
    public final static int SOUND_ON_ID = 46;
    public final static int TANK_ID = 47;
    public final static int TURRET_ID = 48;
    public final static int USER_ICON_ID = 49;
    public final static int WINNER_HOLDER_ID = 50;
    public final static int XPLOSION_ID = 51;

}
