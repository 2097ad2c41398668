/*
 * Holds fixed look-and-feel values. MaterialTheme.extendedColors returns the same five chart
 * colours whatever the scheme. A 16 dp spacing serves both as screen padding and as the large
 * space token.
 */
package com.dortano.compose.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Colours beyond the Material scheme. */
class ExtendedColors(val chartColors: List<Color>)

private val extendedColorsDefault = ExtendedColors(
    listOf(Color(0xFF1E88E5), Color(0xFFE53935), Color(0xFF43A047), Color(0xFFFB8C00), Color(0xFF8E24AA)),
)

val MaterialTheme.extendedColors: ExtendedColors get() = extendedColorsDefault

/** The horizontal padding of a screen's content. */
fun screenHorizontalPadding(): Dp = 16.dp

/** Spacing of the program's layouts. */
object ThemeTokens {
    val spaceLg: Dp = 16.dp
}
