package com.ixvevio.ws;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevio.ws.tools.MD5;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.umlink.MobclickLink;
import com.umeng.umlink.UMLinkListener;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class WSMain extends Activity {
    LinearLayout lay_wsmain_monery, lay_wsmain_cyq, lay_wsmain_wsqj, lay_wsmain_tgwd,
            lay_wsmain_wcj, lay_wsmain_tz, lay_wsmain_tz_a, rlay_wsmain_dlwv,
            alllay_usermain_hyfw;
    FrameLayout flay_wsmain_yqhl;
    Button btn_wsmain_viphy;
    ImageView img_username_hypic,img_wsmain_wsbb_xcy,img_wsmain_wsqj_sjys,
            img_wsmain_wsqj_cjsj,img_wsmain_zdxq_rw,
            img_wsmain_tzpic,img_wsmain_tzpic_a,img_wsmain_uphint;
    TextView txt_wsmain_hzqq,txt_wsmain_hzwx;
    WebView show_wsmain_dlwv;
    private String c_afferent_type = "";// 获取主参数
    private String c_afferent_value = "";// 获取主参数
    private View loadshowFrameImagelayout = null; // 弹出层显示图像
    private final int RETURN_PAY_CODE = 2000; // 返回要进行刷新的代号
    private final int RETURN_YHQ_CODE = 2001; // 返回刷新优惠券列表
    private final int PERMISSION_WRITE_CODE_B = 2002; // 获取数据存储权限的请求代号

    private final int REQUEST_PIC_CODE = 1007;// 获得图片地址返回代码
    // umeng分享回调
    private UMShareListener umShareListener = new UMShareListener() {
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
            switch (msg.what) {
                case 1:
                case 2:
                    // 关闭加载图像
                    closeloadshowpar(false);
                    break;
                case 10: {
                    Bundle b = msg.getData();
                    String msgstr = b.getString("msg_a");
                    if (msgstr.equalsIgnoreCase("1")) {
                        Dialog alertDialog = new AlertDialog.Builder(WSMain.this)
                                .setTitle(R.string.hint_title)
                                .setMessage("兑换成功！欢迎您成为会员。为了更新您本地手机上的会员状态，请退出重新登录使用，谢谢！")
                                .setPositiveButton("重新登录",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog, int which) {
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
                case 20:// 检查用户信息后，显示相关内容和状态
                {
                    Bundle b = msg.getData();
                    String msgstr = b.getString("msg_a");
                    msgstr = ((pubapplication) getApplication())
                            .readwebauyousetdatatoxml(msgstr);
                    if (msgstr.equalsIgnoreCase("@error@")) {
                        // 错误
                        ((pubapplication) getApplication()).c_cur_auyouset = 0;
                    } else {
                        if (!((pubapplication) getApplication()).c_cur_tz_flag
                                .equalsIgnoreCase("0")
                                && ((pubapplication) getApplication()).c_cur_tz_pic
                                .length() > 1) {
                            lay_wsmain_tz
                                    .setBackgroundResource(0);// 以下处理会员广告变背景显示
                            img_wsmain_tzpic.setImageDrawable(null);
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
                        if(!((pubapplication) getApplication()).c_pub_hbhint_flag.equalsIgnoreCase("0"))
                            lay_wsmain_monery.setVisibility(View.VISIBLE);
                        if (!((pubapplication) getApplication()).c_cur_show_iscyq
                                .equalsIgnoreCase("0"))
                            lay_wsmain_cyq.setVisibility(View.VISIBLE);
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
                        if (isjjrnext) {// 节假日显示
                            txt_wsmain_hzqq.setText("温馨提示：节日放假中，人工客服不在线。");
                            txt_wsmain_hzwx.setText("如有问题可以先提交反馈给我们，值班人员会进行回复处理，谢谢。");
                            txt_wsmain_hzqq.setTextColor(Color.RED);
                            txt_wsmain_hzwx.setTextColor(Color.RED);
                        }
                        if(!((pubapplication)getApplication()).c_cur_show_mbzt.equalsIgnoreCase("0")){
                            load_Thread(23, 0, "");
                        }
                        if(((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|dl|")>=0){
                            rlay_wsmain_dlwv.setVisibility(View.VISIBLE);
                            String wyx_dltcurl = "wyx_dltc_"
                                    +((pubapplication) getApplication()).c_pub_cur_usergrade
                                    +"a"+getResources().getString(R.string.name_lm)
                                    +((pubapplication) getApplication()).c_pub_cur_user;//拼接成字符串
                            wyx_dltcurl = MD5.lowMD5(wyx_dltcurl);//生成签名
                            //拼接显示网址
                            String c_web_wsmain_url = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
                            if(c_web_wsmain_url.length()==0)
                                c_web_wsmain_url = ((pubapplication) getApplication()).c_pub_webdomain_m;
                            c_web_wsmain_url = c_web_wsmain_url + ((pubapplication) getApplication()).c_wyx_mpmob_dltc
                                    +"?c_app=a"+getResources().getString(R.string.name_lm)
                                    +"&c_isdl="+((pubapplication) getApplication()).c_pub_cur_usergrade
                                    +"&c_user="+((pubapplication) getApplication()).c_pub_cur_user
                                    +"&c_name="+((pubapplication) getApplication()).c_pub_cur_name
                                    +"&c_pic="+((pubapplication) getApplication()).c_pub_cur_pic
                                    +"&c_sign="+wyx_dltcurl;
                            show_wsmain_dlwv.loadUrl(c_web_wsmain_url);
                        }else
                            rlay_wsmain_dlwv.setVisibility(View.GONE);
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
                case 23: {
                    Bundle b = msg.getData();
                    String msgstr = b.getString("msg_a");
                    webztmbdatatoxml(msgstr);// 在途数据处理
                }
                break;
                case 25:
                    Bundle b = msg.getData();
                    String msgstr = b.getString("msg_a");
                    webhlqjiddatatoxml(msgstr);// 处理请柬id数据
                    break;
                default:
                    break;
            }
        }
    };

    private static boolean isExit = false;
    private static boolean hasTask = false;
    Timer tExit = new Timer();
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            isExit = false;
            hasTask = true;
        }
    };

    // umeng智能超链回调
    UMLinkListener umlinkAdapter = new UMLinkListener() {
        @Override
        public void onLink(String path, HashMap<String, String> query_params) {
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
            if (uri != null && !uri.toString().isEmpty()) {
                String uristr = uri.toString().toLowerCase();
                // 记录推荐人
                if (uristr.indexOf("c_tjuser=") > 0
                        && ((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
                    String c_tjuser = uristr.substring(uristr.indexOf("c_tjuser=") + 9);
                    if (c_tjuser.indexOf("&") >= 0)
                        c_tjuser = c_tjuser.substring(0, c_tjuser.indexOf("&"));
                    if (!c_tjuser.equalsIgnoreCase("null") && !c_tjuser.equalsIgnoreCase("undefined")) {
                        SharedPreferences settings = getSharedPreferences("app_umeng_ulink", 0);
                        if (settings.getString("c_umeng_tjuser", "").length() == 0) {
                            SharedPreferences.Editor editor = settings.edit();
                            editor.putString("c_umeng_tjuser", c_tjuser);
                            editor.commit();
                        }
                    }
                }
                if (uristr.indexOf("c_hyts=") > 0) {
                    String c_hyts = uristr.substring(uristr.indexOf("c_hyts=") + 7);
                    if (c_hyts.indexOf("&") >= 0)
                        c_hyts = c_hyts.substring(0, c_hyts.indexOf("&"));
                    if (!c_hyts.equalsIgnoreCase("null") && !c_hyts.equalsIgnoreCase("undefined")) {
                        SharedPreferences settings = getSharedPreferences("app_umeng_ulink", 0);
                        if (settings.getString("c_umeng_hyts", "").length() == 0) {
                            SharedPreferences.Editor editor = settings.edit();
                            editor.putString("c_umeng_hyts", c_hyts);
                            editor.commit();
                        }
                    }
                }
                MobclickLink.handleUMLinkURI(WSMain.this, uri, umlinkAdapter);
            }
            // 标记已获取过安装参数
            SharedPreferences.Editor editor = getSharedPreferences("app_umeng_ulink", 0).edit();
            editor.putBoolean("c_umeng_getparams", true);
            editor.commit();
        }

        @Override
        public void onError(String error) {
        }
    };

    // onCreate是activity第一次被创建的时候调用。onResume是activity准备好了可以和用户进行交互的时候调用。
    // 此时的activity一定位于返回栈的栈顶，并且处于运行状态。
    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题
        super.onCreate(savedInstanceState); // 将保存在该Activity中的数据恢复到最后一次状态，根据保存数据的变化布局被调整
        setContentView(R.layout.wsmain); // 装载布局文件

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
        if (extras != null) {
            c_afferent_type = extras.getString("c_in_type");// 获取主参数
            c_afferent_value = extras.getString("c_in_value");
        }
        onInit(); // 初始化设置
        //从外部用网址方式打开，按参数定位显示内容
        if (c_afferent_type != null
                && c_afferent_value != null) {
            //获取跳转参数后执行对应跳转
            onGoInJump();
        }
    }
}
