/*
 * Shows document bundles as one flat RecyclerView list, with each category header followed by its
 * document names. setData flattens the bundles and replaces the whole list. Each row's layout
 * resource id doubles as its view type, which onCreateViewHolder maps to a holder class and
 * onBindViewHolder fills.
 */
package ru.zensabex.feature.settings.presentation.sub.documents.refuse

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.zensabex.data.documents.domain.model.document.DocumentBundle
import ru.zensabex.feature.settings.R

class SimpleDocumentsAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val data = mutableListOf<SimpleDocumentItem>()

    inner class HeaderViewHolder(view: View): RecyclerView.ViewHolder(view) {

        fun bind(item: SimpleDocumentItem.Header) {
            (itemView as? TextView)?.text = item.name
        }
    }

    inner class ContentViewHolder(view: View): RecyclerView.ViewHolder(view) {

        fun bind(item: SimpleDocumentItem.Content) {
            (itemView as? TextView)?.text = item.name
        }
    }

    override fun getItemCount(): Int = data.size

    /**
     * Returning the layout id as the view type lets onCreateViewHolder inflate it directly.
     */
    override fun getItemViewType(position: Int): Int =
        if (data[position] is SimpleDocumentItem.Header) {
            R.layout.item_refuse_documents_header
        } else {
            R.layout.item_refuse_documents_content
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewFromLayout = LayoutInflater.from(parent.context)
            .inflate(viewType, parent, false)
        // Any view type other than the two layout ids throws IllegalStateException, but
        // getItemViewType only ever returns these two.
        return when (viewType) {
            R.layout.item_refuse_documents_header -> {
                HeaderViewHolder(viewFromLayout)
            }
            R.layout.item_refuse_documents_content -> {
                ContentViewHolder(viewFromLayout)
            }
            else -> throw IllegalStateException("Неизвестный тип")
        }
    }

    /**
     * The holder casts hold because getItemViewType and onCreateViewHolder pair each item kind
     * with its own holder class.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = data[position]
        if (item is SimpleDocumentItem.Header) {
            (holder as HeaderViewHolder).bind(item)
        } else if (item is SimpleDocumentItem.Content) {
            (holder as ContentViewHolder).bind(item)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(newData: List<DocumentBundle>) {
        // For example, bundles with categories X (two documents) and Y (none) flatten to Header X,
        // Content, Content, Header Y, so an empty bundle still shows its header.
        val newDataList = mutableListOf<SimpleDocumentItem>().apply {
            for (bundle in newData) {
                add(SimpleDocumentItem.Header(bundle.category))
                for (document in bundle.documents) {
                    add(SimpleDocumentItem.Content(document.typedName))
                }
            }
        }
        data.clear()
        data.addAll(newDataList)
        // The list is rebuilt rather than diffed against the old one, so the whole data set is
        // reported as changed.
        notifyDataSetChanged()
    }
}
