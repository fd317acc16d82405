package com.android.launcher3;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Base of the plain (non-preference) screens hosted by an activity.
 */
public abstract class BaseFragment extends Fragment {

    /** The hosting activity; throws while the fragment is not attached. */
    public FragmentActivity getHostActivity() {
        return requireActivity();
    }

    /** The hosting context; throws while the fragment is not attached. */
    public Context getHostContext() {
        return requireContext();
    }
}
