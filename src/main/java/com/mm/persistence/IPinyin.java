package com.mm.persistence;

/**
 * Marks an entity that carries a pinyin ("py") field for sorting and search (Section).
 */
public interface IPinyin {
}
