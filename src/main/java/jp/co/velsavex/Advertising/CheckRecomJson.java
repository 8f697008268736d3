/*
 * Reads the recommended app's details from the recom.json asset once, in the constructor. Each
 * getter answers from that object, so absent keys give false or an empty string, except getScheme,
 * which gives null.
 */
package jp.co.velsavex.Advertising;

import android.content.Context;

import org.json.JSONObject;

public class CheckRecomJson {
	private final JSONObject recom;

	public CheckRecomJson(Context context) {
		recom = CheckSplSpfJson.readAsset(context, "recom.json");
	}

	public boolean checkFlg() {
		return recom.optBoolean("flg");
	}

	// The recommended app's package name.
	public String getScheme() {
		return recom.optString("scheme", null);
	}

	public String getTitle() {
		return recom.optString("title");
	}

	public String getUrl() {
		return recom.optString("url");
	}
}
