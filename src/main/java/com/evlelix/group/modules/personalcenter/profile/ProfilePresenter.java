/*
 * Contract for the profile screen's presenter: edits to birthday, gender and area, plus the
 * subscription lifecycle it inherits from Subscription.
 */
package com.evlelix.group.modules.personalcenter.profile;

import com.elvator.enumrate.Gender;
import com.evlelix.group.modules.personalcenter.Subscription;

import java.util.Date;

public interface ProfilePresenter extends Subscription {

    // 更新生日
    void updateBirthday(Date birthday);

    // 更新性别
    void updateGender(Gender gender);

    // 更新地区
    void updateArea(String province, String city);
}
