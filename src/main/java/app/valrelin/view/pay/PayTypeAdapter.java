/*
 * Binds each pay method to a row showing its icon, title and check box, and keeps at most one row
 * checked.
 */
package app.valrelin.view.pay;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import app.valrelin.R;
import app.valrelin.model.javabean.pay.PayModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.imageLoader.ImageLoaderProxy;

import java.util.List;

public class PayTypeAdapter extends BaseQuickAdapter<PayModel,BaseViewHolder>{

	public PayTypeAdapter(@LayoutRes int layoutResId, @Nullable List<PayModel> data){
		super(layoutResId, data);
	}

	/**
	 * Sets the flag on the row at position and clears it on all others; e.g. three rows and
	 * position 1 give false, true, false, while a position outside the list clears them all.
	 */
	public void setCheck(int position){
		for (int i = 0; i < getData().size(); i++){
			if (i == position){
				getData().get(i).setCheck(true);
			}else{
				getData().get(i).setCheck(false);
			}
		}
		// Rebinds every row so convert redraws each check box from its updated flag.
		notifyDataSetChanged();
	}

	@Override
	protected void convert(BaseViewHolder helper, PayModel item){

		ImageLoaderProxy.getInstance()
						.loadImage(item.getPicUrl(), (ImageView) helper.getView(R.id.img_pay));
		helper.setText(R.id.name_pay, item.getTitle());
		helper.setChecked(R.id.check, item.isCheck());

	}
}
