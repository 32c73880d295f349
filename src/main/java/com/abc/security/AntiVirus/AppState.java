package com.abc.security.AntiVirus;

import android.content.Context;

import java.io.IOException;
import java.io.Serializable;

import m.b.a.b;

/**
 * Single instance, loaded from "state.data" on first use. Without a serialVersionUID, changing the
 * fields can make an earlier file fail to deserialize.
 */
public class AppState implements Serializable {

	public static transient b epoch = new b(1973, 1, 1, 0, 0);
	static transient AppState instance;
	private boolean scanned = false;
	/**
	 * lastScan and lastUpdate start with the same constructor arguments as epoch.
	 */
	private b lastScan = new b(1973, 1, 1, 0, 0);
	private b lastUpdate = new b(1973, 1, 1, 0, 0);

	public static synchronized AppState getInstance(Context context) {
		if (instance != null) {
			return instance;
		}
		// Falls back to a fresh instance when nothing can be read.
		instance = (AppState) AssetReader.readObject(context, "state.data");
		if (instance == null) {
			instance = new AppState();
		}
		return instance;
	}

	public boolean isActive() {
		return scanned;
	}

	public b getLastUpdate() {
		return lastUpdate;
	}

	public b getLastScan() {
		return lastScan;
	}

	public synchronized void save(Context context) {
		try {
			// A failed write is only printed; the caller is not told.
			AssetReader.writeObject(context, this, "state.data");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void setNotified(boolean value) {

	}

	public void setActive(boolean scanned) {
		this.scanned = scanned;
	}

	public void setLastUpdate(b lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

	public void setLastScan(b lastScan) {
		this.lastScan = lastScan;
	}
}
