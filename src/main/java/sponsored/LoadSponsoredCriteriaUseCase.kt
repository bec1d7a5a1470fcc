/*
 * Turns a criteria query into a flow of sponsored items sorted by position, gated on Google Ads
 * consent. When consent is denied, or the check yields no value, a single empty success is emitted
 * and no criteria are read. Otherwise the criteria are resolved, stored rows are observed and
 * mapped to results on the Default dispatcher, and each success list is sorted before it reaches
 * the collector.
 */
package sponsored

import ads.SponsoredDependencies
import app.error.UnexpectedError
import app.result.Result.Failure
import app.result.Result
import app.result.Result.Success
import app.resultext.getOrDefault
import consent.ConsentChecker
import feed.CriteriaRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import app.criteria.CriteriaQuery
import vendors.AdVendor

class LoadSponsoredCriteriaUseCase(
    private val criteriaRepository: CriteriaRepository,
    private val dependencies: SponsoredDependencies,
    private val consentChecker: ConsentChecker,
) {
    suspend operator fun invoke(criteria: CriteriaQuery): Flow<Result<List<SponsoredItem>>> {
        // Sponsored items are only shown with consent for Google Ads
        if (!consentChecker.hasConsent(AdVendor.GOOGLE_ADS).getOrDefault(false)) {
            return flowOf(Success(emptyList()))
        }

        val resolvedCriteria = criteriaRepository.getCriteria(criteria)
        val store = dependencies.store
        val database = store.database
        val items = try {
            val rowsFlow = store.queries.observeItems(database, store.config, resolvedCriteria.value)
            bj.Y_2.l(rowsFlow.map { rows -> store.toResult(rows) })
                .flowOn(Dispatchers.Default)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            flowOf(Failure(UnexpectedError(e)))
        }

        // Failures pass through unchanged. A success with positions [3, 1, 2] becomes [1, 2, 3],
        // and sortedBy is stable, so equal positions keep their row order.
        return items
            .map { result ->
                if (result is Success) Success(result.value.sortedBy(SponsoredItem::position)) else result
            }
            .flowOn(Dispatchers.Default)
    }
}
