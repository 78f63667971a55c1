/*
 * Back callback that pops the top entry from navController's back stack when invoked.
 */
package com.ixvara.app.ui

import androidx.navigation.NavHostController

internal class PopBackFromOther(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
