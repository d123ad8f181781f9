/*
 * A filter panel whose two rows act like radio buttons. Tapping either row shows its checkmark,
 * hides the other row's mark and reports 0 or 1 to onIsServingFilter. Tapping a row that is
 * already selected keeps it selected and reports the same value again. The constructor inflates
 * the layout into itself before init finds the children and sets this view as their click
 * listener. updateCustomerNum sets the two count labels.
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

public class CustomerFilterIsServingView extends LinearLayout implements View.OnClickListener {

    RelativeLayout itemCurrentServing;
    RelativeLayout itemTransferred;
    ImageView itemTransferredSelected;
    ImageView itemCurrentServingSelected;
    TextView numServingTv;
    TextView numTransferredTv;
    private CustomerFilterContract filterContract;

    /**
     * filterContract must be non-null, because both click branches call it without checking.
     */
    public CustomerFilterIsServingView(Context context, CustomerFilterContract filterContract) {
        super(context);
        View view = View.inflate(context, R.layout.view_customer_filter_is_serving, this);
        this.filterContract = filterContract;
        init(view);
    }

    private void init(View view) {
        itemCurrentServing = (RelativeLayout) view.findViewById(R.id.item_current_serving);
        itemTransferred = (RelativeLayout) view.findViewById(R.id.item_transferred);
        itemTransferredSelected = (ImageView) view.findViewById(R.id.item_transferred_selected);
        itemCurrentServingSelected = (ImageView) view.findViewById(R.id.item_current_serving_selected);
        numServingTv = (TextView) view.findViewById(R.id.num_serving_tv);
        numTransferredTv = (TextView) view.findViewById(R.id.num_transferred_tv);

        itemCurrentServing.setOnClickListener(this);
        itemTransferred.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_current_serving:
                // The checkmark image is set again on every tap, so the row shows the selected
                // icon whatever image the layout started with.
                itemCurrentServingSelected.setImageResource(R.drawable.ic_customer_filter_selected);
                itemCurrentServingSelected.setVisibility(VISIBLE);
                itemTransferredSelected.setVisibility(INVISIBLE);
                filterContract.onIsServingFilter(0);
                break;
            case R.id.item_transferred:
                itemTransferredSelected.setImageResource(R.drawable.ic_customer_filter_selected);
                itemTransferredSelected.setVisibility(VISIBLE);
                itemCurrentServingSelected.setVisibility(INVISIBLE);
                filterContract.onIsServingFilter(1);
                break;
        }
    }

    /**
     * The first argument goes to the serving count and the second to the transferred count, so
     * callers must pass them in that order. Each count has "人" appended.
     */
    public void updateCustomerNum(String shoppingGuideNum, String serviceNum) {
        numServingTv.setText(shoppingGuideNum + "人");
        numTransferredTv.setText(serviceNum + "人");
    }

}
