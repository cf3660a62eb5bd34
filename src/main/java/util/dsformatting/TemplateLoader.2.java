package util.dsformatting;

import com.welrotec.idp.mobile.otp.dsformatting.Primitive;
import com.welrotec.idp.mobile.otp.dsformatting.Template;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.otp.dsformatting.data.DataException;
import util.otp.dsformatting.data.DataRecord;
import util.otp.dsformatting.data.ParsedNode;
import util.otp.dsformatting.fields.Fields;

/**
 * Load a set of Templates from a provided stream or the predefined templates
 * that this module provides
 */
public class TemplateLoader {

    /**
     * Encoded characters from which the lookup keys are decoded.
     */
    private static char[] encodedChars;

    /**
     * Per-position XOR factor used when decoding the lookup keys.
     */
    private static long seed;

    // Control-flow state counters.
    private static int flowState;
    private static int flowStateNext;
    private static int stepState;
    private static int stepStateNext;

    /**
     * Predefined template data used by {@link #loadDefault()}.
     */
    private static String marker;

    private Map<String, Primitive> primitives;

    private Map<Integer, Template> templates;

    /**
     * Get the templates found when loaded from the stream provided.
     */
    public Map<Integer, Template> getTemplates() {
        // Null until loadStream or loadDefault has been called.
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

        // Both maps are replaced on every load, so templates from an earlier call are discarded
        // rather than merged.
        templates = new HashMap<Integer, Template>();
        primitives = new HashMap<String, Primitive>();

        // Read the whole of the stream into a string for parsing
        String data = readStream(templateStreamReader);
        DataRecord dataRecord = new DataRecord(data);

        // The first section is parsed once without and once with the field map
        // built from the second section.
        parseTemplates(dataRecord.getRecord(decode(0, '\0', 10).intern()), null);

        Fields.FieldMap fieldsMap = convertToMap(dataRecord.getRecord(decode(10, '\0', 10).intern()));
        parseTemplates(dataRecord.getRecord(decode(0, '\0', 10).intern()), fieldsMap);

        DataRecord templatesRecordProperty = dataRecord.getRecord(decode(20, '\u93a8', 9).intern());
        // This third record is optional, and its templates are added to the same map as the first
        // section's.
        if ((templatesRecordProperty != null))
            parseTemplates(templatesRecordProperty);

    }

    private String readStream(InputStream stream) throws IOException {
        BufferedReader reader = new BufferedReader(
                new InputStreamReader(stream));

        // Read the whole of the stream into a string for parsing
        StringBuilder builder = new StringBuilder();
        String line;
        // readLine drops the line terminators and nothing is put back, so the parsed text is every
        // line joined with no separator. The data format must not depend on newlines between
        // tokens.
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
        templates = new HashMap<Integer, Template>();
        primitives = new HashMap<String, Primitive>();

        // Builds the same record structure as loadStream, but from the built-in data rather than a
        // caller's stream.
        DataRecord dataRecord = new DataRecord(marker);

        // The first section is parsed once without and once with the field map
        // built from the second section.
        parseTemplates(dataRecord.getRecord(decode(0, '\0', 10).intern()), null);

        Fields.FieldMap fieldsMap = convertToMap(dataRecord.getRecord(decode(10, '\0', 10).intern()));
        parseTemplates(dataRecord.getRecord(decode(0, '\0', 10).intern()), fieldsMap);

        DataRecord templatesRecordProperty = dataRecord.getRecord(decode(20, '\u93a8', 9).intern());
        if (templatesRecordProperty != null)
            parseTemplates(templatesRecordProperty);

    }

    // Decodes length characters of encodedChars, starting at offset.
    private static String decode(int offset, char key, int length) {
        // A length of zero yields an empty string without reading encodedChars.
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            // Each output char is encodedChars[offset + i] XOR (i * seed) XOR key, cast back to
            // char, so only the low 16 bits of the long product matter. The caller must keep
            // offset + length within encodedChars or this throws ArrayIndexOutOfBoundsException.
            chars[i] = (char) (encodedChars[offset + i] ^ i * seed ^ key);
        }
        return new String(chars);
    }

    private void parseTemplates(DataRecord templatesJSON) throws DataException {
        Enumeration<String> templateKeys = templatesJSON.keys();

        while (templateKeys.hasMoreElements()) {
            String key = (String) templateKeys.nextElement();
            ParsedNode template = templatesJSON.getNode(key);

            ParsedNode primitivesJSON = (ParsedNode) template.get(0);
            List<Primitive> primitives = new ArrayList<Primitive>();
            for (int i = 0; i < primitivesJSON.length(); i++) {
                String primitive = primitivesJSON.getString(i);
                // A name not yet in the primitives map adds null to the list instead of failing,
                // so the template can hold null entries.
                primitives.add(this.primitives.get(primitive));
            }

            ParsedNode validForJSON = (ParsedNode) template.get(1);
            EnumSet<Template.DomainType> validFor = EnumSet
                    .noneOf(Template.DomainType.class);
            for (int i = 0; i < validForJSON.length(); i++) {
                String domain = validForJSON.getString(i);
                // valueOf needs the exact enum constant name and throws IllegalArgumentException
                // on any other string, stopping the whole load.
                validFor.add(Template.DomainType.valueOf(domain));
            }

            // Keys must be decimal integers, or NumberFormatException is thrown. A repeated id
            // overwrites the earlier template in the map.
            int id = Integer.parseInt(key);
            Template t = new DsTemplate(id, primitives, validFor);

            // Templates already added stay in the map if a later key fails to parse.
            this.templates.put(id, t);
        }
    }

}
