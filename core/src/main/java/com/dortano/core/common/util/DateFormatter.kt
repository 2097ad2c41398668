/*
 * Turns kotlin.time instants into localized date-and-time text, using the JVM's default locale and
 * time zone, so the same instant reads differently on machines set up differently.
 */
package com.dortano.core.common.util

import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlin.time.Instant
import kotlin.time.toJavaInstant

/** How much of a date and time is shown. */
enum class FormatStyle(internal val style: java.time.format.FormatStyle) {
    SHORT(java.time.format.FormatStyle.SHORT),
    MEDIUM(java.time.format.FormatStyle.MEDIUM),
}

/** Formats instants as local date and time in the system time zone and locale. */
object DateFormatter {
    /**
     * withZone is needed because an Instant carries no date fields, and formatting it without a
     * zone throws. A new formatter is built on every call.
     */
    fun format(instant: Instant, style: FormatStyle): String =
        DateTimeFormatter.ofLocalizedDateTime(style.style)
            .withZone(ZoneId.systemDefault())
            .format(instant.toJavaInstant())
}

/** An event's time, as local date and time. */
fun formatTimestamp(instant: Instant): String = DateFormatter.format(instant, FormatStyle.MEDIUM)
