/*
 * Keeps scan state in one shared instance. getInstance loads it once from the serialized
 * "state.data" file through AssetReader, or makes a fresh object when nothing is read, and later
 * calls get that same object. Setters change only memory, and save writes the object back.
 */
package com.abc.security.AntiVirus;

import android.content.Context;

import java.io.IOException;
import java.io.Serializable;

import org.joda.time.DateTime;

public class AppState implements Serializable {

	/**
	 * Static fields are never serialized, so epoch and instance stay out of the saved file.
	 */
	public static transient DateTime epoch = new DateTime(1973, 1, 1, 0, 0);
	static transient AppState instance;
	private boolean scanned = false;
	/**
	 * Each date starts at the same moment as epoch.
	 */
	private DateTime lastScan = new DateTime(1973, 1, 1, 0, 0);
	private DateTime lastUpdate = new DateTime(1973, 1, 1, 0, 0);
	private DateTime eulaPromptDate = new DateTime(1973, 1, 1, 0, 0);

	public static synchronized AppState getInstance(Context context) {
		if (instance != null) {
			return instance;
		}
		instance = (AppState) AssetReader.readObject(context, "state.data");
		if (instance == null) {
			instance = new AppState();
		}
		return instance;
	}

	public boolean isActive() {
		return scanned;
	}

	public DateTime getLastUpdate() {
		return lastUpdate;
	}

	public DateTime getLastScan() {
		return lastScan;
	}

	public synchronized void save(Context context) {
		try {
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

	public void setLastUpdate(DateTime lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

	public void setLastScan(DateTime lastScan) {
		this.lastScan = lastScan;
	}

	public DateTime getEulaPromptDate() {
		return eulaPromptDate;
	}

	public void setEulaPromptDate(DateTime eulaPromptDate) {
		this.eulaPromptDate = eulaPromptDate;
	}
}
