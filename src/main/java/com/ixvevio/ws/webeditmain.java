/*
 * Web screen titled 编辑 that loads the c_cur_url extra through pubscreen's web layout.
 */
package com.ixvevio.ws;

public class webeditmain extends pubscreen {
	protected String title() { return "编辑"; }
	protected int layout() { return R.layout.scr_web; }
}
