/*
 * Screen arguments holding the new investor and passport files; as Serializable, both fields must
 * be serializable too.
 */
package ru.zensabex.iad.presentation.additional

import java.io.Serializable

import ru.zensabex.core.domain.model.file.PassportFiles
import ru.zensabex.core.domain.model.user.Investor

data class IadAdditionalArgs(
	val newInvestor: Investor,
	val passportFiles: PassportFiles,
) : Serializable
