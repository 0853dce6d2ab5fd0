/*
 * Covers the dialogs the app shows when it starts. A test writes the settings JSON the server
 * answers with into AppHost's settings file and then launches again: newVersion with forceNewApp
 * brings the update dialog, and userInfo shows its message in a dialog that cannot be cancelled.
 * ShadowDialog keeps every dialog shown, so each dialog the app shows again adds one to the count.
 * thirdStart and rate drive the rating dialog, which the tests expect on the third start, counting
 * AppHost's own launch as the first.
 */
package busa.free_translator.translatorproto;

import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartUpTest extends AppHost {

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static List<Dialog> dialogs() {
        return ShadowDialog.getShownDialogs();
    }

    @Test
    public void settingsFlagsShowTheUpdateDialogOnceMoreAfterEachCloseAndTheMessage() throws Exception {
        // With both update flags set, the update dialog is expected to come back after each close,
        // and newVersionPackageName names the package the store opens.
        Files.writeString(settings, "{\"newVersion\": true, \"forceNewApp\": true,"
                + " \"newVersionPackageName\": \"new.translator\", \"userInfo\": true,"
                + " \"userInfoMessage\": \"Hello users\"}");
        // Resetting drops the dialogs of AppHost's launch, so only this launch's dialogs are
        // counted.
        ShadowDialog.reset();
        launch();
        assertEquals(2, dialogs().size());
        AlertDialog update = (AlertDialog) dialogs().get(0);
        assertEquals(activity.getString(R.string.update_message), message(update));
        Dialog info = dialogs().get(1);
        assertEquals("Hello users", message(info));
        assertFalse(shadowOf(info).isCancelable());

        // Dismissing the update dialog shows it again, so the count goes from 2 to 3.
        update.dismiss();
        idle();
        assertEquals(3, dialogs().size());
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.update_message), message(again));
        // The positive button opens the store page of the named package and shows the dialog once
        // more (4); cancelling brings it back again (5).
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Uri.parse("market://details?id=new.translator"),
                shadowOf(activity).getNextStartedActivity().getData());
        assertEquals(4, dialogs().size());
        ShadowDialog.getLatestDialog().cancel();
        idle();
        assertEquals(5, dialogs().size());
    }

    @Test
    public void flagsOffOrServerDownShowNoDialog() throws Exception {
        // The settings file AppHost copies shows no dialog at launch.
        assertTrue(dialogs().isEmpty());
        // With the settings service down, the flags written below are never read, so the next
        // launch still shows none.
        server.down("settings");
        Files.writeString(settings, "{\"newVersion\": true, \"forceNewApp\": true, \"userInfo\": true}");
        launch();
        assertTrue(dialogs().isEmpty());
    }

    /** Starts the app twice more, to its third start, and returns the rating dialog. */
    private AlertDialog thirdStart() throws Exception {
        // The second start shows no dialog; the third shows the rating dialog.
        launch();
        assertNull(ShadowDialog.getLatestDialog());
        launch();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void rate(AlertDialog dialog, int stars) {
        // The rating bar is the first child of the first child in the dialog's custom frame, so
        // this lookup depends on that layout.
        ViewGroup frame = (ViewGroup) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0);
        RatingBar ratingBar = (RatingBar) frame.getChildAt(0);
        ratingBar.setRating(stars);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void ratingOnTheThirdStartWithFiveStarsOpensTheStoreAndAsksNoMore() throws Exception {
        // Five stars open the app's own store page, and a later launch shows no rating dialog.
        rate(thirdStart(), 5);
        assertEquals(Uri.parse("market://details?id=busa.free_translator.translatorproto"),
                shadowOf(activity).getNextStartedActivity().getData());
        ShadowDialog.reset();
        launch();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void ratingWithTwoStarsOpensAnEmailToSupport() throws Exception {
        // Two stars start a mailto: intent for feedback instead of the store.
        rate(thirdStart(), 2);
        assertEquals(Uri.parse("mailto:feedback@translator.example"),
                shadowOf(activity).getNextStartedActivity().getData());
    }
}
