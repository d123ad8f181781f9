/*
 * Lets the user edit which tags are attached to one customer, shown in two flow layouts: attached
 * tags and available tags. initData fetches the customer's tags, and setTagListData splits them
 * into mHasSelectList and mNoSelectList. Clicks move tags between these two lists. A sentinel tag
 * appended to the available list acts as the button that enters delete mode. In delete mode,
 * clicked tags collect in mDeleteList and the add button sends them for deletion, after which the
 * lists reload. Leaving outside delete mode saves the attached list as comma-joined ids; in delete
 * mode a confirm dialog comes first.
 */
package app.valrelin.view.customer;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.core.AppConfig;
import app.valrelin.model.event.CustomerRefreshEvent;
import app.valrelin.model.javabean.customer.NewCustomerTagBean;
import app.valrelin.model.javabean.customer.NewCustomerTagBean.Tag;
import app.valrelin.network.ApiClient;
import app.valrelin.view.ValrelinBaseActivity;
import app.valrelin.view.customView.CheckQuitDialog;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.common.toast.ToastUtils;
import com.u1city.androidframe.common.util.CollectionUtil;
import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.customView.ClearEditText;
import com.u1city.module.common.GsonParser;
import com.u1city.module.common.LogUtils;
import com.u1city.module.common.ResponseCallback;
import com.u1city.module.common.ResponseData;
import com.u1city.module.common.ResponseHandler;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

/**
 * 编辑顾客标签
 */

public class CustomerTagActivity extends ValrelinBaseActivity {

    @Bind(R.id.tv_title)
    TextView mToolbarTitle;
    @Bind(R.id.already_select_tag_view)
    TagFlowLayout mHasSelectTagView;
    @Bind(R.id.un_select_tag_view)
    TagFlowLayout mNOSelectTagView;
    @Bind(R.id.add_tag)
    TextView mAddTagTv;
    private int customerId;//顾客ID
    private TagAdapter<Tag> mNoSelectAdapter;
    private TagAdapter<Tag> mHasSelectAdapter;
    /**
     * Tags the user can still attach; when non-empty outside delete mode it normally ends with the
     * sentinel tag named by deleteTagName.
     */
    private LinkedList<Tag> mNoSelectList = new LinkedList<>();
    /**
     * Tags attached to the customer, in display order; tags moved here go to the front, and addTag
     * sends exactly this list.
     */
    private LinkedList<Tag> mHasSelectList = new LinkedList<>();
    /**
     * Tags picked in delete mode; only tags with a non-empty shop tag id and a type other than 1
     * are added, and every reload in setTagListData clears it.
     */
    private List<Tag> mDeleteList = new ArrayList<>();
    /**
     * Kept as a field so inputDialogDismiss can close it from the cancel button and after a tag is
     * created.
     */
    private AlertDialog mInputDialog;
    private boolean isTagDelete = false;//是否进入删除模式
    private String deleteTagName = "";//删除特殊标签的名称

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_customer_tag, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
        initToolBar();
        // Defaults to 0 when the launching intent has no customerId extra.
        customerId = getIntent().getIntExtra("customerId", 0);
        bindEvent();
    }


    @Override
    public void initData() {
        super.initData();
        // The reply reaches mTagStandardCallback, which rebuilds both lists; initData runs again
        // after each tag creation or deletion.
        ApiClient.getInstance().getCustomerTags(AppConfig.currentGuider.getGuiderId(), customerId, (ResponseCallback) mTagStandardCallback);
    }

    //设置标签的数据源和相关View
    private void setTagListData(NewCustomerTagBean tagBean) {

        // A null bean leaves the current lists and adapters untouched.
        if (tagBean != null) {
            //重新加载（新建或删除标签之后）时保留用户已移动但尚未保存的已选标签
            List<Tag> selected = mHasSelectAdapter == null ? tagBean.getHasTagList() : new ArrayList<>(mHasSelectList);
            mNoSelectList.clear();
            mHasSelectList.clear();
            mDeleteList.clear();
            // Every tag starts in the available list with attached ones last, then the loop moves
            // back each tag whose shop tag id matches one in selected, in selected's order.
            // Example: no-has [A,B] and has [C] on first load give available [A,B,C]; C moves,
            // leaving [A,B] and attached [C], and createDeleteTag then appends the sentinel.
            mNoSelectList.addAll(tagBean.getNoHasTagList());
            mNoSelectList.addAll(tagBean.getHasTagList());
            for (Tag kept : selected) {
                for (Tag tag : mNoSelectList) {
                    // Tags with a null id never match and stay available; the removal from the
                    // list being iterated is followed at once by break, so iteration never resumes
                    // over the changed list.
                    if (tag.getShopTagId() != null && tag.getShopTagId().equals(kept.getShopTagId())) {
                        mNoSelectList.remove(tag);
                        mHasSelectList.addLast(tag);
                        break;
                    }
                }
            }
            //不可选中的标签中需要添加一个特殊标签，已作为严防误操作的一个Button
            createDeleteTag(mNoSelectList);
            // Adapters are recreated on every load so they wrap the refilled lists; a non-null
            // mHasSelectAdapter is also what makes a later reload keep the unsaved selection.
            mHasSelectAdapter = new TagAdapter<Tag>(mHasSelectList) {

                @Override
                public View getView(FlowLayout parent, int position, Tag tag) {
                    return createTagView(parent, position, tag);
                }


                @Override
                public boolean setSelected(int position, Tag tag) {
                    return isTagSelected(position, tag);
                }


                public View createTagView(FlowLayout parent, int position, Tag tag) {
                    // Inflated without attaching to the parent; the flow layout adds the returned
                    // view itself.
                    View view = LayoutInflater.from(CustomerTagActivity.this).inflate(R.layout.item_customer_tag, mHasSelectTagView, false);
                    TextView textView = (TextView) view.findViewById(R.id.tag_name);
                    textView.setText(tag.getTagName());
                    textView.setTextColor(getResources().getColor(R.color.tag_select));
                    textView.setBackgroundResource(R.drawable.bg_solid_fde7e6_corners_3);
                    return view;
                }


                public boolean isTagSelected(int position, Tag datas) {
                    //已添加的标签中可选可不选
                    return true;
                }

            };
            mHasSelectTagView.setAdapter(mHasSelectAdapter);

            mNoSelectAdapter = new TagAdapter<Tag>(mNoSelectList) {

                @Override
                public View getView(FlowLayout parent, int position, Tag datas) {
                    return createTagView(parent, position, datas);
                }


                public View createTagView(FlowLayout parent, int position, Tag tag) {
                    View view = LayoutInflater.from(CustomerTagActivity.this).inflate(R.layout.item_customer_tag, mNOSelectTagView, false);
                    TextView textView = (TextView) view.findViewById(R.id.tag_name);
                    textView.setText(tag.getTagName());
                    ImageView imageView = (ImageView) view.findViewById(R.id.delete_icon);
                    //不可选标签的最后一个特殊大必须满足如下条件：1、不为空；2、size大于1（>1代表该特殊的标签为作为一个Button而存在）；3、position==size-1；4、标签的名字和保存的deleteTagName字段一致
                    if (!CollectionUtil.isEmpty(mNoSelectList) && mNoSelectList.size() > 1 && mNoSelectList.size() == position + 1 && tag.getTagName().equals(deleteTagName)) {
                        //这时显示它的特殊样式
                        textView.setBackgroundResource(R.drawable.bg_stroke_666666_corners_3);
                        textView.setTextColor(Color.parseColor("#666666"));
                    }
                    //如果进入删除模式，需要显示类型不为1的不可选标签的删除按钮
                    if (isTagDelete) {
                        // Type-1 tags never show the delete icon, matching the click handler,
                        // which leaves them in place in delete mode.
                        if (NumberUtil.toInt(tag.getTagType()) != 1) {

                            imageView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        imageView.setVisibility(View.GONE);
                        //不是删除标签的删除模式，如果不可选中的列表里已有字段对应的删除特殊标签不存在，则需要添加一个此标签
                        if (!CollectionUtil.isEmpty(mNoSelectList)) {

                            boolean hasDeleteTag = false;
                            // Matches by name only, so any tag whose name equals deleteTagName
                            // counts as the sentinel.
                            for (Tag tagBean : mNoSelectList) {

                                if (tagBean.getTagName().equals(deleteTagName))
                                    hasDeleteTag = true;
                            }

                            if (!hasDeleteTag) {
                                // Appends to the very list this adapter is drawing, so outside
                                // delete mode the sentinel is restored whenever the non-empty
                                // available list lacks it.
                                createDeleteTag(mNoSelectList);
                            }
                        }
                    }
                    return view;
                }
            };

            mNOSelectTagView.setAdapter(mNoSelectAdapter);

            //已选标签的点击事件
            mHasSelectTagView.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // Example: attached [C] and available empty; clicking C gives available [C],
                    // then the check below appends the sentinel, giving [C, sentinel].
                    Tag tag = mHasSelectList.get(position);
                    //在已选标签里点击之后，需要将它添加到不可选标签里，但是需要添加到不可选标签的首位
                    mHasSelectList.remove(position);
                    mNoSelectList.addFirst(tag);
                    //这时不可选标签里需要存在1个删除特殊标签
                    if (!CollectionUtil.isEmpty(mNoSelectList) && mNoSelectList.size() == 1&&!isTagDelete) {

                        createDeleteTag(mNoSelectList);
                    }

                    mHasSelectAdapter.notifyDataChanged();
                    mNoSelectAdapter.notifyDataChanged();
                    return false;
                }
            });
            //不可选标签的点击事件
            mNOSelectTagView.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {

                    Tag tag = mNoSelectList.get(position);
                    //如果这时点击的是特殊的删除标签，进入删除模式，这时也显示删除的按钮
                    if (!CollectionUtil.isEmpty(mNoSelectList) && mNoSelectList.size() > 1 && mNoSelectList.size() == position + 1 && mNoSelectList.get(position).getTagName().equals(deleteTagName)) {
                        // Delete mode turns the add button into the delete trigger and removes the
                        // sentinel so it cannot be picked again.
                        isTagDelete = true;
                        mAddTagTv.setText("");
                        mAddTagTv.setClickable(true);
                        mAddTagTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_solid_f25d56_corners_3));
                        mNoSelectList.remove(position);
                    } else {
                        //如果进入删除模式，这时候点击进入删除列表，需要将此标签从List中去除添加到删除的list里
                        if (!isTagDelete||NumberUtil.toInt(tag.getTagType()) != 1)
                            mNoSelectList.remove(position);
                        //如果不是删除模式，点击不可选列表需要在可选列表里添加此标签
                        if (!isTagDelete) {

                            mHasSelectList.addFirst(tag);


                            //不可选标签里只剩删除特殊标签时清空
                            if (!CollectionUtil.isEmpty(mNoSelectList) && mNoSelectList.size() == 1) {

                                // Example: available [A, sentinel]; clicking A leaves [sentinel],
                                // which is cleared so an empty section shows no lone delete
                                // button.
                                mNoSelectList.clear();

                            }

                        }
                    }

                    //如果这时点击的标签存在Tag_ID,代表这个标签不仅存在于数据库还存在于本地，那么在删除模式中点击该标签是需要以列表的形式添加到删除List
                    if (isTagDelete && !StringUtils.isEmpty(tag.getShopTagId())&&NumberUtil.toInt(tag.getTagType()) != 1)
                        mDeleteList.add(tag);

                    // Both adapters refresh because a click can change either list; in delete mode
                    // a tag without a shop tag id has left the view without entering mDeleteList.
                    mHasSelectAdapter.notifyDataChanged();
                    mNoSelectAdapter.notifyDataChanged();
                    return false;
                }
            });

        }

    }


    /**
     * Appends a fresh Tag named only with deleteTagName to the end of a non-empty list; an empty
     * list gets no sentinel. Tag is an inner class, so an outer bean instance is needed to create
     * it.
     */
    private void createDeleteTag(LinkedList<Tag> tags) {

        if (!CollectionUtil.isEmpty(tags)) {
            Tag tag = new NewCustomerTagBean().new Tag();
            tag.setTagName(deleteTagName);
            tags.addLast(tag);
        }
    }

    //添加标签到顾客身上
    private void addTag(List<Tag> mHasSelectList) {

        // An empty selection builds an empty string, which is still sent, so clearing every tag
        // uses the same save call.
        String tagList = buildTagId(mHasSelectList);

        ApiClient.getInstance().saveCustomerTags(customerId, tagList, mTagToCustomerStandardCallback);
    }

    //删除选中的标签
    private void deleteTag() {
        // Ids are joined as in addTag; an empty mDeleteList is sent as an empty string.
        String deleteList = buildTagId(mDeleteList);

        ApiClient.getInstance().deleteTags(AppConfig.currentGuider.getGuiderId(), deleteList, mDeleteTagStandCallBack);
    }


    @Override
    public void onBackPressed() {
        // Same branch as the toolbar back button wired in bindEvent.
        if (isTagDelete) {
            showCheckQuiteDialog();
        } else {
            // The save request is sent and the screen closes without waiting; on success
            // mTagToCustomerStandardCallback also calls finishAnimation.
            addTag(mHasSelectList);
            finishAnimation();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        sendBroadcast(new Intent(""));
    }

    private void bindEvent() {
        // throttleFirst drops further clicks within one second of the first, so a double tap
        // cannot send two save requests.
        RxView.clicks(findViewById(R.id.ibt_back)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (isTagDelete) {
                    showCheckQuiteDialog();
                } else {
                    addTag(mHasSelectList);
                    finishAnimation();
                }
            }
        });
        RxView.clicks(mAddTagTv).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The add button has two roles: deleting the collected tags in delete mode,
                // otherwise opening the new-tag dialog.
                if (isTagDelete) {
                    deleteTag();
                } else {
                    showInputDialog();
                }
            }
        });
    }


    private void initToolBar() {
        mToolbarTitle.setText("");
    }


    ResponseHandler mTagStandardCallback = new ResponseHandler(this) {
        @Override
        public void onResult(ResponseData responseData) throws Exception {
            // The parsed bean goes straight to setTagListData, which ignores a null result.
            NewCustomerTagBean tagBean = (NewCustomerTagBean) new GsonParser<NewCustomerTagBean>().fromJson(responseData.getData(), NewCustomerTagBean.class);
            setTagListData(tagBean);
        }

        @Override
        public void onError(int statusCode) {
            ToastUtils.showError(CustomerTagActivity.this);
        }
    };
    ResponseHandler mTagToCustomerStandardCallback = new ResponseHandler(this) {
        @Override
        public void onResult(ResponseData responseData) throws Exception {
            if (responseData.isSuccess()) {
                // Posted only when the server reports success, so subscribers to
                // CustomerRefreshEvent reload the customer.
                EventBus.getDefault().post(new CustomerRefreshEvent());
                finishAnimation();
            } else {
                ToastUtils.show(CustomerTagActivity.this, "");
            }
        }

        @Override
        public void onError(int statusCode) {
            ToastUtils.showError(CustomerTagActivity.this);
        }
    };
    ResponseHandler mDeleteTagStandCallBack = new ResponseHandler(this) {
        @Override
        public void onResult(ResponseData responseData) throws Exception {
            // Leaves delete mode before reloading; because the adapters already exist, the reload
            // keeps the current attached list and clears mDeleteList.
            isTagDelete = false;
            mAddTagTv.setText("");
            initData();
        }

        @Override
        public void onError(int statusCode) {
            ToastUtils.showError(CustomerTagActivity.this);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    //新建标签输入弹框
    public void showInputDialog() {
        // show() comes before setContentView, and the focus flags are cleared, so the EditText in
        // the custom layout can take focus and bring up the soft keyboard.
        mInputDialog = new AlertDialog.Builder(this).create();
        mInputDialog.show();
        mInputDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        mInputDialog.setContentView(R.layout.dialog_customer_tag);
        mInputDialog.setCanceledOnTouchOutside(true);
        // Set after show so the dialog spans the full screen width.
        mInputDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView mDialogTitle = (TextView) mInputDialog.getWindow().findViewById(R.id.dialog_title);
        mDialogTitle.setText("");
        View ok_btn = mInputDialog.getWindow().findViewById(R.id.ok_btn);
        InputFilter inputFilter = new InputFilter() {
            // Matches any character that is not an ASCII letter, an ASCII digit or a CJK ideograph
            // in U+4E00 to U+9FA5.
            Pattern pattern = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5]");

            @Override
            public CharSequence filter(CharSequence str, int start, int end, Spanned spanned, int spanStart, int spanEnd) {
                // One bad character rejects the whole inserted text: typing "ab" is kept, pasting
                // "a-b" inserts nothing. Returning null accepts the input unchanged; returning an
                // empty string drops it.
                Matcher matcher = pattern.matcher(str);
                if (matcher.find()) {
                    ToastUtils.show(CustomerTagActivity.this, "");
                    return "";
                }

                return null;
            }
        };
        final ClearEditText inputText = (ClearEditText) mInputDialog.getWindow().findViewById(R.id.input_text);
        inputText.setFilters(new InputFilter[]{inputFilter});
        RxView.clicks(ok_btn).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Trimmed before setCustomerTag, which rejects empty text before any request.
                String tagContent = inputText.getText().toString().trim();
                setCustomerTag(tagContent);
            }
        });
        RxView.clicks(mInputDialog.getWindow().findViewById(R.id.cancel_btn)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                inputDialogDismiss();
            }
        });
    }


    private void setCustomerTag(String content) {
        if (StringUtils.isEmpty(content)) {
            ToastUtils.show(CustomerTagActivity.this, "");
        } else {
            ApiClient.getInstance().createTag(AppConfig.currentGuider.getGuiderId(), content, mCustomerTagStandardCallback);

        }
    }

    /**
     * Runs after a tag is created: closes the dialog and reloads, keeping unsaved selections
     * because the adapters already exist. Errors do nothing here.
     */
    ResponseHandler mCustomerTagStandardCallback = new ResponseHandler(this, true, true) {
        @Override
        public void onResult(ResponseData responseData) throws Exception {
            inputDialogDismiss();
            EventBus.getDefault().post(new CustomerRefreshEvent());
            initData();
        }

        @Override
        public void onError(int statusCode) {

        }
    };

    //dialog取消
    private void inputDialogDismiss() {
        // Checks for null and visibility, so it works from both the cancel and create paths even
        // when no dialog is open.
        if (mInputDialog != null && mInputDialog.isShowing())
            mInputDialog.dismiss();
    }


    private String buildTagId(List<Tag> mHasSelectList) {
        // Example: ids 3 and 7 build "3,7,", and the last comma is cut off, giving "3,7"; an empty
        // list returns "".
        String tagList = "";
        if (!CollectionUtil.isEmpty(mHasSelectList)) {
            StringBuffer tagIDBuff = new StringBuffer();
            for (Tag tag : mHasSelectList) {
                tagIDBuff.append(tag.getShopTagId() + ",");
            }
            LogUtils.e("" + tagIDBuff.toString().substring(0, tagIDBuff.length() - 1));
            tagList = tagIDBuff.toString().substring(0, tagIDBuff.length() - 1);
        }
        return tagList;
    }

    //如果进入删除模式，当点击左键时，需要弹框让用户确认是否退出
    private void showCheckQuiteDialog() {
        // Confirming saves the attached list and closes the screen without sending mDeleteList;
        // cancelling only closes the dialog and stays in delete mode.
        final CheckQuitDialog dialog = new CheckQuitDialog(CustomerTagActivity.this);
        dialog.showDialog();
        dialog.getContentView().setText("");
        dialog.getCancelButton().setText("");
        dialog.getConfirmButton().setText("");
        dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismissDialog();
            }
        });
        dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismissDialog();
                addTag(mHasSelectList);
                finishAnimation();
            }
        });
    }
}
