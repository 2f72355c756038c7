/*
 * Links FeedbackFragment's feedback and feedbackbt fields to the views with ids feedback_et and
 * feed_back_bt. bind requires both views through findRequiredView, and unbind nulls both fields so
 * the fragment stops holding them.
 */
package com.melverel.browser.settings.fragment;

import butterknife.ButterKnife;

import com.melverel.fastbrowser.R;

public class FeedbackFragment$$ViewBinder implements ButterKnife.ViewBinder<FeedbackFragment> {
    @Override
    public void bind(ButterKnife.Finder finder, final FeedbackFragment target, Object source) {
        target.feedback = finder.castView(finder.findRequiredView(source, R.id.feedback_et, "field 'feedback'"),
                R.id.feedback_et, "field 'feedback'");
        target.feedbackbt = finder.castView(finder.findRequiredView(source, R.id.feed_back_bt, "field 'feedbackbt'"),
                R.id.feed_back_bt, "field 'feedbackbt'");
    }

    @Override
    public void unbind(FeedbackFragment target) {
        target.feedback = null;
        target.feedbackbt = null;
    }
}
