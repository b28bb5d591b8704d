/*
 * Screen built on pubscreen that overrides only title() with a fixed caption.
 */
package com.ixvevio.ws;

public class WxpyqAdd extends pubscreen {
	protected String title() { return "朋友圈红包"; }
}
