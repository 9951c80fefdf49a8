/*
 * Floats a score text from a start y to an end y over two seconds while fading it, then hides
 * itself. Both modifiers are built once and kept registered, so showBaloon replays them by
 * resetting them after placing the entity at the given x and the start y. While hidden the entity
 * ignores updates, which also stops its modifiers and its child text.
 */
package org.zalnovio.fillerclassic;

import org.andengine.entity.modifier.MoveYModifier;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;

public class ScoreBaloon extends Entity {
	private final float _duration;
	
	private final Text _scoreText;
	private final MoveYModifier _moveModifier;
	private final AlphaModifier _fadeModifier;
	
	private final int _startY;
	private final int _endY;

    public ScoreBaloon(Font scoreFont, int startY, int endY, VertexBufferObjectManager vbom) {
		// Room for "+" and a gain of up to 737 cells.
		_scoreText = new Text(10, 10, scoreFont, "123", 4, vbom);
		_scoreText.setColor(1, 1, 1);
		// Alpha blending lets the fade modifier make the text see-through.
		_scoreText.setBlendFunction(GL10.GL_SRC_ALPHA , GL10.GL_ONE_MINUS_SRC_ALPHA);

		attachChild(_scoreText);
		
		_startY = startY;
		_endY = endY;
		
		// When the motion runs toward smaller y, the text is turned upside down.
		if (endY < startY) {
			_scoreText.setRotation(180);
		}
		
		_duration = 2;
		
		hide();

		_moveModifier = 
			new MoveYModifier(_duration, startY, endY) {
				@Override
				protected void onModifierFinished( IEntity pItem ) {
					super.onModifierFinished(pItem);

					ScoreBaloon.this.hide();
				}
		};
		// Stays registered after it finishes so reset can run it again on the next show.
		_moveModifier.setAutoUnregisterWhenFinished(false);
		registerEntityModifier(_moveModifier);
		
		// Fades the text from alpha 1 to 0.1 over the same duration of 2 as the move.
		_fadeModifier = new AlphaModifier(_duration, 1, 0.1f);
		_fadeModifier.setAutoUnregisterWhenFinished(false);
		_scoreText.registerEntityModifier(_fadeModifier);
	}
	
	private void hide() {
		setVisible(false);
		setIgnoreUpdate(true);
	}
	
	/**
	 * scoreText must fit the four characters of capacity given to the Text.
	 */
	public void showBaloon(int cellX, String scoreText) {
		_scoreText.setText(scoreText);
		
		setPosition(cellX, _startY);
		
		setVisible(true);
		setIgnoreUpdate(false);
		
		// Both modifiers restart from their first values, so a balloon shown again in mid-flight
		// jumps back to startY and full alpha.
		_moveModifier.reset();
		_fadeModifier.reset();
	}

}
