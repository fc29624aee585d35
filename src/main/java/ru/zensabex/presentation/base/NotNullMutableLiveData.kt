/*
 * Holds a LiveData value supplied at construction, so reads return a non-null T.
 */
package ru.zensabex.presentation.base

import androidx.lifecycle.MutableLiveData

class NotNullMutableLiveData<T : Any>(value: T) : MutableLiveData<T>(value) {

    constructor(initialValue: () -> T) : this(initialValue())

    override fun getValue(): T {
        // Throws if a null value was stored.
        return super.getValue()!!
    }
}
