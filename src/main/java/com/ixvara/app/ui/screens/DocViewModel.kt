/*
 * Holds one document form's editing state and exposes it as read-only StateFlows. initState runs
 * first: it draws a number from a per-prefix daily counter in SharedPreferences and replaces the
 * whole state. Each other mutator publishes a copy of the current DocUiState with one field
 * changed.
 */
package com.ixvara.app.ui.screens

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.ixvara.app.data.CompanyInfo
import com.ixvara.app.data.DataManager
import com.ixvara.app.data.PresetData
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class DocViewModel(application: Application) : AndroidViewModel(application) {
    private val dataManager = DataManager(application)
    private val prefs = application.getSharedPreferences("ixvara", android.content.Context.MODE_PRIVATE)

    /**
     * Company and preset data are read once at construction, and nothing here reloads them.
     */
    private val _company = MutableStateFlow(dataManager.loadCompany())
    val company: StateFlow<CompanyInfo?> = _company.asStateFlow()
    private val _presets = MutableStateFlow(dataManager.loadPresets())
    val presets: StateFlow<PresetData?> = _presets.asStateFlow()

    private val _uiState = MutableStateFlow(DocUiState())
    val uiState: StateFlow<DocUiState> = _uiState.asStateFlow()

    // Per-prefix, per-day counter stored in preferences, e.g. "INV-20240101-001"
    private fun getNextDocNo(prefix: String): String {
        // The key embeds the date in yyyyMMdd form, so each prefix starts again at 1 every day,
        // since 1 is the default when the key is absent. The next value is stored before
        // returning, so each call uses up a number even if the document is never saved. apply()
        // writes asynchronously. A seq of 7 gives the suffix 007, and from 1000 on the field
        // widens to four digits.
        val today = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE)
        val key = "seq_${prefix}_${today}"
        val seq = prefs.getInt(key, 1)
        prefs.edit().putInt(key, seq + 1).apply()
        return "$prefix-$today-${String.format("%03d", seq)}"
    }

    /**
     * Builds a fresh DocUiState with only these four fields set, so anything else from an earlier
     * document falls back to its defaults.
     */
    fun initState(docNoPrefix: String, defaultClient: String, defaultDate: String, extraDefaults: Map<String, String>) {
        val docNo = getNextDocNo(docNoPrefix)
        _uiState.value = DocUiState(
            docNo = docNo,
            date = defaultDate,
            client = defaultClient,
            extraValues = extraDefaults
        )
    }

    fun updateDocNo(value: String) {
        _uiState.value = _uiState.value.copy(docNo = value)
    }

    fun updateDate(value: String) {
        _uiState.value = _uiState.value.copy(date = value)
    }

    fun updateClient(value: String) {
        _uiState.value = _uiState.value.copy(client = value)
    }

    fun updateRemark(value: String) {
        _uiState.value = _uiState.value.copy(remark = value)
    }

    fun updateExtra(key: String, value: String) {
        // Copied so the previous state's map is left untouched and the StateFlow receives a new
        // value.
        val updated = _uiState.value.extraValues.toMutableMap()
        updated[key] = value
        _uiState.value = _uiState.value.copy(extraValues = updated)
    }

    fun addItem(item: LineItem) {
        _uiState.value = _uiState.value.copy(items = _uiState.value.items + item)
    }

    fun removeItem(index: Int) {
        // index must lie in 0 until items.size, or removeAt throws.
        val newItems = _uiState.value.items.toMutableList().apply { removeAt(index) }
        _uiState.value = _uiState.value.copy(items = newItems)
    }

    fun setGenerating(value: Boolean) {
        _uiState.value = _uiState.value.copy(isGenerating = value)
    }

    fun setPdfPath(path: String?) {
        _uiState.value = _uiState.value.copy(pdfPath = path)
    }

    fun setError(error: String?) {
        _uiState.value = _uiState.value.copy(error = error)
    }

    fun clearPdf() {
        _uiState.value = _uiState.value.copy(pdfPath = null)
    }
}
