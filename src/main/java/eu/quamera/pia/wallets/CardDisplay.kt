package eu.quamera.pia.wallets

import eu.quamera.pia.card.CardScheme
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 * Represents the information needed to display a card on the app-switch screen.
 */
sealed class CardDisplay(card: CardScheme) {

    /**
     * Returns the scheme of the card to display.
     */
    open val card: CardScheme = card

    /**
     * Displays the specified card on the app-switch screen.
     *
     * @param card The card scheme to display.
     */
    data class Card(override val card: CardScheme) : CardDisplay(card = card)

    /**
     * Displays a custom card image on the app-switch screen.
     *
     * @param resourceID The drawable resource ID of the card image.
     * @param card The card scheme associated with the image.
     */
    data class CustomCardImage(val resourceID: Int, override val card: CardScheme) :
        CardDisplay(card = card)

    companion object {
        /**
         * Represents the information needed to display a card on the app-switch screen.
         *
         * @param card The card scheme to display.
         * @see [CardDisplay.Card]
         */
        @JvmStatic
        @JvmOverloads
        fun forCard(card: CardScheme): CardDisplay {
            return Card(card)
        }

        /**
         * Displays a custom card image on the app-switch screen.
         *
         * @param resourceID The drawable resource ID of the card image.
         * @param card The card scheme associated with the image.
         * @see [CardDisplay.CustomCardImage]
         */
        @JvmStatic
        @JvmOverloads
        fun forCustomImage(resourceID: Int, card: CardScheme): CardDisplay {
            // resourceID is stored as given. Nothing here checks that it names a drawable.
            return CustomCardImage(resourceID, card)
        }
    }
}
