package util.activation;

import com.welrotec.idp.mobile.core.ActivationException;

import java.math.BigInteger;

import util.bytes.Crypto;
import util.a.y.status.CodecHelper;
import util.crypto.params.RsaKeyComponents;
import util.crypto.params.RsaKeyParameters;
import util.crypto.signers.Signer;

/**
 * Verifies an activation token.
 *
 */
public final class ActivationVerifier {

	// Key for decryptString, set by initSeed
	private static long v;

	// Key material used to verify the token signature
	private static final byte[] RSA_MOD = new byte[]{};
	private static final byte[] RSA_P = new byte[]{};
	private static final byte[] RSA_Q = new byte[]{};
	private static final byte[] RSA_E = new byte[]{};

	static {
		initSeed();
	}

	private byte[] headerBytes = null;
	private byte[] tokenId = null;

	public ActivationVerifier() {
	}
	
	/**
	 * Parse a token and extract header and token id.
	 * @param token
	 * @throws ActivationException
	 */
	public ActivationVerifier parseToken(byte[] token)  {
		try {
			if (token == null) {
				return this;
			}
			final int TOKEN_SIZE = 13 + 32 + 32; // header + signature r + signature s
			if (token.length != TOKEN_SIZE) {
				throw new ActivationException(decryptString("").intern());
			}

			// In order to safely assume a well-formed token, the signature will be checked 
			// first. The content is then interpreted.	
			byte[] pkcsSignature = null;
			byte[] signature = null;
			byte[] digest = null;
			byte[] header = null;
			try {
				BigInteger n = new BigInteger(1, RSA_MOD);
				BigInteger pp = new BigInteger(1, RSA_P);
				BigInteger qq = new BigInteger(1, RSA_Q);
				BigInteger ee = new BigInteger(1, RSA_E);
				final RsaKeyComponents privateComponents = new RsaKeyComponents(pp, qq, ee);
				final RsaKeyParameters key = new RsaKeyParameters(n, privateComponents);

				// split into signature parts and header
				signature = CodecHelper.copyRange(token, 13, 45);
				pkcsSignature = CodecHelper.copyRange(token, 45, 77);
				header = CodecHelper.copyRange(token, 0, 13);
				// perform hash
				digest = Crypto.digest(decryptString("").intern(), header, 0, header.length);
				final BigInteger bigSignature = new BigInteger(1, signature);
				final BigInteger bigPkcsSignature = new BigInteger(1, pkcsSignature);
				final Signer p256 = new Signer();

				p256.init(false, key);
				final boolean verified = p256.verifySignature(digest, bigSignature, bigPkcsSignature);
				if (verified) {
					headerBytes = CodecHelper.copyRange(token, 0, 1);
					if (headerBytes[0] != 1)
						throw new ActivationException(decryptString("").intern());
					tokenId = CodecHelper.copyRange(token, 9, 13);
				} else {
					headerBytes = null;
					tokenId = null;
					throw new ActivationException(decryptString("").intern());
				}

			} finally {
				// Wipe relevant data from memory before deleting references 
				CodecHelper.transformInPlace(signature);
				CodecHelper.transformInPlace(pkcsSignature);
				CodecHelper.transformInPlace(header);
				CodecHelper.transformInPlace((byte[]) null);
				CodecHelper.transformInPlace(digest);
			}
			return this;
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}
	

	/*
	 * Returns the given bit of a big-endian byte array, where bit 0 is the least 
	 * significant bit of the last byte. Returns 0 if the array is null or the bit 
	 * is out of range.
	 */
	private int bitAt(byte[] bigNumber, final int bit) {
		boolean bitIsSet = false;
		if (bigNumber == null)
			return 0;
		final int index = bigNumber.length * 8 - 1 - bit;
		if (index > bigNumber.length * 8 - 1)
			return 0;
		else if (index < 0) 
			return 0;
		final int octet = index / 8;
		final int position = index % 8;
		final byte mask = (byte) (1 << (7 - position));
		final byte b = bigNumber[octet];
		bitIsSet = (b & mask) != 0;
		if (bitIsSet) {
			return 1;
		} else {
			return 0;
		}
	}
	


	/**
	 * Returns whether the bit of the given feature is set in the token id.
	 * @param feature the feature to check
	 * @return true if the feature's bit is set
	 */
	public boolean validateFor(Feature feature) {
		boolean hasFeature = (bitAt(tokenId, feature.getValue()) == 1) ? true : false;
		return hasFeature;
	}

	public static void initSeed() {
		v = 6398149484314299858l;
	}

	private static String decryptString(String ob0) {
		char[] c = ob0.toCharArray();
		char tid = c[0];
		char[] ret = new char[c.length - 1];
		for (int i = 1; i < c.length; i++) {
			ret[i - 1] = (char) (c[i] ^ (i * tid) ^ v);
		}
		return new String(ret);
	}

	private static <T extends java.lang.Throwable> RuntimeException rethrow$(Throwable payload$) throws T
	{
		throw (T) payload$;
	}


}
