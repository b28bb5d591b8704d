/*
 * Screen built on pubscreen that overrides only title() with a fixed caption.
 */
package com.ixvevio.ws;

public class ListmainRW extends pubscreen {
	protected String title() { return "任务系统"; }
}
