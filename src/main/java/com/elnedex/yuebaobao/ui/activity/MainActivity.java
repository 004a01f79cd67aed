package com.elnedex.yuebaobao.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.elnedex.ybb.R;
import com.elnedex.yuebaobao.ui.activity.base.BaseActivity;
import com.elnedex.yuebaobao.ui.fragment.tab.MineTabFragmentAuto;

/**
 * The launcher: the app's tabs. This app holds the Mine tab (index 4).
 */
public class MainActivity extends BaseActivity {

    public static final int TAB_MINE = 4;

    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        switchTab(TAB_MINE);
    }

    /**
     * Shows the tab of the index; asking for the tab already shown changes nothing.
     */
    public void switchTab(int index) {
        if (index == currentTab || index != TAB_MINE) {
            return;
        }
        currentTab = index;
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("tab" + index);
        if (fragment == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.main_container, new MineTabFragmentAuto(), "tab" + index).commitAllowingStateLoss();
        }
    }
}
