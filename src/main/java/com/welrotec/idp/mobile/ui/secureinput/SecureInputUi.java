package com.welrotec.idp.mobile.ui.secureinput;

/**
 * Secure input UI object.
 */
public interface SecureInputUi {

}
