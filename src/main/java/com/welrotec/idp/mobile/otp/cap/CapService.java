package com.welrotec.idp.mobile.otp.cap;

/**
 * The CAP service.
 *
 */
public class CapService {
}
