/*
 * Checks the dictionary screen opened by the main screen's info button. Each entry of the
 * translation answer becomes a group of the ExpandableListView, titled with the word and its part
 * of speech, and its reverse translations become that group's children. The close menu item
 * finishes the screen, and an "infoJson" extra that holds no dictionary makes it finish at once.
 */
package busa.free_translator.translatorproto;

import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import busa.free_translator.translatorproto.infoactivity.InformationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InformationTest extends AppHost {

    @Test
    public void infoButtonListsTheEntriesWithTheirReverseTranslations() {
        // Two input words give two groups, one for each word in input order.
        translate("بيت كبير");
        click(R.id.button_output_information);
        InformationActivity info = startNext(activity, InformationActivity.class);
        ExpandableListAdapter adapter =
                ((ExpandableListView) info.findViewById(R.id.infoExpandableListView)).getExpandableListAdapter();
        assertEquals(2, adapter.getGroupCount());
        assertEquals("خانه (noun)", adapter.getGroup(0));
        assertEquals(Arrays.asList("بيت", "منزل"), children(adapter, 0));
        assertEquals("بزرگ (adjective)", adapter.getGroup(1));
        assertEquals(Arrays.asList("كبير"), children(adapter, 1));

        shadowOf(info).clickMenuItem(R.id.action_close);
        assertTrue(info.isFinishing());
    }

    @Test
    public void extraThatIsNoDictionaryFinishesTheScreen() {
        // The activity is built directly, so only the extra's content decides; setup runs it
        // through create to resume before isFinishing is read.
        Intent intent = new Intent(activity, InformationActivity.class).putExtra("infoJson", "no dictionary");
        assertTrue(Robolectric.buildActivity(InformationActivity.class, intent).setup().get().isFinishing());
    }

    /**
     * Collects the children in order into a list, so they compare with Arrays.asList.
     */
    private static List<Object> children(ExpandableListAdapter adapter, int group) {
        Object[] children = new Object[adapter.getChildrenCount(group)];
        for (int i = 0; i < children.length; i++) {
            children[i] = adapter.getChild(group, i);
        }
        return Arrays.asList(children);
    }
}
