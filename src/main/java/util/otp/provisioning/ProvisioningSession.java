/*
 * Builds protocol requests from one stored provisioning message: each getProtocol call copies the
 * message's version, data length, block size, index, nonce and ciphertext into a new
 * ProvisioningRequest.
 */
package util.otp.provisioning;

import util.a.y.status.CodecHelper;

/**
 * Creates provisioning requests from a provisioning message.
 */
public class ProvisioningSession implements ProviderFactory
{

	private static int stateFlag;
	private static int stateSeed = 1;
	private ProvisioningData message = null;
	
	/**
	 * Creates a provisioning session.
	 * 
	 * @param message
	 *            the provisioning message.
	 */
	public ProvisioningSession(ProvisioningData message)
	{
		CodecHelper.checkAllNotNull(message);
		this.message = message;
	}
	
	@Override
	public KeyContainer getProtocol()
	{
		// The getters run in argument order, left to right; if the request's size checks fail,
		// IllegalArgumentException propagates and no request is returned.
		ProvisioningRequest request =
                new ProvisioningRequest(message.getVersion(),
                        message.getDataLength(), message.getBlockSize(),
                        message.getIndex(),
                        message.getNonce(), message.getCiphertext());
        
        stateFlag = (stateSeed + 59) % 128;
        return request;
	}
	

}
