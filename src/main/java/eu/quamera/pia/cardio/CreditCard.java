package eu.quamera.pia.cardio;

/**
 * A card read for the card form to fill in.
 */
public class CreditCard {
}
