package util.otp.provisioning;

import util.codec.DskppProvisioner;

/**
 * Protocol request factory.
 */
public class RequestFactory
{
	private static int sequence = 1;
	private static int counter;

	/**
	 * Creates a request.
	 * 
	 * @return the request.
	 */
	public DskppProvisioner createRequest()
	{
		DskppProvisioner request = new DskppProvisioner();
		int check = sequence + 111;
		counter = check % 128;
		if (check % 2 != 0)
		{
			throw null;
		}
		return request;
	}

	
}
