package net.brarilor.pradoapp;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * List adapter for the main menu rows, each with an icon, a title and an arrow.
 */
public class ItemAdapterPpal extends BaseAdapter {

    private Context context;
    private List<ItemPpal> items;

    /**
     * The list is raw, so any element that is not an ItemPpal only fails later, with a
     * ClassCastException in getView.
     */
    public ItemAdapterPpal(Context con, List itms)   {
        context = con;
        items = itms;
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
        // The id is just the row position, not a stable key.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //Se obtiene una instancia de 'LayoutInflater', que
        // se usará para obtener una referencia al
        // layout a mostrar
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.listitem_ppal, parent, false);
        //Se obtiene una referencia al objeto 'ImageView' del layout
        ImageView ivIcon = (ImageView) rowView.findViewById(R.id.iconView);
        //Se obtiene una referencia al objeto 'TextView' del layout
        TextView tvTitle = (TextView) rowView.findViewById(R.id.titleView);
        //Se obtiene una referencia al objeto 'ImageView' del layout
        ImageView ivArrow = (ImageView) rowView.findViewById(R.id.arrowView);
        //Se modifica el icono y el texto del row, accediendo a los
        // datos de la lista por su posicion
        ivIcon.setImageResource(items.get(position).getIconImage());
        tvTitle.setText(items.get(position).getTitle());
        // The value is in sp, the default unit of setTextSize(float).
        tvTitle.setTextSize(18f);
        tvTitle.setTypeface(null, Typeface.BOLD);
        // This typeface replaces the bold style set on the line above. The font file must exist in
        // assets, or createFromAsset throws.
        tvTitle.setTypeface(Typeface.createFromAsset(context.getAssets(), "Eurostile Bold.ttf"));
        tvTitle.setShadowLayer(5, 3, 3, 2);
        tvTitle.setTextColor(Color.parseColor("#003a92"));
        ivArrow.setImageResource(items.get(position).getArrowImage());
        return rowView;
    }
}
