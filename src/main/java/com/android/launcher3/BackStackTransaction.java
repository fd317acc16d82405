package com.android.launcher3;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * A fragment transaction begun on the given manager: the screens record their fades, replace and
 * back-stack entry on it, then commit.
 */
public class BackStackTransaction {
    public final FragmentTransaction transaction;

    public BackStackTransaction(FragmentManager manager) {
        transaction = manager.beginTransaction();
    }

    public BackStackTransaction setCustomAnimations(int enter, int exit, int popEnter, int popExit) {
        transaction.setCustomAnimations(enter, exit, popEnter, popExit);
        return this;
    }

    public BackStackTransaction replace(int containerViewId, Fragment fragment, String tag) {
        transaction.replace(containerViewId, fragment, tag);
        return this;
    }

    public BackStackTransaction addToBackStack(String name) {
        transaction.addToBackStack(name);
        return this;
    }

    public int commit() {
        return transaction.commit();
    }
}
