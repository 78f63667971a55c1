package com.ixvara.app.data

/**
 * A preset service with name, category and price defaults.
 */
data class ServiceItem(
    val name: String = "",
    val category: String = "代理记账",
    val price: Double = 0.0
)
