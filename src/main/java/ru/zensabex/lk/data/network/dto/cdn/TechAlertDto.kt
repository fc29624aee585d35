/*
 * Turns a serialized tech alert into the domain TechAlert: when show is false it returns the
 * shared hideAlert, otherwise it passes title and text through getNotNull and maps authOnly to a
 * restriction.
 */
package ru.zensabex.lk.data.network.dto.cdn

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.TechAlert
import ru.zensabex.core.domain.model.hideAlert
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull

@Serializable
public class TechAlertDto : Dto<TechAlert> {
    private val title: String? = null
    private val text: String? = null
    private val show: Boolean = false
    private val authOnly: Boolean = false

    override fun convert(): TechAlert = when {
        // Title and text are read only on the visible path, so a hidden alert may leave them null.
        !show -> hideAlert
        else -> {
            TechAlert(
                title = title.getNotNull("TechAlertDto/title"),
                text = text.getNotNull("TechAlertDto/text"),
                restriction = when {
                    authOnly -> TechAlert.Restriction.AUTH
                    else -> TechAlert.Restriction.FULL
                }
            )
        }
    }
}
