/*
 * Drives the main scan screen. The run-now button fades in the scanning panel and asks the host
 * activity to scan installed packages. The button panel then slides off, and a ScanTask runs on
 * the returned packages and menaces. When the task ends, ScanFinishedCallback records the scan
 * time and either shows an EULA dialog (accept leads to an interstitial ad) or calls finishScan,
 * which shows results when the menace cache has items and otherwise plays the no-menaces flip. The
 * scanTask field is shared with ScanStartListener and ScanFinishedCallback, and onPause and
 * onResume pause and resume it while it is non-null.
 */
package com.abc.security.AntiVirus;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import at.grabner.circleprogress.CircleProgressView;

import com.google.android.gms.ads.AdListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

// Default fragment
public class AntivirusFragment extends Fragment
{
    /**
     * View references are filled by bindViews from the inflated layout, so every method that
     * touches them assumes onCreateView has already run.
     */
    RelativeLayout progressPanel;
    LinearLayout scanningPanel;
    LinearLayout deviceRiskPanel;
    RelativeLayout noMenacesPanel;
    RelativeLayout buttonPanel;
    RelativeLayout superContainer;
    ImageView riskIcon;
    Button resolveButton = null;
    /**
     * Both preference handles are assigned only by ScanFinishedCallback when a scan ends; nothing
     * in this class reads them.
     */
    SharedPreferences configPrefs;
    SharedPreferences appPrefs;
    Button runNowButton = null;
    /**
     * Non-null only from the moment ScanStartListener creates the task until finishScan or
     * ScanFinishedCallback clears it.
     */
    ScanTask scanTask = null;
    CircleProgressView circleProgress;

    // Simplify getting HostActivity
    AntivirusActivity getAntivirusActivity() {
        return (AntivirusActivity) getActivity();
    }

    /**
     * Returns true as soon as one menace reports high risk, and a null set counts as none, so
     * updateStatus can pass the activity's set unchecked. Example: a set holding one high-risk and
     * one other menace returns true and leads to the high-risk state.
     */
    private boolean hasUnresolvedMenace(Set<Menace> menaces) {
        if (menaces == null) return false;
        for (Menace p : menaces) {
            if (p.isHighRisk()) return true;
        }
        return false;
    }

    /**
     * Puts the button panel back at its rest offset and re-enables run-now; bindViews calls it
     * last so a new view starts idle.
     */
    private void showButtonPanel() {
        progressPanel.setVisibility(Button.INVISIBLE);
        buttonPanel.setVisibility(Button.VISIBLE);
        buttonPanel.setTranslationX(0);
        runNowButton.setEnabled(true);
    }

    /**
     * Cross-fades from the risk panel to the scanning panel, 500 ms each. The scan itself is
     * started by the fade-in's end listener, not by the button, so it begins only after the
     * scanning panel is fully shown.
     */
    private void startScanAnimation() {
        // Alpha is zeroed before the panel is made visible, so it does not appear at full opacity
        // for a frame before the fade.
        scanningPanel.setAlpha(0);

        ObjectAnimator scanningFade = ObjectAnimator.ofFloat(scanningPanel, "alpha", 0.0f, 1.0f);
        scanningFade.setDuration(500);
        scanningFade.addListener(new Animator.AnimatorListener() {
            public void onAnimationEnd(Animator a) {
                scanDevice();
            }
            public void onAnimationCancel(Animator a) {
            }
            public void onAnimationRepeat(Animator a) {
            }
            public void onAnimationStart(Animator a) {
            }
        });
        scanningPanel.setVisibility(LinearLayout.VISIBLE);
        // The circular progress is reset to 0 so a repeated scan does not start from the previous
        // run's value.
        circleProgress.setValue(0f);
        scanningFade.start();

        ObjectAnimator deviceRiskFade = ObjectAnimator.ofFloat(deviceRiskPanel, "alpha", 1.0f, 0.0f);
        deviceRiskFade.addListener(new Animator.AnimatorListener() {
            public void onAnimationEnd(Animator a) {
            }
            public void onAnimationCancel(Animator a) {
            }
            public void onAnimationRepeat(Animator a) {
            }
            public void onAnimationStart(Animator a) {
                // The risk panel is made invisible as soon as its fade-out begins.
                deviceRiskPanel.setVisibility(LinearLayout.INVISIBLE);
            }
        });
        deviceRiskFade.setDuration(500);
        deviceRiskFade.start();
    }

    /**
     * Slides the button panel left over 100 ms by half the container width plus the panel width.
     * For example, a 1080 px container and a 400 px panel give an end offset of -940 px.
     * ScanStartListener builds and runs the ScanTask when this slide ends.
     */
    private void startScanTask(List<? extends PackageInfo> allAppsOnDevice, Collection<? extends Menace> menaceList) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(buttonPanel, "translationX", 0, -superContainer.getWidth() / 2.0f - buttonPanel.getWidth());
        animator.setDuration(100);
        animator.setInterpolator(new LinearInterpolator());
        ScanStartListener listener = new ScanStartListener(this, menaceList, allAppsOnDevice);
        animator.addListener(listener);
        animator.start();
    }

    /**
     * Fades the risk panel in and the scanning panel out over the same duration. The risk panel is
     * set to alpha 0 before it becomes visible, so it does not flash at full opacity.
     */
    private void fadeInRiskPanel(int duration) {
        deviceRiskPanel.setAlpha(0);
        deviceRiskPanel.setVisibility(LinearLayout.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(deviceRiskPanel, "alpha", 0.0f, 1.0f);
        animator.setDuration(duration);
        animator.start();

        ObjectAnimator scanningPanelFadeOut = ObjectAnimator.ofFloat(scanningPanel, "alpha", 1.0f, 0.0f);
        scanningPanelFadeOut.setDuration(duration);
        scanningPanelFadeOut.start();
    }

    // Intermediate callback handing scan results to the UI
    protected void scanDevice() {
        AntivirusActivity activity = getAntivirusActivity();
        // onMenaceFound is ignored. The UI reacts only to onPackagesScanned.
        activity.startScan(new MonitorShieldService.MenaceListener() {
            @Override
            public void onMenaceFound(Menace menace) {
            }

            @Override
            public void onPackagesScanned(List<? extends PackageInfo> allAppsOnDevice, Set<? extends Menace> menaceList) {
                AppState state = getAntivirusActivity().getAppState();
                state.setActive(true);
                state.save(getAntivirusActivity());
                startScanTask(allAppsOnDevice, menaceList);
            }
        });
    }

    /**
     * Chains a card-flip sequence. The progress panel turns from 0 to 90 degrees, the no-menaces
     * panel turns in from -90, stays for 2000 ms and turns out, and then the button panel turns in
     * while the status and risk panel refresh. Each step starts from the previous step's end
     * listener, so the whole sequence takes about 100+100+2000+100+100 ms, with the 200 ms fade
     * overlapping the last flip.
     */
    void showNoMenacesPanel() {
        ObjectAnimator progressOut = ObjectAnimator.ofFloat(progressPanel, "rotationY", 0, 90);
        progressOut.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                noMenacesPanel.setVisibility(RelativeLayout.VISIBLE);
                progressPanel.setVisibility(RelativeLayout.INVISIBLE);
                // Rotation is reset after hiding, so the next time this panel is shown it is not
                // left edge-on at 90 degrees.
                progressPanel.setRotationY(0);

                ObjectAnimator noMenacesIn = ObjectAnimator.ofFloat(noMenacesPanel, "rotationY", -90, 0);
                noMenacesIn.addListener(new AnimatorListenerAdapter() {
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        Handler h = new Handler();
                        h.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ObjectAnimator noMenacesOut = ObjectAnimator.ofFloat(noMenacesPanel, "rotationY", 0, 90);
                                noMenacesOut.addListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        // Same reset as for the progress panel, so a later flip-in
                                        // of this panel starts face-on.
                                        noMenacesPanel.setRotationY(0);
                                        noMenacesPanel.setVisibility(RelativeLayout.INVISIBLE);
                                        buttonPanel.setVisibility(RelativeLayout.VISIBLE);
                                        buttonPanel.setTranslationX(0);

                                        updateStatus();
                                        fadeInRiskPanel(200);

                                        ObjectAnimator buttonsIn = ObjectAnimator.ofFloat(buttonPanel, "rotationY", -90, 0);
                                        buttonsIn.addListener(new AnimatorListenerAdapter() {
                                            @Override
                                            public void onAnimationEnd(Animator animation) {
                                                super.onAnimationEnd(animation);
                                                // The menu and run-now are restored only after the
                                                // final flip ends, so a new scan cannot be started
                                                // partway through the sequence.
                                                getAntivirusActivity().getMenu().setGroupVisible(Menu.NONE, true);
                                                runNowButton.setEnabled(true);
                                            }
                                        });
                                        buttonsIn.setDuration(100);
                                        buttonsIn.start();

                                    }
                                });
                                noMenacesOut.setDuration(100);
                                noMenacesOut.setInterpolator(new LinearInterpolator());
                                noMenacesOut.start();
                            }
                        }, 2000);
                    }
                });
                noMenacesIn.setDuration(100);
                noMenacesIn.setInterpolator(new LinearInterpolator());
                noMenacesIn.start();
            }
        });
        progressOut.setDuration(100);
        progressOut.setInterpolator(new LinearInterpolator());
        progressOut.start();
    }

    /**
     * openResults picks the continuation after either button (for accept, after the ad). True
     * opens the results fragment from the activity's menace set; false finishes the scan with the
     * given menaces. menaces may be null when openResults is true, because only finishScan uses
     * it.
     */
    void showEulaDialog(final Collection<? extends Menace> menaces, final boolean openResults) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
            .setTitle(getString(com.padrasoft.app.R.string.warning))
            .setMessage(getString(com.padrasoft.app.R.string.install_application))
            .setPositiveButton(getString(com.padrasoft.app.R.string.accept_eula), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    showInterstitialAd(menaces, openResults);
                }
            })
            .setNegativeButton(getString(com.padrasoft.app.R.string.cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (!openResults) finishScan(menaces);
                    else openResultFragment();
                }
            })
            .create();

        // Accept is usable at once, while cancel starts disabled until showDialogWithDelay
        // re-enables it after its delay.
        showDialogWithDelay(dialog, true, false, true);
    }

    /**
     * Looks up the views this fragment animates, wires the resolve and run-now buttons, then fills
     * the last-scan text and the risk status. It calls the host activity, so it needs the fragment
     * to be attached, as it is when onCreateView runs.
     */
    protected void bindViews(View root) {
        ImageView progressImage = (ImageView) root.findViewById(com.padrasoft.app.R.id.animationProgressPanelIconImageView);
        TextView progressText = (TextView) root.findViewById(com.padrasoft.app.R.id.animationProgressPanelTextView);

        circleProgress = (CircleProgressView) root.findViewById(com.padrasoft.app.R.id.circleView);

        TextView bottomFoundMenaces = (TextView) root.findViewById(com.padrasoft.app.R.id.bottomFoundMenacesCount);

        TextView bottomScannedApp = (TextView) root.findViewById(com.padrasoft.app.R.id.bottomScannedApp);

        buttonPanel = (RelativeLayout) root.findViewById(com.padrasoft.app.R.id.buttonLayout);
        progressPanel = (RelativeLayout) root.findViewById(com.padrasoft.app.R.id.animationProgressPanel);
        superContainer = (RelativeLayout) root.findViewById(com.padrasoft.app.R.id.superContainer);
        noMenacesPanel = (RelativeLayout) root.findViewById(com.padrasoft.app.R.id.noMenacesFoundPanel);

        riskIcon = (ImageView) root.findViewById(com.padrasoft.app.R.id.iconRisk);

        deviceRiskPanel = (LinearLayout) root.findViewById(com.padrasoft.app.R.id.deviceRiskPanel);

        scanningPanel = (LinearLayout) root.findViewById(com.padrasoft.app.R.id.scanningProgressPanel);
        resolveButton = (Button) root.findViewById(com.padrasoft.app.R.id.button_resolve_problems);
        resolveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AntivirusActivity activity = getAntivirusActivity();
                // see if EULA needs to be accepted
                if (activity.isEulaRequired())
                {
                    // The prompt date is stored and saved before the dialog opens, so it is
                    // recorded even if the user then cancels.
                    activity.getAppState().setEulaPromptDate(new DateTime());
                    activity.getAppState().save(activity);
                    showEulaDialog(null, true);
                } else openResultFragment();
            }
        });
        topMenacesCounter = (TextView) root.findViewById(com.padrasoft.app.R.id.topMenacesCounter);


        runNowButton = (Button) root.findViewById(com.padrasoft.app.R.id.runAntivirusNow);
        runNowButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Run-now disables itself and hides the menu group at once, so a second tap cannot
                // start another scan while the fade is still running.
                runNowButton.setEnabled(false);
                getAntivirusActivity().getMenu().setGroupVisible(Menu.NONE, false);
                startScanAnimation();
            }
        });



        lastScanText = (TextView) root.findViewById(com.padrasoft.app.R.id.lastScanText);

        DateTime date = getAntivirusActivity().getAppState().getLastScan();
        String text;
        // AppState.epoch marks a device that has never been scanned. Otherwise the '#' in the
        // last_scanned string is replaced by the time in month/day/year 24-hour form; in the epoch
        // case it is replaced by the never string.
        if (!date.equals(AppState.epoch)) {
            DateTimeFormatter fmt = DateTimeFormat.forPattern("MM/dd/yyyy HH:mm:ss");
            text = AssetReader.replace(getString(com.padrasoft.app.R.string.last_scanned), "#", fmt.print(date));
        } else {
            text = AssetReader.replace(getString(com.padrasoft.app.R.string.last_scanned), "#", getString(com.padrasoft.app.R.string.never));
        }

        lastScanText.setText(text);

        // updateStatus runs before showButtonPanel, so the idle layout is applied last, whichever
        // state was chosen.
        updateStatus();
        showButtonPanel();
    }

    TextView topMenacesCounter;
    TextView lastScanText;

    /**
     * Registers the continuation on the host activity and then requests an ad. A closed ad and a
     * failed load take the same branch, so the flow goes on whether or not an ad appears; if
     * neither callback fires, it stops here.
     */
    void showInterstitialAd(final Collection<? extends Menace> menaces, final boolean openResults) {
        getAntivirusActivity().setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();

                if (!openResults) finishScan(menaces);
                else openResultFragment();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);

                if (!openResults) finishScan(menaces);
                else openResultFragment();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });

        getAntivirusActivity().requestAd();
    }

    /**
     * Shows the dialog first, because AlertDialog.getButton returns null until the dialog is
     * shown. It then disables the requested buttons and re-enables them 20000 ms later;
     * disable_negative applies only when negative_present is true.
     */
    protected void showDialogWithDelay(AlertDialog dialog, boolean negative_present, boolean disable_positive, boolean disable_negative) {
        dialog.show();

        final Handler handler = new Handler();
        final Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        if (disable_positive) positiveButton.setEnabled(false);
        final boolean has_negative = negative_present;
        final Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        if (has_negative && disable_negative) negativeButton.setEnabled(false);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Enable buttons after 20 seconds.
                if (positiveButton != null)
                    positiveButton.setEnabled(true);
                if (has_negative)
                    negativeButton.setEnabled(true);
            }
        }, 20000);
    }

    /**
     * Replaces '#' in the menaces_unresolved string with the count, so a count of 3 puts "3" where
     * the marker was.
     */
    void setUnresolvedText(TextView tx, int count) {
        String resolvable = AssetReader.replace(getString(com.padrasoft.app.R.string.menaces_unresolved), "#", Integer.toString(count));
        tx.setText(resolvable);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View root = inflater.inflate(com.padrasoft.app.R.layout.main_fragment, container, false);
        bindViews(root);
        return root;
    }

    /**
     * Differs from showMediumRiskState only in the icon and the resolve-button background. Both
     * start from resetLayout, so the button panel is visible and the progress panel hidden.
     */
    void showHighRiskState(int menaceCount) {
        resetLayout();
        riskIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), com.padrasoft.app.R.drawable.shield_high_risk_icon));
        deviceRiskPanel.setBackgroundColor(ContextCompat.getColor(getContext(), com.padrasoft.app.R.color.mainEnd));
        setUnresolvedText(topMenacesCounter, menaceCount);
        resolveButton.setVisibility(Button.VISIBLE);
        AssetReader.setBackground(resolveButton, ContextCompat.getDrawable(getContext(), com.padrasoft.app.R.drawable.resolve_button_selector));
    }

    void showMediumRiskState(int menaceCount) {
        resetLayout();
        riskIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), com.padrasoft.app.R.drawable.shield_medium_risk_icon));
        deviceRiskPanel.setBackgroundColor(ContextCompat.getColor(getContext(), com.padrasoft.app.R.color.mainEnd));
        setUnresolvedText(topMenacesCounter, menaceCount);
        resolveButton.setVisibility(Button.VISIBLE);
        AssetReader.setBackground(resolveButton, ContextCompat.getDrawable(getContext(), com.padrasoft.app.R.drawable.resolve_button_medium_risk));
    }

    /**
     * The resolve button is set to GONE rather than INVISIBLE, so it takes no layout space in the
     * protected state.
     */
    void showProtectedState() {
        resetLayout();
        riskIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), com.padrasoft.app.R.drawable.shield_protected_icon));
        deviceRiskPanel.setBackgroundColor(ContextCompat.getColor(getContext(), com.padrasoft.app.R.color.mainEnd));
        topMenacesCounter.setText(com.padrasoft.app.R.string.are_protected);
        resolveButton.setVisibility(Button.GONE);
    }

    /**
     * Chooses among three states. A non-empty menace set shows high risk if any menace is high
     * risk and medium risk otherwise; an empty or null set shows the first-analysis prompt until
     * AppState is active, and the protected state after that. Example: an active app with two
     * menaces, neither high risk, shows medium risk with count 2.
     */
    void updateStatus() {
        boolean has_protected_state = getAntivirusActivity().getAppState().isActive();
        Set<Menace> menaces = getAntivirusActivity().getMenaces();
        boolean has_unresolved_menace = hasUnresolvedMenace(menaces);

        // If there is a list we can show the correct status
        if (menaces != null && !menaces.isEmpty()) {
            int count = menaces.size();
            if (has_unresolved_menace) {
                showHighRiskState(count);
            } else {
                showMediumRiskState(count);
            }
        } else if (!has_protected_state) {
            // We don't know anything about the state yet, show the initial state
            riskIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), com.padrasoft.app.R.drawable.shield_medium_risk_icon));
            // This branch does not call resetLayout, so panel visibility is left exactly as it
            // was.
            topMenacesCounter.setText(com.padrasoft.app.R.string.execute_first_analysis);
            deviceRiskPanel.setBackgroundColor(ContextCompat.getColor(getContext(), com.padrasoft.app.R.color.mainEnd));
            resolveButton.setVisibility(Button.GONE);
        } else {
            // No menaces left, show the protected state
            showProtectedState();
        }
    }

    /**
     * Hands the list to the results fragment found through the host. Both callers pass a new
     * ArrayList, so later changes to the activity's set do not reach that fragment.
     */
    void showResultFragment(List<Menace> menacesList) {
        AntivirusActivity antivirusActivity = getAntivirusActivity();
        // The host puts the fragment tagged ResultFragmentTag on screen if it is not there yet.
        ResultsFragment resultsFragment = (ResultsFragment) antivirusActivity.getFragmentByTag("ResultFragmentTag");
        resultsFragment.setResults(getAntivirusActivity(), menacesList);
    }


    @Override
    public void onPause() {
        super.onPause();
        // A running scan is paused here and resumed in onResume, so the task object is kept between the
        // two calls.
        if (null != scanTask) scanTask.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Monitoring is restarted on every resume once a scan has marked the app active.
        if (getAntivirusActivity().getAppState().isActive())
            getAntivirusActivity().startMonitoring();

        // With no task in progress, the risk panel is recomputed from the current menaces and
        // AppState instead.
        if (null != scanTask) scanTask.resume();
        else updateStatus();
    }

    /**
     * Returns to the idle layout: menu group visible, progress panel hidden, and the button panel
     * visible at its rest offset. The null checks skip only the menu step when the activity or its
     * menu is unavailable, for example when this runs from the delayed handler.
     */
    void resetLayout() {
        if ((getAntivirusActivity() != null) && (getAntivirusActivity().getMenu() != null))
            getAntivirusActivity().getMenu().setGroupVisible(Menu.NONE, true);
        progressPanel.setVisibility(Button.INVISIBLE);
        progressPanel.setTranslationX(0);
        buttonPanel.setVisibility(View.VISIBLE);
        buttonPanel.setTranslationX(0);
    }

    /**
     * The counterpart of resetLayout, called by ScanStartListener just before the task starts; it
     * restores the scanning panel to full opacity and hides the buttons.
     */
    void hideMenuAndShowProgress() {
        // Hide the menu, we're busy scanning
        Menu menu = getAntivirusActivity().getMenu();
        if (menu != null) menu.setGroupVisible(Menu.NONE, false);

        scanningPanel.setAlpha(1f);
        progressPanel.setVisibility(Button.VISIBLE);
        progressPanel.setTranslationX(0);
        buttonPanel.setVisibility(View.INVISIBLE);
    }

    void openResultFragment() {
        Set<Menace> menaces = getAntivirusActivity().getMenaces();
        // With no menaces the method returns without effect, so the resolve and EULA paths end
        // quietly in that case.
        if (menaces == null || menaces.size() == 0) return;
        showResultFragment(new ArrayList<Menace>(menaces));
    }

    void finishScan(Collection<? extends Menace> menaces) {
        // Cleared first so onResume falls back to updateStatus instead of resuming a finished task.
        scanTask = null;
        // The branch is decided by the menace cache count, not by the passed collection. With at
        // least one cached item, the passed menaces go to the results fragment and the layout
        // resets 400 ms later; with none, the no-menaces flip plays.
        if (getAntivirusActivity().getMenaceCache().getItemCount() > 0) {
            showResultFragment(new ArrayList<Menace>(menaces));

            // Reset the layout shortly after the results are shown
            Handler hnd = new Handler();
            hnd.postDelayed(new Runnable() {
                @Override
                public void run() {
                    resetLayout();
                }
            }, 400);
        } else
            showNoMenacesPanel();
    }
}
