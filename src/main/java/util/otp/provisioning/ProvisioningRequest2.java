/*
 * Holds the inputs and working state of one provisioning request. One constructor takes a URL with
 * a client secret and account id, and the other takes an auth key. Both also take headers,
 * parameters, a callback and a handler. Setters and getters hold the client id, session and
 * refresh tokens, public key, app id, TLS configuration and two flags. createProvider records the
 * endpoint and hands this object to a new DskppProvisioningTask, and wipe clears the secret
 * containers. Every member advances four shared static counters whose parity picks its branch, and
 * default strings come from decodeString over tables the static block fills before any instance
 * exists.
 */
package util.otp.provisioning;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.Pair;

import com.welrotec.idp.mobile.core.ApplicationContextHolder;
import com.welrotec.idp.mobile.core.net.DskppTlsConfiguration;
import com.welrotec.idp.mobile.core.util.SecureContainer;
import com.welrotec.idp.mobile.core.util.SecureString;
import com.welrotec.idp.mobile.otp.provisioning.DskppProvisioningCallback;

import java.net.URL;
import java.util.List;

import util.a.y.status.CodecHelper;
import util.a.y.status.SecureStringImpl;

/**
 * Extends ProvisioningSettings, whose constructor receives the mode and whose wipe and
 * createProvider are overridden here. Credential values are kept in SecureString objects and
 * handed out by reference through the getters.
 */
public class ProvisioningRequest2 extends ProvisioningSettings {
    /**
     * Set once by initByteTable to 183 or 3159, depending on the parity of primaryMirror + 11.
     * With the starting values of the static block it becomes 183.
     */
    private static int tableVariant;
    // Source tables and key for the string decoders below.
    private static byte[] byteTable = null;
    /**
     * Read only by decodeString. Callers take consecutive slices at offsets 0, 1, 2, 6, 20, 27 and
     * 61 with lengths 1, 1, 4, 14, 7, 34 and 3, so each slice ends exactly where the next begins,
     * up to index 63.
     */
    private static char[] charTable;
    // Branch-state counters driving the parity checks in every member.
    private static int primaryCounter;
    /**
     * Multiplied by the character index inside decodeString. The first character of every slice is
     * therefore unaffected by it, and later characters are masked by the low 16 bits of index *
     * charKey.
     */
    private static long charKey;
    /**
     * secondaryCounter and secondaryMirror form the second pair. Most updates read one of them,
     * add a constant through a bitwise identity, and store the result modulo 128 into the other,
     * keeping values within -127..127. The exceptions are the few lines that store a shifted or
     * offset value instead.
     */
    private static int secondaryCounter;
    private static int secondaryMirror;
    /**
     * Paired with primaryCounter in the same way. The static block starts it at 1, and class
     * initialization finishes with primaryMirror at 111 and primaryCounter at 12.
     */
    private static int primaryMirror;
    /**
     * Null until createProvider stores its argument. getEndpoint returns whatever was stored last.
     */
    private String endpoint;
    /**
     * appIdentifier and appVersion stay null until a setter supplies them or their getters resolve
     * them from the application context. Once non-null, neither getter computes them again.
     */
    private SecureString appIdentifier = null;
    private SecureString appVersion = null;
    /**
     * Instance initializers run after super(mode) returns and before either constructor body. Each
     * default below is therefore decoded from charTable, interned and wrapped on every
     * construction.
     */
    private SecureString dskppClientId = new SecureStringImpl(decodeString(0, '\0', 1).intern());
    private SecureString dskppSessionToken = new SecureStringImpl(decodeString(1, '\uf276', 1).intern());
    /**
     * completed is written only by setCompleted and read only by isCompleted. secure is handled
     * the same way by setSecure and isSecure.
     */
    private boolean completed = false;
    private SecureString dskppRefreshToken = new SecureStringImpl(decodeString(2, '\uece4', 4).intern());
    private SecureString dskppPublicKey = new SecureStringImpl(decodeString(6, '\u6580', 14).intern());
    /**
     * Decoded with the same offset 20 and length 7 that getDefaultName uses. Until setAppId runs,
     * getAppId wraps the same characters that getDefaultName returns.
     */
    private SecureString appId = new SecureStringImpl(decodeString(20, '\0', 7).intern());
    private boolean secure = false;
    /**
     * Starts as a fresh default configuration. setTlsConfiguration replaces it only with a
     * non-null value, and createProvider passes the reference held at that moment into the task.
     */
    private DskppTlsConfiguration tlsConfiguration = new DskppTlsConfiguration();
    /**
     * Each constructor fills a different subset of the final fields. The URL form sets url,
     * serverKey and accountId and leaves authKey null. The auth-key form does the reverse.
     */
    private final DskppProvisioningCallback callback;
    /**
     * Neither constructor passes handler to checkAllNotNull, and getHandler returns it exactly as
     * stored.
     */
    private final Handler handler;
    private final SecureString serverKey;
    private final SecureString accountId;
    private final URL url;
    private final SecureString authKey;
    /**
     * headers and parameters keep the caller's list objects. Changes the caller later makes
     * through its own references are visible through getHeaders and getParameters.
     */
    private final List<Pair<String, SecureString>> headers;
    private final List<SecureString> parameters;

    static {
        // Static initialization order matters here. The byteTable = null initializer above runs
        // first. This block then fills charTable and byteTable before any instance initializer or
        // member can call decodeString or decodeName.
        primaryMirror = 1;
        initCharTable();
        // Starting from primaryMirror 1, initByteTable computes 1 + 11 = 12. That is even, so it
        // takes the 183 branch, sets primaryCounter to 12 and leaves primaryMirror at 37.
        initByteTable();
        secondaryCounter = 0;
        secondaryMirror = 1;
        // With primaryCounter at 12 this gives 111. primaryMirror ends class initialization at
        // 111, while secondaryCounter and secondaryMirror start at 0 and 1.
        int i = primaryCounter + 99;
        primaryMirror = i % 128;
        int i1 = i % 2;
    }

    /**
     * Builds a request addressed by a URL. clientSecret and accountId are held through the values
     * their clone() returns, and authKey stays null, so getAuthKey yields null for this form.
     */
    public ProvisioningRequest2(
            URL url,
            SecureString clientSecret,
            SecureString accountId,
            int mode,
            List<Pair<String, SecureString>> headers,
            List<SecureString> parameters,
            DskppProvisioningCallback callback,
            Handler handler) {
        super(mode);
        // Each argument except handler goes through its own checkAllNotNull call, in parameter
        // order, before any assignment in the constructor body.
        CodecHelper.checkAllNotNull(new Object[]{url});
        CodecHelper.checkAllNotNull(new Object[]{clientSecret});
        CodecHelper.checkAllNotNull(new Object[]{accountId});
        CodecHelper.checkAllNotNull(new Object[]{Integer.valueOf(mode)});
        CodecHelper.checkAllNotNull(new Object[]{headers});
        CodecHelper.checkAllNotNull(new Object[]{parameters});
        CodecHelper.checkAllNotNull(new Object[]{callback});
        this.callback = callback;
        this.handler = handler;
        // The fields keep what clone() returns, so wipe later acts on those containers rather than
        // on the objects the caller passed in.
        this.serverKey = clientSecret.clone();
        this.accountId = accountId.clone();
        this.url = url;
        this.authKey = null;
        this.headers = headers;
        this.parameters = parameters;
    }

    /**
     * Clears the containers this request holds. authKey, serverKey and accountId are each tested
     * for null before their wipe call, because one constructor leaves authKey null and the other
     * leaves serverKey and accountId null. Anything thrown in the body leaves through
     * rethrowUnchecked.
     */
    @Override
    public void wipe() {
        try {
            int i = secondaryCounter;
            // (i ^ 0x69) + ((i & 0x69) << 1) equals i + 0x69. The XOR is the carry-free sum and
            // the shifted AND supplies the carries. From secondaryCounter 0 this gives 105, which
            // is stored in secondaryMirror.
            int i1 = (i ^ 0x69) + ((i & 0x69) << 1);
            secondaryMirror = i1 % 128;
            int i2 = i1 % 2;
            SecureContainer authContainer = authKey;
            int i3;
            if (authContainer != null) {
                int i4 = primaryCounter + 115;
                primaryMirror = i4 % 128;
                // The nested choices reduce to parity. An even i4 yields 28 and then 86, an odd i4
                // yields 13 and then 5, and a null authKey yields 31. Only the value 5 reaches the
                // authKey wipe below.
                i3 = (i4 % 2 == 0 ? 28 : 13) != 13 ? 86 : 5;
            } else {
                i3 = 31;
            }
            if (i3 == 5) {
                // i + 108 - 1 is secondaryCounter + 107, and its parity picks one of the two
                // branches. Both branches call authContainer.wipe() before anything else.
                i += 108;
                int i4 = i - 1;
                secondaryMirror = i4 % 128;
                if ((i4 % 2 == 0 ? 10 : 7) != 7) {
                    authContainer.wipe();
                    try {
                        int i5 = 92 / 0;
                    } catch (Throwable e1) {
                        throw e1;
                    }
                } else {
                    authContainer.wipe();
                }
                int i5 = secondaryMirror;
                // (i5 & 0x2d) + (i5 | 0x2d) is another way of writing i5 + 0x2d. From
                // secondaryMirror 10 it stores 55 into secondaryCounter.
                int i6 = (i5 & 0x2d) + (i5 | 0x2d);
                secondaryCounter = i6 % 128;
                int i7 = i6 % 2;
            }
            SecureContainer serverContainer = serverKey;
            int i4;
            // serverKey is wiped whenever it is non-null. The flag i4 is 1 on that branch and 0 on
            // the null branch, which only advances primaryMirror.
            if (serverContainer != null) {
                int i5 = primaryMirror + 113;
                primaryCounter = i5 % 128;
                int i6 = i5 % 2;
                i4 = 1;
            } else {
                int i5 = primaryCounter + 77;
                primaryMirror = i5 % 128;
                int i6 = i5 % 2;
                i4 = 0;
            }
            if (i4 != 0) {
                // secondaryMirror + 60 - 1. For example, 20 becomes 79.
                int i5 = secondaryMirror + 60 - 1;
                secondaryCounter = i5 % 128;
                int i6 = i5 % 2;
                serverContainer.wipe();
                int i7 = secondaryMirror;
                // ((i7 | 0x4a) << 1) - (i7 ^ 0x4a) is i7 + 0x4a. The next line's ((i8 | -1) << 1)
                // - ~i8 reduces to i8 - 1, so secondaryCounter becomes (secondaryMirror + 73) %
                // 128.
                int i8 = ((i7 | 0x4a) << 1) - (i7 ^ 0x4a);
                int i9 = ((i8 | 0xffffffff) << 1) - ~i8;
                secondaryCounter = i9 % 128;
                int i10 = i9 % 2;
            }
            SecureContainer accountContainer = accountId;
            int i5;
            if (accountContainer != null) {
                int i6 = primaryCounter + 75;
                primaryMirror = i6 % 128;
                // Both parity results, 3 and 67, differ from 53, so a non-null accountId always
                // reaches its wipe. Only the null case produces 53.
                i5 = i6 % 2 == 0 ? 3 : 67;
            } else {
                i5 = 53;
            }
            if (i5 != 53) {
                int i6 = secondaryCounter;
                int i7 = i6 & 0x43;
                // ((0x43 | i6) & ~i7) is i6 ^ 0x43, and subtracting ~(i7 << 1) and then 1 adds the
                // carries back, so i8 is i6 + 0x43. secondaryCounter 0 gives 67, which is odd and
                // selects i9 = 85.
                int i8 = ((0x43 | i6) & ~i7) - ~(i7 << 1) - 1;
                secondaryMirror = i8 % 128;
                int i9;
                if (i8 % 2 == 0) {
                    int i10 = primaryMirror + 5;
                    primaryCounter = i10 % 128;
                    int i11 = i10 % 2;
                    i9 = 46;
                } else {
                    i9 = 85;
                }
                // The wipe runs before the i9 test, so accountId is cleared whichever way that
                // test goes.
                accountContainer.wipe();
                if (i9 != 85) {
                    // Reflective probe; a failure rethrows its cause.
                    try {
                        Class<Object> objectClass = Object.class;
                        // getMethod with null parameter types looks up a no-argument public method
                        // by the decoded name. invoke(null, null) calls it as a static method, and
                        // the result is cast to Integer and unboxed.
                        byte[] table = byteTable;
                        ((Integer) objectClass.getMethod(decodeName((byte) table[4], (byte) table[33], (byte) table[25]), null).invoke(null, null))
                                .intValue();
                    } catch (Throwable e1) {
                        try {
                            // Method.invoke wraps an exception thrown by the called method in
                            // InvocationTargetException, so the cause is thrown when one is
                            // present. A throwable whose cause is null is thrown as it is.
                            Throwable cause = e1.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e1;
                        } catch (Throwable e2) {
                            // The inner catch only rethrows, so whatever was chosen above reaches
                            // the outer catch of wipe.
                            throw e2;
                        }
                    }
                }
            }
            int i6 = secondaryMirror;
            // ((i6 | 0x29) << 1) - (i6 ^ 0x29) equals i6 + 0x29. A secondaryMirror of 0 gives 41,
            // an odd value that selects i8 = 43.
            int i7 = ((i6 | 0x29) << 1) - (i6 ^ 0x29);
            secondaryCounter = i7 % 128;
            int i8;
            if (i7 % 2 != 0) {
                int i9 = primaryCounter;
                // Both primaryMirror writes on this branch start from the same saved
                // primaryCounter, so the second one, i9 + 33, replaces the first.
                int i10 = i9 + 21;
                primaryMirror = i10 % 128;
                int i11 = i10 % 2;
                i8 = 43;
                int i12 = i9 + 33;
                primaryMirror = i12 % 128;
                int i13 = i12 % 2;
            } else {
                int i9 = primaryCounter + 59;
                primaryMirror = i9 % 128;
                int i10 = i9 % 2;
                i8 = 90;
            }
            if (i8 != 90) {
                try {
                    int i9 = 98 / 0;
                    return;
                } catch (Throwable e1) {
                    throw e1;
                }
            }
        } catch (Throwable failure) {
            // rethrowUnchecked never returns. The throw keyword only tells the compiler that this
            // path ends; the original throwable, checked or not, is what actually propagates.
            throw rethrowUnchecked(failure);
        }
    }

    /**
     * Returns the caller's headers list itself. The counter updates around the read do not change
     * the result on either parity.
     */
    public List<Pair<String, SecureString>> getHeaders() {
        int i = primaryCounter;
        int i1 = i + 75;
        int i2 = i1 % 128;
        primaryMirror = i2;
        int i3 = i1 % 2;
        int i4 = secondaryMirror;
        // i4 + 82 - 1 is secondaryMirror + 81.
        int i5 = i4 + 82 - 1;
        secondaryCounter = i5 % 128;
        int i6 = i5 % 2;
        List<Pair<String, SecureString>> list = headers;
        // ((i4 | 0x40) << 1) - (i4 ^ 0x40) is i4 + 64, so i7 is secondaryMirror + 63. With
        // secondaryMirror 1 that is 64, which is even, so the else branch adds 79 to the saved
        // primaryCounter.
        int i7 = ((i4 | 0x40) << 1) - (i4 ^ 0x40) + 0 - 1;
        secondaryCounter = i7 % 128;
        if (i7 % 2 != 0) {
            i2 += 85;
            primaryCounter = i2 % 128;
            int i8 = i2 % 2;
        } else {
            i += 79;
            primaryMirror = i % 128;
            int i8 = i % 2;
        }
        return list;
    }

    /**
     * Returns authKey unconditionally: null for requests built from a URL, otherwise the clone()
     * result of the auth key. All the arithmetic here only moves the counters.
     */
    public SecureString getAuthKey() {
        int i = primaryCounter + 51;
        int i1 = primaryMirror = i % 128;
        int i2 = i % 2;
        // i1 is the primaryMirror value just stored, so primaryCounter becomes ((primaryCounter +
        // 51) % 128 + 17) % 128. From 12 that is 63 and then 80.
        int i3 = i1 + 17;
        int i4 = primaryCounter = i3 % 128;
        int i5 = i3 % 2;
        int i6 = secondaryMirror;
        int i7 = i6 & 0x23;
        // (~i7 & (i6 | 0x23)) is i6 ^ 0x23, and adding i7 << 1 restores the carries, so i8 equals
        // secondaryMirror + 35.
        int i8 = (~i7 & (i6 | 0x23)) + (i7 << 1);
        secondaryCounter = i8 % 128;
        int i9 = i8 % 2;
        SecureString string = authKey;
        int i10 = i4 + 79;
        int i11 = i10 % 128;
        primaryMirror = i11;
        int i12 = i10 % 2;
        // i6 is the secondaryMirror read at entry, so this is that value plus 17, regardless of
        // the update made in between.
        int i13 = i6 + 18 - 1;
        secondaryCounter = i13 % 128;
        if (i13 % 2 == 0) {
            i11 += 59;
            primaryCounter = i11 % 128;
            int i14 = i11 % 2;
        }
        return string;
    }

    /**
     * Returns the callback passed to the constructor. On the i8 = 1 branch the same field is read
     * and a reflective probe runs before the return.
     */
    public DskppProvisioningCallback getCallback() {
        try {
            int i = primaryMirror + 7;
            int i1 = i % 128;
            primaryCounter = i1;
            int i2 = i % 2;
            int i3 = secondaryCounter;
            int i4 = i3 & 9;
            // i4 + ((i3 ^ 9) | i4) is (i3 & 9) + (i3 | 9), which equals i3 + 9. A secondaryCounter
            // of 0 gives 9, which is odd, so i8 stays 0 and the plain read is used.
            int i5 = i4 + (i3 ^ 9 | i4);
            secondaryMirror = i5 % 128;
            int i6 = i5 % 2;
            int i7 = 0;
            int i8;
            if (i6 == 0) {
                i1 += 69;
                int i9 = primaryMirror = i1 % 128;
                int i10 = i1 % 2;
                int i11 = i9 + 85;
                primaryCounter = i11 % 128;
                int i12 = i11 % 2;
                i8 = 1;
            } else {
                i8 = 0;
            }
            DskppProvisioningCallback result;
            if (i8 != 1) {
                result = callback;
            } else {
                result = callback;
                int i9 = primaryCounter + 59;
                primaryMirror = i9 % 128;
                // i7 is 0 at this point, so i10 is 1 exactly when primaryCounter + 59 is even.
                // That value picks which decoded name the probe looks up.
                int i10 = i9 % 2 == 0 ? 1 : i7;
                try {
                    Integer integer;
                    if (i10 != 0) {
                        Class<Object> objectClass = Object.class;
                        byte[] table = byteTable;
                        // Both lookups follow the invoke-and-unbox pattern used in wipe and differ
                        // only in the byteTable entries passed to decodeName.
                        integer = (Integer) objectClass.getMethod(decodeName((byte) table[2], (byte) table[63], (byte) table[33]), null)
                                .invoke(null, null);
                    } else {
                        Class<Object> objectClass = Object.class;
                        byte[] table = byteTable;
                        integer = (Integer) objectClass.getMethod(decodeName((byte) table[4], (byte) table[33], (byte) table[25]), null)
                                .invoke(null, null);
                    }
                    integer.intValue();
                } catch (Throwable e1) {
                    try {
                        Throwable cause = e1.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e1;
                    } catch (Throwable e2) {
                        throw e2;
                    }
                }
            }
            int i9 = primaryCounter + 1;
            primaryMirror = i9 % 128;
            int i10 = i9 % 2;
            return result;
        } catch (Throwable failure) {
            throw rethrowUnchecked(failure);
        }
    }

    /**
     * Returns accountId: the cloned value, or null for the auth-key form. The parity of
     * secondaryCounter + 19 and of the sums that follow decides whether a reflective probe runs
     * before that value is returned.
     */
    public SecureString getAccountId() {
        try {
            int i = primaryCounter;
            int i1 = i + 51;
            primaryMirror = i1 % 128;
            int i2 = i1 % 2;
            int i3 = secondaryCounter;
            // (i3 ^ 0x13) + ((i3 & 0x13) << 1) is i3 + 19. From secondaryCounter 0 it is 19, which
            // is odd, so the accountId branch is taken.
            int i4 = (i3 ^ 0x13) + ((i3 & 0x13) << 1);
            int i5 = i4 % 128;
            secondaryMirror = i5;
            if ((i4 % 2 == 0 ? 0 : 1) != 0) {
                SecureString string = accountId;
                // i5 already holds (secondaryCounter + 19) % 128, so secondaryCounter becomes that
                // value plus 93, modulo 128. For example, 19 + 93 = 112 is even and sends control
                // to the else branch.
                i5 += 93;
                secondaryCounter = i5 % 128;
                int i6;
                if (i5 % 2 != 0) {
                    i6 = 56;
                } else {
                    i += 45;
                    int i7 = primaryMirror = i % 128;
                    int i8 = i % 2;
                    int i9 = i7 + 7;
                    primaryCounter = i9 % 128;
                    // An odd i9 maps to 28 and then 57, and an even i9 maps to 2 and then 90. Both
                    // differ from 56, so the else branch always returns without the probe.
                    i6 = (i9 % 2 != 0 ? 28 : 2) != 2 ? 57 : 90;
                }
                if (i6 != 56) {
                    return string;
                }
                try {
                    Class<Object> objectClass = Object.class;
                    byte[] table = byteTable;
                    ((Integer) objectClass.getMethod(decodeName((byte) table[4], (byte) table[33], (byte) table[25]), null).invoke(null, null))
                            .intValue();
                } catch (Throwable e1) {
                    try {
                        Throwable cause = e1.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e1;
                    } catch (Throwable e2) {
                        throw e2;
                    }
                }
                int i7 = primaryMirror + 47;
                primaryCounter = i7 % 128;
                int i8 = i7 % 2;
                return string;
            }
            try {
                throw null;
            } catch (Throwable e1) {
                throw e1;
            }
        } catch (Throwable failure) {
            throw rethrowUnchecked(failure);
        }
    }

    /**
     * Returns the endpoint that createProvider stored last, or null before the first such call.
     */
    public String getEndpoint() {
        try {
            int i = primaryMirror;
            int i1 = i + 45;
            primaryCounter = i1 % 128;
            int i2 = i1 % 2;
            int i3 = secondaryMirror;
            // ((i3 | 0xf) << 1) - (i3 ^ 0xf) is i3 + 15.
            int i4 = ((i3 | 0xf) << 1) - (i3 ^ 0xf);
            int i5 = secondaryCounter = i4 % 128;
            int i6 = i4 % 2;
            String s = endpoint;
            // i5 is the new secondaryCounter, so secondaryMirror becomes (i5 + 115) % 128. An even
            // result selects i8 = 42, which leads to the probe before the return.
            int i7 = i5 + 116 - 1;
            secondaryMirror = i7 % 128;
            int i8;
            if (i7 % 2 == 0) {
                i8 = 42;
            } else {
                i += 79;
                int i9 = primaryCounter = i % 128;
                int i10 = i % 2;
                int i11 = i9 + 101;
                primaryMirror = i11 % 128;
                int i12 = i11 % 2;
                i8 = 17;
            }
            if (i8 != 17) {
                try {
                    Class<Object> objectClass = Object.class;
                    byte[] table = byteTable;
                    ((Integer) objectClass.getMethod(decodeName((byte) table[4], (byte) table[33], (byte) table[25]), null).invoke(null, null))
                            .intValue();
                    return s;
                } catch (Throwable e1) {
                    try {
                        Throwable cause = e1.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e1;
                    } catch (Throwable e2) {
                        throw e2;
                    }
                }
            }
            return s;
        } catch (Throwable failure) {
            throw rethrowUnchecked(failure);
        }
    }

    /**
     * Returns the app identifier, resolving it once from the application context when no value has
     * been stored. setAppIdentifier can supply the value instead, and a stored value is returned
     * as it is afterwards.
     */
    public SecureString getAppIdentifier() {
        try {
            int i = primaryMirror + 7;
            primaryCounter = i % 128;
            int i1 = i % 2;
            int i2 = secondaryMirror;
            int i3 = i2 & 0x51;
            // i3 + ((i2 ^ 0x51) | i3) is secondaryMirror + 0x51. For example, 1 + 81 = 82.
            int i4 = i3 + (i2 ^ 0x51 | i3);
            secondaryCounter = i4 % 128;
            int i5 = i4 % 2;
            if (appIdentifier == null) {
                // Read lazily from the application context via reflection.
                Context context = ApplicationContextHolder.getContext();
                String s;
                try {
                    // Class.forName loads the class with the decoded name, and the decoded
                    // no-argument method is called on the context. The result must be a String, or
                    // the cast raises ClassCastException, which leaves through the outer catch.
                    byte[] table = byteTable;
                    s = (String) Class.forName(decodeName((byte) table[17], (byte) 100, (byte) table[37]))
                            .getMethod(decodeName((byte) -table[15], (byte) table[32], (byte) table[17]), null).invoke(context, null);
                } catch (Throwable e1) {
                    // Only the immediate cause is unwrapped, and a failure without a cause is
                    // rethrown itself. In both cases appIdentifier stays null, so the next call
                    // repeats the lookup.
                    Throwable cause = e1.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e1;
                }
                // Storing the wrapped String here means that later calls skip the reflection
                // entirely.
                appIdentifier = new SecureStringImpl(s);
                int i6 = secondaryCounter;
                int i7 = i6 & 0x6d;
                int i8 = i6 ^ 0x6d | i7;
                // (i7 ^ i8) + ((i8 & i7) << 1), with i7 = i6 & 0x6d and i8 = i6 | 0x6d, is i7 +
                // i8, which is secondaryCounter + 109.
                int i9 = (i7 ^ i8) + ((i8 & i7) << 1);
                secondaryMirror = i9 % 128;
                if (i9 % 2 == 0) {
                    int i10 = primaryCounter + 101;
                    primaryMirror = i10 % 128;
                    int i11 = i10 % 2;
                }
            }
            SecureString string = appIdentifier;
            int i6 = primaryCounter + 125;
            primaryMirror = i6 % 128;
            int i7 = i6 % 2;
            int i8 = secondaryMirror;
            int i9 = i8 & 0x19;
            // -(-x) is x, so i10 is secondaryMirror | 0x19 and i11 equals secondaryMirror + 25.
            // The value is returned on this line only when i11 is even.
            int i10 = -(-(i8 | 0x19));
            int i11 = (i9 ^ i10) + ((i10 & i9) << 1);
            secondaryCounter = i11 % 128;
            if ((i11 % 2 != 0 ? 0 : 1) == 1) {
                return string;
            }
            try {
                throw null;
            } catch (Throwable e1) {
                throw e1;
            }
        } catch (Throwable failure) {
            throw rethrowUnchecked(failure);
        }
    }

    /**
     * Returns serverKey: the cloned client secret from the URL constructor, or null for the
     * auth-key form. The odd branch reads the same field and then runs a reflective probe.
     */
    public SecureString getServerKey() {
        try {
            int i = primaryMirror + 109;
            int i1 = i % 128;
            primaryCounter = i1;
            int i2 = i % 2;
            int i3 = secondaryMirror;
            // i4 is i3 ^ 0x6b written with AND, OR and NOT, i5 is the doubled carry, and i6 is
            // their sum, secondaryMirror + 107. From 1 that gives 108, which is even, so i7
            // becomes 21 and the plain read is used.
            int i4 = i3 & ~0x6b | ~i3 & 0x6b;
            int i5 = -(-((i3 & 0x6b) << 1));
            int i6 = (i4 ^ i5) + ((i5 & i4) << 1);
            secondaryCounter = i6 % 128;
            int i7;
            if (i6 % 2 != 0) {
                i7 = 81;
            } else {
                i1 += 43;
                primaryMirror = i1 % 128;
                int i8 = i1 % 2;
                i7 = 21;
            }
            SecureString string;
            if (i7 != 81) {
                string = serverKey;
            } else {
                string = serverKey;
                int i8 = primaryMirror + 11;
                primaryCounter = i8 % 128;
                int i9 = i8 % 2;
                try {
                    Class<Object> objectClass = Object.class;
                    byte[] table = byteTable;
                    ((Integer) objectClass.getMethod(decodeName((byte) table[4], (byte) table[33], (byte) table[25]), null).invoke(null, null))
                            .intValue();
                } catch (Throwable e1) {
                    try {
                        Throwable cause = e1.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e1;
                    } catch (Throwable e2) {
                        throw e2;
                    }
                }
            }
            return string;
        } catch (Throwable failure) {
            throw rethrowUnchecked(failure);
        }
    }

    /**
     * Returns the app version, resolving it once by reflection when no value has been stored. When
     * that resolution fails with an Exception, a decoded default is cached and returned instead.
     */
    public SecureString getAppVersion() {
        try {
            int i = primaryCounter + 113;
            int i1 = i % 128;
            primaryMirror = i1;
            int i2;
            l1: {
                // An even primaryCounter + 113 goes to the bitwise branch and an odd one to the
                // additive branch. Either branch may set i2 to 0, the only value that reaches the
                // version lookup.
                if ((i % 2 == 0 ? 68 : 53) != 53) {
                    int i3 = secondaryMirror;
                    int i4 = i3 | 2;
                    int i5 = ((i3 & 2 & i4) << 0) - ((i3 ^ 2 | 0xffffffff) ^ i4);
                    // Java uses only the low five bits of an int shift distance, so >> 5714 shifts
                    // by 5714 & 31 = 18 places.
                    secondaryCounter = i5 >> 5714;
                    if (i5 >>> 2 == 0) {
                        i2 = 0;
                        break l1;
                    }
                } else {
                    int i3 = secondaryMirror;
                    int i4 = i3 & 0x47;
                    // ((i3 ^ 0x47 | i4) << 1) is twice i3 | 0x47, and subtracting i3 ^ 0x47 leaves
                    // i3 + 0x47. A secondaryMirror of 1 gives 72, which is even, so i2 becomes 0.
                    int i5 = ((i3 ^ 0x47 | i4) << 1) - ((i3 | 0x47) & ~i4);
                    secondaryCounter = i5 % 128;
                    if (i5 % 2 == 0) {
                        i2 = 0;
                        break l1;
                    }
                }
                // Reached when neither parity test set i2 to 0. i2 = 1 then skips the version
                // lookup.
                i1 += 45;
                primaryCounter = i1 % 128;
                int i3 = i1 % 2;
                i2 = 1;
            }
            if (i2 != 1) {
                l2: {
                    // A non-null appVersion, from setAppVersion or from an earlier call, skips the
                    // whole lookup and goes straight to the return below.
                    if (appVersion == null) {
                        // Resolved lazily via reflection; any failure falls back to a default value.
                        l3: {
                            Context context;
                            Exception failureCause;
                            try {
                                // First failure point: an Exception while fetching the context
                                // jumps directly to the fallback without touching the counters.
                                context = ApplicationContextHolder.getContext();
                            } catch (Exception e2) {
                                failureCause = e2;
                                break l3;
                            }
                            int i3 = primaryCounter + 43;
                            primaryMirror = i3 % 128;
                            int i4 = i3 % 2;
                            byte[] table;
                            byte seed;
                            Object firstResult;
                            try {
                                table = byteTable;
                                byte firstSeed = (byte) table[17];
                                seed = (byte) 100;
                                // firstResult is the value the first decoded method returns when
                                // called on the context. It becomes the receiver of the
                                // two-argument call further down.
                                firstResult = Class.forName(decodeName(firstSeed, seed, (byte) table[37]))
                                        .getMethod(decodeName((byte) -table[73], (byte) table[14], (byte) table[17]), null)
                                        .invoke(context, null);
                            } catch (Throwable e2) {
                                try {
                                    Throwable cause = e2.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw e2;
                                } catch (Exception e3) {
                                    failureCause = e3;
                                    break l3;
                                }
                            }
                            try {
                                Context currentContext = ApplicationContextHolder.getContext();
                                Object nameResult;
                                try {
                                    // Passes the same decodeName arguments that getAppIdentifier
                                    // uses, and calls the method on a context fetched again from
                                    // ApplicationContextHolder.
                                    nameResult = Class.forName(decodeName((byte) table[17], seed, (byte) table[37]))
                                            .getMethod(decodeName((byte) -table[15], (byte) table[32], (byte) table[17]), null)
                                            .invoke(currentContext, null);
                                } catch (Throwable e2) {
                                    Throwable cause = e2.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw e2;
                                }
                                Object infoResult;
                                try {
                                    // arguments[0] is nameResult and arguments[1] is the boxed int
                                    // 0, matching the String and int parameter types given to
                                    // getMethod below.
                                    Object[] arguments = new Object[2];
                                    arguments[1] = 0;
                                    arguments[0] = nameResult;
                                    infoResult = Class.forName(decodeName((byte) 25, (byte) 78, (byte) table[37]))
                                            .getMethod(decodeName((byte) -table[15], (byte) 113, (byte) table[17]), String.class,
                                            int.class).invoke(firstResult, arguments);
                                } catch (Throwable e2) {
                                    Throwable cause = e2.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw e2;
                                }
                                // The field named by the last decodeName is read from infoResult
                                // through getField, cast to String and wrapped. A missing field, a
                                // denied access or a wrong type raises an Exception that sends
                                // control to the fallback.
                                appVersion = new SecureStringImpl((String) Class.forName(decodeName((byte) table[65], (byte) table[4],
                                        (byte) table[37])).getField(decodeName((byte) table[77], (byte) table[9], (byte) table[4])).get(infoResult));
                            } catch (Exception e2) {
                                failureCause = e2;
                                break l3;
                            }
                            int i5 = primaryCounter + 87;
                            primaryMirror = i5 % 128;
                            if ((i5 % 2 == 0 ? 1 : 0) != 0) {
                                int i6 = secondaryCounter;
                                int i7 = i6 | 0xa;
                                int i8 = i6 ^ 0xa;
                                // i7 | i8 is i6 | 0xa and i8 & i7 is i6 ^ 0xa, so this divides i6
                                // | 10 by (i6 ^ 10) + 1.
                                int i9 = (i7 | i8) / ((i8 & i7) + 1);
                                // Shift distances are masked to five bits, so << 11755 shifts by
                                // 11755 & 31 = 11 places.
                                secondaryMirror = i9 << 11755;
                                int i10 = i9 >> 4;
                                break l2;
                            }
                            int i6 = secondaryCounter;
                            int i7 = i6 & 0x3f;
                            int i8 = i6 | 0x3f;
                            int i9 = (i7 ^ i8) + ((i8 & i7) << 1);
                            secondaryMirror = i9 % 128;
                            int i10 = i9 % 2;
                            break l2;
                        }
                        // Every Exception path above breaks out of l3 to this line. The decoded
                        // default at charTable offset 61, length 3, is cached in appVersion and
                        // returned at once, so later calls return it without retrying the lookup.
                        return appVersion = new SecureStringImpl(decodeString(61, '\0', 3).intern());
                    }
                }
                SecureString string = appVersion;
                int i3 = primaryMirror;
                int i4 = i3 + 51;
                primaryCounter = i4 % 128;
                int i5 = i4 % 2;
                int i6 = secondaryMirror;
                // (i6 & 0x43) + (i6 | 0x43) is secondaryMirror + 67. An even sum sets i8 to 6 and
                // returns the cached version directly.
                int i7 = (i6 & 0x43) + (i6 | 0x43);
                secondaryCounter = i7 % 128;
                int i8;
                if (i7 % 2 != 0) {
                    i8 = 55;
                } else {
                    int i9 = i3 + 77;
                    primaryCounter = i9 % 128;
                    int i10 = i9 % 2;
                    i8 = 6;
                }
                if (i8 != 6) {
                    try {
                        int i9 = 72 / 0;
                        return string;
                    } catch (Throwable e1) {
                        throw e1;
                    }
                }
                return string;
            }
            try {
                throw null;
            } catch (Throwable e1) {
                throw e1;
            }
        } catch (Throwable failure) {
            throw rethrowUnchecked(failure);
        }
    }

    /**
     * Stores the given appId in place of the decoded default from the field initializer. Nothing
     * here tests the argument for null.
     */
    public void setAppId(SecureString appId) {
        int i = primaryCounter;
        int i1 = i + 13;
        primaryMirror = i1 % 128;
        int i2 = i1 % 2;
        int i3 = i + 117;
        primaryMirror = i3 % 128;
        int i4;
        if ((i3 % 2 == 0 ? 30 : 69) != 69) {
            int i5 = secondaryCounter;
            // Multiplying (i5 | 0xffffff97) by 0 drops that term, so i6 is i5 ^ 0xffffff97. The
            // shift by 24646 uses 24646 & 31 = 6 places.
            int i6 = ((i5 ^ 0xffffff97) - (i5 | 0xffffff97) * 0) * 1;
            secondaryMirror = i6 << 24646;
            if (i6 >>> 5 == 0) {
                i4 = i + 7;
                primaryMirror = i4 % 128;
                int i7 = i4 % 2;
            }
        } else {
            int i5 = secondaryCounter;
            // (i5 ^ 0x78) + ((i5 & 0x78) << 1) - 1 is secondaryCounter + 119.
            int i6 = (i5 ^ 0x78) + ((i5 & 0x78) << 1) - 1;
            secondaryMirror = i6 % 128;
            if (i6 % 2 == 0) {
                i4 = i + 7;
                primaryMirror = i4 % 128;
                int i7 = i4 % 2;
            }
        }
        // The field is assigned after the first parity section and before the trailing one, so the
        // new value is in place whichever way the later test goes.
        this.appId = appId;
        // secondaryCounter + 125. An odd sum sets i6 to 18, which returns normally.
        int i5 = secondaryCounter + 125;
        secondaryMirror = i5 % 128;
        int i6;
        if (i5 % 2 == 0) {
            i6 = 86;
        } else {
            i6 = 18;
            i += 7;
            primaryMirror = i % 128;
            int i7 = i % 2;
        }
        if (i6 != 86) {
            return;
        }
        try {
            int i7 = 67 / 0;
            return;
        } catch (Throwable e1) {
            throw e1;
        }
    }

    /**
     * Replaces the TLS configuration handed to the next createProvider call. A null argument leads
     * to an IllegalArgumentException whose message is decoded from charTable offset 27, length 34,
     * and the previous configuration stays in place.
     */
    public void setTlsConfiguration(DskppTlsConfiguration tlsConfiguration) {
        int i = secondaryMirror;
        // This is secondaryMirror + 0x4f. With secondaryMirror 1 that is 80, which is even, so i3
        // becomes 52 and the null test in the else-if below applies.
        int i1 = (i ^ 0x4f) + ((i & 0x4f) << 1);
        int i2 = i1 % 128;
        secondaryCounter = i2;
        int i3;
        if (i1 % 2 != 0) {
            int i4 = primaryCounter;
            int i5 = i4 + 107;
            primaryMirror = i5 % 128;
            int i6 = i5 % 2;
            // Both primaryMirror writes start from the same primaryCounter, so only i4 + 61
            // survives.
            int i7 = i4 + 61;
            primaryMirror = i7 % 128;
            int i8 = i7 % 2;
            i3 = 65;
        } else {
            int i4 = primaryCounter + 95;
            primaryMirror = i4 % 128;
            int i5 = i4 % 2;
            i3 = 52;
        }
        int i4 = 0;
        l1: {
            if (i3 != 52) {
                try {
                    int i5 = 22 / 0;
                } catch (Throwable e1) {
                    throw e1;
                }
                // On either branch a null argument breaks out of l1 to the throw at the end and
                // never reaches the assignment.
                if (tlsConfiguration == null) {
                    break l1;
                }
            } else if (tlsConfiguration == null) {
                break l1;
            }
            this.tlsConfiguration = tlsConfiguration;
            int i5 = primaryCounter + 73;
            primaryMirror = i5 % 128;
            if ((i5 % 2 == 0 ? 1 : i4) != 1) {
                int i6 = i2 & 0x39;
                int i7 = i2 | 0x39;
                // Adding i6 = i2 & 0x39 and i7 = i2 | 0x39 through the 2(a | b) - (a ^ b) form
                // gives secondaryCounter + 57.
                int i8 = ((i6 | i7) << 1) - (i6 ^ i7);
                secondaryMirror = i8 % 128;
                int i9 = i8 % 2;
            } else {
                // Bit by bit, (i2 ^ 0x3f) ^ (i2 | 0x3f) keeps i2's bits inside 0x3f and clears the
                // rest, so i6 is i2 & 0x3f. Then i7 = 2 * i6 + 1 is at most 127, and >> 26997
                // shifts by 21 places, storing 0.
                int i6 = i2 ^ 0x3f ^ (i2 | 0x3f);
                int i7 = i6 + 1 + i6;
                secondaryMirror = i7 >> 26997;
                int i8 = i7 % 5;
            }
            return;
        }
        throw new IllegalArgumentException(decodeString(27, '\uc64c', 34).intern());
    }

    /**
     * Stores the key that getPublicKey returns, replacing the decoded default. The branch logic
     * that follows does not touch the field.
     */
    public void setPublicKey(SecureString publicKey) {
        int i = primaryMirror;
        int i1 = i + 37;
        primaryCounter = i1 % 128;
        int i2 = i1 % 2;
        int i3 = secondaryMirror;
        int i4 = i3 ^ 0x71;
        int i5 = 1;
        // i7 is (i4 & i6) + (i4 | i6), which is i4 + i6, which equals secondaryMirror + 0x71.
        int i6 = -(-((i3 & 0x71) << 1));
        int i7 = (i4 & i6) + (i4 | i6);
        secondaryCounter = i7 % 128;
        int i8 = i7 % 2;
        dskppPublicKey = publicKey;
        // i9 is twice i3 | 0x51 and i10 is the negated i3 ^ 0x51, so i11 equals i3 + 0x51. It is
        // computed from the secondaryMirror read at entry.
        int i9 = (i3 ^ 0x51 | i3 & 0x51) << 1;
        int i10 = -(0x51 & ~i3 | i3 & ~0x51);
        int i11 = (i9 & i10) + (i10 | i9);
        secondaryCounter = i11 % 128;
        int i12 = i11 % 2;
        int i13 = 0;
        int i14;
        if (i12 != 0) {
            i += 61;
            primaryCounter = i % 128;
            i14 = (i % 2 == 0 ? 1 : i13) != 1 ? 63 : 29;
        } else {
            i += 97;
            int i15 = primaryCounter = i % 128;
            int i16 = i % 2;
            int i17 = i15 + 9;
            int i18 = i17 % 128;
            primaryMirror = i18;
            // i5 is 1 here, so an odd i17 gives 0 and then 25, the value that returns normally. An
            // even i17 gives 31.
            i14 = (i17 % 2 != 0 ? 0 : i5) != 0 ? 31 : 25;
            i18 += 123;
            primaryCounter = i18 % 128;
            int i19 = i18 % 2;
        }
        if (i14 == 25) {
            return;
        }
        try {
            throw null;
        } catch (Throwable e1) {
            throw e1;
        }
    }

    /**
     * Stores the refresh token that getRefreshToken reads back. The assignment comes before the
     * counter arithmetic that follows, so the field holds the new value whichever branch runs
     * next.
     */
    public void setRefreshToken(SecureString refreshToken) {
        int i = secondaryMirror;
        // This reduces to twice (i | 0x53) minus (i ^ 0x53), because ~(-x) is x - 1. The result is
        // secondaryMirror + 0x53.
        int i1 = ((i ^ 0x53 | i & 0x53) << 1) - ~-(0x53 & ~i | i & ~0x53) - 1;
        secondaryCounter = i1 % 128;
        if (i1 % 2 != 0) {
            int i2 = primaryCounter + 115;
            primaryMirror = i2 % 128;
            int i3 = i2 % 2;
        }
        dskppRefreshToken = refreshToken;
        int i2 = primaryCounter + 51;
        primaryMirror = i2 % 128;
        if ((i2 % 2 == 0 ? 66 : 28) != 28) {
            int i3 = i | 0x65;
            int i4 = ((i ^ 0x65) & i3) % 0;
            int i5 = -i3;
            secondaryCounter = ((i4 ^ i5) << 0 >>> (i4 | i5)) + 20090;
        } else {
            int i3 = i ^ 0x51;
            // i4 is twice i | 0x51 and i5 is the negated i ^ 0x51, so i6 is the secondaryMirror
            // read at entry plus 0x51.
            int i4 = (i & 0x51 | i3) << 1;
            int i5 = -i3;
            int i6 = ((i4 | i5) << 1) - (i5 ^ i4);
            secondaryCounter = i6 % 128;
            int i7 = i6 % 2;
        }
    }

    /**
     * Stores an app version. getAppVersion then skips both its reflective lookup and its fallback,
     * which run only while the field is null.
     */
    public void setAppVersion(SecureString appVersion) {
        int i = primaryCounter;
        int i1 = i + 87;
        primaryMirror = i1 % 128;
        int i2 = i1 % 2;
        int i3 = secondaryCounter;
        int i4 = i3 & ~0x39 | ~i3 & 0x39;
        int i5 = (i3 & 0x39) << 1;
        // i4 is i3 ^ 0x39 and i5 is the doubled carry, so i6 equals secondaryCounter + 57. From 0
        // that is 57, which is odd.
        int i6 = (i4 & i5) + (i5 | i4);
        int i7 = i6 % 128;
        secondaryMirror = i7;
        int i8 = i6 % 2;
        this.appVersion = appVersion;
        // Recomputed from the primaryCounter read at entry, so primaryMirror receives the same
        // value it got a few lines earlier.
        int i9 = i + 87;
        int i10 = i9 % 128;
        primaryMirror = i10;
        int i11 = i9 % 2;
        int i12 = i7 & 0x71;
        // i12 - ~x - 1 is i12 + x. With x = (i7 ^ 0x71) | i12, the sum is i7 + 0x71.
        int i13 = i12 - ~(i7 ^ 0x71 | i12) - 1;
        secondaryCounter = i13 % 128;
        int i14;
        if (i13 % 2 != 0) {
            i10 += 57;
            primaryCounter = i10 % 128;
            // Here an odd i10 gives 1 and then 39, and an even i10 gives 34 and then 25. The
            // even-i13 branch sets 38, the only value that skips the block below.
            i14 = (i10 % 2 != 0 ? 1 : 34) != 1 ? 25 : 39;
        } else {
            i14 = 38;
        }
        if (i14 != 38) {
            try {
                int i15 = 67 / 0;
                return;
            } catch (Throwable e1) {
                throw e1;
            }
        }
    }

    /**
     * Records whether the exchange has completed. isCompleted reads it back, and no other member
     * consults it.
     */
    public void setCompleted(boolean completed) {
        try {
            int i = primaryMirror + 75;
            int i1 = i % 128;
            primaryCounter = i1;
            int i2;
            l1: {
                // An even primaryMirror + 75 takes the additive branch, and an odd one takes the
                // bitwise branch.
                if ((i % 2 != 0 ? 0 : 1) != 0) {
                    int i3 = secondaryMirror;
                    int i4 = i3 & 0x5f;
                    // i4 - ~x - 1 adds i4 and x = (i3 ^ 0x5f) | i4, which gives secondaryMirror +
                    // 0x5f.
                    int i5 = i4 - ~(i3 ^ 0x5f | i4) - 1;
                    secondaryCounter = i5 % 128;
                    if (i5 % 2 != 0) {
                        i2 = 92;
                        break l1;
                    }
                } else {
                    int i3 = secondaryMirror | 0x2c;
                    // In Java, x % -1 is 0 for every int, so i4 is 0. secondaryCounter then
                    // becomes 0 >>> (24216 & 31 = 24) = 0, and i4 << 4 is 0. This branch therefore
                    // always falls through to i2 = 91.
                    int i4 = i3 % (i3 | i3 | 0xffffffff) >> 1;
                    secondaryCounter = i4 >>> 24216;
                    if (i4 << 4 != 0) {
                        i2 = 92;
                        break l1;
                    }
                }
                int i3 = i1 + 65;
                primaryMirror = i3 % 128;
                int i4 = i3 % 2;
                i2 = 91;
            }
            // The flag is written between the two parity sections, so it is set on every path that
            // gets this far.
            this.completed = completed;
            if (i2 != 92) {
                int i3 = primaryMirror + 7;
                primaryCounter = i3 % 128;
                int i4 = i3 % 2;
            } else {
                int i3 = i1 + 91;
                primaryMirror = i3 % 128;
                int i4 = i3 % 2;
                try {
                    Integer integer;
                    // i4 is the parity of i1 + 91 and selects which of the two decoded method
                    // names the probe uses.
                    if (i4 == 0) {
                        Class<Object> objectClass = Object.class;
                        byte[] table = byteTable;
                        integer = (Integer) objectClass.getMethod(decodeName((byte) table[5], (byte) table[45], (byte) table[112]), null)
                                .invoke(null, null);
                    } else {
                        Class<Object> objectClass = Object.class;
                        byte[] table = byteTable;
                        integer = (Integer) objectClass.getMethod(decodeName((byte) table[4], (byte) table[33], (byte) table[25]), null)
                                .invoke(null, null);
                    }
                    integer.intValue();
                } catch (Throwable e1) {
                    try {
                        Throwable cause = e1.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e1;
                    } catch (Throwable e2) {
                        throw e2;
                    }
                }
            }
            int i3 = secondaryMirror;
            int i4 = (i3 & 0xe) + (i3 | 0xe);
            // (i4 & ~0) is i4 and (i4 | -1) is -1, so i5 is i4 - 1. secondaryCounter ends as
            // secondaryMirror + 13.
            int i5 = (i4 & ~0) + (i4 | 0xffffffff);
            secondaryCounter = i5 % 128;
            int i6;
            if (i5 % 2 != 0) {
                int i7 = primaryCounter + 3;
                primaryMirror = i7 % 128;
                // An odd primaryCounter + 3 maps to 0 and then 54, and an even one maps to 1 and
                // then 109. The even-i5 branch sets 2, the value that returns normally.
                i6 = (i7 % 2 == 0 ? 1 : 0) != 1 ? 54 : 109;
            } else {
                i6 = 2;
            }
            if (i6 != 2) {
                try {
                    int i7 = 93 / 0;
                    return;
                } catch (Throwable e1) {
                    throw e1;
                }
            }
        } catch (Throwable failure) {
            throw rethrowUnchecked(failure);
        }
    }

    /**
     * Stores the endpoint and returns a new DskppProvisioningTask built from this request and the
     * TLS configuration held right now. A later setTlsConfiguration changes this object's field
     * but not the reference already passed, so set TLS before calling this.
     */
    @Override
    public ProviderFactory createProvider(String endpoint) {
        try {
            int i = primaryMirror + 37;
            primaryCounter = i % 128;
            int i1 = i % 2;
            // The endpoint is stored before the task is constructed, so getEndpoint already
            // returns it while the task's constructor runs.
            this.endpoint = endpoint;
            DskppProvisioningTask task = new DskppProvisioningTask(this, tlsConfiguration);
            int i2 = primaryMirror;
            int i3 = i2 + 31;
            primaryCounter = i3 % 128;
            int i4 = i3 % 2 != 0 ? 62 : 6;
            int i5 = 0;
            if (i4 != 6) {
                int i6 = secondaryMirror + 1;
                // XOR with 0 and shifts by 0 leave i6 unchanged. secondaryCounter becomes
                // secondaryMirror + 1 - 25534, far outside the usual -127..127 range, and i5
                // becomes 1 only when secondaryMirror is -5.
                int i7 = (i6 ^ 0) >>> 0 >> (i6 & 0);
                secondaryCounter = i7 - 25534;
                if (i7 + 4 == 0) {
                    i5 = 1;
                } else {
                    i2 += 109;
                    primaryCounter = i2 % 128;
                    int i8 = i2 % 2;
                }
            } else {
                int i6 = secondaryMirror + 20;
                // ((i6 | -1) << 1) - ~i6 is i6 - 1, so i7 is secondaryMirror + 19. From 1 that is
                // 20, which is even, so i5 becomes 1 and the task is returned without the probe.
                int i7 = ((i6 | 0xffffffff) << 1) - ~i6;
                secondaryCounter = i7 % 128;
                if (i7 % 2 == 0) {
                    i5 = 1;
                } else {
                    i2 += 109;
                    primaryCounter = i2 % 128;
                    int i8 = i2 % 2;
                }
            }
            // Both exits return the same task. i5 only decides whether the reflective probe runs
            // first.
            if (i5 != 1) {
                try {
                    Class<Object> objectClass = Object.class;
                    byte[] table = byteTable;
                    ((Integer) objectClass.getMethod(decodeName((byte) table[4], (byte) table[33], (byte) table[25]), null).invoke(null, null))
                            .intValue();
                    return task;
                } catch (Throwable e1) {
                    try {
                        Throwable cause = e1.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e1;
                    } catch (Throwable e2) {
                        throw e2;
                    }
                }
            }
            return task;
        } catch (Throwable failure) {
            throw rethrowUnchecked(failure);
        }
    }

    /**
     * Sets the flag that isSecure returns. No other member of this class reads it.
     */
    public void setSecure(boolean secure) {
        int i = primaryMirror;
        int i1 = i + 81;
        primaryCounter = i1 % 128;
        int i2 = i1 % 2;
        int i3 = i + 41;
        int i4 = primaryCounter = i3 % 128;
        int i5 = i3 % 2;
        int i6 = secondaryMirror;
        // (i6 ^ 0x62) + ((i6 & 0x62) << 1) - 1 is secondaryMirror + 97.
        int i7 = (i6 ^ 0x62) + ((i6 & 0x62) << 1) - 1;
        int i8 = i7 % 128;
        secondaryCounter = i8;
        int i9 = i7 % 2;
        this.secure = secure;
        // i10 is twice i8 | 0x1b and i11 is the negated i8 ^ 0x1b. i12 is i10 + i11 written as 2(a
        // | b) - (a ^ b), which is i8 + 27.
        int i10 = (i8 ^ 0x1b | i8 & 0x1b) << 1;
        int i11 = -(~i8 & 0x1b | i8 & ~0x1b);
        int i12 = ((i10 | i11) << 1) - (i10 ^ i11);
        secondaryMirror = i12 % 128;
        if (i12 % 2 != 0) {
            int i13 = i4 + 27;
            primaryMirror = i13 % 128;
            int i14 = i13 % 2;
        }
    }

    /**
     * Replaces the client id default decoded from charTable offset 0, length 1. The assignment
     * sits between the parity test and the probe that test selects, so the field is updated even
     * if the probe throws.
     */
    public void setClientId(SecureString clientId) {
        try {
            int i = primaryMirror;
            int i1 = i + 45;
            primaryCounter = i1 % 128;
            int i2 = i1 % 2;
            int i3 = secondaryMirror;
            int i4 = i3 & 0x4f;
            // With i4 = i3 & 0x4f and i5 = i3 | 0x4f, i6 is secondaryMirror + 79. From 1 that is
            // 80, which is even, so i7 is 77 and no probe runs.
            int i5 = i3 ^ 0x4f | i4;
            int i6 = (i4 ^ i5) + ((i5 & i4) << 1);
            secondaryCounter = i6 % 128;
            int i7;
            if (i6 % 2 != 0) {
                int i8 = i + 39;
                primaryCounter = i8 % 128;
                int i9 = i8 % 2;
                i7 = 30;
            } else {
                i7 = 77;
            }
            dskppClientId = clientId;
            if (i7 == 30) {
                i += 41;
                primaryCounter = i % 128;
                int i8 = i % 2;
                try {
                    Class<Object> objectClass = Object.class;
                    byte[] table = byteTable;
                    ((Integer) objectClass.getMethod(decodeName((byte) table[4], (byte) table[33], (byte) table[25]), null).invoke(null, null))
                            .intValue();
                } catch (Throwable e1) {
                    try {
                        Throwable cause = e1.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e1;
                    } catch (Throwable e2) {
                        throw e2;
                    }
                }
            }
        } catch (Throwable failure) {
            throw rethrowUnchecked(failure);
        }
    }

    /**
     * Replaces the app identifier, so getAppIdentifier returns this value instead of doing its
     * reflective lookup. Passing null makes the next getAppIdentifier call resolve it again.
     */
    public void setAppIdentifier(SecureString appIdentifier) {
        try {
            int i = primaryMirror + 87;
            int i1 = i % 128;
            primaryCounter = i1;
            int i2 = i % 2;
            // Chains two primaryCounter steps. From primaryMirror 111, 111 + 87 = 198 gives 70,
            // and 70 + 29 gives 99.
            int i3 = i1 + 29;
            int i4 = i3 % 128;
            primaryMirror = i4;
            int i5 = i3 % 2;
            int i6 = secondaryCounter;
            int i7 = i6 & 0x1f;
            int i8 = i6 ^ 0x1f | i7;
            // The 2(a | b) - (a ^ b) form again adds i7 and i8, giving secondaryCounter + 31.
            int i9 = ((i7 | i8) << 1) - (i8 ^ i7);
            secondaryMirror = i9 % 128;
            int i10;
            if (i9 % 2 == 0) {
                i4 += 81;
                primaryCounter = i4 % 128;
                int i11 = i4 % 2;
                i10 = 1;
            } else {
                i1 += 17;
                primaryMirror = i1 % 128;
                int i11 = i1 % 2;
                i10 = 0;
            }
            this.appIdentifier = appIdentifier;
            if (i10 != 0) {
                try {
                    Class<Object> objectClass = Object.class;
                    byte[] table = byteTable;
                    ((Integer) objectClass.getMethod(decodeName((byte) table[4], (byte) table[33], (byte) table[25]), null).invoke(null, null))
                            .intValue();
                } catch (Throwable e1) {
                    try {
                        Throwable cause = e1.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e1;
                    } catch (Throwable e2) {
                        throw e2;
                    }
                }
            }
            // secondaryCounter + 37. An odd value gives 86, which ends the method without the
            // second probe.
            int i11 = secondaryCounter + 38 - 1;
            secondaryMirror = i11 % 128;
            int i12;
            if (i11 % 2 == 0) {
                i12 = 27;
                int i13 = primaryCounter + 63;
                primaryMirror = i13 % 128;
                int i14 = i13 % 2;
            } else {
                i12 = 86;
            }
            if (i12 != 86) {
                try {
                    Class<Object> objectClass = Object.class;
                    byte[] table = byteTable;
                    ((Integer) objectClass.getMethod(decodeName((byte) table[4], (byte) table[33], (byte) table[25]), null).invoke(null, null))
                            .intValue();
                    return;
                } catch (Throwable e1) {
                    try {
                        Throwable cause = e1.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e1;
                    } catch (Throwable e2) {
                        throw e2;
                    }
                }
            }
        } catch (Throwable failure) {
            throw rethrowUnchecked(failure);
        }
    }

    // Decodes an obfuscated string from charTable.
    private static String decodeString(int offset, char key, int length) {
        // Callers pass a start offset into charTable, a 16-bit key and a length. The result has
        // exactly length characters, each taken from charTable[offset + index] and combined with
        // the key and with index * charKey.
        int i2 = primaryCounter;
        int i3 = i2 + 113;
        primaryMirror = i3 % 128;
        if (i3 % 2 == 0) {}
        // The buffer is sized from length before the loop. offset + length - 1 must be a valid
        // charTable index, or the read throws ArrayIndexOutOfBoundsException.
        char[] chars = new char[length];
        i2 += 77;
        primaryMirror = i2 % 128;
        int i4 = i2 % 2;
        int index = 0;
        // The loop condition is index < length written through a ternary. primaryMirror is not
        // written inside the loop, so every pass sees the same parity and uses the same formula
        // for the whole call.
        while ((index < length ? 0 : 1) != 1) {
            int i6 = primaryMirror + 119;
            primaryCounter = i6 % 128;
            if ((i6 % 2 != 0 ? 97 : 86) != 86) {
                // On this parity the character comes from addition and OR instead of XOR, and
                // index jumps by 102. For any length up to 102, that first character is the only
                // one written and the rest stay '\0'.
                chars[index] = (char) (int) (charTable[offset + index] + (index | charKey) | key);
                index += 102;
                continue;
            }
            // index * charKey is a long, so the XOR is done in 64 bits and the casts keep the low
            // 16. At index 0 the product is 0, so the character is charTable[offset] ^ key; with
            // key '\0' it is the table entry itself.
            chars[index] = (char) (int) (charTable[offset + index] ^ index * charKey ^ key);
            index++;
        }
        return new String(chars);
    }

    /**
     * Builds a request identified by an auth key instead of a URL. url, serverKey and accountId
     * are null, so getUrl, getServerKey and getAccountId return null, and authKey holds what
     * authKey.clone() returns.
     */
    public ProvisioningRequest2(SecureString authKey, int mode, List<Pair<String, SecureString>> headers, List<SecureString> parameters,
            DskppProvisioningCallback callback, Handler handler) {
        super(mode);
        CodecHelper.checkAllNotNull(new Object[]{authKey});
        // Same one-call-per-argument checks as the URL constructor, covering authKey, mode,
        // headers, parameters and callback but not handler.
        CodecHelper.checkAllNotNull(new Object[]{Integer.valueOf(mode)});
        CodecHelper.checkAllNotNull(new Object[]{headers});
        CodecHelper.checkAllNotNull(new Object[]{parameters});
        CodecHelper.checkAllNotNull(new Object[]{callback});
        this.callback = callback;
        this.handler = handler;
        this.serverKey = null;
        this.accountId = null;
        this.url = null;
        this.authKey = authKey.clone();
        this.headers = headers;
        this.parameters = parameters;
    }

    /**
     * Public and static, so calling it again resets charKey and charTable for every later
     * decodeString call, including the ones in instance initializers.
     */
    public static void initCharTable() {
        charKey = -7286992146137698701L;
        charTable = new char[]{};
    }

    private static void initByteTable() {
        // Both parity branches assign byteTable and differ only in the tableVariant recorded: 3159
        // for an odd primaryMirror + 11 and 183 for an even one.
        int i = primaryMirror + 11;
        int i1 = i % 128;
        primaryCounter = i1;
        int i2;
        if ((i % 2 != 0 ? 46 : 66) != 66) {
            byteTable = new byte[]{};
            i2 = 3159;
        } else {
            byteTable = new byte[]{};
            i2 = 183;
        }
        tableVariant = i2;
        // i1 already holds (primaryMirror + 11) % 128, so primaryMirror ends 36 above its entry
        // value, modulo 128. For example, 1 becomes 37.
        i1 += 25;
        primaryMirror = i1 % 128;
        int i3 = i1 % 2;
    }

    // Builds a name from the deltas in byteTable; used for reflective lookups.
    private static String decodeName(byte lengthBase, int indexBase, byte valueBase) {
        // The output depends on the arguments and also on the parity of primaryMirror + 47 at call
        // time, since each parity uses different bases. Identical arguments can therefore produce
        // different names on different calls.
        int i1 = primaryMirror + 47;
        int i2 = i1 % 128;
        primaryCounter = i2;
        int i3 = i1 % 2;
        int i4 = 88;
        byte[] output;
        int lastIndex;
        byte[] table;
        int position;
        int tableIndex;
        int value;
        l1: {
            // i3 == 0 selects 88 and takes this branch. The first byte is 118 - valueBase, reading
            // starts at byteTable[117 - indexBase], and the buffer holds lengthBase + 8 bytes. A
            // lengthBase below -8 gives a negative size and NegativeArraySizeException.
            if ((i3 != 0 ? 15 : 88) != 15) {
                value = 118 - valueBase;
                tableIndex = 117 - indexBase;
                table = byteTable;
                int i9 = lengthBase + 8;
                output = new byte[i9];
                lastIndex = i9 - 1;
                if ((table == null ? 1 : 0) != 1) {
                    position = 0;
                    break l1;
                }
            } else {
                // Odd parity uses the bases 25 and 36 and a buffer of lengthBase + 99 bytes.
                value = 25 - valueBase;
                tableIndex = 36 - indexBase;
                table = byteTable;
                int i9 = lengthBase + 99;
                output = new byte[i9];
                lastIndex = i9 + 119;
                if ((table == null ? 4 : i4) != 4) {
                    position = 0;
                    break l1;
                }
            }
            i2 += 57;
            primaryMirror = i2 % 128;
            if (i2 % 2 == 0) {
                try {
                    throw null;
                } catch (Throwable e1) {
                    throw e1;
                }
            }
            position = 0;
            value = tableIndex + value - 2;
            tableIndex++;
        }
        while (true) {
            // Each pass stores the low 8 bits of value and stops once the last index is written.
            // Otherwise it adds the next table byte minus 2. For example, starting at 108 with
            // deltas 5 and 2, the bytes run 108, 111, 111.
            output[position] = (byte) value;
            if (position == lastIndex) {
                // String(byte[], int hibyte) with hibyte 0 turns each byte b into the character
                // with code b & 0xff. Negative bytes map to codes 128 to 255, and no charset is
                // involved.
                return new String(output, 0);
            }
            byte delta = table[tableIndex];
            position++;
            int i9 = primaryCounter + 27;
            primaryMirror = i9 % 128;
            int i10 = i9 % 2;
            value = value + delta - 2;
            tableIndex++;
        }
    }

    /**
     * Returns the URL from the first constructor, or null for the auth-key form. Both conditional
     * blocks only advance the counters.
     */
    public URL getUrl() {
        int i = primaryCounter + 7;
        int i1 = i % 128;
        primaryMirror = i1;
        int i2 = i % 2;
        int i3 = secondaryCounter;
        // (i3 & 0x3f) + (i3 | 0x3f) is secondaryCounter + 63.
        int i4 = (i3 & 0x3f) + (i3 | 0x3f);
        int i5 = i4 % 128;
        secondaryMirror = i5;
        if (i4 % 2 == 0) {
            i1 += 25;
            primaryCounter = i1 % 128;
            int i6 = i1 % 2;
        }
        URL result = url;
        i5 += 20;
        // ~i5 + (i5 << 1) is -i5 - 1 + 2 * i5 = i5 - 1. After the += 20, secondaryCounter becomes
        // (secondaryMirror + 19) % 128, using the mirror value computed above.
        int i6 = ~i5 + ((i5 & ~0) << 1);
        secondaryCounter = i6 % 128;
        if (i6 % 2 != 0) {
            int i7 = primaryCounter + 97;
            primaryMirror = i7 % 128;
            int i8 = i7 % 2;
        }
        return result;
    }

    /**
     * Returns the flag set by setSecure, which is false until that method is called.
     */
    public boolean isSecure() {
        try {
            int i = secondaryMirror;
            // Twice i | 0x39 minus i ^ 0x39 is secondaryMirror + 57. An odd sum advances
            // primaryMirror by 11 from primaryCounter.
            int i1 = ((i | 0x39) << 1) - (i ^ 0x39);
            int i2 = i1 % 128;
            secondaryCounter = i2;
            if (i1 % 2 != 0) {
                int i3 = primaryCounter + 11;
                primaryMirror = i3 % 128;
                int i4 = i3 % 2;
            }
            boolean result = secure;
            // (i2 & 9) + (i2 | 9) is i2 + 9. An odd sum sets i4 to 22 and returns without the
            // probe.
            int i3 = (i2 & 9) + (i2 | 9);
            secondaryMirror = i3 % 128;
            int i4;
            if (i3 % 2 == 0) {
                int i5 = primaryCounter + 45;
                primaryMirror = i5 % 128;
                int i6 = i5 % 2;
                i4 = 72;
            } else {
                i4 = 22;
            }
            if (i4 != 22) {
                try {
                    Class<Object> objectClass = Object.class;
                    byte[] table = byteTable;
                    ((Integer) objectClass.getMethod(decodeName((byte) table[4], (byte) table[33], (byte) table[25]), null).invoke(null, null))
                            .intValue();
                    return result;
                } catch (Throwable e1) {
                    try {
                        Throwable cause = e1.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e1;
                    } catch (Throwable e2) {
                        throw e2;
                    }
                }
            }
            return result;
        } catch (Throwable failure) {
            throw rethrowUnchecked(failure);
        }
    }

    /**
     * Returns the handler exactly as the constructor stored it. The odd-parity branch reads the
     * same field and runs a probe first.
     */
    public Handler getHandler() {
        try {
            int i = primaryCounter;
            int i1 = i + 101;
            primaryMirror = i1 % 128;
            int i2 = i1 % 2;
            int i3 = secondaryMirror;
            // The first term is i3 ^ 0x47, and subtracting ~(carry << 1) and then 1 adds the carry
            // back, so i4 is secondaryMirror + 71.
            int i4 = (i3 & ~0x47 | ~i3 & 0x47) - ~((i3 & 0x47) << 1) - 1;
            secondaryCounter = i4 % 128;
            int i5;
            if (i4 % 2 != 0) {
                int i6 = i + 41;
                primaryMirror = i6 % 128;
                int i7 = i6 % 2;
                i5 = 77;
            } else {
                i5 = 37;
            }
            Handler result;
            if (i5 != 77) {
                result = handler;
            } else {
                result = handler;
                i += 59;
                primaryMirror = i % 128;
                int i6 = i % 2;
                try {
                    Class<Object> objectClass = Object.class;
                    byte[] table = byteTable;
                    ((Integer) objectClass.getMethod(decodeName((byte) table[4], (byte) table[33], (byte) table[25]), null).invoke(null, null))
                            .intValue();
                } catch (Throwable e1) {
                    try {
                        Throwable cause = e1.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e1;
                    } catch (Throwable e2) {
                        throw e2;
                    }
                }
            }
            return result;
        } catch (Throwable failure) {
            throw rethrowUnchecked(failure);
        }
    }

    /**
     * Returns the configuration currently held. It stays the default one until a non-null value is
     * set through setTlsConfiguration.
     */
    public DskppTlsConfiguration getTlsConfiguration() {
        int i = primaryCounter + 35;
        int i1 = primaryMirror = i % 128;
        int i2 = i % 2;
        // Two chained steps move primaryCounter by 35 and then by 21, 56 in all, modulo 128 at
        // each step.
        int i3 = i1 + 21;
        int i4 = i3 % 128;
        primaryCounter = i4;
        int i5 = i3 % 2;
        int i6 = 1;
        if (i5 != 0) {
            int i7 = secondaryMirror;
            // x % 1 is 0 for every int, so i8 is 0, i9 is 0, and secondaryCounter is set to
            // exactly 29816 on this branch.
            int i8 = -(-((i7 ^ 0x61) % 1)) & (i7 & ~0x61 | i7 & ~0 ^ 0x61);
            int i9 = i8 * i8;
            secondaryCounter = i9 + 29816;
            int i10 = i9 >> 3;
        } else {
            int i7 = secondaryMirror;
            // i8 is i7 ^ 0x2b and i9 is the doubled carry, so secondaryCounter becomes
            // secondaryMirror + 43.
            int i8 = i7 & ~0x2b | ~i7 & 0x2b;
            int i9 = -(-((i7 & 0x2b) << 1));
            int i10 = (i8 & i9) + (i9 | i8);
            secondaryCounter = i10 % 128;
            int i11 = i10 % 2;
        }
        DskppTlsConfiguration configuration = tlsConfiguration;
        i4 += 71;
        int i7 = i4 % 128;
        primaryMirror = i7;
        int i8 = i4 % 2;
        int i9 = secondaryMirror;
        int i10 = (i9 & 0x1a) + (i9 | 0x1a);
        // i10 is secondaryMirror + 26, and ((i10 | -1) << 1) - ~i10 is i10 - 1, so i11 is
        // secondaryMirror + 25. An even i11 leaves i6 at 1 and returns directly.
        int i11 = ((i10 | 0xffffffff) << 1) - ~i10;
        secondaryCounter = i11 % 128;
        if (i11 % 2 != 0) {
            i7 += 19;
            primaryCounter = i7 % 128;
            int i12 = i7 % 2;
            i6 = 0;
        }
        if (i6 != 0) {
            return configuration;
        }
        try {
            int i12 = 36 / 0;
            return configuration;
        } catch (Throwable e1) {
            throw e1;
        }
    }

    /**
     * Returns a fresh decode of charTable offset 20, length 7, the same slice that seeds appId.
     * The result is interned, so repeated calls yield the same String instance.
     */
    public String getDefaultName() {
        int i = secondaryMirror;
        int i1 = i & 0x47;
        // i1 + ((i ^ 0x47) | i1) is secondaryMirror + 71. An odd sum sets i3 to 91.
        int i2 = i1 + (i ^ 0x47 | i1);
        secondaryCounter = i2 % 128;
        int i3;
        if (i2 % 2 != 0) {
            i3 = 91;
        } else {
            int i4 = primaryMirror + 89;
            primaryCounter = i4 % 128;
            i3 = (i4 % 2 != 0 ? 1 : 0) != 1 ? 31 : 24;
        }
        String s;
        if (i3 != 91) {
            s = decodeString(20, '\0', 7).intern();
        } else {
            s = decodeString(20, '\0', 7).intern();
            try {
                int i4 = 97 / 0;
            } catch (Throwable e1) {
                throw e1;
            }
        }
        int i4 = secondaryMirror;
        // ((i4 | 1) << 1) - (i4 ^ 1) is i4 + 1. An even sum takes the else branch and sets i8 to
        // 21, which returns the name.
        int i5 = ((i4 | 1) << 1) - (i4 ^ 1);
        secondaryCounter = i5 % 128;
        int i6 = i5 % 2;
        int i7 = primaryMirror;
        int i8;
        if (i6 != 0) {
            i7 += 83;
            primaryCounter = i7 % 128;
            int i9 = i7 % 2;
            i8 = 62;
        } else {
            i7 += 15;
            int i9 = primaryCounter = i7 % 128;
            int i10 = i7 % 2;
            i8 = 21;
            int i11 = i9 + 53;
            primaryMirror = i11 % 128;
            int i12 = i11 % 2;
        }
        if (i8 != 62) {
            return s;
        }
        try {
            throw null;
        } catch (Throwable e1) {
            throw e1;
        }
    }

    /**
     * Returns the session token: the decoded default from charTable offset 1 until setSessionToken
     * stores another.
     */
    public SecureString getSessionToken() {
        int i = primaryCounter + 85;
        int i1 = primaryMirror = i % 128;
        int i2 = i % 2;
        int i3 = i1 + 5;
        int i4 = i3 % 128;
        primaryCounter = i4;
        int i5 = i3 % 2;
        int i6 = 1;
        if ((i5 != 0 ? 0 : 1) != 0) {
            int i7 = secondaryCounter;
            int i8 = i7 & 0x47;
            // Twice i7 | 0x47 minus i7 ^ 0x47 is secondaryCounter + 71.
            int i9 = ((i7 ^ 0x47 | i8) << 1) - ((i7 | 0x47) & ~i8);
            secondaryMirror = i9 % 128;
            int i10 = i9 % 2;
        } else {
            int i7 = secondaryCounter;
            int i8 = i7 | 0x68;
            int i9 = i7 ^ 0x68;
            // i8 | i9 is i8, and i9 | ~i8 is ~(i7 & 0x68), so i10 is (i7 | 0x68) + (i7 & 0x68) + 1
            // = secondaryCounter + 105. The shift >>> 920 moves 920 & 31 = 24 places.
            int i10 = ((i8 | i9) << 0) - (i9 | ~i8);
            secondaryMirror = i10 >>> 920;
            int i11 = i10 - 5;
        }
        SecureString string = dskppSessionToken;
        int i7 = i4 + 95;
        primaryMirror = i7 % 128;
        int i8;
        l1: {
            if ((i7 % 2 == 0 ? 70 : 8) != 70) {
                int i9 = secondaryCounter;
                // ((i9 | 0x7c) << 1) - (i9 ^ 0x7c) - 0 - 1 is secondaryCounter + 123.
                int i10 = ((i9 | 0x7c) << 1) - (i9 ^ 0x7c) - 0 - 1;
                secondaryMirror = i10 % 128;
                if (i10 % 2 == 0) {
                    i8 = 11;
                    break l1;
                }
            } else {
                int i9 = secondaryCounter;
                int i10 = ((i9 | 0x1f) >>> 0) / (i9 ^ 0x1f) % 0 >>> 0;
                secondaryMirror = i10 << 4416;
                if (i10 << 5 == 0) {
                    i8 = 11;
                    break l1;
                }
            }
            i4 += 125;
            primaryMirror = i4 % 128;
            // i6 is 1 here, so an odd i4 gives 29, the value that returns the token.
            if ((i4 % 2 == 0 ? 0 : i6) != 0) {
                i8 = 29;
            } else {
                i8 = 11;
            }
        }
        if (i8 != 11) {
            return string;
        }
        try {
            throw null;
        } catch (Throwable e1) {
            throw e1;
        }
    }

    /**
     * Stores the token that getSessionToken returns. The assignment follows the first parity step
     * and precedes the rest.
     */
    public void setSessionToken(SecureString sessionToken) {
        int i = secondaryCounter;
        int i1 = i ^ 0x7d;
        int i2 = -(-((i & 0x7d) << 1));
        // i1 is i ^ 0x7d and i2 is twice i & 0x7d, and the 2(a | b) - (a ^ b) form adds them,
        // giving secondaryCounter + 125.
        int i3 = ((i1 | i2) << 1) - (i1 ^ i2);
        secondaryMirror = i3 % 128;
        if (i3 % 2 == 0) {
            int i4 = primaryCounter + 31;
            primaryMirror = i4 % 128;
            int i5 = i4 % 2;
        }
        dskppSessionToken = sessionToken;
        int i4 = primaryMirror;
        int i5 = i4 + 59;
        primaryCounter = i5 % 128;
        int i6 = i5 % 2;
        int i7 = i ^ 0x4b;
        // Reuses the entry value of secondaryCounter. i8 is twice i | 0x4b, i9 is the negated i ^
        // 0x4b, and i10 is their sum, secondaryCounter + 75.
        int i8 = (i & 0x4b | i7) << 1;
        int i9 = -i7;
        int i10 = ((i8 | i9) << 1) - (i8 ^ i9);
        secondaryMirror = i10 % 128;
        int i11 = i10 % 2;
        int i12 = i4 + 93;
        primaryCounter = i12 % 128;
        // An even primaryMirror + 93 returns at once.
        if ((i12 % 2 != 0 ? 9 : 3) != 9) {
            return;
        }
        try {
            int i13 = 52 / 0;
            return;
        } catch (Throwable e1) {
            throw e1;
        }
    }

    /**
     * Returns the client id: the decoded default until setClientId replaces it.
     */
    public SecureString getClientId() {
        try {
            int i = secondaryCounter;
            // (i & 0x15) + (i | 0x15) is secondaryCounter + 21.
            int i1 = (i & 0x15) + (i | 0x15);
            secondaryMirror = i1 % 128;
            int i2 = i1 % 2;
            SecureString string = dskppClientId;
            int i3 = primaryMirror + 95;
            int i4 = i3 % 128;
            primaryCounter = i4;
            int i5 = i3 % 2;
            int i6 = i4 + 21;
            primaryMirror = i6 % 128;
            int i7 = i6 % 2;
            int i8 = 0;
            l1: {
                if ((i7 == 0 ? 0 : 1) != 1) {
                    // On this branch secondaryMirror is set to i >>> 13 plus 13130. For entry
                    // values in the usual 0..127 range, i9 is 0, so the test passes and i8 stays
                    // 0, which leads to the probe.
                    int i9 = i >>> 13;
                    secondaryMirror = i9 + 13130;
                    if (i9 >>> 5 == 0) {
                        break l1;
                    }
                } else {
                    i += 27;
                    secondaryMirror = i % 128;
                    if (i % 2 == 0) {
                        break l1;
                    }
                }
                i4 += 37;
                primaryMirror = i4 % 128;
                // Only an odd i4 sets i8 to 1, the value that returns without the probe.
                if ((i4 % 2 == 0 ? 50 : 55) != 50) {
                    i8 = 1;
                }
            }
            if (i8 != 1) {
                try {
                    Class<Object> objectClass = Object.class;
                    byte[] table = byteTable;
                    ((Integer) objectClass.getMethod(decodeName((byte) table[4], (byte) table[33], (byte) table[25]), null).invoke(null, null))
                            .intValue();
                    return string;
                } catch (Throwable e1) {
                    try {
                        Throwable cause = e1.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e1;
                    } catch (Throwable e2) {
                        throw e2;
                    }
                }
            }
            return string;
        } catch (Throwable failure) {
            throw rethrowUnchecked(failure);
        }
    }

    /**
     * Returns the flag set by setCompleted, which is false until that method is called.
     */
    public boolean isCompleted() {
        try {
            int i = secondaryMirror;
            int i1 = 1;
            // Twice i | 0xb minus i ^ 0xb is secondaryMirror + 11. An odd sum clears i1 and adds a
            // probe before the return.
            int i2 = ((i | 0xb) << 1) - (i ^ 0xb);
            secondaryCounter = i2 % 128;
            if (i2 % 2 != 0) {
                int i3 = primaryMirror + 57;
                primaryCounter = i3 % 128;
                int i4 = i3 % 2;
                i1 = 0;
            } else {
                int i3 = primaryCounter + 27;
                int i4 = primaryMirror = i3 % 128;
                int i5 = i3 % 2;
                int i6 = i4 + 121;
                primaryCounter = i6 % 128;
                int i7 = i6 % 2;
            }
            boolean result = completed;
            if (i1 == 0) {
                int i3 = primaryMirror + 63;
                primaryCounter = i3 % 128;
                int i4 = i3 % 2;
                try {
                    Class<Object> objectClass = Object.class;
                    byte[] table = byteTable;
                    ((Integer) objectClass.getMethod(decodeName((byte) table[4], (byte) table[33], (byte) table[25]), null).invoke(null, null))
                            .intValue();
                } catch (Throwable e1) {
                    try {
                        Throwable cause = e1.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e1;
                    } catch (Throwable e2) {
                        throw e2;
                    }
                }
            }
            return result;
        } catch (Throwable failure) {
            throw rethrowUnchecked(failure);
        }
    }

    /**
     * Returns Build.VERSION.RELEASE, the Android release string of the device, read on each call.
     */
    public String getDeviceVersion() {
        int i = secondaryCounter;
        int i1 = i & 0x63;
        int i2 = i ^ 0x63 | i1;
        // i1 + i2 through the 2(a | b) - (a ^ b) form equals (i & 0x63) + (i | 0x63), which is
        // secondaryCounter + 99. From 0 that is 99, which is odd, so i6 becomes 45 and the release
        // string is returned.
        int i3 = ((i1 | i2) << 1) - (i2 ^ i1);
        secondaryMirror = i3 % 128;
        int i4 = i3 % 2;
        int i5 = primaryMirror;
        int i6;
        if (i4 == 0) {
            i5++;
            primaryCounter = i5 % 128;
            // Here an odd i5 maps to 20 and then 51, and an even i5 maps to 26 and then 38, so
            // this branch never yields 45.
            i6 = (i5 % 2 != 0 ? 20 : 26) != 26 ? 51 : 38;
        } else {
            int i7 = i5 + 115;
            primaryCounter = i7 % 128;
            int i8 = i7 % 2;
            i5 += 57;
            primaryCounter = i5 % 128;
            int i9 = i5 % 2;
            i6 = 45;
        }
        if (i6 == 45) {
            String s = Build.VERSION.RELEASE;
            int i7 = secondaryCounter;
            int i8 = i7 & 0x51;
            int i9 = ((i7 | 0x51) & ~i8) + (i8 << 1);
            secondaryMirror = i9 % 128;
            if (i9 % 2 != 0) {
                int i10 = primaryCounter + 27;
                primaryMirror = i10 % 128;
                int i11 = i10 % 2;
            }
            return s;
        }
        String s = Build.VERSION.RELEASE;
        try {
            throw null;
        } catch (Throwable e1) {
            throw e1;
        }
    }

    /**
     * Returns the refresh token: the decoded default from charTable offset 2, length 4, until
     * setRefreshToken stores another.
     */
    public SecureString getRefreshToken() {
        int i = primaryCounter;
        int i1 = i + 31;
        primaryMirror = i1 % 128;
        int i2 = i1 % 2;
        int i3 = secondaryCounter;
        int i4 = i3 & 0x1b;
        // i5 is i3 ^ 0x1b and i6 is twice i3 & 0x1b, so i7 is secondaryCounter + 27.
        int i5 = (i3 | 0x1b) & ~i4;
        int i6 = -(-(i4 << 1));
        int i7 = (i5 & i6) + (i5 | i6);
        int i8 = i7 % 128;
        secondaryMirror = i8;
        if (i7 % 2 == 0) {
            i += 85;
            primaryMirror = i % 128;
            int i9 = i % 2;
        }
        SecureString string = dskppRefreshToken;
        int i9 = primaryMirror + 3;
        int i10 = i9 % 128;
        primaryCounter = i10;
        int i11 = i9 % 2;
        i8 += 3;
        int i12 = i8 - 1;
        // (x & ~0) is x and (x | -1) is -1, so i13 = i12 - 1 = i8 + 1. For example,
        // secondaryMirror 27 gives 28, which is even, and the token is returned at once.
        int i13 = (i12 & ~0) + (i12 | 0xffffffff);
        secondaryCounter = i13 % 128;
        if ((i13 % 2 != 0 ? 44 : 69) != 44) {
            return string;
        }
        try {
            int i14 = 15 / 0;
        } catch (Throwable e1) {
            throw e1;
        }
        i10 += 97;
        primaryMirror = i10 % 128;
        int i14 = i10 % 2;
        return string;
    }

    /**
     * Returns the caller's parameters list itself. The i12 choice only decides whether a probe
     * runs first.
     */
    public List<SecureString> getParameters() {
        try {
            int i = primaryCounter;
            int i1 = i + 29;
            primaryMirror = i1 % 128;
            int i2 = i1 % 2;
            int i3 = secondaryCounter;
            int i4 = i3 & 0x5f;
            int i5 = (i3 | 0x5f) & ~i4;
            int i6 = i4 << 1;
            // i5 is i3 ^ 0x5f and i6 is the doubled carry, so i7 is secondaryCounter + 95.
            int i7 = (i5 & i6) + (i5 | i6);
            int i8 = i7 % 128;
            secondaryMirror = i8;
            int i9 = i7 % 2;
            List<SecureString> list = parameters;
            int i10 = 17;
            // (i8 & 0x11) + (i8 | 0x11) is secondaryMirror + 17. An odd sum gives 85 and leads to
            // the probe. An even sum gives 50 when primaryCounter + 31 is odd, and 17 otherwise;
            // only 50 skips the probe.
            int i11 = (i8 & 0x11) + (i8 | 0x11);
            secondaryCounter = i11 % 128;
            int i12;
            if (i11 % 2 != 0) {
                i += 51;
                primaryMirror = i % 128;
                int i13 = i % 2;
                i12 = 85;
            } else {
                i += 31;
                primaryMirror = i % 128;
                i12 = (i % 2 == 0 ? 84 : 81) != 84 ? 50 : i10;
            }
            if (i12 != 50) {
                int i13 = primaryMirror + 103;
                primaryCounter = i13 % 128;
                int i14 = i13 % 2;
                try {
                    Class<Object> objectClass = Object.class;
                    byte[] table = byteTable;
                    ((Integer) objectClass.getMethod(decodeName((byte) table[4], (byte) table[33], (byte) table[25]), null).invoke(null, null))
                            .intValue();
                    return list;
                } catch (Throwable e1) {
                    try {
                        Throwable cause = e1.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e1;
                    } catch (Throwable e2) {
                        throw e2;
                    }
                }
            }
            return list;
        } catch (Throwable failure) {
            throw rethrowUnchecked(failure);
        }
    }

    /**
     * Returns the app id: the decoded default from charTable offset 20, length 7, until setAppId
     * replaces it.
     */
    public SecureString getAppId() {
        int i = primaryMirror;
        int i1 = i + 115;
        primaryCounter = i1 % 128;
        int i2 = i1 % 2;
        // Both primaryCounter writes start from the primaryMirror read at entry, so only i + 95
        // takes effect.
        int i3 = i + 95;
        int i4 = i3 % 128;
        primaryCounter = i4;
        int i5 = i3 % 2;
        int i6 = 1;
        int i7;
        l1: {
            if (i5 != 0) {
                int i8 = secondaryCounter;
                int i9 = i8 ^ 0x76;
                int i10 = ((i9 | i9) >>> 0) * ~-((~i8 ^ 0x76) & (i8 | 0xffffff89)) / 0;
                secondaryMirror = i10 % 11576;
                if (i10 % 5 != 0) {
                    i7 = 1;
                    break l1;
                }
            } else {
                int i8 = secondaryCounter;
                // This expression reduces to 2(i8 | 0x4f) - (i8 ^ 0x4f), which is secondaryCounter
                // + 79. An odd result breaks out with i7 = 1, which leads to the field read.
                int i9 = ((i8 ^ 0x4f | i8 & 0x4f) << 1) - ~-(~i8 & 0x4f | i8 & ~0x4f) - 1;
                secondaryMirror = i9 % 128;
                if (i9 % 2 != 0) {
                    i7 = 1;
                    break l1;
                }
            }
            i4 += 111;
            primaryMirror = i4 % 128;
            int i8 = i4 % 2;
            i7 = 0;
        }
        if (i7 != 0) {
            SecureString string = appId;
            int i8 = secondaryMirror;
            int i9 = i8 & 0x33;
            // -(-x) is x, so i11 = (i8 & 0x33) + (i8 | 0x33) = secondaryMirror + 51. An even sum
            // sets i12 to 82 and returns the field directly.
            int i10 = -(-(i8 ^ 0x33 | i9));
            int i11 = (i9 ^ i10) + ((i10 & i9) << 1);
            secondaryCounter = i11 % 128;
            int i12;
            if (i11 % 2 != 0) {
                int i13 = primaryMirror + 3;
                primaryCounter = i13 % 128;
                i12 = (i13 % 2 == 0 ? 0 : i6) != 0 ? 43 : 57;
            } else {
                i12 = 82;
            }
            if (i12 != 82) {
                try {
                    int i13 = 19 / 0;
                    return string;
                } catch (Throwable e1) {
                    throw e1;
                }
            }
            return string;
        }
        try {
            throw null;
        } catch (Throwable e1) {
            throw e1;
        }
    }

    /**
     * Returns the public key: the decoded default from charTable offset 6, length 14, until
     * setPublicKey replaces it. Both branches read the same field.
     */
    public SecureString getPublicKey() {
        try {
            int i = primaryMirror + 19;
            int i1 = i % 128;
            primaryCounter = i1;
            int i2 = i % 2;
            int i3 = i1 + 65;
            primaryMirror = i3 % 128;
            int i4 = i3 % 2;
            int i5 = secondaryCounter;
            int i6 = i5 & 0x23;
            // i7 is twice i5 | 0x23 and i8 is the negated i5 ^ 0x23, so i9 is secondaryCounter +
            // 35. An even sum sets i10 to 0 and runs a probe after reading the key.
            int i7 = (i5 ^ 0x23 | i6) << 1;
            int i8 = -((i5 | 0x23) & ~i6);
            int i9 = (i7 & i8) + (i8 | i7);
            secondaryMirror = i9 % 128;
            int i10;
            if (i9 % 2 == 0) {
                i10 = 0;
            } else {
                i1 += 45;
                primaryMirror = i1 % 128;
                int i11 = i1 % 2;
                i10 = 1;
            }
            SecureString string;
            if (i10 != 1) {
                string = dskppPublicKey;
                int i11 = primaryMirror + 121;
                primaryCounter = i11 % 128;
                int i12 = i11 % 2;
                try {
                    Integer integer;
                    // The parity of primaryMirror + 121 chooses between two decodeName argument
                    // sets for the probe's method name.
                    if (i12 != 0) {
                        Class<Object> objectClass = Object.class;
                        byte[] table = byteTable;
                        integer = (Integer) objectClass.getMethod(decodeName((byte) table[3], (byte) table[126], (byte) table[7]), null)
                                .invoke(null, null);
                    } else {
                        Class<Object> objectClass = Object.class;
                        byte[] table = byteTable;
                        integer = (Integer) objectClass.getMethod(decodeName((byte) table[4], (byte) table[33], (byte) table[25]), null)
                                .invoke(null, null);
                    }
                    integer.intValue();
                } catch (Throwable e1) {
                    try {
                        Throwable cause = e1.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e1;
                    } catch (Throwable e2) {
                        throw e2;
                    }
                }
            } else {
                string = dskppPublicKey;
            }
            return string;
        } catch (Throwable failure) {
            throw rethrowUnchecked(failure);
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is inferred as an unchecked type at each call site and the cast is erased. The
        // original throwable therefore leaves unwrapped, and callers do not have to declare it.
        throw (T) thrown;
    }
}
