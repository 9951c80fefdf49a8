// Stand-in for AndEngine (a whole 2D engine and renderer): it draws nothing, it only keeps the state the game code reads.
package org.andengine.ui;

/** The game callbacks. */
public interface IGameInterface {
    interface OnCreateResourcesCallback { void onCreateResourcesFinished(); }
    interface OnCreateSceneCallback { void onCreateSceneFinished(org.andengine.entity.scene.Scene scene); }
    interface OnPopulateSceneCallback { void onPopulateSceneFinished(); }

    org.andengine.engine.options.EngineOptions onCreateEngineOptions();
    void onCreateResources(OnCreateResourcesCallback callback);
    void onCreateScene(OnCreateSceneCallback callback);
    void onPopulateScene(org.andengine.entity.scene.Scene scene, OnPopulateSceneCallback callback);
}
