/*
 * Holds a Template and an ordered list of primitive-value entries for a DsTransactionData, where
 * each add overload appends one entry and returns the same builder so calls can be chained. The
 * getters hand back the stored template and list. Every add and getter also rewrites one of two
 * static counters, shared by all instances, from the other counter's value, and some methods pick
 * a branch by the result's parity.
 */
package util.dsformatting;

import com.welrotec.idp.mobile.core.util.SecureString;
import com.welrotec.idp.mobile.otp.dsformatting.DsTransactionData;
import com.welrotec.idp.mobile.otp.dsformatting.InputPrimitive;
import com.welrotec.idp.mobile.otp.dsformatting.Template;
import com.welrotec.idp.mobile.otp.dsformatting.TextPrimitive;
import com.welrotec.idp.mobile.otp.dsformatting.primitive.MessageDialogPrimitive;

import java.util.ArrayList;
import java.util.List;

public class TransactionDataBuilder implements DsTransactionData {
  static {
    // Starting values seed the first counter update made by whichever method runs first.
    stateLow = 1;
    stateHigh = 0;
  }
  
  public TransactionDataBuilder(Template template) {
    this.template = template;
    // Entries keep insertion order, and getEntries returns this same list object.
    this.entries = new ArrayList<DsTransactionData.PrimitiveValue>();
  }
  
  public DsTransactionData add(DsTransactionData.PrimitiveValue value) {
    int i = stateLow;
    // i1 is i XOR 0x39, and i3 works out to i1 + i2; from the start value 1 that gives 56 + 2 =
    // 58, so stateHigh becomes 58 and the even branch runs.
    int i1 = i & ~0x39 | ~i & 0x39;
    int i2 = (i & 0x39) << 1;
    int i3 = (i1 ^ i2) + ((i2 & i1) << 1);
    stateHigh = i3 % 128;
    if (i3 % 2 == 0) {
      this.entries.add(value);
    } else {
      this.entries.add(value);
      int zero = 6 / 0;
    }
    return this;
  }
  
  public DsTransactionData add(InputPrimitive primitive, SecureString value) {
    this.entries.add(new DsTransactionData.PrimitiveValue(primitive, value));
    int i = stateHigh + 40;
    // ~i + 2i equals i - 1, so stateLow becomes (stateHigh + 39) % 128, e.g. 58 gives 97.
    int i1 = ~i + ((i & ~0) << 1);
    stateLow = i1 % 128;
    return this;
  }
  
  public DsTransactionData add(TextPrimitive primitive, SecureString value) {
    this.entries.add(new DsTransactionData.PrimitiveValue(primitive, value));
    int i = stateLow;
    int i1 = i & 0x6b;
    // (i & k) + (i | k) equals i + k, so stateHigh becomes (stateLow + 107) % 128, e.g. 1 gives
    // 108.
    int i2 = i1 + (i ^ 0x6b | i1);
    stateHigh = i2 % 128;
    return this;
  }
  
  public DsTransactionData add(MessageDialogPrimitive primitive) {
    this.entries.add(new DsTransactionData.PrimitiveValue(primitive));
    int i = stateHigh;
    int i1 = i & 0x49;
    // Same sum pattern: stateLow becomes (stateHigh + 73) % 128, so 0 gives 73, which is odd.
    int i2 = i1 + (i ^ 0x49 | i1);
    stateLow = i2 % 128;
    if (i2 % 2 == 0) {
      int zero = 48 / 0;
    }
    return this;
  }
  
  @Override
  public List<DsTransactionData.PrimitiveValue> getEntries() {
    // stateLow becomes (stateHigh + 121) % 128; the list is returned when that is odd, e.g. from
    // 0, 121.
    int i = stateHigh + 122 - 1;
    stateLow = i % 128;
    if (i % 2 != 0) {
      return this.entries;
    }
    throw null;
  }
  
  @Override
  public Template getTemplate() {
    int i = stateLow;
    int i1 = i & 0x4f;
    int i2 = (i ^ 0x4f | i1) << 1;
    int i3 = -((i | 0x4f) & ~i1);
    // 2 * (i | k) - (i ^ k) equals i + k, so stateHigh becomes (stateLow + 79) % 128; from 1 that
    // is 80, then 80 + 65 = 145 gives stateLow 17, odd, so the template is returned.
    int i4 = (i2 ^ i3) + ((i3 & i2) << 1);
    int i5 = stateHigh = i4 % 128;
    Template result = this.template;
    int i7 = i5 + 65;
    stateLow = i7 % 128;
    if (i7 % 2 != 0) {
      return result;
    }
    throw null;
  }
  
  private final List<DsTransactionData.PrimitiveValue> entries;
  
  // Counters driving the opaque predicates above.
  private static int stateHigh;
  
  private static int stateLow;
  
  private final Template template;
}
