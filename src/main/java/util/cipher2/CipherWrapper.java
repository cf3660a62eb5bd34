/*
 * Wraps an AES engine behind two interfaces: byte-array encrypt and decrypt that run GCM with no
 * associated data through encryptCore and decryptCore, and CipherKey-based overrides that run
 * padded CBC after checking the key. The constructor accepts only two mode values and fixes the
 * value that getBlockSize reports. Every message string is built at run time by decodeString,
 * which reads static constants that the static initializer sets before any instance can exist.
 * Exceptions from the GCM path, including the ProcessingException built from a cipher failure,
 * leave through rethrow without being wrapped.
 */
package util.cipher2;

import java.lang.reflect.Method;
import java.util.Arrays;

import util.a.y.status.CodecHelper;
import util.crypto.engines.AesEngine;
import util.crypto.exceptions.CipherException2;
import util.crypto.modes.CbcBlockCipher;
import util.crypto.modes.GcmBlockCipher;
import util.crypto.paddings.PaddedBlockCipher;
import util.crypto.params.AeadParams;
import util.crypto.params.CipherParams;
import util.crypto.params.KeyParameter;
import util.auth.runtime.CryptoException;
import util.app.error.ProcessingException;
import util.keystore.CipherKey;
import util.crypto7.CipherSuite;
import util.charmix.CharStateMixer;

public class CipherWrapper extends CipherSuite {
	/**
	 * Set only by the constructor, to 12 for mode 5 and 16 for mode 3, and returned as is by
	 * getBlockSize.
	 */
	private int rounds = 0;


    private int mode;
    public CipherWrapper(int mode) {
    	switch (mode) {
    	case 5:
    		this.mode = mode;
    		rounds = 12;
    		break;
    	case 3:
    		this.mode = mode;
    		rounds = 16;
    		break;
    	// Any other mode, such as 0 or 4, throws, so no instance exists with rounds still at 0.
    	default:
    		throw new CryptoException(decodeString(""
 , ""
 , ( char ) 0
 , -25654092
 , ""
    				).intern());
    	}
    }

    @Override
    public int getBlockSize() {
    	return rounds;
    }
	/**
	 * Delegates to the GCM path with null associated data, so decrypt must get the same key and iv
	 * to recover the text.
	 */
	public byte[] encrypt(byte[] plainText, byte[] key, byte[] iv) throws ProcessingException {
    	return encryptCore(plainText, key, iv ,null);
    }

	public byte[] decrypt(byte[] cipherText, byte[] key, byte[] iv) throws ProcessingException {
    	return decryptCore(cipherText, key, iv ,null);
    }

	@Override
	public byte[] encrypt(CipherKey ck, byte[] plainText, byte[] iv) {
    	// A null key, text or iv leads to the last IllegalArgumentException; a non-null key that
    	// is invalid or whose algorithm does not match leads to the one at the end of this block.
    	if (ck != null 
    			&& plainText != null
    			&& iv != null) {
	    	if (ck.isValid()) {
				if (ck.getAlgorithm().equals(decodeString("", "", '\u7878', 1586024527, "").intern())) {
            		// A new padded CBC cipher is built on each call, so no cipher state carries
            		// over between calls.
            		PaddedBlockCipher cipher = new PaddedBlockCipher(
            				new CbcBlockCipher(
            			            new  AesEngine()));
            		cipher.init(true, new CipherParams(new KeyParameter(ck.getKeyBytes()), iv));
            	
                    // The buffer is sized by getOutputSize before any input is processed;
                    // processBytes returns how many bytes it wrote so doFinal can append the last
                    // padded block after them, and the buffer is returned at that full size.
                    byte[] tmpCipherText1 = new byte[cipher.getOutputSize(plainText.length)];        
                    int tamanioTextoCifrado1 = cipher.processBytes(plainText, 0, plainText.length, tmpCipherText1, 0);
                    try {
                        cipher.doFinal(tmpCipherText1, tamanioTextoCifrado1);
                    } catch (Exception inv) {
                    	// The partly filled buffer goes through CodecHelper.transformInPlace
                    	// before the failure is raised as a CryptoException that keeps the cause.
                    	CodecHelper.transformInPlace(tmpCipherText1);
               			throw new CryptoException(decodeString("", "", '\u4cd3', 0, "").intern(), inv);
                    }
                    return tmpCipherText1;             
				}	
	    	}
			throw new IllegalArgumentException(decodeString("", "", ( char ) 0, 921664445, "").intern());
    	}
		
		throw new IllegalArgumentException(decodeString("", "", ( char ) 0, 0, "").intern());
	}


	@Override
	public byte[] decrypt(CipherKey ck, byte[] cipherText, byte[] iv) {
    	if (ck != null 
    			&& cipherText != null
    			&& iv != null) {
	    	if (ck.isValid()) {
				if (ck.getAlgorithm().equals(decodeString("", "", '\u7878', 1586024527, "").intern())) {
            		PaddedBlockCipher cipher = new PaddedBlockCipher(
            				new CbcBlockCipher(
            			            new  AesEngine()));
            		cipher.init(false, new CipherParams(new KeyParameter(ck.getKeyBytes()), iv));
                	
                    byte[] tmpPlainText1 = new byte[cipher.getOutputSize(cipherText.length)];        
                    int tamanioTextoClaro1 = cipher.processBytes(cipherText, 0, cipherText.length, tmpPlainText1, 0);
                    
                    // We have to read the last block
                    try {
                        tamanioTextoClaro1 += cipher.doFinal(tmpPlainText1, tamanioTextoClaro1);
                    } catch (Exception inv) {
                    	CodecHelper.transformInPlace(tmpPlainText1);
               			throw new CryptoException(decodeString("", "", '\u4cd3', 0, "").intern(), inv);
                    }
                    // doFinal removes the padding, so the real length is the sum of both counts;
                    // for example, a ciphertext that held 20 plaintext bytes gives a count of 20,
                    // and copyOf drops the unused tail of the buffer.
                    return Arrays.copyOf(tmpPlainText1, tamanioTextoClaro1);
				}	
	    	}
			throw new IllegalArgumentException(decodeString("", "", ( char ) 0, 921664445, "").intern());
    	}
		
		throw new IllegalArgumentException(decodeString("", "", ( char ) 0, 0, "").intern());
	}

	
	// GCM
    public byte[] encryptCore(byte[] plainText, byte[] key, byte[] iv, byte[] aad) throws ProcessingException {
     	// Every Throwable, checked or not, goes to rethrow, so it propagates as the same object
     	// instead of being wrapped.
     	try {
    		KeyParameter gFd = new KeyParameter(key);
            // The key, the value 128, the iv and the caller's aad go into one parameter object for
            // init; encrypt and decrypt pass aad as null.
            AeadParams ctp1 = new AeadParams(gFd, 128, iv, aad);
            final AesEngine blAes = new AesEngine();
            final GcmBlockCipher gMd = new GcmBlockCipher(blAes);
            final boolean encrypt = true;
            gMd.init(encrypt, ctp1);
            byte[] out2 = new byte[gMd.getOutputSize(plainText.length)];
            int len2 = gMd.processBytes(plainText, 0, plainText.length, out2, 0);

            try {
                gMd.doFinal(out2, len2);
            } catch (CipherException2 inv) {
                String errorMessage;
                try {
                    Class<?> cipherExceptionClass = CipherException2.class;
                    // The message is read by looking up a public no-argument method on
                    // CipherException2 by a decoded name and invoking it on the caught instance.
                    Method getMsgMethod = cipherExceptionClass.getMethod(decodeString(""
         , ""
         , ( char ) 0
         , 0x0
         , ""
        				).intern(),  (Class< ?>[]) null);
                    Object resultMsg = getMsgMethod.invoke(inv,  (Object[]) null);
                    errorMessage = (String) resultMsg;
                } catch (Throwable t) {
                    // When the invoked method itself throws, reflection wraps that exception, so
                    // its cause is thrown; lookup failures that have no cause are thrown as they
                    // are.
                    Throwable actualException = t.getCause();
                    if (actualException != null) {
                        throw actualException;
                    } else {
                        throw t;
                    }
                }
                // Reached only when the message was read; the caught exception is kept as the
                // cause.
                throw new ProcessingException(errorMessage, inv);
            }

            return out2;
    	} catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public byte[] decryptCore(byte[] cipherText, byte[] key, byte[] iv, byte[] aad) throws ProcessingException {
    	try {
    		KeyParameter gFd = new KeyParameter(key);
    		AeadParams ctp1 = new AeadParams(gFd, 128, iv, aad);
           	final AesEngine blAes = new AesEngine();
            final GcmBlockCipher gMd = new GcmBlockCipher(blAes);
            final boolean encrypt = false;
            gMd.init(encrypt, ctp1);
                       
            byte[] plainText = new byte[gMd.getOutputSize(cipherText.length)];
            int len1 = gMd.processBytes(cipherText, 0, cipherText.length, plainText, 0);
            try {
                // The result is the buffer at the length getOutputSize gave; the byte counts from
                // processBytes and doFinal are not used to trim it.
                gMd.doFinal(plainText, len1);
            } catch (CipherException2 inv) {
                String errorMessage;
                try {
                    Class<?> cipherExceptionClass = CipherException2.class;
                    Method getMsgMethod = cipherExceptionClass.getMethod(decodeString(""
         , ""
         , ( char ) 0
         , 0x0
         , ""
        				).intern(),  (Class< ?>[]) null);
                    Object resultMsg = getMsgMethod.invoke(inv,  (Object[]) null);
                    errorMessage = (String) resultMsg;
                } catch (Throwable t) {
                    Throwable actualException = t.getCause();
                    if (actualException != null) {
                        throw actualException;
                    } else {
                        throw t;
                    }
                }
                throw new ProcessingException(errorMessage, inv);
            }
            
            return plainText;
    	} catch (Throwable e) {
            throw rethrow(e);
        }
    }
	/**
	 * Static state that decodeString reads on every call; initConstants assigns keyOffset, xorChar
	 * and seedMask.
	 */
	private static int keyOffset;
	private static char xorChar;
	private static byte[] dataTable = null;
	private static long seedMask;
	private static int spareValue;
	/**
	 * Type erasure makes the cast to T unchecked, so checked exceptions pass the compiler; the
	 * RuntimeException return type only lets callers write throw rethrow(e), since the method
	 * never returns.
	 */
	private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T { throw (T) thrown; }
	// Decodes an obfuscated string with two rolling key arrays mixed per character
	private static String decodeString(String str, String alphabet, char shiftChar, int offsetSeed, String secondaryKey)
	{
		// alphabet needs at least four chars, since k2 is read at (i+3)%4, and secondaryKey needs
		// at least three, since k3[2] is adjusted.
		char[] secondary = secondaryKey.toCharArray();
		char[] k1 = alphabet.toCharArray();
		char[] data = str.toCharArray();

		// k2 and k3 are working copies that mixChars changes at each index; shiftChar and
		// offsetSeed alter their starting state before the loop.
		char[] k2 = k1.clone();
		char[] k3 = secondary.clone();
		k2[0] = (char)(k2[0] ^ shiftChar);
		k3[2] = (char)(k3[2] + offsetSeed);

		char[] decoded = new char[data.length];
		int i = 0;
		while (i < decoded.length) {
			CharStateMixer.mixChars(k2,k3,i);

			// After mixing, i=0 reads k2[3] and i=1 reads k2[0]; the long seedMask widens the XOR
			// to long, and the char cast keeps only its low 16 bits.
			decoded[i] = (char)(data[i] ^ k2[(i+3)%4] ^ seedMask ^ keyOffset ^ xorChar);
			i++;
		}

		return new String(decoded);
	}
	static {
		// Runs after the static field initializers above, in textual order, so the null
		// initializer of dataTable cannot overwrite the table built here; the constants are set
		// first.
		initConstants();
		initTables();
	}
	private static String decodeFragment(int seed, byte lengthFactor, short instructionPointer) {
		byte[] localDataTable = dataTable;
		// Table reads start at 4 + 3 * instructionPointer, and the output length is 8 + 2 *
		// lengthFactor; for example, seed 1 and lengthFactor 0 give eight bytes starting at 100.
		int stackIndex = 4 + (instructionPointer * 3);
		int workingIndex = 0;
		byte[] memorySection = new byte[8 + (lengthFactor * 2)];
		int decodedValue = 104 - (seed * 4);
		if (localDataTable == null) {
			decodedValue -= memorySection.length;
			decodedValue += 3;
			stackIndex++;
		}
		while (true) {			
			memorySection[workingIndex] = (byte) decodedValue;
			workingIndex++;
			if (workingIndex == memorySection.length) {
				// This constructor uses a zero high byte for each char, so every char of the
				// result lies in 0 to 255.
				return new String(memorySection,0);
			}
			
			decodedValue += 3;
			// Each next byte is the previous one plus 3 minus the current table entry, truncated
			// to a byte.
			decodedValue -= localDataTable[stackIndex];
			  stackIndex++;
		}
	}
	public static void initConstants() {
		xorChar = '\0';
		keyOffset = 0;
		seedMask = (long)2093984163689290899L;
	}
	private static void initTables() {
		// decodeFragment reads this table from the offset it derives from instructionPointer.
		dataTable = new byte[] { 
			 };
		spareValue = 226;
	}
}
