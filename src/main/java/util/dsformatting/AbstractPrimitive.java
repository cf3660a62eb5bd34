package util.dsformatting;

import com.welrotec.idp.mobile.otp.dsformatting.Primitive;

/**
 * The base of every primitive TemplateLoader makes: its tag and its name in the template.
 */
public abstract class AbstractPrimitive implements Primitive {

    private final int tag;
    private final String name;

    protected AbstractPrimitive(int tag, String name) {
        this.tag = tag;
        this.name = name;
    }

    @Override
    public int getTag() {
        return tag;
    }

    /**
     * @return the primitive's name in its template
     */
    @Override
    public String getDescription() {
        return name;
    }
}
