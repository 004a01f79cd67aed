/*
 * Shows the user's backpack: a list of identity and prop items with pull-to-refresh, paging, a
 * type filter in the title bar, and a recommendation area when the backpack is empty.
 * BackpackPresenter does the loading and reports back through the BackpackView methods here.
 * onBackpackLoaded either replaces the list on refresh or appends on load more. initView binds
 * views and builds the adapter, which initData then configures before starting the first load, so
 * initView has to run first.
 */
package com.elnedex.yuebaobao.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.elnedex.ybb.R;
import com.elnedex.yuebaobao.common.image.ImageSize;
import com.elnedex.yuebaobao.navigation.ChatRoomJoinHelper;
import com.elnedex.yuebaobao.util.ImageUrlUtils;
import com.elnedex.yuebaobao.util.ListUtils;
import com.elnedex.yuebaobao.util.ToastUtil;
import com.elnedex.yuebaobao.net.bean.resp.RespBackpackV2;
import com.elnedex.yuebaobao.presenter.BackpackPresenter;
import com.elnedex.yuebaobao.presenter.view.BackpackView;
import com.elnedex.yuebaobao.ui.activity.base.BaseActivity;
import com.elnedex.yuebaobao.ui.adapter.BaseMultiItemAdapter;
import com.elnedex.yuebaobao.ui.adapter.BaseRecommendAdapter;
import com.elnedex.yuebaobao.ui.adapter.MineBackpackAdapterV2;
import com.elnedex.yuebaobao.ui.adapter.MineBackpackRecommendAdapterV2;
import com.elnedex.yuebaobao.ui.view.TitleView;
import com.elnedex.yuebaobao.ui.view.YbbRefreshLayout;
import com.elnedex.yuebaobao.ui.view.ptr.header.FooterView;
import com.elnedex.yuebaobao.ui.widget.dialog.AlertDialogHelper;
import com.elnedex.yuebaobao.ui.widget.dialog.CommonFilterDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的背包 v2
 */
public class MineBackpackActivityV2 extends BaseActivity implements BackpackView, SwipeRefreshLayout.OnRefreshListener {

    @Bind(com.elnedex.pay.R.id.title)
    com.elnedex.yuebaobao.ui.view.TitleView title;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.refresh_layout)
    YbbRefreshLayout refreshLayout;
    @Bind(R.id.iv_empty_image)
    ImageView mIvEmptyImage;
    @Bind(R.id.tv_empty_text)
    TextView mTvEmptyText;
    @Bind(R.id.btn_network_refresh)
    Button mBtnNetworkRefresh;
    @Bind(R.id.layout_network_error)
    RelativeLayout mLayoutNetworkError;
    @Bind(R.id.recommendRv)
    RecyclerView mRecommendRv;
    @Bind(R.id.imageSingle)
    ImageView mImageSingle;
    @Bind(R.id.ivSingle)
    ImageView mIvSingle;
    @Bind(R.id.recommendSingle)
    LinearLayout mRecommendSingle;
    @Bind(R.id.otherLin)
    LinearLayout mOtherLin;
    @Bind(R.id.empty)
    LinearLayout mEmpty;
    /**
     * Holds the last position reported by the adapter's onPositionClick.
     */
    int clickedPosition;
    private MineBackpackAdapterV2 adapter;
    private BackpackPresenter presenter;
    private List<Object> items = new ArrayList<>();
    /**
     * Filter types from the latest refresh that had any; while null or empty, the title's filter
     * action does nothing.
     */
    private List<RespBackpackV2.PropgiftTypeListBean> propGiftTypes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_mine_backpack);
        // Registered here and unregistered in onDestroy, so the registration lasts the activity's
        // lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        // The presenter takes this activity as its view and serves every load, filter and use
        // action below.
        presenter = new BackpackPresenter();
        presenter.attachView(this);

        refreshLayout.setOnRefreshListener(this);
        FooterView footerView = new FooterView(this);
        footerView.setNoMoreText("暂无更多内容");
        footerView.setNoMoreTextViewColor(Color.parseColor("#e0e0e0"));
        // adapter comes from initView; running this before initView would fail on a null adapter.
        adapter.setLoadMoreView(footerView);
        adapter.setOnLoadMoreListener(new BaseMultiItemAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RecyclerView recyclerView) {
                presenter.loadMore();
            }
        });

        // Shows the refresh spinner and requests the first page explicitly; the network retry
        // button repeats the same pair.
        refreshLayout.autoRefresh();
        onRefresh();
    }

    @Override
    protected void initView() {
        // Every bound view is required, so the layout set in onCreate must already be in place
        // when binding.
        ButterKnife.bind(this);
        initStatusBar();

        title.setOnActionClickListener(new TitleView.OnActionClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onExtraClick(View view) {
                // With no filter types loaded yet, the filter action is ignored.
                if (ListUtils.isEmpty(propGiftTypes)) {
                    return;
                }
                // Filter entries are the type names in order, followed by 全部 as the last entry.
                List<String> filters = new ArrayList<>(propGiftTypes.size() + 1);
                for (RespBackpackV2.PropgiftTypeListBean item : propGiftTypes) {
                    filters.add(item.getTypeName());
                }
                filters.add("全部");
                AlertDialogHelper.show(filters, new CommonFilterDialog.OnFilterSelectListener() {
                    @Override
                    public void onFilterSelected(int index) {
                        refreshLayout.autoRefresh();
                        // An index inside the type list loads that type by id; the extra last
                        // index loads with an empty id. Example: with 3 types, indices 0 to 2 pick
                        // a type and index 3 is 全部.
                        if (index < propGiftTypes.size()) {
                            //按类型查询道具
                            presenter.loadPropsByType(propGiftTypes.get(index).getId());
                        } else {
                            presenter.loadPropsByType("");
                        }
                    }
                }).show(getSupportFragmentManager(), "filter");
            }
        });
        adapter = new MineBackpackAdapterV2(this, items);
        adapter.setActionListener(new MineBackpackAdapterV2.OnBackpackActionListener() {
            @Override
            public void onUseClick(String id) {
                // Guards against a tap arriving while the presenter has not been created yet.
                if (presenter != null) {
                    presenter.usePropItem(id);
                }
            }

            @Override
            public void onPositionClick(int position) {
                clickedPosition = position;
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayout.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    private void hideEmptyView(){
        mEmpty.setVisibility(View.GONE);
    }
    /**
     * Always shows the empty area. No recommendations hides the recommendation block; more than
     * one fills a two-column grid; exactly one shows the single card with its two images. The grid
     * and the single card each wire their own clicks to handleRecommendClick.
     */
    public void showRecommends(final List<RespBackpackV2.Recommend> recommends){
        mEmpty.setVisibility(View.VISIBLE);
        mOtherLin.setVisibility(View.VISIBLE);
        if (ListUtils.isEmpty(recommends)) {
            mOtherLin.setVisibility(View.GONE);
        }else if(recommends.size()>1){
            mRecommendRv.setVisibility(View.VISIBLE);
            mRecommendSingle.setVisibility(View.GONE);
            mRecommendRv.setLayoutManager(new GridLayoutManager(this, 2));
            // A new adapter is created on each call and replaces the grid's previous one.
            BaseRecommendAdapter adapter = new MineBackpackRecommendAdapterV2(mContext, recommends);
            mRecommendRv.setAdapter(adapter);
            adapter.setOnRecommendItemClickListener(new BaseRecommendAdapter.OnRecommendItemClickListener() {
                @Override
                public void onItemClick(View view, int position, int adapterSize) {
                    RespBackpackV2.Recommend item = recommends.get(position);
                    handleRecommendClick(item);
                }

            });
        }else{
            mRecommendSingle.setVisibility(View.VISIBLE);
            mRecommendRv.setVisibility(View.GONE);
            final RespBackpackV2.Recommend item = recommends.get(0);
            // imgPath and image go through different ImageUrlUtils helpers, both showing the same
            // placeholder while loading.
            Glide.with(this)
                    .load(ImageUrlUtils.getImageUrl(item.imgPath, true))
                    .placeholder(R.drawable.icon_image_load_default)
                    .into(mImageSingle);
            Glide.with(this)
                    .load(ImageUrlUtils.getSizedUrl(item.image, ImageSize.SIZE_ORIGINAL))
                    .placeholder(R.drawable.icon_image_load_default)
                    .into(mIvSingle);
            mRecommendSingle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleRecommendClick(item);
                }
            });
        }
    }
    /**
     * 跳转推荐
     */
    private void handleRecommendClick(RespBackpackV2.Recommend item) {
        // skipType picks the destination: 1 opens content as a web page titled with the item's
        // title, 2 and 4 call openPage with 1 and 0, 3 opens the prop page, and any other value
        // does nothing.
        switch (item.skipType) {
            case 1:
                ChatRoomJoinHelper.openWebUrl(this, item.content, item.title);
                break;
            case 2:
                ChatRoomJoinHelper.openPage(this, 1);
                break;
            case 3:
                ChatRoomJoinHelper.openPropPage(mContext , "我的背包", "浏览", "") ;
                break;

            case 4:
                ChatRoomJoinHelper.openPage(this, 0);
                break;
            default:

                break;
        }
    }

    @Override
    public void showNetworkError() {
        // Hides the list and shows the error layout with a retry button that starts a refresh the
        // same way initData does.
        recyclerView.setVisibility(View.GONE);
        mLayoutNetworkError.setVisibility(View.VISIBLE);
        mTvEmptyText.setText("当前网络异常");
        mIvEmptyImage.setImageResource(R.mipmap.icon_empty_net_error);

        mBtnNetworkRefresh.setVisibility(View.VISIBLE);
        mBtnNetworkRefresh.setText("重试");
        mBtnNetworkRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshLayout.autoRefresh();
                onRefresh();
            }
        });
    }

    public void showContent() {
        recyclerView.setVisibility(View.VISIBLE);
        mLayoutNetworkError.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void onPropUsed(String id) {
        ToastUtil.show("使用成功");
        // Removes the used prop from the adapter by id instead of reloading the list.
        adapter.removeProp(id);
    }

    @Override
    public void onRefresh() {
        presenter.loadData();
    }

    @Override
    public void loadMoreFailed() {
        adapter.loadMoreFail();
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefreshing();
    }

    @Override
    public void onBackpackLoaded(RespBackpackV2 resp, boolean isRefresh) {
        //处理数据
        if (isRefresh) {
            // A refresh replaces the whole list, identities first and then props, and hides the
            // empty view before deciding whether to show it again.
            showContent();
            hideEmptyView();
            List<Object> data = new ArrayList<>();
            data.addAll(resp.getIdentityList());
            data.addAll(resp.getPropList());

            adapter.setData(data);
            finishRefresh();
            // Recommendations appear only when both the prop and identity lists are empty.
            if (ListUtils.isEmpty(resp.getPropList()) && ListUtils.isEmpty(resp.getIdentityList())) {
                showRecommends(resp.getPackgeBannerList());
            }
            // A response without types keeps the earlier propGiftTypes and leaves the filter icon
            // as it was.
            if (!ListUtils.isEmpty(resp.getPropGiftTypeList())) {
                propGiftTypes = resp.getPropGiftTypeList();
                title.setExtraDrawable(R.mipmap.icon_backpack_filt);
            }
        } else {
            // Load more appends props only; identities arrive only with a refresh.
            adapter.addData(resp.getPropList());
            adapter.loadMoreComplete();
        }
        // A short page ends paging. Example: if pageSize is 20 and 12 props arrive, loadMoreEnd
        // switches the footer to its no-more text; 20 props keep load more enabled.
        if (resp.getPropList().size() < presenter.pageSize) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
        adapter.finishLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

}
