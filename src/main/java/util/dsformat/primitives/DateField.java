package util.dsformat.primitives;

import com.welrotec.idp.mobile.otp.dsformatting.Primitive;

import util.dsformatting.FormatOptions;

/**
 * A date the user enters (Date in a template: no limits, no format flag).
 */
public class DateField extends BaseInputPrimitive {

    public DateField(int tag, String name) {
        super(tag, name, 0, -1, -1, FormatOptions.DEFAULT);
    }

    @Override
    public Primitive.PrimitiveType getType() {
        return Primitive.PrimitiveType.Date;
    }
}
