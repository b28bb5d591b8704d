package com.ixvevio.ws;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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

import com.ixvevio.ws.tools.MD5;
import com.ixvevio.ws.tools.MMAlert;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Home screen activity. onInit wires every tile, button and overlay on it. Nearly all state is
 * read from and written to the pubapplication object rather than kept here, so it outlives this
 * activity.
 */
public class WSMain extends Activity {
    ImageView img_wsmain_tzpic,img_wsmain_tzpic_a,img_username_hypic,img_wsmain_userlogo;
    TextView txt_wsmain_hzqq,txt_wsmain_hzwx,txt_wsmain_user,txt_wsmain_userid;
    TextView txt_wsmain_xjcount,txt_wsmain_jfcount,txt_wsmain_adcount,txt_wsmain_wtcount,txt_wsmain_wthint,txt_wsmain_hyhint;
    LinearLayout lay_wsmain_tz,lay_wsmain_tz_a,lay_wsmain_ztmb;
    RelativeLayout ray_wsmain_share;
    LinearLayout lay_wsmain_monery,lay_wsmain_qbgl,lay_wsmain_tgwd,alllay_usermain_hyfw;
    LinearLayout lay_wsmain_wttg,lay_wsmain_wcj,lay_wsmain_cyq,lay_wsmain_wsbb_bdwx;
    LinearLayout lay_wsmain_wsqj;
    Button btn_wsmain_viphy,btn_wsmain_reg;
    HorizontalScrollView hlay_wsmain_tag;
    GridView gview_wsmain_tag;
    /**
     * Holds the "showname_searchterm" strings behind the topic tiles. The click handlers read it
     * by index when tapped, so its contents must be filled before those tiles can be used.
     */
    String[] arr_zttaglist = new String[2];
    ImageView img_wsmain_ztmb_a,img_wsmain_ztmb_b,img_wsmain_ztmb_c;
    LinearLayout rlay_wsmain_dlwv;
    ImageView img_wsmain_uphint;
    WebView show_wsmain_dlwv;
    private IWXAPI weixin_api;
    /**
     * This is a field, not a local, because the "选择图片" dialog's listener reads it after the
     * watermark menu callback has set it to 1, 5 or 9.
     */
    int i_cur_num = 1;//上传图片可选张数
    ImageView img_wsmain_wsbb_xcy,img_wsmain_wsqj_cjsj,img_wsmain_wsqj_sjys;
    FrameLayout flay_wsmain_yqhl;
    /**
     * Set by the jigsaw tiles (5, 6 or 7) just before readptview, so it keeps the last mode that
     * was opened.
     */
    private int c_cur_pt_fs = 1;
    ImageView img_wsmain_zdxq_rw;
    /**
     * The three overlay views stay null until onInit inflates and attaches them. Nothing may use
     * them before that.
     */
    private View loadshowFramelayout = null;
    private View loadshowFrameImagelayout = null;
    private View pyqggFramelayout = null;

    /**
     * Builds the whole screen. It must run after the content view holding wsmain_RLayout is set,
     * because ralay_main is used without a null check. Overlays are attached before any listener
     * is wired, so every handler can rely on them being present.
     */
    private void onInit() {
        //用户为空时重新检测表
        if (((pubapplication)getApplication()).c_pub_cur_user.length()==0) {
            ((pubapplication)getApplication()).checktablecolumn();
        }
        // The flag lives on the application, so load_Thread(20, …) runs once per process, not each
        // time this activity is recreated. It is set to 1 before the call, so a second onInit
        // cannot start it again.
        if (((pubapplication)getApplication()).c_cur_auyouset==0) {
            ((pubapplication) getApplication()).c_cur_auyouset = 1;//只执行一次
            load_Thread(20, 0, "");
        }
        //用于修复读取分辨率为480的情况
        if (((pubapplication) getApplication()).c_pub_cur_displaymetrics==480) {
            // The width and height are both overwritten together, so the pair always comes from
            // the same reading.
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            ((pubapplication) getApplication()).c_pub_cur_displaymetrics = dm.widthPixels;
            ((pubapplication) getApplication()).c_pub_cur_displaymetrics_h = dm.heightPixels;
        }

        //微信注册
        weixin_api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        //加载显示
        loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);//动画初始化
        // The overlays are added to this RelativeLayout in order: loading, announcement, image
        // viewer. Later children draw on top, so the image viewer covers the announcement, which
        // covers the loading frame, when more than one is visible.
        RelativeLayout ralay_main = (RelativeLayout)findViewById(R.id.wsmain_RLayout);//获取到主画面的框架才能显示加载框
        ralay_main.addView(loadshowFramelayout, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Each overlay is attached full size and then hidden. Showing one later only needs a
        // visibility change, not a re-inflate.
        loadshowFramelayout.setVisibility(View.GONE);
        //框架公告
        pyqggFramelayout = super.getLayoutInflater().inflate(R.layout.framepyqgg, null);//框架公告初始化
        ralay_main.addView(pyqggFramelayout, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        pyqggFramelayout.setVisibility(View.GONE);
        // Called only after pyqggFramelayout is attached and hidden.
        onGGInit();//公告的功能设置
        //框架图片显示
        loadshowFrameImagelayout = super.getLayoutInflater().inflate(R.layout.frameimageshow, null);//框架图片显示初始化
        ralay_main.addView(loadshowFrameImagelayout, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        loadshowFrameImagelayout.setVisibility(View.GONE);
        // Called only after loadshowFrameImagelayout is attached and hidden.
        onFrameImageInit();//框架图片显示方法设置
        readumengulink();



        img_wsmain_userlogo = (ImageView)findViewById(R.id.img_wsmain_userlogo);
        txt_wsmain_user = (TextView)findViewById(R.id.txt_wsmain_user);
        txt_wsmain_userid = (TextView)findViewById(R.id.txt_wsmain_userid);
        // Name and account are written only when a user id is present. A logged-out user keeps
        // whatever text the layout declares.
        if (((pubapplication)getApplication()).c_pub_cur_user.length()>0) {
            txt_wsmain_user.setText(((pubapplication) getApplication()).c_pub_cur_name);
            txt_wsmain_userid.setText("帐号：" + ((pubapplication) getApplication()).c_pub_cur_user);
        }
        // All four counters share the application typeface and red text. Their values are written
        // later, for example by the 委托推广 tap.
        txt_wsmain_xjcount = (TextView)findViewById(R.id.txt_wsmain_xjcount);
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
        lay_wsmain_tz_a.setVisibility(View.GONE);
        img_wsmain_tzpic_a = (ImageView)findViewById(R.id.img_wsmain_tzpic_a);

        img_username_hypic= (ImageView)findViewById(R.id.img_username_hypic);
        lay_wsmain_monery = (LinearLayout)findViewById(R.id.lay_wsmain_monery);
        lay_wsmain_qbgl = (LinearLayout)findViewById(R.id.lay_wsmain_qbgl);
        lay_wsmain_tgwd = (LinearLayout)findViewById(R.id.lay_wsmain_tgwd);
        alllay_usermain_hyfw = (LinearLayout)findViewById(R.id.alllay_usermain_hyfw);
        // Needs length > 1, not > 0, so a one-character picture value leaves the default image in
        // place.
        if (((pubapplication) getApplication()).c_pub_cur_pic.length() > 1) {
            ImageManager2.from(this).displayImage(img_wsmain_userlogo, ((pubapplication)getApplication()).c_pub_cur_pic, R.drawable.no_person_c, 60, 60,0,2);//显示用户logo
        }
        // The login button is forced visible here whatever the login state.
        btn_wsmain_reg = (Button)this.findViewById(R.id.btn_wsmain_reg);
        btn_wsmain_reg.setVisibility(View.VISIBLE);
        btn_wsmain_reg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.setClass(WSMain.this, UserLogin.class);
                startActivity(intent);
            }
        });
        ray_wsmain_share = (RelativeLayout)findViewById(R.id.ray_wsmain_share);//主页分享
        // Starts hidden. The share handler is wired anyway, so it works as soon as something shows
        // the row.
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

        // The embedded page area starts hidden. Its WebView is still fully configured here, so it
        // is ready once the area is shown.
        rlay_wsmain_dlwv = (LinearLayout)this.findViewById(R.id.rlay_wsmain_dlwv);
        rlay_wsmain_dlwv.setVisibility(View.GONE);
        show_wsmain_dlwv = (WebView)findViewById(R.id.show_wsmain_dlwv);
        show_wsmain_dlwv.getSettings().setLoadWithOverviewMode(true);//缩放至屏幕大小
        show_wsmain_dlwv.getSettings().setUseWideViewPort(true);//将图片调整到适合webView的大小
        show_wsmain_dlwv.getSettings().setUseWideViewPort(true);
        // JavaScript and file access are on, because the loaded pages are app-side web content
        // that needs scripts.
        show_wsmain_dlwv.getSettings().setJavaScriptEnabled(true);//支持js
        show_wsmain_dlwv.getSettings().setAllowFileAccess(true);
        show_wsmain_dlwv.getSettings().setBuiltInZoomControls(false);//不显示缩放按钮
        show_wsmain_dlwv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);//滚动条风格，为0就是不给滚动条留空间，滚动条在WebView内容的边界内部
        // setMixedContentMode exists only from API 21, so older devices keep their default
        // handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            show_wsmain_dlwv.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);//允许加载http和https混合的页面
        }
        //修正userAgentString
        String i_cur_webusery = show_wsmain_dlwv.getSettings().getUserAgentString();
        // Some WebView builds return an empty agent string. The application's default string is
        // used then, so the suffix below is never attached to nothing.
        if (i_cur_webusery.length()==0) {
            i_cur_webusery = ((pubapplication)getApplication()).c_moren_webuseragent;
        }
        // The suffix is appended with no separator. For example, an agent ending "Safari/537.36",
        // version "5.1" and name_lm "ws" becomes "…Safari/537.36wyxokokok/5.1,c_app=aws". Pages
        // that look for this marker depend on this exact layout.
        i_cur_webusery = i_cur_webusery+"wyxokokok"+"/"+this.getResources().getString(R.string.version)+",c_app=a"+this.getResources().getString(R.string.name_lm);
        show_wsmain_dlwv.getSettings().setUserAgentString(i_cur_webusery);

        // This client keeps every link inside the app instead of handing it to the default
        // browser.
        show_wsmain_dlwv.setWebViewClient(new WebViewClient() {//不使用默认浏览器
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Null, empty and about:blank URLs are dropped before any matching.
                if (url != null && url.length()!=0 && !url.equalsIgnoreCase("about:blank")) {//增加about:blank判断，防止空白页操作
                    // Matched by substring anywhere in the URL, so any host or prefix works as
                    // long as this path and query are present.
                    if (url.indexOf("/help/wyx_lchelp.asp?fs=to_hzdl") >= 0 ) {
                        String c_cur_webmain = ((pubapplication)getApplication()).c_pub_cur_webmain_m;
                        // An empty per-user web root falls back to the shared domain. The same
                        // fallback is repeated wherever a web URL is built below.
                        if (c_cur_webmain.length() == 0) {c_cur_webmain = ((pubapplication)getApplication()).c_pub_webdomain_m;}
                        // The sign covers "wyx_dl_" + grade + "a" + name_lm + user id, joined with
                        // no separators. Changing any literal part or the order changes the sign
                        // value sent.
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
            public void onClick(View arg0) {
                ((pubapplication)getApplication()).c_cur_web_imgurl = "";
                Intent intent = new Intent();
                intent.setClass(WSMain.this, UserYHQList.class);
                Bundle bd = new Bundle();
                bd.putString("c_go_lm", "1");
                bd.putString("c_go_xl", "31");
                bd.putInt("c_go_fs", 0);
                intent.putExtras(bd);
                // Request code 2001 identifies this coupon result when it comes back to this
                // activity.
                WSMain.this.startActivityForResult(intent, 2001);
            }
        });
        txt_wsmain_hzqq = (TextView)this.findViewById(R.id.txt_wsmain_hzqq);
        txt_wsmain_hzqq.setOnClickListener(new View.OnClickListener() {//QQ号拷贝
            public void onClick(View arg0) {
                // Copies the support QQ number first, then shows it, so the dialog text matches
                // what was copied.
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
        // The avatar and the whole right-hand block open the same edit screen with the same
        // extras. A change to one should be made to the other.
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
        // Dispatch on c_cur_tz_flag. "0" opens the announcement overlay. Any other flag needs a
        // non-empty URL, or a toast is shown. "1" opens the URL in the app. "4" fills in
        // placeholders and opens it. "2" hands it to the system. "3" treats it as a package id for
        // the market. "6" opens the market page of this app. "7" parses lm/lmid/tag out of it. Any
        // other value does nothing.
        lay_wsmain_tz.setOnClickListener(new View.OnClickListener() {//推荐
            public void onClick(View arg0) {
                if (!((pubapplication)getApplication()).c_cur_tz_flag.equalsIgnoreCase("0")) {
                    if (((pubapplication) getApplication()).c_cur_tz_azurl.length() > 0) {
                        if (((pubapplication) getApplication()).c_cur_tz_flag.equalsIgnoreCase("1")) {
                            callopenwebtwo(((pubapplication) getApplication()).c_cur_tz_azurl);
                        } else if (((pubapplication) getApplication()).c_cur_tz_flag.equalsIgnoreCase("4")) {
                            String i_cur_webstart = ((pubapplication) getApplication()).c_cur_tz_azurl;
                            // Uses > 0, so the marker counts only after the first character. With
                            // "?login=yes" present and nobody logged in, the user goes to login
                            // and the page is not opened at all.
                            if (i_cur_webstart.indexOf("?login=yes")>0) {
                                if (((pubapplication) getApplication()).c_pub_cur_user.length()==0) {/**判断是否登录*/
                                    Intent aintent = new Intent();
                                    aintent.setClass(WSMain.this, UserLogin.class);
                                    startActivity(aintent);
                                    return;//响应之后重新返回
                                }
                            }
                            // Placeholders are replaced only when found after index 0. replace()
                            // swaps every occurrence.
                            if (i_cur_webstart.indexOf("c_app=xxx")>0) {
                                i_cur_webstart = i_cur_webstart.replace("c_app=xxx", "c_app=a" + WSMain.this.getResources().getString(R.string.name_lm));
                            }
                            if (i_cur_webstart.indexOf("c_market=xxx")>0) {
                                i_cur_webstart = i_cur_webstart.replace("c_market=xxx", "c_market=" + WSMain.this.getResources().getString(R.string.umeng_channel));
                            }
                            // The user id is appended raw to the end. The URL must therefore end
                            // with a parameter waiting for it, e.g. "...&user=" + "u1" gives
                            // "...&user=u1". When logged out nothing is added.
                            if (((pubapplication)getApplication()).c_pub_cur_user.length()>0) {
                                i_cur_webstart = i_cur_webstart+((pubapplication)getApplication()).c_pub_cur_user;
                            }
                            callopenwebtwo(i_cur_webstart);
                        } else if (((pubapplication) getApplication()).c_cur_tz_flag.equalsIgnoreCase("2")) {//打开网址
                            // Unlike the market branches, this start is not wrapped in a try.
                            Uri uri = Uri.parse(((pubapplication)getApplication()).c_cur_tz_azurl);
                            Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                            startActivity(intent);
                        } else if (((pubapplication) getApplication()).c_cur_tz_flag.equalsIgnoreCase("3")) {//下载新app
                            try {
                                // Here c_cur_tz_azurl is used as a package name, not as a web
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
                            // Every part is taken from the first occurrence of its key. A value
                            // runs to the next "&" or to the end of the string.
                            if (((pubapplication) getApplication()).c_cur_tz_azurl.indexOf("lm=")>=0) {/*lm=*判断*/
                                // Worked example: "x.asp?lm=bbxc&lmid=12&tag=abc" gives lm "bbxc",
                                // level "12", tag "abc", and the branch below picks s_type "2".
                                String c_tz_lm = ((pubapplication) getApplication()).c_cur_tz_azurl.substring(((pubapplication) getApplication()).c_cur_tz_azurl.indexOf("lm=") + 3);
                                if (c_tz_lm.indexOf("&") >= 0) {c_tz_lm = c_tz_lm.substring(0, c_tz_lm.indexOf("&"));}//找到第二个&就截取
                                // lmid and tag default to empty when absent, so the list screens
                                // always receive a non-null string.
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
                                // Maps lm to c_in_tag for ListmainHL: hlqj→1, bbxc→2, yqh→3,
                                // dzhk→4, dzxc→5, cydz→6. Comparison ignores case.
                                if (c_tz_lm.equalsIgnoreCase("hlqj") || c_tz_lm.equalsIgnoreCase("bbxc") || c_tz_lm.equalsIgnoreCase("yqh") || c_tz_lm.equalsIgnoreCase("dzhk") || c_tz_lm.equalsIgnoreCase("dzxc") || c_tz_lm.equalsIgnoreCase("cydz")) {
                                    // Starts at "3", so yqh works even without its own branch
                                    // below.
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
                                    // Only this branch passes lmid on. The qyxc/xcsj branch always
                                    // sends an empty c_in_xl.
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
        // Same dispatch as the first slot, read from the "_a" fields, with one difference: flag
        // "0" does nothing here instead of opening the announcement overlay.
        lay_wsmain_tz_a.setOnClickListener(new View.OnClickListener() {//推荐
            public void onClick(View arg0) {
                if (!((pubapplication)getApplication()).c_cur_tz_flag_a.equalsIgnoreCase("0")) {
                    if (((pubapplication) getApplication()).c_cur_tz_azurl_a.length() > 0) {
                        if (((pubapplication) getApplication()).c_cur_tz_flag_a.equalsIgnoreCase("1")) {
                            callopenwebtwo(((pubapplication) getApplication()).c_cur_tz_azurl_a);
                        } else if (((pubapplication) getApplication()).c_cur_tz_flag_a.equalsIgnoreCase("4")) {
                            String i_cur_webstart = ((pubapplication) getApplication()).c_cur_tz_azurl_a;
                            // Same login gate as the first slot. The marker must appear after
                            // index 0.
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
                            // As in the first slot, the user id is appended raw to the end of the
                            // URL.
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
                            // Same lm/lmid/tag parsing as the first slot, applied to
                            // c_cur_tz_azurl_a.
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
                                // Same lm→c_in_tag mapping as the first slot. Keep the two in
                                // step.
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
        // The tag strip and topic row start hidden. The tiles' click handlers are still attached.
        hlay_wsmain_tag.setVisibility(View.GONE);//先隐藏
        gview_wsmain_tag = (GridView)this.findViewById(R.id.gview_wsmain_tag);
        lay_wsmain_ztmb = (LinearLayout)this.findViewById(R.id.lay_wsmain_ztmb);
        lay_wsmain_ztmb.setVisibility(View.GONE);
        img_wsmain_ztmb_a = (ImageView)findViewById(R.id.img_wsmain_ztmb_a);//左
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
                // The search term goes in c_in_tag and the label in c_in_showtag. The rest of the
                // extras are empty, with c_in_fs 1.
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
        img_wsmain_ztmb_b.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // Same split as the left tile, applied to the middle entry.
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
        // The left and right "more" arrows open the same topic list with an empty sort.
        ImageView bimgv_tagent_2 = (ImageView)findViewById(R.id.img_wsmain_ztmb_l);//左边显示更多
        bimgv_tagent_2.setOnClickListener(new View.OnClickListener() {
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
        lay_wsmain_wttg.setVisibility(View.GONE);
        lay_wsmain_wttg.setOnClickListener(new View.OnClickListener() {//委托推广
            public void onClick(View arg0) {
                ((pubapplication)getApplication()).readwebuseraddata("18",((pubapplication)getApplication()).c_pub_cur_user);
                txt_wsmain_jfcount.setText(((pubapplication)getApplication()).c_pub_userjf_count);
                txt_wsmain_adcount.setText(((pubapplication)getApplication()).c_pub_userad_count);
                txt_wsmain_xjcount.setText(((pubapplication)getApplication()).c_pub_userxj_count);
                txt_wsmain_wtcount.setText(((pubapplication)getApplication()).c_pub_userwt_count);
                // Only "1" counts as running. Any other value, including empty, is shown as
                // paused.
                if (((pubapplication)getApplication()).c_pub_userwt_tgzt.equalsIgnoreCase("1")) {
                    txt_wsmain_wthint.setText("当前委托推广剩余展示数 (投放中)");
                } else {
                    txt_wsmain_wthint.setText("当前委托推广剩余展示数 (已暂停)");
                }
            }
        });
        txt_wsmain_hyhint = (TextView)this.findViewById(R.id.txt_wsmain_hyhint);
        txt_wsmain_hyhint.setOnClickListener(new View.OnClickListener() {//会员帮助
            public void onClick(View arg0) {
                String c_cur_webmain = ((pubapplication)getApplication()).c_pub_cur_webmain_m;
                if (c_cur_webmain.length() == 0) {c_cur_webmain = ((pubapplication)getApplication()).c_pub_webdomain_m;}
                String banker_urlname = c_cur_webmain+((pubapplication)getApplication()).c_wyx_help_hyfw+"?c_app=a"+WSMain.this.getResources().getString(R.string.name_lm)+"&c_user="+((pubapplication)getApplication()).c_pub_cur_user;
                // Grade "5" gets a different help page with c_dj=2. Every other grade gets the
                // default page.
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
        // Flag "0" hides binding. Any other value shows it, unless the lines below hide it again.
        if (((pubapplication) getApplication()).c_pub_wxlogin_flag.equalsIgnoreCase("0")) {//为0时隐藏绑定微信
            lay_wsmain_wsbb_bdwx.setVisibility(View.GONE);
        } else {
            lay_wsmain_wsbb_bdwx.setVisibility(View.VISIBLE);
        }
        // Having either openid or unionid counts as already bound, and hides the row regardless of
        // the flag.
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
                    // Flag "4" means binding goes through the official account, so only
                    // instructions are shown and no auth request is sent.
                    if (((pubapplication) getApplication()).c_pub_wxlogin_flag.equalsIgnoreCase("4")) {//公众账号绑定流程
                        ((pubapplication) getApplication()).showpubDialog(WSMain.this, "提示", "亲，请在微信中添加：demo_official 关注我们的公众号，以后各种通知或奖励等也会通过我们的微信公众号来送达。");
                    } else {
                        //获取openid;信息
                        SendAuth.Req req = new SendAuth.Req();
                        // snsapi_userinfo asks for profile access. The state string is echoed back
                        // by WeChat with the response.
                        req.scope = "snsapi_userinfo";
                        req.state = "android_wyx";
                        // The return flag is set to 2 only after the request is sent. Any step
                        // that reads it must not run before this line.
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
                // Grades 1, 2 and 6 go straight to the membership web page with their grade in the
                // URL. Every other grade, including logged-out users, goes to the purchase screen
                // at level "1" and the stored personal price.
                if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")) {/*直接打开web*/
                    String c_cur_banker_urlpath_dl = c_cur_webmain+((pubapplication)getApplication()).c_wyx_help_hyfw+"?c_fs=1&c_grade="+((pubapplication)getApplication()).c_pub_cur_uservip+"&c_app=a"+WSMain.this.getResources().getString(R.string.name_lm)+"&c_user="+((pubapplication)getApplication()).c_pub_cur_user;
                    callopenwebtwo(c_cur_banker_urlpath_dl);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(WSMain.this, UserAdDZ.class);
                    Bundle bd = new Bundle();
                    bd.putInt("c_go_lb", 8);
                    bd.putString("c_go_grade", "1");
                    // The price is passed as the stored string as it is. No check happens here.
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
                // Without write permission, an explanation dialog comes first. Only its positive
                // button calls requestPermissions. Nothing here continues to ClipSYSP after a
                // grant, so the user has to tap again.
                if (ContextCompat.checkSelfPermission(WSMain.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {//先判断有没有权限 ，没有就在这里进行权限的申请
                    Dialog dialog = new AlertDialog.Builder(WSMain.this)
                            .setTitle(WSMain.this.getResources().getString(R.string.app_name)+WSMain.this.getResources().getString(R.string.qx_write_title))
                            .setMessage(WSMain.this.getResources().getString(R.string.qx_write_message))
                            .setPositiveButton(WSMain.this.getResources().getString(R.string.qx_btn_queren), new DialogInterface.OnClickListener() {//按钮一
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Read is requested together with write, under request code
                                    // 2002. The same code is used by the watermark tile below.
                                    ActivityCompat.requestPermissions(WSMain.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,}, 2002);
                                }
                            }).setNegativeButton(WSMain.this.getResources().getString(R.string.qx_btn_quxiao), new DialogInterface.OnClickListener() {//按钮二
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).create();            //创建Dialog
                    dialog.show();
                    // Set after show() and still applies. Only the buttons close the dialog.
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
                // Order of checks: login first, then storage permission, then the watermark menu.
                // A logged-out user never sees the permission dialog.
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
                                    ActivityCompat.requestPermissions(WSMain.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,}, 2002);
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
                            // Picture mode. The limit depends on grade: 1, 2 or 6 → 9 pictures; 5
                            // → 5; anything else → 1 plus a VIP hint.
                            if (which == 0) {
                                String mnogstr = "";
                                // Reset to 1 each time, so a higher limit from an earlier VIP
                                // check does not carry over.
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
                                                // Read when the button is pressed. The limit sent is
                                                // the one just computed above.
                                                bd.putInt("c_go_num", i_cur_num);
                                                aintent.putExtras(bd);
                                                startActivity(aintent);
                                            }
                                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                    }
                                }).create().show();
                            } else if (which == 1) {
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
                // Same overlay that flag "0" on the first announcement slot opens.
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
                // Flags "0" and "3" both mean red packets are paused. Every other value opens the
                // add screen with lb 3.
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
                // Uses > 0, so "|ewmsc|" must appear after the first character of c_cur_dhcd_flag.
                // The other feature checks below accept index 0 with >= 0.
                if (((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|ewmsc|")>0) {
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
                // Allowed when "|rw|" is in the feature flags, or when ishyktrw is "1" and either
                // the grade is 1, 2, 3, 5 or 6 or isaddrw is "1". isaddrw only counts together
                // with ishyktrw "1".
                if (((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|rw|")>=0
                        || (((pubapplication) getApplication()).c_cur_jf_ishyktrw.equalsIgnoreCase("1") && (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("3") || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")
                        || ((pubapplication) getApplication()).c_cur_isaddrw_flag.equalsIgnoreCase("1")))) {
                    Intent intent = new Intent(WSMain.this, RenWuAdd.class);
                    Bundle bd = new Bundle();
                    // c_in_type picks the channel in RenWuAdd: 1 WeChat here, 2 Weibo, 3 QQ group,
                    // 4 micro-shop in the handlers below.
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
                // Same gate as the WeChat tile. The four tiles differ only in c_in_type and in the
                // closed message.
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
                // Only "1" means a card exists and opens it. Any other value goes to card setup.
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
                // The college is open to grades 1, 2, 5 and 6 only. Grade 3 is excluded here,
                // although it passes the task gate.
                if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")) {
                    String c_cur_webmain_m = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
                    if (c_cur_webmain_m.length() == 0) {c_cur_webmain_m = ((pubapplication) getApplication()).c_pub_webdomain_m;}
                    // This path is built in place and not taken from the application fields like
                    // the other help URLs.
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
                // Only "0" hides the content. Any other value, including empty, opens the list.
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
                // Same task gate as the promotion channel tiles.
                if ((((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|rw|")>=0)
                        || (((pubapplication) getApplication()).c_cur_jf_ishyktrw.equalsIgnoreCase("1") && (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("3") || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")
                        || ((pubapplication) getApplication()).c_cur_isaddrw_flag.equalsIgnoreCase("1")))) {
                    // adcoop "0" goes straight to the task list. Any other value shows a three-way
                    // menu. Each option then needs its own digit inside adcoop: option 0 needs
                    // "4", option 1 "2", option 2 "3".
                    if (((pubapplication) getApplication()).c_cur_adcoop.equalsIgnoreCase("0")) {//为0时默认任务
                        Intent intent = new Intent(WSMain.this, ListmainRW.class);//去任务系统
                        startActivity(intent);
                    } else {
                        MMAlert.showAlert(WSMain.this, WSMain.this.getString(R.string.hint_title), getResources().getStringArray(R.array.select_rwcoop_item2), null, new MMAlert.OnAlertSelectId() {
                            public void onClick(int whichButton) {
                                if (whichButton == 0) {
                                    // Example: adcoop "24" enables options 0 and 1. Option 2 then
                                    // only shows the toast.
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
                                        // The hash input is "wyx_youmilist_a" + name_lm + user id
                                        // with no separators. It must stay in step with c_ac in
                                        // the URL below.
                                        String c_banker_urlchk_ym = MD5.lowMD5("wyx_youmilist_a"+WSMain.this.getResources().getString(R.string.name_lm)+((pubapplication) getApplication()).c_pub_cur_user);
                                        // Built as root + path +
                                        // "?c_app=a<name_lm>&c_uid=<user>&c_ac=<hash>". The user
                                        // in the URL and in the hash must be the same value.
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
                                        // Unlike option 1, no sign is added here.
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
                // Tag "8" with the fixed search term "九图" and yszt "0".
                bd.putString("c_in_tag", "8");
                bd.putString("c_in_soutag", "九图");
                bd.putString("c_in_xl", "");
                bd.putString("c_in_yszt", "0");
                bd.putInt("c_in_flag", 0);
                aintent.putExtras(bd);
                // setFlags replaces all flags already on the intent, not just adds one.
                aintent.setFlags(131072);
                startActivity(aintent);
            }
        });
        /*七巧板图片*/
        ImageView img_wsmain_zdxq_qjt = (ImageView)findViewById(R.id.img_wsmain_zdxq_qjt);
        img_wsmain_zdxq_qjt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // The mode is stored before the call. Tile settings: mode 6 uses a 375×375 size
                // with second argument 1; mode 7 uses 540×960 with 5; mode 5 uses 540×960 with 1.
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
                // The local video list needs a logged-in user. Otherwise the user is sent to
                // login.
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
                    // Built only for a logged-in user, so the user parameter is never empty here.
                    String banker_urlname = c_cur_webmain + ((pubapplication) getApplication()).c_wyx_mpmob_zsewm + "?c_lm=" + WSMain.this.getResources().getString(R.string.name_lm) + "&user=" + ((pubapplication) getApplication()).c_pub_cur_user;
                    callopenweb(banker_urlname,0,0,"","","",0);
                }
            }
        });
        lay_wsmain_cyq = (LinearLayout)findViewById(R.id.lay_wsmain_cyq);//创业圈
        // The 创业圈 and 微场景 rows start hidden. Their listeners are attached anyway.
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
                    // Both loading calls run in this one click handler, so the overlay is hidden
                    // again before the handler returns.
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
        // Started once here. The animation keeps running on the icon for as long as the view
        // lives.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate_leftright);//增加动画
        img_for_yqhl.startAnimation(animation);
        img_for_yqhl.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                String cur_herf = ((pubapplication)WSMain.this.getApplication()).c_cur_yhmhd_url;
                // Needs more than one character. An empty or one-character URL makes the tap do
                // nothing.
                if (cur_herf.length() > 1) {
                    // Same handling as flag "4" above: login gate on "?login=yes" after index 0,
                    // placeholder swaps, then the user id appended at the end.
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
}
