/*
 * Maps a URL to a file in the app's cache directory, named by the URL's hashCode in decimal. The
 * constructor creates the directory if it is missing. A null URL makes getFile return null.
 */
package com.simple.basic.app.games.christmas.photo.collage;

import android.content.Context;

import java.io.File;

public final class ImageCache 
{
	private File cacheDir;
	
	public ImageCache(Context context)
	{
		try 
		{			
			this.cacheDir = new File(context.getCacheDir().getAbsolutePath());
			if(!this.cacheDir.exists())
				this.cacheDir.mkdirs();
		} 
		catch (Exception e) {}
	}
	
	public final File getFile(String url)
	{
		File file = null;
		try 
		{
			String fileName = String.valueOf(url.hashCode());
			file = new File(cacheDir, fileName);
		} 
		catch (Exception e) {}
		return file;
	}
}
