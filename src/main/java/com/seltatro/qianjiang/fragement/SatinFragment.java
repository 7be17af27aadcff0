/*
 * Fragment that only inflates the shared plain screen layout and sets its title from a string
 * resource; it loads no satin items itself.
 */
package com.seltatro.qianjiang.fragement;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltatro.qianjiang.R;

/**
 * 段子 page, for columns with templetCode INFORMATION_DUANZHI_PLF
 */
public class SatinFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        View view = inflater.inflate(R.layout.plain_screen, container, false);
        ((TextView) view.findViewById(R.id.tv_plain_title)).setText(R.string.title_satin);
        return view;
    }
}
