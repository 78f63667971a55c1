/*
 * Base for the UI tests: rule 0 clears two static caches, rule 1 then launches MainActivity, and
 * the helpers let subclasses click texts, wait for them and reach the app's stored data directly.
 */
package com.ixvara.app

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ixvara.app.data.DataManager
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith

// Starts MainActivity as a user would; each test gets a new application and data folder.
@RunWith(AndroidJUnit4::class)
abstract class AppTestBase {
    // AndroidViewModelFactory keeps the first test's Application, and FileProvider the first test's
    // folders: later tests would otherwise use a dead data folder, and share no file.
    @get:Rule(order = 0)
    val freshStatics = object : ExternalResource() {
        // Runs before the compose rule, since order 0 comes first, so the activity started by rule
        // 1 builds its ViewModels and file shares on the new Application.
        override fun before() {
            ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
                .apply { isAccessible = true }.set(null, null)
            (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * A new DataManager on every read, bound to the current test's Application, so test code reads
     * and writes the same data folder the running app uses.
     */
    val dataManager get() = DataManager(ApplicationProvider.getApplicationContext())

    fun click(text: String) = compose.onNodeWithText(text).performClick()

    /**
     * Polls for up to 20 seconds until at least one node shows the text; with substring true, any
     * text containing it counts.
     */
    fun waitForText(text: String, substring: Boolean = false) = compose.waitUntil(20_000) {
        compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()
    }
}
