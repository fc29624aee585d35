/*
 * Serializable arguments for the final recovery screen, naming one of four outcomes; only Success
 * carries the recovered info.
 */
package ru.zensabex.lk.recovery.presentation.final_screen

import java.io.Serializable

import ru.zensabex.lk.recovery.domain.RecoveryInfoResult

sealed class RecoveryFinalArgs : Serializable {
  class Success(val info: RecoveryInfoResult) : RecoveryFinalArgs()
  object Forget : RecoveryFinalArgs()
  object ErrorOne : RecoveryFinalArgs()
  object ErrorApi : RecoveryFinalArgs()
}
