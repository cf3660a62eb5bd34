package util.dsformat.primitives;

import com.welrotec.idp.mobile.otp.dsformatting.Primitive;
import com.welrotec.idp.mobile.otp.dsformatting.primitive.MessageDialogPrimitive;

import util.dsformatting.AbstractPrimitive;

/**
 * A message shown to the user (Label in a template).
 */
public class InfoPrimitive extends AbstractPrimitive implements MessageDialogPrimitive {

    public InfoPrimitive(int tag, String name) {
        super(tag, name);
    }

    @Override
    public Primitive.PrimitiveType getType() {
        return Primitive.PrimitiveType.Label;
    }
}
