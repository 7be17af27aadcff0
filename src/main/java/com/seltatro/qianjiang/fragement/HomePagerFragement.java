package com.seltatro.qianjiang.fragement;

import android.support.v4.app.Fragment;

/**
 * 首页. Only a field type of the main screen, which never creates it.
 */
public class HomePagerFragement extends Fragment {
}
