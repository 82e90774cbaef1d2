// Stand-in for the share SDK: an image by URL.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage implements UMediaObject {

	private String url;

	public UMImage(Context context, String url) {
		this.url = url;
	}
}
