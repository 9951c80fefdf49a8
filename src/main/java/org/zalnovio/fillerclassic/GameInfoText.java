package org.zalnovio.fillerclassic;

import g.a.b.l.Text;
import g.a.b.l.c_2;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class GameInfoText extends g.a.b.Entity {

	protected int _centerX;
	protected int _centerY;
	protected Text _gameInfoText;

	public GameInfoText(org.andengine.engine.a.b.a_2 gameIndicators, org.andengine.opengl.a.Font gameFont, int imageGroup, VertexBufferObjectManager vertexBufferObjectManager) {
		// Camera center, e.g. 400,240 for the small group.
		_centerX = GameConsts.constValue(imageGroup, GameConsts.CAMERA_WIDTH) / 2;
		_centerY = GameConsts.constValue(imageGroup, GameConsts.CAMERA_HEIGHT) / 2;

		c_2 textOptions = new c_2(
				g.a.b.l.a_2.WORDS,
				-20.0F, // spacing
				org.andengine.util.h.a.a_2.CENTER
				);
		_gameInfoText = new Text(_centerX, _centerY, gameFont, "ABCDEFGHIKLMNOPQRTSXYZABCDEF",
				40,
				textOptions,
				vertexBufferObjectManager
				);
		_gameInfoText.setColor(1.0F, 1.0F, 1.0F);
		_gameInfoText.setVisible(false);
		_gameInfoText.setIgnoreUpdate(true);

		// The text hangs on gameIndicators, not on this object, so hide() and show() toggle both.
		gameIndicators.attachChild(_gameInfoText);
	}
	
	public void hide()
	{
		this.setVisible(false);
		this.setIgnoreUpdate(true);
		_gameInfoText.setVisible(false);
		_gameInfoText.setIgnoreUpdate(true);
	}

	public void show(String str)
	{
		_gameInfoText.setText(str);
		// Re-centered on every show.
		_gameInfoText.setPosition(_centerX, _centerY);
		this.setVisible(true);
		this.setIgnoreUpdate(false);
		_gameInfoText.setVisible(true);
		_gameInfoText.setIgnoreUpdate(false);
	}
}
