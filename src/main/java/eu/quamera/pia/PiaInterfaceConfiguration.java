package eu.quamera.pia;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;

import eu.quamera.pia.data.model.PiaLanguage;
import eu.quamera.pia.utils.validator.PayButtonTextLabelOption;

/**
 * The app-wide look and language of the payment screens, set once by the host app. One instance per
 * process.
 */
public class PiaInterfaceConfiguration {

    private static PiaInterfaceConfiguration instance;

    private PiaLanguage language;
    private GradientDrawable buttonShape;
    private Typeface fieldFont;
    private Typeface labelFont;
    private Typeface font;
    private Typeface titleFont;
    private Typeface buttonFont;
    private Integer payButtonMarginBottom;
    private Integer payButtonMarginLeft;
    private Integer payButtonMarginRight;
    private Integer fieldRoundCorners;
    private Integer buttonRoundCorners;
    private PayButtonTextLabelOption payButtonTextLabelOption = PayButtonTextLabelOption.PAY;
    private CharSequence headerText;
    private boolean saveCardHidden;
    private boolean saveCardDefault;
    private boolean deviceCredentialWithoutSecurityCode;

    public static synchronized PiaInterfaceConfiguration getInstance() {
        if (instance == null) {
            instance = new PiaInterfaceConfiguration();
        }
        return instance;
    }

    /** Language of the payment screens. */
    public void setLanguage(PiaLanguage language) {
        this.language = language;
    }

    public PiaLanguage getLanguage() {
        return language;
    }

    /** Shape (and colour) of the pay button. */
    public void setButtonShape(GradientDrawable buttonShape) {
        this.buttonShape = buttonShape;
    }

    /** Font of the input fields. */
    public void setFieldFont(Typeface fieldFont) {
        this.fieldFont = fieldFont;
    }

    /** Font of the labels and the toolbar. */
    public void setLabelFont(Typeface labelFont) {
        this.labelFont = labelFont;
    }

    /** Font of the dialogs. */
    public void setFont(Typeface font) {
        this.font = font;
    }

    /** Font of the screen titles. */
    public void setTitleFont(Typeface titleFont) {
        this.titleFont = titleFont;
    }

    /** Font of the pay button, which it shows bold. */
    public void setButtonFont(Typeface buttonFont) {
        this.buttonFont = buttonFont;
    }

    public Typeface getButtonFont() {
        return buttonFont;
    }

    public Typeface getFieldFont() {
        return fieldFont;
    }

    public Typeface getLabelFont() {
        return labelFont;
    }

    public Typeface getFont() {
        return font;
    }

    /** Bottom margin (px) of the pay button; null for none. */
    public Integer getPayButtonMarginBottom() {
        return payButtonMarginBottom;
    }

    /** Left margin (px) of the pay button; null for none. */
    public Integer getPayButtonMarginLeft() {
        return payButtonMarginLeft;
    }

    /** Right margin (px) of the pay button; null for none. */
    public Integer getPayButtonMarginRight() {
        return payButtonMarginRight;
    }

    /** Corner radius of the input fields; null for the default. */
    public Integer getFieldRoundCorners() {
        return fieldRoundCorners;
    }

    /** Corner radius of the pay button; null for the button's own shape. */
    public Integer getButtonRoundCorners() {
        return buttonRoundCorners;
    }

    /** Which label the pay button shows. */
    public PayButtonTextLabelOption getPayButtonTextLabelOption() {
        return payButtonTextLabelOption;
    }

    /** Header of the card form; null for the layout's own. */
    public CharSequence getHeaderText() {
        return headerText;
    }

    /** Whether the card form hides its save-card switch. */
    public boolean isSaveCardHidden() {
        return saveCardHidden;
    }

    /** Whether the save-card switch starts on. */
    public boolean isSaveCardDefault() {
        return saveCardDefault;
    }

    /** Whether a saved card paid without its security code asks for the device credential at once. */
    public boolean isDeviceCredentialWithoutSecurityCode() {
        return deviceCredentialWithoutSecurityCode;
    }
}
