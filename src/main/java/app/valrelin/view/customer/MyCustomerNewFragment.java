/*
 * Runs the "my customers" screen: a title bar, a tab strip over a one-page ViewPager of
 * MyCustomerChildFragment pages, and three FilterView dropdowns. onCreateView binds the views,
 * runs init and then asks the presenter for two count lists; the replies fill the filter dropdowns
 * and mCurrentCount. Selections in the dropdowns come back through the CustomerFilterContract
 * callbacks. These update eight filter fields and push all of them through refreshFragment to
 * every cached child page. The marketPop popup is shared state: the left_tv click, onPause,
 * onHiddenChanged and CustomerRefreshEvent all open or close it.
 */
package app.valrelin.view.customer;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.contract.customer.MyCustomerContract;
import app.valrelin.core.App;
import app.valrelin.core.AppConfig;
import app.valrelin.model.event.CustomerRefreshEvent;
import app.valrelin.model.bean.CustomerListBean2;
import app.valrelin.model.javabean.MyInvitationCustomerListBean;
import app.valrelin.model.javabean.customer.EasyAgentbyConditionListBean;
import app.valrelin.model.javabean.customer.ServiceCustomerTypeListBean;
import app.valrelin.presenter.customer.MyCustomerPresenter;
import app.valrelin.view.customer.view.CustomerFilterCustomerTypeView;
import app.valrelin.view.customer.view.CustomerFilterIsServingView;
import app.valrelin.view.customer.view.CustomerFilterMoreTagView;
import app.valrelin.view.customer.widget.FilterView;
import app.valrelin.view.customerDevelop.DownShareActivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.StringUtils;
import com.u1city.androidframe.common.prefs.SharedPrefUtils;
import com.u1city.androidframe.common.display.DensityUtils;
import com.u1city.androidframe.customView.ClearEditText;
import com.u1city.androidframe.framework.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCustomerNewFragment extends BaseFragment implements MyCustomerContract.ViewSub, CustomerFilterContract {
	@Bind(R.id.left_tv)
	TextView leftTv;
	@Bind(R.id.ibt_back)
	ImageButton ibtBack;
	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(R.id.iv_share)
	ImageView ivShare;
	@Bind(R.id.et_search)
	ClearEditText etSearch;
	@Bind(R.id.tabs)
	TabLayout tabs;
	@Bind(R.id.viewPager)
	ViewPager viewPager;
	@Bind(R.id.title_layout)
	View titleLayout;
	@Bind(R.id.customer_type_tv)
	TextView customerTypeTv;
	@Bind(R.id.filter_is_serving)
	FilterView filterIsServing;
	@Bind(R.id.filter_customer_type)
	FilterView filterCustomerType;
	@Bind(R.id.filter_more_tag)
	FilterView filterMoreTag;

	/**
	 * Created in initData; onCreateView calls it right after init, so it must already exist by
	 * then.
	 */
	private MyCustomerPresenter mPresenter;
	/**
	 * Type chosen in the switch dialog; it is passed to each new child page in getItem and saved
	 * to shared preferences before search opens.
	 */
	private int customerServiceType;
	/**
	 * Stays null until the first getServiceCustomerTypeListSuccess; the customer_type_tv click
	 * treats null as not yet loaded.
	 */
	private ArrayList<ServiceCustomerTypeListBean.ServiceCustomerTypeBean> serviceCustomerTypeList;
    private ArrayList<EasyAgentbyConditionListBean.EasyAgentbyConditionBean> easyAgentbyConditionListBean;
    private CustomerPagerAdapter mPagerAdapter;
	private CustomerFilterIsServingView customerFilterIsServingView;
	CustomerFilterCustomerTypeView customerFilterCustomerTypeView;
	/**
	 * Created on the first left_tv click and reused after that; it stays null until then.
	 */
	private CustomerMarketPop marketPop;
	@Override
	public void onDestroyView() {
		// Unbinding and unregistering mirror the bind and register in onCreateView, so no event or
		// view access reaches this fragment after its views are cleared.
		super.onDestroyView();
		ButterKnife.unbind(this);
		EventBus.getDefault().unregister(this);
	}

	@Nullable @Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_my_customer_new, container, false);
		ButterKnife.bind(this, view);
		init();
		EventBus.getDefault().register(this);
		// Both requests use the current guide's id; results arrive in
		// getServiceCustomerTypeListSuccess and selectEasyAgentByConditionSuccess.
		mPresenter.getServiceCustomerTypeList(AppConfig.currentGuider.getGuiderId());
        mPresenter.selectEasyAgentByCondition(AppConfig.currentGuider.getGuiderId());
		return view;
	}

	@Override
	protected void initView() {
		tvTitle.setText("我的顾客");
		ibtBack.setVisibility(View.GONE);
		leftTv.setText("营销");
		leftTv.setVisibility(View.VISIBLE);
        // 2 dp is converted to pixels and the horizontal padding is three times the vertical, e.g.
        // at density 3 this gives 6 px top and bottom and 18 px left and right.
        int textPadding = DensityUtils.dp2px(getActivity(), 2.0f);
        leftTv.setPadding(textPadding * 3, textPadding, textPadding * 3, textPadding);
        leftTv.setBackgroundResource(R.drawable.bg_white_stroke_180radius);
		ivShare.setImageResource(R.drawable.invite_customer);
		// The child fragment manager is used because the pages are nested inside this fragment.
		mPagerAdapter = new CustomerPagerAdapter(getChildFragmentManager());
		viewPager.setAdapter(mPagerAdapter);
		// The tabs are built from the adapter's count and getPageTitle, so a count of 1 yields a
		// single tab.
		tabs.setupWithViewPager(viewPager);
		// Each filter view receives this fragment as its CustomerFilterContract. The serving and
		// customer-type views are kept in fields because the count callbacks later update them;
		// the more-tag view is not kept.
		customerFilterIsServingView = new CustomerFilterIsServingView(Utils.getApp(), this);
		filterIsServing.setExpandedView(customerFilterIsServingView);
		filterIsServing.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
		customerFilterCustomerTypeView = new CustomerFilterCustomerTypeView(Utils.getApp(), this);
		filterCustomerType.setExpandedView(customerFilterCustomerTypeView);
		filterMoreTag.setExpandedView(new CustomerFilterMoreTagView(Utils.getApp(), this));
		filterMoreTag.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
	}

	@Override
	protected void initData() {
		mPresenter = new MyCustomerPresenter(getActivity(), this);
	}


	@OnClick({R.id.left_tv, R.id.iv_share, R.id.et_search, R.id.customer_type_tv})
	public void onViewClicked(View view) {
		// One handler serves all four ids bound in the ViewBinder, dispatching on the clicked
		// view's id.
		switch (view.getId()) {
			case R.id.et_search:
				// Saves the current customerServiceType under the key customerServiceType before
				// opening the search screen.
				SharedPrefUtils.put(App.getContext(), "customerServiceType", customerServiceType);
				startActivity(new Intent(getActivity(), SearchCustomerActivity.class));
				break;
			case R.id.left_tv:
				// The first tap creates the pop. Later taps make the existing pop focusable and
				// then dismiss it if it is showing. Otherwise it is made non-focusable and dropped
				// below titleLayout, so repeated taps toggle it.
				if (marketPop != null) {
					marketPop.setFocusable(true);
				} else {
					marketPop = new CustomerMarketPop(getActivity());
				}
				if (marketPop.isShowing()) {
					marketPop.dismiss();
				} else {
					marketPop.setFocusable(false);
					marketPop.showAsDropDown(titleLayout);
				}
				break;
			case R.id.iv_share: //分享微信获客
				// The current page may not be cached yet, so haveWX falls back to 0.
				MyCustomerChildFragment fragment = mPagerAdapter.getCurrentFragment();
				int isBindWechet = 0;
				if (fragment != null) {
					isBindWechet = fragment.getIsBindWechatPulic();
				}
				startActivity(new Intent(getActivity(), DownShareActivity.class)
							.putExtra("haveWX", isBindWechet), false);
				break;
			case R.id.customer_type_tv:
				// Before the type list has loaded, a tap only re-requests it; the dialog opens on
				// a later tap once the list is present.
				if (serviceCustomerTypeList == null) {
					mPresenter.getServiceCustomerTypeList(AppConfig.currentGuider.getGuiderId());
					break;
				}
				new SwithCustomerTypeDialog(getActivity(), new SwithCustomerTypeDialog.SwitchCustomerListener() {
					@Override
					public void result(int type) {
						// The chosen type sets both customerServiceType and
						// filterCustomerServiceType. Type 0 shows the serving label and any other
						// value shows the transferred label. The other seven filters are passed as
						// null, so pages reload by type alone, although the filter fields keep
						// their values for later refreshes.
						customerServiceType = type;
						filterCustomerServiceType = type;
						if (type == 0) {
							customerTypeTv.setText("服务中的顾客");
						}else {
							customerTypeTv.setText("已转移的顾客");
						}
						mPagerAdapter.refreshFragment(type, null, null, null, null, null, null, null);
					}
				}).show(serviceCustomerTypeList);

				break;
		}
	}

	@Override
	public void onPause() {
		// Closes the pop in the same focusable-then-dismiss order as onEvent, so it does not stay
		// open while the fragment is paused.
		if (marketPop != null) {
			marketPop.setFocusable(true);
			if (marketPop.isShowing()) {
				marketPop.dismiss();
			}
		}
		super.onPause();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Only hiding closes the pop; becoming visible again does not reopen it.
		if (hidden && marketPop != null) {
			marketPop.dismiss();
		}
		super.onHiddenChanged(hidden);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(CustomerRefreshEvent event) {
		// A CustomerRefreshEvent only closes the pop here; the pages are not refreshed by this
		// handler.
		if (marketPop != null) {
			marketPop.setFocusable(true);
			if (marketPop.isShowing()) {
				marketPop.dismiss();
			}
		}
	}

	@Override
	public void showCustomerList(CustomerListBean2 customerListBean, boolean isFirstload) {

	}

	@Override
	public void getSpreadCustomerList(MyInvitationCustomerListBean myInvitationCustomerListBean, boolean isFirstload) {

	}

	@Override
	public void getServiceCustomerTypeListSuccess(ServiceCustomerTypeListBean ServiceCustomerTypeListBean) {
		// Type 0 gives the serving count and type 1 the transferred count. Both default to "0",
		// and a later entry of the same type overwrites an earlier one. E.g. [{0,"12"},{1,"3"}]
		// gives serNum "12", inNum "3" and mCurrentCount 12. An empty serNum skips parsing and
		// leaves mCurrentCount unchanged.
		if(ServiceCustomerTypeListBean != null) {
			serviceCustomerTypeList = ServiceCustomerTypeListBean.getServiceCustomerTypeList();
            if(serviceCustomerTypeList != null) {
                String serNum = "0";
                String inNum = "0";
                for (ServiceCustomerTypeListBean.ServiceCustomerTypeBean user : serviceCustomerTypeList) {
                    if (user.getType() == 0) {
                        serNum = user.getNum();
                    } else if (user.getType() == 1) {
                        inNum = user.getNum();
                    }
                }
				if (!StringUtils.isEmpty(serNum)) {
					mCurrentCount = Integer.parseInt(serNum);
				}
                customerFilterIsServingView.updateCustomerNum(serNum, inNum);
            }
		}
	}

	@Override
	public void selectEasyAgentByConditionSuccess(EasyAgentbyConditionListBean easyAgentbyConditionListBean) {
		// Type 0 fills popName and type 1 fills masterName, and they are passed as (masterName,
		// popName). E.g. [{0,"5"},{1,"8"}] calls updateCustomerNum("8", "5").
		if(easyAgentbyConditionListBean != null) {
			this.easyAgentbyConditionListBean = easyAgentbyConditionListBean.getCustomerTypeList();
            if(this.easyAgentbyConditionListBean != null) {
                String popName = "0";
                String masterName = "0";
                for (int i = 0; i < this.easyAgentbyConditionListBean.size(); i++) {
                    if (this.easyAgentbyConditionListBean.get(i).getType() == 0) {
                        popName = this.easyAgentbyConditionListBean.get(i).getNum();
                    } else if (this.easyAgentbyConditionListBean.get(i).getType() == 1) {
                        masterName = this.easyAgentbyConditionListBean.get(i).getNum();
                    }
                }
                customerFilterCustomerTypeView.updateCustomerNum(masterName, popName);
            }
		}
	}

	/**
	 * Serving-customer count; it is 0 until the type list arrives and is handed to pages in
	 * getItem and refreshFragment.
	 */
	private int mCurrentCount = 0;
	@Override
	public void onIsServingFilter(int type) {
		// A type other than 0 or 1 changes neither the label nor filterCustomerServiceType, but
		// the dropdown still closes and the pages still refresh.
		switch (type) {
			case 0:
				filterIsServing.setText("当前顾客");
				filterIsServing.setSelected(true);
				filterCustomerServiceType = 0;
				break;
			case 1:
				filterIsServing.setText("已转移的顾客");
				filterIsServing.setSelected(true);
				filterCustomerServiceType = 1;
				break;
		}
		filterIsServing.close();
		mPagerAdapter.refreshFragment(filterCustomerServiceType, filterCustomerForm, filterSvipLabel, filterVipLabel, filterSex, filterMinmconsumeptotal, filterMaxmconsumeptotal, filterTagIds);
	}
	@Override
	public void onServiceTypeFilter(int type, boolean isClear) {
		// Type 4 sets form "0" and type 2 sets form "1"; any other type leaves the form as it was.
		// isClear then overrides the switch: form becomes null and the label resets. E.g. type 2
		// without clear sends form "1".
		switch (type) {
			case 4:
				filterCustomerForm = "0";
				filterCustomerType.setText("服务的顾客");
				break;
			case 2:
				filterCustomerForm = "1";
				filterCustomerType.setText("推广的顾客");
				break;
		}
		if (isClear) {
			filterCustomerType.setSelected(false);
			filterCustomerType.setText("顾客类型");
			filterCustomerForm = null;
		} else {
			filterCustomerType.setSelected(true);
		}
		filterCustomerType.close();
		mPagerAdapter.refreshFragment(filterCustomerServiceType, filterCustomerForm, filterSvipLabel, filterVipLabel, filterSex, filterMinmconsumeptotal, filterMaxmconsumeptotal, filterTagIds);
	}


    /**
     * These eight fields make up the full query that each filter callback passes to
     * refreshFragment; null is their cleared state.
     */
    private int filterCustomerServiceType = 0;
	private String filterCustomerForm = null;
	private String filterSvipLabel = null;
	private String filterVipLabel = null;
	private String filterSex = null;
	private String filterMinmconsumeptotal = null;
	private String filterMaxmconsumeptotal = null;
	private String filterTagIds = null;

	@Override
	public void onMoreTagFilter(HashMap filterMap, boolean isClear) {
		// All six more-tag fields are reset first, so a key missing from the map clears that
		// criterion instead of keeping its old value. The serving type and form filters are left
		// untouched.
		filterMoreTag.setSelected(!isClear);
		filterTagIds = null;
		filterMaxmconsumeptotal = null;
		filterMinmconsumeptotal = null;
		filterSex = null;
		filterVipLabel = null;
		filterSvipLabel = null;
		// An empty map forces the dropdown to unselected even when isClear is false.
		if (filterMap.size() == 0) {
			filterMoreTag.setSelected(false);
		} else {
			for (Object key : filterMap.keySet()) {
				switch ((String) key) {
					case "memberTagList":
						// List values are joined with a trailing comma, e.g. ["a","b"] becomes
						// "a,b,".
						filterTagIds = "";
						ArrayList<String> memberTagIds = (ArrayList<String>) filterMap.get(key);
						for (String tag : memberTagIds) {
							filterTagIds = filterTagIds + tag + ",";
						}
						break;
					case "monthMaxCost":
						filterMaxmconsumeptotal = "";
						// The "" set just above is replaced at once by the map's value.
						filterMaxmconsumeptotal = (String) filterMap.get(key);
						break;
					case "monthMinCost":
						filterMinmconsumeptotal = "";
						filterMinmconsumeptotal = (String) filterMap.get(key);
						break;
					case "genderList":
						filterSex = "";
						ArrayList<String> sexs = (ArrayList<String>) filterMap.get(key);
						for (String sex : sexs) {
							filterSex = filterSex + sex + ",";
						}
						break;
					case "rankList":
						// When rankList is present, both labels start as "". An entry "svip" sets
						// filterSvipLabel to "1" and is left out of filterVipLabel, e.g.
						// ["svip","2","3"] gives "1" and "2,3,". Without svip, filterSvipLabel
						// stays "" rather than null.
						filterVipLabel = "";
						filterSvipLabel = "";
						ArrayList<String> labels = (ArrayList<String>) filterMap.get(key);
						if (labels.contains("svip")) {
							filterSvipLabel = "1";
						}
						for (String label : labels) {
							if (!label.equals("svip")) {
								filterVipLabel = filterVipLabel + label + ",";
							}

						}
						break;
				}
			}
		}
		filterMoreTag.close();
		mPagerAdapter.refreshFragment(filterCustomerServiceType, filterCustomerForm, filterSvipLabel, filterVipLabel, filterSex, filterMinmconsumeptotal, filterMaxmconsumeptotal, filterTagIds);
	}

	private void unSwitchType() {
		// Removes the arrow drawables and makes customerTypeTv unclickable, so the type switch
		// dialog can no longer be opened.
		customerTypeTv.setCompoundDrawables(null, null, null, null);
		customerTypeTv.setClickable(false);
	}

	/**
	 * Keeps the live child pages by position so that refreshFragment and getCurrentFragment can
	 * reach them. An entry is added in getItem and instantiateItem and removed in destroyItem.
	 */
	private class CustomerPagerAdapter extends FragmentPagerAdapter {
		private SparseArray<MyCustomerChildFragment> mFragmentCache = new SparseArray<>();

		public CustomerPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// The FragmentManager calls getItem only for a page it does not already hold. The page
			// takes the current customerServiceType and mCurrentCount, and later values reach it
			// only through refreshData.
			MyCustomerChildFragment fragment = MyCustomerChildFragment.newInstance(position, customerServiceType, mCurrentCount);
			mFragmentCache.put(position, fragment);
			return fragment;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Object fragment = super.instantiateItem(container, position);
			// Caches pages the FragmentManager returns without calling getItem as well; the cast
			// requires every page to be a MyCustomerChildFragment.
			mFragmentCache.put(position, (MyCustomerChildFragment) fragment);
			return fragment;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			// A destroyed page leaves the cache, so refreshFragment skips it and
			// getCurrentFragment returns null for its position.
			mFragmentCache.remove(position);
		}

		@Override
		public int getCount() {
			// Only position 0 is ever created, so the titles for positions 1 and 2 are not shown;
			// any other position yields "".
			return 1;
		}
		@Override
		public CharSequence getPageTitle(int position) {
			String pagerTitle = "";
			switch (position) {
				case 0:
					pagerTitle = "默认排序";
					break;
				case 1:
					pagerTitle = "最近登录";
					break;
				case 2:
					pagerTitle = "最近购买";
					break;
			}
			return pagerTitle;
		}

		public void refreshFragment(int type, String form, String vipTypeSVip, String vipTypeVip, String sex, String monthMinCost, String monthMaxCost, String tagIds) {
			// Only cached pages are refreshed; a page created later starts from
			// customerServiceType and mCurrentCount rather than these filter arguments.
			for (int i = 0; i < mFragmentCache.size(); i++) {
				MyCustomerChildFragment fragment = mFragmentCache.valueAt(i);
				fragment.refreshData(mCurrentCount, type, form, vipTypeSVip, vipTypeVip, sex, monthMinCost, monthMaxCost, tagIds);
			}
		}
		public MyCustomerChildFragment getCurrentFragment() {
			// Returns null when the page at the ViewPager's current position is not in the cache.
			return mFragmentCache.get(viewPager.getCurrentItem());
		}
	}

	/**
	 * Returns null until left_tv has been clicked once.
	 */
	public CustomerMarketPop getMarketPop() {
		return marketPop;
	}
}
