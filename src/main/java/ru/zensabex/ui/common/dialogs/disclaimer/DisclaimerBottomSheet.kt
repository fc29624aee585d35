/*
 * Shows a bottom sheet of required-information disclaimers. Each secondary constructor picks a
 * DisclaimerArgs subtype and stores it through a fragment-arguments delegate. The view model is
 * built from those args. onViewCreated hooks the base observation of the view model. Content
 * observes viewState and renders each disclaimer as HTML text. A RequisiteDisclaimer is the
 * exception: it becomes a clickable text that runs the optional callback and dismisses the sheet.
 */
package ru.zensabex.ui.common.dialogs.disclaimer

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.zensabex.core.auth.Jwt
import ru.zensabex.core.domain.model.disclaimer.CommonDisclaimer
import ru.zensabex.core.domain.model.disclaimer.Disclaimer
import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.core.domain.model.disclaimer.RequisiteDisclaimer
import ru.zensabex.core.domain.model.disclaimer.RuleDisclaimer
import ru.zensabex.core.domain.model.disclaimer.TextDisclaimer
import ru.zensabex.lk.R
import ru.zensabex.lk.application.BuildInfo
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.cc
import ru.zensabex.ui.compose.utils.clearClickable
import ru.zensabex.ui.compose.utils.getAnnotatedFromHtml
import ru.zensabex.ui.compose.views.HtmlText
import ru.zensabex.ui.utils.FragmentArgumentsDelegate
import ru.zensabex.ui.utils.alfaViewModel

class DisclaimerBottomSheet() : BaseBottomSheet() {

    /**
     * The subtype chosen here decides whether an id or a ready list of disclaimers reaches the
     * view model.
     */
    private var args: DisclaimerArgs by FragmentArgumentsDelegate()

    /**
     * The factory passes args, so it relies on args being assigned before the view model is first
     * needed.
     */
    private val viewModel by alfaViewModel { DisclaimerViewModel(args) }
    /**
     * Held only as a field, not in the arguments, and invoked only from the requisite disclaimer
     * click.
     */
    private var callback: (() -> Unit)? = null

    constructor(id: DisclaimerId, jwt: Jwt? = null) : this() {
        args = DisclaimerArgs.Id(id, jwt)
    }

    /**
     * No JWT is passed in this path; the callback fires when the requisite disclaimer text is
     * clicked, just before dismissal.
     */
    constructor(id: DisclaimerId, callback: () -> Unit) : this() {
        args = DisclaimerArgs.Id(id)
        this.callback = callback
    }

    /**
     * Disclaimers already at hand are passed as they are, with no JWT.
     */
    constructor(disclaimer: List<Disclaimer>) : this() {
        args = DisclaimerArgs.Disclaimers(disclaimer)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeBase(viewModel)
    }

    @Composable
    override fun Content() {
        // While viewState holds no value, observeAsState yields null, so the list falls back to
        // empty and only the header renders.
        val content = viewModel
            .viewState
            .observeAsState()
            .value ?: emptyList()

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            HeaderPrimary(
                title = stringResource(id = R.string.required_information),
                onCloseClick = ::dismiss
            )

            // weight(1f) gives the scrolling body the space left under the header, so a long list
            // scrolls while the header stays in place.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Requisite disclaimers must not reach content, which throws for them, so they get
                // their own clickable Text.
                content.forEach { disclaimer ->
                    if (disclaimer is RequisiteDisclaimer) {
                        Text(
                            modifier = Modifier
                                .testTag("DisclaimerTags_text")
                                .padding(start = 24.dp, end = 24.dp, bottom = 16.dp)
                                .clearClickable(onClick = {
                                    callback?.invoke()
                                    dismiss()
                                }),
                            text = getAnnotatedFromHtml(getString(R.string.showcase_disclaimer_requisite)),
                            style = Styles.bodySecondary,
                            color = cc.text.primary
                        )
                    } else {
                        HtmlText(
                            modifier = Modifier
                                .testTag("DisclaimerTags_text")
                                .padding(start = 24.dp, end = 24.dp, bottom = 16.dp),
                            text = disclaimer.content,
                            style = Styles.bodySecondary,
                            color = cc.text.primary
                        )
                    }
                }
            }
        }
    }

    /**
     * Maps a disclaimer to its display string. RuleDisclaimer formats its url into a string
     * resource, and for CommonDisclaimer BuildInfo.disclaimerCodeOnly picks code over text. The
     * requisite branch throws via error(), which the type check in Content keeps from being
     * reached.
     */
    @get:Composable
    private val Disclaimer.content: String
        get() = when (this) {
            is RequisiteDisclaimer -> error("Отдельная вьюха, которая ловит клики")
            is RuleDisclaimer -> getString(R.string.showcase_disclaimer_rules, this.url)
            is CommonDisclaimer -> if (BuildInfo.disclaimerCodeOnly) code else text
            is TextDisclaimer -> text
        }
}
