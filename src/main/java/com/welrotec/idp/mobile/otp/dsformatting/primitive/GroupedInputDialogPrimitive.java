package com.welrotec.idp.mobile.otp.dsformatting.primitive;

import com.welrotec.idp.mobile.otp.dsformatting.InputPrimitive;

/**
 * A value the user enters in groups.
 */
public interface GroupedInputDialogPrimitive extends InputPrimitive {
}
