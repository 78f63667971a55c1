/*
 * Edit form for the company record. The record is loaded once from DataManager into a remembered
 * state, and each text field replaces it with a copy that holds the new value. The only path back
 * to DataManager is the remembered save action. That action holds the same state object, so it
 * sees the latest edits when the button calls it.
 */
package com.ixvara.app.ui.screens

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.ixvara.app.data.CompanyInfo
import com.ixvara.app.data.DataManager

@Composable
fun CompanyScreen(dataManager: DataManager, onBack: () -> Unit) {
    val context = LocalContext.current
    // Loaded only when the screen enters composition; changes stored elsewhere while the screen
    // stays composed are not reflected.
    val company = remember { mutableStateOf(dataManager.loadCompany()) }
    val save = remember { SaveCompanyAction(dataManager, company) }
    // Each entry is a label, a getter and a copy-based setter, so one loop draws all seven fields;
    // for example, typing in 电话 sets company.value to copy(phone = text) and leaves the rest as
    // they were. A blank savePath makes DocScreen write under the app's external files folder, or
    // under its internal files folder when external storage is unavailable.
    val fields: List<Triple<String, (CompanyInfo) -> String, (CompanyInfo, String) -> CompanyInfo>> = listOf(
        Triple("公司名称", { it.name }, { c, v -> c.copy(name = v) }),
        Triple("地址", { it.address }, { c, v -> c.copy(address = v) }),
        Triple("电话", { it.phone }, { c, v -> c.copy(phone = v) }),
        Triple("开户银行", { it.bank }, { c, v -> c.copy(bank = v) }),
        Triple("银行账号", { it.account }, { c, v -> c.copy(account = v) }),
        Triple("税号", { it.taxNo }, { c, v -> c.copy(taxNo = v) }),
        Triple("PDF保存目录（留空则存于应用目录）", { it.savePath }, { c, v -> c.copy(savePath = v) })
    )
    Scaffold(topBar = { BackTopBar("公司信息", onBack) }) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).padding(16.dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            for ((label, read, write) in fields) {
                OutlinedTextField(
                    value = read(company.value),
                    onValueChange = { company.value = write(company.value, it) },
                    label = { Text(label) },
                    modifier = Modifier.fillMaxWidth()
                )
            }
            // The toast follows save() directly; if save() throws, the toast is not shown.
            Button(
                onClick = {
                    save()
                    Toast.makeText(context, "已保存", Toast.LENGTH_SHORT).show()
                },
                modifier = Modifier.fillMaxWidth()
            ) { Text("保存") }
        }
    }
}
