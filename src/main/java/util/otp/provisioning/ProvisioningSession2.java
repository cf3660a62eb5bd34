package util.otp.provisioning;

import com.welrotec.idp.mobile.core.net.TlsConfiguration;
import com.welrotec.idp.mobile.core.util.SecureString;
import com.welrotec.idp.mobile.otp.provisioning.MobileProvisioningProtocol;
import util.crypto7.SecureRandomHelper;
import util.otp.provisioning.net.CollectionUtils;
import util.otp.provisioning.net.ConnectionParams;
import util.a.y.status.CodecHelper;

import java.math.BigInteger;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class ProvisioningSession2 extends ProvisioningSettings {
    private static int flowA = 1;
    private static char decodeChars[];
    private static long decodeKey;
    private static int flowB;
    private static int flowC;
    // Minimum modulus bit length for each supported protocol version.
    private static final Map<Integer, Integer> keySizes;
    private static int flowD;
    private Map<String, SecureString> secrets = new HashMap<>();
    private TlsConfiguration tlsConfig = new TlsConfiguration();
    private SecureString credential;
    private URL serverUrl;
    private String sessionId;
    private byte[] challenge;
    private byte[] modulus;

    static {
        initTables();
        flowB = 0;
        flowC = 1;
        keySizes = new HashMap<Integer, Integer>() {{
            put(MobileProvisioningProtocol.r.getVersion(), 1536);
            put(MobileProvisioningProtocol.s.getVersion(), 1536);
            put(MobileProvisioningProtocol.t.getVersion(), 2048);
        }};
        int i = flowA;
        int i1 = i + 103;
        flowD = i1 % 128;
        int i2 = i1 % 2;
        int i3 = flowB + 86 - 1;
        flowC = i3 % 128;
        if (i3 % 2 == 0) {
            i += 51;
            flowD = i % 128;
            int i4 = i % 2;
        }
    }

    public ProvisioningSession2(SecureString secureString, URL url, int n, String s, byte[] bytes, byte[] bytes1) {
        this(secureString, url, n, s);
        CodecHelper.checkAllNotNull(new Object[]{bytes});
        CodecHelper.checkAllNotNull(new Object[]{bytes1});
        this.challenge = bytes.clone();
        this.modulus = bytes1.clone();
        validateModulus();
    }

    private void validateModulus() {
        int i = flowC;
        int i1 = i & 0x69;
        int i2 = (i | 0x69) & ~i1;
        int i3 = i1 << 1;
        int i4 = ((i2 | i3) << 1) - (i2 ^ i3);
        flowB = i4 % 128;
        int i5 = i4 % 2;
        Map<Integer, Integer> map = keySizes;
        if (!map.containsKey(type)) {
            throw new IllegalArgumentException(decryptString(32, '\u7a33', 29).intern());
        }
        if (new BigInteger(1, modulus).bitLength() < map.get(type).intValue()) {
            throw new IllegalArgumentException(decryptString(61, '\u47d6', 56).intern());
        }
        int i6 = flowB;
        int i7 = i6 & ~0x65 | ~i6 & 0x65;
        int i8 = (i6 & 0x65) << 1;
        int i9 = ((i7 | i8) << 1) - (i8 ^ i7);
        flowC = i9 % 128;
        int i10 = i9 % 2;
        int i11 = flowA;
        int i12;
        if (i10 == 0) {
            i11 += 67;
            flowD = i11 % 128;
            if ((i11 % 2 != 0 ? 19 : 72) == 72) {
                i12 = 1;
            } else {
                i12 = 0;
            }
        } else {
            i11 += 53;
            flowD = i11 % 128;
            int i13 = i11 % 2;
            i12 = 0;
        }
        if (i12 != 1) {
            return;
        }
        try {
            int i13 = 14 / 0;
            return;
        } catch (Throwable e) {
            throw e;
        }
    }

    @Override
    public void wipe() {
        int i = flowD + 35;
        int i1 = flowA = i % 128;
        int i2 = i % 2;
        int i3 = i1 + 71;
        flowD = i3 % 128;
        int i4 = i3 % 2;
        int i5 = flowC + 53;
        flowB = i5 % 128;
        int i6 = i5 % 2;
        this.secrets.clear();
        this.credential.wipe();
        CodecHelper.transformInPlace(this.challenge);
        CodecHelper.transformInPlace(this.modulus);
        int i7 = flowD + 41;
        flowA = i7 % 128;
        int i8 = i7 % 2;
        int i9 = flowB;
        int i10 = (i9 ^ 0x76) + ((i9 & 0x76) << 1);
        int i11 = ~i10 + ((i10 & ~0) << 1);
        flowC = i11 % 128;
        int i12 = i11 % 2;
    }

    public String getSessionId() {
        int i = flowC;
        int i1 = (i & 0x11) + (i | 0x11);
        int i2 = i1 % 128;
        flowB = i2;
        int i3 = i1 % 2;
        String s = sessionId;
        int i4 = flowA + 3;
        int i5 = i4 % 128;
        flowD = i5;
        int i6 = i4 % 2 != 0 ? 62 : 95;
        int i7 = 1;
        check: {
            if (i6 != 62) {
                i2 += 33;
                int i8 = i2 - 1 - 1;
                flowC = i8 % 128;
                if (i8 % 2 == 0) {
                    i7 = 0;
                    break check;
                }
            } else {
                int i8 = i2 >> -1 >>> 0 >> 0;
                flowC = i8 + 8693;
                if (i8 >>> 2 == 0) {
                    i7 = 0;
                    break check;
                }
            }
            int i8 = i5 + 97;
            flowA = i8 % 128;
            int i9 = i8 % 2;
            i5 += 53;
            flowA = i5 % 128;
            if ((i5 % 2 == 0 ? 1 : 0) == 1) {
                i7 = 0;
            }
        }
        if (i7 != 0) {
            return s;
        }
        try {
            int i8 = 36 / 0;
            return s;
        } catch (Throwable e) {
            throw e;
        }
    }


    public URL getServerUrl() {
        int i = flowD + 69;
        int i1 = i % 128;
        flowA = i1;
        int i2;
        check: {
            if ((i % 2 == 0 ? 80 : 78) != 80) {
                int i3 = flowC + 118;
                int i4 = ~i3 + ((i3 & ~0) << 1);
                flowB = i4 % 128;
                if (i4 % 2 != 0) {
                    i2 = 56;
                    break check;
                }
            } else {
                int i3 = flowC << -1;
                int i4 = (i3 & ~0) / (~i3 % 1);
                flowB = i4 >>> 9720;
                if (i4 + 5 != 0) {
                    i2 = 56;
                    break check;
                }
            }
            i1 += 25;
            flowD = i1 % 128;
            int i3 = i1 % 2;
            i2 = 43;
        }
        if (i2 == 43) {
            URL url = serverUrl;
            int i3 = flowB;
            int i4 = (i3 & 0x63) + (i3 | 0x63);
            flowC = i4 % 128;
            int i5;
            if (i4 % 2 == 0) {
                int i6 = flowD + 67;
                flowA = i6 % 128;
                int i7 = i6 % 2;
                i5 = 1;
            } else {
                i5 = 0;
            }
            if (i5 != 1) {
                return url;
            }
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public Map<String, SecureString> getSecrets() {
        int i = flowA;
        int i1 = i + 13;
        flowD = i1 % 128;
        int i2 = i1 % 2;
        int i3 = flowC;
        int i4 = i3 ^ 0x1f;
        int i5 = (i3 & 0x1f | i4) << 1;
        int i6 = -i4;
        int i7 = (i5 ^ i6) + ((i5 & i6) << 1);
        flowB = i7 % 128;
        int i8;
        if (i7 % 2 != 0) {
            int i9 = i + 113;
            flowD = i9 % 128;
            int i10 = i9 % 2;
            i8 = 0;
        } else {
            i8 = 1;
        }
        if (i8 == 1) {
            Map<String, SecureString> map = secrets;
            i += 107;
            flowD = i % 128;
            int i9 = i % 2;
            return map;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public void setSecrets(Map<String, SecureString> map) {
        int i = flowC;
        int i1 = i & 0x41;
        int i2 = -(-(i ^ 0x41 | i1));
        int i3 = ((i1 | i2) << 1) - (i2 ^ i1);
        flowB = i3 % 128;
        if (i3 % 2 == 0) {
            int i4 = flowA + 77;
            flowD = i4 % 128;
            int i5 = i4 % 2;
        }
        if (map == null) {
            throw new IllegalArgumentException(decryptString(151, '\ucd1f', 29).intern());
        }
        int i4 = flowA + 29;
        flowD = i4 % 128;
        int i5 = i4 % 2;
        CollectionUtils.checkMap(map);
        secrets = map;
        int i6 = flowB + 79 - 1;
        int i7 = 0;
        int i8 = i6 - 0 - 1;
        flowC = i8 % 128;
        int i9;
        if (i8 % 2 == 0) {
            int i10 = flowD + 119;
            flowA = i10 % 128;
            i9 = (i10 % 2 == 0 ? 1 : i7) != 1 ? 11 : 124;
        } else {
            i9 = 97;
        }
        if (i9 == 97) {
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public void setTlsConfig(TlsConfiguration tlsConfiguration) {
        int i = flowA;
        int i1 = i + 109;
        flowD = i1 % 128;
        int i2 = i1 % 2;
        int i3 = flowC;
        int i4 = i3 & 1;
        int i5 = ~i4 & (i3 | 1);
        int i6 = i4 << 1;
        int i7 = (i5 & i6) + (i6 | i5);
        flowB = i7 % 128;
        int i8 = i7 % 2;
        if (tlsConfiguration == null) {
            throw new IllegalArgumentException(decryptString(117, '\u0000', 34).intern());
        }
        i += 37;
        flowD = i % 128;
        int i9 = i % 2;
        tlsConfig = tlsConfiguration;
        i3 += 102;
        int i10 = i3 - 1;
        flowB = i10 % 128;
        int i11 = i10 % 2;
    }

    public TlsConfiguration getTlsConfig() {
        int i = flowD;
        int i1 = i + 71;
        flowA = i1 % 128;
        int i2 = i1 % 2;
        int i3 = flowC + 114 + 0 - 1;
        int i4 = i3 % 128;
        flowB = i4;
        if (i3 % 2 != 0) {
            int i5 = i + 99;
            flowA = i5 % 128;
            int i6 = i5 % 2;
        }
        TlsConfiguration tlsConfiguration = tlsConfig;
        i += 89;
        flowA = i % 128;
        int i5 = i % 2;
        int i6 = i4 & 0x53;
        int i7 = (i4 | 0x53) & ~i6;
        int i8 = -(-(i6 << 1));
        int i9 = (i7 & i8) + (i8 | i7);
        flowC = i9 % 128;
        int i10 = i9 % 2;
        return tlsConfiguration;
    }

    @Override
    public ProviderFactory createProvider(String string) {
        int i = flowA + 51;
        flowD = i % 128;
        int i1 = i % 2;
        ConnectionParams connectionParams = new ConnectionParams(this.getSecrets(), this.getTlsConfig());
        SealedCredentialLoader sealedCredentialLoader = new SealedCredentialLoader(this, connectionParams, new SecureRandomHelper());
        int i2 = flowB + 12;
        int i3 = (i2 & ~0) + (i2 | 0xffffffff);
        flowC = i3 % 128;
        int i4;
        if (i3 % 2 == 0) {
            int i5 = flowA + 95;
            flowD = i5 % 128;
            int i6 = i5 % 2;
            i4 = 0;
        } else {
            i4 = 1;
        }
        if (i4 != 1) {
            try {
                int i5 = 99 / 0;
                return sealedCredentialLoader;
            } catch (Throwable e) {
                throw e;
            }
        }
        return sealedCredentialLoader;
    }

    private ProvisioningSession2(SecureString secureString, URL url, int n, String string) {
        super(n);
        CodecHelper.checkAllNotNull(new Object[]{secureString});
        CodecHelper.checkAllNotNull(new Object[]{url});
        CodecHelper.checkAllNotNull(new Object[]{string});
        if (secureString.stringLength() < 2 || secureString.stringLength() > 14) {
            throw new IllegalArgumentException(decryptString(0, '\u0000', 32).intern());
        }
        this.credential = secureString.clone();
        this.serverUrl = url;
        this.sessionId = string;
    }

    // Decodes an obfuscated string from the character table.
    private static String decryptString(int offset, char key, int length) {
        int i2 = flowD + 99;
        flowA = i2 % 128;
        char[] out;
        int i;
        if (i2 % 2 == 0) {
            out = new char[length];
            i = 1;
        } else {
            out = new char[length];
            i = 0;
        }
        while ((i < length ? 20 : 23) != 23) {
            int i4 = flowA + 7;
            flowD = i4 % 128;
            if ((i4 % 2 != 0 ? 1 : 0) != 0) {
                out[i] = (char) (int) (decodeChars[offset >>> i] * (i ^ decodeKey) + key);
                i += 92;
                continue;
            }
            out[i] = (char) (int) (decodeChars[offset + i] ^ i * decodeKey ^ key);
            i++;
        }
        String s = new String(out);
        int i4 = flowD + 17;
        flowA = i4 % 128;
        int i5 = i4 % 2;
        return s;
    }

    public static void initTables() {
        decodeKey = 3127820585122608929L;
        decodeChars = new char[]{};
    }

    public byte[] getModulus() {
        int i = flowD + 113;
        int i1 = i % 128;
        flowA = i1;
        int i2 = i % 2;
        int i3 = flowC;
        int i4 = 1;
        int i5 = ((i3 | 0x6c) << 1) - (i3 ^ 0x6c);
        int i6 = (i5 & ~0) + (i5 | 0xffffffff);
        flowB = i6 % 128;
        int i7 = i6 % 2;
        byte[] bytes = modulus;
        int i8 = i1 + 5;
        flowD = i8 % 128;
        int i9 = i8 % 2;
        int i10 = i3 + 14 - 0 - 1;
        flowB = i10 % 128;
        if (i10 % 2 != 0) {
            int i11 = i1 + 27;
            flowD = i11 % 128;
            int i12 = i11 % 2;
            i1 += 107;
            flowD = i1 % 128;
            int i13 = i1 % 2;
        } else {
            i1 += 67;
            flowD = i1 % 128;
            int i11 = i1 % 2;
            i4 = 0;
        }
        if (i4 != 0) {
            try {
                int i11 = 50 / 0;
                return bytes;
            } catch (Throwable e) {
                throw e;
            }
        }
        return bytes;
    }

    public SecureString getCredential() {
        int i = flowD;
        int i1 = i + 47;
        flowA = i1 % 128;
        int i2 = i1 % 2;
        int i3 = i + 43;
        flowA = i3 % 128;
        int i4 = i3 % 2;
        int i5 = flowC;
        int i6 = (i5 & ~3 | ~i5 & 3) + ((i5 & 3) << 1);
        int i7 = i6 % 128;
        flowB = i7;
        if (i6 % 2 == 0) {
            i += 19;
            flowA = i % 128;
            int i8 = i % 2;
        }
        SecureString secureString = credential;
        int i8 = (i7 ^ 0xd | i7 & 0xd) << 1;
        int i9 = -(~i7 & 0xd | i7 & ~0xd);
        int i10 = (i8 & i9) + (i9 | i8);
        flowC = i10 % 128;
        if (i10 % 2 != 0) {
            int i11 = flowA + 69;
            flowD = i11 % 128;
            int i12 = i11 % 2;
        }
        return secureString;
    }

    public byte[] getChallenge() {
        int i = flowB;
        int i1 = 1;
        int i2 = (i ^ 6) + ((i & 6) << 1);
        int i3 = (i2 & ~0) + (i2 | 0xffffffff);
        flowC = i3 % 128;
        byte[] bytes;
        if ((i3 % 2 == 0 ? 44 : 18) != 18) {
            bytes = challenge;
            try {
                int i4 = 53 / 0;
            } catch (Throwable e) {
                throw e;
            }
        } else {
            bytes = challenge;
        }
        int i4 = i & 0x2f;
        int i5 = ((i | 0x2f) & ~i4) - ~(i4 << 1) - 1;
        flowC = i5 % 128;
        if (i5 % 2 == 0) {
            int i6 = flowD + 125;
            flowA = i6 % 128;
            int i7 = i6 % 2;
        } else {
            int i6 = flowA + 85;
            flowD = i6 % 128;
            int i7 = i6 % 2;
            i1 = 0;
        }
        if (i1 == 0) {
            return bytes;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

}
