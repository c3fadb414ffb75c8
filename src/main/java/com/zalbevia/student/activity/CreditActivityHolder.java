/*
 * Only holds a reference to the credit activity and has no behaviour.
 */
package com.zalbevia.student.activity;

class CreditActivityHolder {
    final DuiBaCreditActivity activity;

    CreditActivityHolder(DuiBaCreditActivity activity) {
        this.activity = activity;
    }
}
