/*
 * Common base for the screens here, giving them support-library fragments.
 */
package com.renvato.liga1;

import android.support.v4.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {
}
