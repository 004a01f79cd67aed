/*
 * Shows a two-page pager of chat room gift lists for one room, with two indicator text views
 * acting as tabs. initData builds two ChatRoomGiftListFragment pages that differ only in their
 * "type" argument. It also keeps the indicators and the pager in step: tapping an indicator moves
 * the pager, and every page selection marks the matching indicator as selected. Views are bound in
 * initView and used in initData, so initView must run first or mVp is null.
 */
package com.elnedex.yuebaobao.nim.chatroom.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elnedex.ybb.R;
import com.elnedex.yuebaobao.ui.activity.base.BaseActivity;
import com.elnedex.yuebaobao.ui.adapter.FragmentListAdapter;
import com.elnedex.yuebaobao.ui.fragment.income.ChatRoomGiftListFragment;
import com.elnedex.yuebaobao.ui.view.SystemBarPlaceHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物列表
 */

public class GiftListActivity extends BaseActivity {

    @Bind(R.id.tv_indicator_diamond)
    TextView mTvIndicatorDiamond;
    @Bind(R.id.tv_indicator_score)
    TextView mTvIndicatorScore;
    @Bind(R.id.iv_back_new)
    ImageView mIvBackNew;

    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.layout_background)
    RelativeLayout mLayoutBackground;
    @Bind(R.id.v_system_holder)
    SystemBarPlaceHolder systemBarPlaceHolder;
    @Bind(R.id.vp)
    ViewPager mVp;

    @Override
    protected void initData() {
        // If the launching intent has no "roomId" extra, null is passed on to both pages.
        String roomId = getIntent().getStringExtra("roomId");
        List<Fragment> fragmentList = new ArrayList<>();

        // Page 0 gets type 1 and is paired with the diamond indicator; page 1 gets type 2 and is
        // paired with the score indicator.
        Fragment giftListFragment1 = new ChatRoomGiftListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("roomId", roomId);
        bundle.putInt("type", 1);
        giftListFragment1.setArguments(bundle);
        fragmentList.add(giftListFragment1);

        Fragment giftListFragment2 = new ChatRoomGiftListFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("roomId", roomId);
        bundle2.putInt("type", 2);
        giftListFragment2.setArguments(bundle2);
        fragmentList.add(giftListFragment2);

        mVp.setAdapter(new FragmentListAdapter<>(getSupportFragmentManager(), fragmentList));
        // Swipes and setCurrentItem calls both reach onPageSelected, so this listener is the one
        // place where indicator state follows the page.
        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTabSelection(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Marks the diamond indicator selected for the initial page 0, because onPageSelected is
        // not called for the first page shown.
        updateTabSelection(0);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        systemBarPlaceHolder.applyStatusBarHeight();
        mIvBackNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishPage();
            }
        });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The transparent color comes from a different module's R class than the layout.
        setStatusBarColorRes(com.elnedex.pay.R.color.transparent);
        setContentView(R.layout.activity_gift_list);
    }


    /**
     * Any position other than 0 is treated as page 1. When reached from onPageSelected, the
     * setCurrentItem calls here target the page that is already selected. Only a direct call, as
     * from initData, can actually move the pager.
     */
    private void updateTabSelection(int position) {
        if (position == 0) {
            mTvIndicatorDiamond.setSelected(true);
            mTvIndicatorScore.setSelected(false);
            mVp.setCurrentItem(0, true);
        }else{
            mTvIndicatorDiamond.setSelected(false);
            mTvIndicatorScore.setSelected(true);
            mVp.setCurrentItem(1, true);
        }
    }



    /**
     * Only changes the page; the resulting onPageSelected call updates the indicators.
     */
    @OnClick({R.id.tv_indicator_diamond, R.id.tv_indicator_score})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_indicator_diamond:
                mVp.setCurrentItem(0);
                break;
            case R.id.tv_indicator_score:
                mVp.setCurrentItem(1);
                break;
        }
    }
}
