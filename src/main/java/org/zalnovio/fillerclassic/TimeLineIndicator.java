/*
 * A line indicator for remaining time. It sets its maximum to the time limit and recolours itself
 * by the same thirds rule as its value moves.
 */
package org.zalnovio.fillerclassic;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TimeLineIndicator extends LineIndicator {
	private AEColor[] _colors;
	private int _timeLimitValue;
	private int _redTimeValue;
	private int _yellowTimeValue;
	private int _colorIndex;
		
	public TimeLineIndicator(float pX, float pY, float width, float height
			, AEColor[] colors
			, int timeLimitValue
			, VertexBufferObjectManager vbom) {
		super(pX, pY, width, height, vbom);
		
		_colors = colors;
		setTimeLimitValue(timeLimitValue);
		// Set after setTimeLimitValue so that resetTime starts from band 0. A value above two
		// thirds then skips setColor, and the line keeps the colour LineIndicator gave it.
		_colorIndex = 0;
		resetTime();
	}
	
	public void resetTime() {
		setValue(_timeLimitValue);
	}

	public void setTimeLimitValue(int timeLimitValue) {
		super.setMaxValue(timeLimitValue);
		_timeLimitValue = timeLimitValue;	
		_redTimeValue = timeLimitValue / 3;
		_yellowTimeValue = _redTimeValue * 2;
	}
	
    @Override
    public void setValue(float value) {
    	super.setValue(value);
    	
		int colorIndex;
		
		// Compares a float value with int thresholds. With a limit of 9, red is 3 and yellow is 6,
		// so 6.5 falls in band 0 and 6.0 in band 1.
		if (value > _yellowTimeValue) {
			colorIndex = 0;
		}
		else if (value > _redTimeValue) {
			colorIndex = 1;
		}
		else {
			colorIndex = 2;
		}
		
		if (colorIndex != _colorIndex) {
			_colorIndex = colorIndex;
			this.setColor(_colors[_colorIndex].red(), _colors[_colorIndex].green(), _colors[_colorIndex].blue());
		}
	}
}
