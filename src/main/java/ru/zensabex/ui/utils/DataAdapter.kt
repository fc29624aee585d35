/*
 * RecyclerView adapter base that owns its item list. Subclasses read the list through getData to
 * bind rows; setData replaces every item and refreshes everything, while removeItem deletes one
 * row with a removal notification.
 */
package ru.zensabex.ui.utils

import androidx.recyclerview.widget.RecyclerView

abstract class DataAdapter <T : Any, VH : RecyclerView.ViewHolder>
    : RecyclerView.Adapter<VH>() {

    private val data: MutableList<T> = mutableListOf()

    protected fun getData(): List<T> = data

    override fun getItemCount(): Int = data.size

    fun setData(data: List<T>) {
        this.data.clear()
        // Copies the elements into the adapter's own list, so later changes to the caller's list
        // stay invisible until setData runs again.
        this.data += data
        notifyDataSetChanged()
    }

    fun removeItem(position: Int) {
        // position must lie in 0 until itemCount, or removeAt throws.
        data.removeAt(position)
        notifyItemRemoved(position)
    }
}
