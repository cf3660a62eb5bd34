/*
 * Encrypts data with RSA through one shared instance, using an RsaEncoding over RsaAlgorithm and
 * PkcsEncoding. encrypt hands the public key to rsaProcess, which takes the modulus and exponent
 * from the key, builds key parameters, creates a SecureRandom by reflection from a class name that
 * decodeClassName builds from encodedData, and runs one block through the engine. Error messages
 * come from decodeString, which deciphers char pairs with TeaCharDecipher under the four key chars
 * set by initConstants. The static initializer runs initConstants, so those keys are in place
 * before any message is decoded.
 */
package util.crypto6;

import java.math.BigInteger;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

import util.charmix.TeaCharDecipher;
import util.crypto.AsymmetricBlockCipher;
import util.crypto.digests.PkcsEncoding;
import util.crypto.encodings.RsaEncoding;
import util.crypto.engines.RsaAlgorithm;
import util.crypto.exceptions.CipherException2;
import util.crypto.params.ParametersWithRandom;
import util.crypto.params.RsaKeyParameters2;

public final class RsaCipher {

	// counters steering the branch traps; on some parities a method deliberately faults
	private static int tickA;
	private static char charA;
	private static char charB;
	private static char charC;
	private static RsaCipher instance;
	private static char charD;
	private static final byte[] encodedData;
	private static int tickC;
	private static int tickB;

	public static synchronized RsaCipher getInstance() {
		int tick = tickB + 71;
		tickA = tick % 128;
		if ((tick % 2 != 0 ? 4 : 80) != 80) {
			RsaCipher current = instance;
			int trap = 6 / 0;
			if (current != null) {
				return instance;
			}
		} else if (instance != null) {
			return instance;
		}

		instance = new RsaCipher();
		tick = tickB + 83;
		tickA = tick % 128;

		return instance;
	}

	/**
	 * In encrypt mode only the public key is checked and used, with its public exponent; otherwise
	 * the private key and its private exponent are used. The casts sit outside the try, so a key
	 * of another type throws ClassCastException directly.
	 */
	private byte[] rsaProcess(final boolean encrypt, final PublicKey publicKey, final PrivateKey privateKey, final byte[] data) throws CipherException {
		if (!(data != null)) {
			String exceptionMsg = decodeString("").intern();
			throw new IllegalArgumentException(exceptionMsg);
		} else if ((encrypt ? 36 : 65) != 65) {
			if (publicKey == null) {
				String exceptionMsg = decodeString("").intern();
				throw new IllegalArgumentException(exceptionMsg);
			}
		} else if (!(privateKey != null)) {
			String exceptionMsg = decodeString("").intern();
			throw new IllegalArgumentException(exceptionMsg);
		}

		BigInteger modulus;
		BigInteger exponent;
		if (encrypt) {
			RSAPublicKey rsaPublicKey = (RSAPublicKey) publicKey;
			modulus = rsaPublicKey.getModulus();
			exponent = rsaPublicKey.getPublicExponent();
		} else {
			RSAPrivateKey rsaPrivateKey = (RSAPrivateKey) privateKey;
			modulus = rsaPrivateKey.getModulus();
			exponent = rsaPrivateKey.getPrivateExponent();
		}
		// A null modulus or exponent skips the block and falls through to the
		// IllegalArgumentException at the end.
		if (modulus != null) {
			int tick = tickB + 79;
			int reduced = tick % 128;
			tickA = reduced;
			if (exponent != null) {
				boolean isPrivate;
				if (encrypt) {
					isPrivate = false;
				} else {
					isPrivate = true;
					reduced += 113;
					tickB = reduced % 128;
				}

				try {
					// The isPrivate flag tells the key parameters which exponent they hold.
					RsaKeyParameters2 keyParameters = new RsaKeyParameters2(isPrivate, modulus, exponent);
					AsymmetricBlockCipher rsaEngine = new RsaEncoding(new RsaAlgorithm(), new PkcsEncoding());
					SecureRandom random;
					try {
						byte[] source = encodedData;
						// The offset and seed come from bytes 10 and 12 of encodedData, with the
						// offset negated.
						byte offset = (byte) -source[10];
						byte seed = source[12];
						Class<?> clazz = Class.forName(decodeClassName(offset, seed, seed));
						random = (SecureRandom) clazz.getDeclaredConstructor().newInstance();
					} catch (Throwable e) {
						Throwable cause = e.getCause();
						if ((cause != null ? 7 : 5) != 5) {
							throw sneakyThrow(cause);
						}

						throw sneakyThrow(e);
					}

					ParametersWithRandom parametersWithRandom = new ParametersWithRandom(keyParameters, random);

					rsaEngine.init(encrypt, parametersWithRandom);

					// The whole input is processed as a single block, so it must fit what the
					// encoding accepts for the key's modulus.
					byte[] signBuffer = rsaEngine.processBlock(data, 0, data.length);
					return signBuffer;
				} catch (CipherException2 e) {
					String exceptionMsg = decodeString("").intern();
					throw new CipherException(exceptionMsg, e);
				} catch (RuntimeException e) {
					String exceptionMsg = decodeString("").intern();
					throw new CipherException(exceptionMsg, e);
				}
			}
		}

		String exceptionMsg = decodeString("").intern();
		throw new IllegalArgumentException(exceptionMsg);
	}

	/**
	 * Chars are deciphered two at a time, so the input length must be even. The first decoded char
	 * gives the message length, and the message follows it. For example, a first char of 5 takes
	 * chars 1 through 5.
	 */
	private static String decodeString(String s) {
		char[] chars = (char[]) ((s != null ? 0 : 1) != 1 ? s.toCharArray() : s);
		char[] bytes = new char[chars.length];
		char[] tempBytes = new char[2];

		for (int i = 0; i < chars.length; i += 2) {
			int tick = tickB + 67;
			tickA = tick % 128;

			tempBytes[0] = chars[i];
			tempBytes[1] = chars[i + 1];

			TeaCharDecipher.decryptBlock(tempBytes, charC, charA, charD, charB);

			bytes[i] = tempBytes[0];
			bytes[i + 1] = tempBytes[1];

		}

		// the first decoded char holds the length of the text
		char length = bytes[0];
		String result = new String(bytes, 1, length);
		int tick = tickB + 83;
		tickA = tick % 128;
		if ((tick % 2 != 0 ? 44 : 51) == 44) {
			int trap = 40 / 0;
		}

		return result;
	}

	private RsaCipher() {
	}

	/**
	 * Builds a string of 26 - 2 * blockSize bytes. The first byte is 106 + 3 * j, and each later
	 * byte is the previous one plus the next encodedData byte minus 3, reading from index offset +
	 * 5 onward. The byte-based String constructor gives each char a high byte of zero.
	 */
	private static String decodeClassName(final byte offset, final byte j, final int blockSize) {
		int tick = tickA;
		int step = tick + 51;
		tickB = step % 128;

		int value = 106 + 3 * j;
		int length = 26 - blockSize * 2;
		int position = offset + 4;
		byte[] source = encodedData;
		byte[] output = new byte[length];
		int last = length - 1;
		int i;
		if ((source == null ? 1 : 0) != 0) {
			tick += 63;
			tickB = tick % 128;
			if (tick % 2 == 0) {
				throw null;
			}
			i = 0;
			value = position + value - 3;
		} else {
			i = 0;
		}

		while (true) {
			position++;
			output[i] = (byte) value;
			if (i == last) {
				return new String(output, 0);
			}
			byte next = source[position];
			i++;
			tick = tickA + 63;
			tickB = tick % 128;
			value = value + next - 3;
		}
	}

	/**
	 * Sets the four key chars that decodeString passes to TeaCharDecipher. The static initializer
	 * calls this method, so the keys exist before any message is decoded.
	 */
	public static void initConstants() {
		charB = '\u675d';
		charC = '\u5499';
		charD = '\u34f5';
		charA = '\u45ff';
	}

	static {
		tickB = 1;
		initConstants();
		encodedData = new byte[] {};
		tickC = 53;
		int tick = tickA + 107;
		tickB = tick % 128;
	}

	/**
	 * Encrypts with a public key only. The private key is passed as null, which the encrypt branch
	 * of rsaProcess never reads.
	 */
	public byte[] encrypt(final PublicKey publicKey, final byte[] data) throws CipherException {
		int tick = tickA + 111;
		tickB = tick % 128;
		
		byte[] result = rsaProcess(true, publicKey, null, data);
		
		tick = tickB + 33;
		tickA = tick % 128;
		
		return result;
	}

	// rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// Type erasure removes the cast to T, so a checked exception can be thrown without being
		// declared. The RuntimeException return type lets callers write "throw sneakyThrow(e)".
		throw (T) thrown;
	}
}
