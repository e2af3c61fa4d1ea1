/*
 * Lets callers set an empty view through either a public or an internal entry point.
 */
package com.norvitor.adrnews.base.ui.pull2refresh.internal;

import android.view.View;

public interface EmptyViewMethodAccessor {
    public void setEmptyView(View emptyView);
    public void setEmptyViewInternal(View emptyView);
}
