/*
 * Shared layout pieces. ScreenScaffold stacks a top bar, whose back arrow calls navigateBack,
 * above the content, which takes all the remaining height. InfoChip shows an icon and a text
 * inside a chip whose click does nothing.
 */
package com.dortano.compose.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dortano.compose.generated.resources.Res
import com.dortano.compose.generated.resources.backLabel
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/** A screen below the top level: a title bar with a back button above [content]. */
@Composable
fun ScreenScaffold(title: String, navigateBack: () -> Unit, content: @Composable () -> Unit) {
    Column(Modifier.fillMaxSize()) {
        TopAppBar(
            title = { Text(title) },
            navigationIcon = {
                IconButton(onClick = navigateBack) {
                    // backLabel becomes the icon's content description, so screen readers and
                    // tests can find the button by it.
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(Res.string.backLabel))
                }
            },
        )
        // weight(1f) gives the content the height left under the bar, so a lazy list inside has a
        // bounded height and can scroll.
        Box(Modifier.weight(1f)) { content() }
    }
}

/** A small chip with an icon and a text. */
@Composable
fun InfoChip(icon: DrawableResource, text: String) {
    // AssistChip requires an onClick, and passing an empty one leaves the chip for display only.
    AssistChip(
        onClick = {},
        label = { Text(text) },
        leadingIcon = { Icon(painterResource(icon), contentDescription = null, modifier = Modifier.size(18.dp)) },
    )
}
