/*
 * A filter panel for a customer list, offering rank tags, gender tags and a monthly cost range.
 * The constructor inflates the layout, binds the child views and builds the tag data before the
 * adapters, because each adapter is created over a list that initData fills. Tapping a tag toggles
 * its background and adds or removes its value in a selection list. Confirm checks the cost range,
 * collects the choices into a map and passes it with a "nothing chosen" flag to the
 * CustomerFilterContract. Reset empties the selections and inputs and redraws the tags.
 */
package app.valrelin.view.customer.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.core.AppConfig;
import app.valrelin.model.javabean.customer.NewCustomerTagBean.Tag;
import app.valrelin.view.customer.CustomerFilterContract;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.u1city.androidframe.common.toast.ToastUtils;
import com.u1city.androidframe.common.text.StringUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class CustomerFilterMoreTagView extends LinearLayout {

	@Bind(R.id.rank_tag_list)
	TagFlowLayout rankTagList;
	@Bind(R.id.gender_tag_list)
	TagFlowLayout genderTagList;
	@Bind(R.id.month_min_cost)
	EditText monthMinCost;
	@Bind(R.id.month_max_cost)
	EditText monthMaxCost;
	@Bind(R.id.member_tag_list)
	TagFlowLayout memberTagList;
	@Bind(R.id.member_tag_show_more)
	TextView memberTagShowMore;
	@Bind(R.id.filter_reset)
	TextView filterReset;
	@Bind(R.id.filter_confirm)
	TextView filterConfirm;
	@Bind(R.id.tag_list_empty)
	LinearLayout tagListEmpty;

	/**
	 * Used to inflate tag item views and to show toasts.
	 */
	private Context mContext;
	/**
	 * Receives the confirmed filter map.
	 */
	private CustomerFilterContract filterContract;

	public CustomerFilterMoreTagView(Context context, CustomerFilterContract filterContract) {
		super(context);
		mContext = context;
		this.filterContract = filterContract;
		// With a non-null root, inflate attaches the layout to this view and returns this view, so
		// the bind call below fills this object's @Bind fields.
		View rootView = inflate(context, R.layout.view_customer_filter_more_tag, this);
		ButterKnife.bind(rootView);
		// init must follow binding because initData adds text watchers to monthMinCost and
		// monthMaxCost.
		init();
	}

	private TagAdapter<FilterTag> rankTagsAdapter;
	private TagAdapter<FilterTag> genderTagsAdapter;
	private TagAdapter<Tag> memberTagsAdapter;

	private LinkedList<FilterTag> rankTagsList;
	private LinkedList<FilterTag> genderTagsList;
	private LinkedList<Tag> memberTagsList;

	/**
	 * The rank and gender lists hold tag value strings, not labels; contains and remove compare by
	 * equals, so a value appears at most once.
	 */
	ArrayList<String> rankSelectedList = new ArrayList<>();
	ArrayList<String> genderSelectedList = new ArrayList<>();
	ArrayList<Tag> memberTagSelectedList = new ArrayList<>();

	/**
	 * initData must run first: it creates rankTagsList and genderTagsList, which the adapter
	 * constructors take.
	 */
	public void init() {
		initData();
		initRankAdapter();
		initGenderAdapter();
	}

	private void initRankAdapter() {
		rankTagsAdapter = new TagAdapter<FilterTag>(rankTagsList) {
			@Override
			public View getView(FlowLayout parent, int position, final FilterTag tag) {
				return createRankTagView(parent, position, tag);
			}

			public View createRankTagView(FlowLayout parent, int position, final FilterTag tag) {
				View tagLayout = LayoutInflater.from(mContext).inflate(R.layout.item_customer_filter_tag, rankTagList, false);
				final TextView tagView = (TextView) tagLayout.findViewById(R.id.tag_name);
				tagView.setText(tag.label);
				tagView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Each click flips the state, so tapping a tag twice returns it to the
						// unselected background and removes its value.
						if (rankSelectedList.contains(tag.value)) {
							tagView.setBackgroundResource(R.drawable.bg_tag_unselect);
							rankSelectedList.remove(tag.value);
						} else {
							tagView.setBackgroundResource(R.drawable.bg_tag_selected);
							rankSelectedList.add(tag.value);
						}
					}
				});
				return tagLayout;
			}
		};
		// Setting the adapter makes the layout call getView once per entry of rankTagsList.
		rankTagList.setAdapter(rankTagsAdapter);
	}

	private void initGenderAdapter() {
		genderTagsAdapter = new TagAdapter<FilterTag>(genderTagsList) {
			@Override
			public View getView(FlowLayout parent, int position, final FilterTag tag) {
				return createGenderTagView(parent, position, tag);
			}

			public View createGenderTagView(FlowLayout parent, int position, final FilterTag tag) {
				View tagLayout = LayoutInflater.from(mContext).inflate(R.layout.item_customer_filter_tag, genderTagList, false);
				final TextView tagView = (TextView) tagLayout.findViewById(R.id.tag_name);
				tagView.setText(tag.label);
				tagView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Same toggle as rank tags but for gender values, for example tapping the
						// second tag adds "2".
						if (genderSelectedList.contains(tag.value)) {
							tagView.setBackgroundResource(R.drawable.bg_tag_unselect);
							genderSelectedList.remove(tag.value);
						} else {
							tagView.setBackgroundResource(R.drawable.bg_tag_selected);
							genderSelectedList.add(tag.value);
						}
					}
				});
				return tagLayout;
			}
		};
		genderTagList.setAdapter(genderTagsAdapter);
	}

	private void initMemberTagAdapter() {
		if (memberTagsList.size() > 0) {
			tagListEmpty.setVisibility(GONE);
			rankTagList.setMaxLine(2);
			memberTagsAdapter = new TagAdapter<Tag>(memberTagsList) {

				@Override
				public View getView(FlowLayout parent, int position, final Tag tag) {
					return createMemberTagView(parent, position, tag);
				}

				public View createMemberTagView(FlowLayout parent, int position, final Tag tag) {
					View tagLayout = LayoutInflater.from(mContext).inflate(R.layout.item_customer_filter_tag, memberTagList, false);
					final TextView tagView = (TextView) tagLayout.findViewById(R.id.tag_name);
					tagView.setText(tag.getTagName());
					tagView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (memberTagSelectedList.contains(tag)) {
								tagView.setBackgroundResource(R.drawable.bg_tag_unselect);
								memberTagSelectedList.remove(tag);
							} else {
								tagView.setBackgroundResource(R.drawable.bg_tag_selected);
								memberTagSelectedList.add(tag);
							}
						}
					});
					return tagLayout;
				}
			};
			memberTagList.setAdapter(memberTagsAdapter);
			if (memberTagList.getTotalLines() >= 2) {
				memberTagShowMore.setVisibility(VISIBLE);
			}
		} else {
			memberTagShowMore.setVisibility(GONE);
		}
	}

	private void initData() {

		rankTagsList = new LinkedList<>();
		// The first rank tag always has the value "svip" and takes its label from AppConfig.
		rankTagsList.add(new FilterTag(AppConfig.getVipLabel(), "svip"));
		String vipNames = AppConfig.getVipName();
		if (!StringUtils.isEmpty(vipNames)) {
			// The configured names are split on commas; for "1,2,88" this yields tags LV1 and LV2,
			// since "88" is skipped below.
			String[] arr = vipNames.split(",");
			for (String vip : arr) {
				if ("88".equals(vip)) {
					continue;
				}
				rankTagsList.add(new FilterTag("LV" + vip, vip));
			}
		}

		genderTagsList = new LinkedList<>();
		// Gender tags are fixed, with values "1", "2" and "3".
		genderTagsList.add(new FilterTag("男", "1"));
		genderTagsList.add(new FilterTag("女", "2"));
		genderTagsList.add(new FilterTag("未知", "3"));
		memberTagsList = new LinkedList<>();

		// 去掉金额开头多余的0
		monthMinCost.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String inputNumber = s.toString();
				// Editing the Editable inside afterTextChanged calls the watcher again, so each
				// pass strips one leading zero: "007" becomes "07" and then "7", while a lone "0"
				// is kept because its length is 1.
				if (s.toString().length() > 1 && inputNumber.startsWith("0")) {
					s.replace(0, 1, "");
				}
			}
		});

		monthMaxCost.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Same leading-zero trimming as for the minimum amount.
				String inputNumber = s.toString();
				if (s.toString().length() > 1 && inputNumber.startsWith("0")) {
					s.replace(0, 1, "");
				}
			}
		});
	}

	@OnClick({R.id.member_tag_show_more, R.id.filter_reset, R.id.filter_confirm})
	public void onViewClicked(View view) {
		// The binder sends all three clicks here, so the view id decides the action.
		switch (view.getId()) {
			case R.id.member_tag_show_more:
				memberTagShowMore.setVisibility(GONE);
				// The line limit is changed first, then the adapter is set again so the tags are
				// laid out anew under the new limit.
				memberTagList.setMaxLine(-1);
				memberTagList.setAdapter(memberTagsAdapter);
				break;
			case R.id.filter_reset:
				resetFilter();
				break;
			case R.id.filter_confirm:
				confirmFilter();
				break;
		}
	}

	/**
	 * 确认已经选择的过滤器
	 */
	private void confirmFilter() {
		// Stays true only when no cost range, rank or gender has been chosen.
		boolean isFilterCleared = true;
		HashMap map = new HashMap(5);
		String minCost = monthMinCost.getText().toString();
		String maxCost = monthMaxCost.getText().toString();

		// The XOR is true when exactly one field is empty, for example min "100" and max "" shows
		// the toast and sends nothing.
		if ("".equals(minCost) ^ "".equals(maxCost)) {
			showToast("最低金额和最高金额需要同时填写");
			return;
		} else {
			if (!"".equals(minCost)) {
				// Both fields are filled here and are compared as numbers, so min "500" with max
				// "200" is rejected, while "200" and "500" pass.
				if (Long.parseLong(minCost) > Long.parseLong(maxCost)) {
					showToast("最低金额不可以大于最高金额");
					return;
				}
				// The amounts go into the map as the raw strings, not the parsed longs.
				map.put("monthMinCost", minCost);
				map.put("monthMaxCost", maxCost);
				isFilterCleared = false;
			}
		}

		// Any chosen rank or gender marks the filter as not cleared even when no cost range was
		// entered.
		if (!isFilterCleared || rankSelectedList.size() != 0 || genderSelectedList.size() != 0) {
			isFilterCleared = false;
		}
		// Empty selections get no key, so the map can be empty when isFilterCleared is true.
		addFilter(map, "rankList", rankSelectedList);
		addFilter(map, "genderList", genderSelectedList);

		filterContract.onMoreTagFilter(map, isFilterCleared);
	}

	/**
	 * Puts the list under the given key only when it holds at least one entry.
	 */
	private void addFilter(HashMap map, String id, ArrayList list) {
		if (list.size() > 0) {
			map.put(id, list);
		}
	}

	/**
	 * 重置已经选择过滤器
	 */
	private void resetFilter() {
		// Clearing the selections without redrawing would leave tags showing the selected
		// background.
		rankSelectedList.clear();
		genderSelectedList.clear();
		monthMinCost.setText("");
		monthMaxCost.setText("");

		// Notifying makes the adapters build fresh tag views from the item layout, which replaces
		// the backgrounds set by earlier clicks.
		rankTagsAdapter.notifyDataChanged();
		genderTagsAdapter.notifyDataChanged();
	}

	/**
	 * Pairs the text shown on a tag with the value stored in the selection lists and sent in the
	 * filter map.
	 */
	public class FilterTag {
		public String label;
		public String value;

		public FilterTag(String label, String value) {
			this.label = label;
			this.value = value;
		}
	}

	/**
	 * Shows the validation messages from confirmFilter.
	 */
	private void showToast(String msg) {
		ToastUtils.show(mContext, msg);
	}

}
