/*
 * Application object holding the app-wide state: the signed-in user's profile, server settings,
 * domains and OSS credentials, plus the SQLite helper and the image loader set up in onCreate. The
 * profile is saved as one wyx_user row whose column names match field names, so onCreate restores
 * it and userlogout clears it by reflection through setfield. Every server call goes through post,
 * which adds a date-based MD5 signature. readwebauyousetdatatoxml maps settings replies onto
 * same-named fields. The remaining methods are shared helpers for dates, bitmaps, uploads,
 * contacts and dialogs.
 */
package com.ixvevio.ws;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Base64;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.ixvevio.ws.tools.MD5;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.xml.parsers.DocumentBuilderFactory;

/** 全局状态、本地数据库、服务器调用与公共工具 */
public class pubapplication extends Application {
	/**
	 * Set at the start of onCreate; getInstance returns null before that.
	 */
	private static pubapplication instance;
	public static Bundle weixin_bundle;
	/**
	 * Activities registered through addActivity; exitmain finishes and clears them all.
	 */
	private final ArrayList<Activity> activityList = new ArrayList<Activity>();
	/**
	 * Bound to the main looper, so showpubToast and progress_wait can be called from any thread.
	 */
	private Handler mainHandler;
	/**
	 * Raised in the synchronized readaliyunuploadpath, so two paths made in the same millisecond
	 * still differ.
	 */
	private int uploadCounter = 0;

	// 登录用户
	public String c_pub_cur_user = "", c_pub_cur_name = "", c_pub_cur_pic = "", c_pub_cur_locpic = "", c_pub_cur_sex = "",
			c_pub_cur_mob = "", c_pub_cur_rsgy = "", c_pub_cur_wxid = "", c_pub_cur_wxopenid = "", c_pub_cur_wxunionid = "",
			c_pub_cur_uservip = "0", c_pub_cur_usergrade = "0", c_pub_cur_ismp = "0", c_pub_cur_age = "", c_pub_cur_area = "",
			c_pub_cur_areaname = "", c_pub_cur_walkkm = "", c_pub_cur_email = "", c_pub_cur_qqid = "", c_pub_cur_compname = "",
			c_pub_cur_address = "", c_pub_cur_xueli = "", c_pub_cur_job = "", c_pub_cur_like = "", c_pub_cur_desc = "",
			c_pub_cur_http = "", c_pub_cur_wymb = "", c_pub_cur_wymbpic = "", c_pub_cur_oldvip = "", c_pub_cur_userqymp = "",
			c_pub_cur_userqykt = "", c_pub_cur_tjuser = "", c_pub_cur_viptime = "";
	/**
	 * Set to 1 by UserLogin after a successful profile read, and back to 0 by userlogout.
	 */
	public int c_pub_cur_readuserdata = 0;
	public Typeface c_pub_cur_typeface = Typeface.DEFAULT;
	// 用户计数与标志（readwebuseraddata）
	public String c_pub_userxj_count = "0", c_pub_userjf_count = "0", c_pub_userad_count = "0", c_pub_userwt_count = "0",
			c_pub_userwt_tgzt = "0", c_pub_user_zxfalg = "0", c_tmp_jfval_flag = "0";
	public int c_cur_useradset = 0;
	// 服务器设置（readwebauyousetdatatoxml）
	public int c_cur_auyouset = 0, c_cur_language = 1, c_cur_infoshowfs = 0;
	public String c_cur_tz_flag = "0", c_cur_tz_flag_a = "0", c_cur_tz_pic = "", c_cur_tz_pic_a = "", c_cur_vip_moreadpic = "",
			c_cur_tz_azurl = "", c_cur_tz_azurl_a = "", c_cur_dhcd_flag = "", c_cur_show_iscyq = "0", c_cur_show_isalcj = "0",
			c_cur_cjcj_isys = "0", c_cur_cjcj_issj = "0", c_cur_show_isxm = "0", c_pub_hbhint_flag = "0", c_cur_jf_isadset = "0",
			c_cur_show_mbzt = "0", c_cur_jf_ishyktrw = "0", c_cur_isaddrw_flag = "0", c_cur_reg_mobflag = "0", c_cur_jf_isktsy = "0",
			c_cur_adcoop = "0", c_cur_yhmhd_url = "", c_cur_jjr_list = "", c_pub_zx_qq = "", c_pub_zx_wx = "",
			c_pub_App_updatemode = "0", updatehttp = "", down_file = "", c_pub_wxlogin_flag = "0", c_pub_wxfxfs_flag = "0",
			c_pub_moren_wb_info = "", c_cur_hyfy_grhy = "0", c_cur_hyfy_cjjf = "0", c_cur_tz_userlist = "", c_cur_tz_usertext = "",
			c_moren_webuseragent = "";
	// 域名（不带结尾 /）与页面路径
	public String c_pub_webdomain_m = "", c_pub_cur_webmain_m = "", c_cur_user_domain = "", c_cur_wzshow_domain = "",
			c_cur_hdshow_domain = "", c_cur_down_domain = "", c_cur_wbyzs_domain = "", c_cur_wcjzs_domain = "", c_cur_mbzs_domain = "",
			c_read_pubxml_url = "/app/readxml.asp", c_save_pubdata_m_url = "/app/savedata.asp", c_web_tmp_url = "", c_wyx_fabu_url = "",
			c_wyx_help_hhrz = "", c_wyx_help_hyfw = "", c_wyx_help_hyfwb = "", c_wyx_help_wwz = "", c_wyx_help_rwsm = "",
			c_wyx_help_cjjf = "", c_wyx_help_cjjfsm = "", c_wyx_mpmob_dltc = "", c_wyx_mpmob_zsewm = "", c_wyx_mpmob_jfdy = "",
			c_wyx_mpmob_hytj = "", c_wyx_mpmob_mpdy = "", c_wyx_mpmob_stcs = "", c_adcoop_ym_url = "", c_adcoop_dwj_url = "";
	// 阿里云 OSS
	public String alioss_uploadfs = "0", alioss_curKeyId = "", alioss_curExpir = "", alioss_bucketname = "", alioss_endpoint = "";
	public OSS alioss_oss;
	// 其它
	public int c_cur_wyxreturn_flag = 0, c_cur_baike_add = 0, c_pub_cur_displaymetrics = 480, c_pub_cur_displaymetrics_h = 800;
	public int app_groupId = 8888;// 通讯录中本产品分组的 _ID，0 = 创建失败
	public String c_tmp_login_unionid = "", c_cur_web_imgurl = "", c_wcj_sortmenu_soutag = "", c_wcj_sortmenu_soutag_en = "",
			c_wcj_sortmenu_tagpic = "", PIC_TEMP_MYPATH = "";
	public Bitmap c_pub_cur_main_bitmap;
	public boolean c_pub_tmp_boolean = false;
	/**
	 * Maps a row position to its checked flag and is read by ListMasterAdapter.getView. A missing
	 * key means unchecked.
	 */
	public Map<Integer, Boolean> checkedMap = new HashMap<Integer, Boolean>();
	public SQLiteOpenHelper pub_mOpenHelper;
	/**
	 * Shared display options built in onCreate, with memory and disk caching.
	 */
	public DisplayImageOptions universal_options_slt;

	/** 用户表列（UpdateSQLUser 参数顺序）；名为 c_pub_cur_* 的列恢复到同名字段 */
	private static final String USERCOLS = "c_pub_cur_user,c_pub_cur_mob,c_f3,c_pub_cur_name,c_pass,c_pub_cur_pic,c_pub_cur_locpic,"
			+ "c_pub_cur_sex,c_pub_cur_age,c_pub_cur_area,c_pub_cur_areaname,c_pub_cur_email,c_pub_cur_rsgy,c_pub_cur_walkkm,i_f15,i_f16,"
			+ "c_f17,c_f18,c_f19,c_f20,c_pub_cur_xueli,c_pub_cur_job,c_pub_cur_wxid,c_pub_cur_qqid,c_pub_cur_like,c_pub_cur_desc,"
			+ "c_pub_cur_http,c_pub_cur_wymb,c_pub_cur_wymbpic,c_pub_cur_compname,c_pub_cur_address,c_f32,c_pub_cur_wxopenid,"
			+ "c_pub_cur_wxunionid,c_pub_cur_uservip,c_pub_cur_usergrade,c_pub_cur_userqymp,c_pub_cur_userqykt,c_pub_cur_tjuser,c_pub_cur_viptime";

	public static pubapplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Published first, so getInstance works for anything onCreate triggers.
		instance = this;
		mainHandler = new Handler(Looper.getMainLooper());
		c_pub_webdomain_m = getString(R.string.web_domain);
		// These four domains start equal to the main domain. Server settings can later overwrite
		// them, since their names contain domain.
		c_cur_down_domain = c_cur_wbyzs_domain = c_cur_wcjzs_domain = c_cur_mbzs_domain = c_pub_webdomain_m;
		File dir = getExternalFilesDir(null);
		// Falls back to internal storage when external files are unavailable. The trailing slash
		// lets callers append a file name directly.
		PIC_TEMP_MYPATH = (dir != null ? dir : getFilesDir()).getAbsolutePath() + "/";
		// Database version 1 with an empty onUpgrade. Tables are created on first open, and
		// checktablecolumn can re-run the same idempotent statements.
		pub_mOpenHelper = new SQLiteOpenHelper(this, "ws.db", null, 1) {
			public void onCreate(SQLiteDatabase db) {
				createtables(db);
			}

			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		// 恢复上次登录的用户
		Cursor c = pub_mOpenHelper.getWritableDatabase().rawQuery("select * from wyx_user limit 1", null);
		// Only columns named like fields are copied, so c_pub_cur_name fills the field of that
		// name, while c_pass and c_f3 are skipped. With no stored row, the defaults stay.
		if (c.moveToFirst())
			for (String col : c.getColumnNames())
				if (col.startsWith("c_pub_cur_")) setfield(col, c.getString(c.getColumnIndex(col)));
		c.close();
		// The expiry is checked again at every start, so a membership that ran out while the app
		// was closed reads as 0.
		if (c_pub_cur_viptime.length() >= 8 && DateTimeAdd(1, c_pub_cur_viptime, 1, 4) >= 0) c_pub_cur_uservip = "0";// 会员已到期
		// 同一 JVM 中再次创建（测试）时重新初始化
		if (ImageLoader.getInstance().isInited()) ImageLoader.getInstance().destroy();
		// The loader is a process-wide singleton used by ImageManager2, so it must be initialised
		// before any display call.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		universal_options_slt = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
	}

	private void createtables(SQLiteDatabase db) {
		// Builds the DDL by putting TEXT after each name and PRIMARY KEY after only the first. For
		// example, a,b,c becomes a TEXT PRIMARY KEY,b TEXT,c TEXT.
		db.execSQL("create table if not exists wyx_user (" + USERCOLS.replace(",", " TEXT,").replaceFirst(" TEXT,", " TEXT PRIMARY KEY,") + " TEXT)");
		db.execSQL("create table if not exists wyx_jfmobuser (clb TEXT,cUid TEXT,cMob TEXT,cDate TEXT,cRemark TEXT)");
		db.execSQL("create table if not exists tmp_xcpic (cuid TEXT,cpicpath TEXT,iDesc INTEGER,cdate TEXT)");
	}

	/** 检查本地表，缺少时创建 */
	public void checktablecolumn() {
		// Relies on create if not exists, so existing tables and their columns stay as they are.
		createtables(pub_mOpenHelper.getWritableDatabase());
	}

	/** 按名称设置公共 String / int 字段（不存在或值不合法时忽略） */
	private void setfield(String name, String value) {
		try {
			// getField finds only public fields, including inherited ones. Fields of any type
			// other than String or int are ignored.
			java.lang.reflect.Field f = pubapplication.class.getField(name);
			// A null value becomes empty for String fields. For int fields, a null or non-numeric
			// value throws inside the try and leaves the field unchanged.
			if (f.getType() == String.class) f.set(this, value == null ? "" : value);
			else if (f.getType() == int.class) f.setInt(this, Integer.parseInt(value.trim()));
		} catch (Exception e) {
		}
	}

	/** 保存登录用户（表中只保留一行） */
	public void UpdateSQLUser(String uid, String mob, String c3, String name, String pass, String pic, String locpic, String sex,
			String age, String area, String areaname, String email, String rsgy, String walkkm, int i15, int i16, String c17,
			String c18, String c19, String c20, String xueli, String job, String wxid, String qqid, String like, String describ,
			String http, String wymb, String wymbpic, String compname, String address, String c32, String openid, String unionid,
			String uservip, String usergrade, String qymp, String qykt, String tjuser, String viptime) {
		SQLiteDatabase db = pub_mOpenHelper.getWritableDatabase();
		// Deleting first keeps at most one row, which is the row onCreate's limit 1 query
		// restores.
		db.delete("wyx_user", null, null);
		// nCopies builds the 40 placeholders. The value array must stay in USERCOLS order, or
		// columns receive the wrong values.
		db.execSQL("insert into wyx_user (" + USERCOLS + ") values (" + TextUtils.join(",", Collections.nCopies(40, "?")) + ")",
				new Object[] { uid, mob, c3, name, pass, pic, locpic, sex, age, area, areaname, email, rsgy, walkkm, i15, i16, c17,
						c18, c19, c20, xueli, job, wxid, qqid, like, describ, http, wymb, wymbpic, compname, address, c32, openid,
						unionid, uservip, usergrade, qymp, qykt, tjuser, viptime });
	}

	/** 退出登录：清空用户字段与本地用户表 */
	public boolean userlogout() {
		// Empties every c_pub_cur_ column field and c_pub_cur_oldvip, which is not a column.
		for (String f : (USERCOLS + ",c_pub_cur_oldvip").split(","))
			if (f.startsWith("c_pub_cur_")) setfield(f, "");
		// Runs after the loop, so uservip and usergrade end as 0, not empty. The counters and
		// c_pub_cur_ismp are reset here too.
		for (String f : ("c_pub_cur_uservip,c_pub_cur_usergrade,c_pub_cur_ismp,c_pub_userxj_count,c_pub_userjf_count,"
				+ "c_pub_userad_count,c_pub_userwt_count,c_pub_userwt_tgzt,c_pub_user_zxfalg,c_tmp_jfval_flag").split(","))
			setfield(f, "0");
		c_pub_cur_readuserdata = 0;
		// With the stored row gone, the next start restores no user.
		pub_mOpenHelper.getWritableDatabase().delete("wyx_user", null, null);
		return true;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	/** 关闭所有登记的画面并结束进程 */
	public void exitmain() {
		// Finishes every registered activity and then kills the process, so nothing after this
		// call runs.
		for (Activity a : activityList) a.finish();
		activityList.clear();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	// ===== 服务器调用 =====

	/** POST 到 c_pub_webdomain_m + path（kv 以 c_lb 开头），附 c_ac（读、存数据各自的签名）、c_acdate；失败返回 "" */
	private String post(String path, String... kv) {
		Map<String, String> p = new HashMap<String, String>();
		// kv is read as name, value pairs; an odd count throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < kv.length; i += 2) p.put(kv[i], kv[i + 1]);
		// A save call's signature also covers kv[1], the c_lb value, so c_lb must be the first
		// pair. A read uses a fixed prefix. Both append today's yyyyMMdd date.
		p.put("c_ac", MD5.lowMD5((path.equals(c_save_pubdata_m_url) ? "ixvevio_savepuddata_" + kv[1] : "ixvevio_pubdata_") + GetNowDate(1)));
		p.put("c_acdate", GetNowDate(1));
		String r = pubfunc.sendPostRequest(c_pub_webdomain_m + path, p, "utf-8", 6);
		// Only the http_error_400 marker becomes empty; any other reply is returned as it is.
		return r.equals("http_error_400") ? "" : r;
	}

	private String appcode() {
		return "a" + getString(R.string.name_lm);
	}

	private static Element xmlroot(String xml) throws Exception {
		// Parses the reply as UTF-8 and returns its root element. Malformed or empty text throws
		// to the caller.
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getDocumentElement();
	}

	/** 读服务器设置，失败返回 "" */
	public String readwebauyousetdata() {
		return post(c_read_pubxml_url, "c_lb", "3", "c_app", appcode(), "c_version", getString(R.string.version));
	}

	/**
	 * 根元素下每个子元素按名称写入同名公共 String/int 字段（c_pub_webdomain_m 与用户字段 c_pub_cur_* 除外，c_pub_cur_webmain_m 可写）。
	 * 规则："0" 表示空——名称含 domain、webmain、url、pic、help、mpmob、updatehttp、down_file、alioss_b(ucketname)、alioss_e(ndpoint)、
	 * list、text、info、agent 的字段（域名、路径、网址、图片、列表与文字）把 "0" 存为 ""，其余（标志、价格、计数）保留 "0"。
	 * 返回 c_update_text（"" = 无更新），XML 无法解析时返回 "@error@"。
	 */
	public String readwebauyousetdatatoxml(String xml) {
		String update = "";
		try {
			// Walks only the root's direct children; nested elements are read just through their
			// text content.
			for (Node n = xmlroot(xml).getFirstChild(); n != null; n = n.getNextSibling()) {
				// Skips the whitespace text and comment nodes between elements.
				if (n.getNodeType() != Node.ELEMENT_NODE) continue;
				String k = n.getNodeName(), v = n.getTextContent().trim();
				// The name is matched as a substring. So <c_cur_tz_pic>0</c_cur_tz_pic> stores
				// empty, while <c_cur_show_iscyq>0</c_cur_show_iscyq> keeps 0.
				if (v.equals("0") && k.matches(".*(domain|webmain|url|pic|help|mpmob|updatehttp|down_file|alioss_b|alioss_e|list|text|info|agent).*")) v = "";
				// c_update_text only becomes the return value. The negative lookahead keeps the
				// server from overwriting the main domain or any c_pub_cur_ field except
				// c_pub_cur_webmain_m.
				if (k.equals("c_update_text")) update = v;
				else if (!k.matches("c_pub_webdomain_m|c_pub_cur_(?!webmain_m).*")) setfield(k, v);
			}
		} catch (Exception e) {
			// Lets callers tell unparseable XML apart from a valid reply that has no update text.
			return "@error@";
		}
		return update;
	}

	/** 读用户计数与标志（同步），设置同名字段；返回回复，失败返回 "" */
	public String readwebuseraddata(String lb, String user) {
		// A non-empty reply is mapped onto fields by name, which is how counters such as
		// c_pub_userjf_count get set.
		String r = post(c_read_pubxml_url, "c_lb", lb, "c_uid", user);
		if (r.length() > 0) readwebauyousetdatatoxml(r);
		return r;
	}

	public String readwebrwmbdata() {
		return post(c_read_pubxml_url, "c_lb", "19", "c_app", appcode());
	}

	public String readwebztmbdata(String user, String a2, String lana, String a4, String a5, String a6, String a7, String num,
			String page, String fs) {
		// Sends c_lb 22 with user, lana, count, page and fs in the signed read request.
		return post(c_read_pubxml_url, "c_lb", "22", "c_uid", user, "c_lana", lana, "i_num", num, "page", page, "c_fs", fs);
	}

	public String readwebhlqjdata(String lb, String user, String id, String a4, String a5, String a6, String a7, String a8,
			String a9, String a10, String a11, String a12, String a13, String a14, String a15, String a16) {
		return post(c_read_pubxml_url, "c_lb", lb, "c_uid", user, "c_id", id);
	}

	/** 兑换优惠券："1" 成功，"2" 无效或已用，"3" 过期，其它为参数错误 */
	public String savewebyhqdata(String lb, String user, String xl, String code) {
		// Goes to the save endpoint, so the signature includes lb.
		return post(c_save_pubdata_m_url, "c_lb", lb, "c_uid", user, "c_xl", xl, "c_code", code);
	}

	public String readpingwebserver() {
		return post(c_read_pubxml_url, "c_lb", "99");
	}

	/** 取 OSS 临时密钥并创建 alioss_oss（同步）；失败时字段不变 */
	public void readaliyunsts() {
		try {
			// If post returns empty, parsing fails and the catch leaves the previous client and
			// fields in place.
			Element e = xmlroot(post(c_read_pubxml_url, "c_lb", "60", "c_uid", c_pub_cur_user));
			String id = xmltag(e, "AccessKeyId"), secret = xmltag(e, "AccessKeySecret"), token = xmltag(e, "SecurityToken"),
					expir = xmltag(e, "Expiration"), bucket = xmltag(e, "bucket"), endpoint = xmltag(e, "endpoint");
			// Every xmltag call has already succeeded by this point, so the client and the four
			// fields change together or not at all.
			alioss_oss = new OSSClient(this, endpoint, new OSSStsTokenCredentialProvider(id, secret, token));
			alioss_curKeyId = id;
			alioss_curExpir = expir;
			alioss_bucketname = bucket;
			alioss_endpoint = endpoint;
		} catch (Exception ex) {
		}
	}

	private static String xmltag(Element e, String tag) {
		// Takes the first matching element anywhere below e; a missing tag throws
		// NullPointerException.
		return e.getElementsByTagName(tag).item(0).getTextContent().trim();
	}

	/** OSS 对象名，每次调用都不同 */
	public synchronized String readaliyunuploadpath(String user, String a2, String a3, String name, int fs, String a6, String a7) {
		// For example, user 42 on the third call gets upload/42/ plus the current milliseconds
		// plus _3.jpg.
		return "upload/" + user + "/" + System.currentTimeMillis() + "_" + (++uploadCounter) + ".jpg";
	}

	public String uploadPicFile_b(String user, String a2, int a3, Object a4, String path, String a6, String a7, int w, int h,
			int quality, int a11, int fs, String a13) {
		// Forwards to the ten-argument overload with the same path, size, quality and fs.
		return uploadPicFile_b(user, a2, path, a6, a7, w, h, quality, a11, fs);
	}

	/** 缩放图片到 w×h 内，JPEG 压缩后上传；返回图片网址，失败返回 "" */
	public String uploadPicFile_b(String user, String a2, String path, String a4, String a5, int w, int h, int quality, int a9, int fs) {
		// Decodes at a reduced sample size first, so a large photo is never loaded at full
		// resolution.
		Bitmap bmp = PicdecodeFile_2(path, w, h);
		byte[] b = bmp == null ? null : PicBitmaptoBytes(2, "", bmp, w, h, quality, 1);
		// PicBitmaptoBytes leaves its input alone, so the decoded source is recycled here once its
		// bytes are made.
		if (bmp != null) bmp.recycle();
		if (b == null) return "";
		// The JPEG goes as single-line Base64 in c_pic under c_lb 90. The reply counts as a URL
		// only if it starts with http.
		String r = post(c_save_pubdata_m_url, "c_lb", "90", "c_uid", user, "c_fs", String.valueOf(fs), "c_pic",
				Base64.encodeToString(b, Base64.NO_WRAP));
		return r.startsWith("http") ? r : "";
	}

	// ===== 公共工具 =====

	/** 提示，可在任何线程调用 */
	public void showpubToast(final String msg) {
		// Toasts must be shown on the main thread, so the call is posted through mainHandler.
		mainHandler.post(() -> Toast.makeText(this, msg, Toast.LENGTH_SHORT).show());
	}

	public void showpubDialog(Activity activity, String title, String msg) {
		new AlertDialog.Builder(activity).setTitle(title).setMessage(msg).setPositiveButton(android.R.string.ok, null).show();
	}

	/** 显示等待框 ms 毫秒 */
	public void progress_wait(Activity activity, int ms, int resId) {
		final ProgressDialog pd = ProgressDialog.show(activity, null, activity.getString(resId));
		// The dismiss is scheduled on the main looper after ms milliseconds; the dialog is not
		// returned, so nothing else can close it.
		mainHandler.postDelayed(pd::dismiss, ms);
	}

	/** 1 = yyyyMMdd，2 = yyyy-MM-dd HH:mm:ss，其它 = yyyy-MM-dd */
	public String GetNowDate(int lb) {
		// A new formatter is made on each call because SimpleDateFormat is not thread-safe. It
		// uses the device time zone, with a US locale for ASCII digits.
		return new SimpleDateFormat(lb == 1 ? "yyyyMMdd" : lb == 2 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd", Locale.US).format(new Date());
	}

	/** 今天减去 date（yyyy-MM-dd 或 yyyyMMdd，可带时间）的天数，>=0 表示已到或已过；无法解析按已过（0） */
	public long DateTimeAdd(int lb, String date, int a3, int a4) {
		try {
			SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd", Locale.US);
			f.setTimeZone(TimeZone.getTimeZone("UTC"));
			// Non-digits are stripped and the first eight digits kept, so a yyyy-MM-dd HH:mm:ss
			// value reduces to its yyyyMMdd part.
			long d = f.parse(date.replaceAll("[^0-9]", "").substring(0, 8)).getTime();
			// Both dates are parsed as UTC midnights, so the difference is a whole number of days.
			// On the date itself it is 0, and afterwards it is positive.
			return (f.parse(GetNowDate(1)).getTime() - d) / DateUtils.DAY_IN_MILLIS;
		} catch (Exception e) {
			// Fewer than eight digits, or a bad date, returns 0, which callers' >= 0 checks treat
			// as expired.
			return 0;
		}
	}

	/** 仅数字 */
	public boolean isNum(String s) {
		// Null, empty and signed or decimal strings all return false.
		return s != null && s.matches("[0-9]+");
	}

	public boolean isNetworkAvailable() {
		NetworkInfo ni = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return ni != null && ni.isConnected();
	}

	public boolean checkApkExist(Context context, String packageName) {
		try {
			// Any lookup failure, including an unknown package, counts as not installed.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** 下载网络图片到缓存目录（已存在时不再下载），返回本地路径 */
	public String getImageURI(String url, String a2) throws Exception {
		// The file name is the MD5 of the URL, so one URL always maps to one cached file and is
		// downloaded once.
		File f = new File(getCacheDir(), "img/" + MD5.lowMD5(url) + ".jpg");
		if (!f.exists()) {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(6000);
			conn.setReadTimeout(6000);
			// A non-200 status throws, and no file is written.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) throw new Exception("http " + conn.getResponseCode());
			byte[] b = pubfunc.readbytes(conn.getInputStream());
			// Creates the img folder under the cache dir on first use.
			f.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(f);
			out.write(b);
			out.close();
		}
		return f.getAbsolutePath();
	}

	/** 按 w×h 采样读入图片，失败返回 null */
	public Bitmap PicdecodeFile_2(String path, int w, int h) {
		try {
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, o);
			o.inSampleSize = 1;
			while (w > 0 && h > 0 && o.outWidth / (o.inSampleSize * 2) >= w && o.outHeight / (o.inSampleSize * 2) >= h) o.inSampleSize *= 2;
			o.inJustDecodeBounds = false;
			return BitmapFactory.decodeFile(path, o);
		} catch (Exception e) {
			return null;
		}
	}

	/** JPEG 字节 */
	public byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle, int a3, int quality) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
		// Recycles only after compressing, because compress reads the pixels.
		if (needRecycle) bmp.recycle();
		return out.toByteArray();
	}

	/** 缩小到 w×h 内（不放大）后的 JPEG 字节，失败返回 null；不回收 bmp */
	public byte[] PicBitmaptoBytes(int lb, String a2, Bitmap bmp, int w, int h, int quality, int a7) {
		try {
			// Uses the tighter of the two ratios, capped at 1 so the image is never enlarged. For
			// example, 1000x750 into 640x640 gives 0.64, so 640x480.
			float sc = Math.min(1f, Math.min((float) w / bmp.getWidth(), (float) h / bmp.getHeight()));
			Bitmap b = sc < 1f ? Bitmap.createScaledBitmap(bmp, Math.max(1, Math.round(bmp.getWidth() * sc)),
					Math.max(1, Math.round(bmp.getHeight() * sc)), true) : bmp;
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			b.compress(Bitmap.CompressFormat.JPEG, quality, out);
			// Only the scaled copy is recycled; the caller keeps ownership of bmp.
			if (b != bmp) b.recycle();
			return out.toByteArray();
		} catch (Exception e) {
			return null;
		}
	}

	/** 媒体库中该文件的 Uri，不在媒体库时用文件 Uri */
	public Uri getImageContentUri(Context context, String path) {
		// Looks up the image by its file path in the external media table. The file URI stays the
		// default when the cursor is null or empty.
		Cursor c = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=?", new String[] { path }, null);
		Uri uri = Uri.fromFile(new File(path));
		if (c != null) {
			if (c.moveToFirst()) uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, c.getString(0));
			c.close();
		}
		return uri;
	}

	public Bitmap getBitmapFromUri(Context context, Uri uri, BitmapFactory.Options options) {
		try {
			InputStream in = context.getContentResolver().openInputStream(uri);
			Bitmap b = BitmapFactory.decodeStream(in, null, options);
			in.close();
			return b;
		} catch (Exception e) {
			return null;
		}
	}

	public String weixin_buildTransaction(String type) {
		// Current milliseconds are appended to type to form the transaction string.
		return type + System.currentTimeMillis();
	}

	/** 添加手机联系人（姓名、电话、公司，加入本产品分组），成功返回 true */
	public boolean insertmobtxl(String name, String mob, String pic, String company, String a5, String a6, String a7) {
		try {
			ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
			// Creates a raw contact with no account. Back reference 0 in the later rows points to
			// this first operation's new id.
			ops.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI).withValue(RawContacts.ACCOUNT_TYPE, null)
					.withValue(RawContacts.ACCOUNT_NAME, null).build());
			ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI).withValueBackReference(Data.RAW_CONTACT_ID, 0)
					.withValue(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE).withValue(StructuredName.DISPLAY_NAME, name).build());
			ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI).withValueBackReference(Data.RAW_CONTACT_ID, 0)
					.withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE).withValue(Phone.NUMBER, mob)
					.withValue(Phone.TYPE, Phone.TYPE_MOBILE).build());
			// The organization row is added only for a non-empty company.
			if (company.length() > 0)
				ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI).withValueBackReference(Data.RAW_CONTACT_ID, 0)
						.withValue(Data.MIMETYPE, Organization.CONTENT_ITEM_TYPE).withValue(Organization.COMPANY, company).build());
			// Adds the group membership only while app_groupId is positive.
			if (app_groupId > 0)
				ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI).withValueBackReference(Data.RAW_CONTACT_ID, 0)
						.withValue(Data.MIMETYPE, GroupMembership.CONTENT_ITEM_TYPE).withValue(GroupMembership.GROUP_ROW_ID, app_groupId).build());
			// applyBatch runs all the operations as one batch. Any exception, such as a missing
			// contacts permission, returns false.
			getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** 去会员开通画面 */
	public void readjumpuservip(Activity activity, String a2) {
		Intent intent = new Intent(activity, UserHyfw.class);
		// Always passes c_go_lb 4, whatever a2 holds.
		intent.putExtra("c_go_lb", 4);
		activity.startActivity(intent);
	}
}
