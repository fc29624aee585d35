/*
 * Koin named qualifiers that tell apart bindings registered under separate names for injection.
 */
package ru.zensabex.core.utils

import org.koin.core.qualifier.named

object KoinKeys {
    val DOCUMENTS_FILE_STORAGE = named("documentsFileStorage")
    val RISK_PROFILE_FILE_STORAGE = named("riskProfileFileStorage")
    val PDF_FILE_STORAGE = named("pdf")
    val REPORTS_FILE_STORAGE = named("reports")
    val APK_FILE_STORAGE = named("apks")
    val EDUCATOIN_FILE_STORAGE = named("education")
}
