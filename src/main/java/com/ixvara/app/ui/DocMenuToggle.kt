/*
 * A click callback object: each call negates the MutableState it was built with, and every
 * composable reading showDocMenu then recomposes.
 */
package com.ixvara.app.ui

import androidx.compose.runtime.MutableState

internal class DocMenuToggle(private val showDocMenu: MutableState<Boolean>) : () -> Unit {
    /**
     * Opens the document menu, or closes it when it is open.
     */
    override fun invoke() {
        showDocMenu.value = !showDocMenu.value
    }
}
