/*
 * Builds one of four objects by kind from two providers. Kind 0 gives an OAuthInterceptor from an
 * Rj.a_2 and an AuthenticatedUserPreferencesLocalStore. Kinds 1, 2 and any other value give the
 * Mssu status, consent and opt-out use cases, each built from an MssuRepository and a
 * UseCaseSemaphore.
 */
package app.di2

import app.preferences.AuthenticatedUserPreferencesLocalStore
import app.interceptor.OAuthInterceptor
import app.teldelor.MssuConsentUseCase
import app.teldelor.MssuOptOutUseCase
import app.teldelor.MssuStatusUseCase
import app.preferences.MssuRepository
import app.concurrency.UseCaseSemaphore
import ri.c_2
import ri.e_2
import si.a_2

class UseCaseFactory(
    val sourceProvider: a_2,
    val supportProvider: e_2,
    val kind: Int
) : c_2 {

    override fun get(): Any {
        return when (kind) {
            0 -> OAuthInterceptor(
                sourceProvider.get() as Rj.a_2,
                supportProvider.get() as AuthenticatedUserPreferencesLocalStore
            )
            // The repository is fetched before the semaphore, but the use case takes the semaphore
            // first; branch 2 and the default follow the same pattern.
            1 -> {
                val mssuRepository = sourceProvider.get() as MssuRepository
                val useCaseSemaphore = supportProvider.get() as UseCaseSemaphore
                MssuStatusUseCase(useCaseSemaphore, mssuRepository)
            }
            2 -> {
                val mssuRepository = sourceProvider.get() as MssuRepository
                val useCaseSemaphore = supportProvider.get() as UseCaseSemaphore
                MssuConsentUseCase(useCaseSemaphore, mssuRepository)
            }
            else -> {
                val mssuRepository = sourceProvider.get() as MssuRepository
                val useCaseSemaphore = supportProvider.get() as UseCaseSemaphore
                MssuOptOutUseCase(useCaseSemaphore, mssuRepository)
            }
        }
    }
}
