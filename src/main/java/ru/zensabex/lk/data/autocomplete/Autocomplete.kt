/*
 * Drives autocompletion for editable form fields. Field-switch and text events start a background
 * job that loads suggestions and publishes them, paired with the query text, through the source
 * StateFlow. Only one lookup job runs at a time, because each new request cancels the previous
 * one. A valid department code also warms FMS suggestions, which are shown when the passport
 * given-by field is empty.
 */
package ru.zensabex.lk.data.autocomplete

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import org.koin.java.KoinJavaComponent
import ru.zensabex.data.editable_form.EditableForm
import ru.zensabex.data.editable_form.Field
import ru.zensabex.data.editable_form.builder.FormBuilder
import ru.zensabex.data.editable_form.setValue
import ru.zensabex.lk.autocomplete.DaDataAutocomplete
import ru.zensabex.lk.autocomplete.model.AddressContext
import ru.zensabex.lk.autocomplete.model.Suggestion
import ru.zensabex.lk.domain.model.registration.AddressForm
import ru.zensabex.ui.utils.className

internal class Autocomplete(private val coroutineScope: CoroutineScope) {

    private var autocompleteJob: Job? = null
    private var currentField: Field? = null
    /**
     * Starts as an empty query with no suggestions. A StateFlow skips any emission equal to its
     * current value.
     */
    private val mutableSource = MutableStateFlow<Pair<String, List<Suggestion>>>("" to emptyList())
    val source: StateFlow<Pair<String, List<Suggestion>>> get() = mutableSource

    private val autocomplete = DaDataAutocomplete(KoinJavaComponent.get(Json::class.java))
    private val fmsPrefetcher = FmsPrefetcher(autocomplete) { log(it) }
    private val suggester = Suggester(autocomplete)
    private var addressContext: AddressContext? = null

    fun onFieldSwitch(form: EditableForm, field: Field) {
        log("onFieldSwitch ${form.className()} ${field.id}")
        addressContext = form.getContext()
        // Switching back to the same field keeps the running lookup. Only a new field id restarts
        // the lookup, using that field's current value.
        if (field.id != currentField?.id) {
            cancelPreviousRequest()
            onTextChanged(field.value, field)
        }
    }

    private fun warmFmsByCode(field: Field, text: String) {
        if (field.id == FormBuilder.FID_DEPARTMENT_CODE && field.setValue(text).isValid()) {
            coroutineScope.launch(Dispatchers.IO) { fmsPrefetcher.warmByCode(text) }
        }
    }

    fun onTextChanged(text: String, field: Field) {
        log("onTextChanged $text ${field.id}")
        currentField = field
        warmFmsByCode(field, text)
        // The previous job is cancelled so only the newest one is kept.
        cancelPreviousRequest()
        autocompleteJob = coroutineScope.launch(Dispatchers.IO) {
            // An empty given-by field shows the prefetched FMS list. Other fields need an
            // autocompleteProvider; without one, the job ends without emitting, so source keeps
            // its previous value.
            val suggestions = if (field.isGivenBy() && text.isBlank()) {
                fmsPrefetcher.get()
            } else {
                field.autocompleteProvider?.let { provider ->
                    suggester.get(text, provider, addressContext)
                }?: return@launch
            }
            log("onTextChanged suggestions count: ${suggestions.size}")
            mutableSource.emit(text to suggestions)
        }
    }

    fun onClose() {
        log("close")
        cancelPreviousRequest()
    }

    private fun cancelPreviousRequest() {
        log("dispose")
        autocompleteJob?.cancel()
    }

    private fun log(text: String) = Log.d("Autocomplete", text)

    private fun Field.isGivenBy() = id == FormBuilder.FID_PASSPORT_GIVEN_BY
}

/**
 * Only an address form whose city field is valid yields a context. Any other form gives null.
 */
internal fun EditableForm.getContext() = if (this is AddressForm && city.isValid()) {
    AddressContext(city.value)
} else {
    null
}
