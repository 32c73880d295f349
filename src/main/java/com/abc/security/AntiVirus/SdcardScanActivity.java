/*
 * One static list, shared by every caller for the life of the process.
 */
package com.abc.security.AntiVirus;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the progress records of the SD-card scan.
 */
public class SdcardScanActivity {
    public static final List<String> scanRecords = new ArrayList<>();
}
