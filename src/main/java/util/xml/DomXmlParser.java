/*
 * Parses an XML string into a DOM Document with a DocumentBuilderFactory set to ignore
 * element-content whitespace and comments and to turn off external entities and external DTD
 * loading where the parser supports them. When parsing fails, parse builds a MessageException with
 * code 1 from a prefix produced by decodeString and a detail string read reflectively from the
 * caught exception through a method named by buildKey. The static fields rotor, sequence, step and
 * baseOffset are shared counters that each method advances modulo 128. The static initializer runs
 * initDefaults and then initTables before any instance exists.
 */
package util.xml;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

import util.error.MessageException;

/**
 * Parser implementation based on DOM parser impl
 */
public class DomXmlParser implements XmlParser{

    /**
     * Subtracted from every character looked up in charTable by decodeString.
     */
    private static int charShift;
    /**
     * Together with reverseMode, picks which input decodeString reads: the bytes of result, the
     * indices in charMap or the chars of buffer.
     */
    private static boolean indexMode;
    /**
     * Source of the per-step deltas that buildKey adds while it generates bytes.
     */
    private static byte[] byteTable = null;
    /**
     * Shared counter; sequence and rotor feed each other through the "+ n, % 128" steps in every
     * method.
     */
    private static int sequence = 1;
    private static char[] charTable;
    private static int seedIndex;
    private static boolean reverseMode;
    private static int baseOffset;
    private static int step;
    private static int rotor;

    static
    {
        initDefaults();
        initTables();
        baseOffset = 0;
        step = 1;
        int next = sequence + 15;
        rotor = next % 128;
        int parity = next % 2;
    }

    /**
     * Nothing to do;
     * @throws MessageException 
     */
    public DomXmlParser() throws MessageException {
    }

    /**
     * Each call builds a new factory and builder, so calls do not share parser state; they share
     * only the static counters.
     */
    @Override
    public Document parse(String xml) throws MessageException{
        int next = rotor + 27;
        sequence = next % 128;
        int parity = next % 2;
        Document doc;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setIgnoringElementContentWhitespace(true);
            factory.setIgnoringComments(true);
            // keep external entities and DTDs from being loaded where the parser supports it
            setFeatureQuietly(factory, "http://xml.org/sax/features/external-general-entities", false);
            setFeatureQuietly(factory, "http://xml.org/sax/features/external-parameter-entities", false);
            setFeatureQuietly(factory, "http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

            DocumentBuilder builder;
            builder = factory.newDocumentBuilder();
            // A character stream is supplied, so the text is read as Java chars and no byte
            // decoding is applied to it.
            InputSource input = new InputSource();
            input.setCharacterStream(new StringReader(xml));
            doc = builder.parse(input);
        }
        catch (Exception e) {
            try {
                // Message prefix from decodeString's result-bytes input with mapByteStart 127;
                // initDefaults sets reverseMode, so that branch handles it.
                StringBuilder message = new StringBuilder()
                        .append(decodeString(null, 127, null,
                        "")
                        .intern());
                String detail;
                try {
                    // Looks up a public no-argument method of Exception whose name buildKey(0, 0,
                    // 0) produces, and invokes it on the caught exception to get the detail text.
                    Class<?> type = Exception.class;
                    byte zero = (byte) 0;
                    detail = (String) type.getMethod(buildKey(zero, zero, zero),
                            (Class<?>[]) null).invoke(e, (Object[]) null);
                } catch (Throwable failure) {
                    // Reflection wraps an exception thrown by the invoked method in an
                    // InvocationTargetException, so its cause is unwrapped and rethrown unchecked.
                    Throwable cause = failure.getCause();
                    if (cause != null) {
                        throw rethrow(cause);
                    }
                    throw rethrow(failure);
                }
                throw new MessageException(1, message.append(detail).toString());
            } catch (MessageException e2) {
                throw e2;
            } catch (Exception e2) {
                return null;
            }
        }
        // Advances the shared counters after a successful parse; only rotor and step change, and
        // the document is returned as built.
        int current = sequence;
        int shifted = current + 51;
        rotor = shifted % 128;
        int shiftedParity = shifted % 2;
        int offset = baseOffset + 80 - 1;
        step = offset % 128;
        if (offset % 2 == 0) {
            current += 119;
            rotor = current % 128;
            int currentParity = current % 2;
        }
        return doc;
    }

    /**
     * Unsupported features are ignored, so the parse runs with that parser's defaults instead of
     * failing during setup.
     */
    private static void setFeatureQuietly(DocumentBuilderFactory factory, String feature, boolean value) {
        try {
            factory.setFeature(feature, value);
        } catch (Exception ignored) {
            // feature not supported by this parser
        }
    }

    /**
     * Decodes a string from the character table, reading either the bytes of
     * {@code result}, the indices in {@code charMap} or the chars of {@code buffer}.
     */
    private static String decodeString(String buffer, 
                                       int mapByteStart, 
                                       int[] charMap, 
                                       String result) throws UnsupportedEncodingException
    {
        int next = rotor + 19;
        sequence = next % 128;
        int index = 0;
        byte[] keyData = null;
        if (next % 2 == 0) {
            int fault = 60 / 0;
            if (result != null) {
                keyData = result.getBytes("ISO-8859-1");
            }
        } else if (result != null) {
            keyData = result.getBytes("ISO-8859-1");
        }

        char[] intoString = null;
        if (buffer != null) {
            int check = rotor + 83;
            sequence = check % 128;
            if (check % 2 == 0) {
                buffer.toCharArray();
                throw null;
            }
            intoString = buffer.toCharArray();
            int after = rotor + 13;
            sequence = after % 128;
            int afterParity = after % 2;
        }

        // Every branch maps an input value to charTable[value ± mapByteStart] minus charShift.
        char[] target = charTable;
        int counter = charShift;

        // Reads keyData from last to first; for three bytes, response[0] comes from keyData[2] and
        // response[2] from keyData[0].
        if (reverseMode)
        {
            int mark = rotor + 89;
            sequence = mark % 128;
            int markParity = mark % 2;
            int length = keyData.length;
            char[] response = new char[length];
            for (; index < length; index++) {
                response[index] = (char) (target[keyData[length - 1 - index] + mapByteStart] - counter);
            }
            return new String(response);
        }

        if (!indexMode)
        {
            int length = charMap.length;
            char[] response = new char[length];
            int position = 0;
            while (position < length) {
                int mark = rotor + 1;
                sequence = mark % 128;
                if (mark % 2 == 0) {
                    response[position] = (char) (target[charMap[(length << 0) + position] / mapByteStart] - counter);
                    position += 67;
                    continue;
                }
                // Reverse walk over charMap, subtracting mapByteStart from each index before the
                // table lookup.
                response[position] = (char) (target[charMap[length - 1 - position] - mapByteStart] - counter);
                position++;
            }
            return new String(response);
        }

        // Reached only when indexMode and reverseMode are both false; buffer chars are read in
        // reverse.
        int length = intoString.length;
        char[] response = new char[length];
        for (; index < length; index++) {
            response[index] = (char) (target[intoString[length - 1 - index] - mapByteStart] - counter);
        }
        return new String(response);
    }

    /**
     * Static builder for results
     *
     * @param breakPoint
     * @param firstVal
     * @param count
     * @return
     *
     */
    private static String buildKey(int breakPoint, int firstVal, short count)
    {
        int next = sequence + 21;
        rotor = next % 128;
        int value;
        int index;
        byte[] table;
        byte[] output;
        int last;
        int position;
        // The parity of sequence + 21 selects how the starting byte, start index, output size and
        // last position are derived.
        if (next % 2 != 0) {
            value = (firstVal + 4) * 71;
            index = 4 >> (4 >> count);
            int size = 5 / breakPoint + 6;
            table = byteTable;
            output = new byte[size];
            last = size + 15;
            position = 1;
            if (table == null) {
                int sum = value + index;
                index++;
                value = sum + 2;
            }
        } else {
            value = 116 - firstVal * 4;
            index = 4 - count * 3;
            // With breakPoint 0 this gives size 8 and last 7, so eight bytes are written, at
            // positions 0 through 7.
            int size = breakPoint * 2 + 8;
            table = byteTable;
            output = new byte[size];
            last = size - 1;
            position = 0;
            if (table == null) {
                int sum = value + index;
                index++;
                value = sum + 2;
            }
        }
        // Each byte after the first is the previous value plus table[index] plus 2; the loop ends
        // after writing the byte at position last.
        while (true) {
            output[position] = (byte) value;
            if (position == last) {
                // The hibyte 0 constructor makes each char the unsigned value of its byte, with a
                // zero high byte.
                return new String(output, 0);
            }
            byte delta = table[index];
            position++;
            int mark = sequence + 37;
            rotor = mark % 128;
            int markParity = mark % 2;
            index++;
            value = value + delta + 2;
        }
    }

    /**
     * Sets byteTable and seedIndex and advances sequence and rotor.
     */
    private static void initTables()   {
        int next = rotor + 79;
        int current = sequence = next % 128;
        int parity = next % 2;
        byteTable = new byte[]{};
        seedIndex = 29;
        int after = current + 17;
        rotor = after % 128;
        int afterParity = after % 2;
    }

    /**
     * Public, so a later call resets charTable, charShift and both modes for every later
     * decodeString call.
     */
    public static void initDefaults()
    {
        charTable = new char[]{};
        charShift = 290;
        reverseMode = true;
        indexMode = true;
    }

    /**
     * The cast to an inferred T lets a checked Throwable be thrown without declaring it; the
     * RuntimeException return type only lets callers write "throw rethrow(x)", since the method
     * never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
