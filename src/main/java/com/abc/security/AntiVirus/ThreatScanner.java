/*
 * Holds the static steps of a threat scan, all sharing the comma-separated safe apps preference.
 * scanPackages flags packages whose activity class names start with a given prefix, and
 * scanInstalled flags packages that AssetReader matches to NamedCount entries. collectInstalled
 * and sync record whether each flagged app is still installed, and sync drops entries that no
 * longer apply. addBuiltInProblems adds USB and unknown-sources problems unless the
 * ProblemRegistry holds that class. Each method changes and returns the Set it is given, and
 * findProblem lets each step reuse an existing AppProblem for a package.
 */
package com.abc.security.AntiVirus;

import static com.abc.security.license.LicenseConfig.prefs;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ThreatScanner {

    /** True when the name is one of the comma-separated safe-listed packages, not merely part of one. */
    public static boolean isSafeListed(String name) {
        // The preference is split again on every call, so a newly saved entry counts at once.
        return Arrays.asList(prefs.getSafeApps().split(",")).contains(name);
    }

    public static List<ActivityInfo> findActivities(PackageInfo package_info,
                                                    String substr, List<ActivityInfo> result) {
        // The caller's list is cleared and refilled, so each call returns only this package's
        // matches and one list can be reused across calls.
        result.clear();
        if (package_info.activities == null)
            return result;
        // A trailing '*' drops the last two characters: "com.x.*" becomes "com.x", which
        // prefix-matches "com.x.Main".
        if (substr.charAt(substr.length() - 1) == '*')
            substr = substr.substring(0, substr.length() - 2);
        for (int j = 0; j < package_info.activities.length; ++j) {
            if (package_info.activities[j].name.startsWith(substr)){
                result.add(package_info.activities[j]);
            }
        }
        return result;
    }

    public static AppProblem findProblem(Set<Menace> problems, String packageName) {
        for (Menace item : problems) {
            // Only AppProblem entries are compared, and severity is checked before the cast.
            if (item.getSeverity() == Menace.Severity.AppProblem) {
                AppProblem problem = (AppProblem) item;
                // Not valid for main app
                if (problem.getPackageName().equals("com.padrasoft.app")) {
                    continue;
                }
                if (problem.getPackageName().equals(packageName)) {
                    return problem;
                }
            }
        }
        return null;
    }
    public static boolean matchesAny(String packageName, Set<StringKey> substr_set) {
        for (StringKey key : substr_set) {
            // Returns true at the first key AssetReader.matches accepts, so an empty set gives
            // false.
            if (AssetReader.matches(packageName, key.getValue()))
                return true;
        }
        return false;
    }

    public static AppProblem scanActivities(PackageInfo package_info, AppProblem problem,
                                     Set<StringKey> substr_set, List<ActivityInfo> list) {
        for (StringKey substr : substr_set) {
            Log.d(" b ==> ", substr.getValue());
            // Prefixes equal to this app's package or safe-listed are not searched.
            if (substr.getValue().equals("com.padrasoft.app") || isSafeListed(substr.getValue()) ) {
                continue;
            }
            // The returned list is the one passed in, refilled for this prefix, so earlier
            // prefixes' matches are not kept in it.
            list = findActivities(package_info, substr.getValue(), list);
            if (list.size() > 0) {
                for (ActivityInfo info : list) {
                    // Components are keyed by the activity's class name, as in scanPackages.
                    problem.addComponent(new ComponentKey(info.name));
                }
            }
        }
        return problem;
    }

    public static Set<Menace> scanPackages(List<PackageInfo> packages, Set<StringKey> substr_set,
                                           Set<Menace> problems) {
        List<ActivityInfo> activityList = new ArrayList<>();
        for (PackageInfo package_info : packages) {
            for (StringKey substr : substr_set) {
                // This app's package, and any prefix equal to it, are never flagged.
                if (substr.getValue().equals("com.padrasoft.app") || package_info.packageName.equals("com.padrasoft.app")) {
                    continue;
                }
                if (isSafeListed(package_info.packageName) || isSafeListed(substr.getValue()) ) {
                    continue;
                }

                Log.d("WWW a ==> ", substr.getValue());
                // activityList is shared across all packages and prefixes, and findActivities
                // clears it first, so it holds only the current pair's matches.
                activityList = findActivities(package_info, substr.getValue(), activityList);
                if (activityList.size() > 0) {
                    // Reuses an existing entry for the package, so several matching prefixes add
                    // components to one AppProblem rather than creating another.
                    AppProblem problem = findProblem(problems, package_info.packageName);
                    if (problem == null) {
                        problem = new AppProblem(package_info.packageName);
                        problems.add(problem);
                    }
                    for (ActivityInfo info : activityList) {
                        problem.addComponent(new ComponentKey(info.name));
                    }
                }
            }
        }
        return problems;
    }

    public static AppProblem addMatchingItems(PackageInfo package_info, AppProblem problem,
                                       Set<NamedCount> set) {
        for (NamedCount item : set) {
            Log.d("WWW d ==> ", package_info.packageName);
            // The test depends only on the package, so for this app or a safe-listed package
            // nothing is added whatever the set holds.
            if (package_info.packageName.equals("com.padrasoft.app") || isSafeListed(package_info.packageName)) {
                continue;
            }

            // Every NamedCount that AssetReader.matchesPackage accepts is added, so one package
            // can collect several matches.
            if (AssetReader.matchesPackage(package_info, item.getName()))
                problem.addMatch(item);
        }
        return problem;
    }

    public static Set<Menace> scanInstalled(List<PackageInfo> packages, Set<NamedCount> set,
                                            Set<Menace> problems) {
        for (PackageInfo package_info : packages) {
            Log.d("WWW c ==> ", package_info.packageName);
            Log.d("WWW c ==> ", String.valueOf(package_info.packageName.equals("com.padrasoft.app") ));
            if (package_info.packageName.equals("com.padrasoft.app") || isSafeListed(package_info.packageName) ) {
                continue;
            }
            AppProblem problem = findProblem(problems, package_info.packageName);
            if (problem == null)
                problem = new AppProblem(package_info.packageName);
            addMatchingItems(package_info, problem, set);
            if (problem.getMatches().size() > 0)
                problems.add(problem);
        }

        return problems;
    }
    protected static AppProblem updateInstalled(Context context,
                                          AppProblem problem) {
        // Overwrites the flag with a fresh AssetReader.isInstalled check on each call.
        problem.setInstalled(AssetReader.isInstalled(context, problem.getPackageName()));
        return problem;
    }

    public static Set<Menace> collectInstalled(Context context, List<PackageInfo> packages,
                                               Set<Menace> problems) {
        for (PackageInfo package_info : packages) {
            if (package_info.packageName.equals("com.padrasoft.app") || isSafeListed(package_info.packageName)) {
                continue;
            }

            // A package reported as not installed is always recorded with installed false,
            // creating its entry if needed. An installed one only updates an entry that already
            // exists.
            if (!AssetReader.isInstalled(context, package_info.packageName)) {
                AppProblem problem = findProblem(problems, package_info.packageName);
                if (problem == null) {
                    problem = new AppProblem(package_info.packageName);
                    problems.add(problem);
                }
                problem.setInstalled(false);

            } else {
                AppProblem problem = findProblem(problems, package_info.packageName);
                if (problem != null) {
                    problem.setInstalled(true);
                }
            }
        }
        return problems;
    }

    public static Set<Menace> addBuiltInProblems(Context context,
                                                 ProblemRegistry registry,
                                                 Set<Menace> problems) {
        // Each built-in problem is added only while its condition holds and the registry does not
        // contain its class.
        if (AssetReader.isUsbConnected(context) && !registry.contains(UsbProblem.class)) {
            problems.add(new UsbProblem());
        }
        if (AssetReader.hasUnknownSources(context) && !registry.contains(UnknownAppProblem.class)) {
            problems.add(new UnknownAppProblem());
        }
        return problems;
    }

    /**
     * Drops what no longer stands: apps gone or safe-listed since, and system problems that are
     * whitelisted or fixed.
     */
    public static Set<Menace> sync(Context context, ProblemRegistry registry, Set<Menace> problems) {
        // Removes through the iterator, because removing from a standard set while looping over it
        // throws ConcurrentModificationException.
        Iterator<Menace> it = problems.iterator();
        while (it.hasNext()) {
            Menace item = it.next();
            if (item.getSeverity() == Menace.Severity.AppProblem) {
                // Refreshes the installed flag first, so the test below sees the current state.
                AppProblem problem = updateInstalled(context, (AppProblem) item);
                if (!problem.isInstalled() || isSafeListed(problem.getPackageName())) it.remove();
            } else if (registry.contains(item.getClass()) || !((Problem) item).isAvailable(context)) {
                it.remove();
            }
        }
        return problems;
    }
}
