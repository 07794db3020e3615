/*
 * Keeps an in-memory copy of each stored value and writes every change straight through to
 * SharedPreferences. init opens the file and reloads every field. Until init runs, the fields hold
 * their initial values (music and sound on, level 1 selected and unlocked, zeros elsewhere), and
 * setters change memory only. All access goes through one singleton with synchronized methods, so
 * every thread sees the same values.
 */
package com.zenrenor.mycopter;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stored progress and settings, kept in one SharedPreferences file. The getters return the defaults
 * until init has run. isMusicOn/isSoundOn are true when that audio is on.
 */
public class UserData {

	private static final String PREFS_NAME = "mycopter_userdata";
	/**
	 * Renaming a key loses what players have stored under the old one, since init would then read
	 * the default.
	 */
	private static final String KEY_MUSIC = "music", KEY_SOUND = "sound", KEY_COIN = "total_coin",
			KEY_SCORE1 = "max_score_1", KEY_SCORE2 = "max_score_2", KEY_LEVEL = "selected_level",
			KEY_UNLOCKED = "max_unlocked_level", KEY_FEETS = "feets", KEY_GRETANESS = "gretaness";

	/**
	 * Created when the class loads, so getInstance never returns null.
	 */
	private static final UserData INSTANCE = new UserData();

	private SharedPreferences prefs;
	private boolean music = true, sound = true;
	/**
	 * These initial values match the defaults in init, so with nothing stored a value reads the
	 * same before and after init.
	 */
	private int totalCoin, maxScore1, maxScore2, selectedLevel = 1, maxUnlockedLevel = 1, feets, gretaness;

	private UserData() {
	}

	public static UserData getInstance() {
		return INSTANCE;
	}

	// Called again and again; it re-reads what was stored.
	public synchronized void init(Context context) {
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		music = prefs.getBoolean(KEY_MUSIC, true);
		sound = prefs.getBoolean(KEY_SOUND, true);
		totalCoin = prefs.getInt(KEY_COIN, 0);
		maxScore1 = prefs.getInt(KEY_SCORE1, 0);
		maxScore2 = prefs.getInt(KEY_SCORE2, 0);
		selectedLevel = prefs.getInt(KEY_LEVEL, 1);
		maxUnlockedLevel = prefs.getInt(KEY_UNLOCKED, 1);
		feets = prefs.getInt(KEY_FEETS, 0);
		gretaness = prefs.getInt(KEY_GRETANESS, 0);
	}

	// Writes through, so the next init reads the new value. Before init there is nothing to write to.
	private void save(String key, int value) {
		// apply writes in the background; the field already holds the new value, so readers do not
		// wait on disk.
		if (prefs != null)
			prefs.edit().putInt(key, value).apply();
	}

	private void save(String key, boolean value) {
		if (prefs != null)
			prefs.edit().putBoolean(key, value).apply();
	}

	public synchronized boolean isMusicOn() {
		return music;
	}

	public synchronized void setMusicOn(boolean music) {
		this.music = music;
		save(KEY_MUSIC, music);
	}

	public synchronized boolean isSoundOn() {
		return sound;
	}

	public synchronized void setSoundOn(boolean sound) {
		this.sound = sound;
		save(KEY_SOUND, sound);
	}

	public synchronized int getTotalCoin() {
		return totalCoin;
	}

	public synchronized void setTotalCoin(int totalCoin) {
		this.totalCoin = totalCoin;
		save(KEY_COIN, totalCoin);
	}

	public synchronized int getMaxScore1() {
		return maxScore1;
	}

	public synchronized void setMaxScore1(int maxScore1) {
		this.maxScore1 = maxScore1;
		save(KEY_SCORE1, maxScore1);
	}

	public synchronized int getMaxScore2() {
		return maxScore2;
	}

	public synchronized void setMaxScore2(int maxScore2) {
		this.maxScore2 = maxScore2;
		save(KEY_SCORE2, maxScore2);
	}

	public synchronized int getSelectedLevel() {
		return selectedLevel;
	}

	public synchronized void setSelectedLevel(int selectedLevel) {
		this.selectedLevel = selectedLevel;
		save(KEY_LEVEL, selectedLevel);
	}

	/**
	 * maxUnlockedLevel has no setter in this class; it only changes when init reads a stored
	 * value.
	 */
	public synchronized int getMaxUnlockedLevel() {
		return maxUnlockedLevel;
	}

	public synchronized int getFeets() {
		return feets;
	}

	public synchronized void setFeets(int feets) {
		this.feets = feets;
		save(KEY_FEETS, feets);
	}

	public synchronized int getGretaness() {
		return gretaness;
	}

	public synchronized void setGretaness(int gretaness) {
		this.gretaness = gretaness;
		save(KEY_GRETANESS, gretaness);
	}
}
