package org.zalnovio.fillerclassic;

import g.a.b.i.e_2;

public abstract class BaseScene extends e_2
{
    protected ResourcesManager mResourcesManager;
    protected int _constsGroup;
    protected SceneType mType;

    public BaseScene(int constsGroup, SceneType type)
    {
        _constsGroup = constsGroup;
        mType = type;
        mResourcesManager = ResourcesManager.getInstance();
        // Runs before subclass constructors and field initializers, so createScene must not rely
        // on subclass fields.
        createScene();
    }

    public SceneType getSceneType()
    {
        return mType;
    }

    public abstract void createScene();

    public abstract void disposeScene();
}
