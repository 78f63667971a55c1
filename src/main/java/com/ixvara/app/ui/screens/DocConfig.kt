/*
 * Bundles one document type's labels, number prefix, subdirectory and extra fields with a callback
 * that writes its PDF to a given file.
 */
package com.ixvara.app.ui.screens

import com.ixvara.app.data.CompanyInfo
import java.io.File

data class DocConfig(
    val title: String,
    val docNoPrefix: String,
    val clientLabel: String,
    val totalLabel: String,
    val buttonLabel: String,
    val subDir: String,
    val extraFields: List<DocField> = emptyList(),
    val buildPdf: (File, CompanyInfo, Map<String, Any>) -> Unit
)
