package util.otp.provisioning;

import com.welrotec.idp.mobile.core.IdpRuntimeException;
import com.welrotec.idp.mobile.core.util.SecureString;
import com.welrotec.idp.mobile.core.util.Tools;
import com.welrotec.idp.mobile.otp.provisioning.MobileProvisioningProtocol;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import util.bytes.Crypto;
import util.app.error.ProcessingException;
import util.keystore.CipherKey;
import util.auth.runtime.IdpCoreSession;
import util.crypto7.CipherSuite;
import util.otp.core.primitives.KeyTypes;
import util.crypto7.SecureRandomHelper;
import util.a.y.status.CodecHelper;
import util.a.y.status.EncryptedSecureString;
import util.a.y.status.SecureStringImpl;
import util.error2.ProtectionException;
import util.crypto.ByteCipher;
import util.charmix.IndexMath;

public class ProtocolHandler extends RecordFactory{
    private static char[] alphabet;
    private static char pivot;
    private static int[] slots;

    static {
        ProtocolHandler.initTables();
        ProtocolHandler.slots = new int[] {};
    }

    private static String unscramble(String encoded, int length, byte offset) {
        char[] input = encoded != null ? encoded.toCharArray() : null;
        char[] table = alphabet;
        char key = pivot;
        char[] output = new char[length];

        // an odd trailing character is only shifted
        if(length % 2 != 0){
            length--;
            output[length] = (char)(input[length] - offset);
        }

        if(length > 1){
            for(int index = 0; index < length; index += 2){
                char first = input[index];
                char second = input[index + 1];
                if(first == second){
                    output[index] = (char)(first - offset);
                    output[index + 1] = (char)(second - offset);
                }else{
                    int firstRow = IndexMath.quotient(first, key);
                    int firstColumn = IndexMath.remainder(first, key);
                    int secondRow = IndexMath.quotient(second, key);
                    int secondColumn = IndexMath.remainder(second, key);
                    if(firstColumn == secondColumn){
                        int shiftedFirstRow = IndexMath.previousIndex(firstRow, key);
                        int shiftedSecondRow = IndexMath.previousIndex(secondRow, key);
                        output[index] = table[IndexMath.linearIndex(shiftedFirstRow, firstColumn, key)];
                        output[index + 1] = table[IndexMath.linearIndex(shiftedSecondRow, secondColumn, key)];
                    }else if(firstRow == secondRow){
                        int shiftedFirstColumn = IndexMath.previousIndex(firstColumn, key);
                        int shiftedSecondColumn = IndexMath.previousIndex(secondColumn, key);
                        output[index] = table[IndexMath.linearIndex(firstRow, shiftedFirstColumn, key)];
                        output[index + 1] = table[IndexMath.linearIndex(secondRow, shiftedSecondColumn, key)];
                    }else{
                        output[index] = table[IndexMath.linearIndex(firstRow, secondColumn, key)];
                        output[index + 1] = table[IndexMath.linearIndex(secondRow, firstColumn, key)];
                    }
                }
            }
        }

        return new String(output);
    }

    @Override
    public SecureRecord createRecord(SecureString secureString, byte[] modulus, byte[] exponent, SecureRandomHelper random) throws ProcessingException {
        if(secureString != null && modulus != null && exponent != null && random != null){
            return this.createRecordWithKeys(secureString, modulus, exponent, random, new EncryptedSecureString(random.nextBytes(16), true), new EncryptedSecureString(random.nextBytes(16), true));
        }

        throw new IllegalArgumentException(this.unscramble("", 23, ((byte) 45)).intern());
    }

    public SecureRecord createRecordWithKeys(SecureString secureString, byte[] modulus, byte[] exponent, SecureRandomHelper random, SecureString secretKey, SecureString auxiliaryKey) throws ProcessingException {
        if(IdpCoreSession.getPlatformInfo().isDebugged()){
            throw new ProtectionException(this.unscramble("", 17, ((byte) 117)).intern());
        }

        byte[] payload = new byte[48];
        byte[] wrapped = ((SecureStringImpl)secureString).toByteArray();
        byte[] unwrapped = null;
        byte[] seed = null;
        byte[] secretBytes = null;
        byte[] auxiliaryBytes = null;
        try {
            unwrapped = ByteCipher.packDigits(wrapped, 2, 14, 8, true, random);
            ByteBuffer timestamp = ByteBuffer.allocate(8).order(ByteOrder.BIG_ENDIAN).putLong(Tools.getCurrentTimeMillis());
            secretBytes = secretKey.toByteArray();
            auxiliaryBytes = auxiliaryKey.toByteArray();
            payload = CodecHelper.concat(secretBytes, auxiliaryBytes, unwrapped, timestamp.array());
            seed = random.nextBytes(20);
            byte[] wrappedPayload = Crypto.rsaDecrypt(seed, modulus, exponent, payload);
            return new SecureRecord(MobileProvisioningProtocol.t.getVersion(), secretKey, auxiliaryKey, wrappedPayload);
        } finally {
            CodecHelper.transformInPlace(payload);
            CodecHelper.transformInPlace(unwrapped);
            CodecHelper.transformInPlace(seed);
            CodecHelper.transformInPlace(secretBytes);
            CodecHelper.transformInPlace(auxiliaryBytes);
            CodecHelper.transformInPlace(wrapped);
        }
    }

    @Override
    public ProvisioningRequest unwrap(SecureRecord record, ProtocolSecret secret) throws ProcessingException {
        return this.buildResponse(record, secret);
    }

    public static boolean isSlotMember(int value) {
        int[] values = slots;
        for(int index = 0; index < values.length; index++){
            if(value == values[index]){
                return true;
            }
        }
        return false;
    }

    public ProvisioningRequest buildResponse(SecureRecord record, ProtocolSecret secret){
        String message = this.unscramble("", 94, ((byte) 46)).intern();
        if(IdpCoreSession.getPlatformInfo().isDebugged()){
            throw new ProtectionException(this.unscramble("", 17, ((byte) 117)).intern());
        }

        if(record == null || secret == null || secret.getSecret() == null){
            throw new IllegalArgumentException(this.unscramble("", 23, ((byte) 45)).intern());
        }

        if(MobileProvisioningProtocol.t.getVersion() != record.getIndex()){
            throw new IllegalArgumentException(this.unscramble("", 41, ((byte) 29)).intern());
        }

        int slot = 0;
        while(slot < slots.length && secret.getSecret().length != slots[slot]){
            slot++;
        }

        if(slots.length == slot) {
            throw new IllegalArgumentException(this.unscramble("", 27, ((byte) 78)).intern());
        }

        byte[] ciphertext = null;
        byte[] expectedMac = null;
        byte[] secretBytes = null;
        byte[] auxiliaryBytes = null;
        byte[] computedMac = null;
        byte[] plain = null;
        byte[] identifier = null;
        byte[] keyMaterial = null;
        try {
            // the last 32 bytes of the secret authenticate the bytes before them
            byte[] data = secret.getSecret();
            int length = secret.getSecret().length;
            ciphertext = CodecHelper.copyRange(data, 0, length - 32);
            expectedMac = CodecHelper.copyRange(secret.getSecret(), secret.getSecret().length - 31 - 1, secret.getSecret().length);
            secretBytes = record.getSecret().toByteArray();
            auxiliaryBytes = record.getAuxiliary().toByteArray();
            computedMac = Crypto.cipherWithAlgorithm(this.unscramble("", 7, ((byte) 83)).intern(), auxiliaryBytes, ciphertext);

            if(computedMac.length != expectedMac.length){
                throw new IdpRuntimeException(message);
            }

            if(!Arrays.equals(computedMac, expectedMac)){
                throw new IdpRuntimeException(message);
            }

            CipherSuite suite = CipherSuite.ofType(3);
            plain = suite.decrypt(new CipherKey(secretBytes, this.unscramble("", 3, ((byte) 18)).intern()), ciphertext,
                    new byte[suite.getBlockSize()]);

            if(MobileProvisioningProtocol.t.getVersion() != plain[0]){
                throw new IdpRuntimeException(message);
            }

            byte version = plain[1];
            if(version == 1){
                if(16 != plain[2]){
                    throw new IdpRuntimeException(message);
                }
                if(plain[3] > 99){
                    throw new IdpRuntimeException(message);
                }
            }
            else if(version == 2){
                if(20 != plain[2] && 32 != plain[2] && 64 != plain[2]){
                    throw new IdpRuntimeException(message);
                }
                if(plain[3] != -1){
                    throw new IdpRuntimeException(message);
                }
            }

            byte keyType = plain[2];
            int firstParameter = plain[3] & 0xFF;
            int secondParameter = plain[4] & 0xFF;
            int keyLength = KeyTypes.keyLength(false, keyType, 16);
            if(keyLength + 21 > plain.length){
                throw new IdpRuntimeException(message);
            }
            keyMaterial = CodecHelper.copyRange(plain, 21, keyLength + 21);
            identifier = CodecHelper.copyRange(plain, 5, 21);
            return new ProvisioningRequest(version, keyType, firstParameter, secondParameter, identifier, keyMaterial);
        }
        finally {
            CodecHelper.clearAllBytes(ciphertext, expectedMac, computedMac, plain);
            CodecHelper.transformInPlace(secretBytes);
            CodecHelper.transformInPlace(auxiliaryBytes);
            CodecHelper.clearAllBytes(identifier, keyMaterial);
        }
    }

    public static byte defaultByte() {
        return 16;
    }

    public static void initTables() {
        ProtocolHandler.pivot = '\u0006';
        ProtocolHandler.alphabet = new char[] {};
    }
}
