/*
 * Contract every finding keeps: a type id, a severity that decides list order, a risk flag, and a
 * JSON round trip through writeTo and readFrom.
 */
package com.abc.security.AntiVirus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A finding of a scan. getId is also the node type under which JsonStore saves it.
 */
public interface Menace {

    enum Severity {
        AppProblem,
        SystemProblem
    }

    String getId();

    Severity getSeverity();

    boolean isHighRisk();

    void writeTo(JSONObject node) throws JSONException;

    void readFrom(JSONObject node) throws JSONException;
}
