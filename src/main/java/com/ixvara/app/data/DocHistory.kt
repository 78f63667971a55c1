package com.ixvara.app.data

/**
 * One generated document's record; its id defaults to creation time in milliseconds.
 */
data class DocHistory(
    val id: Long = System.currentTimeMillis(),
    val type: String,
    val docNo: String,
    val client: String,
    val amount: Double,
    val date: String,
    val pdfPath: String
)
