/*
 * One document line with name, category, integer quantity and price.
 */
package com.ixvara.app.ui.screens

data class LineItem(
    val name: String,
    val cat: String,
    val qty: Int,
    val price: Double
)
