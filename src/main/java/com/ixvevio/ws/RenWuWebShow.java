/*
 * Screen built on pubscreen with a fixed caption that also swaps in the scr_web layout.
 */
package com.ixvevio.ws;

public class RenWuWebShow extends pubscreen {
	protected String title() { return "任务详情"; }
	protected int layout() { return R.layout.scr_web; }
}
