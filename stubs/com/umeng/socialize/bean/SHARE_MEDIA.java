// Stand-in for Umeng's SDK, which no registry serves: share platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	SINA, QQ, QZONE
}
