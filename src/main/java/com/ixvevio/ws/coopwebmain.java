/*
 * Screen built on pubscreen with a fixed caption that also swaps in the scr_web layout.
 */
package com.ixvevio.ws;

public class coopwebmain extends pubscreen {
	protected String title() { return "网页"; }
	protected int layout() { return R.layout.scr_web; }
}
