package com.abc.security.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * AppCompat base of the injected call-blocker activity.
 */
public abstract class BaseActivity extends AppCompatActivity {
}
