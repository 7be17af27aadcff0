package com.seltatro.qianjiang.activity.threepage;

import android.support.v4.app.Fragment;

/**
 * 底部第三个tab. Only a field type of the main screen: tab 3 shows ConvenienceFragment.
 */
public class F3_threef extends Fragment {
}
