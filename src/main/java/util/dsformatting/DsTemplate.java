package util.dsformatting;

import com.welrotec.idp.mobile.otp.dsformatting.DsTransactionData;
import com.welrotec.idp.mobile.otp.dsformatting.Primitive;
import com.welrotec.idp.mobile.otp.dsformatting.Template;

import java.util.EnumSet;
import java.util.List;

/**
 * A template TemplateLoader reads: its id, its primitives in order and the domains it is valid for.
 */
public class DsTemplate implements Template {

    private final int id;
    private final List<Primitive> primitives;
    private final EnumSet<Template.DomainType> validFor;

    public DsTemplate(int id, List<Primitive> primitives, EnumSet<Template.DomainType> validFor) {
        this.id = id;
        this.primitives = primitives;
        this.validFor = validFor;
    }

    @Override
    public DsTransactionData createTransactionData() {
        return new TransactionDataBuilder(this);
    }
}
