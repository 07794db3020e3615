/*
 * Centres the camera at 400,240, loads the loading-screen resources and attaches their background
 * sprite at that same point. The back key does nothing while this scene is shown.
 */
package com.zenrenor.helicoptergame.scene;

import android.widget.ProgressBar;

import com.zenrenor.helicoptergame.base.BaseScene;
import com.zenrenor.helicoptergame.manager.ResourcesManager;
import com.zenrenor.helicoptergame.manager.SceneManager;

import org.andengine.entity.modifier.FadeInModifier;
import org.andengine.entity.sprite.Sprite;

public class LoadingScene extends BaseScene {

    ProgressBar progressBar;


    @Override
    public void createScene() {
        try {
            camera.setCenter(400, 240);
            // Resources load before the sprite is built because the sprite uses
            // loading_background_region.
            ResourcesManager.getInstance().loadLoadingResources();

            // Bounds are switched off first, so the values set on the next line do not limit
            // camera movement until bounds are enabled again.
            ResourcesManager.getInstance().camera.setBoundsEnabled(false);
            ResourcesManager.getInstance().camera.setBounds(0, 800, 0, 440);

            Sprite mainNameSprite = new Sprite(400, 240, resourcesManager.loading_background_region, vbom);
            attachChild(mainNameSprite);

            new FadeInModifier(2).setAutoUnregisterWhenFinished(true);

        } catch (Exception e) { e.printStackTrace(); }

    }



    @Override
    public void onBackKeyPressed() {

    }

    @Override
    public SceneManager.SceneType getSceneType() {
        return SceneManager.SceneType.SCENE_LOADING;
    }

    @Override
    public void disposeScene() {

    }

}
