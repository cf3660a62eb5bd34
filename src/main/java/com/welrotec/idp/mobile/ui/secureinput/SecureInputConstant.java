package com.welrotec.idp.mobile.ui.secureinput;

/**
 *  Placeholder for constant values used in the <strong>Standard Look SecureInput</strong>
 *  building API.
 */
@Deprecated
public final class SecureInputConstant {
}
