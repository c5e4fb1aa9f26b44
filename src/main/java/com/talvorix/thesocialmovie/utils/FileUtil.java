/*
 * Static file helpers that share no state. createFile first builds any missing parent directories
 * through the recursive makeDir, then creates the file. delAllFile walks a directory tree and
 * deletes the files inside it. readTxtFile reads a raw Android resource into one string.
 */
package com.talvorix.thesocialmovie.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtil {
	public static boolean createFile(File destFile) throws IOException {
		if (!destFile.exists()) {
			FileUtil.makeDir(destFile.getParentFile());
		}
		// Returns false when the file already exists, since createNewFile only creates a missing
		// one.
		return destFile.createNewFile();
	}

	public static boolean delAllFile(String path) {
		boolean flag = false;
		File file = new File(path);
		if (!file.exists()) {
			return flag;
		}
		if (!file.isDirectory()) {
			return flag;
		}
		String[] tempList = file.list();
		File temp = null;
		for (int i = 0; i < tempList.length; i++) {
			if (path.endsWith(File.separator)) {
				temp = new File(path + tempList[i]);
			} else {
				temp = new File(path + File.separator + tempList[i]);
			}
			// Only plain files are deleted; subdirectories are recursed into and kept, and the
			// result is true only if at least one subdirectory was found.
			if (temp.isFile()) {
				temp.delete();
			}
			if (temp.isDirectory()) {
				delAllFile(path + "/" + tempList[i]);
				flag = true;
			}
		}
		return flag;
	}

	public static void makeDir(File dir) {
		if (!dir.getParentFile().exists()) {
			makeDir(dir.getParentFile());
		}
		dir.mkdir();
	}

	public static String readTxtFile(Context context, int resId) {
		String result = "";
		try {
			InputStream is = context.getResources().openRawResource(resId);
			if (is != null) {
				InputStreamReader inputStreamReader = new InputStreamReader(is);
				BufferedReader reader = new BufferedReader(inputStreamReader);
				String line;
				while ((line = reader.readLine()) != null) {
					result = result + line + "\n";
				}
				is.close();
			}
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
		return result;
	}
}
