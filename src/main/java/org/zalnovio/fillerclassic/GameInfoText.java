/*
 * Shows one centered, white, word-wrapped line of text on the game HUD. The constructor places the
 * text at half the camera size for the image group, for example (400, 240) for 800 by 480. It
 * attaches the text to the HUD hidden, with updates switched off. show sets the string and reveals
 * the text, and hide hides it again.
 */
package org.zalnovio.fillerclassic;

import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;

import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.Entity;
import org.andengine.entity.text.AutoWrap;
import org.andengine.opengl.font.Font;
import org.andengine.util.adt.align.HorizontalAlign;

public class GameInfoText extends Entity {

	protected int _centerX;
	protected int _centerY;
	protected Text _gameInfoText;

	public GameInfoText(HUD gameIndicators, Font gameFont, int imageGroup, VertexBufferObjectManager vertexBufferObjectManager) {
		_centerX = GameConsts.constValue(imageGroup, GameConsts.CAMERA_WIDTH) / 2;
		_centerY = GameConsts.constValue(imageGroup, GameConsts.CAMERA_HEIGHT) / 2;

		TextOptions textOptions = new TextOptions(
				AutoWrap.WORDS,
				-20.0F, // spacing
				HorizontalAlign.CENTER
				);
		// The 40 is the character capacity of the text's buffer, which limits the length of
		// strings passed to show.
		_gameInfoText = new Text(_centerX, _centerY, gameFont, "ABCDEFGHIKLMNOPQRTSXYZABCDEF",
				40,
				textOptions,
				vertexBufferObjectManager
				);
		_gameInfoText.setColor(1.0F, 1.0F, 1.0F);
		_gameInfoText.setVisible(false);
		_gameInfoText.setIgnoreUpdate(true);

		gameIndicators.attachChild(_gameInfoText);
	}
	
	/**
	 * The text is attached to the HUD and not to this entity, so each call switches both this
	 * entity and the text.
	 */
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
		_gameInfoText.setPosition(_centerX, _centerY);
		this.setVisible(true);
		this.setIgnoreUpdate(false);
		_gameInfoText.setVisible(true);
		_gameInfoText.setIgnoreUpdate(false);
	}
}
