/*
 * A text indicator that shows a countdown number coloured by how much of the time limit remains:
 * the first colour above two thirds, the second above one third, and the third otherwise.
 */
package org.zalnovio.fillerclassic;

import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TimeIndicator extends TextIndicator {
	private AEColor[] _colors;
	private int _timeLimitValue;
	private int _redTimeValue;
	private int _yellowTimeValue;
	private int _colorIndex;
		
	public TimeIndicator(float pX, float pY, Font font, AEColor[] colors
			, int timeLimitValue, ITextureRegion texture, VertexBufferObjectManager vbom) {
		super(pX, pY, font, colors[0], "012", texture, vbom);
		
		_colors = colors;
		setTimeLimitValue(timeLimitValue);
		_colorIndex = 0;
		resetTime();
	}
	
	public void resetTime() {
		setTime(_timeLimitValue);
	}
	
	public void setTime(int time) {
		int colorIndex;
		
		if (time > _yellowTimeValue) {
			colorIndex = 0;
		}
		else if (time > _redTimeValue) {
			colorIndex = 1;
		}
		else {
			colorIndex = 2;
		}
		
		// The colour is reapplied only when the band changes. Starting at index 0 matches the
		// colors[0] passed to the constructor.
		if (colorIndex != _colorIndex) {
			_colorIndex = colorIndex;
			this.setColor(_colors[_colorIndex].red(), _colors[_colorIndex].green(), _colors[_colorIndex].blue());
		}
		
		setText(String.valueOf(time));
   	}

	public void setTimeLimitValue(int timeLimitValue) {
		_timeLimitValue = timeLimitValue;
		// Uses integer division. A limit of 30 gives red 10 and yellow 20, so times 21 to 30 use
		// colors[0], 11 to 20 use colors[1], and 10 or less use colors[2].
		_redTimeValue = timeLimitValue / 3;
		_yellowTimeValue = _redTimeValue * 2;
	}	
}
