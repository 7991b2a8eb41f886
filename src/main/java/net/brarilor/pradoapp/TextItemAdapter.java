/*
 * Base of the text list adapters: it keeps the caller's list and serves counts, items and rows
 * from it. Subclasses supply title and may override subtitle. getView inflates the platform's
 * two-line layout and puts title in text1 and subtitle in text2, building a new row on every call.
 */
package net.brarilor.pradoapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * List adapter whose rows show two lines of text of a model object; getItem returns that object.
 */
public abstract class TextItemAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference, so changes the caller makes to the list show up in getCount, getItem and
     * getView.
     */
    private List items;

    public TextItemAdapter(Context con, List item) {
        context = con;
        items = item;
    }

    /** The first, larger line of the row. */
    protected abstract String title(Object item);

    /** The second line of the row; empty by default. */
    protected String subtitle(Object item) {
        return "";
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position serves as the id, so an item's id changes when the list is reordered.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        ((TextView) rowView.findViewById(android.R.id.text1)).setText(title(items.get(position)));
        ((TextView) rowView.findViewById(android.R.id.text2)).setText(subtitle(items.get(position)));
        return rowView;
    }
}
