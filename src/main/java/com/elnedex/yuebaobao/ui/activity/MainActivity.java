/*
 * Opens on the Mine tab and, on a fresh start, asks the backend for a newcomer package to show in
 * a dialog. switchTab accepts only TAB_MINE and adds its fragment once, under the tag "tab4". On
 * recreation the restored fragment is found by that tag and is not added again.
 */
package com.elnedex.yuebaobao.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.elnedex.ybb.R;
import com.elnedex.yuebaobao.common.session.ChatRoomPrefs;
import com.elnedex.yuebaobao.data.api.UserApi;
import com.elnedex.yuebaobao.data.rx.observer.ApiObserver;
import com.elnedex.yuebaobao.net.bean.resp.RespNewPackage;
import com.elnedex.yuebaobao.ui.widget.dialog.NewcomerSignDialog;
import com.elnedex.yuebaobao.ui.activity.base.BaseActivity;
import com.elnedex.yuebaobao.ui.fragment.tab.MineTabFragmentAuto;

/**
 * The launcher: the app's tabs. This app holds the Mine tab (index 4).
 */
public class MainActivity extends BaseActivity {

    public static final int TAB_MINE = 4;

    /**
     * -1 matches no tab, so the first switchTab call always goes through.
     */
    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        switchTab(TAB_MINE);
        // Only on a fresh create, not when the activity is rebuilt from saved state, and not when
        // the stored newcomer flag is "2".
        if (savedInstanceState == null && !"2".equals(ChatRoomPrefs.getNewcomerFlag())) {
            showNewcomerPackage();
        }
    }

    /** The newcomer reward popup, when the backend has a package for the user. */
    private void showNewcomerPackage() {
        UserApi.getNewPackage().subscribe(new ApiObserver<RespNewPackage>() {
            @Override
            public void onSuccess(RespNewPackage pack) {
                // No reward id means there is no package. Once state is saved, show would commit a
                // fragment transaction and throw, so the popup is skipped.
                if (TextUtils.isEmpty(pack.rewardId) || getSupportFragmentManager().isStateSaved()) return;
                Bundle args = new Bundle();
                args.putParcelable("data", pack);
                NewcomerSignDialog dialog = new NewcomerSignDialog();
                dialog.setArguments(args);
                dialog.show(getSupportFragmentManager(), "newcomer");
            }
        });
    }

    /**
     * Shows the tab of the index; asking for the tab already shown changes nothing.
     */
    public void switchTab(int index) {
        // Any index other than TAB_MINE, or the tab already shown, is ignored.
        if (index == currentTab || index != TAB_MINE) {
            return;
        }
        currentTab = index;
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("tab" + index);
        if (fragment == null) {
            // Allows state loss so that a switch after onSaveInstanceState does not throw.
            getSupportFragmentManager().beginTransaction().add(R.id.main_container, new MineTabFragmentAuto(), "tab" + index).commitAllowingStateLoss();
        }
    }
}
