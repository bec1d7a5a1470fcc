package app.di2;

import app.cards.CardHolderSource;
import app.lorlaza.CardHolder;
import app.lorlaza.LorlazaRepositoryHolder;

public final class HProviderFactory implements ri.c_2 {
	public final int kind;
	public final LorlazaProviders source;

	public HProviderFactory(LorlazaProviders provider, int i) {
		kind = i;
		source = provider;
	}

	@Override
	public final Object get() {
		// Kind 0 builds a LorlazaRepositoryHolder. Every other value builds a CardHolder. Both
		// take the card source.
		switch (kind) {
			case 0:
				CardHolderSource cardSource = (CardHolderSource) source.get();
				return new LorlazaRepositoryHolder(cardSource);
			default:
				CardHolderSource cardSource2 = (CardHolderSource) source.get();
				return new CardHolder(cardSource2);
			}
	}
}
