/*
 * A Handler that only stores the Context it was constructed with.
 */
package com.calvibex.travelstrategy.img;

import android.content.Context;
import android.os.Handler;

public class CycleViewPagerHandler extends Handler {
	Context context;
	public CycleViewPagerHandler(Context context) {
		this.context = context;
	}
}
