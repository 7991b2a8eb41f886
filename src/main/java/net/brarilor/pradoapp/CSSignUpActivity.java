package net.brarilor.pradoapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import model.User;
import model.repositories.UsersRepository;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import utils.JsonParser;
import utils.SqlLiteHandler;
import utils.actionbars.ActionBarCustomerServices;

/** Sign-up activity for customer services
 * Send a post with user data (name, phone, dui, email) to the API, receive the response as a json object 
 * that contains a "respuesta" value, when it is "-1" the registration is invalid and a message is shown to the user.
 */
public class CSSignUpActivity extends ActionBarCustomerServices {

	UsersRepository usersRepository = new UsersRepository();
	private SqlLiteHandler sqlLiteHandler;
	private ProgressDialog progressDialog;
	private User user = new User();
	/**
	 * A no-argument Handler binds to the looper of the thread that creates it, here the main
	 * thread. That is what lets handleMessage dismiss the dialog and start activities while the
	 * worker thread only posts the result.
	 */
	private final Handler progressHandler = new Handler() {
		public void handleMessage(Message msg) {
			Intent intent = new Intent(CSSignUpActivity.this, CSSignInActivity.class);
			if (msg.obj != null) {
				// The server answers "-1" when it rejects the data. The dialog is closed and the
				// user stays on the form to correct it.
				if (msg.obj.toString().equals("-1")) {
					progressDialog.dismiss();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(getApplicationContext(), "No ha sido posible ingresar la información, revisela e intente nuevamente.", Toast.LENGTH_LONG).show();
						}
					});
				}
				else {
					// store the user locally with a blank password
					user.setPassword("");
					// The user is stored locally only after the server accepts, then the sign-in
					// screen replaces this one.
					usersRepository.insertUser(sqlLiteHandler.GetDataBase(), user);
					progressDialog.dismiss();
					startActivity(intent);
					finish();
				}
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cssignup);

		sqlLiteHandler = new SqlLiteHandler(getApplicationContext());
		Button btnSendData = (Button) findViewById(R.id.btn_send_data);
		btnSendData.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// send POST with user information to the API
				TextView tvName = (TextView) findViewById(R.id.txtName);
				TextView tvCellphone = (TextView) findViewById(R.id.txtCellphone);
				TextView tvDUI = (TextView) findViewById(R.id.txtDUI);
				TextView tvEmail = (TextView) findViewById(R.id.txtEmail);
				user.setName(tvName.getText().toString());
				user.setCellphone(tvCellphone.getText().toString());
				user.setDui(tvDUI.getText().toString());
				user.setEmail(tvEmail.getText().toString());
				user.setOs("Android");
				user.setCreated(Calendar.getInstance().getTime());
				sendPost(user);
			}
		});
	}

	private void sendPost(User user) {
		// The dialog is indeterminate and stays up until the handler dismisses it.
		progressDialog = ProgressDialog.show(this, "", "Enviando informacion...", true);

		new Thread(new Runnable() {
			public void run() {
				// The message comes from progressHandler, so sendMessage delivers it back to
				// handleMessage on the main thread.
				Message msg = progressHandler.obtainMessage();
				HttpClient client = new DefaultHttpClient();
				// This starts as the refusal "-1", so a request that throws or gets no answer is
				// refused too and the message sent below is never null.
				String respuesta = "-1";
				JSONObject json = new JSONObject();

				try {
					// "createuser" is appended directly to the stored base URL, so the base must
					// end with a separator. For example, "base/" becomes "base/createuser".
					String _API = getSharedPreferences("PRADO_SHARED_PREF",
							Context.MODE_PRIVATE).getString("API", "");
					HttpPost post = new HttpPost(_API + "createuser");

					List<NameValuePair> ls = new ArrayList<>(2);

					// The form has one field "Users", whose value wraps the user's JSON under the
					// same key: Users={"Users":{...}}.
					json.put("Users", user.userToJSon());
					ls.add(new BasicNameValuePair("Users", json.toString()));

					post.setEntity(new UrlEncodedFormEntity(ls));
					HttpResponse httpResponse = client.execute(post);

					if (httpResponse != null) {
						JsonParser jsParser = new JsonParser();
						respuesta = jsParser.getJsonFromResponse(httpResponse).getString("respuesta");
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				client.getConnectionManager().shutdown();
				msg.obj = respuesta;
				progressHandler.sendMessage(msg);
			}
		}).start();
	}
}
