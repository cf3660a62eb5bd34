package com.welrotec.idp.mobile.otp.dsformatting.primitive;

import com.welrotec.idp.mobile.otp.dsformatting.TextPrimitive;

/**
 * A text that does not show.
 */
public interface HiddenTextPrimitive extends TextPrimitive {
}
