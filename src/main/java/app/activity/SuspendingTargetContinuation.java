/*
 * Holds the resume state for PostUserActivityConfigurationUseCase.execute, and calls execute again
 * with null and this object whenever it is resumed.
 */
package app.activity;

import Ci.c_2;

public final class SuspendingTargetContinuation extends c_2 {
	public PostUserActivityConfigurationUseCase savedUseCase;
	public PostUserActivityConfigurationUseCaseParams params;
	public Object resultValue;
	public int label;
	public final PostUserActivityConfigurationUseCase source;

	public SuspendingTargetContinuation(PostUserActivityConfigurationUseCase useCase, c_2 continuationBase) {
		super(continuationBase);
		this.source = useCase;
	}

	@Override
	public final Object l(Object obj) {
		// The resumed value is kept in resultValue, while savedUseCase and params are left for
		// other code to fill.
		this.resultValue = obj;
		this.label |= Integer.MIN_VALUE;
		return this.source.execute(null, this);
	}
}
