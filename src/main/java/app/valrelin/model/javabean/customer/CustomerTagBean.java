/*
 * Carries one tag name that can be written to and rebuilt from an Android Parcel: writeToParcel
 * writes the name and CREATOR reads it back.
 */
package app.valrelin.model.javabean.customer;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomerTagBean implements Parcelable {
    private String tagName;

    public static final Parcelable.Creator<CustomerTagBean> CREATOR = new Parcelable.Creator<CustomerTagBean>() {
        @Override
        public CustomerTagBean createFromParcel(Parcel in) {
            // Reads the fields in the order writeToParcel writes them. Any new field must be
            // written and read at the same position in both methods.
            CustomerTagBean bean = new CustomerTagBean();
            bean.tagName = in.readString();
            return bean;
        }

        @Override
        public CustomerTagBean[] newArray(int size) {
            // Returns an array of nulls of the requested size for the platform to fill.
            return new CustomerTagBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tagName);
    }

    public String getTagName() {
        return tagName;
    }
}
