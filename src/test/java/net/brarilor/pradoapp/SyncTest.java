package net.brarilor.pradoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import model.repositories.NewsRepository;
import model.repositories.PromotionRepository;
import utils.SqlLiteHandler;

/** J1: the start, its sync from the server, and its two failures. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    @BeforeClass
    public static void start() throws Exception {
        AppRun.startServer();
    }

    @AfterClass
    public static void stop() {
        AppRun.stopServer();
    }

    private static SqlLiteHandler db() {
        return new SqlLiteHandler(RuntimeEnvironment.getApplication());
    }

    @Test
    public void syncFillsTheTablesAndOpensMain() throws Exception {
        Activity main = AppRun.launch();

        assertTrue(main instanceof MainActivity);
        assertEquals(5, new PromotionRepository().getAllPromotion(db().GetDataBase()).size());
        assertEquals("Horario navideño", new NewsRepository().getAllNews(db().GetDataBase()).get(0).getTitle());
    }

    @Test
    public void withoutConnectionMainOpensAndNothingIsFetched() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);

        Activity main = AppRun.launch();

        assertTrue(main instanceof MainActivity);
        assertEquals(0, new PromotionRepository().getAllPromotion(db().GetDataBase()).size());
    }

    @Test
    public void withTheServerDownTheToastShows() throws Exception {
        AppRun.stopServer();
        try {
            Activity main = AppRun.launch();

            assertTrue(main instanceof MainActivity);
            assertEquals("Imposible conectar al servidor. Intente nuevamente en instantes.",
                    ShadowToast.getTextOfLatestToast());
        } finally {
            AppRun.startServer();
        }
    }
}
