package com.welrotec.idp.mobile.otp.provisioning;

import android.util.Pair;

import com.welrotec.idp.mobile.core.util.SecureString;

import java.util.List;

/**
 * The callback interface used by DSKPP Provisioning in order to notify the provisioned key information and
 * to request PIN(s).
 */
public interface DskppProvisioningCallback {

	/**
	 * Provides key information details for the secret key.
	 *
	 * @param keyInformationIndex DSKPP index of the key information.
	 * @param keyInformation DSKPPKeyInformation with the information about the secret key.
	 */
	void onKeyInformation(String keyInformationIndex, DskppKeyInformation keyInformation);

	/**
	 * Requests a new server PIN matching the given PIN policy.
	 *
	 * @param dskppEndpointPinIdentifier DSKPP Endpoint PIN identifier for the PIN value that needs to be set.
	 * @param dskppPinPolicy DSKPP PIN Policy.
	 * @param serverPINCallback Callback to call after having prompted for a PIN to set.
	 */
	void onServerPinRequired(String dskppEndpointPinIdentifier, DskppPinPolicy dskppPinPolicy, DskppServerPinCallback serverPINCallback);

	/**
	 * Notifies that a PIN has been set.
	 *
	 * @param dskppEndpointPinIdentifier DSKPP Endpoint PIN identifier for the PIN value.
	 * @param pin the PIN that was set
	 */
	void onPinSet(String dskppEndpointPinIdentifier, SecureString pin);

	/**
	 * Requests a PIN change.
	 *
	 * @param dskppEndpointPinIdentifier DSKPP Endpoint PIN identifier for the PIN value that needs to be set.
	 * @param pin the new PIN value.
	 * @param availablePins list of available PINs with their identifiers.
	 */
	boolean onPinChange(String dskppEndpointPinIdentifier, final SecureString pin, List<Pair<String, SecureString>> availablePins);

	/**
	 * Requests a LOCAL PIN for the provisioning.
	 *
	 * @param dskppEndpointPinIdentifier DSKPP Endpoint PIN identifier for the PIN which is required.
	 * @param pinPolicy pin policy provided by dskpp
	 * @param localPinCallback reference to set the pin from user/application
	 */
	void onLocalPinRequired(String dskppEndpointPinIdentifier, DskppPinPolicy pinPolicy, DskppLocalPinCallback localPinCallback);
}
