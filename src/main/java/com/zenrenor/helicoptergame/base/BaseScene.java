/*
 * Base class for game scenes that gives every subclass the engine, activity, vertex buffer manager
 * and camera held by the ResourcesManager singleton, then builds the scene content. Subclasses
 * supply scene creation, back-key handling, their SceneType and cleanup.
 */
package com.zenrenor.helicoptergame.base;

import android.app.Activity;

import com.zenrenor.helicoptergame.manager.ResourcesManager;
import com.zenrenor.helicoptergame.manager.SceneManager;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class BaseScene extends Scene
{
    //Variables
    protected ResourcesManager resourcesManager;
    protected Engine engine;
    protected Activity activity;
    protected VertexBufferObjectManager vbom;
    protected BoundCamera camera;

    //Constructor
    public BaseScene()
    {
        // ResourcesManager must already hold these objects when any scene is constructed, since
        // they are copied once here.
        this.resourcesManager = ResourcesManager.getInstance();
        this.engine = resourcesManager.engine;
        this.activity = resourcesManager.activity;
        this.vbom = resourcesManager.vbom;
        this.camera = resourcesManager.camera;
        // createScene runs inside this constructor, before a subclass's own field initializers and
        // constructor body. It can rely only on the fields set above.
        createScene();
    }

    public abstract void createScene();

    public abstract void onBackKeyPressed();

    public abstract SceneManager.SceneType getSceneType();

    public abstract void disposeScene();
}
