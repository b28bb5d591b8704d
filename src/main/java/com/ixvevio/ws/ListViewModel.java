package com.ixvevio.ws;

/**
 * One row of the fan-adding list (ListmainJF), filled by ListMasterAdapter.addJFListListView.
 */
public class ListViewModel {
	public String list_model_id = "";//电话(c_mob)，""为不能添加
	public String list_model_username = "";//姓名(c_username)
	public String list_model_userpic = "";//头像(c_userpic)
	public String list_model_pic = "";//二维码图片(c_pic)
	public String list_model_isfs = "";//列表类型(c_ws)，"2"为二维码行
	// 添加通讯录时作公司名用；列表数据中没有公司，故为""
	public String list_model_title = "";
}
