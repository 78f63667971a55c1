/*
 * Binds each document kind to a fixed DocConfig and exposes it as a screen composable. The configs
 * differ only in texts, number prefix, output subfolder, extra fields and the PDF generator
 * called, and DocScreen consumes all of these.
 */
package com.ixvara.app.ui.screens

import androidx.compose.runtime.Composable
import com.ixvara.app.data.DataManager
import com.ixvara.app.pdf.generateBaojiadan
import com.ixvara.app.pdf.generateCuikuandan
import com.ixvara.app.pdf.generateShoukuandan

// The three documents: one DocScreen each, driven by its DocConfig.
private val baojiaConfig = DocConfig(
    title = "报价单", docNoPrefix = "BJ", clientLabel = "客户名称", totalLabel = "报价总额",
    buttonLabel = "生成报价单", subDir = "baojia",
    extraFields = listOf(DocField("有效期", "30天")),
    buildPdf = ::generateBaojiadan
)

/**
 * subDir separates each kind's PDFs under the save folder, and title also becomes the history
 * record's type shown in HistoryScreen.
 */
private val cuikuanConfig = DocConfig(
    title = "催款单", docNoPrefix = "CK", clientLabel = "欠款单位", totalLabel = "应付金额",
    buttonLabel = "生成催款单", subDir = "cuikuan",
    extraFields = listOf(DocField("付款截止日期")),
    buildPdf = ::generateCuikuandan
)

private val shoukuanConfig = DocConfig(
    title = "收款单", docNoPrefix = "SK", clientLabel = "付款单位", totalLabel = "收款金额",
    buttonLabel = "生成收款单", subDir = "shoukuan",
    extraFields = listOf(DocField("付款方式", "银行转账")),
    buildPdf = ::generateShoukuandan
)

@Composable
fun BaojiaScreen(dataManager: DataManager, onBack: () -> Unit) = DocScreen(baojiaConfig, dataManager, onBack)

@Composable
fun CuikuanScreen(dataManager: DataManager, onBack: () -> Unit) = DocScreen(cuikuanConfig, dataManager, onBack)

@Composable
fun ShoukuanScreen(dataManager: DataManager, onBack: () -> Unit) = DocScreen(shoukuanConfig, dataManager, onBack)
