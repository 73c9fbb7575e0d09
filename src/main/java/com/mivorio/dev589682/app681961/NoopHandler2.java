/*
 * A BaseHandler whose overrides all do nothing. isEnabled is false, getCode is 0, and setUp and
 * attach return false and leave the activity, views and parent unchanged.
 */
package com.mivorio.dev589682.app681961;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NoopHandler2
    extends BaseHandler
{
    @Override
    protected final boolean isEnabled()
    {
        return false;
    }

    @Override
    protected final int getCode()
    {
        return 0;
    }

    @Override
    protected final boolean setUp(Activity context, View view)
    {
        return false;
    }

    @Override
    public final boolean attach(Activity context, ViewGroup parent, int index)
    {
        return false;
    }
}
