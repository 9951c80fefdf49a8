/*
 * Shows a list of per-player stats below a fixed header row, and clears both the stored stats and
 * the list when the clear-stats button is clicked. The stats are read once from DBAdapter when the
 * activity is created. The database is opened only for that read and closed straight after, so the
 * list is a snapshot that is not re-read.
 */
package org.zalnovio.fillerclassic;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

public class StatsActivity extends FragmentActivity implements View.OnClickListener {
	
	private ListView mListView;
	private DBAdapter mDBAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stats);
		
        View header = getLayoutInflater().inflate(R.layout.stats_header, null);
		mListView = findViewById(R.id.statsListView);
		// The header is not selectable. Adding a header makes ListView wrap the adapter in a
		// HeaderViewListAdapter, and onClick has to unwrap it.
		mListView.addHeaderView(header, "", false);
        
        mDBAdapter = new DBAdapter(this);
        mDBAdapter.open();
        
        ArrayList<DBAdapter.StatRow> stats = mDBAdapter.getStats();
        
        mDBAdapter.close();
        
        StatsAdapter adapter = new StatsAdapter(this, stats);
        mListView.setAdapter(adapter);
	}

	private class StatsAdapter extends ArrayAdapter<DBAdapter.StatRow> {
		
		public StatsAdapter(Context context, ArrayList<DBAdapter.StatRow> stats) {
			super(context, 0, stats);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			DBAdapter.StatRow row = getItem(position);
	 
			// Reuses a recycled row view when one is given and inflates stats_row only otherwise.
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.stats_row, parent, false);
			}
			
			TextView textName = convertView.findViewById(R.id.textName);
			TextView textWin = convertView.findViewById(R.id.textWin);
			TextView textLost = convertView.findViewById(R.id.textLost);
			TextView textPercent = convertView.findViewById(R.id.textPercent);
			
			textName.setText(row.playerName);
			textWin.setText(Integer.toString(row.victoriesCount));
			textLost.setText(Integer.toString(row.lostCount));
			textPercent.setText(Float.toString(row.victoriesPercent));
			
			return convertView;
		}
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.but_clear_stats) {
			mDBAdapter.clearStats();
			
			// Unwraps the header wrapper to reach the StatsAdapter, then empties it so the list
			// matches the cleared stats.
			ListAdapter listAdapter = ((HeaderViewListAdapter)mListView.getAdapter()).getWrappedAdapter();
			ArrayAdapter<DBAdapter.StatRow> adapter = ((StatsAdapter) listAdapter);
			adapter.clear();
			adapter.notifyDataSetChanged();
		}		
	}
}
