/*
 * Works in two passes. listFiles gathers every entry under the root, children before their folder,
 * and startScan then tests each entry with isJunk and either deletes it or records it. The setters
 * and setUpFilters configure the run and must come before startScan. Results go to three places:
 * the returned byte total, BoosterUtil.junkOfApplications and the fragment's junk path list.
 * Progress is posted to the fragment's views on the main looper.
 */
package com.abc.security.mmd.adapter.junk;

import android.content.Context;
import android.os.Handler;

import com.abc.security.hilt.JunkFilesFragment;
import com.abc.security.mmd.adapter.booster.BoosterUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Walks a folder for junk files and reports their size, deleting them in delete mode. Junk is
 * what the flags select: empty folders, temporary app files and APK files.
 */
public class FileScanner {
    private static final List<String> TEMPORARY = Arrays.asList(".tmp", ".temp");
    /**
     * Folders under the root that the default rules leave alone: other apps' data.
     */
    private static final List<String> PROTECTED = Arrays.asList("Android");

    private final File root;
    private Context context;
    private JunkFilesFragment fragment;
    private boolean emptyDir;
    private boolean defaultRules;
    private boolean delete;
    private boolean temporaryAppFiles;
    private final List<String> filters = new ArrayList<>();
    /**
     * Starts at -1 so the first percentage, even 0, always differs and is shown.
     */
    private int shownPercent = -1;

    public FileScanner(File root, Context context) {
        this.root = root;
        this.context = context;
    }

    public void setEmptyDir(boolean emptyDir) {
        this.emptyDir = emptyDir;
    }

    public void setDefaultRules(boolean defaultRules) {
        this.defaultRules = defaultRules;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    public void setTemporaryAppFiles(boolean temporaryAppFiles) {
        this.temporaryAppFiles = temporaryAppFiles;
    }

    public void setFragment(JunkFilesFragment fragment) {
        this.fragment = fragment;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * generic and aggressive name no file kind of their own; the caller turns both on for every run.
     */
    public void setUpFilters(boolean generic, boolean aggressive, boolean apk) {
        // Cleared first so that a second call replaces the suffixes instead of adding to them.
        // With apk false, no suffix filter is left, and only temporary files and empty folders
        // count.
        filters.clear();
        if (apk) filters.add(".apk");
    }

    /**
     * Blocks until the walk ends. Returns the bytes of junk found, or in delete mode the bytes
     * freed; the junk left in place is kept in BoosterUtil.junkOfApplications.
     */
    public long startScan() {
        // Clearing the shared list drops the previous scan's entries.
        BoosterUtil.junkOfApplications.clear();
        List<File> files = new ArrayList<>();
        listFiles(root, files);
        long total = 0;
        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            if (isJunk(file)) {
                long size = file.isFile() ? file.length() : 0;
                // In scan mode delete is false, so file.delete is never called. A failed deletion
                // is kept as junk left in place and adds nothing to the total. For example,
                // deleting 10, 20 and 30 bytes where the 20 fails returns 40 and records one
                // Junk(20).
                if (delete && file.delete()) {
                    total += size;
                } else {
                    if (!delete) total += size;
                    BoosterUtil.junkOfApplications.add(new BoosterUtil.Junk(size));
                    if (fragment != null) fragment.getJunkPaths().add(file.getPath());
                }
            }
            // Reported after every entry, junk or not, so progress runs over the whole listing.
            showProgress(i + 1, files.size());
        }
        return total;
    }

    /**
     * Lists a folder's content before the folder itself, so that a folder emptied by deleting
     * its junk is seen empty.
     */
    private void listFiles(File dir, List<File> files) {
        File[] children = dir.listFiles();
        // An unreadable folder gives null and is skipped with its whole subtree.
        if (children == null) return;
        for (File child : children) {
            // Only the root's direct children are checked, by exact name, so a deeper folder
            // called Android is still walked.
            if (defaultRules && dir.equals(root) && PROTECTED.contains(child.getName())) continue;
            if (child.isDirectory()) listFiles(child, files);
            files.add(child);
        }
    }

    private boolean isJunk(File file) {
        if (file.isDirectory()) {
            String[] children = file.list();
            // A folder is junk only when it lists as empty; a folder that can't be listed is not.
            return emptyDir && children != null && children.length == 0;
        }
        // Lowercased so that "Setup.APK" matches ".apk".
        String path = file.getPath().toLowerCase();
        if (temporaryAppFiles && matches(path, TEMPORARY)) return true;
        return matches(path, filters);
    }

    private static boolean matches(String path, List<String> filters) {
        for (String filter : filters) {
            if (path.endsWith(filter)) return true;
        }
        return false;
    }

    private void showProgress(final int done, final int count) {
        // Integer percent: done 1 of 3 gives 33, so a post happens only when the whole percent
        // changes. count is at least 1 here because the loop calls this only for listed entries.
        final int percent = done * 100 / count;
        if (fragment == null || percent == shownPercent) return;
        shownPercent = percent;
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                fragment.getProgressView().setMax(count);
                fragment.getProgressView().setProgress(done);
                fragment.getTxtProgress().setText(percent + "%");
            }
        });
    }
}
