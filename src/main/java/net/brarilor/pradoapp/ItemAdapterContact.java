package net.brarilor.pradoapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import model.Contact;

/**
 * List adapter for the contact rows, each a logo with its text.
 */
public class ItemAdapterContact extends BaseAdapter {
    private Context context;
    private List<Contact> items;

    public ItemAdapterContact(Context con, List item) {
        context = con;
        items = item;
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
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.listitem_contact, parent, false);
        ((ImageView) rowView.findViewById(R.id.contactLogo)).setImageResource(items.get(position).getImage());
        ((TextView) rowView.findViewById(R.id.contactText)).setText(items.get(position).getText());
        return rowView;
    }
}
