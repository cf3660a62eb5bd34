package util.dsformat.primitives;

import com.welrotec.idp.mobile.otp.dsformatting.Primitive;
import com.welrotec.idp.mobile.otp.dsformatting.TextPrimitive;

import util.dsformatting.BaseTextPrimitive;

/**
 * A text that shows (TextLabel in a template). The template gives it no tag: it is 0.
 */
public class FreeText extends BaseTextPrimitive {

    public FreeText(String name) {
        super(0, name, -1, -1);
    }

    @Override
    public Primitive.PrimitiveType getType() {
        return Primitive.PrimitiveType.TextLabel;
    }

    @Override
    public TextPrimitive.TextFormat getTextFormat() {
        return TextPrimitive.TextFormat.q;
    }
}
