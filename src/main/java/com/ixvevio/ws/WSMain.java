/*
 * Runs the app's main member screen. onCreate reads two launch extras, onInit inflates three
 * full-screen overlays over the root layout and attaches the tile click handlers, and onResume
 * refreshes the account header from fields on the shared pubapplication object. Network reads run
 * on worker threads started by load_Thread; each posts a Message whose what code selects a branch
 * of load_handler on the main thread: 20 for settings, 23 for tags, 25 for an invitation lookup
 * and 10 for a coupon redemption. Most visibility choices compare string flags such as
 * c_pub_cur_uservip and c_cur_dhcd_flag, so they depend on the case-20 reply having filled them.
 * Deep links arrive through the Umeng link listener, and shares go out through the WeChat SDK,
 * Intents or the clipboard.
 */
package com.ixvevio.ws;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.ixvevio.ws.tools.MD5;
import com.ixvevio.ws.tools.MMAlert;
import com.ixvevio.ws.tools.PullRefreshLayout;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.umlink.MobclickLink;
import com.umeng.umlink.UMLinkListener;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Keeps no business data of its own beyond view references and a few scratch fields. Account
 * state, feature flags and base URLs live on the object returned by getApplication(), cast to
 * pubapplication everywhere. Tap handlers read those fields when they fire, not when they are
 * attached, so a later server reply changes what a tap does without rebinding.
 */
public class WSMain extends Activity {
	/**
	 * Share row. It is hidden in onInit and shown by onResume only while the user id is longer
	 * than one character, so an anonymous visitor can't reach readsharepub from here.
	 */
	RelativeLayout ray_wsmain_share;
	/**
	 * Image views found in onInit. Several of them (xcy, sjys, cjsj, tzpic, hypic) have their
	 * visibility or picture changed both in the case-20 branch of load_handler and in onResume, so
	 * a rule change has to be made in both places.
	 */
	ImageView img_wsmain_zdxq_rw, img_wsmain_wsqj_sjys,
			img_wsmain_wsqj_cjsj, img_wsmain_wsbb_xcy, img_username_hypic,
			img_wsmain_ztmb_a, img_wsmain_ztmb_b, img_wsmain_ztmb_c,
			img_wsmain_userlogo, img_wsmain_uphint,img_wsmain_tzpic,img_wsmain_tzpic_a;
	/**
	 * Layout sections found in onInit. Most start GONE and are revealed by server flags applied in
	 * case 20 (wsqj, wcj, cyq, monery, tgwd) or by onResume (wttg), depending on which reply
	 * carries the flag.
	 */
	LinearLayout lay_wsmain_wttg, lay_wsmain_tgwd, lay_wsmain_wsqj,
			lay_wsmain_wsbb_bdwx, lay_wsmain_tz, lay_wsmain_qbgl,
			lay_wsmain_wcj, lay_wsmain_cyq, lay_wsmain_monery,
			lay_wsmain_ztmb,lay_wsmain_tz_a;
	/**
	 * alllay_usermain_hyfw follows the '|hyfw|' token of c_cur_dhcd_flag. rlay_wsmain_dlwv wraps
	 * the embedded page, which is loaded only when the '|dl|' token is present.
	 */
	LinearLayout alllay_usermain_hyfw, rlay_wsmain_dlwv;
	/**
	 * Embedded page. The WebViewClient set in onInit intercepts every link it is asked about, so
	 * only the loadUrl call in case 20 moves it to a page.
	 */
	WebView show_wsmain_dlwv;
	Button btn_wsmain_viphy, btn_wsmain_reg;
	/**
	 * Counter and contact labels. onResume rewrites the counters from pubapplication each time the
	 * screen returns. The two contact labels are rewritten by both case 20 and onResume.
	 */
	TextView txt_wsmain_wthint, txt_wsmain_hyhint, txt_wsmain_user,
			txt_wsmain_userid, txt_wsmain_adcount, txt_wsmain_jfcount,
			txt_wsmain_xjcount, txt_wsmain_hzqq, txt_wsmain_hzwx,
			txt_wsmain_wtcount;
	FrameLayout flay_wsmain_yqhl;
	HorizontalScrollView hlay_wsmain_tag;// 自动滚动条
	GridView gview_wsmain_tag;// 自动滚动窗
	GridViewTagAdapter grid_adapter;// 自动滚动适配
	/**
	 * Backing list for the tag strip. getsortList swaps in a new ArrayList on each call, and
	 * setsortGridView builds a new adapter around whichever list is current at that moment.
	 */
	List<String> m_loc_list_sorttxt = new ArrayList<String>();// 自动滚动表数据源
	/**
	 * Each slot holds one 'shown_search' tag entry, and the three template image handlers read it
	 * by fixed index. webztmbdatatoxml replaces the whole array with the '|'-split tag string, so
	 * its size is whatever that split returns.
	 */
	String[] arr_zttaglist = new String[2];// 自动滚动用到的标签数组
	/**
	 * Replaced by the '|'-split c_wcj_sortmenu_tagpic. The three template images are shown only
	 * when this holds more than two entries. Slot i is meant to pair with slot i of arr_zttaglist.
	 */
	String[] arr_zticolist = new String[2]; // 自动滚动用到的标签汉字颜色数组
	/**
	 * Filled by readsharepub just before it offers the share targets, then read by readweixin. A
	 * share started any other way would use whatever value an earlier readsharepub left here.
	 */
	String c_cur_tg_url = ""; // 外链推广地址
	/**
	 * Scratch reply buffer written from worker threads inside load_Thread. Each case copies it
	 * into its message bundle right after the read, and the handler on the main thread reads the
	 * bundle, not this field.
	 */
	String cur_tmp_returnxml = "";// 临时返回值
	/**
	 * Filled from the launch Intent in onCreate. Both fields stay "" when there are no extras at
	 * all. They become null when extras exist without these keys, which is why onCreate tests for
	 * null before calling onGoInJump.
	 */
	private String c_afferent_type = "";// 外传值类型
	private String c_afferent_value = "";// 外传值
	private boolean c_tmp_ispyq_open = false;
	/**
	 * Upper limit on pictures for the watermark picker. It is set in the watermark menu from the
	 * VIP level and read later by the select-picture button's listener, so the value chosen in the
	 * first dialog is the one passed to ClipSYPic.
	 */
	int i_cur_num = 1;
	/**
	 * Collage mode last chosen by the three puzzle tiles (5, 6 or 7). onActivityResult reuses it
	 * for REQUEST_PIC_CODE results, so a picked list reopens PhotoPTView in the same mode.
	 */
	private int c_cur_pt_fs = 1;
	boolean b_cur_iszfts = false;
	/**
	 * Loading veil added over the whole root layout in onInit. closeloadshowpar(true) shows it at
	 * once; closeloadshowpar(false) hides it one second later.
	 */
	private View loadshowFramelayout = null;// 加载遮照层的外部窗
	/**
	 * Phone-binding prompt overlay. Case 20 and onResume show it when c_cur_reg_mobflag is '3' and
	 * the stored mobile number is shorter than 11 characters.
	 */
	private View loadshowFrameImagelayout = null;// 加载内部窗内图片层
	/**
	 * Announcement overlay. It opens from the announcement tile or from a tap on the first banner
	 * while that banner's flag is '0'. The back key closes it before any exit handling.
	 */
	private View pyqggFramelayout = null;

	//微信接口
	private IWXAPI weixin_api;

	/**
	 * Static, so the double-back state belongs to the class rather than one instance. task clears
	 * both flags, and onDestroy runs task so that the next instance starts with both false.
	 */
	private static boolean isExit = false;
	/**
	 * Set while a reset is scheduled on tExit, so repeated back presses inside the window don't
	 * schedule extra resets.
	 */
	private static boolean hasTask = false;

    /**
     * Used by callopenweb when its last argument is 1. On RESULT_OK, onActivityResult calls
     * readwebuseraddata to refresh the counters.
     */
    private final int RETURN_PAY_CODE = 2000; // 返回要进行刷新的代号
    /**
     * Result code of the coupon list. On RESULT_OK, a c_cur_web_imgurl longer than one character
     * starts load_Thread(10); otherwise a dialog asks for a code.
     */
    private final int RETURN_YHQ_CODE = 2001; // 返回刷新优惠券列表
    /**
     * Shared by both storage-permission dialogs. onRequestPermissionsResult reacts only to this
     * code.
     */
    private final int PERMISSION_WRITE_CODE_B = 2002; // 获取数据存储权限的请求代号

    /**
     * Handled in onActivityResult, which turns a returned list of picture paths into a JSON string
     * for PhotoPTView.
     */
    private final int REQUEST_PIC_CODE = 1007;// 获得图片地址返回代码
    // umeng分享回调
    private UMShareListener umShareListener = new UMShareListener() {
        // Passed to ShareAction.setCallback in readumengshare. Result, error and cancel each show
        // a toast through pubapplication; onStart does nothing.
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ((pubapplication) getApplication()).showpubToast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ((pubapplication) getApplication()).showpubToast("分享失败！您手机上可能没有安装，无法分享。");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ((pubapplication) getApplication()).showpubToast("分享取消");

        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }
    };

    // 加载显示数据等
    private Handler load_handler = new Handler() {
        // 重写消息处理函数
        @Override
        public void handleMessage(Message msg) {
            // This runs on the main thread: the Handler is built during field initialization, on
            // the thread that creates the activity, so the view changes below need no extra
            // posting. msg.what equals the tmp_lb given to load_Thread, and the reply text travels
            // in the bundle under 'msg_a'.
            switch (msg.what) {
                // Workers for cases 1 and 2 attach no data. These cases only schedule the loading
                // veil to hide.
                case 1:
                case 2:
                    // 关闭加载图像
                    closeloadshowpar(false);
                    break;
                // Reply from savewebyhqdata. Going by the dialog texts, '1' is success, '2' an
                // invalid or already-used code, '3' an expired code, and any other value a
                // parameter error.
                case 10: {
                    Bundle b = msg.getData();
                    String msgstr = b.getString("msg_a");
                    // 'msg_a' must match the key written by load_Thread case 10; getString returns
                    // null for a missing key.
                    if (msgstr.equalsIgnoreCase("1")) {
                        Dialog alertDialog = new AlertDialog.Builder(WSMain.this)
                                .setTitle(R.string.hint_title)
                                .setMessage("兑换成功！欢迎您成为会员。为了更新您本地手机上的会员状态，请退出重新登录使用，谢谢！")
                                .setPositiveButton("重新登录",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog, int which) {
                                                // The login screen opens only when userlogout
                                                // returns true. On false the dialog closes and the
                                                // user stays here.
                                                if (((pubapplication) getApplication())
                                                        .userlogout()) {
                                                    Intent it = new Intent();
                                                    it.setClass(WSMain.this,
                                                            UserLogin.class);
                                                    startActivity(it);
                                                }
                                            }
                                        }).create();
                        alertDialog.show();
                        // Called after show. A tap outside the dialog then leaves it open, so the
                        // user has to act on the button.
                        alertDialog.setCanceledOnTouchOutside(false);// 点击空白处不消失
                    } else if (msgstr.equalsIgnoreCase("2")) {
                        ((pubapplication) getApplication()).showpubDialog(
                                WSMain.this,
                                getResources().getString(R.string.hint_title),
                                "对不起，无效的兑换码或已使用！");
                    } else if (msgstr.equalsIgnoreCase("3")) {
                        ((pubapplication) getApplication()).showpubDialog(
                                WSMain.this,
                                getResources().getString(R.string.hint_title),
                                "对不起，兑换已过期！您可以联系客服咨询。");
                    } else {
                        ((pubapplication) getApplication()).showpubDialog(
                                WSMain.this,
                                getResources().getString(R.string.hint_title),
                                "对不起，无效的兑换码！参数错误。");
                    }

                }
                break;
                // Settings reply from load_Thread case 20. readwebauyousetdatatoxml returns
                // '@error@' on failure. Otherwise it returns a string that, when non-empty, is
                // used further down as the update notice text.
                case 20:// 检查用户信息后，显示相关内容和状态
                {
                    Bundle b = msg.getData();
                    String msgstr = b.getString("msg_a");
                    msgstr = ((pubapplication) getApplication())
                            .readwebauyousetdatatoxml(msgstr);
                    // Setting c_cur_auyouset back to 0 re-arms the once-only guard used by onInit
                    // and onResume, so the next onResume calls load_Thread(20) again.
                    if (msgstr.equalsIgnoreCase("@error@")) {
                        // 错误
                        ((pubapplication) getApplication()).c_cur_auyouset = 0;
                    } else {
                        // First banner. It is handled only when its flag isn't '0' and its picture
                        // address has more than one character. The background and the previous
                        // image are cleared first, so a picture set on an earlier pass doesn't
                        // stay behind the new one.
                        if (!((pubapplication) getApplication()).c_cur_tz_flag
                                .equalsIgnoreCase("0")
                                && ((pubapplication) getApplication()).c_cur_tz_pic
                                .length() > 1) {
                            lay_wsmain_tz
                                    .setBackgroundResource(0);// 以下处理会员广告变背景显示
                            img_wsmain_tzpic.setImageDrawable(null);
                            // indexOf(...) > 0 needs the member-help path and 'c_dj=2' to appear
                            // after the first character of the URL; a match at position 0 isn't
                            // counted. onResume tests the same markers.
                            if (((pubapplication) getApplication()).c_cur_tz_azurl
                                    .indexOf(((pubapplication) getApplication()).c_wyx_help_hyfwb) > 0
                                    && ((pubapplication) getApplication()).c_cur_tz_azurl
                                    .indexOf("c_dj=2") > 0) {
                                // 说明是会员服务广告背景
                                if (((pubapplication) getApplication()).c_pub_cur_uservip
                                        .equalsIgnoreCase("3")
                                        || ((pubapplication) getApplication()).c_pub_cur_uservip
                                        .equalsIgnoreCase("5")) {
                                    ImageManager2.from(WSMain.this).displayImage(
                                            img_wsmain_tzpic,
                                            ((pubapplication) getApplication()).c_cur_vip_moreadpic,
                                            -1, 0, 0, 1, 1);
                                    ((pubapplication) getApplication()).c_cur_tz_azurl = ((pubapplication) getApplication()).c_cur_user_domain
                                            + ((pubapplication) getApplication()).c_wyx_help_hyfw;
                                } else if (!((pubapplication) getApplication()).c_pub_cur_uservip
                                        .equalsIgnoreCase("1")
                                        && !((pubapplication) getApplication()).c_pub_cur_uservip
                                        .equalsIgnoreCase("2")
                                        && !((pubapplication) getApplication()).c_pub_cur_uservip
                                        .equalsIgnoreCase("6")) {
                                    ImageManager2.from(WSMain.this).displayImage(
                                            img_wsmain_tzpic,
                                            ((pubapplication) getApplication()).c_cur_tz_pic,
                                            -1, 0, 0, 1, 1);
                                } else {
                                    lay_wsmain_tz.setBackgroundColor(getResources().getColor(
                                            R.color.red_3));
                                    img_wsmain_tzpic.setImageResource(R.drawable.main_ad);
                                }
                            } else {
                                ImageManager2.from(WSMain.this).displayImage(img_wsmain_tzpic,
                                            ((pubapplication) getApplication()).c_cur_tz_pic,
                                            -1, 0, 0, 1, 1);
                            }
                        }
                        // 会员中心A广告图像显示
                        if (!((pubapplication) getApplication()).c_cur_tz_flag_a
                                .equalsIgnoreCase("0")
                                && ((pubapplication) getApplication()).c_cur_tz_pic_a
                                .length() > 1) {
                            lay_wsmain_tz_a.setVisibility(View.VISIBLE);
                            ImageManager2.from(WSMain.this).displayImage(img_wsmain_tzpic_a,
                                    ((pubapplication) getApplication()).c_cur_tz_pic_a,
                                    -1, 0, 0, 1, 1);
                        }
                        // 会员快捷项
                        if(((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|")>=0)
                            alllay_usermain_hyfw.setVisibility(View.VISIBLE);
                        else
                            alllay_usermain_hyfw.setVisibility(View.GONE);
                        // 会员显示处理
                        if (((pubapplication) getApplication()).c_pub_cur_uservip
                                .equalsIgnoreCase("1")
                                || ((pubapplication) getApplication()).c_pub_cur_uservip
                                .equalsIgnoreCase("2")
                                || ((pubapplication) getApplication()).c_pub_cur_uservip
                                .equalsIgnoreCase("6")) {
                            btn_wsmain_viphy.setText("VIP会员说明");
                            img_username_hypic.setImageResource(R.drawable.icon_rz);
                        } else if (!((pubapplication) getApplication()).c_pub_cur_uservip
                                .equalsIgnoreCase("5"))
                            img_username_hypic.setImageResource(R.drawable.yiwen_normal);
                        // Each of these rows is revealed when its flag isn't '0'.
                        if(!((pubapplication) getApplication()).c_pub_hbhint_flag.equalsIgnoreCase("0"))
                            lay_wsmain_monery.setVisibility(View.VISIBLE);
                        if (!((pubapplication) getApplication()).c_cur_show_iscyq
                                .equalsIgnoreCase("0"))
                            lay_wsmain_cyq.setVisibility(View.VISIBLE);
                        // With c_cur_show_isalcj '0', both rows go. With '3', only lay_wsmain_wcj
                        // stays. Any other value shows both. lay_wsmain_wsqj is decided again a
                        // few steps below, and that later call is the one that counts.
                        if(!((pubapplication) getApplication()).c_cur_show_isalcj.equalsIgnoreCase("0") &&
                                !((pubapplication) getApplication()).c_cur_show_isalcj.equalsIgnoreCase("3")){
                            lay_wsmain_wsqj.setVisibility(View.VISIBLE);
                            lay_wsmain_wcj.setVisibility(View.VISIBLE);
                        }
                        else{
                            lay_wsmain_wsqj.setVisibility(View.GONE);
                            if(((pubapplication) getApplication()).c_cur_show_isalcj.equalsIgnoreCase("0"))
                                lay_wsmain_wcj.setVisibility(View.GONE);
                            else
                                lay_wsmain_wcj.setVisibility(View.VISIBLE);
                        }
                        if (((pubapplication) getApplication()).c_cur_show_isalcj.equalsIgnoreCase("0"))
                            img_wsmain_wsbb_xcy.setVisibility(View.GONE);
                        else
                            img_wsmain_wsbb_xcy.setVisibility(View.VISIBLE);
                        if (((pubapplication) getApplication()).c_cur_cjcj_isys.equalsIgnoreCase("0"))
                            img_wsmain_wsqj_sjys.setVisibility(View.GONE);
                        else
                            img_wsmain_wsqj_sjys.setVisibility(View.VISIBLE);
                        if (((pubapplication) getApplication()).c_cur_cjcj_issj.equalsIgnoreCase("0"))
                            img_wsmain_wsqj_cjsj.setVisibility(View.GONE);
                        else
                            img_wsmain_wsqj_cjsj.setVisibility(View.VISIBLE);
                        // lay_wsmain_wsqj hides only when all three flags are '0'. For example,
                        // isalcj '3' with c_cur_cjcj_isys '1' shows it again after the branch
                        // above hid it.
                        if(((pubapplication) getApplication()).c_cur_show_isalcj.equalsIgnoreCase("0")
                                && ((pubapplication) getApplication()).c_cur_cjcj_isys.equalsIgnoreCase("0")
                                && ((pubapplication) getApplication()).c_cur_cjcj_issj.equalsIgnoreCase("0"))
                            lay_wsmain_wsqj.setVisibility(View.GONE);
                        else
                            lay_wsmain_wsqj.setVisibility(View.VISIBLE);
                        // QQ,微信联系方式显示
                        if (((pubapplication) getApplication()).c_pub_zx_qq.length() > 1)
                            txt_wsmain_hzqq.setText("如有商务合作或问题可咨询QQ："
                                    + ((pubapplication) getApplication()).c_pub_zx_qq
                                    + " (点击复制)");
                        else
                            txt_wsmain_hzqq.setVisibility(View.GONE);
                        if (((pubapplication) getApplication()).c_pub_zx_wx.length() > 1)
                            txt_wsmain_hzwx.setText("(请在工作日时联系)　　微信："
                                    + ((pubapplication) getApplication()).c_pub_zx_wx
                                    + " (点击复制)");
                        else
                            txt_wsmain_hzwx.setVisibility(View.GONE);
                        // 节假日处理
                        boolean isjjrnext = false;
                        // c_cur_jjr_list is split on ';'. Each entry holds four year characters,
                        // one separator, then a comma list of month.day values. The current date
                        // string has its year plus '-' removed and any further '-' turned into
                        // '.'. With year part y, the date string 'y-5-2' becomes '5.2', which
                        // matches the entry 'y-5.1,5.2' because ',5.1,5.2,' contains ',5.2,'.
                        if (((pubapplication) getApplication()).c_cur_jjr_list
                                .length() > 0) {
                            String nowdate8 = ((pubapplication) getApplication())
                                    .GetNowDate(8);// 提取日期
                            String ztmb_jjr[] = ((pubapplication) getApplication()).c_cur_jjr_list
                                    .split(";");
                            String c_jjr_nextday = "";
                            for (int istr = 0; istr < ztmb_jjr.length; istr++) {
                                if (ztmb_jjr[istr].length() > 0) {
                                    c_jjr_nextday = ztmb_jjr[istr];
                                    String c_jjrstr_md = c_jjr_nextday.substring(5);
                                    String c_jjrstr_y = c_jjr_nextday.substring(0,4);
                                    // The year test is a containment check on the whole date
                                    // string, not a comparison of a fixed position.
                                    if (nowdate8.indexOf(c_jjrstr_y) >= 0) {// 判断是否为当年的
                                        c_jjr_nextday = nowdate8.replace(c_jjrstr_y + "-", "");
                                        c_jjr_nextday = c_jjr_nextday.replace("-",".");
                                        if (("," + c_jjrstr_md + ",").indexOf("," + c_jjr_nextday + ",") >= 0) {
                                            isjjrnext = true;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        // On a holiday, both contact lines are replaced for this pass and turned
                        // red.
                        if (isjjrnext) {// 节假日显示
                            txt_wsmain_hzqq.setText("温馨提示：节日放假中，人工客服不在线。");
                            txt_wsmain_hzwx.setText("如有问题可以先提交反馈给我们，值班人员会进行回复处理，谢谢。");
                            txt_wsmain_hzqq.setTextColor(Color.RED);
                            txt_wsmain_hzwx.setTextColor(Color.RED);
                        }
                        // Any value but '0' asks for the tag data. Its reply (case 23) then picks
                        // the scrolling strip for '1' or the three template images for '2'.
                        if(!((pubapplication)getApplication()).c_cur_show_mbzt.equalsIgnoreCase("0")){
                            load_Thread(23, 0, "");
                        }
                        if(((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|dl|")>=0){
                            rlay_wsmain_dlwv.setVisibility(View.VISIBLE);
                            // The signature input is 'wyx_dltc_' + grade + 'a' + app code + user
                            // id. The query below carries the same grade, app code and user, so
                            // changing the prefix, the order or any of these values changes
                            // c_sign.
                            String wyx_dltcurl = "wyx_dltc_"
                                    +((pubapplication) getApplication()).c_pub_cur_usergrade
                                    +"a"+getResources().getString(R.string.name_lm)
                                    +((pubapplication) getApplication()).c_pub_cur_user;//拼接成字符串
                            wyx_dltcurl = MD5.lowMD5(wyx_dltcurl);//生成签名
                            //拼接显示网址
                            String c_web_wsmain_url = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
                            // An empty per-user main site falls back to the common mobile domain,
                            // the same fallback the click handlers use.
                            if(c_web_wsmain_url.length()==0)
                                c_web_wsmain_url = ((pubapplication) getApplication()).c_pub_webdomain_m;
                            // Only the name and the picture go through Uri.encode. The grade and
                            // user id are appended as they are, so an '&' or '=' inside them would
                            // split the query.
                            c_web_wsmain_url = c_web_wsmain_url + ((pubapplication) getApplication()).c_wyx_mpmob_dltc
                                    +"?c_app=a"+getResources().getString(R.string.name_lm)
                                    +"&c_isdl="+((pubapplication) getApplication()).c_pub_cur_usergrade
                                    +"&c_user="+((pubapplication) getApplication()).c_pub_cur_user
                                    +"&c_name="+Uri.encode(((pubapplication) getApplication()).c_pub_cur_name)
                                    +"&c_pic="+Uri.encode(((pubapplication) getApplication()).c_pub_cur_pic)
                                    +"&c_sign="+wyx_dltcurl;
                            // A loadUrl call doesn't pass through shouldOverrideUrlLoading, so
                            // this page loads even though the client set in onInit blocks link
                            // navigation.
                            show_wsmain_dlwv.loadUrl(c_web_wsmain_url);
                        }else
                            rlay_wsmain_dlwv.setVisibility(View.GONE);
                        // Same access rule as the four promotion tiles and the task tile in
                        // onInit: the '|rw|' token, or c_cur_jf_ishyktrw '1' together with VIP
                        // level 1, 2, 3, 5 or 6 or c_cur_isaddrw_flag '1'. The copies must stay
                        // identical, or tiles shown here would refuse taps.
                        if(((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|rw|")>=0
                                || (((pubapplication) getApplication()).c_cur_jf_ishyktrw.equalsIgnoreCase("1")
                                && (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
                                ||((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
                                ||((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("3")
                                ||((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
                                ||((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")
                                ||((pubapplication) getApplication()).c_cur_isaddrw_flag.equalsIgnoreCase("1")))){
                            lay_wsmain_tgwd.setVisibility(View.VISIBLE);
                            img_wsmain_zdxq_rw.setVisibility(View.VISIBLE);
                        }
                        else{
                            lay_wsmain_tgwd.setVisibility(View.GONE);
                            img_wsmain_zdxq_rw.setVisibility(View.GONE);
                        }
                        // 邀请好友显示
                        if(((pubapplication) getApplication()).c_cur_yhmhd_url.length()>1)
                            flay_wsmain_yqhl.setVisibility(View.VISIBLE);
                        else
                            flay_wsmain_yqhl.setVisibility(View.GONE);
                        // A non-empty converted reply is treated as update text. Mode '1' is
                        // turned into '2' with no dialog, and mode '2' shows nothing. Any other
                        // mode opens apkupdatedownhint, which itself stores '2', so each later
                        // case-20 reply skips the dialog. The update badge appears in all three
                        // paths.
                        if (msgstr.length() > 0) {
                            if(((pubapplication) getApplication()).c_pub_App_updatemode.equalsIgnoreCase("1"))
                                ((pubapplication) getApplication()).c_pub_App_updatemode = "2";
                            else if(!((pubapplication) getApplication()).c_pub_App_updatemode.equalsIgnoreCase("2"))
                                apkupdatedownhint(msgstr,((pubapplication) getApplication()).c_pub_App_updatemode);// 下载更新提示
                            img_wsmain_uphint.setVisibility(View.VISIBLE);
                        }
                        //提示绑定手机号码（没有手机的）
                        if(((pubapplication) getApplication()).c_pub_cur_user.length()>0){//不是匿名登录
                            if(((pubapplication) getApplication()).c_pub_cur_mob.length()<11){//没有手机号码
                                if(((pubapplication) getApplication()).c_cur_reg_mobflag.equalsIgnoreCase("3")){
                                    loadshowFrameImagelayout.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }
                break;
                // Tag list for the template area. webztmbdatatoxml rebuilds the tag strings and
                // then chooses the strip or the image row.
                case 23: {
                    Bundle b = msg.getData();
                    String msgstr = b.getString("msg_a");
                    webztmbdatatoxml(msgstr);// 在途数据处理
                }
                break;
                // Case 25 declares b and msgstr without braces. The other cases wrap theirs in
                // blocks, which keeps these names from clashing in the shared switch scope.
                case 25:
                    Bundle b = msg.getData();
                    String msgstr = b.getString("msg_a");
                    // Opens the invitation found for the id that the link listener passed to
                    // load_Thread(25). A reply without a list item opens nothing.
                    webhlqjiddatatoxml(msgstr);// 处理请柬id数据
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Timer thread for the double-back exit. onDestroy cancels it.
     */
    Timer tExit = new Timer();
    /**
     * Clears both static exit flags. It runs on the timer thread through the wrapper scheduled in
     * onKeyDown, and directly on the main thread from onDestroy.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            isExit = false;
            hasTask = false;
        }
    };

    // umeng智能超链回调
    UMLinkListener umlinkAdapter = new UMLinkListener() {
        // Listener handed to MobclickLink by readumengulink, onNewIntent and onInstall. onLink
        // receives the parsed query of a deep link and either opens a search list or starts an
        // invitation lookup.
        @Override
        public void onLink(String path, HashMap<String, String> query_params) {
            // Seven keys are read; any other keys are ignored. A key absent from the link leaves
            // its variable as "".
            if (!query_params.isEmpty()) {
                String c_lb = "";
                String c_soutag = "";
                String c_souid = "";
                String c_soutype = "";
                String c_sousort = "";
                String c_sousortxl = "";
                String c_soulana = "";
                for (String key : query_params.keySet()) {
                    if (key.equalsIgnoreCase("c_lb")) {
                        c_lb = query_params.get("c_lb");
                        continue;
                    }
                    if (key.equalsIgnoreCase("c_soutag")) {
                        c_soutag = query_params.get("c_soutag");
                        continue;
                    }
                    if (key.equalsIgnoreCase("c_soutype")) {
                        c_soutype = query_params.get("c_soutype");
                        continue;
                    }
                    if (key.equalsIgnoreCase("c_sousort")) {
                        c_sousort = query_params.get("c_sousort");
                        continue;
                    }
                    if (key.equalsIgnoreCase("c_sousortxl")) {
                        c_sousortxl = query_params.get("c_sousortxl");
                        continue;
                    }
                    if (key.equalsIgnoreCase("c_souid")) {
                        c_souid = query_params.get("c_souid");
                        continue;
                    }
                    if (key.equalsIgnoreCase("c_soulana")) {
                        c_soulana = query_params.get("c_soulana");
                    }
                }
                // c_lb '1' opens ListmainSou with c_in_fs 2, but only when at least one filter is
                // non-empty. c_lb '10' with a non-empty c_souid shows a toast and fetches that
                // invitation; the screen opens when the case-25 reply arrives.
                if (c_lb.equalsIgnoreCase("1")) {
                    // 打开搜索列表
                    if (c_soutag.length() > 0 || c_soutype.length() > 0 || c_sousort.length() > 0
                            || c_sousortxl.length() > 0 || c_soulana.length() > 0) {
                        Intent it = new Intent();
                        it.setClass(WSMain.this, ListmainSou.class);
                        Bundle b = new Bundle();
                        b.putString("c_in_tag", c_soutag);
                        b.putString("c_in_showtag", c_soutag);
                        b.putString("c_in_type", c_soutype);
                        b.putString("c_in_sort", c_sousort);
                        b.putString("c_in_sortxl", c_sousortxl);
                        b.putString("c_in_cynum", "");
                        b.putString("c_in_title", "");
                        b.putString("c_in_lana", c_soulana);
                        b.putInt("c_in_fs", 2);
                        it.putExtras(b);
                        startActivity(it);
                    }
                } else if (c_lb.equalsIgnoreCase("10") && c_souid.length() > 0) {
                    // 打开请柬
                    ((pubapplication) getApplication()).showpubToast("正在打开请柬，请稍等...");
                    load_Thread(25, 0, c_souid);
                }
            }
        }

        @Override
        public void onInstall(HashMap<String, String> install_params, Uri uri) {
            // Install parameters. The URI text is lower-cased before anything is cut from it, so
            // the stored referrer and c_hyts values are lower case too.
            if (uri != null && !uri.toString().isEmpty()) {
                String uristr = uri.toString().toLowerCase();
                // 记录推荐人
                if (uristr.indexOf("c_tjuser=") > 0
                        && ((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
                    // 9 is the length of 'c_tjuser='. The value runs to the next '&' or to the
                    // end: '...?a=1&c_tjuser=u7&b=2' yields 'u7'.
                    String c_tjuser = uristr.substring(uristr.indexOf("c_tjuser=") + 9);
                    if (c_tjuser.indexOf("&") >= 0)
                        c_tjuser = c_tjuser.substring(0, c_tjuser.indexOf("&"));
                    // The literal texts 'null' and 'undefined' count as no value and are not
                    // stored.
                    if (!c_tjuser.equalsIgnoreCase("null") && !c_tjuser.equalsIgnoreCase("undefined")) {
                        SharedPreferences settings = getSharedPreferences("app_umeng_ulink", Context.MODE_PRIVATE);
                        if (settings.getString("c_umeng_tjuser", "").length() == 0) {
                            SharedPreferences.Editor editor = settings.edit();
                            editor.putString("c_umeng_tjuser", c_tjuser);
                            editor.commit();
                        }
                    }
                }
                if (uristr.indexOf("c_hyts=") > 0) {
                    // 7 is the length of 'c_hyts='. The value is cut at the next '&' like the
                    // referrer, and it too is kept only when nothing was stored before.
                    String c_hyts = uristr.substring(uristr.indexOf("c_hyts=") + 7);
                    if (c_hyts.indexOf("&") >= 0)
                        c_hyts = c_hyts.substring(0, c_hyts.indexOf("&"));
                    if (!c_hyts.equalsIgnoreCase("null") && !c_hyts.equalsIgnoreCase("undefined")) {
                        SharedPreferences settings = getSharedPreferences("app_umeng_ulink", Context.MODE_PRIVATE);
                        if (settings.getString("c_umeng_hyts", "").length() == 0) {
                            SharedPreferences.Editor editor = settings.edit();
                            editor.putString("c_umeng_hyts", c_hyts);
                            editor.commit();
                        }
                    }
                }
                // Passing the install URI on makes onLink run for it as well, so an install link
                // can open a search or an invitation just as a deep link does.
                MobclickLink.handleUMLinkURI(WSMain.this, uri, umlinkAdapter);
            }
            // 标记已获取过安装参数
            SharedPreferences.Editor editor = getSharedPreferences("app_umeng_ulink", Context.MODE_PRIVATE).edit();
            // Written even when the URI is null, so readumengulink stops asking for install
            // parameters after the first answer of any kind.
            editor.putBoolean("c_umeng_getparams", true);
            editor.commit();
        }

        // Errors are ignored. c_umeng_getparams stays unset, so the next readumengulink asks for
        // install parameters again.
        @Override
        public void onError(String error) {
        }
    };

    // onCreate是activity第一次被创建的时候调用。onResume是activity准备好了可以和用户进行交互的时候调用。
    // 此时的activity一定位于返回栈的栈顶，并且处于运行状态。
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView; the window rejects feature requests once content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题
        super.onCreate(savedInstanceState); // 将保存在该Activity中的数据恢复到最后一次状态，根据保存数据的变化布局被调整
        setContentView(R.layout.wsmain); // 装载布局文件

        // Above API level 10, the thread policy only logs disk and network access on the main
        // thread. The VM policy kills the process when a leaked SQLite object is detected.
        if (android.os.Build.VERSION.SDK_INT > 10) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                    .detectDiskReads().detectDiskWrites().detectNetwork()
                    .penaltyLog().build());
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                    .detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
                    .build());
        }
        // 接收传入的参数
        Bundle extras = getIntent().getExtras();
        // If extras exist but lack a key, getString returns null for it. The null test below then
        // skips onGoInJump.
        if (extras != null) {
            c_afferent_type = extras.getString("c_in_type");// 获取主参数
            c_afferent_value = extras.getString("c_in_value");
        }
        // With no extras, both fields stay "" and onGoInJump still runs. Every branch there needs
        // a value longer than one character, so nothing opens.
        onInit(); // 初始化设置
        //从外部用网址方式打开，按参数定位显示内容
        if (c_afferent_type != null
                && c_afferent_value != null) {
            //获取跳转参数后执行对应跳转
            onGoInJump();
        }
    }

    /**
     * Builds the screen in three steps. It starts the once-only settings load, inflates the veil,
     * announcement and phone-binding overlays on top of the main layout, and creates the SDK
     * object used by the bind and share paths. It then looks up the views and attaches their
     * handlers, which read pubapplication when tapped.
     */
    private void onInit() {
        //用户为空时重新检测表
        if (((pubapplication)getApplication()).c_pub_cur_user.length()==0) {
            ((pubapplication)getApplication()).checktablecolumn();
        }
        // c_cur_auyouset is a once-only guard shared with onResume and load_Thread: 1 before the
        // load, back to 0 on a network failure or an '@error@' reply. The load's message can't be
        // handled before onCreate returns, because it is queued on the main thread that is running
        // this code, so the views looked up below exist by then.
        if (((pubapplication)getApplication()).c_cur_auyouset==0) {
            ((pubapplication) getApplication()).c_cur_auyouset = 1;//只执行一次
            load_Thread(20, 0, "");
        }
        //用于修复读取分辨率为480的情况
        if (((pubapplication) getApplication()).c_pub_cur_displaymetrics==480) {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            ((pubapplication) getApplication()).c_pub_cur_displaymetrics = dm.widthPixels;
            ((pubapplication) getApplication()).c_pub_cur_displaymetrics_h = dm.heightPixels;
        }

        //微信注册
        weixin_api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        //加载显示
        loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);//动画初始化
        RelativeLayout ralay_main = (RelativeLayout)findViewById(R.id.wsmain_RLayout);//获取到主画面的框架才能显示加载框
        // Each overlay is added to wsmain_RLayout after setContentView, so it is drawn above the
        // layout's own children and covers the screen when made visible.
        ralay_main.addView(loadshowFramelayout, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        loadshowFramelayout.setVisibility(View.GONE);
        //框架公告
        pyqggFramelayout = super.getLayoutInflater().inflate(R.layout.framepyqgg, null);//框架公告初始化
        ralay_main.addView(pyqggFramelayout, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        pyqggFramelayout.setVisibility(View.GONE);
        // Must follow the inflate above, because onGGInit looks up its buttons inside
        // pyqggFramelayout. onFrameImageInit below depends on its overlay in the same way.
        onGGInit();//公告的功能设置
        //框架图片显示
        loadshowFrameImagelayout = super.getLayoutInflater().inflate(R.layout.frameimageshow, null);//框架图片显示初始化
        ralay_main.addView(loadshowFrameImagelayout, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        loadshowFrameImagelayout.setVisibility(View.GONE);
        onFrameImageInit();//框架图片显示方法设置
        // Checks the launch Intent for a deep link and, until onInstall has run once, asks for
        // install parameters. Either callback may start load_Thread(25) or another activity.
        readumengulink();



        img_wsmain_userlogo = (ImageView)findViewById(R.id.img_wsmain_userlogo);
        txt_wsmain_user = (TextView)findViewById(R.id.txt_wsmain_user);
        txt_wsmain_userid = (TextView)findViewById(R.id.txt_wsmain_userid);
        // Name and id are filled here only for a logged-in user. onResume rewrites both each time
        // the screen returns.
        if (((pubapplication)getApplication()).c_pub_cur_user.length()>0) {
            txt_wsmain_user.setText(((pubapplication) getApplication()).c_pub_cur_name);
            txt_wsmain_userid.setText("帐号：" + ((pubapplication) getApplication()).c_pub_cur_user);
        }
        txt_wsmain_xjcount = (TextView)findViewById(R.id.txt_wsmain_xjcount);
        // The four counters share the app typeface and red text. Their values are set by onResume
        // and by the delegated-promotion row's tap.
        txt_wsmain_xjcount.setTypeface(((pubapplication)getApplication()).c_pub_cur_typeface);
        txt_wsmain_xjcount.setTextColor(Color.RED);
        txt_wsmain_jfcount = (TextView)findViewById(R.id.txt_wsmain_jfcount);
        txt_wsmain_jfcount.setTypeface(((pubapplication)getApplication()).c_pub_cur_typeface);
        txt_wsmain_jfcount.setTextColor(Color.RED);
        txt_wsmain_adcount = (TextView)findViewById(R.id.txt_wsmain_adcount);
        txt_wsmain_adcount.setTypeface(((pubapplication)getApplication()).c_pub_cur_typeface);
        txt_wsmain_adcount.setTextColor(Color.RED);
        txt_wsmain_wtcount = (TextView)findViewById(R.id.txt_wsmain_wtcount);
        txt_wsmain_wtcount.setTypeface(((pubapplication)getApplication()).c_pub_cur_typeface);
        txt_wsmain_wtcount.setTextColor(Color.RED);

        lay_wsmain_tz = (LinearLayout)findViewById(R.id.lay_wsmain_tz);
        img_wsmain_tzpic = (ImageView)findViewById(R.id.img_wsmain_tzpic);
        lay_wsmain_tz_a = (LinearLayout)findViewById(R.id.lay_wsmain_tz_a);
        // Second banner starts hidden, and only the case-20 branch of load_handler reveals it.
        lay_wsmain_tz_a.setVisibility(View.GONE);
        img_wsmain_tzpic_a = (ImageView)findViewById(R.id.img_wsmain_tzpic_a);

        img_username_hypic= (ImageView)findViewById(R.id.img_username_hypic);
        lay_wsmain_monery = (LinearLayout)findViewById(R.id.lay_wsmain_monery);
        lay_wsmain_qbgl = (LinearLayout)findViewById(R.id.lay_wsmain_qbgl);
        lay_wsmain_tgwd = (LinearLayout)findViewById(R.id.lay_wsmain_tgwd);
        alllay_usermain_hyfw = (LinearLayout)findViewById(R.id.alllay_usermain_hyfw);
        // The avatar is loaded only when the picture address is longer than one character.
        // onResume loads it again with Glide, falling back to no_person_c on error.
        if (((pubapplication) getApplication()).c_pub_cur_pic.length() > 1) {
            ImageManager2.from(this).displayImage(img_wsmain_userlogo, ((pubapplication)getApplication()).c_pub_cur_pic, R.drawable.no_person_c, 60, 60,0,2);//显示用户logo
        }
        btn_wsmain_reg = (Button)this.findViewById(R.id.btn_wsmain_reg);
        // Visible at start. onResume hides it for a logged-in user and shows it again after
        // logout.
        btn_wsmain_reg.setVisibility(View.VISIBLE);
        btn_wsmain_reg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.setClass(WSMain.this, UserLogin.class);
                startActivity(intent);
            }
        });
        ray_wsmain_share = (RelativeLayout)findViewById(R.id.ray_wsmain_share);//主页分享
        // Hidden at start. onResume shows it only for a logged-in user.
        ray_wsmain_share.setVisibility(View.GONE);
        ray_wsmain_share.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                readsharepub();
            }
        });
        img_wsmain_uphint = (ImageView)findViewById(R.id.img_wsmain_uphint);
        img_wsmain_uphint.setVisibility(View.GONE);

        ((RelativeLayout)this.findViewById(R.id.ray_wsmain_set)).setOnClickListener(new View.OnClickListener() {//设置
            public void onClick(View arg0) {
                Intent aintent = new Intent();
                aintent.setClass(WSMain.this, UserSet.class);
                startActivity(aintent);
            }
        });
        txt_wsmain_jfcount.setOnClickListener(new View.OnClickListener() {//积分
            public void onClick(View arg0) {
                Intent aintent = new Intent();
                aintent.setClass(WSMain.this, UserFeng.class);
                Bundle bd = new Bundle();
                bd.putString("c_id", "");
                bd.putString("c_title", "以上是我广告积分赚取情况");
                bd.putString("c_sort", "");
                bd.putInt("c_fs", 1);
                aintent.putExtras(bd);
                startActivity(aintent);
            }
        });

        rlay_wsmain_dlwv = (LinearLayout)this.findViewById(R.id.rlay_wsmain_dlwv);
        rlay_wsmain_dlwv.setVisibility(View.GONE);
        show_wsmain_dlwv = (WebView)findViewById(R.id.show_wsmain_dlwv);
        // Wide viewport plus overview mode makes the embedded page fit the view width. JavaScript
        // and file access are enabled, and on Lollipop and later mixed http and https content is
        // allowed.
        show_wsmain_dlwv.getSettings().setLoadWithOverviewMode(true);//缩放至屏幕大小
        show_wsmain_dlwv.getSettings().setUseWideViewPort(true);//将图片调整到适合webView的大小
        show_wsmain_dlwv.getSettings().setUseWideViewPort(true);
        show_wsmain_dlwv.getSettings().setJavaScriptEnabled(true);//支持js
        show_wsmain_dlwv.getSettings().setAllowFileAccess(true);
        show_wsmain_dlwv.getSettings().setBuiltInZoomControls(false);//不显示缩放按钮
        show_wsmain_dlwv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);//滚动条风格，为0就是不给滚动条留空间，滚动条在WebView内容的边界内部
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            show_wsmain_dlwv.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);//允许加载http和https混合的页面
        }
        //修正userAgentString
        String i_cur_webusery = show_wsmain_dlwv.getSettings().getUserAgentString();
        // Falls back to c_moren_webuseragent when the WebView reports an empty agent. It then
        // appends a marker, the app version and 'c_app=a' plus the app code.
        if (i_cur_webusery.length()==0) {
            i_cur_webusery = ((pubapplication)getApplication()).c_moren_webuseragent;
        }
        i_cur_webusery = i_cur_webusery+"wyxokokok"+"/"+this.getResources().getString(R.string.version)+",c_app=a"+this.getResources().getString(R.string.name_lm);
        show_wsmain_dlwv.getSettings().setUserAgentString(i_cur_webusery);

        // Returns true for every URL, so the WebView never follows a link itself. Two help-page
        // addresses are turned into native actions, and all other links are dropped.
        show_wsmain_dlwv.setWebViewClient(new WebViewClient() {//不使用默认浏览器
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Null, empty and about:blank addresses are skipped, though true is still returned
                // for them.
                if (url != null && url.length()!=0 && !url.equalsIgnoreCase("about:blank")) {//增加about:blank判断，防止空白页操作
                    if (url.indexOf("/help/wyx_lchelp.asp?fs=to_hzdl") >= 0 ) {
                        String c_cur_webmain = ((pubapplication)getApplication()).c_pub_cur_webmain_m;
                        if (c_cur_webmain.length() == 0) {c_cur_webmain = ((pubapplication)getApplication()).c_pub_webdomain_m;}
                        // Signature input is 'wyx_dl_' + grade + 'a' + app code + user id. The
                        // same grade and user go into the URL as isdl and user, along with the
                        // channel name as c_market.
                        String c_banker_urlchk = MD5.lowMD5("wyx_dl_"+((pubapplication)getApplication()).c_pub_cur_usergrade+"a"+WSMain.this.getResources().getString(R.string.name_lm)+((pubapplication)getApplication()).c_pub_cur_user);
                        String c_cur_banker_urlpath_dl = c_cur_webmain+((pubapplication)getApplication()).c_wyx_help_hhrz+"?c_app=a"+WSMain.this.getResources().getString(R.string.name_lm)+"&isdl="+((pubapplication)getApplication()).c_pub_cur_usergrade+"&user="+((pubapplication)getApplication()).c_pub_cur_user+"&sign="+c_banker_urlchk+"&c_market="+WSMain.this.getResources().getString(R.string.umeng_channel);
                        callopenwebtwo(c_cur_banker_urlpath_dl);
                    } else if (url.indexOf("/help/wyx_lchelp.asp?fs=to_dltg") >= 0 ) {
                        Intent aintent = new Intent();
                        aintent.setClass(WSMain.this, ListmainDLTG.class);
                        startActivity(aintent);
                    }
                }
                return true;
            }
        });
        ((Button)findViewById(R.id.btn_wsmain_dhyhq)).setOnClickListener(new View.OnClickListener() {//兑换优惠券
            // c_cur_web_imgurl is cleared first, so the length check in onActivityResult passes
            // only if a code is stored while the coupon screen is open.
            public void onClick(View arg0) {
                ((pubapplication)getApplication()).c_cur_web_imgurl = "";
                Intent intent = new Intent();
                intent.setClass(WSMain.this, UserYHQList.class);
                Bundle bd = new Bundle();
                bd.putString("c_go_lm", "1");
                bd.putString("c_go_xl", "31");
                bd.putInt("c_go_fs", 0);
                intent.putExtras(bd);
                // The coupon screen's result comes back under RETURN_YHQ_CODE.
                WSMain.this.startActivityForResult(intent, RETURN_YHQ_CODE);
            }
        });
        txt_wsmain_hzqq = (TextView)this.findViewById(R.id.txt_wsmain_hzqq);
        txt_wsmain_hzqq.setOnClickListener(new View.OnClickListener() {//QQ号拷贝
            public void onClick(View arg0) {
                // Copies the contact number read at tap time, then confirms the copy in a dialog.
                // The WeChat label below does the same with c_pub_zx_wx.
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cmb.setText(((pubapplication) getApplication()).c_pub_zx_qq);
                ((pubapplication) WSMain.this.getApplication()).showpubDialog(WSMain.this, "提示：号码已复制到剪切板中", "QQ号码：" + ((pubapplication) getApplication()).c_pub_zx_qq);
            }
        });
        txt_wsmain_hzwx = (TextView)this.findViewById(R.id.txt_wsmain_hzwx);
        txt_wsmain_hzwx.setOnClickListener(new View.OnClickListener() {//微信号拷贝
            public void onClick(View arg0) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cmb.setText(((pubapplication) getApplication()).c_pub_zx_wx);
                ((pubapplication) WSMain.this.getApplication()).showpubDialog(WSMain.this, "提示：号码已复制到剪切板中", "微信号码：" + ((pubapplication) getApplication()).c_pub_zx_wx);
            }
        });
        // The avatar and the whole right-hand area open the profile editor with the same five
        // extras, including the fixed c_lb of 1.
        img_wsmain_userlogo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent aintent = new Intent();
                aintent.setClass(WSMain.this, UserUpdate.class);
                Bundle bd = new Bundle();
                bd.putString("c_userno", ((pubapplication) getApplication()).c_pub_cur_user);
                bd.putString("c_username", ((pubapplication) getApplication()).c_pub_cur_name);
                bd.putString("c_userpic", ((pubapplication) getApplication()).c_pub_cur_pic);
                bd.putString("c_rsgy", ((pubapplication) getApplication()).c_pub_cur_rsgy);
                bd.putInt("c_lb", 1);
                aintent.putExtras(bd);
                startActivity(aintent);
            }
        });
        ((LinearLayout)this.findViewById(R.id.lay_wsmain_userid)).setOnClickListener(new View.OnClickListener() {//整个右边的点击响应地址
            public void onClick(View arg0) {
                Intent aintent = new Intent();
                aintent.setClass(WSMain.this, UserUpdate.class);
                Bundle bd = new Bundle();
                bd.putString("c_userno", ((pubapplication) getApplication()).c_pub_cur_user);
                bd.putString("c_username", ((pubapplication) getApplication()).c_pub_cur_name);
                bd.putString("c_userpic", ((pubapplication) getApplication()).c_pub_cur_pic);
                bd.putString("c_rsgy", ((pubapplication) getApplication()).c_pub_cur_rsgy);
                bd.putInt("c_lb", 1);
                aintent.putExtras(bd);
                startActivity(aintent);
            }
        });
        // Dispatches on c_cur_tz_flag. '0' opens the announcement overlay. '1' opens
        // c_cur_tz_azurl in coopwebmain, and '4' opens it after the login and placeholder steps.
        // '2' hands it to an external viewer, '3' treats it as a market package id, '6' opens this
        // app's own market page, and '7' opens a native list picked by its lm= value. A non-'0'
        // flag with an empty address only shows a toast.
        lay_wsmain_tz.setOnClickListener(new View.OnClickListener() {//推荐
            public void onClick(View arg0) {
                if (!((pubapplication)getApplication()).c_cur_tz_flag.equalsIgnoreCase("0")) {
                    if (((pubapplication) getApplication()).c_cur_tz_azurl.length() > 0) {
                        if (((pubapplication) getApplication()).c_cur_tz_flag.equalsIgnoreCase("1")) {
                            callopenwebtwo(((pubapplication) getApplication()).c_cur_tz_azurl);
                        } else if (((pubapplication) getApplication()).c_cur_tz_flag.equalsIgnoreCase("4")) {
                            String i_cur_webstart = ((pubapplication) getApplication()).c_cur_tz_azurl;
                            // A '?login=yes' found after the first character forces login first.
                            // The return leaves the address unchanged for the next tap.
                            if (i_cur_webstart.indexOf("?login=yes")>0) {
                                if (((pubapplication) getApplication()).c_pub_cur_user.length()==0) {/**判断是否登录*/
                                    Intent aintent = new Intent();
                                    aintent.setClass(WSMain.this, UserLogin.class);
                                    startActivity(aintent);
                                    return;//响应之后重新返回
                                }
                            }
                            // The placeholders 'c_app=xxx' and 'c_market=xxx' become the app code
                            // and the channel. The user id is then appended with no separator, so
                            // an address ending in 'uid=' ends up with the id as that parameter's
                            // value.
                            if (i_cur_webstart.indexOf("c_app=xxx")>0) {
                                i_cur_webstart = i_cur_webstart.replace("c_app=xxx", "c_app=a" + WSMain.this.getResources().getString(R.string.name_lm));
                            }
                            if (i_cur_webstart.indexOf("c_market=xxx")>0) {
                                i_cur_webstart = i_cur_webstart.replace("c_market=xxx", "c_market=" + WSMain.this.getResources().getString(R.string.umeng_channel));
                            }
                            if (((pubapplication)getApplication()).c_pub_cur_user.length()>0) {
                                i_cur_webstart = i_cur_webstart+((pubapplication)getApplication()).c_pub_cur_user;
                            }
                            callopenwebtwo(i_cur_webstart);
                        } else if (((pubapplication) getApplication()).c_cur_tz_flag.equalsIgnoreCase("2")) {//打开网址
                            // Plain ACTION_VIEW with no chooser. Only the '3' and '6' branches
                            // wrap startActivity in a try block.
                            Uri uri = Uri.parse(((pubapplication)getApplication()).c_cur_tz_azurl);
                            Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                            startActivity(intent);
                        } else if (((pubapplication) getApplication()).c_cur_tz_flag.equalsIgnoreCase("3")) {//下载新app
                            try {
                                // In this branch c_cur_tz_azurl holds a package id, not an
                                // address.
                                Uri uri = Uri.parse("market://details?id="+((pubapplication)getApplication()).c_cur_tz_azurl);
                                Intent   intent   =   new   Intent(Intent.ACTION_VIEW,uri);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            } catch(Exception x) {
                                ((pubapplication) getApplication()).showpubToast("您手机上还没有安装应用市场，无法下载！");
                            }
                        } else if (((pubapplication) getApplication()).c_cur_tz_flag.equalsIgnoreCase("6")) {//评价
                            try {
                                Uri uri = Uri.parse("market://details?id="+getPackageName());
                                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            } catch(Exception x) {
                                ((pubapplication) getApplication()).showpubToast("您手机上还没有安装应用市场，无法评价！");
                            }
                        } else if (((pubapplication) getApplication()).c_cur_tz_flag.equalsIgnoreCase("7")) {
                            // lm, lmid and tag are each taken from after their key up to the next
                            // '&'. For '...?lm=hlqj&lmid=3&tag=t1' this gives 'hlqj', '3' and
                            // 't1', which opens ListmainHL with c_in_tag '1', c_in_xl '3' and
                            // c_in_soutag 't1'.
                            if (((pubapplication) getApplication()).c_cur_tz_azurl.indexOf("lm=")>=0) {/*lm=*判断*/
                                String c_tz_lm = ((pubapplication) getApplication()).c_cur_tz_azurl.substring(((pubapplication) getApplication()).c_cur_tz_azurl.indexOf("lm=") + 3);
                                if (c_tz_lm.indexOf("&") >= 0) {c_tz_lm = c_tz_lm.substring(0, c_tz_lm.indexOf("&"));}//找到第二个&就截取
                                String c_tz_level = "";
                                if (((pubapplication) getApplication()).c_cur_tz_azurl.indexOf("lmid=")>=0) {/*lmid=*判断*/
                                    c_tz_level = ((pubapplication) getApplication()).c_cur_tz_azurl.substring(((pubapplication) getApplication()).c_cur_tz_azurl.indexOf("lmid=") + 5);
                                    if (c_tz_level.indexOf("&") >= 0) {c_tz_level = c_tz_level.substring(0, c_tz_level.indexOf("&"));}//找到第二个&就截取
                                }
                                String c_tz_tag = "";
                                if (((pubapplication) getApplication()).c_cur_tz_azurl.indexOf("tag=")>=0) {/*tag=*判断*/
                                    c_tz_tag = ((pubapplication) getApplication()).c_cur_tz_azurl.substring(((pubapplication) getApplication()).c_cur_tz_azurl.indexOf("tag=") + 4);
                                    if (c_tz_tag.indexOf("&") >= 0) {c_tz_tag = c_tz_tag.substring(0, c_tz_tag.indexOf("&"));}//找到第二个&就截取
                                }
                                // ListmainHL gets hlqj→1, bbxc→2, yqh→3, dzhk→4, dzxc→5, cydz→6.
                                // ListmainQY gets qyxc→7 and xcsj→8. dzsp, qbzx and zsxm open
                                // their own screens, and any other lm value opens nothing.
                                if (c_tz_lm.equalsIgnoreCase("hlqj") || c_tz_lm.equalsIgnoreCase("bbxc") || c_tz_lm.equalsIgnoreCase("yqh") || c_tz_lm.equalsIgnoreCase("dzhk") || c_tz_lm.equalsIgnoreCase("dzxc") || c_tz_lm.equalsIgnoreCase("cydz")) {
                                    String s_type = "3";
                                    if (c_tz_lm.equalsIgnoreCase("hlqj")) {
                                        s_type = "1";
                                    } else if (c_tz_lm.equalsIgnoreCase("bbxc")) {
                                        s_type = "2";
                                    } else if (c_tz_lm.equalsIgnoreCase("dzhk")) {
                                        s_type = "4";
                                    } else if (c_tz_lm.equalsIgnoreCase("dzxc")) {
                                        s_type = "5";
                                    } else if (c_tz_lm.equalsIgnoreCase("cydz")) {
                                        s_type = "6";
                                    } else if (c_tz_lm.equalsIgnoreCase("yqh")) {
                                        s_type = "3";
                                    }
                                    Intent aintent = new Intent(WSMain.this, ListmainHL.class);
                                    Bundle bd = new Bundle();
                                    bd.putString("c_in_type", "");
                                    bd.putString("c_in_tag", s_type);
                                    bd.putString("c_in_xl", c_tz_level);
                                    bd.putString("c_in_soutag", c_tz_tag);
                                    bd.putInt("c_in_flag", 0);
                                    aintent.putExtras(bd);
                                    startActivity(aintent);
                                } else if (c_tz_lm.equalsIgnoreCase("qyxc") || c_tz_lm.equalsIgnoreCase("xcsj")) {
                                    String s_type = "8";
                                    if (c_tz_lm.equalsIgnoreCase("qyxc")) {
                                        s_type = "7";
                                    }
                                    Intent aintent = new Intent(WSMain.this, ListmainQY.class);
                                    Bundle bd = new Bundle();
                                    bd.putString("c_in_type", "");
                                    bd.putString("c_in_tag", s_type);
                                    bd.putString("c_in_xl", "");
                                    bd.putString("c_in_soutag", c_tz_tag);
                                    bd.putString("c_in_yszt", "");
                                    bd.putInt("c_in_flag", 0);
                                    aintent.putExtras(bd);
                                    startActivity(aintent);
                                } else if (c_tz_lm.equalsIgnoreCase("dzsp")) {/*dzsp*/
                                    Intent aintent = new Intent(WSMain.this, ListmainDZSP.class);
                                    startActivity(aintent);
                                } else if (c_tz_lm.equalsIgnoreCase("qbzx")) {
                                    Intent intent = new Intent(WSMain.this, UserMonery.class);//去个人钱包
                                    startActivity(intent);
                                } else if (c_tz_lm.equalsIgnoreCase("zsxm")) {
                                    Intent aintent = new Intent(WSMain.this, ListmainMP.class);
                                    Bundle bd = new Bundle();
                                    bd.putString("c_in_type", "1");
                                    bd.putString("c_in_sort", "");
                                    bd.putString("c_in_where", "");
                                    aintent.putExtras(bd);
                                    startActivity(aintent);
                                }
                            }
                        }
                    }
                    else {
                        ((pubapplication) getApplication()).showpubToast("暂时没有最新活动内容，不能打开！");
                    }
                } else {
                    pyqggFramelayout.setVisibility(View.VISIBLE);//打开公告框架
                }
            }
        });
        // Same dispatch as the first banner, over c_cur_tz_flag_a and c_cur_tz_azurl_a, except
        // that flag '0' does nothing. The two copies must change together.
        lay_wsmain_tz_a.setOnClickListener(new View.OnClickListener() {//推荐
            public void onClick(View arg0) {
                if (!((pubapplication)getApplication()).c_cur_tz_flag_a.equalsIgnoreCase("0")) {
                    if (((pubapplication) getApplication()).c_cur_tz_azurl_a.length() > 0) {
                        if (((pubapplication) getApplication()).c_cur_tz_flag_a.equalsIgnoreCase("1")) {
                            callopenwebtwo(((pubapplication) getApplication()).c_cur_tz_azurl_a);
                        } else if (((pubapplication) getApplication()).c_cur_tz_flag_a.equalsIgnoreCase("4")) {
                            String i_cur_webstart = ((pubapplication) getApplication()).c_cur_tz_azurl_a;
                            if (i_cur_webstart.indexOf("?login=yes")>0) {
                                if (((pubapplication) getApplication()).c_pub_cur_user.length()==0) {/**判断是否登录*/
                                    Intent aintent = new Intent();
                                    aintent.setClass(WSMain.this, UserLogin.class);
                                    startActivity(aintent);
                                    return;//响应之后重新返回
                                }
                            }
                            if (i_cur_webstart.indexOf("c_app=xxx")>0) {
                                i_cur_webstart = i_cur_webstart.replace("c_app=xxx", "c_app=a" + WSMain.this.getResources().getString(R.string.name_lm));
                            }
                            if (i_cur_webstart.indexOf("c_market=xxx")>0) {
                                i_cur_webstart = i_cur_webstart.replace("c_market=xxx", "c_market=" + WSMain.this.getResources().getString(R.string.umeng_channel));
                            }
                            if (((pubapplication)getApplication()).c_pub_cur_user.length()>0) {
                                i_cur_webstart = i_cur_webstart+((pubapplication)getApplication()).c_pub_cur_user;
                            }
                            callopenwebtwo(i_cur_webstart);
                        } else if (((pubapplication) getApplication()).c_cur_tz_flag_a.equalsIgnoreCase("2")) {//打开网址
                            Uri uri = Uri.parse(((pubapplication)getApplication()).c_cur_tz_azurl_a);
                            Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                            startActivity(intent);
                        } else if (((pubapplication) getApplication()).c_cur_tz_flag_a.equalsIgnoreCase("3")) {//下载新app
                            try {
                                Uri uri = Uri.parse("market://details?id="+((pubapplication)getApplication()).c_cur_tz_azurl_a);
                                Intent   intent   =   new   Intent(Intent.ACTION_VIEW,uri);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            } catch(Exception x) {
                                ((pubapplication) getApplication()).showpubToast("您手机上还没有安装应用市场，无法下载！");
                            }
                        } else if (((pubapplication) getApplication()).c_cur_tz_flag_a.equalsIgnoreCase("6")) {//评价
                            try {
                                Uri uri = Uri.parse("market://details?id="+getPackageName());
                                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            } catch(Exception x) {
                                ((pubapplication) getApplication()).showpubToast("您手机上还没有安装应用市场，无法评价！");
                            }
                        } else if (((pubapplication) getApplication()).c_cur_tz_flag_a.equalsIgnoreCase("7")) {
                            if (((pubapplication) getApplication()).c_cur_tz_azurl_a.indexOf("lm=")>=0) {/*lm=*判断*/
                                String c_tz_lm = ((pubapplication) getApplication()).c_cur_tz_azurl_a.substring(((pubapplication) getApplication()).c_cur_tz_azurl_a.indexOf("lm=") + 3);
                                if (c_tz_lm.indexOf("&") >= 0) {c_tz_lm = c_tz_lm.substring(0, c_tz_lm.indexOf("&"));}//找到第二个&就截取
                                String c_tz_level = "";
                                if (((pubapplication) getApplication()).c_cur_tz_azurl_a.indexOf("lmid=")>=0) {/*lmid=*判断*/
                                    c_tz_level = ((pubapplication) getApplication()).c_cur_tz_azurl_a.substring(((pubapplication) getApplication()).c_cur_tz_azurl_a.indexOf("lmid=") + 5);
                                    if (c_tz_level.indexOf("&") >= 0) {c_tz_level = c_tz_level.substring(0, c_tz_level.indexOf("&"));}//找到第二个&就截取
                                }
                                String c_tz_tag = "";
                                if (((pubapplication) getApplication()).c_cur_tz_azurl_a.indexOf("tag=")>=0) {/*tag=*判断*/
                                    c_tz_tag = ((pubapplication) getApplication()).c_cur_tz_azurl_a.substring(((pubapplication) getApplication()).c_cur_tz_azurl_a.indexOf("tag=") + 4);
                                    if (c_tz_tag.indexOf("&") >= 0) {c_tz_tag = c_tz_tag.substring(0, c_tz_tag.indexOf("&"));}//找到第二个&就截取
                                }
                                if (c_tz_lm.equalsIgnoreCase("hlqj") || c_tz_lm.equalsIgnoreCase("bbxc") || c_tz_lm.equalsIgnoreCase("yqh") || c_tz_lm.equalsIgnoreCase("dzhk") || c_tz_lm.equalsIgnoreCase("dzxc") || c_tz_lm.equalsIgnoreCase("cydz")) {
                                    String s_type = "3";
                                    if (c_tz_lm.equalsIgnoreCase("hlqj")) {
                                        s_type = "1";
                                    } else if (c_tz_lm.equalsIgnoreCase("bbxc")) {
                                        s_type = "2";
                                    } else if (c_tz_lm.equalsIgnoreCase("dzhk")) {
                                        s_type = "4";
                                    } else if (c_tz_lm.equalsIgnoreCase("dzxc")) {
                                        s_type = "5";
                                    } else if (c_tz_lm.equalsIgnoreCase("cydz")) {
                                        s_type = "6";
                                    } else if (c_tz_lm.equalsIgnoreCase("yqh")) {
                                        s_type = "3";
                                    }
                                    Intent aintent = new Intent(WSMain.this, ListmainHL.class);
                                    Bundle bd = new Bundle();
                                    bd.putString("c_in_type", "");
                                    bd.putString("c_in_tag", s_type);
                                    bd.putString("c_in_xl", c_tz_level);
                                    bd.putString("c_in_soutag", c_tz_tag);
                                    bd.putInt("c_in_flag", 0);
                                    aintent.putExtras(bd);
                                    startActivity(aintent);
                                } else if (c_tz_lm.equalsIgnoreCase("qyxc") || c_tz_lm.equalsIgnoreCase("xcsj")) {
                                    String s_type = "8";
                                    if (c_tz_lm.equalsIgnoreCase("qyxc")) {
                                        s_type = "7";
                                    }
                                    Intent aintent = new Intent(WSMain.this, ListmainQY.class);
                                    Bundle bd = new Bundle();
                                    bd.putString("c_in_type", "");
                                    bd.putString("c_in_tag", s_type);
                                    bd.putString("c_in_xl", "");
                                    bd.putString("c_in_soutag", c_tz_tag);
                                    bd.putString("c_in_yszt", "");
                                    bd.putInt("c_in_flag", 0);
                                    aintent.putExtras(bd);
                                    startActivity(aintent);
                                } else if (c_tz_lm.equalsIgnoreCase("dzsp")) {/*dzsp*/
                                    Intent aintent = new Intent(WSMain.this, ListmainDZSP.class);
                                    startActivity(aintent);
                                } else if (c_tz_lm.equalsIgnoreCase("qbzx")) {
                                    Intent intent = new Intent(WSMain.this, UserMonery.class);//去个人钱包
                                    startActivity(intent);
                                } else if (c_tz_lm.equalsIgnoreCase("zsxm")) {
                                    Intent aintent = new Intent(WSMain.this, ListmainMP.class);
                                    Bundle bd = new Bundle();
                                    bd.putString("c_in_type", "1");
                                    bd.putString("c_in_sort", "");
                                    bd.putString("c_in_where", "");
                                    aintent.putExtras(bd);
                                    startActivity(aintent);
                                }
                            }
                        }
                    }
                    else {
                        ((pubapplication) getApplication()).showpubToast("暂时没有最新活动内容，不能打开！");
                    }
                }
            }
        });

        hlay_wsmain_tag = (HorizontalScrollView)this.findViewById(R.id.hlay_wsmain_tag);
        // The tag strip and the template row stay hidden until webztmbdatatoxml has tags for the
        // mode in c_cur_show_mbzt.
        hlay_wsmain_tag.setVisibility(View.GONE);//先隐藏
        gview_wsmain_tag = (GridView)this.findViewById(R.id.gview_wsmain_tag);
        lay_wsmain_ztmb = (LinearLayout)this.findViewById(R.id.lay_wsmain_ztmb);
        lay_wsmain_ztmb.setVisibility(View.GONE);
        img_wsmain_ztmb_a = (ImageView)findViewById(R.id.img_wsmain_ztmb_a);//左
        // Entries are 'shown_search', split only by an underscore after the first character.
        // 'Shoes_sneaker' shows 'Shoes' and searches 'sneaker'; '_x' is searched as '_x'
        // unchanged.
        img_wsmain_ztmb_a.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                //标签格式：显示名_搜索词
                String tag_w = arr_zttaglist[0];
                String tag_showtag;
                if (tag_w.indexOf("_") > 0) {
                    tag_showtag = tag_w.substring(0, tag_w.indexOf("_"));
                    tag_w = tag_w.substring(tag_w.indexOf("_") + 1);
                } else {
                    tag_showtag = tag_w;
                }
                Intent intent = new Intent();
                intent.setClass(WSMain.this, ListmainSou.class);
                Bundle bd = new Bundle();
                bd.putString("c_in_tag", tag_w);
                bd.putString("c_in_showtag", tag_showtag);
                bd.putString("c_in_type", "");
                bd.putString("c_in_sort", "");
                bd.putString("c_in_sortxl", "");
                bd.putString("c_in_cynum", "");
                bd.putString("c_in_title", "");
                bd.putString("c_in_lana", "");
                bd.putInt("c_in_fs", 1);
                intent.putExtras(bd);
                startActivity(intent);
            }
        });
        img_wsmain_ztmb_b = (ImageView)findViewById(R.id.img_wsmain_ztmb_b);//中
        // Same as the left tile, reading slot 1.
        img_wsmain_ztmb_b.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                String tag_w = arr_zttaglist[1];
                String tag_showtag;
                if (tag_w.indexOf("_") > 0) {
                    tag_showtag = tag_w.substring(0, tag_w.indexOf("_"));
                    tag_w = tag_w.substring(tag_w.indexOf("_") + 1);
                } else {
                    tag_showtag = tag_w;
                }
                Intent intent = new Intent();
                intent.setClass(WSMain.this, ListmainSou.class);
                Bundle bd = new Bundle();
                bd.putString("c_in_tag", tag_w);
                bd.putString("c_in_showtag", tag_showtag);
                bd.putString("c_in_type", "");
                bd.putString("c_in_sort", "");
                bd.putString("c_in_sortxl", "");
                bd.putString("c_in_cynum", "");
                bd.putString("c_in_title", "");
                bd.putString("c_in_lana", "");
                bd.putInt("c_in_fs", 1);
                intent.putExtras(bd);
                startActivity(intent);
            }
        });
        img_wsmain_ztmb_c = (ImageView)findViewById(R.id.img_wsmain_ztmb_c);//右
        // Same as the left tile, reading slot 2.
        img_wsmain_ztmb_c.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                String tag_w = arr_zttaglist[2];
                String tag_showtag;
                if (tag_w.indexOf("_") > 0) {
                    tag_showtag = tag_w.substring(0, tag_w.indexOf("_"));
                    tag_w = tag_w.substring(tag_w.indexOf("_") + 1);
                } else {
                    tag_showtag = tag_w;
                }
                Intent intent = new Intent();
                intent.setClass(WSMain.this, ListmainSou.class);
                Bundle bd = new Bundle();
                bd.putString("c_in_tag", tag_w);
                bd.putString("c_in_showtag", tag_showtag);
                bd.putString("c_in_type", "");
                bd.putString("c_in_sort", "");
                bd.putString("c_in_sortxl", "");
                bd.putString("c_in_cynum", "");
                bd.putString("c_in_title", "");
                bd.putString("c_in_lana", "");
                bd.putInt("c_in_fs", 1);
                intent.putExtras(bd);
                startActivity(intent);
            }
        });
        // Both side arrows open ListmainZT with an empty sort.
        ImageView img_wsmain_ztmb_l = (ImageView)findViewById(R.id.img_wsmain_ztmb_l);//左边显示更多
        img_wsmain_ztmb_l.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.setClass(WSMain.this, ListmainZT.class);
                Bundle bd = new Bundle();
                bd.putString("c_in_sort", "");
                intent.putExtras(bd);
                startActivity(intent);
            }
        });
        ImageView img_wsmain_ztmb_r = (ImageView)findViewById(R.id.img_wsmain_ztmb_r);//右边显示更多
        img_wsmain_ztmb_r.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent aintent = new Intent();
                aintent.setClass(WSMain.this, ListmainZT.class);
                Bundle bd = new Bundle();
                bd.putString("c_in_sort", "");
                aintent.putExtras(bd);
                startActivity(aintent);
            }
        });
        lay_wsmain_wttg = (LinearLayout)this.findViewById(R.id.lay_wsmain_wttg);
        txt_wsmain_wthint = (TextView)this.findViewById(R.id.txt_wsmain_wthint);
        // Hidden until onResume finds a delegated-promotion count above zero.
        lay_wsmain_wttg.setVisibility(View.GONE);
        // Refreshes on tap. readwebuseraddata is called with '18' and the user id, then the four
        // counters and the running or paused hint are copied from pubapplication.
        lay_wsmain_wttg.setOnClickListener(new View.OnClickListener() {//委托推广
            public void onClick(View arg0) {
                ((pubapplication)getApplication()).readwebuseraddata("18",((pubapplication)getApplication()).c_pub_cur_user);
                txt_wsmain_jfcount.setText(((pubapplication)getApplication()).c_pub_userjf_count);
                txt_wsmain_adcount.setText(((pubapplication)getApplication()).c_pub_userad_count);
                txt_wsmain_xjcount.setText(((pubapplication)getApplication()).c_pub_userxj_count);
                txt_wsmain_wtcount.setText(((pubapplication)getApplication()).c_pub_userwt_count);
                if (((pubapplication)getApplication()).c_pub_userwt_tgzt.equalsIgnoreCase("1")) {
                    txt_wsmain_wthint.setText("当前委托推广剩余展示数 (投放中)");
                } else {
                    txt_wsmain_wthint.setText("当前委托推广剩余展示数 (已暂停)");
                }
            }
        });
        txt_wsmain_hyhint = (TextView)this.findViewById(R.id.txt_wsmain_hyhint);
        // Level '5' gets the other help page with c_dj=2. Both pages receive the app code and user
        // id, and callopenweb is called with no share data and without asking for a result.
        txt_wsmain_hyhint.setOnClickListener(new View.OnClickListener() {//会员帮助
            public void onClick(View arg0) {
                String c_cur_webmain = ((pubapplication)getApplication()).c_pub_cur_webmain_m;
                if (c_cur_webmain.length() == 0) {c_cur_webmain = ((pubapplication)getApplication()).c_pub_webdomain_m;}
                String banker_urlname = c_cur_webmain+((pubapplication)getApplication()).c_wyx_help_hyfw+"?c_app=a"+WSMain.this.getResources().getString(R.string.name_lm)+"&c_user="+((pubapplication)getApplication()).c_pub_cur_user;
                if (((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")) {
                    banker_urlname = c_cur_webmain+((pubapplication)getApplication()).c_wyx_help_hyfwb+"?c_dj=2&c_app=a"+WSMain.this.getResources().getString(R.string.name_lm)+"&c_user="+((pubapplication)getApplication()).c_pub_cur_user;
                }
                callopenweb(banker_urlname,0,0,"","","",0);
            }
        });
        lay_wsmain_qbgl.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.setClass(WSMain.this, UserMonery.class);//去个人钱包
                startActivity(intent);
            }
        });
        lay_wsmain_wsbb_bdwx = (LinearLayout)findViewById(R.id.lay_wsmain_wsbb_bdwx);//微信绑定
        // Hidden when c_pub_wxlogin_flag is '0' or when an openid or unionid is already stored.
        // The second test can override the first.
        if (((pubapplication) getApplication()).c_pub_wxlogin_flag.equalsIgnoreCase("0")) {//为0时隐藏绑定微信
            lay_wsmain_wsbb_bdwx.setVisibility(View.GONE);
        } else {
            lay_wsmain_wsbb_bdwx.setVisibility(View.VISIBLE);
        }
        if (((pubapplication) getApplication()).c_pub_cur_wxopenid.length()>0
                || ((pubapplication) getApplication()).c_pub_cur_wxunionid.length()>0) {//已经绑定隐藏绑定按钮
            lay_wsmain_wsbb_bdwx.setVisibility(View.GONE);
        }
        lay_wsmain_wsbb_bdwx.setOnClickListener(new View.OnClickListener() {//绑定微信
            public void onClick(View arg0) {
                if (((pubapplication) getApplication()).c_pub_cur_user.length()==0) {/**判断是否登录*/
                    Intent intent = new Intent();
                    intent.setClass(WSMain.this, UserLogin.class);
                    startActivity(intent);
                } else {
                    // Flag '4' only shows an instruction dialog. Any other flag starts the SDK's
                    // authorization request.
                    if (((pubapplication) getApplication()).c_pub_wxlogin_flag.equalsIgnoreCase("4")) {//公众账号绑定流程
                        ((pubapplication) getApplication()).showpubDialog(WSMain.this, "提示", "亲，请在微信中添加：demo_official 关注我们的公众号，以后各种通知或奖励等也会通过我们的微信公众号来送达。");
                    } else {
                        //获取openid;信息
                        SendAuth.Req req = new SendAuth.Req();
                        // The request asks for the snsapi_userinfo scope. Setting
                        // c_cur_wyxreturn_flag to 2 marks a pending bind: readweixin refuses to
                        // share while the flag is non-zero, and onResume clears it once
                        // c_tmp_login_unionid is filled.
                        req.scope = "snsapi_userinfo";
                        req.state = "android_wyx";
                        weixin_api.sendReq(req);
                        ((pubapplication) getApplication()).c_cur_wyxreturn_flag = 2;
                    }
                }
            }
        });
        btn_wsmain_viphy = (Button)findViewById(R.id.btn_wsmain_viphy);//立即成为会员
        btn_wsmain_viphy.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                String c_cur_webmain = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
                if (c_cur_webmain.length() == 0) {c_cur_webmain = ((pubapplication) getApplication()).c_pub_webdomain_m;}
                // VIP levels 1, 2 and 6 open the member page with their grade. Everyone else goes
                // to the purchase screen UserAdDZ with c_go_lb 8, grade '1' and the price from
                // c_cur_hyfy_grhy.
                if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")) {/*直接打开web*/
                    String c_cur_banker_urlpath_dl = c_cur_webmain+((pubapplication)getApplication()).c_wyx_help_hyfw+"?c_fs=1&c_grade="+((pubapplication)getApplication()).c_pub_cur_uservip+"&c_app=a"+WSMain.this.getResources().getString(R.string.name_lm)+"&c_user="+((pubapplication)getApplication()).c_pub_cur_user;
                    callopenwebtwo(c_cur_banker_urlpath_dl);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(WSMain.this, UserAdDZ.class);
                    Bundle bd = new Bundle();
                    bd.putInt("c_go_lb", 8);
                    bd.putString("c_go_grade", "1");
                    bd.putString("c_go_price", ((pubapplication) getApplication()).c_cur_hyfy_grhy);
                    bd.putString("c_go_num", "");
                    bd.putString("c_go_type", "");
                    bd.putString("c_go_title", "");
                    bd.putString("c_go_text", "");
                    intent.putExtras(bd);
                    startActivity(intent);
                }
            }
        });
        ImageView img_wsmain_wsbb_spsy = (ImageView)findViewById(R.id.img_wsmain_wsbb_spsy);
        img_wsmain_wsbb_spsy.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // Without write permission, an explanation dialog comes first. Granting only leads
                // to onRequestPermissionsResult, so the user taps the tile again to go on.
                if (ContextCompat.checkSelfPermission(WSMain.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {//先判断有没有权限 ，没有就在这里进行权限的申请
                    Dialog dialog = new AlertDialog.Builder(WSMain.this)
                            .setTitle(WSMain.this.getResources().getString(R.string.app_name)+WSMain.this.getResources().getString(R.string.qx_write_title))
                            .setMessage(WSMain.this.getResources().getString(R.string.qx_write_message))
                            .setPositiveButton(WSMain.this.getResources().getString(R.string.qx_btn_queren), new DialogInterface.OnClickListener() {//按钮一
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ActivityCompat.requestPermissions(WSMain.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,}, PERMISSION_WRITE_CODE_B);
                                }
                            }).setNegativeButton(WSMain.this.getResources().getString(R.string.qx_btn_quxiao), new DialogInterface.OnClickListener() {//按钮二
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).create();            //创建Dialog
                    dialog.show();
                    dialog.setCanceledOnTouchOutside(false);//表示点击对话框之外不关闭对话框
                } else {
                    Intent intent = new Intent(WSMain.this, ClipSYSP.class);
                    Bundle bd = new Bundle();
                    bd.putString("c_go_url", "");
                    bd.putInt("c_go_lb", 1);
                    bd.putInt("c_go_fs", 1);
                    bd.putString("c_go_price", "0");
                    bd.putBoolean("c_go_flag", false);
                    intent.putExtras(bd);
                    startActivity(intent);
                }
            }
        });
        lay_wsmain_wsqj = (LinearLayout)findViewById(R.id.lay_wsmain_wsqj);
        lay_wsmain_wsqj.setVisibility(View.GONE);
        img_wsmain_wsqj_cjsj = (ImageView)findViewById(R.id.img_wsmain_wsqj_cjsj);
        // These three tiles open ListmainQY with fixed values: tag '8' with c_in_yszt '0', tag '7'
        // with an empty yszt, and tag '8' with yszt '1'.
        img_wsmain_wsqj_cjsj.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent aintent = new Intent(WSMain.this, ListmainQY.class);
                Bundle bd = new Bundle();
                bd.putString("c_in_type", "");
                bd.putString("c_in_tag", "8");
                bd.putString("c_in_xl", "");
                bd.putString("c_in_soutag", "");
                bd.putString("c_in_yszt", "0");
                bd.putInt("c_in_flag", 0);
                aintent.putExtras(bd);
                startActivity(aintent);
            }
        });
        img_wsmain_wsbb_xcy = (ImageView)findViewById(R.id.img_wsmain_wsbb_xcy);
        img_wsmain_wsbb_xcy.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent aintent = new Intent(WSMain.this, ListmainQY.class);
                Bundle bd = new Bundle();
                bd.putString("c_in_type", "");
                bd.putString("c_in_tag", "7");
                bd.putString("c_in_xl", "");
                bd.putString("c_in_soutag", "");
                bd.putString("c_in_yszt", "");
                bd.putInt("c_in_flag", 0);
                aintent.putExtras(bd);
                startActivity(aintent);
            }
        });
        img_wsmain_wsqj_sjys = (ImageView)findViewById(R.id.img_wsmain_wsqj_sjys);
        img_wsmain_wsqj_sjys.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent aintent = new Intent(WSMain.this, ListmainQY.class);
                Bundle bd = new Bundle();
                bd.putString("c_in_type", "");
                bd.putString("c_in_tag", "8");
                bd.putString("c_in_xl", "");
                bd.putString("c_in_soutag", "");
                bd.putString("c_in_yszt", "1");
                bd.putInt("c_in_flag", 0);
                aintent.putExtras(bd);
                startActivity(aintent);
            }
        });
        ImageView img_wsmain_wsqj_wssy = (ImageView)findViewById(R.id.img_wsmain_wsqj_wssy);//图片水印
        img_wsmain_wsqj_wssy.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // The watermark tile checks login first, then storage permission, and only then
                // offers the picture or video choice.
                if (((pubapplication) getApplication()).c_pub_cur_user.length()==0) {/**判断是否登录*/
                    Intent aintent = new Intent();
                    aintent.setClass(WSMain.this, UserLogin.class);
                    startActivity(aintent);
                } else if (ContextCompat.checkSelfPermission(WSMain.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {//先判断有没有权限 ，没有就在这里进行权限的申请
                    Dialog dialog = new AlertDialog.Builder(WSMain.this)
                            .setTitle(WSMain.this.getResources().getString(R.string.app_name)+WSMain.this.getResources().getString(R.string.qx_write_title))
                            .setMessage(WSMain.this.getResources().getString(R.string.qx_write_message))
                            .setPositiveButton(WSMain.this.getResources().getString(R.string.qx_btn_queren), new DialogInterface.OnClickListener() {//按钮一
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ActivityCompat.requestPermissions(WSMain.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,}, PERMISSION_WRITE_CODE_B);
                                }
                            }).setNegativeButton(WSMain.this.getResources().getString(R.string.qx_btn_quxiao), new DialogInterface.OnClickListener() {//按钮二
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).create();            //创建Dialog
                    dialog.show();
                    dialog.setCanceledOnTouchOutside(false);//表示点击对话框之外不关闭对话框
                } else {
                    MMAlert.showAlert(WSMain.this, "水印方式", getResources().getStringArray(R.array.select_tpsy_item_tp), null, new MMAlert.OnAlertSelectId() {
                        public void onClick(int which) {
                            // Picture mode: VIP levels 1, 2 and 6 may pick 9 images, level 5 may
                            // pick 5, and others 1, with a hint appended. The count is kept in
                            // i_cur_num because the select button's listener reads it after the
                            // dialog is shown.
                            if (which == 0) {
                                String mnogstr = "";
                                i_cur_num = 1;
                                if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")) {
                                    i_cur_num = 9;
                                } else if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")) {
                                    i_cur_num = 5;
                                } else {
                                    mnogstr = "(VIP会员可以选多张)";
                                }
                                new AlertDialog.Builder(WSMain.this)
                                        .setTitle("图片添加水印功能")
                                        .setMessage("请先选择要添加水印的图片，一次最多可以选" + i_cur_num + "张图片" + mnogstr + "。")
                                        .setPositiveButton("选择图片", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent aintent = new Intent(WSMain.this, ClipSYPic.class);
                                                Bundle bd = new Bundle();
                                                bd.putInt("c_go_num", i_cur_num);
                                                aintent.putExtras(bd);
                                                startActivity(aintent);
                                            }
                                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                    }
                                }).create().show();
                            } else if (which == 1) {
                                // Video mode passes 2 as both lb and fs to ClipSYSP; the
                                // photo-video tile passes 1 for both.
                                Intent intent = new Intent(WSMain.this, ClipSYSP.class);
                                Bundle bd = new Bundle();
                                bd.putString("c_go_url", "");
                                bd.putInt("c_go_lb", 2);
                                bd.putInt("c_go_fs", 2);
                                bd.putString("c_go_price", "0");
                                bd.putBoolean("c_go_flag", false);
                                intent.putExtras(bd);
                                startActivity(intent);
                            }
                        }
                    });
                }
            }
        });

        ((ImageView)findViewById(R.id.img_wsmain_wsbb_pyqgg)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                pyqggFramelayout.setVisibility(View.VISIBLE);//打开公告框架
            }
        });
        ((ImageView)findViewById(R.id.img_wsmain_wsbb_pyqsp)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent intent = new Intent(WSMain.this, ListmainDZSP.class);
                startActivity(intent);
            }
        });
        ((ImageView)findViewById(R.id.img_wsmain_wsbb_pyqhb)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // Flag '0' or '3' pauses the red-packet feature. Other values open WxpyqAdd with
                // c_go_lb 3.
                if (((pubapplication) getApplication()).c_pub_hbhint_flag.equalsIgnoreCase("0") || ((pubapplication) getApplication()).c_pub_hbhint_flag.equalsIgnoreCase("3")) {
                    ((pubapplication) getApplication()).showpubToast("朋友圈红包暂时暂停发放");
                } else {
                    Intent aintent = new Intent();
                    aintent.setClass(WSMain.this, WxpyqAdd.class);
                    Bundle bd = new Bundle();
                    bd.putInt("c_go_lb", 3);
                    aintent.putExtras(bd);
                    startActivity(aintent);
                }
            }
        });
        ((ImageView)findViewById(R.id.img_wsmain_wsbb_wsmp)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent aintent = new Intent(WSMain.this, ListmainMP.class);
                Bundle bd = new Bundle();
                bd.putString("c_in_type", "2");
                bd.putString("c_in_sort", "1");
                bd.putString("c_in_where", "");
                aintent.putExtras(bd);
                startActivity(aintent);
            }
        });
        ImageView img_wsmain_zdxq_zfsp = (ImageView)findViewById(R.id.img_wsmain_zdxq_zfsp);
        img_wsmain_zdxq_zfsp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent aintent = new Intent(WSMain.this, Listmain.class);
                Bundle bd = new Bundle();
                bd.putString("c_in_type", "");
                bd.putString("c_in_value","");
                bd.putString("c_in_wzsort","13");
                aintent.putExtras(bd);
                startActivity(aintent);
            }
        });
        ImageView img_wsmain_zdxq_ewmsc = (ImageView)findViewById(R.id.img_wsmain_zdxq_ewmsc);
        img_wsmain_zdxq_ewmsc.setOnClickListener(new View.OnClickListener() {//二维码生成器
            public void onClick(View arg0) {
                // The '|ewmsc|' token in c_cur_dhcd_flag enables the QR generator.
                if (((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|ewmsc|")>=0) {
                    Intent aintent = new Intent(WSMain.this, Ewmscq.class);
                    startActivity(aintent);
                } else {
                    ((pubapplication) getApplication()).showpubToast("二维码生成器暂时关闭");
                }
            }
        });
        ImageView img_wsmain_zdxq_gxdz = (ImageView)findViewById(R.id.img_wsmain_zdxq_gxdz);
        img_wsmain_zdxq_gxdz.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent aintent = new Intent(WSMain.this, ListmainDZ.class);
                startActivity(aintent);
            }
        });
        ImageView img_wsmain_fzgj_wzfb = (ImageView)findViewById(R.id.img_wsmain_fzgj_wzfb);//发布文章
        img_wsmain_fzgj_wzfb.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent intent = new Intent(WSMain.this, BaikeAdd.class);
                Bundle bd = new Bundle();
                bd.putString("c_in_type", "1");
                intent.putExtras(bd);
                startActivity(intent);
            }
        });
        ImageView img_wsmain_fzgj_hdfb = (ImageView)findViewById(R.id.img_wsmain_fzgj_hdfb);//发布活动
        img_wsmain_fzgj_hdfb.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent aintent = new Intent(WSMain.this, HuodongAdd.class);
                startActivity(aintent);
            }
        });
        ImageView img_wsmain_fzgj_wwz = (ImageView)findViewById(R.id.img_wsmain_fzgj_wwz);//我的文章
        img_wsmain_fzgj_wwz.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                readmyblog();
            }
        });

        /*推广网点*/
        ImageView img_wsmain_tgwd_wx = (ImageView)findViewById(R.id.img_wsmain_tgwd_wx);//微信推广
        img_wsmain_tgwd_wx.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // The four promotion tiles share the access rule of case 20. They differ only in
                // c_in_type 1 to 4 and in the refusal text.
                if (((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|rw|")>=0
                        || (((pubapplication) getApplication()).c_cur_jf_ishyktrw.equalsIgnoreCase("1") && (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("3") || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")
                        || ((pubapplication) getApplication()).c_cur_isaddrw_flag.equalsIgnoreCase("1")))) {
                    Intent intent = new Intent(WSMain.this, RenWuAdd.class);
                    Bundle bd = new Bundle();
                    bd.putInt("c_in_type", 1);
                    intent.putExtras(bd);
                    startActivity(intent);
                } else {
                    ((pubapplication) getApplication()).showpubDialog(WSMain.this, "提示", "对不起，微信推广暂时关闭！");
                }
            }
        });
        ((LinearLayout)findViewById(R.id.lay_wsmain_tgwd_wb)).setOnClickListener(new View.OnClickListener() {//微博推广
            public void onClick(View arg0) {
                if ((((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|rw|")>=0)
                        || (((pubapplication) getApplication()).c_cur_jf_ishyktrw.equalsIgnoreCase("1") && (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("3") || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")
                        || ((pubapplication) getApplication()).c_cur_isaddrw_flag.equalsIgnoreCase("1")))) {
                    Intent intent = new Intent(WSMain.this, RenWuAdd.class);
                    Bundle bd = new Bundle();
                    bd.putInt("c_in_type", 2);
                    intent.putExtras(bd);
                    startActivity(intent);
                } else {
                    ((pubapplication) getApplication()).showpubDialog(WSMain.this, "提示", "对不起，微博推广暂时关闭！");
                }
            }
        });
        ImageView img_wsmain_tgwd_qq = (ImageView)findViewById(R.id.img_wsmain_tgwd_qq);//QQ推广
        img_wsmain_tgwd_qq.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                if ((((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|rw|")>=0)
                        || (((pubapplication) getApplication()).c_cur_jf_ishyktrw.equalsIgnoreCase("1") && (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("3") || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")
                        || ((pubapplication) getApplication()).c_cur_isaddrw_flag.equalsIgnoreCase("1")))) {
                    Intent intent = new Intent(WSMain.this, RenWuAdd.class);
                    Bundle bd = new Bundle();
                    bd.putInt("c_in_type", 3);
                    intent.putExtras(bd);
                    startActivity(intent);
                } else {
                    ((pubapplication) getApplication()).showpubDialog(WSMain.this, "提示", "对不起，QQ群推广暂时关闭！");
                }
            }
        });
        ImageView img_wsmain_tgwd_rt = (ImageView)findViewById(R.id.img_wsmain_tgwd_rt);//微店推广
        img_wsmain_tgwd_rt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                if ((((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|rw|")>=0)
                        || (((pubapplication) getApplication()).c_cur_jf_ishyktrw.equalsIgnoreCase("1") && (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("3") || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")
                        || ((pubapplication) getApplication()).c_cur_isaddrw_flag.equalsIgnoreCase("1")))) {
                    Intent intent = new Intent(WSMain.this, RenWuAdd.class);
                    Bundle bd = new Bundle();
                    bd.putInt("c_in_type", 4);
                    intent.putExtras(bd);
                    startActivity(intent);
                } else {
                    ((pubapplication) getApplication()).showpubDialog(WSMain.this, "提示", "对不起，微店推广暂时关闭！");
                }
            }
        });
        /**********/
        ImageView img_wsmain_wsmp = (ImageView)findViewById(R.id.img_wsmain_wsmp);//名片设置
        img_wsmain_wsmp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // c_pub_cur_ismp '1' opens the user's card page through readmymp. Otherwise the
                // card setup screen opens.
                if (((pubapplication) getApplication()).c_pub_cur_ismp.equalsIgnoreCase("1")) {
                    readmymp();
                } else {
                    Intent aintent = new Intent();
                    aintent.setClass(WSMain.this, UserCard.class);
                    startActivity(aintent);
                }
            }
        });

        ImageView img_wsmain_wsyy_wsxy = (ImageView)findViewById(R.id.img_wsmain_wsyy_wsxy);//微商学院
        img_wsmain_wsyy_wsxy.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // The college section opens for VIP levels 1, 2, 5 and 6. Other levels get a
                // dialog whose first button calls readjumpuservip with c_cur_jf_isktsy.
                if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")) {
                    String c_cur_webmain_m = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
                    if (c_cur_webmain_m.length() == 0) {c_cur_webmain_m = ((pubapplication) getApplication()).c_pub_webdomain_m;}
                    String banker_urlname = c_cur_webmain_m + "/wenzhang/list.asp?lb=11&show=0&user=" + ((pubapplication) getApplication()).c_pub_cur_user;
                    callopenwebtwo(banker_urlname);
                } else {
                    new AlertDialog.Builder(WSMain.this)
                            .setTitle(R.string.hint_title)
                            .setMessage("对不起，目前微商学院只争对普通或VIP会员开放！")
                            .setPositiveButton("去了解一下，查看", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {//确定
                                    ((pubapplication)getApplication()).readjumpuservip(WSMain.this,((pubapplication)getApplication()).c_cur_jf_isktsy);
                                }
                            })
                            .setNegativeButton("以后再说，取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                }
                            }).create().show();
                }
            }
        });
        ImageView img_wsmain_wsyy_wwz = (ImageView)findViewById(R.id.img_wsmain_wsyy_wwz);//打开网页
        img_wsmain_wsyy_wwz.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                String c_cur_webmain = ((pubapplication)getApplication()).c_pub_cur_webmain_m;
                if (c_cur_webmain.length() == 0) {c_cur_webmain = ((pubapplication)getApplication()).c_pub_webdomain_m;}
                String banker_urlname = c_cur_webmain+((pubapplication)getApplication()).c_wyx_help_wwz+"?c_lm="+WSMain.this.getResources().getString(R.string.name_lm)+"&user="+((pubapplication)getApplication()).c_pub_cur_user;
                callopenweb(banker_urlname,0,0,"","","",0);
            }
        });
        ImageView img_wsmain_wsyy_tpcl = (ImageView)findViewById(R.id.img_wsmain_wsyy_tpcl);
        img_wsmain_wsyy_tpcl.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // c_cur_show_isxm '0' shows a toast. Other values open ListmainMP with type '1'.
                if (((pubapplication) getApplication()).c_cur_show_isxm.equalsIgnoreCase("0")) {
                    ((pubapplication) getApplication()).showpubToast("暂时没有内容！");
                } else {
                    Intent aintent = new Intent(WSMain.this, ListmainMP.class);
                    Bundle bd = new Bundle();
                    bd.putString("c_in_type", "1");
                    bd.putString("c_in_sort", "");
                    bd.putString("c_in_where", "");
                    aintent.putExtras(bd);
                    startActivity(aintent);
                }
            }
        });
        /**********/

        img_wsmain_zdxq_rw = (ImageView)findViewById(R.id.img_wsmain_zdxq_rw);//推广
        img_wsmain_zdxq_rw.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {//判断添加推广任务是否开放
                if ((((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|rw|")>=0)
                        || (((pubapplication) getApplication()).c_cur_jf_ishyktrw.equalsIgnoreCase("1") && (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("3") || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")
                        || ((pubapplication) getApplication()).c_cur_isaddrw_flag.equalsIgnoreCase("1")))) {
                    // c_cur_adcoop '0' opens the built-in task list directly. Otherwise it is read
                    // as a set of digits: '4' enables option 0, '2' option 1 and '3' option 2. So
                    // '234' enables all three, and '2' only the second.
                    if (((pubapplication) getApplication()).c_cur_adcoop.equalsIgnoreCase("0")) {//为0时默认任务
                        Intent intent = new Intent(WSMain.this, ListmainRW.class);//去任务系统
                        startActivity(intent);
                    } else {
                        MMAlert.showAlert(WSMain.this, WSMain.this.getString(R.string.hint_title), getResources().getStringArray(R.array.select_rwcoop_item2), null, new MMAlert.OnAlertSelectId() {
                            public void onClick(int whichButton) {
                                if (whichButton == 0) {
                                    if (((pubapplication) getApplication()).c_cur_adcoop.indexOf("4")>=0) {
                                        Intent intent = new Intent(WSMain.this, ListmainRW.class);//去任务系统
                                        startActivity(intent);
                                    } else {
                                        ((pubapplication) getApplication()).showpubToast("对不起，暂时不能使用！");
                                    }
                                } else if (whichButton == 1) {
                                    if (((pubapplication) getApplication()).c_cur_adcoop.indexOf("2")>=0) {
                                        String c_cur_webmain = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
                                        if (c_cur_webmain.length() == 0) {
                                            c_cur_webmain = ((pubapplication) getApplication()).c_pub_webdomain_m;
                                        }
                                        // Signature input is 'wyx_youmilist_a' + app code + user
                                        // id. It is sent as c_ac, with the same user id as c_uid.
                                        String c_banker_urlchk_ym = MD5.lowMD5("wyx_youmilist_a"+WSMain.this.getResources().getString(R.string.name_lm)+((pubapplication) getApplication()).c_pub_cur_user);
                                        String banker_urlname = c_cur_webmain + ((pubapplication) getApplication()).c_adcoop_ym_url + "?c_app=a" + WSMain.this.getResources().getString(R.string.name_lm) + "&c_uid=" +((pubapplication) getApplication()).c_pub_cur_user+"&c_ac="+c_banker_urlchk_ym;
                                        callopenweb(banker_urlname, 0, 0, "", "", "", 0);
                                    } else {
                                        ((pubapplication) getApplication()).showpubToast("对不起，暂时不能使用！");
                                    }
                                } else if (whichButton == 2) {
                                    if (((pubapplication) getApplication()).c_cur_adcoop.indexOf("3")>=0) {
                                        String c_cur_webmain = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
                                        if (c_cur_webmain.length() == 0) {
                                            c_cur_webmain = ((pubapplication) getApplication()).c_pub_webdomain_m;
                                        }
                                        String banker_urlname = c_cur_webmain + ((pubapplication) getApplication()).c_adcoop_dwj_url + "?c_app=a" + WSMain.this.getResources().getString(R.string.name_lm) + "&cuserno=" +((pubapplication) getApplication()).c_pub_cur_user;
                                        callopenwebtwo(banker_urlname);
                                    } else {
                                        ((pubapplication) getApplication()).showpubToast("对不起，暂时不能使用！");
                                    }
                                }
                            }
                        });
                    }
                } else {
                    ((pubapplication) getApplication()).showpubDialog(WSMain.this, "提示", "对不起，任务暂时关闭！");
                }
            }
        });
        ImageView img_wsmain_zdxq_wz = (ImageView)findViewById(R.id.img_wsmain_zdxq_wz);
        img_wsmain_zdxq_wz.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent aintent = new Intent(WSMain.this, Listmain.class);
                Bundle bd = new Bundle();
                bd.putString("c_in_type", "");
                bd.putString("c_in_value","");
                bd.putString("c_in_wzsort","");
                aintent.putExtras(bd);
                startActivity(aintent);
            }
        });
        ImageView img_wsmain_zdxq_hd = (ImageView)findViewById(R.id.img_wsmain_zdxq_hd);//活动
        img_wsmain_zdxq_hd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                if (((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|hd|")>=0) {
                    Intent intent = new Intent(WSMain.this, ListmainHD.class);//去活动
                    startActivity(intent);
                } else {
                    ((pubapplication) getApplication()).showpubDialog(WSMain.this, "提示", "对不起，活动暂时关闭！");
                }
            }
        });
        ImageView img_wsmain_zdxq_qwtp = (ImageView)findViewById(R.id.img_wsmain_zdxq_qwtp);
        img_wsmain_zdxq_qwtp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent aintent = new Intent(WSMain.this, ListmainQY.class);
                Bundle bd = new Bundle();
                bd.putString("c_in_type", "");
                bd.putString("c_in_tag", "8");
                bd.putString("c_in_soutag", "九图");
                bd.putString("c_in_xl", "");
                bd.putString("c_in_yszt", "0");
                bd.putInt("c_in_flag", 0);
                aintent.putExtras(bd);
                // REORDER_TO_FRONT brings an existing ListmainQY instance forward instead of
                // stacking another one.
                aintent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(aintent);
            }
        });
        /*七巧板图片*/
        ImageView img_wsmain_zdxq_qjt = (ImageView)findViewById(R.id.img_wsmain_zdxq_qjt);
        img_wsmain_zdxq_qjt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // Each collage tile sets the mode before opening PhotoPTView. The arguments are
                // mode, picture count, width and height: 6 is one picture at 375×375, 7 is five at
                // 540×960, and 5 is one at 540×960.
                c_cur_pt_fs = 6;
                readptview(c_cur_pt_fs, 1, 375, 375,"");
            }
        });
        ImageView img_wsmain_zdxq_pct = (ImageView)findViewById(R.id.img_wsmain_zdxq_pct);
        img_wsmain_zdxq_pct.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                c_cur_pt_fs = 7;
                readptview(c_cur_pt_fs, 5, 540, 960, "");
            }
        });
        ImageView img_wsmain_wsyy_jxk = (ImageView)findViewById(R.id.img_wsmain_wsyy_jxk);
        img_wsmain_wsyy_jxk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                c_cur_pt_fs = 5;
                readptview(c_cur_pt_fs, 1, 540, 960,"");
            }
        });
        ImageView img_wsmain_zdxq_dzsp = (ImageView)findViewById(R.id.img_wsmain_zdxq_dzsp);
        img_wsmain_zdxq_dzsp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // The local video list needs a logged-in user; otherwise login opens.
                if (((pubapplication) getApplication()).c_pub_cur_user.length()>0) {
                    Intent intent = new Intent();
                    intent.setClass(WSMain.this, ListvedioLoc.class);//进入本地
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(WSMain.this, UserLogin.class);
                    startActivity(intent);
                }
            }
        });
        ImageView img_wsmain_zdxq_tg = (ImageView)findViewById(R.id.img_wsmain_zdxq_tg);
        img_wsmain_zdxq_tg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                if (((pubapplication) getApplication()).c_pub_cur_user.length()==0) {/**判断是否登录*/
                    Intent aintent = new Intent();
                    aintent.setClass(WSMain.this, UserLogin.class);
                    startActivity(aintent);
                } else {
                    String c_cur_webmain = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
                    if (c_cur_webmain.length() == 0) {c_cur_webmain = ((pubapplication) getApplication()).c_pub_webdomain_m;}
                    String banker_urlname = c_cur_webmain + ((pubapplication) getApplication()).c_wyx_mpmob_zsewm + "?c_lm=" + WSMain.this.getResources().getString(R.string.name_lm) + "&user=" + ((pubapplication) getApplication()).c_pub_cur_user;
                    callopenweb(banker_urlname,0,0,"","","",0);
                }
            }
        });
        lay_wsmain_cyq = (LinearLayout)findViewById(R.id.lay_wsmain_cyq);//创业圈
        lay_wsmain_cyq.setVisibility(View.GONE);
        lay_wsmain_cyq.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent aintent = new Intent(WSMain.this, ListmainCYQ.class);
                Bundle bd = new Bundle();
                bd.putString("c_in_type", "1");
                aintent.putExtras(bd);
                startActivity(aintent);
            }
        });
        lay_wsmain_wcj = (LinearLayout)findViewById(R.id.lay_wsmain_wcj);
        lay_wsmain_wcj.setVisibility(View.GONE);
        lay_wsmain_wcj.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (((pubapplication) getApplication()).c_pub_cur_user.length()==0) {/**判断是否登录*/
                    Intent aintent = new Intent();
                    aintent.setClass(WSMain.this, UserLogin.class);
                    startActivity(aintent);
                } else {
                    Intent intent = new Intent(WSMain.this, ListmainHL.class);
                    Bundle bd = new Bundle();
                    bd.putString("c_in_type", "");
                    bd.putString("c_in_tag", "4");
                    bd.putString("c_in_xl", "");
                    bd.putString("c_in_soutag", "");
                    bd.putInt("c_in_flag", 0);
                    intent.putExtras(bd);
                    startActivity(intent);
                }
            }
        });
        ((Button)findViewById(R.id.btn_wsmain_yjfk)).setOnClickListener(new View.OnClickListener() {//用户意见反馈
            public void onClick(View arg0) {
                if (((pubapplication) getApplication()).c_pub_cur_user.length()==0) {/**判断是否登录*/
                    Intent aintent = new Intent();
                    aintent.setClass(WSMain.this, UserLogin.class);
                    startActivity(aintent);
                } else {
                    // The hide goes through a one-second postDelayed, so the veil stays up for
                    // about a second while UserYjfk starts.
                    WSMain.this.closeloadshowpar(true);//打开加载框
                    Intent intent = new Intent();
                    Bundle bd = new Bundle();
                    intent.setClass(WSMain.this, UserYjfk.class);
                    bd.putString("c_go_txt", "");
                    bd.putInt("c_go_lm", 0);
                    intent.putExtras(bd);
                    startActivity(intent);
                    WSMain.this.closeloadshowpar(false);//关闭加载框
                }
            }
        });
        /**********************/
        flay_wsmain_yqhl = (FrameLayout)findViewById(R.id.flay_wsmain_yqhl);
        ImageView img_for_close = (ImageView)this.findViewById(R.id.img_wsmain_yqhl_close);
        img_for_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                flay_wsmain_yqhl.setVisibility(View.GONE);
            }
        });
        ImageView img_for_yqhl = (ImageView)findViewById(R.id.img_wsmain_yqhl);//一键互联小图标
        // A continuous rotate animation draws attention to the invite icon. The close icon above
        // hides the whole frame.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate_leftright);//增加动画
        img_for_yqhl.startAnimation(animation);
        img_for_yqhl.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // Same login gate and placeholder substitution as banner type '4'. An address of
                // one character or less does nothing.
                String cur_herf = ((pubapplication)WSMain.this.getApplication()).c_cur_yhmhd_url;
                if (cur_herf.length() > 1) {
                    if (cur_herf.indexOf("?login=yes")>0) {
                        if (((pubapplication) getApplication()).c_pub_cur_user.length()==0) {/**跳转登录判断*/
                            Intent aintent = new Intent();
                            aintent.setClass(WSMain.this, UserLogin.class);
                            startActivity(aintent);
                            return;//响应之后重新返回
                        }
                    }
                    if (cur_herf.indexOf("c_app=xxx")>0) {
                        cur_herf = cur_herf.replace("c_app=xxx", "c_app=a" + WSMain.this.getResources().getString(R.string.name_lm));
                    }
                    if (cur_herf.indexOf("c_market=xxx")>0) {
                        cur_herf = cur_herf.replace("c_market=xxx", "c_market=" + WSMain.this.getResources().getString(R.string.umeng_channel));
                    }
                    if (((pubapplication)getApplication()).c_pub_cur_user.length()>0) {
                        cur_herf = cur_herf+((pubapplication)getApplication()).c_pub_cur_user;
                    }
                    callopenwebtwo(cur_herf);
                }
            }
        });
        /*********************/
    }

	/********************************************************************/
	private void onGoInJump() {
		// Type '1' opens the value as an address, and '2' appends the user id first. Type '3' maps
		// a keyword to a screen: 'usercard' opens UserCard, and 'userpyqhb' and 'uservmphb' open
		// WxpyqAdd with c_go_lb 3 and 1. Values of one character or less and unknown keywords open
		// nothing.
		if(
				(c_afferent_type.equalsIgnoreCase("1")||c_afferent_type.equalsIgnoreCase("2"))
		&&  c_afferent_value.length()>1 ) 
		{//1直接跳网页 2连接自己服务器
			if(c_afferent_type.equalsIgnoreCase("2"))
			{//连接自己服务器
				 // The user id is appended with no separator, like the banner links.
				 c_afferent_value=c_afferent_value+((pubapplication)getApplication()).c_pub_cur_user;
			}
			callopenwebtwo(c_afferent_value);
		}else
		if(c_afferent_type.equalsIgnoreCase("3")&&
				c_afferent_value.length()>1 ) 
		{//3自定义
			if(c_afferent_value.equalsIgnoreCase("usermain")){
				Intent intent = new Intent();
				intent.setClass(WSMain.this, UserMain.class);
				startActivity(intent);
			}else
			if(c_afferent_value.equalsIgnoreCase("listmainmp")){
				Intent intent = new Intent(this, ListmainMP.class);
				Bundle bundle = new Bundle();
				bundle.putString("c_in_type","2");
				bundle.putString("c_in_sort","1");
				bundle.putString("c_in_where","");
				intent.putExtras(bundle);
				startActivity(intent);
			}else
			if(c_afferent_value.equalsIgnoreCase("usercard")){
				Intent intent = new Intent();
				intent.setClass(WSMain.this, UserCard.class);
				startActivity(intent);
			}else
			if(c_afferent_value.equalsIgnoreCase("usermonery")){
				Intent intent = new Intent();
				intent.setClass(WSMain.this, UserMonery.class);
				startActivity(intent);
			}else
			if(c_afferent_value.equalsIgnoreCase("userpyqhb")){
			    Intent intent = new Intent(WSMain.this, WxpyqAdd.class);
				Bundle bundle = new Bundle();
 	 			bundle.putInt("c_go_lb",3);
				intent.putExtras(bundle);
				startActivity(intent);
			} else
			if(c_afferent_value.equalsIgnoreCase("uservmphb")){
				Intent intent = new Intent(WSMain.this, WxpyqAdd.class);
				Bundle bundle = new Bundle();
 	 			bundle.putInt("c_go_lb",1 );
				intent.putExtras(bundle);
				startActivity(intent); 
			}else
			if(c_afferent_value.equalsIgnoreCase("useradset")){
			   Intent intent = new Intent();
			   intent.setClass(WSMain.this, UserAdSet.class);
			   startActivity(intent);
		    }else
			if(c_afferent_value.equalsIgnoreCase("listmainxm")){
			   Intent intent = new Intent(this, ListmainMP.class);
			   Bundle bundle = new Bundle();
			   bundle.putString("c_in_type","1");
			   bundle.putString("c_in_sort","");
			   bundle.putString("c_in_where","");
			   intent.putExtras(bundle);
			   startActivity(intent);
			}else
			if(c_afferent_value.equalsIgnoreCase("listmaincyq")){
				   Intent intent = new Intent(this, ListmainCYQ.class);
				   Bundle bundle = new Bundle();
				   bundle.putString("c_in_type","1");
				   intent.putExtras(bundle);
				   startActivity(intent);
			}else
			if(c_afferent_value.equalsIgnoreCase("useryypj"))
		    {
				// Opens this app's market page. A device with no market app gets a toast instead.
				Uri uri = Uri.parse("market://details?id=" + getPackageName());
				try{
					Intent intent=new Intent(Intent.ACTION_VIEW, uri);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}catch(Exception e){
					((pubapplication) getApplication()).showpubToast("您手机上还没有安装应用市场，无法评价！");
				}
		    }
		}
	}
	/**分类********************************************************************/ 
	private void chkcreatemp4error(){
		// Reads the saved state of an unfinished video build from the 'tmp_create_mp4'
		// preferences.
		SharedPreferences msharedPreferences=getSharedPreferences("tmp_create_mp4", MODE_PRIVATE); 
		String crea_type	= msharedPreferences.getString("crea_type", null);
		String crea_cjjd	= msharedPreferences.getString("crea_cjjd", null);
		// The resume prompt depends on two values saved in the "tmp_create_mp4" preferences. Both
		// must be present and non-empty.
		if(crea_type!=null&&crea_type.length()>0&&crea_cjjd!=null&&crea_cjjd.length()>0)
		{
			 Dialog noticeDialog = new AlertDialog.Builder(WSMain.this)
		        .setTitle(R.string.hint_title)
		        .setMessage("之前生成mp4视频还没完成，是否继续去生成视频？")
		        .setPositiveButton("继续->去查看", new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		            	((Dialog) dialog).setCanceledOnTouchOutside(true);
		            	Bundle bundle=new Bundle();
		            	Intent intent = new Intent();
						intent.setClass(WSMain.this,ListmainMyList.class);
						// Opens the user's own list filtered to sorts 1, 2, 3, 4, 5 and 7.
						bundle.putString("c_in_sort", "1,2,3,4,5,7");
						bundle.putString("c_in_user", ((pubapplication)getApplication()).c_pub_cur_user);
						intent.putExtras(bundle);
						startActivity(intent);  
		            }
		        })
		        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		            	((Dialog) dialog).setCanceledOnTouchOutside(true);
		            }
		        })
		        .create();
			 // Outside taps are blocked until a button is pressed.
			 noticeDialog.setCanceledOnTouchOutside(false);
			 noticeDialog.show();
		}
	}
	/**
	 * Wires the announcement overlay. The text link closes it. Picture 1 opens ad settings unless
	 * c_cur_jf_isadset is '0'. The other pictures open the article list, the article editor with
	 * type '1' or '2', or the activity editor, and then close the overlay.
	 */
	private void  onGGInit(){
		TextView txt_no_framepyqgg=(TextView)pyqggFramelayout.findViewById(R.id.txt_no_framepyqgg);
		txt_no_framepyqgg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			  pyqggFramelayout.setVisibility(View.GONE);
			}
	    });
		ImageView img_framepyqgg_pic1=(ImageView)pyqggFramelayout.findViewById(R.id.img_framepyqgg_pic1);
		img_framepyqgg_pic1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Picture 1 leaves the overlay open in both branches.
				if(((pubapplication)getApplication()).c_cur_jf_isadset.equalsIgnoreCase("0"))
				{
					((pubapplication)getApplication()).showpubDialog(WSMain.this,"提示","暂时不能设置广告！");
				}else{
				   Intent intent = new Intent();
				   intent.setClass(WSMain.this, UserAdSet.class);
				   startActivity(intent);
				}
			}
	    });
	    ImageView img_framepyqgg_pic2=(ImageView)pyqggFramelayout.findViewById(R.id.img_framepyqgg_pic2);
		img_framepyqgg_pic2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(WSMain.this, Listmain.class);
				Bundle bundle = new Bundle();
				bundle.putString("c_in_type","");
				bundle.putString("c_in_value","");
				bundle.putString("c_in_wzsort","");
				intent.putExtras(bundle);
				startActivity(intent);
			    pyqggFramelayout.setVisibility(View.GONE);
			}
		});
		ImageView img_framepyqgg_pic3=(ImageView)pyqggFramelayout.findViewById(R.id.img_framepyqgg_pic3);
		img_framepyqgg_pic3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			   Intent intent = new Intent(WSMain.this, BaikeAdd.class);
			   Bundle bundle = new Bundle();
			   bundle.putString("c_in_type","1");
			   intent.putExtras(bundle);
			   startActivity(intent);
			   pyqggFramelayout.setVisibility(View.GONE);
			}
	    });	
		// Same editor as picture 3, with c_in_type '2' instead of '1'.
		ImageView img_framepyqgg_pic6=(ImageView)pyqggFramelayout.findViewById(R.id.img_framepyqgg_pic6);
		img_framepyqgg_pic6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			   Intent intent = new Intent(WSMain.this, BaikeAdd.class);
			   Bundle bundle = new Bundle();
			   bundle.putString("c_in_type","2");
			   intent.putExtras(bundle);
			   startActivity(intent);
			   pyqggFramelayout.setVisibility(View.GONE);
			}
	    });
		ImageView img_framepyqgg_pic4=(ImageView)pyqggFramelayout.findViewById(R.id.img_framepyqgg_pic4);
		img_framepyqgg_pic4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			   Intent intent = new Intent(WSMain.this, HuodongAdd.class);
			   startActivity(intent);
			   pyqggFramelayout.setVisibility(View.GONE);
			}
	    });
	}
	 
    /**
     * Sets up the phone-binding overlay. Its top bar and save button are hidden, the hint line is
     * shown, and the bundled picture opens the profile editor when tapped. The close icon only
     * hides the overlay until the next case-20 or onResume check shows it again.
     */
    private void onFrameImageInit(){
		((ImageView)loadshowFrameImagelayout.findViewById(R.id.img_close_frameimge))
		.setOnClickListener(new View.OnClickListener() {
		    @Override
			public void onClick(View arg0) { 
		    	loadshowFrameImagelayout.setVisibility(View.GONE);
			}
		});  
		((LinearLayout)loadshowFrameImagelayout.findViewById(R.id.lay_frameimge_top)).setVisibility(View.GONE);
		( (Button)loadshowFrameImagelayout.findViewById(R.id.btn_frameimge_save)).setVisibility(View.GONE);
		((TextView)loadshowFrameImagelayout.findViewById(R.id.txt_frameimgeshow_dxts)).setText("只要填写真实的手机号即可");
		((TextView)loadshowFrameImagelayout.findViewById(R.id.txt_frameimgeshow_dxts)).setVisibility(View.VISIBLE);
		ImageView myimageView = (ImageView)loadshowFrameImagelayout.findViewById(R.id.img_frameimgeshow);  
		myimageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		myimageView.setAdjustViewBounds(false);
		myimageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT));
		myimageView.setMaxHeight(600);
	    myimageView.setImageResource(R.drawable.smrz);
	    myimageView.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View arg0) { 
			Intent intent = new Intent();
			intent.setClass(WSMain.this, UserUpdate.class);
			Bundle bundle=new Bundle();
			bundle.putString("c_userno", ((pubapplication)getApplication()).c_pub_cur_user );
			bundle.putString("c_username",((pubapplication)getApplication()).c_pub_cur_name);
			bundle.putString("c_userpic",((pubapplication)getApplication()).c_pub_cur_pic);	
			bundle.putString("c_rsgy",((pubapplication)getApplication()).c_pub_cur_rsgy);
			bundle.putInt("c_lb",1);
			intent.putExtras(bundle); 
			startActivity(intent);
		}
	  });  
    }
	/**
	  * 打开当前用户的微网站，未登录时转到登录
	  */
	private void readmyblog(){
		// Builds the user's site address as domain + '/bk/' + user id, falling back to the common
		// mobile domain. It opens it with sharing on (m_share 1), using the same address as the
		// share link.
		if(((pubapplication)getApplication()).c_pub_cur_user.length()>0){
			String  c_cur_domain=((pubapplication)getApplication()).c_cur_user_domain;
			if( c_cur_domain.length()==0){
				c_cur_domain=((pubapplication)getApplication()).c_pub_webdomain_m;
			} 
			String myurl=c_cur_domain+"/bk/"+((pubapplication)getApplication()).c_pub_cur_user;
			String c_show_caption=((pubapplication)getApplication()).c_pub_cur_name+"的微网站";
			// The pronoun in the share text is '他' for '男' and '她' for any other value.
			String c_tgyw_rsgy_tty="他";if( ((pubapplication)getApplication()).c_pub_cur_sex.equalsIgnoreCase("男")){ c_tgyw_rsgy_tty="他"; }else{ c_tgyw_rsgy_tty="她"; }
			callopenweb(myurl,0,1,myurl,c_show_caption,
	   					"记录了"+((pubapplication)getApplication()).c_pub_cur_name+"的个人微网站，看看" 
			           +c_tgyw_rsgy_tty+"最近发布了什么活动，撰写了什么精彩文章、照片...。",0); 
	   }else{
		  Intent intent = new Intent();
		  intent.setClass(WSMain.this, UserLogin.class);
		  startActivity(intent); 
	   } 
	}
    
	/**
	  * 生成推广地址并弹出分享方式选择
	  */
	private void readsharepub() {
		// Link = download domain + c_web_tmp_url + '?c_app=' + app code, plus '&c_user=' and the
		// id when the grade isn't '0'.
		c_cur_tg_url = ((pubapplication) getApplication()).c_cur_down_domain
				+ ((pubapplication) getApplication()).c_web_tmp_url
				+ "?c_app="+getResources().getString(R.string.name_lm);
		if(!((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0"))
		{
			c_cur_tg_url = c_cur_tg_url+"&c_user="+((pubapplication) getApplication()).c_pub_cur_user;
		}
		MMAlert.showAlert(WSMain.this,getString(R.string.send_share),
				getResources().getStringArray(R.array.send_share_weixin),
				null, new MMAlert.OnAlertSelectId()
				{
					@Override
					public void onClick(int Which){
						// Menu items 0 and 1 pass 0 for a chat and 1 for the timeline. Any other
						// choice does nothing.
						if(Which==0||Which==1){
                          readweixin(Which);
						}
					}
				});
	}
	/**
	 * Three gates come first: sharing switched off (flag '0'), WeChat not installed, or a pending
	 * bind (c_cur_wyxreturn_flag non-zero). c_pub_wxfxfs_flag then picks the route: '0' an SDK web
	 * card, '1' direct Intents into the WeChat app, anything else the clipboard with instructions.
	 */
	private void readweixin(int c_wxtypeInt)
	{//分享
		if(((pubapplication)getApplication()).c_pub_wxlogin_flag.equalsIgnoreCase("0"))
		{
		    ((pubapplication) getApplication()).showpubToast("暂时不能分享到微信中。");
		    return;
		}
		// checkApkExist is given the WeChat package name. The empty if body means the method
		// carries on only when it returns true.
		boolean hasInstalled = ((pubapplication) getApplication()).checkApkExist(WSMain.this, "com.tencent.mm");
		if (hasInstalled) { 
			
		}else{
			((pubapplication) getApplication()).showpubToast("您还没有安装微信，无法邀请好友！");
			return;
		}
		if(((pubapplication)getApplication()).c_cur_wyxreturn_flag==0){}
		else{
			((pubapplication) getApplication()).showpubToast("当前微信还在处理中，请稍后再转发分享！");
			return;
		}
		String txt_share_mytitle ="", txt_share_mytext = ((pubapplication)getApplication()).c_pub_moren_wb_info;
		txt_share_mytitle=getResources().getString(R.string.app_name);
		Bitmap bmp_pic1 = null;
		String c_pic0_uri = ""; 
		// Mode '0' sends a WXWebpageObject whose link is c_cur_tg_url, titled with the app name
		// and described by c_pub_moren_wb_info.
		if(((pubapplication)getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("0")){//0api
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl =  c_cur_tg_url;
	
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title =txt_share_mytitle;
			msg.description = txt_share_mytext;  	 		
			// Thumbnail order: the local picture, then the remote picture resolved through
			// getImageURI, then the bundled icon_96. A null at any step falls through to the icon.
			if( ((pubapplication) getApplication()).c_pub_cur_locpic .length()>0){
				bmp_pic1 = ((pubapplication) getApplication())
				   .PicdecodeFile_2(((pubapplication) getApplication()).c_pub_cur_locpic,40,40);
			}else if(((pubapplication) getApplication()).c_pub_cur_pic.length()>0){
				try{ 
				 c_pic0_uri =((pubapplication)getApplication()).getImageURI(((pubapplication)getApplication()).c_pub_cur_pic,"");
				}catch(Exception e){}
				bmp_pic1 = ((pubapplication) getApplication())
				   .PicdecodeFile_2(c_pic0_uri,40,40);
			}
			if(bmp_pic1==null){
				 bmp_pic1 = BitmapFactory.decodeResource(getResources(), R.drawable.icon_96);
			}
			// The 40×40 thumbnail is turned into bytes for thumbData.
			msg.thumbData =((pubapplication)getApplication()).bmpToByteArray(bmp_pic1, true,0,90);
			SendMessageToWX.Req req = new SendMessageToWX.Req();
	
			// The transaction id is built from the 'webpage' prefix. Scene 0 sends to a chat, and
			// any other value to the timeline.
			req.transaction = ((pubapplication) getApplication()).weixin_buildTransaction("webpage");
			req.message = msg;
			if(c_wxtypeInt==0){
				req.scene = SendMessageToWX.Req.WXSceneSession;
			}else{//朋友圈
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
			}
			weixin_api.sendReq(req);
			((pubapplication) getApplication()).progress_wait(WSMain.this,
					2000, R.string.wait_message);
			return;
		}else if(((pubapplication)getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("1")){//1 intent
			((pubapplication) getApplication()).showpubToast( "正在调用微信分享，请稍等...");  
		    // Chat route: plain text with the default message and the link, sent straight to the
		    // WeChat share activity by component name.
		    if (c_wxtypeInt == 0) {
				Intent it = new Intent(Intent.ACTION_SEND);
		        it.setType("text/plain");
				// 目标应用的类名
				ComponentName comp = new ComponentName(
						"com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                it.setComponent(comp);
				it.setAction("android.intent.action.SEND");
				it.setType("text/plain");
				// 附带的说明信息
				String c_sharealltext=txt_share_mytext+"\n"+c_cur_tg_url;
				it.putExtra(Intent.EXTRA_TEXT,c_sharealltext);
				startActivity(it);
		    } else {
			     // Timeline route: an image is needed. The avatar at 80×80, or the app icon, is
			     // inserted into MediaStore, which adds a copy to the device gallery. Its URI goes
			     // out with the 'Kdescription' text extra.
			     Intent shareIntent = new Intent(Intent.ACTION_SEND);
			     Bitmap  b_sc_share_bitMap=null;
				if( ((pubapplication) getApplication()).c_pub_cur_locpic .length()>0){
					b_sc_share_bitMap = ((pubapplication) getApplication())
					   .PicdecodeFile_2(((pubapplication) getApplication()).c_pub_cur_locpic,80,80);
				}else if(((pubapplication) getApplication()).c_pub_cur_pic.length()>0){
					try{ 
					 c_pic0_uri =((pubapplication)getApplication()).getImageURI(((pubapplication)getApplication()).c_pub_cur_pic,"");
					}catch(Exception e){}
					b_sc_share_bitMap = ((pubapplication) getApplication())
					   .PicdecodeFile_2(c_pic0_uri,80,80);
				}
				Uri imageUri;
				if(b_sc_share_bitMap!=null){
					imageUri = Uri.parse(MediaStore.Images.Media.insertImage(WSMain.this.getContentResolver(),
							b_sc_share_bitMap,null,null));
				}else{
	    			 imageUri = Uri.parse(MediaStore.Images.Media.insertImage(WSMain.this.getContentResolver(),
	    					 BitmapFactory.decodeResource(getResources(), R.drawable.icon) , null, null));
				}
				ComponentName comp = new ComponentName(
					"com.tencent.mm",
					"com.tencent.mm.ui.tools.ShareToTimeLineUI");
				shareIntent.setComponent(comp);
				shareIntent.setAction(Intent.ACTION_SEND);
				shareIntent.setType("image/*");
				// 添加附带说明信息
				shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
				String c_sharepyqtext=txt_share_mytext+"\n"+c_cur_tg_url;
				shareIntent.putExtra("Kdescription", c_sharepyqtext);
				shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);                           
			    startActivity(shareIntent);  
		    }
		 }else
		 {//其它方式，先复制内容到剪切板
			 // Fallback route: the message plus the link is put on the clipboard, and the dialog
			 // offers to launch WeChat's main screen so the user can paste it.
			 ClipboardManager cmb = (ClipboardManager) WSMain.this.getSystemService(CLIPBOARD_SERVICE);
		     cmb.setText(txt_share_mytext+"\n\n"+c_cur_tg_url);
			 new AlertDialog.Builder(WSMain.this).setTitle("复制分享")
				     .setMessage("1、复制内容及网址(已复制到剪切板中)"+"\n"+"2、点击打开微信(找到某好友或打开朋友圈发布)"+"\n"+"3、将复制的内容粘贴并发布即可")
			          .setPositiveButton("打开微信", new DialogInterface.OnClickListener() {
				                @Override
				                 public void onClick(DialogInterface dialog, int which) {
				                	Intent intent=new Intent();
					    			ComponentName cn = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
					    			intent.setAction(Intent.ACTION_MAIN);
					    			intent.addCategory(Intent.CATEGORY_LAUNCHER);
					    			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					    			intent.setComponent(cn);
					    			startActivity(intent);
				                }
                            })
				           .setNegativeButton("取消",
				           new DialogInterface.OnClickListener() {
				                @Override
				                 public void onClick(DialogInterface dialog, int which) {
				                	
				                }
                            })
                            .create().show();
		 }
		 return;
	}
	  
 

	//友盟分享处理
	private void readumengshare(){
		// Picks the card title by which of four page paths appears after the first character of
		// c_pub_webdomain_m, defaulting to c_pub_moren_wb_info. The card links to that domain and
		// uses icon_96 as its thumbnail.
		String m_textcontent = ((pubapplication) getApplication()).c_pub_moren_wb_info;
		String m_domain=((pubapplication) getApplication()).c_pub_webdomain_m;
		if (m_domain.indexOf(((pubapplication) getApplication()).c_wyx_mpmob_mpdy)>0){
			m_textcontent = getResources().getString(R.string.user_fxmpdyhint);
		} else if (m_domain.indexOf(((pubapplication) getApplication()).c_wyx_mpmob_stcs)>0){
			m_textcontent = getResources().getString(R.string.user_fxstcshint);
		} else if (m_domain.indexOf(((pubapplication) getApplication()).c_wyx_mpmob_jfdy)>0){
			m_textcontent = getResources().getString(R.string.user_fxjfdyhint);
		} else if (m_domain.indexOf(((pubapplication) getApplication()).c_wyx_mpmob_hytj)>0){
			m_textcontent = getResources().getString(R.string.user_fxhytjhint);
		}
		//分享卡片
        UMImage image = new UMImage(WSMain.this, BitmapFactory.decodeResource(getResources(),R.drawable.icon_96));
        UMWeb web = new UMWeb(m_domain);
        web.setTitle(m_textcontent);//标题
        web.setThumb(image);  //缩略图
        web.setDescription("我正在使用“"+ getResources().getString(R.string.app_name) + "”手机APP，觉的这个挺好的，分享给你看一下。");//描述
		// The share board is limited to SINA, QQ and QZONE, with umShareListener as the callback.
		new ShareAction(WSMain.this).withText(m_textcontent)
		.setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
            .withMedia(image)
            .withText(m_textcontent)
            .withMedia(web)
		.setCallback(umShareListener).open();
	}
	
	/**
	 * Fetches the user record from the shared XML endpoint and copies it into pubapplication and
	 * the local database. The request carries c_ac, the MD5.lowMD5 result of a fixed prefix plus
	 * GetNowDate(1), with the same date as c_acdate, and the password passed through MD5.lowMD5.
	 * load_Thread case 1 calls it with an empty password.
	 */
	private void readuserlogindata(String InpGetLb,String InpGetsort,String InpUser,String InpPass){
		try {
			String m_acinp="ixvevio_pubdata_"+((pubapplication) getApplication()).GetNowDate(1);//加密约定输入参数				
			String m_ac=MD5.lowMD5(m_acinp);//加密算法验证参数
			String m_Tpass=MD5.lowMD5(InpPass);//md5密码
			String m_userurl=((pubapplication) getApplication()).c_cur_user_domain;
			if (m_userurl.length()==0){
				m_userurl=((pubapplication) getApplication()).c_pub_webdomain_m;}
			String m_DBPath=m_userurl+((pubapplication) getApplication()).c_read_pubxml_url+
					"?c_lb="+InpGetLb+"&c_sort="+InpGetsort+
					"&c_uid="+InpUser+"&c_pass="+m_Tpass+
					"&c_ac="+m_ac+"&c_acdate="+((pubapplication) getApplication()).GetNowDate(1);//返回数据网址
			String result =pubfunc.getContent(m_DBPath,"utf-8",6);
			// 'http_error_400' is the only failure text checked before parsing. Anything else that
			// isn't valid XML throws into the catch at the end.
			if (result.equalsIgnoreCase("http_error_400"))
				return;
			// 创建解析工厂
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(new ByteArrayInputStream(result.getBytes()));
			Element root = doc.getDocumentElement();		
			
			// A non-zero error code leaves every pubapplication field as it was.
			int m_inpError = Integer.parseInt(root.getElementsByTagName("error").item(0).getFirstChild().getNodeValue());					
			if (m_inpError==0){								
				String c_inpName=root.getElementsByTagName("name").item(0).getFirstChild().getNodeValue();
				String c_inpArea=root.getElementsByTagName("areano").item(0).getFirstChild().getNodeValue();
				String c_inpAreaname=root.getElementsByTagName("areaname").item(0).getFirstChild().getNodeValue();
				String c_inpUserPic=root.getElementsByTagName("userpic").item(0).getFirstChild().getNodeValue();
				String c_inpUserSex=root.getElementsByTagName("usersex").item(0).getFirstChild().getNodeValue();
				String c_inpUserAge=root.getElementsByTagName("userage").item(0).getFirstChild().getNodeValue();
				String c_inpUserEmail=root.getElementsByTagName("email").item(0).getFirstChild().getNodeValue();
				String c_inpUserRsGy=root.getElementsByTagName("rsgy").item(0).getFirstChild().getNodeValue();
				String c_inpUserWalkKm=root.getElementsByTagName("userkm").item(0).getFirstChild().getNodeValue();
				String c_inpCompname=root.getElementsByTagName("c_compname").item(0).getFirstChild().getNodeValue();
				String c_inpAdd=root.getElementsByTagName("c_add").item(0).getFirstChild().getNodeValue();
				String c_inpXueli=root.getElementsByTagName("c_xueli").item(0).getFirstChild().getNodeValue();
				String c_inpJob=root.getElementsByTagName("c_job").item(0).getFirstChild().getNodeValue();
				String c_inpMob=root.getElementsByTagName("c_mob").item(0).getFirstChild().getNodeValue();
				String c_inpQQ=root.getElementsByTagName("c_qq").item(0).getFirstChild().getNodeValue();
				String c_inpyahoo=root.getElementsByTagName("c_yahoo").item(0).getFirstChild().getNodeValue();
				String c_inpWymb=root.getElementsByTagName("userwymb").item(0).getFirstChild().getNodeValue();
				String c_inpwxid=root.getElementsByTagName("c_openid").item(0).getFirstChild().getNodeValue();//微信openid
				String c_inpwxunionid=root.getElementsByTagName("c_unionid").item(0).getFirstChild().getNodeValue();//微信unionid
				String c_inpoldvip=root.getElementsByTagName("c_vip").item(0).getFirstChild().getNodeValue();//收费VIP级别
				String c_inpuservip=root.getElementsByTagName("c_dlgrade").item(0).getFirstChild().getNodeValue();//用户等级
				String c_inpuserqymp=root.getElementsByTagName("c_qymp").item(0).getFirstChild().getNodeValue();//企业名片级别
				String c_inpuserqykt=root.getElementsByTagName("c_qympkt").item(0).getFirstChild().getNodeValue();//企业电子交互平台级别
				String c_inptjuser=root.getElementsByTagName("c_tjuser").item(0).getFirstChild().getNodeValue();//推广参数
				
				String c_inphyend=root.getElementsByTagName("c_hyend").item(0).getFirstChild().getNodeValue();//收费VIP到期时间
				String c_Uid = InpUser;
				// '0' marks an empty field. Most text fields turn it into "", while sex, age,
				// walking distance, like and description are stored as received.
				String c_Name=c_inpName.equalsIgnoreCase("0")?"":c_inpName;//姓名		
				String c_Area=c_inpArea.equalsIgnoreCase("0")?"":c_inpArea;//地区代码
				String c_AreaName=c_inpAreaname.equalsIgnoreCase("0")?"":c_inpAreaname;//地区名称
				String c_UserPic=c_inpUserPic.equalsIgnoreCase("0")?"":c_inpUserPic;//相关图片
				String c_UserSex = c_inpUserSex;//性别
				String c_UserAge = c_inpUserAge;//年龄
				String c_Email=c_inpUserEmail.equalsIgnoreCase("0")?"":c_inpUserEmail;//E_mail电子邮箱
				String c_UserRsGy=c_inpUserRsGy.equalsIgnoreCase("0")?"":c_inpUserRsGy;//职业分类
				String c_UserWalkKm=c_inpUserWalkKm;//健走公里数
				String c_Compname=c_inpCompname.equalsIgnoreCase("0")?"":c_inpCompname;//公司名称
				String c_Add=c_inpAdd.equalsIgnoreCase("0")?"":c_inpAdd;//详细地址
				String c_Xueli=c_inpXueli.equalsIgnoreCase("0")?"":c_inpXueli;//学历
				String c_Job=c_inpJob.equalsIgnoreCase("0")?"":c_inpJob;//职务
				String c_Mob=c_inpMob.equalsIgnoreCase("0")?"":c_inpMob;//手机号码
				String c_QQ=c_inpQQ.equalsIgnoreCase("0")?"":c_inpQQ;//qq号码
				String c_yahoo=c_inpyahoo.equalsIgnoreCase("0")?"":c_inpyahoo;//yahoo号
				String c_inpwxid_n=c_inpwxid.equalsIgnoreCase("0")?"":c_inpwxid;//微信openid,当前用户不使用
				String c_inpwxunionid_n=c_inpwxunionid.equalsIgnoreCase("0")?"":c_inpwxunionid;//微信unionid
				c_inphyend=c_inphyend.equalsIgnoreCase("0")?"":c_inphyend;
				String c_wxid="";
				// The chat id is cut from c_yahoo after '1:' up to the next ';'. '2:x;1:abc;3:y'
				// gives 'abc', and a value without '1:' gives "".
				if (c_yahoo.indexOf("1:")>=0){
					c_wxid=c_yahoo.substring(c_yahoo.indexOf("1:")+2);
					if (c_wxid.indexOf(";")>=0)
						c_wxid=c_wxid.substring(0,c_wxid.indexOf(";"));
				}
				String c_qqid=c_QQ;
				//喜欢字段
				String c_inplike = root.getElementsByTagName("c_like").item(0).getFirstChild().getNodeValue();
				//签名字段
				String c_inpdescrib = root.getElementsByTagName("c_describ").item(0).getFirstChild().getNodeValue();
				//主页网址
				String c_inphome = root.getElementsByTagName("c_chinhttp").item(0).getFirstChild().getNodeValue();
				c_inphome=c_inphome.equalsIgnoreCase("0")?"":c_inphome;			
				
				String c_Userimg="";
				// After the '0' conversion, a one-character picture value is also cleared.
				// Otherwise the address is resolved to a local copy with getImageURI, and a
				// failure leaves that copy "".
				if (c_UserPic.length()==1){
					c_UserPic="";
					c_Userimg="";
				} else {
					try{ 
						c_Userimg=((pubapplication) getApplication()).getImageURI(c_UserPic,"");			
					} catch (Exception e) {
					}
				}
				
				//用户Blog留言背景图片
				String c_domain=((pubapplication) getApplication()).c_pub_webdomain_m;
				// The background picture path is built from the common domain and c_inpWymb, then
				// resolved like the avatar. All tag reads happen before the first assignment to
				// pubapplication, so a missing tag throws before any field changes. A failure
				// inside UpdateSQLUser comes after the fields are set and before
				// c_pub_cur_readuserdata.
				c_domain=c_domain+"/img/blog/top_"+c_inpWymb+".jpg";
				try{ 
					c_domain=((pubapplication) getApplication()).getImageURI(c_domain,"");			
				} catch (Exception e) {
				}				
				//公共变量参数
				((pubapplication) getApplication()).c_pub_cur_user=c_Uid;
				((pubapplication) getApplication()).c_pub_cur_name=c_Name;//姓名
				((pubapplication) getApplication()).c_pub_cur_pic=c_UserPic;//原用户图片网址
				((pubapplication) getApplication()).c_pub_cur_locpic=c_Userimg;//本地用户图片网址			
				((pubapplication) getApplication()).c_pub_cur_sex=c_UserSex;//性别
				((pubapplication) getApplication()).c_pub_cur_age=c_UserAge;//年龄
				((pubapplication) getApplication()).c_pub_cur_area=c_Area;//地区代码
				((pubapplication) getApplication()).c_pub_cur_areaname=c_AreaName;//地区名称
				((pubapplication) getApplication()).c_pub_cur_walkkm=c_UserWalkKm;//健走公里数
				((pubapplication) getApplication()).c_pub_cur_rsgy=c_UserRsGy;//职业
				((pubapplication) getApplication()).c_pub_cur_mob=c_Mob;//手机号码
				((pubapplication) getApplication()).c_pub_cur_email=c_Email;//E_mail电子邮箱
				((pubapplication) getApplication()).c_pub_cur_wxid=c_wxid;//wxid
				((pubapplication) getApplication()).c_pub_cur_qqid=c_qqid;//qqid
				((pubapplication) getApplication()).c_pub_cur_compname=c_Compname;//公司名称
				((pubapplication) getApplication()).c_pub_cur_address=c_Add;//详细地址
				((pubapplication) getApplication()).c_pub_cur_xueli=c_Xueli;//学历
				((pubapplication) getApplication()).c_pub_cur_job=c_Job;//职务
				((pubapplication) getApplication()).c_pub_cur_like=c_inplike;//喜欢
				((pubapplication) getApplication()).c_pub_cur_desc=c_inpdescrib;//签名
				((pubapplication) getApplication()).c_pub_cur_http=c_inphome;//用户主页
				((pubapplication) getApplication()).c_pub_cur_wymb=c_inpWymb;//微友圈留言背景
				((pubapplication) getApplication()).c_pub_cur_wymbpic=c_domain;//留言背景图			
				((pubapplication) getApplication()).c_pub_cur_wxopenid=c_inpwxid_n;//公众号openid
				((pubapplication) getApplication()).c_pub_cur_wxunionid=c_inpwxunionid_n;//unionid
				((pubapplication) getApplication()).c_pub_cur_oldvip=c_inpoldvip;//收费用户级别
				((pubapplication) getApplication()).c_pub_cur_usergrade=c_inpuservip;//用户等级参数
				((pubapplication) getApplication()).c_pub_cur_userqymp=c_inpuserqymp;//企业名片级别参数
				((pubapplication) getApplication()).c_pub_cur_userqykt=c_inpuserqykt;//企业电子交互平台级别参数
				((pubapplication) getApplication()).c_pub_cur_tjuser=c_inptjuser;//推广参数
				((pubapplication) getApplication()).c_pub_cur_viptime=c_inphyend;//到期时间
				//收费用户级别，已到期时置0
				((pubapplication) getApplication()).c_pub_cur_uservip=c_inpoldvip;
				// With an expiry string of eight or more characters, a non-negative DateTimeAdd
				// result sets the level to '0'. That adjusted level is what goes into
				// UpdateSQLUser.
				if (((pubapplication) getApplication()).c_pub_cur_viptime.length()>=8)
					if (((pubapplication) getApplication()).DateTimeAdd(1,((pubapplication) getApplication()).c_pub_cur_viptime, 1, 4)>=0)
						((pubapplication) getApplication()).c_pub_cur_uservip="0";										
				//更新本地数据库
				((pubapplication) getApplication()).UpdateSQLUser(c_Uid,((pubapplication) getApplication()).c_pub_cur_mob,"",c_Name,InpPass,c_UserPic,c_Userimg,c_UserSex,c_UserAge,c_Area,c_AreaName,c_Email,
					c_UserRsGy,c_UserWalkKm,1,1,"","","","",c_Xueli,c_Job,c_wxid,c_qqid,c_inplike,c_inpdescrib,c_inphome,c_inpWymb,c_domain,c_Compname,c_Add,"",c_inpwxid_n,c_inpwxunionid_n,
					((pubapplication) getApplication()).c_pub_cur_uservip,((pubapplication) getApplication()).c_pub_cur_usergrade,((pubapplication) getApplication()).c_pub_cur_userqymp,
					((pubapplication) getApplication()).c_pub_cur_userqykt,((pubapplication) getApplication()).c_pub_cur_tjuser,((pubapplication) getApplication()).c_pub_cur_viptime);
				//标识读过用户数据
				((pubapplication) getApplication()).c_pub_cur_readuserdata=1;
			}				
		} catch (Exception e) {
		}
	}
	
	/**
	 * Opens domain + '/mp/' + user id with sharing on. The share title is the user's name plus a
	 * card suffix, and the share text introduces the user.
	 */
	private void readmymp(){
		String m_cururl =((pubapplication) getApplication()).c_cur_user_domain;
		if (m_cururl.length()==0)
			m_cururl=((pubapplication) getApplication()).c_pub_webdomain_m;
		m_cururl=m_cururl+"/mp/"+((pubapplication) getApplication()).c_pub_cur_user;//读用户微名片
		String m_textcontent = ((pubapplication) getApplication()).c_pub_cur_name+"的微名片";
		((pubapplication) getApplication()).c_pub_cur_sex.equalsIgnoreCase("男");
		String m_sharetext="您好！我是"+((pubapplication) getApplication()).c_pub_cur_name+"，这是我的微名片，请我指教。";
		callopenweb(m_cururl,0,1,m_cururl,m_textcontent,m_sharetext,0);//m_zoom置0
	}
	
	/**
	 * Opens webmain with the zoom switch, the share switch and the share data. m_requestcode 1
	 * uses startActivityForResult with RETURN_PAY_CODE so the counters refresh on return; any
	 * other value starts it plainly. When offline, only the network toast shows.
	 */
	private void callopenweb(String m_cururl,int m_zoom,int m_share,String m_share_url,String m_share_name,String m_share_text,int m_requestcode){
		if (((pubapplication) getApplication()).isNetworkAvailable()){	                	
			Intent it = new Intent();  
		    it.setClass(WSMain.this,webmain.class);
		    Bundle bundle = new Bundle(); 
		    bundle.putInt("c_zoom", m_zoom);//网页放大缩小控制
		    bundle.putInt("c_share", m_share);//分享控制
		    bundle.putString("c_cur_url", m_cururl);//网址定义
		    bundle.putString("c_share_url", m_share_url);//分享网址参数
		    bundle.putString("c_share_name", m_share_name);//分享标题参数
		    bundle.putString("c_share_text", m_share_text);//分享内容参数
		    it.putExtras(bundle); 
		    if (m_requestcode==1)
		    	startActivityForResult(it,RETURN_PAY_CODE);	
		    else
		    	startActivity(it);  
			} 
			else 
			{ 
				((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));//网络错误提示
			} 
	}
	
	//显示标签
	private void readshowtag(){
		// indexOf('|') > 0 needs at least one entry before the first pipe.
		if (((pubapplication) getApplication()).c_wcj_sortmenu_soutag.indexOf("|")>0){
			DisplayMetrics m_metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(m_metrics);
			//单列宽度定义
			int m_sortwd=45;
			// Columns are 45 dp wide, or 80 dp when c_cur_language is 2, and in that case the
			// English list is used as well.
			if (((pubapplication) getApplication()).c_cur_language==2)
				m_sortwd=80;
			if (((pubapplication) getApplication()).c_cur_language==2)
				m_loc_list_sorttxt = getsortList(((pubapplication) getApplication()).c_wcj_sortmenu_soutag_en,m_metrics.widthPixels,m_metrics.density,m_sortwd);
			else
				m_loc_list_sorttxt = getsortList(((pubapplication) getApplication()).c_wcj_sortmenu_soutag,m_metrics.widthPixels,m_metrics.density,m_sortwd);
			setsortGridView(m_metrics.density,m_sortwd);
			
			//显示Scrollview
			hlay_wsmain_tag.setVisibility(View.VISIBLE);
		}
	}
	
	//整理标签
	private List<String> getsortList(String m_tagcontent,int m_getwidth,float m_density,int m_sortwd){
		// The field is replaced with a fresh list, and the caller assigns the returned reference
		// back to the same field.
		m_loc_list_sorttxt.clear();
		m_loc_list_sorttxt=null;
		m_loc_list_sorttxt = new ArrayList<String>();
		// split drops trailing empty strings, so the '|' that ends every built entry adds no empty
		// item.
		String[] m_Split = m_tagcontent.split("\\|");
		int m_itemlen = m_Split.length;//加入|字符分隔长度		
		// The count is capped at the columns that fit one screen width. A 1080 px screen at
		// density 3 with 45 dp columns fits 1080 / 135 = 8. Empty entries inside that cap are
		// dropped, not replaced, so fewer than 8 tags may appear.
		int m_maxmenu= (int)(m_getwidth/(m_sortwd*m_density));//固定列数
        if (m_itemlen>m_maxmenu)
        	m_itemlen=m_maxmenu;
        for (int i=0;i<m_itemlen;i++){
    		if (m_Split[i].length()>0){
    			m_loc_list_sorttxt.add(m_Split[i]);} 
        
        }
		return m_loc_list_sorttxt;
	}	
	//设置排列队列GridView
	private void setsortGridView(float m_density,int m_sortwd) {
		// A GridView inside a HorizontalScrollView gets an explicit pixel width of column × count
		// × density and one column per tag, so it lays out as a single row. For example, 8 tags at
		// 45 dp and density 3 give 1080 px.
		int size = m_loc_list_sorttxt.size();
	    int length = (int) (m_sortwd*size*m_density);//固定单列宽度比例	    		    	
	    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
	    		length,LinearLayout.LayoutParams.MATCH_PARENT);
	    gview_wsmain_tag.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键                
	    gview_wsmain_tag.setColumnWidth((int) (m_sortwd*m_density)); // 设置列表项宽
	    gview_wsmain_tag.setHorizontalSpacing(1); // 设置列表项水平间距	    	    
	    gview_wsmain_tag.setStretchMode(GridView.NO_STRETCH); // 设置GirdView组件的伸展模式        
	    gview_wsmain_tag.setNumColumns(size); // 设置列数量=列表集合数	    
	    grid_adapter=new GridViewTagAdapter(WSMain.this,m_loc_list_sorttxt);
	    gview_wsmain_tag.setAdapter(grid_adapter);// 设置列表数据适配器
	}

    /**
     * Rebuilds the tag strings from the reply. The two tag lists are reset first, and
     * c_wcj_sortmenu_tagpic is appended to. Each <lists> item gives a tag, a shown name, a
     * language and an icon. The entry 'shown_tag|' goes to the main list when c_lana is '1' and to
     * the English list otherwise.
     */
    private void webztmbdatatoxml(String in_webxml){
        ((pubapplication) this.getApplication()).c_wcj_sortmenu_soutag = "";
        ((pubapplication) this.getApplication()).c_wcj_sortmenu_soutag_en = "";
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.parse(new ByteArrayInputStream(in_webxml.getBytes()));
            Element root = document.getDocumentElement();
            Element date_count = (Element)root.getElementsByTagName("date_count").item(0);
            String date_countnum = date_count.getFirstChild().getNodeValue();
            String sheettag;
            String showtag;
            String c_lana;
            String sheetpic;
            // A date_count of '0' leaves both lists empty, so neither display mode starts below.
            if (date_countnum.equalsIgnoreCase("0")) {

            } else{
                NodeList items = root.getElementsByTagName("lists");
                int numItems = items.getLength();
                if(numItems>0) {
                    for (int i = 0; i < numItems; i++) {
                        // A missing tag inside any item throws into the catch. Entries appended
                        // before it stay, and the display step below still runs on them.
                        Element item = (Element) items.item(i);
                        sheettag = item.getElementsByTagName("c_tag").item(0).getFirstChild().getNodeValue();
                        showtag = item.getElementsByTagName("c_showtag").item(0).getFirstChild().getNodeValue();
                        c_lana = item.getElementsByTagName("c_lana").item(0).getFirstChild().getNodeValue();
                        sheetpic = item.getElementsByTagName("c_ico").item(0).getFirstChild().getNodeValue();
                        if (sheettag.equalsIgnoreCase("0")) {
                            sheettag = "";
                        }
                        if (showtag.equalsIgnoreCase("0")) {
                            showtag = "";
                        }
                        if (sheetpic.equalsIgnoreCase("0")) {
                            sheetpic = "";
                        }
                        // A shown name equal to the tag is dropped. 'sneaker' shown as 'Shoes'
                        // appends 'Shoes_sneaker|', while a shown name of 'sneaker' appends just
                        // 'sneaker|'.
                        if (sheettag.equalsIgnoreCase(showtag) || showtag.equalsIgnoreCase("0")) {
                            showtag = "";
                        }
                        if (showtag.length() > 0) {
                            showtag = showtag + "_";
                        }
                        // Entries with c_lana '1' go to the main list, and all others to the
                        // English list. The icon list below gets one entry per item regardless of
                        // language.
                        if (c_lana.equalsIgnoreCase("1")) {
                            ((pubapplication) this.getApplication()).c_wcj_sortmenu_soutag = ((pubapplication) this.getApplication()).c_wcj_sortmenu_soutag + showtag + sheettag + "|";
                        } else {
                            ((pubapplication) this.getApplication()).c_wcj_sortmenu_soutag_en = ((pubapplication) this.getApplication()).c_wcj_sortmenu_soutag_en + showtag + sheettag + "|";
                        }
                        ((pubapplication) this.getApplication()).c_wcj_sortmenu_tagpic = ((pubapplication) this.getApplication()).c_wcj_sortmenu_tagpic + sheetpic + "|";
                    }
                }
            }
        }catch (Exception e) {

        }
        // Mode '1' builds the scrolling strip. Mode '2' fills the three template images, taking
        // tags from the English list when c_cur_language is 2. Tags and icons are split
        // separately, so slot i of each must describe the same entry.
        if (((pubapplication)getApplication()).c_cur_show_mbzt.equalsIgnoreCase("1") && (((pubapplication)getApplication()).c_wcj_sortmenu_soutag.length()>0 || ((pubapplication)getApplication()).c_wcj_sortmenu_soutag_en.length()>0)){
            readshowtag();
        }else if (((pubapplication)getApplication()).c_cur_show_mbzt.equalsIgnoreCase("2") && (((pubapplication)getApplication()).c_wcj_sortmenu_soutag.length()>0 || ((pubapplication)getApplication()).c_wcj_sortmenu_soutag_en.length()>0)){
            if(((pubapplication) this.getApplication()).c_cur_language==2){
                arr_zttaglist = ((pubapplication)getApplication()).c_wcj_sortmenu_soutag_en.split("\\|");
            }else{
                arr_zttaglist = ((pubapplication)getApplication()).c_wcj_sortmenu_soutag.split("\\|");
            }
            arr_zticolist = ((pubapplication)getApplication()).c_wcj_sortmenu_tagpic.split("\\|");
            // More than two icon entries are needed. An icon address of one character or less
            // hides its image, and Glide loads the others.
            if (arr_zticolist.length>2) {
                lay_wsmain_ztmb.setVisibility(View.VISIBLE);
                if (arr_zticolist[0].length() > 1) {
                    img_wsmain_ztmb_a.setVisibility(View.VISIBLE);
                    Glide.with(this).load(arr_zticolist[0]).into(img_wsmain_ztmb_a);
                } else {
                    img_wsmain_ztmb_a.setVisibility(View.GONE);
                }
                if (arr_zticolist[1].length() > 1) {
                    img_wsmain_ztmb_b.setVisibility(View.VISIBLE);
                    Glide.with(this).load(arr_zticolist[1]).into(img_wsmain_ztmb_b);
                } else {
                    img_wsmain_ztmb_b.setVisibility(View.GONE);
                }
                if (arr_zticolist[2].length() > 1) {
                    img_wsmain_ztmb_c.setVisibility(View.VISIBLE);
                    Glide.with(this).load(arr_zticolist[2]).into(img_wsmain_ztmb_c);
                } else {
                    img_wsmain_ztmb_c.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Reads only the first <lists> item of an invitation reply and opens it in webeditmain. A zero
     * count, an empty list, or any missing tag (caught below) opens nothing.
     */
    private void webhlqjiddatatoxml(String in_webxml){
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.parse(new ByteArrayInputStream(in_webxml.getBytes()));
            Element root = document.getDocumentElement();
            Element date_count = (Element)root.getElementsByTagName("date_count").item(0);
            String date_countnum = date_count.getFirstChild().getNodeValue();
            // '0' here means no invitation matched.
            if (date_countnum.equalsIgnoreCase("0")) {

            } else{
                NodeList items = root.getElementsByTagName("lists");
                int numItems = items.getLength();
                if(numItems>0) {
                    Element itemv = (Element) items.item(0);
                    String c_id = itemv.getElementsByTagName("c_id").item(0).getFirstChild().getNodeValue();
                    String c_sort = itemv.getElementsByTagName("c_sort").item(0).getFirstChild().getNodeValue();
                    String c_xl = itemv.getElementsByTagName("c_xl").item(0).getFirstChild().getNodeValue();
                    String c_type = itemv.getElementsByTagName("c_type").item(0).getFirstChild().getNodeValue();
                    String c_sceneid = itemv.getElementsByTagName("c_sceneid").item(0).getFirstChild().getNodeValue();
                    String c_sceneurl = itemv.getElementsByTagName("c_sceneurl").item(0).getFirstChild().getNodeValue();
                    String c_title = itemv.getElementsByTagName("c_title").item(0).getFirstChild().getNodeValue();
                    String c_pic = itemv.getElementsByTagName("c_pic").item(0).getFirstChild().getNodeValue();
                    String c_price = itemv.getElementsByTagName("c_price").item(0).getFirstChild().getNodeValue();
                    String c_dzid = itemv.getElementsByTagName("c_dzcount").item(0).getFirstChild().getNodeValue();
                    String c_formset = itemv.getElementsByTagName("c_formset").item(0).getFirstChild().getNodeValue();
                    String c_addset = itemv.getElementsByTagName("c_addset").item(0).getFirstChild().getNodeValue();
                    String c_xcsset = itemv.getElementsByTagName("c_xcsset").item(0).getFirstChild().getNodeValue();
                    String c_smurl = itemv.getElementsByTagName("c_smurl").item(0).getFirstChild().getNodeValue();
                    String c_dzurl = itemv.getElementsByTagName("c_dzurl").item(0).getFirstChild().getNodeValue();
                    String c_isglid = itemv.getElementsByTagName("c_isglid").item(0).getFirstChild().getNodeValue();
                    String c_ptnum = itemv.getElementsByTagName("c_ptnum").item(0).getFirstChild().getNodeValue();
                    String c_cynum = itemv.getElementsByTagName("c_cynum").item(0).getFirstChild().getNodeValue();
                    Integer c_pagw,c_pagh;
                    c_pagw = 0;
                    c_pagh = 0;
                    String c_pagew = itemv.getElementsByTagName("c_pagew").item(0).getFirstChild().getNodeValue();
                    // Page width and height are parsed only when isNum accepts them, and stay 0
                    // otherwise.
                    if(((pubapplication)getApplication()).isNum(c_pagew)){c_pagw = Integer.valueOf(c_pagew);}
                    String c_pageh = itemv.getElementsByTagName("c_pageh").item(0).getFirstChild().getNodeValue();
                    if(((pubapplication)getApplication()).isNum(c_pageh)){c_pagh = Integer.valueOf(c_pageh);}
                    if(c_sceneid.equalsIgnoreCase("0")){c_sceneid="";}
                    if(c_sceneurl.equalsIgnoreCase("0")){c_sceneurl="";}
                    // An absolute http or https address is kept. Otherwise types 5 and 6 use
                    // c_cur_wbyzs_domain, types 1 and 3 use c_cur_wcjzs_domain, and every other
                    // type uses c_cur_mbzs_domain, each followed by '/v/' and the value. Type '1'
                    // with 'abc' gives c_cur_wcjzs_domain + '/v/abc'.
                    if(c_sceneurl.toLowerCase().startsWith("http://") ||
                            c_sceneurl.toLowerCase().startsWith("https://")){

                    }else{
                        if(c_type.equalsIgnoreCase("1")||c_type.equalsIgnoreCase("3")||c_type.equalsIgnoreCase("5")||c_type.equalsIgnoreCase("6")){
                            if(c_type.equalsIgnoreCase("5")||c_type.equalsIgnoreCase("6")) {
                                c_sceneurl = ((pubapplication) this.getApplication()).c_cur_wbyzs_domain + "/v/" + c_sceneurl;
                            }else{
                                c_sceneurl = ((pubapplication)getApplication()).c_cur_wcjzs_domain+"/v/"+c_sceneurl;
                            }
                        }else{
                            c_sceneurl = ((pubapplication)getApplication()).c_cur_mbzs_domain+"/v/"+c_sceneurl;
                        }
                    }
                    if(c_title.equalsIgnoreCase("0")){c_title="";}
                    if(c_pic.equalsIgnoreCase("0")){c_pic="";}
                    if(c_formset.equalsIgnoreCase("0")){c_formset="";}
                    if(c_smurl.equalsIgnoreCase("0")){c_smurl="";}
                    if(c_dzurl.equalsIgnoreCase("0")){c_dzurl="";}
                    openwebeditmain(c_sceneurl,c_id,c_type,c_sort,c_sceneid,c_title,c_pic,c_price,c_formset,c_addset,c_xl,c_xcsset,
                            c_smurl,c_dzurl,c_cynum);
                }
            }
        }catch (Exception e) {

        }

    }

    /**
     * Opens webeditmain with the invitation's fields plus fixed values: pay flag 0, flag '0', edit
     * mode 2, ismj 0, and empty yycjid and desc. When offline a toast is shown instead.
     */
    private void openwebeditmain(String in_cur_url,String in_goid,String in_gotype,String in_gosort,String in_gocjid,String in_gotitle,
                                 String in_gopic,String in_goprice,String in_goform,String in_goadd,String in_goxl,String in_goxcs,
                                 String in_gosm,String in_godz,String in_cynum) {
        if (((pubapplication) this.getApplication()).isNetworkAvailable()) {
            Intent in = new Intent();
            in.setClass(WSMain.this, webeditmain.class);
            Bundle bundle = new Bundle();
            bundle.putString("c_cur_url", in_cur_url);
            bundle.putString("c_go_hlid", in_goid);
            bundle.putString("c_go_type", in_gotype);
            bundle.putString("c_go_sort", in_gosort);
            bundle.putString("c_go_xl", in_goxl);
            bundle.putString("c_go_cjid", in_gocjid);
            bundle.putString("c_go_yycjid", "");
            bundle.putString("c_go_title", in_gotitle);
            bundle.putString("c_go_desc", "");
            bundle.putString("c_go_pic", in_gopic);
            bundle.putString("c_go_price", in_goprice);
            bundle.putInt("c_go_payflag", 0);
            bundle.putString("c_go_flag", "0");
            bundle.putString("c_go_form", in_goform);
            bundle.putString("c_go_add", in_goadd);
            bundle.putString("c_go_xcs", in_goxcs);
            bundle.putString("c_go_smurl", in_gosm);
            bundle.putString("c_go_dzurl", in_godz);
            bundle.putString("c_go_cynum", in_cynum);
            bundle.putInt("c_go_edit", 2);
            bundle.putInt("c_go_ismj", 0);
            in.putExtras(bundle);
            WSMain.this.startActivity(in);
        } else {
            ((pubapplication) this.getApplication()).showpubToast(this.getResources().getString(R.string.net_message));
        }
    }

    /**
     * Opens PhotoPTView with the mode, picture count, target size and a JSON picture list. All
     * other extras are fixed empty strings, and the flag is '0'.
     */
    private void readptview(int in_fs,int in_num,int in_w,int in_h,String in_piclist){
        Intent in = new Intent();
        in.setClass(WSMain.this, PhotoPTView.class);
        Bundle bundle = new Bundle();
        bundle.putInt("c_in_fs", in_fs);
        bundle.putInt("c_in_num", in_num);
        bundle.putInt("c_in_width", in_w);
        bundle.putInt("c_in_height", in_h);
        bundle.putString("c_in_linkid","");
        bundle.putString("c_in_hlid","");
        bundle.putString("c_in_type","");
        bundle.putString("c_in_sort","");
        bundle.putString("c_in_xl","");
        bundle.putString("c_in_title","");
        bundle.putString("c_in_pic","");
        bundle.putString("c_in_locpic","");
        bundle.putString("c_in_piclist", in_piclist);
        bundle.putString("c_in_price", "");
        bundle.putString("c_in_flag", "0");
        bundle.putString("c_in_lochbid", "");
        bundle.putString("c_in_loctext","");
        in.putExtras(bundle);
        WSMain.this.startActivity(in);
    }

    /**
     * Opens coopwebmain for an address with sharing on and blank user fields. Banners, help pages
     * and signed links use it. When offline, only the toast shows.
     */
    private void callopenwebtwo(String in_cur_url){
        if (((pubapplication) this.getApplication()).isNetworkAvailable()) {
            Intent in = new Intent();
            in.setClass(WSMain.this, coopwebmain.class);
            Bundle bundle = new Bundle();
            bundle.putString("c_cur_url", in_cur_url);
            bundle.putString("c_cur_user","");
            bundle.putString("c_cur_username","");
            bundle.putString("c_cur_userpic","");
            bundle.putString("c_cur_usersex","");
            bundle.putString("c_cur_area","");
            bundle.putString("c_cur_areaname","");
            bundle.putString("c_cur_wzgrade","0");
            bundle.putInt("c_share", 1);
            bundle.putString("c_share_pic", "");
            bundle.putInt("c_share_sort", 0);
            bundle.putInt("c_share_ms", 0);
            in.putExtras(bundle);
            WSMain.this.startActivity(in);
        } else {
            ((pubapplication) this.getApplication()).showpubToast(this.getResources().getString(R.string.net_message));
        }
    }

    /**
     * Runs one network read on a new thread and delivers it to load_handler as a Message whose
     * what is tmp_lb, with the reply in the bundle under 'msg_a'. tmp_showload 1 shows the veil
     * first; in the handler, only cases 1 and 2 hide it. When offline nothing starts and a toast
     * shows.
     */
    private void load_Thread(final int tmp_lb, int tmp_showload,final String tmp_id){
        if (((pubapplication) this.getApplication()).isNetworkAvailable()) {
            // Cleared on the calling thread before the worker starts.
            cur_tmp_returnxml="";
            if (tmp_showload == 1) {
                closeloadshowpar(true);
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // prepare must come before the loop call at the end. The looper is quit just
                    // before it, so loop only runs what is already due and the thread ends.
                    Looper.prepare();
                    Message message = new Message();
                    message.what = tmp_lb;
                    switch (tmp_lb) {
                        case 1:
                            // Reloads the record of the current user through readuserlogindata
                            // with an empty password.
                            readuserlogindata("0", "2", ((pubapplication)getApplication()).c_pub_cur_user,"");
                            break;
                        case 2:
                            // The server ping runs only while no per-user main site is known.
                            if(((pubapplication)getApplication()).c_pub_cur_webmain_m.length()==0) {
                                ((pubapplication) getApplication()).readpingwebserver();
                            }
                            break;
                        case 10:
                            Bundle bundle_hyq = new Bundle();
                            // Submits the coupon code held in c_cur_web_imgurl with the user id.
                            bundle_hyq.putString("msg_a", ((pubapplication)getApplication()).savewebyhqdata("52",
                                    ((pubapplication)getApplication()).c_pub_cur_user,"31",
                                    ((pubapplication)getApplication()).c_cur_web_imgurl));
                            message.setData(bundle_hyq);
                            break;
                        case 20:
                            Bundle bundle_auyouset = new Bundle();
                            cur_tmp_returnxml = ((pubapplication) getApplication()).readwebauyousetdata();
                            // An empty settings reply is retried once, and the second result is
                            // sent whatever it is.
                            if(cur_tmp_returnxml.length()<1) {
                                cur_tmp_returnxml = ((pubapplication) getApplication()).readwebauyousetdata();
                            }
                            bundle_auyouset.putString("msg_a", cur_tmp_returnxml);
                            message.setData(bundle_auyouset);
                            break;
                        case 23:
                            Bundle bundle_zt = new Bundle();
                            cur_tmp_returnxml = ((pubapplication) getApplication()).readwebztmbdata(((pubapplication)getApplication()).c_pub_cur_user,"",
                                    "1", "","","","","20","1","");
                            // The retry changes only the last argument, from "" to '1'.
                            if(cur_tmp_returnxml.length()<1) {
                                cur_tmp_returnxml = ((pubapplication) getApplication()).readwebztmbdata(((pubapplication)getApplication()).c_pub_cur_user,"",
                                        "1", "","","","","20","1","1");
                            }
                            bundle_zt.putString("msg_a", cur_tmp_returnxml);
                            message.setData(bundle_zt);
                            break;
                        case 25:
                            Bundle bundle_cj = new Bundle();
                            // The invitation id from the link listener goes in third position.
                            // There is no retry here.
                            cur_tmp_returnxml = ((pubapplication) getApplication()).readwebhlqjdata("46",
                                    ((pubapplication)getApplication()).c_pub_cur_user,
                                    tmp_id, "", "", "", "", "", "", "", "", "",
                                    "","20","1","1");
                            bundle_cj.putString("msg_a", cur_tmp_returnxml);
                            message.setData(bundle_cj);
                            break;
                        default:
                            break;
                    }
                    // sendMessage queues the message on the main thread's looper, so the switch in
                    // load_handler runs there even though this code is on the worker.
                    load_handler.sendMessage(message);
                    Looper.myLooper().quitSafely();
                    Looper.loop();// 进入loop中的消息循环
                }

            }).start();
        } else {
            // An offline settings load re-arms the once-only guard, so a later onResume tries
            // again.
            if(tmp_lb==20){
                ((pubapplication) this.getApplication()).c_cur_auyouset=0;
            }
            ((pubapplication) this.getApplication()).showpubToast(this.getResources().getString(R.string.net_message));
        }
    }

    /**
     * true shows the veil at once. false hides it after 1000 ms through a Handler bound to the
     * calling thread's looper, which is the main thread for the callers here.
     */
    private void closeloadshowpar(boolean load){
        if (load) {//显示
            loadshowFramelayout.setVisibility(View.VISIBLE);
        }else{//关闭
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadshowFramelayout.setVisibility(View.GONE);
                }
            }, 1000);
        }
    }

    /**
     * Stores mode '2' first, so later settings replies skip the prompt. The update button opens
     * updatehttp + down_file with ACTION_VIEW when online; if the view fails to start, nothing is
     * shown.
     */
    private void apkupdatedownhint(String c_txt,String updatemode){
            ((pubapplication) this.getApplication()).c_pub_App_updatemode="2";
            // Mode '3' offers only the update button, placed in the negative slot. Mode '4' offers
            // update or quit through exitmain. Any other mode offers update or later.
            if (updatemode.equalsIgnoreCase("3")){
                new AlertDialog.Builder(WSMain.this).setTitle(R.string.hello).setMessage(c_txt)
                        .setNegativeButton(R.string.update_btn, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                if (((pubapplication) getApplication()).isNetworkAvailable()) {
                                    try {
                                        Uri uri = Uri.parse(((pubapplication) getApplication()).updatehttp + ((pubapplication) getApplication()).down_file);
                                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                        startActivity(it);
                                    } catch (Exception e) {
                                    }
                                } else {
                                    ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
                                }
                            }
                        }).show();
            }else if (updatemode.equalsIgnoreCase("4")){
                new AlertDialog.Builder(WSMain.this).setTitle(R.string.hello).setMessage(c_txt)
                        .setPositiveButton(R.string.update_btn, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                if (((pubapplication) getApplication()).isNetworkAvailable()) {
                                    try {
                                        Uri uri = Uri.parse(((pubapplication) getApplication()).updatehttp + ((pubapplication) getApplication()).down_file);
                                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                        startActivity(it);
                                    } catch (Exception e) {
                                    }
                                } else {
                                    ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
                                }
                            }
                        }).setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                ((pubapplication) getApplication()).exitmain();

                            }
                        }).create().show();
            }else{
                new AlertDialog.Builder(WSMain.this).setTitle(R.string.hello).setMessage(c_txt)
                        .setPositiveButton(R.string.update_btn, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                if (((pubapplication) getApplication()).isNetworkAvailable()) {
                                    try {
                                        Uri uri = Uri.parse(((pubapplication) getApplication()).updatehttp + ((pubapplication) getApplication()).down_file);
                                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                        startActivity(it);
                                    } catch (Exception e) {
                                    }
                                } else {
                                    ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
                                }
                            }
                        }).setNegativeButton(R.string.next_btn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create().show();
            }
    }


	// 权限申请的回调方法
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Only the first result, the write permission, decides the message. Either way the feature
		// is not retried; the user has to tap it again.
		if (requestCode == PERMISSION_WRITE_CODE_B) {
			if (grantResults.length>0&&grantResults[0]==PackageManager.PERMISSION_GRANTED) {
				//用户选择了授权
				((pubapplication) getApplication()).showpubDialog(
						this,
						getResources().getString(R.string.hint_title),
						"权限授权成功，您可以重新下载试试。");
			} else {
				//用户拒绝了授权
				((pubapplication) getApplication()).showpubDialog(
						this,
						getResources().getString(R.string.hint_title),
						"对不起，没有权限是无法执行该功能。");
			}
		}
	}

	// 调用Activity后返回使用方法
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// Handled codes: RETURN_PAY_CODE, REQUEST_PIC_CODE and RETURN_YHQ_CODE. Every result,
		// handled or not, then goes to super and to the Umeng share API.
		switch (requestCode) {
		case RETURN_PAY_CODE:
			// 当此页面关闭时
			if (resultCode == Activity.RESULT_OK) {
				((pubapplication) getApplication()).readwebuseraddata("18",
						((pubapplication) getApplication()).c_pub_cur_user);
			}
			break;
		// 选择图片后返回
		case REQUEST_PIC_CODE:
			// 当此页面关闭时
			if (resultCode == Activity.RESULT_OK) {
				// Builds the picture list by hand from non-empty paths. ['a.jpg', 'b.jpg'] becomes
				// a two-object array, each object with url set to a path and text empty. The count
				// passed on is list.size().
				ArrayList<String> list = intent
						.getStringArrayListExtra("select_result");
				String jsonString = "";
				if (list.size() > 0) {
					for (int i = 0; i < list.size(); i++) {
						if (list.get(i).length() > 0) {
							if (jsonString.length() == 0) {
								jsonString = jsonString
										+ "{\"url\":\""
										+ list.get(i)
										+ "\",\"text\":\"\"}";
							} else {
								jsonString = jsonString
										+ ",{\"url\":\""
										+ list.get(i)
										+ "\",\"text\":\"\"}";
							}
						}
					}
					// The length test passes as soon as one object has been added, because each
					// object is longer than three characters. With no non-empty path the string
					// stays "" and is still passed.
					if (jsonString.length() >= 3) {
						jsonString = "[" + jsonString + "]";
					}
					// 读取图片列表
					readptview(c_cur_pt_fs, list.size(), 540, 960,
							jsonString);
				}
			}
			break;
		case RETURN_YHQ_CODE:
			if (resultCode == Activity.RESULT_OK) {
				if (((pubapplication) getApplication()).c_cur_web_imgurl
						.length() > 1) {
					load_Thread(10, 0, "");
				}else{
					((pubapplication) getApplication()).showpubDialog(
							this,
							getResources().getString(R.string.hint_title),
							"对不起，请先选择或输入兑换码！");
				}
			}
			break;
		}
		// super first, then the Umeng share API, so Umeng share flows receive their result codes.
		super.onActivityResult(requestCode, resultCode, intent);

		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Umeng analytics session tracking is paired with the onResume call below.
		MobclickAgent.onPause(WSMain.this);
	}

	@Override
	protected void onResume() {
		// TOP_SHOW_HEIGHT is a static field, so this sets the pull-to-refresh header height for
		// every PullRefreshLayout from photo_thum_120.
		PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_120);


		// Same once-only guard as onInit. It passes here only after a failure reset it to 0, and
		// then the deep-link and install checks are repeated as well.
		if (((pubapplication) getApplication()).c_cur_auyouset == 0) {
			((pubapplication) getApplication()).c_cur_auyouset = 1;
			load_Thread(20, 0, "");

			// umeng ulink
			readumengulink();
		}

		// alioss密钥动态获取
		if (((pubapplication) getApplication()).alioss_curExpir.length() == 0) {
			((pubapplication) getApplication()).readaliyunsts();
		}else{
			// alioss_curExpir is read as seconds since the epoch. A value that won't parse leaves
			// 0, which is below the current time and forces a refresh, as an empty value does.
			long tmp_valint = 0;
			try {
				tmp_valint = Long.parseLong(((pubapplication) getApplication()).alioss_curExpir);
			} catch (Exception ex) {
			}
			// The credentials are refreshed once the stored expiry is earlier than the current
			// time in seconds.
			if (tmp_valint < System.currentTimeMillis() / 1000) {
				((pubapplication) getApplication()).readaliyunsts();
			}
		}

		// The logged-in branch needs a user id longer than one character. The else branch resets
		// the header to anonymous defaults.
		if (((pubapplication) getApplication()).c_pub_cur_user.length() > 1) {
			if (((pubapplication) getApplication()).isNetworkAvailable()) {
				// c_cur_useradset 0 triggers a counter refresh. userlogout is called only when
				// c_pub_user_zxfalg is '1', and the login screen opens only if it returns true.
				if (((pubapplication) getApplication()).c_cur_useradset == 0) {
					((pubapplication) getApplication()).readwebuseraddata("18",
							((pubapplication) getApplication()).c_pub_cur_user);

					// 需要时重新登录
					if (((pubapplication) getApplication()).c_pub_user_zxfalg
							.equalsIgnoreCase("1")&&((pubapplication) getApplication()).userlogout()) {
						Intent intent = new Intent();
						intent.setClass(WSMain.this, UserLogin.class);
						startActivity(intent);
					}
				}

				// 更新登录成功后用户信息
				if (((pubapplication) getApplication()).c_pub_cur_pic.length() > 1) {
					// Reloads the avatar each time, with no_person_c shown if loading fails.
					Glide.with(WSMain.this)
							.load(((pubapplication) getApplication()).c_pub_cur_pic)
							.error(R.drawable.no_person_c)
							.into(img_wsmain_userlogo);
				}

				txt_wsmain_user.setText(((pubapplication) getApplication()).c_pub_cur_name);
				txt_wsmain_userid
						.setText(((pubapplication) getApplication()).c_pub_cur_user);
				txt_wsmain_xjcount
						.setText(((pubapplication) getApplication()).c_pub_userxj_count);
				txt_wsmain_jfcount
						.setText(((pubapplication) getApplication()).c_pub_userjf_count);
				txt_wsmain_adcount
						.setText(((pubapplication) getApplication()).c_pub_userad_count);
				txt_wsmain_wtcount
						.setText(((pubapplication) getApplication()).c_pub_userwt_count);
				if (((pubapplication) getApplication()).c_pub_userwt_tgzt
						.equalsIgnoreCase("1")) {
					txt_wsmain_wthint.setText("当前委托推广剩余展示数 (投放中)");
				} else {
					txt_wsmain_wthint.setText("当前委托推广剩余展示数 (已暂停)");
				}
				// Float.valueOf parses the delegated count. The row shows only for a value above
				// zero.
				if (Float.valueOf(((pubapplication) getApplication()).c_pub_userwt_count) > 0.0f) {
					// 显示委托推广
					lay_wsmain_wttg.setVisibility(View.VISIBLE);
				} else {
					// 隐藏委托推广
					lay_wsmain_wttg.setVisibility(View.GONE);
				}

				// Labels by VIP level: 1, 2 and 6 are VIP, 3 is exclusive, 5 is regular, and the
				// rest are free. Levels 3 and 5 also swap the member banner to the extra ad.
				if (((pubapplication) getApplication()).c_pub_cur_uservip
						.equalsIgnoreCase("1")
						|| ((pubapplication) getApplication()).c_pub_cur_uservip
								.equalsIgnoreCase("2")
						|| ((pubapplication) getApplication()).c_pub_cur_uservip
								.equalsIgnoreCase("6")) {
					txt_wsmain_hyhint.setText("VIP会员");
					img_username_hypic.setImageResource(R.drawable.icon_rz);

					// 处理会员专区通告图
					if (!((pubapplication) getApplication()).c_cur_tz_flag
							.equalsIgnoreCase("0")
							&& ((pubapplication) getApplication()).c_cur_tz_azurl
									.indexOf(((pubapplication) getApplication()).c_wyx_help_hyfwb) > 0
							&& ((pubapplication) getApplication()).c_cur_tz_azurl
									.indexOf("c_dj=2") > 0) {
						lay_wsmain_tz.setBackgroundResource(0);
						img_wsmain_tzpic.setImageDrawable(null);
						lay_wsmain_tz.setBackgroundColor(getResources().getColor(R.color.red_3));
						img_wsmain_tzpic.setImageResource(R.drawable.main_ad);
					}
				} else if (((pubapplication) getApplication()).c_pub_cur_uservip
						.equalsIgnoreCase("3")) {
					txt_wsmain_hyhint.setText("专享会员");
					img_username_hypic.setImageResource(R.drawable.icon_rz);

					// 处理会员专区通告图
					if (!((pubapplication) getApplication()).c_cur_tz_flag
							.equalsIgnoreCase("0")
							&& ((pubapplication) getApplication()).c_cur_tz_azurl
									.indexOf(((pubapplication) getApplication()).c_wyx_help_hyfwb) > 0
							&& ((pubapplication) getApplication()).c_cur_tz_azurl
									.indexOf("c_dj=2") > 0) {
						lay_wsmain_tz.setBackgroundResource(0);
						img_wsmain_tzpic.setImageDrawable(null);
						// The URL's 'c_dj=2' is then changed to 'c_dj=1', so this test and the one
						// in case 20 stop matching on later passes. The swap happens once per URL
						// value.
						ImageManager2.from(WSMain.this).displayImage(
								img_wsmain_tzpic,
								((pubapplication) getApplication()).c_cur_vip_moreadpic,
								-1, 0, 0, 1, 1);

						((pubapplication) getApplication()).c_cur_tz_azurl = ((pubapplication) getApplication()).c_cur_tz_azurl
								.replace("c_dj=2", "c_dj=1");
					}
				} else if (((pubapplication) getApplication()).c_pub_cur_uservip
						.equalsIgnoreCase("5")) {
					txt_wsmain_hyhint.setText("普通会员");
					img_username_hypic.setImageResource(R.drawable.icon_rz);

					// 处理会员专区通告图
					if (!((pubapplication) getApplication()).c_cur_tz_flag
							.equalsIgnoreCase("0")
							&& ((pubapplication) getApplication()).c_cur_tz_azurl
									.indexOf(((pubapplication) getApplication()).c_wyx_help_hyfwb) > 0
							&& ((pubapplication) getApplication()).c_cur_tz_azurl
									.indexOf("c_dj=2") > 0) {
						lay_wsmain_tz.setBackgroundResource(0);
						img_wsmain_tzpic.setImageDrawable(null);
						ImageManager2.from(WSMain.this).displayImage(
								img_wsmain_tzpic,
								((pubapplication) getApplication()).c_cur_vip_moreadpic,
								-1, 0, 0, 1, 1);

						((pubapplication) getApplication()).c_cur_tz_azurl = ((pubapplication) getApplication()).c_cur_tz_azurl
								.replace("c_dj=2", "c_dj=1");
					}
				} else {
					txt_wsmain_hyhint.setText("免费会员");
					img_username_hypic.setImageResource(R.drawable.yiwen_normal);
				}
				// Any non-'0' grade replaces the level icon with ico_hot_dl, after the level logic
				// above.
				if (!((pubapplication) getApplication()).c_pub_cur_usergrade
						.equalsIgnoreCase("0")) {
					img_username_hypic.setImageResource(R.drawable.ico_hot_dl);
					img_username_hypic.setVisibility(View.VISIBLE);
				}
			}
			
			//处理推送通告
			if(((pubapplication) getApplication()).c_cur_tz_userlist.length()>0){
				// The notice is shown when any one of three tests passes: list '3' with
				// c_tmp_jfval_flag '1' or '2'; a list of '1' to '6' equal to the user's VIP level;
				// or a comma list naming the user.
				boolean isgetmsg=false;
				if(!isgetmsg&&((pubapplication) getApplication()).c_cur_tz_userlist.equalsIgnoreCase("3")&&((((pubapplication) getApplication()).c_tmp_jfval_flag.equalsIgnoreCase("1"))||(((pubapplication) getApplication()).c_tmp_jfval_flag.equalsIgnoreCase("2")))){
					isgetmsg=true;
				}
				if(!isgetmsg&&(((pubapplication) getApplication()).c_cur_tz_userlist.equalsIgnoreCase("1")||((pubapplication) getApplication()).c_cur_tz_userlist.equalsIgnoreCase("2")||((pubapplication) getApplication()).c_cur_tz_userlist.equalsIgnoreCase("3")||((pubapplication) getApplication()).c_cur_tz_userlist.equalsIgnoreCase("4")||((pubapplication) getApplication()).c_cur_tz_userlist.equalsIgnoreCase("5")||((pubapplication) getApplication()).c_cur_tz_userlist.equalsIgnoreCase("6"))&&((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase(((pubapplication) getApplication()).c_cur_tz_userlist)){
					isgetmsg=true;
				}
				// The list 'u1,u2' with the user 'U2' gives ',u1,u2,' containing ',u2,'. Only the
				// user id is lower-cased, so the names in the list must already be lower case.
				if(!isgetmsg&&(("," + ((pubapplication) getApplication()).c_cur_tz_userlist + ",").indexOf("," + ((pubapplication) getApplication()).c_pub_cur_user.toLowerCase() + ",") >= 0)){
					isgetmsg=true;
				}
				// Clearing c_cur_tz_userlist after showing stops the notice from repeating on
				// later resumes.
				if(isgetmsg){
					((pubapplication) getApplication()).showpubDialog(this, "通告", ((pubapplication) getApplication()).c_cur_tz_usertext);
					((pubapplication) getApplication()).c_cur_tz_userlist="";
				}

			}

			// Logged-in users see the share row in place of the register button.
			btn_wsmain_reg.setVisibility(View.GONE);
			ray_wsmain_share.setVisibility(View.VISIBLE);

			//检测用户绑定手机号
			if(((pubapplication) getApplication()).c_cur_reg_mobflag.equalsIgnoreCase("3")){
				// Applied only when c_cur_reg_mobflag is '3'. A number of 11 or more characters
				// hides the overlay again.
				if(((pubapplication) getApplication()).c_pub_cur_mob.length()<11){
					loadshowFrameImagelayout.setVisibility(View.VISIBLE);
				}else{
					loadshowFrameImagelayout.setVisibility(View.GONE);
				}
			}

		} else {
			img_wsmain_userlogo.setImageResource(R.drawable.no_person_c);

			txt_wsmain_user.setText("微商名称");
			txt_wsmain_userid.setText("");
			txt_wsmain_xjcount.setText("0");
			txt_wsmain_jfcount.setText("0");
			txt_wsmain_adcount.setText("0");
			lay_wsmain_wttg.setVisibility(View.GONE);
			img_username_hypic.setImageResource(R.drawable.yiwen_normal);

			btn_wsmain_reg.setVisibility(View.VISIBLE);
			ray_wsmain_share.setVisibility(View.GONE);
		}

		// A bind started from the bind row leaves the flag at 2. Once c_tmp_login_unionid is
		// filled, the flag is cleared and the row hidden.
		if (((pubapplication) getApplication()).c_cur_wyxreturn_flag == 2
				&& ((pubapplication) getApplication()).c_tmp_login_unionid
						.length() > 0) {
			((pubapplication) getApplication()).c_cur_wyxreturn_flag = 0;
			lay_wsmain_wsbb_bdwx.setVisibility(View.GONE);

			// Message 11 goes to load_handler.
			Message message = new Message();
			message.what = 11;
			load_handler.sendMessage(message);
		}

		// The contact lines are rewritten on each resume, replacing any holiday text set by case
		// 20.
		if (((pubapplication) getApplication()).c_pub_zx_qq.length() > 1) {
			txt_wsmain_hzqq
					.setText("如有商务合作或问题可咨询QQ："
							+ ((pubapplication) getApplication()).c_pub_zx_qq
							+ " (点击复制)");
		} else {
			txt_wsmain_hzqq.setVisibility(View.GONE);
		}
		if (((pubapplication) getApplication()).c_pub_zx_wx.length() > 1) {
			txt_wsmain_hzwx
					.setText("(请在工作日时联系)　　微信："
							+ ((pubapplication) getApplication()).c_pub_zx_wx
							+ " (点击复制)");
		} else {
			txt_wsmain_hzwx.setVisibility(View.GONE);
		}

		// super.onResume comes last, after the views have been refreshed.
		super.onResume();
		MobclickAgent.onResume(WSMain.this);
	}

	// 重载退出按钮
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes the announcement overlay. Otherwise two presses within 2000 ms exit
		// through finish and exitmain. Every key returns false, and super.onKeyDown is not called.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			//关闭pyqgg
			if(pyqggFramelayout.getVisibility()==View.VISIBLE){
				pyqggFramelayout.setVisibility(View.GONE);
			}else {

				// The first press only shows the quit toast and arms the flag. The scheduled reset
				// clears it after 2000 ms.
				if (!isExit) {
					// 设置toast标识
					isExit = true;
					((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.quit_message));
					// 设置定时退出延迟
					if (!hasTask) {
						// task runs 2000 ms after the first back press. A second press must land
						// before it runs to count as a double press. A TimerTask runs only once,
						// so each press schedules a new one that runs task.
						hasTask = true;
						tExit.schedule(new TimerTask() {
							@Override
							public void run() {
								task.run();
							}
						}, 2000);
					}
				} else {
					// exitmain runs after finish, from the second press.
					finish();
					((pubapplication) getApplication()).exitmain();
				}
			}
		}
		return false;
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
	}

	@Override
	protected void onDestroy() {
		// Drops the avatar view and its background.
		if (img_wsmain_userlogo != null) {
			img_wsmain_userlogo.setBackgroundDrawable(null);
		}
		img_wsmain_userlogo = null;
		// Cancelling tExit discards a pending reset. Because the flags are static they would carry
		// over into the next instance, so task is run directly.
		tExit.cancel();
		task.run();// 计时已取消，标志位在此复位

		super.onDestroy();
	}

	//----------UMENGULINK----begin----
	@Override
	protected void onNewIntent(Intent intent) {

		// 处理深度链接
		super.onNewIntent(intent);
		// Only this new link is handed to the listener. setIntent is not called, so getIntent, and
		// with it readumengulink, keeps returning the launch Intent.
		Uri deepLink = intent.getData();
		if (deepLink != null) {
			MobclickLink.handleUMLinkURI(this, deepLink, umlinkAdapter);
		}
	}
	private void readumengulink() {
		// A deep link on the launch Intent goes to the listener on each call, so a second call
		// from onResume hands the same link over again.
		Uri deepLink = getIntent().getData();
		if (deepLink != null) {
			MobclickLink.handleUMLinkURI(this, deepLink, umlinkAdapter);
		}

		SharedPreferences settings = getSharedPreferences("app_umeng_ulink",Context.MODE_PRIVATE);
		// onInstall sets this flag. Until it is set, each call asks for install parameters again.
		Boolean c_umeng_getparams = settings.getBoolean("c_umeng_getparams",false);
		if(c_umeng_getparams==false){
			MobclickLink.getInstallParams(this, umlinkAdapter);
		}
	}
	//----------UMENGULINK----end----

	private class GridViewTagAdapter extends BaseAdapter {
		/**
		 * At construction this is the same list object as m_loc_list_sorttxt. A later getsortList
		 * makes a new list, which setsortGridView wraps in a new adapter.
		 */
		private List<String> mTags;
		private Context mContext;

		/**
		 * Kept as a field, but reset at the start of every getView, so it holds only the holder
		 * for the row being bound.
		 */
		ViewHolder list_bgholder = null;

		public GridViewTagAdapter(Context mContext, List<String> tags) {
			// Only inflation uses this application context. getResources and startActivity inside
			// getView come from the enclosing activity.
			this.mContext = mContext.getApplicationContext();
			this.mTags = tags;
		}

		@Override
		public int getCount() {
			// One button per tag, matching the column count set in setsortGridView.
			return mTags.size();
		}

		@Override
		public Object getItem(int position) {
			// Positions past the end return null. A negative position reaches mTags.get and
			// throws.
			if (position >= getCount())
				return null;
			return mTags.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, which stays stable only while the list is unchanged.
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
							ViewGroup parent) {
			// A new row inflates sorttxtlistview and stores its holder as the view tag; a recycled
			// row reads the holder back from the tag.
			list_bgholder = null;
			if (convertView == null) {
				list_bgholder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.sorttxtlistview, null);
				list_bgholder.vh_sorttxt = (Button) convertView.findViewById(R.id.btn_sorttxtlistview);
				convertView.setTag(list_bgholder);
			} else {
				list_bgholder = (ViewHolder) convertView.getTag();
			}

			// The style is reset on every bind because a recycled button keeps whatever was set on
			// it before.
			list_bgholder.vh_sorttxt.setBackgroundResource(0);
			list_bgholder.vh_sorttxt.setTextColor(getResources().getColor(
					R.color.blue_2));
			list_bgholder.vh_sorttxt.setTextSize(13);
			// Shows the part before the first underscore found after the first character, so
			// 'Shoes_sneaker' is labelled 'Shoes'.
			if (mTags.get(position).length() > 0) {
				String showTag = mTags.get(position);
				if(showTag.indexOf("_")>0){
					showTag=showTag.substring(0,showTag.indexOf("_"));
				}
				list_bgholder.vh_sorttxt.setText(showTag);
			} else {
				list_bgholder.vh_sorttxt.setText("");
			}

			// A new listener is attached on each bind and captures this position. A tap splits the
			// entry into the shown name and the search term, like the template tiles, and opens
			// ListmainSou with c_in_fs 1.
			list_bgholder.vh_sorttxt
					.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							String tmp_cur_tag=mTags.get(position);
							String tmp_cur_showtag=tmp_cur_tag;
							if(tmp_cur_tag.indexOf("_")>0){
								tmp_cur_showtag=tmp_cur_tag.substring(0,tmp_cur_tag.indexOf("_"));
								tmp_cur_tag=tmp_cur_tag.substring(tmp_cur_tag.indexOf("_")+1);
							}
							Intent intent = new Intent();
							intent.setClass(WSMain.this,
									ListmainSou.class);
							Bundle bundle = new Bundle();
							bundle.putString("c_in_tag", tmp_cur_tag);
							bundle.putString("c_in_showtag", tmp_cur_showtag);
							bundle.putString("c_in_type", "");
							bundle.putString("c_in_sort", "");
							bundle.putString("c_in_sortxl", "");
							bundle.putString("c_in_cynum", "");
							bundle.putString("c_in_title", "");
							bundle.putString("c_in_lana", "");
							bundle.putInt("c_in_fs", 1);
							intent.putExtras(bundle);
							startActivity(intent);
						}
					});

			return convertView;
		}

		/**
		 * Holds the single button of a row so that recycled rows skip findViewById.
		 */
		public final class ViewHolder {
			public Button vh_sorttxt;
		}
	}
}
