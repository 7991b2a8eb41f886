/*
 * Shows one child promotion as a pager page. onCreateView reads the API base and image base from
 * shared preferences, looks up the parent promotion to refresh the discount, loads the image, and
 * fills text, price and price-table views from local database rows. Tapping like stores the like
 * locally, and when that returns 1 and a user row exists, sendLike sends it on a background thread
 * whose reply reaches progressHandler on the main thread. onSaveInstanceState saves the child
 * promotion id and the discount so that onCreate can reload them.
 */
package net.brarilor.pradoapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

import model.ChildPromotion;
import model.Price;
import model.Promotion;
import model.User;
import model.repositories.ChildPromotionRepository;
import model.repositories.PriceRepository;
import model.repositories.PromotionRepository;
import model.repositories.UsersRepository;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import utils.JsonParser;
import utils.SqlLiteHandler;
import utils.Utils;

public class ChildPromotionFragment extends Fragment{

    /**
     * Set by newInstance or reloaded in onCreate; every view and listener built in onCreateView
     * reads it, so it must be non-null by then.
     */
    private ChildPromotion childPromotion;
    /**
     * Starts as the discount passed from the pager, and onCreateView overwrites it with the parent
     * promotion's discount when that row is found. The share texts use whatever value it ends up
     * holding.
     */
    private String discount;
    private ProgressDialog progressDialog;

    /**
     * Toggle state of the price table panel; false means hidden, which matches the GONE set when
     * the view is built.
     */
    private boolean listOfPrices = false;

    /**
     * Both are refilled from shared preferences every time the view is built; a missing key gives
     * an empty string, so the URLs then begin directly with "promotion/" or "promotionLike".
     */
    String URL_images;
    String _API;
    Utils utils = new Utils();

    UsersRepository usersRepository = new UsersRepository();


    /**
     * Fields are assigned directly instead of through an arguments Bundle. A fragment that the
     * system recreates reads its child promotion back from the store in onCreate.
     */
    public static ChildPromotionFragment newInstance(ChildPromotion childPromotion, String discount) {
        ChildPromotionFragment fragment = new ChildPromotionFragment();
        fragment.childPromotion = childPromotion;
        fragment.discount = discount;

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs only on recreation. The id saved as a long is narrowed to int for the repository
        // lookup, while a fresh instance keeps the fields set by newInstance.
        if (savedInstanceState != null) {
            childPromotion = new ChildPromotionRepository().getChildPromotionById(new SqlLiteHandler(getActivity()).GetDataBase(),
                    (int) savedInstanceState.getLong("CHILD_PROMOTION_ID"));
            discount = savedInstanceState.getString("DISCOUNT");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the id is saved, not the object, so restoring depends on the row still being in the
        // local database.
        outState.putLong("CHILD_PROMOTION_ID", childPromotion.getId());
        outState.putString("DISCOUNT", discount);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Missing keys fall back to empty strings rather than null, so the concatenations below
        // never insert the text "null".
        SharedPreferences settings = getActivity().getSharedPreferences("PRADO_SHARED_PREF", Context.MODE_PRIVATE);
        _API = settings.getString("API", "");
        URL_images = settings.getString("URL_images", "");

        final SqlLiteHandler sqlLiteHandler = new SqlLiteHandler(getActivity());

        final View view = inflater.inflate(R.layout.page, container, false);

        PromotionRepository promotionRepository = new PromotionRepository();

        Promotion promotion = new Promotion();
        // The Promotion created above is discarded. The lookup may return null when the parent row
        // is absent, and then the discount passed in is kept.
        promotion = promotionRepository.getPromotionById(sqlLiteHandler.GetDataBase(), (int) childPromotion.getPromotionId());

        if(promotion != null){
            discount = promotion.getDiscount();
        }

        TextView tvDiscount = (TextView) view.findViewById(R.id.detail_promo_discount);
        tvDiscount.setText(discount +" %");
        // The label is filled but hidden; the discount still reaches the user through the share
        // texts.
        tvDiscount.setVisibility(View.INVISIBLE);

        ImageView ivPromotionMain = (ImageView) view.findViewById(R.id.promo_main_image);

        // Sized 600 by 466 by the helper; the shared loader instance is initialised with this
        // configuration on every view creation.
        ImageLoaderConfiguration config = utils.imageConfigurations(getActivity(), 600, 466);
        // Example: image base "img/" and image name "tv.png" give "img/promotion/tv.png", which is
        // used both for display and for the social share intents.
        final String image_url = this.URL_images + "promotion/" + childPromotion.getImageName();

        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);

        imageLoader.displayImage(image_url, ivPromotionMain);

        TextView tvTextAfter = (TextView) view.findViewById(R.id.detail_promo_text_after);
        tvTextAfter.setText(childPromotion.getTextAfter());

        TextView tvAfter = (TextView) view.findViewById(R.id.detail_promo_price_after);
        tvAfter.setText("$ " +childPromotion.getPriceAfter());

        // Prices are strings parsed as floats. A zero after-price hides only its amount, whereas
        // the before-price check below also hides its label. A non-numeric price throws
        // NumberFormatException and stops view creation.
        if (Float.parseFloat(childPromotion.getPriceAfter()) == 0){
            tvAfter.setVisibility(View.INVISIBLE);
        }

        TextView tvTextBefore = (TextView) view.findViewById(R.id.detail_promo_text_before);
        tvTextBefore.setText(childPromotion.getTextBefore());

        TextView tvBefore = (TextView) view.findViewById(R.id.detail_promo_price_before);
        tvBefore.setText("$ " +childPromotion.getPriceBefore());

        if (Float.parseFloat(childPromotion.getPriceBefore()) == 0){
            tvBefore.setVisibility(View.INVISIBLE);
            tvTextBefore.setVisibility(View.INVISIBLE);
        }

        LinearLayout llLikes = (LinearLayout) view.findViewById(R.id.detail_promo_lllike);
        llLikes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PromotionRepository promotionRepository = new PromotionRepository();
                // The like is stored locally first. The server call follows only when the local
                // result equals 1 and a user row exists, so a result of 0 sends nothing.
                long insertResult = promotionRepository.LikePromotion(sqlLiteHandler.GetDataBase(), (int) childPromotion.getId());

                User user = usersRepository.getUser(sqlLiteHandler.GetDataBase());

                if (user != null && insertResult == 1){
                    sendLike(childPromotion.getId(), user.getDui());
                }

                // The view here is the tapped layout, so the icon is searched among its children.
                // It switches to the "on" drawable whatever the local result was.
                ImageView ivLike = (ImageView) view.findViewById(R.id.detail_promo_imglike);
                ivLike.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_fav_on));
            }
        });

        LinearLayout llFacebook = (LinearLayout) view.findViewById(R.id.page_LinearLayout_facebook);
        llFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: discount "20" and name "TV" give a text beginning "20 % de descuento en
                // TV".
                Intent facebookIntent = utils.openFacebook(getActivity().getApplicationContext(), "Tienda Promociones", discount + " % de descuento en " + childPromotion.getName() + " solo en Tienda.", image_url);
                getActivity().startActivity(facebookIntent);
            }
        });

        LinearLayout llTwitter = (LinearLayout) view.findViewById(R.id.page_LinearLayout_twitter);
        llTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent twitterIntent = utils.openTwitter(getActivity().getApplicationContext(), "Tienda Promociones", discount + " % de descuento en " + childPromotion.getName() + " solo en Tienda.", image_url);
                getActivity().startActivity(twitterIntent);
            }
        });

        LinearLayout llShare = (LinearLayout) view.findViewById(R.id.page_LinearLayout_share);
        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent emailIntent = utils.sendMail(getActivity().getApplicationContext(), "Tienda Promociones", discount + " % de descuento en " + childPromotion.getName() + " solo en Tienda.");
                // Unlike the other two share actions, this intent is started through the fragment
                // rather than its activity.
                startActivity(emailIntent);
            }
        });

        TextView tvName = (TextView) view.findViewById(R.id.detail_promo_name);
        tvName.setText(childPromotion.getName());

        TextView tvDescription = (TextView) view.findViewById(R.id.detail_promo_description);
        tvDescription.setText(childPromotion.getDescription());

        TextView tvSpecification = (TextView) view.findViewById(R.id.detail_promo_specification);
        tvSpecification.setText(childPromotion.getSpecification());

        TextView tvRestriction = (TextView) view.findViewById(R.id.detail_promo_restriction);
        tvRestriction.setText(childPromotion.getRestrictionOverview());
        tvRestriction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the short restriction text shows the full restriction as a long toast.
                Toast.makeText(getActivity().getApplicationContext(), childPromotion.getRestrictionComplete(), Toast.LENGTH_LONG).show();
            }
        });

        // A blank or whitespace-only marquee removes its whole row with GONE, so the row takes no
        // space.
        if (!childPromotion.getMarquee().trim().equals("")) {

            TextView tvMarquee = (TextView) view.findViewById(R.id.detail_promo_marquee);
            tvMarquee.setText(childPromotion.getMarquee());

        } else {

            LinearLayout llMarquee = (LinearLayout) view.findViewById(R.id.page_LinearLayout_marquee);
            llMarquee.setVisibility(View.GONE);
        }

        final LinearLayout llContainerZero = (LinearLayout) view.findViewById(R.id.childPromotion_container_zero);
        // The price table starts collapsed; the button below toggles it through listOfPrices.
        llContainerZero.setVisibility(View.GONE);

        Button btnPrices = (Button) view.findViewById(R.id.childPromotion_prices_button);
        // A total interest of zero hides the toggle button, so the table stays collapsed even
        // though its rows are still built below.
        if (Float.parseFloat(childPromotion.getTotalInterest()) == 0){
            btnPrices.setVisibility(View.INVISIBLE);
        }
        btnPrices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips the flag and the visibility together, keeping the two in step.
                if (listOfPrices){
                    listOfPrices = false;
                    llContainerZero.setVisibility(View.GONE);
                } else {
                    listOfPrices = true;
                    llContainerZero.setVisibility(View.VISIBLE);
                }

            }
        });
        final LinearLayout llContainer = (LinearLayout) view.findViewById(R.id.childPromotion_container);

        PriceRepository priceRepository = new PriceRepository();
        // Each price adds one horizontal row to the table; an empty list leaves the table with no
        // rows.
        ArrayList<Price> prices = priceRepository.getPricesByChildPromotion(sqlLiteHandler.GetDataBase(), childPromotion.getId());

        if (prices.size() > 0) {
            for (int i = 0; i < prices.size(); i++) {

                LinearLayout llRow = new LinearLayout(getActivity().getApplicationContext());
                // Row ids are the loop index, so they run 0, 1, 2 and so on in list order.
                llRow.setId(i);
                llRow.setOrientation(LinearLayout.HORIZONTAL);
                // Each of the four cells has weight 50 inside this row, so they share the width
                // equally.
                llRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 100));


                Price actualPrice = prices.get(i);
                LinearLayout llCompany = new LinearLayout(getActivity().getApplicationContext());
                llCompany.setOrientation(LinearLayout.VERTICAL);
                llCompany.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 50));
                llCompany.setBackgroundDrawable(getActivity().getApplicationContext().getResources().getDrawable(R.drawable.line_prices));

                TextView tvCompany = new TextView(getActivity().getApplicationContext());
                // This cell shows the term of the price.
                tvCompany.setText(actualPrice.getTerm());
                tvCompany.setTextSize(12);
                tvCompany.setPadding(3, 3, 3, 3);
                tvCompany.setTextColor(Color.parseColor("#333333"));
                tvCompany.setGravity(Gravity.CENTER_HORIZONTAL);

                llCompany.addView(tvCompany);

                LinearLayout llCountry = new LinearLayout(getActivity().getApplicationContext());
                llCountry.setOrientation(LinearLayout.VERTICAL);
                llCountry.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 50));
                llCountry.setBackgroundDrawable(getActivity().getApplicationContext().getResources().getDrawable(R.drawable.line_prices));

                TextView tvCountry = new TextView(getActivity().getApplicationContext());
                tvCountry.setText("$ " + actualPrice.getAmount());
                // A zero amount shows "-" instead of "$ 0"; for example, "0.00" parses to 0 and
                // shows "-".
                if (Float.parseFloat(actualPrice.getAmount()) == 0) {
                    tvCountry.setText("-");
                }
                tvCountry.setTextSize(12);
                tvCountry.setPadding(3, 3, 3, 3);
                tvCountry.setTextColor(Color.parseColor("#333333"));
                tvCountry.setGravity(Gravity.CENTER_HORIZONTAL);

                llCountry.addView(tvCountry);

                LinearLayout llTotal = new LinearLayout(getActivity().getApplicationContext());
                llTotal.setOrientation(LinearLayout.VERTICAL);
                llTotal.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 50));
                llTotal.setBackgroundDrawable(getActivity().getApplicationContext().getResources().getDrawable(R.drawable.line_prices));

                TextView tvTotal = new TextView(getActivity().getApplicationContext());
                tvTotal.setText("$ " + actualPrice.getTotal());
                tvTotal.setTextSize(12);
                tvTotal.setPadding(3, 3, 3, 3);
                tvTotal.setTextColor(Color.parseColor("#333333"));
                tvTotal.setGravity(Gravity.CENTER_HORIZONTAL);

                llTotal.addView(tvTotal);


                LinearLayout llAmountSG = new LinearLayout(getActivity().getApplicationContext());
                llAmountSG.setOrientation(LinearLayout.VERTICAL);
                llAmountSG.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 50));
                llAmountSG.setBackgroundDrawable(getActivity().getApplicationContext().getResources().getDrawable(R.drawable.line_prices));

                TextView tvAmountSG = new TextView(getActivity().getApplicationContext());
                tvAmountSG.setText(actualPrice.getAmountSG());
                tvAmountSG.setTextSize(12);
                tvAmountSG.setPadding(3, 3, 3, 3);
                tvAmountSG.setTextColor(Color.parseColor("#333333"));
                tvAmountSG.setGravity(Gravity.CENTER_HORIZONTAL);

                llAmountSG.addView(tvAmountSG);


                // Columns appear as term, amountSG, total, amount, which is not the order the
                // cells are built in.
                llRow.addView(llCompany);
                llRow.addView(llAmountSG);

                llRow.addView(llTotal);
                llRow.addView(llCountry);

                llContainer.addView(llRow);

            }
        }

        TextView tvTotal = (TextView) view.findViewById(R.id.childPromotion_total);
        // Example: a total interest of "15.5" shows "Total de interés: $ 15.5".
        tvTotal.setText("Total de inter\u00e9s: $ " + childPromotion.getTotalInterest());

        TextView tvTasa = (TextView) view.findViewById(R.id.childPromotion_tasa);
        // Example: rate "12" and rate type "anual" show "Tasa: 12% anual".
        tvTasa.setText("Tasa: " + childPromotion.getRate() + "% " + childPromotion.getTypeRate());

        return view;

    }

    /**
     * Runs the blocking HTTP call off the main thread. Each call starts its own thread and posts
     * exactly one message to progressHandler.
     */
    private void sendLike(final long childPromotionId, final String DUI){

        Thread threadSend = new Thread(new Runnable() {
            @Override
            public void run() {

                // Example: API base "api/?a=1" with DUI "A1" and id 7 gives
                // "api/?a=1&promotionId=7" preceded by "promotionLike&dui=A1", with the values
                // appended unencoded.
                String URL = _API + "promotionLike" + "&dui=" + DUI + "&promotionId=" + childPromotionId ;

                Message msg = progressHandler.obtainMessage();

                // Stays "-1" when the response is null or any exception is thrown.
                String respuesta = "-1";

                HttpClient client = new DefaultHttpClient();
                try
                {
                    HttpGet get = new HttpGet(URL);
                    HttpResponse httpResponse = client.execute(get);
                    if (httpResponse != null) {

                        JsonParser jsParser = new JsonParser();
                        // Reads the "respuesta" field from the JSON body; any exception while
                        // parsing falls into the catch.
                        respuesta = jsParser.getJsonFromResponse(httpResponse).getString("respuesta");
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Placed outside the try, so the connection manager is shut down after both
                // success and failure.
                client.getConnectionManager().shutdown();

                // The message is always sent, carrying "-1" when the request failed.
                msg.obj = respuesta;

                progressHandler.sendMessage(msg);

            }
        });

        threadSend.start();

    }

    /**
     * Created along with the fragment on the main thread, so handleMessage runs there and can
     * start activities.
     */
    private final Handler progressHandler = new Handler() {

        @Override
        public void handleMessage(Message msg)
        {
            // The page may be gone by the time the reply arrives.
            if (getActivity() == null) {
                return;
            }
            // Built before the reply is checked but used only on the branch for replies other than
            // "-1".
            Intent i = new Intent(getActivity(), CSSignInActivity.class);

            if(msg.obj != null)
            {
                // "-1", also sent after a failure, leaves the screen as it is. Any other reply
                // opens CSSignInActivity and finishes the host activity.
                if (msg.obj.toString().equals("-1")){

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });

                }
                else
                {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                    startActivity(i);
                    getActivity().finish();
                }
            }
        }
    };
}
