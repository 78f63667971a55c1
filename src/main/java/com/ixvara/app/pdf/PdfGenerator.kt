/*
 * Lays out three one-page business documents (quotation, payment request, receipt) through
 * PdfBuilder, and adds a circular seal painter and a converter from amounts to Chinese capital
 * numerals. Each generator creates a builder, calls newPage, then draws the title, fields read
 * from the data map (a missing key prints as empty), tables and remarks, and ends with drawFooter
 * followed by saveTo. Between calls the generators move the shared vertical cursor b.y by hand.
 * They also mutate the builder's shared paints, so those text sizes and stroke widths carry into
 * later drawing on the same builder.
 */
package com.ixvara.app.pdf

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import com.ixvara.app.data.CompanyInfo
import java.io.File

/**
 * CW equals PAGE_W - ML - MR (595 - 45 - 45 = 505), so the right content edge is ML + CW = 550,
 * the x used for right-aligned totals and rules below.
 */
private const val CW = 505f
private const val ML = 45f
private const val MR = 45f
/**
 * 595 x 842 is A4 in PostScript points.
 */
private const val PAGE_H = 842f
private const val PAGE_W = 595f

/** 在PDF页面上绘制圆形公章印章 */
fun drawSeal(canvas: Canvas, cx: Float, cy: Float, radius: Float, companyName: String) {
    // One paint is reused for every element: the color set next stays red, and style and size are
    // switched before each part.
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    // 外圈
    paint.color = Color.rgb(200, 35, 30)
    paint.style = Paint.Style.STROKE
    paint.strokeWidth = radius * 0.04f
    canvas.drawCircle(cx, cy, radius * 0.95f, paint)

    // 内圈
    paint.strokeWidth = radius * 0.018f
    canvas.drawCircle(cx, cy, radius * 0.78f, paint)

    // 绘制公司名称文字（沿弧线）
    paint.style = Paint.Style.FILL
    paint.textSize = radius * 0.18f
    paint.textAlign = Paint.Align.CENTER

    // At most 13 characters are spread over a 200° arc centred on the top (-90°), so startDeg is
    // -190°; with 13 characters the step is 200/12 ≈ 16.7°.
    val chars = companyName.take(13).toList()
    val n = chars.size
    val arcSpan = 200.0
    val startDeg = -90.0 - arcSpan / 2
    val textR = radius * 0.68f
    for ((i, ch) in chars.withIndex()) {
        // coerceAtLeast(1) avoids dividing by zero for a one-character name, which lands at
        // startDeg. An empty name draws no arc text.
        val rad = Math.toRadians(i * (arcSpan / (n - 1).coerceAtLeast(1)) + startDeg)
        val x = cx + textR * Math.cos(rad).toFloat()
        val y = cy + textR * Math.sin(rad).toFloat()
        canvas.save()
        // Rotating about the glyph's own point by its polar angle turns each character along the
        // ring. The 0.35 × textSize baseline shift roughly centres the glyph on the arc.
        canvas.rotate(Math.toDegrees(rad).toFloat(), x, y)
        canvas.drawText(ch.toString(), x, y + paint.textSize * 0.35f, paint)
        canvas.restore()
    }

    // 五角星（圆心）
    val starR = radius * 0.22f
    val starInner = starR * 0.382f
    val starPath = Path()
    // Alternates outer vertices at -90° + 72k with inner vertices offset by 36°. The inner radius
    // is 0.382 of the outer, which gives a regular five-pointed star.
    for (k in 0 until 5) {
        var deg = -90.0 + k * 72
        var rad = Math.toRadians(deg)
        if (k == 0) starPath.moveTo(cx + starR * Math.cos(rad).toFloat(), cy + starR * Math.sin(rad).toFloat())
        else starPath.lineTo(cx + starR * Math.cos(rad).toFloat(), cy + starR * Math.sin(rad).toFloat())
        deg = -90.0 + k * 72 + 36
        rad = Math.toRadians(deg)
        starPath.lineTo(cx + starInner * Math.cos(rad).toFloat(), cy + starInner * Math.sin(rad).toFloat())
    }
    starPath.close()
    canvas.drawPath(starPath, paint)

    // 五角星下方文字
    paint.textSize = radius * 0.14f
    canvas.drawText(companyName.take(6), cx, cy + radius * 0.55f, paint)
}

fun generateBaojiadan(file: File, company: CompanyInfo, data: Map<String, Any?>) {
    val b = PdfBuilder(company)
    b.newPage()
    b.drawTitle("报价单")

    b.drawInfo(left = "单号：${data["docNo"]?:""}", right = "日期：${data["date"]?:""}")
    b.drawLine("客户：${data["client"] ?: ""}", paint = b.bold)
    b.y += 4f
    b.drawLine("报价有效期：${data["有效期"] ?: ""}", paint = b.gray)
    b.y += 12f

    // The cast is unchecked. An entry whose fields are missing or of the wrong type falls back to
    // 0 or an empty string below.
    val items = data["items"] as? List<Map<String, Any>> ?: emptyList()
    val colW = listOf(150f, 90f, 60f, 90f, 115f)
    val header = listOf("服务项目", "类别", "数量", "单价", "金额")

    val rows = mutableListOf<List<String>>()
    var total = 0.0
    for (item in items) {
        // toInt truncates a fractional quantity, so 2.7 counts as 2 in both the row and the total.
        val qty = (item["qty"] as? Number)?.toInt() ?: 0
        val price = (item["price"] as? Number)?.toDouble() ?: 0.0
        val amt = qty * price
        total += amt
        rows.add(listOf((item["name"] as? String) ?: "", (item["cat"] as? String) ?: "", "$qty", "%.2f".format(price), "%.2f".format(amt)))
    }
    b.drawTable(header, rows, colW)

    // 总计
    val sumP = Paint(Paint.ANTI_ALIAS_FLAG)
    sumP.textSize = 24f
    sumP.color = Color.rgb(200, 30, 30)
    sumP.textAlign = Paint.Align.RIGHT
    // Requires newPage to have created the canvas. The text is right-aligned at 550, and its
    // baseline sits textSize below the cursor.
    b.canvas!!.drawText("总计：¥%.2f".format(total), 550f, b.y + sumP.textSize, sumP)
    b.y += sumP.textSize + 10f

    // 金额大写
    val upper = amountToUpper(total)
    b.drawLine("金额大写：$upper", paint = b.bold)
    b.y += 8f

    // 备注
    val remark = data["remark"] as? String ?: ""
    if (remark.isNotEmpty()) {
        // This changes the builder's shared bold and normal paints, so any later use of them on b
        // keeps size 22.
        b.bold.textSize = 22f
        b.drawLine("备注：", paint = b.bold)
        b.y += 2f
        b.normal.textSize = 22f
        b.drawWrapped(remark, b.normal)
    }

    b.drawFooter()
    b.saveTo(file)
}

fun generateCuikuandan(file: File, company: CompanyInfo, data: Map<String, Any?>) {
    val b = PdfBuilder(company)
    b.newPage()
    b.drawTitle("催款单")

    b.drawInfo(left = "单号：${data["docNo"] ?: ""}", right = "日期：${data["date"] ?: ""}")
    b.drawLine("致：${data["client"] ?: ""}", paint = b.bold)
    b.y += 6f

    val kuan = data["total"] as? Number
    b.drawAmount(kuan?.toDouble() ?: 0.0)
    b.y += 6f

    b.drawLine("费用明细：", paint = b.bold)
    b.y += 2f
    b.drawWrapped(data["itemsText"] as? String ?: "")
    b.y += 10f

    // 截止日期 - 特别突出
    val deadline = data["付款截止日期"] as? String ?: ""
    if (deadline.isNotEmpty()) {
        b.red.textSize = 26f
        b.drawLine("付款截止日期：$deadline", paint = b.red)
        b.y += 8f
    }

    // apply sets strokeWidth on b.gray itself, not on a copy.
    b.canvas!!.drawLine(ML, b.y, 550f, b.y, b.gray.apply { strokeWidth = 0.3f })
    b.y += 12f

    b.drawLine("请贵单位在期限内尽快安排付款，如有疑问请联系我司。", paint = b.small)

    // 备注
    val remark = data["remark"] as? String ?: ""
    if (remark.isNotEmpty()) {
        b.y += 6f
        b.bold.textSize = 22f
        b.drawLine("备注：", paint = b.bold)
        b.y += 2f
        b.normal.textSize = 22f
        b.drawWrapped(remark, b.normal)
    }

    b.drawFooter()
    b.saveTo(file)
}

fun generateShoukuandan(file: File, company: CompanyInfo, data: Map<String, Any?>) {
    val b = PdfBuilder(company)
    b.newPage()
    b.drawTitle("收款单")

    b.drawInfo(left = "单号：${data["docNo"] ?: ""}", right = "日期：${data["date"] ?: ""}")
    b.drawLine("今收到：${data["client"] ?: ""}", paint = b.bold)
    b.y += 6f

    val kuan = data["total"] as? Number
    b.drawAmount(kuan?.toDouble() ?: 0.0)
    b.y += 6f

    b.drawLine("收款明细：", paint = b.bold)
    b.y += 2f
    b.drawWrapped(data["itemsText"] as? String ?: "")
    b.y += 10f

    b.drawLine("付款方式：${data["付款方式"] ?: ""}", paint = b.bold)
    b.y += 14f

    // 收款账户
    if (company.bank.isNotEmpty()) {
        b.canvas!!.drawLine(ML, b.y, 550f, b.y, b.gray.apply { strokeWidth = 0.3f })
        b.y += 10f
        b.drawLine("收款银行：${company.bank}", paint = b.small)
        b.y += 4f
    }
    if (company.account.isNotEmpty()) {
        b.drawLine("收款账号：${company.account}", paint = b.small)
        b.y += 4f
    }

    // 备注
    val remark = data["remark"] as? String ?: ""
    if (remark.isNotEmpty()) {
        b.y += 6f
        b.bold.textSize = 22f
        b.drawLine("备注：", paint = b.bold)
        b.y += 2f
        b.normal.textSize = 22f
        b.drawWrapped(remark, b.normal)
    }

    b.drawFooter()
    b.saveTo(file)
}


private val DIGITS = charArrayOf('零', '壹', '贰', '叁', '肆', '伍', '陆', '柒', '捌', '玖')
private val UNITS = arrayOf("", "拾", "佰", "仟", "万")
private val GROUP_UNITS = arrayOf("", "万", "亿")

fun amountToUpper(v: Double): String {
    // Rounds to whole cents first. For 1234.56: cents 123456, yuan 1234, jiao 5, fen 6.
    val cents = Math.round(v * 100)
    val yuan = cents / 100
    val jiao = (cents / 10 % 10).toInt()
    val fen = (cents % 10).toInt()

    if (v == 0.0) return "零元整"

    val s = yuan.toString()
    // 按四位分组（从右到左）
    val groups = mutableListOf<String>()
    var tmp = s
    // Splits the yuan digits into 4-digit groups from the right, e.g. "12345678" → ["1234",
    // "5678"].
    while (tmp.isNotEmpty()) { groups.add(0, tmp.takeLast(4)); tmp = tmp.dropLast(4) }

    val parts = mutableListOf<String>()
    for ((gi, g) in groups.withIndex()) {
        val idx = groups.size - 1 - gi
        val u = amountToUpperSection(g)
        if (u != "") parts.add(u + GROUP_UNITS[idx])
        else if (groups.size > 1 && idx > 0) parts.add("零")
    }
    var result = parts.joinToString("").trimEnd('零')

    // An amount under 1 yuan has no yuan part, so it reads 零元 followed by its jiao and fen.
    if (result.isEmpty()) result = "零"
    result += "元"
    if (jiao == 0 && fen == 0) {
        result += "整"
    } else {
        if (jiao > 0) result += DIGITS[jiao] + "角"
        if (fen > 0) result += DIGITS[fen] + "分"
    }
    return result
}

private fun amountToUpperSection(s: String): String {
    val p = s.padStart(4, '0')
    val sb = StringBuilder()
    // nz records that a non-zero digit came earlier, so a run of zeros after it emits one 零.
    // "1005" → 壹仟零伍; "1200" → 壹仟贰佰零 → trimmed to 壹仟贰佰.
    var nz = false
    for (i in 0 until 4) {
        val d = p[i] - '0'
        // Leading zeros of a padded group emit nothing: "0050" gives only 伍拾 after trimming.
        if (d == 0) { if (nz) { sb.append('零'); nz = false } }
        else { sb.append(DIGITS[d]).append(UNITS[3 - i]); nz = true }
    }
    return sb.toString().trimEnd('零')
}
