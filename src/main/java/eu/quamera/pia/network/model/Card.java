/*
 * Holds a payment card's number, security code and expiry date, and carries them between Android
 * components as a Parcel. writeToParcel writes the three values, and the Parcel constructor reads
 * them back in the same order.
 */
package eu.quamera.pia.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import eu.quamera.pia.utils.StringUtils;

import java.util.Date;

/**
 * POJO for card params.
 */
public class Card implements Parcelable {

    public String pan;

    public String securityCode;

    public Date expiryDate;

    /**
     * Reads the fields in the order writeToParcel writes them: number, security code, then the
     * serialized date. Changing one order without the other would put values in the wrong fields.
     */
    public Card(Parcel in) {
        pan = in.readString();
        securityCode = in.readString();
        expiryDate = (Date) in.readSerializable();
    }

    public Card(String pan, String securityCode, Date expiryDate) {
        this.pan = pan;
        this.securityCode = securityCode;
        this.expiryDate = expiryDate;
    }

    public Date getExpiryDate() {
        return expiryDate;
    }

    public String getPan() {
        return pan;
    }

    public String getSecurityCode() {
        return securityCode;
    }

    public void setExpiryDate(Date expiryDate) {
        this.expiryDate = expiryDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public void setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
    }

    @Override
    public String toString() {
        // Masks the card for logging. The number 4111111111111111 prints as **** **** **** 1111.
        // The security code prints as *** or, when it is exactly four characters long, as ****.
        return "Card{" +
                "pan='" + "**** **** **** " + StringUtils.substring(pan, pan.length() - 4, pan.length()) + '\'' +
                ", securityCode='" + "***" + ((securityCode != null && securityCode.length() == 4) ? "*" : "") + '\'' +
                ", expiryDate='" + expiryDate + '\'' +
                '}';
    }

    public static final Creator<Card> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel in) {
            return new Card(in);
        }

        @Override
        public Object[] newArray(int size) {
            return new Card[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must stay number, security code, date to match the Parcel constructor.
        dest.writeString(pan);
        dest.writeString(securityCode);
        dest.writeSerializable(expiryDate);
    }
}
