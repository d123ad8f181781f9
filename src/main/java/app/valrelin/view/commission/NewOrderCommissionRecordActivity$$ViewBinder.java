/*
 * Binds four views of a NewOrderCommissionRecordActivity by id in bind, and clears the same four
 * fields in unbind. Each lookup uses findRequiredView, so a missing id fails with the field name.
 * The field title is bound to tv_title, and titleRightTv to tv_add.
 */
package app.valrelin.view.commission;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;

public class NewOrderCommissionRecordActivity$$ViewBinder<T extends NewOrderCommissionRecordActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.titleRightTv = finder.castView((View) finder.findRequiredView(source, R.id.tv_add, "field 'titleRightTv'"), R.id.tv_add, "field 'titleRightTv'");
        target.recy = finder.castView((View) finder.findRequiredView(source, R.id.recy, "field 'recy'"), R.id.recy, "field 'recy'");
        target.main = finder.castView((View) finder.findRequiredView(source, R.id.main, "field 'main'"), R.id.main, "field 'main'");
        target.title = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'title'"), R.id.tv_title, "field 'title'");
    }

    @Override
    public void unbind(T target) {
        target.titleRightTv = null;
        target.recy = null;
        target.main = null;
        target.title = null;
    }
}
