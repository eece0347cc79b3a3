/*
 * Opens StudentBindActivity for a result under IndexActivity.REQUEST_STUDENT_BIND, so
 * IndexActivity receives the outcome of the binding in its activity result.
 */
package com.belvaza.ui.activity;

import android.content.Intent;

import com.belvaza.ui.activity.ecard.StudentBindActivity;
import com.drarara.fjykt.R;

/**
 * Opens the student binding screen asked for by a link (bindingSchoolCard).
 */
class IndexBindStudentTask implements Runnable {
    final IndexActivity activity;

    IndexBindStudentTask(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The task may run later than it was created, so nothing is opened once the activity is
        // finishing.
        if (activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(activity, StudentBindActivity.class);
        intent.putExtra("flag", R.id.Activity_index_main_content);
        activity.startActivityForResult(intent, IndexActivity.REQUEST_STUDENT_BIND);
    }
}
