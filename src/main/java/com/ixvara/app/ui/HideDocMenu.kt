package com.ixvara.app.ui

internal class HideDocMenu(
    private val showDocMenu: androidx.compose.runtime.MutableState<Boolean>
) : () -> Unit {
    /**
     * Only closes the document menu; no navigation happens.
     */
    override fun invoke() {
        showDocMenu.value = false
    }
}
