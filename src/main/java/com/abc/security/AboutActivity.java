package com.abc.security;

import android.os.Bundle;
import android.os.Parcel;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.abc.security.base.BaseActivity2;
import com.padrasoft.app.R;

public class AboutActivity extends BaseActivity2 {
    TextView versionText;

    /**
     * Builds and shows a dialog through the f_2 builder; every colour is read from resources at
     * the time of the call.
     */
    private void showCustomDialog() {
        f.h.b.a.g_2.f_2 builder = new f.h.b.a.g_2.f_2(getPackageName(), getString(R.string.app_name));
        builder.e(getResources().getColor(R.color.mainEnd));
        builder.b(getResources().getColor(R.color.black_gray));
        builder.c(getResources().getColor(R.color.white));
        builder.k(R.mipmap.ic_launcher);
        builder.d(5);
        builder.j(true);
        builder.f(getResources().getColor(R.color.white55));
        builder.h(getResources().getColor(R.color.mainEnd));
        builder.i(getResources().getColor(R.color.mainStart));
        builder.g(new f.h.b.a.c() {
            public int describeContents() {
                return 0;
            }

            public void writeToParcel(Parcel dest, int flags) {
            }

            public void g0(f.h.b.a.c.a action, float rating) {
            }
        });
        // Shown on the platform fragment manager, not a support one, under the tag
        // "custom-dialog".
        builder.a().show(getFragmentManager(), "custom-dialog");
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Enables the Up arrow, whose clicks arrive as android.R.id.home in onOptionsItemSelected.
        getActionBar().setDisplayHomeAsUpEnabled(true);
        this.versionText = (TextView) findViewById(R.id.subVersion);
        this.versionText.setText("1.0.5");
        ((Button) findViewById(R.id.button2)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AboutActivity.this.showCustomDialog();
            }
        });
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the Up button is handled here, and it closes the screen; every other item goes to
        // the superclass.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        return true;
    }
}
