/*
 * A linked-list stack of FileEntry records, each holding a file list and a read count. push and
 * pop both work at the head, so entries come back in the reverse of the order they were pushed.
 */
package com.evlelix.group.common.utils;

import java.io.File;
import java.util.List;

public class FileStack {

  private StackNode head = null;
  private int size = 0;

  /**
   * 压栈
   */
  public void push(FileEntry entry) {
    // Null entries are never stored, so a null from pop always means the stack is empty.
    if (entry == null) {
      return;
    }
    StackNode node = new StackNode();
    node.entry = entry;
    node.next = head;
    head = node;
    size++;
  }

  /**
   * 弹栈
   *
   * @return 栈顶元素，栈为空时返回null
   */
  public FileEntry pop() {
    if (head == null) {
      return null;
    }
    FileEntry entry = head.entry;
    head = head.next;
    size--;
    return entry;
  }

  public class StackNode {
    FileEntry entry;
    StackNode next;
  }

  public static class FileEntry {
    // 已读取文件数
    public int count;
    // 读到的文件列表
    public List<File> files;
  }

}
