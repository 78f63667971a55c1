/*
 * Shows the stored client names and service items and lets the user add to either through a
 * dialog; nothing can be edited or removed here. All dialog input lives in remembered states owned
 * by the screen. The confirm actions are handed those states together with presets and
 * DataManager. The lists redraw because they read presets.value.
 */
package com.ixvara.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.ixvara.app.data.DataManager
import com.ixvara.app.data.PresetData
import com.ixvara.app.data.ServiceItem

/** Stores the current presets; the add actions call it after changing presets.value. */
internal fun savePresets(dataManager: DataManager, presets: MutableState<PresetData>) {
    // Passes the whole PresetData as it is at call time, not a single added entry.
    dataManager.savePresets(presets.value)
}

@Composable
fun PresetManagementScreen(dataManager: DataManager, onBack: () -> Unit) {
    // Loaded once when the screen enters composition; the lists below redraw only when this state
    // is assigned a new PresetData.
    val presets = remember { mutableStateOf(dataManager.loadPresets()) }
    val showAddClient = remember { mutableStateOf(false) }
    // The dialog inputs outlive their dialogs. Nothing here resets them on open or cancel, so a
    // reopened dialog shows what was last typed unless the actions clear it.
    val newClientName = remember { mutableStateOf("") }
    val showAddService = remember { mutableStateOf(false) }
    val newSvcName = remember { mutableStateOf("") }
    // A new service starts with the category of a default ServiceItem until the user changes it.
    val newSvcCat = remember { mutableStateOf(ServiceItem().category) }
    // The price is kept as text, starting at "0", and converting it is left to
    // AddServiceConfirmAction.
    val newSvcPrice = remember { mutableStateOf("0") }

    Scaffold(topBar = { BackTopBar("预设管理", onBack) }) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).padding(16.dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            SectionHeader("客户", "添加客户") { showAddClient.value = true }
            presets.value.clients.forEach { Text(it, modifier = Modifier.padding(vertical = 4.dp)) }
            HorizontalDivider()
            SectionHeader("服务项目", "添加服务") { showAddService.value = true }
            // Each price shows with two decimals; for example, 99.5 displays as ¥99.50.
            presets.value.services.forEach {
                Row(modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
                    Text(it.name, modifier = Modifier.weight(1f))
                    Text(it.category, modifier = Modifier.weight(1f))
                    Text("¥%.2f".format(it.price))
                }
            }
        }
    }

    // The dialogs sit outside the Scaffold and show over it whenever their flag is true. Tapping
    // outside and the cancel button both use the same cancel action type.
    if (showAddClient.value) {
        AlertDialog(
            onDismissRequest = AddClientCancelAction(showAddClient),
            title = { Text("添加客户") },
            text = {
                OutlinedTextField(
                    value = newClientName.value,
                    onValueChange = NewClientNameChangeAction(newClientName),
                    label = { Text("客户名称") }
                )
            },
            confirmButton = {
                TextButton(onClick = AddClientConfirmAction(presets, newClientName, dataManager, showAddClient)) { Text("确定") }
            },
            dismissButton = { TextButton(onClick = AddClientCancelAction(showAddClient)) { Text("取消") } }
        )
    }
    if (showAddService.value) {
        AlertDialog(
            onDismissRequest = AddServiceCancelAction(showAddService),
            title = { Text("添加服务") },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    // The inline setters store the raw text; nothing is trimmed or checked while
                    // typing.
                    OutlinedTextField(value = newSvcName.value, onValueChange = { newSvcName.value = it }, label = { Text("服务名称") })
                    OutlinedTextField(value = newSvcCat.value, onValueChange = { newSvcCat.value = it }, label = { Text("类别") })
                    // The Decimal keyboard only suggests digits, so non-numeric text can still
                    // reach newSvcPrice.
                    OutlinedTextField(
                        value = newSvcPrice.value,
                        onValueChange = { newSvcPrice.value = it },
                        label = { Text("价格") },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal)
                    )
                }
            },
            confirmButton = {
                TextButton(
                    onClick = AddServiceConfirmAction(presets, newSvcName, newSvcCat, newSvcPrice, dataManager, showAddService)
                ) { Text("确定") }
            },
            dismissButton = { TextButton(onClick = AddServiceCancelAction(showAddService)) { Text("取消") } }
        )
    }
}

/**
 * The title takes the remaining width and the add button sits at the right end; in this screen,
 * onAdd only sets a dialog flag to true.
 */
@Composable
private fun SectionHeader(title: String, addLabel: String, onAdd: () -> Unit) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(title, style = MaterialTheme.typography.titleMedium, modifier = Modifier.weight(1f))
        TextButton(onClick = onAdd) { Text(addLabel) }
    }
}
