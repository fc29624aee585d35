/*
 * A closed set of two one-off events, navigating with SelectIisRequisiteArgs or sharing a Uri, so
 * a when over them can be exhaustive.
 */
package ru.zensabex.lk.presentation.deduction

import android.net.Uri

import ru.zensabex.lk.presentation.iis_requisites.SelectIisRequisiteArgs

sealed class DeductionPickYearViewEvent {

    class NavigateIisRequisites(
        val args: SelectIisRequisiteArgs
    ) : DeductionPickYearViewEvent()

    class Share(
        val uri: Uri
    ) : DeductionPickYearViewEvent()
}
