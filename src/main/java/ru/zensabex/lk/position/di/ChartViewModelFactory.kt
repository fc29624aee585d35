/*
 * Caches chart view models so repeated calls return the same instance. The details model is built
 * from the first args and kept until clearPosition. The fund structure model is kept per asset id
 * and rebuilt when the id changes. FullChartArgs routes to whichever cache matches its case, and a
 * nullable note chart state is held separately.
 */
package ru.zensabex.lk.position.di

import ru.zensabex.lk.navigation.args.PositionDetailsArgs
import ru.zensabex.lk.position.presentation.position_du_details.full_chart.FullChartArgs
import ru.zensabex.lk.position.presentation.position_du_details.submodels.BasePositionChartViewModel
import ru.zensabex.lk.position.presentation.position_du_details.submodels.PositionChartViewModel
import ru.zensabex.lk.position.presentation.position_du_details.views.note_chart.NoteChartState
import ru.zensabex.lk.position.presentation.position_structure_details.PositionChartFundViewModel
import ru.zensabex.lk.position.presentation.position_structure_details.PositionStructureDetailsArgs

class ChartViewModelFactory {

    private var noteChartState: NoteChartState? = null
    private var positionViewModel: PositionChartViewModel? = null

    private var position2AssetId: Long? = null
    private var positionViewModel2: PositionChartFundViewModel? = null

    /**
     * Args are used only when nothing is cached, so a later call with different args still returns
     * the first model.
     */
    fun getPositionViewModel(args: PositionDetailsArgs): PositionChartViewModel = positionViewModel ?: run {
        PositionChartViewModel(args).apply {
            positionViewModel = this
        }
    }

    fun getPositionViewModel(args: PositionStructureDetailsArgs): PositionChartFundViewModel {
        // A cached model for a different asset is replaced
        if (position2AssetId == null || position2AssetId != args.assetId) createPositionViewModel(args)
        // Covers a model cleared while the stored id still matches: asset 5 cached, clearPosition,
        // then asset 5 again rebuilds here.
        return positionViewModel2 ?: createPositionViewModel(args)
    }

    fun getPositionViewModel(args: FullChartArgs): BasePositionChartViewModel = when (args) {
        is FullChartArgs.Position -> {
            getPositionViewModel(args.args)
        }

        is FullChartArgs.FundPositionStructure -> {
            getPositionViewModel(args.args)
        }
    }

    private fun createPositionViewModel(args: PositionStructureDetailsArgs) =
        PositionChartFundViewModel(args).also {
            positionViewModel2 = it
            position2AssetId = args.assetId
        }

    /**
     * The stored asset id stays set; the null model alone forces a rebuild.
     */
    fun clearPosition() {
        this.positionViewModel = null
        positionViewModel2 = null
    }

    fun getNoteChartState(): NoteChartState? {
        return noteChartState
    }

    fun setNoteChartState(noteChartState: NoteChartState?) {
        this.noteChartState = noteChartState
    }

    fun clearNote() {
        noteChartState = null
    }
}
