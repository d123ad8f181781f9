/*
 * Lists the guider's lives, fetched again on every onResume with getListType() as the request
 * type. The shared tasks list feeds TaskAdapter. Subclasses reuse the whole list by overriding
 * getListType, onTasksLoaded and bindActions. A row tap, and the open helper subclasses call,
 * start a screen carrying only the task's liveId.
 */
package app.valrelin.view.liveShow;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.core.AppConfig;
import app.valrelin.model.javabean.liveShow.LiveTaskBean;
import app.valrelin.model.modelWork.liveShow.CalendarReminder;
import app.valrelin.network.ApiClient;

import com.u1city.androidframe.Component.imageLoader.ImageLoaderProxy;
import com.u1city.module.common.GsonParser;
import com.u1city.module.common.ResponseData;
import com.u1city.module.common.ResponseHandler;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The hub's "live tasks" tab: the guider's lives still to run or running (getLiveTaskList type 0), their
 * count on the tab; a row opens the task's details, "分享" shares it (through the hub), "开播提醒" puts it in
 * the calendar.
 */
public class LiveShowTaskFragment extends Fragment {
    /**
     * These values are sent as the list type of getLiveTaskList. TYPE_EXPIRED is also what
     * LiveShowExpiredHistoryActivity puts in the "type" argument.
     */
    public static final int TYPE_TASK = 0;
    public static final int TYPE_HISTORY = 1;
    public static final int TYPE_EXPIRED = 2;

    /**
     * Shared with subclasses. Each successful load replaces its contents wholesale, and the
     * adapter and the row click both index into it.
     */
    protected final List<LiveTaskBean> tasks = new ArrayList<>();
    private TaskAdapter adapter;
    private TextView emptyTv;

    /** Which lives this list shows (TYPE_*). */
    protected int getListType() {
        return TYPE_TASK;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_show_task_list, container, false);
        ListView listView = (ListView) view.findViewById(R.id.lv_live_task);
        emptyTv = (TextView) view.findViewById(R.id.tv_live_task_empty);
        adapter = new TaskAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The list has no header, so the clicked position maps straight into tasks.
                open(LiveShowTaskDetailActivity.class, tasks.get(position));
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume makes a return from the details screen show the task's current
        // state.
        loadTasks();
    }

    private void loadTasks() {
        // Only page 1 with a size of 100 is requested, and nothing asks for later pages.
        ApiClient.getInstance().getLiveTaskList(AppConfig.currentGuider.getGuiderId(), getListType(), 1, 100,
                new ResponseHandler(getActivity(), false, false) {
                    @Override
                    public void onSuccess(ResponseData response) throws Exception {
                        // The response can arrive after the view has been destroyed. Without this
                        // check, adapter and emptyTv would be updated for a dead view.
                        if (getView() == null) {
                            return;
                        }
                        tasks.clear();
                        tasks.addAll(new GsonParser<LiveTaskBean>().parseList(response.getString("liveTaskList"), LiveTaskBean.class));
                        adapter.notifyDataSetChanged();
                        emptyTv.setVisibility(tasks.isEmpty() ? View.VISIBLE : View.GONE);
                        // The server's total is passed on, not tasks.size(), so the tab count can
                        // exceed the rows shown (for example, total 130 with 100 rows).
                        onTasksLoaded(response.getInt("total"));
                    }

                    @Override
                    public void onError(int statusCode) {
                    }
                });
    }

    /**
     * The count reaches the tab only when the host is LiveShowTaskActivity; any other host ignores
     * it. For example, a total of 7 is shown as "7".
     */
    protected void onTasksLoaded(int total) {
        if (getActivity() instanceof LiveShowTaskActivity) {
            ((LiveShowTaskActivity) getActivity()).setTaskNum(String.valueOf(total));
        }
    }

    protected void open(Class<?> screen, LiveTaskBean task) {
        Intent intent = new Intent(getActivity(), screen);
        intent.putExtra("liveId", task.getLiveId());
        startActivity(intent);
    }

    /** The two buttons of a row. */
    protected void bindActions(TextView first, TextView second, final LiveTaskBean task) {
        first.setText(R.string.live_task_share);
        first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The task bean itself is the event, so any EventBus subscriber for LiveTaskBean
                // receives the whole task.
                EventBus.getDefault().post(task);
            }
        });
        second.setText(R.string.live_task_remind);
        // The reminder button is visible only for status 2 and hidden for every other status,
        // including on recycled rows.
        second.setVisibility(task.getLiveTaskStatus() == 2 ? View.VISIBLE : View.GONE);
        second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CalendarReminder.addLiveReminder(getActivity(), task);
            }
        });
    }

    private class TaskAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return tasks.size();
        }

        @Override
        public Object getItem(int position) {
            return tasks.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, so ids are not stable across reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row keeps whatever visibility earlier binds gave its views. That is why
            // both action buttons get their visibility set on every bind.
            View row = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_task, parent, false);
            LiveTaskBean task = tasks.get(position);
            ImageLoaderProxy.getInstance().displayImage(task.getLivePicUrl(), R.drawable.ic_img_default,
                    (ImageView) row.findViewById(R.id.iv_live_task_pic));
            ((TextView) row.findViewById(R.id.tv_live_task_title)).setText(task.getLiveTitle());
            ((TextView) row.findViewById(R.id.tv_live_task_time)).setText(
                    getString(R.string.live_task_time, task.getStartTime(), task.getLiveHour()));
            // The status text is looked up by index. A status outside the array, such as -1 or one
            // equal to the array length, shows an empty string instead of throwing.
            String[] states = getResources().getStringArray(R.array.live_task_status);
            int status = task.getLiveTaskStatus();
            ((TextView) row.findViewById(R.id.tv_live_task_status)).setText(status >= 0 && status < states.length ? states[status] : "");
            TextView first = (TextView) row.findViewById(R.id.tv_live_task_action1);
            TextView second = (TextView) row.findViewById(R.id.tv_live_task_action2);
            // The base bindActions never touches the first button's visibility, so it is reset
            // here. A row hidden by a subclass's bindActions would otherwise stay hidden when
            // recycled.
            first.setVisibility(View.VISIBLE);
            bindActions(first, second, task);
            return row;
        }
    }
}
