/*
 * Callback that receives a star count for a negative review.
 */
package busa.free_translator.translatorproto.rating;

public interface NegativeReviewListener {

    void onNegativeReview(int stars);
}
