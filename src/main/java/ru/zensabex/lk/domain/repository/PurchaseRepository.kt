package ru.zensabex.lk.domain.repository

import ru.zensabex.core.auth.AccessToken
import ru.zensabex.core.domain.model.file.PassportFiles
import ru.zensabex.core.domain.model.product.HorizonPeriod
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.registration.PurchaseRequest
import ru.zensabex.core.domain.model.registration.PurchaseRequisites
import ru.zensabex.core.domain.model.user.PublicOfficial
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.lk.domain.model.PurchaseType

interface PurchaseRepository {
    /**
     * Implementations need only provide getRequests, because this single lookup wraps the id in a
     * one-item list and reads it back from the map. It returns null when the map has no entry for
     * that id.
     */
    suspend fun getRequest(id: ProductId): PurchaseRequest? = getRequests(listOf(id))[id]
    suspend fun getRequests(ids: List<ProductId>): Map<ProductId, PurchaseRequest>

    /**
     * The token may be omitted because it defaults to null.
     */
    suspend fun getDefaultAmount(id: ProductId, type: PurchaseType, token: AccessToken? = null): Money

    /**
     * Запрос на подписание заявлений и дополнительную информацию
     *
     * @param signature Simple ACP подпись
     * @param products Список продуктов на покупку и сумма за которую они приобретаются
     * @param purchaseRequisites Реквизиты
     * @param accessToken Токен доступа для перерегистрации паев
     * @param questionnaireId Ссылка на созданную заявку
     * @param identificationType Способ идентификации
     * @return Список информации о регистрации
     */
    suspend fun signProducts(
        signature: String,
        products: List<Pair<ProductId, Money?>>,
        purchaseRequisites: PurchaseRequisites? = null,
        publicOfficial: PublicOfficial? = null,
        publicOfficialReason: String? = null,
        horizonPeriod: HorizonPeriod? = null,
        accessToken: AccessToken? = null,
        files: PassportFiles? = null,
        questionnaireId: String? = null,
        identificationType: IdentificationType? = null,
    ): Map<ProductId, PurchaseRequest>

    /**
     * This takes only a signature and one product id. signProducts takes a list of products with
     * amounts plus optional extra data.
     */
    suspend fun createPurchaseRequest(signature: String, id: ProductId): PurchaseRequest
}
