@file:JvmName("AttachDocumentDiModuleKt")

package ru.zensabex.attach_documents.di

import androidx.fragment.app.Fragment

// The application class is expected to implement AttachDocumentDependencyProvider
val Fragment.diModule: AttachDocumentDiModule
    get() = (requireContext().applicationContext as AttachDocumentDependencyProvider).attachDocumentModule
