package util.dsformat.primitives;

import com.welrotec.idp.mobile.otp.dsformatting.Primitive;

import util.dsformatting.FormatOptions;

/**
 * A text the user enters (String in a template).
 */
public class DialogPrimitiveBase extends BaseInputPrimitive {

    public DialogPrimitiveBase(int tag, String name, int minimumInputLength, int maximumInputLength,
            FormatOptions formatOptions) {
        this(tag, name, 0, minimumInputLength, maximumInputLength, formatOptions);
    }

    protected DialogPrimitiveBase(int tag, String name, int offset, int minimumInputLength,
            int maximumInputLength, FormatOptions formatOptions) {
        super(tag, name, offset, minimumInputLength, maximumInputLength, formatOptions);
    }

    @Override
    public Primitive.PrimitiveType getType() {
        return Primitive.PrimitiveType.String;
    }
}
