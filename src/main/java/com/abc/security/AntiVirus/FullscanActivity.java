/*
 * Static lists shared across the process by the full scan: paths counted and infected files found;
 * callers fill and clear them.
 */
package com.abc.security.AntiVirus;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds what the full scan went through: the roots it counted and the infected files it found.
 */
public class FullscanActivity {
    public static final List<String> detectedFiles = new ArrayList<>();
    public static final List<String> scannedPaths = new ArrayList<>();
}
