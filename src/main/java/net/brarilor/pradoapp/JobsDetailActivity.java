/*
 * Shows one job's title, requirements, location, email and URL, using the id the job list stored
 * under "JOB_ID". Tapping the URL opens JobsSiteActivity, which reads the same stored id again.
 */
package net.brarilor.pradoapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import model.Job;
import model.repositories.JobRepository;

import utils.SqlLiteHandler;
import utils.actionbars.ActionBarContact;

public class JobsDetailActivity extends ActionBarContact {
    private Context context;
    private SqlLiteHandler sqlLiteHandler;
    private JobRepository jobRepository = new JobRepository();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jobsdetail);

        context = this.getApplicationContext();
        sqlLiteHandler = new SqlLiteHandler(context);

        SharedPreferences sharedPreferences = getSharedPreferences("PRADO_SHARED_PREF", MODE_PRIVATE);
        // The value falls back to 0 when no id has been stored.
        int jobId = sharedPreferences.getInt("JOB_ID", 0);

        // Ids of 0 or less count as "no job", so the layout keeps its default text.
        if(jobId>0) {
            Job job = jobRepository.getJobById(sqlLiteHandler.GetDataBase(), jobId);

            // If no job matches the id, nothing is filled in and the URL row gets no click
            // handler.
            if(job!=null) {
                TextView tvTitle = (TextView) findViewById(R.id.job_detail_title);
                tvTitle.setText(job.getTitle());

                TextView tvRequirements = (TextView) findViewById(R.id.job_detail_requirements);
                tvRequirements.setText(job.getRequirements());

                TextView tvAvailable = (TextView) findViewById(R.id.job_detail_location);
                // The location field is filled from the job's "available" value.
                tvAvailable.setText(job.getAvailable());

                TextView tvEmail = (TextView) findViewById(R.id.job_detail_email);
                tvEmail.setText(job.getEmail());

                TextView tvURL = (TextView) findViewById(R.id.job_detail_url);
                tvURL.setText(job.getUrl());
                tvURL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // No extras are sent; the site screen relies on the stored "JOB_ID"
                        // preference.
                        startActivity(new Intent(JobsDetailActivity.this, JobsSiteActivity.class));
                    }
                });
            }
        }
    }
}
