/*
 * Hides the add-client dialog when invoked by setting its shared visibility flag to false.
 */
package com.ixvara.app.ui.screens

import androidx.compose.runtime.MutableState

internal class AddClientCancelAction(
    private val showAddClient: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showAddClient.value = false
    }
}
