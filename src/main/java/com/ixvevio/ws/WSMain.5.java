package com.ixvevio.ws;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.ixvevio.ws.tools.MD5;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class WSMain extends Activity{
	
	HorizontalScrollView hlay_wsmain_tag;
	GridView gview_wsmain_tag;	
	GridViewTagAdapter grid_adapter;
	
	List<String> m_loc_list_sorttxt = new ArrayList<String>();//列表文字
	
	private UMShareListener umShareListener;
	//友盟分享处理
	private void readumengshare(){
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
		new ShareAction(WSMain.this).withText(m_textcontent)
		.setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
            .withMedia(image)
            .withText(m_textcontent)
            .withMedia(web)
		.setCallback(umShareListener).open();
	}
	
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
			if (result.equalsIgnoreCase("http_error_400"))
				return;
			// 创建解析工厂
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			ByteArrayInputStream localByteArrayInputStream =new ByteArrayInputStream(result.getBytes());
			Document doc = builder.parse(localByteArrayInputStream);
			Element root = doc.getDocumentElement();		
			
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
	
	private void readmymp(){
		String m_cururl =((pubapplication) getApplication()).c_cur_user_domain;
		if (m_cururl.length()==0)
			m_cururl=((pubapplication) getApplication()).c_pub_webdomain_m;
		m_cururl=m_cururl+"/mp/"+((pubapplication) getApplication()).c_pub_cur_user;//读用户微名片
		String m_textcontent = ""+((pubapplication) getApplication()).c_pub_cur_name+"的微名片";
		((pubapplication) getApplication()).c_pub_cur_sex.equalsIgnoreCase("男");
		String m_username="您好！我是"+((pubapplication) getApplication()).c_pub_cur_name+"，这是我的微名片，请我指教。";
		callopenweb(m_cururl,0,1,m_cururl,m_textcontent,m_username,0);//m_zoom置0
	}
	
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
		    	startActivityForResult(it,2000);	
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
		if (((pubapplication) getApplication()).c_wcj_sortmenu_soutag.indexOf("|")>0){
			DisplayMetrics m_metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(m_metrics);
			//单列宽度定义
			int m_sortwd=45;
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
		m_loc_list_sorttxt.clear();
		m_loc_list_sorttxt=null;
		m_loc_list_sorttxt = new ArrayList<String>();
		String[] m_Split = m_tagcontent.split("\\|");
		int m_itemlen = m_Split.length;//加入|字符分隔长度		
		int m_maxmenu= (int)(m_getwidth/(m_sortwd*m_density));//固定列数
        if (m_itemlen>m_maxmenu)
        	m_itemlen=m_maxmenu;
        for (int i=0;i<m_itemlen;i++){
    		if (m_Split[i].length()>0){
    			m_loc_list_sorttxt.add(""+m_Split[i]);} 
        
        }
		return m_loc_list_sorttxt;
	}	
	//设置排列队列GridView
	private void setsortGridView(float m_density,int m_sortwd) {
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
}
