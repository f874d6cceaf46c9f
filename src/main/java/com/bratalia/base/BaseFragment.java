/*
 * Base fragment that records its context on attach, inflates getLayoutId without attaching it and
 * passes the created view to initView. getMContext works only after onAttach; before that it
 * throws rather than returning null.
 */
package com.bratalia.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseFragment extends Fragment {
    public Context mContext;

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        this.setMContext(context);
    }

    public final Context getMContext() {
        Context context = this.mContext;
        if (context == null) {
            Intrinsics.throwUninitializedProperty("mContext");
        }
        return context;
    }

    public final void setMContext(Context context) {
        Intrinsics.checkNotNullParameter(context, "<set-?>");
        this.mContext = context;
    }

    public abstract int getLayoutId();


    public abstract void initView(View rootView, Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), parent, false);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(rootView, "view");
        super.onViewCreated(rootView, savedInstanceState);
        // Runs after super so the view and saved state are ready; an override of onViewCreated
        // that skips this method also skips initView.
        initView(rootView, savedInstanceState);
    }
}
