/*
 * Names the three scenes that SceneManager can show and switch between.
 */
package org.zalnovio.fillerclassic;

public enum SceneType {
	SCENE_SPLASH,
	SCENE_MENU,
	SCENE_GAME
}
