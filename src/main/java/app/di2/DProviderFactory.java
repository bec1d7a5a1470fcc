/*
 * Wraps the ConfigSource from a StoreProviders source in a new object chosen by kind: ConfigHolder
 * for 0, GroupSourceFactory for 1 and ConfigHolderAlt for anything else.
 */
package app.di2;

import cache.ConfigHolder;
import cache.ConfigHolderAlt;
import app.config.ConfigSource;
import group.GroupSourceFactory;

public final class DProviderFactory implements ri.c_2 {
	public final int kind;
	public final StoreProviders source;

	public DProviderFactory(StoreProviders provider, int i) {
		kind = i;
		source = provider;
	}

	@Override
	public final Object get() {
		switch (kind) {
			case 0:
				ConfigSource configSource = (ConfigSource) source.get();
				return new ConfigHolder(configSource);
			default:
				ConfigSource configSource2 = (ConfigSource) source.get();
				return new ConfigHolderAlt(configSource2);
			// Java matches case labels by value, not position, so kind 1 lands here even though
			// default is written above it. Only kinds other than 0 and 1 use default.
			case 1:
                ConfigSource parent = (ConfigSource) source.get();
				return new GroupSourceFactory(parent);
        }
	}
}
