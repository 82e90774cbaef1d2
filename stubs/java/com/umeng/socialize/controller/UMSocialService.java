// Stand-in for the share SDK: shares the text, target URL and title through the system chooser.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMediaObject;

public class UMSocialService {

	private String text;
	private BaseShareContent content;

	UMSocialService() {
	}

	public void setShareContent(String text) {
		this.text = text;
	}

	// Images are not shared; a content object brings its text, title and target URL.
	public void setShareMedia(UMediaObject media) {
		if (media instanceof BaseShareContent) {
			content = (BaseShareContent) media;
			if (content.getShareContent() != null) {
				text = content.getShareContent();
			}
		}
	}

	public void openShare(Activity activity, boolean forceLogin) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		String s = text;
		if (content != null) {
			if (content.getTargetUrl() != null) {
				s += " " + content.getTargetUrl();
			}
			intent.putExtra(Intent.EXTRA_SUBJECT, content.getTitle());
		}
		intent.putExtra(Intent.EXTRA_TEXT, s);
		activity.startActivity(Intent.createChooser(intent, "分享到"));
	}
}
