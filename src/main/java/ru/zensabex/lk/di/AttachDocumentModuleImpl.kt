/*
 * Builds the attach-documents feature module from services looked up in the global Koin container
 * when an instance is created, so Koin must already be started. It fetches the analytics transport
 * twice: once for the module and once to wrap in the analytics flow. The form repository is
 * wrapped in a scan result applier.
 */
package ru.zensabex.lk.di

import org.koin.java.KoinJavaComponent
import ru.zensabex.attach_documents.di.AttachDocumentDiModule
import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.lk.domain.repository.FormRepository
import ru.zensabex.passport_scanner.camera.domain.PassportImageRepository
import ru.zensabex.presentation.base.BaseViewModel

class AttachDocumentModuleImpl : AttachDocumentDiModule(
    KoinJavaComponent.get(AnalyticsTransport::class.java),
    KoinJavaComponent.get(BaseViewModel.ErrorLogger.Builder::class.java),
    AttachDocumentsAnalyticsFlowImpl(KoinJavaComponent.get(AnalyticsTransport::class.java)),
    KoinJavaComponent.get(PassportImageRepository::class.java),
    RegScanResultApplier(KoinJavaComponent.get(FormRepository::class.java))
)
