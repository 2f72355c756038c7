/*
 * Shows a feedback text box and a submit button; each press sends the trimmed text through
 * FeedbackRequest and ignores the result. The activity is cached in onCreate for inflation,
 * ButterKnife fills the two view fields in onCreateView, and the click listener is attached in
 * onActivityCreated, once those fields are set.
 */
package com.melverel.browser.settings.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melverel.browser.account.request.FeedbackRequest;
import com.melverel.browser.base.BaseFragment;
import com.melverel.fastbrowser.R;

/**
 * 意见反馈
 */
public class FeedbackFragment extends BaseFragment {
    private Activity activity;

    @Bind(R.id.feedback_et)
    EditText feedback; // 内容view
    @Bind(R.id.feed_back_bt)
    Button feedbackbt; // 提交按钮

    String content;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity(); // onCreateView 中使用
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with a null parent, so no layout params from the container are applied; the
        // activity cached in onCreate is the context.
        View view = View.inflate(activity, R.layout.feed_back_activity_of_layout, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The click handler reads the box again, so this value only lasts until the first press.
        content = feedback.getText().toString().trim();
        feedbackbt.setOnClickListener(view -> {
            // Surrounding whitespace is dropped, so "  hi  " is sent as "hi".
            content = feedback.getText().toString().trim();
            new FeedbackRequest(getActivity(), content).send(result -> {
                // 提交结果不做处理
            });
        });
    }

}
