/*
 * A bottom sheet lets the user switch each feature in a list of features and on/off flags, then
 * report the edited list through a callback. newInstance fills the fields, and onViewCreated
 * copies the starting list into featuresList. Content renders featuresList through a status chip
 * filter and a name search, and clicking a row writes a toggled copy of the list back to
 * featuresList. The Apply button sends the current full list, and the Cancel button calls
 * onCancelClick. The invokeCancel flag stops onDismiss from reporting a second cancel after either
 * button has run.
 */
package ru.zensabex.appdev

import android.content.DialogInterface
import android.os.Bundle
import android.view.View

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.annotation.DrawableRes
import androidx.lifecycle.MutableLiveData

import kotlin.collections.toList

import ru.zensabex.core.utils.replace
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.toggler.Feature
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.HorizontalButtonBlock
import ru.zensabex.ui.compose.components.filter.DenseFilterSingleSelect
import ru.zensabex.ui.compose.components.filter.FiltersItem
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.elementClickable

/**
 * Inputs live in plain fields set by newInstance, while editable state lives in LiveData that
 * Content observes, so each change triggers recomposition.
 */
class SelectFeatureBottomSheet : BaseBottomSheet() {

    companion object {
        fun newInstance(
            title: String,
            content: String,
            features: List<Pair<Feature,Boolean>>,
            onActionClick: ((List<Pair<Feature,Boolean>>) -> Unit),
            onCancelClick: (() -> Unit),
        ): SelectFeatureBottomSheet {
            // The fields are assigned after construction, so they are in place by onViewCreated
            // but not yet when the property initializers run.
            return SelectFeatureBottomSheet().also {
                it.features = features
                it.title = title
                it.content = content
                it.onActionClick = onActionClick
                it.onCancelClick = onCancelClick
            }
        }
    }

    private var title = ""
    private var content = ""
    /**
     * The starting pairs as supplied; edits never write back here, only to featuresList.
     */
    private var features: List<Pair<Feature,Boolean>> = emptyList()
    private var onActionClick: ((List<Pair<Feature,Boolean>>) -> Unit) = {}
    private var onCancelClick: (() -> Unit) = {}

    // Cleared once a button has handled the result, so dismissing doesn't also report a cancel
    private var invokeCancel = true

    /**
     * When this initializer runs, features still holds the empty default, so the sheet starts with
     * an empty list until onViewCreated assigns the real one.
     */
    private val featuresList = MutableLiveData<List<Pair<Feature, Boolean>>>(features)

    /**
     * The chip selection starts at ALL, so every feature shows until the user picks another chip.
     */
    private val selectedChips = MutableLiveData<FeatureChips>(FeatureChips.ALL)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState != null) {
            // Callbacks passed to newInstance() are not kept across recreation, so a restored sheet closes itself.
            dismiss()
            return
        }
        // Loads the list passed to newInstance now that the fields hold it, replacing the empty
        // list set at construction.
        featuresList.value = features
    }

    @Composable
    override fun Content() {
        // This local name hides the features field, so the rows and the Apply button both use the
        // edited list, not the original one.
        val features = featuresList.observeAsState().value ?: emptyList()
        val chips = selectedChips.observeAsState().value ?: FeatureChips.ALL

        Column {
            HeaderPrimary(
                title = title,
                onCloseClick = ::dismiss
            )

            Text(
                text = content,
                color = CC.text.primary,
                style = Styles.bodySmall,
                modifier = Modifier.padding(horizontal = 16.dp)
            )

            // The search text is remembered only within this composition and is kept apart from
            // the LiveData state.
            val filterText = remember { mutableStateOf("") }

            TextField(
                value = filterText.value,
                onValueChange = {
                    filterText.value = it
                },
                modifier = Modifier.fillMaxWidth(),
                placeholder = { Text(text = "Поиск") },
                colors = TextFieldDefaults.colors(
                    focusedContainerColor = Color.Transparent,
                    unfocusedContainerColor = Color.Transparent,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent
                )
            )

            // Builds one filter item for each FeatureChips value, in declaration order, with that
            // value's title as its label.
            val data = FeatureChips.values()
                .toList()
                .map { FiltersItem(it, it.title) }

            DenseFilterSingleSelect(
                items = data,
                selectedItem = chips,
                onClick = ::onChipsClicked
            )

            // The weight lets the list take the space between the header and the button block, and
            // the list scrolls inside it.
            Column(modifier = Modifier.weight(1f).verticalScroll(rememberScrollState()))
            {
                // Both filters affect only what is shown. For example, with the on chip selected
                // and the search text "Pay", the pair (PayScreen, true) is shown, while
                // (payScreen, true) is hidden, because contains is case-sensitive here.
                features
                    .filter { item ->
                        chips.isAll() || (chips.isOn() && item.second) || (chips.isOff() && !item.second)
                    }
                    .filter { item ->
                        filterText.value.isBlank() || item.first.strName.contains(filterText.value)
                    }
                    .forEach { RenderItem(it) }
            }

            // Each button runs its callback and clears invokeCancel before dismiss, so onDismiss
            // does not call onCancelClick a second time.
            HorizontalButtonBlock(
                secondaryButton = ButtonParams(
                    type = ButtonType.SURFACE_PRIMARY,
                    text = "Отмена"
                ),
                onSecondaryButtonClick = {
                    onCancelClick.invoke()
                    invokeCancel = false
                    dismiss()
                },
                button = ButtonParams(
                    type = ButtonType.RED_WHITE,
                    text = "Применить"
                ),
                onButtonClick = {
                    onActionClick.invoke(features)
                    invokeCancel = false
                    dismiss()
                }
            )
        }
    }

    @Composable
    private fun RenderItem(it:Pair<Feature,Boolean>){

        val feature = it.first
        val enabled = it.second

        Row(
            modifier = Modifier
                .elementClickable(onClick = {onItemClicked(it)})
                .padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                text = feature.strName,
                color = CC.text.primary,
                style = Styles.bodySecondary,
                modifier = Modifier.weight(1f)
            )
            // Every row uses the same check icon, and only the tint shows the state: the success
            // color for on, the error color for off.
            val color = if (enabled) CC.elements.success else CC.elements.error
            Icon16(R.drawable.ic_check_circle_16, color)
        }
    }

    /**
     * Flips the clicked pair's flag, so (X, false) becomes (X, true), and publishes a new list.
     */
    private fun onItemClicked(it:Pair<Feature,Boolean>) {
        val feature = it.first
        val value = !it.second
        // The update works on a mutable copy of the current value, and replace matches entries by
        // strName rather than by pair equality. Setting a new list object makes observeAsState
        // recompose with the change.
        featuresList.value = (featuresList.value ?: emptyList()).toMutableList()
            .replace(Pair(feature,value)) { it.first.strName == feature.strName }
    }

    /**
     * Changing the chip only alters which rows show, and it leaves the feature flags unchanged.
     */
    private fun onChipsClicked(it:FeatureChips) {
        selectedChips.value = it
    }

    @Composable
    internal fun Icon16(@DrawableRes icon: Int, color: Color) {
        Icon(
            painter = painterResource(icon),
            contentDescription = "",
            modifier = Modifier.size(16.dp),
            tint = color
        )
    }

    /**
     * This runs on every dismissal, including the close icon and dismissals from outside the
     * sheet. Those paths leave invokeCancel true and so report a cancel.
     */
    override fun onDismiss(dialog: DialogInterface) {
        if (invokeCancel) {
            onCancelClick.invoke()
        }
        super.onDismiss(dialog)
    }
}
