package util.otp.provisioning;

import com.welrotec.idp.mobile.authentication.mode.pin.PinAuthInput;
import com.welrotec.idp.mobile.core.util.SecureByteArray;
import com.welrotec.idp.mobile.otp.provisioning.MobileProvisioningProtocol;
import util.ffi.model.KeyedCipher;
import util.crypto7.SecureRandomHelper;
import util.pinauth.PinInput;
import util.a.y.status.CodecHelper;
import util.charmix.BitPermutation;

/**
 * Encrypted PIN provisioning message.
 */
public final class ProvisioningData
{
	
	private static long key;
	private static int stateFlag;
	private static int stateCounter = 1;
	private static int stateIndex;
	private static int stateMarker;
	private final byte[] nonce;
	private final byte[] ciphertext;
	private final byte version;
	private final int index;
	private final int blockSize;
	private final int dataLength;
	private final int protocolType;
	static { initConstants(); stateFlag = 0; stateIndex = 1; stateMarker = stateCounter + 77; }
	
	/**
	 * Creates and encrypts the provisioning message.
	 * 
	 * @param protocol
	 *            the protocol version.
	 * @param profile
	 *            the token profile.
	 * @param index
	 *            the token index.
	 * @param protocolType
	 *            the cryptographic algorithm.
	 * @param input
	 *            the PIN.
	 * @param data
	 *            the key bytes.
	 * @param overwrite
	 *            true to overwrite the inputs.
	 * @throws IllegalArgumentException
	 *             if any of the arguments are not supported values.
	 */
	public ProvisioningData(byte protocol, int profile, int index, int protocolType, PinAuthInput input, SecureByteArray data, boolean overwrite)
	{
		CodecHelper.checkAllNotNull(input);
		CodecHelper.checkAllNotNull(data);
		CodecHelper.checkAllNotNull(protocolType);
		
		int algid = protocolType;
		if (algid != MobileProvisioningProtocol.t.getVersion())
		{
			throw new IllegalArgumentException(decodeString("").intern());
		}

		SecureRandomHelper random = new SecureRandomHelper();
		this.nonce = random.nextBytes(16);
		random = new SecureRandomHelper();	
		byte[] pin = ((PinInput) input).exportData().toString().getBytes();
		byte[] keyData = data.toByteArray();
		try
		{
			this.ciphertext = new KeyedCipher(nonce, random, algid, data.length()).transform(keyData, pin);
		}
		finally
		{
			// wipe input data
			CodecHelper.transformInPlace(pin);
			CodecHelper.transformInPlace(keyData);
			
			if (overwrite)
			{
				// wipe original input data
				data.wipe();
				input.wipe();
			}
		}
		
		switch (protocol)
		{
		case 2:
			if (profile != 255)
			{
				throw new IllegalArgumentException(decodeString("").intern());
			}
			
			if (index < 0 || index > 255)
			{
				throw new IllegalArgumentException(decodeString("").intern());
			}
			
			break;
		
		default:
			throw new IllegalArgumentException(decodeString("").intern());
		}
		
		this.version = protocol;
		this.blockSize = profile;
		this.index = index;
		this.dataLength = data.length();
		this.protocolType = protocolType;
	}
	

	/**
	 * Returns the token block size.
	 * 
	 * @return the block size.
	 */
	public int getBlockSize()
	{
		stateFlag = (stateIndex + 89) % 128;
		int size = blockSize;
		int flag = stateIndex + 55;
		stateFlag = flag % 128;
		boolean b;
		if (flag % 2 != 0)
		{
			stateMarker = (stateCounter + 93) % 128;
			stateCounter = (stateMarker + 1) % 128;
			b = true;
		}
		else
		{
			int c = stateMarker + 61;
			stateCounter = c % 128;
			b = (c % 2) == 0;
		}
		if (b)
		{
			throw null;
		}
		return size;
	}

	/**
	 * Returns the data length.
	 * 
	 * @return the data length.
	 */
	public int getDataLength()
	{
		int c = stateCounter;
		stateMarker = (c + 27) % 128;
		stateMarker = (c + 103) % 128;
		stateIndex = (stateFlag + 125) % 128;
		int length = dataLength;
		stateCounter = (stateMarker + 1) % 128;
		int flag = stateIndex + 119;
		stateFlag = flag % 128;
		if (flag % 2 != 0)
		{
			stateMarker = (stateCounter + 31) % 128;
			stateMarker = (stateCounter + 91) % 128;
			throw null;
		}
		stateMarker = (stateCounter + 85) % 128;
		return length;
	}

	/**
	 * Returns the token index.
	 * 
	 * @return the index.
	 */
	public int getIndex()
	{
		stateMarker = stateCounter + 85;
		stateMarker %= 128;
		stateCounter = stateMarker + 119;
		stateCounter %= 128;
		stateFlag = (stateIndex ^ 35) + ((stateIndex & 35) << 1);
		stateFlag %= 128;
		stateFlag = (stateIndex ^ 21) + ((stateIndex & 21) << 1);
		stateFlag %= 128;
		return index;
	}

	/**
	 * Returns the nonce.
	 * 
	 * @return the nonce.
	 */
	public byte[] getNonce()
	{
		int c = stateCounter;
		stateMarker = (c + 115) % 128;
		stateMarker = (c + 17) % 128;
		int marker = c + 121;
		stateMarker = marker % 128;
		int flag;
		if ((marker % 2) != 0)
		{
			flag = stateFlag << 51 << 0;
			stateIndex = flag * 25330;
		}
		else
		{
			flag = stateFlag + 22 - 1;
			stateIndex = flag % 128;
		}
		boolean b;
		if (flag % 2 != 0)
		{
			stateMarker = (c + 123) % 128;
			b = false;
		}
		else
		{
			int next = stateMarker + 55;
			stateCounter = next % 128;
			b = (next % 2) != 0;
		}
		if (b)
		{
			int fault = 97 / 0;
		}
		stateMarker = (stateCounter + 65) % 128;
		stateFlag = (stateIndex + 113) % 128;
		return nonce;
	}

	/**
	 * Returns the protocol version.
	 * 
	 * @return the version.
	 */
	public byte getVersion()
	{
		int c = stateCounter;
		stateMarker = (c + 49) % 128;
		stateMarker = (c + 23) % 128;
		stateFlag = (stateIndex + 105) % 128;
		byte b = version;
		stateMarker = (c + 37) % 128;
		int flag = stateIndex + 19;
		stateFlag = flag % 128;
		if (flag % 2 != 0)
		{
			throw null;
		}
		return b;
	}

	/**
	 * Returns the ciphertext.
	 * 
	 * @return the ciphertext.
	 */
	public byte[] getCiphertext()
	{
		int c = stateCounter;
		stateMarker = (c + 69) % 128;
		stateMarker = (c + 19) % 128;
		int flag = stateFlag + 103;
		stateIndex = flag % 128;
		if (flag % 2 == 0)
		{
			stateCounter = (stateMarker + 91) % 128;
			stateMarker = (stateCounter + 117) % 128;
			throw null;
		}
		
		return ciphertext;
	}

	/**
	 * Decodes a string.
	 * 
	 * @return the string.
	 */
	private static String decodeString(String s)
	{
		int c = stateCounter + 87;
		stateMarker = c % 128;
		if ((c % 2) != 0)
		{
			throw null;
		}
		
		char[] chars = null;
		if (s != null)
		{
			c = stateCounter + 61;
			stateMarker = c % 128;
			chars = s.toCharArray();
			if ((c % 2) != 0)
			{
				int fault = 97 / 0;
			}
		}

		// unscramble the characters with the key
		final char[] dchars = BitPermutation.permuteChars(key, chars);

		// decode the string
		for (int i = 4; i < dchars.length; )
		{
			int marker = stateMarker + 101;
			stateCounter = marker % 128;
			if ((marker % 2) == 0)
			{
				dchars[i] = (char) ((dchars[i] | dchars[i >> 2]) * ((i % 4) | key));
				i += 33;
			}
			else
			{
				dchars[i] = (char) (dchars[i] ^ dchars[i % 4] ^ (i - 4) * key);
				i++;
			}
		}

		// return as a string, skipping the four key characters
		return new String(dchars, 4, dchars.length - 4);
	}

	/**
	 * Initialises the constants.
	 */
	public static void initConstants()
	{
		key = 738699499500296537L;
	}

	/**
	 * Wipes any sensitive data.
	 */
	public void wipe()
	{
		boolean b;
		int c = (stateMarker + 105) % 128;
		stateCounter = c;
		int marker = c + 1;
		stateMarker = marker % 128;
		if ((marker % 2) == 0)
		{
			int flag = stateFlag + 75;
			stateIndex = flag % 128;
			b = (flag % 2) == 0;
		}
		else
		{
			// always zero for the non-negative counter
			int flag = ((stateFlag | 60) >> 31) << 1;
			stateIndex = flag * 17343;
			b = flag + 3 == 0;
		}
		if (b)
		{
			stateMarker = (c + 115) % 128;
		}

		CodecHelper.transformInPlace(nonce);
		CodecHelper.transformInPlace(ciphertext);

		if (b)
		{
			throw null;
		}
		int next = stateIndex + 51;
		stateFlag = next % 128;
		if ((next % 2) != 0)
		{
			stateCounter = (stateMarker + 7) % 128;
		}
	}
}
