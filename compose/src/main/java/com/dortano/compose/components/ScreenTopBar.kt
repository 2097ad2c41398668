/*
 * Top bar for the rail destinations. It always shows the title, and shows a menu button only when
 * the suite type is one of the two wide-rail types. The button toggles the rail between expanded
 * and collapsed; App derives the suite type from the rail's target state.
 */
package com.dortano.compose.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.WideNavigationRailState
import androidx.compose.material3.adaptive.navigationsuite.NavigationSuiteType
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import com.dortano.compose.generated.resources.Res
import com.dortano.compose.generated.resources.menuLabel
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource

/** The title bar of a top-level screen; where the suite shows a wide rail, its menu button toggles it. */
@Composable
fun ScreenTopBar(title: String, railState: WideNavigationRailState, suiteType: NavigationSuiteType) {
    val scope = rememberCoroutineScope()
    TopAppBar(
        title = { Text(title) },
        navigationIcon = {
            if (suiteType == NavigationSuiteType.WideNavigationRailCollapsed ||
                suiteType == NavigationSuiteType.WideNavigationRailExpanded
            ) {
                // toggle is a suspend call, so it runs in this bar's remembered scope. When the
                // rail's target value changes, App recomputes the suite type from it.
                IconButton(onClick = { scope.launch { railState.toggle() } }) {
                    Icon(Icons.Filled.Menu, stringResource(Res.string.menuLabel))
                }
            }
        },
    )
}
