/*
 * Replays a finished scan as an animation: packages and menaces are already known, and the task
 * only walks through them. Each run handles one package and reposts itself on the main looper
 * after STEP_MS. pause and resume break and restart that chain; stopScan or reaching the end marks
 * it finished for good.
 */
package com.abc.security.AntiVirus;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.abc.security.hilt.AntivirusFragment;
import com.padrasoft.app.R;

import java.util.List;

import at.grabner.circleprogress.CircleProgressView;

/**
 * Steps through the scanned packages on screen, one every STEP_MS on the main thread: progress,
 * the app being looked at and the count of menaces met so far. The callback runs at the end.
 */
public class ScanTask implements Runnable {
	static final int STEP_MS = 30;

	private final Context context;
	private final List<? extends PackageInfo> packages;
	private final List<Menace> menaces;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private ScanCallback callback;
	private CircleProgressView circleView;
	private TextView percentView;
	private TextView scannedView;
	private TextView foundView;
	private TextView appView;
	private ImageView iconView;
	private int position;
	private int found;
	private boolean running;
	private boolean finished;

	/**
	 * Uses the activity's circle, found count, app name and icon views; percent and scanned stay
	 * null.
	 */
	public ScanTask(AntivirusActivity activity, List<? extends PackageInfo> packages, List<Menace> menaces) {
		this((Context) activity, packages, menaces);
		circleView = activity.findViewById(R.id.circleView);
		foundView = activity.findViewById(R.id.bottomFoundMenacesCount);
		appView = activity.findViewById(R.id.bottomScannedApp);
		iconView = activity.findViewById(R.id.animationProgressPanelIconImageView);
	}

	/**
	 * Uses the shared counters views of AntivirusFragment for percent, scanned and found; circle,
	 * app and icon stay null, and show skips null views.
	 */
	public ScanTask(AntivirusFragment fragment, List<? extends PackageInfo> packages, List<Menace> menaces) {
		this(fragment.requireContext(), packages, menaces);
		percentView = AntivirusFragment.counters.valueView();
		scannedView = AntivirusFragment.counters.scannedView();
		foundView = AntivirusFragment.counters.problemsView();
	}

	private ScanTask(Context context, List<? extends PackageInfo> packages, List<Menace> menaces) {
		this.context = context;
		this.packages = packages;
		this.menaces = menaces;
	}

	public void setCallback(ScanCallback callback) {
		this.callback = callback;
	}

	/**
	 * Back to the first package; the system problems count from the start.
	 */
	public void prepare() {
		position = 0;
		found = 0;
		for (Menace menace : menaces) {
			// Two system problems, for example, give found 2 before the first package is shown.
			if (menace.getSeverity() != Menace.Severity.AppProblem) found++;
		}
		show(0, null);
	}

	public void execute() {
		prepare();
		resume();
	}

	public void pause() {
		running = false;
		handler.removeCallbacks(this);
	}

	public void resume() {
		// finished stays true, so after stopScan or the end the chain cannot restart, and a second
		// resume while running posts nothing.
		if (running || finished) return;
		running = true;
		handler.post(this);
	}

	public void stopScan() {
		pause();
		finished = true;
	}

	public void release() {
		stopScan();
	}

	@Override
	public void run() {
		// Checked first so that nothing advances while paused or stopped.
		if (!running) return;
		if (position < packages.size()) {
			String packageName = packages.get(position++).packageName;
			for (Menace menace : menaces) {
				if (menace instanceof AppProblem && ((AppProblem) menace).getPackageName().equals(packageName)) found++;
			}
			// Integer percent: the 3rd of 120 packages shows 3 * 100 / 120 = 2%. An empty list
			// skips this branch and ends at 100% at once.
			show(position * 100 / packages.size(), packageName);
			handler.postDelayed(this, STEP_MS);
			return;
		}
		running = false;
		finished = true;
		show(100, null);
		// Reached only by running to the end; stopScan never calls the callback.
		if (callback != null) callback.onFinished();
	}

	private void show(int percent, String packageName) {
		if (circleView != null) circleView.setValue(percent);
		if (percentView != null) percentView.setText(percent + "%");
		if (scannedView != null) scannedView.setText(String.valueOf(position));
		if (foundView != null) foundView.setText(String.valueOf(found));
		if (packageName == null) return;
		if (appView != null) appView.setText(AssetReader.getTitle(context, packageName));
		if (iconView != null) iconView.setImageDrawable(AssetReader.getIcon(packageName, context));
	}
}
