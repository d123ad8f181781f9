/*
 * Shows a swipeable series of full-screen guide images with a row of page dots, then opens
 * LoginActivity and finishes. initView builds every page view into the shared datas list and one
 * dot per page into indicatorLl. It then hands the list to the inner pager adapter and attaches
 * the page-change and touch listeners. The page listener keeps currentPosition and the dot
 * highlight in step, and reveals the go button on the last page. The touch listener reads that
 * same currentPosition to decide whether a fast left fling should go to login, and the skip image
 * and go button also lead there.
 */
package app.valrelin.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.valrelin.R;
import app.valrelin.core.AppConfig;
import app.valrelin.view.ValrelinBaseActivity;

import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.common.display.DensityUtils;
import com.u1city.androidframe.utils.ResourceUtils;
import com.u1city.module.common.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends ValrelinBaseActivity {
    private ViewPager viewPager;
    LayoutInflater inflater;
    private LinearLayout indicatorLl;

    /**
     * Index of the page whose dot is highlighted. It starts at 0 to match the first dot, which
     * initView marks selected, and the touch listener reads it to detect the last page.
     */
    private int currentPosition;

    Button goBtn;
    /**
     * Page views in display order. The adapter holds this same list, and both listeners compare
     * positions against its last index.
     */
    private List<View> datas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_guide, 0);
    }

    @Override
    public void initView() {
        setFirstLoading(false);
        // Clears the guide flag in AppConfig as soon as the guide is built.
        AppConfig.setIsGuide(false);
        inflater = LayoutInflater.from(this);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        indicatorLl = (LinearLayout) findViewById(R.id.activity_guide_indicator_ll);

        //引导页数量，未配置时默认为2
        String guideNum = getResources().getString(R.string.guide_image_num);
        int guideImageNum = 2;
        // A resource that still holds its own name as text counts as unconfigured, so the count
        // stays 2; any other value is parsed, for example "3" gives three pages.
        if(!"guideImageNum".equals(guideNum)){
            guideImageNum = NumberUtil.toInt(guideNum);
        }

        // Only the last page uses this inflated layout, reusing its image view and go button;
        // earlier pages are bare ImageViews.
        View guideView = inflater.inflate(R.layout.item_guide, null);
        final ImageView iv = (ImageView) guideView.findViewById(R.id.iv);
        //最后一页使用带按钮的布局
        goBtn = (Button) guideView.findViewById(R.id.btn_go);
        goBtn.setOnClickListener(onClickListener);
        // The skip view shares the go button's listener, so both lead straight to login.
        findViewById(R.id.activity_guide_skip_iv).setOnClickListener(onClickListener);

        Object item;
        // Pages are numbered from 1 so drawable names line up: with 3 pages, ic_guide_1 and
        // ic_guide_2 go into new ImageViews and ic_guide_3 into the inflated layout's image view.
        for (int i = 1; i <= guideImageNum; i++) {
            final ImageView imageView;
            if (i != guideImageNum) {
                imageView = new ImageView(this);
                item = imageView;
            } else {
                imageView = iv;
                item = guideView;
            }
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Looks the drawable up by name at runtime; the id is final per iteration, so each
            // layout listener shows its own page's image.
            final int ic_guide_x = ResourceUtils.getDrawableId(this, "ic_guide_" + i);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            if (i != guideImageNum) {
                datas.add(imageView);
            } else {
                // The last entry is the whole inflated layout, not just its image, so the go
                // button is paged in with it.
                datas.add((View) item);
            }

            // The image resource is set on the first layout pass and again on every later layout
            // change, so a page gets its drawable only once the pager lays it out.
            imageView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    imageView.setImageResource(ic_guide_x);
                }
            });

            //添加索引小圆点
            ImageView selectedIndicator = new ImageView(this);
            // The first dot starts selected to match currentPosition 0; the others get a 6dp left
            // margin, converted to pixels, to space the dots apart.
            if (i == 1) {
                selectedIndicator.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_guide_image_indicator_selected));
            } else {
                selectedIndicator.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_guide_image_indicator));

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(DensityUtils.dip2px(this, 6), 0, 0, 0);
                selectedIndicator.setLayoutParams(lp);
            }
            indicatorLl.addView(selectedIndicator);
        }

        viewPager.setAdapter(new GuidePagerAdapter(datas));
        setListener();
    }

    /**
     * Serves the prebuilt views from the list instead of creating them, so each position always
     * maps to the same View object.
     */
    private class GuidePagerAdapter extends PagerAdapter {
        private List<View> imageViews;

        public GuidePagerAdapter(List<View> datas) {
            this.imageViews = datas;
        }

        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page View itself as its key, so an identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ViewPager viewPager = ((ViewPager) container);
            // -1 is MATCH_PARENT for both width and height. The view must have no parent at this
            // point, which destroyItem ensures by removing it when the pager drops the page.
            viewPager.addView(imageViews.get(position), -1, -1);
            return imageViews.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ViewPager viewPager = ((ViewPager) container);
            // Removing the stored view lets instantiateItem add the same object again when the
            // page comes back.
            viewPager.removeView(imageViews.get(position));
        }
    }

    public void setListener() {
        viewPager.setOnPageChangeListener(mPCHListener);
        viewPager.setOnTouchListener(mTListener);
    }


    private ViewPager.OnPageChangeListener mPCHListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float offset, int offsetPixels) {
            // Fires when scrolling reports the last index as the current page; in this code the
            // button is only ever shown, never hidden again.
            if (position == datas.size() - 1) { //滑到最后一页时显示按钮
                if (goBtn.getVisibility() == View.GONE) {
                    goBtn.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            LogUtils.debug(".........onPageSelected..........");
            // The null checks cover a position with no matching dot. The code highlights the new
            // page's dot, resets the previous one, then records the new position for the touch
            // listener.
            if (indicatorLl.getChildAt(position) != null) {
                indicatorLl.getChildAt(position).setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_guide_image_indicator_selected));
            }
            if (indicatorLl.getChildAt(currentPosition) != null) {
                indicatorLl.getChildAt(currentPosition).setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_guide_image_indicator));
            }
            currentPosition = position;
        }
    };
    private View.OnTouchListener mTListener = new View.OnTouchListener() {
        // Obtained on ACTION_DOWN or on the first MOVE, and released on UP or CANCEL, so one
        // tracker spans a single gesture.
        private VelocityTracker velocityTracker = null;

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            int index = event.getActionIndex();
            int action = event.getActionMasked();
            int pointerId = event.getPointerId(index);
            int velocityX = 0;
            switch (action) {
                case MotionEvent.ACTION_DOWN:

                    if (velocityTracker == null) {

                        velocityTracker = VelocityTracker.obtain();

                    } else {
                        // A tracker left over from an earlier gesture must have its old samples
                        // cleared before new ones are added.
                        velocityTracker.clear();
                    }
                    if ((velocityTracker != null) && (event != null)) {
                        velocityTracker.addMovement(event);
                    }
                    break;

                case MotionEvent.ACTION_MOVE:

                    if (velocityTracker == null) {
                        velocityTracker = VelocityTracker.obtain();
                    }
                    velocityTracker.addMovement(event);
                    // The 1000 unit makes the computed velocity pixels per second.
                    velocityTracker.computeCurrentVelocity(1000);
                    break;

                case MotionEvent.ACTION_UP:

                    if (velocityTracker != null) {

                        velocityTracker.computeCurrentVelocity(1000);
                        // A negative X velocity means the finger moved left. For example, -800
                        // px/s passes the -600 check below, while -400 does not.
                        velocityX = (int) velocityTracker.getXVelocity();
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }

                    // 在最后一页快速左滑时进入登录页面
                    if (velocityX < -600) {

                        // Only on the last page, where the pager has no next page to move to, does
                        // the fling open login.
                        if (currentPosition == datas.size() - 1) {
                            //进入登录页面
                            startActivity(new Intent(GuideActivity.this, LoginActivity.class));
                            finish();
                        }
                    }

                    break;
                case MotionEvent.ACTION_CANCEL:

                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    break;
            }

            // Returning false leaves the event to the ViewPager, so normal swiping still works.
            return false;
        }
    };

    /**
     * Shared by the go button and the skip view; finishing removes the guide from the back stack.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //进入登录页面
            startActivity(new Intent(GuideActivity.this, LoginActivity.class));
            finish();
        }
    };
}
