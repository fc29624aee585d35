/*
 * Lists the product ids for a dividend calendar, with an empty list as the default.
 */
package ru.zensabex.lk.navigation.args

import java.io.Serializable
import ru.zensabex.core.domain.model.product.SpecProductId

class DividendCalendarArgs(val ids: List<SpecProductId> = emptyList()) : Serializable
