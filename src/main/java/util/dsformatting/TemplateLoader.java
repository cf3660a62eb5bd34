package util.dsformatting;

import com.welrotec.idp.mobile.otp.dsformatting.Primitive;
import com.welrotec.idp.mobile.otp.dsformatting.Template;
import java.util.Enumeration;
import java.util.Map;

import util.otp.format.data.DataException;
import util.otp.format.data.DataRecord;
import util.dsformat.primitives.BooleanField;
import util.dsformat.primitives.DateField;
import util.dsformat.primitives.DecimalInputPrimitive;
import util.dsformat.primitives.DialogPrimitiveBase;
import util.dsformat.primitives.FreeText;
import util.dsformat.primitives.GroupedInputDialog;
import util.dsformat.primitives.HiddenText;
import util.dsformat.primitives.InfoPrimitive;
import util.dsformat.primitives.MapField;

/**
 * Builds formatting primitives and templates from data records.
 */
public class TemplateLoader {

    public static class FormatException extends RuntimeException {
        public FormatException(String message) {
            super(message);
        }
    }

    private static char[] encodedChars;
    private static long seed;
    private static int cursorA;
    private static int counter;
    private static String marker;
    private static int cursorC;
    private static int cursorD;

    private Map<String, Primitive> primitives;
    private Map<Integer, Template> templates;

    static {
        cursorC = 1;
        initStatics();
        cursorA = 0;
        counter = 1;
        marker = decodeString(122, '\u2F0D', 9736).intern();
    }

    /**
     * Flattens every entry of the record to a string, so a null record gives a null map rather
     * than an empty one.
     */
    private MapField.FieldMap convertToMap(DataRecord record) throws DataException {
        if (record == null) {
            return null;
        }
        MapField.FieldMap fieldMap = new MapField.FieldMap();
        for (Enumeration enumeration = record.keys(); enumeration.hasMoreElements();) {
            String key = (String) enumeration.nextElement();
            fieldMap.put(key, record.getString(key));
        }

        return fieldMap;
    }

    /**
     * Adds one primitive per top-level key, keyed by that key in primitives, so a repeated field
     * name replaces the earlier entry.
     */
    private void populateFields(DataRecord record, MapField.FieldMap fieldMap) throws DataException {
        for (Enumeration enumeration = record.keys(); enumeration.hasMoreElements();) {
            String fieldName = (String) enumeration.nextElement();
            DataRecord fieldRecord = record.getRecord(fieldName);
            // The id is read as hexadecimal text, so a value that is missing or not valid hex
            // makes this throw.
            int id = Integer.parseInt((String) fieldRecord.get(decodeString(29, '\0', 3).intern()),
                    16);
            // valueOf throws IllegalArgumentException when the type text names no PrimitiveType
            // constant.
            Primitive.PrimitiveType type = Primitive.PrimitiveType.valueOf((String) fieldRecord
                    .get(decodeString(32, '\uE3B0', 4).intern()));

            // An absent limit becomes -1, which is passed through to the primitive unchanged.
            int min = fieldRecord
                    .has(decodeString(36, '\0', 10).intern()) ? fieldRecord
                    .getInt(decodeString(36, '\0', 10).intern()) : -1;
            int max = fieldRecord
                    .has(decodeString(46, '\u61D0', 10).intern()) ? fieldRecord
                    .getInt(decodeString(46, '\u61D0', 10).intern()) : -1;
            // DEFAULT is kept unless the flag key is present and true; present and false also
            // keeps DEFAULT.
            FieldSettings.FormatOptions options = FieldSettings.FormatOptions.DEFAULT;
            if (fieldRecord.has(decodeString(56, '\u9B4C', 3).intern())) {
                if (fieldRecord.getBoolean(decodeString(56, '\u9B4C', 3).intern())) {
                    options = FieldSettings.FormatOptions.ALTERNATE;
                }
            }

            AbstractPrimitive primitive;
            switch (type) {
                case Boolean:
                    primitive = new BooleanField(id, fieldName, min, max, options);
                    break;
                case String:
                    primitive = new DialogPrimitiveBase(id, fieldName, min, max, options);
                    break;
                case NumericString:
                    primitive = new DecimalInputPrimitive(id, fieldName, min, max, options);
                    break;
                case GroupedString:
                    primitive = new GroupedInputDialog(id, fieldName, min, max, options);
                    break;
                case Compound:
                    // Either a nested record of entries or a reference to the shared field map
                    Object value = fieldRecord.get(decodeString(59, '\u2CF2', 14).intern());
                    // A value that is neither a record nor the sentinel string reaches the
                    // FormatException; a missing value makes equals fail on null.
                    if (value instanceof DataRecord) {
                        primitive = new MapField(id, fieldName, convertToMap((DataRecord) fieldRecord
                                .get(decodeString(59, '\u2CF2', 14)
                                        .intern())),
                                options);
                    } else if (value.equals(decodeString(10, '\0', 10).intern())) {
                        // This branch shares the caller's fieldMap, so later changes to that map
                        // are seen by this primitive.
                        primitive = new MapField(id, fieldName, fieldMap, options);
                    } else {
                        throw new FormatException(decodeString(73, '\0', 24).intern());
                    }
                    break;
                // Date, Label and TextLabel ignore the limits and options; TextLabel and
                // SecureString also take no id.
                case Date:
                    primitive = new DateField(id, fieldName);
                    break;
                case Label:
                    primitive = new InfoPrimitive(id, fieldName);
                    break;
                case TextLabel:
                    primitive = new FreeText(fieldName);
                    break;
                case SecureString:
                    primitive = new HiddenText(fieldName, min, max);
                    break;
                default:
                    throw new IllegalArgumentException(decodeString(97, '\0', 25).intern() + type);
            }
            // This map must be set before this method runs, since nothing here creates it.
            primitives.put(fieldName, primitive);
        }
    }
}
