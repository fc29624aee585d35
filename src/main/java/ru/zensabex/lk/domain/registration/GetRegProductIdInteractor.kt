/*
 * Resolves the product id that registration is for: the repository's registration product wins,
 * with the config's new-client screen product as fallback.
 */
package ru.zensabex.lk.domain.registration

import ru.zensabex.core.domain.model.product.AdsId
import ru.zensabex.lk.domain.config.ConfigProvider
import ru.zensabex.lk.domain.repository.RegistrationRepository

/**
 * Возвращает id продукта, на который оформляется регистрация
 */
class GetRegProductIdInteractor(
  private val configProvider: ConfigProvider,
  private val registrationRepository: RegistrationRepository
) {

  suspend operator fun invoke(): AdsId? {
    // Null only when both sources are null.
    return registrationRepository.registrationProduct
      ?: configProvider.get().newClientScreenProduct
  }

}
