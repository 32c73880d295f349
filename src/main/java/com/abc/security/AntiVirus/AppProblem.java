/*
 * Records one suspicious installed package and turns it into a JSON node for JsonStore and back.
 * Component hits and weighted matches accumulate in sets, and isHighRisk works out the verdict
 * from them on every call. readFrom adds to the sets rather than replacing them, so it expects a
 * freshly created instance.
 */
package com.abc.security.AntiVirus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * An installed app that matched the signatures: activity names (components) or named counts
 * (matches), whose counts add up to its risk.
 */
public class AppProblem implements Menace {
    static final int HIGH_RISK_COUNT = 10;

    private String packageName;
    private final Set<ComponentKey> components = new HashSet<>();
    private final Set<NamedCount> matches = new HashSet<>();
    private boolean installed = true;

    public AppProblem() {
    }

    public AppProblem(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void addComponent(ComponentKey component) {
        components.add(component);
    }

    public void addMatch(NamedCount match) {
        matches.add(match);
    }

    /**
     * Returns the live set, not a copy; changes show up in isHighRisk and writeTo.
     */
    public Collection<NamedCount> getMatches() {
        return matches;
    }

    public boolean isInstalled() {
        return installed;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    @Override
    public String getId() {
        return "app";
    }

    @Override
    public Menace.Severity getSeverity() {
        return Menace.Severity.AppProblem;
    }

    @Override
    public boolean isHighRisk() {
        int count = 0;
        for (NamedCount match : matches) count += match.getCount();
        // Any component hit alone makes it high risk; otherwise the weights are summed, so matches
        // of 4 and 7 give 11 and count, while 3 and 6 give 9 and do not.
        return !components.isEmpty() || count >= HIGH_RISK_COUNT;
    }

    @Override
    public void writeTo(JSONObject node) throws JSONException {
        node.put("packageName", packageName);
        node.put("installed", installed);
        JSONArray names = new JSONArray();
        for (ComponentKey component : components) names.put(component.getName());
        node.put("components", names);
        JSONArray counts = new JSONArray();
        // Each match becomes an object with name and count keys, the same keys readFrom reads
        // back.
        for (NamedCount match : matches) counts.put(new JSONObject().put("name", match.getName()).put("count", match.getCount()));
        node.put("matches", counts);
    }

    @Override
    public void readFrom(JSONObject node) throws JSONException {
        // A missing key makes getString and the other getters throw JSONException, which JsonStore
        // catches.
        packageName = node.getString("packageName");
        installed = node.getBoolean("installed");
        JSONArray names = node.getJSONArray("components");
        for (int i = 0; i < names.length(); i++) components.add(new ComponentKey(names.getString(i)));
        JSONArray counts = node.getJSONArray("matches");
        for (int i = 0; i < counts.length(); i++) {
            JSONObject match = counts.getJSONObject(i);
            matches.add(new NamedCount(match.getString("name"), match.getInt("count")));
        }
    }
}
