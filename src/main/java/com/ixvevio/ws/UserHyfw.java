/*
 * Inherits all of UserAdDZ, including its price note, and changes only title().
 */
package com.ixvevio.ws;

//会员服务（功费开通）：同UserAdDZ，不返回RESULT_OK
public class UserHyfw extends UserAdDZ {
	protected String title() { return "会员服务"; }
}
