/*
 * Holds the company details and save folder, each defaulting to an empty string.
 */
package com.ixvara.app.data

data class CompanyInfo(
    val name: String = "",
    val address: String = "",
    val phone: String = "",
    val bank: String = "",
    val account: String = "",
    val taxNo: String = "",
    val savePath: String = ""
)
