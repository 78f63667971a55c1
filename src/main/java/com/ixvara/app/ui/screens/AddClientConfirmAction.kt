/*
 * Adds the typed client name to the shared presets, persists them and hides the dialog. The name
 * state is cleared only when a client is actually added.
 */
package com.ixvara.app.ui.screens

import androidx.compose.runtime.MutableState
import com.ixvara.app.data.DataManager
import com.ixvara.app.data.PresetData

internal class AddClientConfirmAction(
    private val presets: MutableState<PresetData>,
    private val newClientName: MutableState<String>,
    private val dataManager: DataManager,
    private val showAddClient: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Blank or whitespace-only input adds nothing, but the dialog still closes below.
        if (newClientName.value.isNotBlank()) {
            val presetData = presets.value
            // Builds a new list and assigns a fresh PresetData copy, so the state holder receives
            // a new value. Duplicate names are not checked.
            val clients: MutableList<String> = presets.value.clients.toMutableList()
            clients.add(newClientName.value.trim())
            presets.value = presetData.copy(clients = clients)
            // Runs after the state update, so it is handed presets that already hold the new
            // client.
            savePresets(dataManager, presets)
            newClientName.value = ""
        }
        showAddClient.value = false
    }
}
