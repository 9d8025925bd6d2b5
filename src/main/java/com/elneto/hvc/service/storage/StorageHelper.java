/*
 * Builds the app's output folder path from a storage root (a saved preference, else external
 * storage) and a base directory name, also from preferences. getOrCreateDirectory joins the two
 * and creates the folder if it does not exist.
 */
package com.elneto.hvc.service.storage;

import android.content.Context;
import android.os.Environment;

import com.elneto.hvc.service.settings.AppPreferences;

import java.io.File;

public class StorageHelper {
	private Context context;
	
	public StorageHelper(Context context) {
		this.context = context;
	}
	
	public static String join(String parent, String child) {
		// Adds a trailing separator as well, so join("/sdcard", "Videos") gives "/sdcard/Videos/".
		return parent + File.separator + child + File.separator;
	}
	
	private void ensureDirectory(String path) {
		File dir = new File(path);
		if (!dir.exists())
		{
			// mkdirs also creates any missing parent folders.
			dir.mkdirs();
		}		
	}
		
	private String getBasePath() {
		return AppPreferences.getTargetDirectory(context);
	}
	
	private String getStoragePath() {
		String path = AppPreferences.getTargetDirectoryPath(context);
		if (path != null)
			return path;
		
		// default to external dir if not set
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
	
	public String getStorageRoot(){
		return this.getStoragePath();
	}
	
	public String getBaseDirectory() {
		return this.getBasePath();
	}
	
	public String getOrCreateDirectory() {
		String dir = join(this.getStoragePath(), this.getBasePath());
		ensureDirectory(dir);
		return dir;
	}
}
