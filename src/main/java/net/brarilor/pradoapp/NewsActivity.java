/*
 * Lists every news row from the SQLite database. On a tap it stores the tapped item's id in shared
 * preferences under NEWSITEM_ID and starts NewsItemActivity, which reads that key to choose what
 * to show.
 */
package net.brarilor.pradoapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import model.News;
import model.repositories.NewsRepository;

import utils.SqlLiteHandler;
import utils.actionbars.ActionBarNews;

public class NewsActivity extends ActionBarNews {
	private Context context;
	private SqlLiteHandler sqlLiteHandler;
		
	/**
	 * Kept as a field so the anonymous click listener can read items back by position.
	 */
	ListView listView = null;
	private ArrayAdapter<News> newsArrayAdapter;
	
	private NewsRepository newsRepository = new NewsRepository();
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_news);
	    
	    // Me conecto a la base
	    context = getApplicationContext();
		// para empezar a trabajar con la BD
		sqlLiteHandler = new SqlLiteHandler(context);
	    
	    // Cargo todas las noticias en la lista
	    listView = (ListView) findViewById(R.id.listViewNews);
	    // Loaded once in onCreate, so rows added later appear only when the activity is created
	    // again.
	    ArrayList<News> items = newsRepository.getAllNews(sqlLiteHandler.GetDataBase());
	    
        listView.setAdapter(new ItemAdapterNews(context, items));
	    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				News newsItem = new News();
				// getItemAtPosition returns the adapter's item as Object, so it is cast back to
				// News.
				newsItem = (News)listView.getItemAtPosition(position);
				
				SharedPreferences settings = getSharedPreferences("PRADO_SHARED_PREF", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				// The key holds an int, so the long id is cast; ids must fit in int range to
				// arrive intact.
				editor.putInt("NEWSITEM_ID", (int)newsItem.getId());
				// commit writes synchronously, so the id is stored before NewsItemActivity starts
				// and reads it.
				editor.commit();
				
				Intent intentNewsItem = new Intent(getApplicationContext(), NewsItemActivity.class);				
				startActivity(intentNewsItem);
			}
        });
	}

}
