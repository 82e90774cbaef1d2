// Stand-in for the share SDK: text, title, image and target URL of one share form.
package com.umeng.socialize.media;

public class BaseShareContent implements UMediaObject {

	private String content, title, targetUrl;
	private UMImage image;

	public void setShareContent(String content) {
		this.content = content;
	}

	public String getShareContent() {
		return content;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setShareImage(UMImage image) {
		this.image = image;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public String getTargetUrl() {
		return targetUrl;
	}
}
