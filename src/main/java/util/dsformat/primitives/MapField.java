package util.dsformat.primitives;

import com.welrotec.idp.mobile.otp.dsformatting.Primitive;

import java.util.HashMap;

import util.dsformatting.AbstractPrimitive;
import util.dsformatting.FormatOptions;

/**
 * A value out of a map of values (Compound in a template): its own map, or the template data's
 * shared one.
 */
public class MapField extends AbstractPrimitive {

    /**
     * Values by name, as the template data gives them.
     */
    public static class FieldMap extends HashMap<String, String> {
    }

    private final FieldMap fieldMap;
    private final FormatOptions formatOptions;

    public MapField(int tag, String name, FieldMap fieldMap, FormatOptions formatOptions) {
        super(tag, name);
        this.fieldMap = fieldMap;
        this.formatOptions = formatOptions;
    }

    @Override
    public Primitive.PrimitiveType getType() {
        return Primitive.PrimitiveType.Compound;
    }
}
