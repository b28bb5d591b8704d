/*
 * Screen built on pubscreen that overrides only title() with a fixed caption.
 */
package com.ixvevio.ws;

public class ListmainCYQ extends pubscreen {
	protected String title() { return "创业圈"; }
}
