/*
 * Maps a menu index to a computer player and its display name: 1 and any unknown index give the
 * greedy player, 2 and 3 a forward-looking player searching that many steps deep, and 4 one
 * searching 5 deep.
 */
package org.zalnovio.fillerclassic;

import android.content.Context;

public class AIControllersFactory
{
    public static int HUMAN = 0;

    public static AIController getAIController(Context context, int id, FieldController fieldController)
    {
        String playerName = AIPlayerName(context, id);
        switch(id)
        {
            case 1:
                return new AIGreddyController(playerName, fieldController);
            case 2:
            case 3:
                return new AIForwardLookerController(playerName, fieldController, id);
            case 4:
                return new AIForwardLookerController(playerName, fieldController, id+1);
            default:
                return new AIGreddyController(playerName, fieldController);
        }
    }

    public static String AIPlayerName(Context context, int id)
    {
        String[] ai_titles = context.getResources().getStringArray(R.array.ai_entries);

        // Index is id minus one, so id 1 reads the first ai_entries string.
        return ai_titles[id-1];
    }
}
