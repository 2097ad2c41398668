package com.dortano.compose.util

import androidx.compose.foundation.LocalScrollbarStyle
import androidx.compose.foundation.ScrollbarStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import com.dortano.core.model.Account

/** The signed-in account, whose currency every amount is shown in. */
val LocalAccount = staticCompositionLocalOf<Account> { error("No account is provided") }

/** The style of every scrollbar of the program. */
@Composable
fun scrollbarStyle(): ScrollbarStyle = LocalScrollbarStyle.current
