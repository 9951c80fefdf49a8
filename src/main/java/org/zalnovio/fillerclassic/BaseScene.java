/*
 * Base for game scenes holding the shared resources manager, a scene type and a constants group.
 * Its constructor calls createScene before any subclass constructor body or field initializer
 * runs.
 */
package org.zalnovio.fillerclassic;

import org.andengine.entity.scene.Scene;

public abstract class BaseScene extends Scene
{
    protected ResourcesManager mResourcesManager;
    protected int _constsGroup;
    protected SceneType mType;

    public BaseScene(int constsGroup, SceneType type)
    {
        _constsGroup = constsGroup;
        mType = type;
        mResourcesManager = ResourcesManager.getInstance();
        createScene();
    }

    public SceneType getSceneType()
    {
        return mType;
    }

    public abstract void createScene();

    public abstract void disposeScene();
}
