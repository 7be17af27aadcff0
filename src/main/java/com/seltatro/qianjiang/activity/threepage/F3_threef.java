package com.seltatro.qianjiang.activity.threepage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltatro.qianjiang.R;
import com.seltatro.qianjiang.dao.MenuDao;
import com.seltatro.qianjiang.dataclass.MenuClass;

import java.util.List;

/**
 * 底部第三个tab: shows the tab's name from menu row 2.
 */
public class F3_threef extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.plain_screen, container, false);
        List<MenuClass> list = new MenuDao(getActivity()).queryForAll();
        if (list != null && list.size() > 2) {
            ((TextView) view.findViewById(R.id.tv_plain_title)).setText(list.get(2).name);
        }
        return view;
    }
}
