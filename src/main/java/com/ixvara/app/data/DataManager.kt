/*
 * Keeps company details under separate private preference keys, and presets and document history
 * as Gson JSON files in the app's files directory. Each load reads its file again. History saves
 * and deletes load the whole list, change it and rewrite it, so no copy is held in memory between
 * calls. File reads and writes run on the calling thread.
 */
package com.ixvara.app.data

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File

class DataManager(context: Context) {
    /**
     * Each CompanyInfo field has its own key here, and loadCompany and saveCompany must use the
     * same key strings.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences("ixvara", Context.MODE_PRIVATE)
    private val gson = Gson()
    private val presetsFile = File(context.filesDir, "presets.json")
    private val historyFile = File(context.filesDir, "history.json")

    fun loadCompany(): CompanyInfo {
        return CompanyInfo(
            name = prefs.getString("company_name", "") ?: "",
            address = prefs.getString("company_address", "") ?: "",
            phone = prefs.getString("company_phone", "") ?: "",
            bank = prefs.getString("company_bank", "") ?: "",
            account = prefs.getString("company_account", "") ?: "",
            taxNo = prefs.getString("company_taxno", "") ?: "",
            savePath = prefs.getString("save_path", "") ?: ""
        )
    }

    fun saveCompany(info: CompanyInfo) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a failed disk write is not reported to the caller.
        prefs.edit()
            .putString("company_name", info.name)
            .putString("company_address", info.address)
            .putString("company_phone", info.phone)
            .putString("company_bank", info.bank)
            .putString("company_account", info.account)
            .putString("company_taxno", info.taxNo)
            .putString("save_path", info.savePath)
            .apply()
    }

    fun loadPresets(): PresetData {
        if (!presetsFile.exists()) return PresetData()
        return try {
            // A missing, malformed or empty file yields empty PresetData instead of throwing; an
            // unreadable one is moved aside, so that the next save doesn't write over its presets.
            gson.fromJson(presetsFile.readText(), PresetData::class.java) ?: PresetData()
        } catch (e: Exception) { presetsFile.renameTo(File(presetsFile.path + ".bad")); PresetData() }
    }

    fun savePresets(data: PresetData) {
        // Replaces the whole file; an I/O error from writeText is not caught here.
        presetsFile.writeText(gson.toJson(data))
    }

    fun loadHistory(): List<DocHistory> {
        if (!historyFile.exists()) return emptyList()
        return try {
            // The TypeToken keeps the generic element type, so Gson builds DocHistory objects
            // rather than maps.
            val type = object : TypeToken<List<DocHistory>>() {}.type
            // An unreadable file is moved aside, so that the next save doesn't write over its records.
            gson.fromJson(historyFile.readText(), type) ?: emptyList()
        } catch (e: Exception) { historyFile.renameTo(File(historyFile.path + ".bad")); emptyList() }
    }

    fun saveHistory(record: DocHistory) {
        val list = loadHistory().toMutableList()
        // The newest record goes first. Adding to a stored list of 100 makes 101 entries, and the
        // last, oldest one is then removed.
        list.add(0, record)
        if (list.size > 100) list.removeAt(list.size - 1)
        historyFile.writeText(gson.toJson(list))
    }

    fun deleteHistory(id: Long) {
        val list = loadHistory().toMutableList()
        // Removes every record with that id; an unknown id leaves the list as it was, and the file
        // is still rewritten.
        list.removeAll { it.id == id }
        historyFile.writeText(gson.toJson(list))
    }
}
