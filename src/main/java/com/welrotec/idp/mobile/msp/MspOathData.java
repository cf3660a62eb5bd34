/*
 * Marker interface extending MspData; declares no members of its own.
 */
package com.welrotec.idp.mobile.msp;

public interface MspOathData extends MspData {
}
