/*
 * A filter panel with two rows that can each be toggled and never both show as selected. It
 * forwards each choice to a CustomerFilterContract. The constructor inflates the layout into
 * itself, and init looks up the children and registers this view as the click listener for both
 * rows. The checkmark's visibility is the only selection state. Tapping a selected row clears both
 * marks and reports its code with true, while tapping an unselected row marks only that row and
 * reports its code with false. updateCustomerNum fills the two count labels.
 */
package app.valrelin.view.customer.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.view.customer.CustomerFilterContract;

public class CustomerFilterCustomerTypeView extends LinearLayout implements View.OnClickListener {

    TextView numMyPromotion;
    ImageView itemMyPromoteSelected;
    RelativeLayout itemMyPromotion;
    TextView numMyService;
    ImageView itemMyServiceSelected;
    RelativeLayout itemMyService;
    private CustomerFilterContract filterContract;

    /**
     * filterContract must be non-null, because onClick calls it without checking.
     */
    public CustomerFilterCustomerTypeView(Context context, CustomerFilterContract filterContract) {
        super(context);
        View view = View.inflate(context, R.layout.view_customer_filter_customer_type, this);
        this.filterContract = filterContract;
        init(view);
    }

    private void init(View view) {
        itemMyPromotion = (RelativeLayout) view.findViewById(R.id.item_my_promotion);
        itemMyService = (RelativeLayout) view.findViewById(R.id.item_my_service);
        itemMyPromoteSelected = (ImageView) view.findViewById(R.id.item_my_promote_selected);
        itemMyServiceSelected = (ImageView) view.findViewById(R.id.item_my_service_selected);
        numMyPromotion = (TextView) view.findViewById(R.id.num_my_promotion);
        numMyService = (TextView) view.findViewById(R.id.num_my_service);

        itemMyPromotion.setOnClickListener(this);
        itemMyService.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_my_promotion:
                // For example, the first tap on the promotion row shows its mark, hides the
                // service mark and reports (2, false); a second tap hides both marks and reports
                // (2, true). The service row follows the same pattern with code 4.
                if (itemMyPromoteSelected.getVisibility() == VISIBLE) {
                    itemMyPromoteSelected.setVisibility(INVISIBLE);
                    itemMyServiceSelected.setVisibility(INVISIBLE);
                    filterContract.onServiceTypeFilter(2, true);
                } else {
                    itemMyPromoteSelected.setImageResource(R.drawable.ic_customer_filter_selected);
                    itemMyPromoteSelected.setVisibility(VISIBLE);
                    itemMyServiceSelected.setVisibility(INVISIBLE);
                    filterContract.onServiceTypeFilter(2, false);
                }
                break;
            case R.id.item_my_service:
                if (itemMyServiceSelected.getVisibility() == VISIBLE) {
                    itemMyServiceSelected.setVisibility(INVISIBLE);
                    itemMyPromoteSelected.setVisibility(INVISIBLE);
                    filterContract.onServiceTypeFilter(4, true);
                } else {
                    itemMyServiceSelected.setImageResource(R.drawable.ic_customer_filter_selected);
                    itemMyServiceSelected.setVisibility(VISIBLE);
                    itemMyPromoteSelected.setVisibility(INVISIBLE);
                    filterContract.onServiceTypeFilter(4, false);
                }
                break;
        }
    }

    /**
     * Each count is shown with "人" appended. Because of string concatenation, a null argument
     * appears as "null人".
     */
    public void updateCustomerNum(String myPromotionNum, String myServiceNum) {
        numMyPromotion.setText(myPromotionNum + "人");
        numMyService.setText(myServiceNum + "人");
    }
}
