// Stand-in for the gradient fill under a line of compose-charts 0.2.5 (the only version served):
// that build calls a Compose graphics function whose signature changed in Compose 1.11, so its own
// gradient throws NoSuchMethodError on every line chart. This class takes its place on the class
// path with the same signature, and fills the area under the line with Compose's own brush.
package ir.ehsannarmani.compose_charts.extensions.line_chart

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * Fills the area between the line [path] (from [startX] to [endX]) and the bottom of [size] with
 * a vertical gradient from [color1] to [color2], faded in by [progress] (0 to 1).
 */
fun DrawScope.drawLineGradient(
    path: Path,
    color1: Color,
    color2: Color,
    progress: Float,
    size: Size?,
    startX: Float,
    endX: Float,
) {
    val area = size ?: this.size
    val fill = Path().apply {
        addPath(path)
        lineTo(endX, area.height)
        lineTo(startX, area.height)
        close()
    }
    drawPath(fill, Brush.verticalGradient(listOf(color1, color2), endY = area.height), alpha = progress.coerceIn(0f, 1f))
}
