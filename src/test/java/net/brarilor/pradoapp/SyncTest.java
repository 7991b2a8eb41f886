package net.brarilor.pradoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import model.repositories.NewsRepository;
import model.repositories.PromotionRepository;

/** The start, its sync from the server, and its two failures. */
public class SyncTest extends AppRun {

    @Test
    public void syncFillsTheTablesAndOpensMain() throws Exception {
        Activity main = launch();

        assertTrue(main instanceof MainActivity);
        String[] tables = {"News", "Categories", "Promotions", "ChildPromotions", "Prices", "CustomerCare", "Departments",
                "Subsidiaries", "Remittances", "XpressCategory", "XpressService", "ServiceOrders", "Jobs"};
        int[] rows = {3, 3, 5, 5, 4, 2, 3, 5, 2, 2, 3, 4, 2};
        for (int i = 0; i < tables.length; i++) {
            Cursor count = db().GetDataBase().rawQuery("SELECT COUNT(*) FROM " + tables[i], null);
            count.moveToFirst();
            assertEquals(tables[i], rows[i], count.getInt(0));
            count.close();
        }
        assertEquals("Horario navideño", new NewsRepository().getAllNews(db().GetDataBase()).get(0).getTitle());
    }

    @Test
    public void withoutConnectionMainOpensAndNothingIsFetched() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);

        Activity main = launch();

        assertTrue(main instanceof MainActivity);
        assertEquals(0, new PromotionRepository().getAllPromotion(db().GetDataBase()).size());
    }

    @Test
    public void withTheServerDownTheToastShowsAndTheDataStays() throws Exception {
        launch();
        stopServer();
        try {
            Activity main = launch();

            assertTrue(main instanceof MainActivity);
            assertEquals("Imposible conectar al servidor. Intente nuevamente en instantes.",
                    ShadowToast.getTextOfLatestToast());
            assertEquals(5, new PromotionRepository().getAllPromotion(db().GetDataBase()).size());
        } finally {
            startServer();
        }
    }
}
