// Stand-in for the maker's share module (moncity.umengcenter.share.view), not served: the cells of the share dialog's
// platform grid, one labelled cell a platform.
package moncity.umengcenter.share.view;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import moncity.umengcenter.share.Platform;

public class ShareDialogAdapter extends BaseAdapter {
    private Platform[] platforms = new Platform[0];

    void setPlatforms(Platform[] platforms) {
        this.platforms = platforms;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return platforms.length;
    }

    @Override
    public Platform getItem(int position) {
        return platforms[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
        cell.setPadding(pad / 2, pad, pad / 2, pad);
        cell.setGravity(Gravity.CENTER);
        cell.setTextColor(Color.DKGRAY);
        cell.setText(getItem(position).getLabel());
        return cell;
    }
}
