/*
 * A sprite that works as a menu item: constructing one attaches it to the given menu scene and
 * registers it for touches, so it needs no further setup.
 */
package org.zalnovio.fillerclassic;

import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.sprite.Sprite;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SpriteMenuItem extends Sprite implements IMenuItem {
	private int _ID;

	public SpriteMenuItem(int ID, float x, float y,
			ITextureRegion region, MenuScene menuScene,
			VertexBufferObjectManager vertexBufferObjectManager) {
		super(x, y, region, vertexBufferObjectManager);
		_ID = ID;
		menuScene.attachChild(this);
		menuScene.registerTouchArea(this);
		setIgnoreUpdate(true);
	}
	
	@Override
	public int getID() {
		// Returns the ID given at construction, which lets the menu's click handling tell items
		// apart.
		return _ID;
	}
	
	@Override
	public void onSelected() {
	}
	
	@Override
	public void onUnselected() {
	}
}
