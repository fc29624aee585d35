/*
 * The ways registration data can be gathered: picker, scanner or manual entry.
 */
package ru.zensabex.lk.domain.interactor.registration

enum class RegUserDataSource {
    PICKER, SCANNER, MANUAL
}
