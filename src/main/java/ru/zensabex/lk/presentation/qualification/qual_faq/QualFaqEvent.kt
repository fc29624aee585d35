/*
 * Holds the one-shot events the FAQ view model posts; Consult makes the fragment navigate onward.
 */
package ru.zensabex.lk.presentation.qualification.qual_faq

sealed class QualFaqEvent {

    object Consult : QualFaqEvent()
}
