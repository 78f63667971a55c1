/*
 * Checks the home screen and its bottom bar, that each tab and document entry opens its screen and
 * returns home by the back arrow, and that the system back key closes the document menu.
 */
package com.ixvara.app

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.espresso.Espresso
import org.junit.Test

class NavigationTest : AppTestBase() {
    @Test
    fun startsOnHomeWithTheBottomBar() {
        compose.onNodeWithText("IxvaRa 单据助手").assertIsDisplayed()
        // 单据 opens a menu rather than a screen, so it is tested separately below.
        for (tab in listOf("首页", "公司", "预设", "历史", "单据")) compose.onNodeWithText(tab).assertIsDisplayed()
    }

    @Test
    fun eachTabOpensItsScreenAndBackReturnsHome() {
        for ((tab, title) in listOf("公司" to "公司信息", "预设" to "预设管理", "历史" to "历史记录")) {
            click(tab)
            compose.onNodeWithText(title).assertIsDisplayed()
            compose.onNodeWithContentDescription("返回").performClick()
            compose.onNodeWithText("IxvaRa 单据助手").assertIsDisplayed()
        }
    }

    @Test
    fun documentMenuOpensEachDocumentAndCloses() {
        for ((entry, button) in listOf("报价单" to "生成报价单", "催款单" to "生成催款单", "收款单" to "生成收款单")) {
            click("单据")
            click(entry)
            compose.onNodeWithText(button).assertExists()
            // The menu is closed: its other entries are gone.
            compose.onAllNodesWithText(if (entry == "报价单") "催款单" else "报价单").assertCountEquals(0)
            compose.onNodeWithContentDescription("返回").performClick()
            compose.onNodeWithText("IxvaRa 单据助手").assertIsDisplayed()
        }
        click("单据")
        compose.onNodeWithText("催款单").assertIsDisplayed()
        // The system back key dismisses the open menu without choosing an entry.
        Espresso.pressBack()
        compose.onAllNodesWithText("催款单").assertCountEquals(0)
    }
}
