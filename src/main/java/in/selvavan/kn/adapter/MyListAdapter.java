/*
 * Makes one cat_row per title; with no text-view id, ArrayAdapter needs that layout's root to be a
 * TextView.
 */
package in.selvavan.kn.adapter;

import android.app.Activity;
import android.widget.ArrayAdapter;

import in.selvavan.kn.R;

/**
 * CatList's rows: one title each.
 */
public class MyListAdapter extends ArrayAdapter<String> {

    public MyListAdapter(Activity context, String[] titles) {
        super(context, R.layout.cat_row, titles);
    }
}
