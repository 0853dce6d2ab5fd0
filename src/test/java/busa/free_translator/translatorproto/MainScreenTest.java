/*
 * Drives the main activity's navigation drawer, its menu items, the output tools and the text size
 * chosen in settings. The drawer slides with an animation that only advances while its scroll is
 * computed, so settle idles the looper and calls computeScroll twenty times, in place of a
 * device's drawing passes. select opens the drawer without animation, fires one menu item, waits
 * until the drawer has closed and returns the intent that item started. Tests either compare that
 * intent or start the activity from it with AppHost's start.
 */
package busa.free_translator.translatorproto;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import busa.free_translator.translatorproto.dropdownactivities.FavActivity;
import busa.free_translator.translatorproto.dropdownactivities.HelpActivity;
import busa.free_translator.translatorproto.dropdownactivities.HistoryActivity;
import busa.free_translator.translatorproto.dropdownactivities.PrivacyPolicyActivity;
import busa.free_translator.translatorproto.dropdownactivities.SettingsActivity;
import busa.free_translator.translatorproto.settings.GlobalSettings;
import busa.free_translator.translatorproto.translatorsettings.constant.Language;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppHost {

    private DrawerLayout drawer() {
        return activity.findViewById(R.id.drawer_layout);
    }

    /** Lets the drawer's slide run to its end, as the drawing passes of a device do. */
    private void settle() {
        // Twenty rounds of one idle second each; if the slide needed more, the isDrawerOpen checks
        // after settle would fail.
        for (int frame = 0; frame < 20; frame++) {
            idle();
            drawer().computeScroll();
        }
    }

    private Intent select(int item) {
        // Opening the drawer first gives the check below its point: firing the item must close the
        // drawer.
        drawer().openDrawer(GravityCompat.START, false);
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        settle();
        assertFalse(drawer().isDrawerOpen(GravityCompat.START));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void launcherOpensTheBoundMainScreenWhoseToggleOpensTheDrawer() {
        // A click listener on the translate button shows the views were bound; the labels match
        // the languages AppHost set.
        assertNotNull(shadowOf((View) activity.findViewById(R.id.button_translate)).getOnClickListener());
        assertEquals("Arabic", text(R.id.lang_one));
        assertEquals("Persian", text(R.id.lang_two));
        ArrayList<View> toggle = new ArrayList<>();
        // The toolbar's drawer toggle has no id of its own, so it is found through its content
        // description, the navigation_drawer_open string.
        activity.findViewById(R.id.toolbar).findViewsWithText(toggle,
                activity.getString(R.string.navigation_drawer_open), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        toggle.get(0).performClick();
        settle();
        assertTrue(drawer().isDrawerOpen(GravityCompat.START));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void drawerItemsOpenTheirScreensWhichClose() {
        // Each row pairs a drawer item with the activity class it must start; each opened screen
        // must finish through its close menu item.
        Object[][] screens = {
                {R.id.nav_fav, FavActivity.class},
                {R.id.nav_history, HistoryActivity.class},
                {R.id.nav_settings, SettingsActivity.class},
                {R.id.nav_privacypolicy, PrivacyPolicyActivity.class},
                {R.id.nav_help, HelpActivity.class}};
        for (Object[] screen : screens) {
            Intent intent = select((int) screen[0]);
            assertEquals(((Class<?>) screen[1]).getName(), intent.getComponent().getClassName());
            // The row holds a Class<?>, so this cast is unchecked, which the method's
            // SuppressWarnings covers.
            Activity opened = start((Class<? extends Activity>) screen[1], intent);
            shadowOf(opened).clickMenuItem(R.id.action_close);
            assertTrue(opened.isFinishing());
        }
        // Share starts a chooser whose wrapped intent carries the store link as EXTRA_TEXT.
        Intent share = select(R.id.nav_share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=busa.free_translator.translatorproto",
                share.getStringExtra(Intent.EXTRA_TEXT));
        // With no resolver checks, rate starts the market: URI directly.
        assertEquals(Uri.parse("market://details?id=busa.free_translator.translatorproto"),
                select(R.id.nav_rate).getData());
    }

    @Test
    public void rateOpensTheStoreWebPageWhenNoStoreAnswers() {
        // checkActivities(true) makes a start fail when no activity resolves its intent; only the
        // https page is made resolvable, so the test expects rate to end on the web page.
        shadowOf(activity.getApplication()).checkActivities(true);
        Intent page = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=busa.free_translator.translatorproto"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(page, browser);
        assertEquals(page.getData(), select(R.id.nav_rate).getData());
    }

    @Test
    public void backClosesAnOpenDrawerBeforeLeaving() {
        // Opening without animation means the first back press has an open drawer to close; only
        // the second back press finishes the activity.
        drawer().openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        settle();
        assertFalse(drawer().isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void toolsClearCopyShareAndSwap() {
        translate("ماء");
        // Copy takes the whole output field, including the three-newline separators and the
        // trailing newlines.
        click(R.id.button_output_copy);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("āb\n\n\nآب\n\n\n", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to Clipboard", ShadowToast.getTextOfLatestToast());

        click(R.id.button_output_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Share goes through a chooser, and the wrapped intent carries the same full output text.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("āb\n\n\nآب\n\n\n", share.getStringExtra(Intent.EXTRA_TEXT));

        click(R.id.button_input_clear);
        assertEquals("", text(R.id.edit_text_input));
        assertEquals("", text(R.id.text_output));

        // Swapping exchanges both the labels and the languages stored in GlobalSettings.
        click(R.id.button_change_language);
        assertEquals("Persian", text(R.id.lang_one));
        assertEquals("Arabic", text(R.id.lang_two));
        assertEquals(Language.PERSIAN, GlobalSettings.getInstance().getFirstLang());
        assertEquals(Language.ARABIC, GlobalSettings.getInstance().getSecondLang());
    }

    @Test
    public void textSizeChosenInSettingsShowsOnBothFieldsOnReturn() throws Exception {
        // The size from the layout, kept to check that progress 0 brings it back.
        float layoutSize = ((EditText) activity.findViewById(R.id.edit_text_input)).getTextSize();
        // The settings screen is started from the intent the drawer item produced; progress 30 is
        // expected to mean 30 sp.
        SettingsActivity settingsScreen = start(SettingsActivity.class, select(R.id.nav_settings));
        ((SeekBar) settingsScreen.findViewById(R.id.text_size_seekbar)).setProgress(30);
        // The main activity applies the size when it resumes. applyDimension converts 30 sp to
        // pixels with the test display's metrics, and both fields must match within 0.01 pixels.
        controller.pause().resume();
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 30,
                activity.getResources().getDisplayMetrics());
        assertEquals(size, ((TextView) activity.findViewById(R.id.edit_text_input)).getTextSize(), 0.01);
        assertEquals(size, ((TextView) activity.findViewById(R.id.text_output)).getTextSize(), 0.01);

        ((SeekBar) settingsScreen.findViewById(R.id.text_size_seekbar)).setProgress(0);
        // Progress 0 is expected to restore the layout's own size, checked on a fresh launch
        // rather than a resume.
        launch();
        assertEquals(layoutSize, ((EditText) activity.findViewById(R.id.edit_text_input)).getTextSize(), 0.01);
    }
}
