package org.vv.business;

import android.os.Environment;
import android.util.Xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/**
 * Keeps a list of string maps as an XML file in the app's data folder, /data/data/packageName/fileName:
 * a list element with one item element per map, and in each item one element per key holding its value.
 */
public class CacheService {

	private static File getFile(String fileName, String packageName) {
		return new File(Environment.getDataDirectory(), "data/" + packageName + "/" + fileName);
	}

	/**
	 * Returns the saved items in order, each holding those of keys that were saved; an empty list
	 * when nothing is saved yet.
	 */
	public static List<Map<String, String>> read(String fileName, String[] keys, String packageName) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		File file = getFile(fileName, packageName);
		if (!file.exists()) {
			return list;
		}
		List<String> keyList = Arrays.asList(keys);
		try (InputStream in = new FileInputStream(file)) {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			Map<String, String> map = null;
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event != XmlPullParser.START_TAG) {
					continue;
				}
				if ("item".equals(parser.getName())) {
					map = new HashMap<String, String>();
					list.add(map);
				} else if (map != null && keyList.contains(parser.getName())) {
					map.put(parser.getName(), parser.nextText());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/** Replaces the file with the whole list. */
	public static void write(List<Map<String, String>> list, String fileName, String packageName) {
		File file = getFile(fileName, packageName);
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			XmlSerializer serializer = Xml.newSerializer();
			serializer.setOutput(out, "UTF-8");
			serializer.startDocument("UTF-8", true);
			serializer.startTag(null, "list");
			for (Map<String, String> map : list) {
				serializer.startTag(null, "item");
				for (Map.Entry<String, String> entry : map.entrySet()) {
					serializer.startTag(null, entry.getKey()).text(entry.getValue()).endTag(null, entry.getKey());
				}
				serializer.endTag(null, "item");
			}
			serializer.endTag(null, "list");
			serializer.endDocument();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
