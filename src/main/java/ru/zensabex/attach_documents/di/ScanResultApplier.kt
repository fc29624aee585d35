/*
 * Hook through which the host receives a passport ScanResult to apply.
 */
package ru.zensabex.attach_documents.di

import ru.zensabex.passport_scanner.camera.ScanResult

interface ScanResultApplier {
    fun applyResult(result: ScanResult)
}
