/*
 * Dialog button listener whose handler does nothing; used for the Cancel button of the sentence
 * options dialog.
 */
package com.cyravex.saba.zhongwen;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        return;
    }
}
