/*
 * showAfter must be called once per start, since each call counts one; it keeps the count and an
 * answered flag in the RatingDialog preferences. The setters return this for chaining and must
 * come before showAfter, because show reads the fields while building the dialog. Answering sets
 * the flag, and the chosen stars pick between openStore and the mail intent, both started through
 * the context.
 */
package busa.free_translator.translatorproto.rating;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;

/**
 * Counts the app's starts and, from a given start on, asks the user for stars until answered:
 * more stars than the upper bound lead to the app's store page, the others to an email to the
 * support address. In force mode the dialog can only be closed by answering.
 */
public class RatingDialog {

    private static final String PREFERENCES = "RatingDialog";

    private final Context context;
    private final String supportEmail;
    private String rateText;
    private String title;
    private boolean forceMode;
    private int starColor;
    /**
     * Ratings strictly above this open the store: with 3, four or five stars go to the store and
     * one to three to email. Unset it is 0, so any star opens the store and no star sends an
     * email.
     */
    private int upperBound;

    public RatingDialog(Context context, String supportEmail) {
        this.context = context;
        this.supportEmail = supportEmail;
    }

    public RatingDialog setRateText(String rateText) {
        this.rateText = rateText;
        return this;
    }

    public RatingDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public RatingDialog setForceMode(boolean forceMode) {
        this.forceMode = forceMode;
        return this;
    }

    public RatingDialog setStarColor(int starColor) {
        this.starColor = starColor;
        return this;
    }

    public RatingDialog setUpperBound(int upperBound) {
        this.upperBound = upperBound;
        return this;
    }

    /**
     * Counts this start, and shows the dialog when it is at least the given one and the user has
     * not answered yet.
     */
    public void showAfter(int start) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        int starts = sp.getInt("starts", 0) + 1;
        // The count is saved before the check, so it grows even on starts where the dialog is not
        // shown.
        sp.edit().putInt("starts", starts).apply();
        // For example, showAfter(3) shows nothing on the first two starts and the dialog from the
        // third on, until an answer is saved.
        if (starts >= start && !sp.getBoolean("answered", false)) {
            show(sp);
        }
    }

    private void show(final SharedPreferences sp) {
        final RatingBar ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        // Step 1 keeps the rating to whole stars, from 0 to 5.
        ratingBar.setStepSize(1);
        ratingBar.setProgressTintList(ColorStateList.valueOf(starColor));
        FrameLayout frame = new FrameLayout(context);
        frame.addView(ratingBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // When not forced, dismissing the dialog saves no answer, so it returns on the next start;
        // when forced, only the rate button closes it.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(frame)
                .setCancelable(!forceMode)
                .setPositiveButton(rateText, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The answer is saved before anything is opened, so the dialog stays away
                        // even if no app can take the intent.
                        sp.edit().putBoolean("answered", true).apply();
                        if (ratingBar.getRating() > upperBound) {
                            openStore();
                        } else {
                            open(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + supportEmail)));
                        }
                    }
                })
                .show();
    }

    private void openStore() {
        try {
            // The market scheme opens the store app; without one, the web page of the same listing
            // is tried.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException e) {
            open(new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "https://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }

    private void open(Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no app handles the intent, the stack trace is printed and nothing else happens.
            e.printStackTrace();
        }
    }
}
