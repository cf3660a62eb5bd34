/*
 * Keeps secret keys in a password-protected KeyStore file named by the alias given at
 * construction, reading and writing that file through methods of the application Context that are
 * found by reflection. Each public operation opens the file again: loadKeyStore reads it with the
 * store password from loadPassword, entries are guarded by the separate entry password from
 * buildProtection, and saveKey and updateKey write the whole store back. Both passwords are the
 * XOR of keyBlob with saltBlob or ivBlob, and the char copies are wiped in finally blocks.
 * Failures surface as CipherException with messages taken from decodeString, so the static
 * initializer has to fill the seed and tables before any other call.
 */
package util.cipher;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.security.KeyStore;

import javax.crypto.spec.SecretKeySpec;

import util.crypto.bytes.ByteArrays;
import util.crypto6.ByteArrayUtil;
import util.crypto.codec.CipherException;
import com.welrotec.idp.mobile.core.ApplicationContextHolder;

public class SecretKeyStore
{
    /**
     * Shared base blob: XOR with saltBlob gives the entry password, XOR with ivBlob gives the
     * store password; all three are assigned once in the static initializer.
     */
    private static final byte[] keyBlob;
    private static final byte[] saltBlob;
    private static final byte[] ivBlob;
    /**
     * Taken from ApplicationContextHolder once in the constructor and used as the target of every
     * reflective call.
     */
    private Context context;
    /**
     * Passed as the String argument of every reflective Context call, so each alias maps to its
     * own store.
     */
    private String alias;

    /**
     * The composite bytes are cleared as soon as they are turned into chars, and the char array is
     * wiped after PasswordProtection is built from it, which keeps its own copy.
     */
    private KeyStore.ProtectionParameter buildProtection()
    {
        byte[] composite = ByteArrayUtil.xor(keyBlob, saltBlob);
        char[] charArray = ByteArrays.toChars(composite);
        ByteArrays.clear(composite);
        KeyStore.PasswordProtection protection = new KeyStore.PasswordProtection(charArray);
        ByteArrays.fillMax(new char[][]{charArray});
        return protection;
    }

    /**
     * A null or empty alias is rejected before the context is read, so later file calls always get
     * a non-empty name.
     */
    public SecretKeyStore(String string) throws CipherException
    {
        if (string == null || string.length() == 0)
        {
            throw new CipherException(decodeString(0, '\000', 46).intern());
        }
        context = ApplicationContextHolder.getContext();
        alias = string;
    }

    /**
     * Any failure in getInstance or load comes back as one CipherException, and the store password
     * is wiped in finally even when load throws.
     */
    private KeyStore loadKeyStore(FileInputStream fileInputStream) throws CipherException
    {
        KeyStore keyStore;
        char[] password = null;
        try
        {
            keyStore = KeyStore.getInstance(decodeString(46, '\000', 3).intern());
            password = loadPassword();
            keyStore.load(fileInputStream, password);
        }
        catch (Exception e0)
        {
            throw wrapError(e0, decodeString(49, '\000', 70).intern());
        }
        finally
        {
            ByteArrays.fillMax(new char[][]{password});
        }
        return keyStore;
    }

    /**
     * The caller owns the returned chars and must wipe them; only the intermediate byte form is
     * cleared here.
     */
    private char[] loadPassword()
    {
        byte[] passwordBytes = ByteArrayUtil.xor(keyBlob, ivBlob);
        try
        {
            char[] passwordChars = ByteArrays.toChars(passwordBytes);
            return passwordChars;
        }
        finally
        {
            ByteArrays.clear(passwordBytes);
        }
    }

    /**
     * Builds the exception without throwing it, keeping only the message, so callers write throw
     * wrapError(...) themselves.
     */
    private CipherException wrapError(Exception e, String message)
    {
        CipherException exception = new CipherException(message);
        return exception;
    }

    /**
     * Opens the store file for the alias, loads it with the store password and reports whether
     * keyName is one of its aliases.
     */
    public boolean containsKey(String keyName) throws CipherException
    {
        if (keyName == null)
        {
            throw new CipherException(decodeString(0, '\000', 46).intern());
        }
        FileInputStream stream = null;
        try
        {
            Context context = this.context;
            String id = alias;
            Object[] args = new Object[1];
            args[0] = id;
            // the store file is opened through a Context method looked up by its encoded name
            try
            {
                byte[] bytemame = byteTable;
                Class<?> cls = Class.forName(decodeName((byte) (bytemame[6] + 1), (byte) -bytemame[46], (byte) 35));
                byte b = (byte) bytemame[42];
                byte b2 = (byte) bytemame[36];
                Method method2 = cls.getMethod(decodeName(b, b2, (byte) (b2 - 3)), String.class);
                stream = (FileInputStream) method2.invoke(context, args);
            }
            catch (Throwable e)
            {
                // The cause of a failed reflective call is rethrown unchecked, so the outer catch
                // sees the underlying exception rather than the reflection wrapper.
                throw rethrowCause(e);
            }
            KeyStore keyStore = loadKeyStore(stream);

            boolean status = keyStore.containsAlias(keyName);
            return status;
        }
        catch (Exception e0)
        {
            wrapError(e0, decodeString(49, '\000', 70).intern());
        }
        finally
        {
            if (stream != null)
            {
                try
                {
                    stream.close();
                }
                catch (IOException e1)
                {
                    wrapError(e1, decodeString(49, '\000', 70).intern());
                }
            }
        }
        return false;
    }

    /**
     * Starts from a fresh, empty store rather than the file on disk, so the written file holds at
     * most this one entry and earlier entries are not kept.
     */
    public void saveKey(String id, byte secretKey[]) throws CipherException
    {
        KeyStore keyStore = null;
        OutputStream outputStream = null;
        char[] password = null;
        try
        {
            keyStore = KeyStore.getInstance(decodeString(46, '\000', 3).intern());
            password = loadPassword();
            // A null stream makes load create an empty store protected by the store password.
            keyStore.load(null, password);
            // With a null id or an empty key no entry is added, but the empty store is still
            // written out below.
            if (id != null)
            {
                if (!ByteArrays.isEmpty(secretKey))
                {
                    SecretKeySpec secret = new SecretKeySpec(secretKey, decodeString(138, '\000', 3).intern());
                    KeyStore.SecretKeyEntry secretKeyEntry = new KeyStore.SecretKeyEntry(secret);
                    KeyStore.ProtectionParameter entryPassword = buildProtection();
                    keyStore.setEntry(id, secretKeyEntry, entryPassword);
                }
            }
            Context context = this.context;
            String id2 = alias;
            Object[] args = new Object[2];
            args[0] = id2;
            args[1] = 0;
            try
            {
                byte[] bytemame = byteTable;
                Class<?> cls = Class.forName(decodeName((byte) (bytemame[6] + 1), (byte) -bytemame[46], (byte) 35));
                byte bb = (byte) bytemame[42];
                byte b3 = (byte) -bytemame[46];
                Method method2 = cls.getMethod(decodeName(bb, (byte) -bytemame[34], b3), String.class, int.class);
                outputStream = (OutputStream) method2.invoke(context, args);
            }
            catch (Throwable e)
            {
                throw rethrowCause(e);
            }
            // The store password protects the file as a whole; the entry added above carries the
            // separate entry password.
            keyStore.store(outputStream, password);

        }
        catch (Exception e0)
        {
            throw wrapError(e0, decodeString(49, '\000', 70).intern());
        }
        finally
        {
            ByteArrays.fillMax(new char[][]{password});
        }
    }

    /**
     * Needs an existing entry; the check in containsKey opens and loads the file once, then the
     * file is opened and loaded again here.
     */
    public void updateKey(String id, byte data[]) throws CipherException
    {
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        char[] password = null;
        try
        {
            if (!containsKey(id))
            {
                throw new CipherException(decodeString(119, '\000', 19).intern());
            }
            Context context = this.context;
            String id2 = alias;
            Object[] args = new Object[1];
            args[0] = id2;
            try
            {
                byte[] bytemame = byteTable;
                Class<?> cls = Class.forName(decodeName((byte) (bytemame[6] + 1), (byte) -bytemame[46], (byte) 35));
                byte b = (byte) bytemame[42];
                byte bb = (byte) bytemame[36];
                Method method2 = cls.getMethod(decodeName(b, bb, (byte) (bb - 3)), String.class);
                inputStream = (FileInputStream) method2.invoke(context, args);
            }
            catch (Throwable e)
            {
                throw rethrowCause(e);
            }
            KeyStore keyStore = loadKeyStore(inputStream);
            // The old entry is removed and a new one is written under the same id, while all other
            // loaded entries stay in the store, unlike in saveKey.
            keyStore.deleteEntry(id);

            context = this.context;
            id2 = alias;
            args = new Object[2];
            args[0] = id2;
            args[1] = 0;
            try
            {
                byte[] bytemame = byteTable;
                Class<?> cls = Class.forName(decodeName((byte) (bytemame[6] + 1), (byte) -bytemame[46], (byte) 35));
                byte b = (byte) bytemame[42];
                byte b3 = (byte) -bytemame[46];
                Method method2 = cls.getMethod(decodeName(b, (byte) -bytemame[34], b3), String.class, int.class);
                outputStream = (FileOutputStream) method2.invoke(context, args);
            }
            catch (Throwable e)
            {
                throw rethrowCause(e);
            }
            KeyStore.ProtectionParameter entryPassword = buildProtection();
            SecretKeySpec secret = new SecretKeySpec(data, decodeString(138, '\000', 3).intern());
            keyStore.setEntry(id, new KeyStore.SecretKeyEntry(secret), entryPassword);
            password = loadPassword();
            keyStore.store(outputStream, password);

        }
        catch (Exception e0)
        {
            throw wrapError(e0, decodeString(49, '\000', 70).intern());
        }
        finally
        {
            // Both streams are closed here; an IOException from close replaces any exception
            // already thrown from the try block.
            if (inputStream != null)
            {
                try
                {
                    inputStream.close();
                }
                catch (IOException e1)
                {
                    throw wrapError(e1, decodeString(141, '\000', 32).intern());
                }
            }
            if (outputStream != null)
            {
                try
                {
                    outputStream.close();
                }
                catch (IOException e1)
                {
                    throw wrapError(e1, decodeString(141, '\000', 32).intern());
                }
            }
            ByteArrays.fillMax(new char[][]{password});
        }
    }


    /**
     * Requires the id to exist, then loads the store and reads the entry with the entry password.
     */
    public byte[] getKey(String id) throws CipherException
    {
        FileInputStream stream = null;
        char[] password = null;
        try
        {
            if (!containsKey(id))
            {
                throw new CipherException(decodeString(119, '\000', 19).intern());
            }
            Context context = this.context;
            String id2 = alias;
            Object[] args = new Object[1];
            args[0] = id2;
            try
            {
                byte[] bytemame = byteTable;
                Class<?> cls = Class.forName(decodeName((byte) (bytemame[6] + 1), (byte) -bytemame[46], (byte) 35));
                byte b = (byte) bytemame[42];
                byte bb = (byte) bytemame[36];
                Method method2 = cls.getMethod(decodeName(b, bb, (byte) (bb - 3)), String.class);
                stream = (FileInputStream) method2.invoke(context, args);
            }
            catch (Throwable e)
            {
                throw rethrowCause(e);
            }
            KeyStore keyStore = loadKeyStore(stream);
            // Same keyBlob XOR saltBlob derivation as buildProtection, because getKey needs the
            // raw chars rather than a ProtectionParameter.
            byte[] composite = ByteArrayUtil.xor(keyBlob, saltBlob);
            password = ByteArrays.toChars(composite);
            ByteArrays.clear(composite);
            // The cast assumes the stored entry is a SecretKeySpec, as saveKey and updateKey
            // create it.
            SecretKeySpec keySpec = (SecretKeySpec) keyStore.getKey(id, password);
            byte[] encodedKey = keySpec.getEncoded();
            return encodedKey;
        }
        catch (Exception e0)
        {
            throw wrapError(e0, decodeString(49, '\000', 70).intern());
        }
        finally
        {
            ByteArrays.fillMax(new char[][]{password});
        }
    }

    /**
     * Returns the Boolean from a reflective Context call on the alias; reflective failures escape
     * unchecked, not as CipherException.
     */
    public boolean isEnabled()
    {
        Context context = this.context;
        String id = alias;
        Object[] args = new Object[1];
        args[0] = id;
        try
        {
            byte[] bytemame = byteTable;
            Class<?> cls = Class.forName(decodeName((byte) (bytemame[6] + 1), (byte) -bytemame[46], (byte) 35));
            byte bb = (byte) bytemame[36];
            byte b2 = (byte) (bb - 3);
            Method method2 = cls.getMethod(decodeName(bb, b2, (byte) (b2 | 44)), String.class);

            return (Boolean) method2.invoke(context, args);
        }
        catch (Throwable e)
        {
            throw rethrowCause(e);
        }
    }

    // Rethrows the cause of a failed reflective call (or the failure itself) without declaring it
    private static RuntimeException rethrowCause(Throwable thrown)
    {
        Throwable cause = thrown.getCause();
        // When the failure has no cause, the failure itself is rethrown.
        throw SecretKeyStore.<RuntimeException>sneakyThrow(cause != null ? cause : thrown);
    }

    /**
     * Erasure turns the cast to T into a no-op, so a checked exception is thrown without being
     * declared; the RuntimeException return type lets callers write throw in front of the call.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }

    private static int pendingSize;

    private static byte[] byteTable;

    private static char[] charTable;

    private static long seed;

    /**
     * initSeed and initBytes run first because decodeString reads seed and charTable, and
     * decodeName reads byteTable.
     */
    static
    {
        initSeed();
        initBytes();
        keyBlob = EmptyDefaults.EMPTY_FIRST;
        saltBlob = EmptyDefaults.EMPTY_SECOND;
        ivBlob = EmptyDefaults.EMPTY_THIRD;
    }

    // Rebuilds an encoded name from the byte table, starting at the given offsets
    private static String decodeName(short seedA, short lengthA, short seedB)
    {
        int offsetA = seedA + 97;
        int lengthB = lengthA + 10;
        // Table reads begin at 48 minus seedB and move forward one byte for each character after
        // the first.
        int offsetB = 48 - seedB;
        byte[] source = byteTable;
        byte[] target = new byte[lengthB];
        int delta = 0;
        if (source == null)
        {
            offsetA = offsetB + -lengthB - 8;
            offsetB++;
            delta = 0;
        }
        int index = delta;
        while (true)
        {
            target[index] = (byte) (offsetA);
            index = index + 1;
            if (index == lengthB)
            {
                // The hibyte constructor with 0 maps each byte to the char of the same low eight
                // bits with a zero high byte.
                return new String(target, 0);
            }
            // Each next code equals the previous one minus the table byte minus 8; for example,
            // previous 100 and table byte 2 give 90.
            offsetA = offsetA + -source[offsetB] - 8;
            offsetB++;
        }
    }

    private static void initBytes()
    {

        byteTable = new byte[]
                {};
        pendingSize = 177;
    }

    public static void initSeed()
    {
        seed = 1236468415553917565L;
        charTable = new char[]
                {};
    }

    // Decodes a slice of the char table, each char masked with its position times the seed
    private static String decodeString(int offsetA, char xorKey, int length)
    {
        char chars[] = new char[length];
        for (int i = 0; i < length; i++)
            chars[i] = (char) (charTable[i + offsetA] ^ seed * i ^ xorKey);
        return new String(chars);
    }
}
