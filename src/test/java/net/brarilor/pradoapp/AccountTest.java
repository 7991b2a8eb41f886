/*
 * Drives the account screens through Robolectric against the test server from AppRun. It covers
 * sign-up, sign-in, the account menu and log-off, refused sign-ups, an unknown id number, the
 * service order list with its four statuses, and repository calls that no screen makes. Each test
 * starts with launch() and moves between screens with next().
 */
package net.brarilor.pradoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import model.User;
import model.repositories.ChildPromotionRepository;
import model.repositories.CustomerCareRepository;
import model.repositories.PromotionRepository;
import model.repositories.UsersRepository;
import utils.MCrypt;

/** The customer's account, the service orders and the repository calls. */
public class AccountTest extends AppRun {

    /**
     * The toast the sign-up form shows on a refusal, whether the data is rejected or the server
     * cannot be reached.
     */
    private static final String REFUSED = "No ha sido posible ingresar la información, revisela e intente nuevamente.";

    private static void signUp(Activity form, String name, String dui) throws Exception {
        ((TextView) form.findViewById(R.id.txtName)).setText(name);
        ((TextView) form.findViewById(R.id.txtCellphone)).setText("7000-0000");
        ((TextView) form.findViewById(R.id.txtDUI)).setText(dui);
        ((TextView) form.findViewById(R.id.txtEmail)).setText("cliente@correo.example");
        form.findViewById(R.id.btn_send_data).performClick();
        // Waits at most ten seconds, polling every 20 ms and calling idle() so pending work and UI
        // updates can run, until the form closes or a toast appears.
        long end = System.currentTimeMillis() + 10000;
        // A toast left over from an earlier call would end the wait at once, which is why the
        // tests call ShadowToast.reset() before signing up again.
        while (!form.isFinishing() && ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            idle();
        }
    }

    private static Activity signIn(Activity form, String dui) throws Exception {
        ((TextView) form.findViewById(R.id.li_dui)).setText(dui);
        form.findViewById(R.id.btn_login).performClick();
        // Returns whatever next() gives after the click; the unknown id number test expects null
        // here.
        return next();
    }

    @Test
    public void signUpSignInAndTheAccountScreen() throws Exception {
        // In this test, row 1 of the home list gives the sign-up form.
        Activity form = HomeTest.openRow(launch(), 1);
        signUp(form, "Ana Lopez", "01234567-8");
        // The test server keeps users keyed by their id number, so this checks that the form's
        // data reached it.
        assertEquals("Ana Lopez", server.users.get("01234567-8").getString("name"));
        Activity signIn = next();
        assertTrue(signIn instanceof CSSignInActivity);

        Activity account = signIn(signIn, "01234567-8");
        assertTrue(account instanceof CSMainActivity);
        assertEquals("Bienvenido, Ana Lopez!", ((TextView) account.findViewById(R.id.cs_welcometext)).getText().toString());
        account.findViewById(R.id.cssi_btn_orders).performClick();
        assertTrue(next() instanceof ServiceOrdersActivity);
        account.findViewById(R.id.cssi_btn_favorites).performClick();
        assertTrue(next() instanceof FavoritePromotionsActivity);
        account.findViewById(R.id.cssi_btn_logoff).performClick();
        Activity main = next();
        // After log-off, the home screen appears again with its promotion and news counters.
        assertEquals("Promociones=5 Noticias=3", HomeTest.counters(main));
    }

    @Test
    public void aRefusedSignUpToastsAndKeepsTheForm() throws Exception {
        Activity form = HomeTest.openRow(launch(), 1);
        // An empty name is refused, so the form stays open and shows the refusal toast.
        signUp(form, "", "55555555-5");
        assertEquals(REFUSED, ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        ShadowToast.reset();
        // With the server stopped, the same refusal appears and no user is stored locally.
        // startServer runs in finally, so later steps and tests still have a server even when
        // signUp throws.
        stopServer();
        try {
            signUp(form, "Ana Lopez", "55555555-5");
        } finally {
            startServer();
        }
        assertEquals(REFUSED, ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertNull(new UsersRepository().getUser(db().GetDataBase()));

        ShadowToast.reset();
        signUp(form, "Ana Lopez", "55555555-5");
        // A successful sign-up closes the form. A second form for the same id number is then
        // refused and stays open.
        assertTrue(form.isFinishing());
        Activity again = Robolectric.buildActivity(CSSignUpActivity.class).setup().get();
        signUp(again, "Luis Perez", "55555555-5");
        assertEquals(REFUSED, ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
    }

    @Test
    public void anUnknownDuiDoesNotSignIn() throws Exception {
        launch();
        // With a user stored, row 1 of a fresh MainActivity opens the sign-in screen instead of
        // the sign-up form.
        HomeTest.storeUser();
        Activity signIn = HomeTest.openRow(Robolectric.buildActivity(MainActivity.class).setup().get(), 1);
        assertNull(signIn(signIn, "99999999-9"));
        assertEquals("Boleta no válido.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serviceOrdersShowEachStatus() throws Exception {
        launch();
        Activity orders = Robolectric.buildActivity(ServiceOrdersActivity.class).setup().get();
        ListView list = (ListView) orders.findViewById(R.id.orders_list);
        assertEquals(4, list.getAdapter().getCount());
        TextView number = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.order_no);
        assertEquals("Orden No.: 1001", number.getText().toString());

        String[] statuses = {"Recibido en Centro de servicios", "En reparacion", "Reparado", "Listo para ser entregado"};
        // The three arrays are indexed by status minus one. For each status they give the text,
        // the image view, and the drawable that status turns on.
        int[] images = {R.id.service_order_status02, R.id.service_order_status03, R.id.service_order_status05, R.id.service_order_status08};
        int[] on = {R.drawable.sac_estado1_on, R.drawable.sac_estado2_on, R.drawable.sac_estado3_on, R.drawable.sac_estado4_on};
        for (int i = 0; i < 4; i++) {
            shadowOf(list).performItemClick(i);
            Activity order = next();
            assertEquals(statuses[i], ((TextView) order.findViewById(R.id.service_order_status)).getText().toString());
            assertEquals(on[i], shadowOf(((ImageView) order.findViewById(images[i])).getDrawable()).getCreatedFromResId());
            // Each order's status date is shown day first, and order i has day i plus one.
            assertEquals("0" + (i + 1) + "/12/2026", ((TextView) order.findViewById(R.id.service_order_status_date)).getText().toString());
        }
    }

    @Test
    public void repositoryCallsThatNoScreenMakes() throws Exception {
        launch();
        User user = new User();
        user.setDui("01234567-8");
        // The password is stored as the hex of its MCrypt encryption, while validUser takes the
        // plain text, so a wrong plain password must fail.
        user.setPassword(MCrypt.bytesToHex(new MCrypt().encrypt("clave")));
        new UsersRepository().insertUser(db().GetDataBase(), user);
        assertTrue(new UsersRepository().validUser(db().GetDataBase(), "01234567-8", "clave"));
        assertFalse(new UsersRepository().validUser(db().GetDataBase(), "01234567-8", "otra"));

        PromotionRepository promotions = new PromotionRepository();
        promotions.LikePromotion(db().GetDataBase(), 11);
        promotions.LikePromotion(db().GetDataBase(), 12);
        // Two likes are stored, but only the one marked sent may have sent = 1.
        promotions.LikePromotionSent(db().GetDataBase(), 12);
        Cursor sent = db().GetDataBase().rawQuery("SELECT promotionChildren_id FROM LikesPromotions WHERE sent = 1", null);
        assertTrue(sent.moveToFirst());
        assertEquals(12, sent.getInt(0));
        assertEquals(1, sent.getCount());
        sent.close();

        assertEquals("Sala modular", new ChildPromotionRepository().getChildPromotionById(db().GetDataBase(), 14).getName());
        // An unknown id gives null rather than an exception, for child promotions and customer
        // care alike.
        assertNull(new ChildPromotionRepository().getChildPromotionById(db().GetDataBase(), 99));
        assertEquals("2250-2000", new CustomerCareRepository().getCustomerCareById(db().GetDataBase(), 2).getPhone());
        assertNull(new CustomerCareRepository().getCustomerCareById(db().GetDataBase(), 99));
    }
}
