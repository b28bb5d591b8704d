/*
 * Web screen titled 网页 that loads the c_cur_url extra through pubscreen's web layout.
 */
package com.ixvevio.ws;

public class webmain extends pubscreen {
	protected String title() { return "网页"; }
	protected int layout() { return R.layout.scr_web; }
}
