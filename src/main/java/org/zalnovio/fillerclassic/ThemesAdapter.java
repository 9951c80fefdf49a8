/*
 * Renders each theme row with its display name, its preview image, and a check mark on the
 * preselected position.
 */
package org.zalnovio.fillerclassic;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;

public class ThemesAdapter extends ArrayAdapter<CharSequence> {
	private Integer[] _imagesIds;
	private CharSequence[] _entries;
	private int _selected;
	
    public ThemesAdapter(Context context, int itemRow, CharSequence[] themes
    		, CharSequence[] entries, int selected, Integer[] imagesIds) {

        // The entry values become the adapter's items and set the row count. Names and images are
        // read by the same position, so both arrays need at least that many elements.
        super(context, itemRow, themes);
        _selected = selected;
        _imagesIds = imagesIds;
        _entries = entries;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
       // Inflates a fresh row on every call and never reuses convertView, so a checked state
       // cannot carry over to another position. The context must be an Activity for this cast.
       LayoutInflater inflater = ((Activity)this.getContext()).getLayoutInflater();
       View row = inflater.inflate(R.layout.row, parent, false);

       CheckedTextView textR = row.findViewById(R.id.theme_name);
       textR.setText(_entries[position]);
       if (position == _selected) {
           textR.setChecked(true);
       }

       ImageView imageView = row.findViewById(R.id.icon);
       imageView.setImageResource(_imagesIds[position]);

       return row;
    }
}
