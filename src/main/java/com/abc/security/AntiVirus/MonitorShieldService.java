/*
 * Owns the scan state and lives as a started and bound service. refresh reads all packages on a
 * worker thread, then swaps the result into the MenaceCache, saves it and notifies listeners on
 * the main looper. startMonitoring registers a package broadcast receiver whose added and removed
 * events patch the cache one package at a time and save again. It also lists running processes,
 * installed apps with sizes, and app locker choices for other screens.
 */
package com.abc.security.AntiVirus;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.abc.security.mmd.adapter.booster.ProcessInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Scans the installed packages against the signature lists, keeps the menaces found in its cache,
 * and, once monitoring is on, scans each newly installed package too. Listeners hear on the main
 * thread.
 */
public class MonitorShieldService extends Service implements PackageListener {

	public interface MenaceListener {
		void onMenaceFound(Menace menace);

		void onPackagesScanned(List<? extends PackageInfo> packages, Set<? extends Menace> menaces);
	}

	public class LocalBinder extends Binder {
		public MonitorShieldService getService() {
			return MonitorShieldService.this;
		}
	}

	/**
	 * These flags fill PackageInfo.activities and requestedPermissions; without them both arrays
	 * are null.
	 */
	static final int PACKAGE_FLAGS = PackageManager.GET_ACTIVITIES | PackageManager.GET_PERMISSIONS;

	private final IBinder binder = new LocalBinder();
	/**
	 * Brings scan results back to the main thread, where the cache and the listeners are touched.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Insertion-ordered, so listeners hear in the order they registered, and one registered twice
	 * is kept once.
	 */
	private final Set<MenaceListener> listeners = new LinkedHashSet<>();
	public final List<ProcessInfo> runningApps = new ArrayList<>();
	private MenaceCache menacesCache;
	private ProblemRegistry userWhiteList;
	private PackageEventReceiver packageReceiver;

	@Override
	public void onCreate() {
		super.onCreate();
		menacesCache = new MenaceCache(this);
		userWhiteList = new ProblemRegistry(this);
		loadRunningApps();
		// Monitoring resumes on creation whenever AppState reports active.
		if (AppState.getInstance(this).isActive()) startMonitoring();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		listeners.clear();
		// All clients are gone, so listeners are dropped; false means onRebind is not called, and
		// clients register again in onServiceConnected.
		return false;
	}

	@Override
	public void onDestroy() {
		release();
		super.onDestroy();
	}

	public void registerListener(MenaceListener listener) {
		listeners.add(listener);
	}

	public MenaceCache getMenacesCacheSet() {
		return menacesCache;
	}

	public ProblemRegistry getUserWhiteList() {
		return userWhiteList;
	}

	/**
	 * Scans every installed package on a worker thread; the result replaces the cache, which is
	 * saved, and goes to the listeners.
	 */
	public void refresh() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs off the main thread, since listing every package with these flags can take
				// a while.
				final List<PackageInfo> packages = getPackageManager().getInstalledPackages(PACKAGE_FLAGS);
				final Set<Menace> found = scan(packages);
				ThreatScanner.addBuiltInProblems(MonitorShieldService.this, userWhiteList, found);
				handler.post(new Runnable() {
					@Override
					public void run() {
						Set<Menace> menaces = menacesCache.getSet();
						// Clearing and refilling keeps the same set object, so references handed
						// out by getMenacesCacheSet stay current.
						menaces.clear();
						menaces.addAll(found);
						ItemSorter.save(MonitorShieldService.this, menacesCache);
						loadRunningApps();
						startMonitoring();
						// Iterates a copy, so a listener that registers another during the
						// callback does not disturb the loop.
						for (MenaceListener listener : new ArrayList<>(listeners))
							listener.onPackagesScanned(packages, menaces);
					}
				});
			}
		}).start();
	}

	Set<Menace> scan(List<PackageInfo> packages) {
		// The signature lists are read again on every call, so an updated copy in the app's files
		// takes effect at the next scan.
		Set<StringKey> activitySignatures = new HashSet<>();
		for (String entry : AssetReader.readList(this, "activity_signatures.txt"))
			activitySignatures.add(new StringKey(entry));
		Set<NamedCount> packageSignatures = new HashSet<>();
		for (String entry : AssetReader.readList(this, "package_signatures.txt")) {
			String[] parts = entry.split("\\s+");
			// Lines are a name and a weight split on whitespace, and a missing weight counts 1:
			// 'com.foo.* 5' gives weight 5 and 'com.bar' weight 1. A weight that is not an integer
			// makes parseInt throw.
			packageSignatures.add(new NamedCount(parts[0], parts.length > 1 ? Integer.parseInt(parts[1]) : 1));
		}
		Set<Menace> found = new HashSet<>();
		ThreatScanner.scanPackages(packages, activitySignatures, found);
		ThreatScanner.scanInstalled(packages, packageSignatures, found);
		return found;
	}

	public void startMonitoring() {
		// Only one receiver at a time; later calls return here.
		if (packageReceiver != null) return;
		// The listener is set before registering, so the first broadcast already finds it.
		PackageEventReceiver.setPackageListener(this);
		packageReceiver = new PackageEventReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		filter.addDataScheme("package");
		registerReceiver(packageReceiver, filter);
	}

	/**
	 * Stops monitoring the installed packages.
	 */
	public void release() {
		if (packageReceiver == null) return;
		unregisterReceiver(packageReceiver);
		packageReceiver = null;
		// Cleared last, after the receiver can no longer deliver broadcasts.
		PackageEventReceiver.setPackageListener(null);
	}

	@Override
	public void onPackageAdded(Intent intent) {
		String packageName = intent.getData().getSchemeSpecificPart();
		List<PackageInfo> packages;
		try {
			// A package already gone again by now is ignored.
			packages = Collections.singletonList(getPackageManager().getPackageInfo(packageName, PACKAGE_FLAGS));
		} catch (PackageManager.NameNotFoundException e) {
			return;
		}
		Set<Menace> menaces = menacesCache.getSet();
		AppProblem old = ThreatScanner.findProblem(menaces, packageName);
		// An update or reinstall of a known package drops its old entry before the rescan.
		if (old != null) menaces.remove(old);
		for (Menace menace : scan(packages)) {
			menaces.add(menace);
			for (MenaceListener listener : new ArrayList<>(listeners)) listener.onMenaceFound(menace);
		}
		ItemSorter.save(this, menacesCache);
	}

	@Override
	public void onPackageRemoved(Intent intent) {
		AppProblem problem = ThreatScanner.findProblem(menacesCache.getSet(), intent.getData().getSchemeSpecificPart());
		// Only app entries are removed; a package not in the cache needs no save.
		if (problem == null) return;
		menacesCache.getSet().remove(problem);
		ItemSorter.save(this, menacesCache);
	}

	void loadRunningApps() {
		runningApps.clear();
		ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
		// getRunningAppProcesses can return null, leaving the list empty.
		if (processes == null) return;
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			for (String packageName : process.pkgList) {
				ProcessInfo info = new ProcessInfo(process.uid, packageName);
				// One entry per package of each process, leaving out this app and repeats as
				// judged by ProcessInfo.equals.
				if (!packageName.equals(getPackageName()) && !runningApps.contains(info)) runningApps.add(info);
			}
		}
	}

	/**
	 * The apps the app locker knows, each marked locked or not.
	 */
	public List<AppInfo> getAppLocks() {
		SharedPreferences chosen = getSharedPreferences("chosen_apps", MODE_PRIVATE);
		List<AppInfo> locks = new ArrayList<>();
		// Every key in chosen_apps is an app; its boolean value tells whether it is locked, false
		// when missing.
		for (String packageName : chosen.getAll().keySet()) {
			AppInfo lock = new AppInfo();
			lock.packageName = packageName;
			lock.selected = chosen.getBoolean(packageName, false);
			locks.add(lock);
		}
		return locks;
	}

	/**
	 * The installed apps with the size of their package files.
	 */
	public List<AppInfo> getApplications() {
		PackageManager pm = getPackageManager();
		List<AppInfo> apps = new ArrayList<>();
		for (ApplicationInfo info : pm.getInstalledApplications(0)) {
			AppInfo app = new AppInfo();
			app.name = String.valueOf(pm.getApplicationLabel(info));
			app.packageName = info.packageName;
			// Package file size in bytes; 0 without a source dir, and File.length also gives 0 for
			// a missing file.
			app.size = info.sourceDir == null ? 0 : new File(info.sourceDir).length();
			apps.add(app);
		}
		return apps;
	}
}
