/*
 * Holds a document form's values, line items and extra field values, plus whether generation is
 * running, the resulting PDF path and any error.
 */
package com.ixvara.app.ui.screens

data class DocUiState(
    val docNo: String = "",
    val date: String = "",
    val client: String = "",
    val remark: String = "",
    val items: List<LineItem> = emptyList(),
    val extraValues: Map<String, String> = emptyMap(),
    val isGenerating: Boolean = false,
    val pdfPath: String? = null,
    val error: String? = null
)
