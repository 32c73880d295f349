/*
 * Keeps the scan screens on top of a started and bound MonitorShieldService. onStart starts and
 * binds the service and onStop unbinds it, so the service outlives the screen between visits.
 * Requests made before the binding is up, a scan or monitoring, are remembered in flags and
 * replayed in onServiceConnected. The activity registers itself as the service's listener and
 * passes each event on to the one listener last given to startScan, so fragments hear results
 * without binding themselves.
 */
package com.abc.security.AntiVirus;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.padrasoft.app.R;

import java.util.List;
import java.util.Set;

/**
 * Hosts AntivirusFragment, and the results and details fragments by their tags, and reaches the
 * scan through the bound MonitorShieldService.
 */
public class AntivirusActivity extends AppCompatActivity implements MonitorShieldService.MenaceListener {
	/**
	 * Null until onServiceConnected and again after onServiceDisconnected; every use checks it
	 * first.
	 */
	private MonitorShieldService service;
	private MonitorShieldService.MenaceListener menaceListener;
	/**
	 * Set by startScan while unbound and cleared when the connection runs the scan, so the scan
	 * runs once.
	 */
	private boolean scanPending;
	/**
	 * Stays true once asked for, so every new connection turns monitoring on again.
	 */
	private boolean monitoring;
	private Menu menu;
	private AdView adView;

	private final ServiceConnection connection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			// Registering on each connection matters because the service drops all its listeners
			// in onUnbind.
			service = ((MonitorShieldService.LocalBinder) binder).getService();
			service.registerListener(AntivirusActivity.this);
			if (monitoring) service.startMonitoring();
			if (scanPending) {
				scanPending = false;
				service.refresh();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			service = null;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_antivirus);
		adView = new AdView(this);
		// On recreation the fragment manager restores the fragment itself; adding again would
		// stack a second one.
		if (savedInstanceState == null)
			getSupportFragmentManager().beginTransaction().add(R.id.antivirusContainer, new AntivirusFragment()).commit();
	}

	@Override
	protected void onStart() {
		super.onStart();
		Intent intent = new Intent(this, MonitorShieldService.class);
		// Started as well as bound, so unbinding in onStop does not end the service.
		startService(intent);
		bindService(intent, connection, BIND_AUTO_CREATE);
	}

	@Override
	protected void onStop() {
		super.onStop();
		unbindService(connection);
	}

	@Override
	protected void onDestroy() {
		adView.destroy();
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		this.menu = menu;
		return super.onCreateOptionsMenu(menu);
	}

	public Menu getMenu() {
		return menu;
	}

	/**
	 * The listener replaces any earlier one. A call before binding only sets scanPending, and the
	 * scan then runs on connect.
	 */
	public void startScan(MonitorShieldService.MenaceListener listener) {
		menaceListener = listener;
		if (service != null) service.refresh();
		else scanPending = true;
	}

	@Override
	public void onMenaceFound(Menace menace) {
		if (menaceListener != null) menaceListener.onMenaceFound(menace);
	}

	@Override
	public void onPackagesScanned(List<? extends PackageInfo> packages, Set<? extends Menace> menaces) {
		if (menaceListener != null) menaceListener.onPackagesScanned(packages, menaces);
	}

	public void startMonitoring() {
		monitoring = true;
		if (service != null) service.startMonitoring();
	}

	public AppState getAppState() {
		return AppState.getInstance(this);
	}

	/**
	 * Until the warning has been shown once, results pass through it.
	 */
	public boolean isEulaRequired() {
		return getAppState().getEulaPromptDate().equals(AppState.epoch);
	}

	public void setAdListener(AdListener listener) {
		adView.setAdListener(listener);
	}

	public void requestAd() {
		adView.loadAd(new AdRequest.Builder().build());
	}

	public MenaceCache getMenaceCache() {
		// Null before binding, so callers must expect it.
		return service == null ? null : service.getMenacesCacheSet();
	}

	public Set<Menace> getMenaces() {
		return service == null ? null : service.getMenacesCacheSet().getSet();
	}

	/**
	 * The fragment shown under the tag; the results or details fragment is put on screen if it is
	 * not there yet.
	 */
	public Fragment getFragmentByTag(String tag) {
		FragmentManager manager = getSupportFragmentManager();
		Fragment fragment = manager.findFragmentByTag(tag);
		if (fragment == null) {
			// Any tag other than InfoFragmentTag yields a ResultsFragment. It goes on the back
			// stack under its tag, so back or finishWithoutThreats returns to the screen before
			// it.
			fragment = "InfoFragmentTag".equals(tag) ? new InfoFragment() : new ResultsFragment();
			manager.beginTransaction().replace(R.id.antivirusContainer, fragment, tag).addToBackStack(tag).commit();
		}
		return fragment;
	}

	/**
	 * The host shows no dialog of its own over the results.
	 */
	public void dismissDialog() {
	}

	public void finishWithoutThreats() {
		getSupportFragmentManager().popBackStack();
	}
}
