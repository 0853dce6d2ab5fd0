package busa.free_translator.translatorproto.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import busa.free_translator.translatorproto.R;
import busa.free_translator.translatorproto.database.Translation;
import busa.free_translator.translatorproto.database.TranslationRepository;
import busa.free_translator.translatorproto.infoactivity.InformationActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 This Adapter is made for Using with cardviews in the history_favorite page
 **/
public class RecycleViewAdapterHistoryFav extends RecyclerView.Adapter<RecycleViewAdapterHistoryFav.TranslationViewHolder>{
    /**
     * Backs both the bound text and getItemCount, so index n here is adapter position n. Deleting
     * an entry never removes it from this list.
     */
    List<Translation> translations;


    /**
     * The card that shows each adapter position, set on every bind. hideCardView looks a card up
     * here by adapter position.
     */
    private Map<Integer, CardView> cardViews;
    /**
     * Positions whose entries were deleted: their cards stay hidden when holders are rebound.
     */
    private Set<Integer> hiddenPositions;
    private Context context;

    /**
     * Constructor of this class which needs a list of translations to fill the views
     **/
    public RecycleViewAdapterHistoryFav(List<Translation> translations, Context context) {
        this.translations = translations;
        this.context = context;
        cardViews = new HashMap<>();
        hiddenPositions = new HashSet<>();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @NonNull
    @Override
    public TranslationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the item view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_fav_cardview,parent,false);
        return new TranslationViewHolder(v);
    }

    /**

     * Method to set the data which shall represent which views
     * And gives the UI the Method to interact  with the user.
     **/
    @Override
    public void onBindViewHolder(@NonNull final TranslationViewHolder holder, final int position) {
        holder.translationOrigin.setText(translations.get(position).getOrigin());
        holder.translationTranslation.setText(translations.get(position).getTranslation());
        // Holders are reused, so the button has to be shown or hidden on every bind. Otherwise it
        // keeps the state from the last translation it showed.
        if (translations.get(position).getInformation()!= null){
            holder.floatingActionButtonInfo.show();
            holder.floatingActionButtonInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(context, InformationActivity.class);
                        Bundle bundle = new Bundle();
                        // The raw information string travels to InformationActivity under the key
                        // "infoJson".
                        bundle.putString("infoJson",translations.get(position).getInformation());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }catch (Exception e){

                    }

                }
            });
        }
        else {
            holder.floatingActionButtonInfo.hide();
        }
        // A rebound holder shows another position, so its card and visibility follow that one.
        cardViews.put(position, holder.cardView);
        holder.cardView.setVisibility(hiddenPositions.contains(position) ? View.INVISIBLE : View.VISIBLE);
        holder.cardView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                try {
                    askUserIfHeIsSure(translations.get(position),position);
                }catch (Exception e){

                }
                // Returning false leaves the long click unconsumed.
                return false;
            }
        });
    }

    /**
     * Shows a confirmation dialog. Only the positive button deletes; the negative button just
     * closes the dialog.
     */
    private void askUserIfHeIsSure(final Translation translation, final int position) throws Exception {
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.alert_dialog_delete_single_title))
                .setMessage(context.getString(R.string.alert_dialog_delete_single_content))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        try {
                            deleteSingle(translation,position);
                        }catch (Exception e){

                        }
                    }
                })
                .setNegativeButton(android.R.string.no, null)
                .setIconAttribute(android.R.attr.alertDialogIcon)
                .show();
    }

    /**
     * Removes the row from the repository first and then only hides its card. The translations
     * list and the item count stay as they were.
     */
    private void deleteSingle(final Translation translation,final int position)throws Exception{
        try {
            TranslationRepository translationRepository= new TranslationRepository(context);
            translationRepository.deleteTask(translation);
            hideCardView(position);
        }catch (Exception e){
            Log.d("", "deleteSingle: ", e);
        }
    }

    private void hideCardView(int position)throws Exception{
        // INVISIBLE keeps the card's space in the layout, unlike GONE. The position is shown on
        // screen, so cardViews holds its card.
        hiddenPositions.add(position);
        cardViews.get(position).setVisibility(View.INVISIBLE);
    }


    /**
     * Builtin Method to return the Item Count of this recycle Views
     **/
    @Override
    public int getItemCount() {
        return translations.size();
    }

    /**
     * View holder class for holding the Ui Information
     * of a single history/favorite card.
     **/
    public static class TranslationViewHolder extends RecyclerView.ViewHolder{
        CardView cardView;
        TextView translationOrigin;
        TextView translationTranslation;
        FloatingActionButton floatingActionButtonInfo;

        /**
         * Looks up the card, the two text views and the info button of the given view.
         **/
        TranslationViewHolder(View v) {
            super(v);
            // The fields expect history_fav_cardview to define these ids with exactly these view
            // types.
            cardView = v.findViewById(R.id.card_view_history_fav);
            translationOrigin = v.findViewById(R.id.text_view_origin_history_fav);
            translationTranslation = v.findViewById(R.id.text_view_translated_history_fav);
            floatingActionButtonInfo = v.findViewById(R.id.button_history_fav_info);
        }

    }
}
