/*
 * Screen built on pubscreen that overrides only title() with a fixed caption.
 */
package com.ixvevio.ws;

public class UserCard extends pubscreen {
	protected String title() { return "名片设置"; }
}
