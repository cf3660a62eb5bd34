/*
 * Builds a ProtectedKey, returned as a KeyContainer, from the packet, key and MAC of a
 * ProtectedRequest. getProtocol splits the packet into a type byte, a header range and a key
 * range, then hands the key range to unwrapKey. unwrapKey runs it through a KeyVault built from
 * the request's key and MAC. On success and on failure the temporary arrays go through
 * CodecHelper.transformInPlace and TokenText.cleanup runs. Static counters, shared by all
 * instances and advanced by each method, decide whether getProtocol returns its result or throws
 * NullPointerException.
 */
package util.otp.provisioning;

import com.welrotec.idp.mobile.core.IdpStorageException;
import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintException;
import com.welrotec.idp.mobile.core.passwordmanager.PasswordManagerException;
import com.welrotec.idp.mobile.otp.provisioning.MobileProvisioningProtocol;
import util.keystore2.KeyWrapper;
import util.ffi.bridge.ChannelKeys;
import util.app.store.ByteArrayStore;
import util.a.y.status.CodecHelper;
import util.idp.token.TokenText;
import util.ffi.model.KeyVault;

public class ProtectedDataReader implements ProviderFactory {
    private ProtectedRequest source;
    // Control-flow counters; their parity decides which trap branches fire.
    private static int flowSeed = 1;
    private static int charOffset;
    private static int branchSeed;
    private static int branchIndex;
    private static int flowIndex;

    static {
        // initTables must run before the counter setup so that charOffset is 20 before any decode
        // call.
        initTables();
        branchSeed = 0;
        branchIndex = 1;
        flowIndex = (flowSeed + 89) % 128;
    }

    public ProtectedDataReader(ProtectedRequest protectedRequest) {
        // A null request is rejected here, so later methods can dereference source without a
        // check.
        if (!(protectedRequest == null)) {
            this.source = protectedRequest;
            return;
        }
        throw new IllegalArgumentException(decode(19, "", 116, 23, true).intern());
    }

    private byte[] unwrapKey(byte[] bArr) throws IdpStorageException, PasswordManagerException, DeviceFingerprintException {
        byte[] bArr2;
        flowIndex = (flowSeed + 93) % 128;
        byte[] byteArray = this.source.getKey().toByteArray();
        byte[] byteArray2 = this.source.getMac().toByteArray();
        try {
            ByteArrayStore byteArrayStore = new ByteArrayStore();
            ChannelKeys recordIndex = ChannelKeys.RECORD;
            // The input is stored under ChannelKeys.RECORD and read back under the same key, so
            // the KeyVault sees it only through the store. The store is passed as both of its
            // first two arguments.
            byteArrayStore.writeKey(recordIndex, bArr);
            bArr2 = new KeyVault(byteArrayStore, byteArrayStore, byteArray, byteArray2).readKey(recordIndex);
        } finally {
            // This sits in finally, so the key and MAC copies are transformed even when readKey
            // throws.
            CodecHelper.transformInPlace(byteArray);
            CodecHelper.transformInPlace(byteArray2);
        }
        int i = branchSeed + 1;
        branchIndex = i % 128;
        // With the initial counters branchSeed is 0, so i is 1 and odd, and flowSeed becomes
        // (flowIndex + 73) % 128.
        if (i % 2 != 0) {
            flowSeed = (flowIndex + 73) % 128;
        }
        return bArr2;
    }

    @Override
    public KeyContainer getProtocol() throws IdpStorageException, PasswordManagerException, DeviceFingerprintException {
        flowIndex = (flowSeed + 81) % 128;
        byte[] byteArray = this.source.getPacket().toByteArray();
        byte[] keyData = null;
        byte[] unwrapped = null;
        byte[] header = null;
        ProtectedKey protectedKey;
        try {
            // Reading index 3 needs a packet of at least four bytes, or an
            // ArrayIndexOutOfBoundsException goes to the catch below.
            byte type = KeyWrapper.packDigit(byteArray[3]);
            header = CodecHelper.copyRange(byteArray, 1, 3);
            keyData = CodecHelper.copyRange(byteArray, 4, 20);
            unwrapped = unwrapKey(keyData);
            protectedKey = new ProtectedKey(MobileProvisioningProtocol.r.getVersion(), type, header, unwrapped);
        } catch (Throwable th) {
            CodecHelper.transformInPlace(byteArray);
            CodecHelper.transformInPlace(keyData);
            CodecHelper.transformInPlace(header);
            CodecHelper.transformInPlace(unwrapped);
            TokenText.cleanup();
            // The caught throwable is rethrown unchanged after cleanup, including checked
            // exceptions.
            throw sneakyThrow(th);
        }
        CodecHelper.transformInPlace(byteArray);
        CodecHelper.transformInPlace(keyData);
        CodecHelper.transformInPlace(header);
        CodecHelper.transformInPlace(unwrapped);
        TokenText.cleanup();
        int step = branchIndex + 115;
        branchSeed = step % 128;
        boolean returns = true;
        // On a first call after class load, unwrapKey leaves flowIndex at 94, flowSeed at 39 and
        // branchIndex at 1. So step is 116, which is even, and the result is returned. An odd step
        // returns only when flowIndex is odd.
        if (step % 2 != 0) {
            int next = flowIndex + 73;
            flowSeed = next % 128;
            returns = next % 2 == 0;
        } else {
            int base = flowSeed;
            flowIndex = (base + 85) % 128;
            flowIndex = (base + 7) % 128;
        }
        if (returns) {
            return protectedKey;
        }
        throw null;
    }

    // Decodes an obfuscated string: shifts each char, rotates, then optionally reverses.
    private static String decode(int rotation, String encoded, int offset, int length, boolean reverse) {
        int seed = flowSeed + 55;
        int index = flowIndex = seed % 128;
        char[] chars = null;
        if (encoded != null) {
            flowSeed = (index + 11) % 128;
            chars = encoded.toCharArray();
            flowIndex = (flowSeed + 5) % 128;
        }
        char[] out = new char[length];
        for (int i = 0; i < length; i++) {
            // Each output char is the input char plus offset minus charOffset. encoded must be at
            // least length chars long.
            out[i] = (char) (chars[i] + offset);
            out[i] -= charOffset;
        }
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(out, 0, copy, 0, length);
            // This is a left rotation by rotation places: for "abcde" with rotation 2 the result
            // is "cdeab". rotation must not exceed length.
            int split = length - rotation;
            System.arraycopy(copy, 0, out, split, rotation);
            System.arraycopy(copy, rotation, out, 0, split);
        }
        if (reverse) {
            char[] reversed = new char[length];
            for (int i = 0; i < length; i++) {
                reversed[i] = out[length - i - 1];
            }
            out = reversed;
        }
        return new String(out);
    }

    public static void initTables() {
        // decode reads this value, subtracting it from every char.
        charOffset = 20;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
