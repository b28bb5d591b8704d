/*
 * note() shows a non-empty c_go_price with a currency unit, otherwise a not-set text.
 */
package com.ixvevio.ws;

//会员开通：只显示带入的价格，不支付，不返回RESULT_OK
public class UserAdDZ extends pubscreen {
	protected String title() { return "会员开通"; }
	protected String note() { return "价格：" + (str("c_go_price").length() > 0 ? str("c_go_price") + "元" : "未定") + "（未支付）\n"; }
}
