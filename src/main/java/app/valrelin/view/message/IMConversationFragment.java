package app.valrelin.view.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.center.ModularNavigator;
import app.valrelin.model.event.MessageCountEvent;
import app.valrelin.model.javabean.customer.CustomerBean;
import app.valrelin.sdk.rongyun.RongConstants;
import app.valrelin.sdk.rongyun.RongManager;
import app.valrelin.view.customView.SlideRecyclerView;
import app.valrelin.view.send.AutoReplyActivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.u1city.androidframe.common.collection.CollectionUtils;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.framework.v1.support.mvp.fragment.U1CityMvpFragment;
import com.u1city.rongcloud.RongConversationManager;
import com.u1city.rongcloud.event.RongMessageEvent;

import io.rong.imlib.model.Conversation;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 会话列表
 */
public class IMConversationFragment extends U1CityMvpFragment<IMConversationContract.View, IMConversationPresenter> implements IMConversationContract.View {

    @Bind(R.id.rcv_conversation)
    SlideRecyclerView rcvConversation;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_rightBtn)
    TextView tvRightBtn;
    @Bind(R.id.tv_message_count)
    TextView tvMessageCount;
    @Bind(R.id.srl_conversation)
    SmartRefreshLayout srlConversation;
    private IMConversationAdapter mAdapter;
    private View emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @NonNull
    @Override
    public IMConversationPresenter createPresenter() {
        return new IMConversationPresenter(getActivity());
    }

    @Override
    protected void onViewCreatedMvp() {
        EventBus.getDefault().register(this);
        initTitle();
        initRecycleView();
    }

    @Override
    public void onResume() {
        super.onResume();
        getConversationData();
    }

    private void initRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rcvConversation.setLayoutManager(layoutManager);
        mAdapter = new IMConversationAdapter();
        rcvConversation.setAdapter(mAdapter);
        srlConversation.setEnableHeaderTranslationContent(false);
        srlConversation.setDisableContentWhenRefresh(true);
        srlConversation.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getConversationData();
            }
        });
        this.mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CustomerBean bean = mAdapter.getData().get(position);
                if (!StringUtils.isEmpty(bean.getCustomerId())) {
                    RongManager.getInstance().startPrivateChat2(getActivity(), bean.getCustomerId());
                }
            }
        });
        this.mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                CustomerBean bean = mAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.tv_item_message_delete:
                        if (!StringUtils.isEmpty(bean.getCustomerId())) {
                            RongConversationManager.getInstance().removeConversation(RongConstants.LDY_PREFIX + bean.getCustomerId());
                            mAdapter.getData().remove(position);
                            mAdapter.notifyItemRemoved(position);
                            if (CollectionUtils.isEmpty(mAdapter.getData())) {
                                setEmptyView();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.fragment_conversation;
    }

    @Override
    protected void lazyLoadData() {
        getConversationData();
    }

    private void getConversationData() {
        RongConversationManager.getInstance().prepare().getConversationList(new RongConversationManager.OnRongConversationListener() {
            @Override
            public void getConversationListSuccess(List<Conversation> targetIds) {
                if (!CollectionUtils.isEmpty(targetIds)) {
                    getPresenter().loadCustomers(targetIds);
                } else {
                    srlConversation.finishRefresh();
                    setEmptyView();
                }

            }

            @Override
            public void getConversationListFail() {
                srlConversation.finishRefresh();
                setEmptyView();
            }
        });
    }

    private void initTitle() {
        tvTitle.setText("消息");
        tvRightBtn.setText("离线提醒");
        tvRightBtn.setVisibility(View.VISIBLE);
    }

    private void setEmptyView() {
        mAdapter.isUseEmpty(true);
        if (emptyView == null) {
            emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view_custom_default, null);
        }
        ImageView imageView = (ImageView) emptyView.findViewById(R.id.empty_view_iv);
        imageView.setImageResource(R.drawable.empty_image_article);
        TextView textView = (TextView) emptyView.findViewById(R.id.empty_view_tv);
        textView.setText("暂时没有新消息");
        mAdapter.setEmptyView(emptyView);
    }

    @OnClick({R.id.tv_rightBtn, R.id.title_message_tips_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_rightBtn:
                startActivity(new Intent(getActivity(), AutoReplyActivity.class));
                break;
            case R.id.title_message_tips_rl:
                tvMessageCount.setVisibility(View.GONE);
                ModularNavigator.startMessageTips(getActivity());
                break;
        }
    }

    @Override
    public void getGuiderCustomerDetailInfo(List<CustomerBean> result) {
        srlConversation.finishRefresh(true);
        mAdapter.setNewData(result);
        if (CollectionUtils.isEmpty(mAdapter.getData())) {
            setEmptyView();
        }
    }

    @Override
    public void onError() {
        srlConversation.finishRefresh(true);
        setEmptyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageCountEvent count) {
        if (count.hasMessageCount()) {
            getMessageCount(count.getCount());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRcMessageEvent(RongMessageEvent rcMessageEvent) {
        if (rcMessageEvent != null) {
            getConversationData();
        }
    }

    private void getMessageCount(int s) {
        if (s > 0) {
            tvMessageCount.setVisibility(View.VISIBLE);
            if (s > 99) {
                tvMessageCount.setText("99+");
            } else {
                tvMessageCount.setText(String.valueOf(s));
            }
        } else {
            tvMessageCount.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }
}
