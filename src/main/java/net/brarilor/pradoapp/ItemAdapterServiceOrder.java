/*
 * List adapter that shows each service order as a row with a status icon, the order number and the
 * article name. getView inflates a new row on every call instead of reusing convertView, and reads
 * the order at that position from the list passed to the constructor.
 */
package net.brarilor.pradoapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import model.ServiceOrder;

import utils.Utils;

public class ItemAdapterServiceOrder extends BaseAdapter {
    private Context context;
    private List<ServiceOrder> items;
    private Utils utils = new Utils();

    public ItemAdapterServiceOrder(Context con, List item)   {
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
        // The row id is just the position, so ids are not stable if the list is reordered.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.listitem_serviceorder, parent, false);
        //Se obtiene una referencia al objeto 'ImageView' del layout
        ImageView ivEstado = (ImageView) rowView.findViewById(R.id.order_icon);
        // estados de orden
        switch (items.get(position).getStatus()) {
            // Statuses 1 to 4 each pick their own "off" drawable. Any other status matches no
            // case, so the icon stays as the layout defines it.
            case 1:
                ivEstado.setImageDrawable(rowView.getResources().getDrawable(R.drawable.sac_estado1_off));
                break;
            case 2:
                ivEstado.setImageDrawable(rowView.getResources().getDrawable(R.drawable.sac_estado2_off));
                break;
            case 3:
                ivEstado.setImageDrawable(rowView.getResources().getDrawable(R.drawable.sac_estado3_off));
                break;
            case 4:
                ivEstado.setImageDrawable(rowView.getResources().getDrawable(R.drawable.sac_estado4_off));
                break;
        }

        // This view is named for an address but shows the order number. For example, order 1520 is
        // shown as "Orden No.: 1520".
        TextView tvAddress = (TextView) rowView
                .findViewById(R.id.order_no);
        //Se indica el numero de orden
        tvAddress.setText("Orden No.: " + items.get(position).getNumber());
        // The article name gets a fixed "Articulo: " prefix in the same way.
        TextView tvArticle = (TextView) rowView
                .findViewById(R.id.order_article);
        //Se indica el nombre del articulo
        tvArticle.setText("Articulo: " + items.get(position).getArticle());


        // A freshly inflated row is returned on every call, even when a recycled view was passed
        // in.
        return rowView;
    }
}
