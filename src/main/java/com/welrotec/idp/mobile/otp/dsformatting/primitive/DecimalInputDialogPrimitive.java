package com.welrotec.idp.mobile.otp.dsformatting.primitive;

import com.welrotec.idp.mobile.otp.dsformatting.InputPrimitive;

/**
 * A decimal value the user enters.
 */
public interface DecimalInputDialogPrimitive extends InputPrimitive {
}
