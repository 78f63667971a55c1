/*
 * Hides the add-service dialog when invoked by setting its shared visibility flag to false.
 */
package com.ixvara.app.ui.screens

import androidx.compose.runtime.MutableState

internal class AddServiceCancelAction(
    private val showAddService: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showAddService.value = false
    }
}
