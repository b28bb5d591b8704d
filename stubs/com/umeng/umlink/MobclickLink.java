// Stand-in for Umeng's SDK, which no registry serves: hands an opened link's path and query
// parameters to onLink; there is no install link, so onInstall gets an empty map and a null Uri.
package com.umeng.umlink;

import android.content.Context;
import android.net.Uri;

import java.util.HashMap;

public class MobclickLink {
	public static void handleUMLinkURI(Context context, Uri uri, UMLinkListener listener) {
		HashMap<String, String> params = new HashMap<>();
		for (String name : uri.getQueryParameterNames()) {
			params.put(name, uri.getQueryParameter(name));
		}
		listener.onLink(uri.getPath(), params);
	}

	public static void getInstallParams(Context context, UMLinkListener listener) {
		listener.onInstall(new HashMap<String, String>(), null);
	}
}
