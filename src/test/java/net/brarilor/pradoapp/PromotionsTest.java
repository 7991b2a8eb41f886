/*
 * Covers the promotion flow from categories to the grid of cards, the pager pages of child
 * promotions, likes and favourites. Helpers open a category's grid, pick a card by row and column,
 * read the first page a pager shows once its views exist, and open a child promotion screen from a
 * home slide. The like tests go through the network: they seed the server's users map, poll its
 * recorded likes, then check the screen the reply leads to. One like test stops the server to see
 * a failed send. The scaffold grid test rewrites the database so that PromotionsActivity, built
 * with no intent, has promotions to show.
 */
package net.brarilor.pradoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import model.repositories.ChildPromotionRepository;
import model.repositories.UsersRepository;
import utils.SqlLiteHandler;

/** Categories, the promotion grid, a child promotion's page, likes and favourites. */
public class PromotionsTest extends AppRun {

    private static Activity grid(Activity categories, int row) throws Exception {
        shadowOf((ListView) categories.findViewById(R.id.lv_categories)).performItemClick(row);
        return next();
    }

    private static ViewGroup card(Activity grid, int row, int column) {
        // Cards are laid out in row layouts of two columns inside promotions_main_layout.
        ViewGroup rows = (ViewGroup) grid.findViewById(R.id.promotions_main_layout);
        return (ViewGroup) ((ViewGroup) rows.getChildAt(row)).getChildAt(column);
    }

    /** The child promotion page that a pager shows first. */
    private static View page(Activity activity, int pagerId) {
        ViewPager pager = (ViewPager) activity.findViewById(pagerId);
        // A ViewPager creates its page views only after the main looper runs, so idle comes before
        // the first child is read.
        idle();
        return pager.getChildAt(0);
    }

    private static Activity childPromotions(long promotionId) throws Exception {
        Activity main = launch();
        ViewGroup flipper = (ViewGroup) main.findViewById(R.id.flipper_promo_home);
        // Slide 1 belongs to promotion 1. Any other id uses slide 2, which the tests use for
        // promotion 3.
        flipper.getChildAt(promotionId == 1 ? 1 : 2).performClick();
        return next();
    }

    @Test
    public void categoriesOpenTheGridAndTheGridOpensThePages() throws Exception {
        Activity categories = HomeTest.openRow(launch(), 0);
        ListView list = (ListView) categories.findViewById(R.id.lv_categories);
        // There are two categories; the title of row 1 is read straight from the adapter.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Muebles", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());

        Activity grid = grid(categories, 0);
        ViewGroup rows = (ViewGroup) grid.findViewById(R.id.promotions_main_layout);
        assertEquals(2, rows.getChildCount());
        // Three cards leave row 1, column 1 empty, and that cell gets this grey background.
        assertEquals(0xffedebeb, ((ColorDrawable) card(grid, 1, 1).getBackground()).getColor());
        ViewGroup first = card(grid, 0, 0);
        assertEquals("Refrigeradoras", ((TextView) first.getChildAt(1)).getText().toString());
        // Child 1 of a card is its title and child 4 its restriction note.
        assertEquals("Aplican restricciones", ((TextView) first.getChildAt(4)).getText().toString());
        assertEquals("Lavadoras", ((TextView) card(grid, 0, 1).getChildAt(1)).getText().toString());
        assertEquals("Microondas", ((TextView) card(grid, 1, 0).getChildAt(1)).getText().toString());

        first.performClick();
        Activity detail = next();
        assertTrue(detail instanceof PromotionsDetailActivity);
        // The card opens a pager with one page per child promotion of Refrigeradoras, two here.
        assertEquals(2, ((ViewPager) detail.findViewById(R.id.promotions_pager)).getAdapter().getCount());
    }

    @Test
    public void aSingleCardLeavesAGreyCell() throws Exception {
        // Category 1 has a single card, so there is one row whose second cell is left grey.
        Activity grid = grid(HomeTest.openRow(launch(), 0), 1);
        ViewGroup rows = (ViewGroup) grid.findViewById(R.id.promotions_main_layout);
        assertEquals(1, rows.getChildCount());
        assertEquals(0xffedebeb, ((ColorDrawable) card(grid, 0, 1).getBackground()).getColor());
    }

    @Test
    public void aPageShowsItsPromotionAndSharesIt() throws Exception {
        Activity children = childPromotions(1);
        View page = page(children, R.id.child_promotions_pager);

        assertEquals("Refrigeradora 18 pies", ((TextView) page.findViewById(R.id.detail_promo_name)).getText().toString());
        assertEquals("$ 629.30", ((TextView) page.findViewById(R.id.detail_promo_price_after)).getText().toString());
        assertEquals("Envio gratis", ((TextView) page.findViewById(R.id.detail_promo_marquee)).getText().toString());
        View prices = page.findViewById(R.id.childPromotion_container_zero);
        // The price table starts hidden, and the prices button makes it visible.
        assertEquals(View.GONE, prices.getVisibility());
        page.findViewById(R.id.childPromotion_prices_button).performClick();
        assertEquals(View.VISIBLE, prices.getVisibility());
        ViewGroup table = (ViewGroup) page.findViewById(R.id.childPromotion_container);
        assertEquals(2, table.getChildCount());
        ViewGroup second = (ViewGroup) table.getChildAt(1);
        // The fourth cell of the second table row shows a dash.
        assertEquals("-", ((TextView) ((ViewGroup) second.getChildAt(3)).getChildAt(0)).getText().toString());

        page.findViewById(R.id.detail_promo_restriction).performClick();
        // Tapping the restriction note shows its full text in a toast.
        assertEquals("Valido hasta agotar existencias en todas las sucursales.", ShadowToast.getTextOfLatestToast());

        page.findViewById(R.id.page_LinearLayout_twitter).performClick();
        Intent tweet = nextIntent();
        assertEquals(Intent.ACTION_VIEW, tweet.getAction());
        // The Twitter share starts a view intent whose text query parameter begins with the share
        // message. The email share puts the same message in the nested send intent's text.
        assertTrue(tweet.getData().getQueryParameter("text").startsWith("30 % de descuento en Refrigeradora 18 pies solo en Tienda."));
        page.findViewById(R.id.page_LinearLayout_share).performClick();
        Intent mail = nextIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("30 % de descuento en Refrigeradora 18 pies solo en Tienda.", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aPageHidesWhatItHasNot() throws Exception {
        Activity children = childPromotions(1);
        ViewPager pager = (ViewPager) children.findViewById(R.id.child_promotions_pager);
        // Moving to item 1 and idling makes the second page's view exist as child 1.
        pager.setCurrentItem(1);
        idle();
        View page = pager.getChildAt(1);

        assertEquals("Refrigeradora 12 pies", ((TextView) page.findViewById(R.id.detail_promo_name)).getText().toString());
        // The marquee row is GONE and takes no space, while the prices button and the earlier
        // price are INVISIBLE and keep their space.
        assertEquals(View.GONE, page.findViewById(R.id.page_LinearLayout_marquee).getVisibility());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.childPromotion_prices_button).getVisibility());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.detail_promo_price_before).getVisibility());
    }

    @Test
    public void aLikeCountsOnceAndIsSentForAStoredUser() throws Exception {
        // Promotion 3's first child promotion has id 14, the row whose likes are checked below.
        Activity children = childPromotions(3);
        HomeTest.storeUser();
        // The server's users map gets an entry keyed by the stored user's DUI before the like is
        // sent.
        server.users.put("01234567-8", new JSONObject());
        View page = page(children, R.id.child_promotions_pager);

        // The second click must not count again: the stored count ends at 2 and the server records
        // a single like.
        page.findViewById(R.id.detail_promo_lllike).performClick();
        page.findViewById(R.id.detail_promo_lllike).performClick();

        ChildPromotionRepository repository = new ChildPromotionRepository();
        SqlLiteHandler db = db();
        assertEquals(2, repository.getChildPromotionById(db.GetDataBase(), 14).getLikes());
        long end = System.currentTimeMillis() + 10000;
        // The like is sent in the background, so the test polls the server for up to ten seconds.
        while (server.likes.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // Each recorded like reads as DUI:child promotion id.
        assertEquals("[01234567-8:14]", server.likes.toString());
        // The short sleep and idle let the reply reach the main thread, where it starts the
        // sign-in screen.
        Thread.sleep(200);
        idle();
        assertTrue(next() instanceof CSSignInActivity);
    }

    @Test
    public void aLikeThatCannotBeSentKeepsThePage() throws Exception {
        Activity children = childPromotions(3);
        HomeTest.storeUser();
        // With the server stopped the send fails. After a second the page must still be showing
        // with nothing started, and finally restarts the server for the tests that follow.
        stopServer();
        try {
            page(children, R.id.child_promotions_pager).findViewById(R.id.detail_promo_lllike).performClick();
            Thread.sleep(1000);
            idle();
            assertNull(nextIntent());
            assertFalse(children.isFinishing());
        } finally {
            startServer();
        }
    }

    @Test
    public void aRecreatedPageShowsItsPromotionAndALateLikeReplyIsDropped() throws Exception {
        Activity main = launch();
        ((ViewGroup) main.findViewById(R.id.flipper_promo_home)).getChildAt(2).performClick();
        // recreate destroys and rebuilds the activity the way a configuration change does, so the
        // page must rebuild itself with the same promotion.
        ActivityController<ChildPromotionsActivity> controller =
                Robolectric.buildActivity(ChildPromotionsActivity.class, nextIntent()).setup().recreate();
        View page = page(controller.get(), R.id.child_promotions_pager);
        assertEquals("Sala modular", ((TextView) page.findViewById(R.id.detail_promo_name)).getText().toString());

        HomeTest.storeUser();
        server.users.put("01234567-8", new JSONObject());
        page.findViewById(R.id.detail_promo_lllike).performClick();
        // The test waits until the server has the like and a little longer, then destroys the
        // activity before idling, so the reply is handled only after the activity is gone; no
        // activity may start from it.
        long end = System.currentTimeMillis() + 10000;
        while (server.likes.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        Thread.sleep(200);
        controller.pause().stop().destroy();
        idle();
        assertNull(nextIntent());
    }

    @Test
    public void theScaffoldGridPagesEachRowsOwnPromotions() throws Exception {
        launch();
        // Moving every promotion into category 3 gives PromotionsActivity, built with no intent,
        // four promotions to page.
        db().GetDataBase().execSQL("UPDATE Promotions SET category_id = 3");
        Activity grid = Robolectric.buildActivity(PromotionsActivity.class).setup().get();
        ViewGroup layout = (ViewGroup) grid.findViewById(R.id.promo_main_layout);
        // Two leading children are followed by two rows of two pagers. Promotion i sits in row 2 +
        // i / 2, column i % 2, so i = 3 is row 3, column 1.
        assertEquals(4, layout.getChildCount());
        String[] names = {"Sala modular", "Refrigeradora 18 pies", "Lavadora 20 lb", "Microondas 1.1 pies"};
        for (int i = 0; i < 4; i++) {
            ViewGroup pager = (ViewGroup) ((ViewGroup) layout.getChildAt(2 + i / 2)).getChildAt(i % 2);
            idle();
            assertEquals(names[i], ((TextView) pager.getChildAt(0).findViewById(R.id.detail_promo_name)).getText().toString());
        }
        // The pager found by the id pager is expected to show Microondas 1.1 pies first.
        View page = page(grid, R.id.pager);
        assertEquals("Microondas 1.1 pies", ((TextView) page.findViewById(R.id.detail_promo_name)).getText().toString());
    }

    @Test
    public void favouritesPageTheLikedPromotionsMostLikedFirst() throws Exception {
        launch();
        HomeTest.storeUser();
        new UsersRepository().logIn(db().GetDataBase());
        // After logIn, home row 1 opens the account screen, which holds the favourites button.
        Activity account = HomeTest.openRow(Robolectric.buildActivity(MainActivity.class).setup().get(), 1);
        account.findViewById(R.id.cssi_btn_favorites).performClick();
        Activity favourites = next();

        // Two liked promotions are paged, with the most liked, Lavadora 20 lb, first.
        assertEquals(2, ((ViewPager) favourites.findViewById(R.id.favorite_promotions_pager)).getAdapter().getCount());
        View page = page(favourites, R.id.favorite_promotions_pager);
        assertEquals("Lavadora 20 lb", ((TextView) page.findViewById(R.id.detail_promo_name)).getText().toString());
    }
}
