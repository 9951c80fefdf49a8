/*
 * A dialog for choosing the two players and the game mode before a game starts. newInstance stores
 * the start listener in a static field and passes the names, AI level, role and whether the right
 * player is human as arguments. onCreateDialog inflates the layout, fills it from those arguments,
 * and shows or hides rows as the mode spinner changes. OK turns the controls into a name, AI
 * level, mode and role for the listener; Cancel does nothing.
 */
package org.zalnovio.fillerclassic;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableRow;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class PlayersDialogFragment extends DialogFragment {
	/**
	 * Static, so it is independent of any fragment instance. Each newInstance replaces it, and any
	 * dialog's OK button calls the listener set most recently.
	 */
	private static StartGameListener sStartGameListener = null;
	/**
	 * Positions in the mode spinner, which the code reads in the order AI, hot seat, internet.
	 */
	public static final int MODE_AI = 0;
	public static final int MODE_HOTSEAT = 1;
	public static final int MODE_INTERNET = 2;
	
	public interface StartGameListener{
		void doStartGame( String leftPlayer, String rightPlayer, int AILevel, int position, int role);
	}

	public static PlayersDialogFragment newInstance(String leftPlayer, String rightPlayer, boolean isHumanRight, int AILevel, int role, StartGameListener listener) {
        sStartGameListener = listener;

		PlayersDialogFragment frag = new PlayersDialogFragment();
        Bundle args = new Bundle();
        args.putString("leftPlayer", leftPlayer);
        args.putString("rightPlayer", rightPlayer);
        args.putBoolean("isHumanRight", isHumanRight);
        args.putInt("AILevel", AILevel);
        args.putInt("role", role);
        
        frag.setArguments(args);
        return frag;
    }

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
	   final Bundle arguments = getArguments();
       final String leftPlayer = arguments.getString("leftPlayer");
       final String rightPlayer = arguments.getString("rightPlayer");

       LayoutInflater li=getActivity().getLayoutInflater();
       View layout=li.inflate(R.layout.players, null);
       final EditText 	leftNameEd = layout.findViewById(R.id.leftPlayerName);
       leftNameEd.setText(leftPlayer);
       final EditText 	rightNameEd = layout.findViewById(
  	         R.id.rightPlayerName);
       rightNameEd.setText(rightPlayer);
       final Spinner 	rightNames = layout.findViewById( R.id.AIPlayers);
       
       final Spinner  positionSpinner = layout.findViewById( R.id.pos_spinner);
       final TableRow roleRow = layout.findViewById(R.id.role_row);

       final Spinner  roleSpinner = layout.findViewById( R.id.role_spinner);
       
       final TableRow internetRow = layout.findViewById( R.id.internet_row);
       final Spinner  internetSpinner = layout.findViewById( R.id.internet_spinner);
       internetSpinner.setEnabled(false);
       final TableRow rightPlayerRow = layout.findViewById( R.id.right_player_row);
       
       positionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent,
		            							android.view.View v, int position, long id) {
				switch( position){
				case MODE_AI:
      		        rightPlayerRow.setVisibility(View.VISIBLE);
      		        rightNames.setVisibility(View.VISIBLE);
      		        // Spinner positions are AI levels minus one; for example, level 3 selects
      		        // position 2.
      		        rightNames.setSelection(arguments.getInt("AILevel") - 1);
      		        rightNameEd.setVisibility(View.GONE);
      		        roleRow.setVisibility(View.GONE);
      		        internetRow.setVisibility(View.GONE);
				
					break;
				case MODE_HOTSEAT:
  		            rightPlayerRow.setVisibility(View.VISIBLE);
  		            rightNameEd.setVisibility(View.VISIBLE);
  		            rightNames.setVisibility(View.GONE);
  		            roleRow.setVisibility(View.GONE);
  		            internetRow.setVisibility(View.GONE);
					break;
				// Internet mode hides every right-player control. On OK the right name is still
				// read from the hidden edit box, which keeps the name it was filled with.
				case MODE_INTERNET:
					roleRow.setVisibility(View.GONE);
					rightPlayerRow.setVisibility(View.GONE);
					rightNames.setVisibility(View.GONE);
					rightNameEd.setVisibility(View.GONE);
					internetRow.setVisibility(View.VISIBLE);
					internetRow.setEnabled(false);
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
        });

       // Treats the right player as human when the argument is missing.
       if(arguments.getBoolean("isHumanRight", true)){
    	   // Right player is human
    	   rightNames.setVisibility(View.GONE);
    	   rightNameEd.setText(rightPlayer);
    	   int role = arguments.getInt("role", PlayerRoles.HOT_SEAT);
    	   if( role == PlayerRoles.HOT_SEAT){
    		   // If hot seat
    		   positionSpinner.setSelection(MODE_HOTSEAT, false);
    		   
    	   }
    	   else{
  				// Only INTERNET_RANDOM changes the controls; any other networked role leaves the
  				// mode spinner at its initial selection.
  				switch( role){
				case PlayerRoles.INTERNET_RANDOM:
					positionSpinner.setSelection(MODE_INTERNET, false);
					internetSpinner.setSelection(0, false);

				}
    		   
    	   }
       }
       else{
    	   // Right player is AI
    	   rightNameEd.setVisibility(View.GONE);
    	   // AI opponent: selects the spinner entry for the stored level.
    	   rightNames.setSelection(arguments.getInt("AILevel") - 1);
       }
       
       AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
       return alertDialogBuilder.setView(layout).setTitle(R.string.players)
    		.setPositiveButton(android.R.string.ok,
              (dialog, whichButton) -> {
                // Only MODE_AI means an AI opponent; any other position means a human.
                boolean isHumanRight = positionSpinner.getSelectedItemPosition() != MODE_AI;
                String rightPlayerName;
                // role keeps -1, the HOT_SEAT value, unless internet mode is chosen; AILevel stays
                // 0 for a human opponent.
                int role = -1;
                int AILevel = 0;
                int gameMode = MODE_AI;
                
                if( isHumanRight) {
                    rightPlayerName = rightNameEd.getText().toString();
                	int position = positionSpinner.getSelectedItemPosition();
                	// The spinner position is passed on as the mode. In the AI branch, gameMode
                	// stays MODE_AI.
                	gameMode = position;
        	       	if( position == MODE_INTERNET){
                		// Internet game
                		role = PlayerRoles.INTERNET_RANDOM + internetSpinner.getSelectedItemPosition();
        	       	}
                }
                else{
                    rightPlayerName = rightNames.getSelectedItem().toString();
                    // Reverses the level-minus-one mapping; for example, position 2 gives level 3.
                    AILevel = rightNames.getSelectedItemPosition() + 1;
                }
                // With no listener set, OK only closes the dialog.
                if( sStartGameListener != null){
                	sStartGameListener.doStartGame(leftNameEd.getText().toString(), rightPlayerName, AILevel, gameMode, role);
                }
              }
            )
    		.setNegativeButton(android.R.string.cancel,
          	  (dialog, which) -> {
            	
            })
    		.create();
    }
}
