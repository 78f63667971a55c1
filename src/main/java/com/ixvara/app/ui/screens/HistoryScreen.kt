/*
 * Lists stored DocHistory records as cards. Tapping a card opens its PDF in an external viewer
 * through pdfIntent. The delete button removes the record by id and reloads the whole list from
 * DataManager. The list is loaded once when the screen enters composition, so PDFs generated
 * elsewhere appear only when the screen is composed anew.
 */
package com.ixvara.app.ui.screens

import android.content.ActivityNotFoundException
import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.ixvara.app.data.DataManager

@Composable
fun HistoryScreen(dataManager: DataManager, onBack: () -> Unit) {
    val context = LocalContext.current
    // saveHistory keeps the records newest first.
    val history = remember { mutableStateOf(dataManager.loadHistory()) }
    Scaffold(topBar = { BackTopBar("历史记录", onBack) }) { padding ->
        if (history.value.isEmpty()) {
            // When the list is empty only this text shows; the LazyColumn below is still composed
            // but has no rows.
            Text("暂无记录", modifier = Modifier.padding(padding).padding(16.dp))
        }
        LazyColumn(modifier = Modifier.fillMaxSize().padding(padding).padding(horizontal = 16.dp)) {
            // Keyed by record id, so deleting one card keeps the identity of the remaining rows.
            items(history.value, key = { it.id }) { record ->
                Card(
                    modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp).clickable {
                        try {
                            // Uses the same FileProvider route as sharing. A device without a PDF
                            // viewer raises ActivityNotFoundException, and a path outside the
                            // provider's roots raises IllegalArgumentException; each is shown as a
                            // toast.
                            context.startActivity(pdfIntent(context, Intent.ACTION_VIEW, record.pdfPath))
                        } catch (e: ActivityNotFoundException) {
                            Toast.makeText(context, "没有可打开PDF的应用", Toast.LENGTH_SHORT).show()
                        } catch (e: IllegalArgumentException) {
                            Toast.makeText(context, e.message, Toast.LENGTH_SHORT).show()
                        }
                    }
                ) {
                    Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                        Column(modifier = Modifier.weight(1f)) {
                            Text("${record.type}  ${record.docNo}", style = MaterialTheme.typography.titleSmall)
                            Text(record.client)
                            // The amount prints with two decimals, then the stored date string;
                            // for example, 399.5 shows as ¥399.50.
                            Text("¥%.2f    %s".format(record.amount, record.date))
                        }
                        // After the delete, the list is reloaded from DataManager rather than
                        // filtered locally, so it reflects what DataManager returns.
                        IconButton(onClick = {
                            dataManager.deleteHistory(record.id)
                            history.value = dataManager.loadHistory()
                        }) { Icon(Icons.Filled.Delete, contentDescription = "删除 ${record.docNo}") }
                    }
                }
            }
        }
    }
}
