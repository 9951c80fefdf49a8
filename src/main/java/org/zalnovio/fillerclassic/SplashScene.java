/*
 * Builds a scene holding one splash sprite centred on the camera, and tears it down by detaching
 * and disposing the sprite before the scene itself.
 */
package org.zalnovio.fillerclassic;

import org.andengine.entity.sprite.Sprite;

public class SplashScene extends BaseScene
{
    private Sprite mSplash;

    public SplashScene(int constsGroup, SceneType sceneType) {
		super(constsGroup, sceneType);
	}
	
	@Override
	public void createScene()
	{
		final float x = GameConsts.constValue(_constsGroup, GameConsts.CAMERA_WIDTH);
		final float y = GameConsts.constValue(_constsGroup, GameConsts.CAMERA_HEIGHT);
		mSplash = new Sprite(0, 0, mResourcesManager.splashRegion, mResourcesManager.vbom);
		// Half the configured camera width and height puts the sprite at the centre of the view.
		mSplash.setPosition(x / 2, y / 2);
		attachChild(mSplash);
	}
	
	@Override
	public void disposeScene()
	{
        mSplash.detachSelf();
        mSplash.dispose();
        detachSelf();
        dispose();
	}
}
