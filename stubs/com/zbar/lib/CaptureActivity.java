// Stands in for the QR code scanner (com.zbar.lib.CaptureActivity): it needs a camera device, which
// the host does not have. This screen only shows the scanner's title and scans nothing.
package com.zbar.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.melverel.fastbrowser.R;

public class CaptureActivity extends Activity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, CaptureActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText(R.string.browser_scan);
        setContentView(textView);
    }
}
