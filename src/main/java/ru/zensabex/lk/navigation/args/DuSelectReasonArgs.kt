/*
 * Passes the short client product for which a reason is selected.
 */
package ru.zensabex.lk.navigation.args

import java.io.Serializable
import ru.zensabex.core.domain.model.portfolio.ShortClientProduct

class DuSelectReasonArgs(val shortProduct: ShortClientProduct) : Serializable
