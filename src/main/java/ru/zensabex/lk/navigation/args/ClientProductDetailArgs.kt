/*
 * Identifies the client product to show, with extra parameters that default to a fresh
 * AdditionParams.
 */
package ru.zensabex.lk.navigation.args

import java.io.Serializable
import ru.zensabex.core.domain.model.product.SpecProductId

class ClientProductDetailArgs(val id: SpecProductId, val params: AdditionParams = AdditionParams()) : Serializable
