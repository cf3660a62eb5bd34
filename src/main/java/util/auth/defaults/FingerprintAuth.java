/*
 * Provides one shared fingerprint authentication object whose instance methods each forward to a
 * delegate created at runtime from the application context. Each forwarding method loads the
 * delegate's class through ReflectionHelper and looks up a method by its parameter types. It then
 * invokes that method on the singleton's delegate and unwraps the reflective wrapper, so the
 * delegate's own exception surfaces; rethrow lets checked exceptions escape undeclared.
 * isKeyUsable maps key-store failures to library exceptions, and on a permanently invalidated key
 * it clears stored fingerprint data and releases the delegate first. authenticate adapts Android's
 * FingerprintManager callbacks to the library callbacks and, on success, delivers the stored
 * secret in a key vault.
 */
package util.auth.defaults;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.security.keystore.KeyPermanentlyInvalidatedException;

import com.welrotec.idp.mobile.authentication.Authenticatable;
import com.welrotec.idp.mobile.authentication.IdpAuthException;
import com.welrotec.idp.mobile.authentication.mode.biofingerprint.BioFingerprintAuthService;
import com.welrotec.idp.mobile.authentication.mode.biofingerprint.BioFingerprintAuthenticationCallbacks;
import com.welrotec.idp.mobile.authentication.mode.biofingerprint.BioFingerprintException;
import com.welrotec.idp.mobile.core.ApplicationContextHolder;
import com.welrotec.idp.mobile.core.IdpException;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.InvalidParameterSpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import util.a.y.status.CodecHelper;
import util.charmix.BlockCipher64;
import util.app.core.support.CryptoTypes.CipherMode;
import util.app.enums.ReflectionHelper;

/**
 * Fingerprint authentication that forwards its work to a delegate object
 * whose class is loaded at runtime.
 *
 * <p>
 * All delegate calls go through reflection; the exception raised by the delegate
 * itself is rethrown unchanged (unchecked).
 * </p>
 */
public class FingerprintAuth {

    /**
     * Set once by the constructor and only read afterwards; the instance methods reach it through
     * the static instance field rather than this.
     */
    private Object delegate = null;

    /**
     * Created lazily by getInstance; the instance methods read instance.delegate, so getInstance
     * must have run before any of them is called.
     */
    private static FingerprintAuth instance = null;

    /**
     * Runs from the static initializer, so charTable is filled before decodeString copies windows
     * out of it.
     */
    private static void initCharTable() {
        charTable = new char[]{};
    }

    /**
     * Private, so getInstance is the only way to build one. If creating the delegate fails, the
     * error escapes through rethrow, instance stays null, and a later getInstance call tries
     * again.
     */
    private FingerprintAuth() {
        try {
            Context context = ApplicationContextHolder.getContext();
            Object created;
            try {
                // Passing null as the invoke target means a static method is called, acting as a
                // factory that receives the application context from ApplicationContextHolder.
                created = ((Class) ReflectionHelper.loadClass(12, 0, '\u25a6')).getMethod("", Context.class)
                        .invoke(null, context);
            } catch (Throwable e) {
                // Method.invoke wraps anything the called method throws in
                // InvocationTargetException; rethrowing its cause gives callers the delegate's
                // original exception. Errors with no cause, such as a failed method lookup, are
                // thrown as they are.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            delegate = created;
        } catch (Throwable t) {
            // rethrow lets any Throwable, checked or not, leave a constructor that declares none.
            throw rethrow(t);
        }
    }

    /**
     * Get an instance of the <code>FingerprintAuth</code>
     *
     * @return instance of the FingerprintAuth.
     */
    public static synchronized FingerprintAuth getInstance() {
        // Because the method is synchronized, concurrent first calls cannot build two delegates.
        if (instance == null) {
            instance = new FingerprintAuth();
        }
        return instance;
    }

    /**
     * Calls the delegate's no-argument release operation.
     */
    public void release() {
        try {
            // The same pattern as the constructor follows: look up the method on the loaded class,
            // invoke it on the delegate, then unwrap the InvocationTargetException.
            Object target = instance.delegate;
            try {
                ((Class) ReflectionHelper.loadClass(12, 0, '\u25a6')).getMethod("", null).invoke(target, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Passes the given alias to the delegate.
     *
     * @param alias Alias string.
     */
    public void saveKey(String alias) {
        try {
            Object target = instance.delegate;
            try {
                ((Class) ReflectionHelper.loadClass(12, 0, '\u25a6')).getMethod("", String.class)
                        .invoke(target, alias);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Wraps the given key blob through the delegate.
     *
     * @param context                    An Application/Activity context.
     * @param resourceId                 Identifier passed to the delegate.
     * @param fingerprintKeyIdentifier   Identifier passed to the delegate.
     * @param keyblob                    The key to wrap.
     * @return A wrapped key blob.
     */
    public byte[] wrapKey(Context context,
                           int resourceId, String fingerprintKeyIdentifier, byte[] keyblob) {
        // The inner try unwraps first, so the multi-catch below matches the delegate's own checked
        // crypto exceptions; anything else passes unchanged through rethrow.
        try {
            byte[] wrapKey;
            try {
                Object target = instance.delegate;
                try {
                    wrapKey = (byte[]) ((Class) ReflectionHelper.loadClass(12, 0, '\u25a6'))
                            .getMethod("", Context.class, int.class, String.class, byte[].class)
                            .invoke(target, context, resourceId, fingerprintKeyIdentifier, keyblob);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            } catch (KeyStoreException | CertificateException | UnrecoverableKeyException
                    | IOException | InvalidAlgorithmParameterException | NoSuchAlgorithmException
                    | NoSuchPaddingException | InvalidParameterSpecException | InvalidKeyException e) {
                // Wraps the checked failure with a message built by decodeString; the true flag
                // selects the reversing step there.
                throw new RuntimeException(decodeString(new int[]{}, "", true).intern(), e);
            }
            return wrapKey;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Asks the delegate whether the key for the given resource can be used.
     *
     * @param context                    An Application/Activity context.
     * @param resourceId                 Identifier passed to the delegate.
     *
     * @return the delegate's answer.
     * @throws BioFingerprintException <code>BioFingerprintException</code> is thrown on an invalid key spec
     *                                 or algorithm parameter.
     * @throws IdpAuthException        <code>IdpAuthException</code> is thrown if the key was permanently
     *                                 invalidated.
     */
    @TargetApi(23)
    public boolean isKeyUsable(Context context,
                                int resourceId) throws BioFingerprintException, IdpAuthException {
        // Maps delegate failures. A permanently invalidated key triggers cleanup and gives
        // IdpAuthException 6216, or 6217 if the cleanup threw. Key-store and crypto failures
        // become RuntimeException; InvalidKeySpecException gives BioFingerprintException(4000,
        // 6205), and InvalidAlgorithmParameterException gives (4000, 6206).
        try {
            boolean keyUsable;
            try {
                Object target = instance.delegate;
                try {
                    // Unboxing the Boolean result means a null return from the delegate would
                    // throw NullPointerException here.
                    keyUsable = (Boolean) ((Class) ReflectionHelper.loadClass(12, 0, '\u25a6'))
                            .getMethod("", Context.class, int.class).invoke(target, context, resourceId);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            } catch (KeyPermanentlyInvalidatedException e) {
                // KeyPermanentlyInvalidatedException is a subclass of InvalidKeyException, so its
                // catch must stay before the multi-catch that lists InvalidKeyException; otherwise
                // it could never be reached.
                try {
                    // drop the stored fingerprint data and the delegate's state
                    new BioFingerprintAuthenticator().clearAll();
                    // Runs after clearAll. An Exception from either step lands in the catch below
                    // and turns the result into code 6217 instead of 6216.
                    release();
                } catch (Exception ignored) {
                    // Reads two properties of e through no-argument methods named by
                    // decodeLiteral, a Throwable and then a String, and passes both along with e
                    // itself to IdpAuthException.
                    Throwable keyCause;
                    try {
                        keyCause = (Throwable) KeyPermanentlyInvalidatedException.class
                                .getMethod(decodeLiteral(0, 8, 0), null).invoke(e, null);
                    } catch (Throwable invokeError) {
                        Throwable cause = invokeError.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw invokeError;
                    }
                    String message;
                    try {
                        message = (String) KeyPermanentlyInvalidatedException.class
                                .getMethod(decodeLiteral(0, -1, 1), null).invoke(e, null);
                    } catch (Throwable invokeError) {
                        Throwable cause = invokeError.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw invokeError;
                    }
                    throw new IdpAuthException(6217, keyCause, message, new Object[]{e});
                }
                Throwable keyCause;
                try {
                    keyCause = (Throwable) KeyPermanentlyInvalidatedException.class
                            .getMethod(decodeLiteral(0, 8, 0), null).invoke(e, null);
                } catch (Throwable invokeError) {
                    Throwable cause = invokeError.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw invokeError;
                }
                String message;
                try {
                    message = (String) KeyPermanentlyInvalidatedException.class
                            .getMethod(decodeLiteral(0, -1, 1), null).invoke(e, null);
                } catch (Throwable invokeError) {
                    Throwable cause = invokeError.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw invokeError;
                }
                // Reached only when clearAll and release both finished without throwing.
                throw new IdpAuthException(6216, keyCause, message, new Object[]{e});
            } catch (KeyStoreException | CertificateException | UnrecoverableKeyException
                    | IOException | NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException e) {
                // Same wrapping as in wrapKey, but the false flag skips the reversing step in
                // decodeString.
                throw new RuntimeException(decodeString(new int[]{}, "", false).intern(), e);
            } catch (InvalidKeySpecException e) {
                // Only the exception's message is kept; the new BioFingerprintException gets no
                // cause.
                String message;
                try {
                    message = (String) InvalidKeySpecException.class
                            .getMethod(decodeLiteral(0, -1, 1), null).invoke(e, null);
                } catch (Throwable invokeError) {
                    Throwable cause = invokeError.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw invokeError;
                }
                throw new BioFingerprintException(4000, 6205, message);
            } catch (InvalidAlgorithmParameterException e) {
                String message;
                try {
                    message = (String) InvalidAlgorithmParameterException.class
                            .getMethod(decodeLiteral(0, -1, 1), null).invoke(e, null);
                } catch (Throwable invokeError) {
                    Throwable cause = invokeError.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw invokeError;
                }
                throw new BioFingerprintException(4000, 6206, message);
            }
            return keyUsable;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Starts listening for fingerprint input through the delegate; events are reported
     * to the given callbacks.
     *
     * @param context         An Application/Activity context.
     * @param authenticatable Authenticatable whose UUID identifies the stored key.
     * @param authService     Biometric Authentication Service.
     * @param cancel          A cancellation signal object that you can use to abort scanning.
     * @param callbacks       BioFingerprintAuthenticationCallbacks callback objects to be used
     *                        for notifying fingerprint event.
     * @throws IdpAuthException <code>IdpAuthException</code> is thrown if exception occurs during
     *                          fingerprint authentication.
     */
    @TargetApi(23)
    public void authenticate(Context context, Authenticatable authenticatable, BioFingerprintAuthService authService,
                          CancellationSignal cancel, BioFingerprintAuthenticationCallbacks callbacks) throws IdpAuthException {
        // Each argument except callbacks goes through CodecHelper.checkAllNotNull. callbacks is
        // dereferenced directly at onStarted, so a null callbacks throws NullPointerException
        // there.
        try {
            CodecHelper.checkAllNotNull(context);
            CodecHelper.checkAllNotNull(authenticatable);
            CodecHelper.checkAllNotNull(authService);
            CodecHelper.checkAllNotNull(cancel);
            // Fires before the scan is handed to the delegate, so callers see onStarted even if
            // the delegate call then throws.
            callbacks.onStarted();

            // Adapts each FingerprintManager event to the library callbacks, capturing callbacks
            // and authenticatable from the enclosing method.
            FingerprintManager.AuthenticationCallback appCallbacks = new FingerprintManager.AuthenticationCallback() {
                // Key for decodeMessage, filled by the static block below when the adapter class
                // initializes.
                private static int[] cipherKey;

                static {
                    initCipherKey();
                }

                public static void initCipherKey() {
                    cipherKey = new int[]{};
                }

                /**
                 * Decodes pairs of ints as 4-char blocks and keeps the first {@code length} chars.
                 */
                private static String decodeMessage(int[] data, int length) {
                    // Each int supplies two chars, its high 16 bits and then its low 16 bits; for
                    // example 0x00410042 gives 0x0041 and 0x0042. Every pair of ints is one 4-char
                    // block, and n ints yield 2n chars. A length of 19 therefore needs at least 10
                    // ints (20 chars); a larger length makes the String constructor throw.
                    char[] block = new char[4];
                    char[] chars = new char[data.length << 1];
                    // BlockCipher64.encryptBlock receives a clone, so the shared cipherKey stays
                    // unchanged whatever the call does to its key argument.
                    int[] key = (int[]) cipherKey.clone();
                    for (int j = 0; j < data.length; j += 2) {
                        block[0] = (char) (data[j] >> 16);
                        block[1] = (char) data[j];
                        block[2] = (char) (data[j + 1] >> 16);
                        block[3] = (char) data[j + 1];
                        BlockCipher64.encryptBlock(block, key, false);
                        // Output offset is twice the int index, since each int yields two chars: j
                        // = 2 writes chars 4 to 7.
                        int pos = j << 1;
                        chars[pos] = block[0];
                        chars[pos + 1] = block[1];
                        chars[pos + 2] = block[2];
                        chars[pos + 3] = block[3];
                    }
                    return new String(chars, 0, length);
                }

                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    callbacks.onError(errorCode, errString);
                }

                /**
                 * Loads the stored key for the authenticatable and hands it to the callbacks in a vault.
                 *
                 * @param result the authentication result.
                 */
                @Override
                public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                    // Reported before the secret is loaded, so a caller can see a success followed
                    // by onFailure when loading or storing the key fails.
                    callbacks.onAuthenticationSucceeded();
                    try {
                        // A null result means no secret was found for this UUID, which is reported
                        // as BioFingerprintException 6215.
                        byte[] key = IdpAuthenticator.loadSecret(authenticatable.getUUID());
                        if (key == null) {
                            throw new BioFingerprintException(4000, 6215,
                                    decodeMessage(new int[]{}, 19).intern());
                        }
                        // The vault is keyed by the same UUID the secret was loaded under and gets
                        // the secret before it reaches onAuthenticated.
                        BioFingerprintKeyVault keyvault = new BioFingerprintKeyVault(authenticatable.getUUID());
                        keyvault.store(key);
                        callbacks.onAuthenticated(keyvault);
                    } catch (IdpException e) {
                        callbacks.onFailure(e);
                    }
                }

                @Override
                public void onAuthenticationFailed() {
                    callbacks.onAuthenticationFailed();
                }

                @Override
                public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                    // Android's help events are reported to the library as onAcquired, with the
                    // code and text passed unchanged.
                    callbacks.onAcquired(helpCode, helpString);
                }
            };

            Object target = FingerprintAuth.instance.delegate;
            // The caller's cancellation signal goes to the delegate with the adapter, so
            // cancelling it aborts the scan the delegate started.
            try {
                ((Class) ReflectionHelper.loadClass(12, 0, '\u25a6'))
                        .getMethod("", CancellationSignal.class, FingerprintManager.AuthenticationCallback.class)
                        .invoke(target, cancel, appCallbacks);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Asks the delegate about the given alias.
     *
     * @param alias Alias string.
     * @return the delegate's answer.
     */
    public boolean isEnabled(String alias) {
        try {
            Object target = instance.delegate;
            boolean checked;
            try {
                // Unboxing the Boolean result means a null return from the delegate throws
                // NullPointerException here.
                checked = (Boolean) ((Class) ReflectionHelper.loadClass(12, 0, '\u25a6')).getMethod("", String.class)
                        .invoke(target, alias);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            return checked;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Passes a new alias to the delegate.
     *
     * @param alias Alias string.
     */
    public void setAlias(String alias) {
        try {
            Object target = instance.delegate;
            try {
                ((Class) ReflectionHelper.loadClass(12, 0, '\u25a6')).getMethod("", String.class)
                        .invoke(target, alias);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Calls the delegate's no-argument reset operation.
     */
    public void reset() {
        try {
            Object target = instance.delegate;
            try {
                ((Class) ReflectionHelper.loadClass(12, 0, '\u25a6')).getMethod("", null).invoke(target, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Passes the data and the cipher mode to the delegate.
     *
     * @param inputData Raw data.
     * @param mode Cipher Mode.
     * @return the bytes returned by the delegate.
     * @throws BadPaddingException BadPaddingException from the delegate.
     * @throws IllegalBlockSizeException IllegalBlockSizeException from the delegate.
     */
    public byte[] encrypt(byte[] inputData, CipherMode mode) throws BadPaddingException, IllegalBlockSizeException {
        try {
            Object target = instance.delegate;
            byte[] result;
            try {
                // The declared BadPaddingException and IllegalBlockSizeException reach the caller
                // only through the unwrapping below; any other checked exception also escapes
                // through rethrow.
                result = (byte[]) ((Class) ReflectionHelper.loadClass(12, 0, '\u25a6'))
                        .getMethod("", byte[].class, CipherMode.class).invoke(target, inputData, mode);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            return result;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Passes the data and the cipher mode to the delegate.
     *
     * @param inputData Raw data.
     * @param mode Cipher Mode.
     * @return the bytes returned by the delegate.
     * @throws BadPaddingException BadPaddingException from the delegate.
     * @throws IllegalBlockSizeException IllegalBlockSizeException from the delegate.
     */
    public byte[] decrypt(byte[] inputData, CipherMode mode) throws BadPaddingException, IllegalBlockSizeException {
        try {
            Object target = instance.delegate;
            byte[] result;
            try {
                // Same lookup and call shape as encrypt, with the same byte[] and CipherMode
                // parameter types.
                result = (byte[]) ((Class) ReflectionHelper.loadClass(12, 0, '\u25a6'))
                        .getMethod("", byte[].class, CipherMode.class).invoke(target, inputData, mode);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            return result;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * At each call site T is inferred as RuntimeException, so the compiler treats the throw as
     * unchecked. Erasure removes the cast at runtime, so the original Throwable, even a checked
     * one, is thrown unchanged. It never returns; the RuntimeException return type only lets
     * callers write throw rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }


    /**
     * Source table for decodeString, which copies keys[1] chars starting at offset keys[0].
     */
    private static char[] charTable;

    private static int mask;
    private static byte[] byteTable = null;

    /**
     * keys[0] is the start offset in charTable, keys[1] the char count, keys[2] an amount
     * subtracted from each char, and keys[3] a left rotation. For non-null data, its bytes mix
     * into the chars and must number at least keys[1].
     */
    private static String decodeString(int[] keys, String data, boolean radical) {
        try {
            Object raw = data;
            if (data != null) {
                raw = data.getBytes("");
            }
            byte[] dataBytes = (byte[]) raw;
            int length = keys[0];
            int interval = keys[1];
            int skip = keys[2];
            int root = keys[3];

            char[] copyData = new char[interval];
            System.arraycopy(charTable, length, copyData, 0, interval);

            // Each char becomes twice itself, plus 1 when the matching byte is 1, minus the
            // previous output char. Chars [3, 5] with bytes [1, 0] give 6 + 1 − 0 = 7, then 10 − 7
            // = 3.
            if (dataBytes != null) {
                char lastDigit = '\0';
                char[] tempCopy = new char[interval];
                for (int j = 0; j < interval; j++) {
                    if (dataBytes[j] == 1) {
                        tempCopy[j] = (char) ((copyData[j] << 1) + 1 - lastDigit);
                    } else {
                        tempCopy[j] = (char) ((copyData[j] << 1) - lastDigit);
                    }
                    lastDigit = tempCopy[j];
                }
                copyData = tempCopy;
            }

            // rotate the chars by "root" positions
            if (root > 0) {
                // Rotates left by root: with five chars [a, b, c, d, e] and root 2, the first copy
                // puts a, b at positions 3 and 4, and the second puts c, d, e at positions 0 to 2,
                // giving [c, d, e, a, b].
                char[] u = new char[interval];
                System.arraycopy(copyData, 0, u, 0, interval);
                System.arraycopy(u, 0, copyData, interval - root, root);
                System.arraycopy(u, root, copyData, 0, interval - root);
            }

            // When radical is true the chars are reversed, so [c, d, e, a, b] becomes [b, a, e, d,
            // c].
            if (radical) {
                char[] tempCopy = new char[interval];
                for (int j = 0; j < interval; ) {
                    tempCopy[j] = copyData[interval - j - 1];
                    j++;
                }
                copyData = tempCopy;
            }

            if (skip > 0) {
                for (int j = 0; j < interval; ) {
                    copyData[j] -= keys[2];
                    j++;
                }
            }

            return new String(copyData);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Fill the lookup tables used by the string decoders.
     */
    static {
        // Declared after the field initializer byteTable = null, so the static initializers run
        // that first and this block's table wins; moving the block above that field would reset
        // byteTable to null.
        initCharTable();
        initByteTable();
    }

    private static void initByteTable() {
        byteTable = new byte[]{};
        mask = 240;
    }

    /**
     * Builds a string byte by byte from the byte table.
     *
     * @param keyValue  selects the first byte
     * @param value     start position in the byte table
     * @param strLength selects the length of the result
     * @return the decoded string
     */
    private static String decodeLiteral(int keyValue, int value, int strLength) {
        // Builds strLength × 2 + 8 bytes: strLength 0 gives 8 and strLength 1 gives 10. The first
        // byte is keyValue × 3 + 103. Each later byte is the previous one minus (table[++f] + 9),
        // with the first read at index value + 5. So decodeLiteral(0, 8, 0) reads table[13] to
        // table[19], and decodeLiteral(0, -1, 1) reads table[4] to table[12].
        int f = value + 4;
        int g = keyValue * 3 + 103;
        int size = strLength * 2 + 8;
        byte[] table = byteTable;
        byte[] unKnown = new byte[size];
        int last = size - 1;
        if (table == null) {
            g += -last - 9;
        }
        // Writes a byte before testing for the end, so it writes all size bytes and reads only
        // size − 1 table entries.
        for (int i = 0, k = g; ; i++) {
            unKnown[i] = (byte) k;
            if (i == last) {
                break;
            }
            int l = table[++f];
            k += -l - 9;
        }

        // The String(byte[], int) constructor uses 0 as the high byte, so each char is its byte
        // masked to 0 to 255.
        return new String(unKnown, 0);
    }

}
