package com.evlelix.group.modules.login.form;

class RetryLoginAction implements g.o.a_2 {

    final DynamicLoginSubscriber subscriber;

    RetryLoginAction(DynamicLoginSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void call() {
        subscriber.presenter.loginByCode(subscriber.phone, subscriber.code, true);
    }
}
