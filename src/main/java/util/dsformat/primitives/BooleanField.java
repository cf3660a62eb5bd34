package util.dsformat.primitives;

import com.welrotec.idp.mobile.otp.dsformatting.Primitive;

import util.dsformatting.FormatOptions;

/**
 * A yes or no the user enters (Boolean in a template).
 */
public class BooleanField extends BaseInputPrimitive {

    public BooleanField(int tag, String name, int minimumInputLength, int maximumInputLength,
            FormatOptions formatOptions) {
        super(tag, name, 0, minimumInputLength, maximumInputLength, formatOptions);
    }

    @Override
    public Primitive.PrimitiveType getType() {
        return Primitive.PrimitiveType.Boolean;
    }
}
