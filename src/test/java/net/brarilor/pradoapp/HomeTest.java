/*
 * Tests the home screen and provides helpers used by the other test classes. counters renders the
 * counter strip as label=value pairs, openRow clicks a home menu row and builds the screen it
 * starts, and storeUser inserts a user the way sign-up does. Rows 0 to 3 lead to categories,
 * customer service, news and contact. A stored user changes where the customer service row goes,
 * and logging in adds favourite and order counters. Both changes are checked on a freshly built
 * MainActivity.
 */
package net.brarilor.pradoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.robolectric.Robolectric;

import model.User;
import model.repositories.UsersRepository;

/** The home screen, its slides, counters and menu rows. */
public class HomeTest extends AppRun {

    /**
     * Each counter is a group whose child 1 is the label and child 0 the number, so two counters
     * give text such as Promociones=5 Noticias=3; trim drops the trailing space.
     */
    static String counters(Activity main) {
        ViewGroup counters = (ViewGroup) main.findViewById(R.id.counters);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < counters.getChildCount(); i++) {
            ViewGroup counter = (ViewGroup) counters.getChildAt(i);
            text.append(((TextView) counter.getChildAt(1)).getText()).append('=')
                    .append(((TextView) counter.getChildAt(0)).getText()).append(' ');
        }
        return text.toString().trim();
    }

    static Activity openRow(Activity main, int row) throws Exception {
        ListView menu = (ListView) main.findViewById(R.id.listView);
        // The row click starts an activity, which next then builds from its intent.
        shadowOf(menu).performItemClick(row);
        return next();
    }

    /** Stores a user as sign-up does. */
    static void storeUser() {
        // Only the name and DUI are set. The like tests key the server's users map by this DUI.
        User user = new User();
        user.setName("Ana Lopez");
        user.setDui("01234567-8");
        // The user is stored but not logged in; callers call UsersRepository.logIn themselves when
        // they need a signed-in user.
        new UsersRepository().insertUser(db().GetDataBase(), user);
    }

    @Test
    public void homeShowsSlidesCountersAndOpensItsScreens() throws Exception {
        Activity main = launch();
        ViewFlipper flipper = (ViewFlipper) main.findViewById(R.id.flipper_promo_home);

        // There are three slides. The image of slide 1 sits two layouts deep inside that flipper
        // child.
        assertEquals(3, flipper.getChildCount());
        assertEquals("Promociones=5 Noticias=3", counters(main));
        ImageView slide = (ImageView) ((ViewGroup) ((ViewGroup) flipper.getChildAt(1)).getChildAt(0)).getChildAt(0);
        assertEquals(120, loadedWidth(slide));

        // A down at x 250 and an up at x 50, both at y 100 with the same timestamp, make a
        // leftward swipe of 200 px that should move the flipper from slide 0 to slide 1.
        long now = SystemClock.uptimeMillis();
        flipper.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 250, 100, 0));
        flipper.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 50, 100, 0));
        assertEquals(1, flipper.getDisplayedChild());

        // Clicking slide 2 opens the child promotions of its promotion, a pager with one page.
        flipper.getChildAt(2).performClick();
        Activity children = next();
        assertTrue(children instanceof ChildPromotionsActivity);
        assertEquals(1, ((ViewPager) children.findViewById(R.id.child_promotions_pager)).getAdapter().getCount());

        assertTrue(openRow(main, 0) instanceof CategoriesActivity);
        assertTrue(openRow(main, 1) instanceof CSSignUpActivity);
        assertTrue(openRow(main, 2) instanceof NewsActivity);
        assertTrue(openRow(main, 3) instanceof CustomerCareActivity);
    }

    @Test
    public void customerServiceRowAndCountersFollowTheUser() throws Exception {
        // launch runs first so the splash syncs data into the database before the user is stored.
        launch();
        storeUser();
        // A new MainActivity is built so that it reads the user that was just stored.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(openRow(main, 1) instanceof CSSignInActivity);

        new UsersRepository().logIn(db().GetDataBase());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Once the user is logged in, the favourite and order counters join the two shown to
        // everyone.
        assertEquals("Promociones=5 Noticias=3 Favoritos=2 Ordenes=4", counters(main));
        assertTrue(openRow(main, 1) instanceof CSMainActivity);
    }
}
