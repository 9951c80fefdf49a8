/*
 * A preference that keeps an int chosen with a seek bar placed in the widget frame of the
 * preference row. The bar works in offsets from _min, so its range 0.._max-_min maps back to a
 * value by adding _min. Each move of the bar goes to the change listener first, and only an
 * accepted value reaches setValue, which stores, persists and shows it as the summary.
 */
package org.zalnovio.fillerclassic;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

/**
 * Stores an int picked on a seek bar between android:min and android:max, e.g. the time limit in
 * seconds or the fog distance. The summary shows the value.
 */
public class SeekBarPreference extends Preference implements SeekBar.OnSeekBarChangeListener {
	private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
	private final int _min;
	private final int _max;
	private int _value;

	public SeekBarPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Both bounds are read from the android namespace of the XML attributes; when they are
		// absent the range is 0 to 100.
		_min = attrs.getAttributeIntValue(ANDROID_NS, "min", 0);
		_max = attrs.getAttributeIntValue(ANDROID_NS, "max", 100);
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		// A preference declared without a default starts at _min.
		return a.getInt(index, _min);
	}

	@Override
	protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
		// On restore the persisted int is used, with _min when nothing is stored; otherwise
		// defaultValue is cast to Integer, so it must be the Integer from onGetDefaultValue.
		setValue(restorePersistedValue ? getPersistedInt(_min) : (Integer) defaultValue);
	}

	@Override
	protected View onCreateView(ViewGroup parent) {
		View view = super.onCreateView(parent);
		ViewGroup frame = view.findViewById(android.R.id.widget_frame);
		// The bar is added 300 px wide as the first child of the frame, which is where onBindView
		// looks for it with getChildAt(0).
		frame.addView(new SeekBar(getContext()), 300, ViewGroup.LayoutParams.WRAP_CONTENT);
		frame.setVisibility(View.VISIBLE);
		return view;
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		SeekBar seekBar = (SeekBar) ((ViewGroup) view.findViewById(android.R.id.widget_frame)).getChildAt(0);
		// The listener is detached while max and progress are set, so these calls do not come back
		// through onProgressChanged and persist the value again. E.g. min 10, max 60, value 25
		// gives a bar max of 50 and a progress of 15.
		seekBar.setOnSeekBarChangeListener(null);
		seekBar.setMax(_max - _min);
		seekBar.setProgress(_value - _min);
		seekBar.setOnSeekBarChangeListener(this);
	}

	public int getValue() {
		return _value;
	}

	public void setValue(int value) {
		_value = value;
		persistInt(value);
		setSummary(String.valueOf(value));
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// A listener that returns false vetoes the change: the value and summary stay as they
		// were, although the bar keeps its new position.
		if (callChangeListener(progress + _min)) {
			setValue(progress + _min);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
