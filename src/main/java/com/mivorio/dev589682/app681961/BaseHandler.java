package com.mivorio.dev589682.app681961;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * One ad network's banner handler.
 */
public abstract class BaseHandler {
	protected abstract boolean isEnabled();

	protected abstract int getCode();

	protected abstract boolean setUp(Activity context, View view);

	/**
	 * @return true when a banner was added to parent at index
	 */
	public abstract boolean attach(Activity context, ViewGroup parent, int index);
}
