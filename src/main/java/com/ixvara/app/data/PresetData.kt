package com.ixvara.app.data

/**
 * Saved client names and service items, both starting as empty lists.
 */
data class PresetData(
    val clients: MutableList<String> = mutableListOf(),
    val services: MutableList<ServiceItem> = mutableListOf()
)
