/*
 * Screen that lists job offers from the local database and has two action rows: one opens a web
 * page in the browser, the other opens a chooser to send a prefilled email. Tapping a job saves
 * its id under "JOB_ID" in the "PRADO_SHARED_PREF" preferences and starts JobsDetailActivity with
 * no extras. The detail and site screens read the id back from those preferences, so the write has
 * to finish before the next screen starts.
 */
package net.brarilor.pradoapp;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import model.Job;
import model.repositories.JobRepository;

import utils.SqlLiteHandler;
import utils.actionbars.ActionBarContact;

public class JobsActivity extends ActionBarContact {
    private Context context;
    private ArrayAdapter<Job> jobs;
    private SqlLiteHandler sqlLiteHandler;

    ListView listView = null;
    private JobRepository jobRepository = new JobRepository();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jobs);

        context = this.getApplicationContext();
        sqlLiteHandler = new SqlLiteHandler(context);

        TextView tvEmail = (TextView) findViewById(R.id.jobs_txtEmail);
        // The platform line separator splits the label over two lines.
        tvEmail.setText(" CORREO" + System.getProperty ("line.separator") + " ELECTRONICO");

        //pass to web site
        LinearLayout llWebSite = (LinearLayout) findViewById(R.id.jobs_web_site);
        llWebSite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.company.example/NuestrasMarcas/Marca.aspx"));
                startActivity(browserIntent);
            }
        });
        //send email
        LinearLayout llEmail = (LinearLayout) findViewById(R.id.jobs_email);
        llEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent i = new Intent(Intent.ACTION_SEND);
                // The "message/rfc822" type asks for apps that handle email messages, so the
                // chooser lists mail clients.
                i.setType("message/rfc822");
                i.putExtra(Intent.EXTRA_EMAIL  , new String[]{"recipient@example.com"});
                i.putExtra(Intent.EXTRA_SUBJECT, "Prado Empleos");
                i.putExtra(Intent.EXTRA_TEXT   , "Quiero ser parte de la familia Prado");
                try {
                    startActivity(Intent.createChooser(i, "Enviar correo..."));
                } catch (ActivityNotFoundException ex) {
                    // If no app can take the intent, a short toast is shown instead of letting the
                    // exception escape.
                    Toast.makeText(context, "Cliente de correo no instalado.",   Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The list and its click handler are set up only when the repository returns a list. An
        // empty list still gets an adapter and simply shows no rows.
        ArrayList<Job> jobs = jobRepository.getAllJobs(sqlLiteHandler.GetDataBase());
        if(jobs != null)
        {
            // inicializar los items
            listView = (ListView) findViewById(R.id.listView_jobs);
            listView.setAdapter(new ItemAdapterJobs(context, jobs));

            listView.setOnItemClickListener( new AdapterView.OnItemClickListener(){
                public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
                    Job job = new Job();
                    job = (Job) listView.getItemAtPosition(position);

                    SharedPreferences sharedPreferences = getSharedPreferences(
                            "PRADO_SHARED_PREF", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // The id is cast to int because the detail screens read it with getInt. An id
                    // outside the int range would be truncated.
                    editor.putInt("JOB_ID", (int) job.getId());
                    // commit() writes synchronously, so the id is already stored when
                    // JobsDetailActivity reads it in its own onCreate.
                    editor.commit();

                    Intent intentJobsDetail;
                    intentJobsDetail = new Intent(JobsActivity.this.getApplicationContext(), JobsDetailActivity.class);
                    startActivity(intentJobsDetail);
                }
            });
        }
    }
}
