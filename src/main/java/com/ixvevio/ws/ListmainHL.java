/*
 * Screen built on pubscreen that overrides only title() with a fixed caption.
 */
package com.ixvevio.ws;

public class ListmainHL extends pubscreen {
	protected String title() { return "微场景"; }
}
