package com.welrotec.idp.mobile.msp;

/**
 * The type of an MSP frame, from its payload's first byte (0xd1: q, 0xf2: r).
 */
public enum MspFrameType {
    q, r
}
