/*
 * Screen built on pubscreen that overrides only title() with a fixed caption.
 */
package com.ixvevio.ws;

public class ListmainDZ extends pubscreen {
	protected String title() { return "个性定制"; }
}
