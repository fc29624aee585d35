/*
 * Merges three LiveData streams into one MediatorLiveData: each source's observer stores its
 * newest value in a field and calls update, which passes the three stored values to combine and
 * publishes the result.
 */
package ru.zensabex.lk.presentation.registration.form.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

internal class CombinedLiveData<LD1, LD2, LD3, S>(
    source1: LiveData<LD1>,
    source2: LiveData<LD2>,
    source3: LiveData<LD3>,
    private val combine: (data1: LD1, data2: LD2, data3: LD3) -> S
) : MediatorLiveData<S>() {

    /**
     * These hold the latest values; if a source emits null, update returns early until that source
     * emits a non-null value again.
     */
    private var data1: LD1? = null
    private var data2: LD2? = null
    private var data3: LD3? = null

    init {
        addSource(source1) {
            data1 = it
            update()
        }
        addSource(source2) {
            data2 = it
            update()
        }
        addSource(source3) {
            data3 = it
            update()
        }
    }

    // Emits only once all three sources have delivered a non-null value.
    private fun update() {
        val localLastData1 = data1 ?: return
        val localLastData2 = data2 ?: return
        val localLastData3 = data3 ?: return

        value = combine(localLastData1, localLastData2, localLastData3)
    }
}
