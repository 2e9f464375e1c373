// Stand-in for DivKit's ExecutionResult: errors holds the errors a batch of storage statements
// gave.
package com.yandex.div.storage.database;

import com.yandex.div.storage.DivStorageErrorException;
import java.util.List;

public final class ExecutionResult {
    public final List<DivStorageErrorException> errors;

    public ExecutionResult(List<DivStorageErrorException> errors) {
        this.errors = errors;
    }
}
