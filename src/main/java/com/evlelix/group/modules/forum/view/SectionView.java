/*
 * View contract for a section screen. It receives the section, misc data, three counts with an
 * enabled switch, and two boolean flags.
 */
package com.evlelix.group.modules.forum.view;

import com.elvator.forum.entity.Section;
import com.elvator.group.entity.Misc;
import com.evlelix.group.common.base.RefreshView;

public interface SectionView extends RefreshView {
    void showSection(Section section);

    void showMisc(Misc misc);

    void showCounts(boolean enabled, int first, int second, int third);

    void showFlags(boolean first, boolean second);
}
