/*
 * Screen built on pubscreen that overrides only title() with a fixed caption.
 */
package com.ixvevio.ws;

public class BaikeAdd extends pubscreen {
	protected String title() { return "百科发布"; }
}
