// Stand-in for the maker's list adapter (com.u1city.module.base), not served: written from its callers.
package com.u1city.module.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/** A BaseAdapter over a mutable list of models; subclasses write getView. */
public abstract class U1CityAdapter<T> extends BaseAdapter {
    private final Context context;
    protected LayoutInflater inflater;
    private final List<T> models = new ArrayList<>();

    public U1CityAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public Context getContext() {
        return context;
    }

    public List<T> getModels() {
        return models;
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Object getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
