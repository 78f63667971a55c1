/*
 * Copies each edit of the client-name field into shared state, which AddClientConfirmAction later
 * reads and clears.
 */
package com.ixvara.app.ui.screens

import androidx.compose.runtime.MutableState

internal class NewClientNameChangeAction(
    private val newClientName: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(name: String) {
        newClientName.value = name
    }
}
