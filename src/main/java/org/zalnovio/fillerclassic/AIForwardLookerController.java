/*
 * A computer player that plans several moves ahead by trying color sequences on the real board and
 * undoing them. findSteps starts a depth-first search in tryColor, which applies a color through
 * setNewColor, branches only on colors seen among free neighbor cells, and at the last level
 * scores the path as its score plus the largest free-neighbor tally of one color. The best path
 * goes into _optimalSteps, which selectColor plays one step per call, searching again only when
 * the plan ends, meets the excluded color or reaches _maxDeepWait steps; with no plan it falls
 * back to generateColor.
 */
package org.zalnovio.fillerclassic;

import java.util.Random;

public class AIForwardLookerController extends AIController
{
    /**
     * Planned colors from index 0, ended by NO_COLOR; with depth 3 the search fills two tried
     * colors, one estimated color at index 2, then NO_COLOR at index 3.
     */
    private final int[] _optimalSteps;
    private int _optimalStepIndex;

    private final int _maxDeep;
    private int _currentDeep;

    private final int[] _currentSteps;
    private final int[] _numCells;
    private final int[] _numFreeCells;
    /**
     * Best estimate found in the current search; it starts at the current score, so only paths
     * that beat it are recorded.
     */
    private int _currentScore;
    private int _opponentSide;
    /**
     * Number of cached steps selectColor plays before searching again; lowered once from _maxDeep
     * when the opponent passes a quarter of the cells.
     */
    private int _maxDeepWait;

    private final Random mRandom;//To generate different steps

    public AIForwardLookerController(String name, FieldController fieldController, int maxDeep)
    {
        super(name, fieldController);
        _maxDeep = maxDeep;
        _maxDeepWait = _maxDeep;

        _optimalSteps = new int[maxDeep + 1];
        _currentSteps = new int[_optimalSteps.length];
        _numCells = new int[GameConsts.NUM_COLORS];
        _numFreeCells = new int[GameConsts.NUM_COLORS];

        mRandom = new Random();
    }

    /**
     * Tallies, per color, free colored cells next to the AI's territory; a cell touching several
     * owned cells is counted once per touch, which makes the totals optimistic.
     */
    private void calcNeighborsColors()
    {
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
                FieldPoint fp_neighbor = _neighborsIterator.getNext();
                int color = _fieldController.cellColor(fp_neighbor.y, fp_neighbor.x);
                if( color != ColorCell.NO_COLOR && _fieldController.cellOwner(fp_neighbor.y, fp_neighbor.x) == ColorCell.NO_OWNER )
                    _numCells[color]++;
            }
        }
    }

    /**
     * Same tally, but walks owned cells backward and stops as soon as fewer than two colors have a
     * zero count, so the counts can be partial; the caller only uses them to see which colors
     * appear.
     */
    private void findNeighborsColors()
    {
        for(int i=0; i<_numCells.length; ++i)
        {
            _numCells[i] = 0;
        }

        _cellsIterator.resetReverse(_AISide);
        while( _cellsIterator.hasPrev() )
        {
            FieldPoint fp = _cellsIterator.getPrev();

            _neighborsIterator.findNeighbors(fp.y, fp.x);
            while(_neighborsIterator.hasNext())
            {
                FieldPoint fp_neighbor = _neighborsIterator.getNext();
                int color = _fieldController.cellColor(fp_neighbor.y, fp_neighbor.x);
                if(color != ColorCell.NO_COLOR && _fieldController.cellOwner(fp_neighbor.y, fp_neighbor.x) == ColorCell.NO_OWNER)
                    _numCells[color]++;
            }

            int zerocolors = 0;
            for(int c = ColorCell.NO_COLOR+1; c < _numCells.length; ++c)
            {
                if(_numCells[c] == 0)
                    zerocolors++;
            }
            if(zerocolors < 2)
                return;
        }
    }

    /**
     * Leaves the board as it found it: each call applies color, recurses or scores, then undoes
     * with prevScore and prevColor, so sibling branches all start from the same position.
     */
    private void tryColor(int color, int prevColor, int prevScore)
    {
        int newScore, freeCount, best;

        _currentSteps[_currentDeep++] = color;
        newScore = _fieldController.setNewColor(_AISide, color);

        // Leaf level: with _currentDeep counted after this step, the path holds _maxDeep-1 tried
        // colors.
        if(_currentDeep >= (_maxDeep - 1))
        {
            // A move that gains no cells ends the path without being recorded.
            if(newScore > prevScore)
            {
                //Now find best score optimistically basing on ((number of neighbor cells) + (currentScore)
                calcNeighborsColors();
                best = ColorCell.NO_COLOR+1;
                freeCount = _numCells[best];
                for(int c = ColorCell.NO_COLOR+1; c < _numCells.length; ++c)
                {
                    if(_numCells[c] > freeCount)
                    {
                        best = c;
                        freeCount = _numCells[c];
                    }
                }
                freeCount += newScore;

                if(freeCount > _currentScore)
                {
                    _currentScore = freeCount;//freeCount - count for future steps

                    if(_currentDeep >= 0)
                        System.arraycopy(_currentSteps, ColorCell.NO_COLOR+1, _optimalSteps, ColorCell.NO_COLOR+1, _currentDeep);

                    _optimalSteps[_currentDeep] = best;
                    _optimalSteps[_currentDeep+1] = ColorCell.NO_COLOR;
                }
            }
        }
        else
        {
            findNeighborsColors();
            // Copied, because the calls below count into _numCells again.
            int[] neighborColors = _numCells.clone();
            for( int c=ColorCell.NO_COLOR+1; c< neighborColors.length; ++c )
                if (neighborColors[c] != 0 && c != color)
                    tryColor(c, color, newScore);
        }

        _currentDeep--;
        _fieldController.undo(_AISide, prevScore, prevColor);
    }

    /**
     * Tries every first color except excludeColor and the current color; if no path beats the
     * current score, _optimalSteps[0] stays NO_COLOR.
     */
    private void findSteps(int excludeColor)
    {
        int cs, prevColor = _fieldController.playerColor(_AISide);
        int prevScore = _fieldController.playerScore(_AISide);

        _optimalSteps[ColorCell.NO_COLOR + 1] = ColorCell.NO_COLOR;
        _currentSteps[ColorCell.NO_COLOR + 1] = ColorCell.NO_COLOR;
        _currentScore = prevScore;
        for(cs = ColorCell.NO_COLOR+1; cs< _numCells.length; ++cs)
        {
            if( cs != excludeColor && cs != prevColor )
            {
                _currentDeep = ColorCell.NO_COLOR + 1;
                tryColor(cs, prevColor, prevScore);
            }
        }
    }

    /**
     * Counts free cells per color over the whole field and picks the most common color that is
     * neither excluded nor current, ties going to the lower index; if no allowed color has free
     * cells, it draws random colors until one is allowed.
     */
    private int generateColor(int excludeColor)
    {
        int playerColor = _fieldController.playerColor(_AISide);

        for(int i=0; i<_numFreeCells.length; ++i)
        {
            _numFreeCells[i] = 0;
        }

        int freeCells;
        // 25 rows; odd rows hold one cell fewer than the 30 of even rows
        for(int i=0; i< GameConsts.FIELD_HEIGHT; ++i)
        {
            freeCells = GameConsts.FIELD_WIDTH - i%2;
            for(int j=0; j<freeCells; ++j)
            {
                if(_fieldController.cellOwner(i, j) == ColorCell.NO_OWNER)
                    _numFreeCells[_fieldController.cellColor(i, j)]++;
            }
        }

        int best = ColorCell.NO_COLOR+1;
        int freeCount = 0;
        for(int i=ColorCell.NO_COLOR+1; i<_numFreeCells.length; ++i)
        {
            if(i != excludeColor && i != playerColor && _numFreeCells[i] > freeCount)
            {
                best = i;
                freeCount = _numFreeCells[i];
            }
        }

        if(freeCount == 0 || best == excludeColor || best == playerColor)
        {
            do
            {
                best = mRandom.nextInt(GameConsts.NUM_COLORS);
            }
            while( best == excludeColor || best == playerColor);
        }

        return best;
    }

    @Override
    public void newGame(int side)
    {
        super.newGame(side);
        // Index 0 holding NO_COLOR makes the first selectColor search.
        _optimalStepIndex = ColorCell.NO_COLOR+1;
        _optimalSteps[ColorCell.NO_COLOR+1] = ColorCell.NO_COLOR;
        _opponentSide = 1 - _AISide;//It is supposed we are playing 2 players only
    }

    @Override
    public int selectColor(int excludeColor)
    {
        // Look fewer steps ahead once the opponent's score gets high
        if (_maxDeepWait == _maxDeep && _fieldController.playerScore(_opponentSide)>GameConsts.COUNT_CELLS_QUATER)
        {
            // For example _maxDeep 5 drops to 3, 3 to 2 and 2 to 1; the equality test makes this
            // happen only once.
            _maxDeepWait = (_maxDeep>3) ? (_maxDeep-2) : (_maxDeep-1);
        }
        int index = _optimalStepIndex;
        // Replan when _maxDeepWait steps are used, the plan ended or the next
        // step is excluded; otherwise play the next cached step.
        if(index >= _maxDeepWait || _optimalSteps[index] == ColorCell.NO_COLOR || _optimalSteps[index] == excludeColor)
        {
            _optimalStepIndex = ColorCell.NO_COLOR + 1;
            _optimalSteps[ColorCell.NO_COLOR + 1] = ColorCell.NO_COLOR;
            findSteps(excludeColor);

            if(ColorCell.NO_COLOR == _optimalSteps[ColorCell.NO_COLOR + 1])
            {
                _optimalSteps[ColorCell.NO_COLOR + 1] = generateColor(excludeColor);
                _optimalSteps[ColorCell.NO_COLOR + 2] = ColorCell.NO_COLOR;
            }
        }
        // Returns the entry at the old index and advances, so the next call continues the plan.
        _optimalStepIndex++;
        return _optimalSteps[_optimalStepIndex - 1];
    }

}
