package util.store.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.welrotec.idp.mobile.core.ApplicationContextHolder;
import com.welrotec.idp.mobile.core.IdpStorageException;

import java.util.HashMap;
import java.util.Map;

import util.text.holder.RecordStore;

/**
 * RecordStore in an SQLite table of the application: one row per id, one blob column per RecordStore.Column.
 */
public class BlobStoreHelper extends SQLiteOpenHelper implements RecordStore {

    private static final String TABLE = "records";
    private static final String ID = "id";

    public BlobStoreHelper() {
        super(ApplicationContextHolder.getContext(), "records.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder("CREATE TABLE " + TABLE + " (" + ID + " INTEGER PRIMARY KEY");
        for (Column column : Column.values()) {
            sql.append(", ").append(column.id()).append(" BLOB");
        }
        db.execSQL(sql.append(')').toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public boolean contains(long id) throws IdpStorageException {
        try (Cursor cursor = query(id)) {
            return cursor.moveToFirst();
        } catch (SQLiteException e) {
            throw new IdpStorageException(e, e.getMessage());
        }
    }

    @Override
    public void insert(long id, Map<String, byte[]> values) throws IdpStorageException {
        ContentValues row = toRow(values);
        row.put(ID, id);
        try {
            getWritableDatabase().insertOrThrow(TABLE, null, row);
        } catch (SQLiteException e) {
            throw new IdpStorageException(e, e.getMessage());
        }
    }

    @Override
    public void update(long id, Map<String, byte[]> values) throws IdpStorageException {
        try {
            getWritableDatabase().update(TABLE, toRow(values), ID + " = ?", new String[]{Long.toString(id)});
        } catch (SQLiteException e) {
            throw new IdpStorageException(e, e.getMessage());
        }
    }

    @Override
    public Map<String, byte[]> load(long id) throws IdpStorageException {
        try (Cursor cursor = query(id)) {
            if (!cursor.moveToFirst()) {
                throw new IdpStorageException("no record " + id);
            }
            Map<String, byte[]> values = new HashMap<>();
            for (Column column : Column.values()) {
                values.put(column.id(), cursor.getBlob(cursor.getColumnIndexOrThrow(column.id())));
            }
            return values;
        } catch (SQLiteException e) {
            throw new IdpStorageException(e, e.getMessage());
        }
    }

    @Override
    public void delete(long id) throws IdpStorageException {
        try {
            getWritableDatabase().delete(TABLE, ID + " = ?", new String[]{Long.toString(id)});
        } catch (SQLiteException e) {
            throw new IdpStorageException(e, e.getMessage());
        }
    }

    private Cursor query(long id) {
        return getReadableDatabase().query(TABLE, null, ID + " = ?", new String[]{Long.toString(id)}, null, null, null);
    }

    private static ContentValues toRow(Map<String, byte[]> values) {
        ContentValues row = new ContentValues();
        for (Map.Entry<String, byte[]> value : values.entrySet()) {
            row.put(value.getKey(), value.getValue());
        }
        return row;
    }
}
