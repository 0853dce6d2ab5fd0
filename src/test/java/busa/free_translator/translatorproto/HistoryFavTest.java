/*
 * Exercises the history and favorites screens through the running app. A translation or bookmark
 * made on the main screen, or rows written straight through TranslationRepository, must appear as
 * cards in the RecyclerView of the screen opened from the navigation drawer. openFromDrawer only
 * records the next activity start; startNext then builds that activity and idles the looper, so
 * its list has loaded before any card is read. The card helpers need a laid-out position, so tests
 * scroll to a row before touching it.
 */
package busa.free_translator.translatorproto;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import busa.free_translator.translatorproto.database.Translation;
import busa.free_translator.translatorproto.database.TranslationRepository;
import busa.free_translator.translatorproto.dropdownactivities.FavActivity;
import busa.free_translator.translatorproto.dropdownactivities.HistoryActivity;
import busa.free_translator.translatorproto.infoactivity.InformationActivity;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

public class HistoryFavTest extends AppHost {

    /**
     * Fires the drawer's menu item without opening the drawer; the activity it starts is only
     * recorded, so callers follow it with startNext.
     */
    private void openFromDrawer(int item) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so this throws
     * NullPointerException unless the position is on screen.
     */
    private static View card(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String cardText(RecyclerView list, int position, int id) {
        return ((TextView) card(list, position).findViewById(id)).getText().toString();
    }

    @Test
    public void translationIsListedInHistory() {
        // AppHost sets Arabic as first and Persian as second language, so this Arabic input is
        // translated into Persian.
        translate("بيت");
        openFromDrawer(R.id.nav_history);
        RecyclerView list = startNext(activity, HistoryActivity.class).findViewById(R.id.recycler_view_history_fav);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("بيت", cardText(list, 0, R.id.text_view_origin_history_fav));
        // The translated field holds the transliteration, three newlines, then the translation; a
        // history card keeps its info button GONE.
        assertEquals("khāneh\n\n\nخانه", cardText(list, 0, R.id.text_view_translated_history_fav));
        assertEquals(View.GONE, card(list, 0).findViewById(R.id.button_history_fav_info).getVisibility());
    }

    @Test
    public void bookmarkSavesToFavoritesWhoseInfoOpensTheDictionary() {
        translate("ولد");
        click(R.id.button_output_bookmark);
        assertEquals(activity.getString(R.string.db_saved), ShadowToast.getTextOfLatestToast());
        // Clearing the recorded toast lets the next check tell that bookmarking an empty output
        // shows no toast at all.
        ShadowToast.reset();
        click(R.id.button_input_clear);
        click(R.id.button_output_bookmark);
        assertNull(ShadowToast.getTextOfLatestToast());
        translate("قلم");
        click(R.id.button_output_bookmark);

        openFromDrawer(R.id.nav_fav);
        FavActivity favorites = startNext(activity, FavActivity.class);
        RecyclerView list = favorites.findViewById(R.id.recycler_view_history_fav);
        // Only the two bookmarks made after a translation count; the bookmark pressed on an empty
        // output added no row.
        assertEquals(2, list.getAdapter().getItemCount());
        // The later bookmark comes first, at position 0, and its card shows no info button.
        assertEquals("قلم", cardText(list, 0, R.id.text_view_translated_history_fav));
        assertEquals(View.GONE, card(list, 0).findViewById(R.id.button_history_fav_info).getVisibility());
        assertEquals("pesar\n\n\nپسر\n\n\n", cardText(list, 1, R.id.text_view_translated_history_fav));
        card(list, 1).findViewById(R.id.button_history_fav_info).performClick();
        InformationActivity info = startNext(favorites, InformationActivity.class);
        // Not finishing means InformationActivity accepted the dictionary extra that the
        // favorite's info button passed on.
        assertEquals(false, info.isFinishing());
    }

    @Test
    public void longPressYesDeletesAndHidesThatCardAlsoAfterScrolling() {
        TranslationRepository repository = new TranslationRepository(activity);
        // Forty history rows are written directly; the list shows them newest first, so position p
        // holds "origin (39 - p)".
        for (int i = 0; i < 40; i++) {
            repository.insertTask("origin " + i, "translation " + i, "history");
        }
        openFromDrawer(R.id.nav_history);
        RecyclerView list = startNext(activity, HistoryActivity.class).findViewById(R.id.recycler_view_history_fav);
        // Scrolling to the end lays out positions 36 to 39, so the card at 38, which holds "origin
        // 1", can be long-pressed.
        scroll(list, 39);
        card(list, 38).performLongClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        // The negative answer must leave all 40 rows.
        assertEquals(40, repository.getTasks("history").size());

        card(list, 38).performLongClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        List<Translation> left = repository.getTasks("history");
        assertEquals(39, left.size());
        for (Translation translation : left) {
            assertNotEquals("origin 1", translation.getOrigin());
        }
        // The deleted card stays in its place but INVISIBLE, while positions 36, 37 and 39 stay
        // VISIBLE.
        assertVisibleBut(list, 36, 38);
        // Stepping back four rows at a time from 32 to 0 reuses the recycled views; -1 matches no
        // position, so every card there must be visible.
        for (int first = 32; first >= 0; first -= 4) {
            scroll(list, first);
            assertVisibleBut(list, first, -1);
        }
        // Returning to the end must hide position 38 again.
        scroll(list, 39);
        assertVisibleBut(list, 36, 38);
    }

    private static void scroll(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Idling lets the layout run, so the rows scrolled to have view holders.
        idle();
    }

    /** The four cards on screen from the first are visible, but the hidden one. */
    private static void assertVisibleBut(RecyclerView list, int first, int hidden) {
        // Checks four consecutive positions, the number this test expects on screen; the message
        // names the position that failed.
        for (int position = first; position < first + 4; position++) {
            assertEquals("position " + position, position == hidden ? View.INVISIBLE : View.VISIBLE,
                    card(list, position).getVisibility());
        }
    }

    /**
     * Clicks a button of the latest dialog, which must be an androidx AlertDialog, and idles so
     * the answer's work has finished.
     */
    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }
}
