// Stand-in for the native half of android.graphics.pdf.PdfDocument, which Robolectric lacks: a
// shadow (registered in src/test/resources/robolectric.properties) whose pages are white Bitmaps
// that the app's code draws on, and whose writeTo writes them as a real PDF through PDFBox.
package com.ixvara.app.stubs

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.pdf.PdfDocument
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.common.PDRectangle
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

@Implements(PdfDocument::class)
class ShadowPdfDocument {
    private val pages = mutableListOf<Pair<PdfDocument.PageInfo, Bitmap>>()
    private var open: PdfDocument.Page? = null
    private var closed = false

    @Implementation
    fun startPage(pageInfo: PdfDocument.PageInfo): PdfDocument.Page {
        check(!closed) { "document is closed!" }
        check(open == null) { "current page not finished!" }
        // Drawn at twice the page's point size, so that text stays legible in the PDF's image.
        val bitmap = Bitmap.createBitmap(pageInfo.pageWidth * SCALE, pageInfo.pageHeight * SCALE, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.WHITE)
        val canvas = Canvas(bitmap).apply { scale(SCALE.toFloat(), SCALE.toFloat()) }
        pages += pageInfo to bitmap
        return ReflectionHelpers.callConstructor(
            PdfDocument.Page::class.java,
            ClassParameter.from(Canvas::class.java, canvas),
            ClassParameter.from(PdfDocument.PageInfo::class.java, pageInfo)
        ).also { open = it }
    }

    @Implementation
    fun finishPage(page: PdfDocument.Page) {
        // Unlike Android's PdfDocument, this does not check whether the document is closed and
        // does not finish the Page, so the Page's canvas stays usable after this call.
        check(page === open) { "invalid page" }
        open = null
    }

    @Implementation
    fun writeTo(out: OutputStream) {
        check(!closed) { "document is closed!" }
        check(open == null) { "current page not finished!" }
        val bytes = ByteArrayOutputStream()
        PDDocument().use { doc ->
            for ((info, bitmap) in pages) {
                val page = PDPage(PDRectangle(info.pageWidth.toFloat(), info.pageHeight.toFloat()))
                doc.addPage(page)
                val argb = IntArray(bitmap.width * bitmap.height)
                bitmap.getPixels(argb, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
                val image = BufferedImage(bitmap.width, bitmap.height, BufferedImage.TYPE_INT_RGB)
                image.setRGB(0, 0, bitmap.width, bitmap.height, argb, 0, bitmap.width)
                PDPageContentStream(doc, page).use {
                    // Each page becomes a single raster image, whereas Android's PdfDocument
                    // writes drawn text and shapes as vector content.
                    it.drawImage(LosslessFactory.createFromImage(doc, image), 0f, 0f, page.mediaBox.width, page.mediaBox.height)
                }
            }
            doc.save(bytes)
        }
        out.write(bytes.toByteArray())
    }

    @Implementation
    fun close() {
        closed = true
        open = null
    }

    companion object {
        private const val SCALE = 2
    }
}
