/*
 * Overlay over the camera preview that outlines detected quadrangles in green. The fragment
 * supplies the preview size, and onSizeChanged records the view size. addQuad scales each
 * quadrangle from preview to view coordinates and keeps it until clear. While started, onDraw
 * draws the kept outlines; otherwise it draws the docTypes lines as a centered block. Nothing
 * shows until a caller invalidates the view.
 */
package ru.zensabex.passport_scanner.camera

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.view.View
import biz.garretec.smartid.swig.Quadrangle
import ru.zensabex.passport_scanner.R
import ru.zensabex.ui.utils.getColor

internal class ElementsView(context: Context) : View(context)  {
    private val paintGreen = Paint()

    private var canvasWidth = 0
    private var canvasHeight = 0

    private var previewWidth = 0
    private var previewHeight = 0

    private val quadRectangles = mutableListOf<QuadRectangle>()

    /**
     * Sizes are given in dp and converted to pixels; for example, density 3 gives a 6 px line, 30
     * px padding and 60 px text.
     */
    private val lineWidth: Int = (2 * context.resources.displayMetrics.density).toInt()
    private var textPadding: Int = (10 * context.resources.displayMetrics.density).toInt()
    var textSize: Int = (20 * context.resources.displayMetrics.density).toInt()

    private var docTypes: List<String>? = null
    private var isStarted = false

    /**
     * Edges run lt, rt, rb, lb and back to lt, so the four lines form a closed outline even though
     * the constructor takes lb before rb.
     */
    private class QuadRectangle(private val lt: PointF, private val rt: PointF, private val lb: PointF, private val rb: PointF) {
        fun drawRectangle(canvas: Canvas, paint: Paint) {
            canvas.drawLine(lt.x, lt.y, rt.x, rt.y, paint)
            canvas.drawLine(rt.x, rt.y, rb.x, rb.y, paint)
            canvas.drawLine(rb.x, rb.y, lb.x, lb.y, paint)
            canvas.drawLine(lb.x, lb.y, lt.x, lt.y, paint)
        }
    }

    /**
     * textSize is copied into the paint only here, and the paint is what draws the text.
     */
    init {
        paintGreen.color = getColor(R.color.green)
        paintGreen.strokeWidth = lineWidth.toFloat()
        paintGreen.textSize = textSize.toFloat()
        paintGreen.textAlign = Paint.Align.CENTER
    }

    /**
     * Needs setPreviewSize and onSizeChanged to have run first, since all four sizes start at 0.
     * Engine points 0..3 are taken as lt, rt, rb, lb. Example: preview width 1080 and view width
     * 540 map point x 540 to 270.
     */
    fun addQuad(quad: Quadrangle) {
        val lt = PointF()
        val rt = PointF()
        val lb = PointF()
        val rb = PointF()
        // Scale the quadrangle corners from preview coordinates to canvas coordinates
        lt.set((canvasWidth.toFloat() * quad.GetPoint(0).x / previewWidth), (canvasHeight.toFloat() * quad.GetPoint(0).y / previewHeight))
        rt.set((canvasWidth.toFloat() * quad.GetPoint(1).x / previewWidth), (canvasHeight.toFloat() * quad.GetPoint(1).y / previewHeight))
        rb.set((canvasWidth.toFloat() * quad.GetPoint(2).x / previewWidth), (canvasHeight.toFloat() * quad.GetPoint(2).y / previewHeight))
        lb.set((canvasWidth.toFloat() * quad.GetPoint(3).x / previewWidth), (canvasHeight.toFloat() * quad.GetPoint(3).y / previewHeight))
        quadRectangles.add(QuadRectangle(lt, rt, lb, rb))
    }

    fun setPreviewSize(preview_w: Int, preview_h: Int) {
        previewWidth = preview_w
        previewHeight = preview_h
    }

    fun clear() = quadRectangles.clear()

    fun start() { isStarted = true }

    fun stop() { isStarted = false }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        canvasWidth = w
        canvasHeight = h
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // start and stop choose between the two modes; outlines and doc-type text never draw
        // together.
        if(isStarted)
            quadRectangles.forEach {
                it.drawRectangle(canvas, paintGreen)
            }
        else
            docTypes?.let {
                // Lines are centered vertically as a block
                var startPointY = canvasHeight / 2 - (textPadding + textSize) * (it.size - 1) / 2f
                // Example: three lines with 60 px text and 30 px padding start 90 px above the
                // middle and step down 90 px, so the second line sits on the center.
                it.forEach { docType ->
                    canvas.drawText(docType, canvasWidth / 2f, startPointY, paintGreen)
                    startPointY += textSize + textPadding
                }
            }
    }

}
