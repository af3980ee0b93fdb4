/*
 * Drives a MyLevelView from UserRepository: the constructor hands itself to the view through
 * onResult, start loads the user and the mission list, and signIn posts a sign-in and then reloads
 * both. Every request is subscribed on the io scheduler and delivered on the Android main thread,
 * and its subscription goes into one CompositeSubscription that unsubscribe clears. Failures
 * become view messages, taken from getErrMsg for a DmException and from getMessage otherwise.
 * Sign-in code 1004 is shown as a plain message and mission code 700 as an empty list.
 */
package com.evlelix.group.modules.personalcenter.mylevel;

import com.elvator.common.DmException;
import com.elvator.group.entity.User;
import com.elvator.group.entity.UserLog;
import com.elvator.group.entity.UserMission;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.modules.personalcenter.api.UserRepository;

import rx.Observer;
import rx.Subscription;

import java.util.List;

public class MyLevelPresenterImpl implements MyLevelPresenter {

    /**
     * Holds every in-flight request so unsubscribe can cancel them together; clear leaves it
     * reusable, so start may run again afterwards.
     */
    private final rx.subscriptions.CompositeSubscription subscriptions;
    private final MyLevelView view;

    public MyLevelPresenterImpl(MyLevelView myLevelView) {
        this.view = myLevelView;
        // The view receives the presenter before subscriptions is assigned, so it must not call
        // start or signIn from within onResult.
        this.view.onResult(this);

        subscriptions = new rx.subscriptions.CompositeSubscription();
    }

    @Override
    public boolean canSignIn(){

        // Answered synchronously by the repository singleton, with no request or subscription of
        // its own.
        return UserRepository.getInstance().consumeFirstCompleteInfo();
    }

    @Override
    public void signIn() {
        Subscription subscription = UserRepository.getInstance().signIn()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserLog>() {
                    @Override
                    public void onNext(UserLog userLog) {
                        // After a successful sign-in the log is shown and both the user and the
                        // missions are fetched again, so the screen shows the server's state after
                        // signing in.
                        view.showSignInLog(userLog);
                        loadUser();
                        loadMissions();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        String msg;
                        if (e instanceof DmException) {
                            final DmException err = (DmException) e;
                            // Code 1004 goes to showMessage with the already-signed-in text and
                            // returns before the generic showError.
                            if (err.getErrCode() == 1004) {
                                view.showMessage("今天已经签过到了！");
                                return;
                            } else {
                                msg = err.getErrMsg();
                            }
                        } else {
                            msg = e.getMessage();
                        }

                        view.showError(msg);
                    }
                });
        subscriptions.add(subscription);
    }


    @Override
    public void unsubscribe() {
        subscriptions.clear();
    }

    @Override
    public void start() {
        loadUser();
        loadMissions();
    }

    public void loadUser() {
        // loadUser and loadMissions share this one flag, and each clears it only in its own
        // onCompleted.
        view.setLoading(true);
        Subscription subscription = UserRepository.getInstance().getUser(-1)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<User>() {
                    @Override
                    public void onNext(User result) {
                        view.showUser(result);

                        // Also stores the fetched user in the app-wide client user, so it remains
                        // available after this screen.
                        DMGroupApp.getClientUser().setUser(result);
                    }

                    @Override
                    public void onCompleted() {
                        view.setLoading(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        String errorMsg;
                        if (e instanceof DmException) {
                            final DmException err = (DmException) e;
                            errorMsg = err.getErrMsg();
                        } else {
                            errorMsg = e.getMessage();
                        }

                        view.showError(errorMsg);
                    }
                });
        subscriptions.add(subscription);
    }

    public void loadMissions() {
        view.setLoading(true);
        Subscription missionSubscription = UserRepository.getInstance().getMissions()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<UserMission>>() {
                    @Override
                    public void onNext(List<UserMission> missions) {
                        view.showMissions(missions);
                    }

                    @Override
                    public void onCompleted() {
                        view.setLoading(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        String msg;
                        if (e instanceof DmException) {
                            final DmException err = (DmException) e;
                            // Code 700 is shown as an empty list by passing null; loading is
                            // cleared here because RxJava never calls onCompleted after onError.
                            if (err.getErrCode() == 700) {
                                view.showMissions(null);
                                view.setLoading(false);
                                return;
                            }
                            msg = err.getErrMsg();
                        } else {
                            msg = e.getMessage();
                        }
                        view.showError(msg);
                    }
                });
        subscriptions.add(missionSubscription);
    }
}
