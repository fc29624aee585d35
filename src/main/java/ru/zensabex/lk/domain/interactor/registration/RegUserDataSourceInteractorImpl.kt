/*
 * Picks the registration data source by priority. Authorized clients get manual entry. Fund
 * products with the instant-scanner toggle on get the scanner. Forms not limited to external
 * sources get the picker. Everything else gets manual entry.
 */
package ru.zensabex.lk.domain.interactor.registration

import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.lk.domain.UserContext
import ru.zensabex.lk.domain.repository.FormRepository
import ru.zensabex.toggler.Feature
import ru.zensabex.toggler.FeatureToggler

class RegUserDataSourceInteractorImpl(
    private val formRepository: FormRepository,
    private val userContext: UserContext,
    private val featureToggler: FeatureToggler
) : RegUserDataSourceInteractor {
    override suspend fun invoke(id: ProductId): RegUserDataSource {
        return try {
            // This is read before any branch is checked, so an error while reading the form gives
            // MANUAL even for authorized users.
            val externalSourceOnly = formRepository.registrationForm.source.externalSourceOnly
            when {
                // Если пользователь авторизован, не даём ему выбирать источник данных
                userContext.isAuthorizedClient -> RegUserDataSource.MANUAL

                shouldShowScanner(id) -> RegUserDataSource.SCANNER

                !externalSourceOnly -> RegUserDataSource.PICKER

                else -> RegUserDataSource.MANUAL
            }
        } catch (e: Throwable) {
            // При любой ошибке — ручной ввод
            RegUserDataSource.MANUAL
        }
    }

    private suspend fun shouldShowScanner(ids: ProductId): Boolean {
        // Only fund products check the toggle; other products never get the scanner.
        return if (ids.isFund) {
            featureToggler.isEnabled(Feature.INSTANT_SCANNER)
        } else {
            false
        }
    }
}
