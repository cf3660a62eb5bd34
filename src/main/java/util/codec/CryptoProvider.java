package util.codec;

import android.util.Base64;

import com.welrotec.idp.mobile.core.util.SecureString;

import util.error.MessageException;
import util.app.security.codec.CipherHelper;
import util.xml.XmlParser;

import java.security.GeneralSecurityException;
import java.util.Hashtable;
import java.util.List;

class CryptoProvider implements SecureTokenService {
    // Rolling counters updated on every call; some parities reach deliberate faults.
    private static int stepCounter = 1;
    private static char[] charTable;
    private static int tableSeed;
    private static byte[] byteTable = null;
    private static int mixSource;
    private static int mixResult;
    private static int stepParity;

    static {
        initCharTable();
        initByteTable();
        mixSource = 0;
        mixResult = 1;
        int step = stepCounter + 19;
        stepParity = step % 128;
    }

    private PayloadBuilder payloadBuilder = null;

    public CryptoProvider() {
    }

    public static void initCharTable() {
        charTable = new char[]{};
    }

    private static void initByteTable() {
        int step = stepCounter + 67;
        stepParity = step % 128;
        int folded = stepParity;
        byteTable = new byte[]{};
        tableSeed = 168;
        step = folded + 123;
        stepCounter = step % 128;
        if (step % 2 == 0) {
            // always throws ArithmeticException
            int trap = 69 / 0;
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static String decodeText(int[] args, String text, boolean reverse) {
        try {
            byte[] bytes = text != null ? text.getBytes("") : null;
            int index = 0;
            int offset = args[0];
            int length = args[1];
            int shift = args[2];
            int rotation = args[3];
            char[] source = charTable;
            char[] chars = new char[length];
            System.arraycopy(source, offset, chars, 0, length);
            if (bytes != null) {
                int step = stepCounter + 121;
                stepParity = step % 128;
                char[] decoded = new char[length];
                char previous = step % 2 != 0 ? '\u0001' : '\0';
                for (int position = 0; position < length; position++) {
                    int inner = stepParity + 31;
                    stepCounter = inner % 128;
                    if (inner % 2 == 0 ? bytes[position] == 0 : bytes[position] == 1) {
                        decoded[position] = (char) ((chars[position] << 1) + 1 - previous);
                    } else {
                        decoded[position] = (char) ((chars[position] << 1) - previous);
                    }
                    previous = decoded[position];
                }
                chars = decoded;
            }
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                int rest = length - rotation;
                System.arraycopy(copy, 0, chars, rest, rotation);
                System.arraycopy(copy, rotation, chars, 0, rest);
            }
            if (reverse) {
                char[] reversed = new char[length];

                for (int position = 0; position < length; position++) {
                    reversed[position] = chars[length - position - 1];
                }

                chars = reversed;
            }
            if (shift > 0) {
                stepCounter = (stepParity + 67) % 128;
                while (index < length) {
                    int step = stepCounter;
                    int inner = step + 105;
                    stepParity = inner % 128;
                    if (inner % 2 != 0) {
                        chars[index] %= args[5];
                        index += 120;
                    } else {
                        chars[index] -= args[2];
                        index++;
                    }
                    stepParity = (step + 31) % 128;
                }
            }
            return new String(chars);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    private static String decodeString(final int size, final short base,
            final short start) {
        int step = stepParity + 119;
        int folded = step % 128;
        stepCounter = folded;
        int length = size * 2 + 8;
        int value = 116 - base * 4;
        int position = start + 4;
        byte[] table = byteTable;
        byte[] out = new byte[length];
        int written = 0;

        if (table == null) {
            stepParity = (folded + 75) % 128;
            value = position + -value + 2;
        }

        while (true) {
            int next = written + 1;
            out[written] = (byte) value;
            position++;

            if (next == length) {
                String decoded = new String(out, 0);
                stepParity = (stepCounter + 99) % 128;
                return decoded;
            }

            byte delta = table[position];
            stepParity = (stepCounter + 11) % 128;
            value = value + -delta + 2;
            written = next;
        }
    }

    @Override
    public String wrapCredential(final String value, final CryptoSession session) throws MessageException {
        int step = stepParity + 103;
        stepCounter = step % 128;
        step = stepCounter + 83;
        stepParity = step % 128;

        boolean fail;
        if (step % 2 != 0) {
            int mixed = mixSource ^ 5;
            int masked = (mixed >>> 1) & mixed;
            // always throws ArithmeticException
            int product = masked % 0 * masked;
            mixResult = product * 1708;
            fail = product + 2 == 0;
        } else {
            int sum = mixSource + 0x57;
            mixResult = sum % 128;
            fail = sum % 2 == 0;
        }

        if (fail) {
            throw new NullPointerException();
        }
        stepParity = (stepCounter + 53) % 128;

        final PayloadBuilder builder = payloadBuilder;

        if (builder == null) {
            throw new MessageException(
                    2,
                    decodeText(new int[]{}, "", false).intern()
            );
        }

        String result = builder.processElement(value, session);
        step = stepCounter + 39;
        stepParity = step % 128;
        if (step % 2 == 0) {
            mixResult = (mixSource + 106 - 1) % 128;
        } else {
            mixResult = mixSource - 35 << 20937;
        }
        return result;
    }

    @Override
    public String deriveKey(final SecureString src, final SecureString param, final SecureString alg) throws MessageException, GeneralSecurityException {
        int sum = mixSource + 0x55;
        mixResult = sum % 128;
        boolean standard = sum % 2 != 0;
        if (!standard) {
            stepCounter = (stepParity + 45) % 128;
        }

        final String result;

        if (standard) {
            result = Base64.encodeToString(
                    SecretProvider.create(
                            alg.toString()
                    ).transform(
                            src,
                            Base64.decode(
                                    param.toString(),
                                    Base64.DEFAULT
                            )
                    ),
                    Base64.NO_WRAP
            );
        } else {
            result = Base64.encodeToString(
                    SecretProvider.create(alg.toString()).transform(src,
                            Base64.decode(param.toString(), Base64.NO_PADDING)),
                    Base64.NO_PADDING | Base64.CRLF
            );
        }

        int next = mixSource + 0x59;
        mixResult = next % 128;
        if (next % 2 != 0) {
            stepCounter = (stepParity + 11) % 128;
        }

        return result;
    }

    @Override
    public boolean verifyChain(final XmlParser p, final List<SecureString> list) {
        stepCounter = (stepParity + 87) % 128;
        try {
            payloadBuilder = new PayloadBuilder(p);

            payloadBuilder.setSecureStrings(list);
        } catch (final Exception e) {
            return false;
        }

        int sum = mixResult + 0x43;
        mixSource = sum % 128;
        if (sum % 2 == 0) {
            stepCounter = (stepParity + 3) % 128;
        }
        return true;
    }

    @Override
    public CryptoSession openSession(final String device, final Hashtable<String, String>
            securityMap, final String language) throws MessageException {
        int parity = stepParity;
        stepCounter = (parity + 83) % 128;
        int sum = mixSource + 61;
        mixResult = sum % 128;

        boolean guarded = false;
        if (sum % 2 != 0) {
            int step = parity + 65;
            stepCounter = step % 128;
            guarded = step % 2 != 0;
        }

        if (guarded) {
            if (payloadBuilder == null) {
                throw new MessageException(
                        2,
                        decodeText(new int[]{}, "", false).intern()
                );
            }
            stepCounter = (parity + 81) % 128;
        } else {
            final PayloadBuilder builder = payloadBuilder;
            // always throws ArithmeticException
            int trap = 13 / 0;
            if (builder == null) {
                stepCounter = (parity + 65) % 128;
                throw new MessageException(
                        2,
                        decodeText(new int[]{}, "", false).intern()
                );
            }
        }

        CryptoSession session = payloadBuilder.fetchElement(device, securityMap, language);
        int next = mixSource + 0x13;
        mixResult = next % 128;
        return session;
    }

    @Override
    public String computeMac(
            final SecureString slice,
            final SecureString dict,
            final int fmt,
            final SecureString cid,
            final SecureString date_time,
            final SecureString param_new,
            final SecureString code_old,
            final SecureString code_new
    ) throws MessageException {
        try {
            int counter = stepCounter;
            stepParity = (counter + 73) % 128;
            int sum = mixSource + 0x3d;
            mixResult = sum % 128;
            if (sum % 2 == 0) {
                stepParity = (counter + 97) % 128;
            }

            String result;
            try {
                result = CipherHelper.encryptWithKeys(
                        SecureCodec.toSecureString(slice.toByteArray()),
                        SecureCodec.toSecureString(dict.toByteArray()),
                        fmt,
                        Base64.decode(cid.toByteArray(), Base64.DEFAULT),
                        Base64.decode(date_time.toByteArray(), Base64.DEFAULT),
                        Base64.decode(param_new.toByteArray(), Base64.DEFAULT),
                        code_old,
                        code_new
                );
            } catch (final Exception e) {
                String message;

                try {
                    message = (String) Exception.class
                            .getMethod(decodeString(0, (byte) 0, (byte) (0 - 1)), (Class<?>[]) null)
                            .invoke(e, (Object[]) null);
                } catch (final Throwable e2) {
                    final Throwable cause = e2.getCause();

                    if (cause != null) {
                        throw cause;
                    }

                    throw e2;
                }

                throw new MessageException(
                        1,
                        message
                );
            }

            int next = mixSource + 0x11;
            mixResult = next % 128;
            if (next % 2 == 0) {
                stepParity = (stepCounter + 29) % 128;
                // always throws ArithmeticException
                int trap = 51 / 0;
                return result;
            }
            stepParity = (stepCounter + 51) % 128;
            return result;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public String[] splitFields(
            final SecureString src,
            final SecureString key,
            final SecureString iv,
            final int mode,
            final SecureString data
    ) throws MessageException {
        stepParity = (stepCounter + 105) % 128;
        int sum = mixResult + 0xb;
        mixSource = sum % 128;

        String[] fields = CipherHelper.encryptSplit(
                Base64.decode(src.toString(), Base64.DEFAULT),
                Base64.decode(key.toString(), Base64.DEFAULT),
                Base64.decode(iv.toString(), Base64.DEFAULT),
                mode,
                data);

        int step = stepParity + 25;
        stepCounter = step % 128;
        if (step % 2 == 0) {
            int shifted = mixResult >>> 109;
            mixSource = shifted % 11848;
        } else {
            mixSource = (mixResult + 5) % 128;
        }
        return fields;
    }

    @Override
    public String buildPayload(final String key, final String[] data, final SecureString xor) throws MessageException {
        int step = stepCounter + 81;
        int folded = step % 128;
        stepParity = folded;
        step = folded + 91;
        stepCounter = step % 128;
        if (step % 2 != 0) {
            int sum = mixResult + 96 - 1;
            mixSource = sum % 128;
            if (sum % 2 == 0) {
                stepCounter = (folded + 65) % 128;
            }
        } else {
            mixSource = -20733;
            stepCounter = (folded + 65) % 128;
        }

        String result = CipherHelper.encryptAndEncode(Base64.decode(key, Base64.DEFAULT), data, xor);

        int next = mixResult + 0x11;
        mixSource = next % 128;
        return result;
    }
}
