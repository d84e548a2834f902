/*
 * Downloads two XML app feeds on a background task and turns each into a list of AppInfo entries
 * kept in MainActivity.appList and MainActivity.exitAppList. loadApps checks connectivity and
 * starts LoadAppsTask, whose doInBackground runs parseAppList and then parseExitAppList on the
 * same instance, so both walks reuse the parser, tag and currentApp fields one after the other.
 * Each walk pulls events from the stream: the root tag starts a list, each app tag starts an
 * entry, child tags fill it, and icons come through loadIcon and its file cache. A field that
 * fails to read is filled from this app's own name, icon, package or the id 1.
 */
package com.simple.basic.app.games.christmas.photo.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.apache.http.conn.HttpHostConnectException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class AppListLoader {

	/**
	 * Base address of both feeds: the main list is read with apps1.php appended and the exit list
	 * with apps2.php appended.
	 */
	public static String feedUrl = "https://apps.example/feed/";

	private XmlPullParserFactory parserFactory;
	private XmlPullParser parser;
	private String rootTag;
	private String itemTag;
	private String iconTag;
	private String nameTag;
	private String packageTag;
	private String idTag;
	private ImageCache fileCache;
	/**
	 * Set by the closing root tag to stop the event loop before the end of the stream; reset to
	 * false at the start of each parse.
	 */
	private boolean finished = false;
	private int eventType;
	/**
	 * Entry being filled between an opening and a closing app tag; null outside one.
	 */
	private AppInfo currentApp;
	private String tagName;
	private URLConnection connection;
	private InputStreamReader reader;
	private URL url;
	private Context context;
	private Bitmap image;
	private Boolean networkAvailable = false;

	/**
	 * Keeps the context for the task and for fallback resources. With no network nothing starts,
	 * and both lists keep whatever they already held. The empty string passed to execute is never
	 * read by doInBackground.
	 */
	public final void loadApps(Context inputContext) {
		context = inputContext;
		networkAvailable = AppConfig.isNetworkAvailable(context);
		if (networkAvailable) {
			new LoadAppsTask().execute("");
		}
	}

	/**
	 * Runs both downloads off the main thread. Each parse catches its own exceptions, so the
	 * second feed is still read when the first fails, and false comes back only if an exception
	 * escapes a parse.
	 */
	class LoadAppsTask extends AsyncTask<String, Void, Boolean> {

		protected final Boolean doInBackground(String... urls) {
			try {
				parseAppList(context, feedUrl + "apps1.php");
				parseExitAppList(context, feedUrl + "apps2.php");

				return true;
			} catch (Exception e) {
				return false;
			}
		}
	}

	/**
	 * Reads the feed at inputstring into MainActivity.appList. The list is replaced only when the
	 * root tag is reached and entries are appended on each closing app tag, so a stream that
	 * breaks mid-entry keeps the entries completed before it. Errors are logged rather than
	 * thrown, and the reader is closed on every path.
	 */
	public final void parseAppList(Context context, String inputstring)
			throws HttpHostConnectException {
		try {
			// These fields are shared with parseExitAppList, so each parse resets them before
			// reading.
			finished = false;
			rootTag = "apps";
			itemTag = "app";
			iconTag = "iconurl";
			nameTag = "appname";
			packageTag = "packagename";
			idTag = "id";
			Log.i("Parsing:", "Connecting to website");
			parserFactory = XmlPullParserFactory.newInstance();
			parserFactory.setNamespaceAware(true);
			parser = parserFactory.newPullParser();
			fileCache = new ImageCache(context);
			url = new URL(inputstring);
			connection = url.openConnection();
			connection.setUseCaches(false);
			// 30000 ms gives the connection 30 seconds to open before getInputStream fails into
			// the outer catch.
			connection.setConnectTimeout(30000);
			reader = new InputStreamReader(connection.getInputStream());
			parser.setInput(reader);
			Log.i("Parsing:", "start parsing");
			eventType = parser.getEventType();
			// Stops at the end of the stream or once the closing root tag sets finished, so
			// anything after that tag is not read.
			while (eventType != XmlPullParser.END_DOCUMENT && !finished) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					try {
						tagName = parser.getName();
						// Tags match case-insensitively, so APP and app both open an entry.
						if (tagName.equalsIgnoreCase(rootTag)) {
							MainActivity.appList = new ArrayList<AppInfo>();
						} else if (tagName.equalsIgnoreCase(itemTag)) {
							currentApp = new AppInfo();
						} else if (tagName.equalsIgnoreCase(iconTag)) {
							// nextText leaves the parser on the child's end tag, so the next() at
							// the bottom of the loop steps past it and only app and apps end tags
							// reach the END_TAG branch.
							currentApp.setImage(loadIcon(parser.nextText()));
						} else if (tagName.equalsIgnoreCase(nameTag)) {
							currentApp.setAppName(parser.nextText());
						} else if (tagName.equalsIgnoreCase(packageTag)) {
							currentApp.setAppUrl("market://details?id="
									+ parser.nextText());
						} else if (tagName.equalsIgnoreCase(idTag)) {
							// Text such as 7 gives id 7; text such as abc makes parseInt throw,
							// and the fallback sets id 1.
							currentApp.setId(Integer.parseInt(parser.nextText()));
						}
					} catch (Exception e) {
						// Fall back to this app's own details for the failed field
						if (tagName.equalsIgnoreCase(rootTag)) {
							// A failure on the root tag still starts an empty list; the break
							// leaves the switch before the error is logged.
							MainActivity.appList = new ArrayList<AppInfo>();
							break;
						}
						if (tagName.equalsIgnoreCase(itemTag)) {
							currentApp = new AppInfo();
						} else if (tagName.equalsIgnoreCase(iconTag)) {
							currentApp.setImage(BitmapFactory.decodeResource(
									context.getResources(),
									R.drawable.appicon));
						} else if (tagName.equalsIgnoreCase(nameTag)) {
							currentApp.setAppName(context.getResources()
									.getString(R.string.app_name));
						} else if (tagName.equalsIgnoreCase(packageTag)) {
							currentApp.setAppUrl("market://details?id="
									+ context.getPackageName());
						} else if (tagName.equalsIgnoreCase(idTag)) {
							currentApp.setId(1);
						}
						Log.e("Exception in parsing data", String.valueOf(e.getMessage()));
					}
					break;
				case XmlPullParser.END_TAG:
					// When getName gives null, the tag name from the previous event is kept for
					// the checks below.
					if (parser.getName() != null) {
						tagName = parser.getName();
					}
					if (tagName.equalsIgnoreCase(itemTag)) {
						// Clearing the entry after adding it means later child tags outside an app
						// element can't change an entry already in the list.
						MainActivity.appList.add(currentApp);
						currentApp = null;
					} else if (tagName.equalsIgnoreCase(rootTag)) {
						finished = true;
					}
					break;
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			Log.i("Parsing:", "exception in parsing");
			Log.e("in XMLDataParse", String.valueOf(e.getMessage()));
		} finally {
			closeReader();
		}
	}

	/**
	 * Same walk, tag names and fallbacks as parseAppList, but it builds MainActivity.exitAppList
	 * from the second feed.
	 */
	public final void parseExitAppList(Context context, String inputstring)
			throws HttpHostConnectException {
		try {
			finished = false;
			rootTag = "apps";
			itemTag = "app";
			iconTag = "iconurl";
			nameTag = "appname";
			packageTag = "packagename";
			idTag = "id";
			Log.i("Parsing:", "Connecting to website");
			parserFactory = XmlPullParserFactory.newInstance();
			parserFactory.setNamespaceAware(true);
			parser = parserFactory.newPullParser();
			fileCache = new ImageCache(context);
			url = new URL(inputstring);
			connection = url.openConnection();
			connection.setUseCaches(false);
			connection.setConnectTimeout(30000);
			reader = new InputStreamReader(connection.getInputStream());
			parser.setInput(reader);
			Log.i("Parsing:", "start parsing");
			eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT && !finished) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					try {
						tagName = parser.getName();
						if (tagName.equalsIgnoreCase(rootTag)) {
							MainActivity.exitAppList = new ArrayList<AppInfo>();
						} else if (tagName.equalsIgnoreCase(itemTag)) {
							currentApp = new AppInfo();
						} else if (tagName.equalsIgnoreCase(iconTag)) {
							currentApp.setImage(loadIcon(parser.nextText()));
						} else if (tagName.equalsIgnoreCase(nameTag)) {
							currentApp.setAppName(parser.nextText());
						} else if (tagName.equalsIgnoreCase(packageTag)) {
							currentApp.setAppUrl("market://details?id="
									+ parser.nextText());
						} else if (tagName.equalsIgnoreCase(idTag)) {
							currentApp.setId(Integer.parseInt(parser.nextText()));
						}
					} catch (Exception e) {
						// Fall back to this app's own details for the failed field
						if (tagName.equalsIgnoreCase(rootTag)) {
							MainActivity.exitAppList = new ArrayList<AppInfo>();
							break;
						}
						if (tagName.equalsIgnoreCase(itemTag)) {
							currentApp = new AppInfo();
						} else if (tagName.equalsIgnoreCase(iconTag)) {
							currentApp.setImage(BitmapFactory.decodeResource(
									context.getResources(),
									R.drawable.appicon));
						} else if (tagName.equalsIgnoreCase(nameTag)) {
							currentApp.setAppName(context.getResources()
									.getString(R.string.app_name));
						} else if (tagName.equalsIgnoreCase(packageTag)) {
							currentApp.setAppUrl("market://details?id="
									+ context.getPackageName());
						} else if (tagName.equalsIgnoreCase(idTag)) {
							currentApp.setId(1);
						}
						Log.e("Exception in parsing data", String.valueOf(e.getMessage()));
					}
					break;
				case XmlPullParser.END_TAG:
					if (parser.getName() != null) {
						tagName = parser.getName();
					}
					if (tagName.equalsIgnoreCase(itemTag)) {
						MainActivity.exitAppList.add(currentApp);
						currentApp = null;
					} else if (tagName.equalsIgnoreCase(rootTag)) {
						finished = true;
					}
					break;
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			Log.i("Parsing:", "exception in parsing");
			Log.e("in XMLDataParse", String.valueOf(e.getMessage()));
		} finally {
			closeReader();
		}
	}

	/* Closes the feed's reader and with it the connection that it reads. */
	private void closeReader() {
		try {
			if (reader != null) {
				reader.close();
			}
		} catch (IOException e) {
		}
	}

	/**
	 * Decodes the file that fileCache gives for the URL; if that yields nothing, downloads the URL
	 * into that file and decodes the result. Any exception on the way returns the bundled appicon
	 * resource instead.
	 */
	private Bitmap loadIcon(String imagePath) {
		try {
			File f = fileCache.getFile(imagePath);
			// decodeFile returns null for a missing or undecodable file, which sends control to
			// the download branch.
			image = BitmapFactory.decodeFile(f.getAbsolutePath());
			if (image != null) {
				return image;
			} else {
				URL url = new URL(imagePath);
				HttpURLConnection con = (HttpURLConnection) url
						.openConnection();
				InputStream is = con.getInputStream();
				try {
					// Writing the download into the cache file lets a later call that gets the
					// same file decode it without a network request.
					OutputStream os = new FileOutputStream(f);
					try {
						AppConfig.CopyStream(is, os);
					} finally {
						os.close();
					}
				} finally {
					// The streams are closed and the connection released even when copying fails;
					// the exception still reaches the outer catch and its fallback icon.
					is.close();
					con.disconnect();
				}
				image = BitmapFactory.decodeFile(f.getAbsolutePath());
				return image;
			}
		} catch (Exception e) {
			return BitmapFactory.decodeResource(context.getResources(),
					R.drawable.appicon);
		}
	}
}
