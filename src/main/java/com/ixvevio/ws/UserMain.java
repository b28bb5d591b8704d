/*
 * Screen built on pubscreen that overrides only title() with a fixed caption.
 */
package com.ixvevio.ws;

public class UserMain extends pubscreen {
	protected String title() { return "个人中心"; }
}
