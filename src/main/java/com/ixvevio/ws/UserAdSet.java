/*
 * Screen built on pubscreen that overrides only title() with a fixed caption.
 */
package com.ixvevio.ws;

public class UserAdSet extends pubscreen {
	protected String title() { return "广告设置"; }
}
