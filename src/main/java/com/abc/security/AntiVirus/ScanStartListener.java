/*
 * Listens to the button-panel slide, and when it ends switches the fragment to its progress
 * layout. It then sorts the scan's menaces into a new list with ItemSorter and starts a ScanTask
 * whose completion goes to ScanFinishedCallback. It keeps the fragment and the scan inputs so that
 * callback can reach them.
 */
package com.abc.security.AntiVirus;

import android.animation.Animator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

class ScanStartListener implements Animator.AnimatorListener
{
	final AntivirusFragment fragment;
	final Collection collection;
	final List packages;

	ScanStartListener(AntivirusFragment antivirusFragment, Collection collection, List list) {
		fragment = antivirusFragment;
		this.collection = collection;
		packages = list;
	}

	public void onAnimationStart(Animator a) {
	}

	public void onAnimationCancel(Animator a) {
	}

	public void onAnimationRepeat(Animator a) {
	}

	public void onAnimationEnd(Animator arg0) {
		// Show the scanning progress
		fragment.hideMenuAndShowProgress();

		List<Menace> menaceList = new ArrayList<Menace>();

		ItemSorter.sort(collection, menaceList);
		fragment.scanTask = new ScanTask(fragment.getAntivirusActivity(), packages , menaceList);

		fragment.scanTask.setCallback(new ScanFinishedCallback(this));
		fragment.scanTask.execute();
	}
}
