/*
 * Generated ButterKnife binder that connects the fields of CustomerFilterMoreTagView to child
 * views of its inflated layout and wires three click targets to that view's onViewClicked. bind
 * looks up each required view by id, casts it to the field's type and stores it on the target. For
 * the show-more, reset and confirm views it also sets a listener that forwards the clicked view to
 * the same handler. unbind nulls every field that bind filled, so it should run only after bind.
 */
package app.valrelin.view.customer.view;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * The type bound T must be CustomerFilterMoreTagView or a subclass, because bind writes that
 * class's package-private fields directly.
 */
public class CustomerFilterMoreTagView$$ViewBinder<T extends CustomerFilterMoreTagView> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error naming the quoted field when the id is absent from
        // source, so a missing layout id surfaces here at bind time rather than as a later null
        // field.
        target.rankTagList = ((TagFlowLayout) finder.castView((View) finder.findRequiredView(source, R.id.rank_tag_list, "field 'rankTagList'"), R.id.rank_tag_list, "field 'rankTagList'"));
        target.genderTagList = ((TagFlowLayout) finder.castView((View) finder.findRequiredView(source, R.id.gender_tag_list, "field 'genderTagList'"), R.id.gender_tag_list, "field 'genderTagList'"));
        target.monthMinCost = ((EditText) finder.castView((View) finder.findRequiredView(source, R.id.month_min_cost, "field 'monthMinCost'"), R.id.month_min_cost, "field 'monthMinCost'"));
        target.monthMaxCost = ((EditText) finder.castView((View) finder.findRequiredView(source, R.id.month_max_cost, "field 'monthMaxCost'"), R.id.month_max_cost, "field 'monthMaxCost'"));
        target.memberTagList = ((TagFlowLayout) finder.castView((View) finder.findRequiredView(source, R.id.member_tag_list, "field 'memberTagList'"), R.id.member_tag_list, "field 'memberTagList'"));
        // One lookup serves both the field and the click listener, so the description string names
        // both and any error for this id mentions both uses.
        View view = (View) finder.findRequiredView(source, R.id.member_tag_show_more, "field 'memberTagShowMore' and method 'onViewClicked'");
        target.memberTagShowMore = ((TextView) finder.castView(view, R.id.member_tag_show_more, "field 'memberTagShowMore'"));
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // on show-more runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.filter_reset, "field 'filterReset' and method 'onViewClicked'");
        target.filterReset = ((TextView) finder.castView(view, R.id.filter_reset, "field 'filterReset'"));
        // Reset reuses onViewClicked, which tells the three views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.filter_confirm, "field 'filterConfirm' and method 'onViewClicked'");
        target.filterConfirm = ((TextView) finder.castView(view, R.id.filter_confirm, "field 'filterConfirm'"));
        // Confirm also routes through onViewClicked, where the id leads to confirmFilter.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tagListEmpty = ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.tag_list_empty, "field 'tagListEmpty'"), R.id.tag_list_empty, "field 'tagListEmpty'"));
    }

    @Override
    public void unbind(T target) {
        // Clearing the references here drops the target's hold on the views.
        target.rankTagList = null;
        target.genderTagList = null;
        target.monthMinCost = null;
        target.monthMaxCost = null;
        target.memberTagList = null;
        target.memberTagShowMore = null;
        target.filterReset = null;
        target.filterConfirm = null;
        target.tagListEmpty = null;
    }
}
