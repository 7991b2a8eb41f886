/*
 * Follows the contact screen, home row 3, into its call button and five child screens: branches by
 * department, nearest branch, remittances, jobs and the Xpress point categories. Small helpers
 * click list rows, read texts and rows, and fake device state. placeDevice sets a last known GPS
 * location, and installMaps registers the maps package so that map buttons open a map instead of
 * showing a toast. The expected names, phones, coordinates and counts are the data the server
 * returns during the splash sync. Map assertions read the markers and camera from the map fragment
 * of the activity that a map button starts.
 */
package net.brarilor.pradoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Contact, branches, maps, the nearest branch, remittances, jobs and the Xpress point. */
public class ContactTest extends AppRun {

    private static Activity contact() throws Exception {
        // Each call relaunches the app through the splash, so every test starts from freshly
        // synced data.
        return HomeTest.openRow(launch(), 3);
    }

    private static Activity click(Activity activity, int listId, int row) throws Exception {
        // performItemClick calls the list's item click listener for that position. next then
        // builds the started screen, or returns null when the click started nothing.
        shadowOf((ListView) activity.findViewById(listId)).performItemClick(row);
        return next();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String rowText(Activity activity, int listId, int row) {
        ListView list = (ListView) activity.findViewById(listId);
        // Builds the row view straight from the adapter, so rows that are off screen can be read
        // too.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(android.R.id.text1)).getText().toString();
    }

    private static void installMaps() {
        PackageInfo maps = new PackageInfo();
        // Only the package name is set. With this package registered the map buttons open a map;
        // without it they show a toast, as the tests below check.
        maps.packageName = "com.google.android.apps.maps";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(maps);
    }

    private static void placeDevice(double latitude, double longitude) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // The provider must also be enabled. With no location placed, the nearest-branch row shows
        // a toast saying GPS must be on.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    private static GoogleMap map(Activity activity) {
        // The map is taken from the R.id.map fragment; its markers and camera are what the screens
        // set.
        return ((MapFragment) activity.getFragmentManager().findFragmentById(R.id.map)).getMap();
    }

    @Test
    public void contactCallsAndOpensItsFiveScreens() throws Exception {
        Activity contact = contact();
        assertEquals("Televentas", text(contact, R.id.cs_name_02));
        // The call button fires ACTION_CALL with a tel URI for the telemarketing number shown
        // beside it.
        contact.findViewById(R.id.call_to_telemarketing).performClick();
        Intent call = nextIntent();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:22502000", call.getDataString());

        // The contact list's rows map to these classes in order, by index.
        Class<?>[] screens = {SubsidiariesActivity.class, NearestSubsidiaryActivity.class, RemittancesActivity.class,
                JobsActivity.class, XpressPointActivity.class};
        for (int row = 0; row < screens.length; row++) {
            // All five clicks come from the same contact activity; each next consumes the single
            // intent its click started.
            assertEquals(screens[row], click(contact, R.id.listView_contacts, row).getClass());
        }
    }

    @Test
    public void branchesByDepartmentParentAndChild() throws Exception {
        // Contact row 0 opens the list of two departments. Department 0 holds the branches checked
        // below.
        Activity departments = click(contact(), R.id.listView_contacts, 0);
        assertEquals(2, ((ListView) departments.findViewById(R.id.listViewDepartments)).getAdapter().getCount());
        Activity branches = click(departments, R.id.listViewDepartments, 0);
        assertEquals("Sucursales - San Salvador", text(branches, R.id.subsidiaries_department_title));
        assertEquals("Prado Escalon", rowText(branches, R.id.subsidiaries_department_list, 1));

        // Row 1 is a single branch and opens its detail directly. Row 0 is a parent branch and
        // opens a list of its children.
        Activity first = click(branches, R.id.subsidiaries_department_list, 1);
        assertTrue(first instanceof SubsidiaryActivity);
        Activity children = click(branches, R.id.subsidiaries_department_list, 0);
        assertEquals("Sucursales - Prado Centro", text(children, R.id.subsidiaries_child_title));
        Activity branch = click(children, R.id.subsidiaries_child_list, 1);
        assertEquals("Prado Centro Sur", text(branch, R.id.subsidiary_name));
        assertEquals("Telefono(s): 2250-3002", text(branch, R.id.subsidiary_phone));
        // The branch photo comes from the server, and 120 is that image's width.
        assertEquals(120, loadedWidth((ImageView) branch.findViewById(R.id.subsidiary_img)));

        branch.findViewById(R.id.subsidiary_map_button).performClick();
        // Before installMaps is called, the map button only shows a toast.
        assertEquals("Debe instalar Google Maps para acceder al mapa", ShadowToast.getTextOfLatestToast());
        installMaps();
        branch.findViewById(R.id.subsidiary_map_button).performClick();
        GoogleMap map = map(next());
        // The marker sits at the branch's position, and the camera centres on it at zoom 13 with
        // the my-location layer turned on.
        Marker marker = map.getMarkers().get(0);
        assertEquals("Prado Centro Sur", marker.getTitle());
        assertEquals(13.6950, marker.getPosition().latitude, 1e-9);
        assertEquals(13, map.getCameraPosition().zoom, 0);
        assertEquals(-89.1930, map.getCameraPosition().target.longitude, 1e-9);
        assertTrue(map.isMyLocationEnabled());
        // The earlier branch detail still responds and opens a map for its own branch.
        first.findViewById(R.id.subsidiary_map_button).performClick();
        assertEquals("Prado Escalon", map(next()).getMarkers().get(0).getTitle());
    }

    @Test
    public void nearestBranchesLieWithinFiveKilometres() throws Exception {
        // Two branches fall within five kilometres of this point, and Prado Centro Norte is listed
        // first.
        placeDevice(13.6989, -89.1914);
        // The maps package is installed because the detail screen shows its own map, which without
        // it is not opened.
        installMaps();
        Activity nearest = click(contact(), R.id.listView_contacts, 1);
        ListView list = (ListView) nearest.findViewById(R.id.nearest_subsidiary_listView);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Prado Centro Norte", rowText(nearest, R.id.nearest_subsidiary_listView, 0));

        Activity detail = click(nearest, R.id.nearest_subsidiary_listView, 0);
        assertEquals("Calle Arce 120, San Salvador", text(detail, R.id.nearest_subsidiary_address));
        assertEquals("Prado Centro Norte", map(detail).getMarkers().get(0).getTitle());
        // The detail map uses zoom 14 centred on the branch, unlike the branch screen's zoom 13.
        assertEquals(14, map(detail).getCameraPosition().zoom, 0);
        assertEquals(13.7010, map(detail).getCameraPosition().target.latitude, 1e-9);
    }

    @Test
    public void nearestBranchToastsWithoutPositionOrBranchNearOrMaps() throws Exception {
        Activity contact = contact();
        // No location has been placed yet, so the screen reports that GPS is off instead of
        // opening.
        click(contact, R.id.listView_contacts, 1);
        assertEquals("Debe tener encendido el GPS", ShadowToast.getTextOfLatestToast());

        // This point is far from every branch, so the no-branch-nearby toast is shown.
        placeDevice(14.5, -88.0);
        click(contact, R.id.listView_contacts, 1);
        assertEquals("No ha sido posible localizar un Almacen Prado desde su ubicación actual.", ShadowToast.getTextOfLatestToast());

        placeDevice(13.6989, -89.1914);
        Activity nearest = click(contact, R.id.listView_contacts, 1);
        // Without the maps package the detail does not open: no activity starts, next returns
        // null, and a toast asks for the maps app to be installed.
        assertNull(click(nearest, R.id.nearest_subsidiary_listView, 0));
        assertEquals("Debe instalar Google Maps para acceder al mapa", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void remittancesListTheirCompanies() throws Exception {
        Activity remittances = click(contact(), R.id.listView_contacts, 2);
        ViewGroup rows = (ViewGroup) remittances.findViewById(R.id.remittances_container);
        // Each remittance company is a row added to this container, and two are expected.
        assertEquals(2, rows.getChildCount());
        // The company name is the first text of the inner layout of the second row.
        ViewGroup company = (ViewGroup) ((ViewGroup) rows.getChildAt(1)).getChildAt(0);
        assertEquals("Envios Unidos", ((TextView) company.getChildAt(0)).getText().toString());
        remittances.findViewById(R.id.remittances_button).performClick();
        // The button leads to the nearest-branch screen.
        assertTrue(next() instanceof NearestSubsidiaryActivity);
    }

    @Test
    public void jobsOpenTheSiteMailAndEachOffer() throws Exception {
        Activity jobs = click(contact(), R.id.listView_contacts, 3);
        jobs.findViewById(R.id.jobs_web_site).performClick();
        // The site button starts a plain view intent for a fixed address.
        assertEquals("http://www.company.example/NuestrasMarcas/Marca.aspx", nextIntent().getDataString());
        jobs.findViewById(R.id.jobs_email).performClick();
        Intent mail = nextIntent();
        // The mail button wraps an ACTION_SEND intent in a chooser.
        assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) mail.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        assertEquals("Cajero", rowText(jobs, R.id.listView_jobs, 1));

        // Row 1 opens the Cajero offer. Its link button opens an in-app web view at the offer's
        // address rather than an external intent.
        Activity offer = click(jobs, R.id.listView_jobs, 1);
        assertEquals("Cajero", text(offer, R.id.job_detail_title));
        assertEquals("Santa Ana", text(offer, R.id.job_detail_location));
        offer.findViewById(R.id.job_detail_url).performClick();
        Activity site = next();
        assertEquals("https://empleos.tienda.example/cajero", shadowOf((WebView) site.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void xpressPointShowsEachCategorysServices() throws Exception {
        Activity categories = click(contact(), R.id.listView_contacts, 4);
        // Row 1 is Recargas; row 0, opened below, is Pagos de servicios.
        assertEquals("Recargas", rowText(categories, R.id.xpress_point_list, 1));
        Activity services = click(categories, R.id.xpress_point_list, 0);
        assertEquals("Pagos de servicios", text(services, R.id.xpress_service_title));
        ViewGroup images = (ViewGroup) services.findViewById(R.id.xpress_service_main_layout);
        // There is one image view per service picture, and the second one is checked once the
        // loader fills it.
        assertEquals(2, images.getChildCount());
        assertEquals(120, loadedWidth((ImageView) images.getChildAt(1)));
        services.findViewById(R.id.express_services_button).performClick();
        // As on the remittances screen, the button opens the nearest-branch screen.
        assertTrue(next() instanceof NearestSubsidiaryActivity);
    }
}
