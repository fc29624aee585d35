/*
 * Reads optional notification options from the network payload and maps them into the domain
 * NotificationMessageOptions, renaming deepLink to action and webLink to url.
 */
package ru.zensabex.lk.notifications.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.data.convertLocalDateTime
import ru.zensabex.data.dto.DeeplinkActionDto
import ru.zensabex.lk.notifications.domain.model.NotificationMessageOptions

@Serializable
class NotificationMessageOptionsDto(
    private val deepLink: DeeplinkActionDto? = null,
    private val webLink: String? = null,
    private val image: String? = null,
    private val endDate: String? = null,
    private val buttonName: String? = null,
) : Dto<NotificationMessageOptions> {
    /**
     * Every field may be absent; the safe calls leave a missing deepLink or endDate null rather
     * than calling their converters.
     */
    override fun convert() = NotificationMessageOptions(
        action = deepLink?.convert(),
        url = webLink,
        image = image,
        endDate = endDate?.convertLocalDateTime(),
        buttonName = buttonName,
    )
}
