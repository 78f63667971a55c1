/*
 * Fills the company and presets screens through the UI and checks what DataManager reads back,
 * also after the activity is recreated and when a stored file cannot be parsed.
 */
package com.ixvara.app

import android.app.Application
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import com.ixvara.app.data.ServiceItem
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test

class CompanyAndPresetsTest : AppTestBase() {
    /**
     * Scrolls the field into view first, because performTextReplacement needs a visible node;
     * replacement also clears any text the field already held.
     */
    private fun type(label: String, text: String) = compose.onNodeWithText(label).performScrollTo().performTextReplacement(text)

    @Test
    fun companyDetailsAreSavedAndShownAgain() {
        click("公司")
        type("公司名称", "云帆财务咨询有限公司")
        type("电话", "021-5555 0101")
        type("银行账号", "6222 0000 1111")
        // click() does not scroll, so the save button is brought into view here first.
        compose.onNodeWithText("保存").performScrollTo()
        click("保存")
        // After the activity is recreated the screen must still show the saved name and phone.
        compose.activityRule.scenario.recreate()
        compose.onNodeWithText("云帆财务咨询有限公司").assertExists()
        compose.onNodeWithText("021-5555 0101").assertExists()
        val saved = dataManager.loadCompany()
        assertEquals("6222 0000 1111", saved.account)
        // A field the form never touched is stored as an empty string.
        assertEquals("", saved.address)
    }

    @Test
    fun clientsAreTrimmedBlankOnesIgnoredAndKeptAcrossARestart() {
        click("预设")
        click("添加客户")
        compose.onNodeWithText("客户名称").performTextInput("  星河贸易  ")
        click("确定")
        click("添加客户")
        compose.onNodeWithText("客户名称").performTextInput("   ")
        click("确定")
        // The blank client is dropped and the other is stored without its spaces, so exactly one
        // entry remains.
        assertEquals(listOf("星河贸易"), dataManager.loadPresets().clients)
        compose.activityRule.scenario.recreate()
        compose.onNodeWithText("星河贸易").assertExists()
    }

    @Test
    fun servicesKeepTheirPriceAndABadPriceIsZero() {
        click("预设")
        // "abc" cannot be read as a number, so the second service must be stored with price 0.0.
        for ((name, price) in listOf("代理记账（小规模）" to "300", "工商年报" to "abc")) {
            click("添加服务")
            compose.onNodeWithText("服务名称").performTextInput(name)
            compose.onNodeWithText("价格").performTextReplacement(price)
            click("确定")
        }
        compose.onNodeWithText("¥300.00").assertExists()
        // Both stored services carry 代理记账 as their second field, and each shows it as its own text
        // node, so exactly two match.
        compose.onAllNodesWithText("代理记账").assertCountEquals(2)
        assertEquals(
            listOf(ServiceItem("代理记账（小规模）", "代理记账", 300.0), ServiceItem("工商年报", "代理记账", 0.0)),
            dataManager.loadPresets().services
        )
    }

    @Test
    fun anUnreadablePresetsFileIsKeptWhenAClientIsAdded() {
        val file = File(ApplicationProvider.getApplicationContext<Application>().filesDir, "presets.json")
        // Writes JSON cut off mid-array, so the file cannot be parsed.
        file.writeText("{\"clients\":[\"星河贸易\"")
        click("预设")
        click("添加客户")
        compose.onNodeWithText("客户名称").performTextInput("北辰科技")
        click("确定")
        // Adding a client starts from an empty list instead of failing, and the unreadable text is
        // moved, unchanged, to presets.json.bad.
        assertEquals(listOf("北辰科技"), dataManager.loadPresets().clients)
        assertEquals("{\"clients\":[\"星河贸易\"", File(file.path + ".bad").readText())
    }
}
