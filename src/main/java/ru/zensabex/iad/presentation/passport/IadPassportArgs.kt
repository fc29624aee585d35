/*
 * A serializable navigation payload carrying passport files, an optional scan result and optional
 * requisites, which default to null.
 */
package ru.zensabex.iad.presentation.passport

import java.io.Serializable

import ru.zensabex.core.domain.model.file.PassportFiles
import ru.zensabex.lk.navigation.args.IadArgs
import ru.zensabex.passport_scanner.camera.ScanResult

data class IadPassportArgs(
    val passportFiles: PassportFiles,
    val result: ScanResult?,
    val requisites: IadArgs? = null
): Serializable
