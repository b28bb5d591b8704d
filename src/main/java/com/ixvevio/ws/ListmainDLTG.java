/*
 * Screen built on pubscreen that overrides only title() with a fixed caption.
 */
package com.ixvevio.ws;

public class ListmainDLTG extends pubscreen {
	protected String title() { return "代理推广"; }
}
