package com.ixvara.app.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Create
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

// Texts, icons and click actions of DocMenuContent's three entries.
internal val docMenuText1: @Composable () -> Unit = { Text("报价单") }
internal val docMenuText2: @Composable () -> Unit = { Text("催款单") }
internal val docMenuText3: @Composable () -> Unit = { Text("收款单") }

internal val docMenuIcon1: @Composable () -> Unit = { Icon(Icons.Filled.Create, contentDescription = null) }
internal val docMenuIcon2: @Composable () -> Unit = { Icon(Icons.Filled.Notifications, contentDescription = null) }
internal val docMenuIcon3: @Composable () -> Unit = { Icon(Icons.Filled.CheckCircle, contentDescription = null) }

internal fun docMenuAction1(navController: NavHostController, showDocMenu: MutableState<Boolean>): () -> Unit =
    NavigateToBaojia(navController, showDocMenu)

internal fun docMenuAction2(navController: NavHostController, showDocMenu: MutableState<Boolean>): () -> Unit =
    NavigateToCuikuan(navController, showDocMenu)

internal fun docMenuAction3(navController: NavHostController, showDocMenu: MutableState<Boolean>): () -> Unit =
    NavigateToShoukuan(navController, showDocMenu)
