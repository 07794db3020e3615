/*
 * Builds the level selection screen: a title and background, then one card per level whose release
 * selects that level and hands control to the game scene. createScene runs showLevel and then
 * showLevel2. Each of those initialises UserData with the activity, reads the highest unlocked
 * level, and adds its card, score and coin labels only while its counter is below that value. A
 * tapped card stores the chosen level in UserData and unloads the level textures before
 * SceneManager loads the game scene. The back key unloads the same textures and returns to the
 * menu.
 */
package com.zenrenor.helicoptergame.scene;

import com.zenrenor.helicoptergame.base.BaseScene;
import com.zenrenor.helicoptergame.manager.ResourcesManager;
import com.zenrenor.helicoptergame.manager.SceneManager;
import com.zenrenor.mycopter.UserData;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;

public class LevelSelectScene extends BaseScene {
    /**
     * coin is reassigned for every coin sprite created, so afterwards it refers only to the last
     * one; each earlier sprite stays on screen because it was attached to the scene.
     */
    Sprite coin;
    Sprite back;
    Sprite lock;
    TiledSprite heli;
    Text scoreText;
    Rectangle box;
    ButtonSprite achievementButton;
    ButtonSprite Leaderboard;
    ButtonSprite Challenge;
    int levelToLoad = 4;
    private static final int LEVELS = 1;
    /**
     * Bounds the outer loop in showLevel and showLevel2; with the value 1 the outer loop runs
     * once, so the inner loop's five passes are the only repetitions.
     */
    private static final int LEVEL_COLUMNS_PER_SCREEN = 1;
    private static final int LEVEL_PADDING = 50;

    /**
     * Reassigned for every card built; each anonymous sprite handles its own touches, so this
     * field is not needed for selection.
     */
    Sprite levelCard;
    int iLevelClicked = 6;
    private Boolean status = false;


    @Override
    public void createScene() {
        // AndEngine's attachChild throws IllegalStateException when an entity already has a
        // parent; the catch prints the trace and leaves whatever was attached so far in place.
        try {
            Text title = new Text(444, 450, resourcesManager.font, "Select Level..", vbom);
            attachChild(title);
            Sprite titleBack = new Sprite(400, 240, resourcesManager.lvl_background, vbom);
            attachChild(titleBack);

            showLevel();
            showLevel2();

            // showLevel and showLevel2 catch their own IllegalStateException, so the interstitial
            // is still requested if building either card fails partway.
            resourcesManager.chartboostAds.showInterstitial();

        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    private void showLevel() {
        try {
            int track = 0;
            int totalRows = 5;

            // UserData is initialised with the activity before its unlocked level is read;
            // showLevel2 repeats the same pair of calls.
            UserData.getInstance().init(activity);
            int l = UserData.getInstance().getMaxUnlockedLevel();

            for (int y = 0; y < LEVEL_COLUMNS_PER_SCREEN; y++) {
                // The card block runs on each inner pass while track is below l. For l = 0 nothing
                // is added. For l = 3 it runs on passes x = 0, 1 and 2, and each pass attaches a
                // new set at the same coordinates.
                for (int x = 0; x < totalRows; x++) {

                    if (track < l) {

                        status = true;
                        levelCard = new Sprite(140, 245,resourcesManager.lvl1_region, vbom) {
                            @Override
                            public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                                                         float pTouchAreaLocalX, float pTouchAreaLocalY) {
                                // Only a release on the card selects level 1 and starts loading.
                                if (pSceneTouchEvent.isActionUp()) {
                                    UserData.getInstance().setSelectedLevel(1);
                                    // Textures are unloaded before loadGameScene is called, the
                                    // same order onBackKeyPressed uses before returning to the
                                    // menu.
                                    resourcesManager.unloadLevelTextures();
                                    SceneManager.getInstance().loadGameScene(engine);
                                }
                                // Returning true reports every touch action on the card as
                                // handled, including presses and moves that do not start loading.
                                return true;

                            }
                        };
                        attachChild(levelCard);
                        registerTouchArea(levelCard);
                        track++;
                        Text title1 = new Text(140, 195, resourcesManager.font, "Top Score", vbom);
                        attachChild(title1);
                        // "00" is concatenated with the stored score without padding to a fixed
                        // width: 120 shows as "00120" and 12345 as "0012345".
                        Text text = new Text(135, 155, resourcesManager.font, "00" + UserData.getInstance().getMaxScore1(), vbom);
                        attachChild(text);
                        coin = new Sprite(90, 103, resourcesManager.lvl_coin, vbom);
                        coin.setScale(0.6f);
                        attachChild(coin);
                        // The coin total gets a single "0" prefix, so 45 shows as "045".
                        Text text1 = new Text(160, 100, resourcesManager.font, "0" + UserData.getInstance().getTotalCoin(), vbom);
                        attachChild(text1);

                        // The group at x 650 shows constant strings rather than values read from
                        // UserData.
                        Text title2 = new Text(650, 195, resourcesManager.font, "Top Score", vbom);
                        attachChild(title2);
                        Text text2 = new Text(645, 155, resourcesManager.font, "000000", vbom);
                        attachChild(text2);
                        coin = new Sprite(600, 103, resourcesManager.lvl_coin, vbom);
                        coin.setScale(0.6f);
                        attachChild(coin);
                        Text text3 = new Text(670, 100, resourcesManager.font, "00000", vbom);
                        attachChild(text3);
                    }
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same steps as showLevel with every x position shifted by 500. Its card selects
     * level 2 and shows getMaxScore2, while the coin label uses the same getTotalCoin value as
     * level 1.
     */
    private void showLevel2() {
        try {
            int track = 0;
            int totalRows = 5;

            UserData.getInstance().init(activity);
            int l = UserData.getInstance().getMaxUnlockedLevel();

            for (int y = 0; y < LEVEL_COLUMNS_PER_SCREEN; y++) {
                for (int x = 0; x < totalRows; x++) {

                    // Uses the same threshold as showLevel, so both cards appear under one
                    // condition: a max unlocked level of at least 1.
                    if (track < l) {

                        status = true;
                        levelCard = new Sprite(640, 245,resourcesManager.lvl2_region, vbom) {
                            @Override
                            public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                                                         float pTouchAreaLocalX, float pTouchAreaLocalY) {
                                // On a release, the selection is stored before loadGameScene runs.
                                if (pSceneTouchEvent.isActionUp()) {
                                    UserData.getInstance().setSelectedLevel(2);
                                    resourcesManager.unloadLevelTextures();
                                    SceneManager.getInstance().loadGameScene(engine);
                                }
                                return true;
                            }
                        };

                        attachChild(levelCard);
                        registerTouchArea(levelCard);
                        track++;

                        Text title = new Text(640, 195, resourcesManager.font, "Top Score", vbom);
                        attachChild(title);
                        Text text = new Text(635, 155, resourcesManager.font, "00" + UserData.getInstance().getMaxScore2(), vbom);
                        attachChild(text);
                        coin = new Sprite(590, 103, resourcesManager.lvl_coin, vbom);
                        coin.setScale(0.6f);
                        attachChild(coin);
                        Text text1 = new Text(660, 100, resourcesManager.font, "0" + UserData.getInstance().getTotalCoin(), vbom);
                        attachChild(text1);


                        // Like the x 650 group in showLevel, this group shows constant strings,
                        // not stored data.
                        Text title2 = new Text(1150, 195, resourcesManager.font, "Top Score", vbom);
                        attachChild(title2);
                        Text text2 = new Text(1145, 155, resourcesManager.font, "000000", vbom);
                        attachChild(text2);
                        coin = new Sprite(1100, 103, resourcesManager.lvl_coin, vbom);
                        coin.setScale(0.6f);
                        attachChild(coin);
                        Text text3 = new Text(1170, 100, resourcesManager.font, "00000", vbom);
                        attachChild(text3);
                    }
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackKeyPressed() {
        try {
            // Level textures are released before the menu is loaded; if either call throws, the
            // trace is printed and no further step runs.
            ResourcesManager.getInstance().unloadLevelTextures();
            SceneManager.getInstance().loadMenuScene(engine);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public SceneManager.SceneType getSceneType() {
        return SceneManager.SceneType.SCENE_LEVEL;
    }

    @Override
    public void disposeScene() {
        try {
            detachChild(back);
            detachChild(lock);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
