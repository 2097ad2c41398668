package com.dortano.feature.admin

import com.dortano.core.model.ChangeId
import com.dortano.core.model.ChangeRecord

/** Passes the model's id to the callback. */
internal class EmitStateAction(
    private val callback: (ChangeId) -> Unit,
    private val model: ChangeRecord,
) : () -> Unit {
    /**
     * Reads the record's id only when invoked, then passes it on.
     */
    override operator fun invoke() {
        callback(model.id)
    }
}
