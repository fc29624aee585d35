/*
 * Merges two LiveData streams into one stream of pairs. Each source callback stores its latest
 * value and calls update, so after both have delivered, any later emission re-sends the pair with
 * the other side's stored value.
 */
package ru.zensabex.lk.presentation.showcase_detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

class CombinedLiveData<LD1, LD2>(source1: LiveData<LD1>, source2: LiveData<LD2>) : MediatorLiveData<Pair<LD1, LD2>>() {

    private var data1: LD1? = null
    private var data2: LD2? = null

    init {
        addSource(source1) {
            data1 = it
            update()
        }
        addSource(source2) {
            data2 = it
            update()
        }
    }

    // Emits a pair only once both sources have delivered a non-null value
    private fun update() {
        // A null from either source is stored too, so emission stops until that source delivers a
        // non-null value again.
        data1 = data1 ?: return
        data2 = data2 ?: return
        value = data1!! to data2!!
    }

}
