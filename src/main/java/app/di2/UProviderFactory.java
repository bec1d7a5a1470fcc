/*
 * Builds a thread use case from the ThreadRepository that a SourceProvider yields, calling the
 * source afresh on every get. Kind 0 gives GetThreadUseCase and all other kinds give
 * ObserveThreadUseCase.
 */
package app.di2;

import app.thread.ThreadRepository;
import app.threadusecases.GetThreadUseCase;
import app.threadusecases.ObserveThreadUseCase;

public final class UProviderFactory implements ri.c_2 {
	public final int kind;
	public final SourceProvider source;

	public UProviderFactory(SourceProvider provider, int i) {
		kind = i;
		source = provider;
	}

	@Override
	public final Object get() {
		switch (kind) {
			case 0:
				ThreadRepository repository = (ThreadRepository) source.get();
				return new GetThreadUseCase(repository);
			default:
				ThreadRepository repository2 = (ThreadRepository) source.get();
				return new ObserveThreadUseCase(repository2);
		}
	}
}
