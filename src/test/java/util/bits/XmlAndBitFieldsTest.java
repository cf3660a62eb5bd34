package util.bits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.welrotec.idp.mobile.otp.provisioning.DskppPolicy.PolicyParamType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Document;

import util.otp.policy.ProvisioningPolicy;
import util.xml.DomXmlParser;

/** The XML reading and bit-field decoding of the auth SDK where no hidden string is on the path. */
@RunWith(RobolectricTestRunner.class)
public class XmlAndBitFieldsTest {

    @Test
    public void xmlParserReadsADocumentAndGivesNullForAMalformedOne() throws Exception {
        DomXmlParser parser = new DomXmlParser();
        Document document = parser.parse("<message version=\"1.0\"><!-- note --><data>0a1b</data></message>");
        assertEquals("message", document.getDocumentElement().getTagName());
        assertEquals("1.0", document.getDocumentElement().getAttribute("version"));
        assertEquals("0a1b", document.getElementsByTagName("data").item(0).getTextContent());
        // the parse error's message text is hidden, so no MessageException can be made for it here
        assertNull(parser.parse("<message><data></message>"));
    }

    @Test
    public void aFieldReadsItsBitsAndMapsThem() throws Exception {
        Router layout = new Router() {
            public int indexOf(String key) { return -1; }
            public BitArray fetch(BitArray bits) { return bits; }
            public void store(BitArray bits, boolean validate) { }
            public int count() { return 0; }
            public void seek(int mode) { }
        };
        BitArray bits = new BitArray();
        bits.writeInt(5, 4);
        BitArray tail = new BitArray();
        tail.writeInt(2, 2);
        tail.writeInt(1, 1);
        bits.appendBits(tail);
        Router.Descriptor field = layout.new Descriptor(4, 2, "shift", 0, new int[] {0, 4, 6, 8});
        field.resolve(bits);
        assertEquals("0101101", bits.toString());
        assertEquals(2, field.getHandle());
        assertEquals(6, field.mappedValue(field.getHandle()));
        Router.Descriptor flag = layout.new Descriptor(6, 1, "flag", 0, new int[] {0, 1});
        flag.resolve(bits);
        assertEquals(1, flag.mappedValue(flag.getHandle()));
    }

    @Test
    public void provisioningPolicyKeepsEachParameterApart() {
        ProvisioningPolicy policy = new ProvisioningPolicy();
        for (PolicyParamType type : PolicyParamType.values()) {
            policy.setParamValue(type, 100 + type.ordinal());
        }
        for (PolicyParamType type : PolicyParamType.values()) {
            assertEquals(type.name(), 100 + type.ordinal(), policy.getValue(type));
        }
    }
}
