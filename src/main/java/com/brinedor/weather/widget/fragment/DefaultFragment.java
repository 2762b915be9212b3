/*
 * A gallery page whose layout comes from layout(), which subclasses override, while the
 * close-on-click handling stays shared here.
 */
package com.brinedor.weather.widget.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brinedor.weather.widget.R;
import com.brinedor.weather.widget.util.FinishableView;

/**
 * The gallery's default skin page. Its button closes the gallery.
 */
public class DefaultFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layout(), container, false);
        // The hosting activity must implement FinishableView, or the click throws
        // ClassCastException.
        view.findViewById(R.id.btn_page).setOnClickListener(v -> ((FinishableView) getActivity()).close());
        return view;
    }

    /**
     * Package-private so that subclasses in this package, such as AddImageFragment, can swap the
     * layout.
     */
    int layout() {
        return R.layout.fragment_default;
    }
}
