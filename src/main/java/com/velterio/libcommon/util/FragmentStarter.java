/*
 * Shows a fragment by adding it to a container after hiding whatever is visible there, optionally
 * recording the transaction on the back stack. Both entry points pass the fragment its data
 * through onEnterWithData before it is attached. They then share one show routine, whose tag names
 * both the fragment and its back-stack entry.
 */
package com.velterio.libcommon.util;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velterio.libcommon.uibase.base.BaseFragment;

/**
 * Fragment 跳转：每个 Fragment 的 tag 就是它在回退栈中的名字
 */
public class FragmentStarter {

    public static BaseFragment pushFragmentToBackStack(FragmentActivity activity, int containerId,
                                                       Class<? extends BaseFragment> cls, Object data,
                                                       boolean addToBackStack) throws Exception {
        // newInstance needs a public no-argument constructor; its failures propagate through the
        // declared throws Exception.
        BaseFragment fragment = cls.newInstance();
        fragment.onEnterWithData(data);
        show(activity.getSupportFragmentManager(), containerId, fragment, addToBackStack);
        return fragment;
    }

    public static void startFragment(BaseFragment from, Fragment target, String data) {
        if (target instanceof BaseFragment) {
            ((BaseFragment) target).onEnterWithData(data);
        }
        // The container is taken as the parent of the current fragment's root view, so from must
        // already have created its view.
        View container = (View) from.getView().getParent();
        show(from.getActivity().getSupportFragmentManager(), container.getId(), target, true);
    }

    private static void show(FragmentManager manager, int containerId, Fragment fragment, boolean addToBackStack) {
        // The tag joins the class name with the instance's identity hash, so instances of one
        // class can be told apart by tag.
        String tag = fragment.getClass().getName() + "#" + System.identityHashCode(fragment);
        FragmentTransaction transaction = manager.beginTransaction();
        for (Fragment shown : manager.getFragments()) {
            if (shown.getId() == containerId && !shown.isHidden()) {
                transaction.hide(shown);
            }
        }
        transaction.add(containerId, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
        // Running pending transactions at once means the fragment is added, and the earlier ones
        // hidden, by the time the method returns.
        manager.executePendingTransactions();
    }
}
