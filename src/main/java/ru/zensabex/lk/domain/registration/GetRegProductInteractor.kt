/*
 * Loads the registration product by taking the id from GetRegProductIdInteractor, fetching its
 * short form from AdsRepository and wrapping it as PresignProduct.
 */
package ru.zensabex.lk.domain.registration

import ru.zensabex.core.domain.model.registration.PresignProduct
import ru.zensabex.core.domain.repository.AdsRepository

/**
 * Возвращает продукт, на который оформляется регистрация
 */
class GetRegProductInteractor(
  private val getRegProductIdInteractor: GetRegProductIdInteractor,
  private val adsRepository: AdsRepository
) {

  suspend operator fun invoke(): PresignProduct {
    // Throws NullPointerException when no id resolves.
    val id = getRegProductIdInteractor()!!
    val product = adsRepository.getShortProduct(id.id)

    return PresignProduct(product)
  }

}
