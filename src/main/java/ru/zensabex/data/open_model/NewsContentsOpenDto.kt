package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

/**
 * @property id ID новости
 * @property name Наименование новости
 * @property creationDate Дата публикации в P24V
 * @property newsTypeId ID типа контента
 * @property sourceName Наименование источника новости
 * @property description Анонс
 * @property statusId ID статуса контента
 * @property changeDate Дата обновления в P24V
 * @property publishDate Дата первой публикации
 * @property expireDate Дата прекращения действия компонента
 * @property version Версия контента
 * @property body Тело новости
 * @property newsTypeName Наименование типа
 * @property mobilePreviewImageUrl URL превью для мобилы
 * @property mobileImageUrl Ссылка в целом (для внешней шторки)
 * @property active Признак активности
 * @property sourceId ID источника новости
 * @property qualOnly Признак доступности только квалам
 * @property isPersonal Признак доступности на персональные клиенты
 * @property needShowExpired Признак отображения просроченной новости
 * @property inPortfolio Признак пс
 * @property productInPortfolio Признак пса с инструментами из портфеля
 * @property backgroundGradientColorFrom Градиент от (опциональный параметр)
 * @property backgroundGradientColorTo Градиент до (опциональный параметр)
 * @property issuerIconUrl Иконка (опциональный параметр)
 */
@Serializable
class NewsContentsOpenDto(
    val id: Long,
    val name: String,
    val creationDate: String,
    val newsTypeId: Double,
    val sourceName: String,
    val description: String?,
    val statusId: Double?,
    val changeDate: String?,
    val publishDate: String?,
    val expireDate: String?,
    val version: Double?,
    val body: String?,
    val newsTypeName: String?,
    val mobilePreviewImageUrl: String?,
    val mobileImageUrl: String?,
    val active: Boolean?,
    val sourceId: Double?,
    val bannerInfo: BannerInfoOpenDto?,
    val qualOnly: Boolean?,
    val isPersonal: Boolean?,
    val needShowExpired: Boolean?,
    val inPortfolio: Boolean?,
    val productInPortfolio: Boolean?,
    val backgroundGradientColorFrom: String?,
    val backgroundGradientColorTo: String?,
    val issuerIconUrl: String?,
)
