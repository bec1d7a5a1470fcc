/*
 * Turns the ProfileRepository returned by a ProfileProviders source into one of five profile use
 * cases, chosen by the kind fixed at construction. Every get call asks the source again and builds
 * a new use case, so nothing is cached here.
 */
package app.di2;

import app.comments.ProfileRepository;
import app.userprofile.ClearFlagUseCase;
import app.userprofile.EnableFlagUseCase;
import app.userprofile.GetProfileUseCase;
import app.userprofile.SetFlagUseCase;
import app.userprofile.UpdateProfileUseCase;

public final class BProviderFactory implements ri.c_2 {
	public final int kind;
	public final ProfileProviders source;

	public BProviderFactory(ProfileProviders provider, int i) {
		kind = i;
		source = provider;
	}

	@Override
	public final Object get() {
		// Kind 0 builds GetProfileUseCase, 1 UpdateProfileUseCase, 2 EnableFlagUseCase and 3
		// SetFlagUseCase. Every other value, including negatives and numbers above 3, falls to
		// ClearFlagUseCase. The cast throws ClassCastException if the source returns anything but
		// a ProfileRepository.
		switch (kind) {
			case 0:
				ProfileRepository profileRepository = (ProfileRepository) source.get();
				return new GetProfileUseCase(profileRepository);
			case 1:
				ProfileRepository profileRepository2 = (ProfileRepository) source.get();
				return new UpdateProfileUseCase(profileRepository2);
			case 2:
				ProfileRepository profileRepository3 = (ProfileRepository) source.get();
				return new EnableFlagUseCase(profileRepository3);
			case 3:
				ProfileRepository profileRepository4 = (ProfileRepository) source.get();
				return new SetFlagUseCase(profileRepository4);
			default:
				ProfileRepository profileRepository5 = (ProfileRepository) source.get();
				return new ClearFlagUseCase(profileRepository5);
		}
	}
}
