/*
 * Keeps the board state for a two-player flood-fill game: a grid of ColorCell objects, and for
 * each player a list of owned coordinates whose length is that player's score. newGame or
 * deserialize fill the board. setNewColor recolors a player's region and grows it through
 * NeighborsIterator, and undo cuts the list back to an earlier length. isGameOver, playerScore and
 * serialize read the same grid and lists. The lists and the neighbor points are preallocated once
 * and overwritten in place.
 */
package org.zalnovio.fillerclassic;

import java.util.Random;

public class FieldController
{
	// количество цветов
	private int _numColors;
	// генератор случайных чисел
	private Random _rand;
	// игровое поле
	private ColorCell[][] _cells;
	// координаты левого, нижнего угла
	private FieldPoint _leftCorner;
	// координаты правого, верхнего угла
	private FieldPoint _rightCorner;
	// временный массив для вычисления соседей
	private FieldPoint _neighbors[];
	// массив уникальных ячеек, контролируемых игроками
	// состоит из двух массивов, по количеству игроков
	// используется для ускорения работы игры
	private FieldPoint[][] _ownedCells;
	// указатель на последnюю секцию в массиве ячеек, контролируемых игроками
	private int[] _ownedCellsTop; 
	// класс, реализующий интерфейс для нахождения соседей
	private NeighborsIterator _neighborsIterator;
	
	///////////////// Iterators
	
	class NeighborsIterator
	{
		private int _idx;
		
		public NeighborsIterator() { }
		
		/**
		 * Writes the four neighbors in the rows above and below into the shared _neighbors points,
		 * with odd rows shifted half a cell right: odd y=3, x=5 gives (2,5), (4,5), (4,6), (2,6),
		 * and even y=2, x=5 gives (1,4), (3,4), (3,5), (1,5). Points may fall off the board, which
		 * cellColor and cellOwner absorb. Each call overwrites the previous results and rewinds
		 * the iteration.
		 */
		public void findNeighbors(int y, int x)
		{
			if (y % 2 == 1)
			{
				_neighbors[0].y = y - 1;
				_neighbors[1].y = y + 1;
				_neighbors[2].y = y + 1;
				_neighbors[3].y = y - 1;
			}
			else
			{
				_neighbors[0].y = y - 1;
				_neighbors[1].y = y + 1;
				_neighbors[2].y = y + 1;
				_neighbors[3].y = y - 1;

			}

			if (y % 2 == 1)
			{
				_neighbors[0].x = x;
				_neighbors[1].x = x;
				_neighbors[2].x = x + 1;
				_neighbors[3].x = x + 1;
			}
			else
			{
				_neighbors[0].x = x - 1;
				_neighbors[1].x = x - 1;
				_neighbors[2].x = x;
				_neighbors[3].x = x;
			}
			
            _idx = 0;
		}
		
        public boolean hasNext()
        {
        	return _idx < _neighbors.length;
        }
        
        public FieldPoint getNext()
        {
        	return _neighbors[_idx++];
        }
		
	}
	
	/**
	 * Reads one player's list live from the outer arrays, either forward from slot 0 to the score
	 * or backward from the last entry. reset or resetReverse must be called first to choose the
	 * player and direction.
	 */
	class OwnedCellsIterator
	{
		private int _idx;
		private int _playerNumber;
		
		public OwnedCellsIterator() { }
		
        public void reset(int playerNumber)
        {
        	_playerNumber = playerNumber;
        	_idx = 0;
        }
        
        public void resetReverse(int playerNumber)
        {
        	_playerNumber = playerNumber;
        	_idx = _ownedCellsTop[_playerNumber] - 1;
        }
        
        public boolean hasNext()
        {
        	return _idx < _ownedCellsTop[_playerNumber];
        }
        
        public boolean hasPrev()
        {
        	return _idx >= 0;
        }
        
        public FieldPoint getNext()
        {
        	return _ownedCells[_playerNumber][_idx++];
        }
        
        public FieldPoint getPrev()
        {
        	return _ownedCells[_playerNumber][_idx--];
        }
		
	}
	
	// подготавливаем начальное состояние объекта
	public FieldController(int width, int height, int numColors)
	{
		_numColors = numColors;
		_rand = new Random();
		_cells = new ColorCell[height][width];
		
		for (int y = 0; y < _cells.length; ++y)
		{
			for (int x = 0; x < _cells[y].length; ++x)
			{
				_cells[y][x] = new ColorCell();
			}
		}
		
		_leftCorner = new FieldPoint();
		_leftCorner.x = 0;
		_leftCorner.y = height - 1;
		_rightCorner = new FieldPoint();
		_rightCorner.x = width - 1;
		_rightCorner.y = 0;
		
		_neighbors = new FieldPoint[4];
		for (int i = 0; i < _neighbors.length; ++i)
		{
				_neighbors[i] = new FieldPoint();
		}

		// Each list has room for every cell, and a cell is appended only once its owner is set, so
		// a list cannot overflow. Slot 0 holds the player's corner: player 0 at (height-1, 0) and
		// player 1 at (0, width-1). Moves append from the top, which is at least 1, so they never
		// overwrite slot 0.
		_ownedCells = new FieldPoint[2][height * width];
		_ownedCellsTop = new int[2];
		for (int j = 0; j < _ownedCells.length; ++j)
		{
			for (int i = 0; i < _ownedCells[0].length; ++i)
			{
				_ownedCells[j][i] = new FieldPoint();
			}
		}
        _ownedCells[0][0].y = _leftCorner.y;
        _ownedCells[0][0].x = _leftCorner.x;
        _ownedCellsTop[0] = 1;
        _ownedCells[1][0].y = _rightCorner.y;
        _ownedCells[1][0].x = _rightCorner.x;
        _ownedCellsTop[1] = 1;

        _neighborsIterator = new NeighborsIterator();
	}
	
	// подгоняем цвета в левом нижнем и правом верхнем угле
	// цвета не должны повторяться с трансформированой линией
	private void adjustColors()
	{
		int transformColor = _cells[_leftCorner.y - 1][0].color();
		while (_cells[_leftCorner.y][_leftCorner.x].color() == transformColor)
		{
			_cells[_leftCorner.y][_leftCorner.x].setColor(_rand.nextInt(_numColors));
		}
		
		transformColor = _cells[1][_rightCorner.x].color();
		int transformColorLine = _cells[1][_rightCorner.x - 1].color();
		int playerLeftCornerColor = _cells[_leftCorner.y][_leftCorner.x].color();
		int playerRightCornerColor = _cells[_rightCorner.y][_rightCorner.x].color();
		while (playerRightCornerColor == transformColor ||
				playerRightCornerColor == transformColorLine ||
				playerRightCornerColor == playerLeftCornerColor)
		{
			playerRightCornerColor = _rand.nextInt(_numColors);
		}
		_cells[_rightCorner.y][_rightCorner.x].setColor(playerRightCornerColor);
	}

	/**
	 * Runs one breadth-first layer. For each entry in [startIndex, endIndex) it claims neighbors
	 * that have playerNewColor and no owner. Ownership is set before the append, so a cell cannot
	 * be added twice. The point is copied because the next findNeighbors call overwrites it. A
	 * return equal to endIndex means nothing was found.
	 */
	private int findNewCells(int playerNumber, int startIndex, int endIndex, int playerNewColor)
	{
		int newEndIndex = endIndex;
		
		for (int i = startIndex; i < endIndex; ++i)
		{
			_neighborsIterator.findNeighbors(_ownedCells[playerNumber][i].y, _ownedCells[playerNumber][i].x);
			while (_neighborsIterator.hasNext())
			{
				FieldPoint p = _neighborsIterator.getNext();
				if (cellColor(p.y, p.x) == playerNewColor && cellOwner(p.y, p.x) == ColorCell.NO_OWNER)
				{
					_cells[p.y][p.x].setOwner(playerNumber);
					_ownedCells[playerNumber][newEndIndex].y = p.y;
					_ownedCells[playerNumber][newEndIndex].x = p.x;
					++newEndIndex;
				}	
			}
		}
		
		return newEndIndex;
	}
	
	public int cellColor(int y, int x)
	{
		// Checks bounds against row 0's width, which holds because every row has the same length;
		// off-board points read as NO_COLOR.
		if (y >= 0 && y < _cells.length && x >= 0 && x < _cells[0].length)
		{
			return _cells[y][x].color();
		}
		return ColorCell.NO_COLOR;
	}

	public int cellOwner(int y, int x)
	{
		if (y >= 0 && y < _cells.length && x >= 0 && x < _cells[0].length)
		{
			return _cells[y][x].owner();
		}
		return ColorCell.NO_OWNER;
	}
	
	public OwnedCellsIterator cellsIterator()
	{
		return new OwnedCellsIterator();
	}
	
	/**
	 * Reads serialize's format of two characters per cell in row order: a color ('N', 'D' or a
	 * digit), then an owner (a space or a digit). Non-corner cells of player 0 or 1 are appended
	 * from slot 1, and the corners are put back in slot 0. The lengths come from sp0 and sp1
	 * rather than from this count.
	 */
	public void deserialize(String str, int sp0, int sp1)
	{
		int idx = 0;
		int cellIdx[] = {1, 1};
		for (int y = 0; y < _cells.length; ++y)
		{
			for (int x = 0; x < _cells[y].length; ++x)
			{
				char c = str.charAt(idx);
				
				int color = c == 'N' ? ColorCell.NO_COLOR : c == 'D' ? ColorCell.DISABLED_COLOR : Character.digit(c, 10);
				_cells[y][x].setColor(color);
				
				c = str.charAt(idx + 1);
				
				int owner = c != ' ' ? Character.digit(c, 10) : ColorCell.NO_OWNER;
				_cells[y][x].setOwner(owner);
				
				idx += 2;
				
				if ((x != _leftCorner.x || y != _leftCorner.y) &&
						(x != _rightCorner.x || y != _rightCorner.y) &&
						(owner == 0 || owner == 1))
				{
					_ownedCells[owner][cellIdx[owner]].x = x;
					_ownedCells[owner][cellIdx[owner]].y = y;
					++cellIdx[owner];
				}

			}
		}

        _ownedCells[0][0].y = _leftCorner.y;
        _ownedCells[0][0].x = _leftCorner.x;
        _ownedCells[1][0].y = _rightCorner.y;
        _ownedCells[1][0].x = _rightCorner.x;

		_ownedCellsTop[0] = sp0;
		_ownedCellsTop[1] = sp1;
	}
	
	/**
	 * Draws until the color differs from both corner colors, which are the players' current
	 * colors.
	 */
	public int freeColorForPlayer(int playerNumber)
	{
		int transformColor = _cells[_leftCorner.y][_leftCorner.x].color();
		int rightColor = _cells[_rightCorner.y][_rightCorner.x].color();
		int newColor = _rand.nextInt(_numColors);
		while (newColor == transformColor || newColor == rightColor)
		{
			newColor = _rand.nextInt(_numColors);
		}

		return newColor;
	}
	
	/**
	 * Returns player 0 or 1 once that player's score passes COUNT_CELLS_HALF, with player 0
	 * checked first. Returns 2 when both scores equal it exactly, otherwise -1. Scores include the
	 * corners.
	 */
	public int isGameOver()
	{
		if (_ownedCellsTop[0] > GameConsts.COUNT_CELLS_HALF)
		{
			return 0;
		}
		else 
		if (_ownedCellsTop[1] > GameConsts.COUNT_CELLS_HALF)
		{
			return 1;
		}
		else
		if (_ownedCellsTop[0] == GameConsts.COUNT_CELLS_HALF &&
				_ownedCellsTop[1] == GameConsts.COUNT_CELLS_HALF) 
		{
			return 2;
		}
		
		return -1;
	} 
	
	public int leftCornerColor()
	{
		return _cells[_leftCorner.y][_leftCorner.x].color();
	}

	public int leftCornerX()
	{
		return _leftCorner.x;
	}

	public int leftCornerY()
	{
		return _leftCorner.y;
	}
	
	public NeighborsIterator neighborsIterator()
	{
		return _neighborsIterator;
	}
	
	/**
	 * Slot 0 of each list already holds the corner, so resetting the tops to 1 leaves each player
	 * owning only its corner.
	 */
	public void newGame()
	{
		int bright_cell_x = _cells[0].length - 1;
		for (int y = 0; y < _cells.length; ++y)
		{
			for (int x = 0; x < _cells[y].length; ++x)
			{
				// последняя ячейка нечётных строк недоступна для игроков
				if (y % 2 == 1 && x == bright_cell_x)
				{
					_cells[y][x].setColor(ColorCell.DISABLED_COLOR);
					_cells[y][x].setOwner(ColorCell.NOBODY_OWNER);
				}
				else
				{
					_cells[y][x].setColor(_rand.nextInt(_numColors));
					_cells[y][x].setOwner(ColorCell.NO_OWNER);
				}
			}
		}

		adjustColors();
		
		_cells[_leftCorner.y][_leftCorner.x].setOwner(0);
		_cells[_rightCorner.y][_rightCorner.x].setOwner(1);

		_ownedCellsTop[0] = 1;
		_ownedCellsTop[1] = 1;
	}
	/**
	 * Reads colors in row order, so the array needs at least width*height entries. No cells are
	 * disabled and adjustColors does not run, so the array alone sets every color.
	 */
	public void newGame(int colors[])
	{
		int colorIdx = 0;
		for (int y = 0; y < _cells.length; ++y)
		{
			for (int x = 0; x < _cells[y].length; ++x)
			{
				_cells[y][x].setColor(colors[colorIdx++]);
				_cells[y][x].setOwner(ColorCell.NO_OWNER);
			}
		}

		_cells[_leftCorner.y][_leftCorner.x].setOwner(0);
		_cells[_rightCorner.y][_rightCorner.x].setOwner(1);

		_ownedCellsTop[0] = 1;
		_ownedCellsTop[1] = 1;
	}
	
	public void recreateField(int width, int height)
	{
	}
	
	public int playerColor(int playerNumber)
	{
		return playerNumber == 0 ? leftCornerColor() : rightCornerColor();
	}

	public int playerScore(int playerNumber)
	{
		return _ownedCellsTop[playerNumber];
	}
	
	public int rightCornerColor()
	{
		return _cells[_rightCorner.y][_rightCorner.x].color();
	}

	public int rightCornerX()
	{
		return _rightCorner.x;
	}

	public int rightCornerY()
	{
		return _rightCorner.y;
	}
	
	/**
	 * Writes each color as digits, 'N' for NO_COLOR or 'D' for any other negative value, followed
	 * by the owner or a space for NO_OWNER. A color-3 cell of player 1 gives "31" and a free
	 * color-5 cell gives "5 ". The width stays two only while colors and owners are single digits.
	 */
	public String serialize()
	{
		String str = "";
		for (int y = 0; y < _cells.length; ++y)
		{
			for (int x = 0; x < _cells[y].length; ++x)
			{
				int owner = _cells[y][x].owner();
				int color = _cells[y][x].color();
				String strVal = color >= 0 ? Integer.toString(_cells[y][x].color()) : 
					color == ColorCell.NO_COLOR ? "N" : "D";
				strVal += owner == ColorCell.NO_OWNER ? " " : Integer.toString(owner);
				str += strVal;
			}
		}
		return str;
	}
	
	/**
	 * The first pass scans the whole region, and each later pass scans only the entries the
	 * previous pass added. For example, with only the corner owned, pass 1 scans [0,1) and may add
	 * 2 cells. Pass 2 then scans [1,3), and if it adds nothing the score becomes 3.
	 */
	public int setNewColor(int playerNumber, int playerNewColor)
	{
		// перекрашиваем все владельца в новый цвет
		for (int j = 0; j < _ownedCellsTop[playerNumber]; ++j)
		{
			_cells[_ownedCells[playerNumber][j].y][_ownedCells[playerNumber][j].x].setColor(playerNewColor);
		}
		
		int prevEndIndex = 0;
		int endIndex = _ownedCellsTop[playerNumber];
		while (prevEndIndex != endIndex)
		{
			int newEndIndex = findNewCells(playerNumber, prevEndIndex, endIndex, playerNewColor);
			prevEndIndex = endIndex;
			endIndex = newEndIndex;
		}

		_ownedCellsTop[playerNumber] = endIndex;

		return _ownedCellsTop[playerNumber];
	}
	
	/**
	 * Reverses this player's last setNewColor, given the score before it and the color it had. The
	 * region gets its old color back and the cells appended since lose ownership. Those cells keep
	 * playerNewColor, which was already their color before capture.
	 */
	public void undo(int playerNumber, int ownedCellsTop, int playerOldColor)
	{
		for (int i = 0; i < ownedCellsTop; ++i)
		{
			_cells[_ownedCells[playerNumber][i].y][_ownedCells[playerNumber][i].x].setColor(playerOldColor);
		}
		for (int j = ownedCellsTop; j < _ownedCellsTop[playerNumber]; ++j)
		{
			_cells[_ownedCells[playerNumber][j].y][_ownedCells[playerNumber][j].x].setOwner(ColorCell.NO_OWNER);
		}
		_ownedCellsTop[playerNumber] = ownedCellsTop;
	}

}
