/*
 * Drives the app's action bars through Robolectric. It builds each screen's options menu the way
 * the window does, picks items by title or runs a search through the search view, and checks which
 * activity the resulting intent starts. The static helpers menu, item, select and search are also
 * used by other test classes. select and search rely on AppRun.next, so each call consumes exactly
 * one started intent. screens collects one activity per distinct action bar, and the tests loop
 * over them with the screen's class name as the failure message.
 */
package net.brarilor.pradoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.actionbarsherlock.widget.SearchView;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import model.repositories.UsersRepository;

/** The search box and the items of every action bar, and the news. */
public class ActionBarTest extends AppRun {

    /** Builds the activity's action bar menu as the window does. */
    static Menu menu(Activity activity) {
        // A PopupMenu is used only to get an empty Menu to fill without a real window; the anchor
        // view is there because its constructor needs one.
        Menu menu = new PopupMenu(activity, new View(activity)).getMenu();
        // Creation comes before preparation, in the framework's order, so any titles or visibility
        // the activity changes while preparing are already applied when the tests look items up.
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
        return menu;
    }

    /**
     * Depth-first lookup by visible title that descends into submenus. It returns the first match,
     * or null when nothing matches.
     */
    static MenuItem item(Menu menu, String title) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            // Titles are compared exactly, so callers must match the accents and case used in the
            // menu resources.
            if (item.getTitle().toString().equals(title)) {
                return item;
            }
            // When a submenu contains the title, the item inside the submenu is returned, not the
            // parent item that opens it.
            if (item.hasSubMenu() && item(item.getSubMenu(), title) != null) {
                return item(item.getSubMenu(), title);
            }
        }
        return null;
    }

    /**
     * Selects the item with the given title and returns the activity it started, or null when it
     * started none.
     */
    static Activity select(Activity activity, String title) throws Exception {
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item(menu(activity), title));
        return next();
    }

    static Activity search(Activity activity, String text) throws Exception {
        // The Buscar item's action view is a wrapper layout whose first child is the search view.
        // Calling setQuery with submit set to true fires the query listener, as pressing search on
        // the keyboard would.
        ViewGroup wrapper = (ViewGroup) item(menu(activity), "Buscar").getActionView();
        ((SearchView) wrapper.getChildAt(0)).setQuery(text, true);
        return next();
    }

    /** One screen of each action bar that the app shows. */
    private static Activity[] screens() throws Exception {
        // Order matters here. Categories, news and contact are all opened from the same main
        // activity, and the slide click happens between them. Each next() takes the intent that
        // the click just before it started.
        Activity main = launch();
        Activity categories = HomeTest.openRow(main, 0);
        ((ViewGroup) main.findViewById(R.id.flipper_promo_home)).getChildAt(1).performClick();
        // Child 1 of the promotion flipper opens a child promotions screen, which has its own
        // action bar.
        Activity children = next();
        // Home rows 1 to 3 open customer service sign-up, news and contact.
        return new Activity[] {categories, children, HomeTest.openRow(main, 1), HomeTest.openRow(main, 2),
                HomeTest.openRow(main, 3)};
    }

    @Test
    public void everySearchBoxFindsTheMatchingPromotions() throws Exception {
        for (Activity screen : screens()) {
            // Every screen's search is expected to find exactly one promotion, Lavadora 20 lb.
            Activity results = search(screen, "Lavadora");
            ListView list = (ListView) results.findViewById(R.id.search_result_ListView);
            assertEquals(screen.getClass().getSimpleName(), 1, list.getAdapter().getCount());
            View row = list.getAdapter().getView(0, null, list);
            assertEquals("Lavadora 20 lb", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());

            // Clicking the single result opens a pager that holds only that promotion.
            shadowOf(list).performItemClick(0);
            Activity pages = next();
            assertEquals(1, ((ViewPager) pages.findViewById(R.id.search_result_pager)).getAdapter().getCount());
        }
    }

    @Test
    public void aSearchWithNoMatchToasts() throws Exception {
        // Row 2 is news. Bicicleta matches no promotion, so the screen shows the no-match toast.
        search(HomeTest.openRow(launch(), 2), "Bicicleta");
        assertEquals("No se encontraron coincidencias", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void everyActionBarOpensTheSectionsFacebookAndHome() throws Exception {
        for (Activity screen : screens()) {
            String name = screen.getClass().getSimpleName();
            // Each select consumes its own started intent, so all five items can be checked one
            // after another from the same screen.
            assertTrue(name, select(screen, "Promociones") instanceof CategoriesActivity);
            assertTrue(name, select(screen, "Servicio al Cliente") instanceof CSSignUpActivity);
            assertTrue(name, select(screen, "Noticias") instanceof NewsActivity);
            assertTrue(name, select(screen, "Contactenos") instanceof CustomerCareActivity);
            Activity facebook = select(screen, "Facebook");
            assertTrue(name, facebook instanceof FacebookActivity);
            // The Facebook screen loads a fixed page address into its web view, which is read back
            // through the shadow.
            WebView page = (WebView) facebook.findViewById(R.id.facebook_webView);
            assertEquals("https://social.example/pages/store-page", shadowOf(page).getLastLoadedUrl());

            // MainActivity.myHome is a static reference to the current home screen. Going home is
            // expected to finish both it and the current screen and to start a new MainActivity.
            Activity oldHome = MainActivity.myHome;
            // The up button is selected by its android.R.id.home id through a RoboMenuItem,
            // because the menu helpers can only find items by title.
            screen.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(android.R.id.home));
            assertTrue(name, next() instanceof MainActivity);
            assertTrue(name, oldHome.isFinishing() && screen.isFinishing());
        }
    }

    @Test
    public void homeOpensMainWhenTheAppWasRestoredIntoAScreen() throws Exception {
        for (Activity screen : screens()) {
            // Clearing myHome mimics a process restored straight into this screen with no home
            // activity behind it; going home must still start MainActivity.
            MainActivity.myHome = null;
            screen.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(android.R.id.home));
            // Only the target class of the intent is checked; the activity is not built.
            assertEquals(MainActivity.class.getName(), nextIntent().getComponent().getClassName());
        }
    }

    @Test
    public void theCustomerServiceItemFollowsTheUser() throws Exception {
        Activity news = HomeTest.openRow(launch(), 2);
        // The user is stored after news opens, but menu() rebuilds the menu on every select, so
        // each selection reflects the database at that moment.
        HomeTest.storeUser();
        // With a stored but not logged-in user the item leads to sign-in. After logIn it leads to
        // the customer service main screen.
        assertTrue(select(news, "Servicio al Cliente") instanceof CSSignInActivity);
        new UsersRepository().logIn(db().GetDataBase());
        assertTrue(select(news, "Servicio al Cliente") instanceof CSMainActivity);
    }

    @Test
    public void newsAreListedNewestFirstAndShownWithTheirImage() throws Exception {
        Activity news = HomeTest.openRow(launch(), 2);
        ListView list = (ListView) news.findViewById(R.id.listViewNews);
        // The first row holds the newest item, with its date as the second text.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Horario navideño", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("05/12/2026", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());

        // Position 2 is the third of the three news items that the home counter reports.
        shadowOf(list).performItemClick(2);
        Activity item = next();
        assertEquals("Feria de electrodomésticos", ((TextView) item.findViewById(R.id.noticias_titulo)).getText().toString());
        assertEquals("Descuentos especiales durante todo el fin de semana.",
                ((TextView) item.findViewById(R.id.noticias_cuerpo)).getText().toString());
        ImageView picture = (ImageView) item.findViewById(R.id.news_item_picture);
        // 120 is the width of the image the server returns, so reaching it shows the picture was
        // loaded into the view.
        assertEquals(120, loadedWidth(picture));

        item.findViewById(R.id.noticias_iFacebook).performClick();
        // The Facebook share starts an intent whose data contains the news image path
        // percent-encoded, where %2F is an encoded slash.
        assertTrue(nextIntent().getDataString().contains("news%2Fnews3.png"));
        item.findViewById(R.id.noticias_iEmail).performClick();
        // The email button starts a chooser. The real send intent, with the news title as its
        // subject, is nested under EXTRA_INTENT.
        Intent mail = nextIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Feria de electrodomésticos", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
