package com.ixvevio.ws;

import org.w3c.dom.Element;

import com.ixvevio.ws.tools.MD5;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

//用户登录：c_lb=0读用户资料（同WSMain.readuserlogindata），成功写入公共变量和本地数据库后返回
public class UserLogin extends pubscreen {
	protected String title() { return "用户登录"; }
	protected int layout() { return R.layout.scr_input; }
	private Element root;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final EditText u = findViewById(R.id.edt_scr_a), p = findViewById(R.id.edt_scr_b);
		u.setHint("帐号");
		p.setHint("密码");
		p.setInputType(0x81);//文本密码
		Button ok = findViewById(R.id.btn_scr_ok);
		ok.setText("登录");
		ok.setOnClickListener(v -> {
			final String user = u.getText().toString().trim(), pass = p.getText().toString();
			if (user.length() == 0 || pass.length() == 0) {
				app().showpubToast("请输入帐号和密码！");
				return;
			}
			new Thread(() -> {
				final boolean done = login(user, pass);
				runOnUiThread(() -> {
					if (!done) {
						app().showpubToast("帐号或密码错误！");
						return;
					}
					setResult(RESULT_OK);
					finish();
				});
			}).start();
		});
	}
	private String t(String n) { return tag(root, n); }
	private String z(String n) { String s = tag(root, n); return s.equalsIgnoreCase("0") ? "" : s; }//"0"为空
	private boolean login(String user, String pass) {
		pubapplication a = app();
		try {
			String d = a.GetNowDate(1), dom = a.c_cur_user_domain.length() == 0 ? a.c_pub_webdomain_m : a.c_cur_user_domain;
			root = xml(pubfunc.getContent(dom + a.c_read_pubxml_url + "?c_lb=0&c_sort=2&c_uid=" + user + "&c_pass=" + MD5.lowMD5(pass)
					+ "&c_ac=" + MD5.lowMD5("ixvevio_pubdata_" + d) + "&c_acdate=" + d, "utf-8", 6));
			if (Integer.parseInt(t("error").trim()) != 0)
				return false;
			String pic = z("userpic"), locpic = "", yahoo = z("c_yahoo"), wxid = "", wymbpic = a.c_pub_webdomain_m + "/img/blog/top_" + t("userwymb") + ".jpg";
			if (pic.length() == 1)
				pic = "";
			else try { locpic = a.getImageURI(pic, ""); } catch (Exception e) {}
			if (yahoo.indexOf("1:") >= 0) {//微信号 1:<id>;
				wxid = yahoo.substring(yahoo.indexOf("1:") + 2);
				if (wxid.indexOf(";") >= 0)
					wxid = wxid.substring(0, wxid.indexOf(";"));
			}
			a.c_pub_cur_name = z("name");
			a.c_pub_cur_pic = pic;
			a.c_pub_cur_locpic = locpic;
			a.c_pub_cur_sex = t("usersex");
			a.c_pub_cur_age = t("userage");
			a.c_pub_cur_area = z("areano");
			a.c_pub_cur_areaname = z("areaname");
			a.c_pub_cur_walkkm = t("userkm");
			a.c_pub_cur_rsgy = z("rsgy");
			a.c_pub_cur_mob = z("c_mob");
			a.c_pub_cur_email = z("email");
			a.c_pub_cur_wxid = wxid;
			a.c_pub_cur_qqid = z("c_qq");
			a.c_pub_cur_compname = z("c_compname");
			a.c_pub_cur_address = z("c_add");
			a.c_pub_cur_xueli = z("c_xueli");
			a.c_pub_cur_job = z("c_job");
			a.c_pub_cur_like = t("c_like");
			a.c_pub_cur_desc = t("c_describ");
			a.c_pub_cur_http = z("c_chinhttp");
			a.c_pub_cur_wymb = t("userwymb");
			a.c_pub_cur_wymbpic = wymbpic;
			a.c_pub_cur_wxopenid = z("c_openid");
			a.c_pub_cur_wxunionid = z("c_unionid");
			a.c_pub_cur_oldvip = t("c_vip");
			a.c_pub_cur_usergrade = t("c_dlgrade");
			a.c_pub_cur_userqymp = t("c_qymp");
			a.c_pub_cur_userqykt = t("c_qympkt");
			a.c_pub_cur_tjuser = t("c_tjuser");
			a.c_pub_cur_viptime = z("c_hyend");
			a.c_pub_cur_uservip = a.c_pub_cur_oldvip;
			if (a.c_pub_cur_viptime.length() >= 8 && a.DateTimeAdd(1, a.c_pub_cur_viptime, 1, 4) >= 0)//已到期置0
				a.c_pub_cur_uservip = "0";
			a.c_pub_cur_user = user;
			a.UpdateSQLUser(user, a.c_pub_cur_mob, "", a.c_pub_cur_name, "", pic, locpic, a.c_pub_cur_sex, a.c_pub_cur_age, a.c_pub_cur_area, a.c_pub_cur_areaname,
					a.c_pub_cur_email, a.c_pub_cur_rsgy, a.c_pub_cur_walkkm, 1, 1, "", "", "", "", a.c_pub_cur_xueli, a.c_pub_cur_job, wxid, a.c_pub_cur_qqid,
					a.c_pub_cur_like, a.c_pub_cur_desc, a.c_pub_cur_http, a.c_pub_cur_wymb, wymbpic, a.c_pub_cur_compname, a.c_pub_cur_address, "",
					a.c_pub_cur_wxopenid, a.c_pub_cur_wxunionid, a.c_pub_cur_uservip, a.c_pub_cur_usergrade, a.c_pub_cur_userqymp, a.c_pub_cur_userqykt,
					a.c_pub_cur_tjuser, a.c_pub_cur_viptime);
			a.c_pub_cur_readuserdata = 1;//标识读过用户数据
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
