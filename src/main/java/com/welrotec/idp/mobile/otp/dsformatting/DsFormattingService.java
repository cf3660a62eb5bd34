package com.welrotec.idp.mobile.otp.dsformatting;

import com.welrotec.idp.mobile.otp.OtpModule;

import java.util.ArrayList;
import java.util.EnumSet;

import util.dsformatting.DsTemplate;

/**
 * The dynamic-signature formatting of an OTP module.
 */
public class DsFormattingService {

    /**
     * @return the formatting service of the module
     */
    public static DsFormattingService getInstance(OtpModule module) {
        return new DsFormattingService();
    }

    /**
     * @return the template of a transaction without data: no primitives, valid for every domain
     */
    public Template createTemplate() {
        return new DsTemplate(0, new ArrayList<Primitive>(), EnumSet.allOf(Template.DomainType.class));
    }
}
