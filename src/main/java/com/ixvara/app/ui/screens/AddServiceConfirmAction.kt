/*
 * Builds a ServiceItem from the name, category and price form fields and appends it to the shared
 * presets. It then persists the presets, resets the form fields and hides the dialog. Nothing is
 * added when the name is blank, but the dialog still closes.
 */
package com.ixvara.app.ui.screens

import androidx.compose.runtime.MutableState
import com.ixvara.app.data.DataManager
import com.ixvara.app.data.PresetData
import com.ixvara.app.data.ServiceItem

internal class AddServiceConfirmAction(
    private val presets: MutableState<PresetData>,
    private val newSvcName: MutableState<String>,
    private val newSvcCat: MutableState<String>,
    private val newSvcPrice: MutableState<String>,
    private val dataManager: DataManager,
    private val showAddService: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        if (newSvcName.value.isNotBlank()) {
            val presetData = presets.value
            // A fresh list is copied into a new PresetData, so the presets state is assigned a new
            // value rather than changed in place.
            val services: MutableList<ServiceItem> =
                presets.value.services.toMutableList()
            // Name and category are trimmed, but the category may end up empty. Price text "12.5"
            // gives 12.5, while unparsable text such as "abc" falls back to 0.0.
            services.add(
                ServiceItem(
                    newSvcName.value.trim(),
                    newSvcCat.value.trim(),
                    newSvcPrice.value.toDoubleOrNull() ?: 0.0
                )
            )
            presets.value = presetData.copy(services = services)
            // Runs after the assignment, so the saved presets already include the new service.
            savePresets(dataManager, presets)
            // Reset the form to its default category and price
            newSvcName.value = ""
            newSvcCat.value = "\u4ee3\u7406\u8bb0\u8d26"
            newSvcPrice.value = "0"
        }
        showAddService.value = false
    }
}
