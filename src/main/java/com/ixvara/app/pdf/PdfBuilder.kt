/*
 * Draws a single A4 PDF document from top to bottom for the given company, using a shared y cursor
 * that each draw method reads as the top of its block and then moves down past what it drew.
 * newPage must run before any draw call, because canvas stays null until then. The red and gray
 * paints are shared and changed across methods (size, alignment, stroke), so each method sets what
 * it relies on first. saveTo finishes the open page, writes the file and closes the document.
 */
package com.ixvara.app.pdf

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.pdf.PdfDocument
import com.ixvara.app.data.CompanyInfo
import java.io.File
import java.io.FileOutputStream

/**
 * PDF构建器
 */
class PdfBuilder(private val company: CompanyInfo) {
    /**
     * Closed by saveTo, so a builder produces one file only.
     */
    private var doc = PdfDocument()
    private var page: PdfDocument.Page? = null
    var canvas: Canvas? = null
    var y = 0f

    val normal = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 24f; color = Color.BLACK; typeface = Typeface.DEFAULT }
    val bold = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 28f; color = Color.BLACK; typeface = Typeface.DEFAULT_BOLD }
    val red = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 28f; color = Color.rgb(200, 30, 30) }
    val gray = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 20f; color = Color.GRAY }
    val small = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 18f; color = Color.DKGRAY }

    fun newPage() {
        // PdfDocument allows one open page at a time, so the previous page is finished before the
        // next one starts.
        page?.let { doc.finishPage(it) }
        // 595×842 points is A4 at 72 points per inch.
        page = doc.startPage(PdfDocument.PageInfo.Builder(595, 842, 1).create())
        canvas = page!!.canvas
        y = 40f

        // 红色标题
        red.textSize = 36f
        red.textAlign = Paint.Align.CENTER
        // drawText takes a baseline, so adding textSize puts the glyphs below the cursor; 297.5 is
        // half the page width, centered by CENTER alignment.
        canvas!!.drawText(company.name.ifEmpty { "公司名称未设置" }, 297.5f, y + red.textSize, red)
        // From y=40: baseline 76, underline at 88, then the cursor moves to 108.
        y += red.textSize + 12f
        // 下划线
        canvas!!.drawLine(45f, y, 550f, y, red.apply { strokeWidth = 1.5f })
        y += 20f
    }

    // 居中大标题
    fun drawTitle(text: String) {
        // A fresh Paint keeps the shared paints unchanged.
        val p = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = 42f; color = Color.BLACK; typeface = Typeface.DEFAULT_BOLD
            textAlign = Paint.Align.CENTER
        }
        canvas!!.drawText(text, 297.5f, y + p.textSize, p)
        y += p.textSize + 24f
    }

    // 信息行（左右两端对齐）
    fun drawInfo(left: String, right: String) {
        gray.textSize = 20f
        gray.textAlign = Paint.Align.LEFT
        canvas!!.drawText(left, 45f, y + gray.textSize, gray)
        gray.textAlign = Paint.Align.RIGHT
        canvas!!.drawText(right, 550f, y + gray.textSize, gray)
        // 重置textAlign，防止影响后续绘制
        gray.textAlign = Paint.Align.LEFT
        y += gray.textSize + 8f
        // 分隔线
        canvas!!.drawLine(45f, y, 550f, y, gray.apply { strokeWidth = 0.5f })
        y += 16f
    }

    /**
     * Draws one line of text, not a rule.
     */
    fun drawLine(text: String, paint: Paint = normal) {
        canvas!!.drawText(text, 45f, y + paint.textSize, paint)
        y += paint.textSize + 8f
    }

    // 大字金额
    fun drawAmount(amount: Double) {
        red.textSize = 34f
        // newPage 将 red 设为居中，这里需靠左绘制
        red.textAlign = Paint.Align.LEFT
        // The %,.2f format groups thousands and keeps two decimals, e.g. 12345.6 becomes 12,345.60
        // (separator follows the default locale).
        canvas!!.drawText("¥ ${String.format("%,.2f", amount)}", 45f, y + red.textSize, red)
        y += red.textSize + 10f
        gray.textSize = 20f
        canvas!!.drawText("（大写：${amountToUpper(amount)}）", 45f, y + gray.textSize, gray)
        y += gray.textSize + 14f
    }

    // 长文本自动换行
    fun drawWrapped(text: String, paint: Paint = normal, x0: Float = 45f, width: Float = 505f) {
        var line = ""
        var curY = y + paint.textSize
        // Greedy per-character wrap: when a character would overflow width, the current line is
        // drawn and that character starts the next line.
        for (ch in text) {
            val test = line + ch
            if (paint.measureText(test) > width) {
                canvas!!.drawText(line, x0, curY, paint)
                curY += paint.textSize + 4f
                line = ch.toString()
            } else line = test
        }
        if (line.isNotEmpty()) {
            canvas!!.drawText(line, x0, curY, paint)
            curY += paint.textSize + 4f
        }
        // With size 24 and y=100, two lines have baselines 124 and 152, so y ends at 156, 4 points
        // below the last baseline; empty text leaves y unchanged.
        y = curY - paint.textSize
    }

    // 表格（红底白字表头）
    fun drawTable(header: List<String>, rows: List<List<String>>, colW: List<Float>) {
        // Fixed 40-point rows with baselines at 70% of the height; colW needs an entry for every
        // header and cell index.
        val h = 40f
        // 表头红底
        canvas!!.drawRect(45f, y, 45f + colW.sum(), y + h, Paint().apply { color = Color.rgb(200, 30, 30) })
        val hp = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 20f; color = Color.WHITE; textAlign = Paint.Align.CENTER }
        var cx = 45f
        header.forEachIndexed { i, t -> canvas!!.drawText(t, cx + colW[i] / 2, y + h * 0.7f, hp); cx += colW[i] }
        y += h

        val cp = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 20f; color = Color.BLACK }
        val gp = Paint().apply { color = Color.LTGRAY; style = Paint.Style.STROKE; strokeWidth = 0.5f }
        rows.forEachIndexed { r, row ->
            if (r % 2 == 0) canvas!!.drawRect(45f, y, 45f + colW.sum(), y + h, Paint().apply { color = Color.rgb(248, 248, 248); style = Paint.Style.FILL })
            canvas!!.drawRect(45f, y, 45f + colW.sum(), y + h, gp)
            var cx2 = 45f
            row.forEachIndexed { i, t ->
                cp.textAlign = if (i == 0) Paint.Align.LEFT else Paint.Align.CENTER
                // The first column is left-aligned with 6 points of padding; other columns are
                // centered in their cell.
                canvas!!.drawText(t, cx2 + if (i == 0) 6f else colW[i] / 2, y + h * 0.7f, cp)
                cx2 += colW[i]
            }
            y += h
        }
    }

    // 页脚：印章与公司信息
    fun drawFooter() {
        y += 20f

        // 一个公章，右对齐
        val sealR = 55f
        // A radius of 55 puts the center at 485, so the seal's right edge is at 540.
        val sealCx = 550f - sealR - 10f
        val sealCy = y + sealR
        drawSeal(canvas!!, sealCx, sealCy, sealR, company.name)

        y += sealR * 2 + 10f

        // 公司、电话、地址，逐行靠左
        small.textSize = 18f
        canvas!!.drawText("公司：${company.name}", 45f, y + small.textSize, small)
        y += small.textSize + 6f
        if (company.phone.isNotEmpty()) {
            canvas!!.drawText("电话：${company.phone}", 45f, y + small.textSize, small)
            y += small.textSize + 4f
        }
        if (company.address.isNotEmpty()) {
            // y is not advanced after the address line.
            canvas!!.drawText("地址：${company.address}", 45f, y + small.textSize, small)
        }
    }

    fun saveTo(file: File) {
        // finally closes the document even when writing fails.
        try {
            page?.let { doc.finishPage(it) }
            file.parentFile?.mkdirs()
            FileOutputStream(file).use { doc.writeTo(it) }
        } finally { doc.close() }
    }
}
