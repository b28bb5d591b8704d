package com.ixvevio.ws;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.umlink.UMLinkListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WSMain extends Activity {
	RelativeLayout ray_wsmain_share;
	ImageView img_wsmain_zdxq_rw, img_wsmain_wsqj_sjys,
			img_wsmain_wsqj_cjsj, img_wsmain_wsbb_xcy, img_username_hypic,
			img_wsmain_ztmb_a, img_wsmain_ztmb_b, img_wsmain_ztmb_c,
			img_wsmain_userlogo, img_wsmain_uphint,img_wsmain_tzpic,img_wsmain_tzpic_a;
	LinearLayout lay_wsmain_wttg, lay_wsmain_tgwd, lay_wsmain_wsqj,
			lay_wsmain_wsbb_bdwx, lay_wsmain_tz, lay_wsmain_qbgl,
			lay_wsmain_wcj, lay_wsmain_cyq, lay_wsmain_monery,
			lay_wsmain_ztmb,lay_wsmain_tz_a;
	LinearLayout alllay_usermain_hyfw, rlay_wsmain_dlwv;
	WebView show_wsmain_dlwv;
	Button btn_wsmain_viphy, btn_wsmain_reg;
	TextView txt_wsmain_wthint, txt_wsmain_hyhint, txt_wsmain_user,
			txt_wsmain_userid, txt_wsmain_adcount, txt_wsmain_jfcount,
			txt_wsmain_xjcount, txt_wsmain_hzqq, txt_wsmain_hzwx,
			txt_wsmain_wtcount;
	FrameLayout flay_wsmain_yqhl;
	HorizontalScrollView hlay_wsmain_tag;// 自动滚动条
	GridView gview_wsmain_tag;// 自动滚动窗
	GridViewTagAdapter grid_adapter;// 自动滚动适配
	/**
	 * Created with the object, so this list is never null before first use.
	 */
	List<String> m_loc_list_sorttxt = new ArrayList<String>();// 自动滚动表数据源
	/**
	 * Both tag arrays are created with length 2, so only indices 0 and 1 are valid until the
	 * arrays are replaced.
	 */
	String[] arr_zttaglist = new String[2];// 自动滚动用到的标签数组
	String[] arr_zticolist = new String[2]; // 自动滚动用到的标签汉字颜色数组
	String c_cur_tg_url = ""; // 外链推广地址
	String cur_tmp_returnxml = "";// 临时返回值
	private String c_afferent_type = "";// 外传值类型
	private String c_afferent_value = "";// 外传值
	private boolean c_tmp_ispyq_open = false;
	int i_cur_num = 1;
	private int c_cur_pt_fs = 1;
	boolean b_cur_iszfts = false;
	private View loadshowFramelayout = null;// 加载遮照层的外部窗
	private View loadshowFrameImagelayout = null;// 加载内部窗内图片层
	private View pyqggFramelayout = null;
	/**
	 * Blank final fields: every constructor must assign each of these four codes exactly once
	 * before use, or the class does not compile.
	 */
	private final int RETURN_PAY_CODE;//充值回调码
	private final int RETURN_YHQ_CODE;//用户优惠券回调码
	private final int PERMISSION_WRITE_CODE_B;// 申请权限回调码
	private final int REQUEST_PIC_CODE;//拍摄图片或相册选择图片回调码

	private Handler load_handler;

	private IWXAPI weixin_api;

	UMLinkListener umlinkAdapter;

	private UMShareListener umShareListener;

	/**
	 * Static, so this flag and hasTask are shared by all instances of this activity and outlive
	 * any single instance while the process runs.
	 */
	private static boolean isExit = false;
	private static boolean hasTask = false;
	Timer tExit;
	TimerTask task;

}
