/*
 * Entry activity: on creation it hands Compose a tree of MainApp inside IxvaRaTheme, so every
 * screen below inherits that theme.
 */
package com.ixvara.app

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.ixvara.app.ui.MainApp
import com.ixvara.app.ui.theme.IxvaRaTheme

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            IxvaRaTheme {
                MainApp()
            }
        }
    }
}
