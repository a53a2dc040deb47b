package com.welbevel.http;

import com.welbevel.http.activities.BaseActivity;

/**
 * The app's main activity, which infoserver's back button returns to.
 */
public class SocketClayMainActivity extends BaseActivity {
}
