/*
 * Kind 0 passes the ContentStore from the source straight through without wrapping it. Any other
 * kind wraps it in a new ContentStoreMapper on each get.
 */
package app.di2;

import app.content.ContentStore;
import app.contentmappers.ContentStoreMapper;
import app.contentsource.ContentStoreProvider;

public final class ZProviderFactory implements ri.c_2 {
	public final int kind;
	public final ContentStoreProvider source;

	public ZProviderFactory(ContentStoreProvider provider, int i) {
		kind = i;
		source = provider;
	}

	@Override
	public final Object get() {
		switch (kind) {
			case 0:
				return (ContentStore) source.get();
			default:
				return new ContentStoreMapper((ContentStore) source.get());
		}
	}
}
