package util.otp.provisioning;

import com.welrotec.idp.mobile.otp.provisioning.MobileProvisioningProtocol;
import util.charmix.BitPermutation;

/**
 * Protocol request messsage.
 */
public class ProvisioningRequest extends KeyContainer
{
	
	private static int counter = 0;
	private static int seed = 1;
	private static long key = -3079637306730562503L;

	/**
	 * Creates a PIN provisioning request.
	 * 
	 * @param version
	 *            the protocol version.
	 * @param dataLength
	 *            the key length.
	 * @param blockSize
	 *            the token profile.
	 * @param index
	 *            the token index.
	 * @param nonce
	 *            the nonce.
	 * @param ciphertext
	 *            the ciphertext.
	 * @throws IllegalArgumentException
	 *             if any of the arguments are not supported values.
	 */
	public ProvisioningRequest(byte version, int dataLength, int blockSize, int index, byte[] nonce, byte[] ciphertext)
	{
		super(MobileProvisioningProtocol.t.getVersion(), version, dataLength, blockSize, index, nonce, ciphertext);

		switch (version)
		{
		case 2:
			if ((dataLength != 20 || ciphertext.length != 32) && (dataLength != 32 || ciphertext.length != 32) && (dataLength != 64 || ciphertext.length != 64))
			{
				throw new IllegalArgumentException(decodeString("").intern());
			}
			break;

		case 1:
			if (ciphertext.length != 16)
			{
				throw new IllegalArgumentException(decodeString("").intern());
			}

			if (dataLength != 16)
			{
				throw new IllegalArgumentException(decodeString("").intern());
			}
			break;

		default:
			// unknown protocol version
		}
	}

	/**
	 * Decodes a string.
	 * 
	 * @return the string.
	 */
	private static String decodeString(String s)
	{
		char[] chars = null;
		if (s != null)
		{
			chars = s.toCharArray();
			counter = (seed + 31) % 128;
		}

		// unscramble the characters with the key
		final char[] dchars = BitPermutation.permuteChars(key, chars);

		// decode the string
		for (int i = 4; i < dchars.length; i++)
		{
			counter = (seed + 123) % 128;
			dchars[i] = (char) (dchars[i] ^ dchars[i % 4] ^ (i - 4) * key);
		}

		// return as a string, skipping the four key characters
		return new String(dchars, 4, dchars.length - 4);
	}
	
}
