/*
 * Binds one bank entry to a list row by filling the row's bank picture, bank name and phone number
 * from a MakersBank.ListBean.
 */
package app.valrelin.view.commission.bank;

import android.support.annotation.LayoutRes;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.model.javabean.MakersBank;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.imageLoader.ImageLoaderProxy;
import com.u1city.androidframe.common.text.StringUtils;

public class BankPhoneItemAdapter extends BaseQuickAdapter<MakersBank.ListBean,BaseViewHolder> {
    private int mType;


    /**
     * Package-private, so only code in this package can create it. The row layout passed in must
     * contain the picture, name and phone views looked up in convert.
     */
    BankPhoneItemAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);

    }

    /**
     * Rows are recycled, so every view is set on every call, blank values included. Otherwise a
     * reused row would still show the previous bank's picture or text.
     */
    @Override
    protected void convert(BaseViewHolder holder, MakersBank.ListBean item) {
        ImageView bankPicIv=holder.getView(R.id.bank_pic_iv);
        TextView bankNameTv=holder.getView(R.id.bank_name_tv);
        TextView bankPhoneTv=holder.getView(R.id.bank_phone_tv);
        // Each field is written from its value when non-empty; an empty value clears that view
        // (default picture, empty text), and an empty picture URL never reaches the image loader.
        if (!StringUtils.isEmpty(item.getBankPic()))
        {
            ImageLoaderProxy.getInstance().displayImage(item.getBankPic(),R.drawable.img_default_bank,bankPicIv);
        }
        else
        {
            bankPicIv.setImageResource(R.drawable.img_default_bank);
        }
        if (!StringUtils.isEmpty(item.getBankName()))
        {
            StringUtils.setText(bankNameTv,item.getBankName());
        }
        else
        {
            bankNameTv.setText("");
        }

        if (!StringUtils.isEmpty(item.getPhone()))
        {
            StringUtils.setText(bankPhoneTv,item.getPhone());
        }
        else
        {
            bankPhoneTv.setText("");
        }

    }
}
