/*
 * Answers key-store queries by calling NativeBridge.instance. containsKey returns the result of
 * isPresent. listKeys first calls processBatch with a ten-entry length table and a one-byte
 * buffer. On code -102 it enlarges the length table and buffer and calls again, then splits the
 * filled buffer into strings by the returned lengths and collects the non-empty ones in a set. Any
 * final code other than 0 becomes an IdpStorageException. The static counters stateA to stateD are
 * shared by all instances; they are updated modulo 128 and also choose branches inside
 * decodeString.
 */
package util.storage.impl;

import com.welrotec.idp.mobile.core.IdpStorageException;

import java.io.UnsupportedEncodingException;
import java.util.HashSet;
import java.util.Set;

import util.core.ffi.bridge.NativeBridge;
import util.storage.KeyStorage;

public class KeyStorageImpl implements KeyStorage {

    /**
     * Source of every decoded text: decodeString copies params[1] chars starting at params[0], so
     * offset plus length must lie within this array.
     */
    private static char[] charTable;
    private static int stateA;
    private static int stateB;
    private static int stateC;
    private static int stateD;

    static {
        stateD = 1;
        // The table is filled before the counters are reset, so decodeString is ready once the
        // class is initialised.
        initTables();
        stateB = 0;
        stateC = 1;
        {
            int t = stateA + 33;
            stateD = t % 128;
            if (t % 2 != 0) {
            } else {
            }
        }
    }

    // decodes a text from the character table using the given parameters and bit mask
    private static String decodeString(int[] params, String mask, boolean reverse) {
        try {
            // Each mask byte acts as one bit, so the mask needs at least length bytes in
            // ISO-8859-1.
            byte[] maskBytes = mask != null ? mask.getBytes("ISO-8859-1") : null;
            int index = 0;
            int offset = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];
            char[] chars = new char[length];
            System.arraycopy(charTable, offset, chars, 0, length);
            if (maskBytes != null) {
                char[] decoded = new char[length];
                char previous = '\0';
                // Each output is twice the table char plus the mask bit minus the previous output;
                // chars {3,5} with mask {1,0} give 6+1-0=7, then 10-7=3.
                for (int i = 0; i < length; i++) {
                    if (maskBytes[i] == 1) {
                        decoded[i] = (char) ((chars[i] << 1) + 1 - previous);
                    } else {
                        decoded[i] = (char) ((chars[i] << 1) - previous);
                    }
                    previous = decoded[i];
                }
                chars = decoded;
            }
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                // Rotates left by rotation places: "abcde" with rotation 2 becomes "cdeab". This
                // needs rotation at most length.
                int split = length - rotation;
                System.arraycopy(copy, 0, chars, split, rotation);
                System.arraycopy(copy, rotation, chars, 0, split);
                {
                    int t = stateD + 31;
                    stateA = t % 128;
                    if (t % 2 != 0) {
                    } else {
                    }
                }
            }
            if (reverse) {
                char[] reversed = new char[length];
                int i = 0;
                while (i < length) {
                    // stateD does not change inside this loop, so each pass takes the same branch;
                    // when stateD is odd, stateD+125 is even and the chars are written in reverse
                    // order.
                    int base = stateD;
                    int t = base + 125;
                    stateA = t % 128;
                    if (t % 2 != 0) {
                        reversed[i] = chars[length * i + 1];
                        i += 62;
                    } else {
                        reversed[i] = chars[length - i - 1];
                        i++;
                    }
                    base += 111;
                    stateA = base % 128;
                }
                chars = reversed;
            }
            if (shift > 0) {
                // When stateA is even, index stays 0, the new stateD is odd and u is even, so
                // params[2] is subtracted from every char in turn.
                int t = stateA + 37;
                stateD = t % 128;
                if (t % 2 == 0) {
                    index = 1;
                }
                while (index < length) {
                    int u = stateD + 35;
                    stateA = u % 128;
                    if (u % 2 != 0) {
                        chars[index] -= params[3];
                        index += 97;
                        continue;
                    }
                    chars[index] -= params[2];
                    index++;
                }
            }
            return new String(chars);
        } catch (Throwable undeclared) {
            // Rethrows the checked UnsupportedEncodingException from getBytes, or anything else,
            // unchanged, although this method declares no checked exception.
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public boolean containsKey(String arg) throws IdpStorageException {
        {
            int t = stateA + 37;
            stateD = t % 128;
            if (t % 2 != 0) {
            } else {
            }
        }
        {
            int t = stateC + 55;
            stateB = t % 128;
            if (t % 2 != 0) {
            } else {
            }
        }
        // Only this native call decides the answer; the counter updates around it do not change
        // res.
        boolean res = NativeBridge.instance.isPresent(arg);
        {
            int t = stateA + 39;
            stateD = t % 128;
            if (t % 2 != 0) {
            } else {
            }
        }
        {
            int t = stateA + 89;
            stateD = t % 128;
            if (t % 2 != 0) {
            } else {
            }
        }
        {
            int t = stateB + 71;
            stateC = t % 128;
            if (t % 2 != 0) {
            } else {
            }
        }
        {
            int t = stateA + 121;
            stateD = t % 128;
            if (t % 2 != 0) {
            } else {
            }
        }
        return res;
    }

    @Override
    public Set<String> listKeys() throws IdpStorageException {
        // One-element arrays act as in/out values: after each processBatch call the code reads
        // numKeys[0] and lengths back, starting from a guess of 10 keys and a 1-byte buffer.
        int[] numKeys = new int[]{10};
        int[] lengths = new int[(int) numKeys[0]];
        int[] lengthData = new int[]{1};
        byte[] data = new byte[lengthData[0]];
        Set<String> result = new HashSet<String>();
        int resultCode = NativeBridge.instance.processBatch(data, lengthData, lengths, numKeys);
        int f = 0;
        // -102 starts the retry path; f only records that the first call returned it.
        if (-102 == resultCode) {
            f = 1;
        } else {
            {
                int t = stateD + 57;
                stateA = t % 128;
                if (t % 2 != 0) {
                } else {
                }
            }
        }
        if (f == 1) {
            {
                int t = stateB + 49;
                stateC = t % 128;
                if (t % 2 != 0) {
                } else {
                }
            }
            // more keys than expected: enlarge the length table and ask again
            if (numKeys[0] > 10) {
                {
                    int t = stateC + 113;
                    stateB = t % 128;
                    if (t % 2 != 0) {
                    }
                }
                // The new table is sized to the count the first call reported. From here on
                // resultCode holds the second call's code, and the -102 check below tests that
                // code.
                lengths = new int[(int) numKeys[0]];
                resultCode = NativeBridge.instance.processBatch(data, lengthData, lengths, numKeys);
                {
                    int t = stateB + 51;
                    stateC = t % 128;
                    if (t % 2 != 0) {
                    } else {
                    }
                }
            }
        }
        // buffer too small: sum up all lengths and fetch the data again
        if (-102 == resultCode) {
            int base = stateB;
            {
                int t = base + 19;
                stateC = t % 128;
                if (t % 2 != 0) {
                }
            }
            // Cleared because it still holds the old buffer size of 1; the sum below must start at
            // zero.
            lengthData[0] = 0;
            {
                int t = base + 49;
                stateC = t % 128;
                if (t % 2 != 0) {
                    int u = stateD + 89;
                    stateA = u % 128;
                }
            }
            for (int i = 0; i < lengths.length; i++) {
                {
                    int t = stateC + 43;
                    stateB = t % 128;
                    if (t % 2 != 0) {
                    }
                }
                // Lengths {4,0,6} add up to 10, so the next call gets a 10-byte buffer.
                lengthData[0] = lengthData[0] + lengths[i];
                {
                    int t = stateB + 93;
                    stateC = t % 128;
                    if (t % 2 != 0) {
                    }
                }
            }

            data = new byte[lengthData[0]];
            // Third call with a buffer of exactly the summed size; its code alone decides whether
            // the data is parsed or an exception is thrown.
            resultCode = NativeBridge.instance.processBatch(data, lengthData, lengths, numKeys);
            {
                int c = stateC + 119;
                stateB = c % 128;
                int u;
                if (c % 2 != 0) {
                    u = stateA + 83;
                } else {
                    u = stateA + 17;
                }
                stateD = u % 128;
            }
        }

        if (0 == resultCode) {
            {
                int t = stateC + 123;
                stateB = t % 128;
                if (t % 2 != 0) {
                } else {
                }
            }
            {
                int t = stateB + 117;
                stateC = t % 128;
                if (t % 2 != 0) {
                } else {
                }
            }
            int string_start = 0;
            // Entries sit back to back in data; with lengths {4,0,6}, entry 0 takes bytes 0 to 3,
            // entry 1 is empty and entry 2 takes bytes 4 to 9.
            for (int i = 0; i < lengths.length; i++) {
                try {
                    // The charset name comes from decodeString; an unknown name throws
                    // UnsupportedEncodingException for that entry.
                    String str = new String(data, string_start, lengths[i],
                            decodeString(new int[]{}, "", false).intern());
                    {
                        int t = stateA + 91;
                        stateD = t % 128;
                        if (t % 2 != 0) {
                        } else {
                        }
                    }
                    {
                        int x = stateC + 111;
                        stateB = x % 128;
                        if (x % 2 != 0) {
                        } else {
                        }
                    }
                    // Empty entries, such as unused slots of the ten-entry length table, are left
                    // out; duplicate names collapse because result is a HashSet.
                    if (!str.equals("")) {
                        {
                            int t = stateC + 21;
                            stateB = t % 128;
                            int u;
                            if (t % 2 != 0) {
                                u = stateA + 23;
                            } else {
                                u = stateA + 93;
                            }
                            stateD = u % 128;
                        }
                        result.add(str);
                    }
                    {
                        int v = stateA + 103;
                        stateD = v % 128;
                        if (v % 2 != 0) {
                        }
                    }
                    {
                        int z = stateC + 83;
                        stateB = z % 128;
                        if (z % 2 != 0) {
                        }
                    }
                } catch (UnsupportedEncodingException ex) {
                    // entries that cannot be decoded are skipped
                }
                // The offset moves on outside the try, so an entry that fails to decode still
                // skips its own bytes and later entries stay aligned.
                string_start = string_start + lengths[i];
                {
                    int e = stateB + 77;
                    stateC = e % 128;
                    if (e % 2 != 0) {
                    }
                }
            }
        } else {
            // the native call failed: its code reaches the caller instead of an empty set
            throw new IdpStorageException(String.valueOf(resultCode));
        }
        {
            int s = stateD + 125;
            stateA = s % 128;
            if (s % 2 == 0) {
                int w = stateB + 67;
                stateC = w % 128;
            } else {
                int w = stateB ^ 0x76;
                int y = w + 1 - w;
                stateC = y % 11617;
            }
        }
        return result;
    }

    /**
     * Called once from the static initialiser; a second call replaces the table that decodeString
     * copies from.
     */
    public static void initTables() {
        charTable = new char[] {};
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
