/*
 * Names one extra document field and its default text, which is empty if omitted.
 */
package com.ixvara.app.ui.screens

data class DocField(
    val label: String,
    val default: String = ""
)
