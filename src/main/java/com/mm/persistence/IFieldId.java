package com.mm.persistence;

/**
 * Marks an entity that is addressed by its id field (Topic, TopicOld, Section).
 */
public interface IFieldId {
}
