/*
 * Shows the preference screen loaded from XML. The time-limit checkbox is enabled only while the
 * opponent-position setting is at 1. That state is set once at creation from the stored
 * preferences. After that, a change listener updates it before each new value is saved.
 */
package org.zalnovio.fillerclassic;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

public class PrefsActivity extends PreferenceActivity {
	private	ListPreference	 opponentPositions;
	private CheckBoxPreference timeLimit;
	
 
	private void	setControlsEnabled( boolean enable){
		opponentPositions.setEnabled(enable);
		timeLimit.setEnabled(enable);
		
		if( enable){
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
			// The stored value itself is parsed and compared to 1, while the change listener
			// compares the value's index in the list. The two agree when each list value is its
			// own index. The default "0" leaves the checkbox disabled.
			String  			 position = prefs.getString(getString(R.string.pr_opponent_position), "0");
		    int position_ind = Integer.parseInt(position);
			timeLimit.setEnabled( position_ind == 1);
		}
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Load the preferences from an XML resource
        addPreferencesFromResource(R.xml.preferences);
        // The time-limit value slider is enabled here whatever state the checkbox has.
        SeekBarPreference sp = (SeekBarPreference) findPreference(getResources().getString(R.string.pr_time_limit_value));
        sp.setEnabled( true);
        opponentPositions = (ListPreference) findPreference(getResources().getString(R.string.pr_opponent_position));
     	timeLimit = (CheckBoxPreference) findPreference(getResources().getString(R.string.pr_time_limit));
     	setControlsEnabled( true);
     	opponentPositions.setOnPreferenceChangeListener(
     		new Preference.OnPreferenceChangeListener() {
     			@Override
     			public boolean onPreferenceChange(Preference preference, Object newValue) {
     				boolean  disA = opponentPositions.findIndexOfValue(newValue.toString()) == 1;
     				timeLimit.setEnabled(disA);
     				// Returning true lets the new value be saved.
     				return true;
     			}
     		}
     	);

    }
 }
