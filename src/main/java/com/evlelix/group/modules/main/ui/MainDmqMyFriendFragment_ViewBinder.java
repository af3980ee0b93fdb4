/*
 * Supplies the Butter Knife ViewBinder for MainDmqMyFriendFragment: bind creates a
 * MainDmqMyFriendFragment_ViewBinding, which fills the target's view fields from the given source.
 */
package com.evlelix.group.modules.main.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainDmqMyFriendFragment_ViewBinder implements ViewBinder<MainDmqMyFriendFragment> {
    public MainDmqMyFriendFragment_ViewBinder() {
    }

    public Unbinder bind(Finder finder, MainDmqMyFriendFragment target, Object source) {
        return new MainDmqMyFriendFragment_ViewBinding(target, finder, source);
    }
}
