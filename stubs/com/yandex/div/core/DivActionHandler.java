// Stand-in for DivKit's DivActionHandler: handleAction(action, view) runs an action of a div view.
package com.yandex.div.core;

import com.yandex.div2.DivAction;

public interface DivActionHandler {
    boolean handleAction(DivAction action, Object view);
}
