package org.zalnovio.fillerclassic;

import g.a.b.i.g.MenuScene;
import g.a.b.i.g.c.Selectable;
import g.a.b.k.Sprite;

import org.andengine.opengl.c.j.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SpriteMenuItem extends Sprite implements Selectable {
	private int _ID;

	public SpriteMenuItem(int ID, float x, float y,
			ITextureRegion region, MenuScene menuScene,
			VertexBufferObjectManager vertexBufferObjectManager) {
		super(x, y, region, vertexBufferObjectManager);
		_ID = ID;
		// Attaches itself and registers its touch area, so callers must not attach it again.
		menuScene.attachChild(this);
		menuScene.registerTouchArea(this);
		setIgnoreUpdate(true);
	}
	
	@Override
	public int getID() {
		return _ID;
	}
	
	/**
	 * Selection shows no highlight.
	 */
	@Override
	public void onSelected() {
	}
	
	@Override
	public void onUnselected() {
	}
}
