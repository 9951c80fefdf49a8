/*
 * Base for computer players: subclasses pick a move in selectColor, given a color to avoid, and
 * read the board through the shared field controller and the owned-cells and neighbors iterators
 * created once here. The side starts as RIGHT_OWNER until newGame sets it.
 */
package org.zalnovio.fillerclassic;

public abstract class AIController
{
    private String _name;
    protected int _AISide;

    protected FieldController _fieldController;
    protected FieldController.OwnedCellsIterator _cellsIterator;
    protected FieldController.NeighborsIterator _neighborsIterator;

    public int AISide()
    {
        return _AISide;
    }

    public AIController(String name, FieldController fieldController)
    {
        _name = name;
        _AISide = ColorCell.RIGHT_OWNER;

        _fieldController = fieldController;
        _cellsIterator = fieldController.cellsIterator();
        _neighborsIterator = _fieldController.neighborsIterator();
    }

    public abstract int selectColor(int excludeColor);

    public void newGame(int side)
    {
        _AISide = side;
    }

    public String playerName()
    {
        return _name;
    }
}
