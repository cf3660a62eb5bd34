package com.welrotec.idp.mobile.ui.secureinput;

/**
 *  Builder for the <strong>Standard Look SecureInput</strong> view.
 */
@Deprecated
public interface SecureInputBuilder {

}
