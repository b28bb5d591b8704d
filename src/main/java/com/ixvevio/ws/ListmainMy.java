/*
 * Screen built on pubscreen that overrides only title() with a fixed caption.
 */
package com.ixvevio.ws;

public class ListmainMy extends pubscreen {
	protected String title() { return "我的发布"; }
}
