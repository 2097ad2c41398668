/*
 * Checks that the admin module's generated string accessors load English text under the US locale
 * and Spanish text, with format arguments filled in, under es.
 */
package com.dortano.feature.admin

import com.dortano.feature.admin.strings.StringAccessors
import com.dortano.feature.admin.strings.upload_retrying_label
import com.dortano.feature.admin.strings.uploads_section_label
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.getString
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

class AdminStringsTest {
    @After
    fun resetLocale() = Locale.setDefault(Locale.US)

    @Test
    fun englishAndSpanishStringsLoadAtTheirOffsets() = runBlocking {
        Locale.setDefault(Locale.US)
        assertEquals("Uploads", getString(StringAccessors.Accessor.uploads_section_label))
        Locale.setDefault(Locale.forLanguageTag("es"))
        assertEquals(
            "Reintentando venta, intento número 2...",
            getString(StringAccessors.Accessor.upload_retrying_label, "venta", 2),
        )
    }
}
