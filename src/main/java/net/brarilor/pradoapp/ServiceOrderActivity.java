/*
 * Displays one service order from the local SQLite database, chosen by the SERVICE_ORDER_ID stored
 * in shared preferences. onCreate fetches the order and lights the progress image that matches its
 * status code. It then fills the text fields with the order's number, name, status text, owner,
 * article, brand, model and status date. When no id is stored, the default of 0 leaves the layout
 * as defined.
 */
package net.brarilor.pradoapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import model.ServiceOrder;
import model.repositories.ServiceOrderRepository;

import utils.SqlLiteHandler;
import utils.Utils;
import utils.actionbars.ActionBarCustomerServices;

/**
 * Activity, inherits from the ActionBarCustomerServices to provide the orders status service.
 * @see ActionBarCustomerServices
 * @see ServiceOrderRepository
 * @see SqlLiteHandler
 */
public class ServiceOrderActivity extends ActionBarCustomerServices {
    
    private Context context;
    private SqlLiteHandler sqlLiteHandler;
    private ServiceOrderRepository serviceOrderRepository = new ServiceOrderRepository();
    private ServiceOrder serviceOrder;
    /**
     * Supplies showDate, which turns the order's status date into display text.
     */
    private Utils utils = new Utils();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_serviceorder);

        this.context = getApplicationContext();
        sqlLiteHandler = new SqlLiteHandler(context);

        SharedPreferences sharedPreferences = getSharedPreferences("PRADO_SHARED_PREF", Context.MODE_PRIVATE);
        // 0 is the default when the key is absent and means no order is selected.
        long serviceOrderIdId = sharedPreferences.getLong("SERVICE_ORDER_ID", 0);

        if(serviceOrderIdId != 0){
            // The stored long id is narrowed to int for the repository lookup.
            serviceOrder = serviceOrderRepository.getServiceOrderById(sqlLiteHandler.GetDataBase(), (int)serviceOrderIdId);

            String status = "";
            // Status codes 1 to 4 each switch one step image to its "on" drawable and set the
            // matching text. For any other code no image changes and the status text stays empty.
            switch(serviceOrder.getStatus()){
                case 1:
                    ImageView ivStatus02 = (ImageView)findViewById(R.id.service_order_status02);
                    ivStatus02.setImageDrawable(getResources().getDrawable(R.drawable.sac_estado1_on));
                    status = "Recibido en Centro de servicios";
                    break;
                case 2:
                    ImageView ivStatus03 = (ImageView)findViewById(R.id.service_order_status03);
                    ivStatus03.setImageDrawable(getResources().getDrawable(R.drawable.sac_estado2_on));
                    status = "En reparacion";
                    break;
                case 3:
                    ImageView ivStatus05 = (ImageView)findViewById(R.id.service_order_status05);
                    ivStatus05.setImageDrawable(getResources().getDrawable(R.drawable.sac_estado3_on));
                    status = "Reparado";
                    break;
                case 4:
                    ImageView ivStatus08 = (ImageView)findViewById(R.id.service_order_status08);
                    ivStatus08.setImageDrawable(getResources().getDrawable(R.drawable.sac_estado4_on));
                    status ="Listo para ser entregado";
                    break;
            }//End switch

            TextView tvNumber = (TextView)findViewById(R.id.service_order_number);
            // The order number is turned into text with String.valueOf.
            tvNumber.setText(String.valueOf(serviceOrder.getNumber()));

            TextView tvName = (TextView)findViewById(R.id.service_order_name);
            tvName.setText(serviceOrder.getName());

            TextView tvStatus = (TextView)findViewById(R.id.service_order_status);
            tvStatus.setText(status);

            TextView tvOwner = (TextView)findViewById(R.id.service_order_owner);
            tvOwner.setText(serviceOrder.getOwner());

            TextView tvArticle = (TextView)findViewById(R.id.service_order_article);
            tvArticle.setText(serviceOrder.getArticle());

            TextView tvBrand = (TextView)findViewById(R.id.service_order_brand);
            tvBrand.setText(serviceOrder.getBrand());

            TextView tvModel = (TextView)findViewById(R.id.service_order_model);
            tvModel.setText(serviceOrder.getModel());

            TextView tvStatusDate = (TextView)findViewById(R.id.service_order_status_date);
            // The date field is set only when a status date exists; otherwise it keeps the text
            // from the layout.
            if(serviceOrder.getStatusDate() != null){
                tvStatusDate.setText(utils.showDate(serviceOrder.getStatusDate()));
            }
        }
    }
}
