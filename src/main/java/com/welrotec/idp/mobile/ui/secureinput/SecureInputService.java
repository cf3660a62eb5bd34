package com.welrotec.idp.mobile.ui.secureinput;

/**
 * Secure input service.
 */

public class SecureInputService {
}
