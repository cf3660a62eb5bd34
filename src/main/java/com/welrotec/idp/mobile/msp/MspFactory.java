/*
 * Empty class with no fields or methods beyond the default constructor.
 */
package com.welrotec.idp.mobile.msp;

public class MspFactory {
}
