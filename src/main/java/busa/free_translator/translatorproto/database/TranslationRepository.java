/*
 * An SQLiteOpenHelper made with the repository opens translations.db and creates the table on
 * first use; each insert, delete and query opens the database through it on the calling thread.
 * The repository offers no update: a list holds what was inserted into it, and the activities read
 * it by type.
 */
package busa.free_translator.translatorproto.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Saves the translations of both lists in one SQLite table; the type names the list, "history"
 * or "fav".
 */
public class TranslationRepository {

    private static final String TABLE = "translation";

    private final SQLiteOpenHelper helper;

    public TranslationRepository(Context context) {
        helper = new SQLiteOpenHelper(context, "translations.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // id grows with each insert, which getTasks uses to put the newest first.
                db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " origin TEXT, translation TEXT, information TEXT, type TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public void insertTask(String origin, String translation, String type) {
        // Without information the column is stored as NULL, which reaches Translation as null.
        insertTask(origin, translation, null, type);
    }

    public void insertTask(String origin, String translation, String information, String type) {
        ContentValues values = new ContentValues();
        values.put("origin", origin);
        values.put("translation", translation);
        values.put("information", information);
        values.put("type", type);
        // The same text may be inserted many times; nothing looks for an existing row.
        helper.getWritableDatabase().insert(TABLE, null, values);
    }

    public void deleteTask(Translation translation) {
        // Only the id is matched, so the type does not matter: the row leaves whichever list holds
        // it.
        helper.getWritableDatabase().delete(TABLE, "id = ?",
                new String[]{String.valueOf(translation.getId())});
    }

    /**
     * The translations of one type, newest first.
     */
    public List<Translation> getTasks(String type) {
        List<Translation> translations = new ArrayList<>();
        // The projection order fixes the column indexes read below, 0 id, 1 origin, 2 translation,
        // 3 information; an unknown type gives an empty list.
        Cursor cursor = helper.getReadableDatabase().query(TABLE,
                new String[]{"id", "origin", "translation", "information"},
                "type = ?", new String[]{type}, null, null, "id DESC");
        while (cursor.moveToNext()) {
            translations.add(new Translation(cursor.getLong(0), cursor.getString(1),
                    cursor.getString(2), cursor.getString(3)));
        }
        cursor.close();
        return translations;
    }
}
