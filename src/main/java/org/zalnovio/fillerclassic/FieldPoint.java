/*
 * A mutable board coordinate, with y as the row and x as the column.
 */
package org.zalnovio.fillerclassic;

public class FieldPoint
{
	public int x;
	public int y;
}
