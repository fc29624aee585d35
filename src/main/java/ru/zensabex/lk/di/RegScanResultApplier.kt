/*
 * Applies a passport scan to the stored registration form. It reads the current form, overlays the
 * scanned fields with fillForm, marks the input source as instant scan and saves the result back.
 */
package ru.zensabex.lk.di

import ru.zensabex.attach_documents.di.ScanResultApplier
import ru.zensabex.data.editable_form.RegInputMethod
import ru.zensabex.lk.domain.repository.FormRepository
import ru.zensabex.lk.domain.utils.fillForm
import ru.zensabex.passport_scanner.camera.ScanResult

class RegScanResultApplier(private val formRepository: FormRepository) : ScanResultApplier {

    override fun applyResult(result: ScanResult) {
        val form = formRepository.registrationForm
        // Заполняем доступные данные
        val newForm = result.fillForm(form)
            .copy(source = RegInputMethod.INSTANT_SCAN)

        // The filled form is a new value, so the repository sees the scan only after this save.
        formRepository.saveForm(newForm)
    }
}
