package data;

import android.database.Cursor;

import com.zenlelor.library.entity.EdgeEntity;

import java.util.ArrayList;
import java.util.List;

import database.ColorTabDatabase;
import entity.ColorEntity;

/** The saved edge lighting colours (the colortab table) as EdgeEntity rows. */
public class EdgeRepository {
    private static EdgeRepository instance;

    public static synchronized EdgeRepository getInstance() {
        if (instance == null) {
            instance = new EdgeRepository();
        }
        return instance;
    }

    public synchronized boolean isNameExist(String name) {
        Cursor cursor = ColorTabDatabase.getInstance().getDatabase().query(ColorTabDatabase.TABLE,
                new String[]{"_id"}, "name=?", new String[]{name}, null, null, null);
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    /** Every stored colour, in the order they were added. */
    public synchronized List<EdgeEntity> list() {
        List<EdgeEntity> list = new ArrayList<>();
        Cursor cursor = ColorTabDatabase.getInstance().getDatabase().query(ColorTabDatabase.TABLE,
                new String[]{"_id", "name", "color"}, null, null, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                EdgeEntity entity = new EdgeEntity();
                entity.setId(cursor.getLong(0));
                entity.setName(cursor.getString(1));
                entity.setColor(cursor.getInt(2));
                list.add(entity);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /** Adds the colour as a new row and keeps the row id in it. */
    public synchronized void add(EdgeEntity entity) {
        ColorEntity row = toColorEntity(entity);
        ColorTabDatabase.getInstance().insert(row);
        entity.setId(row.id);
    }

    /** Writes the colour's name and colour into its row. */
    public synchronized void update(EdgeEntity entity) {
        ColorTabDatabase.getInstance().update(toColorEntity(entity));
    }

    /** The same row as the colour dialogs' ColorEntity. */
    public static ColorEntity toColorEntity(EdgeEntity edge) {
        ColorEntity entity = new ColorEntity();
        entity.id = edge.getId();
        entity.name = edge.getName();
        entity.color = edge.getColor();
        return entity;
    }
}
