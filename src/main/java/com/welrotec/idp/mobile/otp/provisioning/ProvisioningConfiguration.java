package com.welrotec.idp.mobile.otp.provisioning;

/**
 * Holds configuration details used for provisioning operation
 */
public abstract class ProvisioningConfiguration {

	/**
	 * @param type provisioning configuration type
	 */
	public ProvisioningConfiguration(int type) {
		this.type = type;
	}

	/**
	 * Configuration type code, set once by the constructor.
	 */
	public int type;

	/**
	 * Clears the configuration's held data; each subclass defines what is wiped.
	 */
	public abstract void wipe();
}
