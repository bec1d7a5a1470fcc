/*
 * Keeps the CardHolderSource given to its constructor in a public final field.
 */
package app.lorlaza;

import app.cards.CardHolderSource;

public final class CardHolder {
    public final CardHolderSource card;

    public CardHolder(CardHolderSource cardHolderSource) {
        this.card = cardHolderSource;
    }
}
