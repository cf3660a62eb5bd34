/*
 * Empty interface that declares no methods.
 */
package com.welrotec.idp.mobile.msp;

public interface MspParser {
}
