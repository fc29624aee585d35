/*
 * Wraps a client contract so it can travel as a Serializable screen argument.
 */
package ru.zensabex.lk.presentation.purchase

import java.io.Serializable
import ru.zensabex.core.domain.model.portfolio.ClientProduct

class HaveOldIisArgs(val product: ClientProduct.Contract) : Serializable
