/*
 * Supplies a password to native code through a callback that receives two JNA pointers. It loads
 * the password bytes, reads a capacity from the length pointer and writes the password length back
 * to it, then copies the bytes into the buffer only when they fit. Pointer methods are reached by
 * reflection, with the class and method names built by decode from the static table and key set in
 * initConstants. Results are returned as int status codes, and once loaded the password bytes pass
 * through CodecHelper.transformInPlace on every path out.
 */
package util.auth.runtime;

import com.welrotec.idp.mobile.core.passwordmanager.PasswordManagerException;
import com.sun.jna.Pointer;

import util.auth.core.nativebridge.NativeBridge;
import util.a.y.status.CodecHelper;

public class ReflectiveCallback implements NativeBridge.Callbacks.PasswordCallback
{
    private static char[] tbl;
    private static long k0;

    static
    {
        initConstants();
    }

    /**
     * Builds each character by XORing the table entry at key1 plus the index with the index times
     * k0 and with key2, keeping the low 16 bits; key1 picks where a name starts in the table.
     */
    private static java.lang.String decode(int key1, char key2, int length)
    {
        char[] rv = new char[length];
        for (int a = 0; a < length; ++a)
        {
            char c = (char)(tbl[key1 + a] ^ a * k0 ^ key2);
            rv[a] = c;
        }

        return new String(rv);
    }

    @Override
    public int callback(Pointer buffer, Pointer lengthPointer)
    {
        try
        {
            // The same class name serves all three reflective calls below.
            java.lang.String className = decode(0, '\u2635', 19).intern();
            byte[] loaded = null;
            int status;
            try
            {
                loaded = SecureStorage.loadPassword();

                int returnCode;
                try
                {
                    Class<?> clazz = Class.forName(className);
                    java.lang.String methodName = decode(19, '\0', 6).intern();
                    // Reads an int at offset 0 of lengthPointer; the comparison below treats it as
                    // the buffer capacity, with 0 meaning no buffer.
                    returnCode = (Integer) clazz.getMethod(methodName, long.class)
                            .invoke(lengthPointer, new java.lang.Object[] {0L});
                }
                catch (Throwable e)
                {
                    // Reflection wraps the target's exception, so the cause is rethrown to surface
                    // the original, which lets a PasswordManagerException reach its handler below.
                    Throwable cause = e.getCause();
                    if (cause != null)
                    {
                        throw cause;
                    }
                    throw e;
                }

                int length = loaded.length;
                try
                {
                    // The password length is stored at offset 0 of lengthPointer before the
                    // capacity is compared, so it is reported whether or not the copy happens.
                    Class.forName(className)
                            .getMethod(decode(25, '\u1d1f', 6).intern(), long.class, int.class)
                            .invoke(lengthPointer, new java.lang.Object[] {0L, length});
                }
                catch (Throwable e)
                {
                    Throwable cause = e.getCause();
                    if (cause != null)
                    {
                        throw cause;
                    }
                    throw e;
                }

                // For example, a capacity of 8 with a 12-byte password gives status 70 while
                // lengthPointer already holds 12.
                if (returnCode == 0 || returnCode < length)
                {
                    // no buffer or one too small: only the length was reported, nothing is written
                    status = 70;
                }
                else
                {
                    try
                    {
                        Class<?> clazz = Class.forName(className);
                        java.lang.String methodName = decode(31, '\0', 5).intern();
                        // Copies every loaded byte into buffer starting at offset 0.
                        clazz.getMethod(methodName, long.class, byte[].class, int.class, int.class)
                                .invoke(buffer, new java.lang.Object[] {0L, loaded, 0, loaded.length});
                    }
                    catch (Throwable e)
                    {
                        Throwable cause = e.getCause();
                        if (cause != null)
                        {
                            throw cause;
                        }
                        throw e;
                    }
                    status = 0;
                }
            }
            catch (PasswordManagerException e)
            {
                // Code 3228 maps to -605 and every other password manager failure to -600, each
                // after the loaded bytes are transformed.
                if (e.getCode() == 3228)
                {
                    if (loaded != null)
                    {
                        CodecHelper.transformInPlace(loaded);
                    }
                    return -605;
                }
                if (loaded != null)
                {
                    CodecHelper.transformInPlace(loaded);
                }
                return -600;
            }
            catch (Throwable e)
            {
                // cleanup password before rethrowing
                if (loaded != null)
                {
                    CodecHelper.transformInPlace(loaded);
                }
                throw e;
            }

            // Both the success path and the too-small path end here.
            CodecHelper.transformInPlace(loaded);
            return status;
        }
        catch (Throwable undeclared)
        {
            // Any throwable leaves unchanged, without callback having to declare checked
            // exceptions.
            throw rethrow(undeclared);
        }
    }

    public static void initConstants() {
      // Runs from the static initializer before any callback, since decode reads both values.
      k0 = 193080399578156568L;
      tbl = new char[] {};}

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        // The cast to T is erased, so nothing is checked at runtime; the method never returns, and
        // the throw at the call site only satisfies the compiler.
        throw (T) thrown;
    }
}
