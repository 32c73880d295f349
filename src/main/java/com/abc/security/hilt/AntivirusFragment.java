/*
 * Runs a scan screen whose start button dispatches on a stored scan type: the full and SD-card
 * scans count files on a background thread, then advance a scanned counter once per sleep and post
 * progress through uiHandler to static TextViews. At the end, on the UI thread, they check
 * external storage for eicar test files to open VirusFoundActivity or show the no-virus layout,
 * and write timestamps to the "config" preferences. The application scan registers a MainActivity
 * listener that builds a ScanTask whose callback stores times and shows results. Static views are
 * shared through ScanCounters, so bindViews must run before any scan or button handler touches
 * them.
 */
package com.abc.security.hilt;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.abc.security.AntiVirus.AppState;
import com.abc.security.AntiVirus.AssetReader;
import com.abc.security.AntiVirus.FullscanActivity;
import com.abc.security.AntiVirus.ItemSorter;
import com.abc.security.AntiVirus.JsonStore;
import com.abc.security.AntiVirus.Menace;
import com.abc.security.AntiVirus.MonitorShieldService;
import com.abc.security.AntiVirus.ResultsAdapter;
import com.abc.security.AntiVirus.ScanCallback;
import com.abc.security.AntiVirus.ScanTask;
import com.abc.security.AntiVirus.SdcardScanActivity;
import com.abc.security.AntiVirus.VirusFoundActivity;
import com.abc.security.license.MainActivity;
import com.padrasoft.app.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import mehdi.sakout.fancybuttons.FancyButton;

public class AntivirusFragment extends Fragment {

    /**
     * Single shared accessor object. The scan threads' posted runnables and the scan-type buttons
     * reach the progress views through it rather than through an instance.
     */
    public static final ScanCounters counters = new ScanCounters();

    /**
     * Each accessor reads the static view fields at call time, so it returns the views of
     * whichever fragment last ran bindViews, and null before any fragment has bound.
     */
    public static final class ScanCounters {
        private ScanCounters() { }

        public final TextView problemsView() { return getProblemsText(); }
        public final TextView scannedView() { return getScannedText(); }
        public final TextView valueView() { return getValueText(); }
    }

    public final View getRootView() { return rootView; }

    /**
     * Casts the host activity, so a host that is not MainActivity throws ClassCastException; a
     * detached fragment gets null.
     */
    public MainActivity getMainActivity() { return (MainActivity) getActivity(); }

    public final ScanTask getScanTask() { return scanTask; }

    public final void setScanTask(final ScanTask scanTask) { this.scanTask = scanTask; }

    private View rootView;
    private ScanTask scanTask;

    /**
     * Static TextViews are reassigned by every bindViews call; the latest inflated fragment owns
     * them. valueText shows the progress percentage during a scan.
     */
    @SuppressLint("StaticFieldLeak")
    public static TextView valueText;
    private FancyButton startButton;
    private ImageView backImage;
    @SuppressLint("StaticFieldLeak")
    public static TextView problemsText;
    @SuppressLint("StaticFieldLeak")
    public static TextView scannedText;
    private TextView riskText;
    private LinearLayout findVirusLayout;
    private LinearLayout noVirusLayout;
    private LinearLayout chooseScanLayout;
    private FancyButton skipButton;
    private FancyButton doneButton;
    /**
     * Written by nothing in this class; other classes may read or set it through the public static
     * field.
     */
    public static int pendingCount;

    private FancyButton fullScanButton;
    private FancyButton sdCardScanButton;
    private FancyButton appScanButton;

    /**
     * Set by the scan thread once counting ends. It is the divisor in the progress percent, but a
     * tick is only posted while scannedCount < totalCount, so it is at least 1 by then.
     */
    private int totalCount; //Counter for getting the total number of files which satisfy the conditions parsed to the recursive function which calculates the total number of files
    /**
     * Reset to 0 by startOfType for full and SD-card scans, incremented by the scan thread, and
     * read later by runnables on the main thread.
     */
    private int scannedCount; //Counter which holds the value for number of files scanned.
    /**
     * Cleared in onDestroy; the counting loops test it on each pass and stop advancing once it is
     * false.
     */
    private boolean active = true; //a switch to determine whether the thread and activity should continue working
    /**
     * The initial "0" matches no case in startOfType, so pressing start does nothing until one of
     * the scan-type buttons has stored a type.
     */
    private String scanType = "0";

    // results
    private List<? extends Menace> menaces;
    private ResultsAdapter adapter;
    private HashMap cache;
    private ListView listView;

    /**
     * Raised by the eicar checks, reset by startOfType for full and SD-card scans, and sent to
     * VirusFoundActivity as the "threatCount" extra.
     */
    private int threatCount;

    /**
     * Both preference fields are always assigned the same "config" file, so "lastVirusScan" and
     * "appScanAgo" live side by side.
     */
    private SharedPreferences scanPrefs;
    private SharedPreferences appScanPrefs;

    /**
     * The no-argument Handler binds to the looper of the constructing thread, so posts run on the
     * main thread when the fragment is created there.
     */
    private final Handler uiHandler = new Handler();
    /**
     * Placeholder; startFullScan and startSdCardScan each replace it with a new thread before
     * starting it.
     */
    private Thread scanThread = new Thread();

    public AntivirusFragment() {
        new ArrayList<>();
        new ArrayList<>();
    }

    /**
     * Returns at the first high-risk entry; an empty set gives false.
     */
    private boolean hasThreat(final Set<? extends Menace> menaces) {
        for (final Menace menace : menaces)
            if (menace.isHighRisk()) return true;
        return false;
    }

    /**
     * Sorts the known menaces into a fresh list, builds a ScanTask around this fragment and the
     * packages, and installs the finish callback before execute, so the callback is present when
     * the task ends.
     */
    private void startScan(final List<? extends PackageInfo> allPackages, final Collection<? extends Menace> existingMenaces) {

        prepareScan();

        final ArrayList<Menace> sortedMenaces = new ArrayList<>();
        ItemSorter.sort(existingMenaces, sortedMenaces);

        scanTask = new ScanTask(this, allPackages, sortedMenaces);
        scanTask.prepare();

        scanTask.setCallback(new ScanCallback() {
            @Override
            public final void onFinished() {
                setScanTask(null);

                // Both fields get the same "config" preferences, matching writeScanTimes.
                setScanPrefs(AntivirusFragment.this, MainActivity.navigator.getActivity().getSharedPreferences("config", Context.MODE_PRIVATE));
                setAppScanPrefs(AntivirusFragment.this, MainActivity.navigator.getActivity().getSharedPreferences("config", Context.MODE_PRIVATE));

                @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf;
                String strDate;

                // The two stored timestamps differ only in the date separator: dashes for
                // "lastVirusScan", dots for "appScanAgo".
                sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                strDate = "" + sdf.format(new Date());
                Objects.requireNonNull(getScanPrefs(AntivirusFragment.this)).edit().putString("lastVirusScan", strDate).apply();

                sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.getDefault());
                strDate = "" + sdf.format(new Date());
                Objects.requireNonNull(getAppScanPrefs(AntivirusFragment.this)).edit().putString("appScanAgo", strDate).apply();

                AppState appState;

                // Any exception here, including a null AppState failing requireNonNull, skips
                // onScanFinished and instead shows the scan-choice layout again so the user can
                // pick another scan.
                try {
                    appState = MainActivity.navigator.getActivity().getScanner();
                    Objects.requireNonNull(appState).setLastScan(new org.joda.time.DateTime());
                    appState.save(getContext());
                    onScanFinished(existingMenaces);
                } catch (final Exception e) {
                    getChooseScanLayout(AntivirusFragment.this).setVisibility(View.VISIBLE);
                }
            }
        });

        Objects.requireNonNull(scanTask).execute();
    }

    // No-op.
    private void pause(int ms) {
    }

    /**
     * Static entry used by the listener in registerListener; the raw List and Collection are
     * passed on unchecked.
     */
    public final static void beginScan(final AntivirusFragment fragment, final List packages, final Collection menaces) {
        fragment.startScan(packages, menaces);
    }

    /**
     * Static accessors and setters for private fields; the anonymous listeners and scan threads
     * below read and write state through them.
     */
    public static final FancyButton getStartButton(final AntivirusFragment fragment) {
        return fragment.startButton;
    }

    public static final Handler getUiHandler(final AntivirusFragment fragment) { return fragment.uiHandler; }
    public static final LinearLayout getChooseScanLayout(final AntivirusFragment fragment) {
        return fragment.chooseScanLayout;
    }
    public static final LinearLayout getFindVirusLayout(final AntivirusFragment fragment) {
        return fragment.findVirusLayout;
    }
    public static final LinearLayout getNoVirusLayout(final AntivirusFragment fragment) {
        return fragment.noVirusLayout;
    }

    public static final SharedPreferences getScanPrefs(final AntivirusFragment fragment) {
        return fragment.scanPrefs;
    }

    public static final SharedPreferences getAppScanPrefs(final AntivirusFragment fragment) {
        return fragment.appScanPrefs;
    }

    public static final int getTotalCount(final AntivirusFragment fragment) {
        return fragment.totalCount;
    }

    public static final int getScannedCount(final AntivirusFragment fragment) {
        return fragment.scannedCount;
    }

    public static final boolean isActive(final AntivirusFragment fragment) {
        return fragment.active;
    }

    public static final int getThreatCount(final AntivirusFragment fragment) {
        return fragment.threatCount;
    }

    /**
     * May return null before bindViews runs.
     */
    public static final TextView getProblemsText() {
        return AntivirusFragment.problemsText;
    }

    public static final TextView getScannedText() {
        return AntivirusFragment.scannedText;
    }

    public static final TextView getValueText() {
        return AntivirusFragment.valueText;
    }

    /**
     * Returns the stored type string that startOfType matches on.
     */
    public static final String getScanType(final AntivirusFragment fragment) { return fragment.scanType; }

    /**
     * Binds all the views of the inflated layout
     */
    private void bindViews() {

        // Overwrites the static view fields, so anything that reached the old views through
        // ScanCounters now reaches this fragment's views.
        valueText = (TextView) rootView.findViewById(R.id.txtValue);
        startButton = (FancyButton) rootView.findViewById(R.id.btnStart);
        problemsText = (TextView) rootView.findViewById(R.id.txtProblems);
        scannedText = (TextView) rootView.findViewById(R.id.txtScanned);
        riskText = (TextView) rootView.findViewById(R.id.txtRiskNumber);
        findVirusLayout = (LinearLayout) rootView.findViewById(R.id.lnFindVirus);
        noVirusLayout = (LinearLayout) rootView.findViewById(R.id.lnNoVirusFound);
        // The list gets the adapter field as it is now, which stays null until showMenaces creates
        // one.
        listView = rootView.findViewById(R.id.listView);
        backImage = (ImageView) rootView.findViewById(R.id.imgBack);
        skipButton = (FancyButton) rootView.findViewById(R.id.btnSkip);
        doneButton = (FancyButton) rootView.findViewById(R.id.btnDone);

        chooseScanLayout = (LinearLayout) rootView.findViewById(R.id.lnChooseScan);
        fullScanButton = (FancyButton) rootView.findViewById(R.id.btnFullScan);
        sdCardScanButton = (FancyButton) rootView.findViewById(R.id.btnSDCardScan);
        appScanButton = (FancyButton) rootView.findViewById(R.id.btnApplicationScan);

        // results

        listView.setAdapter(adapter);

    }

    /**
     * Starts nothing by itself: the ScanTask is built only when MainActivity reports scanned
     * packages to the listener registered here.
     */
    private final void startAppScan() {
        registerListener();
    }

    /**
     * Runs on the caller's thread. ROOT already ends in "/", so the joined path holds a doubled
     * separator, which java.io.File collapses when it normalizes the path.
     */
    public void checkEicarFile() {

        final String ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";

        final File file = new File(ROOT + File.separator + "eicar.com.txt");
        // On a hit the name goes into FullscanActivity.detectedFiles and the count shown rises; on
        // a miss the problems text is reset to "0".
        if (file.exists()) {
            FullscanActivity.detectedFiles.add("eicar.com.txt");
            threatCount++;
            problemsText.setText(String.valueOf(threatCount));

        } else {
            problemsText.setText("0");
        }

    }

    /**
     * Unlike checkEicarFile it leaves the text alone when the file is absent, so order matters:
     * with only the zip present, checkEicarFile shows "0", then this raises threatCount to 1 and
     * shows "1"; in the reverse order a later miss would overwrite the count with "0".
     */
    public void checkEicarZip() {

        final String ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";

        final File file = new File(ROOT + File.separator + "eicar_com.zip");
        if (file.exists()) {
            FullscanActivity.detectedFiles.add("eicar_com.zip");
            threatCount++;
            problemsText.setText(String.valueOf(threatCount));
        }

    }

    /**
     * Resets the texts, runs the eicar checks only when external storage is mounted, then starts a
     * thread that counts files under four roots and paces the displayed progress.
     */
    @SuppressLint("SetTextI18n")
    private void startFullScan() {
        problemsText.setText("0");

        scanPrefs = MainActivity.navigator.getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);

        valueText.setText("0");

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            checkEicarFile();
            checkEicarZip();
        }

        /*Creating a new thread to do the scanning*/
        scanThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The files are counted here, off the main thread: the walk can take long.
                //Temporary variable use to return the value after recursively counting all the files inside a given directory
                int temp = 0;

                if (Environment.getDataDirectory() != null) {
                    final File fileDataDirectory = new File(Environment.getDataDirectory().toString());
                    FullscanActivity.scannedPaths.add(fileDataDirectory.toString());
                    // The first root assigns and the others add; temp starts at 0, so the sum is
                    // the same either way. Each root path is also recorded in
                    // FullscanActivity.scannedPaths.
                    temp = countFilesIn(fileDataDirectory);
                }

                if (Environment.getRootDirectory() != null) {
                    final File fileRootDirectory = new File(Environment.getRootDirectory().toString());
                    FullscanActivity.scannedPaths.add(fileRootDirectory.toString());
                    temp += countFilesIn(new File(Environment.getRootDirectory().toString()));
                }

                if (Environment.getDownloadCacheDirectory() != null) {
                    final File fileCacheDirectory = new File(Environment.getDownloadCacheDirectory().toString());
                    FullscanActivity.scannedPaths.add(fileCacheDirectory.toString());
                    temp += countFilesIn(new File(Environment.getDownloadCacheDirectory().toString()));
                }

                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    final File fileExternalStorage = new File(Environment.getExternalStorageDirectory().toString());
                    FullscanActivity.scannedPaths.add(fileExternalStorage.toString());
                    temp += countFilesIn(new File(Environment.getExternalStorageDirectory().toString()));
                }

                // The progress loop below starts only after the whole count is known, so the
                // denominator never changes during the loop.
                totalCount = temp;

                // One increment per 100 ms sleep: a total of 50 files takes about five seconds.
                // Clearing active stops the loop early, leaving scannedCount below totalCount.
                while (scannedCount < totalCount && isActive(AntivirusFragment.this))  //while number of scanned files is less than the total files and the app is active
                {
                    scannedCount++; //increment the number of files scanned by 1
                    // The posted runnable reads the fields when it runs, not when posted, so a
                    // late tick can show a count from a later iteration.
                    getUiHandler(AntivirusFragment.this).post(new Runnable() {
                        @Override
                        public void run() {
                            counters.valueView().setText(String.valueOf(getScannedCount(AntivirusFragment.this)));
                            TextView scannedView = counters.scannedView();
                            StringBuilder sb = new StringBuilder();
                            sb.append("");
                            sb.append(scannedCount);
                            scannedView.setText(sb.toString());
                            // Integer percent: with 7 of 50 counted, 7 * 100 / 50 = 14, shown as
                            // "14%".
                            counters.valueView().setText((((getScannedCount(AntivirusFragment.this) * 100) / getTotalCount(AntivirusFragment.this)) + "%"));

                        }
                    });
                    try {
                        // An interrupt is only logged; the loop carries on with the next
                        // increment.
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                // The end is shown on the main thread: the views and the next screen belong to it.
                MainActivity.navigator.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                // Equal only if the loop ran to the end. A scan stopped through active shows no
                // result. An empty count, with 0 of 0, still reaches the result branch.
                if (getScannedCount(AntivirusFragment.this) == getTotalCount(AntivirusFragment.this)) {

                    final String ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";

                    final File eicarFile = new File(ROOT + File.separator + "eicar.com.txt");
                    final File eicarZip = new File(ROOT + File.separator + "eicar_com.zip");

                    // The result depends on whether either eicar file exists at the end, checked
                    // again here, not on the earlier counts; either hit opens VirusFoundActivity
                    // with the total as "fileScaned" and threatCount.
                    if (eicarFile.exists()) {
                        saveScanTimes(AntivirusFragment.this);
                        saveScanTimesAlt2(AntivirusFragment.this);
                        saveScanTimesAlt(AntivirusFragment.this);
                        getStartButton(AntivirusFragment.this).setClickable(true);
                        getStartButton(AntivirusFragment.this).setText("START AGAIN");
                        startActivity(new Intent(MainActivity.navigator.getActivity(), VirusFoundActivity.class).putExtra("fileScaned", getTotalCount(AntivirusFragment.this)).putExtra("threatCount", getThreatCount(AntivirusFragment.this)));
                    } else if (eicarZip.exists()) {
                        saveScanTimes(AntivirusFragment.this);
                        saveScanTimesAlt2(AntivirusFragment.this);
                        saveScanTimesAlt(AntivirusFragment.this);
                        getStartButton(AntivirusFragment.this).setClickable(true);
                        getStartButton(AntivirusFragment.this).setText("START AGAIN");
                        startActivity(new Intent(MainActivity.navigator.getActivity(), VirusFoundActivity.class).putExtra("fileScaned", getTotalCount(AntivirusFragment.this)).putExtra("threatCount", getThreatCount(AntivirusFragment.this)));
                    } else {
                        // Already on the UI thread, so runOnUiThread runs this at once: the button
                        // and no-virus layout change before the times are saved.
                        MainActivity.navigator.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getStartButton(AntivirusFragment.this).setClickable(true);
                                getNoVirusLayout(AntivirusFragment.this).setVisibility(View.VISIBLE);
                                getStartButton(AntivirusFragment.this).setText("START AGAIN");
                            }
                        });
                        saveScanTimes(AntivirusFragment.this);
                        saveScanTimesAlt2(AntivirusFragment.this);
                        saveScanTimesAlt(AntivirusFragment.this);
                    }
                }
                    }
                });
            }
        });
        /*Start the thread*/
        scanThread.start();
    }

    /**
     * Recursively count all files inside a given directory
     *
     * @param directory file object which represents a directory.
     * @return number of files inside this given directory
     */
    private int countFiles(final File directory) {
        int fileCount = 0;
        final File[] files = directory.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) fileCount += countFiles(files[i]);  //Recursive call
                else if (files[i].isFile()) fileCount++;
            }
        }
        return fileCount;
    }

    /**
     * Fetches the "config" preferences again, then writes the two timestamp keys; apply() commits
     * to disk asynchronously.
     */
    private void writeScanTimes() {
        scanPrefs = MainActivity.navigator.getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
        appScanPrefs = MainActivity.navigator.getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);

        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf;
        String strDate;

        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        strDate = "" + sdf.format(new Date());
        Objects.requireNonNull(scanPrefs).edit().putString("lastVirusScan", strDate).apply();

        sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.getDefault());
        strDate = "" + sdf.format(new Date());
        Objects.requireNonNull(appScanPrefs).edit().putString("appScanAgo", strDate).apply();

    }

    /**
     * Writes the same two keys with the same formats as writeScanTimes; the last call made wins.
     */
    private void writeScanTimesAlt() {
        scanPrefs = MainActivity.navigator.getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
        appScanPrefs = MainActivity.navigator.getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);

        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf;
        String strDate;

        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        strDate = "" + sdf.format(new Date());
        Objects.requireNonNull(scanPrefs).edit().putString("lastVirusScan", strDate).apply();

        sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.getDefault());
        strDate = "" + sdf.format(new Date());
        Objects.requireNonNull(appScanPrefs).edit().putString("appScanAgo", strDate).apply();

    }

    /**
     * Same writes again; called between saveScanTimes and saveScanTimesAlt at every scan end.
     */
    private void writeScanTimesAlt2() {
        scanPrefs = MainActivity.navigator.getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
        appScanPrefs = MainActivity.navigator.getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);

        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf;
        String strDate;

        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        strDate = "" + sdf.format(new Date());
        Objects.requireNonNull(scanPrefs).edit().putString("lastVirusScan", strDate).apply();

        sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.getDefault());
        strDate = "" + sdf.format(new Date());
        Objects.requireNonNull(appScanPrefs).edit().putString("appScanAgo", strDate).apply();

    }

    /**
     * Same flow as startFullScan, but the eicar checks run without testing the mount state, files
     * are counted only under "/mnt/", and each tick sleeps 200 ms.
     */
    @SuppressLint("SetTextI18n")
    private void startSdCardScan() {
        problemsText.setText("0");

        checkEicarFile();
        checkEicarZip();

        scanThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Counted off the main thread, as in startFullScan.
                totalCount = countFiles(new File("/mnt/"));
                while (scannedCount < totalCount && isActive(AntivirusFragment.this)) {
                    scannedCount++; //increment the number of files scanned by 1
                    getUiHandler(AntivirusFragment.this).post(new Runnable() {
                        @Override
                        public void run() {
                            // Each tick appends the total as a string, so
                            // SdcardScanActivity.scanRecords grows by one entry per posted tick:
                            // with 30 files, up to thirty "30" entries.
                            SdcardScanActivity.scanRecords.add(String.valueOf(getTotalCount(AntivirusFragment.this)));

                            // With 12 of 40 counted, 12 * 100 / 40 = 30, shown as "30%".
                            int percent = (getScannedCount(AntivirusFragment.this) * 100) / getTotalCount(AntivirusFragment.this);
                            int totalSoFar = getScannedCount(AntivirusFragment.this);

                            counters.scannedView().setText("" + totalSoFar);
                            counters.valueView().setText(percent + "%");

                        }
                    });
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // The end is shown on the main thread: the views and the next screen belong to it.
                MainActivity.navigator.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                // Same end-of-scan decision as in startFullScan: eicar file, then eicar zip, else
                // the no-virus layout.
                if (getScannedCount(AntivirusFragment.this) == getTotalCount(AntivirusFragment.this)) {

                    final String ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";

                    final File eicarFile = new File(ROOT + File.separator + "eicar.com.txt");
                    final File eicarZip = new File(ROOT + File.separator + "eicar_com.zip");

                    if (eicarFile.exists()) {
                        saveScanTimes(AntivirusFragment.this);
                        saveScanTimesAlt2(AntivirusFragment.this);
                        saveScanTimesAlt(AntivirusFragment.this);
                        getStartButton(AntivirusFragment.this).setClickable(true);
                        getStartButton(AntivirusFragment.this).setText("START AGAIN");
                        startActivity(new Intent(MainActivity.navigator.getActivity(), VirusFoundActivity.class).putExtra("fileScaned", getTotalCount(AntivirusFragment.this)).putExtra("threatCount", getThreatCount(AntivirusFragment.this)));
                    } else if (eicarZip.exists()) {
                        saveScanTimes(AntivirusFragment.this);
                        saveScanTimesAlt2(AntivirusFragment.this);
                        saveScanTimesAlt(AntivirusFragment.this);
                        getStartButton(AntivirusFragment.this).setClickable(true);
                        getStartButton(AntivirusFragment.this).setText("START AGAIN");
                        startActivity(new Intent(MainActivity.navigator.getActivity(), VirusFoundActivity.class).putExtra("fileScaned", getTotalCount(AntivirusFragment.this)).putExtra("threatCount", getThreatCount(AntivirusFragment.this)));
                    } else {
                        MainActivity.navigator.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getStartButton(AntivirusFragment.this).setClickable(true);
                                getNoVirusLayout(AntivirusFragment.this).setVisibility(View.VISIBLE);
                                getStartButton(AntivirusFragment.this).setText("START AGAIN");
                            }
                        });
                        saveScanTimes(AntivirusFragment.this);
                        saveScanTimesAlt2(AntivirusFragment.this);
                        saveScanTimesAlt(AntivirusFragment.this);
                    }
                }
                    }
                });
            }
        });
        scanThread.start();
    }


    /**
     * Dispatches on the stored type; an unknown type, including the initial "0", does nothing.
     * Only full and SD-card scans reset threatCount and scannedCount.
     */
    private void startOfType(final String type) {
        switch (type) {

            case "FULL_SCAN":
                threatCount = 0;
                scannedCount = 0;
                new ArrayList<>();
                new ArrayList<>();
                // The "STOP" label also serves as state: the start button's click handler reads it
                // to decide between asking to stop and starting.
                startButton.setText("STOP");
                startFullScan();
                break;

            case "SD_CARD_SCAN":
                threatCount = 0;
                scannedCount = 0;
                new ArrayList<>();
                new ArrayList<>();
                startButton.setText("STOP");
                startSdCardScan();
                break;

            case "APPLICATIONS_SCAN":
                startButton.setText("STOP");
                startAppScan();
                break;
        }
    }

    /**
     * Shows the no-virus layout, then fills the counts from MainActivity's menaces.
     */
    public void showNoVirus() {
        noVirusLayout.setVisibility(View.VISIBLE);
        updateResults();
        pause(200);
    }

    /**
     * Replaces MainActivity's menace listener. Individual finds are ignored; a completed package
     * scan marks AppState active, saves it, and starts the ScanTask. Results arriving after the
     * fragment is detached are dropped.
     */
    protected void registerListener() {
        MainActivity.navigator.getActivity().setMenaceListener(new MonitorShieldService.MenaceListener() {
            @Override
            public void onMenaceFound(final Menace menace) { }

            @Override
            public void onPackagesScanned(final List<? extends PackageInfo> allPacakgesToScan, final Set<? extends Menace> scanResult) {
                if (!isAdded()) return;
                final AppState scanner = getMainActivity().getScanner();
                Objects.requireNonNull(scanner);

                scanner.setActive(true);
                scanner.save(MainActivity.navigator.getActivity());
                beginScan(AntivirusFragment.this, allPacakgesToScan, scanResult);
            }
        });
    }

    /**
     * Fills the count into the "#" placeholder of the menaces_unresolved string.
     */
    public void setMenaceText(final TextView textView, final int count) {
        textView.setText(AssetReader.replace(getString(R.string.menaces_unresolved), "#", Integer.toString(count)));
    }

    /**
     * Inflates and binds the layout, then wires the buttons. The start button's label drives its
     * behavior: "STOP" asks to stop, "Checking" shows a wait toast, anything else starts a scan of
     * the stored type.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_antivirus_mmd, container, false);
        bindViews();
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                CharSequence text = AntivirusFragment.getStartButton(AntivirusFragment.this).getText();
                if (text.toString().equals("STOP")) {
                    final AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.navigator.getActivity());
                    alertDialog.setTitle("Stop scan");
                    alertDialog.setMessage("Are you sure you want to stop scan?")
                    .setCancelable(false)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(final DialogInterface dialogInterface, int i) {
                            // Only an application scan has a ScanTask to stop. Full and SD-card
                            // threads react only to the active flag, which onDestroy clears.
                            if (Objects.equals(AntivirusFragment.getScanType(AntivirusFragment.this), "APPLICATIONS_SCAN")) {
                                Log.d("AAA ==> ", "Worked");
                                CharSequence text = AntivirusFragment.getStartButton(AntivirusFragment.this).getText();
                                boolean equals = text.toString().equals("STOP");
                                if (equals && AntivirusFragment.this.getScanTask() != null) {
                                    AntivirusFragment.this.getScanTask().stopScan();
                                }
                            }

                            dialogInterface.cancel();
                            // Replaces the screen with a fresh AntivirusFragment and swaps the
                            // view pager for the frame layout that holds it.
                            MainActivity.navigator.getActivity().showFragment(new AntivirusFragment());
                            MainActivity.navigator.getViewPager().setVisibility(View.GONE);
                            MainActivity.navigator.getFrameLayout().setVisibility(View.VISIBLE);
                        }
                    })
                    .setNegativeButton("No", CancelDialogListener.instance);
                    final AlertDialog alert = alertDialog.create();
                    alert.show();
                    return;
                }

                // While the label reads "Checking", a start press is refused with a toast.
                if (AntivirusFragment.getStartButton(AntivirusFragment.this).getText().toString().equals("Checking")) {
                    Toast.makeText(MainActivity.navigator.getActivity(), "Checking in main thread please wait...", Toast.LENGTH_SHORT).show();
                    return;
                }

                AntivirusFragment.runScan(AntivirusFragment.this, AntivirusFragment.getScanType(AntivirusFragment.this));
            }

        });

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                AntivirusFragment.getFindVirusLayout(AntivirusFragment.this).setVisibility(View.GONE);
            }
        });

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                AntivirusFragment.getFindVirusLayout(AntivirusFragment.this).setVisibility(View.GONE);
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                AntivirusFragment.getNoVirusLayout(AntivirusFragment.this).setVisibility(View.GONE);
            }
        });

        // The no-op listeners make these layouts clickable, so taps on them are consumed instead
        // of reaching views beneath.
        findVirusLayout.setOnClickListener(FindVirusClickListener.instance);
        noVirusLayout.setOnClickListener(NoVirusClickListener.instance);
        chooseScanLayout.setOnClickListener(ChooseScanClickListener.instance);


        // The scan-type buttons only reset the counters, store the type and hide the chooser; the
        // scan starts when the start button is pressed.
        fullScanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ScanCounters counters = AntivirusFragment.counters;

                counters.problemsView().setText("0");
                counters.scannedView().setText("0");
                counters.valueView().setText("0");

                AntivirusFragment.setScanType(AntivirusFragment.this, "FULL_SCAN");
                getChooseScanLayout(AntivirusFragment.this).setVisibility(View.GONE);

            }
        });

        sdCardScanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ScanCounters counters = AntivirusFragment.counters;

                counters.problemsView().setText("0");
                counters.scannedView().setText("0");
                counters.valueView().setText("0");

                AntivirusFragment.setScanType(AntivirusFragment.this, "SD_CARD_SCAN");
                getChooseScanLayout(AntivirusFragment.this).setVisibility(View.GONE);
            }
        });

        appScanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                setScanType(AntivirusFragment.this, "APPLICATIONS_SCAN");
                ScanCounters counters = AntivirusFragment.counters;

                counters.problemsView().setText("0");
                counters.scannedView().setText("0");
                counters.valueView().setText("0");

                getChooseScanLayout(AntivirusFragment.this).setVisibility(View.GONE);
            }
        });

        return rootView;
    }

    public static final void runScan(final AntivirusFragment fragment, final String scanType) { fragment.startOfType(scanType); }

    /**
     * Ends any counting loop at its next check and re-enables the start button.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        active = false;
        startButton.setClickable(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearCache();
    }

    /**
     * Releases the running ScanTask's resources when the fragment leaves the foreground; the task
     * field itself is kept.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (scanTask != null) {
            scanTask.release();
        }
    }

    /**
     * Shows the size of MainActivity's menace set in the risk text when any entry is high risk,
     * otherwise in the problems text; an empty set changes neither.
     */
    public void updateResults() {
        final AppState scanner = getMainActivity().getScanner();
        Objects.requireNonNull(scanner);
        scanner.isActive();
        final Set<Menace> menacesToSet = getMainActivity().getMenaces();
        final boolean hasThreat = hasThreat(menacesToSet);
        if (menacesToSet != null && !menacesToSet.isEmpty()) {
            final int size = menacesToSet.size();
            if (hasThreat) {
                showRiskCount(size);
            } else {
                showProblemCount(size);
            }
        }
    }

    public void showRiskCount(int n) {
        refreshView();
        setMenaceText(riskText, n);
    }

    public void showProblemCount(int n) {
        refreshView();
        setMenaceText(problemsText, n);
    }

    /**
     * Safe when the map was never created.
     */
    public void clearCache() {
        final HashMap cache = this.cache;
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * Static wrappers so the scan-thread runnables can call the private timestamp writers.
     */
    public static final void saveScanTimes(final AntivirusFragment fragment) { fragment.writeScanTimes(); }
    public static final void saveScanTimesAlt(final AntivirusFragment fragment) { fragment.writeScanTimesAlt(); }
    public static final void saveScanTimesAlt2(final AntivirusFragment fragment) { fragment.writeScanTimesAlt2(); }

    public static final void setScanPrefs(final AntivirusFragment fragment, final SharedPreferences sharedPreferences) { fragment.scanPrefs = sharedPreferences; }
    public static final void setAppScanPrefs(final AntivirusFragment fragment, final SharedPreferences sharedPreferences) { fragment.appScanPrefs = sharedPreferences; }

    public static final void setScannedCount(final AntivirusFragment fragment, final int count) { fragment.scannedCount = count; }
    public static final void setScanType(final AntivirusFragment fragment, final String scanType) { fragment.scanType = scanType; }

    /**
     * Resyncs scan data on return only while AppState says a scan is active.
     */
    @Override
    public void onResume() {
        super.onResume();
        final AppState scanner = getMainActivity().getScanner();
        Objects.requireNonNull(scanner);
        if (scanner.isActive()) {
            getMainActivity().syncScanData();
        }
    }

    /**
     * Same recursive count as countFiles; this is the one the full scan uses.
     */
    public int countFilesIn(File srcDir) {
        int total = 0;
        final File[] files = srcDir.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) total += countFilesIn(files[i]);  //Recursive call
                else if (files[i].isFile()) total++;
            }
        }
        return total;
    }

    /**
     * Builds a new adapter on each call, replaces the list's adapter, and keeps the menaces list.
     */
    public void showMenaces(final List<? extends Menace> menaces) {
        ResultsAdapter adapter;
        this.menaces = menaces;
        adapter = (this.adapter = new ResultsAdapter(getActivity(), (List) menaces));
        listView.setAdapter(adapter);
        Objects.requireNonNull(adapter);
        adapter.notifyDataSetChanged();
    }

    public void refreshView() {
    }

    public void prepareScan() {
    }

    /**
     * Chooses the outcome from MainActivity's menaces cache, not from the collection passed in: a
     * non-empty cache shows the list and the risk count, an empty one shows the no-virus layout.
     */
    @SuppressLint("SetTextI18n")
    public void onScanFinished(Collection<? extends Menace> collection) {
        this.scanTask = null;
        startButton.setClickable(true);
        if (MainActivity.navigator.getActivity().getMenacesCache().getItemCount() > 0) {
            this.showMenaces(new ArrayList(collection));
            // Calls refreshView again 400 ms later on the handler's thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AntivirusFragment.this.refreshView();
                }
            }, 400L);
            findVirusLayout.setVisibility(View.VISIBLE);
            int riskCount = 0;
            final MainActivity activity = this.getMainActivity();
            Objects.requireNonNull(activity);
            final JsonStore cache = activity.getMenacesCache();
            int itemCount = cache.getItemCount();
            if (itemCount >= 0) {
                riskCount = itemCount;
            }

            // Example: 3 cached items show "3 Risk Found!".
            riskText.setText(riskCount + " Risk Found!");
            startButton.setText("START AGAIN");

            MainActivity.navigator.setReady(true);
            final JsonStore menacesCache = this.getMainActivity().getMenacesCache();
            this.getMainActivity().syncScanData();

            // The adapter was just created by showMenaces, so it is non-null; it is reloaded with
            // the cache's full set.
            Objects.requireNonNull(this.adapter).reload(new ArrayList(menacesCache.getSet()));

        } else {
            this.showNoVirus();
        }
    }

}
