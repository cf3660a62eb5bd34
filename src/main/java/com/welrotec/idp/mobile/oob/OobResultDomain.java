/*
 * Empty class with no fields or methods, so instances carry no state.
 */
package com.welrotec.idp.mobile.oob;

public class OobResultDomain {
}
