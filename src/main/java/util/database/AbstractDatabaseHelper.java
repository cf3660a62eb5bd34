package util.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Arrays;

import com.welrotec.idp.mobile.core.ApplicationContextHolder;
import util.charmix.IndexMath;

abstract class AbstractDatabaseHelper {
   private static int tableVersion;
   private static final byte[] keyBytes;
   private SQLiteDatabase database;
   private String dbName = null;
   private static long seed;
   private static int flagCounter;
   private static int stateCounter;
   private SqliteHelper helper;
   private static char[] charTable;
   private String token;

   static {
      flagCounter = 1;
      clinit();
      keyBytes = new byte[]{};
      tableVersion = 42;
      int step = stateCounter + 5;
      flagCounter = step % 128;
      if (step % 2 == 0) {
         int trap = 15 / 0;
      }
   }

   public static String tokenOf(AbstractDatabaseHelper owner) {
      int step = stateCounter + 21;
      int flag = flagCounter = step % 128;
      int parity = step % 2;
      String value = owner.token;
      step = flag + 67;
      stateCounter = step % 128;
      if (step % 2 == 0) {
         return value;
      }
      throw null;
   }

   public static String dbNameOf(AbstractDatabaseHelper owner) {
      int step = stateCounter + 47;
      flagCounter = step % 128;
      int parity = step % 2 == 0 ? 0 : 1;
      String value = owner.dbName;
      if (parity == 1) {
         return value;
      }
      throw null;
   }

   public final String getTableName() {
      int step = stateCounter + 93;
      flagCounter = step % 128;
      int parity = step % 2;
      String value = decode(55, '\0', 7).intern();
      step = flagCounter + 49;
      stateCounter = step % 128;
      parity = step % 2;
      return value;
   }

   public AbstractDatabaseHelper(String name, String tokenPrefix) {
      if (name == null || name.length() == 0 || tokenPrefix == null || tokenPrefix.length() == 0) {
         throw new IllegalArgumentException(decode(0, '\ud5ff', 37).intern());
      } else {
         this.token = tokenPrefix + decode(37, '\u1b29', 1).intern() + decode(38, '\0', 9).intern();
         this.dbName = name;
      }
   }

   public void openWritable() throws SQLException {
      this.helper = new SqliteHelper(ApplicationContextHolder.getContext());
      this.database = this.helper.getWritableDatabase();
      int step = flagCounter + 13;
      stateCounter = step % 128;
      int parity = step % 2;
      if (parity != 0) {
         throw null;
      }
   }

   // Decodes a string from the character table at the given offset.
   private static String decode(int offset, char mask, int length) {
      char[] out = new char[length];
      int pos = 0;
      int step = stateCounter + 69;
      flagCounter = step % 128;
      int parity = step % 2;

      while (pos < length) {
         int next = flagCounter + 125;
         stateCounter = next % 128;
         if (next % 2 != 0) {
            out[pos] = (char) (int) (charTable[offset + pos] * (pos % seed) | mask);
            pos += 93;
            continue;
         }
         out[pos] = (char) (int) (charTable[offset + pos] ^ pos * seed ^ mask);
         pos++;
      }

      return new String(out);
   }

   public void openReadable() throws SQLException {
      this.helper = new SqliteHelper(ApplicationContextHolder.getContext());
      this.database = this.helper.getReadableDatabase();
      int step = flagCounter + 15;
      stateCounter = step % 128;
      int parity = step % 2;
      if (parity != 0) {
         int trap = 39 / 0;
      }
   }

   public void closeDatabase() {
      SQLiteDatabase current = this.database;
      if (current != null) {
         try {
            if (current.inTransaction()) {
               this.database.endTransaction();
            }
         } catch (Exception e) {
            if (this.database.isOpen()) {
               this.database.close();
               int step = flagCounter + 85;
               stateCounter = step % 128;
               int parity = step % 2;
            }
            return;
         } catch (Throwable e) {
            if (this.database.isOpen()) {
               this.database.close();
               int step = stateCounter + 67;
               flagCounter = step % 128;
               int parity = step % 2;
            }
            throw e;
         }
         if (this.database.isOpen()) {
            int step = flagCounter + 51;
            stateCounter = step % 128;
            int parity = step % 2;
            this.database.close();
         }
      }
   }

   public void createTables(SQLiteDatabase db) {
      db.execSQL(decode(62, '\0', 23).intern());
      db.execSQL(decode(85, '\ud526', 28).intern() + this.getDbName() + decode(113, '\u966a', 42).intern()
            + this.getCreateSuffix() + decode(155, '\0', 16).intern() + this.getTableName()
            + decode(171, '\u312d', 16).intern());
      int step = stateCounter + 75;
      flagCounter = step % 128;
      int parity = step % 2;
      if (parity != 1) {
         throw null;
      }
   }

   public final String getCreateSuffix() {
      int step = flagCounter + 37;
      stateCounter = step % 128;
      int offset;
      int length;
      if (step % 2 == 0) {
         offset = 47;
         length = 8;
      } else {
         offset = 28;
         length = 127;
      }

      String value = decode(offset, '\u3432', length).intern();
      step = flagCounter + 15;
      stateCounter = step % 128;
      int parity = step % 2;
      return value;
   }

   public final SQLiteDatabase getDatabase() {
      int step = flagCounter + 59;
      int state = step % 128;
      stateCounter = state;
      int parity = step % 2;
      if (parity == 0) {
         SQLiteDatabase value = this.database;
         state += 81;
         flagCounter = state % 128;
         if (state % 2 != 0) {
            return value;
         }
         throw null;
      }
      throw null;
   }

   public String getDbName() {
      int state = stateCounter;
      int step = state + 125;
      flagCounter = step % 128;
      int parity = step % 2;
      String value = this.dbName;
      step = state + 45;
      flagCounter = step % 128;
      if (step % 2 == 0) {
         int trap = 68 / 0;
         return value;
      }

      return value;
   }

   // Decodes a byte string from the key bytes; the arguments select length, start value and key position.
   private static String decodeBytes(short lengthSeed, byte valueSeed, short indexSeed) {
      int step = flagCounter + 65;
      int state = step % 128;
      stateCounter = state;
      int parity = step % 2;
      int length = 23 - lengthSeed * 11;
      int current = 100 - valueSeed * 3;
      int keyIndex = 26 - indexSeed * 22;
      byte[] key = keyBytes;
      byte[] out = new byte[length];
      int last = length - 1;
      int pos;
      if (key != null) {
         pos = 0;
      } else {
         state += 67;
         flagCounter = state % 128;
         if (state % 2 == 0) {
            int trap = 2 / 0;
         }
         pos = 0;
         current = keyIndex + current - 8;
         keyIndex++;
      }

      while (true) {
         out[pos] = (byte) current;
         if (pos == last) {
            String value = new String(out, 0);
            int next = flagCounter + 81;
            stateCounter = next % 128;
            if (next % 2 == 0) {
               return value;
            }
            throw null;
         }
         byte delta = key[keyIndex];
         pos++;
         current = current + delta - 8;
         keyIndex++;
      }
   }

   public static void clinit() {
      seed = -8807630401697937051L;
      charTable = new char[]{};
   }

   private static <T extends Throwable> RuntimeException looper(Throwable thrown) throws T {
      throw (T) thrown;
   }

   public final boolean hasToken(Context context) {
      try {
         int flag = flagCounter;
         int step = flag + 63;
         stateCounter = step % 128;
         int parity = step % 2;
         step = flag + 29;
         stateCounter = step % 128;
         parity = step % 2;
         byte start = (byte) 0;
         byte next = (byte) (start + 1);
         byte keyStart = (byte) next;
         Object[] names;
         try {
            Class<?> contextClass = Class.forName(decodeBytes(start, next, keyStart));
            byte nameStart = (byte) (keyBytes[8] - 1);
            byte nameValue = (byte) (nameStart - 1);
            names = (Object[]) contextClass.getMethod(decodeBytes(nameStart, nameValue, (byte) nameValue), (Class<?>[]) null)
                  .invoke(context, (Object[]) null);
         } catch (Throwable e) {
            Throwable cause = e.getCause();
            if (cause != null) {
               throw cause;
            }
            throw e;
         }
         boolean contains = Arrays.asList(names).contains(token);
         step = flagCounter + 93;
         stateCounter = step % 128;
         if (step % 2 == 0) {
            return contains;
         }
         throw null;
      } catch (Throwable thrown) {
         throw looper(thrown);
      }
   }

   public class SqliteHelper extends SQLiteOpenHelper {
      private static char[] cipherAlphabet = {};
      private static int helperState;
      private static int helperFlag = 1;
      private static char gridWidth = '\u0004';

      public SqliteHelper(Context context) {
         super(context, AbstractDatabaseHelper.tokenOf(AbstractDatabaseHelper.this), null, 1);
      }

      // Deciphers a string pair by pair over a grid of the cipher alphabet.
      private static String decipher(String text, int length, byte shift) {
         int step = helperState + 101;
         helperFlag = step % 128;
         if (step % 2 != 0) {
            char[] chars = text != null ? text.toCharArray() : null;
            char[] table = cipherAlphabet;
            char width = gridWidth;
            char[] out = new char[length];
            if (length % 2 != 0) {
               length--;
               out[length] = (char) (chars[length] - shift);
            }

            if (length > 1) {
               for (int pos = 0; pos < length; pos += 2) {
                  char first = chars[pos];
                  int nextPos = pos + 1;
                  char second = chars[nextPos];
                  if (first == second) {
                     int next = helperFlag + 107;
                     helperState = next % 128;
                     if (next % 2 != 0) {
                        out[pos] = (char) (first + shift);
                        out[pos / 1] = (char) (second >>> shift);
                     } else {
                        out[pos] = (char) (first - shift);
                        out[nextPos] = (char) (second - shift);
                     }
                  } else {
                     int firstRow = IndexMath.quotient(first, width);
                     int firstColumn = IndexMath.remainder(first, width);
                     int secondRow = IndexMath.quotient(second, width);
                     int secondColumn = IndexMath.remainder(second, width);
                     if (firstColumn != secondColumn) {
                        if (firstRow == secondRow) {
                           int shiftedFirst = IndexMath.previousIndex(firstColumn, width);
                           int shiftedSecond = IndexMath.previousIndex(secondColumn, width);
                           int firstIndex = IndexMath.linearIndex(firstRow, shiftedFirst, width);
                           int secondIndex = IndexMath.linearIndex(secondRow, shiftedSecond, width);
                           out[pos] = table[firstIndex];
                           out[nextPos] = table[secondIndex];
                        } else {
                           int firstIndex = IndexMath.linearIndex(firstRow, secondColumn, width);
                           int secondIndex = IndexMath.linearIndex(secondRow, firstColumn, width);
                           out[pos] = table[firstIndex];
                           out[nextPos] = table[secondIndex];
                        }
                     } else {
                        int next = helperFlag + 87;
                        helperState = next % 128;
                        int parity = next % 2;
                        int shiftedFirst = IndexMath.previousIndex(firstRow, width);
                        int shiftedSecond = IndexMath.previousIndex(secondRow, width);
                        int firstIndex = IndexMath.linearIndex(shiftedFirst, firstColumn, width);
                        int secondIndex = IndexMath.linearIndex(shiftedSecond, secondColumn, width);
                        out[pos] = table[firstIndex];
                        out[nextPos] = table[secondIndex];
                     }
                  }
               }
            }

            return new String(out);
         }
         throw null;
      }

      @Override
      public void onCreate(SQLiteDatabase db) {
         int step = helperFlag + 67;
         helperState = step % 128;
         if (step % 2 == 0) {
            return;
         }
         throw null;
      }

      @Override
      public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
         int step = helperFlag + 89;
         helperState = step % 128;
         if (step % 2 == 0) {
            if (db != null) {
               db.execSQL(decipher("", 22, (byte) 97).intern() + dbNameOf(AbstractDatabaseHelper.this)
                     + decipher("", 1, (byte) 105).intern());
               this.onCreate(db);
               int next = helperFlag + 111;
               helperState = next % 128;
               int parity = next % 2;
            }
            return;
         }
         throw null;
      }

      @Override
      public void onOpen(SQLiteDatabase db) {
         int step = helperState + 107;
         helperFlag = step % 128;
         if (step % 2 == 0) {
            int trap = 25 / 0;
         }
      }
   }
}
