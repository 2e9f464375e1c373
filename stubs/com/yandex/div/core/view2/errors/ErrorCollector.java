// Stand-in for DivKit's ErrorCollector: logError(error) logs an error of the div being shown.
package com.yandex.div.core.view2.errors;

import java.util.ArrayList;
import java.util.List;

public class ErrorCollector {
    public final List<Throwable> errors = new ArrayList<>();

    public void logError(Throwable error) {
        errors.add(error);
    }
}
