/*
 * Left-button callback for the 501 dialog. It resends the same phone and code with retry true.
 */
package com.evlelix.group.modules.login.form;

class RetryLoginAction implements rx.functions.Action0 {

    final DynamicLoginSubscriber subscriber;

    RetryLoginAction(DynamicLoginSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void call() {
        subscriber.presenter.loginByCode(subscriber.phone, subscriber.code, true);
    }
}
