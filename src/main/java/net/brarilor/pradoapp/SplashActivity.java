/*
 * Acts as the launch screen: it writes the server endpoints into "PRADO_SHARED_PREF" and then, if
 * the device is online, asks the server's status endpoint whether the data changed. If it did, it
 * downloads one data document and rebuilds each local SQLite table from it. All network and
 * database work runs on a background thread started by LoadData, which calls UpdateData first and
 * then each Update method with the same JSONObject. Every path ends by starting MainActivity and
 * finishing this activity. Offline, the sync is skipped and MainActivity opens on the data already
 * stored.
 */
package net.brarilor.pradoapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import com.actionbarsherlock.view.Menu;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;

import java.util.ArrayList;

import model.Category;
import model.ChildPromotion;
import model.CustomerCare;
import model.Department;
import model.Job;
import model.News;
import model.Price;
import model.Promotion;
import model.Remittance;
import model.ServiceOrder;
import model.Subsidiary;
import model.XpressCategory;
import model.XpressService;
import model.repositories.CategoryRepository;
import model.repositories.ChildPromotionRepository;
import model.repositories.CustomerCareRepository;
import model.repositories.DepartmentRepository;
import model.repositories.JobRepository;
import model.repositories.NewsRepository;
import model.repositories.PriceRepository;
import model.repositories.PromotionRepository;
import model.repositories.RemittanceRepository;
import model.repositories.ServiceOrderRepository;
import model.repositories.SubsidiaryRepository;
import model.repositories.XpressCategoryRepository;
import model.repositories.XpressServiceRepository;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.JsonParser;
import utils.SqlLiteHandler;
import utils.Utils;

public class SplashActivity extends SherlockActivity {
	private final int SPLASH_DISPLAY_LENGHT = 1000;
	private Context context;
	private String versionExterna;
	/**
	 * Base API URL read back from preferences in onCreate; UpdateData appends "status" to it and
	 * LoadData appends "data".
	 */
	private String _API;
	private ProgressDialog loadMainDialog = null;

	private Utils utils = new Utils();

	private NewsRepository newsRepository = new NewsRepository();
	private CategoryRepository categoryRepository = new CategoryRepository();
	private PromotionRepository promotionRepository = new PromotionRepository();
	private CustomerCareRepository customerCareRepository = new CustomerCareRepository();
	private ChildPromotionRepository childPromotionRepository = new ChildPromotionRepository();
	private PriceRepository priceRepository = new PriceRepository();
	private DepartmentRepository departmentRepository = new DepartmentRepository();
	private SubsidiaryRepository subsidiaryRepository = new SubsidiaryRepository();
	private RemittanceRepository remittanceRepository = new RemittanceRepository();
	private XpressCategoryRepository xpressCategoryRepository = new XpressCategoryRepository();
	private XpressServiceRepository xpressServiceRepository = new XpressServiceRepository();
	private ServiceOrderRepository serviceOrderRepository = new ServiceOrderRepository();
	private JobRepository jobRepository = new JobRepository();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate so the splash layout is inflated without an
		// action bar.
		setTheme(R.style.Theme_Sherlock_Light_NoActionBar);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		context = getApplicationContext();

		// The endpoints must be written first, because _API is read back from the same preferences
		// file just below.
		SettingPreferences();

		// Assigns the settings field, which UpdateData and the sync thread use, so it must be set
		// before LoadData runs.
		settings = getSharedPreferences("PRADO_SHARED_PREF", Context.MODE_PRIVATE);
		_API = settings.getString("API", "");

		// Without a connection no sync is attempted, and MainActivity opens on the data left by an
		// earlier run.
		if (!Utils.isConnected(getApplicationContext())) {
			Intent i = new Intent(getApplicationContext(), MainActivity.class);
			startActivity(i);
			finish();
		} else
			LoadData();

	}

	SharedPreferences settings;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getSupportMenuInflater().inflate(R.menu.splash, menu);
		return true;
	}

	/**
	 * Rewrites both server URLs from BuildConfig.SERVER on every launch, through one editor and a
	 * single commit.
	 */
	private void SettingPreferences() {
		SharedPreferences settings = getSharedPreferences("PRADO_SHARED_PREF", Context.MODE_PRIVATE);
		SharedPreferences.Editor settingsEditor = settings.edit();

		settingsEditor.putString("API",
				BuildConfig.SERVER + "index.php?r=api/");
		settingsEditor.putString("URL_images",
				BuildConfig.SERVER + "resources/");
		settingsEditor.commit();

	}

	private void LoadData() {
		// The downloads and database writes run on their own thread so the main thread is not
		// blocked while they finish.
		Thread splashThread = new Thread() {
			@Override
			public void run() {
				if (UpdateData()) {
					JsonParser jsParser = new JsonParser();
					// One download feeds every Update method below. If this returns null, each
					// method's getJSONArray call throws inside its own try after its delete has
					// run, leaving those tables empty.
					JSONObject json = jsParser.getJsonFromUrl(_API + "data");

					// Each method clears its tables before inserting and catches its own
					// exceptions, so a bad section stops only that method's reload.
					UpdateNews(json);
					UpdateCategories(json);
					UpdatePromotions(json);
					UpdateChildPromotions(json);
					UpdateCustomerCare(json);
					UpdateDepartments(json);
					UpdateSubsidiaries(json);
					UpdateRemittances(json);
					UpdateXpressCategories(json);
					UpdateXpressServices(json);					
					UpdateServiceOrders(json);
					UpdateJobs(json);

					SharedPreferences.Editor settingsEditor = settings.edit();
					// The stored "lastUpdate" value is written only after every Update method has
					// returned.
					settingsEditor.putString("lastUpdate", "1.2");
					settingsEditor.commit();

				}

				// Reached whether or not a sync happened, including when the server could not be
				// reached; finish keeps the splash off the back stack.
				Intent i = new Intent(getApplicationContext(), MainActivity.class);
				startActivity(i);
				finish();

			}
		};

		splashThread.start();
	}

	/**
	 * Decides whether to rebuild the tables. It returns false when the status request yields no
	 * JSON, and true when the server's "lastUpdate" differs from the fixed local string. It also
	 * returns true when reading that field throws, because updated starts as true. For example, a
	 * server value equal to the local string gives false, and MainActivity opens without a sync.
	 */
	private boolean UpdateData() {
		boolean updated = true;

		// Recuperamos última fecha de actualización. 0 si no hay.
		String ultima_fecha_actualizacion_local = settings.getString(
				"lastUpdate", "0");
		JsonParser jsParser = new JsonParser();

		// Cargamos la info de la web
		JSONObject json = jsParser.getJsonFromUrl(_API + "status");
		try {

			if (json == null) {
				updated = false;
				// This method runs on the sync thread, so the toast is posted through
				// runOnUiThread to show on the UI thread.
				this.runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(
								getApplicationContext(),
								"Imposible conectar al servidor. Intente nuevamente en instantes.",
								Toast.LENGTH_LONG).show();
					}
				});
			} else {

				String nuevaVersion = json.getString("lastUpdate");
				String versionLocal = "2012-07-13 22:44:55";
				updated = (!nuevaVersion.equals(versionLocal)) ? true : false;

				if (updated)
					versionExterna = "1.2";
				versionExterna = "1.2";
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return updated;
	}

	/**
	 * Replaces the News table: all rows are deleted, then each element of the "News" array is
	 * filled from its JSON and inserted in array order. A missing "News" key throws after the
	 * delete, so the table stays empty until the next successful sync.
	 */
	private void UpdateNews(JSONObject json) {

		// Each Update method builds its own handler and calls GetDataBase again for every insert;
		// the methods share no database object.
		SqlLiteHandler sqlHandler = new SqlLiteHandler(
				getApplicationContext());

		try {
			newsRepository.deleteAllNews(sqlHandler.GetDataBase());

			JSONArray array = json.getJSONArray("News");
			ArrayList<News> news = new ArrayList<News>();

			for (int i = 0; i < array.length(); i++) {
				JSONObject jObject = array.getJSONObject(i);
				News itemNews = new News();
				itemNews.fillFromJSON(jObject);
				news.add(itemNews);

				newsRepository.insertNews(sqlHandler.GetDataBase(), itemNews);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same delete-then-insert reload, from the "Categories" array.
	 */
	private void UpdateCategories(JSONObject json) {
		SqlLiteHandler sqlHandler = new SqlLiteHandler(
				getApplicationContext());

		try {
			categoryRepository.deleteAllCategories(sqlHandler.GetDataBase());

			JSONArray array = json.getJSONArray("Categories");
			ArrayList<Category> categories = new ArrayList<Category>();

			for (int i = 0; i < array.length(); i++) {
				JSONObject jObject = array.getJSONObject(i);
				Category category = new Category();
				category.fillFromJSON(jObject);
				categories.add(category);

				categoryRepository.insertCategory(sqlHandler.GetDataBase(),
						category);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same reload, from the "Promotions" array.
	 */
	private void UpdatePromotions(JSONObject json) {
		SqlLiteHandler sqlHandler = new SqlLiteHandler(
				getApplicationContext());

		try {
			promotionRepository.deleteAllPromotions(sqlHandler.GetDataBase());

			JSONArray array = json.getJSONArray("Promotions");
			ArrayList<Promotion> promotions = new ArrayList<Promotion>();

			for (int i = 0; i < array.length(); i++) {
				JSONObject jObject = array.getJSONObject(i);
				Promotion promotion = new Promotion();
				promotion.fillFromJSON(jObject);
				promotions.add(promotion);

				promotionRepository.insertPromotion(sqlHandler.GetDataBase(),
						promotion);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Child promotions and their prices are reloaded together. Both tables are cleared first, then
	 * each child promotion is inserted, followed by the entries of its nested "priceList" array,
	 * each linked to that child's id. No other method in this class writes prices, so clearing
	 * them here keeps them in step with their parents.
	 */
	private void UpdateChildPromotions(JSONObject json) {
		SqlLiteHandler sqlHandler = new SqlLiteHandler(
				getApplicationContext());

		try {
			// Delete PriceRepository
			priceRepository.deleteAllPrices(sqlHandler.GetDataBase());
			childPromotionRepository.deleteAllChildPromotions(sqlHandler
					.GetDataBase());

			JSONArray array = json.getJSONArray("PromotionChildren");
			ArrayList<ChildPromotion> childPromotions = new ArrayList<ChildPromotion>();

			for (int i = 0; i < array.length(); i++) {
				JSONObject jObject = array.getJSONObject(i);
				ChildPromotion childPromotion = new ChildPromotion();
				childPromotion.fillFromJSON(jObject);
				childPromotions.add(childPromotion);

				childPromotionRepository.insertChildPromotion(
						sqlHandler.GetDataBase(), childPromotion);

				// Insert PriceRepository
				long childPromotionId = childPromotion.getId();

				// An element without "priceList" throws here, which ends the whole loop and leaves
				// the later child promotions and their prices out.
				JSONArray priceArray = jObject.getJSONArray("priceList");
				for (int j = 0; j < priceArray.length(); j++) {
					JSONObject jObjectPrice = priceArray.getJSONObject(j);
					Price price = new Price();

					price.fillFromJSON(jObjectPrice, childPromotionId);
					priceRepository
							.insertPrice(sqlHandler.GetDataBase(), price);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same reload, from the "CustomerCare" array.
	 */
	private void UpdateCustomerCare(JSONObject json) {
		SqlLiteHandler sqlHandler = new SqlLiteHandler(
				getApplicationContext());

		try {
			customerCareRepository.deleteAllCustomerCare(sqlHandler
					.GetDataBase());

			JSONArray array = json.getJSONArray("CustomerCare");
			ArrayList<CustomerCare> customerCareArray = new ArrayList<CustomerCare>();

			for (int i = 0; i < array.length(); i++) {
				JSONObject jObject = array.getJSONObject(i);
				CustomerCare customerCare = new CustomerCare();
				customerCare.fillFromJSON(jObject);
				customerCareArray.add(customerCare);

				customerCareRepository.insertCustomerCare(
						sqlHandler.GetDataBase(), customerCare);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same reload, from the "Department" array; these rows are what SubsidiariesActivity lists.
	 */
	private void UpdateDepartments(JSONObject json) {
		SqlLiteHandler sqlHandler = new SqlLiteHandler(
				getApplicationContext());

		try {
			departmentRepository.deleteAllDepartment(sqlHandler.GetDataBase());

			JSONArray array = json.getJSONArray("Department");
			ArrayList<Department> departmentsArray = new ArrayList<Department>();

			for (int i = 0; i < array.length(); i++) {
				JSONObject jObject = array.getJSONObject(i);
				Department department = new Department();
				department.fillFromJSON(jObject);
				departmentsArray.add(department);

				departmentRepository.insertDepartment(sqlHandler.GetDataBase(),
						department);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Subsidiaries form a two-level tree in one table. Each top-level element is inserted first,
	 * and the long returned by insertSubsidiary is passed to fillChildFromJSON as the parent for
	 * each entry of its "childs" array. A parent is therefore always stored before its children,
	 * and a missing "childs" key stops the loop after that parent.
	 */
	private void UpdateSubsidiaries(JSONObject json) {
		SqlLiteHandler sqlHandler = new SqlLiteHandler(
				getApplicationContext());

		try {
			subsidiaryRepository.deleteAllSubsidiaries(sqlHandler
					.GetDataBase());

			JSONArray array = json.getJSONArray("Subsidiary");

			for (int i = 0; i < array.length(); i++) {
				JSONObject jObject = array.getJSONObject(i);
				Subsidiary subsidiary = new Subsidiary();
				subsidiary.fillFromJSON(jObject);
				long subsidiaryId = subsidiaryRepository.insertSubsidiary(
						sqlHandler.GetDataBase(), subsidiary);

				JSONArray childArray = jObject.getJSONArray("childs");
				for (int j = 0; j < childArray.length(); j++) {
					JSONObject jObjectChild = childArray.getJSONObject(j);
					Subsidiary subsidiaryChild = new Subsidiary();
					subsidiaryChild.fillChildFromJSON(jObjectChild,
							subsidiaryId);
					subsidiaryRepository.insertSubsidiary(
							sqlHandler.GetDataBase(), subsidiaryChild);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same reload, from the "Remittance" array.
	 */
	private void UpdateRemittances(JSONObject json) {
		SqlLiteHandler sqlHandler = new SqlLiteHandler(
				getApplicationContext());

		try {
			remittanceRepository.deleteAllRemittances(sqlHandler
					.GetDataBase());

			JSONArray array = json.getJSONArray("Remittance");

			for (int i = 0; i < array.length(); i++) {
				JSONObject jObject = array.getJSONObject(i);
				Remittance remittance = new Remittance();
				remittance.fillFromJSON(jObject);
				remittanceRepository.insertRemittance(sqlHandler.GetDataBase(),
						remittance);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same reload, from the "XpressCategory" array.
	 */
	private void UpdateXpressCategories(JSONObject json) {
		SqlLiteHandler sqlHandler = new SqlLiteHandler(
				getApplicationContext());

		try {
			xpressCategoryRepository.deleteAllXpressCategories(sqlHandler
					.GetDataBase());

			JSONArray array = json.getJSONArray("XpressCategory");
			for (int i = 0; i < array.length(); i++) {
				JSONObject jObject = array.getJSONObject(i);
				XpressCategory xpressCategory = new XpressCategory();
				xpressCategory.fillFromJSON(jObject);
				xpressCategoryRepository.insertXpressCategory(
						sqlHandler.GetDataBase(), xpressCategory);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same reload, from the "XpressService" array.
	 */
	private void UpdateXpressServices(JSONObject json) {
		SqlLiteHandler sqlHandler = new SqlLiteHandler(
				getApplicationContext());

		try {
			xpressServiceRepository.deleteAllXpressServices(sqlHandler
					.GetDataBase());

			JSONArray array = json.getJSONArray("XpressService");

			for (int i = 0; i < array.length(); i++) {
				JSONObject jObject = array.getJSONObject(i);
				XpressService xpressService = new XpressService();
				xpressService.fillFromJSON(jObject);
				xpressServiceRepository.insertXpressService(
						sqlHandler.GetDataBase(), xpressService);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same reload, from the "ServiceOrder" array; these rows are what ServiceOrdersActivity lists.
	 */
	private void UpdateServiceOrders(JSONObject json) {
		SqlLiteHandler sqlHandler = new SqlLiteHandler(
				getApplicationContext());

		try {
			serviceOrderRepository.deleteAllServiceOrders(sqlHandler
					.GetDataBase());

			JSONArray array = json.getJSONArray("ServiceOrder");

			for (int i = 0; i < array.length(); i++) {
				JSONObject jObject = array.getJSONObject(i);
				ServiceOrder serviceOrder = new ServiceOrder();
				serviceOrder.fillFromJSON(jObject);
				serviceOrderRepository.insertServiceOrder(sqlHandler.GetDataBase(), serviceOrder);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same reload, from the "Job" array, and the last step of the sync.
	 */
	private void UpdateJobs(JSONObject json) {
		SqlLiteHandler sqlHandler = new SqlLiteHandler(
				getApplicationContext());

		try {
			jobRepository.deleteAllJobs(sqlHandler
					.GetDataBase());

			JSONArray array = json.getJSONArray("Job");

			for (int i = 0; i < array.length(); i++) {
				JSONObject jObject = array.getJSONObject(i);
				Job job = new Job();
				job.fillFromJSON(jObject);
				jobRepository.insertJob(sqlHandler
						.GetDataBase(), job);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
