/*
 * Holds an investor, passport files and optional requisites together as one argument value.
 */
package ru.zensabex.iad.presentation.address_reg

import java.io.Serializable
import ru.zensabex.core.domain.model.file.PassportFiles
import ru.zensabex.core.domain.model.user.Investor
import ru.zensabex.lk.navigation.args.IadArgs

/**
 * Java serialization of this class requires all three property types to be serializable as well.
 */
data class IadAddressArgs(
    val newInvestor: Investor,
    val passportFiles: PassportFiles,
    val requisites: IadArgs? = null,
) : Serializable
