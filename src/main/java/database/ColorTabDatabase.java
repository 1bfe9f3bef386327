/*
 * A single SQLite helper, created lazily on the application context, owns the colortab table and
 * writes ColorEntity rows into it. insert and update both map name and colour through toValues, so
 * only the database assigns _id. insert stores the new row id back in the entity, and update later
 * needs that id to find its row.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import entity.ColorEntity;
import utils.AppContext;

/** The saved edge lighting colours: table colortab (_id, name, color). */
public class ColorTabDatabase extends SQLiteOpenHelper {
    public static final String TABLE = "colortab";
    private static ColorTabDatabase instance;

    private ColorTabDatabase(Context context) {
        // This is version 1, and onUpgrade does nothing, so raising the number would leave the old
        // table as it is.
        super(context, "colortab.db", null, 1);
    }

    public static synchronized ColorTabDatabase getInstance() {
        if (instance == null) {
            instance = new ColorTabDatabase(AppContext.getInstance().getContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE colortab (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, color INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public SQLiteDatabase getDatabase() {
        // SQLiteOpenHelper opens the database once, runs onCreate on the first open, and returns
        // the same instance on later calls.
        return getWritableDatabase();
    }

    public void closeDatabase() {
        close();
    }

    /** Inserts the entity as a new row and keeps the new id in it. */
    public void insert(ColorEntity entity) {
        // SQLiteDatabase.insert returns -1 when the row cannot be inserted, and that value then
        // becomes the entity's id.
        entity.id = getDatabase().insert(TABLE, null, toValues(entity));
    }

    /** Writes the entity's name and colour into its row. */
    public void update(ColorEntity entity) {
        // An id that matches no row updates nothing.
        getDatabase().update(TABLE, toValues(entity), "_id=?", new String[]{String.valueOf(entity.id)});
    }

    /**
     * _id is left out, so inserts get an autoincrement id and updates never change it.
     */
    private static ContentValues toValues(ColorEntity entity) {
        ContentValues values = new ContentValues();
        values.put("name", entity.name);
        values.put("color", entity.color);
        return values;
    }
}
