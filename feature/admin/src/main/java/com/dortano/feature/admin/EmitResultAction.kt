package com.dortano.feature.admin

import com.dortano.core.model.ChangeId
import com.dortano.core.model.ChangeRecord

/** Passes the model's id to the callback. */
internal class EmitResultAction(
    private val callback: (ChangeId) -> Unit,
    private val model: ChangeRecord,
) : () -> Unit {
    /**
     * Forwards the record's id to the callback each time it runs.
     */
    override operator fun invoke() {
        callback(model.id)
    }
}
