/*
 * Lists lock attempt log entries from LockLogger, one line of the stored log per list row, and
 * offers a button that erases the log.
 */
package com.abc.security.applocker;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.padrasoft.app.R;

public class LogsActivity extends AppCompatActivity {
    LockLogger logStore;
    ListView logList;
    FloatingActionButton deleteLogsButton;


    /**
     * The list is not refreshed after clearing; the screen simply closes.
     */
    private void clearLogs(){
        logStore.clearLogs();
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pass_logs);

        logStore=new LockLogger(this);
        logList=findViewById(R.id.log_list);

        String log=logStore.getLogs();
        // An empty log still yields one row, because "".split("\n") returns an array holding one
        // empty string.
        String[] splitLog=log.split("\n");

        deleteLogsButton=findViewById(R.id.deleteLogs);

        logList.setAdapter(new LogAdapter(this,splitLog));

        deleteLogsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearLogs();
            }
        });
    }
}
