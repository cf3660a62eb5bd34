package eu.quamera.pia.cardio;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A card read for the card form to fill in: its number, and its expiry (0 when not read).
 */
public class CreditCard implements Parcelable {

    public String cardNumber;
    public int expiryMonth;
    public int expiryYear;

    public CreditCard(String cardNumber, int expiryMonth, int expiryYear) {
        this.cardNumber = cardNumber;
        this.expiryMonth = expiryMonth;
        this.expiryYear = expiryYear;
    }

    /** The number in groups of four digits, e.g. "4111 1111 1111 1111"; empty when none was read. */
    public String getFormattedCardNumber() {
        return cardNumber == null ? "" : cardNumber.replaceAll("(\\d{4})(?=\\d)", "$1 ");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cardNumber);
        dest.writeInt(expiryMonth);
        dest.writeInt(expiryYear);
    }

    public static final Creator<CreditCard> CREATOR = new Creator<CreditCard>() {
        @Override
        public CreditCard createFromParcel(Parcel in) {
            return new CreditCard(in.readString(), in.readInt(), in.readInt());
        }

        @Override
        public CreditCard[] newArray(int size) {
            return new CreditCard[size];
        }
    };
}
