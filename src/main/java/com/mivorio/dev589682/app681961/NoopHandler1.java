/*
 * Extends BaseHandler with every hook turned off. It reports itself disabled and returns code 0,
 * and setUp and attach both return false without touching the activity or views.
 */
package com.mivorio.dev589682.app681961;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NoopHandler1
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
