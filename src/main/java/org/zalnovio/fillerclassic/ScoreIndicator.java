/*
 * Shows a score on an indicator background, either as a plain integer or as a value relative to a
 * maximum followed by a percent sign. The mode also sets the text's offset and scale, and a new
 * indicator starts in relative mode.
 */
package org.zalnovio.fillerclassic;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.font.Font;

public class ScoreIndicator extends TextIndicator {
	private final float _maxValue;
	private boolean isAbsoluteValue;

	public ScoreIndicator(float pX, float pY, Font scoreTextFont,
			AEColor color, String scoreText, ITextureRegion scoreBGRegion,
			float maxScore, VertexBufferObjectManager vbom) {
		super(
				pX, 
				pY, 
				scoreTextFont, 
				color, 
				scoreText, 
				scoreBGRegion,
				vbom);

		_maxValue = maxScore;
		
		setIsAbsoluteValue(false);
	}

	public void setIsAbsoluteValue(boolean value) {
		isAbsoluteValue = value;
		
		if (value) {
			// Absolute numbers are drawn at full size at x offset 20; relative values are shrunk
			// to 0.7 at offset 3.
			_text.setPosition(20, 0);
			_text.setScale(1);
		}
		else {
			_text.setPosition(3, 0);
			_text.setScale(0.7f);
		}
	}
	
	public void setScore(int value) {
		if (isAbsoluteValue) {
			setText(String.format("%d", value));
		}
		else {
			// Float division by the maximum: value 300 with maximum 200 gives 1.5, shown as
			// "1.5%". Any value at or below the maximum shows "1.0%". Formatting uses the default
			// locale, so the decimal separator can be a comma.
			float prc = value / _maxValue;
			
			if (prc < 1.0f)
				prc = 1.0f;	// never show less than 1%
			
			setText(String.format("%.1f%%", prc));
		}
	}
	
}
