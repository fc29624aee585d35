package ru.zensabex.lk.domain.repository

/**
 * Takes a raw Long product id.
 */
interface ProductManagerRepository {
    /**
     * Задизейблить CTA перезвона ликвидностей
     * @param id id продукта
     */
    suspend fun needConsultantCall(id: Long)
}
