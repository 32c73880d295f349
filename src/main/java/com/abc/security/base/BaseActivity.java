package com.abc.security.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * AppCompat base of the injected call-blocker activity and of the plain screens (AboutActivity):
 * they reach the action bar through getSupportActionBar().
 */
public abstract class BaseActivity extends AppCompatActivity {
}
