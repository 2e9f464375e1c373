// Stand-in for DivKit's TabTitlesLayoutView: mHost is its host, mDataList its tab list.
package com.yandex.div.internal.widget.tabs;

import java.util.List;

public class TabTitlesLayoutView {
    public Object mHost;
    public List<?> mDataList;
}
