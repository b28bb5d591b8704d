/*
 * Screen built on pubscreen that overrides only title() with a fixed caption.
 */
package com.ixvevio.ws;

public class ListmainDZSP extends pubscreen {
	protected String title() { return "朋友圈视频"; }
}
