/*
 * Builds one tracking use case per get call from the AnalyticsTagRepository that the source
 * yields, as a MainProviderFactory of kind 4 produces. Kind 0 gives TrackEventUseCase and any
 * other kind gives TrackTagUseCase. The source is asked again and a new object is built on every
 * call.
 */
package app.di2;

import app.tracking.AnalyticsTagRepository;
import app.trackingusecases.TrackEventUseCase;
import app.trackingusecases.TrackTagUseCase;

public final class AnalyticsProviderFactory implements ri.c_2 {
	public final int kind;
	public final MainProviderFactory source;

	public AnalyticsProviderFactory(MainProviderFactory provider, int i) {
		kind = i;
		source = provider;
	}

	@Override
	public final Object get() {
		switch (kind) {
			case 0:
				AnalyticsTagRepository instance = (AnalyticsTagRepository) source.get();
				return new TrackEventUseCase(instance);
			default:
				AnalyticsTagRepository instance2 = (AnalyticsTagRepository) source.get();
				return new TrackTagUseCase(instance2);
		}
	}
}
