/*
 * Sets the shared menu visibility flag to false whenever it is invoked.
 */
package com.ixvara.app.ui

import androidx.compose.runtime.MutableState

internal class HideDocMenu(
    private val showDocMenu: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showDocMenu.value = false
    }
}
