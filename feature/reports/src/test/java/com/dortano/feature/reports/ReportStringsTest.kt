/*
 * Checks that the reports module's generated strings load the English text under the US locale and
 * the Spanish text under es.
 */
package com.dortano.feature.reports

import com.dortano.feature.reports.strings.Strings
import com.dortano.feature.reports.strings.avg_price_per_lb_label
import com.dortano.feature.reports.strings.x_axis_label
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.getString
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

class ReportStringsTest {
    @After
    fun resetLocale() {
        // The default locale is JVM-wide, so it goes back to US for the tests that run after this
        // one.
        Locale.setDefault(Locale.US)
    }

    @Test
    fun englishAndSpanishStringsLoadAtTheirOffsets() = runBlocking {
        Locale.setDefault(Locale.US)
        assertEquals("Avg price per lb", getString(Strings.Accessor.avg_price_per_lb_label))
        Locale.setDefault(Locale.forLanguageTag("es"))
        assertEquals("Datos", getString(Strings.Accessor.x_axis_label))
    }
}
