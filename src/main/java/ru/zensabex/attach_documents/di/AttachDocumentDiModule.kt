/*
 * Bundles the screen's dependencies: analytics transport and flow, an error-logger builder, the
 * passport image repository and a scan-result handler, reached from fragments through diModule.
 */
package ru.zensabex.attach_documents.di

import androidx.fragment.app.Fragment
import ru.zensabex.attach_documents.data.AttachDocumentsAnalyticsFlow
import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.passport_scanner.camera.domain.PassportImageRepository
import ru.zensabex.presentation.base.BaseViewModel

/**
 * Abstract but with no members, so a concrete subclass must be created to pass these instances in.
 */
abstract class AttachDocumentDiModule(
    val transport: AnalyticsTransport,
    val errorLoggerBuilder: BaseViewModel.ErrorLogger.Builder,
    val analyticsFlow: AttachDocumentsAnalyticsFlow,
    val passportImageRepository: PassportImageRepository,
    val scanResultApplier: ScanResultApplier
)

// The application class is expected to implement AttachDocumentDependencyProvider
val Fragment.diModule: AttachDocumentDiModule
    get() = (requireContext().applicationContext as AttachDocumentDependencyProvider).attachDocumentModule
