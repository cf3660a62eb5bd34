package util.otp.provisioning;

import com.welrotec.idp.mobile.core.IdpNetworkException;
import com.welrotec.idp.mobile.core.IdpRuntimeException;
import com.welrotec.idp.mobile.core.util.SecureContainer;
import com.welrotec.idp.mobile.core.util.SecureString;
import util.charmix.IndexMath;
import util.sdk.otp.codec.SecretCodec;
import util.app.error.ProcessingException;
import util.error2.ProtectionException;
import util.crypto7.SecureRandomHelper;
import util.auth.runtime.IdpCoreSession;
import util.auth.runtime.SecureStorage;
import util.a.y.status.CodecHelper;
import util.otp.provisioning.net.ConnectionParams;

public class SealedCredentialLoader implements ProviderFactory {
    private ProvisioningSession2 credentials = null;
    private ConnectionParams decryptor = null;
    private SecureRandomHelper key = null;
    private static char gridWidth;
    // Control-flow counters; their parity decides which trap branches fire.
    private static int flowSeed = 1;
    private static char[] alphabet;
    private static int flowIndex;
    private static int branchSeed;
    private static int branchIndex;

    static {
        initTables();
        branchSeed = 0;
        branchIndex = 1;
        int seed = flowSeed + 71;
        flowIndex = seed % 128;
        if (seed % 2 != 0) {
            int trap = 53 / 0;
        }
    }

    public SealedCredentialLoader(ProvisioningSession2 provisioningSession2, ConnectionParams connectionParams, SecureRandomHelper secureRandomHelper) {
        CodecHelper.checkAllNotNull(new Object[]{provisioningSession2});
        CodecHelper.checkAllNotNull(new Object[]{connectionParams});
        CodecHelper.checkAllNotNull(new Object[]{secureRandomHelper});
        this.credentials = provisioningSession2;
        this.decryptor = connectionParams;
        this.key = secureRandomHelper;
    }

    // Decodes an obfuscated string by swapping character pairs inside a grid.
    private static String decode(String encoded, int length, byte shift) {
        int seed = flowSeed + 89;
        flowIndex = seed % 128;
        if (seed % 2 == 0) {
            char[] chars = encoded != null ? encoded.toCharArray() : null;
            char[] table = alphabet;
            char width = gridWidth;
            char[] out = new char[length];
            if (length % 2 != 0) {
                length--;
                out[length] = (char) (chars[length] - shift);
            }
            if (length > 1) {
                flowSeed = (flowIndex + 63) % 128;
                for (int pos = 0; pos < length; pos += 2) {
                    flowSeed = (flowIndex + 45) % 128;
                    char first = chars[pos];
                    int next = pos + 1;
                    char second = chars[next];
                    if (first == second) {
                        out[pos] = (char) (first - shift);
                        out[next] = (char) (second - shift);
                    } else {
                        int firstRow = IndexMath.quotient(first, width);
                        int firstColumn = IndexMath.remainder(first, width);
                        int secondRow = IndexMath.quotient(second, width);
                        int secondColumn = IndexMath.remainder(second, width);
                        if (firstColumn == secondColumn) {
                            flowSeed = (flowIndex + 97) % 128;
                            int firstShifted = IndexMath.previousIndex(firstRow, width);
                            int secondShifted = IndexMath.previousIndex(secondRow, width);
                            out[pos] = table[IndexMath.linearIndex(firstShifted, firstColumn, width)];
                            out[next] = table[IndexMath.linearIndex(secondShifted, secondColumn, width)];
                        } else if (firstRow == secondRow) {
                            flowSeed = (flowIndex + 69) % 128;
                            int firstShifted = IndexMath.previousIndex(firstColumn, width);
                            int secondShifted = IndexMath.previousIndex(secondColumn, width);
                            out[pos] = table[IndexMath.linearIndex(firstRow, firstShifted, width)];
                            out[next] = table[IndexMath.linearIndex(secondRow, secondShifted, width)];
                        } else {
                            out[pos] = table[IndexMath.linearIndex(firstRow, secondColumn, width)];
                            out[next] = table[IndexMath.linearIndex(secondRow, firstColumn, width)];
                        }
                    }
                }
            }
            return new String(out);
        }
        throw null;
    }

    @Override
    public KeyContainer getProtocol() throws IdpNetworkException {
        int seed = flowSeed + 81;
        int index = seed % 128;
        flowIndex = index;
        int branch = branchSeed + 31;
        branchIndex = branch % 128;
        boolean trapAfterExchange = false;
        if (branch % 2 == 0) {
            index += 11;
            flowSeed = index % 128;
            trapAfterExchange = true;
        }
        KeyContainer container;
        try {
            container = exchange(this.decryptor, this.key);
        } catch (ProcessingException e) {
            String message;
            try {
                message = (String) ProcessingException.class.getMethod(decode("", 10, (byte) 41).intern(), (Class<?>[]) null).invoke(e, (Object[]) null);
            } catch (Throwable reflectionError) {
                Throwable cause = reflectionError.getCause();
                if (cause != null) {
                    throw sneakyThrow(cause);
                }
                throw sneakyThrow(reflectionError);
            }
            throw new IdpRuntimeException(e, message, new Object[0]);
        } finally {
            SecureStorage.release();
        }
        if (trapAfterExchange) {
            int trap = 9 / 0;
        }
        flowSeed = (flowIndex + 125) % 128;
        branchIndex = (branchSeed + 79) % 128;
        return container;
    }

    private KeyContainer exchange(ConnectionParams connectionParams, SecureRandomHelper secureRandomHelper) throws ProcessingException, IdpNetworkException {
        flowIndex = (flowSeed + 17) % 128;
        branchSeed = (branchIndex + 15) % 128;
        if (IdpCoreSession.getPlatformInfo().isDebugged()) {
            throw new ProtectionException(decode("", 17, (byte) 92).intern());
        }
        SecureRecord record = null;
        SecureContainer secureContainer = null;
        ProtocolSecret protocolSecret = null;
        Throwable failure;
        failed: {
            RecordFactory protocol;
            try {
                protocol = ProtocolFactory.createProtocol(this.credentials.getConfigValue());
                record = protocol.createRecord(this.credentials.getCredential(), this.credentials.getChallenge(), this.credentials.getModulus(), secureRandomHelper);
            } catch (Throwable th) {
                failure = th;
                break failed;
            }
            requestFailed: {
                SecureString credential;
                try {
                    credential = this.credentials.getCredential();
                } catch (Throwable th) {
                    failure = th;
                    break requestFailed;
                }
                boolean wipeCredential = true;
                if (credential == null) {
                    int step = flowIndex + 47;
                    flowSeed = step % 128;
                    wipeCredential = step % 2 == 0;
                }
                if (wipeCredential) {
                    int step = branchIndex + 49;
                    branchSeed = step % 128;
                    try {
                        if (step % 2 != 0) {
                            this.credentials.getCredential().wipe();
                            throw null;
                        }
                        this.credentials.getCredential().wipe();
                    } catch (Throwable th) {
                        failure = th;
                        break requestFailed;
                    }
                }
                SecureString response;
                try {
                    String request = SecretCodec.encodeRequest(this.credentials.getConfigValue(), this.credentials.getSessionId(), record.getPayload());
                    response = connectionParams.deriveSecureString(this.credentials.getServerUrl(), request);
                } catch (Throwable th) {
                    failure = th;
                    break requestFailed;
                }
                KeyContainer result;
                try {
                    protocolSecret = SecretCodec.decodeResponse(response.toString());
                    if (protocolSecret.getCount() != this.credentials.getConfigValue()) {
                        throw new IdpRuntimeException(decode("", 94, (byte) 125).intern());
                    }
                    result = protocol.unwrap(record, protocolSecret);
                } catch (Throwable th) {
                    secureContainer = response;
                    failure = th;
                    break failed;
                }
                branchIndex = (branchSeed + 35) % 128;
                record.clear();
                branchIndex = (branchSeed + 119) % 128;
                int step = branchSeed + 97;
                branchIndex = step % 128;
                boolean trap = step % 2 == 0;
                if (trap) {
                    flowSeed = (flowIndex + 109) % 128;
                }
                response.wipe();
                if (!trap) {
                    branchIndex = (branchSeed + 85) % 128;
                    int check = branchSeed + 111;
                    branchIndex = check % 128;
                    protocolSecret.clear();
                    if (check % 2 == 0) {
                        int trapValue = 12 / 0;
                    }
                    if (this.credentials.getCredential() != null) {
                        int mark = branchSeed + 93;
                        branchIndex = mark % 128;
                        this.credentials.getCredential().wipe();
                        if (mark % 2 == 0) {
                            throw null;
                        }
                        branchIndex = (branchSeed + 21) % 128;
                    }
                    branchIndex = (branchSeed + 125) % 128;
                    return result;
                }
                throw null;
            }
        }
        if (record != null) {
            record.clear();
            int step = branchSeed + 121;
            branchIndex = step % 128;
            if (step % 2 == 0) {
                flowSeed = (flowIndex + 29) % 128;
            }
        }
        if (secureContainer != null) {
            branchSeed = (branchIndex + 125) % 128;
            secureContainer.wipe();
            branchIndex = (branchSeed + 17) % 128;
        }
        if (protocolSecret != null) {
            int step = branchSeed + 85;
            branchIndex = step % 128;
            protocolSecret.clear();
            if (step % 2 == 0) {
                int trapValue = 83 / 0;
            }
            branchSeed = (branchIndex + 3) % 128;
        } else {
            int base = flowIndex;
            flowSeed = (base + 49) % 128;
            flowSeed = (base + 19) % 128;
        }
        if (this.credentials.getCredential() != null) {
            flowSeed = (flowIndex + 13) % 128;
            branchIndex = (branchSeed + 125) % 128;
            this.credentials.getCredential().wipe();
            int step = branchIndex + 35;
            branchSeed = step % 128;
            if (step % 2 == 0) {
                flowIndex = (flowSeed + 109) % 128;
            }
        }
        throw sneakyThrow(failure);
    }

    public static void initTables() {
        gridWidth = '\u0006';
        alphabet = new char[]{};
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
