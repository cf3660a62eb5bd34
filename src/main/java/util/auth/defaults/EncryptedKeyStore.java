package util.auth.defaults;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.welrotec.idp.mobile.core.ApplicationContextHolder;
import com.welrotec.idp.mobile.core.IdpRuntimeException;
import com.welrotec.idp.mobile.core.IdpStorageException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class EncryptedKeyStore extends SQLiteOpenHelper implements KeyValueStore {
    private static char[] keyBuffer;
    private static long seed;
    private static final String[] columnNames;
    public static final Set<String> knownColumns;

    static {
        initConstants();
        columnNames = new String[]{ColumnNames.KeyColumn.getName(), ColumnNames.ValueColumn.getName(), ColumnNames.IvColumn.getName(), ColumnNames.SaltColumn.getName(), ColumnNames.TagColumn.getName(), ColumnNames.TypeColumn.getName(), ColumnNames.VersionColumn.getName(), ColumnNames.CreatedColumn.getName(), ColumnNames.UpdatedColumn.getName(), ColumnNames.OwnerColumn.getName(), ColumnNames.FlagColumn.getName(), ColumnNames.NoteColumn.getName()};
        knownColumns = new HashSet<>(Arrays.asList(columnNames));
    }

    public static void initConstants() {
        seed = 3964291476293287173L;
        keyBuffer = new char[]{};
    }

    // Decodes a label from the shared character table using a position-dependent XOR key.
    private static String decryptLabel(int startIndex, char offsetBase, int length) {
        char[] resultChars = new char[length];
        for (int outIndex = 0; outIndex < length; outIndex++) {
            resultChars[outIndex] = (char) (keyBuffer[startIndex + outIndex] ^ outIndex * seed ^ offsetBase);
        }
        return new String(resultChars);
    }

    public EncryptedKeyStore() {
        super(ApplicationContextHolder.getContext(), decryptLabel(157, '\u96c7', 13).intern(), null, 1);
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        throw new IdpRuntimeException(decryptLabel(95, '\u0000', 30).intern());
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        throw new IdpRuntimeException(decryptLabel(125, '\u0000', 32).intern());
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onCreate(SQLiteDatabase database) {
        String colType = decryptLabel(20, '\u5fce', 15).intern();
        String createTableSql = decryptLabel(0, '\u0000', 20).intern() + ColumnNames.KeyColumn.getName() + colType + ColumnNames.ValueColumn.getName() + decryptLabel(35, '\u1d32', 22).intern() + ColumnNames.IvColumn.getName() + colType + ColumnNames.SaltColumn.getName() + colType + ColumnNames.TagColumn.getName() + colType + ColumnNames.TypeColumn.getName() + colType + ColumnNames.VersionColumn.getName() + colType + ColumnNames.CreatedColumn.getName() + colType + ColumnNames.UpdatedColumn.getName() + decryptLabel(57, '\u0000', 6).intern() + ColumnNames.OwnerColumn.getName() + decryptLabel(57, '\u0000', 6).intern() + ColumnNames.FlagColumn.getName() + decryptLabel(57, '\u0000', 6).intern() + ColumnNames.NoteColumn.getName() + decryptLabel(63, '\u66c9', 6).intern();
        try {
            database.execSQL(createTableSql);
        } catch (SQLiteException e) {
            throw new IdpRuntimeException(e, decryptLabel(69, '\u0000', 26).intern());
        }
    }

    @Override // util.auth.defaults.KeyValueStore
    public byte[] getValue2(String key, String column) throws IdpStorageException {
        requireNonNull(column, decryptLabel(232, '\u0000', 23).intern());
        Map<String, byte[]> results = queryEntries(key, column);
        return results.get(column);
    }

    @Override // util.auth.defaults.KeyValueStore
    public Map<String, byte[]> getEntry(String key) throws IdpStorageException {
        return queryEntries(key, null);
    }

    @Override // util.auth.defaults.KeyValueStore
    public void putEntry(String key, Map<String, byte[]> values) throws IdpStorageException {
        requireNonNull(key, decryptLabel(232, '\u0000', 23).intern());
        requireNonNull(values, decryptLabel(232, '\u0000', 23).intern());
        if (!hasRequiredColumns(values)) {
            throw new IllegalArgumentException(decryptLabel(210, '\u0000', 22).intern());
        }
        SQLiteDatabase database = null;
        try {
            database = getWritableDatabase();
            ContentValues cv = toContentValues(values);
            cv.put(ColumnNames.ValueColumn.getName(), key);
            long rowId = database.insert(decryptLabel(170, '\u446a', 6).intern(), null, cv);
            if (rowId == -1L) {
                throw new IdpStorageException(decryptLabel(293, '\u0000', 25).intern());
            }
            if (rowId == 0L) {
                throw new IdpStorageException(decryptLabel(318, '\u04d9', 16).intern());
            }
        } catch (SQLiteException e) {
            throw new IdpStorageException(e, decryptLabel(334, '\u0000', 35).intern());
        } finally {
            if (database != null) {
                database.close();
            }
        }
    }

    @Override // util.auth.defaults.KeyValueStore
    public boolean containsEntry(String key) throws IdpStorageException {
        requireNonNull(key, decryptLabel(232, '\u0000', 23).intern());
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = getReadableDatabase();
            cursor = database.query(decryptLabel(170, '\u446a', 6).intern(), null, ColumnNames.ValueColumn.getName() + decryptLabel(255, '\u824c', 2).intern(), new String[]{key}, null, null, null, null);
            return cursor.getCount() != 0;
        } catch (SQLiteException e) {
            throw new IdpStorageException(e, decryptLabel(176, '\u0000', 34).intern());
        } finally {
            if (database != null) {
                database.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override // util.auth.defaults.KeyValueStore
    public boolean deleteEntry(String key) throws IdpStorageException {
        requireNonNull(key, decryptLabel(232, '\u0000', 23).intern());
        SQLiteDatabase database = null;
        int rows;
        try {
            try {
                database = getWritableDatabase();
                rows = database.delete(decryptLabel(170, '\u446a', 6).intern(), ColumnNames.ValueColumn.getName() + decryptLabel(369, '\u3230', 4).intern(), new String[]{key});
            } catch (SQLiteException e) {
                throw new IdpStorageException(e, decryptLabel(334, '\u0000', 35).intern());
            }
        } catch (Throwable th) {
            if (database != null) {
                database.close();
            }
            throw th;
        }
        boolean result = rows != 0;
        database.close();
        return result;
    }

    @Override // util.auth.defaults.KeyValueStore
    public Set<String> listKeys() throws IdpStorageException {
        Set<String> result = new HashSet<>();
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = getReadableDatabase();
            cursor = database.query(decryptLabel(170, '\u446a', 6).intern(), null, null, null, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    int idx = cursor.getColumnIndexOrThrow(ColumnNames.ValueColumn.getName());
                    if (idx >= 0) {
                        result.add(cursor.getString(idx));
                    }
                } while (cursor.moveToNext());
            }
            return result;
        } catch (SQLiteException e) {
            throw new IdpStorageException(e, decryptLabel(176, '\u0000', 34).intern());
        } catch (IllegalArgumentException e) {
            throw new IdpStorageException(e, decryptLabel(210, '\u0000', 22).intern());
        } finally {
            if (database != null) {
                database.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private Map<String, byte[]> readRow(Cursor cursor) {
        Map<String, byte[]> row = new HashMap<>();
        Iterator<String> iter = knownColumns.iterator();
        while (iter.hasNext()) {
            int colIdx = cursor.getColumnIndex(iter.next());
            if (colIdx >= 0) {
                row.put(cursor.getColumnName(colIdx), cursor.getBlob(colIdx));
            }
        }
        return row;
    }

    private Map<String, byte[]> queryEntries(String key, String column) throws IdpStorageException {
        requireNonNull(key, decryptLabel(232, '\u0000', 23).intern());
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = getReadableDatabase();
            String table = decryptLabel(170, '\u446a', 6).intern();
            String[] columns = column != null ? new String[]{column} : null;
            String selection = ColumnNames.ValueColumn.getName() + decryptLabel(255, '\u824c', 2).intern();
            String[] selectionArgs = {key};
            cursor = database.query(table, columns, selection, selectionArgs, null, null, null, null);
            if (cursor == null || !cursor.moveToFirst()) {
                throw new IdpStorageException(decryptLabel(257, '\u0000', 36).intern());
            }
            Map<String, byte[]> result;
            if (column == null) {
                result = readRow(cursor);
            } else {
                byte[] blob = cursor.getBlob(cursor.getColumnIndex(column));
                result = new HashMap<>();
                result.put(column, blob);
            }
            return result;
        } catch (SQLiteException e) {
            throw new IdpStorageException(e, decryptLabel(176, '\u0000', 34).intern());
        } finally {
            if (database != null) {
                database.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private ContentValues toContentValues(Map<String, byte[]> values) {
        ContentValues cv = new ContentValues();
        Iterator<Map.Entry<String, byte[]>> iter = values.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, byte[]> entry = iter.next();
            cv.put(entry.getKey(), entry.getValue());
        }
        return cv;
    }

    // The key column is set by the store itself; all mandatory columns must be present and no value may be null.
    private boolean hasRequiredColumns(Map<String, byte[]> values) {
        if (values.containsKey(ColumnNames.ValueColumn.getName())) {
            return false;
        }
        if (!values.containsKey(ColumnNames.KeyColumn.getName())
                || !values.containsKey(ColumnNames.IvColumn.getName())
                || !values.containsKey(ColumnNames.SaltColumn.getName())
                || !values.containsKey(ColumnNames.TagColumn.getName())
                || !values.containsKey(ColumnNames.TypeColumn.getName())
                || !values.containsKey(ColumnNames.CreatedColumn.getName())
                || !values.containsKey(ColumnNames.VersionColumn.getName())) {
            return false;
        }
        Iterator<Map.Entry<String, byte[]>> iter = values.entrySet().iterator();
        while (iter.hasNext()) {
            if (iter.next().getValue() == null) {
                return false;
            }
        }
        return true;
    }

    private static void requireNonNull(Object o, String msg) {
        if (o == null) {
            throw new IllegalArgumentException(msg);
        }
    }
}
