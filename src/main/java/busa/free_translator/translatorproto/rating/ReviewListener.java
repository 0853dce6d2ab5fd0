/*
 * Callback that receives the star count of a submitted review.
 */
package busa.free_translator.translatorproto.rating;

public interface ReviewListener {

    void onReview(int stars);
}
