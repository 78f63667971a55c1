/*
 * Packages saving as a no-argument function that hands the state's current CompanyInfo to
 * DataManager each time it is invoked.
 */
package com.ixvara.app.ui.screens

import androidx.compose.runtime.MutableState
import com.ixvara.app.data.CompanyInfo
import com.ixvara.app.data.DataManager

/**
 * 現在の[CompanyInfo]を[DataManager]に保存する処理.
 */
internal class SaveCompanyAction(private val dataManager: DataManager,
                        private val company: MutableState<CompanyInfo>): () -> Unit {
    /**
     * [DataManager]の[DataManager.saveCompany]を呼ぶ
     */
    override fun invoke() {
        // The value is read at call time, so the latest edit is saved.
        dataManager.saveCompany(company.value)
    }
}
