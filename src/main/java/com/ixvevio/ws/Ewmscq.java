/*
 * Screen built on pubscreen that overrides only title() with a fixed caption.
 */
package com.ixvevio.ws;

public class Ewmscq extends pubscreen {
	protected String title() { return "二维码生成器"; }
}
