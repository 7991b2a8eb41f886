/*
 * Gathers helpers used by the screens and models. Dates become text through dateFormatString and
 * come back through stringToDate; the SV and v2 variants call stringToDate, so all three read the
 * same pattern. showDate formats a date for display. The rest build image loader settings and
 * share and browse intents, and check for the maps app and a network connection.
 */
package utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import net.brarilor.pradoapp.FacebookActivity;

/**
 * Helpers shared by the screens: dates as the database and the server write them, image loading,
 * sharing intents and device checks.
 */
public class Utils {

	/** The one text form of a date, in the database and from the server; it sorts in date order. */
	private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	public String dateFormatString(Date date) {
		// Locale.US keeps the digits ASCII whatever the device locale, so the text parses back the
		// same way. A null date gives null.
		return date == null ? null : new SimpleDateFormat(DATE_FORMAT, Locale.US).format(date);
	}

	/** A date read back from the database; null when the text is not in dateFormatString's form. */
	public Date stringToDate(String text) {
		try {
			// Both a null text and text that does not match the pattern give null, so callers
			// never see a ParseException. parse reads from the start of the text and may ignore
			// trailing characters.
			return text == null ? null : new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(text);
		} catch (ParseException e) {
			return null;
		}
	}

	/** The same as stringToDate, for the screens of El Salvador. */
	public Date stringToDateSV(String text) {
		return stringToDate(text);
	}

	/** A date as the server sends it in its JSON, in the same form. */
	public Date stringToDate_v2(String text) {
		return stringToDate(text);
	}

	/** A date as a customer reads it, day first. */
	public String showDate(Date date) {
		return date == null ? "" : new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(date);
	}

	public ImageLoaderConfiguration imageConfigurations(Context context, int width, int height) {
		// Images shown with these defaults are cached both in memory and on disk. Width and height
		// cap the size of the decoded images kept in the memory cache.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).build();
		return new ImageLoaderConfiguration.Builder(context)
				.memoryCacheExtraOptions(width, height)
				.defaultDisplayImageOptions(options)
				.build();
	}

	/** A whole number from min to max, both included. */
	public int randomInteger(int min, int max, Random random) {
		// The bound is max minus min plus one. For min 1 and max 6 it is 6, so nextInt gives 0 to
		// 5 and the result is 1 to 6. If max is below min, the bound is zero or negative and
		// nextInt throws.
		return min + random.nextInt(max - min + 1);
	}

	public Intent openFacebook(Context context, String title, String text, String imageUrl) {
		// Uri.encode escapes the image url and the title-and-text pair, so spaces and ampersands
		// cannot break the query string.
		return view("https://www.facebook.com/sharer/sharer.php?u=" + Uri.encode(imageUrl)
				+ "&t=" + Uri.encode(title + ": " + text));
	}

	public Intent openTwitter(Context context, String title, String text, String imageUrl) {
		return view("https://twitter.com/intent/tweet?text=" + Uri.encode(text + " " + imageUrl));
	}

	public Intent sendMail(Context context, String subject, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		// The chooser lets the user pick a mail app. The NEW_TASK flag lets a context that is not
		// an Activity start it.
		Intent chooser = Intent.createChooser(intent, "Enviar correo");
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return chooser;
	}

	private Intent view(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	/** The store's page, shown by FacebookActivity. */
	public Intent getOpenFacebookIntent(Context context) {
		Intent intent = new Intent(context, FacebookActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	public boolean isGoogleMapsInstalled(Context context) {
		try {
			// getApplicationInfo throws NameNotFoundException when the package is not installed;
			// that is the only way this method returns false.
			context.getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static boolean isConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when there is no active network, so the null check
		// must come before isConnected.
		return info != null && info.isConnected();
	}
}
