/*
 * Holds one entry of the promoted-app lists that AppListLoader builds: a name, a store link, an
 * icon bitmap and a numeric id, each set field by field while a feed is parsed.
 */
package com.simple.basic.app.games.christmas.photo.collage;

import android.graphics.Bitmap;

public final class AppInfo {

	private String appUrl;
	private Bitmap image;
	private String appName;
	private int id;

	public final void setId(int id) {
		this.id = id;
	}

	public final Bitmap getImage() {
		return image;
	}

	public final void setImage(Bitmap image) {
		this.image = image;
	}

	public final String getAppName() {
		return appName;
	}

	public final void setAppName(String appName) {
		this.appName = appName;
	}

	public final String getAppUrl() {
		return appUrl;
	}

	public final void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}
}
