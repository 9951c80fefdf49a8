/*
 * A one-move-ahead computer player: it waits half a second, tallies the free cells of each color
 * bordering its territory, once per touching owned cell, and picks the color with the largest
 * tally, skipping the excluded and current colors.
 */
package org.zalnovio.fillerclassic;

public class AIGreddyController extends AIController
{
    private int[] _numCells = new int[GameConsts.NUM_COLORS];

    public AIGreddyController(String name, FieldController fieldController)
    {
        super(name, fieldController);
    }

    @Override
    public void newGame(int side)
    {
        super.newGame(side);
    }

    @Override
    public int selectColor(int excludeColor)
    {
        int playerColor = _fieldController.playerColor(_AISide);

        //        Emulate a player
        try {Thread.sleep(500);} catch (InterruptedException e) {}
        //We count neibor free cells of a particular color and saying it is the best
        for(int i=0; i<_numCells.length; ++i)
        {
            _numCells[i] = 0;
        }
        _cellsIterator.reset(_AISide);
        while( _cellsIterator.hasNext() )
        {
            FieldPoint fp = _cellsIterator.getNext();
            _neighborsIterator.findNeighbors(fp.y, fp.x);
            while(_neighborsIterator.hasNext())
            {
                FieldPoint pt = _neighborsIterator.getNext();
                int color = _fieldController.cellColor(pt.y, pt.x);
                if( color != ColorCell.NO_COLOR && _fieldController.cellOwner(pt.y, pt.x) == ColorCell.NO_OWNER )
                    _numCells[color]++;
            }
        }
        int best = ColorCell.NO_COLOR+1;
        int freeCount = 0;

        // Starting at zero with >= lets the first allowed color win even with no neighbors, and
        // ties go to the later color; tallies 3, 5, 5 for colors 0 to 2 with current color 3 pick
        // color 2.
        for(int i=ColorCell.NO_COLOR+1; i<_numCells.length; ++i)
        {
            if (i != excludeColor && i != playerColor && _numCells[i]>=freeCount)
            {
                best = i;
                freeCount = _numCells[i];
            }
        }
        if(best == excludeColor || best == playerColor)
        {
            for( int i=ColorCell.NO_COLOR+1; i<GameConsts.NUM_COLORS; ++i)
            {
                if( i != excludeColor && i != playerColor )
                {
                    best = i;
                    break;
                }
            }
        }
        return best;
    }
}
