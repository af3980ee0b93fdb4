/*
 * Loads, checks in and edits the current user through the UserRepository singleton on Rx streams,
 * pushes each result to the ProfileView and mirrors it into the global DMGroupApp state. start()
 * triggers a user load, while signIn and the three update methods each start their own request.
 * Every Observer turns an error into a message, preferring the DmException's own message, and
 * unsubscribe() cancels whatever is still pending.
 */
package com.evlelix.group.modules.personalcenter.profile;

import android.util.Log;

import com.elvator.common.DmException;
import com.elvator.enumrate.Gender;
import com.elvator.group.entity.User;
import com.elvator.group.entity.UserLog;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.modules.personalcenter.api.UserRepository;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import java.util.Date;

/**
 * Every request runs on Schedulers.io() and delivers on AndroidSchedulers.mainThread(). Each subscription is kept in
 * subscriptions for unsubscribe().
 */
public class ProfilePresenterImpl implements ProfilePresenter {
    /**
     * Receives every result and message; it is also handed this presenter once, during
     * construction.
     */
    private final ProfileView view;
    private final rx.subscriptions.CompositeSubscription subscriptions;

    /**
     * Hands this presenter to the view through ResultCallback.onResult, then creates the container
     * that collects request subscriptions.
     */
    public ProfilePresenterImpl(ProfileView view) {
        this.view = view;
        view.onResult(this);
        this.subscriptions = new rx.subscriptions.CompositeSubscription();
    }

    /**
     * Passes a negative id so that loadUser also stores the loaded user as the global user instead
     * of only showing it.
     */
    public void refreshUser() {
        loadUser(-1);
    }

    /**
     * Checks the user in for the day; a success shows the check-in result and adds its experience
     * and points to the globally held user.
     */
    public void signIn() {
        Subscription subscription = UserRepository.getInstance().signIn()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserLog>() {
                    @Override
                    public void onNext(UserLog entity) {
                        view.showCheckIn(entity);
                        // 更新经验与分值
                        applyExpAndPoints(entity.getExp(), entity.getPoints());
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        String errMsg = null;
                        if (e instanceof DmException) {
                            DmException dmError = (DmException) e;
                            // Error code 1004 is shown as an already-checked-in-today warning
                            // rather than an error, and returning here keeps showError from also
                            // being called.
                            if (dmError.getErrCode() == 1004) {
                                view.showWarning("今天已经签过到了！");
                                return;
                            }
                            errMsg = dmError.getErrMsg();
                        } else {
                            errMsg = e.getMessage();
                        }
                        view.showError(errMsg);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void updateBirthday(final Date birthday) {
        Subscription subscription = UserRepository.getInstance().updateBirthday(birthday)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<User>() {
                    @Override
                    public void onNext(User User) {
                        view.showUser(User);
                        // 更新全局用户状态
                        DMGroupApp.getInstance().setUser(User);
                    }

                    @Override
                    public void onCompleted() {
                        // 更新全局Birth
                        DMGroupApp.getInstance().setBirth(birthday);
                        view.showSuccess("出生年月修改成功！");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Prefers the server message carried by DmException; any other throwable
                        // falls back to its own message, which may be null.
                        String errMsg = e instanceof DmException ? ((DmException) e).getErrMsg() : e.getMessage();
                        view.showError(errMsg);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void updateGender(final Gender gender) {
        Subscription subscription = UserRepository.getInstance().updateGender(gender)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<User>() {
                    @Override
                    public void onNext(User User) {
                        view.showUser(User);
                        // 更新全局用户状态
                        DMGroupApp.getInstance().setUser(User);
                    }

                    @Override
                    public void onCompleted() {
                        // 更新全局Gender
                        DMGroupApp.getInstance().setGender(gender);
                        view.showSuccess("性别修改成功！");
                    }

                    @Override
                    public void onError(Throwable e) {
                        String errMsg = e instanceof DmException ? ((DmException) e).getErrMsg() : e.getMessage();
                        view.showError(errMsg);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void updateArea(final String province, final String city) {
        Subscription subscription = UserRepository.getInstance().updateLocation(province, city)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<User>() {
                    @Override
                    public void onNext(User User) {
                        view.showUser(User);
                        // 更新全局用户状态
                        DMGroupApp.getInstance().setUser(User);
                    }

                    @Override
                    public void onCompleted() {
                        DMGroupApp.getInstance().setProvince(province);
                        DMGroupApp.getInstance().setCity(city);
                        view.showSuccess("地区修改成功！");
                    }

                    @Override
                    public void onError(Throwable e) {
                        String errMsg = e instanceof DmException ? ((DmException) e).getErrMsg() : e.getMessage();
                        view.showError(errMsg);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void unsubscribe() {
        // clear() unsubscribes every pending request but leaves the composite usable, so later
        // calls can still add subscriptions.
        subscriptions.clear();
    }

    // 更新经验与分值
    private void applyExpAndPoints(int exp, int points) {
        // Adds the deltas in place to the user held by the client; a zero delta skips its setter,
        // and negative deltas are applied too. For example, a check-in giving exp 10 to a user at
        // exp 90 leaves exp at 100.
        User user = DMGroupApp.getClientUser().getUser();
        if (exp != 0) {
            user.setExp(user.getExp() + exp);
        }
        if (points != 0) {
            user.setPoints(user.getPoints() + points);
        }
    }

    @Override
    public void start() {
        // Starting the screen reloads the user, which also refreshes the global user.
        refreshUser();
    }

    /**
     * Fetches a user by id and shows it; only a negative id also replaces the global user, so any
     * other id only changes what is displayed.
     */
    private void loadUser(final int userId) {
        // Loading is switched on before subscribing and switched off in onCompleted.
        view.setLoading(true);
        Subscription subscription = UserRepository.getInstance().getUser(userId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<User>() {
                    @Override
                    public void onNext(User User) {
                        // Logs the whole user, serialized to JSON with fastjson, at debug level.
                        Log.d("jamiewu", "Enter into this 获取用户信息成功：" + com.alibaba.fastjson.JSON.toJSONString(User));
                        view.showUser(User);
                        // 更新全局用户状态
                        if (userId < 0) {
                            DMGroupApp.getInstance().setUser(User);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        view.setLoading(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        String errMsg = e instanceof DmException ? ((DmException) e).getErrMsg() : e.getMessage();
                        view.showError(errMsg);
                    }
                });
        subscriptions.add(subscription);
    }
}
