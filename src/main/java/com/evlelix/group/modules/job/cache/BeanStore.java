/*
 * Holds an in-memory list of Bean entities and edits it by id: insertion at the front, lookup,
 * replacement and removal. Lookup is a linear scan returning the first match, and updating or
 * removing an id that is not present does nothing.
 */
package com.evlelix.group.modules.job.cache;

import com.elvator.group.entity.Bean;

import java.util.ArrayList;
import java.util.List;

public class BeanStore<T extends Bean> {

  private List<T> items;

  public List<T> getItems() {
    return items;
  }

  public void setItems(List<T> items) {
    this.items = items;
  }

  public void addToFront(T intention) {
    if (items == null) {
      items = new ArrayList<>();
    }
    items.add(0, intention);
  }

  public T findById(int id) {
    if (items == null) {
      return null;
    }
    for (T bean : items) {
      if (id == bean.getId()) {
        return bean;
      }
    }
    return null;
  }

  public void updateBean(T intention) {
    if (items == null) {
      return;
    }
    T intention2 = findById(intention.getId());
    if (intention2 == null) {
      return ;
    }
    // The new bean takes over the old one's slot, so list order is kept.
    int index = items.indexOf(intention2);
    items.set(index, intention);
  }

  public void removeBean(T intention) {
    if (items == null) {
      return;
    }
    T intention2 = findById(intention.getId());
    if (intention2 == null) {
      return ;
    }
    items.remove(intention2);
  }
}
