/*
 * Scrollbar helpers. LazyList overlays a VerticalScrollbar on the right edge of a LazyColumn, and
 * one list state drives both. rememberScrollbarAdapter lets the same kind of scrollbar follow a
 * data table: it reads the table's offset, total size and viewport size as doubles, and rounds
 * scroll requests back to whole values.
 */
package com.dortano.compose.components

import androidx.compose.foundation.VerticalScrollbar
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.v2.ScrollbarAdapter
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.dortano.compose.util.scrollbarStyle
import com.seanproctor.datatable.DataTableScrollState
import kotlin.math.roundToInt

/** A lazy column with a vertical scrollbar. */
@Composable
fun LazyList(
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(),
    content: LazyListScope.() -> Unit,
) {
    val state = rememberLazyListState()
    Box(modifier) {
        // fillMaxSize lets the scrollbar, aligned to the Box's end, lie over the list instead of
        // taking width from it.
        LazyColumn(Modifier.fillMaxSize(), state, contentPadding, content = content)
        // Fully qualified because this file declares its own rememberScrollbarAdapter with a
        // different parameter type.
        VerticalScrollbar(
            androidx.compose.foundation.rememberScrollbarAdapter(state),
            Modifier.fillMaxHeight().align(Alignment.CenterEnd),
            style = scrollbarStyle(),
        )
    }
}

/** A scrollbar adapter over one axis of a data table's scroll state. */
@Composable
fun rememberScrollbarAdapter(scrollState: DataTableScrollState): ScrollbarAdapter = remember(scrollState) {
    // The getters read the table state on every access, so the bar follows scrolling without being
    // rebuilt. remember, keyed on scrollState, makes a new adapter only when the state itself
    // changes.
    object : ScrollbarAdapter {
        override val scrollOffset: Double get() = scrollState.offset.toDouble()
        override val contentSize: Double get() = scrollState.totalSize.toDouble()
        override val viewportSize: Double get() = scrollState.viewportSize.toDouble()

        override suspend fun scrollTo(scrollOffset: Double) {
            // The table scrolls in whole steps, so a request for 12.6 goes to 13.
            scrollState.scrollTo(scrollOffset.roundToInt())
        }
    }
}
