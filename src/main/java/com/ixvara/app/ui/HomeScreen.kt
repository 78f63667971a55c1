/*
 * Stateless landing content: a primary-coloured headline and four fixed lines, one per bottom-bar
 * tab, in a padded full-size column. It reads no data and offers no actions, so navigation happens
 * only through the bar.
 */
package com.ixvara.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Landing screen: what each tab of the bottom bar is for.
@Composable
fun HomeScreen() {
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text("IxvaRa 单据助手", style = MaterialTheme.typography.headlineMedium, color = MaterialTheme.colorScheme.primary)
        Text("公司：填写公司信息与PDF保存目录")
        Text("预设：管理常用客户与服务项目")
        Text("单据：开具报价单、催款单、收款单（PDF）")
        Text("历史：查看、打开或删除已生成的单据")
    }
}
