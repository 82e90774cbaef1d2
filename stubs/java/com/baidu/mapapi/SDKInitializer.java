// Stand-in for the map SDK: initialisation; the stand-in needs none.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	public static void initialize(Context context) {
	}
}
