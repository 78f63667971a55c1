/*
 * One generic form serves all three documents. DocScreen reads its state from DocViewModel flows
 * and writes every edit back through the view model's update methods. The generate button flattens
 * the current state into a data map, writes the PDF off the main thread through the config's
 * buildPdf, records a DocHistory entry and exposes the path for sharing. Field wraps
 * OutlinedTextField, Picker pairs any anchor with a dropdown of options, and pdfIntent turns a
 * stored path into a share or view intent; HistoryScreen reuses pdfIntent to open past documents.
 */
package com.ixvara.app.ui.screens

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import com.ixvara.app.data.CompanyInfo
import com.ixvara.app.data.DataManager
import com.ixvara.app.data.DocHistory
import com.ixvara.app.data.ServiceItem
import java.io.File
import java.time.LocalDate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** An intent that hands the PDF at path to another app through the app's FileProvider. */
internal fun pdfIntent(context: Context, action: String, path: String): Intent {
    // getUriForFile throws IllegalArgumentException when the file lies outside the paths
    // configured for this authority. Both callers catch that exception and show it as a toast, so
    // a savePath outside those paths ends there.
    val uri = FileProvider.getUriForFile(context, "com.ixvara.app.fileprovider", File(path))
    return Intent(action).apply {
        // ACTION_SEND carries the file as EXTRA_STREAM with an explicit type; any other action,
        // such as ACTION_VIEW from HistoryScreen, sets it as the data URI.
        if (action == Intent.ACTION_SEND) {
            type = "application/pdf"
            putExtra(Intent.EXTRA_STREAM, uri)
        } else {
            setDataAndType(uri, "application/pdf")
        }
        // Lets the receiving app read the content URI without holding a storage permission.
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
}

// One document form, driven by its config; the PDF goes to <save folder>/<subDir>/<docNo>.pdf.
@Composable
fun DocScreen(config: DocConfig, dataManager: DataManager, onBack: () -> Unit) {
    // Scoped to the enclosing ViewModelStoreOwner, which is the back stack entry inside a NavHost.
    // Form state therefore survives recomposition and configuration changes, and a newly navigated
    // entry gets its own view model.
    val vm: DocViewModel = viewModel()
    val state by vm.uiState.collectAsState()
    val company by vm.company.collectAsState()
    val presets by vm.presets.collectAsState()
    val context = LocalContext.current
    // The service chosen from the dropdown that is waiting for quantity and price; a non-null
    // value shows the dialog at the end of DocScreen.
    var picked by remember { mutableStateOf<ServiceItem?>(null) }
    // Runs once when the screen enters composition and reads presets as they stand then; if the
    // flow has not delivered yet, the client starts empty.
    LaunchedEffect(Unit) {
        // A restored screen keeps its number; only a new one takes the next.
        if (vm.uiState.value.docNo.isEmpty()) {
            // The date is the ISO yyyy-MM-dd form of today, and the extras map each label to its
            // default; for example, the quote form starts with {有效期=30天}.
            vm.initState(
                config.docNoPrefix,
                presets?.clients?.firstOrNull() ?: "",
                LocalDate.now().toString(),
                config.extraFields.associate { it.label to it.default }
            )
        }
    }
    // Recomputed on every recomposition; for example, items of 2 × 150.0 and 1 × 99.5 give 399.5.
    val total = state.items.sumOf { it.qty * it.price }

    Scaffold(topBar = { BackTopBar(config.title, onBack) }) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).padding(16.dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Field("单号", state.docNo, vm::updateDocNo)
            Field("日期", state.date, vm::updateDate)
            // The client can be typed freely or picked. The Picker's anchor is the text field
            // itself, with a trailing arrow that opens the client list, and both routes end in
            // updateClient.
            Picker(presets?.clients.orEmpty(), { it }, vm::updateClient) { open ->
                Field(config.clientLabel, state.client, vm::updateClient) {
                    IconButton(onClick = open) { Icon(Icons.Filled.ArrowDropDown, contentDescription = "选择客户") }
                }
            }
            // Extra values are keyed by the field label, the same key that initState and the PDF
            // data map use; a missing key shows as an empty field.
            config.extraFields.forEach { field ->
                Field(field.label, state.extraValues[field.label] ?: "", { vm.updateExtra(field.label, it) })
            }
            Text("服务项目", style = MaterialTheme.typography.titleMedium)
            state.items.forEachIndexed { index, item ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text("${item.name}（${item.cat}）", modifier = Modifier.weight(1f))
                    Text("${item.qty} × %.2f".format(item.price))
                    IconButton(onClick = { vm.removeItem(index) }) {
                        Icon(Icons.Filled.Delete, contentDescription = "删除 ${item.name}")
                    }
                }
            }
            // presets?.services is null until presets load, and orEmpty then keeps the hint
            // visible and the add button disabled.
            val services = presets?.services.orEmpty()
            if (services.isEmpty()) Text("请先在预设中添加服务项目")
            // Picking a service does not add it; it only sets picked, which opens the quantity and
            // price dialog below.
            Picker(services, { "${it.name}  ¥%.2f".format(it.price) }, { picked = it }) { open ->
                OutlinedButton(onClick = open, enabled = services.isNotEmpty()) { Text("添加服务项目") }
            }
            Text(
                "${config.totalLabel}：¥%.2f".format(total),
                style = MaterialTheme.typography.titleMedium,
                color = MaterialTheme.colorScheme.primary
            )
            Field("备注", state.remark, vm::updateRemark)
            // At click time the current uiState is read directly and flattened into the map that
            // buildPdf receives. Because + lets the right-hand map win, a fixed key such as "date"
            // overrides an extra value with the same label. itemsText joins lines with "；", for
            // example "A（B）2 × 150.00 = 300.00元".
            Button(
                onClick = {
                    val s = vm.uiState.value
                    val data: Map<String, Any> = s.extraValues + mapOf(
                        "docNo" to s.docNo, "date" to s.date, "client" to s.client, "remark" to s.remark,
                        "total" to total,
                        "items" to s.items.map { mapOf("name" to it.name, "cat" to it.cat, "qty" to it.qty, "price" to it.price) },
                        "itemsText" to s.items.joinToString("；") {
                            "${it.name}（${it.cat}）${it.qty} × %.2f = %.2f元".format(it.price, it.qty * it.price)
                        }
                    )
                    val info = company ?: CompanyInfo()
                    vm.setError(null)
                    vm.clearPdf()
                    vm.setGenerating(true)
                    vm.viewModelScope.launch {
                        // The earlier error and PDF path are cleared and isGenerating is raised
                        // before launch. The button therefore stays disabled until finally resets
                        // it, whether or not generation succeeds. viewModelScope keeps the job
                        // running if the screen leaves composition.
                        try {
                            // File work and buildPdf run on the IO dispatcher; the state updates
                            // after the block run back on the scope's main dispatcher.
                            val file = withContext(Dispatchers.IO) {
                                // A non-blank savePath wins; otherwise the file goes to
                                // app-specific external storage, or to filesDir when that is null.
                                // For example, with subDir "baojia" and docNo X, the file is
                                // <base>/baojia/X.pdf. No folder is created in this block.
                                val base = if (info.savePath.isNotBlank()) File(info.savePath)
                                else context.getExternalFilesDir(null) ?: context.filesDir
                                File(File(base, config.subDir), "${s.docNo}.pdf").also {
                                    // History is saved only after buildPdf returns; if buildPdf
                                    // throws, no record is written and the catch shows the
                                    // message.
                                    config.buildPdf(it, info, data)
                                    dataManager.saveHistory(
                                        DocHistory(type = config.title, docNo = s.docNo, client = s.client,
                                            amount = total, date = s.date, pdfPath = it.absolutePath)
                                    )
                                }
                            }
                            vm.setPdfPath(file.absolutePath)
                        } catch (e: Exception) {
                            vm.setError(e.message ?: e.toString())
                        } finally {
                            vm.setGenerating(false)
                        }
                    }
                },
                enabled = !state.isGenerating,
                modifier = Modifier.fillMaxWidth()
            ) { Text(config.buttonLabel) }
            state.pdfPath?.let { path ->
                Text("已保存：$path")
                OutlinedButton(onClick = {
                    try {
                        // The chooser lets the user pick the target app; a path that FileProvider
                        // rejects becomes a toast.
                        context.startActivity(Intent.createChooser(pdfIntent(context, Intent.ACTION_SEND, path), "分享PDF"))
                    } catch (e: IllegalArgumentException) {
                        Toast.makeText(context, e.message, Toast.LENGTH_SHORT).show()
                    }
                }) { Text("分享PDF") }
            }
            state.error?.let { Text("生成失败：$it", color = MaterialTheme.colorScheme.error) }
        }
    }

    // remember(service) resets the inputs whenever a different service is picked; the price starts
    // as Double.toString, so 150.0 shows as "150.0".
    picked?.let { service ->
        var qty by remember(service) { mutableStateOf("1") }
        var price by remember(service) { mutableStateOf(service.price.toString()) }
        AlertDialog(
            onDismissRequest = { picked = null },
            title = { Text(service.name) },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    // Input is not validated while typing. On confirm, a quantity that does not
                    // parse as Int becomes 1 and an unparsable price becomes 0.0; for example, a
                    // quantity of "2.5" yields 1.
                    Field("数量", qty, { qty = it }, keyboardType = KeyboardType.Number)
                    Field("单价", price, { price = it }, keyboardType = KeyboardType.Decimal)
                }
            },
            confirmButton = {
                TextButton(onClick = {
                    vm.addItem(LineItem(service.name, service.category, qty.toIntOrNull() ?: 1, price.toDoubleOrNull() ?: 0.0))
                    picked = null
                }) { Text("添加") }
            },
            dismissButton = { TextButton(onClick = { picked = null }) { Text("取消") } }
        )
    }
}

/**
 * Every text input of the form uses this; keyboardType only picks the soft keyboard layout and
 * does not restrict what can be entered.
 */
@Composable
private fun Field(
    label: String,
    value: String,
    onChange: (String) -> Unit,
    keyboardType: KeyboardType = KeyboardType.Text,
    trailing: (@Composable () -> Unit)? = null
) {
    OutlinedTextField(
        value = value,
        onValueChange = onChange,
        label = { Text(label) },
        trailingIcon = trailing,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        modifier = Modifier.fillMaxWidth()
    )
}

// A dropdown of options, opened by the anchor that it draws.
@Composable
private fun <T> Picker(
    options: List<T>,
    text: (T) -> String,
    onPick: (T) -> Unit,
    anchor: @Composable (open: () -> Unit) -> Unit
) {
    // Each Picker owns its open flag, so the client list and the service list open independently.
    // Choosing an option calls onPick and then closes the menu.
    var expanded by remember { mutableStateOf(false) }
    Box {
        anchor { expanded = true }
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            options.forEach {
                DropdownMenuItem(text = { Text(text(it)) }, onClick = { onPick(it); expanded = false })
            }
        }
    }
}
