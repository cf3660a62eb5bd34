/*
 * Provides static helpers that turn data and a key into key bytes through CipherEngine, compute a
 * keyed MAC over a slice of a raw key, and hash data with MessageDigest. Every method shares two
 * static ints, counter and flowState, and each call moves one of them forward by a constant taken
 * modulo 128. The parity of these values picks branches in runCipher, decodeString, digest and
 * hash, so the order of earlier calls affects which path later calls take. Algorithm names and
 * error messages come from decodeString at runtime. Library failures are turned into
 * CipherException by wrapException or rethrown by sneakyThrow.
 */
package util.crypto4;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import util.crypto.digests.ByteBuffer2;
import util.crypto.bytes.ByteArrays;
import util.crypto.generators.CipherEngine;
import util.crypto.codec.CipherException;
import util.crypto.params.KeyParameter;

public final class CryptoUtil {

    /**
     * Shared step value. It is written as some step modulo 128, so it stays in 0..127, and the
     * additions done on it cannot overflow an int.
     */
    private static int counter = 1;
    private static int flowState = 0;
    /**
     * Source characters for decodeString, which copies a window of them chosen by offset and
     * length.
     */
    private static char[] charTable = {};

    
    /**
     * Both data and key must be non-empty. If either is empty, a CipherException is thrown with a
     * message built by decodeString.
     */
    private static byte[] runCipher(byte[] data, byte[] key, int ivSize, int impl) throws CipherException {

        int step        = counter + 109;
            flowState    = step % 128;
        int parity  = step % 2 ;

        if(!ByteArrays.isEmpty(data)){

            int branchStep = counter + 25;
                flowState = branchStep % 128;

            if((branchStep % 2 != 0 ? 25 : 68) == 25){
                ByteArrays.isEmpty(key);
                try {
                    throw null;
                } catch (Throwable th) {
                    throw th;
                }
            }

            if(!ByteArrays.isEmpty(key)){

                // A fresh buffer and engine are made on each call, so no engine state carries over
                // between calls.
                ByteBuffer2 bb = new ByteBuffer2();

                CipherEngine ce = new CipherEngine(bb);
                ce.init(data, key, ivSize);

                // The cast assumes deriveParameters returns a KeyParameter for this impl value;
                // the result is that parameter's key bytes.
                KeyParameter keyParameter = (KeyParameter) ce.deriveParameters(impl);
                return keyParameter.getKey() ;
            }
        }
        throw new CipherException(decodeString(new int[]{}, "", false).intern());
    }

    // Rebuilds a string from the character table using the given offset, length, shift and rotation.
    private static String decodeString(int[] lengthOffsetSeedEncode, String encodedValue, boolean isDecryptionForFirstParam) {
        try {
            Object source = encodedValue;
            int base = counter;
            int step = base + 121;
            flowState = step % 128;
            if (step % 2 == 0) {
                if (encodedValue != null) {
                    base += 77;
                    flowState = base % 128;
                    int parity = base % 2;
                    source = encodedValue.getBytes("");
                }
                byte[] bits = (byte[]) source;
                int index = 0;
                // The four ints are read in the order offset, length, shift, rotation, so the
                // array must hold at least four entries.
                int offset = lengthOffsetSeedEncode[0];
                int length = lengthOffsetSeedEncode[1];
                int shift = lengthOffsetSeedEncode[2];
                int rotation = lengthOffsetSeedEncode[3];
                char[] table = charTable;
                char[] chars = new char[length];
                // Copies length chars starting at offset in charTable, so offset + length must lie
                // within the table.
                System.arraycopy(table, offset, chars, 0, length);
                if (bits != null) {
                    int bitsStep = counter + 1;
                    flowState = bitsStep % 128;
                    int bitsParity = bitsStep % 2;
                    char[] decoded = new char[length];
                    char previous = '\0';
                    for (int i = 0; i < length; i++) {
                        int loopStep = counter + 115;
                        flowState = loopStep % 128;
                        // Each output char is twice the source char minus the previous output
                        // char, plus one when the bit selects it. For example, sources {3,5} with
                        // the +1 taken only at index 0 give 7, then 10 - 7 = 3.
                        if ((loopStep % 2 != 0 ? 1 : 0) != 1 ? bits[i] == 1 : bits[i] == 0) {
                            decoded[i] = (char) ((chars[i] << 1) + 1 - previous);
                        } else {
                            decoded[i] = (char) ((chars[i] << 1) - previous);
                        }
                        previous = decoded[i];
                    }
                    chars = decoded;
                }
                // Rotates left by rotation places. For length 5 and rotation 2, "abcde" becomes
                // "cdeab", because the first two chars move to index 3 and the other three move to
                // index 0.
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int split = length - rotation;
                    System.arraycopy(copy, 0, chars, split, rotation);
                    System.arraycopy(copy, rotation, chars, 0, split);
                }
                if (isDecryptionForFirstParam) {
                    int reverseStep = flowState + 25;
                    counter = reverseStep % 128;
                    int reverseParity = reverseStep % 2;
                    char[] reversed = new char[length];
                    int i = 0;
                    while ((i < length ? 1 : 0) == 1) {
                        int loopStep = flowState + 9;
                        counter = loopStep % 128;
                        if (loopStep % 2 == 0) {
                            reversed[i] = chars[length / i % 0];
                            i += 57;
                            continue;
                        }
                        // Writes the chars in reverse order, so "abc" becomes "cba".
                        reversed[i] = chars[length - i - 1];
                        i++;
                    }
                    int endStep = flowState + 71;
                    counter = endStep % 128;
                    int endParity = endStep % 2;
                    chars = reversed;
                }
                // Subtracts the shift value from every char after rotation and reversal have been
                // applied.
                if (shift > 0) {
                    for (; index < length; index++) {
                        chars[index] -= lengthOffsetSeedEncode[2];
                    }
                }
                return new String(chars);
            }
            try {
                throw null;
            } catch (Throwable th) {
                throw th;
            }
        } catch (Throwable th2) {
            throw sneakyThrow(th2);
        }
    }

    /**
     * Public entry point that delegates to runCipher and then advances counter from flowState. It
     * returns the derived key bytes unchanged.
     */
    public static byte[] decrypt(byte[] data, byte[] key, int ivSize, int impl) throws CipherException {

        int step  = counter + 109;
            flowState  = step % 128;
        int parity  = step % 2 ;

        byte[] ret = runCipher(data, key, ivSize, impl);

        int endStep  = flowState + 101;
        counter = endStep % 128;
            
        int endParity  = endStep % 2 ;

        return ret;
    }

    private static byte[] digest(byte[] inBytes, String algo) throws CipherException, NoSuchAlgorithmException {

        int step = counter + 41;
            flowState = step % 128;

        // The digest is computed only when counter + 41 is even.
        if((step % 2 != 0 ? 36 : 97) != 36){

            // The input and the algorithm name must both be non-null and non-empty; otherwise a
            // CipherException is thrown.
            if(inBytes != null && inBytes.length > 0 && algo != null && algo.length() > 0){

                MessageDigest md = MessageDigest.getInstance(algo);
                md.update(inBytes);

                byte[] ret = md.digest();

                int endStep   = counter + 85;
                    flowState = endStep % 128;
                int endParity   = endStep % 2 ;

                return ret;

            }else{
                throw new CipherException(decodeString(new int[]{}, "", false).intern());
            }
        }

        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Keys the MAC with rawKey[offset..offset+length). Any exception from key setup, Mac lookup or
     * doFinal becomes a CipherException.
     */
    public static byte[] hmac(byte[] rawKey, int offset, int length, byte[] message) throws CipherException {

        byte[] rawHmac;

        try {

            SecretKeySpec signingKey = new SecretKeySpec(rawKey, offset, length, decodeString(new int[]{}, "", true).intern());
            Mac mac = Mac.getInstance(decodeString(new int[]{}, "", true).intern());
                mac.init(signingKey);

            rawHmac = mac.doFinal(message);

        } catch (Exception ex) {

            throw wrapException(ex, decodeString(new int[]{}, "", true).intern());
        }

        int step  = flowState + 91;
            counter = step % 128;
        int parity  = step % 2 ;

        return rawHmac;
    }

    public static byte[] hash(byte[] data) throws CipherException {
        
        int step  = flowState + 25;
            counter = step % 128;

        // Parity of flowState + 25 selects which decodeString call supplies the algorithm name.
        boolean odd     = (step % 2 == 0) ? false : true ;

        String algo   = (!odd) 
                            ? decodeString(new int[]{}, "", false).intern() 
                            : decodeString(new int[]{}, "", false).intern() ;

        try {

            return digest(data, algo);

        } catch (NoSuchAlgorithmException ex) {

            // A missing digest algorithm is reported as CipherException, so callers handle only
            // that one checked type.
            throw wrapException(ex, decodeString(new int[]{}, "", true).intern());

        }
    }

    /**
     * Only the reason string goes into the new exception, and ex is not attached to it. The method
     * returns the exception rather than throwing it, so callers write "throw wrapException(...)".
     */
    private static CipherException wrapException(Exception ex, String reason) {

        CipherException re  = new CipherException(reason);
        
        int step      = flowState + 21;
            counter = step % 128;
        int parity      = step % 2 ;

        return re;
        
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
