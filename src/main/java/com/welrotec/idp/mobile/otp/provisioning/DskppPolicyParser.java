package com.welrotec.idp.mobile.otp.provisioning;

/**
 * Dskpp policy parser
 */
public class DskppPolicyParser {

}
