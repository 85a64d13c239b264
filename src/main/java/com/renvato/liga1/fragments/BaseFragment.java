package com.renvato.liga1.fragments;

import android.support.v4.app.Fragment;

/** A tab of the main screen, refreshed by MainScreenActivity.refreshFragments. */
public class BaseFragment extends Fragment {
}
