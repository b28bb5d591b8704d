/*
 * Screen built on pubscreen that overrides only title() with a fixed caption.
 */
package com.ixvevio.ws;

public class ClipSYSP extends pubscreen {
	protected String title() { return "视频水印"; }
}
