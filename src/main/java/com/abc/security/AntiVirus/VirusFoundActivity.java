/*
 * Shows two counts passed in the starting Intent. Each count is dropped into a string resource by
 * replacing its "#" through AssetReader.replace.
 */
package com.abc.security.AntiVirus;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.padrasoft.app.R;

/**
 * The end of a file scan that found infected files: how many files were scanned and how many
 * threats were found, from the extras fileScaned and threatCount.
 */
public class VirusFoundActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_virus_found);
        // A missing extra reads as 0, so the screen shows "0" instead of failing. For example, a
        // template such as "# files" with fileScaned=120 becomes "120 files".
        int scanned = getIntent().getIntExtra("fileScaned", 0);
        int threats = getIntent().getIntExtra("threatCount", 0);
        ((TextView) findViewById(R.id.txtFilesScanned)).setText(AssetReader.replace(getString(R.string.files_scanned), "#", Integer.toString(scanned)));
        ((TextView) findViewById(R.id.txtThreatsFound)).setText(AssetReader.replace(getString(R.string.threats_found), "#", Integer.toString(threats)));
    }
}
