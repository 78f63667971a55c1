/*
 * Generates each of the three documents through the UI and checks the PDF, history record and
 * share intent each leaves behind, then tests amountToUpper and document numbering directly.
 */
package com.ixvara.app

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import com.ixvara.app.data.CompanyInfo
import com.ixvara.app.data.PresetData
import com.ixvara.app.data.ServiceItem
import com.ixvara.app.pdf.amountToUpper
import com.ixvara.app.ui.screens.DocViewModel
import java.io.File
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import org.apache.pdfbox.Loader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class DocumentsTest : AppTestBase() {
    private fun scrollClick(text: String) = compose.onNodeWithText(text).performScrollTo().performClick()

    @Test
    fun eachDocumentWritesItsPdfAndAHistoryRecord() {
        val company = CompanyInfo(name = "云帆财务咨询有限公司", phone = "021-55550101", bank = "招商银行", account = "6222")
        dataManager.saveCompany(company)
        // Company and presets are stored before the UI reads them, so the client and service
        // pickers offer these entries.
        dataManager.savePresets(
            PresetData(mutableListOf("星河贸易", "北辰科技"), mutableListOf(ServiceItem("代理记账", price = 300.0), ServiceItem("工商年报", "年报", 200.0)))
        )
        val saveFolder = File(ApplicationProvider.getApplicationContext<Application>().filesDir, "单据")
        val docs = listOf(
            listOf("报价单", "BJ", "有效期", "15天"),
            listOf("催款单", "CK", "付款截止日期", "2027-01-15"),
            listOf("收款单", "SK", "付款方式", "银行转账")
        )
        for ((i, doc) in docs.withIndex()) {
            val (title, prefix, extra, value) = doc
            // The receipt goes to the company's save folder, the others to the app's storage.
            if (prefix == "SK") dataManager.saveCompany(company.copy(savePath = saveFolder.path))
            click("单据")
            click(title)
            compose.onNodeWithContentDescription("选择客户").performClick()
            click("北辰科技")
            compose.onNodeWithText(extra).performScrollTo().performTextReplacement(value)
            scrollClick("添加服务项目")
            // Picker entries read as the service name, two spaces, then the price with two
            // decimals.
            click("代理记账  ¥300.00")
            // Quantity 12 gives 12 × 300 = 3600, and one annual report at 200 brings the total to
            // the 3800 checked below.
            compose.onNodeWithText("数量").performTextReplacement("12")
            click("添加")
            scrollClick("添加服务项目")
            click("工商年报  ¥200.00")
            click("添加")
            // Finding this text shows the total is on screen; the leading full-width colon matches
            // the end of its label.
            compose.onNodeWithText("：¥3800.00", substring = true).performScrollTo()
            scrollClick("生成$title")
            // Waits up to 20 seconds for the status text that appears once the PDF is saved.
            waitForText("已保存：", substring = true)

            // loadHistory lists newest first, so first() is the record just made, and the list
            // grows by one on each pass.
            val record = dataManager.loadHistory().first()
            assertEquals(i + 1, dataManager.loadHistory().size)
            assertEquals(listOf(title, "北辰科技", LocalDate.now().toString()), listOf(record.type, record.client, record.date))
            assertEquals(3800.0, record.amount, 0.001)
            assertTrue(record.docNo.startsWith("$prefix-"))
            val file = File(record.pdfPath)
            assertEquals("${record.docNo}.pdf", file.name)
            // The receipt is stored in a shoukuan folder inside the save path set above.
            if (prefix == "SK") assertEquals(File(saveFolder, "shoukuan"), file.parentFile)
            // Every PDF file begins with the four bytes %PDF.
            assertEquals("%PDF", file.readBytes().copyOf(4).decodeToString())
            Loader.loadPDF(file).use {
                assertEquals(1, it.numberOfPages)
                // 595 × 842 points is the A4 page size.
                assertEquals(595f, it.getPage(0).mediaBox.width)
                assertEquals(842f, it.getPage(0).mediaBox.height)
            }

            scrollClick("分享PDF")
            // Sharing starts a chooser whose EXTRA_INTENT carries the actual send intent.
            val chooser = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
            val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals("application/pdf", send.type)
            // The stream is a content URI from the app's FileProvider authority, not a plain file
            // path.
            assertEquals("com.ixvara.app.fileprovider", send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.authority)
            // Back returns home, so the next pass can open the document menu again.
            compose.onNodeWithContentDescription("返回").performClick()
        }
    }

    @Test
    fun amountsInCapitalNumerals() {
        // Cases cover a zero amount, yuan with only jiao, fen with zero yuan, exact 万 and 亿 units,
        // and zeros inside a number collapsing to one 零.
        val cases = mapOf(
            0.0 to "零元整",
            1234.5 to "壹仟贰佰叁拾肆元伍角",
            0.05 to "零元伍分",
            10000.0 to "壹万元整",
            10101.01 to "壹万壹佰零壹元壹分",
            100000000.0 to "壹亿元整",
            200000001.1 to "贰亿零壹元壹角",
            2.3 to "贰元叁角",
            0.6 + 0.7 + 0.7 to "贰元整"
        )
        // The amount is the assertion message, so a failure names its case.
        for ((amount, upper) in cases) assertEquals("$amount", upper, amountToUpper(amount))
    }

    @Test
    fun documentNumbersCountPerPrefixAndDay() {
        // Built directly, without the UI, on this test's new Application and empty data folder.
        val model = DocViewModel(ApplicationProvider.getApplicationContext())
        val today = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE)
        val numbers = listOf("BJ", "BJ", "CK").map {
            // Each initState call takes the next number for its prefix: the second BJ gets 002,
            // while CK starts again at 001.
            model.initState(it, "", "", emptyMap())
            model.uiState.value.docNo
        }
        assertEquals(listOf("BJ-$today-001", "BJ-$today-002", "CK-$today-001"), numbers)
    }
}
