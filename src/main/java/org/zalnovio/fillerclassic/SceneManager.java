/*
 * Holds one shared instance that builds the splash, menu and game scenes, tracks which one the
 * engine shows, and switches between them. createSplashScene records the constants group that
 * every later scene uses. prepareScenes then loads menu and game resources through
 * ResourcesManager, builds the menu and shows it at once, builds the game scene and disposes the
 * splash. setFieldController should be called before prepareScenes, since the game scene gets
 * whatever controller is stored when it is built. Switching by scene type also shows or hides the
 * camera HUD.
 */
package org.zalnovio.fillerclassic;

import org.andengine.entity.Entity;

public class SceneManager {
	private static final SceneManager INSTANCE = new SceneManager();

	private FieldController mFieldController;
	/**
	 * Updated by setScene; updateTheme reads it to skip theme changes while the game is shown.
	 */
	private SceneType mCurrentSceneType = SceneType.SCENE_SPLASH;
	private BaseScene mCurrentScene;
	
	private SplashScene mSplashScene;
    public GameScene gameScene;
	public GameMenuScene gameMenuScene;
	
    private ResourcesManager mResourcesManager;
    
    private int mConstsGroup;
    
    private SceneManager() {
    	mResourcesManager = ResourcesManager.getInstance();
    }

    /**
     * The splash atlas is unloaded even when no splash scene exists; the null check only guards
     * disposing the scene.
     */
    private void disposeSplashScene() {
        mResourcesManager.unloadSplashResources();
        if (mSplashScene != null) {
        	mSplashScene.disposeScene();
        	mSplashScene = null;
        }
    }
    
    private void createMenuScene(boolean canContinue) {
    	gameMenuScene = new GameMenuScene(mConstsGroup, SceneType.SCENE_MENU);
    	gameMenuScene.createMenu(
    			mResourcesManager.mGameActivity,
    			mResourcesManager.mMenuItems,
    			mResourcesManager.mMenuColor,
    			mResourcesManager.mMenuSelColor,
    			mResourcesManager.menuFont);
        // canContinue decides whether the continue entry is visible; the new menu becomes the
        // engine's scene at once.
        gameMenuScene.setVisibleContinueMenu(canContinue);
        setScene(gameMenuScene);
    }
    
    private void createGameScene() {
    	gameScene = new GameScene(mConstsGroup, SceneType.SCENE_GAME, mFieldController, mResourcesManager.mGameActivity);
    }    
    
	public static SceneManager getInstance() {
		return INSTANCE;
	}
	
	public boolean isGameInProgress() {
        // True only while the game scene is on screen and reports a game in progress, so it is
        // false on the menu even if a game exists.
        return mCurrentScene != null && mCurrentScene == gameScene && gameScene.isGameInProgress();
	}
	
	public SplashScene createSplashScene(int constsGroup) {
		mConstsGroup = constsGroup;
		
    	mSplashScene = new SplashScene(mConstsGroup, SceneType.SCENE_SPLASH);
    	mCurrentScene = mSplashScene;
    	
    	return mSplashScene;
	}
	
	public void prepareScenes(boolean canContinue) {
        mResourcesManager.loadMenuResources();
        mResourcesManager.loadGameResources();
		
    	createMenuScene(canContinue);
    	createGameScene();
    	
    	// Splash resources are released only after the menu is shown, so the engine never shows an
    	// unloaded splash.
    	disposeSplashScene();
	}
	
	public void setFieldController(FieldController fieldController) {
        mFieldController = fieldController;
	}
	
    public void setScene(BaseScene scene) {
        mResourcesManager.engine.setScene(scene);
        mCurrentScene = scene;
        mCurrentSceneType = scene.getSceneType();
    }
    
    public void updateTheme(String theme) {
        // Ignored while the game scene is shown; otherwise resources are reloaded and a new game
        // scene replaces the old one, with none of its state.
        if (mCurrentSceneType != SceneType.SCENE_GAME) {
        	mResourcesManager.updateTheme(theme);
        	createGameScene();
        }
    }

    public void setScene(SceneType sceneType) {
    	Entity mainHUD = mResourcesManager.camera.getHUD();

    	// SCENE_SPLASH falls through to the default and changes nothing.
    	switch (sceneType) {
            case SCENE_MENU:
            	if (mainHUD != null)
            		mainHUD.setVisible(false);

            	// An existing menu is reused; only when none exists is one built, with continue
            	// hidden.
            	if (gameMenuScene != null)
                    setScene(gameMenuScene);
                else
                	createMenuScene(false);
                break;
            case SCENE_GAME:
            	if (mainHUD != null)
            		mainHUD.setVisible(true);

            	if (gameScene == null)
                    createGameScene();
            	
            	setScene(gameScene);
                break;
            default:
                break;
        }        
        
    }
}
