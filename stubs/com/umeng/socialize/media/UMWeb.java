// Stand-in for Umeng's SDK, which no registry serves: a shared web page.
package com.umeng.socialize.media;

public class UMWeb {
	public UMWeb(String url) {
	}

	public void setTitle(String title) {
	}

	public void setThumb(UMImage thumb) {
	}

	public void setDescription(String description) {
	}
}
