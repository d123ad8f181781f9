/*
 * Fills four view fields of a CustomerTagActivity from the views under source and clears them
 * again in unbind. Each lookup goes through findRequiredView, which throws when the id is absent,
 * and then castView, which throws when the view has another type. The description string names the
 * field in that error.
 */
package app.valrelin.view.customer;

import android.view.View;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;

import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Binds the views of CustomerTagActivity: the title bar's title, the two tag lists and the add button.
 */
public class CustomerTagActivity$$ViewBinder<T extends CustomerTagActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mToolbarTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mToolbarTitle'"), R.id.tv_title, "field 'mToolbarTitle'");
        target.mHasSelectTagView = (TagFlowLayout) finder.castView((View) finder.findRequiredView(source, R.id.already_select_tag_view, "field 'mHasSelectTagView'"), R.id.already_select_tag_view, "field 'mHasSelectTagView'");
        target.mNOSelectTagView = (TagFlowLayout) finder.castView((View) finder.findRequiredView(source, R.id.un_select_tag_view, "field 'mNOSelectTagView'"), R.id.un_select_tag_view, "field 'mNOSelectTagView'");
        target.mAddTagTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.add_tag, "field 'mAddTagTv'"), R.id.add_tag, "field 'mAddTagTv'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the activity's references to its views, so it must not use them
        // after unbind.
        target.mToolbarTitle = null;
        target.mHasSelectTagView = null;
        target.mNOSelectTagView = null;
        target.mAddTagTv = null;
    }
}
