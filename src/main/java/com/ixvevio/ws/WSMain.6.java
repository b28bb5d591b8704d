package com.ixvevio.ws;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.bumptech.glide.Glide;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Screen that loads topic-template tags and icons and single scene records from the server as XML,
 * and opens the edit, photo and partner web screens from them. Background loads report back
 * through load_handler.
 */
public class WSMain extends Activity {
    ImageView img_wsmain_ztmb_a,img_wsmain_ztmb_b,img_wsmain_ztmb_c;
    LinearLayout lay_wsmain_ztmb;
    /**
     * Both arrays are replaced whole by split results in webztmbdatatoxml, so their starting
     * length of 2 is never relied on.
     */
    String[] arr_zttaglist = new String[2];
    String[] arr_zticolist = new String[2];
    private View loadshowFramelayout = null;
    private Handler load_handler;
    String cur_tmp_returnxml="";

    /**
     * Rebuilds the Chinese and English tag lists from scratch on each call; the icon list is only
     * appended to here. Each entry ends with "|", so "a|b|" holds two tags.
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
            // A count of "0" means the server has no items; both tag lists stay empty, so neither
            // display branch below runs.
            if (date_countnum.equalsIgnoreCase("0")) {

            } else{
                NodeList items = root.getElementsByTagName("lists");
                int numItems = items.getLength();
                if(numItems>0) {
                    for (int i = 0; i < numItems; i++) {
                        Element item = (Element) items.item(i);
                        sheettag = item.getElementsByTagName("c_tag").item(0).getFirstChild().getNodeValue();
                        showtag = item.getElementsByTagName("c_showtag").item(0).getFirstChild().getNodeValue();
                        c_lana = item.getElementsByTagName("c_lana").item(0).getFirstChild().getNodeValue();
                        sheetpic = item.getElementsByTagName("c_ico").item(0).getFirstChild().getNodeValue();
                        // The server sends "0" for an empty field; turning it into "" keeps the
                        // literal out of the joined strings.
                        if (sheettag.equalsIgnoreCase("0")) {
                            sheettag = "";
                        }
                        if (showtag.equalsIgnoreCase("0")) {
                            showtag = "";
                        }
                        if (sheetpic.equalsIgnoreCase("0")) {
                            sheetpic = "";
                        }
                        // Drops the show tag when it equals the tag, so tag "abc" with show tag
                        // "abc" gives "abc|" rather than "abc_abc|".
                        if (sheettag.equalsIgnoreCase(showtag) || showtag.equalsIgnoreCase("0")) {
                            showtag = "";
                        }
                        // The underscore joins show tag and tag: show tag "b" with tag "a" gives
                        // "b_a|".
                        if (showtag.length() > 0) {
                            showtag = showtag + "_";
                        }
                        // Only c_lana "1" goes to the Chinese list; any other value goes to the
                        // English list. Icons are appended for every item in either language, so
                        // icon positions follow server item order.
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
        // Runs even when parsing threw, using whatever was collected before the failure. Mode "1"
        // hands off to readshowtag; mode "2" fills the three icon slots.
        if (((pubapplication)getApplication()).c_cur_show_mbzt.equalsIgnoreCase("1") && (((pubapplication)getApplication()).c_wcj_sortmenu_soutag.length()>0 || ((pubapplication)getApplication()).c_wcj_sortmenu_soutag_en.length()>0)){
            readshowtag();
        }else if (((pubapplication)getApplication()).c_cur_show_mbzt.equalsIgnoreCase("2") && (((pubapplication)getApplication()).c_wcj_sortmenu_soutag.length()>0 || ((pubapplication)getApplication()).c_wcj_sortmenu_soutag_en.length()>0)){
            if(((pubapplication) this.getApplication()).c_cur_language==2){
                // Language 2 reads the English tag list; every other value reads the Chinese one.
                arr_zttaglist = ((pubapplication)getApplication()).c_wcj_sortmenu_soutag_en.split("\\|");
            }else{
                arr_zttaglist = ((pubapplication)getApplication()).c_wcj_sortmenu_soutag.split("\\|");
            }
            arr_zticolist = ((pubapplication)getApplication()).c_wcj_sortmenu_tagpic.split("\\|");
            // split drops trailing empty strings, so "x|y|z|" yields three entries. Indexes 0 to 2
            // are read below, so at least three icons are needed before the row is shown.
            if (arr_zticolist.length>2) {
                lay_wsmain_ztmb.setVisibility(View.VISIBLE);
                // An entry of length 0 or 1 counts as no icon and hides that slot. The same rule
                // applies to slots b and c.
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
     * Uses only the first "lists" item. Every tag read below must exist and have text. Otherwise
     * the exception ends the method in the catch and no screen opens.
     */
    private void webhlqjiddatatoxml(String in_webxml){
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.parse(new ByteArrayInputStream(in_webxml.getBytes()));
            Element root = document.getDocumentElement();
            Element date_count = (Element)root.getElementsByTagName("date_count").item(0);
            String date_countnum = date_count.getFirstChild().getNodeValue();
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
                    // Width and height stay 0 unless the server value passes isNum.
                    Integer c_pagw,c_pagh;
                    c_pagw = 0;
                    c_pagh = 0;
                    String c_pagew = itemv.getElementsByTagName("c_pagew").item(0).getFirstChild().getNodeValue();
                    if(((pubapplication)getApplication()).isNum(c_pagew)){c_pagw = Integer.valueOf(c_pagew);}
                    String c_pageh = itemv.getElementsByTagName("c_pageh").item(0).getFirstChild().getNodeValue();
                    if(((pubapplication)getApplication()).isNum(c_pageh)){c_pagh = Integer.valueOf(c_pageh);}
                    if(c_sceneid.equalsIgnoreCase("0")){c_sceneid="";}
                    if(c_sceneurl.equalsIgnoreCase("0")){c_sceneurl="";}
                    // Absolute http or https addresses are kept as sent. Anything else is a
                    // relative path placed under "/v/" on a domain picked by c_type.
                    if(c_sceneurl.substring(0,7).toLowerCase().equalsIgnoreCase("http://") ||
                            c_sceneurl.substring(0,8).toLowerCase().equalsIgnoreCase("https://")){

                    }else{
                        // Types 5 and 6 use the wbyzs domain, 1 and 3 use the wcjzs domain, and
                        // all others use mbzs. For example, type "3" with path "abc" becomes the
                        // wcjzs domain + "/v/abc".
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
     * Opens webeditmain only when the network is up; otherwise it shows the network toast. Besides
     * the passed values it always sends empty yycjid and desc, payflag 0, flag "0", edit 2 and
     * ismj 0.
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
     * Starts PhotoPTView with only mode, count, size and the picture list filled in. Every other
     * extra is blank or "0".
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
     * Opens coopwebmain with sharing on (c_share 1) and all user and area fields blank, once the
     * network check passes.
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
     * tmp_lb picks the request and is also copied to message.what, so load_handler can tell the
     * results apart. Result XML travels under "msg_a". The loading view shows only when
     * tmp_showload is 1.
     */
    private void load_Thread(final int tmp_lb, int tmp_showload,final String tmp_id){
        if (((pubapplication) this.getApplication()).isNetworkAvailable()) {
            cur_tmp_returnxml="";
            if (tmp_showload == 1) {
                closeloadshowpar(true);
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // prepare must come before the loop call at the end. Looper.loop blocks, so
                    // this thread keeps running after the message is sent.
                    Looper.prepare();
                    Message message = new Message();
                    message.what = tmp_lb;
                    switch (tmp_lb) {
                        case 1:
                            readuserlogindata("0", "2", ((pubapplication)getApplication()).c_pub_cur_user,"");
                            break;
                        case 2:
                            if(((pubapplication)getApplication()).c_pub_cur_webmain_m.length()==0) {
                                ((pubapplication) getApplication()).readpingwebserver();
                            }
                            break;
                        case 10:
                            Bundle bundle_hyq = new Bundle();
                            bundle_hyq.putString("msg_a", ((pubapplication)getApplication()).savewebyhqdata("52",
                                    ((pubapplication)getApplication()).c_pub_cur_user,"31",
                                    ((pubapplication)getApplication()).c_cur_web_imgurl));
                            message.setData(bundle_hyq);
                            break;
                        case 20:
                            Bundle bundle_auyouset = new Bundle();
                            cur_tmp_returnxml = ((pubapplication) getApplication()).readwebauyousetdata();
                            // Retries once when the first read comes back empty; the second result
                            // is sent whether or not it is empty.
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
                            // The retry here differs from the first call only in its last
                            // argument, "1".
                            if(cur_tmp_returnxml.length()<1) {
                                cur_tmp_returnxml = ((pubapplication) getApplication()).readwebztmbdata(((pubapplication)getApplication()).c_pub_cur_user,"",
                                        "1", "","","","","20","1","1");
                            }
                            bundle_zt.putString("msg_a", cur_tmp_returnxml);
                            message.setData(bundle_zt);
                            break;
                        case 25:
                            Bundle bundle_cj = new Bundle();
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
                    // A message is sent for every tmp_lb, including cases 1, 2 and unknown values
                    // that attach no data. The handler then has only what to go on.
                    load_handler.sendMessage(message);
                    Looper.loop();// 进入loop中的消息循环
                }

            }).start();
        } else {
            // Going offline before the type-20 load resets c_cur_auyouset to 0.
            if(tmp_lb==20){
                ((pubapplication) this.getApplication()).c_cur_auyouset=0;
            }
            ((pubapplication) this.getApplication()).showpubToast(this.getResources().getString(R.string.net_message));
        }
    }

    /**
     * true shows the loading view at once. false hides it 1000 ms later. The no-argument Handler
     * binds to the calling thread's Looper, so calls come from a thread that has one.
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
     * updatemode is set to "2" before any dialog shows, whichever button is pressed later. The
     * download address is updatehttp + down_file, opened through ACTION_VIEW.
     */
    private void apkupdatedownhint(String c_txt,String updatemode){
            ((pubapplication) this.getApplication()).c_pub_App_updatemode="2";
            if (updatemode.equalsIgnoreCase("3")){
                // Mode "3" puts the update action on the negative button and adds no other button.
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
                // Mode "4" offers update or cancel, and cancel exits the app.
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
                            // Declining the update in mode "4" calls exitmain.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                ((pubapplication) getApplication()).exitmain();

                            }
                        }).create().show();
            }else{
                // Any other mode lets the user postpone the update.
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
                    // "Next" only closes the dialog.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create().show();
            }
    }
}
