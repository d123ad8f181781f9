/*
 * Binds the scanner screen's views to the activity's fields by id and routes three of them (the
 * two back controls and the photo view) to the activity's onClick. bind must run after the layout
 * is set, because every lookup is required. unbind later clears the same eleven fields.
 */
package app.valrelin.view.store;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ScannerCameraActivity$$ViewBinder<T extends ScannerCameraActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is not found in source, and the description string
        // names the field and method in that error.
        view = (View) finder.findRequiredView(source, R.id.ibt_back, "field 'backIb' and method 'onClick'");
        target.backIb = finder.castView(view, R.id.ibt_back, "field 'backIb'");
        // DebouncingOnClickListener ignores further clicks on any view bound this way until a post
        // on the main thread re-enables them, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views without a click handler are looked up and cast in a single step; castView fails
        // with the description string if the view is not of the field's type.
        target.titleTv = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'titleTv'"), R.id.tv_title, "field 'titleTv'");
        view = (View) finder.findRequiredView(source, R.id.photo_iv, "field 'photoIv' and method 'onClick'");
        target.photoIv = finder.castView(view, R.id.photo_iv, "field 'photoIv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.codeToastTv = finder.castView((View) finder.findRequiredView(source, R.id.activity_scanner_camera_tips_tv, "field 'codeToastTv'"), R.id.activity_scanner_camera_tips_tv, "field 'codeToastTv'");
        target.viewfinderView = finder.castView((View) finder.findRequiredView(source, R.id.zxing_viewfinder_view, "field 'viewfinderView'"), R.id.zxing_viewfinder_view, "field 'viewfinderView'");
        target.defaultTitle = finder.castView((View) finder.findRequiredView(source, R.id.activity_scanner_camera_default_title, "field 'defaultTitle'"), R.id.activity_scanner_camera_default_title, "field 'defaultTitle'");
        target.titleRl = finder.castView((View) finder.findRequiredView(source, R.id.title_rl, "field 'titleRl'"), R.id.title_rl, "field 'titleRl'");
        target.scanContainerRl = finder.castView((View) finder.findRequiredView(source, R.id.activity_scanner_camera_container_rl, "field 'scanContainerRl'"), R.id.activity_scanner_camera_container_rl, "field 'scanContainerRl'");
        target.scanCropViewRl = finder.castView((View) finder.findRequiredView(source, R.id.activity_scanner_camera_crop_rl, "field 'scanCropViewRl'"), R.id.activity_scanner_camera_crop_rl, "field 'scanCropViewRl'");
        target.barcodeView = finder.castView((View) finder.findRequiredView(source, R.id.barcode_scanner, "field 'barcodeView'"), R.id.barcode_scanner, "field 'barcodeView'");
        // Both back controls and the photo view arrive at one onClick, which receives the tapped
        // view as its argument.
        view = (View) finder.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onClick'");
        target.backIv = finder.castView(view, R.id.back_iv, "field 'backIv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clearing every field lets the activity drop its view references after unbinding; the
        // click listeners set in bind stay on the views.
        target.backIb = null;
        target.titleTv = null;
        target.photoIv = null;
        target.codeToastTv = null;
        target.viewfinderView = null;
        target.defaultTitle = null;
        target.titleRl = null;
        target.scanContainerRl = null;
        target.scanCropViewRl = null;
        target.barcodeView = null;
        target.backIv = null;
    }
}
