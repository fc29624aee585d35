/*
 * Serializable arguments for the disclaimer sheet, so they can be placed in a Bundle: either a
 * ready list of disclaimers or a single disclaimer id, each with an optional JWT.
 */
package ru.zensabex.ui.common.dialogs.disclaimer

import ru.zensabex.core.auth.Jwt
import ru.zensabex.core.domain.model.disclaimer.Disclaimer
import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import java.io.Serializable

internal sealed class DisclaimerArgs(
    val jwt: Jwt? = null
): Serializable {

    class Disclaimers(
        val disclaimers: List<Disclaimer>,
        jwt: Jwt? = null
    ) : DisclaimerArgs(jwt)

    class Id(
        val id: DisclaimerId,
        jwt: Jwt? = null
    ) : DisclaimerArgs(jwt)
}
