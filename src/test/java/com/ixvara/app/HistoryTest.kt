/*
 * Stores history records directly through DataManager, then checks that the history screen lists
 * them newest first, deletes one and opens another's PDF; a second test checks that an unreadable
 * history file is set aside.
 */
package com.ixvara.app

import android.app.Application
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.ixvara.app.data.DocHistory
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class HistoryTest : AppTestBase() {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    private fun record(id: Long, type: String, docNo: String) =
        DocHistory(id, type, docNo, "星河贸易", 1200.5, "2026-12-0$id", File(app.filesDir, "$docNo.pdf").path)

    @Test
    fun listsNewestFirstDeletesAndOpensRecords() {
        dataManager.saveHistory(record(1, "报价单", "BJ-20261201-001"))
        dataManager.saveHistory(record(2, "催款单", "CK-20261202-001"))
        dataManager.saveHistory(record(3, "收款单", "SK-20261203-001"))
        click("历史")
        // Every docNo here contains -2026120, so this matches exactly the three title lines, in
        // screen order.
        val shown = compose.onAllNodesWithText("-2026120", substring = true).fetchSemanticsNodes()
            .map { it.config[SemanticsProperties.Text].first().text }
        assertEquals(listOf("收款单  SK-20261203-001", "催款单  CK-20261202-001", "报价单  BJ-20261201-001"), shown)
        // The amount is shown with two decimals and four spaces before the date, and only one
        // record has this date.
        compose.onAllNodesWithText("¥1200.50    2026-12-02").assertCountEquals(1)

        compose.onNodeWithContentDescription("删除 CK-20261202-001").performClick()
        compose.onAllNodesWithText("CK-20261202-001", substring = true).assertCountEquals(0)
        // Deleting also reaches storage, and the remaining records keep their newest-first order.
        assertEquals(listOf(3L, 1L), dataManager.loadHistory().map { it.id })

        click("报价单  BJ-20261201-001")
        val view = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("application/pdf", view.type)
        // The URI's files segment is the provider's name for filesDir, followed by the file's
        // name.
        assertEquals("content://com.ixvara.app.fileprovider/files/BJ-20261201-001.pdf", view.data.toString())
        // Only the read-grant bit is checked; other flags may also be set.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, view.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }

    @Test
    fun anUnreadableHistoryIsKeptWhenARecordIsSaved() {
        // Writes JSON cut off mid-object, so the file cannot be parsed.
        File(app.filesDir, "history.json").writeText("[{\"id\":1,\"type\":\"报价单\"")
        dataManager.saveHistory(record(2, "催款单", "CK-20261202-001"))
        // Saving over an unreadable file starts a new list holding only the new record, and the
        // old text is kept unchanged in history.json.bad.
        assertEquals(listOf(2L), dataManager.loadHistory().map { it.id })
        assertEquals("[{\"id\":1,\"type\":\"报价单\"", File(app.filesDir, "history.json.bad").readText())
    }
}
