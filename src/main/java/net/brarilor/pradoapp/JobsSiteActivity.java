/*
 * Opens the stored job's URL in an embedded WebView with JavaScript enabled. It looks the job up
 * by the id saved under "JOB_ID" and adds the jobs_site menu to the action bar.
 */
package net.brarilor.pradoapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import com.actionbarsherlock.view.Menu;
import android.webkit.WebView;

import model.Job;
import model.repositories.JobRepository;

import utils.CustomTitleFragment;
import utils.SqlLiteHandler;

public class JobsSiteActivity extends CustomTitleFragment {
    private Context context;
    private SqlLiteHandler sqlLiteHandler;
    private JobRepository jobRepository = new JobRepository();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jobssite);

        context = this.getApplicationContext();
        sqlLiteHandler = new SqlLiteHandler(context);

        // levantar preferences
        SharedPreferences sharedPreferences = getSharedPreferences("PRADO_SHARED_PREF", MODE_PRIVATE);
        int jobId = sharedPreferences.getInt("JOB_ID", 0);

        // Only 0 is treated as "no job" here, so a stored negative id still leads to a lookup,
        // unlike the detail screen's check for a value greater than 0.
        if(jobId!=0) {
            Job job = jobRepository.getJobById(sqlLiteHandler.GetDataBase(), jobId);
            WebView mWebView = (WebView) findViewById(R.id.webView);
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.loadUrl(job.getUrl());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getSupportMenuInflater().inflate(R.menu.jobs_site, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }
}
