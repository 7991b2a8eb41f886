/*
 * Builds a two-column grid of promotion cards for the category id saved in shared preferences,
 * reading promotions and their child promotions from the local SQLite database. onCreate reads the
 * image base URL and the category, then walks the promotion list in order and fills rows of two
 * cells. Each card shows the promotion image loaded from the server, a discount badge and the
 * name, plus one randomly chosen child promotion's description, prices, likes and restrictions.
 * Tapping a card stores the promotion id and discount in the same preferences and opens
 * PromotionsDetailActivity. A missing cell in the last row gets a grey placeholder.
 */
package net.brarilor.pradoapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.Random;

import model.ChildPromotion;
import model.Promotion;
import model.repositories.ChildPromotionRepository;
import model.repositories.PromotionRepository;

import utils.SqlLiteHandler;
import utils.Utils;
import utils.actionbars.ActionBarPromotions;

public class PromotionsNewActivity extends ActionBarPromotions {

    private LinearLayout main_layout;
    private SqlLiteHandler sqlLiteHandler;
    private Context context;
    private PromotionRepository promotionRepository = new PromotionRepository();
    private ChildPromotionRepository childPromotionRepository = new ChildPromotionRepository();
    /**
     * Number of grid rows. It stays 1 for zero, one or two promotions and is recomputed in
     * onCreate only when there are more than two.
     */
    private int no_layout = 1;
    /**
     * Count of promotions returned for the category. It stays 0 when the query returns null, and
     * then no rows are added.
     */
    private int no_promotions = 0;
    private Utils utils = new Utils();
    /**
     * Promotions of the selected category in repository order. countPromotions indexes into this
     * list across all rows.
     */
    private ArrayList<Promotion> promotionArrayList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_promotionsnew);

        this.context = getApplicationContext();
        sqlLiteHandler = new SqlLiteHandler(context);
        main_layout = (LinearLayout) findViewById(R.id.promotions_main_layout);

        // The click handler below writes to this same preferences file. URL_images defaults to an
        // empty string and CATEGORY_ID to 0 when the key is missing.
        SharedPreferences sharedPreferences = getSharedPreferences("PRADO_SHARED_PREF", Context.MODE_PRIVATE);
        String URL_images = sharedPreferences.getString("URL_images", "");
        int categoryId = sharedPreferences.getInt("CATEGORY_ID", 0);


        //same size for image and image container
        Display display = getWindowManager().getDefaultDisplay();
        // getWidth and getHeight of the default display give the screen size in pixels, and each
        // card's image size is derived from them.
        int width = display.getWidth();
        int height = display.getHeight();
        // Image height is a quarter of the screen and width is half, matching the two-column grid;
        // for example, 1080x1920 gives wImage 540 and hImage 480.
        final int hImage = height / 4;
        final int wImage = width / 2;


        // A CATEGORY_ID of 0 counts as no category selected, so nothing is added and the screen
        // stays empty.
        if (categoryId != 0) {

            promotionArrayList = promotionRepository.getAllPromotionByCategory(sqlLiteHandler.GetDataBase(), categoryId);

            if (promotionArrayList != null) {
                no_promotions = promotionArrayList.size();

                // Ceiling of no_promotions / 2. For example, 5 promotions gives 5 / 2 = 2 with
                // remainder 1, so 3 rows; for 2 or fewer the default of one row is kept.
                if (no_promotions > 2) {
                    no_layout = no_promotions / 2;
                    if ((no_promotions % 2) != 0)
                        no_layout++;
                }

                // Shared cursor into promotionArrayList. It advances only when a real card is
                // built, so promotions fill rows left to right in list order.
                int countPromotions = 0;
                for (int i = 0; i < no_layout; i++) {

                    LinearLayout llRow = new LinearLayout(context);
                    // Row ids are the row index: 0, 1, 2 and so on.
                    llRow.setId(i);
                    llRow.setOrientation(LinearLayout.HORIZONTAL);
                    llRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 100));

                    // Each row has exactly two cells. Once the list runs out, the remaining cells
                    // become placeholders.
                    for (int j = 0; j < 2; j++) {
                        if (countPromotions < no_promotions) {

                            // Id and discount are copied into final locals so that the anonymous
                            // click listener below can capture them.
                            final Promotion actualPromotion = promotionArrayList.get(countPromotions);
                            final long actualPromotionId = actualPromotion.getId();
                            final String actualDiscount = actualPromotion.getDiscount();

                            // Child promotions of this promotion. One is picked through
                            // utils.randomInteger with bounds 0 and size - 1, so the child shown
                            // can vary each time the activity is created.
                            ArrayList<ChildPromotion> arrayListChildPromo = childPromotionRepository.getChildPromotionsByParent(sqlLiteHandler.GetDataBase(), actualPromotionId);
                            int randomChild = utils.randomInteger(0, arrayListChildPromo.size() - 1, new Random());
                            ChildPromotion childPromotion = arrayListChildPromo.get(randomChild);

                            LinearLayout llPromo = new LinearLayout(context);
                            llPromo.setOrientation(LinearLayout.VERTICAL);
                            // A weight of 50 for each of the two cells splits the row into equal
                            // halves. Margins of 5 leave a gap around every card.
                            LinearLayout.LayoutParams layoutParamsPromo = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 50);
                            layoutParamsPromo.setMargins(5, 5, 5, 5);
                            llPromo.setLayoutParams(layoutParamsPromo);
                            llPromo.setBackgroundColor(Color.parseColor("#FFFFFF"));

                            llPromo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    SharedPreferences sharedPreferences = getSharedPreferences("PRADO_SHARED_PREF", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                    // commit writes synchronously, so both values are stored
                                    // before PromotionsDetailActivity is started.
                                    editor.putLong("PROMOTION_ID", actualPromotionId);
                                    editor.putString("ACTUAL_DISCOUNT", actualDiscount);
                                    editor.commit();
                                    Intent intentDetail = new Intent(PromotionsNewActivity.this, PromotionsDetailActivity.class);
                                    startActivity(intentDetail);
                                }
                            });

                            //Image

                            LinearLayout llImagen = new LinearLayout(context);
                            llImagen.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, hImage));
                            llImagen.setBackgroundResource(R.drawable.promociones_small_img);

                            RelativeLayout rlImage = new RelativeLayout(context);
                            // Fixed-height frame of hImage for the picture and the badge.
                            // RelativeLayout children without position rules sit at its top-left,
                            // so the badge added after the image overlays it.
                            rlImage.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, hImage));


                            //Image
                            RelativeLayout rlImageDefault = new RelativeLayout(context);
                            rlImageDefault.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                            rlImageDefault.setGravity(Gravity.CENTER);

                            ImageView ivPromotion = new ImageView(context);
                            // The bundled drawable is shown until ImageLoader loads the remote
                            // image into this same view.
                            ivPromotion.setImageDrawable(context.getResources().getDrawable(R.drawable.promociones_small_img));
                            rlImageDefault.addView(ivPromotion);

                            rlImageDefault.setPadding(0, 11, 0, 0);

                            // Remote path is the configured base URL, then the promotion folder,
                            // then the image name. With an empty URL_images only the relative part
                            // remains.
                            String image_url = URL_images + "promotion/" + actualPromotion.getImageName();
                            // The loader is configured with the card size computed above before
                            // displayImage is called for this card.
                            ImageLoaderConfiguration config = utils.imageConfigurations(context, wImage, hImage);
                            ImageLoader imageLoader = ImageLoader.getInstance();
                            imageLoader.init(config);
                            imageLoader.displayImage(image_url, ivPromotion);

                            TextView tvDiscount = new TextView(context);
                            tvDiscount.setText(actualPromotion.getDiscount() + " %");
                            tvDiscount.setTextColor(Color.WHITE);
                            tvDiscount.setBackgroundColor(Color.parseColor("#CC0033"));
                            tvDiscount.setPadding(5, 2, 5, 2);
                            tvDiscount.setTypeface(Typeface.DEFAULT_BOLD);
                            tvDiscount.setGravity(Gravity.TOP | Gravity.LEFT);

                            // The badge is hidden for a discount of "0" or any one-character value
                            // such as "5", while "15" shows as "15 %".
                            if (actualPromotion.getDiscount().equals("0") || actualPromotion.getDiscount().length() < 2) {
                                tvDiscount.setVisibility(View.INVISIBLE);
                            }

                            rlImage.addView(rlImageDefault);
                            rlImage.addView(tvDiscount);
                            llPromo.addView(rlImage);

                            //Title
                            TextView tvName = new TextView(context);
                            tvName.setText(actualPromotion.getName());
                            tvName.setTextSize(10);
                            tvName.setTextColor(Color.parseColor("#333333"));
                            tvName.setTypeface(Typeface.DEFAULT_BOLD);
                            tvName.setPadding(5, 2, 5, 2);


                            TextView tvDescription = new TextView(context);
                            // Description, prices, likes and restrictions all come from the
                            // randomly chosen child, while the name and discount come from the
                            // parent promotion.
                            tvDescription.setText(childPromotion.getDescription());
                            tvDescription.setTextSize(10);
                            tvDescription.setTextColor(Color.parseColor("#333333"));
                            tvDescription.setPadding(5, 0, 5, 2);


                            llPromo.addView(tvName);
                            llPromo.addView(tvDescription);

                            LinearLayout llBeforeAfter = new LinearLayout(context);
                            llBeforeAfter.setOrientation(LinearLayout.HORIZONTAL);
                            // Price strip whose children have weights 40, 40, 20 and 10, splitting
                            // the width among the now price, the before price, a spacer and the
                            // likes column.
                            llBeforeAfter.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 100));

                            LinearLayout llBefore = new LinearLayout(context);
                            llBefore.setOrientation(LinearLayout.VERTICAL);
                            // This column holds the "*Ahora" label and the child's after price,
                            // both in the accent colour.
                            llBefore.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 40));

                            TextView tvNow = new TextView(context);
                            tvNow.setText("*Ahora");
                            tvNow.setTextSize(10);
                            tvNow.setTextColor(Color.parseColor("#CC0033"));
                            tvNow.setGravity(Gravity.CENTER_HORIZONTAL);

                            TextView tvNowPrice = new TextView(context);
                            tvNowPrice.setText(childPromotion.getPriceAfter());
                            tvNowPrice.setTextSize(10);
                            tvNowPrice.setTextColor(Color.parseColor("#CC0033"));
                            tvNowPrice.setGravity(Gravity.CENTER_HORIZONTAL);

                            llBefore.addView(tvNow);
                            llBefore.addView(tvNowPrice);
                            llBeforeAfter.addView(llBefore);

                            LinearLayout llAfter = new LinearLayout(context);
                            llAfter.setOrientation(LinearLayout.VERTICAL);
                            // This column holds the "Antes" label and the child's before price, in
                            // the default text colour.
                            llAfter.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 40));

                            TextView tvYesterday = new TextView(context);
                            tvYesterday.setText("Antes");
                            tvYesterday.setTextSize(10);
                            tvYesterday.setGravity(Gravity.CENTER_HORIZONTAL);

                            TextView tvYesterdayPrice = new TextView(context);
                            tvYesterdayPrice.setText(childPromotion.getPriceBefore());
                            tvYesterdayPrice.setTextSize(10);
                            tvYesterdayPrice.setGravity(Gravity.CENTER_HORIZONTAL);


                            llAfter.addView(tvYesterday);
                            llAfter.addView(tvYesterdayPrice);
                            llBeforeAfter.addView(llAfter);

                            LinearLayout llSpace = new LinearLayout(context);
                            llSpace.setOrientation(LinearLayout.VERTICAL);
                            // Empty weighted column that only adds space between the prices and
                            // the likes icon.
                            llSpace.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 20));

                            TextView tvSpace = new TextView(context);
                            tvSpace.setText("   ");

                            llBeforeAfter.addView(llSpace);

                            LinearLayout llLikes = new LinearLayout(context);
                            llLikes.setOrientation(LinearLayout.VERTICAL);
                            llLikes.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 10));


                            ImageView ivLikes = new ImageView(context);
                            ivLikes.setImageDrawable(getResources().getDrawable(R.drawable.icon_fav));


                            TextView tvLikes = new TextView(context);
                            // The likes count is turned into text with String.valueOf.
                            tvLikes.setText(String.valueOf(childPromotion.getLikes()));
                            tvLikes.setGravity(Gravity.CENTER_HORIZONTAL);

                            llLikes.addView(ivLikes);
                            llLikes.addView(tvLikes);

                            llBeforeAfter.addView(llLikes);
                            llPromo.addView(llBeforeAfter);


                            TextView tvRestrictions = new TextView(context);
                            tvRestrictions.setText(childPromotion.getRestrictionOverview());
                            tvRestrictions.setTextSize(10);
                            tvRestrictions.setPadding(5, 5, 5, 5);
                            tvRestrictions.setTextColor(Color.parseColor("#666666"));

                            llPromo.addView(tvRestrictions);
                            llRow.addView(llPromo);

                            // Advances only after a real card is added, so the placeholder branch
                            // never uses up a promotion.
                            countPromotions++;
                        } else {

                            // Placeholder with the same weight and margins as a card but a grey
                            // background and no click listener. It keeps a lone last card at half
                            // width.
                            LinearLayout llPromo = new LinearLayout(context);
                            llPromo.setOrientation(LinearLayout.VERTICAL);
                            LinearLayout.LayoutParams layoutParamsPromo = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 50);
                            layoutParamsPromo.setMargins(5, 5, 5, 5);
                            llPromo.setLayoutParams(layoutParamsPromo);
                            llPromo.setBackgroundColor(Color.parseColor("#edebeb"));
                            llRow.addView(llPromo);
                        }
                    }
                    // A row is attached to the main layout only after both of its cells are
                    // filled.
                    main_layout.addView(llRow);
                }
            }
        }
    }
}
