/*
 * Feeds a ViewPager with the pages of an open PdfRenderer, creating one ImageView per page when
 * the pager needs it and removing it when the pager drops it. The adapter never opens or closes
 * the renderer itself; it only reads pageCount and opens single pages.
 */
package ru.zensabex.lk.presentation.pdf_viewer

import android.graphics.pdf.PdfRenderer
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter

/**
 * One pager page per document page: each page is rendered to a bitmap [bitmapWidth] pixels wide
 * when the pager asks for it.
 */
internal class PdfAdapter(
    private val renderer: PdfRenderer,
    private val bitmapWidth: Int,
) : PagerAdapter() {

    override fun getCount(): Int = renderer.pageCount

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = ImageView(container.context).apply {
            adjustViewBounds = true
            scaleType = ImageView.ScaleType.FIT_CENTER
            // PdfRenderer allows only one page open at a time, so this page has to be closed
            // before the pager asks for another one.
            setImageBitmap(renderer.openPage(position).renderAndClose(bitmapWidth))
        }
        container.addView(
            imageView,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }

    /**
     * The object handed back by instantiateItem is the view itself, so an identity check matches
     * them.
     */
    override fun isViewFromObject(view: View, item: Any): Boolean = view === item
}
