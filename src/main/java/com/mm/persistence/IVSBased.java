package com.mm.persistence;

/**
 * An entity with an id and a vs ("是否有效", valid) flag that can take edits from another one.
 */
public interface IVSBased {

    int getId();

    boolean isVs();

    void setVs(boolean vs);

    /**
     * Copies the editable values of based into this entity; other types are ignored.
     */
    <T extends IVSBased> void updateFrom(T based);
}
