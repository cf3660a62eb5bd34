/*
 * Loads formatting primitives and numbered templates from a text data record, read either from a
 * caller's stream or from a built-in record decoded when the class loads. Each load resets both
 * maps and parses the first section twice: first with no shared field map, then with the map built
 * from the second section, so the later primitives replace the earlier ones by name. Templates are
 * then built from an optional third section by looking up those primitives by name. Lookup keys
 * and messages come from decode, which reads the static character table filled by loadCharTable.
 */
package util.dsformatting;

import com.welrotec.idp.mobile.otp.dsformatting.Primitive;
import com.welrotec.idp.mobile.otp.dsformatting.Template;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.dsformatting.data.DataException;
import util.dsformatting.data.DataRecord;
import util.dsformatting.data.ParsedNode;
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
 * Load a set of Templates from a provided stream or the predefined templates
 * that this module provides
 */
public class TemplateLoader {

    /**
     * Unchecked error raised when a Compound field's entry value is neither a nested record nor
     * the key string that selects the shared field map.
     */
    public static class FormatException extends RuntimeException {
        public FormatException(String message) {
            super(message);
        }
    }

    /**
     * Encoded characters from which the lookup keys are decoded.
     */
    private static char[] encodedChars;

    /**
     * Per-position XOR factor used when decoding the lookup keys.
     */
    private static long seed;
    private static int cursorA;
    private static int counter;
    private static int cursorC;
    private static int cursorD;

    // Control-flow state counters.
    private static int flowState;
    private static int flowStateNext;
    private static int stepState;
    private static int stepStateNext;
    // Counters advanced on each access to vary the control flow.
    private static int stepSeed;
    private static int branchSeed;
    private static int branchState;

    /**
     * Predefined template data used by {@link #loadDefault()}.
     */
    private static String marker;

    /**
     * Primitives keyed by field name; replaced by a new empty map at the start of each load.
     */
    private Map<String, Primitive> primitives;

    /**
     * Templates keyed by their decimal id; replaced at the start of each load and null until the
     * first load.
     */
    private Map<Integer, Template> templates;

    static {
        cursorC = 1;
        // Must run before any decode call, because decode reads encodedChars and seed; marker
        // below depends on this order.
        loadCharTable();
        cursorA = 0;
        counter = 1;
        marker = decode(122, '\u2F0D', 9736).intern();
    }

    /**
     * Copies every key of the record with its string value into a new FieldMap; a null record
     * gives null rather than an empty map.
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

    private void populateFields(DataRecord record, MapField.FieldMap fieldMap) throws DataException {
        for (Enumeration enumeration = record.keys(); enumeration.hasMoreElements();) {
            String fieldName = (String) enumeration.nextElement();
            DataRecord fieldRecord = record.getRecord(fieldName);
            // The id is read as hexadecimal, so "1A" gives 26; a non-hex value throws
            // NumberFormatException.
            int id = Integer.parseInt((String) fieldRecord.get(decode(29, '\0', 3).intern()),
                    16);
            // valueOf throws IllegalArgumentException if the type name matches no PrimitiveType
            // constant.
            Primitive.PrimitiveType type = Primitive.PrimitiveType.valueOf((String) fieldRecord
                    .get(decode(32, '\uE3B0', 4).intern()));

            // Absent limits become -1 for both min and max.
            int min = fieldRecord
                    .has(decode(36, '\0', 10).intern()) ? fieldRecord
                    .getInt(decode(36, '\0', 10).intern()) : -1;
            int max = fieldRecord
                    .has(decode(46, '\u61D0', 10).intern()) ? fieldRecord
                    .getInt(decode(46, '\u61D0', 10).intern()) : -1;
            // ALTERNATE is chosen only when the flag exists and is true; absent or false keeps
            // DEFAULT.
            FormatOptions options = FormatOptions.DEFAULT;
            if (fieldRecord.has(decode(56, '\u9B4C', 3).intern())) {
                if (fieldRecord.getBoolean(decode(56, '\u9B4C', 3).intern())) {
                    options = FormatOptions.ALTERNATE;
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
                    Object value = fieldRecord.get(decode(59, '\u2CF2', 14).intern());
                    // A nested record gives the field its own map; otherwise the value must equal
                    // the same key string that loadStream uses to select the second section.
                    if (value instanceof DataRecord) {
                        primitive = new MapField(id, fieldName, convertToMap((DataRecord) fieldRecord
                                .get(decode(59, '\u2CF2', 14)
                                        .intern())),
                                options);
                    } else if (value.equals(decode(10, '\0', 10).intern())) {
                        // On the first pass fieldMap is null, so this MapField holds null until
                        // the second pass replaces it.
                        primitive = new MapField(id, fieldName, fieldMap, options);
                    } else {
                        throw new FormatException(decode(73, '\0', 24).intern());
                    }
                    break;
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
                    throw new IllegalArgumentException(decode(97, '\0', 25).intern() + type);
            }
            // A repeated name overwrites the earlier entry, which is how the second pass replaces
            // every first-pass primitive.
            primitives.put(fieldName, primitive);
        }
    }

    /**
     * Get the templates found when loaded from the stream provided.
     */
    public Map<Integer, Template> getTemplates() {
        return templates;
    }

    /**
     * Loads template data from a stream.
     * 
     * @param templateStreamReader
     *             the stream holding the template data
     * @throws DataException
     * @throws IOException
     *             the exception
     */
    public void loadStream(final InputStream templateStreamReader) throws DataException, IOException {

        // Both maps are new on each call, so results of any earlier load are discarded.
        templates = new HashMap<Integer, Template>();
        primitives = new HashMap<String, Primitive>();

        // Read the whole of the stream into a string for parsing
        String data = readStream(templateStreamReader);
        DataRecord dataRecord = new DataRecord(data);

        // The first section is parsed once without and once with the field map
        // built from the second section.
        populateFields(dataRecord.getRecord(decode(0, '\0', 10).intern()), null);

        // Built between the two passes so Compound fields that reference the shared map receive it
        // on the second pass.
        MapField.FieldMap fieldsMap = convertToMap(dataRecord.getRecord(decode(10, '\0', 10).intern()));
        populateFields(dataRecord.getRecord(decode(0, '\0', 10).intern()), fieldsMap);

        // The templates section is optional; when getRecord yields null, templates stays empty.
        DataRecord templatesRecordProperty = dataRecord.getRecord(decode(20, '\u93a8', 9).intern());
        if ((templatesRecordProperty != null))
            parseTemplates(templatesRecordProperty);

    }

    /**
     * Uses the platform default charset.
     */
    private String readStream(InputStream stream) throws IOException {
        BufferedReader reader = new BufferedReader(
                new InputStreamReader(stream));

        // Read the whole of the stream into a string for parsing
        StringBuilder builder = new StringBuilder();
        String line;
        // readLine strips line terminators and nothing is inserted between lines, so "a\nb"
        // becomes "ab".
        while ((line = reader.readLine()) != null) {
            builder.append(line);
        }
        String data = builder.toString();
        return data;
    }

    /**
     * This module also provides predefined templates available to load in to
     * the module in addition to those in any file the user may provide.
     * 
     * @throws DataException
     * @throws IOException
     */
    public void loadDefault() throws DataException, IOException {
        // Follows the same steps as loadStream, but parses the built-in marker data instead of a
        // stream.
        templates = new HashMap<Integer, Template>();
        primitives = new HashMap<String, Primitive>();

        DataRecord dataRecord = new DataRecord(marker);

        // The first section is parsed once without and once with the field map
        // built from the second section.
        populateFields(dataRecord.getRecord(decode(0, '\0', 10).intern()), null);

        MapField.FieldMap fieldsMap = convertToMap(dataRecord.getRecord(decode(10, '\0', 10).intern()));
        populateFields(dataRecord.getRecord(decode(0, '\0', 10).intern()), fieldsMap);

        DataRecord templatesRecordProperty = dataRecord.getRecord(decode(20, '\u93a8', 9).intern());
        if (templatesRecordProperty != null)
            parseTemplates(templatesRecordProperty);

    }

    // Decodes length characters of encodedChars, starting at offset.
    private static String decode(int offset, char key, int length) {
        // Each output char is the table char XORed with position times seed and then with key,
        // truncated to 16 bits; at position 0 the seed term is 0, so the first char is
        // encodedChars[offset] ^ key.
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (encodedChars[offset + i] ^ i * seed ^ key);
        }
        return new String(chars);
    }

    /**
     * Each entry maps a decimal id to a node whose element 0 lists primitive names and whose
     * element 1 lists domain names.
     */
    private void parseTemplates(DataRecord templatesJSON) throws DataException {
        Enumeration<String> templateKeys = templatesJSON.keys();

        while (templateKeys.hasMoreElements()) {
            String key = (String) templateKeys.nextElement();
            ParsedNode template = templatesJSON.getNode(key);

            ParsedNode primitivesJSON = (ParsedNode) template.get(0);
            List<Primitive> primitives = new ArrayList<Primitive>();
            for (int i = 0; i < primitivesJSON.length(); i++) {
                String primitive = primitivesJSON.getString(i);
                // A name absent from the primitives map adds null to the list, since Map.get
                // returns null.
                primitives.add(this.primitives.get(primitive));
            }

            ParsedNode validForJSON = (ParsedNode) template.get(1);
            EnumSet<Template.DomainType> validFor = EnumSet
                    .noneOf(Template.DomainType.class);
            for (int i = 0; i < validForJSON.length(); i++) {
                String domain = validForJSON.getString(i);
                // valueOf throws IllegalArgumentException for an unknown domain name.
                validFor.add(Template.DomainType.valueOf(domain));
            }

            // Keys are read as decimal, so "07" and "7" both give 7, and the later one overwrites
            // the earlier in templates.
            int id = Integer.parseInt(key);
            Template t = new DsTemplate(id, primitives, validFor);

            this.templates.put(id, t);
        }
    }

    /**
     * Sets seed and fills encodedChars with 9858 chars, reading the literal's ISO-8859-1 bytes as
     * big-endian pairs, two bytes per char.
     */
    public static void loadCharTable() {
        try {
            seed = -5940591040980717285L;
            char[] cArray = new char[9858];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(cArray, 0, 9858);
            encodedChars = cArray;
        } catch (Throwable thrown) {
            // Any failure, checked or not, propagates unchanged through sneakyThrow, so the static
            // initializer fails with the original exception.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the primitives map only when the computed step value is odd, and throws
     * NullPointerException otherwise. With stepSeed at its default 0, advanced is 23, which is
     * odd, so the map is returned. Each call also moves branchSeed: from 0, next is 85, state
     * becomes 85 + 15 = 100, and branchSeed becomes 100.
     */
    public Map<String, Primitive> getPrimitives() {
        int seed = branchSeed;
        int next = seed + 85;
        int state = next % 128;
        branchState = state;
        int parity = next % 2;
        int step = stepSeed;
        int mixed = step ^ 0x17;
        boolean fails = true;
        // Equivalent to step + 0x17.
        int advanced = ((step & 0x17 | mixed) << 1) - ~-mixed - 1;
        stepState = advanced % 128;
        // An even result takes the throwing path; an odd result clears fails and the map is
        // returned.
        if (advanced % 2 == 0) {
            seed += 125;
            branchState = seed % 128;
            int seedParity = seed % 2;
        } else {
            state += 15;
            branchSeed = state % 128;
            int stateParity = state % 2;
            fails = false;
        }
        if (!fails) {
            return primitives;
        }
        throw new NullPointerException();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so a checked exception leaves without a throws clause; the
        // RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
