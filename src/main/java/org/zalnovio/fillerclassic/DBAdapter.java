/*
 * Keeps per-player win and loss counts in an SQLite table. savePlayers adds a row for each name
 * not yet stored, saveStats adds one win and one loss, and clearStats deletes all rows; these
 * three open and close the database themselves and swallow most database errors. getStats reads
 * through the current connection, so open() must come first, and returns rows sorted by win
 * percentage, then wins.
 */
package org.zalnovio.fillerclassic;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DBAdapter
{
    private static final String DATABASE_NAME = "FillerStats";
    private static final String TABLE_NAME = "Stats";
    private static final int DATABASE_VERSION = 1;
    private static final String SELECT_QUERY = "SELECT * FROM " + TABLE_NAME + " WHERE Name=?";
    private static final String UPDATE_WIN_QUERY = "UPDATE " + TABLE_NAME + " SET win = win + 1 WHERE Name=?";
    private static final String UPDATE_LOOSER_QUERY = "UPDATE " + TABLE_NAME + " SET lost = lost + 1 WHERE Name=?";

    private static final String FIELD_ISHUMAN = "isHuman";
    public static final String FIELD_NAME = "Name";
    public static final String FIELD_WIN = "win";
    public static final String FIELD_LOST = "lost";
    public static final String FIELD_PERCENT = "Percent";
    /**
     * Computed in SQL as wins*100/(wins+losses) to two decimals, so 2 wins and 1 loss give 66.67;
     * the REAL cast avoids integer division, and a player with no games gets NULL from the
     * division by zero.
     */
    private static final String FIELD_PERCENT_SPEC = "ROUND((CAST(" + FIELD_WIN + " as REAL) * 100.0)/(" + FIELD_WIN + "+" + FIELD_LOST + "), 2) as " +
            FIELD_PERCENT;
    private static final String ORDER_SPEC = FIELD_PERCENT + " DESC, " + FIELD_WIN + " DESC";

    private final Context _context;
    private DatabaseHelper _DBHelper;
    private SQLiteDatabase _db;

    /**
     * A failed insert is dropped without notice.
     */
    private void insetNewRow(String name, int winValue, int lostValue, int isHuman)
    {
        ContentValues cv = new ContentValues();

        cv.put(FIELD_NAME, name);
        cv.put(FIELD_WIN, winValue);
        cv.put(FIELD_LOST, lostValue);
        cv.put(FIELD_ISHUMAN, isHuman);

        try{ _db.insert(TABLE_NAME, null, cv); }catch (Exception e){}
    }

    /**
     * One result row of getStats; being a non-static inner class, it needs a DBAdapter instance to
     * create.
     */
    public class StatRow
    {
        public StatRow(String pName, int w, int l, float p)
        {
            playerName = pName;
            victoriesCount = w;
            lostCount = l;
            victoriesPercent = p;
        }
        public String playerName;
        public int victoriesCount;
        public int lostCount;
        public float victoriesPercent;
    }

    public DBAdapter(Context c)
    {
        _context = c;
        _DBHelper = new DatabaseHelper(c);
    }

    public void clearStats()
    {
        try
        {
            open();
            _db.delete(TABLE_NAME, null, null);
        }
        catch (Exception e){}
        finally
        {
            close();
        }
    }

    public void close()
    {
        // Closing the helper closes the database it opened, so open() must run again before _db is
        // used.
        _DBHelper.close();
    }

    public ArrayList<StatRow> getStats()
    {
        ArrayList<StatRow> statTable= new ArrayList<>();

        // Columns are read by position, so indexes 1 to 4 must follow this projection: name, wins,
        // losses, percent.
        Cursor c = _db.query(TABLE_NAME, new String[] {"_id", FIELD_NAME, FIELD_WIN,
                FIELD_LOST, FIELD_PERCENT_SPEC}, null, null, null, null, ORDER_SPEC);
        for(c.moveToFirst(); !c.isAfterLast(); c.moveToNext())
            statTable.add( new StatRow(c.getString(1),c.getInt(2),c.getInt(3),c.getFloat(4)) );

        c.close();
        return statTable;
    }

    public boolean isOpen()
    {
        return _db.isOpen();
    }

    public void open()
    {
        _db = _DBHelper.getWritableDatabase();
    }

    /**
     * Checks each name and inserts it with zero wins and losses only if absent, storing isHuman as
     * 1 or 0; a name passed twice is inserted once.
     */
    public void savePlayers(String gamerName, String opponentName, boolean isHuman1, boolean isHuman2)
    {
        try{
            open();
            try
            {
                Cursor c = _db.rawQuery(SELECT_QUERY, new String[]{gamerName});
                if ( c.getCount() == 0)
                    insetNewRow(gamerName, 0, 0, isHuman1 ? 1 : 0);
                c.close();
                c = _db.rawQuery(SELECT_QUERY, new String[]{opponentName});
                if ( c.getCount() == 0)
                    insetNewRow(opponentName, 0, 0, isHuman2 ? 1 : 0);
                c.close();
            }
            catch (SQLiteException e){}
            finally {
                close();
            }
        } catch (SQLiteException e){}
    }

    /**
     * If the database can't be opened nothing is recorded; otherwise the victor's wins and the
     * loser's losses rise by one, and an unknown name updates no row.
     */
    public void saveStats(String victorName, String loosersName)
    {
        try
        {
            open();
        } catch (SQLiteException e){
            return;
        }
        try
        {
            _db.execSQL(UPDATE_WIN_QUERY, new String[]{victorName});
            _db.execSQL(UPDATE_LOOSER_QUERY, new String[]{loosersName});
        }
        catch (Exception e){}
        close();
    }

    private static class DatabaseHelper extends SQLiteOpenHelper
    {
        public DatabaseHelper(Context context)
        {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db)
        {
            // Name is UNIQUE with ON CONFLICT IGNORE, so inserting an existing name leaves the
            // first row untouched.
            String createTableQuery = "CREATE TABLE " + TABLE_NAME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    FIELD_NAME + " TEXT," + FIELD_ISHUMAN + " INTEGER, " +
                    FIELD_WIN + " INTEGER, " + FIELD_LOST + " INTEGER, UNIQUE(" + FIELD_NAME +
                    ") ON CONFLICT IGNORE);";
            db.execSQL(createTableQuery);
        }

        /**
         * With DATABASE_VERSION at 1 there is no older schema for this to be called with.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
        {
        }
    }
}
