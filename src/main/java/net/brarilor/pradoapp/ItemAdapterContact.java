/*
 * Lists Contact rows with their logo and text, using the listitem_contact layout in place of
 * TextItemAdapter's two-line row. title supplies the text, and no subtitle is shown.
 */
package net.brarilor.pradoapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import model.Contact;

/**
 * List adapter for the contact rows, each a logo with its text.
 */
public class ItemAdapterContact extends TextItemAdapter {

    public ItemAdapterContact(Context con, List item) {
        super(con, item);
    }

    @Override
    protected String title(Object item) {
        return ((Contact) item).getText();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates with the parent's context rather than the stored one. attachToRoot is false, so
        // the ListView adds the row itself. Each call builds a fresh row.
        View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_contact, parent, false);
        ((ImageView) rowView.findViewById(R.id.contactLogo)).setImageResource(((Contact) getItem(position)).getImage());
        ((TextView) rowView.findViewById(R.id.contactText)).setText(title(getItem(position)));
        return rowView;
    }
}
