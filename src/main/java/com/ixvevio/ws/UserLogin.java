/*
 * Signs a user in. The click handler checks that both fields are filled, then a worker thread runs
 * login. login requests the profile XML with the account and an MD5 of the password, copies the
 * returned tags into pubapplication's current-user fields and saves them as the single local user
 * row. The outcome is posted back to the UI thread: success finishes with RESULT_OK, and any
 * failure shows one toast and keeps the screen open.
 */
package com.ixvevio.ws;

import org.w3c.dom.Element;

import com.ixvevio.ws.tools.MD5;

import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;

//用户登录：c_lb=0读用户资料（同WSMain.readuserlogindata），成功写入公共变量和本地数据库后返回
public class UserLogin extends pubscreen {
	protected String title() { return "用户登录"; }
	protected int layout() { return R.layout.scr_input; }
	/**
	 * Written by login on each attempt and read by tagText and tagOrEmpty, so those helpers only
	 * work after the request succeeds.
	 */
	private Element root;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final EditText account = findViewById(R.id.edt_scr_a), password = findViewById(R.id.edt_scr_b);
		account.setHint("帐号");
		password.setHint("密码");
		password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);//文本密码
		Button ok = findViewById(R.id.btn_scr_ok);
		ok.setText("登录");
		ok.setOnClickListener(v -> {
			// The account is trimmed, but the password is used exactly as typed, so spaces in it
			// count.
			final String user = account.getText().toString().trim(), pass = password.getText().toString();
			if (user.length() == 0 || pass.length() == 0) {
				app().showpubToast("请输入帐号和密码！");
				return;
			}
			new Thread(() -> {
				final boolean done = login(user, pass);
				// The toast and finish must run on the UI thread, so the outcome is posted back.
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
	/**
	 * Returns the raw tag text, so a reply of 0 stays 0; used for flags and counts.
	 */
	private String tagText(String n) { return tag(root, n); }
	private String tagOrEmpty(String n) { String s = tag(root, n); return s.equalsIgnoreCase("0") ? "" : s; }//"0"为空
	private boolean login(String user, String pass) {
		pubapplication application = app();
		try {
			// The user's own domain is used when set, otherwise the main domain. Today's yyyyMMdd
			// date is hashed into c_ac and also sent as c_acdate.
			String today = application.GetNowDate(1), dom = application.c_cur_user_domain.length() == 0 ? application.c_pub_webdomain_m : application.c_cur_user_domain;
			root = xml(pubfunc.getContent(dom + application.c_read_pubxml_url + "?c_lb=0&c_sort=2&c_uid=" + user + "&c_pass=" + MD5.lowMD5(pass)
					+ "&c_ac=" + MD5.lowMD5("ixvevio_pubdata_" + today) + "&c_acdate=" + today, "utf-8", 6));
			// A non-zero error code means failure. A missing or non-numeric code throws and also
			// ends as false.
			if (Integer.parseInt(tagText("error").trim()) != 0)
				return false;
			// wymbpic is built from the userwymb template number; for example, 5 gives the main
			// domain plus /img/blog/top_5.jpg.
			String pic = tagOrEmpty("userpic"), locpic = "", yahoo = tagOrEmpty("c_yahoo"), wxid = "", wymbpic = application.c_pub_webdomain_m + "/img/blog/top_" + tagText("userwymb") + ".jpg";
			// A one-character picture value counts as no picture. Otherwise a cached local copy is
			// fetched, and if the download fails, locpic just stays empty.
			if (pic.length() == 1)
				pic = "";
			else try { locpic = application.getImageURI(pic, ""); } catch (Exception e) {}
			// For example, 2:x;1:abc;3:y yields abc. Without a closing semicolon, everything after
			// 1: is taken.
			if (yahoo.indexOf("1:") >= 0) {//微信号 1:<id>;
				wxid = yahoo.substring(yahoo.indexOf("1:") + 2);
				if (wxid.indexOf(";") >= 0)
					wxid = wxid.substring(0, wxid.indexOf(";"));
			}
			application.c_pub_cur_name = tagOrEmpty("name");
			application.c_pub_cur_pic = pic;
			application.c_pub_cur_locpic = locpic;
			application.c_pub_cur_sex = tagText("usersex");
			application.c_pub_cur_age = tagText("userage");
			application.c_pub_cur_area = tagOrEmpty("areano");
			application.c_pub_cur_areaname = tagOrEmpty("areaname");
			application.c_pub_cur_walkkm = tagText("userkm");
			application.c_pub_cur_rsgy = tagOrEmpty("rsgy");
			application.c_pub_cur_mob = tagOrEmpty("c_mob");
			application.c_pub_cur_email = tagOrEmpty("email");
			application.c_pub_cur_wxid = wxid;
			application.c_pub_cur_qqid = tagOrEmpty("c_qq");
			application.c_pub_cur_compname = tagOrEmpty("c_compname");
			application.c_pub_cur_address = tagOrEmpty("c_add");
			application.c_pub_cur_xueli = tagOrEmpty("c_xueli");
			application.c_pub_cur_job = tagOrEmpty("c_job");
			application.c_pub_cur_like = tagText("c_like");
			application.c_pub_cur_desc = tagText("c_describ");
			application.c_pub_cur_http = tagOrEmpty("c_chinhttp");
			application.c_pub_cur_wymb = tagText("userwymb");
			application.c_pub_cur_wymbpic = wymbpic;
			application.c_pub_cur_wxopenid = tagOrEmpty("c_openid");
			application.c_pub_cur_wxunionid = tagOrEmpty("c_unionid");
			application.c_pub_cur_oldvip = tagText("c_vip");
			application.c_pub_cur_usergrade = tagText("c_dlgrade");
			application.c_pub_cur_userqymp = tagText("c_qymp");
			application.c_pub_cur_userqykt = tagText("c_qympkt");
			application.c_pub_cur_tjuser = tagText("c_tjuser");
			application.c_pub_cur_viptime = tagOrEmpty("c_hyend");
			// The effective VIP flag starts as the server value and is set to 0 below once the
			// expiry date is reached.
			application.c_pub_cur_uservip = application.c_pub_cur_oldvip;
			// At least eight characters are needed to hold a yyyyMMdd date. DateTimeAdd returns 0
			// both on the expiry day and for an unparseable date, and both clear VIP.
			if (application.c_pub_cur_viptime.length() >= 8 && application.DateTimeAdd(1, application.c_pub_cur_viptime, 1, 4) >= 0)//已到期置0
				application.c_pub_cur_uservip = "0";
			// Set after all the profile fields, just before the local database write.
			application.c_pub_cur_user = user;
			// The arguments must follow USERCOLS order. The empty strings and the 1, 1 fill
			// columns such as c_pass, c_f3, i_f15 and i_f16, which login does not supply.
			application.UpdateSQLUser(user, application.c_pub_cur_mob, "", application.c_pub_cur_name, "", pic, locpic, application.c_pub_cur_sex, application.c_pub_cur_age, application.c_pub_cur_area, application.c_pub_cur_areaname,
					application.c_pub_cur_email, application.c_pub_cur_rsgy, application.c_pub_cur_walkkm, 1, 1, "", "", "", "", application.c_pub_cur_xueli, application.c_pub_cur_job, wxid, application.c_pub_cur_qqid,
					application.c_pub_cur_like, application.c_pub_cur_desc, application.c_pub_cur_http, application.c_pub_cur_wymb, wymbpic, application.c_pub_cur_compname, application.c_pub_cur_address, "",
					application.c_pub_cur_wxopenid, application.c_pub_cur_wxunionid, application.c_pub_cur_uservip, application.c_pub_cur_usergrade, application.c_pub_cur_userqymp, application.c_pub_cur_userqykt,
					application.c_pub_cur_tjuser, application.c_pub_cur_viptime);
			application.c_pub_cur_readuserdata = 1;//标识读过用户数据
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
