package com.welrotec.idp.mobile.otp.provisioning;

import com.welrotec.idp.mobile.otp.policy.TokenPolicy;

/**
 * Token policy for DSKPP provisioned {@link com.welrotec.idp.mobile.otp.Token Token}s.
 */
public interface DskppTokenPolicy extends TokenPolicy { 

}
