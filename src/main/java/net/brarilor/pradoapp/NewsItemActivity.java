/*
 * Shows the one news item picked on the list screen. It reads NEWSITEM_ID from shared preferences,
 * loads that row, and displays its image, title and body. The image URL is built from the stored
 * URL_images prefix. Three image buttons build share intents through Utils for Facebook, Twitter
 * and email and start them. When the id is 0, the layout stays unfilled.
 */
package net.brarilor.pradoapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import model.News;
import model.repositories.NewsRepository;

import utils.SqlLiteHandler;
import utils.Utils;
import utils.actionbars.ActionBarNews;

public class NewsItemActivity extends ActionBarNews{
	private Context context;
	private SqlLiteHandler sqlLiteHandler;
	private int newsitem_id = 0;
	/**
	 * A field so the click listeners share the item loaded in onCreate.
	 */
	private News newsItem;
	
	private NewsRepository newsRepository = new NewsRepository();
	/**
	 * Builds the image loader configuration and the share intents.
	 */
	private Utils utils = new Utils();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newsitem);
		
		context = getApplicationContext();
		// para empezar a trabajar con la BD
		sqlLiteHandler = new SqlLiteHandler(context);
		// Busco todo lo relacionado con la noticia
		SharedPreferences settings = getSharedPreferences("PRADO_SHARED_PREF", Context.MODE_PRIVATE);
		// 0 is the default when no item was chosen, and it skips all loading below.
		int newsitemId = settings.getInt("NEWSITEM_ID", 0);

		if(newsitemId!=0){
			newsItem = newsRepository.getItemNewsById(sqlLiteHandler.GetDataBase(), newsitemId);

			// Trabajo con la imagen de la noticia
			ImageView iv = (ImageView) findViewById(R.id.news_item_picture);
        
			SharedPreferences settings2 = getSharedPreferences("PRADO_SHARED_PREF", Context.MODE_PRIVATE);
			String API_version = settings2.getString("API", "");
			// The empty default leaves just "news/" plus the image name. For a prefix P and image
			// a.jpg the URL is P + "news/a.jpg", so P must carry its own trailing separator.
			String URL_images = settings.getString("URL_images", "");
        
			// Final so the anonymous share listeners can capture it.
			final String image_url = URL_images+"news/"+newsItem.getImageName();
        
            ImageLoaderConfiguration config = utils.imageConfigurations(context, 600, 252);
        
            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.init(config);
            // The loader fetches the image in the background and sets it on iv when it arrives.
            imageLoader.displayImage(image_url, iv);
        
			// Cargo el Titulo
			TextView tv_news_item_title = (TextView) findViewById(R.id.noticias_titulo);
			tv_news_item_title.setText(newsItem.getTitle());
			// Cargo el cuerpo de la noticia
			TextView tv_news_item_body = (TextView) findViewById(R.id.noticias_cuerpo);
			tv_news_item_body.setText(newsItem.getBody());
			// Se comparte en Facebook
        	ImageView Facebook = (ImageView) findViewById(R.id.noticias_iFacebook);
            Facebook.setOnClickListener(new View.OnClickListener() {
            	@Override
            	public void onClick(View v) {
            		// Facebook and Twitter get the title, body and image URL; the email intent
            		// below gets only the title and body.
            		Intent faceIntent = utils.openFacebook(context, newsItem.getTitle(), newsItem.getBody(), image_url);
            		startActivity(faceIntent);
            	}
            });
            // Se comparte en Twitter
        	ImageView Twitter = (ImageView) findViewById(R.id.noticias_iTwitter);
            Twitter.setOnClickListener(new View.OnClickListener() {
            	@Override
            	public void onClick(View v) {
            		Intent tweetIntent = utils.openTwitter(context, newsItem.getTitle(), newsItem.getBody(), image_url);
            		startActivity(tweetIntent);
            	}
            });
            // Se comparte a mail
        	ImageView email = (ImageView) findViewById(R.id.noticias_iEmail);
            email.setOnClickListener(new View.OnClickListener() {
            	@Override
            	public void onClick(View v) {
            		Intent emailIntent = utils.sendMail(context, newsItem.getTitle(), newsItem.getBody());
            		startActivity(emailIntent);
            	}
            });
        
		}
	}
}
