/*
 * Edits a group-buy module's list of activities: it may start from a sticky DecorateEvent, adds
 * activities picked on the select screen, and on save sends their ids to the presenter. groupIds
 * and the list adapter grow together, one title per id in the same order, and the save result is
 * posted back for the decorate screen before the activity closes.
 */
package app.valrelin.view.microshop.groupbuy;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.valrelin.R;
import app.valrelin.base.DgBaseMvpActivity;
import app.valrelin.model.event.DecorateEvent;
import app.valrelin.model.event.SelectedGroupsEvent;
import app.valrelin.model.javabean.GroupListBean;
import app.valrelin.model.javabean.storeDecorate.GroupItemBean;
import app.valrelin.model.javabean.storeDecorate.GroupModularBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The group-buy module's editor (extras modularId, isNewModular): its activities, the picked ones
 * added (SelectedGroupsEvent), saved on the server and handed to the decorate screen as a
 * DecorateEvent of type 3.
 */
public class GroupBuyEditActivity extends DgBaseMvpActivity<GroupBuyEditContract.View, GroupBuyEditPresenter> implements GroupBuyEditContract.View {

    /**
     * Ids of the listed activities, kept in step with the adapter's titles; it also decides the
     * save payload and the count passed to the picker.
     */
    private List<String> groupIds = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private String modularId;

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_group_buy_edit;
    }

    @NonNull
    @Override
    public GroupBuyEditPresenter createPresenter() {
        return new GroupBuyEditPresenter(this);
    }

    @Override
    protected void onCreateMvp() {
        setTitle("微拼团");
        boolean isNewModular = getIntent().getBooleanExtra("isNewModular", false);
        // A new module gets an empty id, which the save request sends as modularId.
        modularId = isNewModular ? "" : getIntent().getStringExtra("modularId");
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) findViewById(R.id.shop_group_lv)).setAdapter(adapter);
        DecorateEvent edited = EventBus.getDefault().getStickyEvent(DecorateEvent.class);
        // Prefill only applies to an existing module whose sticky event is of type 3 with a data
        // list; the event is removed so a later opening does not reuse it.
        if (!isNewModular && edited != null && edited.getType() == 3 && edited.getGroupModular() != null
                && edited.getGroupModular().getModularDataList() != null) {
            EventBus.getDefault().removeStickyEvent(edited);
            for (GroupItemBean item : edited.getGroupModular().getModularDataList()) {
                groupIds.add(item.getGroupId());
                adapter.add(item.getTitle());
            }
        }
        findViewById(R.id.shop_group_add_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GroupBuyEditActivity.this, GroupBuySelectActivity.class);
                intent.putExtra("type", "add");
                // The picker is told how many activities are already listed.
                intent.putExtra("size", groupIds.size());
                startActivity(intent);
            }
        });
        findViewById(R.id.shop_group_save_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (groupIds.isEmpty()) {
                    showToast("请选择至少一个拼团活动");
                    return;
                }
                // Ids are comma-joined, e.g. 12 and 15 become 12,15.
                StringBuilder ids = new StringBuilder();
                for (String id : groupIds) {
                    ids.append(ids.length() == 0 ? "" : ",").append(id);
                }
                getPresenter().requestModularData("", 3, ids.toString(), "", modularId);
            }
        });
        // Registering delivers any pending sticky SelectedGroupsEvent at once, so it must come
        // after groupIds and the adapter exist.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(SelectedGroupsEvent event) {
        // Removing the sticky event keeps it from being added again on the next registration; ids
        // already listed are skipped.
        EventBus.getDefault().removeStickyEvent(event);
        for (GroupListBean.GroupBean group : event.getGroupList()) {
            if (!groupIds.contains(group.getGroupId())) {
                groupIds.add(group.getGroupId());
                adapter.add(group.getTitle());
            }
        }
    }

    @Override
    public void modularDataResult(GroupModularBean groupModularBean) {
        DecorateEvent event = new DecorateEvent();
        event.setType(3);
        event.setGroupModular(groupModularBean);
        EventBus.getDefault().post(event);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
