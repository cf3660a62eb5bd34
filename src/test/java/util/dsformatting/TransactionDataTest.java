package util.dsformatting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.welrotec.idp.mobile.otp.dsformatting.DsFormattingService;
import com.welrotec.idp.mobile.otp.dsformatting.DsTransactionData;
import com.welrotec.idp.mobile.otp.dsformatting.Primitive;
import com.welrotec.idp.mobile.otp.dsformatting.Template;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

import util.dsformat.primitives.DecimalInputPrimitive;
import util.dsformat.primitives.InfoPrimitive;
import util.dsformatting.data.DataException;
import util.dsformatting.data.DataRecord;
import util.dsformatting.data.ParsedNode;

/**
 * The parts of DS formatting that run: TemplateLoader itself stops in its static initializer (its
 * string table, which names every section and key it reads, is empty), so the template data's
 * records, the primitives and a template's transaction data are taken on their own.
 */
public class TransactionDataTest {

    @Test
    public void templateDataReadsAsRecordsAndNodesInOrder() throws Exception {
        DataRecord data = new DataRecord("{\"b\": {\"amount\": {\"type\": \"NumericString\", \"max\": 12}},"
                + " \"a\": {\"7\": [[\"amount\"], [\"q\", \"s\"]]}}");
        assertEquals(Arrays.asList("b", "a"), Collections.list(data.keys()));
        DataRecord amount = (DataRecord) data.getRecord("b").get("amount");
        assertEquals(Primitive.PrimitiveType.NumericString, Primitive.PrimitiveType.valueOf((String) amount.get("type")));
        assertEquals(12, amount.getInt("max"));
        ParsedNode template = data.getRecord("a").getNode("7");
        assertEquals("amount", ((ParsedNode) template.get(0)).getString(0));
        assertEquals(Template.DomainType.s, Template.DomainType.valueOf(((ParsedNode) template.get(1)).getString(1)));
        assertNull(data.getRecord("c"));
        assertThrows(DataException.class, () -> amount.getInt("type"));
        assertThrows(DataException.class, () -> new DataRecord("{\"a\": "));
    }

    @Test
    public void aDecimalIsSignedWithoutItsSeparatorAndAtMostTwelveDigits() {
        DecimalInputPrimitive amount = new DecimalInputPrimitive(0x5a, "amount", 1, 15, FormatOptions.DEFAULT);
        assertEquals("12345", new String(amount.toBytes("123.45"), StandardCharsets.UTF_8));
        assertEquals("456789012345", new String(amount.toBytes("1234567890123,45"), StandardCharsets.UTF_8));
    }

    @Test
    public void transactionDataKeepsItsTemplateAndEntriesInOrder() {
        Template template = DsFormattingService.getInstance(null).createTemplate();
        TransactionDataBuilder data = (TransactionDataBuilder) template.createTransactionData();
        InfoPrimitive payee = new InfoPrimitive(1, "payee");
        InfoPrimitive note = new InfoPrimitive(2, "note");
        data.add(payee);
        data.add(new DsTransactionData.PrimitiveValue(note));
        assertSame(template, data.getTemplate());
        assertEquals(2, data.getEntries().size());
        assertSame(payee, data.getEntries().get(0).getPrimitive());
        assertEquals(2, data.getEntries().get(1).getPrimitive().getTag());
    }
}
