package util.codec;

import android.util.Pair;

import com.welrotec.idp.mobile.core.util.SecureString;

import java.util.ArrayList;
import java.util.List;

/**
 * Six optional text properties and named extension secrets.
 */
class PropertySet {
    private String firstProperty;
    private String secondProperty;
    private String thirdProperty;
    private String fourthProperty;
    private String fifthProperty;
    private String sixthProperty;
    private final List<Pair<String, SecureString>> extensions = new ArrayList<>();

    public String getFirstProperty() {
        return firstProperty;
    }

    public String getSecondProperty() {
        return secondProperty;
    }

    public String getThirdProperty() {
        return thirdProperty;
    }

    public String getFourthProperty() {
        return fourthProperty;
    }

    public String getFifthProperty() {
        return fifthProperty;
    }

    public String getSixthProperty() {
        return sixthProperty;
    }

    public List<Pair<String, SecureString>> getExtensions() {
        return extensions;
    }
}
