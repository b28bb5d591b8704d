/*
 * Screen built on pubscreen that overrides only title() with a fixed caption.
 */
package com.ixvevio.ws;

public class HuodongAdd extends pubscreen {
	protected String title() { return "发布活动"; }
}
