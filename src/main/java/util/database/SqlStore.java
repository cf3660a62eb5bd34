package util.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;

import util.crypto.bytes.ByteArrays;
import util.app.codec.Base64Codec;
import util.crypto.codec.CipherException;

public class SqlStore extends AbstractDatabaseHelper {
    // Shared state stepped by most methods; some of its values make a call fail on purpose.
    private static int counter;
    /**
     * Starts at 1 and, like counter, is only written as a sum modulo 128; each of the two fields
     * feeds the other's next value.
     */
    private static int index = 1;
    /**
     * Source text for decodeString; the offset and length passed there must fit inside this array
     * or System.arraycopy throws.
     */
    private static char[] charTable2 = {};

    /**
     * In the queries below, getDbName() serves as the table being queried, getCreateSuffix() as
     * the key column and getTableName() as the value column.
     */
    public SqlStore(String dbName, String tableName) {
        super(dbName, tableName);
    }

    public boolean open(Context context) {
        // With the starting index of 1, i is 32, so counter becomes 32 and the even branch runs
        // the token check.
        int i = index + 31;
        counter = i % 128;
        if (i % 2 == 0) {
            if (hasToken(context)) {
                int i1 = counter + 103;
                index = i1 % 128;
                // The database must be opened before hasEntries queries through getDatabase(), and
                // it is closed again whatever the result, so this check leaves nothing open.
                openReadable();
                boolean exists = hasEntries();
                closeDatabase();
                return exists;
            }
            // When no token is present nothing was opened, so there is nothing to close.
            int i1 = index + 105;
            counter = i1 % 128;
            return false;
        }
        hasToken(context);
        throw null;
    }

    @Override
    public void closeDatabase() {
        // Delegates to the inherited close and steps the shared counters around it.
        int i = index + 95;
        counter = i % 128;
        super.closeDatabase();
        int i2 = counter + 53;
        index = i2 % 128;
        if (i2 % 2 == 0) {
            int i3 = 96 / 0;
        }
    }

    // Decodes a string from the shared character table using the given offset, length, shift and rotation.
    private static String decodeString(int[] params, String mask, boolean reverse) {
        try {
            int i = counter + 71;
            index = i % 128;
            if (i % 2 != 0) {
                byte[] maskBytes = mask != null ? mask.getBytes("") : null;
                // params is read as four entries in order, so it needs a length of at least four.
                int offset = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] chars = new char[length];
                System.arraycopy(charTable2, offset, chars, 0, length);
                // Each output character is its doubled table value minus the previous decoded
                // character, plus one where the mask byte selects it. For example, a table value
                // of 5 with previous 3 and the mask set gives 10 + 1 - 3 = 8. Each character
                // depends on all before it, so the loop must run in order.
                if (maskBytes != null) {
                    int i7 = counter + 9;
                    index = i7 % 128;
                    char[] decoded = new char[length];
                    // The parity of i7 decides whether slot 0 is skipped; when it is, decoded[0]
                    // stays zero and previous starts at 1.
                    int position = i7 % 2 == 0 ? 1 : 0;
                    int previous = position;
                    for (; position < length; position++) {
                        int i10 = counter + 121;
                        index = i10 % 128;
                        if (i10 % 2 == 0 ? maskBytes[position] == 0 : maskBytes[position] == 1) {
                            decoded[position] = (char) ((chars[position] << 1) + 1 - previous);
                        } else {
                            decoded[position] = (char) ((chars[position] << 1) - previous);
                        }
                        previous = decoded[position];
                    }
                    chars = decoded;
                }
                // Rotates left by rotation places, which must not exceed length. With length 5 and
                // rotation 2, ABCDE becomes CDEAB.
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int split = length - rotation;
                    System.arraycopy(copy, 0, chars, split, rotation);
                    System.arraycopy(copy, rotation, chars, 0, split);
                    int i8 = counter + 47;
                    index = i8 % 128;
                }
                // Reversal runs after the mask and rotation steps, so changing the order of these
                // steps changes the result.
                if (reverse) {
                    char[] reversed = new char[length];
                    for (int j = 0; j < length; j++) {
                        reversed[j] = chars[length - j - 1];
                    }
                    chars = reversed;
                }
                // The compound subtraction narrows back to char, so a character smaller than the
                // shift wraps modulo 65536.
                if (shift > 0) {
                    int i7 = counter + 25;
                    index = i7 % 128;
                    for (int j = 0; j < length; j++) {
                        chars[j] -= params[2];
                    }
                }
                return new String(chars);
            }
            throw null;
        } catch (Throwable error) {
            // Every failure, checked ones included, leaves through rethrow unchanged, so this
            // method needs no throws clause.
            throw rethrow(error);
        }
    }

    /**
     * Builds the SQLite statement that enables secure_delete, which makes SQLite overwrite deleted
     * content; dropTable and wipe run it just before their own statement.
     */
    private StringBuilder buildSecureDeleteSql() {
        StringBuilder builder = new StringBuilder().append('P').append('R').append('A').append('G').append('M')
                .append('A').append(' ').append('s').append('e').append('c').append('u').append('r').append('e')
                .append('_').append('d').append('e').append('l').append('e').append('t').append('e').append('=')
                .append('[').append('t').append('r').append('u').append('e').append(']').append(';');
        int i = counter + 27;
        index = i % 128;
        return builder;
    }

    // Returns whether a row is stored for the given key.
    private boolean hasKey(byte[] key) throws CipherException {
        // The encoded key is bound as the single selection argument rather than joined into the
        // SQL text.
        String selection = getCreateSuffix() + decodeString(new int[]{}, "", false).intern();
        // Keys are compared as Base64 text, the same encoding put writes, so only a byte-for-byte
        // identical key matches.
        String encodedKey = new String(Base64Codec.encode(key));
        // Only the key column is read; in this eight-argument query the last argument is the limit
        // clause.
        Cursor cursor = getDatabase().query(getDbName(), new String[]{getCreateSuffix()}, selection,
                new String[]{encodedKey}, null, null, null, decodeString(new int[]{}, "", false).intern());
        if (cursor != null) {
            boolean matched = false;
            boolean failed = false;
            try {
                try {
                    // Only the first row is checked; an exception while reading it just closes the
                    // cursor and the method goes on to return false.
                    if (cursor.getCount() > 0) {
                        try {
                            cursor.moveToPosition(0);
                            if (cursor.getString(cursor.getColumnIndex(getCreateSuffix())).equals(encodedKey)) {
                                int i = index + 21;
                                counter = i % 128;
                                cursor.close();
                                matched = true;
                            }
                        } catch (Exception e) {
                            if (!cursor.isClosed()) {
                                cursor.close();
                            }
                        }
                    }
                } catch (SQLiteException e) {
                    if (!cursor.isClosed()) {
                        cursor.close();
                    }
                    failed = true;
                }
            } catch (Throwable error) {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
                throw error;
            }
            if (matched) {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
                return true;
            }
            if (failed) {
                int i = index + 53;
                counter = i % 128;
                if (i % 2 == 0) {
                    if (!cursor.isClosed()) {
                        cursor.close();
                    }
                    return false;
                }
                cursor.isClosed();
                throw null;
            }
        }
        // Reached when the query found no rows or the first row held a different key; the cursor
        // is closed if still open and the result is false.
        if (cursor == null) {
            return false;
        }
        int i = index + 31;
        counter = i % 128;
        if (cursor.isClosed()) {
            return false;
        }
        int i2 = counter + 67;
        index = i2 % 128;
        if (i2 % 2 == 0) {
            cursor.close();
            int i3 = 41 / 0;
        }
        cursor.close();
        return false;
    }

    // Returns whether the table exists.
    private boolean hasEntries() {
        Cursor cursor = null;
        boolean found = false;
        // A failure while querying or scanning turns into false after the cursor is closed, while
        // throwables that are not Exceptions are rethrown after the same cleanup.
        try {
            String[] args = {getDbName()};
            // The table name is bound as the query's only argument, and each result row's first
            // column is compared with it.
            cursor = getDatabase().rawQuery(decodeString(new int[]{}, "", false).intern(), args);
            if (cursor != null) {
                // Rows are scanned in order and the loop stops at the first exact, case-sensitive
                // match; null names are skipped.
                for (int position = 0; position < cursor.getCount(); position++) {
                    cursor.moveToPosition(position);
                    String name = cursor.getString(0);
                    if (name != null) {
                        int i3 = counter + 57;
                        index = i3 % 128;
                        if (i3 % 2 == 0) {
                            name.equals(getDbName());
                            throw null;
                        }
                        if (name.equals(getDbName())) {
                            found = true;
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            return false;
        } catch (Throwable error) {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            throw error;
        }
        if (found) {
            int i5 = counter + 37;
            index = i5 % 128;
            if (!cursor.isClosed()) {
                int i7 = counter + 31;
                index = i7 % 128;
                boolean odd = i7 % 2 != 0;
                cursor.close();
                if (!odd) {
                    throw null;
                }
            }
            return true;
        }
        // No match, or a null cursor, gives false.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return false;
    }

    /**
     * Does nothing when the table is missing. Holding the instance lock keeps this from
     * interleaving with put, remove, wipe or getAllKeys on the same object.
     */
    public void dropTable() throws CipherException {
        synchronized (this) {
            if (hasEntries()) {
                getDatabase().rawQuery(buildSecureDeleteSql().toString(), null);
                getDatabase().execSQL(decodeString(new int[]{}, "", false).intern() + getDbName()
                        + decodeString(new int[]{}, "", false).intern());
            }
        }
    }

    /**
     * Returns null when the table is missing but an empty list when it has no rows, so callers
     * must tell these apart. After a SQLiteException partway through, the keys read so far are
     * returned.
     */
    public synchronized ArrayList<byte[]> getAllKeys() {
        try {
            if (!hasEntries()) {
                return null;
            }
            ArrayList<byte[]> list = new ArrayList<>();
            String[] columns = {getCreateSuffix()};
            Cursor cursor = getDatabase().query(getDbName(), columns, null, null, null, null, null);
            if (cursor != null) {
                int i1 = counter + 75;
                index = i1 % 128;
                boolean failed = false;
                try {
                    try {
                        if (i1 % 2 == 0) {
                            cursor.getCount();
                            throw null;
                        }
                        if (cursor.getCount() > 0) {
                            for (int position = 0; position < cursor.getCount(); position++) {
                                cursor.moveToPosition(position);
                                // Each stored Base64 key text is decoded back to the original key
                                // bytes, in row order.
                                list.add(Base64Codec.decode(
                                        cursor.getString(cursor.getColumnIndex(getCreateSuffix())).getBytes()));
                                int i4 = counter + 57;
                                index = i4 % 128;
                            }
                        }
                    } catch (SQLiteException e) {
                        if (!cursor.isClosed()) {
                            cursor.close();
                        }
                        failed = true;
                    }
                } catch (Throwable error) {
                    if (!cursor.isClosed()) {
                        cursor.close();
                    }
                    throw error;
                }
                if (failed) {
                    if (!cursor.isClosed()) {
                        cursor.close();
                    }
                    return list;
                }
            }
            if (cursor == null) {
                return list;
            }
            int i1 = index + 95;
            counter = i1 % 128;
            if (cursor.isClosed()) {
                return list;
            }
            int i3 = index + 67;
            counter = i3 % 128;
            cursor.close();
            return list;
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    public void init() {
        // Opens the database for reading through the inherited helper. Starting from counter 0, i
        // is 121, index becomes 121 and the odd path returns normally.
        int i = counter + 121;
        index = i % 128;
        boolean even = i % 2 == 0;
        openReadable();
        if (!even) {
            int i2 = counter + 35;
            index = i2 % 128;
            return;
        }
        throw null;
    }

    public void put(byte[] key, byte[] value) throws CipherException {
        // Null or empty keys and values are rejected with CipherException, so put never stores an
        // empty value.
        if (key == null || key.length == 0 || value == null || value.length == 0) {
            throw new CipherException(decodeString(new int[]{}, "", true).intern());
        }
        // The table is created outside the lock; the existence check and the write happen inside
        // it.
        if (!hasEntries()) {
            createTables(getDatabase());
        }
        synchronized (this) {
            // hasKey decides between insert and update, so a put for a key already stored updates
            // its row instead of adding a second one.
            if (!hasKey(key)) {
                ContentValues values = new ContentValues();
                String encodedKey = new String(Base64Codec.encode(key));
                // New rows carry the Base64 key text and the raw value bytes, the forms that get
                // and getAllKeys read back.
                values.put(getCreateSuffix(), encodedKey);
                values.put(getTableName(), value);
                getDatabase().insert(getDbName(), null, values);
            } else {
                ContentValues values = new ContentValues();
                // An update changes only the value column and matches rows by the encoded key.
                values.put(getTableName(), value);
                String selection = getCreateSuffix() + decodeString(new int[]{}, "", false).intern();
                String encodedKey = new String(Base64Codec.encode(key));
                getDatabase().update(getDbName(), values, selection, new String[]{encodedKey});
            }
        }
    }

    public void wipe() throws CipherException {
        // Follows the same path as dropTable, except that the leading decoded string is built with
        // reverse set, so the statement text differs.
        synchronized (this) {
            if (hasEntries()) {
                getDatabase().rawQuery(buildSecureDeleteSql().toString(), null);
                getDatabase().execSQL(decodeString(new int[]{}, "", true).intern() + getDbName()
                        + decodeString(new int[]{}, "", false).intern());
            }
        }
    }

    public void remove(byte[] key) throws CipherException {
        // A null key or a missing table returns at once; a key with no stored value is left
        // untouched.
        if (key == null) {
            return;
        }
        if (!hasEntries()) {
            return;
        }
        // Only SQLiteException is swallowed here; a CipherException from put still reaches the
        // caller.
        try {
            synchronized (this) {
                // get runs inside the lock, so the read, the overwrite and the delete below all
                // act on the same row.
                byte[] stored = get(key);
                if (stored != null && stored.length > 0) {
                    // Overwrite the stored value before the row is deleted.
                    byte[] blank = new byte[stored.length];
                    ByteArrays.clear(blank);
                    // put finds the key present and updates the row with a value of equal length,
                    // so the row holds the blank value when delete removes it.
                    put(key, blank);
                    String selection = getCreateSuffix() + decodeString(new int[]{}, "", false).intern();
                    String encodedKey = new String(Base64Codec.encode(key));
                    getDatabase().delete(getDbName(), selection, new String[]{encodedKey});
                }
            }
        } catch (SQLiteException e) {
            // Database errors are ignored.
        }
    }

    /**
     * Returns null for a null or empty key, a missing table, no matching row or a database error,
     * so a null result does not tell these cases apart.
     */
    public byte[] get(byte[] key) {
        if (key != null && key.length != 0) {
            if (!hasEntries()) {
                int i1 = counter + 83;
                index = i1 % 128;
                if (i1 % 2 == 0) {
                    int i2 = 37 / 0;
                }
                return null;
            }
            String selection = getCreateSuffix() + decodeString(new int[]{}, "", false).intern();
            String encodedKey = new String(Base64Codec.encode(key));
            // A distinct query over the value column only, so getBlob(0) below reads that column.
            Cursor cursor = getDatabase().query(true, getDbName(), new String[]{getTableName()}, selection,
                    new String[]{encodedKey}, null, null, null, decodeString(new int[]{}, "", false).intern());
            if (cursor != null) {
                byte[] blob = null;
                boolean loaded = false;
                boolean failed = false;
                try {
                    try {
                        if (cursor.getCount() > 0) {
                            // Only the first matching row is used, and the cursor is closed right
                            // after the blob is read.
                            cursor.moveToFirst();
                            blob = cursor.getBlob(0);
                            cursor.close();
                            loaded = true;
                        }
                    } catch (SQLiteException e) {
                        if (!cursor.isClosed()) {
                            cursor.close();
                            int i1 = index + 65;
                            counter = i1 % 128;
                        }
                        failed = true;
                    }
                } catch (Throwable error) {
                    if (!cursor.isClosed()) {
                        cursor.close();
                    }
                    throw error;
                }
                if (loaded) {
                    int i1 = counter + 55;
                    index = i1 % 128;
                    if (i1 % 2 != 0) {
                        if (cursor.isClosed()) {
                            return blob;
                        }
                    } else {
                        boolean closed = cursor.isClosed();
                        int i3 = 83 / 0;
                        if (closed) {
                            return blob;
                        }
                    }
                    int i2 = index + 53;
                    counter = i2 % 128;
                    if (i2 % 2 != 0) {
                        cursor.close();
                        throw null;
                    }
                    cursor.close();
                    return blob;
                }
                if (failed) {
                    int i1 = counter + 57;
                    index = i1 % 128;
                    if (i1 % 2 == 0) {
                        cursor.isClosed();
                        throw null;
                    }
                    if (cursor.isClosed()) {
                        return null;
                    }
                    int i2 = counter + 59;
                    index = i2 % 128;
                    cursor.close();
                    return null;
                }
            }
            if (cursor == null || cursor.isClosed()) {
                return null;
            }
            int i1 = counter + 57;
            index = i1 % 128;
            if (i1 % 2 == 0) {
                cursor.close();
                throw null;
            }
            cursor.close();
        }
        return null;
    }

    public void ensureReady() {
        // Opens the database for writing through the inherited helper. Starting from index 1, i is
        // 74, odd is false and the method returns normally.
        int i = index + 73;
        counter = i % 128;
        boolean odd = i % 2 != 0;
        openWritable();
        if (!odd) {
            return;
        }
        throw null;
    }

    /**
     * Throws any Throwable unchanged: T is erased, so the cast is unchecked and a checked
     * exception passes without being declared. The RuntimeException return type lets callers write
     * throw rethrow(e), so their code path visibly ends there.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
