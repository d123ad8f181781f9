// Stand-in for the maker's list-row view cache under its other name (com.u1city.androidframe.common.ViewHolderUtil): same as ViewHolder.
package com.u1city.androidframe.common;

public class ViewHolderUtil extends ViewHolder {
}
