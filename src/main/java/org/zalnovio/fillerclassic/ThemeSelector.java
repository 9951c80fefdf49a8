/*
 * A theme list preference whose dialog shows each theme with a preview image and puts a check on
 * the stored choice.
 */
package org.zalnovio.fillerclassic;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.util.AttributeSet;

public class ThemeSelector extends ListPreference {
	/**
	 * Images are matched to the entries by position, so this order must follow the entry order in
	 * the preference's resources.
	 */
	Integer[] _imagesIds = {R.drawable.theme_classic, R.drawable.theme_flat, R.drawable.theme_gradient};
	
	public ThemeSelector(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        SharedPreferences prefs = getSharedPreferences();
        String theme = prefs.getString(this.getKey(), "classic");
        CharSequence[] entries = getEntries();
    	CharSequence[] entryValues = getEntryValues();
    	
        // Returns -1 when the stored value is not among the entry values, and then no row is
        // checked.
        int index = this.findIndexOfValue(theme);

		ThemesAdapter adapter = new ThemesAdapter(getContext(), R.layout.row
				, entryValues, entries, index, _imagesIds);
		
        builder.setAdapter(adapter, this);

        super.onPrepareDialogBuilder(builder);
    }
}
