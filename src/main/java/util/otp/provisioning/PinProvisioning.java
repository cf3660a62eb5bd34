package util.otp.provisioning;

import com.welrotec.idp.mobile.authentication.mode.pin.PinAuthInput;
import com.welrotec.idp.mobile.core.util.SecureByteArray;
import com.welrotec.idp.mobile.otp.provisioning.MobileProvisioningProtocol;

/**
 * PIN provisioning factory.
 */
public class PinProvisioning extends ProvisioningSettings
{

	private static byte[] keyBytes = null;
	private static int stateFlag;
	private static int stateCounter;
	private static int stateIndex;
	private final ProvisioningData message;
	static { initState(); stateCounter = 0; stateIndex = 1; }

	/**
	 * Creates a PIN-based provisioner.
	 * 
	 * @param blockSize
	 *            the token profile.
	 * @param index
	 *            the token index.
	 * @param protocolType
	 *            the provisioning algorithm.
	 * @param input
	 *            the PIN and any user data.
	 * @param data
	 *            the provisioning key.
	 * @param overwrite
	 *            true to overwrite the inputs with zeros.
	 * @throws IllegalArgumentException
	 *             if any of the arguments are not supported values.
	 */
	public PinProvisioning(int blockSize, int index, int protocolType, PinAuthInput input, SecureByteArray data, boolean overwrite)
	{
		super(protocolType);
		this.message = 
				new ProvisioningData((byte) 2, blockSize, index, protocolType, input, data, overwrite);
	}

	/**
	 * Creates a PIN-based provisioner.
	 * 
	 * @param blockSize
	 *            the token profile.
	 * @param index
	 *            the token index.
	 * @param input
	 *            the PIN and any user data.
	 * @param data
	 *            the provisioning key.
	 * @param overwrite
	 *            true to overwrite the inputs with zeros.
	 * @return the PIN-based provisioner.
	 * @throws IllegalArgumentException
	 *             if any of the arguments are not supported values.
	 */
	public static final PinProvisioning create(int blockSize, int index, PinAuthInput input, SecureByteArray data, boolean overwrite)
	{		
		PinProvisioning pins = new PinProvisioning(blockSize, index, MobileProvisioningProtocol.t.getVersion(), input, data, overwrite);
		stateCounter = (stateIndex + 91) % 128;
		return pins;
	}

	/**
	 * Decodes a string.
	 * 
	 * @return the string.
	 */
	private static String decodeString(short a, short b, short c)
	{
		int ch = 0x68 - a * 3;
		byte[] bytes = keyBytes;
		int size = 8 - b * 4;
		int key = 4 - c * 2;
		
		byte[] result = new byte[size];
		int i = -1;
		int last = size - 1;
		if (bytes == null)
		{
			key++;
			ch = last - ch + 3;
		}
		while (true)
		{
			i++;
			result[i] = (byte) ch;
			if (i == last)
			{
				return new String(result, 0);
			}
			ch = ch - bytes[key++] + 3;
		}
	}

	/**
	 * Initialises the constants.
	 */
	private static void initState()
	{
		keyBytes = new byte[] {} ;
		stateFlag = 75;
	}
	
	/**
	 * Returns the provisioning message.
	 * 
	 * @return the message.
	 */
	public ProvisioningData getMessage()
	{
		try
		{
			int check = stateCounter + 17;
			stateIndex = check % 128;
			if (check % 2 == 0)
			{
				try
				{
					byte zero = (byte) 0;
					((Integer) Object.class.getMethod(decodeString(zero, zero, zero), null).invoke(null, null)).intValue();
				}
				catch (Throwable e)
				{
					Throwable cause = e.getCause();
					if (cause != null)
					{
						throw cause;
					}
					throw e;
				}
			}
			return message;
		}
		catch (Throwable thrown)
		{
			throw rethrow(thrown);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see util.otp.provisioning.ProvisioningSettings#wipe()
	 */
	@Override
	public void wipe()
	{
		stateIndex = (stateCounter + 45) % 128;
		message.wipe();
		int check = stateCounter + 37;
		stateIndex = check % 128;
		if (check % 2 == 0)
		{
			int fault = 18 / 0;
		}
	}

	/* (non-Javadoc)
	 * @see util.otp.provisioning.ProvisioningSettings#createProvider(java.lang.String)
	 */
	@Override
	public ProviderFactory createProvider(String args)
	{
		ProvisioningSession session = new ProvisioningSession(getMessage());
		int check = stateCounter + 41;
		stateIndex = check % 128;
		if (check % 2 == 0)
		{
			int fault = 90 / 0;
		}
		return session;
	}

	/**
	 * Rethrows a throwable without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}

}
