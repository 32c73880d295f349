package com.abc.security.AntiVirus;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the progress records of the SD-card scan.
 */
public class SdcardScanActivity extends AppCompatActivity {
    public static final List<String> scanRecords = new ArrayList<>();
}
