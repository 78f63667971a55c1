/*
 * Building blocks for the document dropdown: label and icon lambdas for the quote, reminder and
 * receipt entries, and three factories that wrap the NavHostController and the menu-visibility
 * state into NavigateTo… function objects. Each factory call builds a fresh object.
 */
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
internal val baojiaMenuText: @Composable () -> Unit = { Text("报价单") }
internal val cuikuanMenuText: @Composable () -> Unit = { Text("催款单") }
internal val shoukuanMenuText: @Composable () -> Unit = { Text("收款单") }

/**
 * The icons pass a null contentDescription, so accessibility services do not announce the icons
 * themselves.
 */
internal val baojiaMenuIcon: @Composable () -> Unit = { Icon(Icons.Filled.Create, contentDescription = null) }
internal val cuikuanMenuIcon: @Composable () -> Unit = { Icon(Icons.Filled.Notifications, contentDescription = null) }
internal val shoukuanMenuIcon: @Composable () -> Unit = { Icon(Icons.Filled.CheckCircle, contentDescription = null) }

/**
 * Each factory forwards both arguments unchanged, so the action works on the caller's own state
 * object rather than on a copy.
 */
internal fun baojiaMenuAction(navController: NavHostController, showDocMenu: MutableState<Boolean>): () -> Unit =
    NavigateToBaojia(navController, showDocMenu)

internal fun cuikuanMenuAction(navController: NavHostController, showDocMenu: MutableState<Boolean>): () -> Unit =
    NavigateToCuikuan(navController, showDocMenu)

internal fun shoukuanMenuAction(navController: NavHostController, showDocMenu: MutableState<Boolean>): () -> Unit =
    NavigateToShoukuan(navController, showDocMenu)
