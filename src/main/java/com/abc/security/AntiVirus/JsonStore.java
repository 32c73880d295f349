/*
 * Loads its set once in the constructor and rewrites the whole file on every save. Callers change
 * the live set from getSet, then call save to keep the change.
 */
package com.abc.security.AntiVirus;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/**
 * A set of menaces kept in a JSON file of the app's files: {"data":[{"type":..., ...}]}, each node
 * rebuilt by the factory from its type.
 */
public class JsonStore<T extends Menace> {
	private final String fileName;
	private final Set<T> set = new HashSet<>();

	public JsonStore(Context context, String fileName, NodeFactory<T> factory) {
		this.fileName = fileName;
		try {
			// A missing file throws FileNotFoundException, an IOException; nodes read before a bad
			// one stay in the set.
			JSONArray nodes = new JSONObject(AssetReader.readText(context.openFileInput(fileName))).getJSONArray("data");
			for (int i = 0; i < nodes.length(); i++) {
				JSONObject node = nodes.getJSONObject(i);
				T item = factory.create(node.getString("type"));
				item.readFrom(node);
				set.add(item);
			}
		} catch (IOException | JSONException e) {
			// No file yet, or an unreadable one: the store starts empty.
		}
	}

	public Set<T> getSet() {
		return set;
	}

	public int getItemCount() {
		return set.size();
	}

	public synchronized void save(Context context) {
		// MODE_PRIVATE overwrites, so the file always holds the whole set as of this call.
		try (FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
			JSONArray nodes = new JSONArray();
			for (T item : set) {
				// The type comes from getId and is written first, so the factory can rebuild the
				// right class on loading.
				JSONObject node = new JSONObject().put("type", item.getId());
				item.writeTo(node);
				nodes.put(node);
			}
			out.write(new JSONObject().put("data", nodes).toString().getBytes("UTF-8"));
		} catch (IOException | JSONException e) {
			e.printStackTrace();
		}
	}
}
