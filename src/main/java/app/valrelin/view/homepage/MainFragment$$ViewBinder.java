/*
 * Connects MainFragment's inflated layout to its fields and click handling. bind looks up each
 * required view by id in the source and casts it into the matching field of the target. For the
 * clickable views it also attaches a debouncing listener that hands the click to the target's
 * single onClick(View), which then dispatches on the view id. A few container ids are looked up
 * only to get a listener and have no field. unbind later sets every bound field back to null, so
 * the two calls frame the period in which the fragment may touch these views.
 */
package app.valrelin.view.homepage;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.view.customer.WorkspaceMenuView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MainFragment$$ViewBinder<T extends MainFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Must run after the layout has been inflated into source, because every lookup is required: a
   * missing id makes findRequiredView throw an error naming the field and method from its
   * description string, instead of leaving a null field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; the listeners never read it and capture only target,
    // so overwriting it between bindings is harmless.
    View view;
    view = finder.findRequiredView(source, R.id.rivUserLogo, "field 'rivUserLogo' and method 'onClick'");
    // castView casts to the declared type of rivUserLogo; an id pointing at a view of another type
    // fails here at bind time rather than later inside the fragment.
    target.rivUserLogo = finder.castView(view, R.id.rivUserLogo, "field 'rivUserLogo'");
    // The debouncing listener drops further clicks that arrive before the main thread re-enables
    // clicking, so a quick double tap normally starts one screen instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this method forwards to the same onClick, so a new clickable id has to
        // be wired here and also handled in the fragment's @OnClick switch.
        target.onClick(p0);
      }
    });
    // The fragment hides this view in initView, so this listener only matters if the scan button
    // is made visible.
    view = finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onClick'");
    target.ivSearch = finder.castView(view, R.id.iv_search, "field 'ivSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_thisMonthTotalFee_title, "field 'tvThisMonthTotalFeeTitle' and method 'onClick'");
    target.tvThisMonthTotalFeeTitle = finder.castView(view, R.id.tv_thisMonthTotalFee_title, "field 'tvThisMonthTotalFeeTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_thisMonthTotalFee, "field 'tvThisMonthTotalFee' and method 'onClick'");
    target.tvThisMonthTotalFee = finder.castView(view, R.id.tv_thisMonthTotalFee, "field 'tvThisMonthTotalFee'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views bound without a listener get no click wiring from this binder; the fragment only reads
    // or updates them.
    view = finder.findRequiredView(source, R.id.tv_thisMonthCommission, "field 'tvThisMonthCommission'");
    target.tvThisMonthCommission = finder.castView(view, R.id.tv_thisMonthCommission, "field 'tvThisMonthCommission'");
    view = finder.findRequiredView(source, R.id.textView8, "field 'textView8'");
    target.textView8 = finder.castView(view, R.id.textView8, "field 'textView8'");
    view = finder.findRequiredView(source, R.id.tv_rangking, "field 'tvRangking'");
    target.tvRangking = finder.castView(view, R.id.tv_rangking, "field 'tvRangking'");
    view = finder.findRequiredView(source, R.id.tv_customer_count_today, "field 'tvCustomerCountToday'");
    target.tvCustomerCountToday = finder.castView(view, R.id.tv_customer_count_today, "field 'tvCustomerCountToday'");
    // WorkspaceMenuView is cast the same way as the platform views; castView only needs the
    // field's declared type.
    view = finder.findRequiredView(source, R.id.menu_decorate, "field 'menuDecorate' and method 'onClick'");
    target.menuDecorate = finder.castView(view, R.id.menu_decorate, "field 'menuDecorate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_decorate_label, "field 'ivDecorateLabel'");
    target.ivDecorateLabel = finder.castView(view, R.id.iv_decorate_label, "field 'ivDecorateLabel'");
    view = finder.findRequiredView(source, R.id.menu_store, "field 'menuStore' and method 'onClick'");
    target.menuStore = finder.castView(view, R.id.menu_store, "field 'menuStore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.menu_vip, "field 'menuVip' and method 'onClick'");
    target.menuVip = finder.castView(view, R.id.menu_vip, "field 'menuVip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_menu, "field 'llMenu'");
    target.llMenu = finder.castView(view, R.id.ll_menu, "field 'llMenu'");
    // This avatar and the edit icon below both reach onClick, which sends each of them to the same
    // profile screen.
    view = finder.findRequiredView(source, R.id.rivMeUserLogo, "field 'rivMeUserLogo' and method 'onClick'");
    target.rivMeUserLogo = finder.castView(view, R.id.rivMeUserLogo, "field 'rivMeUserLogo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivMeEditInfo, "field 'ivMeEditInfo' and method 'onClick'");
    target.ivMeEditInfo = finder.castView(view, R.id.ivMeEditInfo, "field 'ivMeEditInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvMeUserName, "field 'tvMeUserName'");
    target.tvMeUserName = finder.castView(view, R.id.tvMeUserName, "field 'tvMeUserName'");
    view = finder.findRequiredView(source, R.id.tvMeShopName, "field 'tvMeShopName'");
    target.tvMeShopName = finder.castView(view, R.id.tvMeShopName, "field 'tvMeShopName'");
    view = finder.findRequiredView(source, R.id.rlytCustomersOderList, "field 'rlytCustomersOderList' and method 'onClick'");
    target.rlytCustomersOderList = finder.castView(view, R.id.rlytCustomersOderList, "field 'rlytCustomersOderList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlytMeMsg, "field 'rlytMeMsg' and method 'onClick'");
    target.rlytMeMsg = finder.castView(view, R.id.rlytMeMsg, "field 'rlytMeMsg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlytMeQuestions, "field 'rlytMeQuestions' and method 'onClick'");
    target.rlytMeQuestions = finder.castView(view, R.id.rlytMeQuestions, "field 'rlytMeQuestions'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlytMeFeedback, "field 'rlytMeFeedback' and method 'onClick'");
    target.rlytMeFeedback = finder.castView(view, R.id.rlytMeFeedback, "field 'rlytMeFeedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlytMeSettings, "field 'rlytMeSettings' and method 'onClick'");
    target.rlytMeSettings = finder.castView(view, R.id.rlytMeSettings, "field 'rlytMeSettings'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llytMeDrawer, "field 'llytMeDrawer'");
    target.llytMeDrawer = finder.castView(view, R.id.llytMeDrawer, "field 'llytMeDrawer'");
    // drawerLayout and llytMeDrawer are bound separately because the fragment opens and closes the
    // drawer by passing llytMeDrawer to drawerLayout.
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawer_layout, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.rcv_menu, "field 'rcvMenu'");
    target.rcvMenu = finder.castView(view, R.id.rcv_menu, "field 'rcvMenu'");
    view = finder.findRequiredView(source, R.id.rlytService, "field 'rlytService' and method 'onClick'");
    target.rlytService = finder.castView(view, R.id.rlytService, "field 'rlytService'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_service_msg_count, "field 'tvMsgCount'");
    target.tvMsgCount = finder.castView(view, R.id.tv_service_msg_count, "field 'tvMsgCount'");
    // The field name differs from the id here; the field is what the fragment uses, the id is what
    // the layout must contain.
    view = finder.findRequiredView(source, R.id.workbench_left_drawer_level_name_tv, "field 'mTvLevelName'");
    target.mTvLevelName = finder.castView(view, R.id.workbench_left_drawer_level_name_tv, "field 'mTvLevelName'");
    // Click-only binding: the view still has to exist, but no field receives it, so the fragment
    // reacts to its clicks without holding a reference.
    view = finder.findRequiredView(source, R.id.llyt_thisMonthCommission, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_rangking, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlytCustomersBankList, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llyt_customer_count_today, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears exactly the fields that bind assigned, in the same order; listeners stay attached to
   * the views. After this any fragment code reading one of these fields sees null, which is why
   * closeDrawer checks drawerLayout before use.
   */
  @Override
  public void unbind(T target) {
    target.rivUserLogo = null;
    target.ivSearch = null;
    target.tvThisMonthTotalFeeTitle = null;
    target.tvThisMonthTotalFee = null;
    target.tvThisMonthCommission = null;
    target.textView8 = null;
    target.tvRangking = null;
    target.tvCustomerCountToday = null;
    target.menuDecorate = null;
    target.ivDecorateLabel = null;
    target.menuStore = null;
    target.menuVip = null;
    target.llMenu = null;
    target.rivMeUserLogo = null;
    target.ivMeEditInfo = null;
    target.tvMeUserName = null;
    target.tvMeShopName = null;
    target.rlytCustomersOderList = null;
    target.rlytMeMsg = null;
    target.rlytMeQuestions = null;
    target.rlytMeFeedback = null;
    target.rlytMeSettings = null;
    target.llytMeDrawer = null;
    target.drawerLayout = null;
    target.rcvMenu = null;
    target.rlytService = null;
    target.tvMsgCount = null;
    target.mTvLevelName = null;
  }
}
