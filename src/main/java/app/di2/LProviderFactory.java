/*
 * Wraps the ThreadCache from a RepositoryProviders source in a new holder on each get:
 * RepositoryHolder for kind 0 and ThreadCacheHolder for any other kind.
 */
package app.di2;

import app.cache.RepositoryHolder;
import app.holders.ThreadCacheHolder;
import app.thread.ThreadCache;

public final class LProviderFactory implements ri.c_2 {
	public final int kind;
	public final RepositoryProviders source;

	public LProviderFactory(RepositoryProviders provider, int i) {
		kind = i;
		source = provider;
	}

	@Override
	public final Object get() {
		switch (kind) {
			case 0:
				ThreadCache cache = (ThreadCache) source.get();
				return new RepositoryHolder(cache);
			default:
				ThreadCache cache2 = (ThreadCache) source.get();
				return new ThreadCacheHolder(cache2);
        }
	}
}
